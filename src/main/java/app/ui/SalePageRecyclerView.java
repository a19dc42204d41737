/*
 * RecyclerView that pads its top to the tab bar's measured height. For a grid layout it also makes
 * position 0 span every column when a header picture is present. Each setting is applied when its
 * setter is called.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The grid of sale pages under the tab bar; a header picture takes the whole first row. */
public class SalePageRecyclerView extends RecyclerView {
    private boolean hasHeaderPicture;

    public SalePageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab bar lies over the list's top, so the list starts below it. */
    public void setTabBar(final LinearLayout tabBar) {
        // Posting waits until the bar has been laid out, since its height would read 0 before
        // then. The other three paddings are kept.
        tabBar.post(() -> setPadding(getPaddingLeft(), tabBar.getHeight(), getPaddingRight(), getPaddingBottom()));
    }

    public void setHasHeaderPicture(boolean hasHeaderPicture) {
        this.hasHeaderPicture = hasHeaderPicture;
        // Unless a GridLayoutManager is already set, only the flag changes, so call this after
        // setLayoutManager.
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 columns and a header, position 0 spans 2 columns and every other
                    // position spans 1.
                    return SalePageRecyclerView.this.hasHeaderPicture && position == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
