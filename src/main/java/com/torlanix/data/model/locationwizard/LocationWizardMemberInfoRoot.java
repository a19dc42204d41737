/*
 * Wraps a member lookup answer: return code and message at the top, with the member's code and
 * cell phone in a nested object reached through getCrmMemberInfo.
 */
package com.torlanix.data.model.locationwizard;

import com.torlanix.data.model.JsonParcelable;

/** The answer of the CRM member lookup: the member's code and cell phone. */
public class LocationWizardMemberInfoRoot extends JsonParcelable {
    public String ReturnCode;
    public String Message;
    public CrmMemberInfo CrmMemberInfo;

    public String getReturnCode() {
        return ReturnCode;
    }

    /**
     * Returns the field as stored, which stays null until something sets it, so check it before
     * reading the member's code or phone.
     */
    public CrmMemberInfo getCrmMemberInfo() {
        return CrmMemberInfo;
    }

    public static class CrmMemberInfo {
        public String MemberCode;
        public String MemberCellPhone;

        public String getMemberCode() {
            return MemberCode;
        }

        public String getMemberCellPhone() {
            return MemberCellPhone;
        }
    }

    public static final Creator<LocationWizardMemberInfoRoot> CREATOR = new JsonParcelable.Creator<LocationWizardMemberInfoRoot>(LocationWizardMemberInfoRoot.class);
}
