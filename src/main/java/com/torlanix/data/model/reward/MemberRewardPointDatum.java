/*
 * Holds a single int point total with a getter and a creator; as a primitive it reads 0 until set.
 */
package com.torlanix.data.model.reward;

import com.torlanix.data.model.JsonParcelable;

/** The member's points in a reward-point activity. */
public class MemberRewardPointDatum extends JsonParcelable {
    public int MemberRewardPoint;

    public int getMemberRewardPoint() {
        return MemberRewardPoint;
    }

    public static final Creator<MemberRewardPointDatum> CREATOR = new JsonParcelable.Creator<MemberRewardPointDatum>(MemberRewardPointDatum.class);
}
