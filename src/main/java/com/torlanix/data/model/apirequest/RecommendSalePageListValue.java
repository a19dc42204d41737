/*
 * Request model filled by the caller with the shop, sort order, a paging window of startIndex and
 * maxCount, and the category ids.
 */
package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** What request 207 asks for: one page of recommendations in the given categories. */
public class RecommendSalePageListValue extends JsonParcelable {
    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    /**
     * A raw list, so gson writes each element by its runtime type.
     */
    public ArrayList cidList;

    public static final Creator<RecommendSalePageListValue> CREATOR = new JsonParcelable.Creator<RecommendSalePageListValue>(RecommendSalePageListValue.class);
}
