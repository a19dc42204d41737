/*
 * Recycler adapter for feed cards: each FeedItem reports its own view type, which picks the card
 * layout and holder, and binding passes the item and its position to that holder. Callers fill the
 * items list directly and must notify the adapter themselves.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.shop.s000878.R;

import java.util.ArrayList;

public final class FeedItemAdapter extends RecyclerView.Adapter {
    ArrayList<FeedItem> items = new ArrayList();

    public FeedItemAdapter() {
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates FeedItemViewHolder subclasses.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FeedItemViewHolder)holder).bind(items.get(position), position);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder result;
        // Type 0 gives a post card; type 1 and any other value fall back to the image card, so an
        // unknown type still renders.
        switch(viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.cardview_feed_post, parent, false);
                result = new FeedItemViewHolder.PostViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.cardview_feed_image, parent, false);
                result = new FeedItemViewHolder.ImageViewHolder(itemView);
                break;
            default:
                itemView = inflater.inflate(R.layout.cardview_feed_image, parent, false);
                result = new FeedItemViewHolder.ImageViewHolder(itemView);
        }
        return result;
    }

    public final int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public final int getItemCount() {
        return items.size();
    }
}
