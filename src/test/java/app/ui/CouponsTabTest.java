/*
 * Drives the coupon tabs through a real main activity. open() may store an auth cookie, then
 * builds the activity, runs the coupon-list menu target with extra arguments and waits until the
 * tab fragment is resumed. tabs() looks the fragment up again in the main frame on every call, so
 * it stays valid after a recreate. list() picks a child list by its list type and waits for that
 * list's requests to finish, and ids() and tap() read and click rows of a loaded list. The tests
 * check tab order, the default tab, which coupons each list keeps, what a tap starts and the login
 * prompt for a signed-out user.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The coupon tabs as the coupon-list link opens them on the main screen. */
public class CouponsTabTest extends ShopTestCase {
    /**
     * Set by open(); every helper reads the current activity from it, so open() must run first in
     * each test.
     */
    private ActivityController<MainActivity> controller;

    private CouponTabFragment open(boolean signedIn, Bundle extra) {
        if (signedIn) {
            // The cookie is written before the activity is built, so the user is already signed in
            // when the tabs first load; signed-out tests skip this step.
            AuthPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                    .putString("com.torlanix.cookie.auth", "member").commit();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The menu target's fragment arguments are extended in place, so extra keys such as the
        // default tab reach the tab fragment before the target executes.
        FragmentTarget target = (FragmentTarget) MenuProvider.MenuTypes.couponList();
        target.fragment.getArguments().putAll(extra);
        target.execute(controller.get());
        // The transaction and the list requests finish asynchronously, so the helper waits until
        // the fragment is both present and resumed, not merely created.
        await(() -> tabs() != null && tabs().isResumed());
        return tabs();
    }

    private CouponTabFragment tabs() {
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
        // Null while another fragment, or none, fills the frame, so await() can poll this without
        // a cast failing.
        return shown instanceof CouponTabFragment ? (CouponTabFragment) shown : null;
    }

    /** The loaded list of the tab whose list type is the given one. */
    private CouponListFragment list(String listType) {
        // Every child is cast to CouponListFragment, so the tab fragment is expected to host only
        // coupon lists; an unknown list type fails with that type as the message.
        for (Fragment f : tabs().getChildFragmentManager().getFragments()) {
            CouponListFragment list = (CouponListFragment) f;
            if (list.listType.equals(listType)) {
                // Waiting here means ids() sees the finished list, not an empty one that is still
                // loading.
                await(() -> list.pendingRequests.isEmpty());
                return list;
            }
        }
        throw new AssertionError(listType);
    }

    /**
     * Adapter order is kept, so the assertions check both which coupons are present and their
     * order.
     */
    private static List<Integer> ids(CouponListFragment list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (PhpCouponItem item : list.adapter.coupons) {
            ids.add(item.id);
        }
        return ids;
    }

    /** Taps the row of the coupon and returns what it started, or null. */
    private Intent tap(CouponListFragment list, int couponId) {
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.coupon_list);
        // Measuring and laying out at 480 by 800 makes the list create holders for its visible
        // rows; without this, findViewHolderForAdapterPosition returns null. A coupon id missing
        // from the list gives index -1 and fails here as well.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(ids(list).indexOf(couponId)).itemView.performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void twoTabsWithTheDefaultTabOnce() {
        Bundle extra = new Bundle();
        // Index 1 is the second tab, so the pager must open on it instead of on the first.
        extra.putInt("com.torlanix.coupon.defaultTab", 1);
        extra.putBoolean("com.torlanix.extra.loadHomeBtn", true);
        CouponTabFragment tabs = open(true, extra);
        assertEquals("優惠券專區", controller.get().getTitle().toString());
        assertEquals(2, tabs.tabAdapter.getCount());
        assertEquals("領取優惠券", ((TextView) tabs.tabLayout.getChildAt(0)).getText().toString());
        assertEquals("我的優惠券", ((TextView) tabs.tabLayout.getChildAt(1)).getText().toString());
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertTrue(tabs.tabLayout.getChildAt(1).isSelected());
        // The second list's arguments carry the shop id and the home-button flag that were passed
        // to the tabs.
        Bundle mine = list("com.torlanix.coupon.myList").getArguments();
        assertEquals(878, mine.getInt("com.torlanix.coupon.shopid"));
        assertTrue(mine.getBoolean("com.torlanix.extra.loadHomeBtn"));

        // A later resume keeps the tab the user chose; signed in, no login menu opened.
        tabs.tabLayout.getChildAt(0).performClick();
        // The default-tab key is removed after its first use, as asserted below, so this resume
        // keeps tab 0 instead of jumping back to tab 1.
        controller.pause().resume();
        assertEquals(0, tabs.viewPager.getCurrentItem());
        assertFalse(tabs.getArguments().containsKey("com.torlanix.coupon.defaultTab"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void mineKeepsTheUnusedAndATapOpensTheDetailUnlessUsedUpOutsideMine() {
        open(true, new Bundle());
        CouponListFragment all = list("com.torlanix.coupon.allList");
        CouponListFragment mine = list("com.torlanix.coupon.myList");
        // The full list has three coupons while the user's own list keeps two; 7003 appears only
        // in the full list.
        assertEquals(List.of(7001, 7002, 7003), ids(all));
        assertEquals(List.of(7001, 7002), ids(mine));

        Intent started = tap(all, 7001);
        assertEquals("com.torlanix.CONTENT_REDIRECT", started.getAction());
        assertSame(CouponDetailFragment.class, LaunchExtras.getTargetClass(started));
        assertEquals(7001, started.getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE).getInt("com.torlanix.coupon.couponId"));

        // 7002 has all 100 taken: it opens from "mine" only.
        assertNull(tap(all, 7002));
        started = tap(mine, 7002);
        // The started intent is fed to a real RedirectActivity, so the detail fragment loads and
        // its title and quantity can be read.
        RedirectActivity detail = Robolectric.buildActivity(RedirectActivity.class, started).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.coupon_detail_title);
        await(() -> title.getText().length() > 0);
        assertEquals("門市9折 10% off in store", title.getText().toString());
        assertEquals("已領取 100 / 100 張",
                ((TextView) detail.findViewById(R.id.coupon_detail_quantity)).getText().toString());
    }

    @Test
    public void signedOutMineOpensTheLoginMenuOncePerVisit() {
        CouponTabFragment tabs = open(false, new Bundle());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Moving to the second tab while signed out is what starts the login redirect; opening on
        // the first tab started nothing.
        tabs.viewPager.setCurrentItem(1);
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginRegFragment.class, LaunchExtras.getTargetClass(login));

        // Recreated on "mine", the page does not open the menu again; a new visit does.
        controller.recreate();
        await(() -> tabs() != null && tabs().isResumed());
        assertEquals(1, tabs().viewPager.getCurrentItem());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Leaving the tab and coming back counts as a new visit, so the login menu opens once
        // more.
        tabs().viewPager.setCurrentItem(0);
        tabs().viewPager.setCurrentItem(1);
        assertEquals(RedirectActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
