/*
 * Sends shopId, startIndex and maxCount, all read as strings from the request, to the list URL.
 * JsonBundleParser turns the JSON body into an ArrayList of NotifyMessage and stores it in the
 * returned Bundle under notifyMessageList.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Request 706: one page (startIndex, maxCount) of the shop's notify messages. */
public final class NotifyMessageListOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getNotifyMessageListUrl());
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        // The paging window goes out exactly as the caller put it. Nothing here checks that the
        // values are numbers or in range.
        params.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        params.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        connection.setParameters(params);
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The anonymous TypeToken subclass keeps the generic type ArrayList<NotifyMessage>
        // available at runtime, which erasure would otherwise lose.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.notifyMessageList",
                new TypeToken<ArrayList<NotifyMessage>>() { }.getType());
    }
}
