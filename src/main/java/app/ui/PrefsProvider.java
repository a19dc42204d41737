package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The referee preferences (newrefereelogin, newrefereeStore, newrefereeName). */
public final class PrefsProvider {

    private PrefsProvider() {
    }

    public static Holder getPrefs(Context context) {
        return new Holder(context.getSharedPreferences("com.torlanix.referee", 0));
    }

    public static final class Holder {
        public final SharedPreferences prefs;

        public Holder(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
