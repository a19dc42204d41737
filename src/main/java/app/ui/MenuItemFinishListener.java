/*
 * Menu item listener that finishes the owner's host when that host is an Activity, and does
 * nothing otherwise.
 */
package app.ui;

import android.app.Activity;
import android.view.MenuItem;

final class MenuItemFinishListener implements MenuItem.OnMenuItemClickListener {

    private MenuOwner owner;

    MenuItemFinishListener(MenuOwner owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppSession.trace();
        if (this.owner.host instanceof Activity) {
            ((Activity) this.owner.host).finish();
        }
        // Returning false leaves the click unconsumed, so other handlers for this item still run.
        return false;
    }
}
