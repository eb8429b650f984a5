/*
 * Drives MyLunaActivity through Robolectric with a profile stored through ProfileMemory, or none.
 * The tests cover the first-start editor, the profile card with the Moon's sign at birth, and the
 * edit and infos menu items. Births are in Europe/Rome, and the default zone is pinned to the same
 * zone.
 */
package it.dramerex.myluna.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import it.dramerex.myluna.MyLunaTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.profile.Profile;
import it.dramerex.myluna.activities.profile.ProfileManagerActivity;
import it.dramerex.myluna.activities.setcity.CityDTO;
import it.dramerex.myluna.data.ProfileMemory;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(MyLunaTestRunner.class)
public class MyLunaActivityTest {

	/**
	 * Latitude 41.90 and longitude 12.50; the constructor takes longitude before latitude.
	 */
	private static final CityDTO ROME = new CityDTO("Rome", "Lazio", "Italy", 12.50, 41.90);

	@Before
	public void pinZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
	}

	/**
	 * month is zero-based, as the Calendar constants passed in; clearing leaves seconds and
	 * milliseconds at zero.
	 */
	static Profile profileBornAt(String name, int year, int month, int day, int hour, int minute) {
		Calendar birth = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
		birth.clear();
		birth.set(year, month, day, hour, minute);
		return new Profile(name, birth.getTimeInMillis(), ROME, "Europe/Rome");
	}

	private ActivityController<MyLunaActivity> startWithSavedProfile(Profile profile) {
		// The profile is stored before the activity is built, so it is there when the activity is
		// created.
		ProfileMemory.setProfile(profile, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(MyLunaActivity.class).setup();
	}

	private static TextView view(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return view(activity, id).getText().toString();
	}

	@Test
	public void firstStartOpensTheEditorAndCancellingClosesTheApp() {
		// No profile is stored here before the build.
		MyLunaActivity activity = Robolectric.buildActivity(MyLunaActivity.class).setup().get();

		// Without a profile, the activity launches ProfileManagerActivity for a result.
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ProfileManagerActivity.class.getName(), editor.getComponent().getClassName());

		// A cancelled editor result shows the toast and finishes the activity.
		shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.myluna_profilecanceled), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedProfileShowsItsCardAndTheMoonSignAtBirth() {
		MyLunaActivity activity = startWithSavedProfile(profileBornAt("Ada", 1990, Calendar.MAY, 15, 12, 0)).get();

		assertEquals("Ada", text(activity, R.id.txtProfileName));
		// The date reads dd/MM/yyyy, then three spaces and HH:mm; the position joins city, region
		// and country with ", ".
		assertEquals("15/05/1990   12:00", text(activity, R.id.txtProfileDateTime));
		assertEquals("Rome, Lazio, Italy", text(activity, R.id.txtProfilePosition));
		// summer time: the Moon at 296.1 degrees
		assertEquals("v", text(activity, R.id.txtMoonSign));
		// The label is the sign name in upper case, and txtMoonSign holds its glyph character.
		assertEquals("CAPRICORN", text(activity, R.id.txtMoonSignLabel));
		// the card has its own font, apart from the titles
		assertNotSame(view(activity, R.id.txtMoonSignLabel).getTypeface(), view(activity, R.id.txtProfileName).getTypeface());
		// With a stored profile, no editor is started.
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

		// winter time: the Moon at 125.2 degrees
		activity = startWithSavedProfile(profileBornAt("Ada", 2024, Calendar.JANUARY, 25, 18, 54)).get();
		assertEquals("g", text(activity, R.id.txtMoonSign));
		assertEquals("LEO", text(activity, R.id.txtMoonSignLabel));
	}

	@Test
	public void menuEditsTheProfileAndOpensTheInfos() {
		ActivityController<MyLunaActivity> controller = startWithSavedProfile(
				profileBornAt("Ada", 1990, Calendar.MAY, 15, 12, 0));
		MyLunaActivity activity = controller.get();

		shadowOf(activity).clickMenuItem(R.id.menu_editprofile);
		// Pausing and stopping stand in for the editor covering the screen, before the result
		// comes back.
		controller.pause().stop();
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The editor receives the current profile under PROFILE_KEY.
		Profile current = editor.getParcelableExtra(ProfileManagerActivity.PROFILE_KEY);
		assertEquals("Ada", current.getName());

		Intent edited = new Intent().putExtra(ProfileManagerActivity.PROFILE_KEY,
				(Parcelable) profileBornAt("Grace", 2024, Calendar.JANUARY, 25, 18, 54));
		// An OK result with a new profile replaces the shown one once the activity restarts and
		// resumes.
		shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, edited);
		controller.restart().resume();
		assertEquals("Grace", text(activity, R.id.txtProfileName));
		assertEquals("LEO", text(activity, R.id.txtMoonSignLabel));
		// The edited profile is also saved to ProfileMemory.
		assertEquals("Grace", ProfileMemory.getProfile(activity).getName());

		shadowOf(activity).clickMenuItem(R.id.menu_infos);
		// The infos item starts the about screen as a plain activity, not for a result.
		assertEquals(MyLunaAboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
