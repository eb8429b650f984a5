/*
 * Command-line demo that takes latitude, longitude, zone id, year and month (five arguments, read
 * by position) and builds a LunarCalendar for that month and place. It prints a header and then
 * one row per day with weekday, sign, sign-entrance time, phase and phase time. Entries holding
 * NO_TIMESTAMP print an empty time column.
 */
package it.dramerex.droidastrollib.example;

import com.mhuss.AstroLib.Latitude;
import com.mhuss.AstroLib.Longitude;
import com.mhuss.AstroLib.ObsInfo;

import it.dramerex.droidastrollib.astro.lunar.calendar.AstroCalendarEntry;
import it.dramerex.droidastrollib.astro.lunar.calendar.LunarCalendar;
import it.dramerex.droidastrollib.astro.lunar.calendar.LunarCalendarEntry;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The library's example: prints a month's lunar calendar for a place.
 * Arguments: latitude longitude zone year month, e.g. 41.90 12.50 Europe/Rome 2024 3
 */
public class MonthExample {

	public static void main(String[] args) {
		TimeZone zone = TimeZone.getTimeZone(args[2]);
		// The library works in the default zone; the observer's offset is the zone's standard one.
		TimeZone.setDefault(zone);
		// getRawOffset is in milliseconds, and integer division keeps whole hours: Rome's 3600000
		// gives 1, and a +05:30 zone gives 5.
		ObsInfo obsInfo = new ObsInfo(new Latitude(Double.parseDouble(args[0])),
				new Longitude(Double.parseDouble(args[1])), zone.getRawOffset() / 3600000);

		// Only year, month and day are set, so the time of day stays at the current time; the
		// month argument counts from 1 and Calendar.MONTH from 0.
		Calendar month = Calendar.getInstance();
		month.set(Integer.parseInt(args[3]), Integer.parseInt(args[4]) - 1, 1);

		System.out.println("day weekday sign  entered  phase  at");
		for (LunarCalendarEntry entry : new LunarCalendar(month, obsInfo).getCalendarEntries()) {
			System.out.printf("%3d %7d %4d  %7s  %5d  %s%n", entry.getDayId(), entry.getWeekDay(), entry.getSign(),
					time(entry.getSignEntrance()), entry.getPhase(), time(entry.getPhaseEntrace()));
		}
	}

	/**
	 * Formats an entry time as HH:mm, or returns an empty string when the entry has no time.
	 */
	private static String time(long timestamp) {
		return timestamp == LunarCalendarEntry.NO_TIMESTAMP ? ""
				: AstroCalendarEntry.formatAstroCalendarEntryTime(timestamp, "HH:mm");
	}
}
