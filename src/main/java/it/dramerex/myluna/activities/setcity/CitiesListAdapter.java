/*
 * Shows a list of CityDTO as rows, each with the city name and its region/country label in Roboto
 * Light. getView inflates a row only when no recycled one is given. It stores the row's two
 * TextViews in a CityHolder set as the row's tag. Recycled rows take their views back from that
 * tag, so only the texts are set again.
 */
package it.dramerex.myluna.activities.setcity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.dramerex.myluna.R;

import java.util.List;

public class CitiesListAdapter extends ArrayAdapter<CityDTO> {
	
	Typeface typefaceRobotoLight;
	
	private Context context;
	private int layoutResourceId;
	private List<CityDTO> citiesList;
	
	public CitiesListAdapter(Context context, int layoutResourceId, List<CityDTO> citiesList) {
		super(context, layoutResourceId, citiesList);
		
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.citiesList = citiesList;
		
		// Loaded once per adapter and shared by every row, so the font asset is not read again for
		// each row.
		typefaceRobotoLight = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Light.ttf");
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CityHolder holder = null;
		
		// Only a new row has its views looked up and styled; the setTag below is what lets a
		// recycled row skip that work.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new CityHolder();
			holder.txtCity = (TextView) row.findViewById(R.id.txtCityName);
			holder.txtRegionCountry = (TextView) row.findViewById(R.id.txtRegionCountry);
			
			holder.txtCity.setTypeface(typefaceRobotoLight);
			holder.txtRegionCountry.setTypeface(typefaceRobotoLight);
			
			row.setTag(holder);
		}
		else {
			holder = (CityHolder) row.getTag();
		}
		
		// Reads from the list passed to the constructor, which is also the list handed to super,
		// so the caller's changes show after notifyDataSetChanged.
		CityDTO city = citiesList.get(position);
		String stringCity = city.getName();
		String stringRegionCountry = city.getRegionCountry();
		
		holder.txtCity.setText(stringCity);
		holder.txtRegionCountry.setText(stringRegionCountry);
		
		return row;
	}
	
	static class CityHolder {
		TextView txtCity;
		TextView txtRegionCountry;
	}

}
