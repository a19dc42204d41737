/*
 * Sends the start-up requests straight through send, without an activity, and reads their
 * parcelable results from the returned Bundle. login wraps request 700 with a device udid and a
 * push registration id; its ReturnCode carries the guid in Data and a session value in uAUTH. The
 * push-token test reuses such a guid. Tests that take shop 878 offline set it back online in
 * finally so other tests see the default.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonObject;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.freetrial.FreeTrialExpired;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.AppProfile;

import org.junit.Test;

/** The start-up operations (700, 704, 709, 710, 9000000) through the request service. */
public class SplashRequestTest extends ShopTestCase {
    /**
     * Returns the whole ReturnCode so callers can compare its guid, session and message.
     */
    private ReturnCode login(String udid, String regId) {
        return send(new Request(700).put(AppLoginOperation.EXTRA_UDID, udid)
                .put(AppLoginOperation.EXTRA_REG_ID, regId)).getParcelable("com.torlanix.extra.returnCode");
    }

    @Test
    public void freeTrialIsExpiredForAnyShop() {
        // The empty shop id is included, and the trial check still answers expired.
        for (String shopId : new String[] {"878", "1205", ""}) {
            FreeTrialExpired expired = send(new Request(9000000).put(FreeTrialOperation.EXTRA_SHOP_ID, shopId))
                    .getParcelable("com.torlanix.extra.freetrial.is.expired");
            assertTrue(expired.isExpired());
        }
    }

    @Test
    public void openStatusFollowsTheShopsData() {
        JsonObject shop = server.data.getAsJsonObject("openApp").getAsJsonObject("878");
        AppNotificationData open = send(new Request(709)).getParcelable("com.torlanix.extra.app.notification");
        assertEquals("online", open.Status);
        // The server's JSON is edited in place, so the very next 709 request sees the new status.
        shop.addProperty("Status", "offline");
        try {
            AppNotificationData closed = send(new Request(709)).getParcelable("com.torlanix.extra.app.notification");
            assertEquals("offline", closed.Status);
            assertEquals(shop.get("OfflineMessage").getAsString(), closed.OfflineMessage);
        } finally {
            shop.addProperty("Status", "online");
        }
    }

    @Test
    public void appProfileOfTheShop() {
        AppProfile profile = send(new Request(710)).getParcelable("com.torlanix.extra.app.settings");
        assertEquals("API0001", profile.getReturnCode());
        assertEquals(server.address(), profile.getAppProfileData().getCDNDomain());
        assertTrue(profile.getAppProfileData().getBranchMetricsService().isIsEnabled());
    }

    @Test
    public void loginKeepsOneGuidPerDeviceAndNeedsAUdid() {
        ReturnCode first = login("udid-a", "reg-1");
        assertEquals("API0001", first.ReturnCode);
        ReturnCode again = login("udid-a", "reg-2");
        // Same udid with a new registration id: the guid is kept, but each login issues a fresh
        // uAUTH.
        assertEquals(first.Data, again.Data);
        assertNotEquals(first.uAUTH, again.uAUTH);
        // A different udid gets a different guid.
        assertNotEquals(first.Data, login("udid-b", "reg-3").Data);

        ReturnCode refused = login("", "reg-1");
        // An empty udid is refused, and the refusal comes with a message that is not empty.
        assertFalse("API0001".equals(refused.ReturnCode));
        assertFalse(refused.Message.isEmpty());
    }

    @Test
    public void pushTokenIsStoredForALoggedInGuid() {
        // The guid comes from a real login, since an unknown guid is answered with API0003 below.
        String guid = login("udid-c", "reg-old").Data;
        Bundle stored = send(new Request(704).put(GcmTokenOperation.EXTRA_GUID, guid)
                .put(AppLoginOperation.EXTRA_REG_ID, "reg-new"));
        assertEquals("API0001", ((ReturnCode) stored.getParcelable("com.torlanix.extra.returnCode")).ReturnCode);
        // Besides the return code, the bundle carries the token that was stored under its own key.
        assertEquals("reg-new", stored.getString(GcmTokenOperation.EXTRA_NOTIFY_GCM_TOKEN));
        assertTrue(server.data.get("devices").toString().contains("reg-new"));

        Bundle unknown = send(new Request(704).put(GcmTokenOperation.EXTRA_GUID, "no-such-guid")
                .put(AppLoginOperation.EXTRA_REG_ID, "reg-x"));
        assertEquals("API0003", ((ReturnCode) unknown.getParcelable("com.torlanix.extra.returnCode")).ReturnCode);
    }
}
