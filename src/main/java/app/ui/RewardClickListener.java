package app.ui;

import android.view.View;

/** The beacon screen's reward button: opens the reward points of its activity. */
final class RewardClickListener implements View.OnClickListener {
    private final BeaconRewardFragment fragment;

    RewardClickListener(BeaconRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MenuProvider.MenuTypes.rewardPoint(0, fragment.activityId).execute(fragment.getActivity());
    }
}
