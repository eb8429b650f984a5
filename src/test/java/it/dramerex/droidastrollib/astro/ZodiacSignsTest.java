/*
 * Pins ZodiacSigns' mapping of ecliptic degrees to signs numbered 1 to 12, with 30-degree spans
 * where a boundary belongs to the lower sign. It also pins the wrap of getPrevSign and the
 * out-of-range answers of the name and glyph lookups.
 */
package it.dramerex.droidastrollib.astro;

import static org.junit.Assert.assertEquals;

import it.dramerex.droidastrollib.R;

import org.junit.Test;

public class ZodiacSignsTest {

	@Test
	public void signsCoverThirtyDegreesWithTheBoundaryInTheLowerSign() {
		assertEquals(ZodiacSigns.ARIES, ZodiacSigns.getSign(0));
		// Exactly 30 degrees stays in Aries, and 30.5 already falls in Taurus.
		assertEquals(ZodiacSigns.ARIES, ZodiacSigns.getSign(30));
		assertEquals(ZodiacSigns.TAURUS, ZodiacSigns.getSign(30.5));
		assertEquals(ZodiacSigns.PISCES, ZodiacSigns.getSign(359.9));
		// Gemini, the third sign, starts at 2 × 30 = 60 degrees.
		assertEquals(60.0, ZodiacSigns.getSignStartAngle(ZodiacSigns.GEMINI), 0);
	}

	@Test
	public void previousSignWrapsAndEachSignHasANameAndAGlyph() {
		// The sign before the first wraps to the twelfth.
		assertEquals(ZodiacSigns.PISCES, ZodiacSigns.getPrevSign(ZodiacSigns.ARIES));
		assertEquals(ZodiacSigns.LEO, ZodiacSigns.getPrevSign(ZodiacSigns.VIRGO));
		assertEquals(R.string.sign_pisces, ZodiacSigns.getSignName(12));
		// Numbers past 12 give -1 rather than a resource id.
		assertEquals(-1, ZodiacSigns.getSignName(13));
		assertEquals("c", ZodiacSigns.getSignGliphFromFont(12));
		// Sign 0 has no glyph and yields an empty string.
		assertEquals("", ZodiacSigns.getSignGliphFromFont(0));
	}
}
