/*
 * Checks Luna's next-phase searches and day phases against known 2024 lunar events, with the
 * default zone pinned to Rome. The helpers at and assertNear are public static because
 * LunarCalendarTest reuses them.
 */
package it.dramerex.droidastrollib.astro.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LunaTest {

	/**
	 * Tolerance for phase times, since the computed instants differ from published ones by a
	 * minute or so.
	 */
	private static final long TWO_MINUTES = 120000;

	@Before
	public void pinZone() {
		// Expected times are built in the default zone, so it is fixed to make them reproducible.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
	}

	/** A time in the default zone; month from 1 */
	public static Calendar at(int year, int month, int day, int hour, int minute) {
		// Clearing zeroes seconds and milliseconds, so the only fields set are the ones passed in.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c;
	}

	/**
	 * Passes when actual is within two minutes of expected; the message shows both instants.
	 */
	public static void assertNear(Calendar expected, long actual) {
		assertTrue(expected.getTime() + " vs " + new Date(actual),
				Math.abs(expected.getTimeInMillis() - actual) <= TWO_MINUTES);
	}

	@Test
	public void nextPhasesFromADateReadInStandardTime() {
		// All expected times are Rome's standard time, UTC+1; the last quarter on 3 March shows
		// that "next" is not limited to events after the start.
		Calendar start = at(2024, 3, 1, 12, 0);
		assertNear(at(2024, 3, 10, 10, 1), Luna.getNextNewMoon(start).getTimeInMillis());
		assertNear(at(2024, 3, 17, 5, 11), Luna.getNextFirstQuarter(start).getTimeInMillis());
		assertNear(at(2024, 3, 25, 8, 1), Luna.getNextFullMoon(start).getTimeInMillis());
		assertNear(at(2024, 3, 3, 16, 24), Luna.getNextLastQuarter(start).getTimeInMillis());

		// the nearest new moon (10 March) lies before the day: the one after it is taken
		// (18:21 UTC, 20:21 in Rome's daylight time, read as 19:21 standard time)
		assertNear(at(2024, 4, 8, 19, 21), Luna.getNextNewMoon(at(2024, 3, 12, 0, 0)).getTimeInMillis());
		// a phase later on the start day still counts as next
		assertNear(at(2024, 3, 25, 8, 1), Luna.getNextFullMoon(at(2024, 3, 25, 23, 0)).getTimeInMillis());
	}

	@Test
	public void phaseOfADayAndAgeOfTheMoon() {
		// A day with an event takes that event's phase all day: the new moon was at 10:01, yet
		// 20:00 still reads 0.
		assertEquals(0, Luna.getPhase(at(2024, 3, 10, 20, 0)));
		// At 00:30 the full moon of 08:01 is still ahead, but the day already reads 2.
		assertEquals(2, Luna.getPhase(at(2024, 3, 25, 0, 30)));
		assertEquals(3, Luna.getPhase(at(2024, 3, 3, 9, 0)));
		// Days without an event read WAXING between new and full moon, and WANING between full and
		// new.
		assertEquals(Luna.WAXING, Luna.getPhase(at(2024, 3, 20, 12, 0)));
		assertEquals(Luna.WANING, Luna.getPhase(at(2024, 3, 28, 12, 0)));

		// The full moon fell at 08:01 that day, and the age rounds to 15 days.
		assertEquals(15, Luna.getRoundedAge((GregorianCalendar) at(2024, 3, 25, 12, 0)));
	}
}
