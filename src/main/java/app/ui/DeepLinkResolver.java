/*
 * Turns three kinds of input into a NotifyAction the app can navigate to: a push notify message, a
 * url, and a layout template entry. resolveNotification switches on the message's target type and
 * reads its two custom fields as ids, keywords or comma-separated url parts. resolveUrl accepts
 * only urls on the fixed shop host, its subdomains or a configured official host, then tests the
 * path against two ordered chains of patterns. resolveLayout switches on the template's content
 * type and offers custom and search links to resolveUrl before falling back to a web page. Many
 * branches read a title or host from a map held in a static field reached by reflection. Several
 * pick a different target depending on whether a stored auth cookie exists, and helpers pull
 * numeric ids from paths with a -999 sentinel.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class responsible for resolving the deep link targets given a uri and notify info.
 */
public class DeepLinkResolver {

    /**
     * Resolve the Action according to a notify message
     *
     * @param message the notify message
     */
    public NotifyAction resolveNotification(NotifyMessage message) {

        // Any exception thrown inside is caught at the end, logged to Crashlytics and turned into
        // a null result. That covers a failed reflective lookup, a failed cast, and an index out
        // of range when splitting the custom fields, so callers only have to handle null.
        try {
            // A missing message or target type gives null before any parsing is attempted.
            if (message == null || message.TargetType == null)
                return null;

            // EnumParser.findEnum maps the TargetType string onto a NotifyType constant; a string
            // it cannot match comes back as null and is rejected just below.
            NotifyType type = EnumParser.findEnum(
                    message.TargetType, NotifyType.values());

            // unknown target type
            if (type == null)
                return null;

            // What the two custom fields mean depends on the target type: an id, a search keyword,
            // a short-link tail, or a comma-separated list of url parts. The second field is read
            // only by the Coupon case.
            String first = message.CustomField1;
            String second = message.CustomField2;

            // Every case returns directly, so no case falls through to the next one.
            switch (type) {
                case Activity:
                    // The id goes into the extras under the activityId key, and the target opens
                    // ActivityDetailFragment with the forward slide animations.
                    Bundle extras = new Bundle();
                    extras.putInt("activityId", AppSession.parseId(first));
                    ActivityTarget activityTarget = new ActivityTarget();
                    activityTarget.enterAnim = R.anim.activity_next_come_in;
                    activityTarget.exitAnim = R.anim.activity_current_go_out;
                    activityTarget.activityClass = ActivityDetailFragment.class;
                    activityTarget.extras = extras;
                    return activityTarget;
                // Shop and mall category pushes differ only in the ShopType passed; the display
                // mode is left null and the sort order is fixed to SortOrder.c, with no query
                // string to read them from.
                case ShopSalePageCategory:
                    return MenuProvider.MenuTypes.salePageCategory(
                            AppSession.parseId(first), ShopType.Shop,
                            null, SortOrder.c);
                case MallSalePageCategory:
                    return MenuProvider.MenuTypes.salePageCategory(
                            AppSession.parseId(first), ShopType.Mall,
                            null, SortOrder.c);
                // A sale page push passes -1 and ShopType.Shop along with the parsed id, and a
                // null last argument.
                case SalePage:
                    return MenuProvider.MenuTypes.salePage(
                            AppSession.parseId(first), -1,
                            ShopType.Shop, null);
                case Coupon:
                    // A blank coupon id gives null instead of a coupon page. When the second field
                    // is exactly "taking" (equals is case-sensitive), the third flag passed to
                    // coupon() is true; any other value, null included, passes false.
                    if (!StringHelper.isBlank(first)) {
                        int couponId = AppSession.parseId(first);
                        if (second != null && second.equals("taking"))
                            return MenuProvider.MenuTypes.coupon(couponId, false, true);
                        else
                            return MenuProvider.MenuTypes.coupon(couponId, false, false);
                    } else return null;
                case CouponList:
                    return MenuProvider.MenuTypes.couponList();
                // The three content-detail cases share one shape: the id comes from the first
                // field and the lowercase content name is fixed. The title is the value under the
                // matching key in a Map read from a static field of a class looked up by name,
                // with a missing key giving an empty title. A failed lookup or a non-String value
                // throws and ends in the catch below.
                case Article: {
                    int contentId = AppSession.parseId(first);
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.contentDetail("article", contentId, articleTitle == null ? "" : (String) articleTitle);
                }
                case Video: {
                    int contentId = AppSession.parseId(first);
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.contentDetail("video", contentId, videoTitle == null ? "" : (String) videoTitle);
                }
                case Album: {
                    int contentId = AppSession.parseId(first);
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.contentDetail("album", contentId, albumTitle == null ? "" : (String) albumTitle);
                }
                case Custom:
                    // here we use pure url format for short link
                    // so we need add short link prefix for webview
                    String shortUrl = "http://goo.gl/" + first;
                    // The assembled short url is the only extra WebFragment receives. A null first
                    // field does not throw here, because string concatenation turns it into the
                    // text null.
                    Bundle customBundle = new Bundle();
                    customBundle.putString("com.torlanix.extra.url", shortUrl);
                    return MenuProvider.MenuTypes.pageOf(WebFragment.class, customBundle);
                // Invoice needs first to hold at least five comma-separated values, which fill the
                // five slots of ApiConfig.invoiceFormat() in order; "a,b,c,d,e" is an example.
                // Fewer values throw ArrayIndexOutOfBoundsException and a null first throws
                // NullPointerException, both ending in null. Both branches build the same url and
                // differ only in how the page is wrapped.
                case Invoice:
                    // A non-null auth cookie in AuthPreferences counts as signed in; the same test
                    // decides several cases below. Signed in, the invoice page opens through
                    // pageOf with the fragment class.
                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                        String[] invoiceValues = first.split(",");
                        Bundle invoiceBundle = new Bundle();
                        invoiceBundle.putString("com.torlanix.extra.url", String.format(ApiConfig.invoiceFormat(),
                                invoiceValues[0], invoiceValues[1], invoiceValues[2], invoiceValues[3], invoiceValues[4]));
                        return MenuProvider.MenuTypes.pageOf(InvoiceFragment.class, invoiceBundle);
                    } else {
                        // Signed out, the same url opens through page() with the fragment's class
                        // name and a false flag.
                        String[] invoiceValues = first.split(",");
                        Bundle invoiceBundle = new Bundle();
                        invoiceBundle.putString("com.torlanix.extra.url", String.format(ApiConfig.invoiceFormat(),
                                invoiceValues[0], invoiceValues[1], invoiceValues[2], invoiceValues[3], invoiceValues[4]));
                        return MenuProvider.MenuTypes.page(InvoiceFragment.class.getName(), invoiceBundle, false);
                    }
                // TradesOrderDetail needs at least three comma-separated values for
                // ApiConfig.tradesOrderDetailFormat(); "1,2,3" fills the three slots in order, and
                // fewer throw into the null-returning catch.
                case TradesOrderDetail:
                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                        String[] orderValues = first.split(",");
                        Bundle orderBundle = new Bundle();
                        orderBundle.putString("com.torlanix.extra.url", String.format(ApiConfig.tradesOrderDetailFormat(),
                                orderValues[0], orderValues[1], orderValues[2]));
                        return MenuProvider.MenuTypes.pageOf(TradesOrderDetailFragment.class, orderBundle);
                    } else {
                        // Signed out, the order page is not opened directly. A RedirectTarget
                        // sends the CONTENT_REDIRECT action to RedirectActivity, naming
                        // TradesOrderDetailFragment as the target and carrying the built url in
                        // its extras.
                        String[] orderValues = first.split(",");
                        Bundle orderBundle = new Bundle();
                        orderBundle.putString("com.torlanix.extra.url", String.format(ApiConfig.tradesOrderDetailFormat(),
                                orderValues[0], orderValues[1], orderValues[2]));
                        RedirectTarget redirectTarget = new RedirectTarget();
                        redirectTarget.redirectClass = RedirectActivity.class;
                        redirectTarget.action = "com.torlanix.CONTENT_REDIRECT";
                        redirectTarget.enterAnim = R.anim.activity_next_come_in;
                        redirectTarget.exitAnim = R.anim.activity_current_go_out;
                        redirectTarget.targetClass = TradesOrderDetailFragment.class;
                        redirectTarget.extras = orderBundle;
                        return redirectTarget;
                    }
                // Signed in, the order list opens through tradesOrderList(); signed out, it goes
                // through page() by fragment class name with no extras.
                case TradesOrderList:
                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                        return MenuProvider.MenuTypes.tradesOrderList();
                    else
                        return MenuProvider.MenuTypes.page(TradesOrderListFragment.class.getName(), null, false);
                // The first field is the search keyword as given, passed with -1, ShopType.Shop,
                // display mode s, sort order c and the fixed value 878.
                case Search:
                    return MenuProvider.MenuTypes.search(first, -1, ShopType.Shop, DisplayMode.s, SortOrder.c, 878);
                // The list cases call infoModule with the fixed value 878 and a false flag. The
                // title comes from the same reflective map as the detail cases, keyed by Article,
                // Video or Album.
                case ArticleList: {
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Article, false, articleTitle == null ? "" : (String) articleTitle);
                }
                case VideoList: {
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Video, false, videoTitle == null ? "" : (String) videoTitle);
                }
                case AlbumList: {
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Album, false, albumTitle == null ? "" : (String) albumTitle);
                }
                case ECoupon:
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // first, and the handler below turns that into null.
                    return MenuProvider.MenuTypes.eCouponDetail(Integer.parseInt(first), false);
                // ECouponList and MyECoupon call ecoupon with 0 and 1 respectively and the same
                // false flag.
                case ECouponList:
                    return MenuProvider.MenuTypes.ecoupon(0, false);
                case MyECoupon:
                    return MenuProvider.MenuTypes.ecoupon(1, false);
                // Same signed-in split as TradesOrderList: questionList() only when the auth
                // cookie exists, otherwise a page() target by class name.
                case QuestionList: {
                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                        return MenuProvider.MenuTypes.questionList();
                    else
                        return MenuProvider.MenuTypes.page(QuestionListFragment.class.getName(), null, false);
                }
                // Only this route calls setFlag(true) on the home action; the url and layout
                // routes return home() as it is.
                case ShopHome:
                    return MenuProvider.MenuTypes.home().setFlag(true);
                // Weekly ranking pushes open the ranking page with a fixed title. HotSaleDaily,
                // just below, has no target and gives null.
                case HotSaleWeekly: {
                    return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
                }
                case HotSaleDaily:
                    return null;
                case LocationList:
                    // LocationList ignores the custom fields and passes the fixed value 878.
                    return MenuProvider.MenuTypes.shopDetail(878);
                case Promotion:
                    // Integer.parseInt is used here, not AppSession.parseId, so a null or
                    // non-numeric first throws and the message resolves to null through the catch.
                    return MenuProvider.MenuTypes.promotion(Integer.parseInt(first), false);
                case NotificationCenter:
                    // The notification center redirect carries no extras; it only names
                    // ShopNotifyFragment as the target of the CONTENT_REDIRECT action.
                    ContentRedirect notifyCenterRedirect = new ContentRedirect();
                    notifyCenterRedirect.targetClass = ShopNotifyFragment.class;
                    notifyCenterRedirect.action = "com.torlanix.CONTENT_REDIRECT";
                    notifyCenterRedirect.enterAnim = R.anim.activity_next_come_in;
                    notifyCenterRedirect.exitAnim = R.anim.activity_current_go_out;
                    return notifyCenterRedirect;
                case LocationRewardPoint:

                    // The analytics event is sent before the login test, so it is recorded for
                    // every message that reaches this case, whichever branch follows.
                    AnalyticsTracker.trackEvent("門市積點", "push_press", "收到推播時點訊息");

                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                        // Signed in, the id is parsed with Integer.parseInt and passed as the
                        // second argument of rewardPoint, after 0. Signed out, AppSession.parseId
                        // fills the rewardpoint.activity.id extra of a page() target instead.
                        return MenuProvider.MenuTypes.rewardPoint(0, Integer.parseInt(first));
                    } else {
                        Bundle rewardPointBundle = new Bundle();
                        rewardPointBundle.putInt("rewardpoint.activity.id", AppSession.parseId(first));
                        return MenuProvider.MenuTypes.page(RewardPointContainerFragment.class.getName(), rewardPointBundle, false);
                    }
                // Any NotifyType constant without a case of its own gives null.
                default:
                    return null;
            }
        } catch (Exception e) {
            // The caught exception is wrapped, so the logged report carries this method's stack as
            // well as the cause.
            Crashlytics.logException(new Exception(e));
            return null;
        }
    }

    /**
     * Maps a url to an in-app target, or null. The url is lowercased, parsed with java.net.URI,
     * and rejected unless its host is registered. Its path then passes a referral check and is
     * tested against a chain of fixed patterns, then a chain of ApiConfig patterns; the first
     * branch that returns decides the result. Unlike resolveNotification, failures are not
     * swallowed: any Throwable is rethrown unchecked through sneakyThrow.
     */
    public NotifyAction resolveUrl(String url) {
        try {
            // to lower case
            String lowerUrl = url;
            if (url != null) {
                lowerUrl = url.toLowerCase();
            }

            URI uri = null;
            // A url that URI.create cannot parse leaves uri null, which gives a null result
            // instead of an exception.
            try {
                uri = URI.create(lowerUrl);
            } catch (IllegalArgumentException ignore) {
            }

            // url has no path
            if (uri == null || uri.getPath() == null)
                return null;

            // if url host is registered app, return specific url actions
            boolean isHostRegistered = false;
            // The host itself or a subdomain such as "m.shop.example" counts; a host that only
            // holds the name, such as "shop.example.net", does not. getHost() is null for
            // relative and opaque urls, which end up rejected.
            if (isHostOf(uri.getHost(), "shop.example")) {
                isHostRegistered = true;
            }
            else if (((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).containsKey("OfficialShopUrl")) {
                // official shop host
                if (uri.getHost() != null) {
                    Object officialShopUrl = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("OfficialShopUrl");
                    if (isHostOf(uri.getHost(), officialShopUrl == null ? "" : (String) officialShopUrl)) {
                        isHostRegistered = true;
                    }
                }
            }
            // Any other host, and any url without a host, ends here with null before the path is
            // looked at.
            if (!isHostRegistered) {
                return null;
            }

            // Referral paths are accepted only for the fixed value 878. /ref/12 gives null, while
            // /ref/878 or /ref/878/anything passes on and is finally matched by the last branch of
            // the second chain, which opens home.
            String urlPath = uri.getPath();

            // referral url
            if (isReferralUrl(urlPath) && !Pattern.compile("/(ref|v2/official/ref)/878(/|/\\S*|)").matcher(urlPath).matches())
                return null;

            // itemId holds extractId's result, where -999 means no id was found. A branch that
            // gets -999 skips its return and control continues into the ApiConfig chain below.
            int itemId;

            // Sale page urls open SalePageActivity directly, with categoryId -1 and ShopType.Shop
            // in the extras, rather than going through a menu action.
            if (urlPath.matches("(/v2/official/|/)salepage/index/\\d+/{0,1}")) {
                // Trace: for /v2/official/salepage/index/123, extractId finds the first slash
                // followed by digits. The slashes before v2, official, salepage and index are
                // followed by letters and are skipped, so itemId is 123.
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Bundle extras = new Bundle();
                    extras.putInt("com.torlanix.product.extra.salePageId", itemId);
                    extras.putInt("com.torlanix.product.extra.categoryId", -1);
                    extras.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                    ActivityTarget activityTarget = new ActivityTarget();
                    activityTarget.enterAnim = R.anim.activity_next_come_in;
                    activityTarget.exitAnim = R.anim.activity_current_go_out;
                    activityTarget.activityClass = SalePageActivity.class;
                    activityTarget.extras = extras;
                    return activityTarget;
                }
            } else if (urlPath.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})")) {
                // for home
                return MenuProvider.MenuTypes.home();
            } else if (urlPath.matches("/shop/home/\\d+/{0,1}")) {
                // for home
                return MenuProvider.MenuTypes.home();
            } else if (urlPath.matches("/home/salepagecategory/\\d+/{0,1}")) {
                // another salepage category url format
                return MenuProvider.MenuTypes.home();
            }  else if (urlPath.matches("(/v2/official/|/shop/)salepagecategory/\\d+/{0,1}")) {
                // Category pages read display mode and sort order from the query string of the
                // full lowercased url through UrlParamParser, whereas the push route fixes them.
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    DisplayMode mode = UrlParamParser.parseModeFromUri(lowerUrl);
                    SortOrder order = UrlParamParser.parseOrderFromUri(lowerUrl);
                    return MenuProvider.MenuTypes.salePageCategory(
                            itemId, ShopType.Shop, mode, order);
                }
            } else if (urlPath.matches("(/v2/official/|/)coupon/detail/\\d+/{0,1}")) {
                // A coupon opened from this pattern passes true as the second argument of
                // coupon(), where the push route and the ApiConfig coupon branch pass false.
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.coupon(itemId, true, false);
                }
            } else if (urlPath.matches("(/v2/official/|/)coupon/list/{0,1}")) {
                return MenuProvider.MenuTypes.couponList();
            } else if (urlPath.matches("(/v2/official/|/)article/detail/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.contentDetail("article", itemId, articleTitle == null ? "" : (String) articleTitle);
                }
            } else if (urlPath.matches("(/v2/official/|/)video/detail/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.contentDetail("video", itemId, videoTitle == null ? "" : (String) videoTitle);
                }
            } else if (urlPath.matches("(/v2/official/|/)album/detail/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.contentDetail("album", itemId, albumTitle == null ? "" : (String) albumTitle);
                }
            } else if (urlPath.matches("(/v2/official/|/)search")) {
                // The keyword is the q query parameter, read with android.net.Uri from the
                // lowercased url; when q is absent it is null and is passed on as null.
                String queryKeyword = Uri.parse(lowerUrl).getQueryParameter("q");
                DisplayMode mode = UrlParamParser.parseModeFromUri(lowerUrl);
                SortOrder order = UrlParamParser.parseOrderFromUri(lowerUrl);
                return MenuProvider.MenuTypes.search(queryKeyword, -1, ShopType.Shop, mode, order, 878);
            } else if (urlPath.matches("(/v2/official/|/)ecoupon/list/{0,1}")) {
                return MenuProvider.MenuTypes.ecoupon(0, false);
            } else if (urlPath.matches("(/v2/official/|/)ecoupon/detail/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.eCouponDetail(itemId, false);
                }
            } else if (urlPath.matches("(/v2/official/|/)ecoupon/myecoupon/{0,1}")) {
                return MenuProvider.MenuTypes.ecoupon(1, false);
            } else if (urlPath.matches("/hotsaleranking/\\w+/{0,1}")) {
                // Ranking urls in either form open the ranking page with the same fixed title. The
                // /shop/ form is tested by prefix only, so any deeper path under it counts.
                return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
            } else if (urlPath.startsWith("/shop/hotsaleranking/")) {
                return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
            } else if (urlPath.matches("(/v2/official/|/)promotion/detail/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.promotion(itemId, false);
                }
            } else if (urlPath.matches("/shop/storelist/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.shopDetail(itemId);
                }
            } else if (urlPath.matches("(/v2/official/{0,1}|/{0,1})")) {
                // An empty path, a lone slash, or /v2/official with or without a trailing slash
                // opens home; a bare host such as a url with nothing after the host has an empty
                // path and lands here.
                return MenuProvider.MenuTypes.home();
            } else if (urlPath.matches("/shop/articledetail/\\d+/\\d+/{0,1}")) {
                // These paths carry two numbers, and group 2 of the two-number pattern picks the
                // second. /shop/articledetail/5/42 gives itemId 42, and the first number is not
                // used.
                itemId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (itemId != -999) {
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.contentDetail("article", itemId, articleTitle == null ? "" : (String) articleTitle);
                }
            } else if (urlPath.matches("/shop/videodetail/\\d+/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (itemId != -999) {
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.contentDetail("video", itemId, videoTitle == null ? "" : (String) videoTitle);
                }
            } else if (urlPath.matches("/shop/albumdetail/\\d+/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (itemId != -999) {
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.contentDetail("album", itemId, albumTitle == null ? "" : (String) albumTitle);
                }
            } else if (urlPath.matches("/v2/shop/infomodulelist")) {
                // the module list is given in the fragment part
                String moduleUrl = uri.toString();
                // The list type is the text after the first #, since uri.toString() keeps the
                // fragment. With no #, indexOf gives -1 and the whole url is kept, which matches
                // none of the three list patterns, so control moves on to the second chain.
                moduleUrl = moduleUrl.substring(moduleUrl.indexOf("#") + 1);
                if (moduleUrl.matches("/articlelist/{0,1}")) {
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Article, false, articleTitle == null ? "" : (String) articleTitle);
                }
                else if (moduleUrl.matches("/albumlist/{0,1}")) {
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Album, false, albumTitle == null ? "" : (String) albumTitle);
                }
                else if (moduleUrl.matches("/videolist/{0,1}")) {
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.infoModule(878, ContentType.Video, false, videoTitle == null ? "" : (String) videoTitle);
                }
            } else if (urlPath.matches("/v2/activity/\\d+/{0,1}")) {
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    // Activity urls go through MenuProvider.MenuTypes.activity, while the push and
                    // layout routes build an ActivityTarget by hand.
                    return MenuProvider.MenuTypes.activity(itemId);
                }
            } else if (urlPath.matches("/tradesorder/tradesorderlist/{0,1}")) {
                // For this path and the next one, a stored auth cookie gives null. Only the
                // signed-out case gets a page() target, built from the fragment class name with no
                // extras.
                if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                    return null;
                else
                    return MenuProvider.MenuTypes.page(TradesOrderListFragment.class.getName(), null, false);
            } else if (urlPath.matches("/question/customerservicecenter/{0,1}")) {
                if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                    return null;
                else
                    return MenuProvider.MenuTypes.page(QuestionListFragment.class.getName(), null, false);
            } else if (urlPath.matches("/question/questioninsert/0")) {
                // Signed out, the question form receives the url exactly as the caller passed it,
                // not the lowercased copy, under the url extra key.
                if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                    return null;
                }
                else {
                    Bundle extras = new Bundle();
                    extras.putString("com.torlanix.extra.url", url);
                    return MenuProvider.MenuTypes.page(QuestionInsertFragment.class.getName(), extras, false);
                }
            } else if (urlPath.matches("/shop/\\d+/{0,1}")) {

                // A /shop/ path followed by a number opens home. The id is extracted but only
                // compared with -999; it is not passed on.
                itemId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.home();
                }
            }

            // paths in the ApiConfig formats
            if (urlPath.matches(ApiConfig.salePagePattern())) {
                // This chain is reached only when no branch above returned. Each test pattern
                // comes from ApiConfig, and the id is extracted with a pattern naming the segment
                // before it, so a path containing /salepage/77 gives 77.
                itemId = extractId("/salepage/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Bundle extras = new Bundle();
                    extras.putInt("com.torlanix.product.extra.salePageId", itemId);
                    extras.putInt("com.torlanix.product.extra.categoryId", -1);
                    extras.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                    ActivityTarget activityTarget = new ActivityTarget();
                    activityTarget.enterAnim = R.anim.activity_next_come_in;
                    activityTarget.exitAnim = R.anim.activity_current_go_out;
                    activityTarget.activityClass = SalePageActivity.class;
                    activityTarget.extras = extras;
                    return activityTarget;
                }
            } else if (urlPath.matches(ApiConfig.mallSalePageCategoryPattern())) {
                // Mall and shop category paths resolve as the push route does, with a null display
                // mode and sort order c, and the query string is not read.
                itemId = extractId("/mallsalepagecategory/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.salePageCategory(itemId, ShopType.Mall, null, SortOrder.c);
                }
            } else if (urlPath.matches(ApiConfig.shopSalePageCategoryPattern())) {
                itemId = extractId("/shopsalepagecategory/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.salePageCategory(itemId, ShopType.Shop, null, SortOrder.c);
                }
            } else if (urlPath.matches(ApiConfig.locationListPattern())) {
                // The location list and store list patterns both pass the fixed value 878 instead
                // of an id taken from the path.
                return MenuProvider.MenuTypes.shopDetail(878);
            } else if (urlPath.matches(ApiConfig.couponListPattern())) {
                return MenuProvider.MenuTypes.couponList();
            } else if (urlPath.matches(ApiConfig.couponDetailPattern())) {
                itemId = extractId("/coupon/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    // Coupon detail through this chain passes false for both flags.
                    return MenuProvider.MenuTypes.coupon(itemId, false, false);
                }
            } else if (urlPath.matches(ApiConfig.articleDetailPattern())) {
                itemId = extractId("/article/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                    return MenuProvider.MenuTypes.contentDetail("article", itemId, articleTitle == null ? "" : (String) articleTitle);
                }
            } else if (urlPath.matches(ApiConfig.videoDetailPattern())) {
                itemId = extractId("/video/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                    return MenuProvider.MenuTypes.contentDetail("video", itemId, videoTitle == null ? "" : (String) videoTitle);
                }
            } else if (urlPath.matches(ApiConfig.albumDetailPattern())) {
                itemId = extractId("/album/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                    return MenuProvider.MenuTypes.contentDetail("album", itemId, albumTitle == null ? "" : (String) albumTitle);
                }
            } else if (urlPath.matches(ApiConfig.eCouponDetailPattern())) {
                itemId = extractId("/ecoupon/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.eCouponDetail(itemId, false);
                }
            } else if (urlPath.matches(ApiConfig.eCouponListPattern())) {
                return MenuProvider.MenuTypes.ecoupon(0, false);
            } else if (urlPath.matches(ApiConfig.myECouponPattern())) {
                return MenuProvider.MenuTypes.ecoupon(1, false);
            } else if (urlPath.matches(ApiConfig.hotSaleRankingPattern())) {
                // Three patterns in this chain (hot sale ranking, weekly and ranking) share this
                // target and its fixed title.
                return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
            } else if (urlPath.matches(ApiConfig.hotSaleWeeklyPattern())) {
                return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
            } else if (urlPath.matches(ApiConfig.articleListPattern())) {
                Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Article, false, articleTitle == null ? "" : (String) articleTitle);
            } else if (urlPath.matches(ApiConfig.videoListPattern())) {
                Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Video, false, videoTitle == null ? "" : (String) videoTitle);
            } else if (urlPath.matches(ApiConfig.albumListPattern())) {
                Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Album, false, albumTitle == null ? "" : (String) albumTitle);
            } else if (urlPath.matches(ApiConfig.promotionDetailPattern())) {
                itemId = extractId("/promotion/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.promotion(itemId, false);
                }
            } else if (urlPath.matches(ApiConfig.storeListPattern())) {
                return MenuProvider.MenuTypes.shopDetail(878);
            } else if (urlPath.matches(ApiConfig.rankingPattern())) {
                return MenuProvider.MenuTypes.rankingPage("熱銷排行榜");
            } else if (urlPath.matches(ApiConfig.infoArticleListPattern())) {
                Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Article, false, articleTitle == null ? "" : (String) articleTitle);
            } else if (urlPath.matches(ApiConfig.infoVideoListPattern())) {
                Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Video, false, videoTitle == null ? "" : (String) videoTitle);
            } else if (urlPath.matches(ApiConfig.infoAlbumListPattern())) {
                Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                return MenuProvider.MenuTypes.infoModule(878, ContentType.Album, false, albumTitle == null ? "" : (String) albumTitle);
            } else if (urlPath.matches(ApiConfig.activityDetailPattern())) {
                itemId = extractId("/activity/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {
                    return MenuProvider.MenuTypes.activity(itemId);
                }
            } else if (urlPath.matches(ApiConfig.tradesOrderListPattern())) {
                // In this chain a signed-in user gets the list itself, where the fixed-pattern
                // branch above returns null.
                if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                    return MenuProvider.MenuTypes.tradesOrderList();
                else
                    return MenuProvider.MenuTypes.page(TradesOrderListFragment.class.getName(), null, false);
            } else if (urlPath.matches(ApiConfig.questionListPattern())) {
                if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null)
                    return MenuProvider.MenuTypes.questionList();
                else
                    return MenuProvider.MenuTypes.page(QuestionListFragment.class.getName(), null, false);
            } else if (urlPath.matches(ApiConfig.locationRewardPointPattern())) {

                // The reward point event is sent only after an id was extracted and before the
                // signed-in split. The id then goes either to rewardPoint after 0, or into the
                // rewardpoint.activity.id extra of a page() target.
                itemId = extractId("/locationrewardpoint/(\\d+)/{0,1}", 1, urlPath);
                if (itemId != -999) {

                    AnalyticsTracker.trackEvent("門市積點", "message_press", "收到簡訊時連結");
                    if (AuthPreferences.getInstance(MainApplication.getInstance()).preferences.getString("com.torlanix.cookie.auth", null) != null) {
                        return MenuProvider.MenuTypes.rewardPoint(0, itemId);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putInt("rewardpoint.activity.id", itemId);
                        return MenuProvider.MenuTypes.page(RewardPointContainerFragment.class.getName(), extras, false);
                    }
                }
            } else if (urlPath.equals(ApiConfig.homePath()) || urlPath.equals(ApiConfig.homePath() + "/")) {
                // The home path from ApiConfig is compared with equals, with and without one
                // trailing slash, rather than as a regex.
                return MenuProvider.MenuTypes.home();
            } else if (Pattern.compile("/(ref|v2/official/ref)/878(/|/\\S*|)").matcher(urlPath).matches()) {
                //直接進店舖
                return MenuProvider.MenuTypes.home();
            }

            // Reached when no branch of either chain returned.
            return null;
        } catch (Throwable thrown) {
            // Any Throwable, checked reflection exceptions included, leaves unchanged. The throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps a layout template entry to a target. TargetInfo.TargetType selects a ContentType case,
     * TargetId is parsed as the numeric id, and most targets are fragments wrapped by
     * wrapFragment. Number and argument errors are reported through AppSession.reportError and
     * give whatever result had been set; other failures, such as a null TargetInfo or a short
     * TargetProperty, are rethrown unchecked. Custom and Search entries with a link return
     * directly rather than through result.
     */
    @SuppressWarnings("ConstantConditions")
    public NotifyAction resolveLayout(LayoutTemplateData layoutTemplateData, int shopId) {
        try {
            NotifyAction result = null;
            try {

                // A TargetType that EnumParser cannot match gives null. Types without a case below
                // leave result null.
                ContentType type = EnumParser.findEnum(layoutTemplateData.TargetInfo.TargetType, ContentType.values());
                if (type == null)
                    return null;

                switch (type) {
                    case ShopSalePageCategory: {
                        // TargetId must parse as an int. "abc" throws NumberFormatException, which
                        // the handler below reports before returning null.
                        int categoryId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        ShopType shopType = ShopType.Shop;

                        DisplayMode mode = null;
                        if (layoutTemplateData.TargetInfo != null && layoutTemplateData.TargetInfo.TargetProperty != null) {
                            // TargetProperty needs at least seven characters: index 6 is the display-mode
                            // code and index 2 the order name. A shorter string throws
                            // StringIndexOutOfBoundsException, which is not an
                            // IllegalArgumentException, so it propagates.
                            mode = DisplayMode.fromCode(
                                    layoutTemplateData.TargetInfo.TargetProperty.substring(6, 7));
                        }

                        SortOrder order = null;
                        if (layoutTemplateData.TargetInfo != null && layoutTemplateData.TargetInfo.TargetProperty != null) {
                            // valueOf throws IllegalArgumentException for a name not in SortOrder,
                            // and the handler below then leaves result null.
                            order = SortOrder.valueOf(
                                    layoutTemplateData.TargetInfo.TargetProperty.substring(2, 3));
                        }

                        // The category fragment gets the parsed id, ShopType.Shop, and the mode
                        // and order from TargetProperty; each stays null when TargetProperty is
                        // null.
                        ShopCategoryFragment f = ShopCategoryFragment.newInstance(categoryId, shopType, mode, order);
                        result = wrapFragment(f);
                        break;
                    }
                    case SalePageCategory: {
                        int categoryId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        // Same as the case above except that ShopType.Mall is used.
                        ShopType shopType = ShopType.Mall;

                        DisplayMode mode = null;
                        if (layoutTemplateData.TargetInfo != null && layoutTemplateData.TargetInfo.TargetProperty != null) {
                            mode = DisplayMode.fromCode(
                                    layoutTemplateData.TargetInfo.TargetProperty.substring(6, 7));
                        }

                        SortOrder order = null;
                        if (layoutTemplateData.TargetInfo != null && layoutTemplateData.TargetInfo.TargetProperty != null) {
                            order = SortOrder.valueOf(
                                    layoutTemplateData.TargetInfo.TargetProperty.substring(2, 3));
                        }

                        ShopCategoryFragment f = ShopCategoryFragment.newInstance(categoryId, shopType, mode, order);
                        result = wrapFragment(f);
                        break;
                    }
                    case SalePage: {
                        Bundle extras = new Bundle();
                        // Sale pages open SalePageActivity with the same extras as the url route:
                        // the parsed id, categoryId -1 and ShopType.Shop.
                        extras.putInt("com.torlanix.product.extra.salePageId", Integer.parseInt(layoutTemplateData.TargetInfo.TargetId));
                        extras.putInt("com.torlanix.product.extra.categoryId", -1);
                        extras.putSerializable("com.torlanix.product.extra.categoryType", ShopType.Shop);
                        ActivityTarget activityTarget = new ActivityTarget();
                        activityTarget.enterAnim = R.anim.activity_next_come_in;
                        activityTarget.exitAnim = R.anim.activity_current_go_out;
                        activityTarget.activityClass = SalePageActivity.class;
                        activityTarget.extras = extras;
                        result = activityTarget;
                        break;
                    }
                    case Article: {
                        int contentId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        // The content name is the enum name lowercased, so Article becomes
                        // article, the same literal the other routes pass.
                        String contentName = type.name().toLowerCase();
                        Object articleTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Article");
                        MainActivityContentFragment f = MainActivityContentFragment.newInstance(contentName, contentId, articleTitle == null ? "" : (String) articleTitle);
                        result = wrapFragment(f);
                        break;
                    }

                    case Video: {
                        int contentId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        String contentName = type.name().toLowerCase();
                        Object videoTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Video");
                        MainActivityContentFragment f = MainActivityContentFragment.newInstance(contentName,
                                contentId, videoTitle == null ? "" : (String) videoTitle);
                        result = wrapFragment(f);
                        break;
                    }
                    case Album: {
                        int contentId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        String contentName = type.name().toLowerCase();
                        Object albumTitle = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("Album");
                        MainActivityContentFragment f = MainActivityContentFragment.newInstance(contentName,
                                contentId, albumTitle == null ? "" : (String) albumTitle);
                        result = wrapFragment(f);
                        break;
                    }
                    case Coupon: {
                        // The FragmentTarget is built by hand with the same container and
                        // animations as wrapFragment, but addToBackStack is not set here.
                        CouponFragment f = CouponFragment.newInstance(Integer.parseInt(layoutTemplateData.TargetInfo.TargetId));
                        FragmentTarget target = FragmentTarget.obtain();
                        target.fragment = f;
                        target.containerId = R.id.main_framelayout_wrapper;
                        target.enterAnim = R.anim.common_push_top_down_in;
                        target.exitAnim = R.anim.common_push_n1_scale_out;
                        target.popEnterAnim = R.anim.common_pop_n1_scale_in;
                        target.popExitAnim = R.anim.common_pop_top_down_out;
                        result = target;
                        break;
                    }
                    case ECoupon:
                        // eCouponFragment gets the parsed id and two false flags. The e-coupon
                        // list below opens EcouponTabFragment with 0 and false.
                        result = wrapFragment(MenuProvider.eCouponFragment(Integer
                                .parseInt(layoutTemplateData.TargetInfo.TargetId), false, false));
                        break;
                    case ECouponList:
                        result = wrapFragment(EcouponTabFragment.newInstance(0, false));
                        break;
                    case Promotion:
                        // Promotion and Shop return MenuProvider actions rather than wrapped
                        // fragments.
                        result = MenuProvider.MenuTypes.promotion(Integer.parseInt(layoutTemplateData.TargetInfo.TargetId), false);
                        break;
                    case Activity: {
                        Bundle extras = new Bundle();
                        extras.putInt("activityId", Integer.parseInt(layoutTemplateData.TargetInfo.TargetId));
                        ActivityTarget activityTarget = new ActivityTarget();
                        activityTarget.enterAnim = R.anim.activity_next_come_in;
                        activityTarget.exitAnim = R.anim.activity_current_go_out;
                        activityTarget.activityClass = ActivityDetailFragment.class;
                        activityTarget.extras = extras;
                        result = activityTarget;
                        break;
                    }
                    case Shop:
                        result = MenuProvider.MenuTypes.home();
                        break;
                    case LocationList:
                        int brandId = Integer.parseInt(layoutTemplateData.TargetInfo.TargetId);
                        Fragment fragment;
                        // A boolean read by reflection from a static field of the class looked up
                        // under the same name as the config map decides between ShopListFragment
                        // and LbsListFragment. Both are given the parsed brand id.
                        if (ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null)) {
                            fragment = ShopListFragment.newInstance(brandId);
                        } else {
                            fragment = LbsListFragment.newInstance(brandId);
                        }
                        result = wrapFragment(fragment);
                        break;
                    case Custom:
                        if (layoutTemplateData.Link != null) {
                            URI uri = null;
                            try {
                                // A Link that URI.create cannot parse leaves uri null and skips
                                // the host rewrite and referral test. It is still offered to
                                // resolveUrl, and then to the web page fallback.
                                uri = URI.create(layoutTemplateData.Link);
                            } catch (IllegalArgumentException ignore) {
                            }

                            // A relative link is prefixed and parsed again, so the referral
                            // check below sees the shop host. The caller's Link field is rewritten
                            // in place.
                            if (uri != null && uri.getHost() == null) {
                                // relative link, prefix it with the shop host
                                layoutTemplateData.Link = "http://shop.example" + layoutTemplateData.Link;
                                uri = URI.create(layoutTemplateData.Link);
                            }

                            if (uri != null && uri.getHost() != null) {
                                // Referral links are inspected on both the fixed host and the
                                // official host. officialShopUrl() is read again for each pattern.
                                if (layoutTemplateData.Link.matches("http://shop.example/ref/\\d+(/{0,1}|/.*)")
                                        || layoutTemplateData.Link.matches("http://" + officialShopUrl() + "/ref/\\d+(/{0,1}|/.*)")) {

                                    // Each id is extracted against its own host; the pattern that
                                    // does not match the link yields -999 and is ignored by the
                                    // test below. Example: a link on the fixed host whose ref
                                    // segment is 12 gives shopRefId 12, which differs from 878, so
                                    // home is chosen.
                                    int shopRefId = extractId("http://shop.example/ref/(\\d+)(/{0,1}|/.*)", 1, layoutTemplateData.Link);
                                    int officialRefId = extractId("http://" + officialShopUrl() + "/ref/(\\d+)(/{0,1}|/.*)", 1, layoutTemplateData.Link);
                                    // a referral to another shop opens the home page
                                    if ((shopRefId != -999 && 878 != shopRefId)
                                            || (officialRefId != -999 && 878 != officialRefId)) {
                                        result = MenuProvider.MenuTypes.home();
                                        // break leaves the switch, and result is returned after
                                        // the catch blocks.
                                        break;
                                    }
                                }
                            }

                            // try the link as an in-app page first
                            NotifyAction action = resolveUrl(layoutTemplateData.Link);

                            // Exceptions from resolveUrl propagate. When it returns null, the link
                            // opens in WebFragment.
                            if (action != null)
                                return action;

                            // WebFragment gets Link in its original case, including any host
                            // prefix added above, not the lowercased copy resolveUrl works on.
                            String linkUrl = layoutTemplateData.Link;
                            Bundle customBundle = new Bundle();
                            customBundle.putString("com.torlanix.extra.url", linkUrl);

                            return MenuProvider.MenuTypes.pageOf(WebFragment.class, customBundle);
                        } else {

                            // With no link, the web page url comes from ApiConfig.shopUrlFormat()
                            // with the shopId argument and 1, and is opened through pageOf with
                            // TargetFragmentArgs.
                            Bundle extras = new Bundle();
                            extras.putString("com.torlanix.extra.url",
                                    String.format(ApiConfig.shopUrlFormat(), shopId, 1));

                            result = MenuProvider.MenuTypes.pageOf(TargetFragmentArgs.class, extras);
                        }
                        break;
                    case Search:
                        if (layoutTemplateData.Link != null) {
                            URI uri = null;
                            try {
                                uri = URI.create(layoutTemplateData.Link);
                            } catch (IllegalArgumentException ignore) {
                            }

                            // Unlike the Custom case, the prefixed link is not parsed again, and
                            // no referral test is made before resolveUrl.
                            if (uri != null && uri.getHost() == null) {
                                // relative link, prefix it with the shop host
                                layoutTemplateData.Link = "http://shop.example" + layoutTemplateData.Link;
                            }

                            // try the link as an in-app page first
                            NotifyAction action = resolveUrl(layoutTemplateData.Link);
                            if (action != null)
                                return action;

                            String linkUrl = layoutTemplateData.Link;
                            Bundle customBundle = new Bundle();
                            customBundle.putString("com.torlanix.extra.url", linkUrl);

                            return MenuProvider.MenuTypes.pageOf(WebFragment.class, customBundle);
                        }
                        // a search without a link falls through to the ranking page
                    case HotSaleWeekly: {
                        // Search without a link also lands here. A non-empty TargetId for which
                        // AppSession.isShopValid is false opens WeeklyRankingFragment with the
                        // weekly period, that id, 20 entries and the fixed title. An empty
                        // TargetId or a valid shop opens ShopRankingFragment with 1 and false, and
                        // a null TargetId throws NullPointerException, which is rethrown.
                        if (!layoutTemplateData.TargetInfo.TargetId.equals("") && !AppSession.isShopValid(Integer.parseInt(layoutTemplateData.TargetInfo.TargetId))) {
                            Bundle extras = new Bundle();
                            extras.putString("com.torlanix.ranking.extra.period", ShopRankingFragment.Period.weekly.toString());
                            extras.putInt("com.torlanix.ranking.extra.shopId", Integer.parseInt(layoutTemplateData.TargetInfo.TargetId));
                            extras.putInt("com.torlanix.ranking.extra.rankCount", 20);
                            extras.putString("com.torlanix.ranking.extra.title", "熱銷排行榜");
                            WeeklyRankingFragment f = WeeklyRankingFragment.newInstance(extras);
                            result = wrapFragment(f);
                        }
                        else {
                            ShopRankingFragment f = ShopRankingFragment.newInstance(1, false);
                            result = wrapFragment(f);
                        }
                        break;
                    }
                }
            } catch (NumberFormatException ignore) {
                // NumberFormatException extends IllegalArgumentException, so its catch has to come
                // first for the code to compile. Both handlers report the error and fall through
                // to return result.
                AppSession.reportError();
            } catch (IllegalArgumentException ignore) {
                AppSession.reportError();
            }

            // result is still null when no case set it, or when a caught error happened before it
            // was assigned.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Whether host is domain itself or one of its subdomains. */
    private static boolean isHostOf(String host, String domain) {
        // A null host always gives false. For a domain d, a host that merely ends with the letters
        // of d, such as xd, is rejected because the suffix test includes the dot.
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    // official shop host from the config map, empty when not set
    private static String officialShopUrl() throws Exception {
        // Read fresh on every call. A failed lookup throws a checked Exception, and a non-String
        // value throws ClassCastException.
        Object officialShopUrl = ((Map<?, ?>) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bc").get(null)).get("OfficialShopUrl");
        return officialShopUrl == null ? "" : (String) officialShopUrl;
    }

    /**
     * Wraps a fragment in a FragmentTarget for the main frame container, added to the back stack,
     * with the push-in and pop-out animations the layout route uses.
     */
    public static FragmentTarget wrapFragment(Fragment fragment) {
        FragmentTarget target = FragmentTarget.obtain();
        target.fragment = fragment;
        target.containerId = R.id.main_framelayout_wrapper;
        target.addToBackStack = true;
        target.enterAnim = R.anim.common_push_top_down_in;
        target.exitAnim = R.anim.common_push_n1_scale_out;
        target.popEnterAnim = R.anim.common_pop_n1_scale_in;
        target.popExitAnim = R.anim.common_pop_top_down_out;
        return target;
    }

    /**
     * Accepts a full url or a bare path and reports whether the path is /ref/ or /v2/official/ref/
     * followed only by non-whitespace. \S* may be empty, so /ref/ matches while /ref does not, and
     * an unparsable string gives false instead of an exception.
     */
    public static boolean isReferralUrl(String url) {
        URI uri = null;

        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException ignore) {
            return false;
        }

        if (uri == null || uri.getPath() == null) {
            return false;
        }

        String urlPath = uri.getPath();
        Pattern p = Pattern.compile("/(ref|v2/official/ref)/\\S*");

        Matcher matcher = p.matcher(urlPath);

        return matcher.matches();
    }

    /**
     * Searches urlPath with find(), not matches(), so the first place the regex fits anywhere in
     * the string decides. It returns the given group as an int, or -999 when nothing fits.
     * Example: /(\d+)/{0,1} on /shop/storelist/42 finds /42 and returns 42. Digits beyond the int
     * range make Integer.parseInt throw NumberFormatException.
     */
    public static int extractId(String regex, int groupNo, String urlPath) {

        Pattern p = Pattern.compile(regex);

        Matcher matcher = p.matcher(urlPath);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(groupNo));
        } else {
            return -999;
        }
    }

    // rethrows the checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged
        // whatever its type, and callers need no throws clause for checked exceptions. The method
        // never returns normally.
        throw (T) thrown;
    }
}
