/*
 * Stand-in for AstroLib's PlanetData (no registry serves com.mhuss): serves the Moon alone, whose
 * position Time4J computes.
 */
package com.mhuss.AstroLib;

import com.mhuss.luna.DateOps;

import net.time4j.Moment;
import net.time4j.calendar.astro.MoonPosition;

public class PlanetData {

	private static final int MOON = 10;

	private double eclipticLon = Double.NaN;

	/**
	 * Computes the planet's position at a day number of the observer's clock (see DateOps), that is
	 * at universal time day less the observer's offset in hours.
	 */
	public void calc(int planet, double day, ObsInfo obsInfo) {
		if (planet != MOON)
			throw new IllegalArgumentException("only the Moon (" + MOON + ") is served, not " + planet);

		Moment ut = DateOps.toMoment(day, obsInfo.getTimeZoneOffset() * DateOps.ONE_HOUR);
		MoonPosition position = MoonPosition.at(ut, obsInfo.getLocation());

		// Equatorial to ecliptic coordinates with the mean obliquity of the date.
		double centuries = (DateOps.toDay(ut, 0) - DateOps.J2000) / 36525.0;
		double obliquity = Math.toRadians(23.4392911 - 0.0130042 * centuries);
		double ra = Math.toRadians(position.getRightAscension());
		double dec = Math.toRadians(position.getDeclination());
		eclipticLon = Math.atan2(Math.sin(ra) * Math.cos(obliquity) + Math.tan(dec) * Math.sin(obliquity),
				Math.cos(ra));
	}

	/** The geocentric ecliptic longitude in radians, from -pi to pi. */
	public double getEclipticLon() throws NoInitException {
		if (Double.isNaN(eclipticLon))
			throw new NoInitException("calc was not called");
		return eclipticLon;
	}
}
