/*
 * Stand-in for the luna package's Lunar (no registry serves com.mhuss): Time4J finds the phases.
 */
package com.mhuss.luna;

import java.util.Calendar;

import net.time4j.Moment;
import net.time4j.calendar.astro.MoonPhase;

public class Lunar {

	/** Phase types 0 new moon, 1 first quarter, 2 full moon, 3 last quarter, in Time4J's order */
	private static final MoonPhase[] PHASES = { MoonPhase.NEW_MOON, MoonPhase.FIRST_QUARTER,
			MoonPhase.FULL_MOON, MoonPhase.LAST_QUARTER };

	/**
	 * The phase of the given type nearest the start of the day, as a day number (see DateOps) in
	 * the standard time of c's zone: daylight saving is not applied.
	 */
	public static double getPhase(long day, int type, Calendar c) {
		long standardOffset = c.getTimeZone().getRawOffset();
		Moment at = DateOps.toMoment(day, standardOffset);
		Moment after = PHASES[type].atOrAfter(at);
		Moment before = PHASES[type].before(at);
		double dayAfter = DateOps.toDay(after, standardOffset);
		double dayBefore = DateOps.toDay(before, standardOffset);
		return dayAfter - day <= day - dayBefore ? dayAfter : dayBefore;
	}
}
