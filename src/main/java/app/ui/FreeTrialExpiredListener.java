/*
 * Finishes the activity it was given, whichever dialog button was pressed; it holds that activity
 * for as long as the dialog keeps the listener.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** The trial-ended dialog's button: closes the splash screen. */
public final class FreeTrialExpiredListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public FreeTrialExpiredListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
