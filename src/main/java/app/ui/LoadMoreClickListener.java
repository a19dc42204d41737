/*
 * A click listener that calls the home fragment's onLoadMore on every click; each repeated click
 * triggers a new call.
 */
package app.ui;

import android.view.View;

/** The "load more" bar: asks the home feed for the next page of recommendations. */
final class LoadMoreClickListener implements View.OnClickListener {
    private final ShopHomeFragment fragment;

    LoadMoreClickListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLoadMore();
    }
}
