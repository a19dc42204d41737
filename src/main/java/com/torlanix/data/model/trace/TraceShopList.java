/*
 * Answer holding a return code, a message and the list of traced shops; each nested TraceShop is a
 * plain holder of id, name and picture address.
 */
package com.torlanix.data.model.trace;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The shops the member traces. */
public class TraceShopList extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<TraceShop> Data;

    public static final Creator<TraceShopList> CREATOR = new JsonParcelable.Creator<TraceShopList>(TraceShopList.class);

    public static class TraceShop {
        public int ShopId;
        public String ShopName;
        public String PicUrl;
    }
}
