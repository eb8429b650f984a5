/*
 * Stand-in for AstroLib's ObsInfo (no registry serves com.mhuss): where the observer stands and the
 * offset in hours of the observer's clock from universal time.
 */
package com.mhuss.AstroLib;

import net.time4j.calendar.astro.GeoLocation;

public class ObsInfo {

	private final GeoLocation location;
	private final int timeZoneOffset;

	public ObsInfo(Latitude latitude, Longitude longitude, int timeZoneOffset) {
		this.location = GeoLocation.of(latitude.getDegrees(), longitude.getDegrees());
		this.timeZoneOffset = timeZoneOffset;
	}

	GeoLocation getLocation() {
		return location;
	}

	int getTimeZoneOffset() {
		return timeZoneOffset;
	}
}
