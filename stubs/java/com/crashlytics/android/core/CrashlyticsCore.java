/*
 * Stand-in for the Crashlytics crash-report service, which can't be had here: keeps the keys,
 * log lines and exceptions it is given in memory and writes them to the Android log, sends
 * nothing. A disabled kit keeps nothing.
 */
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";

    private final boolean disabled;
    private final Map<String, String> keys = new HashMap<String, String>();
    private final List<String> logs = new ArrayList<String>();
    private final List<Throwable> exceptions = new ArrayList<Throwable>();

    public CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public synchronized void setString(String key, String value) {
        if (disabled) {
            return;
        }
        // Keys and values are kept whole and without limit here, whereas the real SDK trims them
        // and caps how many keys it keeps.
        keys.put(key, value);
        Log.d(TAG, "key " + key + " = " + value);
    }

    public synchronized void log(String msg) {
        if (disabled) {
            return;
        }
        logs.add(msg);
        Log.i(TAG, msg);
    }

    public synchronized void logException(Throwable throwable) {
        if (disabled) {
            return;
        }
        exceptions.add(throwable);
        Log.w(TAG, "exception kept, not sent", throwable);
    }
}
