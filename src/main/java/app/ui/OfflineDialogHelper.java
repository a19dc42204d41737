/*
 * Only carries the activity that OfflineRetryListener sends its retry request through.
 */
package app.ui;

/** The splash screen that shows the offline dialog. */
public final class OfflineDialogHelper {
    public final BaseActivity context;

    public OfflineDialogHelper(BaseActivity context) {
        this.context = context;
    }
}
