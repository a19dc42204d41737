/*
 * Opens the app's private preferences file under a fixed name at construction. MEMBER_LEVEL_KEY
 * names the entry that callers read or write.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, which hold the member's level. */
public final class SharedPrefsHolder {
    public static final String MEMBER_LEVEL_KEY = "com.torlanix.member.level";
    public final SharedPreferences prefs;

    public SharedPrefsHolder(Activity activity) {
        prefs = activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }
}
