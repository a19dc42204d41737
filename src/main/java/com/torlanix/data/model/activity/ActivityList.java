/*
 * Reply model of the activity list: a return code, a message and the activities, with getters for
 * the code and the list. A reply without Data leaves the list null.
 */
package com.torlanix.data.model.activity;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The shop's activities (request 2100). */
public class ActivityList extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<ActivityListData> Data;

    public static final Creator<ActivityList> CREATOR = new JsonParcelable.Creator<ActivityList>(ActivityList.class);

    public String getReturnCode() {
        return ReturnCode;
    }

    public ArrayList<ActivityListData> getActivityListData() {
        return Data;
    }
}
