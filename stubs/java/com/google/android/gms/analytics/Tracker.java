/*
 * Stand-in for a Google Analytics tracker, which can't be had here: holds its parameters and
 * keeps the hits it is sent in memory, sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";

    private final Map<String, String> params = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    public void setAppName(String appName) {
        params.put("&an", appName);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public String get(String key) {
        return params.get(key);
    }

    /**
     * Keeps the hit with the tracker's own parameters under it, as the real tracker would send it.
     */
    public void send(Map<String, String> hit) {
        // The hit is kept in memory and logged; the real tracker queues it and dispatches it to
        // Google Analytics.
        Map<String, String> kept = new HashMap<String, String>(params);
        kept.putAll(hit);
        synchronized (hits) {
            hits.add(kept);
        }
        Log.d(TAG, "hit kept, not sent: " + kept);
    }
}
