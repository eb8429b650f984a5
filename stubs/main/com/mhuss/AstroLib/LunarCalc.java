/*
 * Stand-in for AstroLib's LunarCalc (no registry serves com.mhuss): Time4J finds the new moon.
 */
package com.mhuss.AstroLib;

import com.mhuss.luna.DateOps;

import java.util.GregorianCalendar;

import net.time4j.Moment;
import net.time4j.calendar.astro.MoonPhase;

public class LunarCalc {

	/** The days gone since the last new moon before the calendar's time. */
	public static double ageOfMoonInDays(GregorianCalendar c) {
		Moment at = DateOps.toMoment(c.getTimeInMillis());
		return DateOps.toDay(at, 0) - DateOps.toDay(MoonPhase.NEW_MOON.before(at), 0);
	}
}
