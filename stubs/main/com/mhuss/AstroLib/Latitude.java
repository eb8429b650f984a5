/*
 * Stand-in for AstroLib's Latitude (no registry serves com.mhuss): a latitude in degrees.
 */
package com.mhuss.AstroLib;

public class Latitude {

	private final double degrees;

	public Latitude(double degrees) {
		this.degrees = degrees;
	}

	double getDegrees() {
		return degrees;
	}
}
