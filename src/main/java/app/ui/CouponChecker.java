/*
 * A static check over a list of already picked e-coupons, comparing their kinds by TypeDef without
 * regard to case.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.List;

/** Whether an e-coupon is still to be picked. */
public final class CouponChecker {

    private CouponChecker() {
    }

    /** True when none of the picked coupons is of the coupon's kind. */
    public static boolean checkCoupon(List<ECouponDetail> picked, ECouponDetail coupon) {
        // An empty list returns true. A picked kind written "GIFT" blocks a coupon of kind "gift".
        for (ECouponDetail p : picked) {
            if (p.TypeDef.equalsIgnoreCase(coupon.TypeDef)) {
                return false;
            }
        }
        return true;
    }
}
