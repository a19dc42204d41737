/*
 * Header row of the reward grid that holds two preformatted period strings. It has no point and is
 * never reached or exchangeable, so the adapter reads only its strings.
 */
package app.ui;

/** The grid's header: the collecting period and the exchange period. */
final class RewardDateItem implements RewardListItem {
    final String dateRange;
    final String exchangeDateRange;

    RewardDateItem(String dateRange, String exchangeDateRange) {
        this.dateRange = dateRange;
        this.exchangeDateRange = exchangeDateRange;
    }

    @Override
    public int getPoint() {
        return 0;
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
