/*
 * Tests the member card settings form: its list rows, which open a date picker or an option list,
 * and the birthday present button. `open` adds the fragment straight into a plain activity.
 * `field` lays out the list so each row's view can be reached by its position. `message` waits for
 * the next alert and then clears Robolectric's record of it, so each later call waits for a dialog
 * that is really new.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings form of a member card, its date and option fields, the birthday present. */
public class MemberzoneSettingTest extends ShopTestCase {

    private MemberzoneSettingFragment open(String memberId) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MemberzoneSettingFragment fragment = MemberzoneSettingFragment.newInstance(memberId, false);
        // `commitNow` runs the transaction at once, so the fragment's view exists when this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static EditText field(ListView list, int position) {
        // A ListView creates row views only when it is laid out; a width-and-height spec of 0 is
        // UNSPECIFIED.
        list.measure(0, 0);
        // The 4000-pixel height fits every row with the first row at the top, so child index
        // equals adapter position.
        list.layout(0, 0, 480, 4000);
        return (EditText) list.getChildAt(position).findViewById(R.id.memberzone_item_value);
    }

    @Test
    public void formFieldsPickADateAndAnOption() {
        MemberzoneSettingFragment fragment = open("87800001");
        await(() -> fragment.adapter != null);
        // The cell phone comes only for a bound card.
        assertEquals(6, fragment.adapter.getCount());
        assertEquals("1990-05-20", field(fragment.listView, 2).getText().toString());

        field(fragment.listView, 2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ShadowDatePickerDialog shadow = shadowOf(picker);
        assertEquals(1990, shadow.getYear());
        // The picker's month is zero-based, so May, as in "1990-05-20", is 4.
        assertEquals(4, shadow.getMonthOfYear());
        assertEquals(20, shadow.getDayOfMonth());
        // Going back the other way, month 0 is written as "01" and day 9 as "09", giving
        // "1991-01-09".
        shadow.getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 1991, 0, 9);
        assertEquals("1991-01-09", fragment.adapter.getItem(2).Value);
        // a date that is no number opens the picker on today
        EditText date = field(fragment.listView, 2);
        date.setText("1991-ab-09");
        date.performClick();
        // Only the year is compared, so the check does not depend on the day the test runs.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR),
                shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getYear());

        field(fragment.listView, 1).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("性別 Gender", shadowOf(options).getTitle().toString());
        // Item 1 is the second option, which the adapter row then holds as its value.
        shadowOf(options).clickOnItem(1);
        assertEquals("女 Female", fragment.adapter.getItem(1).Value);

        // A typed field keeps no listener: nothing opens.
        field(fragment.listView, 0).performClick();
        // The latest alert is still the options dialog from before, which shows that no dialog
        // opened.
        assertEquals(options, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String message() {
        AlertDialog[] shown = new AlertDialog[1];
        await(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null);
        // The reset comes after the dialog is stored, so the returned message is unaffected and
        // the next call waits for a newer dialog.
        ShadowAlertDialog.reset();
        return shadowOf(shown[0]).getMessage().toString();
    }

    @Test
    public void birthdayPresentIsTakenOnceAndAnUnknownCardIsSaid() {
        MemberzoneSettingFragment fragment = open("87800001");
        await(() -> fragment.adapter != null);
        // Clears any alert left from loading the form, so the first message read is the present's
        // answer.
        ShadowAlertDialog.reset();
        fragment.getView().findViewById(R.id.memberzone_birthday_present).performClick();
        assertEquals("生日禮領取成功", message());
        fragment.getView().findViewById(R.id.memberzone_birthday_present).performClick();
        // The same card asking a second time gets the already-received answer, because the first
        // request marked the present as taken.
        assertEquals("您已領取過生日禮", message());

        open("99999999");
        // An unknown card number is answered with a dialog while loading, so no adapter is awaited
        // here.
        assertEquals("查無此會員卡", message());
    }
}
