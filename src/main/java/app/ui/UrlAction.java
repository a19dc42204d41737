/*
 * Handler for one tapped link; it may throw any exception to its caller.
 */
package app.ui;

import android.content.Context;
import android.webkit.WebView;

/** What a link tapped in a web view does. */
interface UrlAction {
    void handle(Context context, Object extra, WebView view, String url) throws Exception;
}
