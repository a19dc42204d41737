/*
 * Immutable value for one grid cell: its point number, whether the member's points reach it,
 * whether a gift sits at it, its click listener and the gifts at that point. The adapter leaves a
 * cell with a null listener unclickable.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

/** One point's cell: reached or not, with a gift mark and a click when a gift sits at it. */
final class RewardPointItem implements RewardListItem {
    private final int point;
    private final boolean reached;
    private final boolean hasGift;
    final View.OnClickListener clickListener;
    final ArrayList<RewardPointGiftList> giftLists;

    RewardPointItem(int point, boolean reached, boolean hasGift, View.OnClickListener clickListener,
                    ArrayList<RewardPointGiftList> giftLists) {
        this.point = point;
        this.reached = reached;
        this.hasGift = hasGift;
        this.clickListener = clickListener;
        this.giftLists = giftLists;
    }

    @Override
    public int getPoint() {
        return point;
    }

    @Override
    public boolean isExchangeable() {
        // Exchangeable here means only that a gift sits at this point, whether or not the point is
        // reached.
        return hasGift;
    }

    @Override
    public boolean isReached() {
        return reached;
    }
}
