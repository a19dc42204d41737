/*
 * A LocationListener that ignores the new fix itself and only asks the store list fragment,
 * through its static helper, to show the location snackbar.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;

/** A new location on the store list offers, once, to reload the list for it. */
final class LocationChangeListener implements LocationListener {
    private final ShopListFragment fragment;

    LocationChangeListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        ShopListFragment.showLocationSnackbar(fragment);
    }
}
