/*
 * Stand-in for Google Play services, which can't be had here: the stand-ins are the services, so
 * they are always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * Answers 0, ConnectionResult.SUCCESS.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // This is fixed here; the real check can also report missing or outdated services.
        return 0;
    }
}
