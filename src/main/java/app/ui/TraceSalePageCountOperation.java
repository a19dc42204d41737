/*
 * Request-service operation that POSTs the request's shop id to the trace count URL. It wraps the
 * parsed integer reply in a new bundle under com.torlanix.extra.traceSalePageCount.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Posts the shop id and returns the number of sale pages the member traces there (801). */
public final class TraceSalePageCountOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws DataException {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getTraceSalePageCountUrl());
        // Sent as POST, with shopId as its only parameter.
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        Bundle bundle = new Bundle();
        // The parsed value is cast to Integer and unboxed into putInt, so the parse has to yield
        // an Integer.
        bundle.putInt("com.torlanix.extra.traceSalePageCount",
                (Integer) JsonBundleParser.parse(connection.execute().body, Integer.class));
        return bundle;
    }
}
