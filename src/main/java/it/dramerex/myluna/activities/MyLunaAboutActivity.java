/*
 * Preference screen for the about and legal entries, built only from the about XML resource.
 */
package it.dramerex.myluna.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

import it.dramerex.myluna.R;

/**
 * The infos screen: the about and legal entries, each an AboutDialogPreference.
 */
public class MyLunaAboutActivity extends SherlockPreferenceActivity {

	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.about);
	}
}
