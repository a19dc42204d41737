/*
 * Holds only the ranked list under a lowercase field name, with no return code or message, unlike
 * the capitalized fields of the other answers.
 */
package com.torlanix.data.model.ranking;

import com.torlanix.data.model.JsonParcelable;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** The best-selling sale pages of a period, best first (request 5000). */
public class SaleRanking extends JsonParcelable {
    public ArrayList<SalePageShort> data;

    public static final Creator<SaleRanking> CREATOR = new JsonParcelable.Creator<SaleRanking>(SaleRanking.class);
}
