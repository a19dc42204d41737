/*
 * Runs as a DataDroid request-service operation. It sends the request's shop id to the fan-page
 * posts URL, then parses the JSON body with Gson into a list of FBData. The list goes into the
 * result bundle under the key FacebookPageFragment reads.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.fanpage.FBData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the posts of the shop's fan page, newest first (request 1604). */
public final class FanPagePostOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getFanPagePostsUrl());
        connection.setParameters(params);
        // Certificate checks are turned off only when the config says so; otherwise the
        // connection's default stays.
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The anonymous TypeToken keeps the element type FBData, which a plain class literal would
        // lose to erasure.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.fanPagePosts",
                new TypeToken<ArrayList<FBData>>() { }.getType());
    }
}
