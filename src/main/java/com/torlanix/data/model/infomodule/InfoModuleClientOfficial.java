/*
 * Block model sent in request 206's list; Order is its place as an int (0 when not set), while the
 * id and type stay text.
 */
package com.torlanix.data.model.infomodule;

import com.torlanix.data.model.JsonParcelable;

/** One info-module block of the home layout: its content id, type and place. */
public class InfoModuleClientOfficial extends JsonParcelable {
    public String InfoModuleId;
    public String InfoModuleType;
    public int Order;

    public static final Creator<InfoModuleClientOfficial> CREATOR = new JsonParcelable.Creator<InfoModuleClientOfficial>(InfoModuleClientOfficial.class);
}
