/*
 * List-row model with public fields for the row's id, title, subtitle, type and image url,
 * parcelled as JSON through JsonParcelable.
 */
package com.torlanix.data.model.infomodule;

import com.torlanix.data.model.JsonParcelable;

/** One row of an info-module content list. */
public class InfomoduleCommonDataListitemModel extends JsonParcelable {
    public int Id;
    public String Title;
    public String Subtitle;
    public String Type;
    public String ImageUrl;

    public static final Creator<InfomoduleCommonDataListitemModel> CREATOR = new JsonParcelable.Creator<InfomoduleCommonDataListitemModel>(InfomoduleCommonDataListitemModel.class);
}
