/*
 * Adds nothing to NotificationIcon; the style passes straight to the superclass constructor.
 */
package app.ui;

/** The notification icon setting that MainApplication hands the config builder. */
public final class NotificationIconConfig extends NotificationIcon {

    public NotificationIconConfig(int style) {
        super(style);
    }
}
