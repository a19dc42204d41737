/*
 * Carries one int style, which is fixed once constructed.
 */
package app.ui;

/** The notification icon setting. */
public class NotificationIcon {
    public final int style;

    public NotificationIcon(int style) {
        this.style = style;
    }
}
