/*
 * A ListFragment with the same request tracking as BaseFragment: sendRequest lists and runs a
 * request, each answer removes it, and onDestroy unregisters while an activity remains. It also
 * keeps three things: the host as a FragmentActivity from onAttach, the layout's empty view from
 * onViewCreated, and a MenuHolder built each time the options menu is created.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

/** A list screen that sends requests and hears their answers while it lives. */
public class BaseListFragment extends ListFragment implements RequestManager.RequestListener {
    protected List<Request> pendingRequests = new ArrayList<Request>();
    /** The host activity, from attach on. */
    protected FragmentActivity context;
    /** The layout's android:id/empty view, if it has one. */
    protected View emptyView;
    /** The standard items of the options menu, from onCreateOptionsMenu on. */
    protected MenuHolder menuHolder;

    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        context = (FragmentActivity) host;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout has no android:id/empty view, so emptyView may
        // stay null.
        emptyView = view.findViewById(android.R.id.empty);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This runs only if options-menu participation was turned on, so menuHolder is null until
        // then. Each new menu replaces it.
        menuHolder = new MenuHolder(menu);
    }

    public void sendRequest(Request request) {
        pendingRequests.add(request);
        // Needs an attached fragment, since getActivity() is null otherwise.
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
        if (getActivity() != null) {
            AppRequestManager.from(getActivity()).removeRequestListener(this);
        }
        super.onDestroy();
    }
}
