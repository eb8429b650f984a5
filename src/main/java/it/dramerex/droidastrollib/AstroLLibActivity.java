/*
 * Android screen that, on creation, restores base activity state and shows the activity_astro_llib
 * layout.
 */
package it.dramerex.droidastrollib;

import android.app.Activity;
import android.os.Bundle;

public class AstroLLibActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_astro_llib);
	}

}
