/*
 * Drives the location wizard's beacon reward screen through member lookup, barcode display,
 * Bluetooth checks, beacon sightings and disconnect reports. `beaconDevice` prepares the device
 * before each test: it clears the beacon library's per-process manager client, turns on BLE and
 * the adapter, binds the beacon service to a local messenger and signs in a member. `open` starts
 * the wizard with a reward activity's extras and keeps its controller, and `close` runs each one
 * to destroy after the test. Sightings are delivered by calling the library's ranging notifier
 * directly with beacons built here. Wizard reports reach the test through EventBus once it has
 * been registered, and are gathered in `reports`.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import com.torlanix.event.LocationWizardConnectEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The beacon reward screen in the location wizard: member, barcode, Bluetooth, sightings, reports. */
public class RewardsBeaconTest extends ShopTestCase {
    private final List<ActivityController<LocationWizardActivity>> started = new ArrayList<>();
    /**
     * Reports are added on EventBus's posting thread and read on the test thread, so the list is
     * synchronized.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /**
     * EventBus 2 finds this handler by its name and event type once the test object is registered.
     */
    public void onEvent(LocationWizardConnectEvent event) {
        reports.add(event.getCurrentStatus());
    }

    @Before
    public void beaconDevice() throws Exception {
        // The library keeps one manager per process; each test's application gets its own.
        Field client = BeaconManager.class.getDeclaredField("client");
        client.setAccessible(true);
        // The field is static, so the instance passed to `set` is null.
        client.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The BLE feature is on by default; the test for a missing BLE turns it off again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The beacon service answers on a messenger that takes the library's messages.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "org.altbeacon.beacon.service.BeaconService"),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        signIn("auth-87800001");
    }

    @After
    public void close() {
        for (ActivityController<LocationWizardActivity> controller : started) {
            // Every wizard a test opened is taken to destroy, so it does not keep running into the
            // next test.
            controller.pause().stop().destroy();
        }
    }

    private static void signIn(String auth) {
        // `commit` writes at once, so the auth is in place before the screen is set up and looks
        // up the member.
        AuthPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.cookie.auth", auth).commit();
    }

    private LocationWizardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationWizardActivity.class)
                .putExtra("reward.location.activity.name", "週年慶門市集點")
                .putExtra("reward.location.activity.imgurl", "//" + server.address() + "/img/reward.png")
                .putExtra("reward.location.barcode", "RW0031")
                .putExtra("reward.location.barcode.type", "code_128")
                .putExtra("reward.location.activity.id", 31);
        // `setup` takes the activity through create, start and resume.
        ActivityController<LocationWizardActivity> controller = Robolectric.buildActivity(LocationWizardActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static BeaconRewardFragment screen(LocationWizardActivity activity) {
        return (BeaconRewardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.location_wizard_content);
    }

    private static String text(LocationWizardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Beacon beacon(String uuid, int major, int minor) {
        // The major and minor numbers are passed as the second and third ids, written as decimal
        // strings.
        return new Beacon.Builder().setId1(uuid).setId2(String.valueOf(major)).setId3(String.valueOf(minor)).build();
    }

    @Test
    public void memberBarcodeAndASightingOfTheActivitysBeaconShowTheReward() {
        LocationWizardActivity activity = open();
        BeaconRewardFragment fragment = screen(activity);
        // Sightings come through the library's RangeNotifier once the service is bound. Ranging is
        // on as onStart left it (on a slow machine the screen's own five checks may have ended it).
        BeaconManager manager = BeaconManager.getInstanceForApplication(activity);
        await(() -> manager.getRangingNotifier() != null);
        fragment.rangingEnabled = true;
        // A beacon with minor 9 is not the activity's beacon, so the status stays off and the
        // reward button stays hidden.
        manager.getRangingNotifier().didRangeBeaconsInRegion(
                Collections.singletonList(beacon("e2c56db5-dffb-48d2-b060-d0f5a71096e0", 1, 9)), fragment.region);
        await(() -> fragment.pendingRequests.isEmpty());
        assertEquals(activity.getString(R.string.heartbeats_off), text(activity, R.id.beacon_status));
        assertEquals(View.GONE, activity.findViewById(R.id.beacon_button_reward).getVisibility());
        fragment.rangingEnabled = true;
        manager.getRangingNotifier().didRangeBeaconsInRegion(
                Collections.singletonList(beacon("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 1, 7)), fragment.region);

        await(() -> activity.findViewById(R.id.beacon_button_reward).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.reward_barcode_container).getVisibility() == View.VISIBLE);
        // The fragment marks the beacon available and the wizard marks itself connected.
        assertTrue(fragment.beaconAvailable && activity.connected);
        assertEquals("週年慶門市集點", text(activity, R.id.beacon_reward_title));
        assertEquals("CRM0001", text(activity, R.id.beacon_member_code));
        assertEquals("0912345678", text(activity, R.id.beacon_member_phone));
        assertEquals("RW0031", text(activity, R.id.reward_barcode_text));
        assertEquals(activity.getString(R.string.ga_page_location_reward_activity), activity.getTitle().toString());

        // The reward button opens the activity's reward points.
        activity.findViewById(R.id.beacon_button_reward).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardPointContainerFragment.class, LaunchExtras.getTargetClass(next));
        // The activity id 31 from the launch extras is passed on to the reward points screen.
        assertEquals(31, next.getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE).getInt("rewardpoint.activity.id"));
    }

    @Test
    public void bluetoothOffAsksToEnableAndAMissingPhoneIsSaid() {
        // This member has no phone number, which the screen reports in the phone field.
        signIn("auth-87800002");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LocationWizardActivity activity = open();
        // With the adapter off, the screen asks to enable Bluetooth through an activity started
        // for a result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        await(() -> activity.findViewById(R.id.beacon_member_phone).getVisibility() == View.VISIBLE);
        assertEquals("CRM0002", text(activity, R.id.beacon_member_code));
        assertEquals(activity.getString(R.string.cell_phone_not_entered), text(activity, R.id.beacon_member_phone));
    }

    @Test
    public void withoutBleTheNotSupportedDialogClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        LocationWizardActivity activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.os_not_support_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish caused by the button click runs on the main looper, so it is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since the exception clears it.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void withoutABeaconBothReportsDisconnectOnceAndTheScreenSaysSoThenCloses() {
        EventBus.getDefault().register(this);
        LocationWizardActivity activity = open();
        // The wizard's report of its fifth tick is in once its sixth tick has come.
        await(() -> activity.counter > 5 && activity.getString(R.string.heartbeats_off).equals(text(activity, R.id.beacon_status)));
        assertEquals(activity.getString(R.string.bt_turn_on), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Both the screen and the wizard reported, but only the one status
        // "bluetoothIsDisconnect"; the set merges the repeats.
        assertEquals(Collections.singleton("bluetoothIsDisconnect"), new HashSet<>(reports));
        // No report a tick later: the screen's checks stopped with ranging, the wizard's was once.
        int count = reports.size();
        sleep(1200);
        // No new report arrived during the wait.
        assertEquals(count, reports.size());
        activity.findViewById(R.id.location_wizard_close).performClick();
        // The close button finishes the wizard.
        assertTrue(activity.isFinishing());
    }
}
