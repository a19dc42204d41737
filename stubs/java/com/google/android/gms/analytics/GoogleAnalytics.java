/*
 * Stand-in for the Google Analytics service, which can't be had here: one per process, hands out
 * trackers that keep their hits in memory, sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private boolean dryRun;
    private int localDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        this.localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void dispatchLocalHits() {
        // This only logs; the real call sends the queued hits to Google Analytics.
        Log.d(TAG, "dispatch: hits stay on this device, nothing is sent");
    }
}
