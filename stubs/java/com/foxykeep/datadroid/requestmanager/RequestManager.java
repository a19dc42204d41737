/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. Runs each request's operation off the main thread and hands the Bundle, or
 * the connection, data or custom error, to the request's listeners on the main thread.
 */
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestManager {

    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    public static final String RECEIVER_EXTRA_ERROR_MESSAGE = "com.foxykeep.datadroid.extra.errorMessage";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "RequestManager");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final RequestService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Request, List<RequestListener>> inProgress = new HashMap<Request, List<RequestListener>>();

    protected RequestManager(Context context, Class<? extends RequestService> serviceClass) {
        this.context = context.getApplicationContext();
        try {
            // The service class is only instantiated here, never started or bound as an Android
            // service; DataDroid's manager starts the request service with an Intent and gets the
            // results back through a ResultReceiver.
            this.service = serviceClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the request; an equal request already running only gains the listener. */
    public final void execute(final Request request, RequestListener listener) {
        synchronized (inProgress) {
            List<RequestListener> listeners = inProgress.get(request);
            if (listeners != null) {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
                return;
            }
            listeners = new ArrayList<RequestListener>();
            if (listener != null) {
                listeners.add(listener);
            }
            inProgress.put(request, listeners);
        }
        final RequestService.Operation operation = service.getOperationForType(request.getRequestType());
        EXECUTOR.execute(() -> {
            Bundle result = null;
            int statusCode = 0;
            Bundle customError = null;
            try {
                result = operation.execute(context, request);
            } catch (ConnectionException e) {
                statusCode = e.getStatusCode();
            } catch (CustomRequestException e) {
                customError = new Bundle();
                customError.putString(RECEIVER_EXTRA_ERROR_MESSAGE, e.getMessage());
            } catch (RuntimeException e) {
                result = null;
            }
            final Bundle resultData = result;
            final int errorCode = statusCode;
            final Bundle customData = customError;
            handler.post(() -> deliver(request, resultData, errorCode, customData));
        });
    }

    private void deliver(Request request, Bundle resultData, int statusCode, Bundle customError) {
        List<RequestListener> listeners;
        synchronized (inProgress) {
            listeners = inProgress.remove(request);
        }
        if (listeners == null) {
            return;
        }
        for (RequestListener listener : listeners) {
            if (customError != null) {
                listener.onRequestCustomError(request, customError);
            } else if (statusCode != 0) {
                listener.onRequestConnectionError(request, statusCode);
            } else if (resultData == null) {
                listener.onRequestDataError(request);
            } else {
                listener.onRequestFinished(request, resultData);
            }
        }
    }

    public final boolean isRequestInProgress(Request request) {
        synchronized (inProgress) {
            return inProgress.containsKey(request);
        }
    }

    /** The listener hears of no request from now on. */
    public final void removeRequestListener(RequestListener listener) {
        synchronized (inProgress) {
            for (List<RequestListener> listeners : inProgress.values()) {
                listeners.remove(listener);
            }
        }
    }
}
