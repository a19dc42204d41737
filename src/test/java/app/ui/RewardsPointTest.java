/*
 * Checks the reward-point screen from end to end. show builds a host activity, adds the container
 * fragment with an activity id, and finds the grid fragment the container places in its child
 * frame. It then waits until the grid has list items from the server. The tests lay out the
 * RecyclerView to read cell views, open gift dialogs through the exchange bar and through single
 * cells, and reload with onRefresh after editing the server's data. Signing in first matters
 * because the member's points are looked up in MemberPoints under the stored cookie value.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The reward-point grid fed by its container from the stand-in's activities. */
public class RewardsPointTest extends ShopTestCase {

    public static class Host extends AppCompatActivity {
    }

    @Before
    public void signIn() {
        // Writes the auth cookie before each test, so the points the server returns are the ones
        // stored under this cookie's value.
        AuthPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.cookie.auth", "auth-87800001").commit();
    }

    /**
     * The grid can only be reached through the container's child fragment manager. commitNow runs
     * the add at once, so the child frame can be searched right after it, but the grid's items
     * come from a request, hence the wait on listItems.
     */
    private static RewardPointFragment show(int activityId) {
        AppCompatActivity host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("rewardpoint.activity.id", activityId);
        RewardPointContainerFragment container = new RewardPointContainerFragment();
        container.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        RewardPointFragment grid = (RewardPointFragment) container.getChildFragmentManager().findFragmentById(R.id.reward_point_content);
        await(() -> grid.listItems != null);
        return grid;
    }

    /**
     * Reads the item labels of the most recent AlertDialog as plain strings, so they can be
     * compared with a list.
     */
    private static List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void gridMarksGiftsAndReachedPointsAndTheBarAndCellsListGifts() {
        RewardPointFragment grid = show(31);
        View root = grid.getView();
        // Header, points 1..20 (the last gift is above the member's 14), footer.
        assertEquals(22, grid.listItems.size());
        RecyclerView list = root.findViewById(R.id.reward_point_grid);
        // Measures and lays out the list at 480 by 2000 pixels. findViewHolderForAdapterPosition
        // only finds holders for laid-out rows, and the header, cells and footer read below need
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("集點期間：2026/10/01~2026/12/31",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reward_date_range)).getText().toString());
        List<Integer> gifts = new ArrayList<>();
        // Positions 1 to 20 hold the point cells in order, so the cell at index p is point p. With
        // 14 points, every cell up to 14 is reached.
        for (int p = 1; p <= 20; p++) {
            RewardListItem cell = grid.listItems.get(p);
            assertEquals(p, cell.getPoint());
            assertEquals(p <= 14, cell.isReached());
            if (cell.isExchangeable()) {
                gifts.add(p);
            }
        }
        // Point 12 holds two gifts and still gets its cell.
        assertEquals(Arrays.asList(5, 12, 20), gifts);
        // Adapter position 12 is point 12, which has gifts and shows the gift icon; position 11
        // has no gift.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.reward_point_gift).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.reward_point_gift).getVisibility());
        // Position 21 is the footer, the last item after the twenty cells.
        assertEquals("目前累積 14 點", ((TextView) list.findViewHolderForAdapterPosition(21).itemView).getText().toString());

        TextView bar = root.findViewById(R.id.reward_point_text);
        assertEquals("門市兌換贈品", bar.getText().toString());
        // With a gift in reach the bar is clickable and lists every gift, one line per gift. Point
        // 12 therefore appears twice, and the 20-point gift has no exchangeable mark because 14 is
        // below it.
        root.findViewById(R.id.reward_point_exchange).performClick();
        assertEquals(grid.getString(R.string.reward_gift_list_title), dialogTitle());
        assertEquals(Arrays.asList("5 點　咖啡一杯（可兌換）", "12 點　環保袋（可兌換）", "12 點　手帕（可兌換）", "20 點　保溫杯"), dialogItems());

        // Tapping a cell lists only the gifts at that cell's point.
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        assertEquals("12 點可兌換的贈品", dialogTitle());
        assertEquals(Arrays.asList("12 點　環保袋（可兌換）", "12 點　手帕（可兌換）"), dialogItems());

        // Pull to refresh loads both again.
        JsonObject points = server.data.getAsJsonArray("rewardActivities").get(0).getAsJsonObject().getAsJsonObject("MemberPoints");
        // Raises the member to 22 points on the server. After the refresh the grid runs to point
        // 22, which with header and footer makes 24 items.
        points.addProperty("auth-87800001", 22);
        // setRefreshing(true) recreates the state a pull gesture leaves, so the later isRefreshing
        // check shows that the answer to onRefresh cleared it.
        grid.swipeRefreshLayout.setRefreshing(true);
        grid.onRefresh();
        await(() -> grid.listItems.get(grid.listItems.size() - 1).getPoint() == 22);
        assertEquals(24, grid.listItems.size());
        assertFalse(grid.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void pointsBelowTheFirstGiftTellWhatIsMissingAndTheGridStopsAtFifty() {
        RewardPointFragment grid = show(32);
        // Index 3 is the last reached cell, so this member holds 3 points. The grid still stops at
        // 50 cells, and header plus footer make 52 items.
        assertEquals(52, grid.listItems.size());
        View bar = grid.getView().findViewById(R.id.reward_point_exchange);
        assertEquals("還差 57 點即可兌換贈品", ((TextView) grid.getView().findViewById(R.id.reward_point_text)).getText().toString());
        // Below the first gift the bar shows how many points are missing and cannot be clicked.
        assertFalse(bar.isClickable());
        assertTrue(grid.listItems.get(3).isReached());
        assertFalse(grid.listItems.get(4).isReached());
    }
}
