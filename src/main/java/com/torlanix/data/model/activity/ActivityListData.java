/*
 * Plain model of one activity's id and name; it is not parcelable itself and travels inside
 * ActivityList's JSON.
 */
package com.torlanix.data.model.activity;

/** One activity of the list. */
public class ActivityListData {
    public String ActivityId;
    public String ActivityName;

    public String getActivityId() {
        return ActivityId;
    }

    public String getActivityName() {
        return ActivityName;
    }
}
