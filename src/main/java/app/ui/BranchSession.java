/*
 * Keeps one process-wide session. init creates the single instance for the application,
 * initSessionWithData stores the link the app was opened with, and initSession reports that link
 * at once to a BranchLinkCallback.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

/**
 * Stand-in for the Branch link-attribution service, which can't be had here: the session answers
 * from the launch intent's own data.
 */
public final class BranchSession {
    private static BranchSession instance;

    private final Application application;

    private Uri linkData;

    private BranchSession(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        // Each call replaces the instance, dropping any link stored before.
        instance = new BranchSession(application);
    }

    public static BranchSession getInstance() {
        // Returns null until init has run.
        return instance;
    }

    /** The session's link: the data the app was opened with. */
    public void initSessionWithData(Uri data, Activity activity) {
        linkData = data;
    }

    /** Answers the callback with the session's link, null without one. */
    public void initSession(BranchLinkCallback callback, Activity activity) {
        // Answers synchronously, on the caller's thread. Without an earlier initSessionWithData
        // call the link is null.
        callback.onInitFinished(linkData == null ? null : linkData.toString());
    }
}
