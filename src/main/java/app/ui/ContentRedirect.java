/*
 * A NotifyAction whose public fields are filled in before execute. It starts an activity by action
 * within this app, adds targetClass and extras through LaunchExtras, then applies the transition.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Opens the activity that takes the action, showing the target fragment with its extras. */
public class ContentRedirect extends NotifyAction {
    public Class<?> targetClass;
    public String action;
    public int enterAnim;
    public int exitAnim;
    public Bundle extras;

    /** The intent that reaches the activity taking the action. */
    Intent intent(FragmentActivity activity) {
        // Setting the package keeps the action from resolving to another app's activity.
        return new Intent(action).setPackage(activity.getPackageName());
    }

    @Override
    public void execute(FragmentActivity activity) {
        activity.startActivity(LaunchExtras.put(intent(activity), targetClass, extras));
        // When both values are zero, the default transition is left alone.
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
