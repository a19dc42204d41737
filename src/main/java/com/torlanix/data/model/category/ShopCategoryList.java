/*
 * Reply model with the shop's categories in List; each ShopCategory rides inside the same JSON,
 * and List stays null when the reply omits it.
 */
package com.torlanix.data.model.category;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The categories of one shop (request 100). */
public class ShopCategoryList extends JsonParcelable {
    public ArrayList<ShopCategory> List;

    public static final Creator<ShopCategoryList> CREATOR = new JsonParcelable.Creator<ShopCategoryList>(ShopCategoryList.class);
}
