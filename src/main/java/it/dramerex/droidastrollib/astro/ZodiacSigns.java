/*
 * Maps zodiac sign ids 1 (Aries) to 12 (Pisces) to 30-degree ecliptic bands, string resource ids
 * and single glyph characters. getSign and getSignStartAngle convert between angles and ids, while
 * the other methods are lookups keyed by the same constants.
 */
package it.dramerex.droidastrollib.astro;

import it.dramerex.droidastrollib.R;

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

		// Subtracts 30 until the remainder is at most 30, so 45 degrees gives 15 after one step
		// and sign 2; an angle of exactly 30 or 0 stays in sign 1, so each band includes its upper
		// edge.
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

		int ret = -1;

		// Ids outside 1 to 12 match no case and return -1.
		switch (signID) {
		case ARIES:
			ret = R.string.sign_aries;
			break;
		case TAURUS:
			ret = R.string.sign_taurus;
			break;
		case GEMINI:
			ret = R.string.sign_gemini;
			break;
		case CANCER:
			ret = R.string.sign_cancer;
			break;
		case LEO:
			ret = R.string.sign_leo;
			break;
		case VIRGO:
			ret = R.string.sign_virgo;
			break;
		case LIBRA:
			ret = R.string.sign_libra;
			break;
		case SCORPIO:
			ret = R.string.sign_scorpio;
			break;
		case SAGITTARIUS:
			ret = R.string.sign_sagittarius;
			break;
		case CAPRICORN:
			ret = R.string.sign_capricorn;
			break;
		case AQUARIUS:
			ret = R.string.sign_aquarius;
			break;
		case PISCES:
			ret = R.string.sign_pisces;
			break;
		}

		return ret;
	}

	/**
	 * returns a degree angle rappresenting a zodiac sign ,starting zone.
	 */
	public static double getSignStartAngle(int signID) {

		// Sign 3 gives 30*3-30 = 60 degrees, the lower edge of its band.
		return (30 * signID) - 30;
	}

	/** Returns the previous zodiac sign id from current sign id */
	public static int getPrevSign(int signID) {
		int prevSign = -1;

		// Wraps Aries back to Pisces; every other id is just decremented.
		if (signID == ARIES)
			prevSign = PISCES;
		else
			prevSign = signID - 1;

		return prevSign;
	}

	/**
	 * Returns the corresponding character of a sign glyph.
	 */
	public static String getSignGliphFromFont(int signId) {
		String ret = "";

		// Each letter is the character that stands for that sign's glyph; unmatched ids keep the
		// initial value of ret.
		switch (signId) {
		case ARIES:
			ret = "a";
			break;
		case TAURUS:
			ret = "s";
			break;
		case GEMINI:
			ret = "d";
			break;
		case CANCER:
			ret = "f";
			break;
		case LEO:
			ret = "g";
			break;
		case VIRGO:
			ret = "h";
			break;
		case LIBRA:
			ret = "j";
			break;
		case SCORPIO:
			ret = "k";
			break;
		case SAGITTARIUS:
			ret = "l";
			break;
		case CAPRICORN:
			ret = "v";
			break;
		case AQUARIUS:
			ret = "x";
			break;
		case PISCES:
			ret = "c";
			break;
		}
		return ret;
	}

}
