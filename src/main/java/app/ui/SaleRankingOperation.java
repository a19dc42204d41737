/*
 * Sends shopId, period and count to the ranking endpoint and maps the whole reply onto
 * SaleRanking.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.ranking.SaleRanking;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the shop's best sellers of a period, at most the asked count (request 5000). */
public final class SaleRankingOperation implements RequestService.Operation {
    /**
     * Callers put the shop id and the count as ints and the period as a string, matching the
     * getters below.
     */
    public static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";
    public static final String EXTRA_PERIOD = "com.torlanix.extra.ranking.period";
    public static final String EXTRA_COUNT = "com.torlanix.extra.ranking.count";

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", String.valueOf(request.getInt(EXTRA_SHOP_ID))));
        params.add(new BasicNameValuePair("period", request.getString(EXTRA_PERIOD)));
        params.add(new BasicNameValuePair("count", String.valueOf(request.getInt(EXTRA_COUNT))));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getSaleRankingUrl());
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The result key is a literal here, so whoever reads the result must use the same string.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.hot.salepage.ranking", SaleRanking.class);
    }
}
