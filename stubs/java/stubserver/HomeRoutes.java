// Stand-in for the shop's web API server, which can't be had here: the routes of the home feed
// (home layout, info-module contents and recommendations, weekly ranking, recommended sale pages)
// and the fan page's posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ShopApiServer.ApiRequest;

final class HomeRoutes {
    private final JsonObject data;

    private HomeRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        HomeRoutes h = new HomeRoutes(s.data);
        s.route("GET", "/webapi/layout/allhome", h::homeLayout);
        s.route("POST", "/webapi/infomodule/official", h::infoModuleOfficial);
        s.route("GET", "/webapi/infomodule/recommend", h::infoModuleRecommend);
        s.route("GET", "/webapi/ranking/salepage", h::ranking);
        s.route("POST", "/api/salepage/recommend", h::recommend);
        s.route("GET", "/webapi/fanpage/posts", h::fanPagePosts);
    }

    /** The shop's list under a top-level key, empty for an unknown shop. */
    private JsonArray ofShop(String key, String shopId) {
        JsonElement list = shopId == null ? null : data.getAsJsonObject(key).get(shopId);
        return list != null ? list.getAsJsonArray() : new JsonArray();
    }

    /** The shop's sale pages (the one list the search answers from too). */
    private List<JsonObject> salePages(String shopId) {
        List<JsonObject> pages = objects(data.getAsJsonArray("salePages"));
        pages.removeIf(p -> !p.get("ShopId").getAsString().equals(shopId));
        return pages;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** [LayoutTemplateCodeAndData] of the shop's home. */
    private Object homeLayout(ApiRequest r) {
        return ofShop("homeLayouts", r.param("shopId"));
    }

    /** [InfoModuleData]: the content of each asked block (id and type), in the blocks' order. */
    private Object infoModuleOfficial(ApiRequest r) {
        if (CoreRoutes.empty(r.param("infoModuleValues"))) {
            throw new ShopApiServer.HttpError(400, "infoModuleValues missing");
        }
        JsonObject values = JsonParser.parseString(r.param("infoModuleValues")).getAsJsonObject();
        List<JsonObject> clients = objects(values.getAsJsonArray("infoModuleClients"));
        clients.sort(Comparator.comparingInt(c -> c.get("Order").getAsInt()));
        JsonArray contents = ofShop("infoModules", values.get("shopId").getAsString());
        JsonArray answer = new JsonArray();
        for (JsonObject client : clients) {
            for (JsonObject content : objects(contents)) {
                if (content.get("PubContentId").getAsString().equals(client.get("InfoModuleId").getAsString())
                        && content.get("Type").getAsString().equals(client.get("InfoModuleType").getAsString())) {
                    answer.add(content);
                }
            }
        }
        return answer;
    }

    /** InfoModuleRecommandation: {Data:[the recommended contents]}. */
    private Object infoModuleRecommend(ApiRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject content : objects(ofShop("infoModules", r.param("shopId")))) {
            if (content.get("Recommended").getAsBoolean()) {
                list.add(content);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Data", list);
        return answer;
    }

    /** SaleRanking: {data:[at most count sale pages, most sold in the period first]}. */
    private Object ranking(ApiRequest r) {
        String field = r.param("period") + "Sales";
        List<JsonObject> pages = salePages(r.param("shopId"));
        pages.removeIf(p -> !p.has(field));
        pages.sort(Comparator.comparingInt((JsonObject p) -> p.get(field).getAsInt()).reversed());
        JsonArray list = new JsonArray();
        pages.stream().limit(Integer.parseInt(r.param("count"))).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /**
     * RecommendSalePageListReturnCode: the sale pages of the asked categories (all when none are
     * asked), newest first for order "Newest", paged by startIndex and maxCount.
     */
    private Object recommend(ApiRequest r) {
        JsonObject values = JsonParser.parseString(r.param("values")).getAsJsonObject();
        List<String> categories = new ArrayList<>();
        if (values.has("cidList")) {
            values.getAsJsonArray("cidList").forEach(c -> categories.add(c.getAsString()));
        }
        List<JsonObject> pages = salePages(values.get("shopId").getAsString());
        pages.removeIf(p -> !categories.isEmpty() && !(p.has("CategoryId") && categories.contains(p.get("CategoryId").getAsString())));
        if ("Newest".equals(values.get("orderby").getAsString())) {
            pages.sort(Comparator.comparing((JsonObject p) -> p.has("ListedDate") ? p.get("ListedDate").getAsString() : "").reversed());
        }
        int start = values.get("startIndex").getAsInt();
        JsonArray page = new JsonArray();
        pages.stream().skip(start).limit(values.get("maxCount").getAsInt()).forEach(page::add);
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        answer.add("Data", page);
        return answer;
    }

    /** [FBData]: the shop's fan-page posts, newest first. */
    private Object fanPagePosts(ApiRequest r) {
        List<JsonObject> posts = objects(ofShop("fanPagePosts", r.param("shopId")));
        posts.sort(Comparator.comparing((JsonObject p) -> p.get("created_time").getAsString()).reversed());
        JsonArray list = new JsonArray();
        posts.forEach(list::add);
        return list;
    }
}
