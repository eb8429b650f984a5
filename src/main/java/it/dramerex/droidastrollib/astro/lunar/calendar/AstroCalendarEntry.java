package it.dramerex.droidastrollib.astro.lunar.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AstroCalendarEntry {
	public long timestamp;
	public int event;
	
	/**
	 * Formats in the default time zone and locale. The pattern argument is a SimpleDateFormat
	 * pattern.
	 */
	public static String formatAstroCalendarEntryTime (long timestamp,String pattern)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		
		SimpleDateFormat df = new SimpleDateFormat(pattern,Locale.getDefault());
		return df.format(c.getTime());
	}
}
