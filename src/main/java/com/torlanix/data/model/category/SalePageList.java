/*
 * Paged reply model: count is the total across all pages, so more items remain while fewer than
 * count are loaded. For example, a count of 45 with 40 loaded leaves 5.
 */
package com.torlanix.data.model.category;

import com.torlanix.data.model.JsonParcelable;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** One page of sale pages: the total count, the page's items and the shop's list mode. */
public final class SalePageList extends JsonParcelable {
    public int count;
    public ArrayList<SalePageShort> data;
    public ArrayList<String> promotionDetailList;
    public String listmode;

    public static final Creator<SalePageList> CREATOR = new JsonParcelable.Creator<SalePageList>(SalePageList.class);
}
