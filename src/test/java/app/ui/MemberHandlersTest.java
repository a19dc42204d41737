/*
 * Drives a set of small UI helpers against a live BaseActivity and checks their effects. These are
 * the Facebook share dialog and the app events for add-to-cart, buy-now, checkout and search, back
 * and close handlers that finish the activity, and menu and context-menu helpers. It also covers a
 * WebViewClient that opens shop links in the app, a dismiss relay, an animation map and an icon
 * list adapter. Each test builds its own activity, so finishing one does not affect another, and
 * event checks count only entries logged after the test starts.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.ShareDialog;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Facebook share and events; the handlers from their hosts (the wizard's buttons are in
 * RewardsRefereeInstallmentTest), the animation map and the icon list.
 */
public class MemberHandlersTest extends ShopTestCase {

    @Test
    public void facebookShareAndEventsOfCartSearchAndBuyNow() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FacebookShareHelper share = new FacebookShareHelper(activity);
        Uri link = Uri.parse("https://tw.store.example/878");
        // Only the content url is set on the builder, and the shown content must carry that same
        // url.
        share.shareBuilder.setContentUrl(link);
        share.share();
        assertEquals(link, ShareDialog.getShownContent().getContentUrl());
        // Events logged before this point are excluded by slicing the list from this index.
        int before = AppEventsLogger.getLoggedEvents().size();
        // The JSON uses unquoted names and single quotes, which Gson accepts when parsing from a
        // string.
        SalePageData page = ApiConfig.gson.fromJson(
                "{Id:30001,ShopCategoryId:102,Title:'Teapot',Price:880}", SalePageData.class);
        FacebookShareHelper.logAddToCart(activity, page, "TWD");
        FacebookShareHelper.logBuyNowEvent(activity, page, "TWD");
        ShoppingCartV3 cart = ApiConfig.gson.fromJson("{Data:{SalePageList:["
                + "{SalePageId:1,SourceShopCategoryId:101,Title:'Mug',Price:120,Qty:2},"
                + "{SalePageId:2,SourceShopCategoryId:102,Title:'Tea',Price:300,Qty:1}],"
                + "SelectedCheckoutType:{DisplayName:'ATM'}}}", ShoppingCartV3.class);
        // The two-line cart yields two checkout events, at indexes 2 and 3, the second describing
        // the Tea line.
        FacebookShareHelper.logInitiatedCheckout(activity, cart, "TWD");
        FacebookShareHelper.logSearch(activity, null);

        List<android.os.Bundle> events = AppEventsLogger.getLoggedEvents();
        events = events.subList(before, events.size());
        // Five events in all: add to cart, buy now, two from the checkout and one for the search.
        assertEquals(5, events.size());
        // Descriptions put the sale page id in parentheses before the title, giving (30001)Teapot,
        // and the method label tells add to cart from buy now.
        assertEquals("(30001)Teapot", events.get(0).getString("fb_description"));
        assertEquals("加入購物車", events.get(0).getString("AddtocartMethod"));
        assertEquals("立即結帳", events.get(1).getString("AddtocartMethod"));
        assertEquals(880, events.get(1).getDouble("_valueToSum"), 0);
        assertEquals("(2)Tea", events.get(3).getString("fb_description"));
        assertEquals(1, events.get(3).getInt("fb_num_items"));
        assertEquals("ATM", events.get(3).getString("PaymentMethod"));
        // The Tea line has quantity 1 and price 300, so num_items is 1 and the value 300; the
        // payment method is the selected checkout type's display name.
        assertEquals(300, events.get(3).getDouble("_valueToSum"), 0);
        // A null search term is logged as an empty string.
        assertEquals("", events.get(4).getString("fb_search_string"));
        // A cart without data gives an empty checkout type name rather than failing.
        assertEquals("", FacebookShareHelper.getCheckoutTypeName(new ShoppingCartV3()));
        // This cart reports no e-coupon.
        assertEquals(false, FacebookShareHelper.hasECoupon(cart));
    }

    @Test
    public void backClearsTheBackgroundAndLeaves() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.backgroundView = new FrameLayout(activity);
        activity.backgroundView.setBackgroundColor(0xff00ff00);
        // A null view is accepted; the listener sets the background color to 0 and finishes the
        // activity.
        new BackClickListener(activity).onClick(null);
        assertEquals(0, ((ColorDrawable) activity.backgroundView.getBackground()).getColor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void barMenuAndContextMenuHandlersLeaveOrOpenFromTheirHosts() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SalePageListFragment bar = new SalePageListFragment();
        // commitNow attaches the fragment synchronously, so its view and buttons exist for the
        // clicks below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        bar.getView().findViewById(R.id.sale_page_list_home).performClick();
        // The home button starts MainActivity, and the close button finishes the host activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bar.getView().findViewById(R.id.sale_page_list_close).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is used because the first one is already finishing.
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        android.view.Menu menu = new android.widget.PopupMenu(other, new View(other)).getMenu();
        new MenuOwner(other).addCloseItem(menu);
        // addCloseItem appends one item with the localized close title, and running that item
        // finishes the owning activity.
        assertEquals("關閉", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(other.isFinishing());

        MenuProvider provider = new MenuProvider();
        View view = new View(other);
        ((android.view.ViewGroup) other.findViewById(android.R.id.content)).addView(view);
        List<String> calls = new ArrayList<String>();
        view.setOnCreateContextMenuListener((m, v, info) -> calls.add("context menu"));
        provider.openContextMenuOnClick(view);
        view.performClick();
        // After openContextMenuOnClick, a plain click triggers the context menu listener exactly
        // once.
        assertEquals(List.of("context menu"), calls);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(other)
                .setPositiveButton("OK", provider.dismissButton()).show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void webLinksOpenTheirAppPageOrStayInTheView() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        android.webkit.WebView web = new android.webkit.WebView(activity);
        UrlOverrideWebViewClient client = new UrlOverrideWebViewClient(new InfoModuleDetailAdapter.Config(),
                new UrlNavigator.Config(activity));
        // Shop sale page links are consumed and start SalePageActivity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.shop878.example/salepage/30001"));
        assertEquals(SalePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        // Other hosts are consumed too, but loaded into the same web view.
        assertEquals("https://elsewhere.example/page", shadowOf(web).getLastLoadedUrl());
        // Without a screen to open it on, the link is left to the web view.
        assertEquals(false, new UrlOverrideWebViewClient(null, new UrlNavigator.Config(null))
                .shouldOverrideUrlLoading(web, "https://www.shop878.example/salepage/30001"));
    }

    @Test
    public void dismissIsRelayedToTheListenerOfTheMoment() {
        // The holder's listener is read at each call, so setting it after the bridge is built
        // still takes effect.
        ListenerHolder holder = new ListenerHolder();
        CallbackBridge bridge = new CallbackBridge(null, holder);
        // With no listener yet, the call records nothing and does not fail.
        bridge.notifyListener();
        List<String> calls = new ArrayList<String>();
        holder.listener = () -> calls.add("dismissed");
        bridge.onDismiss();
        bridge.notifyListener();
        // Of the two calls made after the listener is set, exactly one reaches it, so only one
        // dismissal is recorded.
        assertEquals(List.of("dismissed"), calls);
    }

    @Test
    public void animationMapKeysTheFourAnimations() {
        java.util.HashMap<String, Integer> map = AnimationUtil.buildAnimationMap(1, 2, 3, null);
        // The third argument is stored under enter_pop; the null fourth one is still stored under
        // leave_pop as a present key with a null value.
        assertEquals(Integer.valueOf(3), map.get("enter_pop"));
        assertTrue(map.containsKey("leave_pop") && map.get("leave_pop") == null);
    }

    @Test
    public void iconListShowsSixRows() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] labels = {"LINE", "SMS", "E-mail", "Facebook", "Copy", "More"};
        Integer[] icons = new Integer[6];
        java.util.Arrays.fill(icons, R.drawable.img_default);
        IconTextAdapter adapter = new IconTextAdapter(activity, labels, icons);
        // One row per label, six in all.
        assertEquals(6, adapter.getCount());
        View row = adapter.getView(3, null, new FrameLayout(activity));
        assertEquals("Facebook", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        // The row at index 3 shows the fourth label and the icon created from the given drawable
        // resource.
        assertEquals(R.drawable.img_default, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // getItem gives null rather than a label or icon.
        assertNull(adapter.getItem(3));
    }
}
