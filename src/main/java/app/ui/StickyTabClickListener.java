/*
 * Click handler for a sticky tab that scrolls the tab's RecyclerView to the first adapter item
 * whose view type matches the tab item's type. It sets the tab's current type, refreshes the tab
 * and marks its touch state pending. The distance is computed when the target row is on screen;
 * otherwise it scrolls by position.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.stickytab.StickyTab;

public final class StickyTabClickListener implements View.OnClickListener {

    private StickyTab tab;
    private int position;
    private StickyTabItem item;

    public StickyTabClickListener(StickyTab tab, int position, StickyTabItem item) {
        this.tab = tab;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The target type comes from the tab's own item list at this listener's position, not from
        // the item field.
        int sendType = StickyTab.getItems(this.tab).get(this.position).viewType;
        int itemCount = StickyTab.getRecyclerView(this.tab).getAdapter().getItemCount();

        // Only the first matching item is used; both branches break after scrolling.
        for (int i = 0; i < itemCount; ++i) {
            int viewAdapterType = StickyTab.getRecyclerView(this.tab).getAdapter().getItemViewType(i);
            if (viewAdapterType == sendType) {
                View targetView = StickyTab.getRecyclerView(this.tab).getLayoutManager().findViewByPosition(i);
                if (targetView != null) {
                    // A laid-out but hidden view falls through to the position-based scroll below.
                    if (targetView.isShown()) {
                        int targetTop = targetView.getTop();
                        int headerHeight = AppConfigBuilder.getHeaderOffset();
                        StickyTab.setCurrentType(this.tab, viewAdapterType);
                        // Scrolls so the target lands just below the tab and header: top 900, tab
                        // height 100, header 60 scrolls by 740.
                        StickyTab.getRecyclerView(this.tab).smoothScrollBy(0, targetTop - (this.tab.getHeight() + headerHeight));
                        StickyTab.refresh(this.tab);
                        AppSession.trace();
                        // Pending is set after the smooth scroll starts, so the tab can tell the
                        // scroll came from this click.
                        StickyTab.getTouchState(this.tab).pending = true;
                        break;
                    } else {
                        AppSession.trace();
                    }
                } else {
                    AppSession.trace();
                }

                // The fallback scrolls by position without the tab offset, and it refreshes after
                // setting pending, the reverse of the branch above.
                StickyTab.setCurrentType(this.tab, viewAdapterType);
                StickyTab.getRecyclerView(this.tab).smoothScrollToPosition(i > 0 ? i : 0);
                StickyTab.getTouchState(this.tab).pending = true;
                StickyTab.refresh(this.tab);
                AppSession.trace();
                break;
            }
        }
    }
}
