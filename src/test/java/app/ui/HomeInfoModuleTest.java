/*
 * Opens the info-module page inside the main activity through a wrapped fragment, waits for its
 * requests and returns its root view. One test reads the recommended contents from the list
 * adapter, clicks a row and checks that the content fragment replaces the main frame with the
 * content's name and id. It also checks that only a web video link starts a view intent. The other
 * test removes the shop's contents from the shared server data and checks the empty view,
 * restoring the data in finally.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The info-module page: its recommended contents or its empty view, and what a row opens. */
public class HomeInfoModuleTest extends ShopTestCase {
    /**
     * Set by show(), which each test calls first.
     */
    private MainActivity activity;

    private View show() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoModuleFragment page = new InfoModuleFragment();
        DeepLinkResolver.wrapFragment(page).execute(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Once the page's own requests are done, either the list or the empty view is final.
        await(() -> page.pendingRequests.isEmpty());
        // a late answer of the home tabs under the page leaves the page's title
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment)).onRequestDataError(null);
        return page.getView();
    }

    @Test
    public void recommendedContentsAreListedAndOpenTheirDetail() {
        View page = show();
        // The page sets this title itself; the error call above keeps the home tabs from replacing
        // it.
        assertEquals("主題推薦", activity.getTitle().toString());
        assertEquals(View.GONE, page.findViewById(R.id.layout_empty_view).getVisibility());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.fragment_info_module_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // View type 0 is used for every row here; binding position 1 shows the second content.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("手沖示範 Pour-over demo", ((TextView) row.itemView.findViewById(R.id.info_module_title)).getText().toString());

        row.itemView.performClick();
        // The click commits a fragment replacement, which runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
        assertTrue(detail instanceof MainActivityContentFragment);
        assertEquals("video", detail.getArguments().getString(MainActivityContentFragment.EXTRA_CONTENT_NAME));
        assertEquals(7101, detail.getArguments().getInt(MainActivityContentFragment.EXTRA_CONTENT_ID));

        InfoModuleItem.InfoModuleItemAdapter.openVideoLink(activity, "https://www.youtube.com/watch?v=abc123XYZ");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", view.getDataString());
        InfoModuleItem.InfoModuleItemAdapter.openVideoLink(activity, "mailto:shop@example.com");
        // A mailto link starts nothing, so no intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutRecommendationsTheEmptyViewShows() {
        // Removing the shop's entry makes the page's request return no contents; finally puts it
        // back because the server data is shared between tests.
        JsonElement contents = server.data.getAsJsonObject("infoModules").remove("878");
        try {
            View page = show();
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty_view).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.fragment_info_module_rv).getVisibility());
            assertEquals("目前暫時沒有內容", ((TextView) page.findViewById(R.id.empty_textview)).getText().toString());
        } finally {
            server.data.getAsJsonObject("infoModules").add("878", contents);
        }
    }
}
