/*
 * Reads the platform's ANDROID_ID as the device id and keeps the private udidhelper preferences
 * open for callers.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/** The id of this device. */
public final class DeviceIdProvider {
    private final Context context;
    public final SharedPreferences preferences;

    public DeviceIdProvider(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("udidhelper", Context.MODE_PRIVATE);
    }

    public String getUdid() {
        // Read again on every call, not cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when the udid (the one stored at the last login) is this device's. */
    public boolean matches(String udid) {
        // A null udid never matches, so a device with nothing stored counts as a different device.
        return udid != null && udid.equals(getUdid());
    }
}
