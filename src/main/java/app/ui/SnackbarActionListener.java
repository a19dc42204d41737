/*
 * Click handler that passes a tap on the snackbar's action back to the fragment it was built with,
 * which then reloads its store list.
 */
package app.ui;

import android.view.View;

/** The snackbar's OK reloads the store list from the current location. */
final class SnackbarActionListener implements View.OnClickListener {
    private final ShopListFragment fragment;

    SnackbarActionListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadShopList();
    }
}
