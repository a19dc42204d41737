/*
 * Base for fragments that send requests through the request manager and show a SwipeRefreshLayout
 * spinner. Requests sent by sendRefreshRequest are kept in refreshRequests, and the others in the
 * inherited pendingRequests. Each answer or error stops the spinner, drops the request from its
 * list and then calls onRequestSuccess or onRequestError, which subclasses override. An answer to
 * a request in neither list, such as a cancelled one, only stops the spinner.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment with pull to refresh: answers to refresh requests go to handleRefreshRequestFinished,
 * the others to handleRequestFinished, and either stops the spinner.
 */
public abstract class RequestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Membership in this list decides which handler an answer goes to.
     */
    protected List<Request> refreshRequests = new ArrayList<Request>();

    /** Hands pull to refresh to this fragment. */
    protected void initSwipeRefreshLayout() {
        applyRefreshOffset();
    }

    /** Hands pull to refresh to this fragment; subclasses also move the spinner below their own bars. */
    protected void applyRefreshOffset() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The request is recorded before it is executed, so its answer is found in refreshRequests.
     */
    public void sendRefreshRequest(Request request) {
        refreshRequests.add(request);
        AppRequestManager.from(getActivity()).execute(request, this);
    }

    /** The answer to this request is no longer wanted. */
    public void cancelRequest(Request request) {
        // Once the request is out of both lists, onRequestFinished ignores a later answer except
        // for stopping the spinner.
        pendingRequests.remove(request);
        refreshRequests.remove(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        stopRefreshing();
        // Refresh requests are checked first, so a request in both lists is handled only as a
        // refresh.
        if (refreshRequests.contains(request)) {
            handleRefreshRequestFinished(request, resultData);
        } else if (pendingRequests.contains(request)) {
            handleRequestFinished(request, resultData);
        }
    }

    protected void handleRefreshRequestFinished(Request request, Bundle resultData) {
        refreshRequests.remove(request);
        onRequestSuccess(request, resultData);
    }

    protected void handleRequestFinished(Request request, Bundle resultData) {
        pendingRequests.remove(request);
        onRequestSuccess(request, resultData);
    }

    protected void onRequestSuccess(Request request, Bundle resultData) {
    }

    protected void onRequestError(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        stopRefreshing();
        refreshRequests.remove(request);
        // The inherited handler runs before the subclass hook. Error callbacks carry no bundle, so
        // onRequestError always gets null.
        super.onRequestConnectionError(request, statusCode);
        onRequestError(request, null);
    }

    @Override
    public void onRequestDataError(Request request) {
        stopRefreshing();
        refreshRequests.remove(request);
        super.onRequestDataError(request);
        onRequestError(request, null);
    }

    @Override
    public void onRefresh() {
    }

    private void stopRefreshing() {
        // The field stays null until a subclass assigns it, and answers can still arrive before
        // then.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
