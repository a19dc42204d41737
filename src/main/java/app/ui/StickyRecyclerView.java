/*
 * A RecyclerView subclass that adds no behaviour of its own here; both constructors only pass
 * their arguments through.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A list whose section headers pin to its top (StickyHeaderAdapter, RecyclerViewTouchInterceptor). */
public class StickyRecyclerView extends RecyclerView {

    public StickyRecyclerView(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one layout inflation calls when the view is declared in
     * XML.
     */
    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
