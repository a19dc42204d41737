package app.ui;

import android.content.DialogInterface;

final class SaveRefereeClickListener implements DialogInterface.OnClickListener {

    private WizardDialogFragment owner;

    SaveRefereeClickListener(WizardDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsProvider.Holder storeHolder = this.owner.prefsHolder;
        String store = this.owner.presenter.getDatum().LocationName;
        storeHolder.prefs.edit().putString("newrefereeStore", store).commit();
        if (this.owner.presenter.getDatum().Name != null) {
            PrefsProvider.Holder nameHolder = this.owner.prefsHolder;
            String name = this.owner.presenter.getDatum().Name;
            nameHolder.prefs.edit().putString("newrefereeName", name).commit();
        }

        this.owner.getActivity().finish();
        MenuProvider.MenuTypes.open(this.owner.getActivity());
    }
}
