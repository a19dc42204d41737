/*
 * Any button press, whichever button it is, builds a fresh request 709 with the memory cache
 * enabled. The listener then sends that request through the helper's activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

/** The offline dialog's button: asks for the open status (709) again. */
public final class OfflineRetryListener implements DialogInterface.OnClickListener {
    private final OfflineDialogHelper helper;

    public OfflineRetryListener(OfflineDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Request offlineCheckRequest = new Request(709);
        offlineCheckRequest.setMemoryCacheEnabled(true);
        helper.context.sendRequest(offlineCheckRequest);
    }
}
