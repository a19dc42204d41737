/*
 * Wraps the host so a menu listener can reach it. addCloseItem adds the close item, whose clicks
 * go to a MenuItemFinishListener holding this owner.
 */
package app.ui;

import android.view.Menu;

/** The screen (an activity or another host) whose options menu gets a close item. */
final class MenuOwner {
    final Object host;

    MenuOwner(Object host) {
        this.host = host;
    }

    /** A close item that leaves the host. */
    void addCloseItem(Menu menu) {
        menu.add(R.string.menu_close).setOnMenuItemClickListener(new MenuItemFinishListener(this));
    }
}
