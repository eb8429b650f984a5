/*
 * Stand-in for AstroLib's Longitude (no registry serves com.mhuss): a longitude in degrees, east
 * positive.
 */
package com.mhuss.AstroLib;

public class Longitude {

	private final double degrees;

	public Longitude(double degrees) {
		this.degrees = degrees;
	}

	double getDegrees() {
		return degrees;
	}
}
