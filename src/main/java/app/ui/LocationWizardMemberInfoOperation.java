/*
 * Fetches the signed-in member's info with a POST of the configured shop id and the stored auth
 * cookie. It returns the parsed LocationWizardMemberInfoRoot in a bundle under the member-info
 * extra key. Nothing is read from the request; everything sent comes from config and preferences.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** 8000: the signed-in member's CRM code and cell phone. */
public final class LocationWizardMemberInfoOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        // This is the same auth preference that MenuProvider.MenuTypes.showLoginMenu checks to
        // decide whether the user is signed in. When it is absent, this field's value is null.
        params.add(new BasicNameValuePair("auth", AuthPreferences.getInstance(context).preferences
                .getString("com.torlanix.cookie.auth", null)));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getLocationWizardMemberInfoUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        connection.setSslValidationEnabled(ApiConfig.getConfig().sslValidationEnabled);
        // The result lands under the member-info extra key, which the caller must use to read it
        // back.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.crmCoupon.memberInfo",
                LocationWizardMemberInfoRoot.class);
    }
}
