/*
 * Plain holder of two public strings with a creator; there are no getters, so callers read Status
 * and OfflineMessage directly.
 */
package com.torlanix.data.model.openapp;

import com.torlanix.data.model.JsonParcelable;

/** The shop app's open status ("online" or not) and the message shown while it is not open. */
public class AppNotificationData extends JsonParcelable {
    public String Status;
    public String OfflineMessage;

    public static final Creator<AppNotificationData> CREATOR = new JsonParcelable.Creator<AppNotificationData>(AppNotificationData.class);
}
