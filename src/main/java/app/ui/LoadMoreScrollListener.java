/*
 * A scroll listener that passes both callbacks to the wrapped bar helper first; a scroll that
 * settles with nothing left below then triggers the load callback.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Asks its callback for more rows when a scroll stops at the end of the list, and hands every
 * scroll on to the screen's bar helper (LoadMoreBarController, TabBarScrollHelper).
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public interface ScrollCallback {
        void onLoadMore();
    }

    private final ScrollCallback callback;
    private final RecyclerView.OnScrollListener barHelper;

    public LoadMoreScrollListener(ScrollCallback callback, RecyclerView.OnScrollListener barHelper) {
        this.callback = callback;
        this.barHelper = barHelper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        barHelper.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        barHelper.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) is false when no content lies below, so every idle state at the
        // bottom, including repeated flings there, calls onLoadMore again; the callback must
        // tolerate duplicates.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            callback.onLoadMore();
        }
    }
}
