/*
 * TimerTask that counts its own runs on the location wizard activity and, when the activity says a
 * report is due, posts a Bluetooth connected or disconnected event to the default EventBus.
 */
package app.ui;

import com.torlanix.event.LocationWizardConnectEvent;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

final class BluetoothConnectionTask extends TimerTask {

    private LocationWizardActivity owner;

    BluetoothConnectionTask(LocationWizardActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        // The count increases on every run, even when no event is posted, so isReportDue can
        // decide from how many runs have passed.
        this.owner.counter++;
        if (LocationWizardActivity.isReportDue(this.owner)) {
            if (this.owner.connected) {
                EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsConnect"));
            } else {
                EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
            }
        }
    }

}
