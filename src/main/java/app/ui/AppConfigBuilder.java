/*
 * Plain public fields with no checks: first the shop id, hosts and network flags, then the text,
 * channel, sound, vibration, icon and image of a notification.
 */
package app.ui;

/** The settings that a PushNotificationConfig is built from. */
public class AppConfigBuilder {
    /**
     * Fields keep Java's defaults of 0, null and false until a caller sets them.
     */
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

    /** The height of the bars over a sticky list; this app has none. */
    public static int getHeaderOffset() {
        return 0;
    }
}
