/*
 * Pairs an int id with a nested Coupon that holds the title, type, two limits, the member's use
 * flag and the validity window as text; getCoupon returns that nested object as stored.
 */
package com.torlanix.data.model.php;

import com.torlanix.data.model.JsonParcelable;

/** One store coupon of the shop (request 1501). */
public class PhpCouponItem extends JsonParcelable {
    public int id;
    public Coupon coupon;

    public static final Creator<PhpCouponItem> CREATOR = new JsonParcelable.Creator<PhpCouponItem>(PhpCouponItem.class);

    public Coupon getCoupon() {
        return coupon;
    }

    /** The coupon's terms: how many can be taken, how many were taken, and the member's use. */
    public static class Coupon {
        public String title;
        /** "firstdownload" for the coupon given on the first download of the app. */
        public String type;
        public int count_limit;
        public int usage_limit;
        /**
         * Primitive, so it reads false until set.
         */
        public boolean user_usage_status;
        /** Valid from and until, "yyyy-MM-dd HH:mm:ss". */
        public String start_time;
        public String end_time;
    }
}
