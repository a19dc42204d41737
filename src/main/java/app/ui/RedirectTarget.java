package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Starts the redirect activity with the action, showing the target fragment with its extras. */
public class RedirectTarget extends NotifyAction {
    public Class<?> redirectClass;
    public Class<?> targetClass;
    public String action;
    public int enterAnim;
    public int exitAnim;
    public Bundle extras;

    @Override
    public void execute(FragmentActivity activity) {
        Intent intent = new Intent(activity, redirectClass).setAction(action);
        activity.startActivity(LaunchExtras.put(intent, targetClass, extras));
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
