/*
 * Gives a long press on a menu item's view a second meaning: the item's action, with the
 * fragment's debug flag set first.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

/** A long press on the notify menu's icon turns the device-info dialog on and selects the item. */
final class MenuLongClickListener implements View.OnLongClickListener {
    private final ShopNotifyFragment fragment;
    private final MenuItem item;

    MenuLongClickListener(ShopNotifyFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        // Set before the item is handled, so that handling already sees the flag on.
        fragment.debugInfoEnabled = true;
        fragment.onOptionsItemSelected(item);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
