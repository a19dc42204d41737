/*
 * Adds nothing to NotificationSound; the three arrays go to the superclass constructor in the same
 * order.
 */
package app.ui;

/** The notification sound settings that MainApplication hands the config builder. */
public final class NotificationSoundConfig extends NotificationSound {

    public NotificationSoundConfig(byte[] first, byte[] second, byte[] third) {
        super(first, second, third);
    }
}
