/*
 * Read-only view shared by reward grid entries, exposing a point value and two flags.
 */
package app.ui;

public interface RewardListItem {
    public int getPoint();
    public boolean isExchangeable();
    public boolean isReached();
}
