/*
 * SwipeRefreshLayout that asks a registered descendant, rather than its direct child, whether it
 * can still scroll up; until one is set, the default check applies.
 */
package app.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/** Pull to refresh over a page whose list is deeper down: only the list's top starts a pull. */
public class ScrollableChildLayout extends SwipeRefreshLayout {
    private View scrollableChild;

    public ScrollableChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View child) {
        scrollableChild = child;
    }

    @Override
    public boolean canChildScrollUp() {
        // Direction -1 asks about scrolling toward the top. True means the list is not at its top,
        // so a pull scrolls the list instead of refreshing.
        return scrollableChild != null ? scrollableChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
