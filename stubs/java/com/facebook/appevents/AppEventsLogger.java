/*
 * Stand-in for the Facebook app-event logger, which can't be had here: keeps the events logged
 * in this process in memory, sends nothing. Each event is kept as a copy of its parameters with
 * "_eventName" and, when given, "_valueToSum" added.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<Bundle> loggedEvents = new ArrayList<Bundle>();

    private AppEventsLogger() {
    }

    /**
     * The context is ignored here, whereas the real SDK uses it to find the app's Facebook app ID.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        keep(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        keep(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        keep(eventName, valueToSum, parameters);
    }

    /**
     * Not in the real SDK: the events logged so far, oldest first.
     */
    public static List<Bundle> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<Bundle>(loggedEvents);
        }
    }

    private static void keep(String eventName, Double valueToSum, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString("_eventName", eventName);
        if (valueToSum != null) {
            event.putDouble("_valueToSum", valueToSum);
        }
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
    }
}
