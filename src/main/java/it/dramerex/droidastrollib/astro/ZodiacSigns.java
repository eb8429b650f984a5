package it.dramerex.droidastrollib.astro;

import it.dramerex.droidastrollib.R;

/**
 * Sign ids run from 1 (ARIES) to 12 (PISCES), and each sign covers 30 degrees of longitude.
 */
public class ZodiacSigns {

	public static final int ARIES = 1;
	public static final int TAURUS = 2;
	public static final int GEMINI = 3;
	public static final int CANCER = 4;
	public static final int LEO = 5;
	public static final int VIRGO = 6;
	public static final int LIBRA = 7;
	public static final int SCORPIO = 8;
	public static final int SAGITTARIUS = 9;
	public static final int CAPRICORN = 10;
	public static final int AQUARIUS = 11;
	public static final int PISCES = 12;

	/** Returns a sign id from an angle */
	public static int getSign(double degrees) {

		double currentCounter = degrees;
		int sign = 1;

		boolean finished = false;

		// Takes 30 off until at most 30 remains, so a boundary belongs to the lower sign: 30 gives
		// 1, 30.5 gives 2. Zero or negative input gives 1, and input above 360 gives ids above 12.
		while (!finished) {
			if (currentCounter <= 30)
				finished = true;
			else {
				currentCounter = currentCounter - 30;
				sign++;
			}
		}

		return sign;
	}

	/** Returns a sign i18n name from sign ID */
	public static int getSignName(int signID) {

		// An id outside 1..12 returns -1 instead of a string resource id.
		int ret = -1;

		switch (signID) {
		case 1:
			ret = R.string.sign_aries;
			break;
		case 2:
			ret = R.string.sign_taurus;
			break;
		case 3:
			ret = R.string.sign_gemini;
			break;
		case 4:
			ret = R.string.sign_cancer;
			break;
		case 5:
			ret = R.string.sign_leo;
			break;
		case 6:
			ret = R.string.sign_virgo;
			break;
		case 7:
			ret = R.string.sign_libra;
			break;
		case 8:
			ret = R.string.sign_scorpio;
			break;
		case 9:
			ret = R.string.sign_sagittarius;
			break;
		case 10:
			ret = R.string.sign_capricorn;
			break;
		case 11:
			ret = R.string.sign_aquarius;
			break;
		case 12:
			ret = R.string.sign_pisces;
			break;
		}

		return ret;
	}

	/**
	 * returns a degree angle rappresenting a zodiac sign ,starting zone.
	 */
	public static double getSignStartAngle(int signID) {

		// Example: sign 3 (GEMINI) starts at 60 degrees. No range check is made.
		return (30 * signID) - 30;
	}

	/** Returns the previous zodiac sign id from current sign id */
	public static int getPrevSign(int signID) {
		int prevSign = -1;

		// Wraps ARIES (1) back to PISCES (12). Every other value is just decremented.
		if (signID == 1)
			prevSign = 12;
		else
			prevSign = signID - 1;

		return prevSign;
	}

	/**
	 * Returns the corresponding character of a sign glyph.
	 */
	public static String getSignGliphFromFont(int signId) {
		// An id outside 1..12 returns an empty string.
		String ret = "";

		switch (signId) {
		case 1:
			ret = "a";
			break;
		case 2:
			ret = "s";
			break;
		case 3:
			ret = "d";
			break;
		case 4:
			ret = "f";
			break;
		case 5:
			ret = "g";
			break;
		case 6:
			ret = "h";
			break;
		case 7:
			ret = "j";
			break;
		case 8:
			ret = "k";
			break;
		case 9:
			ret = "l";
			break;
		case 10:
			ret = "v";
			break;
		case 11:
			ret = "x";
			break;
		case 12:
			ret = "c";
			break;
		}
		return ret;
	}

}
