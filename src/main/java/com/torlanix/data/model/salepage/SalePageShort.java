/*
 * Final class of four public fields and a creator; SalePageListClickEvent builds one and fills
 * only SalePageId.
 */
package com.torlanix.data.model.salepage;

import com.torlanix.data.model.JsonParcelable;

/** A sale page as a search result lists it. */
public final class SalePageShort extends JsonParcelable {
    public int SalePageId;
    public String Title;
    public double Price;
    public String PicUrl;

    public static final Creator<SalePageShort> CREATOR = new JsonParcelable.Creator<SalePageShort>(SalePageShort.class);
}
