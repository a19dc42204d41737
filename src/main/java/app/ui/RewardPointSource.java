/*
 * Holder for the Listener callback that cannot be instantiated. RewardPointContainerFragment calls
 * the listener on its child with both results, each non-null.
 */
package app.ui;

import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;

/** Where a reward-point screen gets its data from. */
public final class RewardPointSource {

    private RewardPointSource() {
    }

    /** Takes the member's points and the activity's detail once both have arrived. */
    public interface Listener {
        void onRewardPointData(MemberRewardPointDatum memberData, RewardPointDetailDatum detailData);
    }
}
