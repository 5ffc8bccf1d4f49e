/*
 * Runs the copy app end to end under Robolectric: each test starts it through TopScreen, clicks
 * views or sends keys and broadcasts, then polls with idleUntil or runUntil until the panel
 * reaches the expected state. The screen field holds the running instance so that the @After hook
 * can stop it. The refused-start test builds its own RestStandIn, service binding and activity
 * controller instead, and tears them down in finally. Static helpers walk the view trees of shown
 * dialogs to find buttons by text, and read the broadcasts that the shadow application recorded.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPersonalize;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.smartcopy.ui.TopFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import standin.rest.RestStandIn;
import standin.sdk.SdkServiceStandIn;

/** The app starts, shows its top screen, and the panel moves between screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

	/**
	 * Assigned by every test that uses TopScreen.start; the refused-start test leaves it null.
	 */
	private TopScreen screen;

	@After
	public void stop() {
		// The null check covers the refused-start test and any test that failed before start
		// returned.
		if (screen != null) {
			screen.stop();
		}
	}

	/** The icons come in the default order of a full-colour copier, with the stand-in's values. */
	@Test
	public void launchShowsTopScreen() throws Exception {
		screen = TopScreen.start();
		// The icon container holds only views, so each view is matched to its child fragment by
		// identity; walking the container's children keeps the on-screen order.
		TopFragment top = (TopFragment) screen.activity.getFragmentManager().findFragmentByTag("TopFragment");
		List<String> icons = new ArrayList<String>();
		for (int i = 0; i < screen.icons().getChildCount(); i++) {
			View icon = screen.icons().getChildAt(i);
			for (Fragment fragment : top.getChildFragmentManager().getFragments()) {
				if (fragment.getView() == icon) {
					icons.add(fragment.getClass().getSimpleName());
				}
			}
		}
		// Only the first nine names are compared, so icons placed after them do not fail the test.
		assertEquals(Arrays.asList("IconColorFragment", "IconMagnificationFragment", "IconCopiesFragment",
				"IconDensityFragment", "IconPaperTrayFragment", "IconDuplexFragment", "IconSheetCollateFragment",
				"IconStapleFragment", "IconPunchFragment"), icons.subList(0, 9));
		// The copies count starts at 1, read from RestStandIn.
		assertEquals("1", ((TextView) screen.icons().findViewById(R.id.txt_copies)).getText().toString());
		assertTrue(screen.activity.findViewById(R.id.btn_start).isEnabled());
	}

	/** On a panel set to Chinese, the start key shows the Asian caption. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinesePanelShowsAsianStartCaption() throws Exception {
		screen = TopScreen.start();
		assertTrue(screen.activity.findViewById(R.id.txt_start_asia).isShown());
	}

	/**
	 * On a model that the app has no specification for, the start is refused with the
	 * connection error; its Confirm hides the app behind the Home screen.
	 */
	@Test
	public void invalidModelRefusesStartAndConfirmGoesHome() throws Exception {
		// TopScreen.start waits for icons, which a refused start never shows: the same start, without that wait.
		RestStandIn rest = RestStandIn.start();
		// The model is set before MainActivity is built, so the app's start already sees it.
		rest.setModelName("MP C306Z");
		Application application = RuntimeEnvironment.getApplication();
		SdkServiceStandIn.install(application);
		// The service is created by hand and registered with the shadow application, so the
		// activity's bindService receives this binder.
		SmartCopyService service = Robolectric.buildService(SmartCopyService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, SmartCopyService.class),
				service.onBind(new Intent(application, SmartCopyService.class)));
		// setup runs create, start and resume on the activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			String refused = application.getString(R.string.txid_scmn_d_001);
			// The button is matched by both the refusal message and the Confirm caption, so
			// another dialog with a Confirm button does not count.
			assertTrue(TopScreen.idleUntil(() -> dialogButton(refused, application.getString(R.string.txid_copy_dlgbtn_confirm)) != null, 10000));
			dialogButton(refused, application.getString(R.string.txid_copy_dlgbtn_confirm)).performClick();
			assertTrue(TopScreen.idleUntil(() -> {
				// peekNextStartedActivity reads the intent without taking it off the queue, so
				// every poll sees the same one.
				Intent home = shadowOf(controller.get()).peekNextStartedActivity();
				return home != null && home.hasCategory(Intent.CATEGORY_HOME)
						&& "APPLICATION_START_FAIL".equals(home.getStringExtra("INTENT_REASON"));
			}, 5000));
		} finally {
			// Kept in finally so that a failed assertion still destroys the activity and stops
			// rest.
			controller.pause().stop().destroy();
			rest.stop();
		}
	}

	/** The slide button shows the "other functions" list; its back area returns to the top list. */
	@Test
	public void otherFunctionsListOpensAndReturns() throws Exception {
		screen = TopScreen.start();
		View slide = screen.activity.findViewById(R.id.tran_btn);
		slide.performClick();
		assertTrue(screen.idleUntil(() -> isShown(R.id.detail_panel_container), 5000));
		// The slide button hides once the list opens, so a list shown over it would fail here.
		assertFalse(slide.isShown());
		screen.activity.findViewById(R.id.top_title_bkarea).performClick();
		// Both the list closing and the slide button returning are required before the icons are
		// checked.
		assertTrue(screen.idleUntil(() -> !isShown(R.id.detail_panel_container) && slide.isShown(), 5000));
		assertTrue(screen.icons().isShown());
	}

	/**
	 * A setting chosen on a spread card shows at once on its icon and in the output preview.
	 */
	@Test
	public void previewAndIconFollowTheSettings() throws Exception {
		screen = TopScreen.start();
		TextView color = (TextView) screen.icons().findViewById(R.id.text_selectedColor);
		String colorBefore = color.getText().toString();
		// Taken before the click so that a changed value can be compared after the preview has
		// redrawn.
		String previewBefore = screen.activity.getOutputImage();
		screen.icons().findViewById(R.id.colorBase).performClick();
		Application application = RuntimeEnvironment.getApplication();
		// The spread card is a PopupWindow outside the activity's view tree, so it is found
		// through the shadow application.
		assertTrue(screen.idleUntil(() -> shadowOf(application).getLatestPopupWindow() != null
				&& shadowOf(application).getLatestPopupWindow().isShowing(), 5000));
		shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.base_spread_color_full).performClick();
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) application).getJobSettingHolder();
		// Both the holder value and the icon text must change; either alone would pass before the
		// icon has redrawn.
		assertTrue(screen.idleUntil(() -> PrintColor.COLOR.equals(holder.getSelectedAttribute(PrintColor.class))
				&& !colorBefore.equals(color.getText().toString()), 5000));
		// the preview zooms out and in again (panel time, about a second) before it shows the change
		for (int i = 0; i < 30 && !screen.activity.findViewById(R.id.icon_outputimage_sq_color_full).isShown(); i++) {
			// Each round moves the looper clock on by 100 ms, so 30 rounds allow the preview up to
			// 3 s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(screen.activity.findViewById(R.id.icon_outputimage_sq_color_full).isShown());
		assertFalse(previewBefore.equals(screen.activity.getOutputImage()));
	}

	/**
	 * With the Back key turned on in the machine's settings, it lights while the "other
	 * functions" list is open and closes the list; on the top screen it only gives the refusal beep.
	 */
	@Test
	public void backKeyClosesOtherListAndOnlyBeepsOnTop() throws Exception {
		screen = TopScreen.start();
		Application application = RuntimeEnvironment.getApplication();
		// Sent before the list opens, so the Back key is already enabled when the app reports the
		// list's state.
		Intent enable = new Intent("jp.co.velralio.advop.settings2.GET_ENABLE_BACKKEY");
		enable.putExtra("ENABLE", true);
		application.sendBroadcast(enable);
		screen.activity.findViewById(R.id.tran_btn).performClick();
		assertTrue(screen.idleUntil(() -> isShown(R.id.detail_panel_container)
				&& lastBackButton(application, "CHANGE_ENABLE_BACK_BUTTON") == 1, 5000));
		pressKey(KeyEvent.KEYCODE_BACK);
		assertTrue(screen.idleUntil(() -> !isShown(R.id.detail_panel_container)
				&& lastBackButton(application, "CHANGE_ENABLE_BACK_BUTTON") == 0, 5000));
		// Clearing the recorded tones makes get(0) the beep of the next press only.
		ShadowToneGenerator.reset();
		pressKey(KeyEvent.KEYCODE_BACK);
		// A condition that never holds makes idleUntil just run the looper for the full 300 ms.
		screen.idleUntil(() -> false, 300);
		assertTrue(screen.icons().isShown());
		assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
	}

	/**
	 * Going Home tells the help service and the copier that the app is off the display; coming
	 * back shows it again with the settings kept.
	 */
	@Test
	public void leaveAndComeBackKeepsSettings() throws Exception {
		screen = TopScreen.start();
		screen.activity.findViewById(R.id.btn_area_copiesPlus).performClick();
		// One tap on plus takes the copies from 1 to 2.
		assertTrue(screen.idleUntil(() -> copies() == 2, 5000));
		Application application = RuntimeEnvironment.getApplication();
		// Counted before leaving, so the check below needs exactly one new APP_END.
		int ends = count(application, "jp.co.velralio.advop.helpservice.APP_END");
		// pause and stop stand for going Home; RestStandIn's dispInfo records whether the app told
		// the copier it is on the display.
		screen.controller.pause().stop();
		assertTrue(screen.idleUntil(() -> Boolean.FALSE.equals(screen.rest.getDispInfo().get("dispInfo")), 5000));
		assertEquals(ends + 1, count(application, "jp.co.velralio.advop.helpservice.APP_END"));
		// restart, start and resume are the lifecycle order back from the stopped state.
		screen.controller.restart().start().resume();
		// The icons are built again after resume, so the test waits for children before reading
		// them.
		assertTrue(screen.idleUntil(() -> screen.icons() != null && screen.icons().getChildCount() > 0, 10000));
		assertTrue(screen.idleUntil(() -> Boolean.TRUE.equals(screen.rest.getDispInfo().get("dispInfo")), 5000));
		assertEquals(2, copies());
		assertEquals("2", ((TextView) screen.icons().findViewById(R.id.txt_copies)).getText().toString());
	}

	/**
	 * With the Staple icon hidden in a saved layout, a job stopped because its staples cannot
	 * be placed shows the Staple icon in the job-error panel.
	 */
	@Test
	public void jobErrorShowsHiddenIcon() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// TopIconOrder pairs each icon name with a flag; only Staple has true, and the assertion
		// below finds it not shown, so true marks a hidden icon. commit writes the preference
		// before TopScreen.start reads it.
		application.getSharedPreferences(SmartCopyPersonalize.PREFERENCE_ICON_ORDER_COMMON, Context.MODE_PRIVATE).edit()
				.putString("TopIconOrder", "[\"IconColorFragment\",false,\"IconCopiesFragment\",false,"
						+ "\"IconPaperTrayFragment\",false,\"IconStapleFragment\",true]").commit();
		screen = TopScreen.start();
		assertEquals(null, screen.shown(IconStapleFragment.class));
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) application).getJobSettingHolder();
		// Set on the holder directly, since the hidden icon cannot be tapped.
		holder.setSelectedAttribute(Staple.class, Staple.TOP_LEFT);
		screen.rest.setStapleUnreachable(true);
		// The copier reads for a second before it finds that it cannot staple: the panel hears of both.
		screen.rest.setStepMillis(1000);
		assertTrue(screen.activity.findViewById(R.id.img_start).isEnabled());
		screen.activity.findViewById(R.id.img_start).performClick();
		// With staples the start key first asks how the originals lie.
		assertTrue(TopScreen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof OrgSetBlueDialog, 10000));
		// dialog_select_btn1 answers the question about the originals; the same dialog then shows
		// its own start key.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_btn1).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img_start).isEnabled());
		ShadowDialog.getLatestDialog().findViewById(R.id.img_start).performClick();
		View jobError = screen.activity.findViewById(R.id.main_panel_job_error);
		// The icon must sit directly in main_panel_job_error, not only exist on the top screen.
		assertTrue(TopScreen.runUntil(() -> screen.shown(IconStapleFragment.class) != null
				&& screen.shown(IconStapleFragment.class).getView().getParent() == jobError, 20000));
		String jobId = screen.rest.getLastJobId();
		// processing_stopped shows the job was halted, not finished, before Reset.
		assertEquals("processing_stopped", screen.rest.getJob(jobId).get("jobStatus"));
		// The reset key cancels the stopped job: the next panel of this process starts without it.
		screen.activity.findViewById(R.id.btn_reset).performClick();
		assertTrue(screen.awaitIdle() && "canceled".equals(screen.rest.getJob(jobId).get("jobStatus")));
	}

	/** A visible button with this text in a showing dialog that shows the message, or null. */
	static Button dialogButton(String message, String button) {
		// Two passes per dialog: first whether any shown TextView contains the message, then a
		// shown Button whose caption equals the button text exactly.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				List<View> views = views(dialog.getWindow().getDecorView());
				boolean hasMessage = false;
				for (View view : views) {
					hasMessage |= view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(message);
				}
				for (View view : views) {
					if (hasMessage && view instanceof Button && view.isShown() && button.equals(((Button) view).getText().toString())) {
						return (Button) view;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first, with the root first and each parent before its children.
	 */
	static List<View> views(View view) {
		List<View> views = new ArrayList<View>();
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(views(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}

	private int copies() {
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
		return (Integer) holder.getSelectedAttribute(Copies.class).getValue();
	}

	private boolean isShown(int id) {
		View view = screen.activity.findViewById(id);
		return view != null && view.isShown();
	}

	private void pressKey(int keyCode) {
		View window = screen.activity.getWindow().getDecorView();
		// A down event followed by an up, as a real press sends them; handlers that act on the up
		// would miss a lone down.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** The ENABLE extra of the last back-button broadcast of this kind, or -1. */
	private static int lastBackButton(Application application, String kind) {
		// Stays -1 when no broadcast of this kind was sent; the loop keeps overwriting, so the
		// last one wins.
		int enable = -1;
		for (Intent intent : shadowOf(application).getBroadcastIntents()) {
			// The kind is appended to the android.intent.action prefix to form the action.
			if (("android.intent.action." + kind).equals(intent.getAction())) {
				enable = intent.getIntExtra("ENABLE", -1);
			}
		}
		return enable;
	}

	/**
	 * Counts every recorded broadcast with exactly this action, across the whole test so far.
	 */
	private static int count(Application application, String action) {
		int count = 0;
		for (Intent intent : shadowOf(application).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}
}
