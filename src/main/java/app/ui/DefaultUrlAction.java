/*
 * Resolves the url to a NotifyAction and runs it on the context; if no action is found, the url
 * loads in the given web view.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/** Opens the app's page of a link (DeepLinkResolver); a link with no page loads in the view. */
final class DefaultUrlAction implements UrlAction {

    @Override
    public void handle(Context context, Object extra, WebView view, String url) {
        NotifyAction target = new DeepLinkResolver().resolveUrl(url);
        if (target != null) {
            // The context must be a FragmentActivity, or the cast throws. The extra argument is
            // not used.
            target.execute((FragmentActivity) context);
        } else {
            view.loadUrl(url);
        }
    }
}
