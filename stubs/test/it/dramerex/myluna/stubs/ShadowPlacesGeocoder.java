/*
 * Stand-in for the geocoding server, which can't be had here: a Robolectric shadow of
 * android.location.Geocoder, registered in src/test/resources/robolectric.properties. It looks
 * names up in places.tsv beside it (name, locality, admin area, country, latitude, longitude; an
 * empty locality marks a region or a country). A test's own call can set it offline.
 */
package it.dramerex.myluna.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

	private static boolean offline;

	public static void setOffline(boolean offline) {
		ShadowPlacesGeocoder.offline = offline;
	}

	@Resetter
	public static void reset() {
		offline = false;
	}

	/** At most maxResults places whose name is the query, case aside, in the list's order. */
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		if (offline)
			throw new IOException("no network");

		List<Address> found = new ArrayList<Address>();
		try (BufferedReader places = new BufferedReader(new InputStreamReader(
				ShadowPlacesGeocoder.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
			String line;
			while (found.size() < maxResults && (line = places.readLine()) != null) {
				String[] field = line.split("\t", -1);
				// A null query throws NullPointerException here, and only once a line has been
				// read. Android's Geocoder rejects a null name with IllegalArgumentException
				// before any lookup.
				if (!field[0].equalsIgnoreCase(locationName.trim()))
					continue;
				Address address = new Address(Locale.getDefault());
				address.setLocality(field[1].isEmpty() ? null : field[1]);
				address.setAdminArea(field[2].isEmpty() ? null : field[2]);
				address.setCountryName(field[3]);
				address.setLatitude(Double.parseDouble(field[4]));
				address.setLongitude(Double.parseDouble(field[5]));
				found.add(address);
			}
		}
		return found;
	}
}
