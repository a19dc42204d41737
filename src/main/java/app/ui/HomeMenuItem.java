package app.ui;

/** The menu settings of the home tabs (PageTypeHolder.menuConfig); nothing reads any yet. */
final class HomeMenuItem {
}
