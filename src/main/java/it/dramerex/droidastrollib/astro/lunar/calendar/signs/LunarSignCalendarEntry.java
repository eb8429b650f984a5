/*
 * Pairs the moment the Moon enters a zodiac sign with that sign's number.
 */
package it.dramerex.droidastrollib.astro.lunar.calendar.signs;

public class LunarSignCalendarEntry {

	public long timestamp;
	/**
	 * The value from ZodiacSigns.getSign for the Moon's position at 23:59 on the change day.
	 */
	public int sign;
	
	public LunarSignCalendarEntry(long timestamp, int sign) {
		this.timestamp=timestamp;
		this.sign=sign;
	}
}
