/*
 * A request operation that sends the request's shop id as a single form parameter and parses the
 * reply as one InfoModuleRecommandation. Unlike the official-module operation it sets no HTTP
 * method, so the connection's default applies. The parsed object goes into the bundle under the
 * recommendation key, through JsonBundleParser's Parcelable or Serializable branch depending on
 * the model.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the shop's recommended info-module contents (request 1603). */
public final class InfoModuleRecommendOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getInfoModuleRecommendUrl());
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.infomodule.recommandation",
                InfoModuleRecommandation.class);
    }
}
