/*
 * Pairs the timestamp of one moon phase event with a code for that phase.
 */
package it.dramerex.droidastrollib.astro.lunar.calendar.phases;

public class LunarPhaseCalendarEntry {
	
	public long timestamp;
	/**
	 * As set by LunarPhaseEntranceCalendar: 0 new, 1 first quarter, 2 full, 3 last quarter.
	 */
	public int phase;
	
	public LunarPhaseCalendarEntry(long timestamp, int phase) {
		this.timestamp=timestamp;
		this.phase=phase;
	}
}
