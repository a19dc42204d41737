/*
 * Plain holder of a sale page's id, category id, title and price; Price is a double, so sums of
 * prices may carry rounding.
 */
package com.torlanix.data.model.salepage;

import com.torlanix.data.model.JsonParcelable;

/** A sale page: a product of the shop with its category and price. */
public class SalePageData extends JsonParcelable {
    public int Id;
    public int ShopCategoryId;
    public String Title;
    public double Price;

    public static final Creator<SalePageData> CREATOR = new JsonParcelable.Creator<SalePageData>(SalePageData.class);
}
