/*
 * Carries one page of recommended sale pages as a return code, a message and a list of short
 * entries; with no getters, callers read the public fields directly.
 */
package com.torlanix.data.model.layout;

import com.torlanix.data.model.JsonParcelable;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** One page of recommended sale pages (request 207). */
public class RecommendSalePageListReturnCode extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<SalePageShort> Data;

    public static final Creator<RecommendSalePageListReturnCode> CREATOR = new JsonParcelable.Creator<RecommendSalePageListReturnCode>(RecommendSalePageListReturnCode.class);
}
