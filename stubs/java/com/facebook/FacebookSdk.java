/*
 * Stand-in for the Facebook SDK, which can't be had here (its servers are out of reach): holds
 * the application context it is started with, talks to nobody.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
