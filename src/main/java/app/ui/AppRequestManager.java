/*
 * Keeps a single RequestManager bound to AppRequestService.
 */
package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/** The one request manager of the process, running AppRequestService's operations. */
public final class AppRequestManager extends RequestManager {
    private static AppRequestManager instance;

    private AppRequestManager(Context context) {
        super(context, AppRequestService.class);
    }

    /**
     * Synchronized so two threads cannot create two managers. The first caller's context is kept,
     * and later contexts are ignored.
     */
    public static synchronized AppRequestManager from(Context context) {
        if (instance == null) {
            instance = new AppRequestManager(context);
        }
        return instance;
    }
}
