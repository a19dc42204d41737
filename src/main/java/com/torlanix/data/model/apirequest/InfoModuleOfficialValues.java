/*
 * Request model holding the shop id and the blocks to fetch. The list starts empty rather than
 * null, so callers can add blocks at once, and it serializes as an empty array when none are
 * added.
 */
package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.JsonParcelable;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;

/** What request 206 asks for: the info-module blocks of the home layout. */
public class InfoModuleOfficialValues extends JsonParcelable {
    public int shopId;
    public ArrayList<InfoModuleClientOfficial> infoModuleClients = new ArrayList<InfoModuleClientOfficial>();

    public static final Creator<InfoModuleOfficialValues> CREATOR = new JsonParcelable.Creator<InfoModuleOfficialValues>(InfoModuleOfficialValues.class);
}
