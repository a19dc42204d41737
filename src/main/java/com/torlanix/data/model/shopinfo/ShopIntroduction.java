/*
 * Wraps the introduction body in its one field, whose name carries the _2 suffix as written.
 */
package com.torlanix.data.model.shopinfo;

import com.torlanix.data.model.JsonParcelable;

/** The shop's introduction (request 1101). */
public class ShopIntroduction extends JsonParcelable {
    public ShopIntroduceEntity ShopIntroduceEntity_2;

    public static final Creator<ShopIntroduction> CREATOR = new JsonParcelable.Creator<ShopIntroduction>(ShopIntroduction.class);
}
