/*
 * Serves two request types. It posts shopId and activityId to one of two endpoints, adding the
 * stored auth value only for the member request. It then parses the reply as JSON and turns the
 * Data member into a Bundle under the key that RewardPointContainerFragment reads.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 8002: the signed-in member's points in a reward-point activity; 8003: the activity's detail.
 * Activity id 0 is the shop's current activity. An answer without Data is a custom error.
 */
public final class RewardPointOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) throws CustomRequestException {
        // Any type other than 8002 is handled as the detail request.
        boolean member = request.getRequestType() == 8002;
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        // Uses the container fragment's key, so both sides must keep the same name.
        params.add(new BasicNameValuePair("activityId",
                String.valueOf(request.getInt(RewardPointContainerFragment.EXTRA_ACTIVITY_ID))));
        if (member) {
            params.add(new BasicNameValuePair("auth", AuthPreferences.getInstance(context).preferences
                    .getString("com.torlanix.cookie.auth", null)));
        }
        NetworkConnection connection = new NetworkConnection(context,
                member ? ApiConfig.getMemberRewardPointUrl() : ApiConfig.getRewardPointDetailUrl());
        connection.setParameters(params);
        connection.setSslValidationEnabled(ApiConfig.getConfig().sslValidationEnabled);
        // A body that is not a JSON object makes getAsJsonObject throw IllegalStateException
        // rather than CustomRequestException.
        JsonObject root = JsonParser.parseString(connection.execute().body).getAsJsonObject();
        if (!root.has("Data")) {
            // The server's Message text becomes the error carried to the error callback.
            throw new CustomRequestException(root.get("Message").getAsString());
        }
        // Data is turned back into text so that JsonBundleParser can map it onto the model class.
        return member
                ? JsonBundleParser.parse(root.get("Data").toString(), RewardPointContainerFragment.EXTRA_MEMBER_POINT, MemberRewardPointDatum.class)
                : JsonBundleParser.parse(root.get("Data").toString(), RewardPointContainerFragment.EXTRA_DETAIL, RewardPointDetailDatum.class);
    }
}
