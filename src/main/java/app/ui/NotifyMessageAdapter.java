/*
 * Feeds a list view from the package-visible messages list, which callers fill directly. As with
 * any BaseAdapter, changes reach the view only after notifyDataSetChanged. Each row shows one
 * message's Content.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.shop.s000878.R;

import java.util.ArrayList;

/** The rows of the notify screen: one message text each. */
final class NotifyMessageAdapter extends BaseAdapter {
    final ArrayList<NotifyMessage> messages = new ArrayList<NotifyMessage>();
    private final LayoutInflater inflater;

    NotifyMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public NotifyMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text changes. The layout's root must be a
        // TextView, or the cast throws ClassCastException.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_notify_message, parent, false));
        row.setText(getItem(position).Content);
        return row;
    }
}
