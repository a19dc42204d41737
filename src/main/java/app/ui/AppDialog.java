/*
 * Shows a titled alert dialog with one confirm button; DialogLauncher gives callers a fresh
 * instance to show.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** The app's plain dialog: the app's name and a confirm button that closes it. */
public class AppDialog extends DialogFragment {

    public static final class DialogLauncher {
        private DialogLauncher() {
        }

        /**
         * Returns a new dialog on each call, with no arguments set.
         */
        public static DialogFragment create() {
            return new AppDialog();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener still lets the positive button dismiss the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setPositiveButton(R.string.error_dialog_confirm_button_message, null)
                .create();
    }
}
