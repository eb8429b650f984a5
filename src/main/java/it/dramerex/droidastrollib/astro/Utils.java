/*
 * Turns library day numbers into calendars and trims calendars to the start of their day.
 * fromJulianToCalendar reads the day number's date and time in UTC, then sets those same field
 * values on a calendar in the default zone, so the result keeps the clock reading rather than the
 * instant.
 */
package it.dramerex.droidastrollib.astro;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Conversions between the day numbers of com.mhuss and calendars. A day number's whole part is the
 * Julian day number of a civil date, and its fraction the part of that day gone.
 */
public class Utils {

	/** The Julian day number of 1970-01-01 */
	private static final long EPOCH_DAY = 2440588;
	/**
	 * Milliseconds in one day, which scales a day count past EPOCH_DAY into epoch milliseconds.
	 */
	private static final long ONE_DAY = 86400000;

	/**
	 * Returns a calendar in the default zone and locale whose fields read the date and time of the
	 * day number.
	 */
	public static GregorianCalendar fromJulianToCalendar(double julianDay) {
		// In UTC, this calendar's fields give the date and time the day number stands for, free of
		// any zone offset.
		GregorianCalendar fields = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Example: 2440588.5 is 0.5 days past EPOCH_DAY, so 43200000 ms, which reads 1970-01-01
		// 12:00 UTC; rounding drops sub-millisecond noise.
		fields.setTimeInMillis(Math.round((julianDay - EPOCH_DAY) * ONE_DAY));

		GregorianCalendar calendar = new GregorianCalendar();
		// Clearing drops the current time, so no field of "now" survives the set calls below.
		calendar.clear();
		calendar.set(fields.get(Calendar.YEAR), fields.get(Calendar.MONTH), fields.get(Calendar.DAY_OF_MONTH),
				fields.get(Calendar.HOUR_OF_DAY), fields.get(Calendar.MINUTE), fields.get(Calendar.SECOND));
		// The six-field set has no millisecond parameter, so the milliseconds are copied
		// separately.
		calendar.set(Calendar.MILLISECOND, fields.get(Calendar.MILLISECOND));
		return calendar;
	}

	/** Sets the calendar to the start of its day. */
	public static void truncateTime(Calendar calendar) {
		// HOUR_OF_DAY is used rather than HOUR, so the AM/PM field plays no part.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	public static double fromRadiansToDegrees(double radians) {
		return Math.toDegrees(radians);
	}
}
