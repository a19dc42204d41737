/*
 * Supplies list rows that pair a text label with an icon resource, taking both from parallel
 * arrays indexed by row position. The list asks getCount for the row total and getView for each
 * row, and each row is built from labels[position] and icons[position].
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextAdapter extends BaseAdapter {
    private final String[]   labels;
	private final Integer[] icons;
    private Context      context;

    public IconTextAdapter(final Activity activity, String[] labels, Integer[] icons) {
        this.context = activity;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. It inflates without a
     * parent, so the list does not apply the layout root's parameters. Unboxing icons[position]
     * throws if that entry is null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    		LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.listitem_icon_and_text, null);
            TextView label = (TextView) view.findViewById(R.id.textView);
            ImageView icon = (ImageView) view.findViewById(R.id.imageView);
            label.setText(labels[position]);
            int iconResId = icons[position];
            icon.setImageResource(iconResId);

            return view;
    }

    @Override
    public long getItemId(int position) {
    	return 0;
    }

    /**
     * The row count is fixed at six, so both arrays need at least six entries, or getView throws
     * for the missing positions.
     */
    @Override
    public int getCount() {
        return 6;
    }

    /**
     * No item object is exposed, so getItemAtPosition on a list using this adapter yields null.
     */
    @Override
    public Object getItem(int position) {
    	return null;
    }
}
