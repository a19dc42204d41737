/*
 * Groups the shop note with two lists, promotions and e-coupon details, as public fields; either
 * list stays null until set, so check before iterating.
 */
package com.torlanix.data.model.shopinfo;

import com.torlanix.data.model.JsonParcelable;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/** The body of a shop introduction: the shop note, its promotions and its e-coupons. */
public class ShopIntroduceEntity extends JsonParcelable {
    public String ShopNote;
    public ArrayList<Promotion> PromotionList;
    public ArrayList<ECouponDetail> ECouponList;

    public static final Creator<ShopIntroduceEntity> CREATOR = new JsonParcelable.Creator<ShopIntroduceEntity>(ShopIntroduceEntity.class);
}
