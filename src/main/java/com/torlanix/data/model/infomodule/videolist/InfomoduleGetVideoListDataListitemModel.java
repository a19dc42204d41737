/*
 * Video-row model like the common list row, but with ClipLink in place of an image url; when the
 * clip is a YouTube link, YoutubeUtils can take its id.
 */
package com.torlanix.data.model.infomodule.videolist;

import com.torlanix.data.model.JsonParcelable;

/** One row of an info-module video list. */
public class InfomoduleGetVideoListDataListitemModel extends JsonParcelable {
    public int Id;
    public String Title;
    public String Subtitle;
    public String Type;
    public String ClipLink;

    public static final Creator<InfomoduleGetVideoListDataListitemModel> CREATOR = new JsonParcelable.Creator<InfomoduleGetVideoListDataListitemModel>(InfomoduleGetVideoListDataListitemModel.class);
}
