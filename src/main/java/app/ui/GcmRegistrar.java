/*
 * Registers the device for push messages on a new background thread and reports the outcome as a
 * sticky event. Because the event is sticky, a subscriber that registers later still gets the last
 * result. updateRegistration records in shared preferences that the server has the token.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/** Push registration: gets the device's GCM token off the main thread and posts it on the bus. */
public final class GcmRegistrar {
    private static final String SENDER_ID = "878";

    private final Context context;

    public GcmRegistrar(Context context) {
        // Keeping only the application context means the worker thread holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /** Posts (sticky) a GCMRegEvent with the token, or a GCMFailEvent, carrying the type. */
    public void register(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks on the network, so it runs on its own thread; each register
                    // call starts another thread. Only an IOException becomes a GCMFailEvent.
                    String regId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    EventBus.getDefault().postSticky(new GCMRegEvent(regId, type));
                } catch (IOException e) {
                    EventBus.getDefault().postSticky(new GCMFailEvent(type));
                }
            }
        }, "GcmRegistrar").start();
    }

    /** Notes that the server now holds the device's token. */
    public void updateRegistration() {
        SharedPreferences preferences = context.getSharedPreferences("com.torlanix.gcm", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("com.torlanix.gcm.onServer", true).commit();
    }
}
