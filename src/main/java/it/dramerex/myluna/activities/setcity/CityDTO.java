/*
 * Holds one city's name, a merged region/country label and its coordinates. It can be sent in a
 * Parcel or serialized. The region and country are merged once, in the constructor; only the
 * merged label is stored. writeToParcel and the Parcel constructor use the same field order, and
 * CREATOR builds instances back from a Parcel through that constructor.
 */
package it.dramerex.myluna.activities.setcity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CityDTO implements Parcelable, Serializable {
	
	private static final long serialVersionUID = -2585805239795770160L;
	
	private String name;
	private String regionCountry;
	private double longitude;
	private double latitude;
	
	public CityDTO(String name, String region, String country, double longitude, double latitude) {
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		// For example, region "Lazio" and country "Italy" give "Lazio, Italy", and a null region
		// with "Italy" gives just "Italy".
		this.regionCountry = formatRegionCountry(region,country);
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes: name, regionCountry, longitude,
	 * latitude. Reordering either side would put values in the wrong fields.
	 */
	public CityDTO(Parcel parcel) {
		name = parcel.readString();
		regionCountry = parcel.readString();
		longitude = parcel.readDouble();
		latitude = parcel.readDouble();
	}
	
	public String getName() {
		return name;
	}

	public String getRegionCountry() {
		return regionCountry;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * merges a region and country string.
	 * 
	 * Formatting:
	 * 
	 * When both are non-empty > return "region, country"
	 * When only region is non-empty > return region
	 * When only country is non-empty > return country
	 * When both are null or empty > return ""
	 * 
	 * @param region
	 * @param country
	 * @return
	 */
	public static String formatRegionCountry(String region, String country) {
		String stringRegionCountry = new String();
		// A null and an empty string count the same for each argument, so neither ends up as
		// "null" in the label.
		if (region != null && !region.equals("")) {
			if (country != null && !country.equals("")) {
				stringRegionCountry = region + ", " + country;
			}
			else {
				stringRegionCountry = region;
			}
		}
		else {
			if (country != null && !country.equals("")) {
				stringRegionCountry = country;
			}
			else {
				stringRegionCountry = "";
			}
		}
		
		return stringRegionCountry;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(regionCountry);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
	}
	
	/**
	 * Every Parcelable needs this static CREATOR field to be read back from a Parcel or Bundle.
	 */
	public static final Parcelable.Creator<CityDTO> CREATOR = new Parcelable.Creator<CityDTO>() {
	    public CityDTO createFromParcel(Parcel inParcel) {
	        return new CityDTO(inParcel);
	    }
	    public CityDTO[] newArray(int size) {
	        return new CityDTO[size];
	    }
    };

}
