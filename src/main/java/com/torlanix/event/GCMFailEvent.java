/*
 * Immutable event carrying only the int type of the failed registration.
 */
package com.torlanix.event;

/** No push registration id could be got for the registration of this type. */
public class GCMFailEvent {
    public final int mType;

    public GCMFailEvent(int type) {
        this.mType = type;
    }
}
