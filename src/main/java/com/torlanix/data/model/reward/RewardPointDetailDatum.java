/*
 * Describes a reward-point activity by id, a collecting period and an exchange period, each as
 * start and end strings, plus its gift list, all with plain getters. Dates stay text, so comparing
 * them needs parsing, and getRewardPointGiftLists returns the list itself, not a copy.
 */
package com.torlanix.data.model.reward;

import com.torlanix.data.model.JsonParcelable;

import java.util.ArrayList;

/** A reward-point activity: its periods and its gifts in ascending point order. */
public class RewardPointDetailDatum extends JsonParcelable {
    public int Id;
    public String StartDate;
    public String EndDate;
    public String ExchangeStartDate;
    public String ExchangeEndDate;
    public ArrayList<RewardPointGiftList> RewardPointGiftLists;

    public int getId() {
        return Id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getExchangeStartDate() {
        return ExchangeStartDate;
    }

    public String getExchangeEndDate() {
        return ExchangeEndDate;
    }

    public ArrayList<RewardPointGiftList> getRewardPointGiftLists() {
        return RewardPointGiftLists;
    }

    public static final Creator<RewardPointDetailDatum> CREATOR = new JsonParcelable.Creator<RewardPointDetailDatum>(RewardPointDetailDatum.class);
}
