package app.ui;

/** The more row. */
public class ItemMore extends ItemMenu {
}
