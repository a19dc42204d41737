package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Operation that sends a GET with an e-coupon id and slave-id list string, then parses the body as
 * ReturnCode into a Bundle under "com.torlanix.extra.mix.member".
 */
public final class ECouponOperation implements RequestService.Operation {
    @Override
    public final Bundle execute(Context context, Request request) {

        // Parameters are appended straight after the base URL with only '&' between them, so the
        // base URL must end where the first parameter begins.
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getBaseUrl() +
                "eCouponId=" + request.getInt("com.ecoupon.ecoupon.id") +
                "&eCouponSlaveIdListString=" + request.getString("com.ecoupon.slaveid.liststring"));

        connection.setMethod(NetworkConnection.Method.GET);

        NetworkConnection.ConnectionResult connectionResult = connection.execute();

        return JsonBundleParser.parse(connectionResult.body, "com.torlanix.extra.mix.member", ReturnCode.class);
    }
}
