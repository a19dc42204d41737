/*
 * Stand-in for the Crashlytics crash-report service, which can't be had here: keeps what it is
 * given, sends nothing. There is no Fabric to register a kit with, so the kit last built is the
 * one that getInstance() answers.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    /**
     * Before any Builder.build(), this is an enabled kit, so logging works without setup; real
     * Crashlytics needs Fabric started first.
     */
    private static Crashlytics instance = new Crashlytics(false);

    public final CrashlyticsCore core;

    private Crashlytics(boolean disabled) {
        this.core = new CrashlyticsCore(disabled);
    }

    public static synchronized Crashlytics getInstance() {
        return instance;
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }

    public static void log(String msg) {
        getInstance().core.log(msg);
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public Crashlytics build() {
            Crashlytics kit = new Crashlytics(disabled);
            synchronized (Crashlytics.class) {
                instance = kit;
            }
            return kit;
        }
    }
}
