/*
 * Immutable event pairing the settings field, whose Display list holds the options, with the view
 * that shows the chosen option.
 */
package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/** An option field of the member-zone settings asks for its options; view shows the choice. */
public class MemberzoneSettingShowDialogEvent {
    public final VipMemberItemCommon item;
    public final View view;

    public MemberzoneSettingShowDialogEvent(VipMemberItemCommon item, View view) {
        this.item = item;
        this.view = view;
    }
}
