/*
 * Keeps a list of the requests this activity has sent and not yet heard back on. sendRequest lists
 * a request and hands it to the shared AppRequestManager with this activity as listener. Each of
 * the four answer callbacks drops it again, and onDestroy stops listening. Subclasses that
 * override a callback can use the boolean from pendingRequests.remove to tell their own requests
 * from others.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

/** An activity that sends requests and hears their answers while it lives. */
public class BaseActivity extends AppCompatActivity implements RequestManager.RequestListener {
    protected List<Request> pendingRequests = new ArrayList<Request>();
    /** The view behind the screen's content, cleared when the screen is left (BackClickListener). */
    public View backgroundView;

    public void sendRequest(Request request) {
        // The request is listed before it is executed, so it is already in the list whenever its
        // answer arrives.
        pendingRequests.add(request);
        AppRequestManager.from(this).execute(request, this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        pendingRequests.remove(request);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        pendingRequests.remove(request);
    }

    @Override
    public void onRequestDataError(Request request) {
        pendingRequests.remove(request);
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        pendingRequests.remove(request);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no later answer reaches a destroyed activity.
        AppRequestManager.from(this).removeRequestListener(this);
        super.onDestroy();
    }
}
