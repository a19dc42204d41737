/*
 * Holds a promotion's id, title and two type strings as public fields; the types are free text
 * here, not an enum, so callers compare strings.
 */
package com.torlanix.data.model.promotion;

import com.torlanix.data.model.JsonParcelable;

/** One promotion of the shop, with its condition and discount kinds. */
public class Promotion extends JsonParcelable {
    public int Id;
    public String Title;
    public String PromotionConditionType;
    public String PromotionConditionDiscountType;

    public static final Creator<Promotion> CREATOR = new JsonParcelable.Creator<Promotion>(Promotion.class);
}
