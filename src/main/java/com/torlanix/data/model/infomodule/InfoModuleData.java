/*
 * Read-only content model: gson fills its private fields from the reply, and the getters expose
 * them unchanged. PublishedDate stays text, so any date handling is left to the caller, and
 * PubContentId reads 0 when the reply has none.
 */
package com.torlanix.data.model.infomodule;

import com.torlanix.data.model.JsonParcelable;

/** One published info-module content (article, video or album). */
public class InfoModuleData extends JsonParcelable {
    private String Title;
    private String Subtitle;
    private String PublishedDate;
    private String Type;
    private String FirmUrl;
    private String CoverImageUrl;
    private int PubContentId;

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public String getType() {
        return Type;
    }

    public String getFirmUrl() {
        return FirmUrl;
    }

    public String getCoverImageUrl() {
        return CoverImageUrl;
    }

    public int getPubContentId() {
        return PubContentId;
    }

    public static final Creator<InfoModuleData> CREATOR = new JsonParcelable.Creator<InfoModuleData>(InfoModuleData.class);
}
