/*
 * Only adds a factory that puts the coupon id into the arguments; the parent's loading and display
 * do the rest.
 */
package app.ui;

import android.os.Bundle;

/** A coupon (or e-coupon) of the shop, by its id, shown as the coupon detail. */
public class CouponFragment extends CouponDetailFragment {
    /**
     * Hides the parent's constant but holds the same key text, so the parent's getInt lookup finds
     * the value stored here.
     */
    static final String EXTRA_COUPON_ID = "com.torlanix.coupon.couponId";
    static final String EXTRA_TAKING = "com.torlanix.coupon.taking";
    static final String EXTRA_ECOUPON = "com.torlanix.coupon.isECoupon";

    public static CouponFragment newInstance(int couponId) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_COUPON_ID, couponId);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
