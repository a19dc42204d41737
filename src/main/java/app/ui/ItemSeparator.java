package app.ui;

/** A thin line. */
public class ItemSeparator extends ItemMenu {
}
