/*
 * Footer row that carries only the member's point total, which the adapter formats through
 * reward_point_total. It is never reached or exchangeable.
 */
package app.ui;

/** The grid's footer: the member's points. */
final class RewardPointStatsItem implements RewardListItem {
    private final int point;

    RewardPointStatsItem(int point) {
        this.point = point;
    }

    @Override
    public int getPoint() {
        return point;
    }

    @Override
    public boolean isExchangeable() {
        return false;
    }

    @Override
    public boolean isReached() {
        return false;
    }
}
