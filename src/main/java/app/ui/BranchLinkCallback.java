/*
 * Passes the link that BranchSession reports to WelcomePageActivity.applyDeferredLink, together
 * with a flag that is true exactly when there is no link.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;

/** The link session's answer: the splash navigates with its link, or without one. */
public final class BranchLinkCallback {
    private final WelcomePageActivity activity;
    /** Whether the splash made a full login (700) rather than a token update. */
    final boolean login;

    public BranchLinkCallback(WelcomePageActivity activity, boolean login) {
        this.activity = activity;
        this.login = login;
    }

    /** The session's link, null without one. */
    public void onInitFinished(String link) {
        // The login field is not read here; only the link and whether it is missing are passed on.
        WelcomePageActivity.applyDeferredLink(activity, link == null, link);
    }
}
