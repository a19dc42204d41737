/*
 * Fragment whose whole view is a WebView, created fresh in each onCreateView. Navigation goes
 * through UrlOverrideWebViewClient, and the page loaded is the url stored in the arguments under
 * MenuProvider.EXTRA_URL.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Shows the web page of its url argument (com.torlanix.extra.url). */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new UrlOverrideWebViewClient(new InfoModuleDetailAdapter.Config(), new UrlNavigator.Config(getActivity())));
        // Each new view loads the argument url from the start.
        webView.loadUrl(getArguments().getString(MenuProvider.EXTRA_URL));
        return webView;
    }
}
