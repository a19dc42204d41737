/*
 * Lets a screen ask its host activity to redraw the side menu.
 */
package app.ui;

/** An activity holding the side menu, which it refreshes after a login change. */
public interface SideBarHost {
    void refreshSideBar();
}
