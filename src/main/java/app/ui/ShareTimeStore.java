/*
 * Records when the user last shared, as epoch milliseconds in a private preferences file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.Date;

public final class ShareTimeStore {

	/**
	 * Six hours in milliseconds: 6 × 3,600,000.
	 */
	public static final long TIME_INTERVAL_MS = 21600000L;
	public SharedPreferences preferences;

	public ShareTimeStore(FragmentActivity activity) {
		preferences = activity.getSharedPreferences("CBCShare", Context.MODE_PRIVATE);
	}

	public final void saveShareTime() {
		Date date = new Date();
		SharedPreferences.Editor editor = preferences.edit();
		if (preferences.contains("CBC.time")) {
			editor.remove("CBC.time");
		}
		editor.putLong("CBC.time", date.getTime());
		// commit writes synchronously on the calling thread, so the time is stored when this
		// method returns.
		editor.commit();
	}
}
