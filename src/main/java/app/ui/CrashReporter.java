/*
 * initialize keeps the given kit in a static field for the life of the process; the context is not
 * kept.
 */
package app.ui;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/** Holds the crash-report kit that the app started with. */
public final class CrashReporter {
    private static Crashlytics kit;

    private CrashReporter() {
    }

    public static void initialize(Context context, Crashlytics crashlytics) {
        kit = crashlytics;
    }
}
