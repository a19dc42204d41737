/*
 * A holder that cannot be instantiated; only its nested SideBarItem enum is used.
 */
package app.ui;

/** What was clicked. */
public final class ClickType {

    private ClickType() {
    }

    /** The buttons of the side menu's welcome row. */
    public enum SideBarItem {
        Memberzone, Fav, Message
    }
}
