/*
 * Gives a point cell one column and every other item the full width.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

/** The header and footer take the whole row of five; a point cell takes one column. */
final class RewardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final RewardPointFragment fragment;

    RewardSpanSizeLookup(RewardPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The item is read from the fragment's listItems at each lookup, so that list must match
        // the adapter's positions.
        return fragment.listItems.get(position) instanceof RewardPointItem ? 1 : 5;
    }
}
