/*
 * Runs request 1101 on the request service. It sends the request's shop id as the shopId parameter
 * to the introduction URL and parses the JSON body into a ShopIntroduction, stored under the key
 * ShopInfoFragment reads.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Request 1101: the introduction of the shop whose id the request carries. */
public final class ShopIntroductionOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getShopIntroductionUrl());
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        connection.setParameters(params);
        // Certificate checks are turned off only when the settings disable them; otherwise the
        // connection keeps its default.
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.shopIntroduction",
                ShopIntroduction.class);
    }
}
