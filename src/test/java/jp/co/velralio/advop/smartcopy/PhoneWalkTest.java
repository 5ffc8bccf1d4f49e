/*
 * Drives the app through TopScreen by sending touch and key events to the activity at the middle
 * of each key, as a finger would. It then checks every shown clickable view and every non-empty
 * text for a size, a place on the screen and whether a hit test at its middle reaches it. The test
 * opens each way in, calls check, then calls back to return to the top screen. Faults gather in
 * one list, so the walk goes on past a bad screen and the test fails once with every fault listed.
 * hit builds a list of the views that take touches, topmost first, and both usable and atTop read
 * it.
 */
package jp.co.velralio.advop.smartcopy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import jp.co.velralio.advop.smartcopy.ui.CopyProcessingFragment;

/**
 * Walks the app by touch on a phone of 360x740 dp: the top screen, then each of its icons, the right strip's
 * keys, Start (with the processing screen of its job) and the menu's screens (the history then holds the job),
 * and the screen that each opens. Every shown key and text must have a size, lie on the screen (or in a
 * list or scroll view) and be the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest {

	/**
	 * Set when the test starts; every helper reads the activity through it.
	 */
	private TopScreen screen;
	/**
	 * Each entry reads "where: view fault".
	 */
	private final List<String> faults = new ArrayList<String>();
	/**
	 * Shared across screens, so the top screen's views, shown again after each return, are checked
	 * only once.
	 */
	private final Set<View> checked = new HashSet<View>();

	@Test
	public void everyWayInFromTheTopScreenIsUsable() throws Exception {
		screen = TopScreen.start();
		check("top screen");
		ViewGroup icons = screen.icons();
		for (int i = 0; i < icons.getChildCount(); i++) {
			View icon = icons.getChildAt(i);
			// Scrolls the panel list so this icon's top sits at the list's top; otherwise its key
			// could fail usable's on-screen test.
			screen.activity.findViewById(R.id.panel_container_list).scrollTo(0, icon.getTop());
			View key = TopScreen.find(icon, v -> v.isClickable() && v.isEnabled());
			// touch returns false when usable finds a fault or a screen-wide cover, and then the
			// icon is neither checked nor left.
			if (key != null && touch(key, "icon " + i)) {
				check("what icon " + i + " opens");
				back("icon " + i);
			}
		}
		for (int id : new int[] { R.id.btn_highspeed_copy, R.id.tran_btn }) {
			if (touch(screen.activity.findViewById(id), name(id))) {
				check("what " + name(id) + " opens");
				back(name(id));
			}
		}
		screen.rest.setStepMillis(500);
		// Waits for the processing fragment to appear instead of waiting until the activity is
		// touchable.
		if (touch(screen.activity.findViewById(R.id.img_start), "Start", () -> screen.shown(CopyProcessingFragment.class) != null)) {
			// Asks again after the wait, because runUntil can give up after its 5000 ms.
			if (screen.shown(CopyProcessingFragment.class) == null) {
				faults.add("Start showed no processing screen");
			}
			check("the processing screen");
			if (!screen.awaitIdle()) {
				faults.add("the job that Start began did not end");
			}
		}
		for (int id : new int[] { R.id.menu_sort, R.id.menu_history, R.id.menu_regist, R.id.menu_call, R.id.menu_manage }) {
			// Menu items are clicked through the Robolectric shadow rather than touched, so usable
			// never tests them.
			shadowOf(screen.activity).clickMenuItem(id);
			// The condition never holds, so this wait runs out its full span before the touchable
			// wait starts.
			TopScreen.runUntil(() -> false, 500);
			TopScreen.runUntil(() -> screen.activity.isTouchable(), 5000);
			check("what " + name(id) + " opens");
			back(name(id));
		}
		screen.stop();
		assertEquals("", String.join("\n", faults));
	}

	/** Touches the middle of the key as a finger would, when the key is there to be touched. */
	private boolean touch(View key, String where) throws InterruptedException {
		return touch(key, where, () -> screen.activity.isTouchable());
	}

	/** Touches the middle of the key, then runs the panel with its clock moving until the condition holds. */
	private boolean touch(View key, String where, BooleanSupplier then) throws InterruptedException {
		if (!usable(key, where)) {
			return false;
		}
		// Window coordinates of the middle: a key at 20,100 sized 80x40 is touched at 60,120.
		int[] xy = new int[2];
		key.getLocationInWindow(xy);
		float x = xy[0] + key.getWidth() / 2f;
		float y = xy[1] + key.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		screen.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Both events share a down time, and the up comes 50 ms later, so the framework's own hit
		// testing decides which view gets the click.
		screen.activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		TopScreen.runUntil(() -> false, 500);
		TopScreen.runUntil(then, 5000);
		return true;
	}

	/** Leaves the screen that a touch opened by the Back key, or else by its OK or back key, to the top screen. */
	private void back(String where) throws InterruptedException {
		screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TopScreen.runUntil(() -> screen.activity.isTouchable(), 5000);
		// Tried in this order, and each only while the top screen is still not back, so at most
		// the keys needed are touched.
		for (int id : new int[] { R.id.popup_ok_button, R.id.top_title_bkarea, R.id.history_close_button,
				R.id.program_list_ok_button_base, R.id.menu_cancel_button, R.id.popup_cancel_button }) {
			View key = TopScreen.find(screen.activity.getWindow().getDecorView(), v -> v.getId() == id);
			if (!atTop() && key != null) {
				touch(key, name(id) + " of what " + where + " opens");
			}
		}
		if (!atTop()) {
			faults.add("no way back to the top screen from what " + where + " opens");
			// performClick bypasses hit testing, so the walk can go on from the top screen even
			// when every way back failed.
			screen.activity.findViewById(R.id.btn_reset).performClick();
			TopScreen.runUntil(this::atTop, 5000);
		}
	}

	private boolean atTop() {
		ViewFlipper flipper = (ViewFlipper) screen.activity.findViewById(R.id.smartapp_base_setting_container);
		List<View> takers = new ArrayList<View>();
		// Probes the point 1,100; the top screen counts as shown only when the flipper shows its
		// first child and the topmost taker there lies inside the flipper.
		hit(screen.activity.getWindow().getDecorView(), 1, 100, takers);
		return flipper.getDisplayedChild() == 0 && !takers.isEmpty() && isIn(takers.get(0), flipper);
	}

	/** Checks each shown key and text of the window once, but those that a screen-wide cover keeps from touches. */
	private void check(String where) {
		check(screen.activity.getWindow().getDecorView(), where);
	}

	private void check(View view, String where) {
		if (!view.isShown()) {
			return;
		}
		// checked.add is false for a view seen before, which skips it.
		if ((view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0)
				&& checked.add(view)) {
			// The result is not needed here; any fault is already recorded in the list.
			usable(view, where);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i), where);
			}
		}
	}

	/** True when the view has a size, lies on the screen (or scrolls) and a touch at its middle reaches it. */
	private boolean usable(View view, String where) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		View root = screen.activity.getWindow().getDecorView();
		String fault = null;
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			fault = "is " + view.getWidth() + "x" + view.getHeight() + " px";
		} else if ((xy[0] < 0 || xy[1] < 0 || xy[0] + view.getWidth() > root.getWidth()
				|| xy[1] + view.getHeight() > root.getHeight()) && !scrolls(view)) {
			fault = "is off the screen at " + xy[0] + "," + xy[1];
		} else if (view.isClickable()) {
			List<View> takers = new ArrayList<View>();
			hit(root, xy[0] + view.getWidth() / 2, xy[1] + view.getHeight() / 2, takers);
			for (View taker : takers) {
				// A match counts either way, so a clickable row that holds the view, or a
				// clickable child inside it, is accepted; when that match is not first, something
				// above it takes the touch.
				if (isIn(taker, view) || isIn(view, taker)) {
					if (taker != takers.get(0)) {
						fault = "is covered by " + describe(takers.get(0));
					}
					break;
				} else if (taker.getWidth() >= root.getWidth() && taker.getHeight() >= root.getHeight() - 1) {
					return false;
				}
			}
		}
		if (fault != null) {
			faults.add(where + ": " + describe(view) + " " + fault);
		}
		return fault == null;
	}

	/** The views at this point of the window that take touches, the topmost (which a touch goes to) first. */
	private static void hit(View view, int x, int y, List<View> takers) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		// Bounds are half-open, so a point on the right or bottom edge misses. An invisible or
		// gone view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE || x < xy[0] || y < xy[1] || x >= xy[0] + view.getWidth()
				|| y >= xy[1] + view.getHeight()) {
			return;
		}
		if (view instanceof ViewGroup) {
			// Later children draw on top, so they are walked first. Children are added before
			// their parent, which keeps the topmost view first in the list.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				hit(((ViewGroup) view).getChildAt(i), x, y, takers);
			}
		}
		// View has no public getter for its touch listener, so the private fields are read; the
		// holder stays null until some listener is set.
		Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
		boolean touchListener = listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
		if (view.isClickable() || view.isLongClickable() || touchListener) {
			takers.add(view);
		}
	}

	private static boolean isIn(View view, View group) {
		// Includes the view itself, and stops at the first parent that is not a View.
		for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
			if (v == group) {
				return true;
			}
		}
		return false;
	}

	private static boolean scrolls(View view) {
		for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
			if (v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	private String describe(View view) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Only positive ids are named; View.NO_ID is -1.
		return view.getClass().getSimpleName() + (view.getId() > 0 ? " " + name(view.getId()) : "") + text;
	}

	private String name(int id) {
		try {
			return screen.activity.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			// getResourceEntryName throws for an id that does not come from the resources, so the
			// number is shown instead.
			return Integer.toString(id);
		}
	}
}
