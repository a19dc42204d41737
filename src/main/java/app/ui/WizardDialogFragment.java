/*
 * Two-step referee dialog. onCreate fills the presenter's datum from the arguments, builds the
 * form, shows the first dialog at once and sends a store-list request; the answer arrives in
 * onRequestFinished and extends the spinner. The OK button reaches onConfirm through
 * DialogOkClickListener, which copies the form into the datum and asks the save question.
 * SaveRefereeClickListener then acts on the datum, and DialogFinishClickListener ends either step.
 * The spinner and the name field are package-visible so that onConfirm can read them.
 */
package app.ui;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.o2o.LocationListItem;
import com.torlanix.data.model.o2o.LocationListRoot;

import java.util.ArrayList;

/**
 * The referee wizard: the user picks the store from the shop's stores (1303) and, when given a
 * name ("com.torlanix.extra.referee.name", the employee column shows), types the referee's name;
 * both start from the stored values ("com.torlanix.extra.referee.store" and the name). OK asks to
 * save them, the other button leaves.
 */
public class WizardDialogFragment extends BaseFragment {
    public static final String EXTRA_STORE = "com.torlanix.extra.referee.store";
    public static final String EXTRA_NAME = "com.torlanix.extra.referee.name";

    PrefsProvider.Holder prefsHolder;
    final RefereePresenter presenter = new RefereePresenter();
    Spinner storeView;
    EditText nameView;
    private ArrayAdapter<String> stores;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHolder = PrefsProvider.getPrefs(getActivity());
        // The datum starts from the arguments, so a missing store or name stays null here.
        presenter.getDatum().LocationName = getArguments().getString(EXTRA_STORE);
        presenter.getDatum().Name = getArguments().getString(EXTRA_NAME);
        View form = View.inflate(getActivity(), R.layout.dialog_referee, null);
        stores = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        // The stored store goes first, so it is the spinner's initial pick and the entry that the
        // request results are compared with.
        stores.add(presenter.getDatum().LocationName);
        storeView = (Spinner) form.findViewById(R.id.referee_store);
        storeView.setAdapter(stores);
        nameView = (EditText) form.findViewById(R.id.referee_name);
        nameView.setText(presenter.getDatum().Name);
        // A null name hides the field, and onConfirm then also leaves Name null, so the name is
        // skipped in both steps.
        nameView.setVisibility(presenter.getDatum().Name == null ? View.GONE : View.VISIBLE);
        // The stores as the store list asks them: from the last location, or the fixed point.
        Location last = LocationHelper.getInstance(getActivity()).getLastLocation();
        // The reply comes to onRequestFinished, which fills the spinner while the dialog is
        // already showing.
        sendRequest(AnalyticsTracker.createShopListRequest(ApiConfig.getConfig().shopId,
                last == null ? 25.038141 : last.getLatitude(), last == null ? 121.550246 : last.getLongitude()));
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user has to pick one of the two buttons.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.referee_title)
                .setView(form)
                .setPositiveButton(R.string.ok, new DialogOkClickListener(this))
                .setNegativeButton(R.string.referee_leave, new DialogFinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        // Reads the LocationListRoot that the store-list operation put under EXTRA_LOCATION_LIST.
        LocationListRoot data = resultData.getParcelable(LocationListOperation.EXTRA_LOCATION_LIST);
        ArrayList<LocationListItem> list = data.getLocationListData().getLists();
        if (list != null) {
            for (LocationListItem store : list) {
                // Skips the store already at index 0 so that it is not listed twice; for example,
                // a stored "A" with results A, B and C gives A, B, C.
                if (!store.getName().equals(stores.getItem(0))) {
                    stores.add(store.getName());
                }
            }
        }
    }

    /** The second step: the picked store and typed name go into the datum; save them, or leave. */
    static void onConfirm(WizardDialogFragment fragment) {
        // Takes whichever entry the spinner shows, which is the stored store if the user did not
        // change it.
        fragment.presenter.getDatum().LocationName = (String) fragment.storeView.getSelectedItem();
        // The typed name is copied only when the field was shown, that is, when a name was given.
        if (fragment.presenter.getDatum().Name != null) {
            fragment.presenter.getDatum().Name = fragment.nameView.getText().toString();
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.referee_save_question)
                .setPositiveButton(R.string.referee_save, new SaveRefereeClickListener(fragment))
                .setNegativeButton(R.string.referee_leave, new DialogFinishClickListener(fragment))
                .setCancelable(false)
                .show();
    }
}
