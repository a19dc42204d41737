/*
 * Subclasses decide what execute does with the activity. setFlag returns this, so a target can be
 * flagged and run in one chained call.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/** A navigation target: what a link, a message or a menu row opens. */
public abstract class NotifyAction {
    /** Set for a target opened from outside the screen stack (a push): it brings its screen to the top. */
    public boolean flag;

    public abstract void execute(FragmentActivity activity);

    public NotifyAction setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
