/*
 * Dialog listener that saves the presenter's location name and, when present, the person's name to
 * preferences, then finishes the activity and opens home.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveRefereeClickListener implements DialogInterface.OnClickListener {

    private WizardDialogFragment owner;

    SaveRefereeClickListener(WizardDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String store = this.owner.presenter.getDatum().LocationName;
        // commit writes synchronously, so the value is stored before the activity finishes below.
        this.owner.prefsHolder.prefs.edit().putString("newrefereeStore", store).commit();
        // A null name leaves any previously saved name untouched.
        if (this.owner.presenter.getDatum().Name != null) {
            String name = this.owner.presenter.getDatum().Name;
            this.owner.prefsHolder.prefs.edit().putString("newrefereeName", name).commit();
        }

        // Home is opened with the same activity right after finish is requested, so the new screen
        // is started before this one goes away.
        this.owner.getActivity().finish();
        MenuProvider.MenuTypes.openHome(this.owner.getActivity());
    }
}
