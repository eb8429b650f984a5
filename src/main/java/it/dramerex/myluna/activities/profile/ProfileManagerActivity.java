/*
 * Screen for creating or editing a Profile and handing it back to the caller under PROFILE_KEY
 * with RESULT_OK. The profile comes from saved state, else from the intent extras, else starts
 * empty. Every input writes to that one profile field: the name through a text watcher, date and
 * time through picker fragment callbacks, and city and time zone through child activities whose
 * results arrive in onActivityResult. After each change invalidateOptionsMenu runs, so
 * onPrepareOptionsMenu swaps between the active and the disabled confirm menu according to
 * isValid.
 */
package it.dramerex.myluna.activities.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.dialogs.DatePickerFragment;
import it.dramerex.myluna.activities.dialogs.TimePickerFragment;
import it.dramerex.myluna.activities.setcity.CityDTO;
import it.dramerex.myluna.activities.setcity.SetPositionByCityActivity;
import it.dramerex.myluna.activities.settimezone.SetTimeZoneActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProfileManagerActivity extends SherlockFragmentActivity
implements View.OnClickListener,DatePickerFragment.DatePickerListener,TimePickerFragment.TimePickerListener
{
	public static final String PROFILE_KEY="profileKey";
	public static final int SETPOSITIONBYCITY=1;
	public static final int SETTIMEZONE=2;
	public static final int SET_PROFILE=0;
	public static final int EDIT_PROFILE=1;
	public static final int MODE_NEWPROFILE=0;
	public static final int MODE_EDITPROFILE=1;
	public static final String MODE="mode";
	
	private Profile profile;
	private EditText etxtName;
	private Button btnSetCity,btnSetTimeZone,btnSetDate,btnSetTime;
	
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Leaving the screen any way other than the confirm menu item therefore reports
		// RESULT_CANCELED; only menu_setprofile replaces this result.
		setResult(RESULT_CANCELED);
		
		setContentView( R.layout.activity_profilemanager );
		Bundle extras = getIntent().getExtras();
		
		// Saved state takes priority over the intent, so edits made before the activity was
		// recreated are not lost.
		if( savedInstanceState == null )
		{
			if(extras != null)
			{
				//Init with a pre-existing profile
				if( extras.getParcelable(PROFILE_KEY) != null )
				{
					profile = extras.getParcelable(PROFILE_KEY);
				}
				//There is no pre-existing profile
				else
				{
					profile = new Profile();
				}
			}
			//There is no pre-existing profile
			else
			{
				profile = new Profile();
			}
		}
		else
		{
			// When recreated from saved state, the profile being edited is read back from it.
			profile = savedInstanceState.getParcelable(PROFILE_KEY);
		}
		
		
		etxtName = (EditText)findViewById(R.id.etxtName);
		// The watcher is attached before initUI sets the field's text, so that setText also runs
		// the watcher and writes the field's text back into the profile.
		etxtName.addTextChangedListener(this.etxtNameWatcher);
		etxtName.setOnEditorActionListener( new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
			{
				// Returning false leaves the event unconsumed, so the editor's default handling of
				// the action still runs after focus is cleared.
				if( actionId == EditorInfo.IME_ACTION_DONE )
				{
					//Remove focus from the EditText, to avoid keeping the keyboard on screen
					etxtName.clearFocus();
				}
				
				return false;
			}
		});
		
		btnSetCity = (Button)findViewById(R.id.btnCity);
		btnSetTimeZone = (Button)findViewById(R.id.btnTimeZone);
		btnSetDate = (Button)findViewById(R.id.btnDate);
		btnSetTime = (Button)findViewById(R.id.btnTime);
		
		btnSetCity.setOnClickListener(this);
		btnSetTimeZone.setOnClickListener(this);
		btnSetDate.setOnClickListener(this);
		btnSetTime.setOnClickListener(this);
		
		
		// One font loaded from the app's assets is shared by the three section titles.
		Typeface font = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");
		
		TextView titleProfile = (TextView)findViewById(R.id.titleProfile);
		titleProfile.setTypeface(font);
		
		TextView titleDateTime = (TextView)findViewById(R.id.titleDateTime);
		titleDateTime.setTypeface(font);
		
		TextView titleLocation = (TextView)findViewById(R.id.titleLocation);
		titleLocation.setTypeface(font);
		
		
		initUI();
	}
	
	
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable(PROFILE_KEY, profile);
	}
	
	
	private void initUI()
	{
		if( profile.getCity() == null ) btnSetCity.setText(getString(R.string.profilem_btnsetcity));
		else btnSetCity.setText(profile.getCity().getName());
		
		if( profile.getTimezone() == null ) btnSetTimeZone.setText(getString(R.string.profilem_btnsettimezone));
		else btnSetTimeZone.setText(profile.getTimezone().getDisplayName());
		
		// An unset moment is replaced by the current time, so the pickers and both button labels
		// always have a real value; a new profile therefore starts with its date filled in.
		if( profile.getDateTime() == Profile.NODATE )
		{
			Calendar c = Calendar.getInstance();
			profile.setDateTime(c.getTimeInMillis());
		}
		btnSetDate.setText(getDateButtonLabel(profile.getDateTime(), "dd/MM/yyyy"));
		btnSetTime.setText(getTimeButtonLabel(profile.getDateTime(), "HH:mm"));
		
		etxtName.setText(profile.getName());
	}
	
	
	//Make the necessary checks to assess if the profile is valid or not
	private boolean checkForValidity()
	{
		return profile.isValid();
	}
	
	
	/**
	 * Each edit stores the whole current text, so clearing the field makes the name empty and the
	 * menu turns to its disabled variant.
	 */
	private TextWatcher etxtNameWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s)
		{
			profile.setName(s.toString());
			invalidateOptionsMenu();
		}
	};

	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch( requestCode )
		{
			case SETPOSITIONBYCITY:
			{
				if( resultCode == RESULT_OK )
				{
					// With RESULT_OK, the city activity is expected to return data with a
					// CHOSEN_CITY extra.
					CityDTO city = data.getParcelableExtra(SetPositionByCityActivity.CHOSEN_CITY);
					profile.setCity(city);
					btnSetCity.setText(profile.getCity().getName());
				}
				break;
			}
			case SETTIMEZONE:
			{
				if( resultCode == RESULT_OK )
				{
					String timezoneId = data.getStringExtra(SetTimeZoneActivity.CHOSEN_TIMEZONEID);
					profile.setTimezoneId(timezoneId);
					// The label is set right after storing the id, so getTimezone returns a zone
					// unless the returned extra was null.
					btnSetTimeZone.setText(profile.getTimezone().getDisplayName());
				}
				break;
			}
			default: break;
		}
		
		// Runs for every request code and result, including cancelled ones, so the menu always
		// reflects the current profile.
		this.invalidateOptionsMenu();
	}
	
	
	@Override
	public void onDatePicked( int year, int month, int day )
	{
		// Only the date fields change: a stored 10:30 stays 10:30 after a new day is picked. The
		// month is passed straight to Calendar.MONTH, so it must be zero-based (0 is January).
		Calendar c = Calendar.getInstance();
		if(profile.getDateTime() != Profile.NODATE)
		{
			c.setTimeInMillis(profile.getDateTime());
		}

		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		
		profile.setDateTime(c.getTimeInMillis());
		btnSetDate.setText(getDateButtonLabel(profile.getDateTime(), "dd/MM/yyyy"));
		
		invalidateOptionsMenu();
	}
	
	
	@Override
	public void onTimePicked( int hour, int minute )
	{
		// Only hour and minute are replaced; seconds and milliseconds carry over from the stored
		// moment, or from now when none is set.
		Calendar c = Calendar.getInstance();
		if(profile.getDateTime() != Profile.NODATE)
		{
			c.setTimeInMillis(profile.getDateTime());
		}
		
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE,minute);
		
		profile.setDateTime(c.getTimeInMillis());
		
		btnSetTime.setText(getTimeButtonLabel(profile.getDateTime(), "HH:mm"));
		
		invalidateOptionsMenu();
	}
	
	
	//Inflate the Set Profile menu differently whether the profile is valid or not
	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		// Both branches clear the menu first, because this runs on every invalidation and
		// inflating again would otherwise add duplicate items.
		if( checkForValidity() )
		{
			menu.clear();
			getSupportMenuInflater().inflate( R.menu.set_profile, menu);
		}
		else
		{
			menu.clear();
			getSupportMenuInflater().inflate( R.menu.set_profile_off, menu);
		}
		
		return true;
	}
	
	
	@Override
	public boolean onMenuItemSelected( int featureId, MenuItem item )
	{
		switch( item.getItemId() )
		{
		// Reachable only from the menu inflated when the profile is valid; the profile travels
		// back as a parcelable extra.
		case R.id.menu_setprofile:
		{
			Bundle extras = new Bundle();
			extras.putParcelable(PROFILE_KEY, profile);
			Intent intent = new Intent();
			intent.putExtras(extras);
			
			setResult( RESULT_OK, intent );
			finish();
			break;
		}
		// The disabled variant only explains with a toast why the profile cannot be saved yet.
		case R.id.menu_setprofile_off:
		{
			Toast.makeText( this, getString(R.string.profilem_action_setoff), Toast.LENGTH_SHORT).show();
			break;
		}
		default: break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	
	/**
	 * This first inflation is replaced by onPrepareOptionsMenu before the menu is shown, which
	 * picks the variant that matches the profile's validity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    // Inflate the menu items for use in the action bar
	    getSupportMenuInflater().inflate(R.menu.set_profile, menu);
	    return true;
	}

	
	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
		case R.id.btnDate:
		{
			DatePickerFragment datePicker = new DatePickerFragment();
			Bundle dateArgs = new Bundle();
			// The picker receives the stored moment under "date" (and under "time" below), so it
			// can open on the profile's current value.
			dateArgs.putLong("date", profile.getDateTime());
			datePicker.setArguments(dateArgs);
			datePicker.show(getSupportFragmentManager(), "date");
			
			//Remove focus from the EditText, to avoid keeping the keyboard on screen
			etxtName.clearFocus();
			
			break;
		}
		case R.id.btnTime:
		{
			TimePickerFragment timePicker = new TimePickerFragment();
			Bundle timeArgs = new Bundle();
			timeArgs.putLong("time", profile.getDateTime());
			timePicker.setArguments(timeArgs);
			timePicker.show(getSupportFragmentManager(), "time");
			
			//Remove focus from the EditText, to avoid keeping the keyboard on screen
			etxtName.clearFocus();
			
			break;
		}
		case R.id.btnCity:
		{
			// Results come back in onActivityResult under the matching request code,
			// SETPOSITIONBYCITY here and SETTIMEZONE below.
			Intent i = new Intent(this,SetPositionByCityActivity.class);
			this.startActivityForResult(i, SETPOSITIONBYCITY);
			
			//Remove focus from the EditText, to avoid keeping the keyboard on screen
			etxtName.clearFocus();
			
			break;
		}
		case R.id.btnTimeZone:
		{
			Intent i = new Intent(this,SetTimeZoneActivity.class);
			startActivityForResult(i, SETTIMEZONE);
			
			//Remove focus from the EditText, to avoid keeping the keyboard on screen
			etxtName.clearFocus();
			
			break;
		}
		default: break;
		}
	}
	
	
	/**
	 * Both label helpers format in the device's default time zone, not the profile's, so the same
	 * stored moment shows the local wall-clock time; with "HH:mm" a moment at 14:05 local time
	 * shows as "14:05".
	 */
	private String getDateButtonLabel( long timestamp, String format )
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(c.getTime());
	}
	
	
	private String getTimeButtonLabel( long timestamp, String format )
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(c.getTime());
	}
}
