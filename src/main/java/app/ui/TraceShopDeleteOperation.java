/*
 * Background operation that POSTs the shopId extra to the trace-shop delete URL. It reports
 * success as a boolean in the returned Bundle and does not parse the reply as JSON.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class TraceShopDeleteOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));

        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getTraceShopDeleteUrl());
        networkConnection.setParameters(postParams);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        // matches needs the whole body to fit the pattern. An empty body, "" or "" followed by
        // whitespace gives true, while {} or any message gives false.
        boolean empty = networkConnection.execute().body.matches("(\"\")*(\\s*)");

        Bundle bundle = new Bundle();
        bundle.putBoolean("com.torlanix.extra.traceShopDel", empty);
        return bundle;
    }
}
