package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.List;

/** Whether an e-coupon is still to be picked. */
public final class CouponChecker {

    private CouponChecker() {
    }

    /** True when the coupon is not among the picked ones. */
    public static boolean checkCoupon(List<ECouponDetail> picked, ECouponDetail coupon) {
        for (ECouponDetail p : picked) {
            if (p.Id == coupon.Id) {
                return false;
            }
        }
        return true;
    }
}
