/*
 * Loads a member card's settings form, shows it through MemberzoneSettingAdapter, and opens the
 * date and option dialogs that the rows ask for. onActivityCreated sends the form request.
 * onRequestFinished dispatches on request type, either filling the list or showing the present
 * result, and both error callbacks show one connection message. The fragment is registered with
 * the default EventBus only between onStart and onStop, so the onEventMainThread handlers run only
 * while it is started. Dialog results are written into the row's text field, and the adapter's
 * watcher copies them into the item.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The member-zone settings of a member card (argument com.torlanix.extra.member.id, and
 * com.torlanix.extra.isbinding for the fields of a bound card): the form that
 * VipMemberItemOperation answers, and the birthday present to take.
 */
public class MemberzoneSettingFragment extends BaseFragment {
    public static final String EXTRA_MEMBER_ID = "com.torlanix.extra.member.id";
    public static final String EXTRA_IS_BINDING = "com.torlanix.extra.isbinding";
    /**
     * These request types tell the two answers apart in the callbacks.
     */
    static final int REQUEST_MEMBER_ITEM = 1201;
    static final int REQUEST_BIRTHDAY_PRESENT = 1202;

    ListView listView;
    MemberzoneSettingAdapter adapter;

    /**
     * isBinding is stored as a boolean here and turned into text only when the request is built.
     */
    public static MemberzoneSettingFragment newInstance(String memberId, boolean isBinding) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MEMBER_ID, memberId);
        args.putBoolean(EXTRA_IS_BINDING, isBinding);
        MemberzoneSettingFragment fragment = new MemberzoneSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memberzone_setting, container, false);
        listView = (ListView) view.findViewById(R.id.memberzone_setting_list);
        view.findViewById(R.id.memberzone_birthday_present).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only app version and shop id are sent; the member id plays no part in this
                // request.
                sendRequest(new Request(REQUEST_BIRTHDAY_PRESENT)
                        .put("com.torlanix.extra.birthday.present.appVersionName", ApiConfig.getConfig().appVersion)
                        .put("com.torlanix.extra.birthday.present.shopid", String.valueOf(ApiConfig.getConfig().shopId)));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The operation reads every value as text.
        sendRequest(new Request(REQUEST_MEMBER_ITEM)
                .put("com.torlanix.extra.shopId", String.valueOf(ApiConfig.getConfig().shopId))
                .put(EXTRA_MEMBER_ID, getArguments().getString(EXTRA_MEMBER_ID))
                .put(EXTRA_IS_BINDING, String.valueOf(getArguments().getBoolean(EXTRA_IS_BINDING)))
                .put("com.torlanix.extra.appVersionName", ApiConfig.getConfig().appVersion));
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers to methods named onEventMainThread on the main thread, so the dialog
        // code below can touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        if (request.getRequestType() == REQUEST_MEMBER_ITEM) {
            VipMemberItemData data = resultData.getParcelable("com.torlanix.extra.memberzone.memberitem");
            // A form without fields shows the server's message instead, and the list keeps
            // whatever adapter it had.
            if (data.Data == null) {
                showMessage(null, data.Message);
                return;
            }
            // A new adapter is made on each answer, over the server's list, and edits go into that
            // list.
            adapter = new MemberzoneSettingAdapter(context, data.Data);
            listView.setAdapter(adapter);
        } else if (request.getRequestType() == REQUEST_BIRTHDAY_PRESENT) {
            PresentStatus status = resultData.getParcelable("com.torlanix.extra.membercard.birthday.present");
            // The present's name becomes the dialog title and the status message its body.
            showMessage(status.PresentName, status.Message);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        // Both request types get the same text, since the request is not inspected.
        showMessage(null, getString(R.string.memberzone_connection_error));
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        showMessage(null, getString(R.string.memberzone_connection_error));
    }

    private void showMessage(String title, String message) {
        MessageDialogFragment.Launcher launcher = new MessageDialogFragment.Launcher(context);
        // A null title leaves the launcher's own title in place.
        if (title != null) {
            launcher.title = title;
        }
        launcher.message = message;
        launcher.showDialog();
    }

    /** The picker starts on the field's date (the month typed 1 to 12), or on today without one. */
    public void onEventMainThread(final MemberzoneSettingDatePickerEvent event) {
        Calendar today = Calendar.getInstance();
        // A year of 0 means the field had no date, so all three parts then come from today.
        int year = event.year == 0 ? today.get(Calendar.YEAR) : event.year;
        // Calendar months run 0 to 11, hence the minus one: May arrives as 5 and opens the picker
        // at 4.
        int month = event.year == 0 ? today.get(Calendar.MONTH) : event.month - 1;
        int day = event.year == 0 ? today.get(Calendar.DAY_OF_MONTH) : event.day;
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The picker reports a 0-based month, so m + 1 restores it: 1990, 4, 3 becomes
                // 1990-05-03. Locale.US keeps the digits plain whatever the device language.
                event.editText.setText(String.format(Locale.US, "%d-%02d-%02d", y, m + 1, d));
            }
        }, year, month, day).show();
    }

    /** The field's options; the one picked is shown in the field. */
    public void onEventMainThread(final MemberzoneSettingShowDialogEvent event) {
        // The adapter only gives an options listener to items whose getDisplay is not null.
        final List<String> options = event.item.getDisplay();
        new AlertDialog.Builder(context)
                .setTitle(event.item.Title)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    // which is the tapped option's index in the same list, so that option's text
                    // goes into the row's field.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) event.view).setText(options.get(which));
                    }
                })
                .show();
    }
}
