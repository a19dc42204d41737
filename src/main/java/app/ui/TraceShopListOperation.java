/*
 * Background operation that POSTs to the trace-shop list URL with no parameters. It parses the
 * JSON reply into a TraceShopList stored under the traceShopList extra key of the returned Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.trace.TraceShopList;

public final class TraceShopListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {

        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getTraceShopListUrl());
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is switched off only when the global config disables it.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.traceShopList", TraceShopList.class);
    }
}
