/*
 * Tracks requests the same way BaseActivity does. sendRequest lists a request and runs it through
 * AppRequestManager with this fragment as listener, and any of the four answers removes it.
 * onAttach keeps the host as context, so the host must be a FragmentActivity or the cast throws.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

/** A fragment that sends requests and hears their answers while it lives. */
public class BaseFragment extends Fragment implements RequestManager.RequestListener {
    protected List<Request> pendingRequests = new ArrayList<Request>();
    /** The host activity, from attach on. */
    protected FragmentActivity context;

    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        context = (FragmentActivity) host;
    }

    public void sendRequest(Request request) {
        pendingRequests.add(request);
        // getActivity() is null before attach and after detach, so requests can only be sent while
        // the fragment is attached.
        AppRequestManager.from(getActivity()).execute(request, this);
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
    public void onDestroy() {
        // The request manager is reached through the activity, so the listener is removed only
        // while one is attached.
        if (getActivity() != null) {
            AppRequestManager.from(getActivity()).removeRequestListener(this);
        }
        super.onDestroy();
    }
}
