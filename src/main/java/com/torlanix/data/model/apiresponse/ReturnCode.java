/*
 * Generic reply model whose field ReturnCode shares the class name, which Java allows; Data and
 * uAUTH are kept as plain strings.
 */
package com.torlanix.data.model.apiresponse;

import com.torlanix.data.model.JsonParcelable;

/** The plain answer of the web API: a code ("API0001" = success), a message and a data text. */
public class ReturnCode extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    /** e.g. the device guid after a login. */
    public String Data;
    public String uAUTH;

    public static final Creator<ReturnCode> CREATOR = new JsonParcelable.Creator<ReturnCode>(ReturnCode.class);
}
