/*
 * Dialog fragment that opens a DatePickerDialog on the date in its "date" argument and hands the
 * picked year, month and day to its host activity. The host must implement DatePickerListener.
 */
package it.dramerex.myluna.activities.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker seeded with the "date" argument (ms). The picked date goes to the activity, which
 * implements DatePickerListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	public interface DatePickerListener {
		/** month is zero-based, as Calendar.MONTH */
		void onDatePicked(int year, int month, int day);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// The fragment needs an arguments bundle; the date field of the dialog is taken from the
		// millisecond value in the default zone.
		c.setTimeInMillis(getArguments().getLong("date"));
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The cast fails with ClassCastException if the host activity does not implement
	 * DatePickerListener; the dialog's zero-based month is passed through unchanged.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		((DatePickerListener) getActivity()).onDatePicked(year, month, day);
	}
}
