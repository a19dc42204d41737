/*
 * Immutable event pairing the registration id with the int type of the registration.
 */
package com.torlanix.event;

/** A push registration id was got; the type says what the splash does with it (0 login, 1 token). */
public class GCMRegEvent {
    public final String mRegId;
    public final int mType;

    public GCMRegEvent(String regId, int type) {
        this.mRegId = regId;
        this.mType = type;
    }
}
