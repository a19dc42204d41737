/*
 * Request-service operation that takes the shop id from the request and sends it as the shopId
 * parameter to the store-coupon URL. It then turns the JSON reply into a bundle whose list callers
 * read back with EXTRA_COUPON_LIST.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/** Fetches the store coupons of the shop (1501) as a list of PhpCouponItem. */
public final class StoreCouponListOperation implements RequestService.Operation {
    public static final String EXTRA_SHOP_ID = "com.torlanix.extra.coupon.shopId";
    public static final String EXTRA_COUPON_LIST = "com.torlanix.extra.php.couponList";

    @Override
    public Bundle execute(Context context, Request request) throws DataException {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("shopId", request.getString(EXTRA_SHOP_ID)));
        // No method is set, so the connection uses its default, unlike the trace count call, which
        // sets POST.
        NetworkConnection connection = new NetworkConnection(context, ApiConfig.getStoreCouponListUrl());
        connection.setParameters(params);
        // Validation changes only when the shared config turns it off; otherwise the connection's
        // own setting stands.
        if (!ApiConfig.getConfig().sslValidationEnabled) {
            connection.setSslValidationEnabled(false);
        }
        // The anonymous TypeToken subclass keeps the element type ArrayList<PhpCouponItem>, which
        // erasure would drop, so the parser can build PhpCouponItem objects.
        return JsonBundleParser.parse(connection.execute().body, EXTRA_COUPON_LIST,
                new TypeToken<ArrayList<PhpCouponItem>>() { }.getType());
    }
}
