/*
 * Dialog button listener that passes the confirm action to WizardDialogFragment.onConfirm for its
 * owning fragment.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogOkClickListener implements DialogInterface.OnClickListener {

    private WizardDialogFragment owner;

    DialogOkClickListener(WizardDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WizardDialogFragment.onConfirm(this.owner);
    }

}
