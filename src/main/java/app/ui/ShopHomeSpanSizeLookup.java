/*
 * Reports each home item's span field to the GridLayoutManager; the adapter field must be set
 * before layout.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

/** Each home row takes its own width of the six-column grid. */
public final class ShopHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public ShopHomeAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        return adapter.items.get(position).span;
    }
}
