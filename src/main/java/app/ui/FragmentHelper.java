/*
 * Tracks whether a screen's toolbar home button shows as back. push marks a side-menu page
 * KeepOriginal in its arguments, init reads that name back into backMode, and attach then applies
 * ShowAsBack to the host's action bar. The static helpers set an activity's title and show a short
 * toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/** Small screen helpers that the fragments share. */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** A screen's argument naming its BackMode. */
    public static final String EXTRA_BACK_MODE = "com.torlanix.extra.backMode";

    /** The toolbar's home button: left as the activity has it, or shown as back. */
    public enum BackMode { KeepOriginal, ShowAsBack }

    public BackMode backMode;

    /** A toolbar screen's state, starting with the given back mode. */
    public FragmentHelper(BackMode backMode) {
        this.backMode = backMode;
    }

    /** Takes the back mode that the screen's arguments name. */
    public void init(Bundle args, Fragment fragment) {
        if (args != null && args.getString(EXTRA_BACK_MODE) != null) {
            // valueOf needs an exact constant name, and any other string throws
            // IllegalArgumentException. With no such argument the constructor's mode stays.
            backMode = BackMode.valueOf(args.getString(EXTRA_BACK_MODE));
        }
    }

    /** Shows the home button as back on the host's action bar in ShowAsBack mode. */
    public void attach(Fragment fragment, AppCompatActivity activity) {
        // Only turns the up button on; KeepOriginal leaves the action bar as it is.
        if (backMode == BackMode.ShowAsBack && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** A page the side menu opens is a root page: it keeps the toolbar's own home button. */
    public static void push(Fragment fragment) {
        // A fragment without arguments gets no mark, so its back mode stays whatever its
        // FragmentHelper was built with.
        if (fragment.getArguments() != null) {
            fragment.getArguments().putString(EXTRA_BACK_MODE, BackMode.KeepOriginal.name());
        }
    }

    public static void setTitle(String title, Activity activity) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
