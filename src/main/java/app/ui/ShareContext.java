package app.ui;

import android.app.Activity;

/** The screen that a gallery click opens its viewer from. */
final class ShareContext {
    final Activity activity;

    ShareContext(Activity activity) {
        this.activity = activity;
    }
}
