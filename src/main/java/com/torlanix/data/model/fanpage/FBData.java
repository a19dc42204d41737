/*
 * Fan-page post model whose private fields are named after the reply's keys and are read only
 * through getters. gson fills private fields by reflection, so no setters are needed, and
 * getCreatedTime returns created_time as raw text.
 */
package com.torlanix.data.model.fanpage;

import com.torlanix.data.model.JsonParcelable;

/** One post of the shop's fan page. */
public class FBData extends JsonParcelable {
    private String created_time;
    private String message;
    private String picture;
    private String link;
    private String name;

    public String getCreatedTime() {
        return created_time;
    }

    public String getMessage() {
        return message;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public static final Creator<FBData> CREATOR = new JsonParcelable.Creator<FBData>(FBData.class);
}
