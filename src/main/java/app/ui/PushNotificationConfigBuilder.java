/*
 * Only sets the shopId field inherited from AppConfigBuilder; everything else comes from that
 * superclass.
 */
package app.ui;

/** The builder of the app's configuration for one shop. */
public final class PushNotificationConfigBuilder extends AppConfigBuilder {

    public PushNotificationConfigBuilder(int shopId) {
        this.shopId = shopId;
    }
}
