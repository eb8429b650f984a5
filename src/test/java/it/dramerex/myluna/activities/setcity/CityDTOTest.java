package it.dramerex.myluna.activities.setcity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityDTOTest {

	@Test
	public void regionAndCountryAreMergedFromWhatIsGiven() {
		assertEquals("Lazio, Italy", CityDTO.formatRegionCOuntry("Lazio", "Italy"));
		assertEquals("Lazio", CityDTO.formatRegionCOuntry("Lazio", null));
		assertEquals("Singapore", CityDTO.formatRegionCOuntry("", "Singapore"));
		assertEquals("", CityDTO.formatRegionCOuntry(null, ""));
	}
}
