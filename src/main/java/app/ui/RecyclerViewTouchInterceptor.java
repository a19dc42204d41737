package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerViewTouchInterceptor extends BaseTouchInterceptor {

    private final GestureDetector gestureDetector;
    public int scrollOffset;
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
                return this.gestureDetector.onTouchEvent(e);
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean tapped;
        private final RecyclerView recyclerView;

        public GestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            event.getX();
            RecyclerView.ViewHolder holder = findHolderAtY(event.getY());
            AppSession.trace();
            event.getX();
            holder = findHolderAtY(event.getY());
            return holder != null;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            AppSession.trace();
            if (this.tapped) {
                return false;
            }
            event.getX();
            RecyclerView.ViewHolder rvHolder = findHolderAtY(event.getY());
            if (rvHolder != null) {
                View stickyView = RecyclerViewTouchInterceptor.this.adapterHelper.getViewForHolder(rvHolder);
                RecyclerViewTouchInterceptor.this.adapterHelper.selectPosition(rvHolder.getPosition());
                RecyclerViewTouchInterceptor.this.listener.onStickyTapped(stickyView, event);
            } else {
                AppSession.trace();
            }
            return true;
        }

        // Finds the sticky holder whose header area lies under the given y coordinate
        private RecyclerView.ViewHolder findHolderAtY(float eventY) {
            int n = this.recyclerView.getChildCount() - 1;
            while (n > 0) {
                View view2 = this.recyclerView.getChildAt(n);
                RecyclerView.ViewHolder holder2 = this.recyclerView.getChildViewHolder(view2);
                if (holder2 != null && RecyclerViewTouchInterceptor.this.adapterHelper.isSticky(holder2)) {
                    if (eventY < (float) view2.getTop()) {
                        if ((float) (view2.getTop() - RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(holder2)) < eventY) {
                            view2.getTop();
                            RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(holder2);
                            holder2.getPosition();
                            StickyHeaderHelper helper = RecyclerViewTouchInterceptor.this.adapterHelper;
                            return holder2;
                        }
                    }
                }
                --n;
            }
            View view = this.recyclerView.getChildAt(0);
            if (view == null) {
                return null;
            } else {
                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
                if (holder == null) {
                    return null;
                } else if (holder.getPosition() != 0 && !RecyclerViewTouchInterceptor.this.adapterHelper.hasPinnedHeader()) {
                    return null;
                } else if (eventY < (float) (RecyclerViewTouchInterceptor.this.scrollOffset + RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(holder))) {
                    holder.getPosition();
                    StickyHeaderHelper helper = RecyclerViewTouchInterceptor.this.adapterHelper;
                    return holder;
                } else if (holder.getItemViewType() != 1) {
                    return null;
                } else {
                    View topView = this.recyclerView.getChildAt(1);
                    View secondChild = this.recyclerView.getChildAt(1);
                    RecyclerView.ViewHolder secondHolder = null;
                    if (secondChild != null) {
                        secondHolder = this.recyclerView.getChildViewHolder(secondChild);
                    }

                    if (secondHolder == null) {
                        return null;
                    } else {
                        int bottomDist = RecyclerViewTouchInterceptor.this.scrollOffset + RecyclerViewTouchInterceptor.this.adapterHelper.getHolderHeight(secondHolder);
                        secondHolder.getPosition();
                        view.getBottom();
                        return eventY < (float) bottomDist && topView.getTop() < bottomDist ? secondHolder : null;
                    }
                }
            }
        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            AppSession.trace();
            this.tapped = true;
            return super.onDoubleTap(event);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent event) {
            AppSession.trace();
            switch (event.getAction()) {
                case 1:
                    this.tapped = false;
                    return this.onSingleTapConfirmed(event);
                default:
                    return super.onDoubleTapEvent(event);
            }
        }
    }
}
