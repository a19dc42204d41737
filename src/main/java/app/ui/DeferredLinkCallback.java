/*
 * Hands the arrival of the deferred link result to the splash screen's handler, where it sets the
 * event flag and then calls trigger.
 */
package app.ui;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

/**
 * The answer of the deferred app link fetch, which may come on any thread: on the splash
 * screen's handler it opens the third gate and navigates if the other two are open.
 */
public final class DeferredLinkCallback implements AppLinkData.CompletionHandler {
    private final WelcomePageActivity activity;

    public DeferredLinkCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // Posting moves the work off whatever thread the fetch answered on. The fetched data
        // itself is not read.
        WelcomePageActivity.getHandler(activity).post(new Runnable() {
            @Override
            public void run() {
                // The flag is set before trigger so that trigger already sees this gate open.
                WelcomePageActivity.setEventTriggered(activity, true);
                WelcomePageActivity.trigger(activity);
            }
        });
    }
}
