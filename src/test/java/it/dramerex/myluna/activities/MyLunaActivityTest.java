package it.dramerex.myluna.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.profile.ProfileManagerActivity;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyLunaActivityTest {

	@Before
	public void pinZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
	}

	@Test
	public void firstStartOpensTheEditorAndCancellingClosesTheApp() {
		MyLunaActivity activity = Robolectric.buildActivity(MyLunaActivity.class).setup().get();

		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ProfileManagerActivity.class.getName(), editor.getComponent().getClassName());

		shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.myluna_profilecanceled), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
