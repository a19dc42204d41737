/*
 * Spinner adapter that adds a left icon to each sort label, both in the closed spinner and in its
 * drop-down, by decorating the views ArrayAdapter already builds.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The sort choices, each with its icon. */
public class SortSpinnerAdapter extends ArrayAdapter<String> {
    private final int[] icons;

    public SortSpinnerAdapter(Context context, int layoutRes, String[] labels, int[] icons) {
        super(context, layoutRes, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The icons array is read at the same position as the labels, so it needs at least as many
     * entries as there are labels. The row layout's root must be a TextView for the cast, and the
     * zeros leave no drawable on the other sides.
     */
    private View withIcon(View view, int position) {
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return view;
    }
}
