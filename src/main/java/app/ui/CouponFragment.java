package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A coupon (or e-coupon) of the shop, by its id. */
public class CouponFragment extends Fragment {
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
