/*
 * Posts the device's guid and push registration id to the token URL and parses the reply with Gson
 * into a ReturnCode. It also copies the ReturnCode's Data string into the bundle on its own, so
 * the caller can read the token directly.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Hands the push registration id of a logged-in device (its guid) to the server (704). The
 * ReturnCode goes under returnCode, the token the server now holds under notifyGcmToken.
 */
public final class GcmTokenOperation implements RequestService.Operation {
    public static final String EXTRA_GUID = "com.torlanix.extra.guid";
    public static final String EXTRA_NOTIFY_GCM_TOKEN = "com.torlanix.extra.notifyGcmToken";

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("guid", request.getString(EXTRA_GUID)));
        // Requests must store the registration id under AppLoginOperation's key and the guid under
        // EXTRA_GUID.
        postParams.add(new BasicNameValuePair("regId", request.getString(AppLoginOperation.EXTRA_REG_ID)));
        NetworkConnection networkConnection = new NetworkConnection(context, ApiConfig.getGcmTokenUrl());
        networkConnection.setParameters(postParams);
        // The other operations here set no method; this one sends its parameters as POST.
        networkConnection.setMethod(NetworkConnection.Method.POST);
        if (!ApiConfig.getInstance().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        Bundle bundle = JsonBundleParser.parse(networkConnection.execute().body, "com.torlanix.extra.returnCode", ReturnCode.class);
        ReturnCode returnCode = bundle.getParcelable("com.torlanix.extra.returnCode");
        bundle.putString(EXTRA_NOTIFY_GCM_TOKEN, returnCode.Data);
        return bundle;
    }
}
