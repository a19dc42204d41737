// Stand-in for the shop's web API server, which can't be had here: the routes of the notification
// centre (shop introduction, notify message count and notify message pages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ShopApiServer.ApiRequest;

final class NotifyRoutes {
    private final JsonObject data;

    private NotifyRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        NotifyRoutes n = new NotifyRoutes(s.data);
        s.route("GET", "/webapi/shop/introduction", n::introduction);
        s.route("GET", "/webapi/notify/count", n::count);
        s.route("GET", "/webapi/notify/list", n::list);
    }

    /** ShopIntroduction: {ShopIntroduceEntity_2: {ShopNote, PromotionList, ECouponList}}. */
    private Object introduction(ApiRequest r) {
        JsonElement shop = CoreRoutes.empty(r.param("shopId")) ? null
                : data.getAsJsonObject("shopIntroductions").get(r.param("shopId"));
        if (shop == null) {
            throw new ShopApiServer.HttpError(404, "No such shop: " + r.param("shopId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("ShopIntroduceEntity_2", shop);
        return answer;
    }

    private JsonArray messages(ApiRequest r) {
        JsonElement list = CoreRoutes.empty(r.param("shopId")) ? null
                : data.getAsJsonObject("notifyMessages").get(r.param("shopId"));
        return list != null ? list.getAsJsonArray() : new JsonArray();
    }

    /** The number of the shop's messages. */
    private Object count(ApiRequest r) {
        return String.valueOf(messages(r).size());
    }

    /** [NotifyMessage]: at most maxCount of the shop's messages from startIndex on. */
    private Object list(ApiRequest r) {
        JsonArray all = messages(r);
        int start = Math.max(0, Integer.parseInt(r.param("startIndex")));
        int end = Math.min(all.size(), start + Math.max(0, Integer.parseInt(r.param("maxCount"))));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
