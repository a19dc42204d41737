/*
 * Sends each request type through the app's request service to the test server and checks the
 * Bundle that comes back. `send` returns that Bundle, and each test reads its result under the key
 * of its request type. Several tests send one request twice and rely on the server keeping state
 * between calls: registering, deleting a traced shop and taking the birthday present all answer
 * differently the second time. The last test points the host property at a local HTTP server that
 * fails on purpose, to check how an HTTP error status and a body that cannot be parsed reach
 * `sender`. It then points the host back at the regular test server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.sun.net.httpserver.HttpServer;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.trace.TraceShopList;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/** Each operation, sent as its request type through the app's request service to the server. */
public class RequestServiceTest extends ShopTestCase {

    @Test
    public void categoryListOfTheRequestedShop() {
        Request request = new Request(100).put(ShopCategoryOperation.EXTRA_SHOP_ID, "878");
        // Type 100 reads the shop id from the request and returns a ShopCategoryList parcelable.
        ShopCategoryList list = send(request).getParcelable(ShopCategoryOperation.EXTRA_SHOP_CATEGORY_LIST);
        assertEquals(5, list.List.size());
        assertEquals(101, list.List.get(0).Id);

        ShopCategoryList other = send(new Request(100).put(ShopCategoryOperation.EXTRA_SHOP_ID, "1205"))
                .getParcelable(ShopCategoryOperation.EXTRA_SHOP_CATEGORY_LIST);
        // A different shop id gets its own list, so the id is really passed on rather than
        // ignored.
        assertEquals(2, other.List.size());
    }

    @Test
    public void homeAdLayoutOfTheAdCodeWithTheEchoedValues() {
        Request request = new Request(201).put("com.torlanix.extra.adCode", "Banner")
                .put("com.torlanix.extra.shopId", "878").put("com.torlanix.extra.groupName", "top");
        Bundle bundle = send(request);
        ArrayList<LayoutTemplateData> templates = bundle.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
        assertEquals(3, templates.size());
        assertEquals("ShopSalePageCategory", templates.get(0).TargetInfo.TargetType);
        // The ad code and group name sent in the request come back in the result Bundle alongside
        // the templates.
        assertEquals("Banner", bundle.getString("com.torlanix.extra.layoutTemplateDataAdCode"));
        assertEquals("top", bundle.getString("com.torlanix.extra.groupName"));
    }

    @Test
    public void adTrackingRegistrationIsStoredAndNeedsAnId() {
        Request request = new Request(708).put("com.torlanix.extra.guid", "guid-1")
                .put("com.torlanix.extra.adTrackingId", "ad-42");
        ReturnCode code = send(request).getParcelable("com.torlanix.extra.returnCode");
        assertEquals("API0001", code.ReturnCode);
        // The registration is checked in the server's stored data, not only by its return code.
        assertTrue(server.data.get("adTrackingRegistrations").toString().contains("ad-42"));

        ReturnCode missing = send(new Request(708).put("com.torlanix.extra.guid", "guid-1"))
                .getParcelable("com.torlanix.extra.returnCode");
        // Without an ad tracking id the call does not succeed, whatever code it returns.
        assertFalse("API0001".equals(missing.ReturnCode));
    }

    @Test
    public void deletedTracedShopIsGoneFromTheNextList() {
        TraceShopList before = send(new Request(800)).getParcelable("com.torlanix.extra.traceShopList");
        // The delete below changes the server's list, so this count of 3 holds only before it.
        assertEquals(3, before.Data.size());

        Request delete = new Request(802).put("com.torlanix.extra.shopId", "1205");
        assertTrue(send(delete).getBoolean("com.torlanix.extra.traceShopDel"));
        TraceShopList after = send(new Request(800)).getParcelable("com.torlanix.extra.traceShopList");
        // One shop fewer: 3 became 2.
        assertEquals(2, after.Data.size());
        for (TraceShopList.TraceShop shop : after.Data) {
            assertFalse(shop.ShopId == 1205);
        }
        // A second delete of the same shop answers false, because it is no longer traced.
        assertFalse(send(delete).getBoolean("com.torlanix.extra.traceShopDel"));
    }

    @Test
    public void eCouponChecksTheSlaveIdsOfTheCoupon() {
        Request own = new Request(1401).put("com.ecoupon.ecoupon.id", 5001)
                .put("com.ecoupon.slaveid.liststring", "900011,900012");
        // Both slave ids in the comma-separated list belong to coupon 5001, so the check passes.
        assertEquals("API0001", ((ReturnCode) send(own).getParcelable("com.torlanix.extra.mix.member")).ReturnCode);

        Request foreign = new Request(1401).put("com.ecoupon.ecoupon.id", 5001)
                .put("com.ecoupon.slaveid.liststring", "900021");
        // An id that does not belong to the coupon makes the check fail.
        assertFalse("API0001".equals(((ReturnCode) send(foreign).getParcelable("com.torlanix.extra.mix.member")).ReturnCode));
    }

    @Test
    public void registerAddsAMemberOnce() {
        Request request = new Request(600).put("com.torlanix.extra.cellPhone", "0911222333")
                .put("com.torlanix.extra.password", "pw1234");
        // This result is a string that contains the return code, not a ReturnCode parcelable.
        assertTrue(send(request).getString("com.torlanix.extra.register91").contains("API0001"));
        // The same phone sent a second time is already registered, so the code changes from
        // API0001 to API0004.
        assertTrue(send(request).getString("com.torlanix.extra.register91").contains("API0004"));
    }

    @Test
    public void vipMemberItemsOfTheMemberCard() {
        Request request = new Request(1201).put("com.torlanix.extra.shopId", "878")
                .put("com.torlanix.extra.member.id", "87800001").put("com.torlanix.extra.isbinding", "true")
                .put("com.torlanix.extra.appVersionName", "2.8.0");
        VipMemberItemData data = send(request).getParcelable("com.torlanix.extra.memberzone.memberitem");
        assertEquals("API0001", data.ReturnCode);
        boolean cityList = false;
        for (VipMemberItemCommon item : data.Data) {
            // Passes if any item for the "City" column has display data.
            cityList |= "City".equals(item.Column) && item.getDisplay() != null;
        }
        assertTrue(cityList);

        Request unknown = new Request(1201).put("com.torlanix.extra.shopId", "878")
                .put("com.torlanix.extra.member.id", "1");
        // Member id "1" is unknown and is answered with API0003.
        assertEquals("API0003", ((VipMemberItemData) send(unknown)
                .getParcelable("com.torlanix.extra.memberzone.memberitem")).ReturnCode);
    }

    @Test
    public void birthdayPresentIsTakenOnce() {
        Request request = new Request(1202).put("com.torlanix.extra.birthday.present.shopid", "878")
                .put("com.torlanix.extra.birthday.present.appVersionName", "2.8.0");
        PresentStatus first = send(request).getParcelable("com.torlanix.extra.membercard.birthday.present");
        assertEquals("API0001", first.ReturnCode);
        assertTrue(first.IsReceived);
        PresentStatus second = send(request).getParcelable("com.torlanix.extra.membercard.birthday.present");
        // The second request for the same shop finds the present already received.
        assertEquals("API0004", second.ReturnCode);
    }

    @Test
    public void serverErrorsReachTheSenderAsConnectionOrDataErrors() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the host
        // property.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/webapi/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // Every answer is an HTML body; the status is 503 only when the request path ends in
            // "503", as it does for shop id 503.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("503") ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // Every request below goes to the failing server until the host is set back.
        System.setProperty(ApiConfig.HOST_PROPERTY, "127.0.0.1:" + failing.getAddress().getPort());
        try {
            send(new Request(100).put(ShopCategoryOperation.EXTRA_SHOP_ID, "503"));
            // A 503 status reaches the sender as its status code.
            assertEquals(503, sender.statusCode);
            send(new Request(100).put(ShopCategoryOperation.EXTRA_SHOP_ID, "878"));
            // A 200 answer with an HTML body cannot be read as the expected data, so it shows up
            // as a data error.
            assertTrue(sender.dataError);
        } finally {
            failing.stop(0);
            // Restoring the host in `finally` keeps later tests on the regular server even if an
            // assertion here fails.
            System.setProperty(ApiConfig.HOST_PROPERTY, server.address());
        }
    }
}
