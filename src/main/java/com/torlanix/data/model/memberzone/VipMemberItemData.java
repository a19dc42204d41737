/*
 * Wraps the settings form of one member card: a return code, a message and the ordered list of
 * form fields.
 */
package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The member-zone settings fields of one member card. */
public class VipMemberItemData extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public ArrayList<VipMemberItemCommon> Data;

    public static final Creator<VipMemberItemData> CREATOR = new JsonParcelable.Creator<VipMemberItemData>(VipMemberItemData.class);
}
