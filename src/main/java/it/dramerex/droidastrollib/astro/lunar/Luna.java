package it.dramerex.droidastrollib.astro.lunar;

import com.mhuss.AstroLib.LunarCalc;
import com.mhuss.AstroLib.NoInitException;
import com.mhuss.AstroLib.ObsInfo;
import com.mhuss.AstroLib.PlanetData;
import com.mhuss.luna.DateOps;
import com.mhuss.luna.Lunar;

import it.dramerex.droidastrollib.astro.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Luna {

	/**
	 * These follow phase ids 0-3, so getPhase can return either an exact phase day or the state
	 * between phases.
	 */
	public static final int WAXING = 4;
	public static final int WANING = 5;
	
	public static GregorianCalendar getNextFullMoon(Calendar start)
	{
		return Utils.fromJulianToCalendar(getJulianNextFullMoon(start));
	}
	public static GregorianCalendar getNextNewMoon(Calendar start)
	{
		return Utils.fromJulianToCalendar(getJulianNextNewMoon(start));
	}
	
	public static GregorianCalendar getNextFirstQuarter(Calendar start)
	{
		return Utils.fromJulianToCalendar(getJulianNextFirstQuarter(start));
	}
	
	public static GregorianCalendar getNextLastQuarter(Calendar start)
	{
		return Utils.fromJulianToCalendar(getJulianNextLastQuarter(start));
	}
	
	// phase ids: 0 new moon, 1 first quarter, 2 full moon, 3 last quarter
	public static double getJulianNextFullMoon(Calendar start)
	{
		return getJulianNextMoonPhase(2, start);
	}
	public static double getJulianNextNewMoon(Calendar start)
	{
		return getJulianNextMoonPhase(0, start);
	}
	
	private static double getJulianNextFirstQuarter(Calendar start)
	{
		return getJulianNextMoonPhase(1, start);
	}
	
	private static double getJulianNextLastQuarter(Calendar start)
	{
		return getJulianNextMoonPhase(3, start);
	}
	
	public static int getPhase(Calendar start)
	{
		// Works on a copy so that truncating the time never alters the caller's calendar.
		Calendar referredCalendar  = Calendar.getInstance();
		referredCalendar.setTimeInMillis(start.getTimeInMillis());
		Utils.truncateTime(referredCalendar);
		
		Calendar nextNew = getNextNewMoon(start);
		Utils.truncateTime(nextNew);
		
		Calendar nextFirstQ = getNextFirstQuarter(start);
		Utils.truncateTime(nextFirstQ);
		
		Calendar nextFull = getNextFullMoon(start);
		Utils.truncateTime(nextFull);
		
		Calendar nextLastQ = getNextLastQuarter(start);
		Utils.truncateTime(nextLastQ);
		
		int phase = -1;
		
		// Checks run new, first quarter, full, last quarter, and the first day match returns that
		// phase id.
		if(referredCalendar.equals(nextNew))
			phase = 0;
		else if (referredCalendar.equals(nextFirstQ))
			phase = 1;
		else if(referredCalendar.equals(nextFull))
			phase = 2;
		else if(referredCalendar.equals(nextLastQ))
			phase = 3;
		else
		{
			long mDeltaNextFull = nextFull.getTimeInMillis() - referredCalendar.getTimeInMillis();
			long mDeltaNextNew = nextNew.getTimeInMillis() - referredCalendar.getTimeInMillis();
			
			// If the next full moon is nearer than the next new moon, the moon is waxing. Example:
			// full in 5 days and new in 20 gives WAXING.
			phase = mDeltaNextFull < mDeltaNextNew ? WAXING : WANING;
		}
		return phase;
		
	}
	
	/**
	 * 
	 * @param start The starting date
	 * @param effemeridType The type of effemeris: 0 new moon, 1 first quarter, 2 full moon, 3 last quarter
	 * @return The julian day of the next occurrence of the phase
	 */
	private static double getJulianNextMoonPhase(int effemeridType,Calendar start) {
		long jDayStart = DateOps.calendarToDay(start);
			double mEfemerid = Lunar.getPhase(jDayStart,effemeridType, start);
			double mNextEfemerid = 0.0;
			
			// If the phase found is not after the start day, the search is repeated from 25 days
			// later to get the following occurrence.
			if(mEfemerid <= jDayStart)
				mNextEfemerid = Lunar.getPhase(jDayStart + 25, effemeridType, start);
			else
				mNextEfemerid = mEfemerid;
		
			return mNextEfemerid;
	}
	
	/**
	 * Has no look-ahead, unlike getJulianNextMoonPhase, so the result may lie before the reference
	 * day.
	 */
	private static double getJulianNearestMoonPhase(int effemeridType,Calendar referredCalendar) {
		long jDayStart = DateOps.calendarToDay(referredCalendar);
			return Lunar.getPhase(jDayStart,effemeridType, referredCalendar);
	}
	
	private static Calendar getNearestMoonPhase(int effemeridType,Calendar start)
	{
		return Utils.fromJulianToCalendar(getJulianNearestMoonPhase(effemeridType,start));
	}
	
	/**
	 * 
	 * @param obsInfo The ObsInfo object filled with the observer reference position
	 * @param targetDate The Date to calculate from
	 * @return A double value represeting the geocentric position angle, from 0.0 to 360.0.
	 * If the result of the geocentric position calculation is a negative angle, it will addition
	 * the value to 360, to obtain a 360 degree range of values.
	 */
	public static double getGeocentricPosition(ObsInfo obsInfo,Calendar targetDate)
	{
		double angle = getDegreesEclipticLongitude(obsInfo, targetDate);
		
		// Adds 360 only once, so -15 becomes 345. Values that are not negative stay unchanged.
		if(angle < 0.0f)
			angle = angle + 360.0f;
		
		return angle;
	}
	

	
	public static double getDegreesEclipticLongitude(ObsInfo obsInfo,Calendar targetDate)
	{
		return Utils.fromRadiansToDegrees(getRadiansEclipticLongitude(obsInfo, targetDate));
	}

	private static double getRadiansEclipticLongitude(ObsInfo obsInfo,Calendar targetDate)
	{
		double dEclLon = 0.0f;
		
		final double jEphemerisTime = DateOps.calendarToDoubleDay(targetDate);

		PlanetData plData = new PlanetData();
		// 10 is the moon's planet id
		plData.calc(10, jEphemerisTime, obsInfo);
		// On NoInitException the trace is printed and 0.0 is returned, which looks the same as a
		// real longitude of 0.
		try {
			dEclLon = plData.getEclipticLon();
		} catch (NoInitException e) {
			e.printStackTrace();
		}
		
		return dEclLon;
	}
	
	public static long getRoundedAge(GregorianCalendar date)
	{
		// Rounds half up: an age of 14.5 days gives 15.
		return Math.round(LunarCalc.ageOfMoonInDays(date));
	}

}
