package app.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;

/**
 * The in-store beacon screen: shows BeaconRewardFragment with the intent's extras and a close
 * button; BluetoothConnectionTask ticks every second and, five seconds in, reports on the bus
 * whether Bluetooth is on.
 */
public class LocationWizardActivity extends AppCompatActivity {
    int counter;
    boolean connected;
    private Timer timer;

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connected = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON;
        }
    };

    /** The report goes out once, at the fifth tick. */
    static boolean isReportDue(LocationWizardActivity owner) {
        return owner.counter == 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_wizard);
        findViewById(R.id.location_wizard_close).setOnClickListener(new CloseClickListener(this));
        if (savedInstanceState == null) {
            BeaconRewardFragment fragment = new BeaconRewardFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.location_wizard_content, fragment).commit();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connected = adapter != null && adapter.isEnabled();
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        timer = new Timer();
        timer.schedule(new BluetoothConnectionTask(this), 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
    }
}
