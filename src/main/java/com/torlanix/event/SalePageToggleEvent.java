/*
 * Immutable event carrying one list of promotion strings; the final field fixes the list
 * reference, not its contents.
 */
package com.torlanix.event;

import java.util.ArrayList;

/** Posted with each page of sale pages: the promotions of the listed pages. */
public final class SalePageToggleEvent {
    public final ArrayList<String> promotionDetailList;

    public SalePageToggleEvent(ArrayList<String> promotionDetailList) {
        this.promotionDetailList = promotionDetailList;
    }
}
