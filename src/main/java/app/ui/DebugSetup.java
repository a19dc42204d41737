/*
 * Reads each flag of DebugOptions and installs the matching strict-mode policy.
 */
package app.ui;

import android.os.StrictMode;

/** Turns on the debug checks of a debug build; they only log. */
public final class DebugSetup {

    private DebugSetup() {
    }

    public static void install(DebugOptions options) {
        if (options.threadChecks) {
            // detectAll turns on every check the platform offers. A flag left false keeps whatever
            // policy was already in place.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        }
        if (options.vmChecks) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
    }
}
