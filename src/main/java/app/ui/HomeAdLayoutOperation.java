/*
 * Fetches one home-screen ad layout as a DataDroid request-service operation. It reads the ad code
 * and shop id from the request, sends them to the API URL, and parses the JSON body into a Bundle
 * of layout template data. The request's group name, ad code and short layout template are copied
 * into the result, so they come back together with the parsed data.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class HomeAdLayoutOperation implements RequestService.Operation {
    public HomeAdLayoutOperation() { }

    @Override
    public final Bundle execute(final Context context, final Request request) throws ConnectionException {
        String adCode = request.getString("com.torlanix.extra.adCode");
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The ad code is sent with a fixed prefix, so "Top" is sent as "MobileHome_Top", while the
        // result keeps the unprefixed code.
        params.add(new BasicNameValuePair("adCode", "MobileHome_" + adCode));
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getApiUrl());
        connection.setParameters(params);
        // This only ever disables validation; otherwise the connection is left as constructed.
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        Type type = new LayoutTemplateDataTypeToken(this).getType();
        Bundle bundle = JsonBundleParser.parse(connectionResult.body, "com.torlanix.extra.layoutTemplateData",
                type);
        bundle.putString("com.torlanix.extra.groupName", request.getString("com.torlanix.extra.groupName"));
        bundle.putString("com.torlanix.extra.layoutTemplateDataAdCode", adCode);
        bundle.putParcelable("com.torlanix.extra.shortLayoutTemplate",
                             request.getParcelable("com.torlanix.extra.shortLayoutTemplate"));
        return bundle;
    }
}
