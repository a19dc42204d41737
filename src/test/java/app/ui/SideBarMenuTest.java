/*
 * Tests the main screen's side menu. open builds MainActivity, takes the SideBarFragment from the
 * sidebar pane, waits for its requests and turns its items into strings with rows. row finds an
 * item by that string, draw binds an item through the menu's adapter into a fresh view, and drawer
 * and page reach the DrawerLayout and the fragment in the page frame. Tests change server data,
 * preferences or module settings before open. They put the server data back in finally blocks, and
 * restoreSettings resets the settings after each test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.sidebar.SideBarActivity;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The side menu on the main screen: its rows, the data that lands in them and their actions. */
public class SideBarMenuTest extends ShopTestCase {
    /**
     * Copies made when the test instance is created, before any test changes the originals;
     * restoreSettings writes them back.
     */
    private final Map<String, String> modules = new HashMap<String, String>(o.\u02c9.\u02bc);
    private final ArrayList<String> sections = new ArrayList<String>(o.\u02c9.\u1fbe);
    private ActivityController<MainActivity> controller;
    private SideBarFragment menu;

    @After
    public void restoreSettings() {
        // Clears and refills the same collections the fields were copied from, so every test
        // starts from the same settings.
        o.\u02c9.\u02bc.clear();
        o.\u02c9.\u02bc.putAll(modules);
        o.\u02c9.\u1fbe.clear();
        o.\u02c9.\u1fbe.addAll(sections);
    }

    private List<String> open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = (SideBarFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_sidebar_pane);
        await(() -> menu.pendingRequests.isEmpty());
        return rows();
    }

    /** Each row as its kind, or the page it opens, with its badge. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // menu.items holds plain objects; each one is cast to ItemMenu.
        for (Object o : menu.items) {
            ItemMenu item = (ItemMenu) o;
            // A link row shows its target class without the app.ui. prefix, a header shows its
            // title, a module row shows its content type name, and any other row shows its class
            // name. A non-null badge is appended after a space, as in "ItemWelcome 3".
            String row = item instanceof ItemLink ? ((ItemLink) item).target.replace("app.ui.", "")
                    : item instanceof ItemHeader ? item.title
                    : item instanceof ItemModule ? ((ItemModule) item).contentType.name()
                    : item.getClass().getSimpleName();
            rows.add(item.getBadge() == null ? row : row + " " + item.getBadge());
        }
        return rows;
    }

    private ItemMenu row(String target) {
        // indexOf gives -1 for a string that is not there, so asking for an absent row throws
        // rather than returning some other row.
        return (ItemMenu) menu.items.get(rows().indexOf(target));
    }

    /** The row as the adapter draws it. */
    private View draw(ItemMenu item) {
        SideBarAdapter adapter = menu.adapter;
        int position = menu.items.indexOf(item);
        // Makes a new holder on each call, with a throwaway FrameLayout as parent, so the view
        // shows the item's state at the moment it is drawn. Drawing again after a click shows the
        // change.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(menu.getActivity()),
                adapter.getItemViewType(position));
        adapter.bindViewHolder((SideBarAdapter.RowHolder) holder, position);
        return holder.itemView;
    }

    private DrawerLayout drawer() {
        // The sidebar pane's parent is the DrawerLayout.
        return (DrawerLayout) controller.get().findViewById(R.id.main_sidebar_pane).getParent();
    }

    private Fragment page() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment);
    }

    @Test
    public void anIntroductionWithoutItsEntityStillLoadsTheCategories() {
        // Sets the shop's introduction entry on the server to null. The categories header must
        // still appear, and the entry is put back even if the assertion fails.
        JsonObject introductions = server.data.getAsJsonObject("shopIntroductions");
        JsonElement kept = introductions.get("878");
        introductions.add("878", JsonNull.INSTANCE);
        try {
            assertTrue(open().contains("商品類別"));
        } finally {
            introductions.add("878", kept);
        }
    }

    @Test
    public void rowsInOrderForTheModuleSwitches() {
        // Each header string starts a section, and the rows after it belong to that section; for
        // example, five category rows follow the categories header.
        assertEquals(Arrays.asList("ItemWelcome 3", "ItemSearch", "ItemAnnouncement", "ItemSeparator", "ItemCart",
                "ShopInfoFragment", "CategoryListFragment NEW", "SideBarActivity", "商品類別",
                "SideBarShopCategory", "SideBarShopCategory", "SideBarShopCategory", "SideBarShopCategory",
                "SideBarShopCategory", "資訊", "Article", "Album", "Video", "FacebookPageFragment", "門市服務",
                "RewardPointContainerFragment", "CouponTabFragment NEW", "ShopListFragment", "StoreFragment", "功能",
                "ShareDialog", "TargetFragment", "ItemSpacer", "ItemReferee", "ShopFragment", "ItemMore"),
                open());

        // Removes four modules and replaces the section order. The expected menu then lacks the
        // album and referee rows, shows the store-service section first with LbsListFragment
        // added, and lists the other sections in the new order. The flag changed below is set back
        // in finally even if the assertion fails.
        for (String off : new String[] {"Album", "FacebookPage", "LocationWizard", "Referee"}) {
            o.\u02c9.\u02bc.remove(off);
        }
        o.\u02c9.\u1fbe.clear();
        o.\u02c9.\u1fbe.addAll(Arrays.asList("RetailStore", "Category", "InfoModule"));
        o.\u02c9.\u02cf = false;
        try {
            assertEquals(Arrays.asList("ItemWelcome 3", "ItemSearch", "ItemAnnouncement", "ItemSeparator", "ItemCart",
                    "ShopInfoFragment", "CategoryListFragment NEW", "SideBarActivity", "門市服務",
                    "CouponTabFragment NEW", "LbsListFragment", "商品類別", "SideBarShopCategory",
                    "SideBarShopCategory", "SideBarShopCategory", "SideBarShopCategory", "SideBarShopCategory",
                    "資訊", "Article", "Video", "功能", "ShareDialog", "TargetFragment", "ItemSpacer", "ShopFragment",
                    "ItemMore"), open());
        } finally {
            o.\u02c9.\u02cf = true;
        }
    }

    @Test
    public void menuDataLandsAsRowsAndBadges() {
        open();
        ItemMenu promotions = row("CategoryListFragment NEW");
        // The promotions row holds two child rows. The first is a promotion with its own icon and
        // the promotion id in its arguments; the second is a plain link with another icon.
        assertEquals(2, promotions.getNextList().size());
        ItemPromotion first = (ItemPromotion) promotions.getNextList().get(0);
        assertEquals(R.drawable.ic_promotion_2, first.icon);
        assertEquals(R.drawable.ic_promotion_3, ((ItemLink) promotions.getNextList().get(1)).icon);
        assertEquals(7001, first.arguments.getInt(PromotionDetailFragment.EXTRA_PROMOTION_ID));

        // The activities row lists each activity as a link that carries its id under "activityId".
        SideBarActivity activities = (SideBarActivity) row("SideBarActivity");
        ItemLink activity = (ItemLink) activities.getNextList().get(0);
        assertEquals("週年慶 Anniversary", activity.title);
        assertEquals(6001, activity.arguments.getInt("activityId"));
        // Index 9 is the first category row, right after the categories header at index 8; the
        // holder keeps all five categories.
        assertEquals("新品上市 New Arrivals", ((SideBarShopCategory) menu.items.get(9)).title);
        assertEquals(5, ShopCategoryHolder.instance.categories.size());

        // The adapter draws the badge, and a click opens the rows under it.
        View drawn = draw(promotions);
        assertEquals("NEW", ((TextView) drawn.findViewById(R.id.sidebar_row_badge)).getText().toString());
        drawn.findViewById(R.id.sidebar_row_line).performClick();
        LinearLayout children = (LinearLayout) draw(promotions).findViewById(R.id.sidebar_row_children);
        assertEquals(2, children.getChildCount());
        // The welcome row draws its count of 3 as a badge.
        assertEquals("3", ((TextView) draw(row("ItemWelcome 3")).findViewById(R.id.sidebar_row_badge)).getText().toString());
    }

    @Test
    public void noNewBadgesWhenPickedUsedUpOrHeld() {
        // With both first-download picked flags set, neither the promotions row nor the coupon row
        // carries NEW.
        CouponPrefs prefs = new CouponPrefs(MainApplication.getInstance());
        prefs.prefs.edit().putBoolean("com.ecoupon.is.firstdownload.picked", true)
                .putBoolean("com.coupon.is.firstdownload.picked", true).commit();
        List<String> rows = open();
        assertTrue(rows.contains("CategoryListFragment") && rows.contains("CouponTabFragment"));

        // Second case: the flags are cleared, but the first-download coupon's usage_limit on the
        // server is set to 500 and a firstdownload coupon is already held. The badges still stay
        // off. The limit goes back to 120 and the holder is cleared in finally.
        prefs.prefs.edit().clear().commit();
        JsonObject firstDownload = server.data.getAsJsonArray("storeCoupons").get(0).getAsJsonObject()
                .getAsJsonObject("coupon");
        firstDownload.addProperty("usage_limit", 500);
        EcouponHolder.instance = new EcouponHolder();
        ECouponDetail held = new ECouponDetail();
        held.TypeDef = "firstdownload";
        EcouponHolder.instance.getCoupons().add(held);
        try {
            rows = open();
            assertTrue(rows.contains("CategoryListFragment") && rows.contains("CouponTabFragment"));
        } finally {
            firstDownload.addProperty("usage_limit", 120);
            EcouponHolder.instance.clear();
        }
    }

    @Test
    public void promotionsRefreshAfterSixHours() {
        open();
        // The menu keeps the time of its last promotions load under CBC.time in this preferences
        // file.
        android.content.SharedPreferences times = controller.get().getSharedPreferences("CBCShare", 0);
        // A stamp five hours old survives a pause and resume unchanged, so no reload happened. A
        // stamp seven hours old is replaced by a newer time, and the two promotions are loaded
        // again.
        long fiveHoursAgo = System.currentTimeMillis() - 5 * 3600000L;
        times.edit().putLong("CBC.time", fiveHoursAgo).commit();
        controller.pause().resume();
        await(() -> menu.pendingRequests.isEmpty());
        assertEquals(fiveHoursAgo, times.getLong("CBC.time", 0));

        long sevenHoursAgo = System.currentTimeMillis() - 7 * 3600000L;
        times.edit().putLong("CBC.time", sevenHoursAgo).commit();
        controller.pause().resume();
        await(() -> menu.pendingRequests.isEmpty());
        assertTrue(times.getLong("CBC.time", 0) > sevenHoursAgo);
        assertEquals(2, row("CategoryListFragment NEW").getNextList().size());
    }

    @Test
    public void rowClickOpensItsPageWithTheBackStackCleared() {
        open();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Opening the coupon list through its action leaves one back stack entry, which a menu
        // click must clear.
        MenuProvider.MenuTypes.couponList().execute(controller.get());
        fm.executePendingTransactions();
        assertEquals(1, fm.getBackStackEntryCount());
        // A category row and an article row open their pages in the page frame.
        drawer().openDrawer(Gravity.START, false);
        // Each row click closes the drawer and replaces the page, leaving an empty back stack.
        draw((ItemMenu) menu.items.get(9)).findViewById(R.id.sidebar_row_line).performClick();
        fm.executePendingTransactions();
        assertTrue(page() instanceof ShopCategoryFragment);
        assertEquals(0, fm.getBackStackEntryCount());
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        drawer().openDrawer(Gravity.START, false);
        draw(row("Article")).findViewById(R.id.sidebar_row_line).performClick();
        fm.executePendingTransactions();
        // The article row opens a content page whose arguments name it as article.
        assertEquals("article", page().getArguments().getString(MainActivityContentFragment.EXTRA_CONTENT_NAME));
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        drawer().openDrawer(Gravity.START, false);
        draw(row("ShopFragment")).findViewById(R.id.sidebar_row_line).performClick();
        fm.executePendingTransactions();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(page() instanceof ShopFragment);
        // the page fills the screen beside the closed drawer, and the menu stays in the drawer
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        // The menu fragment stays in the sidebar pane, with its view attached, after the page
        // changes.
        assertTrue(fm.findFragmentById(R.id.main_sidebar_pane) == menu && menu.getView().isAttachedToWindow());
        // Pages opened from the menu carry KeepOriginal as their back mode.
        assertEquals("KeepOriginal", page().getArguments().getString(FragmentHelper.EXTRA_BACK_MODE));
    }

    @Test
    public void shareRowOpensTheShareDialog() {
        open();
        // The share row starts a chooser around a send intent whose text ends with the shop id
        // path.
        draw(row("ShareDialog")).findViewById(R.id.sidebar_row_line).performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/878"));
    }

    @Test
    public void loginClicksOpenTheirPages() {
        open();
        // The welcome row's favourites button opens the favourites page.
        draw(row("ItemWelcome 3")).findViewById(R.id.sidebar_welcome_fav).performClick();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(page() instanceof FavFragment);

        // Each pair holds a login click type and the page class that posting its event must show.
        Object[][] clicks = {{ClickType.SideBarItem.Message, ShopNotifyFragment.class},
                {ClickType.SideBarItem.Memberzone, MemberZoneFragment.class}};
        for (Object[] click : clicks) {
            EventBus.getDefault().post(new SideBarLoginClickEvent((ClickType.SideBarItem) click[0]));
            controller.get().getSupportFragmentManager().executePendingTransactions();
            assertEquals(click[1], page().getClass());
            Fragment shown = page();
            // the notify page's answers land while it still has its view
            await(() -> !(shown instanceof BaseListFragment) || ((BaseListFragment) shown).pendingRequests.isEmpty());
        }
    }

    @Test
    public void openingTheMenuClearsPickedBadgesAndAsksTheTraceCountAgain() {
        open();
        // The picked flags are set after the first open. Opening the drawer must make the menu
        // read them again, which drops both NEW badges.
        CouponPrefs prefs = new CouponPrefs(MainApplication.getInstance());
        prefs.prefs.edit().putBoolean("com.ecoupon.is.firstdownload.picked", true)
                .putBoolean("com.coupon.is.firstdownload.picked", true).commit();
        // Adds one more traced sale page for the shop on the server and removes it in finally, so
        // the welcome count read again rises from 3 to 4.
        JsonArray traced = server.data.getAsJsonArray("traceSalePages");
        JsonObject page = new JsonObject();
        page.addProperty("SalePageId", 30009);
        page.addProperty("ShopId", 878);
        traced.add(page);
        try {
            // Opening the drawer posts "onSlidingMenuOpened".
            drawer().openDrawer(Gravity.START, false);
            await(() -> menu.pendingRequests.isEmpty());
        } finally {
            traced.remove(traced.size() - 1);
        }
        List<String> rows = rows();
        assertEquals("ItemWelcome 4", rows.get(0));
        assertTrue(rows.contains("CategoryListFragment") && rows.contains("CouponTabFragment"));
    }

    @Test
    public void pickedECouponOpensMyECoupons() {
        open();
        // A picked e-coupon event opens the e-coupon tabs at tab index 1.
        EventBus.getDefault().post(new PickECouponSuccessEvent());
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(page() instanceof EcouponTabFragment);
        assertEquals(1, page().getArguments().getInt("ecoupontabFragment.tab.key"));
    }

    @Test
    public void refereeRowOpensTheLoginOrGuestMenu() {
        open();
        // With login required, the referee row stores newrefereelogin as true and opens the member
        // zone in the main frame.
        draw(row("ItemReferee")).findViewById(R.id.sidebar_row_line).performClick();
        await(() -> menu.pendingRequests.isEmpty());
        assertTrue(PrefsProvider.getPrefs(controller.get()).prefs.getBoolean("newrefereelogin", false));
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper)
                instanceof MemberZoneFragment);

        JsonObject setting = server.data.getAsJsonArray("refereeSettings").get(0).getAsJsonObject();
        // With login not required, the flag is stored as false and the wizard starts through an
        // intent naming WizardDialogFragment. The setting is restored in finally.
        setting.addProperty("IsRequireLogin", false);
        try {
            draw(row("ItemReferee")).findViewById(R.id.sidebar_row_line).performClick();
            await(() -> menu.pendingRequests.isEmpty());
        } finally {
            setting.addProperty("IsRequireLogin", true);
        }
        assertFalse(PrefsProvider.getPrefs(controller.get()).prefs.getBoolean("newrefereelogin", true));
        Intent wizard = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WizardDialogFragment.class.getName(), wizard.getStringExtra(LaunchExtras.KEY_TARGET_CLASS));
    }
}
