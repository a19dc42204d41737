/*
 * Holds one activity, set once at construction, for the side menu to pass on.
 */
package app.ui;

import android.app.Activity;

/** Made by the side menu for its activity; it holds the activity. */
final class ActivityLoader {
    final Activity activity;

    ActivityLoader(Activity activity) {
        this.activity = activity;
    }
}
