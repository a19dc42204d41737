/*
 * A single shared list of picked e-coupons, reached through the static instance field, which is
 * assigned outside this class.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.ArrayList;
import java.util.List;

/** The e-coupons picked in this run of the app; emptied at each device login. */
public final class EcouponHolder {
    public static EcouponHolder instance;

    private final ArrayList<ECouponDetail> coupons = new ArrayList<ECouponDetail>();

    public List<ECouponDetail> getCoupons() {
        // Returns the live list, so callers add and remove picked coupons directly.
        return coupons;
    }

    public void clear() {
        coupons.clear();
    }
}
