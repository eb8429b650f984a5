/*
 * Builds SetTimeZoneActivity through Robolectric, renders every row of its time-zone list, and
 * maps each row's name and GMT text to the row's position, so zones are found by what they show
 * rather than by index. It then clicks the Kolkata row and checks that the activity finishes with
 * RESULT_OK and a "chosenTimeZone" extra holding the zone ID.
 */
package it.dramerex.myluna.activities.settimezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import it.dramerex.myluna.MyLunaTestRunner;
import it.dramerex.myluna.R;

import java.util.HashMap;
import java.util.Map;

@RunWith(MyLunaTestRunner.class)
public class SetTimeZoneActivityTest {

	@Test
	public void listsTheZonesWithTheirOffsetsAndReturnsTheTappedId() {
		SetTimeZoneActivity activity = Robolectric.buildActivity(SetTimeZoneActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewTimeZones);
		ListAdapter adapter = list.getAdapter();

		Map<String, Integer> rows = new HashMap<String, Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.txtTimeZoneName)).getText().toString();
			// The key joins the two texts with a space, so the Kolkata row is stored as "Kolkata
			// GMT+05:30". A later row with the same text would overwrite an earlier row's
			// position.
			rows.put(name + " " + ((TextView) row.findViewById(R.id.txtGMT)).getText(), i);
		}
		assertTrue(adapter.getCount() > 20);
		// zones without daylight saving, so that the date of the run does not matter
		assertTrue(rows.containsKey("Tokyo GMT+09:00"));
		assertTrue(rows.containsKey("Kolkata GMT+05:30"));
		assertTrue(rows.containsKey("Honolulu GMT-10:00"));

		shadowOf(list).performItemClick(rows.get("Kolkata GMT+05:30"));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Asia/Kolkata", shadowOf(activity).getResultIntent().getStringExtra("chosenTimeZone"));
	}
}
