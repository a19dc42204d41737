package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/** Tracks screens and events on the app's tracker, and builds the app's requests. */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    private static Tracker tracker() {
        return MainApplication.getInstance().getTracker(MainApplication.TrackerType.APP_TRACKER);
    }

    public static void trackEvent(String category, String action, String label) {
        tracker().send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
    }

    public static void trackScreen(String screenName) {
        Tracker tracker = tracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** 1303: the stores of the shop, seen from the point. */
    public static Request createShopListRequest(int shopId, double latitude, double longitude) {
        return new Request(1303)
                .put(LocationListOperation.EXTRA_SHOP_ID, shopId)
                .put(LocationListOperation.EXTRA_LATITUDE, latitude)
                .put(LocationListOperation.EXTRA_LONGITUDE, longitude);
    }

    public static void dispatch() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(MainApplication.getInstance()).dispatchLocalHits();
    }
}
