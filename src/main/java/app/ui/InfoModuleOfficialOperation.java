/*
 * A request operation that sends the caller's info-module values as one POST form field and parses
 * the reply as a list of InfoModuleData. The anonymous TypeToken keeps the generic list type, so
 * Gson builds element models rather than plain maps. JsonBundleParser then stores the resulting
 * ArrayList under the result key through its Parcelable-list branch.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.infomodule.InfoModuleData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Posts the home layout's info-module blocks (JSON) and gets their contents (request 206). */
public final class InfoModuleOfficialOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The value is passed on exactly as the caller put it under this extra; nothing here
        // builds or checks it.
        params.add(new BasicNameValuePair("infoModuleValues", request.getString("com.torlanix.extra.infoModuleValues")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getInfoModuleOfficialUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.infoModuleOfficial",
                new TypeToken<ArrayList<InfoModuleData>>() { }.getType());
    }
}
