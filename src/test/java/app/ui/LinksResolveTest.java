/*
 * Exercises DeepLinkResolver's three entry points without executing any target:
 * resolveNotification for pushes, resolveUrl for web addresses and resolveLayout for layout
 * blocks. Each test checks the kind of target returned and the arguments it carries. Small
 * builders turn raw field values into NotifyMessage and LayoutTemplateData objects. The page,
 * activity and redirect helpers then cast the result to FragmentTarget, ActivityTarget or
 * RedirectTarget, assert its fixed parts and hand back the Bundle for per-case checks. Sign-in
 * state lives in AuthPreferences and is set by signIn before the cases that depend on it, so the
 * order of calls within a test matters.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pushes, web urls and layout blocks resolved to their targets. */
public class LinksResolveTest extends ShopTestCase {
    /**
     * The application object doubles as the component provider, so the resolver comes from the
     * object graph the app itself uses; the cast fails if the test application does not implement
     * ComponentProvider.
     */
    private final DeepLinkResolver resolver = ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponentProvider();

    private static void signIn(boolean signedIn) {
        // commit() writes synchronously, so the very next resolve call sees the new state;
        // putString with a null value removes the key, which is how the signed-out case is
        // expressed.
        AuthPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.cookie.auth", signedIn ? "cookie" : null).commit();
    }

    private static NotifyMessage push(String type, String first, String second) {
        // Only the target type and the two custom fields are set; ids are read from CustomField1,
        // and for a Coupon the second field carries the taking flag.
        NotifyMessage message = new NotifyMessage();
        message.TargetType = type;
        message.CustomField1 = first;
        message.CustomField2 = second;
        return message;
    }

    private static LayoutTemplateData block(String type, String id, String property, String link) {
        // TargetInfo is created fresh because the resolver reads the type, id and property from
        // it; Link stays null unless given, which selects the no-link branch for Custom and Search
        // blocks.
        LayoutTemplateData data = new LayoutTemplateData();
        data.TargetInfo = new LayoutTemplateData.TargetInfoEntity();
        data.TargetInfo.TargetType = type;
        data.TargetInfo.TargetId = id;
        data.TargetInfo.TargetProperty = property;
        data.Link = link;
        return data;
    }

    /** The arguments of a page in the main screen's container, checking its fragment class. */
    private static Bundle page(NotifyAction action, Class<?> fragmentClass) {
        // assertSame on getClass requires the exact fragment class, so a subclass would fail; the
        // container check pins the page to the main screen's frame layout.
        FragmentTarget target = (FragmentTarget) action;
        assertSame(fragmentClass, target.fragment.getClass());
        assertEquals(R.id.main_framelayout_wrapper, target.containerId);
        return target.fragment.getArguments();
    }

    private static Bundle activity(NotifyAction action, Class<?> activityClass) {
        // activityClass may name a fragment class rather than an activity, as the Activity push
        // shows; the extras Bundle is returned for field checks.
        ActivityTarget target = (ActivityTarget) action;
        assertSame(activityClass, target.activityClass);
        return target.extras;
    }

    private static Bundle redirect(NotifyAction action, Class<?> fragmentClass) {
        // A RedirectTarget goes through RedirectActivity with the CONTENT_REDIRECT action, and the
        // target fragment class is carried apart from the extras.
        RedirectTarget target = (RedirectTarget) action;
        assertSame(RedirectActivity.class, target.redirectClass);
        assertEquals("com.torlanix.CONTENT_REDIRECT", target.action);
        assertSame(fragmentClass, target.targetClass);
        return target.extras;
    }

    @Test
    public void notificationsOpenTheirTargets() {
        signIn(false);
        // The Activity push parses the id 12 from CustomField1 into an int under activityId, and
        // its target names ActivityDetailFragment rather than an activity.
        assertEquals(12, activity(resolver.resolveNotification(push("Activity", "12", null)), ActivityDetailFragment.class).getInt("activityId"));
        Bundle coupon = page(resolver.resolveNotification(push("Coupon", "5", "taking")), CouponFragment.class);
        assertEquals(5, coupon.getInt("com.torlanix.coupon.couponId"));
        assertTrue(coupon.getBoolean("com.torlanix.coupon.taking"));
        // The capitalised second field leaves the flag false, so the comparison with the taking
        // value is case-sensitive.
        assertFalse(page(resolver.resolveNotification(push("Coupon", "5", "Taking")), CouponFragment.class).getBoolean("com.torlanix.coupon.taking"));
        // A Video push opens the shared content fragment, told which content by a fixed content
        // name, the numeric id 31 and a localized title.
        Bundle video = page(resolver.resolveNotification(push("Video", "31", null)), MainActivityContentFragment.class);
        assertEquals("video", video.getString("com.torlanix.extra.contentName"));
        assertEquals(31, video.getInt("com.torlanix.extra.contentId"));
        assertEquals("影音", video.getString("com.torlanix.extra.title"));
        // A Custom push builds a url that ends with its id, abc here, and opens it in WebFragment.
        assertEquals("http://goo.gl/abc", page(resolver.resolveNotification(push("Custom", "abc", null)), WebFragment.class).getString("com.torlanix.extra.url"));
        // MyECoupon needs no id and selects tab 1 of the e-coupon tabs.
        assertEquals(1, page(resolver.resolveNotification(push("MyECoupon", null, null)), EcouponTabFragment.class).getInt("ecoupontabFragment.tab.key"));

        // ShopHome returns to MainActivity with flag set; executing it adds
        // FLAG_ACTIVITY_CLEAR_TOP, as the targets test checks.
        ActivityTarget home = (ActivityTarget) resolver.resolveNotification(push("ShopHome", null, null));
        assertSame(MainActivity.class, home.activityClass);
        assertTrue(home.flag);
        // NotificationCenter yields a ContentRedirect, a different class from RedirectTarget, so
        // the redirect helper would reject it and its fields are checked directly.
        ContentRedirect center = (ContentRedirect) resolver.resolveNotification(push("NotificationCenter", null, null));
        assertSame(ShopNotifyFragment.class, center.targetClass);
        assertEquals("com.torlanix.CONTENT_REDIRECT", center.action);

        // signed out, pages that need the member open on their own screen
        String url = redirect(resolver.resolveNotification(push("TradesOrderDetail", "a,b,c", null)), TradesOrderDetailFragment.class)
                .getString("com.torlanix.extra.url");
        // The comma-separated ids become consecutive path segments, a,b,c giving a/b/c at the end;
        // only the suffix is checked, leaving the host part out of the test.
        assertTrue(url, url.endsWith("/v2/tradesorder/tradesorderdetail/a/b/c"));
        redirect(resolver.resolveNotification(push("QuestionList", null, null)), QuestionListFragment.class);
        // Signed out, LocationRewardPoint still carries its activity id 9, but through a redirect
        // instead of a page.
        assertEquals(9, redirect(resolver.resolveNotification(push("LocationRewardPoint", "9", null)), RewardPointContainerFragment.class)
                .getInt("rewardpoint.activity.id"));
        signIn(true);
        // Signed in, Invoice uses all five comma-separated values, each becoming one path segment;
        // with only two the resolver returns null, as the next test shows.
        url = page(resolver.resolveNotification(push("Invoice", "1,2,3,4,5", null)), InvoiceFragment.class).getString("com.torlanix.extra.url");
        assertTrue(url, url.endsWith("/v2/invoice/1/2/3/4/5"));
        page(resolver.resolveNotification(push("TradesOrderList", null, null)), TradesOrderListFragment.class);
        // The same reward point push now opens as a page; the tab key reads 0, the first tab, and
        // getInt would also give 0 if the key were absent.
        Bundle points = page(resolver.resolveNotification(push("LocationRewardPoint", "9", null)), RewardPointContainerFragment.class);
        assertEquals(9, points.getInt("rewardpoint.activity.id"));
        assertEquals(0, points.getInt("rewardpointFragment.tab.key"));
    }

    @Test
    public void notificationsWithoutTarget() {
        // A null message gives no target rather than throwing.
        assertNull(resolver.resolveNotification(null));
        assertNull(resolver.resolveNotification(push("Unknown", "1", null)));
        // HotSaleDaily, even with an id, resolves to no target for a push.
        assertNull(resolver.resolveNotification(push("HotSaleDaily", "1", null)));
        // A blank id counts as missing, so a Coupon with only a space resolves to null instead of
        // failing to parse.
        assertNull(resolver.resolveNotification(push("Coupon", " ", null)));
        // too few values for the invoice url, and an id that is no number
        assertNull(resolver.resolveNotification(push("Invoice", "1,2", null)));
        // ECoupon expects a numeric id; x cannot be parsed and yields null rather than an
        // exception.
        assertNull(resolver.resolveNotification(push("ECoupon", "x", null)));
    }

    @Test
    public void webUrlsOpenTheirTargets() {
        signIn(false);
        // Path matching ignores case and a trailing slash: SalePage/Index/42/ yields id 42, with
        // categoryId defaulting to -1 and the category type to ShopType.Shop.
        Bundle salePage = activity(resolver.resolveUrl("http://m.shop.example/SalePage/Index/42/"), SalePageActivity.class);
        assertEquals(42, salePage.getInt("com.torlanix.product.extra.salePageId"));
        assertEquals(-1, salePage.getInt("com.torlanix.product.extra.categoryId"));
        assertSame(ShopType.Shop, salePage.getSerializable("com.torlanix.product.extra.categoryType"));
        // the official host, with display mode and order from the query
        Bundle category = page(resolver.resolveUrl("https://www.shop878.example/v2/official/salepagecategory/7?m=L&o=h"), ShopCategoryFragment.class);
        // The m and o query values map to DisplayMode and SortOrder constants regardless of letter
        // case: m=L gives DisplayMode.l and o=h gives SortOrder.h.
        assertEquals(7, category.getInt("com.torlanix.extra.categoryId"));
        assertSame(DisplayMode.l, category.getSerializable("com.torlanix.extra.displayMode"));
        assertSame(SortOrder.h, category.getSerializable("com.torlanix.extra.sortOrder"));
        // The shop prefix reaches the same category page; an unknown mode letter x gives no
        // display mode and a missing o gives no order, yet the page is still returned.
        category = page(resolver.resolveUrl("http://shop.example/shop/salepagecategory/7?m=x"), ShopCategoryFragment.class);
        assertNull(category.getSerializable("com.torlanix.extra.displayMode"));
        assertNull(category.getSerializable("com.torlanix.extra.sortOrder"));

        // For album detail the second number, 345, becomes the content id, not the first one.
        assertEquals(345, page(resolver.resolveUrl("http://shop.example/shop/albumdetail/12/345"), MainActivityContentFragment.class)
                .getInt("com.torlanix.extra.contentId"));
        // The section after # picks the content, so the album list opens the content page under
        // its localized title; an unknown section gives null, as webUrlsWithoutTarget shows.
        assertEquals("相簿", page(resolver.resolveUrl("http://shop.example/v2/shop/infomodulelist#/albumlist"), MainActivityContentFragment.class)
                .getString("com.torlanix.extra.title"));
        // A referral link with this shop's own id 878 opens MainActivity, while another shop's id
        // gives null.
        assertSame(MainActivity.class, ((ActivityTarget) resolver.resolveUrl("http://shop.example/ref/878/x")).activityClass);
        // The question form keeps the full incoming url in its extras and opens through a
        // redirect.
        assertEquals("http://shop.example/Question/QuestionInsert/0", redirect(resolver.resolveUrl("http://shop.example/Question/QuestionInsert/0"),
                QuestionInsertFragment.class).getString("com.torlanix.extra.url"));
        // the ApiConfig paths after the resolver's own list
        assertEquals(3, page(resolver.resolveUrl("http://shop.example/coupon/3"), CouponFragment.class).getInt("com.torlanix.coupon.couponId"));
        // The store list takes no id from the path; the shop id 878 is filled in on its own.
        assertEquals(878, page(resolver.resolveUrl("http://shop.example/storelist"), ShopListFragment.class).getInt("com.torlanix.o2oshop.shoplist.ShopId"));
        assertSame(MainActivity.class, ((ActivityTarget) resolver.resolveUrl("http://shop.example/home/")).activityClass);

        // signed in, the resolver's own order-list path gives no target; the ApiConfig one does
        signIn(true);
        assertNull(resolver.resolveUrl("http://shop.example/TradesOrder/TradesOrderList"));
        page(resolver.resolveUrl("http://shop.example/tradesorderlist"), TradesOrderListFragment.class);
    }

    @Test
    public void webUrlsWithoutTarget() {
        // Only the shop's own hosts match: another host, a bare path, a host with an extra suffix
        // and one with an extra prefix all give null, so the host is compared whole rather than by
        // substring.
        assertNull(resolver.resolveUrl("http://other.example/salepage/index/1"));
        assertNull(resolver.resolveUrl("/salepage/index/1"));
        assertNull(resolver.resolveUrl("http://shop.example.net/salepage/index/1"));
        assertNull(resolver.resolveUrl("http://myshop.example/salepage/index/1"));
        // Another shop's referral, id 123, is not followed into the sale page path embedded after
        // it.
        assertNull(resolver.resolveUrl("http://shop.example/ref/123/salepage/index/1"));
        // A known host with an unknown path, or an unknown # section, also gives no target.
        assertNull(resolver.resolveUrl("http://shop.example/no/such/page"));
        assertNull(resolver.resolveUrl("http://shop.example/v2/shop/infomodulelist#/unknown"));
    }

    @Test
    public void layoutBlocksOpenTheirTargets() {
        // TargetProperty is parsed like a url query, so o=n gives SortOrder.n and m=b gives
        // DisplayMode.b; the shop id 878 is the second argument and the category type here is
        // ShopType.Mall.
        Bundle category = page(resolver.resolveLayout(block("SalePageCategory", "8", "o=n&m=b", null), 878), ShopCategoryFragment.class);
        assertEquals(8, category.getInt("com.torlanix.extra.categoryId"));
        assertSame(ShopType.Mall, category.getSerializable("com.torlanix.extra.categoryType"));
        assertSame(DisplayMode.b, category.getSerializable("com.torlanix.extra.displayMode"));
        assertSame(SortOrder.n, category.getSerializable("com.torlanix.extra.sortOrder"));
        // Article pages are added to the back stack.
        assertTrue(((FragmentTarget) resolver.resolveLayout(block("Article", "4", null, null), 878)).addToBackStack);
        assertEquals(6, page(resolver.resolveLayout(block("Coupon", "6", null, null), 878), CouponFragment.class)
                .getInt("com.torlanix.coupon.couponId"));
        assertEquals(2, page(resolver.resolveLayout(block("Promotion", "2", null, null), 878), PromotionDetailFragment.class)
                .getInt("com.torlanix.extra.promotionId"));

        // Custom: a relative link resolved in the app, another shop's referral, another host, no link
        LayoutTemplateData relative = block("Custom", "", null, "/coupon/detail/4");
        // A relative Custom link is made absolute on the shop host and then resolved like a web
        // url, giving coupon 4.
        assertEquals(4, page(resolver.resolveLayout(relative, 878), CouponFragment.class).getInt("com.torlanix.coupon.couponId"));
        // resolveLayout changes its argument: the block's Link now holds the absolute form.
        assertEquals("http://shop.example/coupon/detail/4", relative.Link);
        // Unlike resolveUrl, a Custom block with another shop's referral id 99, absolute or
        // relative, opens MainActivity instead of giving null.
        assertSame(MainActivity.class, ((ActivityTarget) resolver.resolveLayout(block("Custom", "", null, "http://shop.example/ref/99/x"), 878)).activityClass);
        assertSame(MainActivity.class, ((ActivityTarget) resolver.resolveLayout(block("Custom", "", null, "/ref/99/x"), 878)).activityClass);
        // A link to any other host opens unchanged in WebFragment.
        assertEquals("http://other.example/a", page(resolver.resolveLayout(block("Custom", "", null, "http://other.example/a"), 878), WebFragment.class)
                .getString("com.torlanix.extra.url"));
        // With no link the url is built from the shop id passed to resolveLayout, 5 here, followed
        // by 1 as the last segment.
        String url = page(resolver.resolveLayout(block("Custom", "", null, null), 5), TargetFragmentArgs.class).getString("com.torlanix.extra.url");
        assertTrue(url, url.endsWith("/v2/shop/target/5/1"));

        // HotSaleWeekly, and a Search without a link: another shop's weekly ranking, or the own shop's
        Bundle weekly = page(resolver.resolveLayout(block("Search", "12", null, null), 878), WeeklyRankingFragment.class);
        // Search id 12 differs from the shop id 878, so shop 12's weekly ranking opens, with the
        // period fixed to weekly.
        assertEquals(12, weekly.getInt("com.torlanix.ranking.extra.shopId"));
        assertEquals("weekly", weekly.getString("com.torlanix.ranking.extra.period"));
        // When the id equals the shop id, or is empty, the own shop's ranking page opens instead.
        page(resolver.resolveLayout(block("HotSaleWeekly", "878", null, null), 878), ShopRankingFragment.class);
        page(resolver.resolveLayout(block("HotSaleWeekly", "", null, null), 878), ShopRankingFragment.class);
        // LocationList carries the block id, 878, as the store list's shop id.
        assertEquals(878, page(resolver.resolveLayout(block("LocationList", "878", null, null), 878), ShopListFragment.class)
                .getInt("com.torlanix.o2oshop.shoplist.ShopId"));
    }

    @Test
    public void layoutBlocksWithoutTarget() {
        // An unknown block type gives null.
        assertNull(resolver.resolveLayout(block("Unknown", "1", null, null), 878));
        // A SalePage block needs a numeric id; x yields null.
        assertNull(resolver.resolveLayout(block("SalePage", "x", null, null), 878));
        // an order code that is no SortOrder
        assertNull(resolver.resolveLayout(block("ShopSalePageCategory", "8", "o=z&m=b", null), 878));
        // a link with no query part gives no order
        assertNull(UrlParamParser.parseOrderFromUri("mailto:help@shop.example"));
    }
}
