/*
 * Takes over every link a WebView tries to load: it logs the URL to Crashlytics, then hands it to
 * a DefaultUrlAction with the navigator's context.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

final class UrlOverrideWebViewClient extends WebViewClient {
    private InfoModuleDetailAdapter.Config urlHandler;
    private UrlNavigator.Config navigator;

    UrlOverrideWebViewClient(InfoModuleDetailAdapter.Config urlHandler, UrlNavigator.Config navigator) {
        this.urlHandler = urlHandler;
        this.navigator = navigator;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Crashlytics.log(
                "WebView Log , Packagename:InfoModuleDetailViewHolder,Url:" + url);
        UrlAction action = new DefaultUrlAction();
        // Returning true keeps the WebView from loading the URL itself. If handling throws, the
        // session is cleared and returning false lets the WebView load it.
        try {
            action.handle(navigator.context, null, view, url);
            return true;
        } catch (Exception ex) {
            AppSession.clear();
        }
        return false;
    }
}
