package app.ui;

import android.support.v7.widget.RecyclerView;

/** The adapter of a StickyRecyclerView: it answers for its header rows itself. */
public abstract class StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyHeaderHelper {
}
