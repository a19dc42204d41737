/*
 * Immutable event for a list tap: it builds a fresh SalePageShort and sets only its SalePageId, so
 * Title, Price and PicUrl stay at their defaults, while the category id and list index travel
 * beside it.
 */
package com.torlanix.event.salepagelistevent;

import com.torlanix.data.model.salepage.SalePageShort;

/** A tap on a sale page of a list, at its position in the list. */
public final class SalePageListClickEvent {
    private final SalePageShort salePageShort = new SalePageShort();
    private final int shopCategoryId;
    private final int index;

    public SalePageListClickEvent(int salePageId, int shopCategoryId, int index) {
        this.salePageShort.SalePageId = salePageId;
        this.shopCategoryId = shopCategoryId;
        this.index = index;
    }

    public SalePageShort getSalePageShort() {
        return salePageShort;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    public int getIndex() {
        return index;
    }
}
