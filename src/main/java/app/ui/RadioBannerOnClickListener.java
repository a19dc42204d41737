/*
 * Stores the chosen mode in the fragment and then re-lays out its result list.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/** Switches the result list to the tapped mode: two columns for small pictures, else one. */
final class RadioBannerOnClickListener implements View.OnClickListener {
    private final SalePageListMainFragment owner;

    RadioBannerOnClickListener(SalePageListMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The mode is the tapped view's index among its siblings, so the children must follow
        // DisplayMode's declaration order. The third child picks values()[2], and a child past the
        // last mode throws.
        owner.listMode = DisplayMode.values()[((ViewGroup) v.getParent()).indexOfChild(v)];
        ((GridLayoutManager) owner.salePageList.getLayoutManager()).setSpanCount(owner.listMode == DisplayMode.s ? 2 : 1);
        // Invalidating the decorations recomputes spacing for the new column count, and then every
        // row is rebound.
        owner.salePageList.invalidateItemDecorations();
        owner.adapter.notifyDataSetChanged();
    }
}
