/*
 * Stand-in for AstroLib's TimeOps (no registry serves com.mhuss).
 */
package com.mhuss.AstroLib;

import java.util.Calendar;

public class TimeOps {

	/** The calendar zone's offset from universal time at the calendar's time, daylight saving included, in whole hours. */
	public static int tzOffset(Calendar c) {
		return c.getTimeZone().getOffset(c.getTimeInMillis()) / 3600000;
	}
}
