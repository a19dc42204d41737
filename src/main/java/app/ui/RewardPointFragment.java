/*
 * Shows a member's reward points as a five-column grid: a date-range item first, one cell per
 * point up to a computed maximum, and a stats item last. Data arrives through onRewardPointData,
 * which stores both data objects, formats the date ranges and rebuilds the grid. It also sets the
 * exchange button by comparing the member's points with the first gift list. Pull-to-refresh only
 * asks the parent container to reload and marks a refresh as pending; the spinner stops when the
 * next data arrives.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;
import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

public class RewardPointFragment extends RequestFragment implements RewardPointSource.Listener, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView pointsTextView;
    private RelativeLayout exchangeLayout;

    /**
     * Both are null until onRewardPointData runs. The click handlers and showGiftsForPoint read
     * them, so they only work after data has arrived.
     */
    MemberRewardPointDatum memberDatum;
    RewardPointDetailDatum detailDatum;
    ArrayList<RewardListItem> listItems;
    private RewardItemDecoration itemDecoration;

    private String startDate, endDate, exchangeStartDate, exchangeEndDate,
                   dateRange, exchangeDateRange;

    private int matchCount = 0;
    private int maxPoint = 0;
    private RewardPointAdapter adapter = new RewardPointAdapter();

    /**
     * Set by onRefresh and cleared only when data arrives, so data that was not triggered by a
     * pull leaves the spinner alone.
     */
    private boolean refreshPending = false;

    // Shows the gifts that can be exchanged at the given point.
    void showGiftsForPoint(int point) {
        AnalyticsTracker.trackEvent("門市積點", "btn_press", "點擊有贈品的圈圈");
        ArrayList<RewardPointGiftList> giftLists = new ArrayList<>();
        // The gift lists are copied first because CollectionUtils.filter removes non-matching
        // entries from the list it is given. Without the copy, the lists held by detailDatum would
        // shrink.
        giftLists.addAll(detailDatum.getRewardPointGiftLists());
        CollectionUtils.filter(giftLists, new RewardPointMatcher(this, point));
        // The title is the string resource formatted with the tapped point.
        RewardGiftNavigator.Launcher.showGiftList(getActivity(), memberDatum.getMemberRewardPoint(), giftLists,
                getString(R.string.reward_point_gift_title, point), detailDatum.getId());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reward_point, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.reward_point_grid);
        int spanCount = 5;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);

        layoutManager.setSpanSizeLookup(new RewardSpanSizeLookup(this));

        itemDecoration = new RewardItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        // Apply GridLayoutManager & Adapter.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        pointsTextView = (TextView) rootView.findViewById(R.id.reward_point_text);
        exchangeLayout = (RelativeLayout) rootView.findViewById(R.id.reward_point_exchange);
        // This is the inherited field. It must be assigned before initSwipeRefreshLayout runs.
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.reward_point_swipe);

        initSwipeRefreshLayout();

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("我的積點頁");
        AnalyticsTracker.dispatch();
    }

    @Override
    public void onRefresh() {
        this.refreshPending = true;
        // The parent does the reload itself; if the parent is any other kind of fragment, no
        // reload is requested.
        Fragment fragment = getParentFragment();
        if (fragment instanceof RewardPointContainerFragment) {
            ((RewardPointContainerFragment) fragment).reload();
        }
    }

    @Override
    protected void onRequestSuccess(Request request, Bundle resultData) {
    }

    @Override
    protected void onRequestError(Request request, Bundle resultData) {
    }

    @Override
    public void onRewardPointData(MemberRewardPointDatum memberData, RewardPointDetailDatum detailData) {
        this.detailDatum = detailData;
        this.memberDatum = memberData;

        // Dates must be formatted before buildItems runs, because it puts dateRange and
        // exchangeDateRange into the first grid item.
        startDate = DateTimeHelper.Formats.Standard.format(detailDatum.getStartDate(), "yyyy/MM/dd");
        endDate = DateTimeHelper.Formats.Standard.format(detailDatum.getEndDate(), "yyyy/MM/dd");
        exchangeStartDate = DateTimeHelper.Formats.Standard.format(detailDatum.getExchangeStartDate(), "yyyy/MM/dd");
        exchangeEndDate = DateTimeHelper.Formats.Standard.format(detailDatum.getExchangeEndDate(), "yyyy/MM/dd");

        dateRange = startDate + "~" + endDate;
        exchangeDateRange = exchangeStartDate + "~" + exchangeEndDate;

        // Add items and update the RecycleViewAdapter
        buildItems(memberData);

        exchangeLayout.setOnClickListener(this);

        // Requires at least one gift list. For example, with the first gift list at 10 points and
        // a member at 7, the needed-points text shows 3 and the button is greyed out. At 10 points
        // or more, the button turns orange and becomes clickable.
        if (memberDatum.getMemberRewardPoint() >= detailDatum.getRewardPointGiftLists().get(0).getPoint()) {
            pointsTextView.setText("門市兌換贈品");
            exchangeLayout.setClickable(true);
            exchangeLayout.setBackgroundColor(0xffff9933);
            pointsTextView.setTextColor(0xffffffff);
        } else {
            pointsTextView.setText(MainApplication.getInstance().getString(R.string.reward_point_needed,
                    detailDatum.getRewardPointGiftLists().get(0).getPoint() - memberDatum.getMemberRewardPoint()));
            exchangeLayout.setBackgroundColor(0xffe5e5e5);
            pointsTextView.setTextColor(0xff666666);
            exchangeLayout.setClickable(false);
        }

        if (this.refreshPending && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            this.refreshPending = false;
        }
    }

    private void buildItems(MemberRewardPointDatum data) {

        // The date item takes index 0, so the loop starts at i = 1 and point p sits at position
        // p.
        listItems = new ArrayList<>();
        listItems.add(0, new RewardDateItem(dateRange, exchangeDateRange));

        int memberRewardPoint = data.getMemberRewardPoint();
        ArrayList<RewardPointGiftList> rewardPointGiftLists =  detailDatum.getRewardPointGiftLists();

        // maxPoint is the larger of the member's points and the last gift list's point while both
        // are under 50; otherwise it is 50. For example, member 12 and last gift 30 give 30,
        // member 40 and last gift 30 give 40, and member 60 gives 50.
        maxPoint = (memberRewardPoint < 50 && rewardPointGiftLists.get(rewardPointGiftLists.size() - 1).getPoint() < 50)?
                (memberRewardPoint >= rewardPointGiftLists.get(rewardPointGiftLists.size() - 1).getPoint()? memberRewardPoint : rewardPointGiftLists.get(rewardPointGiftLists.size() - 1).getPoint()) : 50;

        // Add a RewardPointItem to listItems for every point up to maxPoint.
        int i = listItems.size();
        // The bound is inclusive: with maxPoint 30 the grid holds 30 point cells, and the stats
        // item then sits at position 31.
        while (i <= maxPoint) {
            int currentPoint = data.getMemberRewardPoint();
            ArrayList<RewardPointGiftList> giftLists =  detailDatum.getRewardPointGiftLists();

            // A point matching one or more gift lists gets a gift cell.
            matchCount = CollectionUtils.countMatches(giftLists, new RewardPointMatcher(this, i));

            if (matchCount == 0) {
                // A point counts as reached when it is at or below the member's points; for
                // example, member 7 marks 1 to 7 as reached and 8 onward as not reached.
                if(i <= currentPoint)
                    listItems.add(new RewardPointItem(i, true, false, null, null));
                else
                    listItems.add(new RewardPointItem(i, false, false, null, null));
            } else if (matchCount >= 1) {
                // Gift cells also get the full gift lists and a click listener chosen by whether
                // the point is reached.
                if (i <= currentPoint)
                    listItems.add(new RewardPointItem(i, true, true, new ReachedGiftClickListener(this, i), giftLists));
                else
                    listItems.add(new RewardPointItem(i, false, true, new UnreachedGiftClickListener(this, i), giftLists));
            }
            i++;
        }

        // Add RewardPointStatsItem to listItems at the end.
        listItems.add(listItems.size(), new RewardPointStatsItem(data.getMemberRewardPoint()));

        adapter.items.clear();
        adapter.items.addAll(listItems);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Opens the full gift list with the member's points, unlike showGiftsForPoint, which shows
        // only the lists matching one point. The layout is clickable only when the member reaches
        // the first gift list's point.
        AnalyticsTracker.trackEvent("門市積點", "btn_press", "門市兌換贈品");
        RewardGiftNavigator.Launcher.showGiftList(getActivity(), memberDatum.getMemberRewardPoint(), detailDatum.getRewardPointGiftLists(),
                getString(R.string.reward_gift_list_title), detailDatum.getId());
    }
}
