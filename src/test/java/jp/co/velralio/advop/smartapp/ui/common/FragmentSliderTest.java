/*
 * Checks that a FragmentSlider over a real activity's fragment manager and a ViewFlipper removes a
 * screen together with every screen added after it. It also checks that the back stack then
 * shrinks by the same count.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentSliderTest {

	/** Removing a screen takes the screens above it along, with one back-stack entry each. */
	@Test
	public void removingALowerScreenTakesTheScreensAboveIt() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ViewFlipper flipper = new ViewFlipper(activity);
		// View.generateViewId gives an id that no aapt-built resource id uses, so the flipper
		// cannot clash with ids from the app's layouts.
		flipper.setId(View.generateViewId());
		activity.setContentView(flipper);
		FragmentManager manager = activity.getFragmentManager();
		FragmentSlider slider = new FragmentSlider(null, manager, flipper);
		Fragment[] screens = { new Screen(), new Screen(), new Screen(), new Screen() };
		for (Fragment screen : screens) {
			slider.addFragment(screen, false, false);
		}

		// With four screens at positions 0 to 3, removing position 2 takes positions 2 and 3, so 2
		// is returned and 4 − 2 = 2 entries stay. Removing position 1 then takes only itself,
		// which leaves 1.
		assertEquals(2, slider.removeFragment(screens[2], false));
		assertEquals(2, manager.getBackStackEntryCount());
		assertEquals(1, slider.removeFragment(screens[1], false));
		assertEquals(1, manager.getBackStackEntryCount());
	}

	public static class Screen extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A bare View is enough here, since the test counts screens and back-stack entries and
			// never looks at their content.
			return new View(inflater.getContext());
		}
	}
}
