/*
 * Category model with its numeric Id and display Name, parcelled as JSON like the other models.
 */
package com.torlanix.data.model.category;

import com.torlanix.data.model.JsonParcelable;

/** One sale page category of a shop. */
public class ShopCategory extends JsonParcelable {
    public int Id;
    public String Name;

    public static final Creator<ShopCategory> CREATOR = new JsonParcelable.Creator<ShopCategory>(ShopCategory.class);
}
