/*
 * Immutable holder of a single FragmentActivity reference.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/** The screen that a gallery click opens its viewer from. */
final class ShareContext {
    final FragmentActivity activity;

    ShareContext(FragmentActivity activity) {
        this.activity = activity;
    }
}
