/*
 * Carries the referee setting as a return code, a message and two flags, each with a getter; the
 * flags are primitives, so they read false until set.
 */
package com.torlanix.data.model.referee;

import com.torlanix.data.model.JsonParcelable;

/** The shop's referee setting (request 9000). */
public class LocationRefereeSetting extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public boolean IsRequireLogin;
    public boolean IsEmployeeColumnVisible;

    public static final Creator<LocationRefereeSetting> CREATOR = new JsonParcelable.Creator<LocationRefereeSetting>(LocationRefereeSetting.class);

    public String getReturnCode() {
        return ReturnCode;
    }

    public boolean getIsRequireLogin() {
        return IsRequireLogin;
    }

    public boolean getIsEmployeeColumnVisible() {
        return IsEmployeeColumnVisible;
    }
}
