/*
 * Opens the private preferences file com.torlanix.coupon at construction and exposes it directly.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The coupon flags of the app; load gives the device id stored at the last device login. */
public final class CouponPrefs {
    public final SharedPreferences prefs;

    public CouponPrefs(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.coupon", Context.MODE_PRIVATE);
    }

    public static String load(Context context) {
        // Builds a DeviceIdProvider only to reach its udidhelper preferences. Returns null when no
        // value was ever stored.
        return new DeviceIdProvider(context).preferences.getString("udidhelper.udid.param", null);
    }
}
