/*
 * A dialog button listener that dismisses its dialog whichever button index arrives, and leaves
 * all other state as it was.
 */
package app.ui;

import android.content.DialogInterface;

/** "Ignore" in the location dialog just closes it; the list stays as it is. */
final class LocationIgnoreClickListener implements DialogInterface.OnClickListener {
    private final ShopListFragment fragment;

    LocationIgnoreClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
