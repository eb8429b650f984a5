/*
 * Robolectric check that AstroLLibActivity starts and puts its one layout into the content frame.
 */
package it.dramerex.droidastrollib;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import it.dramerex.myluna.MyLunaTestRunner;

@RunWith(MyLunaTestRunner.class)
public class AstroLLibActivityTest {

	@Test
	public void opensItsLayout() {
		AstroLLibActivity activity = Robolectric.buildActivity(AstroLLibActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content frame holds exactly one child, the inflated layout.
		assertEquals(1, content.getChildCount());
		// Confirms the layout resource id resolves to the expected entry name.
		assertEquals("activity_astro_llib", activity.getResources().getResourceEntryName(R.layout.activity_astro_llib));
	}
}
