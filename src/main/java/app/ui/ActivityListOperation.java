/*
 * Runs request type 2100. It reads the shop id from the request, sends it to the activity list URL
 * and parses the JSON reply into a Bundle holding an ActivityList.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.activity.ActivityList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the shop's activities (2100). */
public final class ActivityListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws DataException {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The shop id comes from the request's own extra as a string, not from the app config, so
        // a caller can ask for any shop.
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.activity.shopid")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getActivityListUrl());
        connection.setParameters(params);
        // SSL validation is switched off only when the config's flag is false; otherwise the
        // connection keeps its default.
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.getactivity.list",
                ActivityList.class);
    }
}
