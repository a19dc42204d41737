/*
 * One listener per gift mark: it keeps that mark's point and passes it to the fragment's
 * showGiftsForPoint on a tap, so each mark shows its own gifts.
 */
package app.ui;

import android.view.View;

/** A point not yet reached's gift mark: shows the gifts at that point. */
final class UnreachedGiftClickListener implements View.OnClickListener {
    private final RewardPointFragment fragment;
    private final int point;

    UnreachedGiftClickListener(RewardPointFragment fragment, int point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        fragment.showGiftsForPoint(point);
    }
}
