/*
 * Shows a list of time zones read from the app's timezones XML resource and hands the one the user
 * taps back to the calling activity. onCreate connects the list view to an adapter backed by
 * timezonesArrayList. Still inside onCreate, initiateTimeZonesListView then fills that same list
 * by walking the XML with a pull parser. Each "timezone" element's first attribute and text become
 * a TimeZoneDTO stamped with the current time. The result starts as canceled, and a tap replaces
 * it with RESULT_OK plus the chosen id under CHOSEN_TIMEZONEID, then finishes.
 */
package it.dramerex.myluna.activities.settimezone;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import it.dramerex.myluna.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetTimeZoneActivity extends SherlockFragmentActivity
		implements AdapterView.OnItemClickListener {

	private ListView timezonesListView;
	private ArrayList<TimeZoneDTO> timezonesArrayList = new ArrayList<TimeZoneDTO>();
	private TimeZonesDTOArrayAdapter timezonesAdapter;

	Typeface typefaceRobotoThin;

	private static final String TIMEZONE_XML_TAG = "timezone";
	public static final String CHOSEN_TIMEZONEID = "chosenTimeZone";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before anything else so that leaving without a tap reports RESULT_CANCELED to the
		// caller.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.activity_settimezone);

		timezonesListView = (ListView) findViewById(R.id.listViewTimeZones);

		timezonesAdapter = new TimeZonesDTOArrayAdapter(this,
				R.layout.row_settimezone, timezonesArrayList);
		timezonesListView.setAdapter(timezonesAdapter);

		timezonesListView.setOnItemClickListener(this);

		typefaceRobotoThin = Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");

		TextView listViewTitle = (TextView) findViewById(R.id.txtSetTimeZoneTitle);
		listViewTitle.setTypeface(typefaceRobotoThin);

		// The list was handed to the adapter empty and is filled here, still within onCreate.
		initiateTimeZonesListView();
	}

	/**
	 * Performs the same XML walk as initiateTimeZonesListView, but collects the entries into a
	 * fresh list that it returns.
	 */
	private List<TimeZoneDTO> getTimeZones() {
		List<TimeZoneDTO> timezonesList = new ArrayList<TimeZoneDTO>();

		// One instant is taken before the loop, so every entry is built against the same time.
		long referredDate = Calendar.getInstance().getTimeInMillis();

		try {
			XmlResourceParser xpp = getResources().getXml(R.xml.timezones);

			// skip to the root element, then step inside it
			while (xpp.next() != XmlPullParser.START_TAG)
				;
			// The loop above stops on the root start tag, and this step moves to the root's first
			// child content.
			xpp.next();

			// Each pass consumes one child element and its end tag, so the next END_TAG seen here
			// is the root's closing tag.
			while (xpp.getEventType() != XmlPullParser.END_TAG) {
				// Skips text and whitespace between elements; reaching END_DOCUMENT returns the
				// entries gathered so far.
				while (xpp.getEventType() != XmlPullParser.START_TAG) {
					if (xpp.getEventType() == XmlPullParser.END_DOCUMENT)
						return timezonesList;

					xpp.next();
				}

				if (xpp.getName().equals(TIMEZONE_XML_TAG)) {
					// The id is read by position, so it must be the element's first attribute.
					String timezoneId = xpp.getAttributeValue(0);
					// nextText reads the element's text and leaves the parser on that element's
					// END_TAG.
					String timezoneDisplayName = xpp.nextText();

					TimeZoneDTO timezone = new TimeZoneDTO(timezoneId,
							timezoneDisplayName, referredDate);
					timezonesList.add(timezone);
				}

				while (xpp.getEventType() != XmlPullParser.END_TAG)
					xpp.next();
				// Steps past the end tag so the outer loop starts on the next sibling.
				xpp.next();
			}

			xpp.close();

		} catch (XmlPullParserException pullEx) {
		} catch (IOException e) {
		}

		return timezonesList;
	}

	/**
	 * Fills the adapter's own list in place, so no new list has to be set on the adapter.
	 */
	private void initiateTimeZonesListView() {

		long referredDate = Calendar.getInstance().getTimeInMillis();

		try {
			XmlResourceParser xpp = getResources().getXml(R.xml.timezones);

			// skip to the root element, then step inside it
			while (xpp.next() != XmlPullParser.START_TAG)
				;
			xpp.next();

			while (xpp.getEventType() != XmlPullParser.END_TAG) {
				while (xpp.getEventType() != XmlPullParser.START_TAG) {
					if (xpp.getEventType() == XmlPullParser.END_DOCUMENT)
						return;

					xpp.next();
				}

				if (xpp.getName().equals(TIMEZONE_XML_TAG)) {
					String timezoneId = xpp.getAttributeValue(0);
					String timezoneDisplayName = xpp.nextText();

					TimeZoneDTO timezone = new TimeZoneDTO(timezoneId,
							timezoneDisplayName, referredDate);
					timezonesArrayList.add(timezone);
				}

				while (xpp.getEventType() != XmlPullParser.END_TAG)
					xpp.next();
				xpp.next();
			}

			xpp.close();

		} catch (XmlPullParserException pullEx) {
		} catch (IOException e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Bundle bundle = new Bundle();
		// The position indexes the same list the adapter draws, so it matches the tapped row.
		bundle.putString(CHOSEN_TIMEZONEID, timezonesArrayList.get(position).getId());
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		
		setResult(RESULT_OK, intent);
		finish();
		
	}
}
