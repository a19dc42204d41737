/*
 * Holds the return code and message of a beacon check; the return code is the only part with a
 * getter, and the message is read as a field.
 */
package com.torlanix.data.model.locationwizard;

import com.torlanix.data.model.JsonParcelable;

/** The answer of a beacon check: API0001 when the beacon belongs to the activity. */
public class LocationWizardBeaconInfoRoot extends JsonParcelable {
    public String ReturnCode;
    public String Message;

    public String getReturnCode() {
        return ReturnCode;
    }

    public static final Creator<LocationWizardBeaconInfoRoot> CREATOR = new JsonParcelable.Creator<LocationWizardBeaconInfoRoot>(LocationWizardBeaconInfoRoot.class);
}
