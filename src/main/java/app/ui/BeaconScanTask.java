/*
 * A timer task that forwards each tick to BeaconRewardFragment.countConnectCheck while
 * rangingEnabled is set.
 */
package app.ui;

import java.util.TimerTask;

/** The beacon screen's check, once a second: counts while ranging is on. */
final class BeaconScanTask extends TimerTask {
    private final BeaconRewardFragment fragment;

    BeaconScanTask(BeaconRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This runs on the timer's thread, not on the main thread.
        if (fragment.rangingEnabled) {
            BeaconRewardFragment.countConnectCheck(fragment);
        }
    }
}
