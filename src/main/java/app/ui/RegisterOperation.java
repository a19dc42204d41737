/*
 * DataDroid operation that registers an account. It POSTs the phone number and password from the
 * request to the register URL and returns the parsed string response in a Bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RegisterOperation implements RequestService.Operation {

    public RegisterOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cellPhone", request.getString("com.torlanix.extra.cellPhone")));
        params.add(new BasicNameValuePair("pwd", request.getString("com.torlanix.extra.password")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getRegisterUrl());
        connection.setParameters(params);
        connection.setMethod(NetworkConnection.Method.POST);
        // SSL validation is switched off only when the settings say so; otherwise the connection
        // default stays.
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The response body is parsed as a plain String, so any structure inside is left to the
        // caller.
        String register91data = (String) JsonBundleParser.parse(connection.execute().body, String.class);
        Bundle data = new Bundle();
        // The caller reads the result under this key.
        data.putString("com.torlanix.extra.register91", register91data);
        return data;
    }
}
