/*
 * Opens the member's cookie preferences file in private mode.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The member's auth cookies ("com.torlanix.cookie.auth", "com.torlanix.cookie.uauth"): signed in
 * while the auth cookie is stored.
 */
public final class AuthPreferences {
    public final SharedPreferences preferences;

    private AuthPreferences(Context context) {
        // Using the application context keeps the object from holding onto an activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on each call; all wrappers share the same preferences file.
     */
    public static AuthPreferences getInstance(Context context) {
        return new AuthPreferences(context);
    }
}
