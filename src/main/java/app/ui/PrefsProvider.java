/*
 * getPrefs wraps the com.torlanix.prefs file in a new Holder on every call. Holders made for the
 * same app share the one underlying file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences (referee choices and settings). */
public final class PrefsProvider {

    private PrefsProvider() {
    }

    public static Holder getPrefs(Context context) {
        return new Holder(context.getSharedPreferences("com.torlanix.prefs", Context.MODE_PRIVATE));
    }

    public static final class Holder {
        public final SharedPreferences prefs;

        Holder(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
