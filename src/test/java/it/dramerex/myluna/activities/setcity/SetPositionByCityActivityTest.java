/*
 * Exercises the city search screen against ShadowPlacesGeocoder: searching, recreation while
 * searching and after results, returning the chosen city to the profile editor, leaving out places
 * without a locality, and the no-result and offline panels. The background work of the search task
 * runs inline, so idling the main looper delivers its result.
 */
package it.dramerex.myluna.activities.setcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import it.dramerex.myluna.MyLunaTestRunner;
import it.dramerex.myluna.R;
import it.dramerex.myluna.activities.profile.ProfileManagerActivity;
import it.dramerex.myluna.stubs.ShadowPlacesGeocoder;

import java.util.ArrayList;
import java.util.concurrent.Executor;

@RunWith(MyLunaTestRunner.class)
public class SetPositionByCityActivityTest {

	/**
	 * Kept so tests can recreate the activity, which simulates a rotation.
	 */
	private ActivityController<SetPositionByCityActivity> controller;

	@Before
	public void searchInline() {
		// the search task's background work runs at once; its result still waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@After
	public void online() {
		// The offline flag is static on the shadow, so it is cleared after each test to avoid
		// leaking into the next.
		ShadowPlacesGeocoder.setOffline(false);
	}

	private SetPositionByCityActivity start(Intent intent) {
		// The intent may come from the editor, so the screen starts as if the editor had launched
		// it.
		controller = Robolectric.buildActivity(SetPositionByCityActivity.class, intent).setup();
		return controller.get();
	}

	private static String panelTitle(Activity activity) {
		// The title of the panel inside the empty view, which tells the help, searching, no-result
		// and offline states apart.
		return ((TextView) activity.findViewById(R.id.emptyView).findViewById(R.id.panelTxtTitle)).getText().toString();
	}

	private static void search(Activity activity, String query) {
		ArrayList<View> found = new ArrayList<View>();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The search action item is found by its content description, clicked and the looper idled
		// so the search view exists; submitting the query starts the search task.
		decor.findViewsWithText(found, activity.getString(R.string.setcity_itemname),
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SearchView searchView = find(decor, SearchView.class);
		searchView.setQuery(query, true);
	}

	/**
	 * Depth-first search of the view tree returning the first view of the type, or null if none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void foundCityIsReturnedToTheEditor() {
		ProfileManagerActivity editor = Robolectric.buildActivity(ProfileManagerActivity.class).setup().get();
		// Launching from the real editor gives the intent whose result the editor will later
		// receive.
		editor.findViewById(R.id.btnCity).performClick();
		Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;

		SetPositionByCityActivity activity = start(started);
		assertEquals(activity.getString(R.string.setcity_helptitle), panelTitle(activity));

		search(activity, "rome");
		// The background work is done, but its result waits for the main looper, so the searching
		// panel still shows.
		assertEquals(activity.getString(R.string.setcity_searching), panelTitle(activity));
		// the screen turns while searching, and again once the cities are shown
		activity = controller.recreate().get();
		// Idling delivers the result to the recreated activity; the second recreation checks the
		// results survive it.
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.recreate().get();

		ListView list = (ListView) activity.findViewById(R.id.listViewCitiesResult);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
		// The shadow geocoder returns three cities for "rome"; row 1 is the one in Georgia, United
		// States.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Rome", ((TextView) row.findViewById(R.id.txtCityName)).getText().toString());
		assertEquals("Georgia, United States", ((TextView) row.findViewById(R.id.txtRegionCountry)).getText().toString());

		shadowOf(list).performItemClick(0);
		// A row click sets an OK result carrying the city under "chosenCity".
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(41.9028, ((CityDTO) result.getParcelableExtra("chosenCity")).getLatitude(), 0);

		// Handing the same result to the editor puts the city's name on its button.
		shadowOf(editor).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("Rome", ((Button) editor.findViewById(R.id.btnCity)).getText().toString());
	}

	@Test
	public void placesWithoutALocalityAreLeftOut() {
		SetPositionByCityActivity activity = start(new Intent());
		search(activity, "New York");
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.listViewCitiesResult);
		// Only one of the places found for "New York" has a locality, and it is the only one
		// listed.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("New York, United States", ((CityDTO) list.getAdapter().getItem(0)).getRegionCountry());
	}

	@Test
	public void noMatchAndOfflineShowTheirPanelsAgainWhenRecreated() {
		SetPositionByCityActivity activity = start(new Intent());
		search(activity, "Atlantis");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.setcity_noresultstitle), panelTitle(activity));
		// Each panel is shown again after the activity is recreated.
		assertEquals(activity.getString(R.string.setcity_noresultstitle), panelTitle(controller.recreate().get()));

		ShadowPlacesGeocoder.setOffline(true);
		// The activity is fetched again because recreation replaced it.
		activity = controller.get();
		search(activity, "Rome");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.setcity_noconnectiontitle), panelTitle(activity));
		assertEquals(activity.getString(R.string.setcity_noconnectiontitle), panelTitle(controller.recreate().get()));
	}
}
