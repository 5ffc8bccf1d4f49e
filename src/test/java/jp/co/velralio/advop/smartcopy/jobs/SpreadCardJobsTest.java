/*
 * Drives the top screen under Robolectric and checks the spread cards that open from its colour
 * and magnification icons. Each test first calls start(). It then taps an icon fragment through
 * openCard(), which returns the content of the newest popup window, and clicks a choice on that
 * card. Results are polled with drawUntil(), which advances the main looper and redraws the whole
 * window on every poll until the settings holder, the REST requests received and the views all
 * agree. The shared screen field is read by every helper and is stopped after each test.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment;
import jp.co.velralio.advop.smartcopy.ui.main.ColorSettingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.MagnificationFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import standin.rest.RestStandIn;

/** The spread card that a tap on the colour or magnification icon opens. */
@RunWith(RobolectricTestRunner.class)
public class SpreadCardJobsTest {

	/**
	 * Assigned by start() at the top of each test; every helper reads the activity, REST log and
	 * idle loop from it.
	 */
	private TopScreen screen;
	/**
	 * Drawing target reused by every poll of drawUntil(); its 1024 by 600 size matches the measure
	 * specs used there, so the whole decor view fits.
	 */
	private final Bitmap frame = Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888);

	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * Auto colour on the colour card sets the colour and has the copier asked again whether
	 * the user may copy it; "other" opens the colour screen.
	 */
	@Test
	public void quickColor() throws Exception {
		start();
		// Counted before the tap, so the assertion below needs a new authRestriction request and
		// is not satisfied by those sent while the screen started.
		int asked = authRequests();
		View card = openCard(IconColorFragment.class);
		card.findViewById(R.id.base_spread_color_auto).performClick();
		// All four must hold in the same poll: the holder has AUTO_COLOR, a new authorisation
		// request went out, the card is no longer shown and the screen takes touches again.
		assertTrue(drawUntil(() -> PrintColor.AUTO_COLOR.equals(holder().getSelectedAttribute(PrintColor.class))
				&& authRequests() > asked && !card.isShown() && screen.activity.isTouchable()));
		// A fresh card is opened because the first one closed after the auto choice.
		openCard(IconColorFragment.class).findViewById(R.id.base_spread_color_other).performClick();
		assertTrue(drawUntil(() -> shown(ColorSettingFragment.class)));
		// Shows that "other" only navigates and keeps the colour chosen on the card.
		assertEquals(PrintColor.AUTO_COLOR, holder().getSelectedAttribute(PrintColor.class));
	}

	/**
	 * The magnification card offers the ratios that the copier has registered; one of them
	 * sets the magnification and shows on the icon; "other" opens the magnification screen.
	 */
	@Test
	public void quickMagnification() throws Exception {
		// Set before start() so the configuration is in place when the screen loads; the card's
		// second slot must then read 141.
		RestStandIn.setNextConfiguration("shortcutMagnificationRatio2", "141");
		start();
		View card = openCard(IconMagnificationFragment.class);
		// Only the prefix is compared, so text after the ratio does not affect the check.
		assertTrue(((TextView) card.findViewById(R.id.text_spread_mag_set2)).getText().toString().startsWith("141"));
		card.findViewById(R.id.base_spread_mag_set2).performClick();
		// The ratio must reach both the holder, as a Magnification equal to new
		// Magnification("141"), and the text of at least one icon.
		assertTrue(drawUntil(() -> new Magnification("141").equals(holder().getSelectedAttribute(Magnification.class))
				&& texts().stream().anyMatch(text -> text.startsWith("141")) && screen.activity.isTouchable()));
		openCard(IconMagnificationFragment.class).findViewById(R.id.base_spread_mag_other).performClick();
		assertTrue(drawUntil(() -> shown(MagnificationFragment.class)));
	}

	private void start() throws Exception {
		screen = TopScreen.start();
	}

	/** Taps the icon of this class and returns the content of the spread card that opens. */
	private View openCard(Class<? extends Fragment> icon) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// Kept so that a newly opened popup can be told apart by identity from any earlier one.
		PopupWindow before = shadowOf(application).getLatestPopupWindow();
		// Waits until the screen takes touches before tapping.
		assertTrue(drawUntil(() -> screen.activity.isTouchable()));
		// The icons are child fragments of the fragment tagged "TopFragment".
		Fragment top = screen.activity.getFragmentManager().findFragmentByTag("TopFragment");
		for (Fragment fragment : top.getChildFragmentManager().getFragments()) {
			// Every fragment of the given class is tapped, not only the first.
			if (icon.isInstance(fragment)) {
				tap(fragment.getView());
			}
		}
		// The latest popup must be a different object from the one seen before the tap and must be
		// showing, so a card left over from an earlier step does not count.
		assertTrue(drawUntil(() -> shadowOf(application).getLatestPopupWindow() != before
				&& shadowOf(application).getLatestPopupWindow().isShowing() && screen.activity.isTouchable()));
		return shadowOf(application).getLatestPopupWindow().getContentView();
	}

	/** Taps the first view of this tree that takes a tap. */
	private static void tap(View view) {
		// Depth first: a view with a click listener is clicked. Otherwise only its first visible
		// child is searched and the method returns, even if nothing in that child was clicked.
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					tap(child);
					return;
				}
			}
		}
	}

	/** The texts that the top screen's icons show. */
	private List<String> texts() {
		return screen.texts(screen.icons());
	}

	/**
	 * Counts every received request whose path ends in "/authRestriction", duplicates included.
	 */
	private int authRequests() {
		int count = 0;
		for (RestStandIn.Received request : screen.rest.getRequests()) {
			count += request.path.endsWith("/authRestriction") ? 1 : 0;
		}
		return count;
	}

	/** Whether a fragment of this class shows its view, in any fragment manager. */
	private boolean shown(Class<? extends Fragment> type) {
		// Copied into a new list because children are appended while it is walked. Indexing by
		// position visits them after their parents, breadth first.
		List<Fragment> fragments = new ArrayList<Fragment>(screen.activity.getFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
				return true;
			}
			fragments.addAll(fragment.getChildFragmentManager().getFragments());
		}
		return false;
	}

	/**
	 * Draws the frames of the window, 20 ms apart, until the condition holds (at most 5 s), so
	 * that the screens end their animations.
	 */
	private boolean drawUntil(BooleanSupplier condition) throws InterruptedException {
		return screen.idleUntil(() -> {
			// Advances the main looper by 20 ms of virtual time, so posted work and animation
			// steps run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			View root = screen.activity.getWindow().getDecorView();
			// Measure, layout and draw are run explicitly on each poll at exactly 1024 by 600, so
			// views get sizes and drawing callbacks run before the condition is read.
			root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1024, 600);
			root.draw(new Canvas(frame));
			return condition.getAsBoolean();
		}, 5000);
	}

	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}
}
