/*
 * Wraps the profile answer; getAppProfileData returns the Data field, which stays null until set,
 * so check it before reading the profile.
 */
package com.torlanix.data.model.openapp;

import com.torlanix.data.model.JsonParcelable;

/** The answer of the app profile request: a return code and the profile. */
public class AppProfile extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public AppProfileData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public AppProfileData getAppProfileData() {
        return Data;
    }

    public static final Creator<AppProfile> CREATOR = new JsonParcelable.Creator<AppProfile>(AppProfile.class);
}
