/*
 * A long-click handler that opens any link row, including promotions, directly through the host.
 * Returning false for other rows and for the share row leaves the long click unconsumed.
 */
package app.ui;

import android.view.View;

/** A long click opens a link row's own page, also when it holds rows that a click opens. */
final class ItemLongClickListener implements SideBarAdapter.OnItemLongClickListener {
    private final SideBarFragment host;

    ItemLongClickListener(SideBarFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(View view, ItemMenu item) {
        if (!(item instanceof ItemLink) || "ShareDialog".equals(((ItemLink) item).target)) {
            return false;
        }
        host.showFragment(((ItemLink) item).target, ((ItemLink) item).arguments);
        return true;
    }
}
