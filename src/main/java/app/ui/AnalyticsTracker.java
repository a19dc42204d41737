package app.ui;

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

    public static void dispatch() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(MainApplication.getInstance()).dispatchLocalHits();
    }
}
