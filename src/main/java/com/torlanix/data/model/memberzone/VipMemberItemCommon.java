/*
 * Describes one form field by column key, title, type, current value and, for picked fields, the
 * option list; getDisplay returns that list itself, so changes to it show in the item.
 */
package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** One field of the member-zone settings form. */
public class VipMemberItemCommon extends JsonParcelable {
    public String Column;
    public String Title;
    /** "Text", "Date" or "Select". */
    public String Type;
    public String Value;
    /** The options to pick from; null for a field typed in. */
    public ArrayList<String> Display;

    public static final Creator<VipMemberItemCommon> CREATOR = new JsonParcelable.Creator<VipMemberItemCommon>(VipMemberItemCommon.class);

    public ArrayList<String> getDisplay() {
        return Display;
    }
}
