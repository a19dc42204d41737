/*
 * Reads the parcelable value from the request and serializes it with ApiConfig.gson into the
 * single values form field. It POSTs that field to the recommend URL and parses the reply into a
 * RecommendSalePageListReturnCode stored under returnCode.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Posts the RecommendSalePageListValue (JSON) and gets one page of recommendations (request 207). */
public final class RecommendSalePageListOperation implements RequestService.Operation {
    /**
     * The caller must put the value under this key, because execute reads it back by the same key.
     */
    public static final String EXTRA_VALUE = "com.torlanix.extra.recommendSalePageListValue";

    @Override
    public Bundle execute(Context context, Request request) {
        RecommendSalePageListValue value = request.getParcelable(EXTRA_VALUE);
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // A missing value still serializes, as the JSON literal null.
        params.add(new BasicNameValuePair("values", ApiConfig.gson.toJson(value)));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getRecommendSalePageListUrl());
        // POST is set explicitly, whereas the other operations here leave the connection's default
        // method.
        connection.setMethod(NetworkConnection.Method.POST);
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.returnCode", RecommendSalePageListReturnCode.class);
    }
}
