/*
 * Message model parcelled through JsonParcelable; its public fields hold the JSON values exactly
 * as received.
 */
package com.torlanix.data.model;

/** A message of the shop's notify list or a push: its text and the target it opens. */
public class NotifyMessage extends JsonParcelable {
    /** A NotifyType name. */
    public String TargetType;
    /** The id, keyword, short-link code or comma-separated values of the target. */
    public String CustomField1;
    public String CustomField2;
    public String Content;

    public static final Creator<NotifyMessage> CREATOR = new JsonParcelable.Creator<NotifyMessage>(NotifyMessage.class);
}
