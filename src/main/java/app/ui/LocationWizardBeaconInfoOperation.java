/*
 * Asks the server whether one sighted beacon belongs to a reward activity, and returns the parsed
 * answer as a result bundle. The activity id, beacon uuid, major and minor come from the request
 * under BeaconRangeNotifier's extra keys. These values, with the configured shop id, become form
 * fields of a POST to the beacon-info url. JsonBundleParser turns the response body into a
 * LocationWizardBeaconInfoRoot, stored under the beacon-info extra key where the requesting screen
 * reads it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** 8001: whether a sighted beacon belongs to the reward activity. */
public final class LocationWizardBeaconInfoOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        // The int values go out as decimal text, so an activity id of 12 is sent as "12".
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(ApiConfig.getConfig().shopId)));
        params.add(new BasicNameValuePair("activityId", String.valueOf(request.getInt(BeaconRangeNotifier.EXTRA_ACTIVITY_ID))));
        params.add(new BasicNameValuePair("uuid", request.getString(BeaconRangeNotifier.EXTRA_UUID)));
        params.add(new BasicNameValuePair("major", String.valueOf(request.getInt(BeaconRangeNotifier.EXTRA_MAJOR))));
        params.add(new BasicNameValuePair("minor", String.valueOf(request.getInt(BeaconRangeNotifier.EXTRA_MINOR))));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getLocationWizardBeaconInfoUrl());
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        // Certificate checking follows the shared config, so it is on or off for every operation
        // at once.
        connection.setSslValidationEnabled(ApiConfig.getConfig().sslValidationEnabled);
        // The extra key must match the one the requesting screen reads from its result data.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.locationwizard_beaconInfo",
                LocationWizardBeaconInfoRoot.class);
    }
}
