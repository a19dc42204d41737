/*
 * Wraps the store list answer: a return code, a message and a nested object with the store list
 * and the sort flag. Reading stores goes through getLocationListData, then getLists; either
 * returns null if that part was never set.
 */
package com.torlanix.data.model.o2o;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The store list answer: the stores of a shop and whether the server has put them in order. */
public class LocationListRoot extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public LocationListData Data;

    public static final Creator<LocationListRoot> CREATOR = new JsonParcelable.Creator<LocationListRoot>(LocationListRoot.class);

    public LocationListData getLocationListData() {
        return Data;
    }

    public static class LocationListData {
        public boolean IsStoreSort;
        public ArrayList<LocationListItem> List;

        public ArrayList<LocationListItem> getLists() {
            return List;
        }

        /** True when the stores come in the shop's own order, which the list keeps. */
        public boolean isStoreSort() {
            return IsStoreSort;
        }
    }
}
