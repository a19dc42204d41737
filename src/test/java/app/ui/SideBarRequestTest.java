/*
 * Sends the side menu's requests for shops 878 and 1205 through send and checks what comes back.
 * Each test builds a Request from its type number, puts the shop id under the extra key that
 * operation reads, and takes the answer out of the returned Bundle by the key the operation
 * writes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.referee.LocationRefereeSetting;

import java.util.ArrayList;

import org.junit.Test;

/** The side menu's operations, sent through the app's request service to the server. */
public class SideBarRequestTest extends ShopTestCase {
    @Test
    public void traceCountOfTheShop() {
        // The two shops must give different counts, so the answer depends on the shop id extra and
        // not on a fixed reply.
        assertEquals(3, send(new Request(801).put("com.torlanix.extra.shopId", "878"))
                .getInt("com.torlanix.extra.traceSalePageCount"));
        assertEquals(1, send(new Request(801).put("com.torlanix.extra.shopId", "1205"))
                .getInt("com.torlanix.extra.traceSalePageCount"));
    }

    @Test
    public void storeCouponsOfTheShopWithTheirTerms() {
        // The coupon request's keys are the operation's own constants, so this test follows them
        // if they are renamed.
        ArrayList<PhpCouponItem> coupons = send(new Request(1501).put(StoreCouponListOperation.EXTRA_SHOP_ID, "878"))
                .getParcelableArrayList(StoreCouponListOperation.EXTRA_COUPON_LIST);
        assertEquals(3, coupons.size());
        assertEquals(7001, coupons.get(0).id);
        // The first coupon's terms are read both through getCoupon() and through the coupon field,
        // so both routes to the same terms are exercised.
        assertEquals("firstdownload", coupons.get(0).getCoupon().type);
        assertEquals(500, coupons.get(0).coupon.count_limit);
        assertTrue(coupons.get(2).getCoupon().user_usage_status);
    }

    @Test
    public void activityListOfTheShopNeedsAShopId() {
        ActivityList list = send(new Request(2100).put("com.torlanix.extra.activity.shopid", "878"))
                .getParcelable("com.torlanix.extra.getactivity.list");
        assertEquals("API0001", list.getReturnCode());
        assertEquals(2, list.getActivityListData().size());
        assertEquals("6001", list.getActivityListData().get(0).getActivityId());

        // With no shop id extra the request still yields a list, but its return code is not
        // API0001, the code the call above gets.
        ActivityList missing = send(new Request(2100)).getParcelable("com.torlanix.extra.getactivity.list");
        assertFalse("API0001".equals(missing.getReturnCode()));
    }

    @Test
    public void refereeSettingOfTheShop() {
        LocationRefereeSetting setting = send(new Request(9000).put("com.torlanix.extra.shopId", "878"))
                .getParcelable("com.torlanix.extra.referee.setting");
        assertEquals("API0001", setting.getReturnCode());
        assertTrue(setting.getIsRequireLogin());
        assertFalse(setting.getIsEmployeeColumnVisible());
        // Shop 1205 gets API0003 instead; the cast is needed because the inline getParcelable
        // result would otherwise be typed only as Parcelable, which has no getReturnCode.
        assertEquals("API0003", ((LocationRefereeSetting) send(new Request(9000).put("com.torlanix.extra.shopId", "1205"))
                .getParcelable("com.torlanix.extra.referee.setting")).getReturnCode());
    }
}
