/*
 * Reply model that wraps the recommended contents in Data, exposed by getData; the list is null
 * when the reply has no Data, so callers need to check it.
 */
package com.torlanix.data.model.infomodule;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** The recommended info-module contents (request 1603). */
public class InfoModuleRecommandation extends JsonParcelable {
    private ArrayList<InfoModuleData> Data;

    public ArrayList<InfoModuleData> getData() {
        return Data;
    }

    public static final Creator<InfoModuleRecommandation> CREATOR = new JsonParcelable.Creator<InfoModuleRecommandation>(InfoModuleRecommandation.class);
}
