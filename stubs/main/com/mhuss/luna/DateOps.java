/*
 * Stand-in for the luna package's DateOps (no registry serves com.mhuss).
 *
 * Day numbers count days on a local clock: the whole part is the Julian day number of the civil
 * date, the fraction the part of that day gone, so a time inside a date lies in [day, day + 1).
 */
package com.mhuss.luna;

import java.util.Calendar;

import net.time4j.Moment;
import net.time4j.TemporalType;

public class DateOps {

	public static final long ONE_HOUR = 3600000;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	/** The Julian day number of 1970-01-01 */
	public static final long EPOCH_DAY = 2440588;
	/** 2000-01-01 12:00 on this scale */
	public static final double J2000 = 2451545.5;

	/** The Julian day number of the calendar's civil date, in the calendar's zone. */
	public static long calendarToDay(Calendar c) {
		return EPOCH_DAY + Math.floorDiv(localMillis(c), ONE_DAY);
	}

	/** The day number of the calendar's date and clock time, in the calendar's zone. */
	public static double calendarToDoubleDay(Calendar c) {
		return EPOCH_DAY + localMillis(c) / (double) ONE_DAY;
	}

	private static long localMillis(Calendar c) {
		return c.getTimeInMillis() + c.getTimeZone().getOffset(c.getTimeInMillis());
	}

	/** The moment of a day number on a clock offsetMillis ahead of universal time. */
	public static Moment toMoment(double day, long offsetMillis) {
		return toMoment(Math.round((day - EPOCH_DAY) * ONE_DAY) - offsetMillis);
	}

	public static Moment toMoment(long millis) {
		return TemporalType.MILLIS_SINCE_UNIX.translate(millis);
	}

	/** The day number of a moment on a clock offsetMillis ahead of universal time. */
	public static double toDay(Moment moment, long offsetMillis) {
		return EPOCH_DAY + (TemporalType.MILLIS_SINCE_UNIX.from(moment) + offsetMillis) / (double) ONE_DAY;
	}
}
