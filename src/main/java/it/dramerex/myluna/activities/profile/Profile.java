/*
 * Holds a person's name, a moment in epoch milliseconds, a chosen city and a time zone id, and
 * carries them between activities as a Parcelable or Serializable. NODATE (-1) marks an unset
 * moment, and isValid needs all four fields set, with the name and zone id non-empty.
 * writeToParcel and the Parcel constructor must keep the same field order (string, long, city
 * parcelable, string) or the fields read back shifted.
 */
package it.dramerex.myluna.activities.profile;

import android.os.Parcel;
import android.os.Parcelable;

import it.dramerex.myluna.activities.setcity.CityDTO;

import java.io.Serializable;
import java.util.TimeZone;

public class Profile implements Parcelable,Serializable
{
	private static final long serialVersionUID = -1991187203976583735L;
	public static final long NODATE = -1;
	
	private String name;
	private long dateTime;
	private CityDTO city;
	private String timezoneId;
	
	public Profile()
	{
		name = null;
		dateTime = NODATE;
		city = null;
		timezoneId = null;
	}
	
	public Profile( String name, long dateTime, CityDTO city, String timezoneId )
	{
		this.name = name;
		this.dateTime = dateTime;
		this.city = city;
		this.timezoneId = timezoneId;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public long getDateTime()
	{
		return this.dateTime;
	}
	
	public void setDateTime( long dateTime )
	{
		this.dateTime = dateTime;
	}
	
	public CityDTO getCity()
	{
		return this.city;
	}
	
	public void setCity( CityDTO city )
	{
		this.city = city;
	}
	
	/**
	 * Returns null only when no id is stored; an unrecognised id is still turned into a TimeZone
	 * by getTimeZone, which falls back to GMT.
	 */
	public TimeZone getTimezone()
	{
		return timezoneId != null ? TimeZone.getTimeZone(timezoneId) : null;
	}
	
	public void setTimezoneId( String timezone )
	{
		this.timezoneId = timezone;
	}
	
	
	public boolean isValid()
	{
		return (name != null && !name.equals("")
				&& dateTime != NODATE
				&& city != null
				&& timezoneId != null && !timezoneId.equals("") );
	}
	
	
	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString(name);
		dest.writeLong(dateTime);
		dest.writeParcelable(city, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeString(timezoneId);
	}
	
	public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>()
	{
		@Override
		public Profile[] newArray(int size) { return new Profile[size]; }

		@Override
		public Profile createFromParcel(Parcel source) { return new Profile(source); }
	};

	
	public Profile( Parcel parcel )
	{
		this.name = parcel.readString();
		this.dateTime = parcel.readLong();
		// The CityDTO class loader is passed so the nested city parcelable can be rebuilt; a null
		// city written out reads back as null.
		this.city = parcel.readParcelable(CityDTO.class.getClassLoader());
		this.timezoneId = parcel.readString();
	}	
}
