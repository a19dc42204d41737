/*
 * DataDroid operation that loads VIP member items from the member zone URL. It sends the shop,
 * member card, rule, app version and a fixed address option taken from the request extras, then
 * parses the response into VipMemberItemData stored in the returned Bundle under its extra key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.memberzone.VipMemberItemData;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class VipMemberItemOperation implements RequestService.Operation {

    public VipMemberItemOperation() {
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getMemberZoneUrl());
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        params.add(new BasicNameValuePair("memberCardId", request.getString("com.torlanix.extra.member.id")));
        params.add(new BasicNameValuePair("ruleEnum", request.getString("com.torlanix.extra.isbinding")));
        params.add(new BasicNameValuePair("appVer", request.getString("com.torlanix.extra.appVersionName")));
        // Always sent as true regardless of the request.
        params.add(new BasicNameValuePair("isDropDownListAddress", "true"));
        connection.setParameters(params);
        // Validation is disabled only when the settings turn it off; otherwise the connection
        // default stays.
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // Unlike RegisterOperation no method is set, so the connection's default method is used.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.memberzone.memberitem", VipMemberItemData.class);
    }
}
