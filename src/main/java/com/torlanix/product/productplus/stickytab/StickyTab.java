/*
 * Builds a row of equal-width text tabs, one per StickyTabItem, kept in step with a RecyclerView.
 * While no tap is pending, each scroll takes the view type of the first visible row and, if a tab
 * has that type, makes it current. Taps go to StickyTabClickListener, which reaches the private
 * state through the static accessors; refresh repaints the selection, and the current type
 * survives a save and restore.
 */
package com.torlanix.product.productplus.stickytab;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.StickyTabClickListener;
import app.ui.StickyTabItem;
import app.ui.StickyTabSavedStateCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a list, one per kind of row (view type). A tap scrolls the list to the first
 * row of its kind; while the list scrolls by itself the tab of the top row is selected.
 */
public class StickyTab extends LinearLayout {
    /**
     * Starts empty so refresh works before setup; setup swaps in the caller's list itself, not a
     * copy.
     */
    private List<StickyTabItem> items = new ArrayList<StickyTabItem>();
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * -1 means no tab is current yet, so refresh selects none.
     */
    private int currentType = -1;
    private final TouchState touchState = new TouchState();

    /** pending: a tab tap's scroll is under way, so the list does not pick the tab meanwhile. */
    public static final class TouchState {
        public boolean pending;
    }

    public StickyTab(Context context) {
        super(context);
    }

    public StickyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per item over the list; the header is the view above the tabs. */
    public void setup(RecyclerView list, View header, List<StickyTabItem> tabItems) {
        recyclerView = list;
        headerView = header;
        items = tabItems;
        // Clears tabs from an earlier setup so child i keeps matching item i, which refresh relies
        // on.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new StickyTabClickListener(this, i, items.get(i)));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Idle ends any tap-driven scroll, so from then on scrolling picks the tab again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    touchState.pending = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast requires a LinearLayoutManager; the result is -1 when no row is
                // visible, which the check below skips.
                int top = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                // Skipped while a tap's scroll is pending, so rows passed on the way do not
                // overwrite the tapped tab.
                if (!touchState.pending && top >= 0) {
                    int type = view.getAdapter().getItemViewType(top);
                    // If no tab has the top row's type, currentType keeps its old value; with tabs
                    // of types 1 and 3 and a top row of type 2, the last matched tab stays
                    // selected.
                    for (StickyTabItem item : items) {
                        if (item.viewType == type) {
                            currentType = type;
                        }
                    }
                    refresh(StickyTab.this);
                }
            }
        });
        refresh(this);
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Static accessors hand the private state to StickyTabClickListener.
     */
    public static List<StickyTabItem> getItems(StickyTab tab) {
        return tab.items;
    }

    public static RecyclerView getRecyclerView(StickyTab tab) {
        return tab.recyclerView;
    }

    /**
     * Does not repaint; call refresh afterwards.
     */
    public static void setCurrentType(StickyTab tab, int type) {
        tab.currentType = type;
    }

    /** Marks the tab of the current type selected. */
    public static void refresh(StickyTab tab) {
        // Reads items at each child's index, so it relies on setup having made exactly one child
        // per item.
        for (int i = 0; i < tab.getChildCount(); i++) {
            // With tabs of types 2, 5 and 7 and currentType 5, only the second tab is selected.
            tab.getChildAt(i).setSelected(tab.items.get(i).viewType == tab.currentType);
        }
    }

    public static TouchState getTouchState(StickyTab tab) {
        return tab.touchState;
    }

    public static View getHeaderView(StickyTab tab) {
        return tab.headerView;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentType = currentType;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; super gets only the wrapped
        // parent state.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentType = saved.currentType;
        // Repaints so the restored type shows; the list is not scrolled to it.
        refresh(this);
    }

    /** The selected tab's type, kept across a save and restore. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new StickyTabSavedStateCreator();
        int currentType;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Read after the parent's data, in the same order writeToParcel writes it.
            currentType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentType);
        }
    }
}
