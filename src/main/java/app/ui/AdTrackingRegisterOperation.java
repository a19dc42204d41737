/*
 * Background request operation that POSTs the guId and adTrackingId extras of the request to the
 * ad tracking URL. It parses the JSON reply into a ReturnCode and returns it in a Bundle under the
 * returnCode extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class AdTrackingRegisterOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("guId", request.getString("com.torlanix.extra.guid")));
        postParams.add(new BasicNameValuePair("adTrackingId", request.getString("com.torlanix.extra.adTrackingId")));
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getAdTrackingUrl());
        networkConnection.setParameters(postParams);
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // Validation is switched off only when the global config disables it; otherwise the
        // connection keeps its own default setting.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.returnCode", ReturnCode.class);
    }
}
