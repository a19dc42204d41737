/*
 * Stand-in for the Google Analytics crash reporter, which can't be had here: hands an uncaught
 * exception to the tracker as an exception hit (kept, not sent), then to the previous handler.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler originalHandler;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler,
            Context context) {
        this.tracker = tracker;
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "exception");
        // The description here is the throwable's toString plus the thread name, and the context
        // is ignored; the real reporter builds the description with an exception parser made from
        // that context.
        hit.put("&exd", throwable + " {" + thread.getName() + "}");
        hit.put("&exf", "1");
        tracker.send(hit);

        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
