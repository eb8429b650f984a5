package it.dramerex.droidastrollib.astro.lunar.calendar.signs;

import com.mhuss.AstroLib.ObsInfo;

import it.dramerex.droidastrollib.astro.ZodiacSigns;
import it.dramerex.droidastrollib.astro.lunar.Luna;
import it.dramerex.droidastrollib.astro.lunar.calendar.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Lists the moon sign entrances in the year and month of the given calendar, in time order. The
 * list is computed once, in the constructor.
 */
public class LunarSignEntranceCalendar {

	private ArrayList<LunarSignCalendarEntry> signsCalendar;
	private ObsInfo obsInfo;
	
	private int year;
	private int month;
	
	public LunarSignEntranceCalendar(Calendar calendar, ObsInfo obsInfo) {
		this.signsCalendar = new ArrayList<LunarSignCalendarEntry>();
		this.obsInfo=obsInfo;
		this.year=calendar.get(Calendar.YEAR);
		this.month=calendar.get(Calendar.MONTH);
		calculateLunarSignCalendar();
	}
	
	private void calculateLunarSignCalendar() {
		
		// Only the date fields are replaced; the time of day stays that of the current moment.
		Calendar calendarCursor = Calendar.getInstance();
		calendarCursor.set(Calendar.DAY_OF_MONTH, 1);
		calendarCursor.set(Calendar.MONTH, month);
		calendarCursor.set(Calendar.YEAR, year);
		//the first day of the month
		//Start to find out sign change day starting from the first day
		//of the month
		while(calendarCursor.get(Calendar.MONTH)==month) {
			//get the next day of sign change
			Calendar signchange = getNextSignChangeDay(calendarCursor, obsInfo);
			//set the exact hour/minutes of the sign change
			signchange.setTimeInMillis(getNextSignChangeTimestamp(signchange, obsInfo));
			//if the moon sign change is still in the current month
			if(signchange.get(Calendar.MONTH)==month) {
				LunarSignCalendarEntry entry = new LunarSignCalendarEntry(signchange.getTimeInMillis(), getEndOfDaySign(signchange, obsInfo));
				signsCalendar.add(entry);
			}
			//move the cursor to the next day
			calendarCursor.setTimeInMillis(signchange.getTimeInMillis());
			// Stepping one day past the change found means the next search cannot return the same
			// day. A change found in the next month is not stored, but it still moves the cursor
			// out of the month and ends the loop.
			calendarCursor.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Returns the next sign change day from a given date, considering the position
	 * of the moon at 00:01
	 * @param fromDate null if get sign change from today
	 * @return the sign change Calendar set at 23:59
	 */
	public static Calendar getNextSignChangeDay(Calendar fromDate, ObsInfo obsInfo) {
		// A null start means the search begins today.
		if(fromDate==null)
			fromDate=Calendar.getInstance();

		//sign change day start, set at 00:01
		Calendar signChangeDayStart = Calendar.getInstance();
		signChangeDayStart.setTimeInMillis(fromDate.getTimeInMillis());
		signChangeDayStart.set(Calendar.HOUR_OF_DAY, 0);
		signChangeDayStart.set(Calendar.MINUTE, 1);

		//last day hour of the current day, set at 23:59
		Calendar signChangeDayEnd = Calendar.getInstance();
		signChangeDayEnd.setTimeInMillis(fromDate.getTimeInMillis());
		signChangeDayEnd.set(Calendar.HOUR_OF_DAY, 23);
		signChangeDayEnd.set(Calendar.MINUTE, 59);

		boolean found = false;
		//find out the sign change day
		while(!found) {
			// The loop has no other exit. It ends because the moon changes sign every few days.
			int startSign = ZodiacSigns.getSign(Luna.getGeocentricPosition(obsInfo, signChangeDayStart));
			int endSign = ZodiacSigns.getSign(Luna.getGeocentricPosition(obsInfo, signChangeDayEnd));
			if(startSign!=endSign) {
				found=true;
			} else {
				signChangeDayStart.add(Calendar.DAY_OF_MONTH, 1);
				signChangeDayEnd.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		// At 23:59 of this day the moon is already in the new sign.
		return signChangeDayEnd;
	}
	
	/**
	 * Gives the Moon sign at the end of the day.
	 * @param day the day to check, the Moon position is taken at 23:59
	 * @return the new sign value
	 */
	private static int getEndOfDaySign(Calendar day, ObsInfo obsInfo) {
		// Seconds and milliseconds keep their current values; only the date and 23:59 are set.
		Calendar dayEnd = Calendar.getInstance();
		//new sign day
		dayEnd.set(Calendar.DATE, day.get(Calendar.DATE));
		dayEnd.set(Calendar.MONTH, day.get(Calendar.MONTH));
		dayEnd.set(Calendar.YEAR, day.get(Calendar.YEAR));
		dayEnd.set(Calendar.HOUR_OF_DAY, 23);
		dayEnd.set(Calendar.MINUTE, 59);
		
		return ZodiacSigns.getSign(Luna.getGeocentricPosition(obsInfo, dayEnd));
	}
	
	/**
	 * Gives the next Sign Change Hour
	 * @param fromDate the sign change day
	 * @return the timestamp of sign change
	 */
	public static long getNextSignChangeTimestamp(Calendar fromDate, ObsInfo obsInfo ) {
		//sign change day start, set at 00:01
		Calendar dayStart = Calendar.getInstance();
		dayStart.setTimeInMillis(fromDate.getTimeInMillis());
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 1);
		
		//sign change day end, set at 23:59
		Calendar dayEnd = Calendar.getInstance();
		dayEnd.setTimeInMillis(fromDate.getTimeInMillis());
		dayEnd.set(Calendar.HOUR_OF_DAY, 23);
		dayEnd.set(Calendar.MINUTE, 59);
		
		// On a day without a clock change this is 23 h 58 min, i.e. 86,280,000 ms.
		long deltaTimestamp = dayEnd.getTimeInMillis()-dayStart.getTimeInMillis();
	
		//get moon position at 00:01 and 23:59 of the interested day
		double degreesStart = Luna.getGeocentricPosition(obsInfo, dayStart);
		double degreesEnd = Luna.getGeocentricPosition(obsInfo, dayEnd);
		// When the end position is not greater than the start, the moon is taken to have passed
		// 0°, e.g. 355° to 8° gives 360 - 355 + 8 = 13°.
		double deltaDegrees;
		
		//watch out the Lunar angle zero tick
		if(degreesEnd>degreesStart)
			deltaDegrees=degreesEnd-degreesStart;
		else
			deltaDegrees=360-degreesStart + degreesEnd;
		
		
		//Used for getting the sign start value
		//considering the Sign Change Hour
		double signStart = ZodiacSigns.getSignStartAngle(getEndOfDaySign(dayEnd, obsInfo));
		
		//the difference in degrees between the sign start value
		//and the moon position at 00:01
		double degreesToNewSign;
		
		// A sign starting at 0° is reached by crossing 0°, so the distance is measured to 360,
		// e.g. from 355° it is 5°.
		if(signStart>0) {
			degreesToNewSign = signStart-degreesStart;
		} else {
			//case when the new sign starts at 0 degrees,
			//so the moon crosses the zero tick
			degreesToNewSign=360-degreesStart;
		}
		
		//the time offset between 00:01 and the sign change hour
		long timestamp = (long)(deltaTimestamp*degreesToNewSign/deltaDegrees);
		
		// The offset is found by linear interpolation. For example, with the moon at 100° at
		// 00:01, 113° at 23:59 and the sign starting at 105°, the offset is 86,280,000 × 5 / 13 ≈
		// 33,184,615 ms, about 9 h 13 min after 00:01.
		TimeZone tz = dayEnd.getTimeZone();
		
		long signChangeTimestamp;
		//if the day has Day Light saving ON
		if(tz.inDaylightTime(new Date(dayEnd.getTimeInMillis()))) {
			//it means that the given hour at the time caclulated at the previous 
			//step will be the ACTUAL hour if we add 1 hour
			signChangeTimestamp = dayStart.getTimeInMillis()+timestamp+Utils.ONE_HOUR;
		} else {
			//the day has DayLight saving OFF, so the hour will be normal
			signChangeTimestamp = dayStart.getTimeInMillis()+timestamp;
		}
	
		return signChangeTimestamp;
	}
	
	/**
	 * The text holds day, hour:minute and sign code for each entry, in the default time zone.
	 * Minutes are not zero-padded.
	 */
	public String printLunarSignCalendar() {
		String toPrint=new String();
		for(int i=0;i<signsCalendar.size();i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(signsCalendar.get(i).timestamp);
			toPrint=toPrint+"offset "+" date: "+c.get(Calendar.DAY_OF_MONTH)+" -- "+
					c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+" sign: " + 
					signsCalendar.get(i).sign + " ";
		}
		return toPrint;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<LunarSignCalendarEntry> getSignEntranceEntries() {
		return signsCalendar;
	}
}
