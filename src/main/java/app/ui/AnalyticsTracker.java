/*
 * Sends screen views and events to the application's app tracker, and builds the DataDroid Request
 * objects that AppRequestService maps to operations. Each builder sets the request type number and
 * the extras that the matching operation reads, so a key written here must match the key read
 * there.
 */
package app.ui;

import android.net.Uri;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;

/** Tracks screens and events on the app's tracker, and builds the app's requests. */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    /**
     * The tracker is looked up anew on every call, so MainApplication must exist before any
     * tracking.
     */
    private static Tracker tracker() {
        return MainApplication.getInstance().getTracker(MainApplication.TrackerType.APP_TRACKER);
    }

    public static void trackEvent(String category, String action, String label) {
        tracker().send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
    }

    public static void trackScreen(String screenName) {
        Tracker tracker = tracker();
        // The screen name stays set on the tracker, so later hits sent on it carry this name too.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** 1303: the stores of the shop, seen from the point. */
    public static Request createShopListRequest(int shopId, double latitude, double longitude) {
        // The shop id and the point go under LocationListOperation's keys.
        return new Request(1303)
                .put(LocationListOperation.EXTRA_SHOP_ID, shopId)
                .put(LocationListOperation.EXTRA_LATITUDE, latitude)
                .put(LocationListOperation.EXTRA_LONGITUDE, longitude);
    }

    /** 5000: the shop's best sellers of the period, at most count. */
    public static Request createWeeklyRequest(int shopId, String period, int count) {
        return new Request(5000)
                .put(SaleRankingOperation.EXTRA_SHOP_ID, shopId)
                .put(SaleRankingOperation.EXTRA_PERIOD, period)
                .put(SaleRankingOperation.EXTRA_COUNT, count);
    }

    /** 207: the page of recommended sale pages that the value asks for. */
    public static Request createRecommendRequest(RecommendSalePageListValue value) {
        return new Request(207).put(RecommendSalePageListOperation.EXTRA_VALUE, value);
    }

    /** Tracks an opening of the app by a link. */
    public static void trackAppLink(Uri uri) {
        // The whole link, query included, becomes the event label.
        trackEvent("AppLinks", "open", uri.toString());
    }

    /** 700: logs the device in with its push registration id. */
    public static Request buildLoginRequest(String udid, String regId) {
        return new Request(700).put(AppLoginOperation.EXTRA_UDID, udid).put(AppLoginOperation.EXTRA_REG_ID, regId);
    }

    /** 704: hands the push registration id of the logged-in device (guid) to the server. */
    public static Request buildGcmTokenRequest(String guid, String regId) {
        // The registration id goes under AppLoginOperation's key, so the token operation reads the
        // same key that the login uses.
        return new Request(704).put(GcmTokenOperation.EXTRA_GUID, guid).put(AppLoginOperation.EXTRA_REG_ID, regId);
    }

    /** One page of the shop's sale pages that hold the keyword, in the order. */
    public static Request buildSearchRequest(String keyword, SortOrder order, int shopId, int offset, int count) {
        // Every value is stored as a string, and the order is sent by its enum constant's name.
        // For example, offset 20 and count 10 give startIndex "20" and maxCount "10".
        Request request = new Request(401);
        request.put("com.torlanix.extra.keyword", keyword);
        request.put("com.torlanix.extra.orderBy", order.name());
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.put("com.torlanix.extra.startIndex", Integer.toString(offset));
        request.put("com.torlanix.extra.maxCount", Integer.toString(count));
        return request;
    }

    /** 801: the number of sale pages traced in the shop. */
    public static Request createTraceRequest() {
        // ApiConfig's config must be set first, or this throws a NullPointerException.
        return new Request(801).put("com.torlanix.extra.shopId", String.valueOf(ApiConfig.getConfig().shopId));
    }

    public static void dispatch() {
        // Sends queued local hits now rather than waiting for the next automatic dispatch.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(MainApplication.getInstance()).dispatchLocalHits();
    }
}
