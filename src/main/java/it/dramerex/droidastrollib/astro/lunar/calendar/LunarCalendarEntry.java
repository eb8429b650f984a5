/*
 * Holds one day of a LunarCalendar month: its day number, weekday, zodiac sign and lunar phase,
 * plus the instants when a sign or phase begins on that day.
 */
package it.dramerex.droidastrollib.astro.lunar.calendar;

public class LunarCalendarEntry {
	
	public static final long NO_TIMESTAMP = -1;
	
	private int dayId;
	private int weekDay;
	/**
	 * -1 marks no sign yet; LunarCalendar fills these gaps after placing sign entrances.
	 */
	private int sign = -1;
	private long signEntrance = NO_TIMESTAMP;
	/**
	 * Phase ids 0 to 3 are new, first quarter, full and last quarter; Luna.WAXING and Luna.WANING
	 * fill the days between them, and -1 means unset.
	 */
	private int phase = -1;
	private long phaseEntrace = NO_TIMESTAMP;
	
	public LunarCalendarEntry() {
		super();
	}

	public LunarCalendarEntry(int dayId) {
		super();
		this.dayId = dayId;
	}

	public LunarCalendarEntry(int dayId, int weekDay, int sign,
			long signEntrance, int phase, long phaseEntrace) {
		super();
		this.dayId = dayId;
		this.weekDay = weekDay;
		this.sign = sign;
		this.signEntrance = signEntrance;
		this.phase = phase;
		this.phaseEntrace = phaseEntrace;
	}

	public int getDayId() {
		return dayId;
	}

	public void setDayId(int dayId) {
		this.dayId = dayId;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public long getSignEntrance() {
		return signEntrance;
	}

	public void setSignEntrance(long signEntrance) {
		this.signEntrance = signEntrance;
	}

	public int getPhase() {
		return phase;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public long getPhaseEntrace() {
		return phaseEntrace;
	}

	public void setPhaseEntrace(long phaseEntrace) {
		this.phaseEntrace = phaseEntrace;
	}
	

}
