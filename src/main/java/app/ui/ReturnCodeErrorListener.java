/*
 * Finishes the activity it was built with when any button of its dialog is clicked, whichever
 * button it is.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** The login error dialog's button: closes the splash screen. */
public final class ReturnCodeErrorListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ReturnCodeErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
