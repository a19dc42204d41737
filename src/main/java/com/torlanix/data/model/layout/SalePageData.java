package com.torlanix.data.model.layout;

import com.torlanix.data.model.JsonParcelable;

/** One sale page as the home feed shows it (ranking rows, recommended cells). */
public class SalePageData extends JsonParcelable {
    public int SalePageId;
    public String Title;
    public double Price;
    /** Without the scheme ("//host/path"). */
    public String PicUrl;

    public static final Creator<SalePageData> CREATOR = new JsonParcelable.Creator<SalePageData>(SalePageData.class);
}
