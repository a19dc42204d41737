/*
 * A dialog button listener that hands the store list fragment it holds to the fragment's static
 * openLocationSettings helper, whichever button index it is given.
 */
package app.ui;

import android.content.DialogInterface;

/** "Enable" in the location dialog opens the system's location settings. */
final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    private final ShopListFragment fragment;

    LocationSettingsClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShopListFragment.openLocationSettings(fragment);
    }
}
