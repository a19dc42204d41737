/*
 * Holds three byte arrays. The constructor stores the caller's references without copying them, so
 * the caller's later edits show through.
 */
package app.ui;

/** The notification sound settings, kept as the build settings give them. */
public class NotificationSound {
    public final byte[] first;
    public final byte[] second;
    public final byte[] third;

    public NotificationSound(byte[] first, byte[] second, byte[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
