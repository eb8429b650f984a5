/*
 * Fills the profile editor step by step, through the date and time dialogs, the city and time-zone
 * screens and a recreation, and checks the returned profile. It also checks that confirming an
 * incomplete form shows a toast and keeps the editor open. preparedMenuItem shows which of the two
 * confirm items the menu offers.
 */
package it.dramerex.myluna.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import it.dramerex.myluna.MyLunaTestRunner;
import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.setcity.CityDTO;
import it.dramerex.myluna.activities.setcity.SetPositionByCityActivity;
import it.dramerex.myluna.activities.settimezone.SetTimeZoneActivity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@RunWith(MyLunaTestRunner.class)
public class ProfileManagerActivityTest {

	private ActivityController<ProfileManagerActivity> controller;
	private ProfileManagerActivity activity;

	@Before
	public void startEmptyEditor() {
		// The zone is pinned before the activity is built, since date display and the returned
		// profile depend on it.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		controller = Robolectric.buildActivity(ProfileManagerActivity.class).setup();
		activity = controller.get();
	}

	private Button button(int id) {
		return (Button) activity.findViewById(id);
	}

	private void click(int id) {
		// Idling after the click lets the picker dialog fragment come up before ShadowDialog is
		// read.
		button(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm(AlertDialog picker) {
		// The positive button triggers the dialog's set listener, which fills the form.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the button, checks that the expected screen was started for a result, and feeds back
	 * an OK result.
	 */
	private void chooseOn(int buttonId, Class<? extends Activity> screen, Intent result) {
		click(buttonId);
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
	}

	private int preparedMenuItem() {
		// The menu is prepared from scratch; exactly one item is expected, either the enabled or
		// the disabled confirm item.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onPrepareOptionsMenu(menu);
		assertEquals(1, menu.size());
		return menu.getItem(0).getItemId();
	}

	@Test
	public void filledFormIsReturnedOnConfirm() {
		((EditText) activity.findViewById(R.id.etxtName)).setText("Ada");

		click(R.id.btnDate);
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 4 is May.
		datePicker.updateDate(1990, 4, 15);
		confirm(datePicker);
		assertEquals("15/05/1990", button(R.id.btnDate).getText().toString());
		click(R.id.btnDate);
		// Reopening the picker seeds it with the date picked before.
		assertEquals(1990, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getYear());

		click(R.id.btnTime);
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		timePicker.updateTime(12, 30);
		confirm(timePicker);
		assertEquals("12:30", button(R.id.btnTime).getText().toString());

		chooseOn(R.id.btnCity, SetPositionByCityActivity.class, new Intent().putExtra("chosenCity",
				(Parcelable) new CityDTO("Rome", "Lazio", "Italy", 12.50, 41.90)));
		assertEquals("Rome", button(R.id.btnCity).getText().toString());
		// Name, date, time and city are set, yet the disabled confirm item stays until a time zone
		// is chosen.
		assertEquals(R.id.menu_setprofile_off, preparedMenuItem());

		chooseOn(R.id.btnTimeZone, SetTimeZoneActivity.class, new Intent().putExtra("chosenTimeZone", "Europe/Rome"));
		assertEquals(TimeZone.getTimeZone("Europe/Rome").getDisplayName(), button(R.id.btnTimeZone).getText());
		// With the time zone set, the form is complete and the enabled item is offered.
		assertEquals(R.id.menu_setprofile, preparedMenuItem());

		// a rotation keeps what was entered
		activity = controller.recreate().get();
		shadowOf(activity).clickMenuItem(R.id.menu_setprofile);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The finished editor returns the profile under "profileKey".
		Profile profile = shadowOf(activity).getResultIntent().getParcelableExtra("profileKey");
		assertEquals("Ada", profile.getName());
		// Date and time are merged into one instant, which formats back to the picked values in
		// the default zone.
		assertEquals("15/05/1990 12:30", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(profile.getDateTime()));
		assertEquals(41.90, profile.getCity().getLatitude(), 0);
		assertEquals("Europe/Rome", profile.getTimezone().getID());
	}

	@Test
	public void confirmingWithoutNameShowsAToastAndStays() {
		// A fresh, empty form offers only the disabled confirm item.
		assertEquals(R.id.menu_setprofile_off, preparedMenuItem());
		shadowOf(activity).clickMenuItem(R.id.menu_setprofile_off);

		assertEquals(activity.getString(R.string.profilem_action_setoff), ShadowToast.getTextOfLatestToast());
		// Clicking it shows its toast, sets no OK result and leaves the form open.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNotNull(activity.findViewById(R.id.etxtName));
		assertTrue(!activity.isFinishing());
	}
}
