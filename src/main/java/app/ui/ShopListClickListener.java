/*
 * Holds the store list fragment and hands it to ShopListFragment.openShopMap on each click.
 */
package app.ui;

import android.view.View;

/** A tap on the store list's count bar opens the stores' map. */
final class ShopListClickListener implements View.OnClickListener {
    private final ShopListFragment fragment;

    ShopListClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopListFragment.openShopMap(fragment);
    }
}
