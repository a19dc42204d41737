/*
 * An activity that hosts one reward fragment and a Timer task that receives the activity itself.
 * The fragment is added only on first creation, because after recreation the fragment manager
 * restores it. The timer is cancelled in onDestroy, so the task stops with the activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;

/**
 * The in-store beacon screen: shows BeaconRewardFragment with the intent's extras and a close
 * button; BluetoothConnectionTask ticks every second and, five seconds in, reports on the bus
 * whether the screen has a beacon confirmed by 8001.
 */
public class LocationWizardActivity extends AppCompatActivity {
    int counter;
    /** Set by BeaconRewardFragment when 8001 confirms a beacon. */
    volatile boolean connected;
    private Timer timer;

    /** The report goes out once, at the fifth tick. */
    static boolean isReportDue(LocationWizardActivity owner) {
        // True only when counter equals exactly 5, so a counter that moves past 5 never makes the
        // report due again.
        return owner.counter == 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_wizard);
        findViewById(R.id.location_wizard_close).setOnClickListener(new CloseClickListener(this));
        if (savedInstanceState == null) {
            BeaconRewardFragment fragment = new BeaconRewardFragment();
            // The intent's extras are passed on unchanged, or an empty bundle when the intent has
            // none, so the fragment always has arguments.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.location_wizard_content, fragment).commit();
        }
        timer = new Timer();
        // The first run comes after one second and the rest follow every second, each on the
        // Timer's background thread rather than the main thread.
        timer.schedule(new BluetoothConnectionTask(this), 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
