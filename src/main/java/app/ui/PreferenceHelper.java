/*
 * Static helpers over one private SharedPreferences file. put writes a string to it and isLoggedIn
 * reads the uAUTH key back from it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The app's own values (the device login's uAUTH): logged in while a uAUTH is stored. */
public final class PreferenceHelper {
    private static final String PREFERENCES = "com.torlanix.preference";

    private PreferenceHelper() {
    }

    public static void put(String key, String value) {
        MainApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key and an empty string both count as logged out.
        return !TextUtils.isEmpty(preferences.getString("uAUTH", null));
    }
}
