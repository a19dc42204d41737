/*
 * Tests sale-page search results on MainActivity. search turns a search link into an action
 * through the application's component provider, and open runs any such action on the main
 * activity. open then waits until the results fragment fills the main frame and its first page has
 * answered. The tests drive paging, refresh, sorting and display mode through the fragment's own
 * methods, and watch pendingRequests, the adapter's items and the latest toast.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sale-page search results as a search link opens them on the main screen. */
public class SearchListTest extends ShopTestCase {
    private MainActivity main;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The word goes into the query string unescaped, so extra parameters such as m=l can follow it
     * after an ampersand.
     */
    private SalePageListMainFragment search(String word) {
        return open(((ComponentProvider) RuntimeEnvironment.getApplication()).getComponentProvider()
                .resolveUrl("http://shop.example/search?q=" + word));
    }

    private SalePageListMainFragment open(NotifyAction target) {
        target.execute(main);
        // The waits here let the action's fragment change and the first page's request finish
        // before the fragment is cast and returned.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper) instanceof SalePageListMainFragment);
        SalePageListMainFragment list = (SalePageListMainFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
        await(() -> list.pendingRequests.isEmpty());
        return list;
    }

    @Test
    public void pagesOfFortyUpToTheTotalThenTheEndToast() {
        SalePageListMainFragment list = search("tea");
        assertTrue(main.getTitle().toString().endsWith("tea"));
        // Pages hold 40 items and the server has 45 hits for this word. The second load adds 5,
        // the third adds nothing and shows the loading toast, and after that onLoadMore sends no
        // request at all.
        assertEquals(40, list.adapter.items.size());
        list.onLoadMore();
        await(() -> list.pendingRequests.isEmpty());
        assertEquals(45, list.adapter.items.size());
        list.onLoadMore();
        await(() -> list.pendingRequests.isEmpty());
        assertEquals(45, list.adapter.items.size());
        assertEquals(main.getString(R.string.fragment_salepage_list_loading_text), ShadowToast.getTextOfLatestToast());
        list.onLoadMore();
        assertTrue(list.pendingRequests.isEmpty());
    }

    @Test
    public void anotherShopsSearchListsThatShopsPages() {
        // Searches another shop by its id; that shop has one matching page.
        SalePageListMainFragment list = open(MenuProvider.MenuTypes.search("tea", -1, ShopType.Shop, DisplayMode.s, SortOrder.c, 1205));
        assertEquals(1, list.adapter.items.size());
        assertEquals(40001, list.adapter.items.get(0).SalePageId);
    }

    @Test
    public void linkModePullToRefreshAndANewOrderDropsEveryPendingPage() throws Exception {
        SalePageListMainFragment list = search("tea&m=l");
        // The m=l parameter opens the results in list mode, which lays items out in one column.
        assertEquals(1, ((GridLayoutManager) list.salePageList.getLayoutManager()).getSpanCount());
        list.onLoadMore();
        await(() -> list.pendingRequests.isEmpty());
        // Pull to refresh is fired through the listener the SwipeRefreshLayout holds, read by
        // reflection. This tests the path a gesture takes rather than a direct call.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.swipeRefreshLayout)).onRefresh();
        await(() -> list.pendingRequests.isEmpty());
        // A refresh starts over from the first page, so the 45 items loaded before give way to a
        // single page of 40.
        assertEquals(40, list.adapter.items.size());
        list.onLoadMore();
        // Load more queues one request and refresh queues the first page. The second load more
        // adds nothing while that first page is pending, which leaves 2 pending requests.
        list.onRefresh();
        // before the first page answers, load more asks for nothing
        list.onLoadMore();
        assertEquals(2, list.pendingRequests.size());
        // Picking sort position 3 drops both pending requests and asks for the first page in the
        // new order, which again yields 40 items.
        list.onItemSelected(null, null, 3, 0);
        await(() -> list.pendingRequests.isEmpty());
        assertEquals(40, list.adapter.items.size());
    }

    @Test
    public void noResultShowsTheEmptyImage() {
        SalePageListMainFragment list = search("nothing");
        assertEquals(0, list.adapter.items.size());
        // With no hits, the empty image shows and a toast carries the empty text.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_imageview).getVisibility());
        assertEquals(main.getString(R.string.fragment_salepage_list_empty_text), ShadowToast.getTextOfLatestToast());
        // the results take the place of the home tabs, which Back shows again with their title
        assertEquals(null, main.findViewById(R.id.tab_strip));
        main.onBackPressed();
        ShopInfoFragment tabs = (ShopInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
        await(() -> tabs.pendingRequests.isEmpty());
        assertTrue(main.findViewById(R.id.tab_strip).isShown());
        assertEquals("最新動態", main.getTitle().toString());
    }

    @Test
    public void sortChoiceReloadsInThatOrder() {
        SalePageListMainFragment list = search("teapot");
        ((Spinner) list.getView().findViewById(R.id.fragment_sale_page_list_sort_spinner)).setSelection(3);
        await(() -> list.pendingRequests.isEmpty() && list.adapter.items.size() == 6);
        for (int i = 1; i < list.adapter.items.size(); i++) {
            assertTrue(list.adapter.items.get(i - 1).Price >= list.adapter.items.get(i).Price);
        }
        assertEquals(1330, Math.round(list.adapter.items.get(0).Price));
    }

    @Test
    public void headerPictureListModeAndTap() {
        SalePageListMainFragment list = search("tea");
        // the 201 answer puts the header picture before the 40 cells
        assertEquals(41, list.adapter.getItemCount());
        RadioBannerGroup modes = list.getView().findViewById(R.id.fragment_sale_page_list_radio_group);
        // The second radio button switches to list mode, a single column.
        modes.getChildAt(1).performClick();
        assertEquals(DisplayMode.l, list.listMode);
        assertEquals(1, ((GridLayoutManager) list.salePageList.getLayoutManager()).getSpanCount());

        // Measuring with unspecified specs and then laying out gives the RecyclerView holders that
        // can be clicked.
        list.salePageList.measure(0, 0);
        list.salePageList.layout(0, 0, 480, 4000);
        // Adapter position 1 is the first sale page, items index 0, because the header comes
        // first. Tapping it starts the content redirect with the detail fragment and that page's
        // id.
        list.salePageList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.torlanix.CONTENT_REDIRECT", started.getAction());
        assertEquals(SalePageDetailFragment.class.getName(), started.getStringExtra(LaunchExtras.KEY_TARGET_CLASS));
        assertEquals(list.adapter.items.get(0).SalePageId, started.getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE)
                .getInt(SalePageDetailFragment.EXTRA_SALE_PAGE_ID));
    }
}
