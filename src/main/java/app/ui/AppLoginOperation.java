/*
 * Runs request type 700 by posting three form values to the login URL and parsing the JSON reply
 * into a Bundle.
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

/**
 * Logs the device in to the shop (700): posts the shop id, the device's udid and its push
 * registration id. The ReturnCode carries the device's guid as Data and its uAUTH.
 */
public final class AppLoginOperation implements RequestService.Operation {
    public static final String EXTRA_UDID = "com.torlanix.extra.udid";
    public static final String EXTRA_REG_ID = "com.torlanix.extra.regId";

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        // The shop id comes from the app config, while udid and regId come from the request's
        // extras under this class's keys.
        postParams.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        postParams.add(new BasicNameValuePair("udid", request.getString(EXTRA_UDID)));
        postParams.add(new BasicNameValuePair("regId", request.getString(EXTRA_REG_ID)));
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getLoginUrl());
        networkConnection.setParameters(postParams);
        // Sent as POST, unlike the activity list and profile operations, which keep the
        // connection's default method.
        networkConnection.setMethod(NetworkConnection.Method.POST);
        // getInstance returns the same object as getConfig, so this is the app-wide flag.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        // The reply lands under the returnCode key as a ReturnCode.
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.returnCode", ReturnCode.class);
    }
}
