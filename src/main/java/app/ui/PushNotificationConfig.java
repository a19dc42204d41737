/*
 * Holds the settings for one push notification together with the app's hosts, shop id and flags,
 * filled field by field or copied from an AppConfigBuilder. The static createNotificationBuilder
 * does not read these fields: it returns a NotificationCompat builder with fixed defaults that a
 * caller can configure further before building.
 */
package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torlanix.shop.s000878.R;

public class PushNotificationConfig {

    public String title;
    public String subtitle;
    public String message;
    public String url;
    public String channel;
    public boolean autoCancel;
    public int notificationId;
    public NotificationSound soundConfig;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    public NotificationIcon iconConfig;
    public String imageUrl;
    public int shopId;
    public String webApiHost;
    public String api2Host;
    public String cdnHost;
    public String ecouponHost;
    public String webHost;
    public String appVersion;
    public boolean adTrackingDisabled;
    public boolean sslValidationEnabled;
    public boolean debugMode;

    /**
     * Leaves every field at its Java default for field-by-field setup.
     */
    public PushNotificationConfig(){}
    /**
     * Copies all the settings from the builder. A field added to either class must be copied
     * here too.
     */
    public PushNotificationConfig(AppConfigBuilder builder) {
        this.notificationId = builder.notificationId;
        this.title = builder.title;
        this.message = builder.message;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
        this.subtitle = builder.subtitle;
        this.soundEnabled = builder.soundEnabled;
        this.soundConfig = builder.soundConfig;
        this.iconConfig = builder.iconConfig;
        this.vibrateEnabled = builder.vibrateEnabled;
        this.channel = builder.channel;
        this.autoCancel = builder.autoCancel;
        this.shopId = builder.shopId;
        this.webApiHost = builder.webApiHost;
        this.api2Host = builder.api2Host;
        this.cdnHost = builder.cdnHost;
        this.ecouponHost = builder.ecouponHost;
        this.webHost = builder.webHost;
        this.appVersion = builder.appVersion;
        this.adTrackingDisabled = builder.adTrackingDisabled;
        this.sslValidationEnabled = builder.sslValidationEnabled;
        this.debugMode = builder.debugMode;
    }

    /**
     * The vibrate pattern waits 0 ms and then vibrates for 300 ms, the green light is on for 300
     * ms and off for 1000 ms, and tapping the notification dismisses it.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setWhen(System.currentTimeMillis())
            .setVibrate(new long[] { 0, 300 })
            .setLights(Color.GREEN, 300, 1000)
            .setAutoCancel(true);
        // From Lollipop on, the small icon is a separate status bar drawable and the launcher
        // image is decoded as the large icon; older versions use the launcher image as the small
        // icon.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        return builder;
    }

}
