package app.ui;

/** Blank space. */
public class ItemSpacer extends ItemMenu {
}
