// Stand-in for the shop's web API server, which can't be had here: the routes of the app start
// (device login, push token, open status, app profile) and of the free-trial server, which
// always answers that the trial has ended.
package stubserver;

import static stubserver.CoreRoutes.code;
import static stubserver.CoreRoutes.empty;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import stubserver.ShopApiServer.ApiRequest;

final class SplashRoutes {
    private final JsonObject data;

    private SplashRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        SplashRoutes c = new SplashRoutes(s.data);
        s.route("POST", "/webapi/app/login", c::login);
        s.route("POST", "/webapi/app/gcmtoken", c::gcmToken);
        s.route("GET", "/webapi/app/openstatus", c::openStatus);
        s.route("GET", "/webapi/app/profile", c::profile);
        s.route("GET", "/webapi/freetrial/status", r -> {
            // A trial server stand-in: the trial has always ended, whatever is asked.
            JsonObject answer = new JsonObject();
            answer.addProperty("IsExpired", true);
            return answer;
        });
    }

    private JsonObject device(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** ReturnCode: Data = the device's guid (handed out at its first login), a new uAUTH. */
    private Object login(ApiRequest r) {
        if (empty(r.param("udid"))) {
            return code(CoreRoutes.MISSING, "無法辨識此裝置，請稍後再試");
        }
        JsonObject device = device("Udid", r.param("udid"));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("Guid", UUID.randomUUID().toString());
            device.addProperty("Udid", r.param("udid"));
            device.addProperty("ShopId", r.param("shopId"));
            data.getAsJsonArray("devices").add(device);
        }
        device.addProperty("RegId", r.param("regId") == null ? "" : r.param("regId"));
        JsonObject answer = code(CoreRoutes.OK, "");
        answer.addProperty("Data", device.get("Guid").getAsString());
        answer.addProperty("uAUTH", UUID.randomUUID().toString());
        return answer;
    }

    /** ReturnCode: Data = the push token now stored for the guid. */
    private Object gcmToken(ApiRequest r) {
        JsonObject device = empty(r.param("guid")) ? null : device("Guid", r.param("guid"));
        if (device == null) {
            return code(CoreRoutes.NOT_FOUND, "查無此裝置");
        }
        device.addProperty("RegId", r.param("regId") == null ? "" : r.param("regId"));
        JsonObject answer = code(CoreRoutes.OK, "");
        answer.addProperty("Data", device.get("RegId").getAsString());
        return answer;
    }

    /** AppNotificationData of the shop: {Status, OfflineMessage}. */
    private Object openStatus(ApiRequest r) {
        JsonElement shop = empty(r.param("shopId")) ? null : data.getAsJsonObject("openApp").get(r.param("shopId"));
        if (shop != null) {
            return shop;
        }
        JsonObject closed = new JsonObject();
        closed.addProperty("Status", "offline");
        closed.addProperty("OfflineMessage", "查無此商店");
        return closed;
    }

    /** AppProfile: {ReturnCode, Message, Data: {CDNDomain, BranchMetricsService: {IsEnabled}}}. */
    private Object profile(ApiRequest r) {
        JsonElement shop = empty(r.param("shopId")) ? null : data.getAsJsonObject("appProfiles").get(r.param("shopId"));
        if (shop == null) {
            return code(CoreRoutes.NOT_FOUND, "查無此商店");
        }
        JsonObject answer = code(CoreRoutes.OK, "");
        answer.add("Data", shop);
        return answer;
    }
}
