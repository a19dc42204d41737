package app.ui;

import android.support.v4.app.FragmentActivity;

/** A navigation target: what a link, a message or a menu row opens. */
public abstract class NotifyAction {

    public abstract void execute(FragmentActivity activity);
}
