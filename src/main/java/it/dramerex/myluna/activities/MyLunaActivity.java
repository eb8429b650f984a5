package it.dramerex.myluna.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mhuss.AstroLib.Latitude;
import com.mhuss.AstroLib.Longitude;
import com.mhuss.AstroLib.ObsInfo;
import com.mhuss.AstroLib.TimeOps;

import it.dramerex.droidastrollib.astro.ZodiacSigns;
import it.dramerex.droidastrollib.astro.lunar.Luna;
import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.profile.Profile;
import it.dramerex.myluna.activities.profile.ProfileManagerActivity;
import it.dramerex.myluna.data.ProfileMemory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows the stored profile and the moon sign at its date and time. Without a profile, it opens the
 * profile editor first.
 */
public class MyLunaActivity extends SherlockFragmentActivity {

	private TextView txtName;
	private TextView txtDateTime;
	private TextView txtPosition;
	private TextView txtMoonSign;
	private TextView txtMoonSignLabel;
	private Profile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_luna);
		
		//initialize graphic elements
		txtName = (TextView)findViewById(R.id.txtProfileName);
		txtDateTime = (TextView)findViewById(R.id.txtProfileDateTime);
		txtPosition = (TextView)findViewById(R.id.txtProfilePosition);
		txtMoonSign = (TextView)findViewById(R.id.txtMoonSign);
		txtMoonSignLabel = (TextView)findViewById(R.id.txtMoonSignLabel);   
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
		TextView titleBirthMoon = (TextView)findViewById(R.id.titleBirthMoon);
		titleBirthMoon.setTypeface(typeface);
		txtMoonSignLabel.setTypeface(typeface);
		typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		txtName.setTypeface(typeface);
		txtDateTime.setTypeface(typeface);
		txtPosition.setTypeface(typeface);
		
		typeface = Typeface.createFromAsset(getAssets(), "HamburgSymbols.ttf");
		txtMoonSign.setTypeface(typeface);

		//Let's get the stored profile
		profile = ProfileMemory.getProfile(MyLunaActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//if the stored profile is null 
		if(profile==null) {
			//it means we never stored it, so we have to declare it...fist!
			goToProfileManagerActivity();
		} else {
			// On return from the editor, onActivityResult runs before onResume, so a profile just
			// saved is shown here.
			populateProfileCard();
			populateLunarSign();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_editprofile:
			goToProfileManagerActivity();
			break;
		case R.id.menu_infos:
			goToAboutActivity();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ProfileManagerActivity.SET_PROFILE) { // ProfileManagerActivity to return a Profile 
			//DONE
			if (resultCode == RESULT_OK) { 
				//get the extra from the intent Bundle
				//this extra is the profile
				if(data.getParcelableExtra(ProfileManagerActivity.PROFILE_KEY)!=null){
					profile=data.getParcelableExtra(ProfileManagerActivity.PROFILE_KEY);
					//save the profile
					ProfileMemory.setProfile(profile, MyLunaActivity.this);
				} else {
					//if we have no profile to display, and the insertion is not being
					//completed, we close the activity
					finish();
				}
				//CANCEL
			} else {
				// After a cancel, an already loaded profile stays on screen. Only a cancel with no
				// profile at all closes the screen.
				Toast.makeText(this, getString(R.string.myluna_profilecanceled), Toast.LENGTH_SHORT).show();
				//if we have no profile to display, and the insertion is not being
				//completed, we close the activity
				if(profile==null)
					finish();
			}
		}
	}

	private void goToProfileManagerActivity() {
		Bundle extras = new Bundle();
		// The profile is null on first use. It is passed under PROFILE_KEY, the same key read
		// back in onActivityResult.
		extras.putParcelable(ProfileManagerActivity.PROFILE_KEY, profile);
		Intent i = new Intent(MyLunaActivity.this, ProfileManagerActivity.class);
		i.putExtras(extras);
		startActivityForResult(i, ProfileManagerActivity.SET_PROFILE);
	}

	private void goToAboutActivity() {
		Intent i = new Intent(MyLunaActivity.this, MyLunaAboutActivity.class);
		startActivity(i);
	}

	private void populateLunarSign() {
		/*** Get the initial Time ***/
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(profile.getDateTime());
		// Setting the zone keeps the stored instant. Only the calendar fields, and so the offset
		// below, follow the profile's zone.
		date.setTimeZone(profile.getTimezone());

		int intOffset = TimeOps.tzOffset(date);

		ObsInfo obsInfo = new ObsInfo(
				new Latitude(profile.getCity().getLatitude()), 
				new Longitude(profile.getCity().getLongitude()), 
				intOffset);

		double geocentricPosition = Luna.getGeocentricPosition(obsInfo, date);

		int sign = ZodiacSigns.getSign(geocentricPosition);
		
		String signName = getString(ZodiacSigns.getSignName(sign));
		
		txtMoonSign.setText(ZodiacSigns.getSignGliphFromFont(sign));
		txtMoonSignLabel.setText(signName.toUpperCase());
	}

	private void populateProfileCard() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(profile.getDateTime());
		// The date is formatted in the device's default time zone, while populateLunarSign reads
		// it in the profile's zone.
		SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy   HH:mm");
		String time = df.format(c.getTime());
		txtName.setText(profile.getName());
		txtDateTime.setText(time);
		txtPosition.setText(profile.getCity().getName()+", "+profile.getCity().getRegionCountry());
	}
}
