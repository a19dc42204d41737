package app.ui;

/** The welcome row with the member zone, favourites and messages. */
public class ItemWelcome extends ItemMenu {
}
