package it.dramerex.droidastrollib.astro.lunar.calendar;

import com.mhuss.AstroLib.ObsInfo;

import it.dramerex.droidastrollib.astro.ZodiacSigns;
import it.dramerex.droidastrollib.astro.lunar.Luna;
import it.dramerex.droidastrollib.astro.lunar.calendar.phases.LunarPhaseCalendarEntry;
import it.dramerex.droidastrollib.astro.lunar.calendar.phases.LunarPhaseEntranceCalendar;
import it.dramerex.droidastrollib.astro.lunar.calendar.signs.LunarSignCalendarEntry;
import it.dramerex.droidastrollib.astro.lunar.calendar.signs.LunarSignEntranceCalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one entry per day of the month containing the given date, each with its weekday, moon sign
 * and phase.
 */
public class LunarCalendar {
	
	private Calendar referredCalendar;
	private ArrayList<LunarCalendarEntry> entries;
	private ObsInfo obsInfo;
	
	public LunarCalendar(Calendar referredCalendar,ObsInfo obsInfo) {
		super();
		// Copies the date and moves it to day 1, so the caller's calendar is untouched and all
		// later steps start from the month's first day.
		this.referredCalendar = Calendar.getInstance();
		this.referredCalendar.setTimeInMillis(referredCalendar.getTimeInMillis());
		this.referredCalendar.set(Calendar.DAY_OF_MONTH,1);
		this.obsInfo = obsInfo;
		
		calculateCalendar();
	}
	
	/**
	 * Calculate all enteries for this calendar.
	 */
	private void calculateCalendar()
	{
		// Order matters: the entries must exist before weekdays, signs and phases are written into
		// them, and each fill step relies on its populate step.
		initLunarCalendar();

		calculateDaysOfWeek();

		ArrayList<LunarSignCalendarEntry> signEntrances = calculateSignEntranceCalendar();
		populateSignEntranceEntries(signEntrances);
		fillSignEntries();

		ArrayList<LunarPhaseCalendarEntry> phases = calculatePhaseEntranceCalendar();
		populatePhaseEntranceEntries(phases);
		fillPhaseEntries();
	}
	
	/**
	 * Initialize days of this calendar. A day is defined as N entry of the
	 * calendar,defined by a int value from 1 to 31
	 */
	private void initLunarCalendar()
	{
		entries = new ArrayList<LunarCalendarEntry>();
		// Example: February of a leap year gives 29 entries with day ids 1..29.
		int numOfDays = referredCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		for(int i=0;i < numOfDays;i++)
		{
			LunarCalendarEntry entry = new LunarCalendarEntry(i+1);
			entries.add(entry);
		}
		
	}
	
	/**
	 * Calculate all weekdays for this calendar
	 */
	private void calculateDaysOfWeek()
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(referredCalendar.getTimeInMillis());
		int numOfDays = this.entries.size();
		
		for(int i=0;i<numOfDays;i++)
		{
			LunarCalendarEntry entry = entries.get(i);
			c.set(Calendar.DAY_OF_MONTH, entry.getDayId());
			entry.setWeekDay(c.get(Calendar.DAY_OF_WEEK));
		}
	}
	
	/**
	 * Calculate an array of {@link LunarSignCalendarEntry},that represents all sign entrance of the
	 * month
	 * @return the sign entrances of the month
	 */
	private ArrayList<LunarSignCalendarEntry> calculateSignEntranceCalendar()
	{
		LunarSignEntranceCalendar signEntranceCalendar = new LunarSignEntranceCalendar(referredCalendar, obsInfo);
		return signEntranceCalendar.getSignEntranceEntries();

	}
	
	/**
	 * Populates Sign info for this calendar
	 * @param signEntranceCalendar
	 */
	private void populateSignEntranceEntries(ArrayList<LunarSignCalendarEntry> signEntranceCalendar)
	{
		Calendar c = Calendar.getInstance();

		for(int j=0;j<signEntranceCalendar.size();j++)
		{
			LunarSignCalendarEntry signEntrance = signEntranceCalendar.get(j);
			c.setTimeInMillis(signEntrance.timestamp);
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			// The day of month indexes entries directly, so an entrance timestamp must fall within
			// this month. A later entrance on the same day overwrites an earlier one.
			int dayId = dayOfMonth -1;
			
			entries.get(dayId).setSignEntrance(signEntrance.timestamp);
			entries.get(dayId).setSign(signEntrance.sign);
		}
	}
	
	/**
	 * Fills remaining signs for this calendar
	 */
	private void fillSignEntries() {

		int lastSign = -1;
		int firstMonthSign = -1;

		// Days after an entrance take the last sign entered. Days before the first entrance stay
		// -1 until the next loop.
		for (int i = 0; i < entries.size(); i++) {
			LunarCalendarEntry entry = entries.get(i);

			// calculate all sign of this calendar

			if (entry.getSign() != -1) {
				lastSign = entry.getSign();
				if (firstMonthSign == -1)
					firstMonthSign = entry.getSign();
			}

			else if (lastSign != -1)
				entry.setSign(lastSign);

		}

		//we ought to calculate last sign of previous month, if the sign is in the past
		for (int l = 0; l < entries.size(); l++) {
			LunarCalendarEntry entry = entries.get(l);
			if (entry.getSign() != -1)
				break;
			else {
				entry.setSign(ZodiacSigns.getPrevSign(firstMonthSign));
			}
		}
	}
	
	/**
	 * Calculate all phase entrance for this calendar
	 * @return the phase entrances of the month
	 */
	private ArrayList<LunarPhaseCalendarEntry> calculatePhaseEntranceCalendar()
	{
		LunarPhaseEntranceCalendar leCalendar = new LunarPhaseEntranceCalendar(referredCalendar);
		return leCalendar.getPhaseCalendarEntries();

	}
	
	/**
	 * Populates Phase info for this calendar
	 * @param phaseEntranceCalendar
	 */
	private void populatePhaseEntranceEntries(ArrayList<LunarPhaseCalendarEntry> phaseEntranceCalendar)
	{
		Calendar c = Calendar.getInstance();

		for(int j=0;j<phaseEntranceCalendar.size();j++)
		{
			LunarPhaseCalendarEntry phaseEntrance = phaseEntranceCalendar.get(j);
			c.setTimeInMillis(phaseEntrance.timestamp);
			int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
			int dayId = dayOfMonth -1;
			
			entries.get(dayId).setPhaseEntrace(phaseEntrance.timestamp);
			entries.get(dayId).setPhase(phaseEntrance.phase);
		}
	}
	
	/**
	 * Fills remaining phases for this calendar.
	 * Phase ids: 0 new moon, 1 first quarter, 2 full moon, 3 last quarter
	 */
	private void fillPhaseEntries()
	{
		int lastPhase = -1;
		int firstMonthPhase = -1;
		
		for(int j=0;j<entries.size();j++)
		{
			LunarCalendarEntry entry = entries.get(j);
			//calculate all phases of this calendar for each eentry except the ones set by the phaseEphemeris 

			//don't touch ephemeris days :)
			if(entry.getPhase() == 0 || entry.getPhase() == 2 || entry.getPhase() == 1 || entry.getPhase() == 3)
			{
					//mark first ephemeris for this month
					if(entry.getPhase() == 2 ||
							entry.getPhase() == 0)
					{
						lastPhase = entry.getPhase();
						
						if(firstMonthPhase == -1)
							firstMonthPhase = entry.getPhase();
					}
					
			}
			else
			//populate phase from the last one marked
			{
				if(lastPhase == -1)
					continue;
				else
				{
					// Days after a full moon are WANING and days after a new moon are WAXING.
					// Quarters do not change this.
					if(lastPhase == 2)
						entry.setPhase(Luna.WANING);
					else
						entry.setPhase(Luna.WAXING);
				}
			}

		}

		// Leading days with no phase are waxing if the month's first new or full phase is full,
		// otherwise waning. Quarter days are skipped, and the loop stops at the first other value.
		for(int k=0;k<entries.size();k++)
		{
			LunarCalendarEntry entry = entries.get(k);
			
			if(entry.getPhase() == -1)
			{
				if(firstMonthPhase == 2)
					entry.setPhase(Luna.WAXING);
				else
					entry.setPhase(Luna.WANING);
			}
			else if (entry.getPhase() == 1 || entry.getPhase() == 3)
				continue;
			else
				break;
				
		}
	}
	/**
	 * Returns the internal list itself, so changes to it change this calendar.
	 */
	public ArrayList<LunarCalendarEntry> getCalendarEntries()
	{
		return entries;
	}
	

}
