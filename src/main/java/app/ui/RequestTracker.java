/*
 * Writes one Crashlytics log line per handled answer: the screen's class name, the request type,
 * and either the result's key names or "empty" for a null bundle.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;

import com.foxykeep.datadroid.requestmanager.Request;

/** Leaves a crash-report trail of the answers a screen handles. */
public final class RequestTracker {
    private final FragmentActivity activity;

    public RequestTracker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void track(Request request, Bundle bundle) {
        // Only key names reach the log, never their values.
        Crashlytics.log(activity.getClass().getSimpleName() + " answer " + request.getRequestType()
                + (bundle == null ? " empty" : " " + bundle.keySet()));
    }
}
