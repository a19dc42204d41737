/*
 * Shows the fan page fragment inside the main activity and checks its three post rows, which are
 * created and bound through the adapter. The test waits for three items and then reads the date,
 * name and linked message of the second row. It clicks the only link span and then the first row,
 * reading the data URI of each started activity. The third row must use the image holder, which
 * has no message view.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The fan page: its post rows, a link tap in a message and a tap on a post. */
public class HomeFanPageTest extends ShopTestCase {

    @Test
    public void postRowsOpenTheirLinksAndPosts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FacebookPageFragment page = new FacebookPageFragment();
        Bundle arguments = new Bundle();
        // With this flag set, the page sets the activity title, which is checked once the posts
        // have arrived.
        arguments.putBoolean("bundle.ismodifytitle", true);
        page.setArguments(arguments);
        DeepLinkResolver.wrapFragment(page).execute(activity);
        // Runs the wrapped fragment's transaction now, so page.adapter exists before await()
        // starts polling it.
        activity.getSupportFragmentManager().executePendingTransactions();
        await(() -> page.adapter.getItemCount() == 3);
        assertEquals("粉絲團", activity.getTitle().toString());

        RecyclerView list = (RecyclerView) page.getView();
        RecyclerView.ViewHolder post = row(list, 1);
        assertEquals("2026/11/28", ((TextView) post.itemView.findViewById(R.id.viewholder_fb_time)).getText().toString());
        assertEquals("亞麻桌巾 Linen cloth", ((TextView) post.itemView.findViewById(R.id.viewholder_fb_name)).getText().toString());
        LinkTextView message = (LinkTextView) post.itemView.findViewById(R.id.viewholder_fb_message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        // The link points at the test server, so the expected URL is built from the server's
        // address.
        assertEquals("http://" + server.address() + "/salepage/30004", shadowOf(activity).getNextStartedActivity().getDataString());

        row(list, 0).itemView.performClick();
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView.ViewHolder picture = row(list, 2);
        assertEquals(FeedItemViewHolder.ImageViewHolder.class, picture.getClass());
        assertNull(picture.itemView.findViewById(R.id.viewholder_fb_message));
    }

    /**
     * Creates and binds a holder for the row's view type without any layout; the holder is never
     * attached to the list, so this works for rows that are off screen.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
