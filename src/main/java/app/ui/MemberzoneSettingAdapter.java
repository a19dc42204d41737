/*
 * Feeds a ListView with one settings row per VipMemberItemCommon and writes edits straight back
 * into the list it was given. Each row's EditText shows the item's Value, and a watcher copies
 * every change back, so the list always holds what the form shows. Date rows and option rows are
 * made non-focusable and get click listeners, which let the fragment's dialogs set the text. That
 * text change reaches the item through the same watcher.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.ArrayList;

/**
 * The member-zone settings form, one row per field of VipMemberItemData: a date field opens the
 * date picker and a field with options opens the options (through their events), other fields
 * are typed in. What a row shows is kept in its item's Value.
 */
final class MemberzoneSettingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept as given, so edits land in the same list object the fragment handed over.
     */
    private final ArrayList<VipMemberItemCommon> items;

    MemberzoneSettingAdapter(Context context, ArrayList<VipMemberItemCommon> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VipMemberItemCommon getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row each time, so no watcher of another item stays on a reused field.
        View row = LayoutInflater.from(context).inflate(R.layout.listitem_memberzone_setting, parent, false);
        final VipMemberItemCommon item = items.get(position);
        ((TextView) row.findViewById(R.id.memberzone_item_title)).setText(item.Title);
        EditText value = (EditText) row.findViewById(R.id.memberzone_item_value);
        // Filled before the watcher is attached, so loading the stored value does not count as an
        // edit.
        value.setText(item.Value);
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, typed or set by a dialog, so a picked date such as
                // 1990-05-03 ends up in item.Value.
                item.Value = s.toString();
            }
        });
        // The constant comes first, so a null Type simply fails the test. A Date row takes
        // priority even if it also has options.
        if ("Date".equals(item.Type)) {
            // Not focusable, so a tap opens no keyboard and reaches the click listener instead.
            value.setFocusable(false);
            value.setOnClickListener(new DatePickerClickListener(this));
        } else if (item.getDisplay() != null) {
            value.setFocusable(false);
            value.setOnClickListener(new VipItemClickListener(this, item));
        }
        return row;
    }
}
