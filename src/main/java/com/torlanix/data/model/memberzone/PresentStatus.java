/*
 * Public fields only: a return code, a message, two primitive flags that read false until set, and
 * the present's name.
 */
package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.JsonParcelable;

/** The birthday present of a shop: whether it is offered and whether it was taken. */
public class PresentStatus extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public boolean HasPresent;
    public boolean IsReceived;
    public String PresentName;

    public static final Creator<PresentStatus> CREATOR = new JsonParcelable.Creator<PresentStatus>(PresentStatus.class);
}
