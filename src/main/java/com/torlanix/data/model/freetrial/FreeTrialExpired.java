/*
 * Trial-check reply model; IsExpired reads false when the reply omits it, and isExpired only
 * returns that field.
 */
package com.torlanix.data.model.freetrial;

import com.torlanix.data.model.JsonParcelable;

/** The answer of the free-trial check: whether the shop's trial has ended. */
public class FreeTrialExpired extends JsonParcelable {
    public boolean IsExpired;

    public boolean isExpired() {
        return IsExpired;
    }

    public static final Creator<FreeTrialExpired> CREATOR = new JsonParcelable.Creator<FreeTrialExpired>(FreeTrialExpired.class);
}
