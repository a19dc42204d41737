// Stand-in for the shop's web API server, which can't be had here: the routes of the core
// operations (categories, ad layouts, ad tracking, traced shops, e-coupons,
// register, member zone, birthday present).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ShopApiServer.ApiRequest;

final class CoreRoutes {
    // Codes of the answers: success, a parameter missing, not found, already there.
    static final String OK = "API0001";
    static final String MISSING = "API0002";
    static final String NOT_FOUND = "API0003";
    static final String EXISTS = "API0004";

    private final JsonObject data;

    private CoreRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        CoreRoutes c = new CoreRoutes(s.data);
        s.route("GET", "^/webapi/(\\d+)$", c::categories);
        s.route("GET", "^/webapi/eCouponId=(-?\\d+)&eCouponSlaveIdListString=(.*)$", c::eCoupon);
        s.route("GET", "/api/layout/adcode", c::adLayout);
        s.route("POST", "/webapi/adtracking/register", c::adTracking);
        s.route("POST", "/webapi/trace/shoplist", c::traceList);
        s.route("POST", "/webapi/trace/shopdelete", c::traceDelete);
        s.route("POST", "/webapi/member/register", c::register);
        s.route("GET", "/webapi/memberzone/vipmemberitem", c::vipMemberItem);
        s.route("POST", "/webapi/membercard/birthdaypresent", c::birthdayPresent);
    }

    static JsonObject code(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("Message", message);
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** ShopCategoryList: {List:[{Id, Name}]}. */
    private Object categories(ApiRequest r) {
        JsonObject list = new JsonObject();
        JsonElement shop = data.getAsJsonObject("shopCategories").get(r.group(1));
        list.add("List", shop != null ? shop : new JsonArray());
        return list;
    }

    /** ReturnCode: the e-coupon exists and every slave id belongs to it. */
    private Object eCoupon(ApiRequest r) {
        int id = Integer.parseInt(r.group(1));
        for (JsonElement e : data.getAsJsonArray("eCoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("Id").getAsInt() != id) {
                continue;
            }
            if (empty(r.group(2))) {
                return code(MISSING, "請選擇折價券序號");
            }
            JsonArray slaves = coupon.getAsJsonArray("SlaveIds");
            for (String slave : r.group(2).split(",")) {
                boolean found = false;
                for (JsonElement s : slaves) {
                    found |= s.getAsString().equals(slave.trim());
                }
                if (!found) {
                    return code(NOT_FOUND, "折價券序號不符：" + slave.trim());
                }
            }
            return code(OK, "");
        }
        return code(NOT_FOUND, "查無此折價券");
    }

    /** [LayoutTemplateData] stored for the ad code and shop. */
    private Object adLayout(ApiRequest r) {
        JsonObject shop = empty(r.param("shopId")) ? null : data.getAsJsonObject("adLayouts").getAsJsonObject(r.param("shopId"));
        JsonElement templates = shop == null || r.param("adCode") == null ? null : shop.get(r.param("adCode"));
        return templates != null ? templates : new JsonArray();
    }

    /** ReturnCode; records the guid and ad tracking id. */
    private Object adTracking(ApiRequest r) {
        if (empty(r.param("adTrackingId"))) {
            return code(MISSING, "缺少廣告追蹤碼");
        }
        JsonObject pair = new JsonObject();
        pair.addProperty("guId", r.param("guId") == null ? "" : r.param("guId"));
        pair.addProperty("adTrackingId", r.param("adTrackingId"));
        data.getAsJsonArray("adTrackingRegistrations").add(pair);
        return code(OK, "");
    }

    /** TraceShopList: {ReturnCode, Message, Data:[{ShopId, ShopName, PicUrl}]}. */
    private Object traceList(ApiRequest r) {
        JsonObject list = code(OK, "");
        list.add("Data", data.getAsJsonArray("traceShops"));
        return list;
    }

    /** "" when the traced shop is removed, else a ReturnCode. */
    private Object traceDelete(ApiRequest r) {
        JsonArray shops = data.getAsJsonArray("traceShops");
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getAsJsonObject().get("ShopId").getAsString().equals(r.param("shopId"))) {
                shops.remove(i);
                return "\"\"";
            }
        }
        return code(NOT_FOUND, "查無此追蹤商店");
    }

    /** A JSON string whose text is a ReturnCode (Data = the new member card id). */
    private Object register(ApiRequest r) {
        String phone = r.param("cellPhone");
        JsonObject answer;
        if (empty(phone) || empty(r.param("pwd"))) {
            answer = code(MISSING, "請輸入手機號碼及密碼");
        } else if (member("CellPhone", phone.trim()) != null) {
            answer = code(EXISTS, "此手機號碼已註冊");
        } else {
            JsonArray members = data.getAsJsonArray("members");
            JsonObject m = new JsonObject();
            m.addProperty("MemberCardId", String.valueOf(87800001 + members.size()));
            m.addProperty("ShopId", 878);
            m.addProperty("CellPhone", phone.trim());
            m.addProperty("Password", r.param("pwd"));
            members.add(m);
            answer = code(OK, "註冊成功");
            answer.addProperty("Data", m.get("MemberCardId").getAsString());
        }
        return ShopApiServer.gson.toJson(ShopApiServer.gson.toJson(answer));
    }

    private JsonObject member(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * VipMemberItemData: the form fields filled from the member card. Fields marked BindingOnly
     * come only with ruleEnum "true"; the city is a drop-down list only with
     * isDropDownListAddress "true".
     */
    private Object vipMemberItem(ApiRequest r) {
        JsonObject m = empty(r.param("memberCardId")) ? null : member("MemberCardId", r.param("memberCardId"));
        if (m == null || !m.get("ShopId").getAsString().equals(r.param("shopId"))) {
            return code(NOT_FOUND, "查無此會員卡");
        }
        boolean binding = "true".equalsIgnoreCase(r.param("ruleEnum"));
        boolean dropDown = "true".equalsIgnoreCase(r.param("isDropDownListAddress"));
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("memberZoneItems")) {
            JsonObject field = e.getAsJsonObject();
            if (field.has("BindingOnly") && field.get("BindingOnly").getAsBoolean() && !binding) {
                continue;
            }
            String column = field.get("Column").getAsString();
            boolean address = field.has("AddressList") && field.get("AddressList").getAsBoolean();
            JsonObject item = new JsonObject();
            item.addProperty("Column", column);
            item.addProperty("Title", field.get("Title").getAsString());
            item.addProperty("Type", address && !dropDown ? "Text" : field.get("Type").getAsString());
            item.addProperty("Value", m.has(column) ? m.get(column).getAsString() : "");
            if (field.has("Options") && (!address || dropDown)) {
                item.add("Display", field.get("Options"));
            }
            items.add(item);
        }
        JsonObject answer = code(OK, "");
        answer.add("Data", items);
        return answer;
    }

    /** PresentStatus; the first call of a shop whose present is available takes it. */
    private Object birthdayPresent(ApiRequest r) {
        JsonObject present = empty(r.param("shopId")) ? null : data.getAsJsonObject("birthdayPresents").getAsJsonObject(r.param("shopId"));
        JsonObject answer;
        if (present == null) {
            answer = code(NOT_FOUND, "此商店沒有生日禮");
            answer.addProperty("HasPresent", false);
            answer.addProperty("IsReceived", false);
            return answer;
        }
        boolean available = present.get("Available").getAsBoolean();
        boolean received = present.get("Received").getAsBoolean();
        if (!available) {
            answer = code(OK, "目前沒有可領取的生日禮");
        } else if (received) {
            answer = code(EXISTS, "您已領取過生日禮");
        } else {
            present.addProperty("Received", true);
            answer = code(OK, "生日禮領取成功");
        }
        answer.addProperty("HasPresent", available);
        answer.addProperty("IsReceived", present.get("Received").getAsBoolean());
        answer.addProperty("PresentName", present.get("PresentName").getAsString());
        return answer;
    }
}
