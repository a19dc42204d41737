/*
 * Keeps the two reward-point results in fields and passes them together to the child fragment, but
 * only when both are non-null and the child implements RewardPointSource.Listener. reload clears
 * both fields before sending a fresh request for each, so the child is notified only once the
 * second answer of a round has arrived.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;

/**
 * The reward-point page: loads the member's points (8002) and the activity's detail (8003) and
 * hands both to the RewardPointFragment it shows. Argument EXTRA_ACTIVITY_ID names the activity;
 * without it the shop's current activity is shown. The side menu and MenuTypes.rewardPoint open it.
 */
public class RewardPointContainerFragment extends BaseFragment {
    static final String EXTRA_TAB = "rewardpointFragment.tab.key";
    static final String EXTRA_ACTIVITY_ID = "rewardpoint.activity.id";
    public static final String EXTRA_MEMBER_POINT = "com.torlanix.extra.rewardpoint.member";
    public static final String EXTRA_DETAIL = "com.torlanix.extra.rewardpoint.detail";

    private MemberRewardPointDatum memberDatum;
    private RewardPointDetailDatum detailDatum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_point_container, container, false);
        // The child is added only on first creation. After a restore the fragment manager brings
        // the old child back, and a second replace would swap it for a new one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.reward_point_content, new RewardPointFragment()).commit();
        }
        // This runs on every view creation, including after a restore, so the data are always
        // fetched again.
        reload();
        return view;
    }

    /** Loads both again; the child gets them when both are back. */
    public void reload() {
        memberDatum = null;
        detailDatum = null;
        // Missing arguments and a missing key both give 0, which means the shop's current
        // activity.
        int activityId = getArguments() == null ? 0 : getArguments().getInt(EXTRA_ACTIVITY_ID);
        sendRequest(new Request(8002).put(EXTRA_ACTIVITY_ID, activityId));
        sendRequest(new Request(8003).put(EXTRA_ACTIVITY_ID, activityId));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only answers to requests that were still pending are used. remove both drops the request
        // and reports whether it was there.
        if (!pendingRequests.remove(request)) {
            return;
        }
        // Any type other than 8002 is taken as the detail answer. getParcelable gives null for a
        // missing key, which leaves that half unset.
        if (request.getRequestType() == 8002) {
            memberDatum = resultData.getParcelable(EXTRA_MEMBER_POINT);
        } else {
            detailDatum = resultData.getParcelable(EXTRA_DETAIL);
        }
        Fragment child = getChildFragmentManager().findFragmentById(R.id.reward_point_content);
        // If the child is missing or is not a listener, the data stay in the fields and are
        // delivered only when a later answer arrives.
        if (memberDatum != null && detailDatum != null && child instanceof RewardPointSource.Listener) {
            ((RewardPointSource.Listener) child).onRewardPointData(memberDatum, detailDatum);
        }
    }
}
