/*
 * Holds a time zone's id and display name for a list row and formats its GMT offset at a chosen
 * instant, so daylight saving in force then is counted.
 */
package it.dramerex.myluna.activities.settimezone;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A time zone row: its id, its display name and its offset from GMT at the referred date.
 */
public class TimeZoneDTO {

	private String id;
	private String name;
	/**
	 * Epoch milliseconds at which getGmtOffset evaluates the zone's offset.
	 */
	private long referredDate;

	public TimeZoneDTO(String id, String name, long referredDate) {
		this.id = id;
		this.name = name;
		this.referredDate = referredDate;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The offset as row text, daylight saving included at the referred date: "GMT+01:00",
	 * "GMT-03:30".
	 */
	public String getGmtOffset() {
		// getOffset gives milliseconds including daylight saving; for -12600000, minutes is -210,
		// which prints "GMT-03:30". Locale.US keeps the digits ASCII.
		int minutes = TimeZone.getTimeZone(id).getOffset(referredDate) / 60000;
		return String.format(Locale.US, "GMT%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60,
				Math.abs(minutes) % 60);
	}
}
