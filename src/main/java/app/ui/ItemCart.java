package app.ui;

/** The shopping cart row. */
public class ItemCart extends ItemMenu {
}
