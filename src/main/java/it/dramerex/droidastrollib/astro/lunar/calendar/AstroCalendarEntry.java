package it.dramerex.droidastrollib.astro.lunar.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AstroCalendarEntry {
	public long timestamp;
	public int event;
	
	/**
	 * Formats in the default time zone and locale. The patter argument is a SimpleDateFormat
	 * pattern.
	 */
	public static String formatAstroCalendarEntryTime (long timestamp,String patter)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		
		SimpleDateFormat df = new SimpleDateFormat(patter,Locale.getDefault());
		String hour = df.format(c.getTime());
		
		return hour;
	}
}
