/*
 * Opens the option menu with the device Menu key and checks which items it shows. The key goes
 * through the decor view as a down, a short idle and an up, and the menu is then read from the
 * shadowed activity. pressMenuKey is static and package-visible so other tests here can open the
 * menu with their own TopScreen.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;

/** The option menu of the device Menu key. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * The Menu key opens the option menu with sort, history, the program items (an HDD is
	 * present), default and factory.
	 */
	@Test
	public void menuKeyOpensOptionMenu() throws Exception {
		pressMenuKey(screen);
		Menu menu = shadowOf(screen.activity).getOptionsMenu();
		assertNotNull(menu);
		for (int id : new int[] { R.id.menu_sort, R.id.menu_history, R.id.menu_regist, R.id.menu_call,
				R.id.menu_manage, R.id.menu_default, R.id.menu_factory }) {
			// findItem returns null for an item the menu lacks, so a missing id fails here with a
			// NullPointerException rather than an assertion message.
			assertTrue(menu.findItem(id).isVisible());
		}
		assertTrue(menu.findItem(R.id.menu_sort).isEnabled());
	}

	/**
	 * Presses and releases the device Menu key through the window, as the panel delivers keys: the
	 * activity first, then the window's option panel, which opens on the release. Each key edge
	 * invalidates the menu; the release's invalidation, left pending here, empties the open menu.
	 */
	static void pressMenuKey(TopScreen screen) throws InterruptedException {
		View window = screen.activity.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The condition never holds, so 100 ms of idling always passes, letting the down's work
		// run before the up arrives.
		screen.idleUntil(() -> false, 100);
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}
}
