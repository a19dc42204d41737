/*
 * Fetches the category list of one shop over the network and returns it as a Bundle. The request's
 * shop id string is appended directly to the base URL with no separator, and the call is sent with
 * an empty parameter list. The response body is parsed into a ShopCategoryList stored under the
 * shop category list key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.category.ShopCategoryList;

import java.util.ArrayList;

public final class ShopCategoryOperation implements RequestService.Operation{
    public static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";
    public static final String EXTRA_SHOP_CATEGORY_LIST = "com.torlanix.extra.shopCategoryList";
    @Override
    public final Bundle execute(Context context, Request request) throws ConnectionException {
        ArrayList parameters = new ArrayList();
        String shopId = request.getString(EXTRA_SHOP_ID);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConfig.getBaseUrl());
        // A null shop id is appended as the text "null" by StringBuilder.
        urlBuilder.append(shopId);
        NetworkConnection networkConnection = new NetworkConnection(context, urlBuilder.toString());
        networkConnection.setParameters(parameters);
        if (!ApiConfig.getSettings().sslValidationEnabled) {
            networkConnection.setSslValidationEnabled(false);
        }
        String result = networkConnection.execute().body;
        // The parsed list is placed in the returned Bundle under EXTRA_SHOP_CATEGORY_LIST, where
        // the requesting screen reads it.
        return JsonBundleParser.parse(result, EXTRA_SHOP_CATEGORY_LIST, ShopCategoryList.class);
    }
}
