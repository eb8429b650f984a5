package it.dramerex.droidastrollib.astro.lunar.calendar.phases;

import it.dramerex.droidastrollib.astro.lunar.Luna;
import it.dramerex.droidastrollib.astro.lunar.calendar.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Builds the phase events of the month containing the given calendar. Entries are kept in the
 * order they are computed (full, new, first quarter, last quarter, then an optional second full
 * moon), not in time order.
 */
public class LunarPhaseEntranceCalendar {

	private ArrayList<LunarPhaseCalendarEntry> entries;
	
	public LunarPhaseEntranceCalendar(Calendar referredCalendar) {
		entries = new ArrayList<LunarPhaseCalendarEntry>();
		calculateLunarPhaseEntranceCalendar(referredCalendar);
	}

	private void calculateLunarPhaseEntranceCalendar(Calendar referredCalendar) {
		
		//copy the given calendar
		Calendar calendarCursor = Calendar.getInstance();
		// The cursor is a copy, so moving it never changes the caller's calendar.
		calendarCursor.setTimeInMillis(referredCalendar.getTimeInMillis());
		
		//set the calendar to the first day of the current month
		//and set it at 00:01, for safety in order to get the 
		//first full moon
		calendarCursor.set(Calendar.DAY_OF_MONTH, 1);
		calendarCursor.set(Calendar.HOUR_OF_DAY, 0);
		calendarCursor.set(Calendar.MINUTE, 1);
		
		// The full, new and both quarter searches all start from the same cursor, day 1 at 00:01.
		// Each one returns the first event of its kind after the start of the month.
		GregorianCalendar firstFullMoon = Luna.getNextFullMoon(calendarCursor);
		//this is the first Full Moon of the month
		long firstFullMoonTimestamp = Utils.handleDayLightSaving(firstFullMoon);
		entries.add(new LunarPhaseCalendarEntry(firstFullMoonTimestamp, 2));
		
		////////////////////////////////////////////////////////////////
		
		//this is the first New Moon of the month
		long firstNewMoonTimestamp = Utils.handleDayLightSaving(Luna.getNextNewMoon(calendarCursor));
		entries.add(new LunarPhaseCalendarEntry(firstNewMoonTimestamp, 0));
		
		////////////////////////////////////////////////////////////////
		
		//this is the First Quarter of the month
		long firstQTimestamp = Utils.handleDayLightSaving(Luna.getNextFirstQuarter(calendarCursor));
		entries.add(new LunarPhaseCalendarEntry(firstQTimestamp, 1));
		
		////////////////////////////////////////////////////////////////
		//this is the Last Quarter of the month
		long lastQTimestamp = Utils.handleDayLightSaving(Luna.getNextLastQuarter(calendarCursor));
		entries.add(new LunarPhaseCalendarEntry(lastQTimestamp, 3));
		
		////////////////////////////////////////////////////////////////
		
		//Move the calendar cursor forward up to the next full moon, in order to get it
		//and check it belong to the same month
		calendarCursor.set(Calendar.DAY_OF_MONTH, firstFullMoon.get(Calendar.DAY_OF_MONTH)+1);
		
		// The cursor now sits on the day after the first full moon. With a lenient Calendar, a
		// full moon on the 31st gives day 32, which rolls into the next month. The month check
		// below then rejects the result.
		GregorianCalendar secondFullMoon = Luna.getNextFullMoon(calendarCursor);
		// A second full moon is kept only when both fall in one month, e.g. on the 1st and the
		// 30th of a 31-day month. In a month with no full moon the cursor stays before the first
		// one found, which lies in the next month, so the same full moon comes back and is skipped.
		if(secondFullMoon.get(Calendar.MONTH)==firstFullMoon.get(Calendar.MONTH) && secondFullMoon.after(firstFullMoon)) {
			long secondFullMoonTimestamp = Utils.handleDayLightSaving(secondFullMoon);
			entries.add(new LunarPhaseCalendarEntry(secondFullMoonTimestamp, 2));
		}
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter this calendar's entries.
	 */
	public ArrayList<LunarPhaseCalendarEntry> getPhaseCalendarEntries() {
		return entries;
	}
}
