/*
 * A request operation that sends a shop id and a latitude and longitude as form parameters, and
 * parses the reply as one LocationListRoot stored under EXTRA_LOCATION_LIST. The public extra keys
 * are the contract with callers, who must put the shop id as an int and the coordinates as doubles
 * under them.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.o2o.LocationListRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** The stores of a shop, seen from a point (1303); the answer is a LocationListRoot. */
public final class LocationListOperation implements RequestService.Operation {
    public static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";
    public static final String EXTRA_LATITUDE = "com.torlanix.extra.latitude";
    public static final String EXTRA_LONGITUDE = "com.torlanix.extra.longitude";
    public static final String EXTRA_LOCATION_LIST = "com.torlanix.extra.dotnet.locationList";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(request.getInt(EXTRA_SHOP_ID))));
        // String.valueOf writes doubles in Java's own format: 25.033 becomes "25.033", but a value
        // below 0.001, such as 0.0001, becomes "1.0E-4".
        params.add(new BasicNameValuePair("lat", String.valueOf(request.getDouble(EXTRA_LATITUDE))));
        params.add(new BasicNameValuePair("lng", String.valueOf(request.getDouble(EXTRA_LONGITUDE))));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getLocationListUrl());
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, EXTRA_LOCATION_LIST, LocationListRoot.class);
    }
}
