/*
 * Posts five request values as form parameters to the search endpoint and maps the reply into a
 * Bundle under the salePageList key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.SalePageList;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Searches the shop's sale pages for the keyword, one page in the given order. */
public final class SalePageSearchOperation implements RequestService.Operation {

    @Override
    public Bundle execute(Context context, Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Every value is read with getString, so callers must put numbers such as startIndex and
        // maxCount as strings.
        params.add(new BasicNameValuePair("shopId", request.getString("com.torlanix.extra.shopId")));
        params.add(new BasicNameValuePair("keyword", request.getString("com.torlanix.extra.keyword")));
        params.add(new BasicNameValuePair("orderBy", request.getString("com.torlanix.extra.orderBy")));
        params.add(new BasicNameValuePair("startIndex", request.getString("com.torlanix.extra.startIndex")));
        params.add(new BasicNameValuePair("maxCount", request.getString("com.torlanix.extra.maxCount")));
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getSalePageSearchUrl());
        connection.setParameters(params);
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The whole body is parsed here, not a Data member as in RewardPointOperation.
        return JsonBundleParser.parse(connection.execute().body, "com.torlanix.extra.salePageList", SalePageList.class);
    }
}
