/*
 * Gives each home row a 2-pixel inset on all four sides, so adjacent rows sit 4 pixels apart.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin gap around every home row. */
public final class ShopHomeItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(2, 2, 2, 2);
    }
}
