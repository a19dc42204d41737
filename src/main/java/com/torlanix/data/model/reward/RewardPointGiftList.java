/*
 * One gift entry despite the class name: the points it takes as an int and the gift's name, each
 * with a getter.
 */
package com.torlanix.data.model.reward;

import com.torlanix.data.model.JsonParcelable;

/** A gift of a reward-point activity and the points it takes. */
public class RewardPointGiftList extends JsonParcelable {
    public int Point;
    public String GiftName;

    public int getPoint() {
        return Point;
    }

    public String getGiftName() {
        return GiftName;
    }

    public static final Creator<RewardPointGiftList> CREATOR = new JsonParcelable.Creator<RewardPointGiftList>(RewardPointGiftList.class);
}
