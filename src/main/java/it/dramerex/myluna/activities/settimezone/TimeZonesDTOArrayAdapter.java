/*
 * Renders each TimeZoneDTO as a row showing its name and GMT offset text, both in Roboto Light.
 * getView reuses recycled rows and caches their two TextViews in a TimeZoneHolder tag, so
 * findViewById runs only when a row is first inflated.
 */
package it.dramerex.myluna.activities.settimezone;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.dramerex.myluna.R;

import java.util.List;

public class TimeZonesDTOArrayAdapter extends
		ArrayAdapter<TimeZoneDTO> {
	private Context context;
	private int layoutResourceId;
	private List<TimeZoneDTO> timezones;

	Typeface typefaceRobotoLight;

	public static final String CHOSEN_TIMEZONE = "chosenTimeZone";

	public TimeZonesDTOArrayAdapter(Context context,
			int layoutResourceId, List<TimeZoneDTO> timezones) {
		super(context, layoutResourceId, timezones);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.timezones = timezones;

		// Loaded once per adapter and shared by every row, not created per getView call.
		typefaceRobotoLight = Typeface.createFromAsset(this.context
				.getAssets(), "Roboto-Light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TimeZoneHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with false applies its layout params without attaching; the
			// ListView adds the row itself.
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new TimeZoneHolder();
			holder.txtName = (TextView) row.findViewById(R.id.txtTimeZoneName);
			holder.txtGMT = (TextView) row.findViewById(R.id.txtGMT);

			holder.txtName.setTypeface(typefaceRobotoLight);
			holder.txtGMT.setTypeface(typefaceRobotoLight);
			row.setTag(holder);
		} else
			holder = (TimeZoneHolder) row.getTag();

		// Reads from the same list given to the superclass, so positions agree with getCount.
		TimeZoneDTO timezone = timezones.get(position);

		holder.txtName.setText(timezone.getName());
		holder.txtGMT.setText(timezone.getGmtOffset());

		return row;
	}

	static class TimeZoneHolder {
		TextView txtName;
		TextView txtGMT;
	}

}
