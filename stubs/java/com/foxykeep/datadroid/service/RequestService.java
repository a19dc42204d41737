/*
 * Replacement for the DataDroid request library, which no package registry serves: written from
 * the app's callers. The app's request service extends it and hands out the operation of each
 * request type; RequestManager runs the operations.
 */
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

/**
 * This stub extends plain Service and handles no intents; DataDroid's RequestService extends
 * MultiThreadedIntentService and runs operations from the intents it receives.
 */
public abstract class RequestService extends Service {

    /** The work of one request type: calls the server and returns the answer as a Bundle. */
    public interface Operation {
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    public abstract Operation getOperationForType(int requestType);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
