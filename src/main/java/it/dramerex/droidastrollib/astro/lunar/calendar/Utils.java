/*
 * Adds ONE_HOUR to a calendar's instant when its time zone reports daylight time at that instant,
 * otherwise returns the instant unchanged.
 */
package it.dramerex.droidastrollib.astro.lunar.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

	public static final long ONE_HOUR = 3600000;

	public static long handleDayLightSaving(Calendar referredDate)
	{
		long handledTimestamp = 0l;
		
		TimeZone tz = referredDate.getTimeZone();
		
		// Uses the zone stored in the calendar, not the default zone.
		if(tz.inDaylightTime(new Date(referredDate.getTimeInMillis())))
			handledTimestamp = referredDate.getTimeInMillis() + ONE_HOUR;
		else
			handledTimestamp = referredDate.getTimeInMillis();
		
		return handledTimestamp;
	}
}
