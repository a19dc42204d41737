/*
 * Wraps the cart in a nested CartData: the list of lines, the selected e-coupon slave id as a
 * long, and the selected checkout type, whose only field is its display name.
 */
package com.torlanix.data.model.shoppingcart;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The shopping cart: its lines, the e-coupon and the checkout type chosen. */
public class ShoppingCartV3 extends JsonParcelable {
    public CartData Data;

    public static final Creator<ShoppingCartV3> CREATOR = new JsonParcelable.Creator<ShoppingCartV3>(ShoppingCartV3.class);

    public static class CartData {
        public ArrayList<ShoppingCartSalePageV3> SalePageList;
        /** 0 when no e-coupon is chosen. */
        public long SelectedECouponSlaveId;
        /**
         * Null until a checkout type is set; read DisplayName only after a null check.
         */
        public CheckoutType SelectedCheckoutType;
    }

    public static class CheckoutType {
        public String DisplayName;
    }
}
