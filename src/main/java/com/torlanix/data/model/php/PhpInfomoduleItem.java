/*
 * Plain public fields of one item, an int id and five strings, with a creator and no getters or
 * logic.
 */
package com.torlanix.data.model.php;

import com.torlanix.data.model.JsonParcelable;

/** One info-module item of the older web pages. */
public class PhpInfomoduleItem extends JsonParcelable {
    public int id;
    public String title;
    public String subtitle;
    public String type;
    public String cliplink;
    public String uuid;

    public static final Creator<PhpInfomoduleItem> CREATOR = new JsonParcelable.Creator<PhpInfomoduleItem>(PhpInfomoduleItem.class);
}
