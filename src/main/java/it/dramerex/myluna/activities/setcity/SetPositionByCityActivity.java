package it.dramerex.myluna.activities.setcity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;

import it.dramerex.myluna.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Activity used to set the position by providing a city name (to be found with Geocoder)
 * @see SearchForCitiesAsync
 *
 */
public class SetPositionByCityActivity extends SherlockFragmentActivity implements AdapterView.OnItemClickListener{

	/**
	 * Panel codes are saved under PANEL_KEY. NOPANEL (0) means the results list is showing.
	 */
	public static final int IOEXCEPTIONPANEL = 2;
	public static final int NORESULTSPANEL = 3;
	public static final int SEARCHHELPPANEL = 1;
	public static final int SEARCHINGPANEL = 4;
	public static final int NOPANEL = 0;
	
	public static final String PANEL_KEY = "panelViewGroup";
	
	public static final String CHOSEN_CITY = "chosenCity";
	public static final String CITIES_KEY = "citiesList";
	public static final String QUERY_KEY = "query";
	
	private ListView citiesListView;
	private CitiesListAdapter citiesListAdapter;
	private List<CityDTO> citiesList = new ArrayList<CityDTO>();
	
	private SearchView searchView;
	private MenuItem searchItem;
	
	private TextView listTitle;
	
	Typeface typefaceRobotoLight;
	Typeface typefaceRobotoThin;
	
	private ViewGroup panelViewGroup;
	private int panel;
	
	private SearchForCitiesAsync search;
	
	/**
	 * The query text listener assigned to the SearchView
	 * <b>onQueryTextSubmit(String query)</b> looks for the query with Geocoder.
	 * It sets the cities found on the ListView
	 * 
	 * <b>onQueryTextChange()</b> will do nothing for this listener because we want just a search on the press of the submit button
	 * 
	 */
	private SearchView.OnQueryTextListener onQueryListener = new SearchView.OnQueryTextListener() {
		
		@Override
		public boolean onQueryTextSubmit(String query) {
			Log.i("onQueryListener", "onQueryTextSubmit");
			// An AsyncTask runs only once, so each submit needs a new instance.
			search = new SearchForCitiesAsync(query);
			search.execute();
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(citiesListView.getWindowToken(), 0);
			searchView.clearFocus();
			// false leaves the SearchView's default submit handling in place.
			return false;
		}
		
		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
		 * the result stays cancelled unless a city is chosen
		 */
		setResult(RESULT_CANCELED);
		
		setContentView(R.layout.activity_setcity);
		
		citiesListView = (ListView)findViewById(R.id.listViewCitiesResult);
		citiesListAdapter = new CitiesListAdapter(this, R.layout.row_setcity, citiesList);
		citiesListView.setAdapter(citiesListAdapter);
		citiesListView.setOnItemClickListener(this);
		
		listTitle = (TextView) findViewById(R.id.txtSetCityTitle);
		
		typefaceRobotoLight = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		typefaceRobotoThin = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		listTitle.setTypeface(typefaceRobotoThin);
		
		// The cast matters because showSlidingPanel adds children with LinearLayout.LayoutParams.
		panelViewGroup = (LinearLayout) findViewById(R.id.emptyView);
		
		if (savedInstanceState != null) {
			// Restored here so that onCreateOptionsMenu, which runs later, sees the saved panel.
			// The help, I/O error and no-results panels are rebuilt, the results list is shown
			// again, and a search that was running is started again.
			panel = savedInstanceState.getInt(PANEL_KEY);
			citiesList.addAll(savedInstanceState.<CityDTO>getParcelableArrayList(CITIES_KEY));
			switch(savedInstanceState.getInt(PANEL_KEY)) {
				case SEARCHHELPPANEL: this.showSlidingPanel(this.getSearchHelpPanel(), SEARCHHELPPANEL); break;
				case IOEXCEPTIONPANEL: this.showSlidingPanel(this.getIOExceptionPanel(), IOEXCEPTIONPANEL); break;
				case NORESULTSPANEL: this.showSlidingPanel(this.getNoResultsPanel(), NORESULTSPANEL); break;
				case SEARCHINGPANEL: search = new SearchForCitiesAsync(savedInstanceState.getString(QUERY_KEY)); search.execute(); break;
				case NOPANEL: panelViewGroup.setVisibility(View.GONE); listTitle.setVisibility(View.VISIBLE); break;
			}
		}
		else {
			this.showSlidingPanel(this.getSearchHelpPanel(), SEARCHHELPPANEL);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PANEL_KEY, panel);
		outState.putParcelableArrayList(CITIES_KEY, new ArrayList<CityDTO>(citiesList));
		if (search != null) {
			outState.putString(QUERY_KEY, search.address);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A search still running would fill this destroyed screen. A recreated one starts it again.
		if (search != null) {
			search.cancel(false);
		}
	}

	/**
	 * The onClick implementation for the ListView.
	 * The CityDTO selected will be put in a bundle in the result intent.
	 * The activity finishes returning RESULT_OK.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes citiesList, which only changes through the adapter's owner. The caller
		// reads the result back with CHOSEN_CITY.
		bundle.putParcelable(SetPositionByCityActivity.CHOSEN_CITY, citiesList.get(position));
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * creates the searchView in the actionbar.
	 * When no panel is shown the search item is expanded and the keyboard is asked to hide.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getString(R.string.setcity_queryhint));
		
		//creates the search menu item and text
        searchItem = menu.add(getString(R.string.setcity_itemname));
        searchItem.setIcon(R.drawable.abs__ic_search);
        searchItem.setActionView(searchView);
        
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        
        // The search item starts expanded only when the list was showing. On first launch the help
        // panel is set, so it stays collapsed.
        if (panel == NOPANEL) {
			if (searchItem.expandActionView()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(citiesListView.getWindowToken(), 0);
			}
		}
        
		searchView.setOnQueryTextListener(onQueryListener);
		
		styleSearchView(searchView);
        
        return true;
	}
	
	/**
	 * animates the sliding panelViewGroup
	 * 
	 * @param panel
	 * @param panelKey
	 */
	public void showSlidingPanel(View panel, int panelKey) {
		// hideSlidingPanel resets panel to NOPANEL, so the new key must be assigned after it.
		if (panelViewGroup.getVisibility() != View.GONE) {
			this.hideSlidingPanel();
		}
		
		this.panel = panelKey;
		
		//starts a tween animation to make the panel go up
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.slidepanel_up);
		panelViewGroup.setAnimation(anim);
		
		panelViewGroup.setVisibility(View.VISIBLE);
		citiesListView.setVisibility(View.GONE);
		
		//removes all view to add the panel
		panelViewGroup.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// setMargins takes pixels: 15 left and right, 100 at the bottom, with no density scaling.
		params.setMargins(15,0,15,100);
		panelViewGroup.addView(panel, params);
	}
	
	/**
	 * animates the sliding panelViewGroup by hiding it
	 */
	public void hideSlidingPanel() {
		// The panel state changes at once, but visibility changes only when the slide-down
		// animation ends.
		panel = NOPANEL;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.slidepanel_down);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				panelViewGroup.setVisibility(View.GONE);
				citiesListView.setVisibility(View.VISIBLE);
			}
		});
		panelViewGroup.startAnimation(anim);
	}
	
	/**
	 * Inflates the layout for the appropriate Panel.
	 * @param layoutId
	 * @return inflated View
	 */
	private View getPanelFromLayoutId(int layoutId) {
		// With a null root, the layout's own root params are dropped. showSlidingPanel supplies
		// the params when it adds the view.
		return this.getLayoutInflater().inflate(layoutId, null);
	}
	
	/**
	 * sets panelTxtTitle and panelTxtMessage typefaces
	 */
	private void setPanelTypeface(View panel) {
		TextView txtTitle = (TextView)panel.findViewById(R.id.panelTxtTitle);
		txtTitle.setTypeface(typefaceRobotoThin);
		TextView txtMessage = (TextView)panel.findViewById(R.id.panelTxtMessage);
		txtMessage.setTypeface(typefaceRobotoThin);
	}
	
	/**
	 * inflate the panel with the layout panel_searchhelp and set its typefaces according to our font family
	 * 
	 * @return the searchhelp panel inflated and with properly set typefaces
	 */
	private View getSearchHelpPanel() {
		View panel = this.getPanelFromLayoutId(R.layout.panel_searchhelp);
		TextView txtTitle = (TextView)panel.findViewById(R.id.panelTxtTitle);
		txtTitle.setTypeface(typefaceRobotoThin);
		TextView txtTextBeforeImg = (TextView)panel.findViewById(R.id.panelTxtTextBeforeIcon);
		txtTextBeforeImg.setTypeface(typefaceRobotoLight);
		TextView txtTextAfterImg = (TextView)panel.findViewById(R.id.panelTxtTextAfterIcon);
		txtTextAfterImg.setTypeface(typefaceRobotoLight);
		return panel;
	}
	
	private View getIOExceptionPanel() {
		View panel = this.getLayoutInflater().inflate(R.layout.panel_noconnection, null);
		this.setPanelTypeface(panel);
		return panel;
	}
	
	private View getNoResultsPanel() {
		View panel = this.getLayoutInflater().inflate(R.layout.panel_noresults, null);
		this.setPanelTypeface(panel);
		return panel;
	}
	
	private View getSearchingPanel() {
		View panel = this.getLayoutInflater().inflate(R.layout.panel_searching, null);
		TextView txtTitle = (TextView)panel.findViewById(R.id.panelTxtTitle);
		txtTitle.setTypeface(typefaceRobotoLight);
		return panel;
	}
	
	/**
	 * sets a 9-patch as background for the searchview's search plate
	 */
	private void styleSearchView(SearchView searchView) {
		// This relies on ActionBarSherlock's SearchView layout containing abs__search_plate.
		searchView.findViewById(R.id.abs__search_plate).setBackgroundResource(R.drawable.searchedit_text_holo_light);
	}

	/**
	 * the SearchForCitiesAsync AsyncTask handles all the logic to search for multiple cities (max 5 results).<br/><br/>
	 * 
	 * Firstly it calls the Geocoder to look for multiple addresses and then populates a List of CityDTO to be displayed in a ListView.<br/>
	 * <b>onPostExecute</b> checks if Geocoder had an IOException or no address found.
	 * 
	 */
	private class SearchForCitiesAsync extends AsyncTask<Void, Void, Integer> {
		
		/**
		 * These are task-local codes and are unrelated to the panel constants. RESULT_OK here is 0
		 * and hides Activity.RESULT_OK (-1), which is why uses are qualified.
		 */
		private static final int IOEXCEPTION = 1;
		private static final int NORESULTFOUND = 2;
		private static final int RESULT_OK = 0;
		
		/**
		 * Filled on the background thread and copied into citiesList only in onPostExecute, on the
		 * UI thread, so the adapter's list is never touched off it.
		 */
		List<CityDTO> citiesResult = new ArrayList<CityDTO>();
		private String address;
		
		public SearchForCitiesAsync(String address) {
			this.address = address;
		}

		/**
		 * Clears the old list of cities and changes the panel to the Searching one
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Emptied before searching so that stale rows are not shown behind the searching
			// panel.
			citiesList.clear();
			citiesListAdapter.notifyDataSetChanged();
			
			listTitle.setVisibility(View.INVISIBLE);
			
			showSlidingPanel(getSearchingPanel(), SEARCHINGPANEL);
		}

		/**
		 * Interact with the Geocoder class, getting the first 5 results for the getFromLocationName() method call
		 * on the defined string address.<br/><br/>
		 * It will build a CityDTO for each result found and add it to the CityDTO list citiesResult.<br/>
		 * It will remove all Addresses with null or empty String locality (city Name) to show only cities.<br/>
		 * 
		 * @return <b>0</b> if succeded;<br/>
		 * 			<b>1</b> if an IOEXCEPTION occurred;<br/>
		 * 			<b>2</b> if no addresses found.<br/><br/>
		 * 			Codes correspond to the constants RESULT_OK, IOEXCEPTION, NORESULTFOUND
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Geocoder geocoder = new Geocoder(SetPositionByCityActivity.this);
			List<Address> addresses;
			Integer resultCode;
			
			try {
				// Returns at most five addresses. The list may be null or empty.
				addresses = geocoder.getFromLocationName(address, 5); //getting five address
				
				if (addresses != null && addresses.size() > 0) {
					
					//remove all Addresses with null or empty String locality (city Name). This way we have only cities show in the view
					for (int j = 0; j < addresses.size(); j++) {
						Address address = addresses.get(j);
						if ((address.getLocality()) == null || address.getLocality().equals("")) {
							addresses.remove(j);
							// Removal shifts later items left, so the index steps back to check
							// the item now at j. Example: removing index 1 of [a, b, c] moves c to
							// index 1.
							j--;
						}
					}
					
					for (int k = 0; k < addresses.size(); k++) {
						// Admin area and country name may each be null. formatRegionCountry treats
						// null like empty.
						citiesResult.add(new CityDTO(
								addresses.get(k).getLocality(), 
								addresses.get(k).getAdminArea(), 
								addresses.get(k).getCountryName(), 
								addresses.get(k).getLongitude(), 
								addresses.get(k).getLatitude()
								)
						);
					}
					
					// When every address was filtered out, the no-results panel is shown.
					resultCode = citiesResult.isEmpty() ? SearchForCitiesAsync.NORESULTFOUND : SearchForCitiesAsync.RESULT_OK;
				}
				else {
					resultCode = SearchForCitiesAsync.NORESULTFOUND;
				}
			} catch (IOException e) {
				e.printStackTrace();
				
				resultCode = SearchForCitiesAsync.IOEXCEPTION;
			}
			return resultCode;
		}

		/**
		 * Clears the actual list, checks for the generated code and acts accordingly.
		 * In case of a generated code of value 0, the citiesListView receives
		 * the List<CityDTO> citiesList, otherwise an appropriate panel will be shown according to the generated code
		 * 
		 * @param result <b>0</b> if succeded;<br/>
		 * 			<b>1</b> if an IOEXCEPTION occurred;<br/>
		 * 			<b>2</b> if no addresses found.<br/><br/>
		 * 			Codes correspond to the constants RESULT_OK, IOEXCEPTION, NORESULTFOUND
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Cleared again in case the list changed while the task ran.
			citiesList.clear();
			
			switch(result) {
				case SearchForCitiesAsync.RESULT_OK: {
					hideSlidingPanel();
					
					for(int i = 0; i < citiesResult.size(); i++) {
						citiesList.add(citiesResult.get(i));
					}
					
					// The menu may not have been created yet, so searchItem can be null.
					if (searchItem != null) {
						searchItem.collapseActionView();
					}
					
					listTitle.setVisibility(View.VISIBLE);
					break;
				}
				case SearchForCitiesAsync.IOEXCEPTION: {
					showSlidingPanel(getIOExceptionPanel(), IOEXCEPTIONPANEL);
					break;
				}
				case SearchForCitiesAsync.NORESULTFOUND: {
					showSlidingPanel(getNoResultsPanel(), NORESULTSPANEL);
					break;
				}
			}
			
			// Runs for every outcome so that the adapter always sees the cleared or refilled list.
			citiesListAdapter.notifyDataSetChanged();
		}
	}

}
