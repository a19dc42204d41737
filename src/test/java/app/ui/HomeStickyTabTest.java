/*
 * Builds a vertical page by hand, with a sticky tab strip over a StickyRecyclerView backed by a
 * fixed adapter, and idles the looper so setup finishes before each test. Tapping a tab sets the
 * current type and scrolls the list to the first row of that type. The tab's state is sent through
 * a real Parcel and restored into the tab. A touch interceptor, once enabled, turns a tap on the
 * pinned header into a row selection and passes the header view to its listener.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.product.productplus.stickytab.StickyTab;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The sticky tabs over a list: a tab tap, a tap on the pinned header, the saved state. */
public class HomeStickyTabTest extends ShopTestCase {

    /** Thirty rows of 60 px: the first fifteen of type 0, the rest of type 1; every tenth row is a header. */
    static final class RowAdapter extends StickyHeaderAdapter<RecyclerView.ViewHolder> {
        /**
         * The position last passed to selectPosition; it stays at -1 until a pinned-header tap
         * selects a row.
         */
        int selected = -1;

        @Override
        public int getItemCount() {
            return 30;
        }

        @Override
        public int getItemViewType(int position) {
            // The type changes at position 15, so tab B's first row is position 15.
            return position < 15 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        public View getViewForHolder(RecyclerView.ViewHolder holder) {
            return holder.itemView;
        }

        public void selectPosition(int position) {
            selected = position;
        }

        public boolean isSticky(RecyclerView.ViewHolder holder) {
            // Positions 0, 10 and 20 are the sticky headers.
            return holder.getAdapterPosition() % 10 == 0;
        }

        public int getHolderHeight(RecyclerView.ViewHolder holder) {
            return 60;
        }

        public boolean hasPinnedHeader() {
            return true;
        }
    }

    private Activity activity;
    private StickyRecyclerView list;
    private RowAdapter adapter;
    private StickyTab tab;

    @Before
    public void showList() {
        // A plain Activity is enough because the tabs and the list are built by hand.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        tab = new StickyTab(activity);
        // View state is saved and restored by view id, and the test reads the saved state at key
        // 7.
        tab.setId(7);
        list = new StickyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        page.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        // 600 px holds ten 60 px rows, so position 15 is off screen until a tab tap scrolls to it.
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(page);
        // Tab A maps to type 0 and tab B to type 1.
        tab.setup(list, page, Arrays.asList(new StickyTabItem("A", 0), new StickyTabItem("B", 1)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabTapScrollsToTheFirstRowOfItsTypeAndTheStateIsKept() {
        tab.getChildAt(1).performClick();
        assertEquals(1, tab.getCurrentType());
        assertTrue(tab.getChildAt(1).isSelected());
        // Right after the tap the scroll is still pending; idling for two seconds lets it finish,
        // so row 15 has a view.
        assertTrue(StickyTab.getTouchState(tab).pending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(list.getLayoutManager().findViewByPosition(15));

        SparseArray<Parcelable> saved = new SparseArray<Parcelable>();
        tab.saveHierarchyState(saved);
        Parcel parcel = Parcel.obtain();
        // The state goes through a real Parcel and back through CREATOR, so writing and reading
        // the parcel are both tested.
        saved.get(7).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SparseArray<Parcelable> restored = new SparseArray<Parcelable>();
        restored.put(7, StickyTab.SavedState.CREATOR.createFromParcel(parcel));
        // Resetting to type 0 before the restore shows that the restored state, not the value
        // already set, brings back type 1.
        StickyTab.setCurrentType(tab, 0);
        tab.restoreHierarchyState(restored);
        assertEquals(1, tab.getCurrentType());
    }

    @Test
    public void tapOnThePinnedHeaderSelectsItsRow() {
        RecyclerViewTouchInterceptor interceptor = new RecyclerViewTouchInterceptor(list, adapter);
        // switched off, it leaves every touch to the rows
        assertFalse(interceptor.onInterceptTouchEvent(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0)));
        interceptor.interceptEnabled = true;
        final View[] tapped = new View[1];
        interceptor.setListener((header, event) -> tapped[0] = header);
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap at y = 30, inside the 60 px
        // top row, which is the pinned header at position 0.
        interceptor.onInterceptTouchEvent(list, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 30, 0));
        interceptor.onInterceptTouchEvent(list, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 20, 30, 0));
        // Idling for a second runs the tap handling; then row 0 is selected and its view is the
        // one handed to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, adapter.selected);
        assertSame(list.getLayoutManager().findViewByPosition(0), tapped[0]);
    }
}
