/*
 * Opens a screen from its class. An Activity subclass is started with an intent. Any other class
 * goes to a ContentRedirect, which asks the CONTENT_REDIRECT activity to host it. The extras and
 * animations travel on both paths; the inherited flag is used only on the intent path.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Starts an activity with the extras. A fragment class is shown by the activity that takes
 * {@link #CONTENT_REDIRECT}, with the extras as its arguments.
 */
public class ActivityTarget extends NotifyAction {
    public static final String CONTENT_REDIRECT = "com.torlanix.CONTENT_REDIRECT";

    public Class<?> activityClass;
    public int enterAnim;
    public int exitAnim;
    public Bundle extras;

    @Override
    public void execute(FragmentActivity activity) {
        // activityClass must be set, because a null class makes isAssignableFrom throw.
        if (!Activity.class.isAssignableFrom(activityClass)) {
            ContentRedirect redirect = new ContentRedirect();
            redirect.targetClass = activityClass;
            redirect.action = CONTENT_REDIRECT;
            redirect.enterAnim = enterAnim;
            redirect.exitAnim = exitAnim;
            redirect.extras = extras;
            redirect.execute(activity);
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Clear-top with single-top brings an existing copy of the activity forward instead of
        // stacking a new one.
        if (flag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        // With both ids at 0, the system's default transition stays.
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
