/*
 * Gives every grid cell a 4 dp margin on each side, so neighbouring cells sit 8 dp apart. The
 * first item gets no margin when hasHeaderPicture is set.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the grid's cells; a header picture row keeps no gap. */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    public boolean hasHeaderPicture;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeaderPicture && position == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // At density 2.0 this is 8 pixels, and rounding keeps it a whole number.
        int gap = Math.round(4 * view.getResources().getDisplayMetrics().density);
        outRect.set(gap, gap, gap, gap);
    }
}
