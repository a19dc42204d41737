/*
 * Sets up the process and holds its shared services. onCreate installs the default EventBus,
 * records the singleton, tries to install an HTTP response cache, starts the Facebook,
 * crash-reporting and image-loading libraries, tags crash reports with build settings, and builds
 * the PushNotificationConfig that ApiConfig serves to the rest of the app. Afterwards, the static
 * accessors hand out that instance and config, getTracker lazily creates one Google Analytics
 * tracker per TrackerType, and getComponentProvider lazily creates a DeepLinkResolver. Any failure
 * during onCreate is rethrown unchanged, so startup fails instead of continuing half-initialised.
 */
package app.ui;

import android.app.Application;
import android.content.res.Resources;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

public class MainApplication extends Application implements ComponentProvider, ToggleSetting {
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    /**
     * Holds at most one tracker per TrackerType and is accessed only inside the synchronized
     * getTracker.
     */
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Set in onCreate. getAppResources and getAppConfig dereference it, so they need onCreate to
     * have run.
     */
    private static MainApplication instance;

    private PushNotificationConfig appConfig;

    /**
     * Starts true; only setEnabled changes it.
     */
    private boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            // Installed first, so later posts to EventBus.getDefault(), such as sale page click
            // events, go to this configured bus; posts with no subscriber are not logged.
            EventBus.builder().logNoSubscriberMessages(false).installDefaultEventBus();
            instance = this;

            File httpCacheDir = new File(getCacheDir(), "http");
            try {
                // Looked up by reflection, so where the class is missing the install is skipped
                // instead of failing. The size is 50 × 1024 × 1024 = 52,428,800 bytes.
                Class.forName("android.net.http.HttpResponseCache")
                        .getMethod("install", File.class, long.class)
                        .invoke(null, httpCacheDir, 50L * 1024 * 1024);
            } catch (Exception httpResponseCacheNotAvailable) {
                // the app runs without an HTTP response cache
            }

            FacebookSdk.sdkInitialize(getApplicationContext());
            CrashReporter.initialize(this, new Crashlytics.Builder().disabled(false).build());
            ImageLoader.init(this, R.drawable.img_default, false);

            // Build settings are attached as crash-report custom keys, so each report shows the
            // shop id and server hosts the app was built with.
            Crashlytics.getInstance().core.setInt("BuildConfig.SHOP_ID", 878);
            Crashlytics.getInstance().core.setString("BuildConfig.API_SERVER_HOST_NAME", "webapi.store.example");
            Crashlytics.getInstance().core.setString("BuildConfig.API2_SERVER_HOST_NAME", "api2.store.example");
            Crashlytics.getInstance().core.setString("BuildConfig.CDN_SERVER_HOST_NAME", "webapi.store.example");
            Crashlytics.getInstance().core.setString("BuildConfig.ECOUPON_SERVER_HOST_NAME", "ecoupon.store.example");
            Crashlytics.getInstance().core.setString("BuildConfig.WEB_SERVER_HOST_NAME", "tw.store.example");

            PushNotificationConfigBuilder appConfigBuilder = new PushNotificationConfigBuilder(878);
            appConfigBuilder.webApiHost = "webapi.store.example";
            appConfigBuilder.api2Host = "api2.store.example";
            appConfigBuilder.cdnHost = "webapi.store.example";
            appConfigBuilder.ecouponHost = "ecoupon.store.example";
            appConfigBuilder.webHost = "tw.store.example";
            // build settings are read reflectively by field name
            appConfigBuilder.soundConfig = new NotificationSoundConfig(
                    (byte[]) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02ca").get(null),
                    (byte[]) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u037a").get(null),
                    (byte[]) ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02bd").get(null));
            appConfigBuilder.iconConfig = new NotificationIconConfig(3);
            appConfigBuilder.appVersion = "2.8.0";
            // The reflectively read flags are stored as is for ad tracking but inverted for SSL
            // validation, so a true flag there turns validation off.
            appConfigBuilder.adTrackingDisabled =
                    ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02ce").getBoolean(null);
            appConfigBuilder.sslValidationEnabled =
                    !ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u141d").getBoolean(null);
            appConfigBuilder.debugMode = false;
            appConfig = new PushNotificationConfig(appConfigBuilder);
            // Must run before any code reads ApiConfig.getConfig(). HomeAdLayoutOperation reads
            // sslValidationEnabled from it, and getTracker reads adTrackingDisabled.
            ApiConfig.setConfig(appConfig);

            if (ReflectionHelper.ClassLookup.forName("o.\u02c9").getField("\u02cf").getBoolean(null)) {
                DebugSetup.install(new DebugOptions());
            }
            BranchSession.init(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds a tracker on the first request for each type and returns the cached one afterwards.
     * Resource strings have double quotes stripped before Boolean.parseBoolean, which treats
     * anything except "true" (in any case) as false. When debug is on, each new tracker wraps the
     * current default uncaught-exception handler, so up to two reporters end up chained.
     */
    public final synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            String dryRun = getString(R.string.dry_run).replaceAll("\"", "");
            String debugEnabled = getString(R.string.debug_enabled).replaceAll("\"", "");
            String app_tracker_id = getString(R.string.app_tracker_id).replaceAll("\"", "");
            String global_tracker_id = getString(R.string.global_tracker_id).replaceAll("\"", "");

            analytics.setDryRun(Boolean.parseBoolean(dryRun));
            analytics.setLocalDispatchPeriod(1800);
            Tracker tracker;

            if (trackerId == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker(app_tracker_id);
            } else {
                tracker = analytics.newTracker(global_tracker_id);
            }

            tracker.enableAdvertisingIdCollection(!ApiConfig.getConfig().adTrackingDisabled);
            if (trackerId == TrackerType.GLOBAL_TRACKER) {
                tracker.setAppName("All_" + getString(R.string.app_name));
            }

            if (Boolean.parseBoolean(debugEnabled)) {
                Thread.UncaughtExceptionHandler exceptionReporter = new ExceptionReporter(
                        tracker,
                        Thread.getDefaultUncaughtExceptionHandler(),
                        this);
                Thread.setDefaultUncaughtExceptionHandler(exceptionReporter);
            }

            trackers.put(trackerId, tracker);
        }
        return trackers.get(trackerId);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static PushNotificationConfig getAppConfig() {
        return instance.appConfig;
    }

    private DeepLinkResolver componentProvider = null;

    /**
     * Created on first call and reused afterwards, with no locking.
     */
    @Override
    public final DeepLinkResolver getComponentProvider() {
        if (componentProvider == null) {
            componentProvider = new DeepLinkResolver();
        }

        return componentProvider;
    }

    // rethrows checked exceptions from onCreate without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates with its own type
        // and stack trace.
        throw (T) thrown;
    }

}
