/*
 * Builds the main activity, finds the tab container and waits until its home child has the
 * expected number of feed items and no pending requests. types() turns the feed into its view
 * types, so the tests can check the order of the sections, the column spans and how broken server
 * answers shrink the feed. Some tests edit the shared server data and put it back in finally, so
 * later tests see the original. click() creates, binds and clicks a single row directly, and the
 * tests read the intents or fragments it starts.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The main screen's tabs and the home feed on its first tab. */
public class HomeFeedTest extends ShopTestCase {
    /**
     * Both are set by showHome(), which each test calls first.
     */
    private MainActivity activity;
    private ShopInfoFragment tabs;

    private ShopHomeFragment showHome(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = (ShopInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
        // rows is the full expected feed length; waiting on pendingRequests alone could pass
        // before the later chained sections have arrived.
        await(() -> home() != null && home().itemList.size() == rows && home().pendingRequests.isEmpty());
        return home();
    }

    private ShopHomeFragment home() {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // A child without a view has not been created on screen yet, so it is skipped and
            // home() returns null until the page exists.
            if (f instanceof ShopHomeFragment && f.getView() != null) {
                return (ShopHomeFragment) f;
            }
        }
        return null;
    }

    private static List<Integer> types(ShopHomeFragment home) {
        List<Integer> types = new ArrayList<Integer>();
        for (TypedHomeItem item : home.itemList) {
            types.add(item.viewType);
        }
        return types;
    }

    /**
     * The first eight view types that every feed starts with, before the chained sections are
     * added.
     */
    private static final List<Integer> LAYOUT = Arrays.asList(2, 1, 0, 3, 3, 3, 3, 3);

    @Test
    public void oneTabPerPageTypeAndAPageChangeSetsAndTracksItsTitle() {
        // 21 items: the eight layout items plus thirteen section items.
        showHome(21);
        assertEquals(Arrays.asList("Home", "SalePageList", "HotSaleRanking", "InfoModule", "FacebookPage", "Location"),
                tabs.pageHolder.pages);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.shop_home_layout_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("最新動態", activity.getTitle().toString());

        TabStrip strip = (TabStrip) activity.findViewById(R.id.tab_strip);
        assertEquals("粉絲團", ((android.widget.TextView) strip.getChildAt(4)).getText().toString());
        strip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("主題推薦", tabs.currentTitle);
        assertEquals("主題推薦", activity.getTitle().toString());
        // The app tracker's screen name is the new page title with a fixed prefix.
        assertEquals("Main_主題推薦", MainApplication.getInstance()
                .getTracker(MainApplication.TrackerType.APP_TRACKER).get("&cd"));
        // A fake drag with no movement is still reported as a swipe, which the tracker logs under
        // the GAv4 tag.
        pager.beginFakeDrag();
        pager.endFakeDrag();
        boolean dragTracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            dragTracked |= item.msg.contains("手勢滑動");
        }
        assertTrue(dragTracked);
    }

    @Test
    public void feedSectionsComeInChainOrder() {
        ShopHomeFragment home = showHome(21);
        List<Integer> expected = new ArrayList<Integer>(LAYOUT);
        // Type 4 opens each of the three sections, at items 8, 11 and 16, whose titles are checked
        // below; item 12, the first ranked page, has type 6.
        expected.addAll(Arrays.asList(4, 5, 5, 4, 6, 6, 6, 6, 4, 7, 7, 7, 7));
        assertEquals(expected, types(home));
        assertEquals("主題推薦", home.itemList.get(8).text);
        assertEquals("熱銷排行榜", home.itemList.get(11).text);
        assertEquals("No.1", home.itemList.get(12).text);
        assertEquals("最新推薦商品", home.itemList.get(16).text);
        // Column2 blocks take half the row, the info cards the info template's half, the
        // recommendations the category template's third.
        assertEquals(Arrays.asList(3, 2, 3, 2), Arrays.asList(home.itemList.get(3).span, home.itemList.get(5).span,
                home.itemList.get(9).span, home.itemList.get(17).span));
    }

    @Test
    public void failedInfoModuleAndRankingAnswersGoOnToTheRecommendations() {
        // A null content id on the shop's first info module and a non-numeric weekly sales value
        // on the first sale page make those two answers fail.
        JsonObject content = server.data.getAsJsonObject("infoModules").getAsJsonArray("878").get(0).getAsJsonObject();
        JsonArray pages = server.data.getAsJsonArray("salePages");
        JsonElement id = content.get("PubContentId");
        JsonElement sales = pages.get(0).getAsJsonObject().get("WeeklySales");
        content.add("PubContentId", JsonNull.INSTANCE);
        pages.get(0).getAsJsonObject().addProperty("WeeklySales", "many");
        try {
            List<Integer> expected = new ArrayList<Integer>(LAYOUT);
            expected.addAll(Arrays.asList(4, 7, 7, 7, 7));
            // With both sections gone, the feed keeps only the eight layout items, one section
            // title and four recommendations, 8 + 5 = 13.
            assertEquals(expected, types(showHome(13)));
        } finally {
            content.add("PubContentId", id);
            pages.get(0).getAsJsonObject().add("WeeklySales", sales);
        }
    }

    @Test
    public void refreshReplacesTheFeedAndLoadMoreAsksForTheNextPages() {
        JsonArray pages = server.data.getAsJsonArray("salePages");
        // The copy lets finally put the whole array back after 60 pages are appended to it.
        JsonArray original = pages.deepCopy();
        // Sixty copies of the fourth page, with ids 40000 to 40059 and an older listed date; item
        // 80 being 40059 shows they come last.
        for (int i = 0; i < 60; i++) {
            JsonObject page = pages.get(3).getAsJsonObject().deepCopy();
            page.addProperty("SalePageId", 40000 + i);
            page.addProperty("ListedDate", "2025-01-01");
            pages.add(page);
        }
        try {
            // 67 = 17 fixed items + a first page of 50 recommendations taken from the 64 now
            // available.
            ShopHomeFragment home = showHome(67);
            TypedHomeItem first = home.itemList.get(0);
            home.onRefresh();
            await(() -> home.itemList.size() == 67 && home.pendingRequests.isEmpty() && home.refreshRequests.isEmpty());
            // Refresh must build new item objects, not keep the old ones; the count stays at 67.
            assertNotSame(first, home.itemList.get(0));

            activity.findViewById(R.id.recycler_view_more).performClick();
            await(() -> home.pendingRequests.isEmpty());
            // The second page adds the remaining 14 recommendations: 67 + 14 = 81.
            assertEquals(81, home.itemList.size());
            assertEquals(40059, ((SalePageShort) home.itemList.get(80).data).SalePageId);
            // There are no further pages, so another tap leaves the count at 81.
            activity.findViewById(R.id.recycler_view_more).performClick();
            await(() -> home.pendingRequests.isEmpty());
            assertEquals(81, home.itemList.size());
        } finally {
            server.data.add("salePages", original);
        }
    }

    /** Taps the row at the position, as the list would create and bind it. */
    private static void click(ShopHomeFragment home, int position) {
        RecyclerView list = home.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void bannerLayoutBlockAndSectionTitleOpenTheirTargets() {
        ShopHomeFragment home = showHome(21);
        // Item 3 is a layout block that opens sale page 30002 in its own activity.
        click(home, 3);
        Intent salePage = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalePageActivity.class.getName(), salePage.getComponent().getClassName());
        assertEquals(30002, salePage.getIntExtra(SalePageActivity.EXTRA_SALE_PAGE_ID, 0));

        // The section title at item 8 opens the info-module page through the content redirect
        // action.
        click(home, 8);
        Intent section = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTarget.CONTENT_REDIRECT, section.getAction());
        assertEquals(InfoModuleFragment.class, LaunchExtras.getTargetClass(section));

        // Item 0 replaces the main frame with a category fragment instead of starting an activity,
        // so the looper is idled to commit that transaction before the frame is read.
        click(home, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
        assertTrue(shown instanceof ShopCategoryFragment);
        assertEquals(102, shown.getArguments().getInt(ShopCategoryFragment.EXTRA_CATEGORY_ID));
    }
}
