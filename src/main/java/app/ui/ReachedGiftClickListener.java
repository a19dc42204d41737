/*
 * Each instance is bound to one point at construction. A click just passes that point to the
 * fragment's showGiftsForPoint.
 */
package app.ui;

import android.view.View;

/** A reached point's gift mark: shows the gifts at that point. */
final class ReachedGiftClickListener implements View.OnClickListener {
    private final RewardPointFragment fragment;
    private final int point;

    ReachedGiftClickListener(RewardPointFragment fragment, int point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        fragment.showGiftsForPoint(point);
    }
}
