/*
 * Holds the sticky list and its header adapter for subclasses. Because the class is abstract,
 * subclasses must supply onInterceptTouchEvent, onRequestDisallowInterceptTouchEvent and
 * setListener.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/** Watches the touches of a sticky list for taps on its header rows. */
public abstract class BaseTouchInterceptor implements RecyclerView.OnItemTouchListener {
    protected final StickyRecyclerView recyclerView;
    protected final StickyHeaderAdapter adapter;

    public BaseTouchInterceptor(StickyRecyclerView recyclerView, StickyHeaderAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Nothing is done with the touch stream that follows an intercept.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    public abstract void setListener(InterceptListener listener);
}
