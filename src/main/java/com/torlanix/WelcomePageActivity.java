/*
 * Launch screen that runs the startup requests and moves on only after three flags are set: login
 * done, profile loaded and event triggered. onResume sends a free-trial check (9000000) or a
 * connection check (709), and a 709 reply of "online" leads to the profile request (710) and to
 * GCM registration. GCM results arrive through EventBus and send follow-up requests whose 700 or
 * 704 replies set loginDone, while eventTriggered is set from outside through setEventTriggered.
 * Every path ends in the same gate check, which calls startAct to record the ad tracking source
 * and then either start a Branch session or post navigationTask. The static accessors give helper
 * classes that receive the activity access to its private state.
 */
package com.torlanix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.freetrial.FreeTrialExpired;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.AppProfile;
import com.torlanix.data.model.openapp.AppProfileData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import java.net.CookieHandler;
import java.net.CookieManager;

import de.greenrobot.event.EventBus;

import app.ui.AdTrackingStore;
import app.ui.AnalyticsTracker;
import app.ui.ApiReturnCode;
import app.ui.AppConfig;
import app.ui.AuthPreferences;
import app.ui.BaseActivity;
import app.ui.BranchLinkCallback;
import app.ui.BranchSession;
import app.ui.CouponPrefs;
import app.ui.DelayedNavigationTask;
import app.ui.DeferredLinkCallback;
import app.ui.DeviceIdProvider;
import app.ui.EcouponHolder;
import app.ui.FreeTrialExpiredListener;
import app.ui.GcmRegistrar;
import app.ui.LaunchExtras;
import app.ui.MainApplication;
import app.ui.OfflineDialogHelper;
import app.ui.OfflineRetryListener;
import app.ui.PageLoadState;
import app.ui.PreferenceHelper;
import app.ui.ReflectionHelper;
import app.ui.ReturnCodeErrorListener;

public class WelcomePageActivity extends BaseActivity {

	/**
	 * First gate. It is set by a successful 700 or 704 reply and cleared again on every onResume.
	 */
	private boolean loginDone;

	/**
	 * Second gate. It is set when the 710 reply arrives, whether or not it succeeded, and also
	 * when 710 fails with a connection error.
	 */
	private boolean profileLoaded;

    /**
     * Third gate. Only setEventTriggered sets it, and onResume clears it.
     */
    private boolean eventTriggered;

	private SharedPreferences sharedPreferences;

	private OfflineDialogHelper offlineDialogHelper;

	private DeviceIdProvider udidHelper;

	private PageLoadState pageState;

	/**
	 * Passed to startAct as the login flag. It becomes true after a successful 700 reply and false
	 * after a successful 704 reply.
	 */
	private boolean shouldNavigate = false;

	private final Handler handler = new Handler();

	/**
	 * Posted on handler by every navigation path. onDestroy removes it so it cannot run after the
	 * activity is gone.
	 */
	private DelayedNavigationTask navigationTask = new DelayedNavigationTask(this);

	public static Runnable getNavigationTask(WelcomePageActivity activity) {
		return activity.navigationTask;
	}

	public static Handler getHandler(WelcomePageActivity activity) {
		return activity.handler;
	}

	/**
	 * Reads the guid stored by a successful 700 reply, which is null if no login has succeeded
	 * yet, and sends it with the ad tracking id as request 708.
	 */
	public static void sendAdTrackingId(WelcomePageActivity activity, String adTrackingId) {
		String guid = activity.getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE)
				.getString("com.torlanix.app.guid", null);
		Request request = new Request(708);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.guid", guid);
		request.put("com.torlanix.extra.adTrackingId", adTrackingId);
		activity.sendRequest(request);
	}

	/**
	 * With skip true, navigation sees the intent unchanged. Otherwise the intent data is replaced
	 * with the parsed link first, so the navigation task reads the deferred link instead of the
	 * launch URI.
	 */
	public static void applyDeferredLink(WelcomePageActivity activity, boolean skip, String link) {
		if (skip) {
			activity.handler.post(activity.navigationTask);
			return;
		}
		activity.getIntent().setData(Uri.parse(link));
		activity.handler.post(activity.navigationTask);
	}

	/**
	 * Null-safe: it returns false when there is no intent or no extras, instead of throwing.
	 */
	public static boolean hasTargetClassExtra(WelcomePageActivity activity) {
		return activity.getIntent() != null && activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras().containsKey(LaunchExtras.KEY_TARGET_CLASS);
	}

	/**
	 * Sets the third gate and returns true. It does not re-check the gates itself; static trigger
	 * does that.
	 */
	public static boolean setEventTriggered(WelcomePageActivity activity, boolean triggered) {
		activity.eventTriggered = true;
		return true;
	}

	public static boolean hasTargetBundleExtra(WelcomePageActivity activity) {
		return activity.getIntent() != null && activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras().containsKey(LaunchExtras.KEY_TARGET_BUNDLE);
	}

	public static Class getTargetClass(WelcomePageActivity activity) {
		return LaunchExtras.getTargetClass(activity.getIntent());
	}

	public static PageLoadState getPageState(WelcomePageActivity activity) {
		return activity.pageState;
	}

	public static void trigger(WelcomePageActivity activity) {
		activity.trigger();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.offlineDialogHelper = new OfflineDialogHelper(this);
		this.pageState = new PageLoadState();

		// A launch URI, if present, is reported to analytics before any startup request runs.
		final Intent intent = getIntent();
		if (intent != null) {
			final Uri intentUri = intent.getData();
			if (intentUri != null) {
				AnalyticsTracker.trackAppLink(intentUri);  // AppLinks
			}
		}
	}

	/**
	 * Only the exact scheme "http" or the Branch scheme from resources counts. For example, a link
	 * with scheme "https" returns false, so startAct saves no "ref" source for it.
	 */
	private boolean isDeepLinkIntent() {
		String intentScheme = getIntent().getScheme();
		if (intentScheme != null) {
			if ("http".equals(intentScheme)) {
				return true;
			} else if (getString(R.string.branch_deep_link_scheme).equals(intentScheme)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so GCM events reach this activity only while it is
		// started.
		EventBus.getDefault().register(this);
	}

    @Override
    protected void onResume() {
        try {
            // The whole startup sequence runs on every resume: layout, gate reset and requests.
            // Returning to this screen therefore restarts it from the beginning.
            super.onResume();

            // Reads a static boolean field through reflection. When the field is true, the
            // application is switched off with setEnabled(false).
            if (ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cb").getBoolean(null)) {
                MainApplication.getInstance().setEnabled(false);
            }

            this.setContentView(R.layout.welcome_com_torlanix);
            this.sharedPreferences = this.getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);

            this.udidHelper = new DeviceIdProvider(this);

            // The gates are cleared here so that flags from an earlier resume cannot open the gate
            // for this run.
            this.loginDone = false;
            this.profileLoaded = false;
            eventTriggered = false;

            // A second reflected flag decides whether the free-trial check with shop id "878" runs
            // first. Its reply sends 709 only when the trial has not expired.
            if (ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null)) {
                Request freeTrialRequest = new Request(9000000);
                freeTrialRequest.setMemoryCacheEnabled(true);
                freeTrialRequest.put("com.torlanix.data.operation.freetrial.shopId", "878");
                this.sendRequest(freeTrialRequest);
            } else {
                // get open App info
                Request offlineCheckRequest = new Request(709);
                offlineCheckRequest.setMemoryCacheEnabled(true);
                this.sendRequest(offlineCheckRequest);
            }

            // Fetch the deferred app link
            AppLinkData.fetchDeferredAppLinkData(this,
                    new DeferredLinkCallback(this));
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective lookups propagate unchanged instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Drops replies to requests this activity did not send or has already handled. Removing
		// the request makes a duplicate callback return here.
		if (!this.pendingRequests.contains(request)) {
			return;
		}
		this.setSupportProgressBarIndeterminateVisibility(false);
		this.pendingRequests.remove(request);
		ReturnCode returnCode;
		switch (request.getRequestType()) {
            // Login reply. The coupon holder is emptied on every reply, success or not.
            case 700:
                // clear EcouponHolder
                if (EcouponHolder.instance == null) {
                    EcouponHolder.instance = new EcouponHolder();
                }

                EcouponHolder.instance.clear();
                returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");

                // On API0001, uAUTH is stored in the auth preferences and through
                // PreferenceHelper, and the guid in Data goes to the shared preferences that
                // sendAdTrackingId and GCM type 1 read.
                if (returnCode.ReturnCode.equals(ApiReturnCode.API0001.toString())) {  // login successfully
                    // store uauth locally
                    AuthPreferences ap = AuthPreferences.getInstance(this);
                    String uauth = returnCode.uAUTH;
                    ap.preferences.edit().putString("com.torlanix.cookie.uauth", uauth).commit();

                    // store the guid of user in shared preferences
                    Editor editor = this.sharedPreferences.edit();
                    editor.putString("com.torlanix.app.guid", returnCode.Data);
                    editor.commit();

                    // store uauth in preference
                    PreferenceHelper.put("uAUTH", returnCode.uAUTH);

                    // update udid
                    String udid = this.udidHelper.getUdid();
                    Editor udidEditor = this.udidHelper.preferences.edit();
                    udidEditor.putString("udidhelper.udid.param", udid);
                    udidEditor.commit();

                    loginDone = true;
                    shouldNavigate = true;
                    // Whichever gate is set last opens the gate. If the profile or the event is
                    // still missing, their later callback performs this same check.
                    if (loginDone && profileLoaded && eventTriggered) startAct(shouldNavigate);
                } else {   // login error
                    // Login errors show the server message and leave loginDone false, so startup
                    // stops here.
                    AlertDialog errDialog = new AlertDialog.Builder(this)
                            .setMessage(returnCode.Message)
                            .setPositiveButton(R.string.ok, new ReturnCodeErrorListener(this))
                            .create();
                    errDialog.show();
                }

                break;


            // Token update reply. It also completes the login gate but leaves shouldNavigate
            // false. A non-success code breaks without setting loginDone, so the gate stays
            // closed.
            case 704:
            if (EcouponHolder.instance == null) {
                EcouponHolder.instance = new EcouponHolder();
            }

			returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
			if (returnCode.ReturnCode.equals(ApiReturnCode.API0001.toString())) {
				// store the notify_gcmtoken of user in shared preferences
				Editor editor = this.sharedPreferences.edit();
				editor.putString("com.torlanix.gcm.token", resultData.getString("com.torlanix.extra.notifyGcmToken"));
				editor.commit();

				new GcmRegistrar(this).updateRegistration();

				loginDone = true;
				shouldNavigate = false;
				if (loginDone && profileLoaded && eventTriggered) startAct(shouldNavigate);
			} else {
				break;
			}
			break;
		case 709:  // check connection and open app
			AppNotificationData notificationData = resultData.getParcelable("com.torlanix.extra.app.notification");
			// Only the status "online" continues startup. Anything else shows the offline message.
			if (notificationData.Status.equals("online")) {
				// request app profile
				Request openAppStatus = new Request(710);
				openAppStatus.setMemoryCacheEnabled(true);
				this.sendRequest(openAppStatus);

				// init cookies
				Context context = getApplicationContext();
				// Installs a process-wide java.net cookie store and makes the WebView cookie
				// manager accept cookies before later requests and pages run.
				CookieManager cookieManager = new CookieManager();
				CookieHandler.setDefault(cookieManager);
				CookieSyncManager.createInstance(context);
				android.webkit.CookieManager.getInstance().setAcceptCookie(true);

                // The registration type chooses the follow-up request in handleGcmRegistration. It
                // is 1 when the user is logged in and the device id matches the stored coupon
                // prefs, which leads to a token update; otherwise it is 0, which leads to a login.
                if (PreferenceHelper.isLoggedIn(this)
                        && this.udidHelper.matches(CouponPrefs.load(this))) {
                    // update udid
                    String udid = this.udidHelper.getUdid();
                    Editor udidEditor = this.udidHelper.preferences.edit();
                    udidEditor.putString("udidhelper.udid.param", udid);
                    udidEditor.commit();
                    new GcmRegistrar(this).register(1);

                } else {
                    new GcmRegistrar(this).register(0);
                }
			} else {
				OfflineDialogHelper dialogHelper = this.offlineDialogHelper;
				// The dialog cannot be cancelled, so the user can only leave it through the retry
				// button.
				new AlertDialog.Builder(dialogHelper.context)
						.setMessage(notificationData.OfflineMessage)
						.setPositiveButton(R.string.ok, new OfflineRetryListener(dialogHelper))
						.setTitle(R.string.offline_title)
						.setCancelable(false)
						.show();
			}
			break;
		case 710:
			AppProfile profile = resultData.getParcelable("com.torlanix.extra.app.settings");
			// The CDN domain is replaced only by a non-null, non-empty value. Branch use follows
			// the profile and otherwise keeps its current setting.
			if (ApiReturnCode.API0001.toString().equals(profile.getReturnCode())) {
				String cdnDomain = profile.getAppProfileData() == null ? null : profile.getAppProfileData().getCDNDomain();
				if (cdnDomain != null && !cdnDomain.equals("")) {
					AppConfig.getInstance().cdnDomain = cdnDomain;
				}

				AppProfileData appProfileData = profile.getAppProfileData();

				if (appProfileData != null) {
					AppConfig.getInstance().branchEnabled = appProfileData.getBranchMetricsService().isIsEnabled();
				}

			}

			// Set even when the return code was not API0001, so a failed profile does not block
			// startup.
			profileLoaded = true;
			if (loginDone && profileLoaded && eventTriggered) startAct(shouldNavigate);
			break;
		case 9000000:

			FreeTrialExpired expired = resultData.getParcelable("com.torlanix.extra.freetrial.is.expired");
			// An expired trial shows a dialog and returns without sending 709, which ends startup
			// there.
			if (expired != null && expired.isExpired()) {
				new AlertDialog.Builder(this)
						.setMessage(R.string.freetrial_shop_archive)
						.setPositiveButton(R.string.freetrial_shop_back, new FreeTrialExpiredListener(this))
						.show();
				return;
			}

			// check connection and open app
			Request offlineCheckRequest = new Request(709);
			offlineCheckRequest.setMemoryCacheEnabled(true);
			this.sendRequest(offlineCheckRequest);
			break;
		default:
			break;
		}
	}

    private void trigger() {
        if (loginDone && profileLoaded && eventTriggered) startAct(shouldNavigate);
    }

	@Override
	public void onRequestConnectionError(Request r, int statusCode) {
		super.onRequestConnectionError(r, statusCode);
		Crashlytics.logException(new Exception("Request " + r.getRequestType() + " statusCode " + statusCode));
		if (r.getRequestType() == 710) {
			// A failed profile fetch still counts as loaded, and may be the last gate.
			profileLoaded = true;
			trigger();
		}
	}

	private void startAct(boolean login) {
		AdTrackingStore adTrackingStore = new AdTrackingStore(this);

		// Source precedence: a GCM launch saves its frcode, or "direct" when the code is missing
		// or empty. Otherwise a deep link saves "ref". Any other launch saves nothing.
		if (isFromGcm()) {
            String frCode = this.getIntent().getStringExtra("com.torlanix.welcomepageactivity.frcode");
            if (frCode != null && !frCode.isEmpty()) {
                adTrackingStore.save(frCode);
            } else {
                adTrackingStore.save("direct");
            }
        } else if (isDeepLinkIntent()) {
			adTrackingStore.save("ref");
		}

		// branchEnabled comes from the 710 profile when it was read there. Otherwise the value
		// already in AppConfig is used.
		if (AppConfig.getInstance().branchEnabled) {
			openBranchLink(login);
		} else {
			handler.post(navigationTask);
		}
	}

	private boolean isFromGcm() {
        // True only when the extra "fromwhere" exists and equals "FromGcm". A missing key
        // short-circuits before get, so equals never runs on null.
        return this.getIntent().getExtras() != null &&
                this.getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.fromwhere") &&
                this.getIntent().getExtras().get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm");
	}

    @Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

    public void onEventMainThread(GCMRegEvent event) {
        // The sticky event is removed so that the next onStart registration does not deliver it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        handleGcmRegistration(event.mRegId, event.mType);
    }

    public void onEventMainThread(GCMFailEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A failed registration still continues the flow, with an empty registration id.
        handleGcmRegistration("", event.mType);
    }

    private void handleGcmRegistration(String regId, int type) {
        // Type 0 sends a login request with the device id and the registration id. Type 1 sends a
        // token update only when a guid from an earlier login is stored. Any other type sends
        // nothing.
        switch (type) {
            case 0:
                sendRequest(AnalyticsTracker.buildLoginRequest(this.udidHelper.getUdid(), regId));
                break;
            case 1:
                SharedPreferences preference = getSharedPreferences(
                        "com.torlanix.shared.preference", Context.MODE_PRIVATE);
                String guid = preference.getString("com.torlanix.app.guid", null);
                if (guid != null && regId != null) {
                    sendRequest(AnalyticsTracker.buildGcmTokenRequest(guid, regId));
                }
                break;
        }
    }

	private void openBranchLink(boolean isLogin) {

		try {
			BranchSession branchSession = BranchSession.getInstance();
            Uri linkData = getIntent().getData();

			BranchLinkCallback branchLinkCallback = new BranchLinkCallback(this, isLogin);
			// The intent URI goes to the Branch session before initSession, so the callback can
			// see the link that opened the app.
			branchSession.initSessionWithData(linkData, this);
			branchSession.initSession(branchLinkCallback, this);

		} catch (Exception e) {
			// Any Branch failure is logged and falls back to plain navigation, so the launch
			// screen still moves on.
			Crashlytics.logException(new Exception("BranchErr: " + e));

			handler.post(navigationTask);
		}

	}



	@Override
	protected void onDestroy() {
		// Pending navigation is cancelled before teardown so it cannot start an activity from a
		// destroyed one.
		handler.removeCallbacks(navigationTask);
		super.onDestroy();
	}

	// Rethrows the checked exceptions of the reflective lookups unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred at the call site as an unchecked type, so the compiler requires no throws
		// clause. The unchecked cast does nothing at runtime, and the original Throwable is thrown
		// as it is. The RuntimeException return type only lets callers write "throw rethrow(...)".
		throw (T) thrown;
	}
}
