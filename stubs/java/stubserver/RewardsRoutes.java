// Stand-in for the shop's web API server, which can't be had here: the routes of the beacon
// screen (member info, beacon check) and of the reward points (member points, activity detail).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ShopApiServer.ApiRequest;

final class RewardsRoutes {
    private final JsonObject data;

    private RewardsRoutes(JsonObject data) {
        this.data = data;
    }

    static void register(ShopApiServer s) {
        RewardsRoutes r = new RewardsRoutes(s.data);
        s.route("POST", "/webapi/locationwizard/memberinfo", r::memberInfo);
        s.route("POST", "/webapi/locationwizard/beaconinfo", r::beaconInfo);
        s.route("GET", "/webapi/rewardpoint/member", r::memberPoint);
        s.route("GET", "/webapi/rewardpoint/detail", r::detail);
    }

    /** The signed-in member (by auth cookie) of the shop, or null. */
    private JsonObject member(ApiRequest r) {
        for (JsonElement e : data.getAsJsonArray("rewardMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("Auth").getAsString().equals(r.param("auth")) && m.get("ShopId").getAsString().equals(r.param("shopId"))) {
                return m;
            }
        }
        return null;
    }

    /** The shop's activity of the id; id 0 is the one that started last. */
    private JsonObject activity(ApiRequest r) {
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("rewardActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("ShopId").getAsString().equals(r.param("shopId"))) {
                continue;
            }
            if ("0".equals(r.param("activityId"))
                    ? found == null || a.get("StartDate").getAsString().compareTo(found.get("StartDate").getAsString()) > 0
                    : a.get("Id").getAsString().equals(r.param("activityId"))) {
                found = a;
            }
        }
        return found;
    }

    /** LocationWizardMemberInfoRoot: {ReturnCode, CrmMemberInfo{MemberCode, MemberCellPhone}}. */
    private Object memberInfo(ApiRequest r) {
        JsonObject m = member(r);
        if (m == null) {
            return CoreRoutes.code(CoreRoutes.NOT_FOUND, "請先登入會員");
        }
        JsonObject info = new JsonObject();
        info.add("MemberCode", m.get("MemberCode"));
        info.add("MemberCellPhone", m.get("MemberCellPhone"));
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        answer.add("CrmMemberInfo", info);
        return answer;
    }

    /** ReturnCode: API0001 when the beacon (uuid, major, minor) is one of the activity's. */
    private Object beaconInfo(ApiRequest r) {
        JsonObject a = activity(r);
        if (a != null) {
            for (JsonElement e : a.getAsJsonArray("Beacons")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("Uuid").getAsString().equalsIgnoreCase(String.valueOf(r.param("uuid")))
                        && b.get("Major").getAsString().equals(r.param("major"))
                        && b.get("Minor").getAsString().equals(r.param("minor"))) {
                    return CoreRoutes.code(CoreRoutes.OK, "");
                }
            }
        }
        return CoreRoutes.code(CoreRoutes.NOT_FOUND, "不是本活動的門市訊號");
    }

    /** {ReturnCode, Data: MemberRewardPointDatum}: the member's points in the activity (0 if none). */
    private Object memberPoint(ApiRequest r) {
        JsonObject a = activity(r);
        JsonObject m = member(r);
        if (a == null || m == null) {
            return CoreRoutes.code(CoreRoutes.NOT_FOUND, a == null ? "查無此活動" : "請先登入會員");
        }
        JsonElement points = a.getAsJsonObject("MemberPoints").get(m.get("Auth").getAsString());
        JsonObject datum = new JsonObject();
        datum.addProperty("MemberRewardPoint", points == null ? 0 : points.getAsInt());
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        answer.add("Data", datum);
        return answer;
    }

    /** {ReturnCode, Data: RewardPointDetailDatum}: the periods and the gifts in ascending points. */
    private Object detail(ApiRequest r) {
        JsonObject a = activity(r);
        if (a == null) {
            return CoreRoutes.code(CoreRoutes.NOT_FOUND, "查無此活動");
        }
        List<JsonElement> gifts = new ArrayList<>();
        a.getAsJsonArray("Gifts").forEach(gifts::add);
        gifts.sort(Comparator.comparingInt(g -> g.getAsJsonObject().get("Point").getAsInt()));
        JsonArray sorted = new JsonArray();
        gifts.forEach(sorted::add);
        JsonObject datum = new JsonObject();
        for (String key : new String[] {"Id", "StartDate", "EndDate", "ExchangeStartDate", "ExchangeEndDate"}) {
            datum.add(key, a.get(key));
        }
        datum.add("RewardPointGiftLists", sorted);
        JsonObject answer = CoreRoutes.code(CoreRoutes.OK, "");
        answer.add("Data", datum);
        return answer;
    }
}
