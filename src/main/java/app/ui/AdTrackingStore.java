/*
 * Stores the ad tracking id and the time it was saved in a private preferences file; each save
 * replaces both values.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the ad tracking id that the app was opened with, and when it was stored. */
public final class AdTrackingStore {
    public final SharedPreferences preferences;

    public AdTrackingStore(Context context) {
        preferences = context.getSharedPreferences("AdTrackingHelper", Context.MODE_PRIVATE);
    }

    public void save(String adTrackingId) {
        // commit writes synchronously, and the stamp is in milliseconds since the epoch.
        preferences.edit()
                .putString("AdTrackingHelper.adtrackid", adTrackingId)
                .putLong("AdTrackingHelper.timekey", System.currentTimeMillis())
                .commit();
    }
}
