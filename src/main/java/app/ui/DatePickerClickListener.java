package app.ui;

import android.view.View;
import android.widget.EditText;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts a date picker event seeded from the field's "year-month-day" text. Empty text, text
 * that does not split into exactly three parts on '-', or a part that is no number posts 0, 0, 0.
 */
final class DatePickerClickListener implements View.OnClickListener
{
	private MemberzoneSettingAdapter owner;
	DatePickerClickListener(MemberzoneSettingAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		EditText editText = (EditText)v;
		if (editText.getText() == null || editText.getText().toString().isEmpty()) {
			EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
		}
		else {
			String date = editText.getText().toString();
			String[] dates = date.split("-");
			if (dates.length != 3) {
				EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
			} else {
				MemberzoneSettingDatePickerEvent event;
				try {
					event = new MemberzoneSettingDatePickerEvent(editText,
						Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
				} catch (NumberFormatException e) {
					// a part such as "ab" in "2020-ab-01"
					event = new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0);
				}
				EventBus.getDefault().post(event);
			}
		}
	}
}
