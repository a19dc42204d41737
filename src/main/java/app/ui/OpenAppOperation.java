/*
 * Takes the shop id from the global config rather than from the request, so the request needs no
 * extras. The JSON body of the open-app URL is parsed into an AppNotificationData and stored under
 * app.notification.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.openapp.AppNotificationData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Asks whether the shop's app is open (709): AppNotificationData under app.notification. */
public final class OpenAppOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The numeric shopId is turned into a string to form the only request parameter.
        params.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getOpenAppUrl());
        networkConnection.setParameters(params);
        // Validation is only ever switched off here, never on, so the connection default stands
        // unless the flag is false.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.app.notification", AppNotificationData.class);
    }
}
