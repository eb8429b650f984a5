/*
 * Dialog fragment that opens a 24-hour TimePickerDialog on the time in its "time" argument and
 * hands the picked hour and minute to its host activity. The host must implement
 * TimePickerListener.
 */
package it.dramerex.myluna.activities.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 24-hour time picker seeded with the "time" argument (ms). The picked time goes to the activity,
 * which implements TimePickerListener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	public interface TimePickerListener {
		void onTimePicked(int hour, int minute);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// Needs an arguments bundle; hour and minute are read in the default zone.
		c.setTimeInMillis(getArguments().getLong("time"));
		return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
	}

	/**
	 * The cast fails with ClassCastException if the host activity does not implement
	 * TimePickerListener.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		((TimePickerListener) getActivity()).onTimePicked(hour, minute);
	}
}
