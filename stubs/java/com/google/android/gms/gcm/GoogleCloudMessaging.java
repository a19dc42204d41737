/*
 * Stand-in for GCM push registration, which can't be had here: hands out a registration token
 * made on this device and kept in the stand-in's own preferences, so the same device gets the
 * same token again; no network. Each instance reads the preferences of the context it is given.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static final String PREFERENCES = "gcm_stand_in";
    private static final String KEY_TOKEN = "registration_token";

    private final SharedPreferences preferences;

    private GoogleCloudMessaging(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        synchronized (GoogleCloudMessaging.class) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                // The sender ids are ignored and the token is a random UUID; real GCM gets the
                // token from the server over the network.
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }

    public void unregister() throws IOException {
        synchronized (GoogleCloudMessaging.class) {
            preferences.edit().remove(KEY_TOKEN).commit();
        }
    }
}
