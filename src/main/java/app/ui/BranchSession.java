package app.ui;

import android.app.Application;

/**
 * Stand-in for the Branch link-attribution service, which can't be had here: the session answers
 * from the launch intent's own data.
 */
public final class BranchSession {
    private static BranchSession instance;

    private final Application application;

    private BranchSession(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new BranchSession(application);
    }

    public static BranchSession getInstance() {
        return instance;
    }
}
