/*
 * Checks the month builders of the lunar calendar for Rome: sign entrances, phase events and the
 * merged per-day entries, including daylight-time months and months with no or two full moons. The
 * expected times are local clock readings in the pinned Europe/Rome zone.
 */
package it.dramerex.droidastrollib.astro.lunar.calendar;

import static it.dramerex.droidastrollib.astro.lunar.LunaTest.assertNear;
import static it.dramerex.droidastrollib.astro.lunar.LunaTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mhuss.AstroLib.Latitude;
import com.mhuss.AstroLib.Longitude;
import com.mhuss.AstroLib.ObsInfo;

import it.dramerex.droidastrollib.astro.lunar.Luna;
import it.dramerex.droidastrollib.astro.lunar.calendar.phases.LunarPhaseCalendarEntry;
import it.dramerex.droidastrollib.astro.lunar.calendar.phases.LunarPhaseEntranceCalendar;
import it.dramerex.droidastrollib.astro.lunar.calendar.signs.LunarSignCalendarEntry;
import it.dramerex.droidastrollib.astro.lunar.calendar.signs.LunarSignEntranceCalendar;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LunarCalendarTest {

	/** Rome, with its standard offset */
	private static final ObsInfo ROME = new ObsInfo(new Latitude(41.90), new Longitude(12.50), 1);
	/** The interpolation between 00:01 and 23:59 misses the entrance by some minutes */
	private static final long TEN_MINUTES = 600000;

	@Before
	public void pinZone() {
		// The builders and the expected times both depend on the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
	}

	/**
	 * Checks the entry's sign and that its entrance lies within TEN_MINUTES of the expected local
	 * time.
	 */
	private static void assertEntrance(LunarSignCalendarEntry entry, Calendar expected, int sign) {
		assertEquals(sign, entry.sign);
		assertTrue(expected.getTime() + " vs " + new Date(entry.timestamp),
				Math.abs(expected.getTimeInMillis() - entry.timestamp) <= TEN_MINUTES);
	}

	@Test
	public void signEntrancesOfTheMonthInLocalTime() {
		// Any date in March selects the whole month.
		LunarSignEntranceCalendar march = new LunarSignEntranceCalendar(at(2024, 3, 15, 12, 0), ROME);
		List<LunarSignCalendarEntry> entries = march.getSignEntranceEntries();
		// UTC + 1
		int[][] expected = { { 2, 14, 56, 9 }, { 4, 22, 15, 10 }, { 7, 1, 38, 11 }, { 9, 2, 3, 12 },
				{ 11, 1, 19, 1 }, { 13, 1, 28, 2 }, { 15, 4, 15, 3 }, { 17, 10, 40, 4 }, { 19, 20, 32, 5 },
				{ 22, 8, 41, 6 }, { 24, 21, 37, 7 }, { 27, 10, 2, 8 }, { 29, 20, 51, 9 } };
		// Each row is day, hour, minute and the sign entered; March 2024 has 13 entrances.
		assertEquals(expected.length, entries.size());
		for (int i = 0; i < expected.length; i++)
			assertEntrance(entries.get(i), at(2024, 3, expected[i][0], expected[i][1], expected[i][2]), expected[i][3]);

		String printout = march.printLunarSignCalendar();
		// The printout starts with the first entrance, on day 2 at 14:xx.
		assertTrue(printout, printout.startsWith("offset  date: 2 -- 14:"));
		// Splitting on "sign: " gives one more piece than there are occurrences, so this counts
		// one printed line per entrance.
		assertEquals(expected.length, printout.split("sign: ").length - 1);

		// daylight time, UTC + 2
		entries = new LunarSignEntranceCalendar(at(2024, 4, 1, 0, 0), ROME).getSignEntranceEntries();
		// After the switch to daylight time the entrances read UTC+2: the first of April at 06:05
		// is entered into sign 10, and the fourth, on the 7th, into sign 1.
		assertEntrance(entries.get(0), at(2024, 4, 1, 6, 5), 10);
		assertEntrance(entries.get(3), at(2024, 4, 7, 13, 24), 1);
	}

	@Test
	public void phaseEventsOfTheMonth() {
		List<LunarPhaseCalendarEntry> march = new LunarPhaseEntranceCalendar(at(2024, 3, 20, 12, 0))
				.getPhaseCalendarEntries();
		// Exactly four events; the list is in the asserted order, full, new, first quarter and
		// last quarter, not in date order.
		assertEquals(4, march.size());
		int[][] expected = { { 2, 25, 8, 1 }, { 0, 10, 10, 1 }, { 1, 17, 5, 11 }, { 3, 3, 16, 24 } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], march.get(i).phase);
			// Timestamps hold to assertNear's two minutes, tighter than the sign entrances.
			assertNear(at(2024, 3, expected[i][1], expected[i][2], expected[i][3]), march.get(i).timestamp);
		}

		// daylight time: the new moon at 18:21 UTC
		assertNear(at(2024, 4, 8, 20, 21),
				new LunarPhaseEntranceCalendar(at(2024, 4, 1, 0, 0)).getPhaseCalendarEntries().get(1).timestamp);

		// February 2018 has no full moon: the one on 2 March is kept once
		assertEquals(4, new LunarPhaseEntranceCalendar(at(2018, 2, 1, 0, 0)).getPhaseCalendarEntries().size());

		// August 2023 has two full moons: 1 August 18:31 UTC and 31 August 01:35 UTC
		List<LunarPhaseCalendarEntry> august = new LunarPhaseEntranceCalendar(at(2023, 8, 1, 0, 0))
				.getPhaseCalendarEntries();
		// The second full moon adds a fifth entry, after the usual four.
		assertEquals(5, august.size());
		assertEquals(2, august.get(4).phase);
		// 01:35 UTC plus two hours of daylight time gives 03:35 in Rome.
		assertNear(at(2023, 8, 31, 3, 35), august.get(4).timestamp);
	}

	@Test
	public void eachDayOfTheMonthHasWeekdaySignAndPhase() {
		// One entry per day of the month, whatever day of it is passed in.
		List<LunarCalendarEntry> days = new LunarCalendar(at(2024, 3, 17, 12, 0), ROME).getCalendarEntries();

		assertEquals(31, days.size());
		// 1 March 2024 was a Friday, and the 31st a Sunday.
		assertEquals(Calendar.FRIDAY, days.get(0).getWeekDay());
		assertEquals(Calendar.SUNDAY, days.get(30).getWeekDay());
		// the 1st is before the month's first entrance: the sign before it
		assertEquals(8, days.get(0).getSign());
		// The sign entered on the 2nd carries through to the 29th's entrance, which has index 28.
		assertEquals(9, days.get(1).getSign());
		assertEquals(9, days.get(30).getSign());
		assertNear(at(2024, 3, 29, 20, 51), days.get(28).getSignEntrance());

		for (LunarCalendarEntry day : days) {
			int d = day.getDayId();
			// Days 3, 10, 17 and 25 carry their event's phase; days 11 to 24 are waxing, the rest
			// waning.
			int phase = d == 3 ? 3 : d == 10 ? 0 : d == 17 ? 1 : d == 25 ? 2
					: d < 10 || d > 25 ? Luna.WANING : Luna.WAXING;
			assertEquals("day " + d, phase, day.getPhase());
		}
		// Index 24 is the 25th, whose entry also carries the full moon's time.
		assertNear(at(2024, 3, 25, 8, 1), days.get(24).getPhaseEntrace());
	}
}
