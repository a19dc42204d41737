/*
 * Contract the sticky list reads from its adapter to find which rows are headers, their views and
 * heights, and whether one is pinned.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** What a sticky list's adapter tells about its header rows. */
public interface StickyHeaderHelper {

    View getViewForHolder(RecyclerView.ViewHolder holder);

    void selectPosition(int position);

    boolean isSticky(RecyclerView.ViewHolder holder);

    int getHolderHeight(RecyclerView.ViewHolder holder);

    boolean hasPinnedHeader();
}
