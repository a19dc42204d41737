/*
 * Runs request type 710. It sends the configured shop id to the profile URL and parses the reply
 * into an AppProfile Bundle entry.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.openapp.AppProfile;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the shop app's profile (710): AppProfile under app.settings. */
public final class AppProfileOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        // No method is set, so the connection's default is used.
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getAppProfileUrl());
        networkConnection.setParameters(params);
        // SSL validation is off only when the config's flag is false.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        // Request extras are ignored; the result depends only on the config's shop id.
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.app.settings", AppProfile.class);
    }
}
