/*
 * Holds one layout template as two public fields, a code string and the list of its blocks, with a
 * creator that rebuilds this same type.
 */
package com.torlanix.data.model.layout;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** One template of a layout: its code (what kind of rows) and its blocks. */
public class LayoutTemplateCodeAndData extends JsonParcelable {
    public String Code;
    public ArrayList<LayoutTemplateData> Data;

    public static final Creator<LayoutTemplateCodeAndData> CREATOR = new JsonParcelable.Creator<LayoutTemplateCodeAndData>(LayoutTemplateCodeAndData.class);
}
