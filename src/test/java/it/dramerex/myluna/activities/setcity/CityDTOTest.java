/*
 * Checks how CityDTO.formatRegionCountry merges region and country: both are joined with ", ", a
 * null or empty part is dropped, and with neither present the result is an empty string.
 */
package it.dramerex.myluna.activities.setcity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityDTOTest {

	@Test
	public void regionAndCountryAreMergedFromWhatIsGiven() {
		assertEquals("Lazio, Italy", CityDTO.formatRegionCountry("Lazio", "Italy"));
		assertEquals("Lazio", CityDTO.formatRegionCountry("Lazio", null));
		assertEquals("Singapore", CityDTO.formatRegionCountry("", "Singapore"));
		assertEquals("", CityDTO.formatRegionCountry(null, ""));
	}
}
