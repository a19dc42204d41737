// Stand-in for the shop's web API server, which can't be had here: the sale-page search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ShopApiServer.ApiRequest;

final class SearchRoutes {
    private final JsonObject data;

    private SearchRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        SearchRoutes r = new SearchRoutes(s.data);
        s.route("GET", "/webapi/salepage/search", r::search);
    }

    /** SalePageList: the shop's pages whose title holds the keyword, in the order, one page of them. */
    private Object search(ApiRequest r) {
        String shopId = r.param("shopId");
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("salePages")) {
            JsonObject page = e.getAsJsonObject();
            if (page.get("ShopId").getAsString().equals(shopId)
                    && page.get("Title").getAsString().toLowerCase().contains(keyword)) {
                found.add(page);
            }
        }
        found.sort(order(r.param("orderBy")));
        int start = Math.max(0, Integer.parseInt(r.param("startIndex")));
        int end = Math.min(found.size(), start + Integer.parseInt(r.param("maxCount")));
        JsonArray page = new JsonArray();
        JsonArray promotions = new JsonArray();
        for (JsonObject item : found.subList(Math.min(start, end), end)) {
            JsonObject shortItem = new JsonObject();
            for (String key : new String[] {"SalePageId", "Title", "Price", "PicUrl"}) {
                shortItem.add(key, item.get(key));
            }
            page.add(shortItem);
            if (item.has("Promotion") && !promotions.contains(item.get("Promotion"))) {
                promotions.add(item.get("Promotion"));
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size());
        list.add("data", page);
        list.add("promotionDetailList", promotions);
        list.add("listmode", data.getAsJsonObject("salePageListModes").get(shopId));
        return list;
    }

    /** c: most sold first, n: newest first, l: lowest price first, h: highest price first. */
    private static Comparator<JsonObject> order(String orderBy) {
        Comparator<JsonObject> sold = Comparator.comparingInt(p -> -p.get("SoldCount").getAsInt());
        switch (orderBy == null ? "c" : orderBy) {
            case "n":
                return Comparator.comparingInt(p -> -p.get("SalePageId").getAsInt());
            case "l":
                return Comparator.comparingDouble(p -> p.get("Price").getAsDouble());
            case "h":
                return Comparator.comparingDouble(p -> -p.get("Price").getAsDouble());
            default:
                return sold;
        }
    }
}
