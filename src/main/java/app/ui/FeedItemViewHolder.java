/*
 * Binds fan-page posts to cards. The base bind hooks up the tap and fills in the picture and name
 * through FanPageViewHolder. PostViewHolder then adds its own header, date and message on top.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s000878.R;

/** A fan-page card: its FanPageViewHolder binds the post, and a tap on the card posts the event. */
public abstract class FeedItemViewHolder extends RecyclerView.ViewHolder {
    final FanPageViewHolder post;

    FeedItemViewHolder(View view) {
        super(view);
        post = new FanPageViewHolder(view);
    }

    public void bind(FeedItem item, int position) {
        // Set on every bind because holders are recycled. The new listener carries the current
        // post, so a reused card never opens the post it showed before.
        itemView.setOnClickListener(new FanPageClickListener(post, item.data));
        post.bindPicture(item.data);
        post.bindName(item.data);
    }

    /** The message card: the page's name and icon, the date, the message with its links, the picture. */
    public static final class PostViewHolder extends FeedItemViewHolder {

        public PostViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(FeedItem item, int position) {
            // The base binding runs first, so the icon, title and time set below are what the card
            // ends up showing.
            super.bind(item, position);
            FBData data = item.data;
            post.photoView.setImageResource(R.drawable.ic_launcher);
            post.titleView.setText(R.string.app_name);
            post.timeView.setText(FanPageViewHolder.formatDate(data));
            post.bindMessage(data);
        }
    }

    /** The picture card: the picture and its name. */
    public static final class ImageViewHolder extends FeedItemViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }
    }
}
