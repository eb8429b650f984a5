/*
 * Opens each entry of the infos screen through its preference and checks the dialog that appears:
 * the about page in a WebView titled with the app name, and the legal text in a TextView. Dialogs
 * are read with ShadowDialog after the main looper has run.
 */
package it.dramerex.myluna.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import it.dramerex.myluna.MyLunaTestRunner;
import it.dramerex.myluna.R;

@RunWith(MyLunaTestRunner.class)
public class MyLunaAboutActivityTest {

	@SuppressWarnings("deprecation")
	private static AlertDialog open(MyLunaAboutActivity activity, String key) {
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			if (screen.getPreference(i).getKey().equals(key))
				screen.onItemClick(null, null, i, i);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static View content(AlertDialog dialog) {
		// The dialog's view is a ScrollView whose first child holds the content.
		return ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
	}

	@Test
	public void bothEntriesOpenTheirDialogs() {
		MyLunaAboutActivity activity = Robolectric.buildActivity(MyLunaAboutActivity.class).setup().get();

		AlertDialog infos = open(activity, "about_title");
		assertTrue(infos.isShowing());
		assertEquals(activity.getString(R.string.lunaapp_name), shadowOf(infos).getTitle());
		WebView page = (WebView) content(infos);
		// The about page is loaded as data rather than from a URL, so its text is read from the
		// last loadDataWithBaseURL call.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Moon"));

		AlertDialog legals = open(activity, "legals");
		assertEquals(activity.getString(R.string.about_itm_legal), shadowOf(legals).getTitle());
		// The legal dialog shows the string resource verbatim.
		assertEquals(activity.getString(R.string.abouta_legals_text), ((TextView) content(legals)).getText().toString());
	}
}
