package app.ui;

/** The referee row. */
public class ItemReferee extends ItemMenu {
}
