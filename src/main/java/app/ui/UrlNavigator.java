/*
 * Non-instantiable holder; its Config only carries the Context it is given, here the fragment's
 * activity.
 */
package app.ui;

import android.content.Context;

/** Where the links of a web view are opened. */
final class UrlNavigator {
    private UrlNavigator() {
    }

    static final class Config {
        final Context context;

        Config(Context context) {
            this.context = context;
        }
    }
}
