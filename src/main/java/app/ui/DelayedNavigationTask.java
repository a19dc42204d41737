/*
 * Chooses the next screen from the splash activity's launch intent and starts it. With no target
 * class it opens MainActivity. With an Activity class it opens that class and copies the target
 * bundle. Any other class goes to the content redirect action with all the launch extras.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.torlanix.WelcomePageActivity;

/**
 * Leaves the splash screen: opens the screen that the launch intent names (LaunchExtras), or else
 * the main screen, with the launch intent's link, and closes the splash.
 */
public final class DelayedNavigationTask implements Runnable {
    private final WelcomePageActivity activity;

    public DelayedNavigationTask(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent launch = activity.getIntent();
        Class<?> target = WelcomePageActivity.hasTargetClassExtra(activity)
                ? WelcomePageActivity.getTargetClass(activity) : null;
        Intent intent;
        if (target == null) {
            // The launch intent's data is carried over so the next screen still has the link.
            intent = new Intent(activity, MainActivity.class).setData(launch.getData());
        } else if (Activity.class.isAssignableFrom(target)) {
            intent = new Intent(activity, target).setData(launch.getData());
            if (WelcomePageActivity.hasTargetBundleExtra(activity)) {
                intent.putExtras(launch.getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE));
            }
        } else {
            // A fragment is shown by the content redirect activity, which reads the same extras.
            intent = new Intent(ActivityTarget.CONTENT_REDIRECT).setPackage(activity.getPackageName())
                    .putExtras(launch);
        }
        activity.startActivity(intent);
        // Finishing after the start removes the splash from the back stack.
        activity.finish();
    }
}
