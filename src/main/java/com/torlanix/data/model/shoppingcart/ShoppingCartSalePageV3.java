/*
 * One cart line as public fields: sale page id, a source category id, title, price as a double and
 * an int quantity.
 */
package com.torlanix.data.model.shoppingcart;

import com.torlanix.data.model.JsonParcelable;

/** One line of the shopping cart. */
public class ShoppingCartSalePageV3 extends JsonParcelable {
    public int SalePageId;
    public int SourceShopCategoryId;
    public String Title;
    public double Price;
    public int Qty;

    public static final Creator<ShoppingCartSalePageV3> CREATOR = new JsonParcelable.Creator<ShoppingCartSalePageV3>(ShoppingCartSalePageV3.class);
}
