package app.ui;

import com.torlanix.event.LocationWizardConnectEvent;

import java.util.TimerTask;

final class BluetoothConnectionTask extends TimerTask {

    private LocationWizardActivity owner;

    BluetoothConnectionTask(LocationWizardActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        this.owner.counter++;
        if (LocationWizardActivity.isReportDue(this.owner)) {
            if (this.owner.connected) {
                AppEventBus.getInstance().post(new LocationWizardConnectEvent("bluetoothIsConnect"));
            } else {
                AppEventBus.getInstance().post(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
            }
        }
        int count = this.owner.counter;
    }

}
