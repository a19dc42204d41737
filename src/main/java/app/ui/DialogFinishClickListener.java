/*
 * Dialog button listener that finishes the activity hosting the wizard dialog fragment.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogFinishClickListener implements DialogInterface.OnClickListener {

    private WizardDialogFragment owner;

    DialogFinishClickListener(WizardDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.getActivity().finish();
    }
}
