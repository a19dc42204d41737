/*
 * Runs inside the DataDroid request service. It reads the shopId string from the request and sends
 * it as the only parameter to the count URL. It returns a Bundle holding the parsed count under
 * notifyMessageCount.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Request 707: how many notify messages the shop has. */
public final class NotifyMessageCountOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getNotifyMessageCountUrl());
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        connection.setParameters(params);
        // Validation is only ever switched off here, never on, so the connection keeps its default
        // unless the settings flag is false.
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        Bundle bundle = new Bundle();
        // The parsed Object is cast to Integer and unboxed into putInt. If the parse yields null,
        // the unboxing throws NullPointerException.
        bundle.putInt("com.torlanix.extra.notifyMessageCount",
                (Integer) JsonBundleParser.parse(connection.execute().body, Integer.class));
        return bundle;
    }
}
