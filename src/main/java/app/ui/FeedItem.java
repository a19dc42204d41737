/*
 * Wraps one fan-page post and picks its card type: any non-null message, even an empty one, gives
 * 0.
 */
package app.ui;

import com.torlanix.data.model.fanpage.FBData;

/** One fan-page post in the feed: a post card (0) when it has a message, else a picture card (1). */
public final class FeedItem {
    public final FBData data;

    public FeedItem(FBData data) {
        this.data = data;
    }

    public int getViewType() {
        return data.getMessage() != null ? 0 : 1;
    }
}
