/*
 * A scroll listener that shows or hides a bar depending on whether the adapter's last position is
 * the last visible one.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows the home feed's "load more" bar while the last row is in view, hides it otherwise. */
final class LoadMoreBarController extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;
    private final View bar;

    LoadMoreBarController(ShopHomeFragment fragment, GridLayoutManager layoutManager, View bar) {
        this.layoutManager = layoutManager;
        this.bar = bar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        // With 20 items the bar shows only while position 19 is visible; an empty list keeps it
        // hidden because the count is 0.
        boolean atEnd = count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1;
        bar.setVisibility(atEnd ? View.VISIBLE : View.GONE);
    }
}
