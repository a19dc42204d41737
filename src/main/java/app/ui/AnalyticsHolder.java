/*
 * Gives a screen a Tracker instance whose trackEvent only forwards to AnalyticsTracker's static
 * method.
 */
package app.ui;

/** The tracker a screen reports its button presses to. */
final class AnalyticsHolder {
    Tracker tracker = new Tracker();

    /** Hands the events on to the app's tracker. */
    static final class Tracker {
        void trackEvent(String category, String action, String label) {
            AnalyticsTracker.trackEvent(category, action, label);
        }
    }
}
