/*
 * Checks what the application sets up when the process starts, and the base notification builder
 * it offers. The config is reached through both ApiConfig and MainApplication and must be one
 * object, holding shop 878's hosts, version and flags. Trackers and the component provider are
 * created once and handed out again on every later call.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.Color;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;

/** Process start and the notification base. */
public class SplashAppTest extends ShopTestCase {

    @Test
    public void processStartSetsTheConfigTrackersAndResolver() {
        MainApplication app = MainApplication.getInstance();
        PushNotificationConfig config = ApiConfig.getConfig();
        assertSame(MainApplication.getAppConfig(), config);
        assertEquals(878, config.shopId);
        assertEquals("webapi.store.example", config.webApiHost);
        assertEquals("api2.store.example", config.api2Host);
        assertEquals("webapi.store.example", config.cdnHost);
        assertEquals("ecoupon.store.example", config.ecouponHost);
        assertEquals("tw.store.example", config.webHost);
        assertEquals("2.8.0", config.appVersion);
        assertFalse(config.adTrackingDisabled);
        assertTrue(config.sslValidationEnabled);

        Tracker global = app.getTracker(MainApplication.TrackerType.GLOBAL_TRACKER);
        // Asking for the same tracker type again must return the same instance, not build a new
        // one.
        assertSame(global, app.getTracker(MainApplication.TrackerType.GLOBAL_TRACKER));
        // The global tracker's &an field holds the app name with All_ in front.
        assertEquals("All_" + app.getString(R.string.app_name), global.get("&an"));
        assertSame(app.getTracker(MainApplication.TrackerType.APP_TRACKER),
                app.getTracker(MainApplication.TrackerType.APP_TRACKER));
        assertSame(app.getComponentProvider(), app.getComponentProvider());
    }

    @Test
    public void notificationBuilderVibratesLightsAndCancelsItself() {
        Notification notification = PushNotificationConfig.createNotificationBuilder(MainApplication.getInstance()).build();
        // Auto-cancel is one bit of the flags field, so it is tested with a mask rather than by
        // equality.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Android reads the pattern as a delay before vibrating, then a duration: here no delay
        // and 300 ms on.
        assertArrayEquals(new long[] {0, 300}, notification.vibrate);
        assertEquals(Color.GREEN, notification.ledARGB);
        assertEquals(R.drawable.ic_stat_notification, notification.icon);
        assertNotNull(notification.getLargeIcon());
    }
}
