/*
 * Reports shopping events to the Facebook app-events logger and shares link content. An instance
 * built from an activity or fragment holds a ShareDialog and a public ShareLinkContent.Builder,
 * which callers fill before calling share(). The static loggers turn a SalePageData or a cart's
 * SalePageList into event parameters. The cart helpers each walk that list in the same order, so
 * their results line up by index, and logInitiatedCheckout depends on this when it combines them
 * into one event per cart line.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;
import java.util.List;

public class FacebookShareHelper {

    /**
     * Passed to ShareApi for the direct-post path; the dialog path does not use it.
     */
    private ShareCallback           shareCallback;
    private ShareDialog             shareDialog;
    public ShareLinkContent.Builder shareBuilder;

    public FacebookShareHelper(Activity activity) {
        this.shareCallback = new ShareCallback(this);
        this.shareDialog = new ShareDialog(activity);
        this.shareBuilder = new ShareLinkContent.Builder();
    }

    public FacebookShareHelper(BaseFragment fragment) {
        this.shareCallback = new ShareCallback(this);
        this.shareDialog = new ShareDialog(fragment);
        this.shareBuilder = new ShareLinkContent.Builder();
    }

    /**
     * Prefers the share dialog. If the dialog cannot show, it posts directly only when a Facebook
     * profile exists and the current token holds publish_actions; otherwise it does nothing and
     * reports no failure.
     */
    public final void share() {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent shareContent = this.shareBuilder.build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            this.shareDialog.show(shareContent);
        } else if (profile != null) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean hasPublishPermission = accessToken != null && accessToken
                    .getPermissions().contains("publish_actions");
            if (hasPublishPermission) {
                ShareApi.share(shareContent, this.shareCallback);
            }
        }
    }

    /**
     * Leaves all three fields null, so share() needs one of the other constructors; the static
     * helpers work either way.
     */
    public FacebookShareHelper() { }

    /**
     * Logs one initiated-checkout event per cart line. Each event is valued at that line's Price
     * and carries its quantity, category, id, description, the given currency and the selected
     * checkout type's display name. Example: a line with id 123, title "Tea", Price 50 and Qty 2
     * logs value 50 with description "(123)Tea" and 2 items.
     */
    public static void logInitiatedCheckout(FragmentActivity activity, ShoppingCartV3 shoppingCart,
                                            String currency) {
        List<Integer> shopCategoryIdList = FacebookShareHelper.getSourceShopCategoryIds(
                shoppingCart);
        List<Integer> salePageIdList = FacebookShareHelper.getSalePageIds(shoppingCart);
        List<String> salePageTitleList = FacebookShareHelper.getSalePageTitles(shoppingCart);
        List<Integer> qtyList = new ArrayList<Integer>();
        for (ShoppingCartSalePageV3 shoppingCartSalePage : shoppingCart.Data.SalePageList) {
            qtyList.add(shoppingCartSalePage.Qty);
        }
        List<Double> priceList = FacebookShareHelper.getSalePagePrices(shoppingCart);
        String checkoutTypeName = FacebookShareHelper.getCheckoutTypeName(shoppingCart);

        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();

        // All six lists come from the same SalePageList, so they share one size and index i refers
        // to the same cart line in each.
        for (int i = 0, size = shopCategoryIdList.size(); i < size; i++) {
            int productTypeId = shopCategoryIdList.get(i);
            int productId = salePageIdList.get(i);
            String productTitle = salePageTitleList.get(i);
            String productDescription = String.format("(%d)%s", productId, productTitle);
            double productPrice = priceList.get(i);
            int productQty = qtyList.get(i);

            // One Bundle is reused, and clearing it keeps a previous line's values out of the next
            // event.
            params.clear();
            params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productTypeId);
            params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
            params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productDescription);
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, productQty);
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
            // Empty when the cart has no readable checkout type, since getCheckoutTypeName falls
            // back to "".
            params.putString("PaymentMethod", checkoutTypeName);

            facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, productPrice,
                    params);
        }
    }

    /**
     * Logs a single added-to-cart event valued at the sale page's Price and tagged with a fixed
     * add-to-cart method label.
     */
    public static void logAddToCart(
            Context context,
            SalePageData salePage,
            String currency) {

        int productTypeId = salePage.ShopCategoryId;
        int productId = salePage.Id;
        String productTitle = salePage.Title;
        String productDescription = String.format("(%d)%s", productId, productTitle);
        double productPrice = salePage.Price;

        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productTypeId);
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productDescription);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        params.putString("AddtocartMethod", "加入購物車");

        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                productPrice,
                params);
    }

    /**
     * Uses the same added-to-cart event name as logAddToCart, so the two actions share one event
     * and are separated only by the AddtocartMethod value.
     */
    public static void logBuyNowEvent(
            Context context,
            SalePageData salePage,
            String currency) {

        int productTypeId = salePage.ShopCategoryId;
        int productId = salePage.Id;
        String productTitle = salePage.Title;
        String productDescription = String.format("(%d)%s", productId, productTitle);
        double productPrice = salePage.Price;

        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productTypeId);
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productDescription);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        params.putString("AddtocartMethod", "立即結帳");

        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                productPrice,
                params);
    }

    public static void logSearch(
            Context context,
            String searchString) {

        // Null becomes the empty string, so the search parameter is always present.
        String fbSearchString = searchString == null ? "" : searchString;

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, fbSearchString);

        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED,
                params);
    }

    /**
     * Cart-line sale page ids, in SalePageList order.
     */
    public static ArrayList<Integer> getSalePageIds(ShoppingCartV3 shoppingCart) {
        ArrayList<Integer> salePageIds = new ArrayList<Integer>();
        for (ShoppingCartSalePageV3 shoppingCartSalePage : shoppingCart.Data.SalePageList) {
            salePageIds.add(shoppingCartSalePage.SalePageId);
        }
        return salePageIds;
    }

    /**
     * Uses each line's SourceShopCategoryId, which logInitiatedCheckout reports as the content
     * type.
     */
    public static ArrayList<Integer> getSourceShopCategoryIds(ShoppingCartV3 shoppingCart) {
        ArrayList<Integer> shopCategoryIds = new ArrayList<Integer>();
        for (ShoppingCartSalePageV3 shoppingCartSalePage : shoppingCart.Data.SalePageList) {
            shopCategoryIds.add(shoppingCartSalePage.SourceShopCategoryId);
        }
        return shopCategoryIds;
    }

    public static ArrayList<String> getSalePageTitles(ShoppingCartV3 shoppingCart) {
        ArrayList<String> salePageTitles = new ArrayList<>();
        for (ShoppingCartSalePageV3 shoppingCartSalePage : shoppingCart.Data.SalePageList) {
            salePageTitles.add(shoppingCartSalePage.Title);
        }
        return salePageTitles;
    }

    /**
     * Each line's Price as stored; no quantity is applied here.
     */
    public static ArrayList<Double> getSalePagePrices(ShoppingCartV3 shoppingCart) {
        ArrayList<Double> salePagePrices = new ArrayList<Double>();
        for (ShoppingCartSalePageV3 shoppingCartSalePage : shoppingCart.Data.SalePageList) {
            salePagePrices.add(shoppingCartSalePage.Price);
        }
        return salePagePrices;
    }

    /**
     * True only when a selected e-coupon id above zero can be read. Any exception while reading,
     * such as a null Data, yields false.
     */
    public static boolean hasECoupon(ShoppingCartV3 shoppingCart) {
        boolean hasECoupon = false;
        try {
            hasECoupon = shoppingCart.Data.SelectedECouponSlaveId > 0;
        } catch (Exception e) {
            // do nothing
        }
        return hasECoupon;
    }

    /**
     * Returns the selected checkout type's display name, or "" if any step of the path throws.
     */
    public static String getCheckoutTypeName(ShoppingCartV3 shoppingCart) {
        String checkoutTypeName = "";
        try {
            checkoutTypeName = shoppingCart.Data.SelectedCheckoutType.DisplayName;
        } catch (Exception e) {
            // do nothing
        }
        return checkoutTypeName;
    }

    /**
     * Joins toString values with commas and no trailing separator: [1, 2, 3] gives "1,2,3" and an
     * empty list gives "". A null element throws NullPointerException.
     */
    public static String joinList(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString());

            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
