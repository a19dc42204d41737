package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The referee wizard: shows the store and referee it is given ("com.torlanix.extra.referee.store",
 * "com.torlanix.extra.referee.name"); OK asks to save them, the other button leaves.
 */
public class WizardDialogFragment extends Fragment {
    public static final String EXTRA_STORE = "com.torlanix.extra.referee.store";
    public static final String EXTRA_NAME = "com.torlanix.extra.referee.name";

    PrefsProvider.Holder prefsHolder;
    final RefereePresenter presenter = new RefereePresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHolder = PrefsProvider.getPrefs(getActivity());
        presenter.getDatum().LocationName = getArguments().getString(EXTRA_STORE);
        presenter.getDatum().Name = getArguments().getString(EXTRA_NAME);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.referee_title)
                .setMessage(getString(R.string.referee_message, presenter.getDatum().LocationName,
                        presenter.getDatum().Name == null ? "" : presenter.getDatum().Name))
                .setPositiveButton(R.string.ok, new DialogOkClickListener(this))
                .setNegativeButton(R.string.referee_leave, new DialogFinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    /** The second step: save the referee, or leave. */
    static void onConfirm(WizardDialogFragment fragment) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.referee_save_question)
                .setPositiveButton(R.string.referee_save, new SaveRefereeClickListener(fragment))
                .setNegativeButton(R.string.referee_leave, new DialogFinishClickListener(fragment))
                .setCancelable(false)
                .show();
    }
}
