/*
 * E-coupon model: TypeDef is the kind as text, and CouponTotalCount is an int that reads 0 when
 * the reply omits it.
 */
package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.JsonParcelable;

/** One e-coupon of the shop: its kind and how many there are. */
public class ECouponDetail extends JsonParcelable {
    public String TypeDef;
    public int CouponTotalCount;

    public static final Creator<ECouponDetail> CREATOR = new JsonParcelable.Creator<ECouponDetail>(ECouponDetail.class);
}
