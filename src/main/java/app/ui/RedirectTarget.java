/*
 * intent pairs redirectClass as the component with the inherited action. redirectClass must be set
 * before intent is called.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/** Starts the redirect activity with the action, showing the target fragment with its extras. */
public class RedirectTarget extends ContentRedirect {
    public Class<?> redirectClass;

    @Override
    Intent intent(FragmentActivity activity) {
        return new Intent(activity, redirectClass).setAction(action);
    }
}
