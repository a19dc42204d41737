/*
 * Opens RewardPointContainerFragment as a page through the MenuProvider page action, passing the
 * fragment's activity id.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

/** The beacon screen's reward button: opens the reward points of its activity on their own screen. */
final class RewardClickListener implements View.OnClickListener {
    private final BeaconRewardFragment fragment;

    RewardClickListener(BeaconRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // activityId is read at click time, so a change made after construction is used.
        arguments.putInt(RewardPointContainerFragment.EXTRA_ACTIVITY_ID, fragment.activityId);
        MenuProvider.MenuTypes.page(RewardPointContainerFragment.class.getName(), arguments, false)
                .execute(fragment.getActivity());
    }
}
