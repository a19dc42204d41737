// Stand-in for the shop's web API server, which can't be had here: the store list route (1303),
// the stores of a shop seen from the given point.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ShopApiServer.ApiRequest;

final class StoresRoutes {
    private final JsonObject data;

    private StoresRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        StoresRoutes r = new StoresRoutes(s.data);
        s.route("GET", "/webapi/o2o/locationlist", r::locationList);
    }

    /**
     * LocationListRoot: {ReturnCode, Message, Data:{IsStoreSort, List}}. A store-sorted shop keeps
     * its own order; the others come nearest first from the point lat/lng.
     */
    private Object locationList(ApiRequest r) {
        if (CoreRoutes.empty(r.param("shopId")) || CoreRoutes.empty(r.param("lat")) || CoreRoutes.empty(r.param("lng"))) {
            return CoreRoutes.code(CoreRoutes.MISSING, "缺少商店或座標");
        }
        double lat = Double.parseDouble(r.param("lat"));
        double lng = Double.parseDouble(r.param("lng"));
        JsonObject shop = data.getAsJsonObject("stores").getAsJsonObject(r.param("shopId"));
        boolean storeSort = shop != null && shop.get("IsStoreSort").getAsBoolean();
        List<JsonObject> stores = new ArrayList<>();
        if (shop != null) {
            for (JsonElement e : shop.getAsJsonArray("List")) {
                stores.add(e.getAsJsonObject());
            }
        }
        if (!storeSort) {
            stores.sort(Comparator.comparingDouble(o -> metres(lat, lng,
                    o.get("Latitude").getAsDouble(), o.get("Longitude").getAsDouble())));
        }
        JsonArray list = new JsonArray();
        stores.forEach(list::add);
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        JsonObject listData = new JsonObject();
        listData.addProperty("IsStoreSort", storeSort);
        listData.add("List", list);
        answer.add("Data", listData);
        return answer;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
