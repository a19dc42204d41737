/*
 * Touch interceptor that turns taps on sticky header areas of a StickyRecyclerView into selection
 * and listener callbacks. onInterceptTouchEvent sends events to a GestureDetector only when
 * interception is enabled and a listener is set. The inner GestureListener hit-tests the tap's y
 * against sticky holders, and a tap is confirmed either as a single tap or as the up of a double
 * tap. The shared tapped flag stops a confirmed single tap from firing while a double tap is in
 * progress.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerViewTouchInterceptor extends BaseTouchInterceptor {

    private final GestureDetector gestureDetector;
    /**
     * Added to header heights when hit-testing the first visible rows, so the tappable band moves
     * with this offset.
     */
    public int scrollOffset;
    /**
     * While false, every touch passes through to the RecyclerView.
     */
    public boolean interceptEnabled;
    private final StickyHeaderHelper adapterHelper;
    private InterceptListener listener;

    public RecyclerViewTouchInterceptor(StickyRecyclerView recyclerView, final StickyHeaderAdapter adapter) {
        super(recyclerView, adapter);
        this.adapterHelper = adapter;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureListener(recyclerView));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (this.interceptEnabled) {
            if (this.listener != null) {
                // The detector's result is returned, so the event is intercepted only when a
                // gesture callback reports a hit.
                return this.gestureDetector.onTouchEvent(e);
            }
            return false;
        }
        return false;
    }

    /**
     * Left empty, so children asking not to be intercepted do not turn off this interceptor.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Set when a double tap starts and cleared on its final up, so onSingleTapConfirmed
         * ignores taps in between.
         */
        private boolean tapped;
        private final RecyclerView recyclerView;

        public GestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            AppSession.trace();
            RecyclerView.ViewHolder holder = findHolderAtY(event.getY());
            return holder != null;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            AppSession.trace();
            if (this.tapped) {
                return false;
            }
            RecyclerView.ViewHolder rvHolder = findHolderAtY(event.getY());
            if (rvHolder != null) {
                View stickyView = RecyclerViewTouchInterceptor.this.adapterHelper.getViewForHolder(rvHolder);
                // Selection is updated before the listener runs, so the listener already sees the
                // new position.
                RecyclerViewTouchInterceptor.this.adapterHelper.selectPosition(rvHolder.getPosition());
                RecyclerViewTouchInterceptor.this.listener.onStickyTapped(stickyView, event);
            } else {
                AppSession.trace();
            }
            return true;
        }

        // Finds the sticky holder whose header area lies under the given y coordinate
        private RecyclerView.ViewHolder findHolderAtY(float eventY) {
            // Scans children from the bottom down to index 1; index 0 is handled after the loop
            // because its header can be pinned at the top.
            int n = this.recyclerView.getChildCount() - 1;
            while (n > 0) {
                View child = this.recyclerView.getChildAt(n);
                RecyclerView.ViewHolder childHolder = this.recyclerView.getChildViewHolder(child);
                if (childHolder != null && RecyclerViewTouchInterceptor.this.adapterHelper.isSticky(childHolder)) {
                    if (eventY < child.getTop()) {
                        // Hit band is the holder height above the child's top: with top 300 and
                        // height 80, y 250 hits because 220 < 250 < 300, while y 210 misses.
                        if (child.getTop() - RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(childHolder) < eventY) {
                            return childHolder;
                        }
                    }
                }
                --n;
            }
            // No children at all means no hit.
            View view = this.recyclerView.getChildAt(0);
            if (view == null) {
                return null;
            } else {
                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
                if (holder == null) {
                    return null;
                } else if (holder.getPosition() != 0 && !RecyclerViewTouchInterceptor.this.adapterHelper.hasPinnedHeader()) {
                    return null;
                } else if (eventY < RecyclerViewTouchInterceptor.this.scrollOffset + RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(holder)) {
                    return holder;
                } else if (holder.getItemViewType() != 1) {
                    return null;
                } else {
                    View secondChild = this.recyclerView.getChildAt(1);
                    RecyclerView.ViewHolder secondHolder = null;
                    if (secondChild != null) {
                        secondHolder = this.recyclerView.getChildViewHolder(secondChild);
                    }

                    if (secondHolder == null) {
                        return null;
                    } else {
                        int bottomDist = RecyclerViewTouchInterceptor.this.scrollOffset + RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(secondHolder);
                        // Second row hits only when both the tap and that row's top are above its
                        // band bottom, i.e. the row has moved up into the pinned area.
                        return eventY < bottomDist && secondChild.getTop() < bottomDist ? secondHolder : null;
                    }
                }
            }
        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            AppSession.trace();
            // Starts double tap suppression; onDoubleTapEvent clears it on the up.
            this.tapped = true;
            return super.onDoubleTap(event);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent event) {
            AppSession.trace();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The flag is cleared before the call, so the second tap of a double tap is
                    // handled as a single confirmed tap.
                    this.tapped = false;
                    return this.onSingleTapConfirmed(event);
                default:
                    return super.onDoubleTapEvent(event);
            }
        }
    }
}
