/*
 * Sends the shop id to the free-trial URL and parses the JSON body with Gson into a
 * FreeTrialExpired in the result bundle. As a DataDroid operation it runs on the request service's
 * worker thread, not the main thread.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.freetrial.FreeTrialExpired;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Asks whether the shop's free trial has ended (9000000): FreeTrialExpired under freetrial.is.expired. */
public final class FreeTrialOperation implements RequestService.Operation {
    /**
     * Requests for this operation must put the shop id under this key, not the shopId key that the
     * fan-page and home-layout operations read.
     */
    public static final String EXTRA_SHOP_ID = "com.torlanix.data.operation.freetrial.shopId";

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString(EXTRA_SHOP_ID)));
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getFreeTrialUrl());
        networkConnection.setParameters(params);
        // Certificate checks go off only when the shared config turns them off.
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.freetrial.is.expired", FreeTrialExpired.class);
    }
}
