/*
 * Shows a location reward screen and watches for nearby beacons through the AltBeacon library. The
 * screen fills the member code and phone from a server request, the title and image from the
 * fragment arguments, and a barcode built from the arguments. A Timer runs a scan task every
 * second, while the BeaconManager is bound in onStart and unbound in onStop, and ranging starts
 * once the beacon service connects. Lifecycle callbacks and EventBus handlers share flags
 * (rangingEnabled, connectCheckCount, bluetoothConnected, bluetoothDialog, menuOpened) that decide
 * when checking resumes. countConnectCheck turns repeated checks into a
 * LocationWizardConnectEvent, which this fragment handles by marking the connection or by stopping
 * ranging and asking for Bluetooth.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.zxing.BarcodeFormat;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.event.ErrorHandle;
import com.torlanix.event.GenBarCodeEvent;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.event.SlidingMenuCloseEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class BeaconRewardFragment extends BaseFragment implements BeaconConsumer {

    /**
     * Milliseconds the library waits between scans while in background mode.
     */
    private static final long backgroundBetweenScanPeriod = 5000L;

    /**
     * Created in onCreate with all identifiers null, so it matches every beacon the parsers
     * recognise; the same object is used to start and stop ranging.
     */
    Region region;
    TextView memberCodeView;
    private TextView memberPhoneView;
    private ImageView activityImage;
    private View resultContainer;
    private ImageView barcodeImage;
    private TextView barcodeText;
    private TextView titleView;
    /**
     * Read from the arguments; Bundle.getInt gives 0 when the key is missing.
     */
    int activityId;
    TextView statusView;
    private TextView rewardButton;

    BeaconManager beaconManager;
    private AlertDialog bluetoothDialog;
    private Timer scanTimer;
    private BeaconScanTask scanTask;
    private boolean menuOpened;

    private String activityName;
    private String activityImageUrl;
    private String barcode;
    private String barcodeType;
    /**
     * Raised by countConnectCheck and reset to 0 whenever checking is re-enabled in onStart or on
     * menu close, so each resumed round needs five fresh checks.
     */
    int connectCheckCount = 0;
    /**
     * Set when the connected event arrives; while true, onStart and menu close no longer re-enable
     * checks, and nothing in this class sets it back to false.
     */
    private boolean bluetoothConnected = false;

    private static final int dividerColor = Color.parseColor("#D8D8D8");

    /**
     * A RemoteException from stopping is only printed, so the unbind still runs.
     */
    static void stopRanging(BeaconRewardFragment fragment) {
        try {
            fragment.beaconManager.stopRangingBeaconsInRegion(fragment.region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        fragment.beaconManager.unbind(fragment);
    }

    // After five checks, reports whether the beacon activity was confirmed
    static void countConnectCheck(BeaconRewardFragment fragment) {
        fragment.connectCheckCount++;
        // Using >= means every call from the fifth on posts again until the count is reset; the
        // outcome depends on beaconAvailable, which only a successful 8001 response sets.
        if (fragment.connectCheckCount >= 5) {
            if (fragment.beaconAvailable) {
                EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsConnect"));
                return;
            }
            EventBus.getDefault().post(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's application must be a MainApplication, or this cast throws.
        MainApplication app = (MainApplication) getActivity().getApplication();
        beaconManager = BeaconManager.getInstanceForApplication(app);
        // getInstanceForApplication returns one manager per application, so this parser joins a
        // shared list; the layout has a two-byte match field, three identifier fields over bytes 4
        // to 23 and a one-byte power field.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.setBackgroundBetweenScanPeriod(backgroundBetweenScanPeriod);
        region = new Region("myRangingUniqueId", null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.activity_reward_beacon,container, false);
        memberCodeView = (TextView) v.findViewById(R.id.beacon_member_code);
        memberPhoneView = (TextView) v.findViewById(R.id.beacon_member_phone);
        activityImage = (ImageView) v.findViewById(R.id.beacon_reward_image);
        resultContainer = v.findViewById(R.id.reward_barcode_container);
        barcodeImage = (ImageView) v.findViewById(R.id.reward_barcode);
        barcodeText = (TextView) v.findViewById(R.id.reward_barcode_text);
        titleView = (TextView) v.findViewById(R.id.beacon_reward_title);
        statusView = (TextView) v.findViewById(R.id.beacon_status);
        rewardButton = (TextView) v.findViewById(R.id.beacon_button_reward);

        // One drawable each: a drawable takes the bounds of the view it is drawn in.
        Drawable memberCodeBackground = new RoundedBackgroundDrawable(dividerColor,15f,10f,5f);
        Drawable memberPhoneBackground = new RoundedBackgroundDrawable(dividerColor,15f,10f,5f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            memberCodeView.setBackground(memberCodeBackground);
            memberPhoneView.setBackground(memberPhoneBackground);
        } else {
            memberCodeView.setBackgroundDrawable(memberCodeBackground);
            memberPhoneView.setBackgroundDrawable(memberPhoneBackground);
        }

        // Its result fills the member code and phone views in onRequestFinished under type 8000.
        Request memberInfoRequest = new Request(8000);
        memberInfoRequest.setMemoryCacheEnabled(true);
        sendRequest(memberInfoRequest);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isAdded()) {
            String pageTitle = context.getString(R.string.ga_page_location_reward_activity);
            FragmentHelper.setTitle(pageTitle,context);
        }
        // getArguments is dereferenced without a check, so the fragment must be created with
        // arguments; missing strings come back null, which skips the barcode below.
        Bundle args = getArguments();
        activityName = args.getString("reward.location.activity.name");
        activityImageUrl = args.getString("reward.location.activity.imgurl");
        barcode = args.getString("reward.location.barcode");
        barcodeType = args.getString("reward.location.barcode.type");
        activityId = args.getInt("reward.location.activity.id");

        try {
            BeaconManager manager = BeaconManager.getInstanceForApplication(getActivity());

            // checkAvailability returns false when Bluetooth is off, so the user is asked to
            // enable it and the timer starts in onActivityResult instead. On a device without
            // Bluetooth LE the library throws a RuntimeException, which shows the unsupported
            // dialog and starts no timer.
            if (!manager.checkAvailability()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 0);
            } else {
                scanTimer = new Timer();
                scanTask = new BeaconScanTask(this);
                // Runs the scan task at once and then every 1000 ms until onDestroy cancels it.
                scanTimer.schedule(scanTask, 0, 1000);
            }
        } catch (RuntimeException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.os_not_support_title))
                    .setMessage(getString(R.string.os_not_support_description))
                    .setPositiveButton(getString(R.string.ok), new BeaconErrorDialogListener(this))
                    .show()
                    .setCanceledOnTouchOutside(false);
        }

        if (barcode != null && barcodeType != null) {
            // valueOf needs an exact constant name: "qr_code" works once upper-cased to QR_CODE,
            // while an unknown name throws IllegalArgumentException.
            BarcodeFormat format = BarcodeFormat.valueOf(barcodeType.toUpperCase());
            // 200 dp converted to pixels for this screen; at a density of 2.0 this gives 400 px.
            int barcodeWidth = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200, MainApplication.getAppResources().getDisplayMetrics()));
            BarcodeGenerateTask task = new BarcodeGenerateTask(AppSession.obtain(), barcodeWidth, format);
            task.execute(barcode);
        }

        titleView.setText(activityName);
        ImageLoader.getInstance(getActivity()).displayImage("http:" + activityImageUrl, activityImage);
        rewardButton.setOnClickListener(new RewardClickListener(this));
    }

    /**
     * Same setup as the available branch of onActivityCreated; the new Timer and task replace the
     * fields.
     */
    private void startScanTimer() {
        scanTimer = new Timer();
        scanTask = new BeaconScanTask(this);
        scanTimer.schedule(scanTask, 0 , 1000);
    }

    /**
     * Every request code and result code are handled the same way: the member request is sent
     * again, and ranging and the timer start whether or not Bluetooth was turned on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Request memberInfoRequest = new Request(8000);
        memberInfoRequest.setMemoryCacheEnabled(true);
        sendRequest(memberInfoRequest);
        rangingEnabled = true;
        startScanTimer();
    }

    /**
     * Both outcomes stop further checks by clearing rangingEnabled. On disconnect, ranging stops,
     * the manager is unbound and a dialog asks for Bluetooth. The dialog field stays set after
     * dismissal, which keeps onStart and menu close from re-enabling checks.
     */
    public void onEventMainThread(LocationWizardConnectEvent event) {
        rangingEnabled = false;
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getCurrentStatus().equals("bluetoothIsConnect")) {
            bluetoothConnected = true;
        } else if (event.getCurrentStatus().equals("bluetoothIsDisconnect")) {
            try {
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            beaconManager.unbind(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            bluetoothDialog = builder.setTitle(getString(R.string.bt_turn_on))
                    .setMessage(getString(R.string.bt_turn_on_description))
                    .setPositiveButton(getString(R.string.ok), null)
                    .show();
            bluetoothDialog.setCanceledOnTouchOutside(false);
            statusView.setText(getString(R.string.heartbeats_off));
        }
    }

    /**
     * Receives menu state strings from the bus; checks pause only for "onSlidingMenuOpened" and
     * only once a scan timer exists.
     */
    public void onEventMainThread(String menuState) {
        menuOpened = true;
        if (menuState.equals("onSlidingMenuOpened") && scanTimer != null) {
            rangingEnabled = false;
        }
    }

    /**
     * Restarts checking from a zero count unless a connection was already confirmed or the
     * Bluetooth dialog was shown.
     */
    public void onEventMainThread(SlidingMenuCloseEvent event) {
        menuOpened = false;
        if (!bluetoothConnected && bluetoothDialog == null) {
            connectCheckCount = 0;
            rangingEnabled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scanTimer != null) {
            scanTimer.cancel();
            // scanTask is assigned together with scanTimer in every place, so it is non-null here.
            scanTask.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered before binding so the bus handlers are live when checks resume; onStop
        // unregisters.
        EventBus.getDefault().register(this);
        // Re-enables checks only when a timer was started, the menu is closed, and neither the
        // Bluetooth dialog nor a confirmed connection exists.
        if (scanTimer != null && !menuOpened && bluetoothDialog == null && !bluetoothConnected) {
            connectCheckCount = 0;
            rangingEnabled = true;
        }
        // Binding leads the library to call onBeaconServiceConnect, which starts ranging again
        // after each onStop.
        beaconManager.bind(this);
    }

    @Override
    public void onStop() {
        // Unregistering first stops bus events from arriving while ranging is torn down.
        EventBus.getDefault().unregister(this);
        super.onStop();
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.unbind(this);
        // Cleared here, not on pause, as onStart sets it again; the timer keeps running until
        // onDestroy.
        rangingEnabled = false;
    }


    enum BeaconProximity {
        Unknown,
        Immediate,
        Near,
        Far
    }

    /**
     * Cleared on stop, on a connect event and when the menu opens; set again by onStart,
     * onActivityResult and menu close under their conditions.
     */
    boolean rangingEnabled = false;
    /**
     * Set only by a successful 8001 response and read by countConnectCheck to pick the event it
     * posts.
     */
    boolean beaconAvailable = false;

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment sent and has not handled yet are processed; removal makes
        // sure each result is handled once.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            // A null context means the fragment is detached, so no views are touched.
            if (context == null) {
                return;
            }

            switch (request.getRequestType()) {
                case 8000:
                    LocationWizardMemberInfoRoot data = resultData.getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
                    // API0001 counts as success; any other code leaves the member views unchanged.
                    if (data.getReturnCode().equals(ApiReturnCode.API0001.toString())) {
                        String memberCode = data.getCrmMemberInfo().getMemberCode();
                        String memberPhone = data.getCrmMemberInfo().getMemberCellPhone();
                        memberCodeView.setVisibility(View.VISIBLE);
                        memberPhoneView.setVisibility(View.VISIBLE);
                        memberCodeView.setText(memberCode);
                        // A null phone shows a placeholder string instead of an empty field.
                        if (memberPhone != null) {
                            memberPhoneView.setText(memberPhone);
                        } else {
                            memberPhoneView.setText(getString(R.string.cell_phone_not_entered));
                        }
                    }
                    break;
                case 8001:
                    LocationWizardBeaconInfoRoot beaconInfoRoot = resultData.getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
                    if(beaconInfoRoot.getReturnCode().equals(ApiReturnCode.API0001.toString())) {
                        // On success the host LocationWizardActivity is also flagged as connected
                        // and the reward button shown; on failure only the status text changes.
                        beaconAvailable = true;
                        if (getActivity() instanceof LocationWizardActivity) {
                            ((LocationWizardActivity) getActivity()).connected = true;
                        }
                        rewardButton.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setText(getString(R.string.heartbeats_off));
                    }
                    break;
            }

        }
    }


    @Override
    public void onBeaconServiceConnect() {
        // The notifier is set before ranging starts, so the first range results have a receiver; a
        // RemoteException from the start is ignored.
        beaconManager.setRangeNotifier(new BeaconRangeNotifier(this));
        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
        }
    }

    /**
     * getApplicationContext, bindService and unbindService are the BeaconConsumer hooks the
     * library uses to bind its service; each goes through the host activity, so they work only
     * while the fragment is attached.
     */
    @Override
    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(GenBarCodeEvent genBarCodeEvent) {
        // A null bitmap means nothing was generated, and the event is ignored.
        boolean generated = genBarCodeEvent.getBitmap() != null;
        if (generated) {
            barcodeText.setText(genBarCodeEvent.getInput());
            resultContainer.setVisibility(View.VISIBLE);
            // setBackground exists from API 16; older versions use setBackgroundDrawable, and
            // @TargetApi keeps lint quiet about the guarded call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                barcodeImage.setBackground(null);
                barcodeImage.setBackground(new BitmapDrawable(genBarCodeEvent.getBitmap()));
            } else {
                barcodeImage.setBackgroundDrawable(null);
                barcodeImage.setBackgroundDrawable(new BitmapDrawable(genBarCodeEvent.getBitmap()));
            }
        }
    }

    public void onEventMainThread(ErrorHandle event) {
        // Hides the barcode area and shows the error message as a long toast.
        resultContainer.setVisibility(View.GONE);
        Toast.makeText(getActivity(), event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return getActivity().bindService(intent, serviceConnection, flags);
    }
}
