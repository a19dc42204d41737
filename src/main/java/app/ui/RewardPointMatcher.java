package app.ui;

import com.torlanix.data.model.reward.RewardPointGiftList;

import org.apache.commons.collections.Predicate;

/**
 * A Commons Collections predicate that accepts a RewardPointGiftList whose point equals the value
 * given at construction. Any other item type makes evaluate throw ClassCastException.
 */
final class RewardPointMatcher implements Predicate {
    private RewardPointFragment host;
    private int point;

    RewardPointMatcher(RewardPointFragment owner, int pPoint) {
        this.host = owner;
        this.point = pPoint;
    }

    @Override
    public final boolean evaluate(Object item) {
        return ((RewardPointGiftList) item).getPoint() == this.point;
    }
}
