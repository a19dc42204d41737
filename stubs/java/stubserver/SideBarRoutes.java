// Stand-in for the shop's web API server, which can't be had here: the routes of the side menu
// (traced sale page count, store coupons, activity list, referee setting).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ShopApiServer.ApiRequest;

final class SideBarRoutes {
    private final JsonObject data;

    private SideBarRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        SideBarRoutes c = new SideBarRoutes(s.data);
        s.route("POST", "/webapi/trace/salepagecount", c::traceCount);
        s.route("GET", "/php/coupon/list", c::storeCoupons);
        s.route("GET", "/webapi/activity/list", c::activities);
        s.route("GET", "/webapi/referee/setting", c::refereeSetting);
    }

    /** The rows of a per-shop list whose ShopId is the request's shopId. */
    private JsonArray ofShop(String key, ApiRequest r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("ShopId").getAsString().equals(r.param("shopId"))) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** The number of sale pages traced in the shop. */
    private Object traceCount(ApiRequest r) {
        return String.valueOf(ofShop("traceSalePages", r).size());
    }

    /** [PhpCouponItem] of the shop. */
    private Object storeCoupons(ApiRequest r) {
        return ofShop("storeCoupons", r);
    }

    /** ActivityList: {ReturnCode, Message, Data:[{ActivityId, ActivityName}]}. */
    private Object activities(ApiRequest r) {
        if (CoreRoutes.empty(r.param("shopId"))) {
            return CoreRoutes.code(CoreRoutes.MISSING, "缺少商店編號");
        }
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        answer.add("Data", ofShop("activities", r));
        return answer;
    }

    /** LocationRefereeSetting of the shop. */
    private Object refereeSetting(ApiRequest r) {
        JsonArray rows = ofShop("refereeSettings", r);
        if (rows.size() == 0) {
            return CoreRoutes.code(CoreRoutes.NOT_FOUND, "此商店沒有推薦人設定");
        }
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        for (String field : new String[] {"IsRequireLogin", "IsEmployeeColumnVisible"}) {
            answer.add(field, rows.get(0).getAsJsonObject().get(field));
        }
        return answer;
    }
}
