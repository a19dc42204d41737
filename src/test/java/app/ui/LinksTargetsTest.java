/*
 * Executes resolved targets against activities built by Robolectric and checks what reaches the
 * screen. This covers fragments placed in the page container, started intents with their extras
 * and flags, and the pages RedirectActivity builds from a redirect intent. Steps feed one another:
 * intents captured from one activity build the RedirectActivity that later cases execute on. The
 * page helper drains the main looper before looking up the container, since fragment transactions
 * made by execute may still be pending.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.data.model.NotifyMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each kind of target executed on the main screen opens its screen with its arguments. */
public class LinksTargetsTest extends ShopTestCase {
    private final DeepLinkResolver resolver = ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponentProvider();

    private static NotifyMessage push(String type, String first) {
        NotifyMessage message = new NotifyMessage();
        message.TargetType = type;
        message.CustomField1 = first;
        return message;
    }

    private static Fragment page(FragmentActivity activity) {
        // Idling the main looper runs pending fragment transactions, so the lookup sees the page
        // just executed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout_wrapper);
    }

    @Test
    public void targetsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // FragmentTarget: the page container of the main screen, on the back stack
        resolver.resolveUrl("http://shop.example/coupon/detail/4").execute(main);
        Fragment coupon = page(main);
        assertTrue(coupon instanceof CouponFragment);
        assertEquals(4, coupon.getArguments().getInt("com.torlanix.coupon.couponId"));
        // The page went onto the back stack, which now holds exactly one entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // ActivityTarget of an activity: started with its extras
        resolver.resolveUrl("http://shop.example/salepage/index/42").execute(main);
        // getNextStartedActivity consumes the intent, so each later check sees only what was
        // started after it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SalePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        // ActivityTarget of a fragment goes by CONTENT_REDIRECT, which RedirectActivity takes
        resolver.resolveNotification(push("Activity", "12")).execute(main);
        started = shadowOf(main).getNextStartedActivity();
        // The intent is checked by its action, and the package manager resolving it to
        // RedirectActivity confirms the manifest routes that action there.
        assertEquals("com.torlanix.CONTENT_REDIRECT", started.getAction());
        assertEquals(RedirectActivity.class.getName(),
                main.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // The captured intent is replayed into a new RedirectActivity, which shows the target
        // fragment built from the extras.
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, started).setup().get();
        Fragment detail = page(redirect);
        assertTrue(detail instanceof ActivityDetailFragment);
        assertEquals(12, detail.getArguments().getInt("activityId"));
        // a page opened from there lands in its container
        resolver.resolveUrl("http://shop.example/promotion/detail/3").execute(redirect);
        // RedirectActivity has the same page container, so a FragmentTarget executed on it puts
        // the promotion page there.
        assertEquals(3, page(redirect).getArguments().getInt("com.torlanix.extra.promotionId"));

        // RedirectTarget (signed out): RedirectActivity shows the order's web page
        resolver.resolveNotification(push("TradesOrderDetail", "a,b,c")).execute(main);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), started.getComponent().getClassName());
        // The redirect intent names RedirectActivity explicitly; the built activity shows the
        // order page, whose view is a WebView.
        Fragment order = page(Robolectric.buildActivity(RedirectActivity.class, started).setup().get());
        assertTrue(order instanceof TradesOrderDetailFragment);
        String url = shadowOf((WebView) order.getView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/v2/tradesorder/tradesorderdetail/a/b/c"));
        // a shop link tapped in the web page opens its page in the app
        WebView web = (WebView) order.getView();
        // The page's WebViewClient takes over shop links, returning true and starting the sale
        // page with id 7 from the activity that hosts the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/salepage/index/7"));
        assertEquals(7, shadowOf(order.getActivity()).getNextStartedActivity().getIntExtra("com.torlanix.product.extra.salePageId", 0));

        // home from a push brings the main screen back to the top
        resolver.resolveNotification(push("ShopHome", null)).execute(redirect);
        started = shadowOf(redirect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The home target's flag turns into FLAG_ACTIVITY_CLEAR_TOP on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theMainScreenOpensItsLinkOrElseTheHomeTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/salepage/index/42"))).setup().get();
        // A VIEW intent with a shop link is resolved during setup, so MainActivity at once starts
        // the sale page with id 42.
        assertEquals(42, shadowOf(main).getNextStartedActivity().getIntExtra("com.torlanix.product.extra.salePageId", 0));
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/ref/123/salepage/index/1"))).setup().get();
        // Another shop's referral gives no target: nothing is started and the page container stays
        // empty.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(null, page(main));
        // the shop's home link and its own referral leave the one main screen
        for (String link : new String[] {"http://shop.example/home", "http://shop.example/ref/878/x"}) {
            // Each of these links resolves to MainActivity itself, so nothing new is started.
            main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        }
        // main holds the last activity built in the loop, and its side menu container shows
        // ShopInfoFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_id_for_fragment) instanceof ShopInfoFragment);
    }
}
