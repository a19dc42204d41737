/*
 * Immutable event naming the EditText to fill and the date to open the picker on; Android's date
 * picker counts months from 0, so a receiver passing month to it subtracts 1 first.
 */
package com.torlanix.event;

import android.widget.EditText;

/** A date field of the member-zone settings asks for the picker; 0, 0, 0 when it holds no date. */
public class MemberzoneSettingDatePickerEvent {
    public final EditText editText;
    public final int year;
    /** As typed, 1 to 12. */
    public final int month;
    public final int day;

    public MemberzoneSettingDatePickerEvent(EditText editText, int year, int month, int day) {
        this.editText = editText;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
