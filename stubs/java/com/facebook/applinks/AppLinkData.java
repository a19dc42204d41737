/*
 * Stand-in for Facebook's deferred app links, which can't be had here: there is never a deferred
 * link, so the handler is told so (null) on a background thread, as the real fetch answers.
 */
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {

    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context,
            final CompletionHandler completionHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        }, "AppLinkData").start();
    }

    public interface CompletionHandler {

        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
