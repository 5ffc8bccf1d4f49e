/*
 * Tests copy authentication by the user code, the key card, colour login and one-shot login. The
 * @Before hook reads the running test's name to preset SDK login options before TopScreen.start,
 * so the name prefixes colourLogin and oneShot and the suffix Refused are part of the setup. Each
 * test makes RestStandIn demand a check, drives the auth, colour-login or stop dialog, and reads
 * the job settings from CopyJobSettingDataHolder and the requests RestStandIn recorded. Dialogs
 * are found by fragment tag and read as lists of visible texts, and waitFor moves the looper clock
 * 20 ms on each poll so that delayed steps run.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.StopBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.CopyProcessingFragment;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import standin.rest.RestStandIn;
import standin.sdk.SdkServiceStandIn;

/** Copy authentication (user code, key card, colour login). */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

	/**
	 * Path of the authentication check; counting requests to it shows whether a change caused a
	 * new check.
	 */
	private static final String AUTH_RESTRICTION = "/rws/service/copy/authRestriction";
	/**
	 * Action whose request count on screen.sdk shows the device's login screen was asked for.
	 */
	private static final String DISPLAY_LOGIN_SCREEN = "jp.co.velralio.isdk.sdkservice.auth.DISPLAY_LOGIN_SCREEN";
	/**
	 * Action whose request count on screen.sdk shows a one-shot login was asked for.
	 */
	private static final String ONESHOT_AUTH = "jp.co.velralio.isdk.sdkservice.auth.REQ_ONESHOT_AUTH";

	private TopScreen screen;

	@Rule
	public final TestName name = new TestName();

	@Before
	public void start() throws Exception {
		// The SDK options are installed before TopScreen.start, so the app sees them from its
		// first check.
		if (name.getMethodName().startsWith("colourLogin")) {
			// Only a logged-in user may copy in full colour.
			SdkServiceStandIn.install(RuntimeEnvironment.getApplication()).setColorLogin("fullcolor");
		}
		if (name.getMethodName().startsWith("oneShot")) {
			// A change of copies while a job is stopped needs a one-shot login; in the ...Refused test nobody may log in.
			RestStandIn.setNextOneshotAuth(true);
			// false only for a test whose name ends in Refused, so oneShotLoginRefused gets a
			// login that fails.
			SdkServiceStandIn.install(RuntimeEnvironment.getApplication()).setOneshotLogin(!name.getMethodName().endsWith("Refused"));
		}
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		// No null check, since start() assigns screen for every test of this class.
		screen.stop();
	}

	/** Once the copier asks for a user code, the check after Reset greys the panel out and asks for the code. */
	@Test
	public void checkAsksForUserCode() throws Exception {
		assertFalse(grayedOut());
		askForUserCode();
		// The prompt is the first visible text of the dialog.
		assertEquals("use follow func enter usercode", texts(authDialog()).get(0));
		// The grey panel stays while the dialog asks, so the top screen takes no input.
		assertTrue(grayedOut());
	}

	/** The right user code, typed into the dialog and confirmed with OK, opens the panel. */
	@Test
	public void rightUserCodeOpensPanel() throws Exception {
		askForUserCode();
		enterUserCode("1234");
		assertTrue(waitFor(() -> authDialog() == null && !grayedOut(), 20000));
		// The latest check carries the typed code in the x-authorization-usercode header.
		RestStandIn.Received check = screen.rest.lastRequest("GET", AUTH_RESTRICTION);
		assertEquals("1234", check.headers.get("x-authorization-usercode"));
	}

	/** A wrong user code is refused with its message; Confirm asks for the code again. */
	@Test
	public void wrongUserCodeIsRefused() throws Exception {
		askForUserCode();
		enterUserCode("9999");
		assertTrue(waitFor(() -> authDialog() != null
				&& texts(authDialog()).equals(Arrays.asList("uncorrect user code", "confirm")), 20000));
		click(authDialog().getWindow().getDecorView(), "confirm");
		assertTrue(waitFor(() -> authDialog() != null
				&& texts(authDialog()).contains("use follow func enter usercode"), 20000));
		// After a refused code the panel stays grey until a right code is entered.
		assertTrue(grayedOut());
	}

	/** With a user code and a key card, the key card picked in the device list gets its own instruction. */
	@Test
	public void deviceListPicksKeyCard() throws Exception {
		screen.rest.setKeyCard(true);
		askForUserCode();
		// The first three texts are the instruction, the Device label and the device now chosen.
		assertEquals(Arrays.asList("press key and follow instruct", "Device", "user code"), texts(authDialog()).subList(0, 3));
		pickKeyCard();
		assertTrue(waitFor(() -> authDialog() != null && texts(authDialog()).contains("use follow func set key card"), 20000));
		// restrictionPanelId names the panel the app told the copier to show for the key card.
		assertEquals("copier_key_card", screen.rest.lastBody("POST", "/rws/system/auth/restrictionPanelInfo").get("restrictionPanelId"));
	}

	/** A colour picked in the auth dialog becomes the job's colour and is checked again. */
	@Test
	public void colourPickedInDialogIsChecked() throws Exception {
		askForUserCode();
		authDialog().findViewById(R.id.dialog_color_select).performClick();
		assertTrue(waitFor(() -> authDialog().findViewById(R.id.color_list_view) != null, 20000));
		// The colour is picked by its caption in the list.
		click(authDialog().findViewById(R.id.color_list_view), "top color full");
		assertTrue(waitFor(() -> texts(authDialog()).contains("top color full")
				&& texts(authDialog()).contains("use follow func enter usercode"), 20000));
		assertEquals(PrintColor.COLOR, holder().getSelectedAttribute(PrintColor.class));
		// The query's printColor shows the check was redone with the new colour.
		assertEquals("color", screen.rest.lastRequest("GET", AUTH_RESTRICTION).query.get("printColor"));
	}

	/** The bypass tray picked in the auth dialog becomes the job's tray and is checked again. */
	@Test
	public void trayPickedInDialogIsChecked() throws Exception {
		askForUserCode();
		// Counted before the change, so a count above it later proves a new check.
		int checks = count(AUTH_RESTRICTION);
		authDialog().findViewById(R.id.dialog_tray_select).performClick();
		assertTrue(waitFor(() -> authDialog().findViewById(R.id.bypasstray_button) != null, 20000));
		authDialog().findViewById(R.id.bypasstray_button).performClick();
		assertTrue(waitFor(() -> count(AUTH_RESTRICTION) > checks
				&& texts(authDialog()).contains("use follow func enter usercode"), 20000));
		assertEquals(PaperTray.MANUAL, holder().getSelectedAttribute(PaperTray.class));
		// The tray shows in the printPreparation body, not in the check's query.
		assertEquals("manual", screen.rest.lastBody("POST", "/rws/service/copy/printPreparation").get("paperTray"));
	}

	/** Reset in the key card dialog puts the default colour back and checks it again. */
	@Test
	public void resetInDialogRestoresDefaultColour() throws Exception {
		// Set before the colour change, whose check opens the key card dialog.
		screen.rest.setUserCode("1234");
		screen.rest.setKeyCard(true);
		pickFullColour();
		assertTrue(waitFor(() -> authDialog() != null, 20000));
		pickKeyCard();
		assertTrue(waitFor(() -> authDialog() != null && texts(authDialog()).equals(Arrays.asList(
				"use follow func set key card", "Color", "top color full", "back", "001")), 20000));
		int checks = count(AUTH_RESTRICTION);
		// blue_dialog_button2 is the dialog's Reset here.
		authDialog().findViewById(R.id.blue_dialog_button2).performClick();
		assertTrue(waitFor(() -> count(AUTH_RESTRICTION) > checks, 20000));
		// MONOCHROME is the colour Reset brings back, and the next check sends it.
		assertEquals(PrintColor.MONOCHROME, holder().getSelectedAttribute(PrintColor.class));
		assertEquals("monochrome", screen.rest.lastRequest("GET", AUTH_RESTRICTION).query.get("printColor"));
	}

	/**
	 * Full colour, which needs a login, asks to log in; "login" opens the device's login
	 * screen, and when it is closed without a login the question shows again.
	 */
	@Test
	public void colourLoginOpensDeviceLoginScreen() throws Exception {
		pickFullColour();
		assertTrue(waitFor(() -> colourLoginQuestion() != null, 20000));
		click(colourLoginQuestion().getWindow().getDecorView(), "login");
		// Exactly one request for the login screen; a repeated click would raise it.
		assertTrue(waitFor(() -> screen.sdk.getRequestCount(DISPLAY_LOGIN_SCREEN) == 1, 20000));
		assertTrue(waitFor(() -> colourLoginQuestion() != null, 20000));
		// The colour stays COLOR while the question shows again, since no login took place.
		assertEquals(PrintColor.COLOR, holder().getSelectedAttribute(PrintColor.class));
	}

	/** "close window" on the login question puts the colour from before back and checks it. */
	@Test
	public void colourLoginClosedRestoresColour() throws Exception {
		pickFullColour();
		assertTrue(waitFor(() -> colourLoginQuestion() != null, 20000));
		int checks = count(AUTH_RESTRICTION);
		click(colourLoginQuestion().getWindow().getDecorView(), "close window");
		// Both the question closing and a new check are needed before the colour is read.
		assertTrue(waitFor(() -> colourLoginQuestion() == null && count(AUTH_RESTRICTION) > checks, 20000));
		// MONOCHROME is the colour from before pickFullColour.
		assertEquals(PrintColor.MONOCHROME, holder().getSelectedAttribute(PrintColor.class));
		assertEquals("monochrome", screen.rest.lastRequest("GET", AUTH_RESTRICTION).query.get("printColor"));
	}

	/** New copies on the stop dialog need a one-shot login; with its token the copier takes them and prints them. */
	@Test
	public void oneShotLoginContinuesWithNewCopies() throws Exception {
		String jobId = stopJob();
		continueWith("5");
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
		RestStandIn.Received accepted = screen.rest.lastRequest("PUT", "/rws/service/copy/jobs/" + jobId);
		// Only copies is in jobSetting, so the other settings are left as the job had them.
		assertEquals("{copies=5}", String.valueOf(accepted.body.get("jobSetting")));
		// The token header shows the one-shot login passed before the change was sent.
		assertNotNull(accepted.headers.get("x-ss-oneshotauthtoken"));
		// printedCopies shows the copier printed the new number, not the 3 the job started with.
		assertEquals("5", String.valueOf(((Map<?, ?>) screen.rest.getJob(jobId).get("printingInfo")).get("printedCopies")));
	}

	/** With the one-shot login refused the copies go back; continued with them, the job prints them. */
	@Test
	public void oneShotLoginRefused() throws Exception {
		String jobId = stopJob();
		continueWith("5");
		assertTrue(waitFor(() -> screen.sdk.getRequestCount(ONESHOT_AUTH) == 1
				&& Integer.valueOf(3).equals(holder().getSelectedAttribute(Copies.class).getValue()), 20000));
		// The stop dialog's own field shows the restored number too.
		assertEquals("3", ((TextView) stopDialog().findViewById(R.id.blue_dialog_copies_num)).getText().toString());
		continueWith("3");
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
		assertEquals("3", String.valueOf(((Map<?, ?>) screen.rest.getJob(jobId).get("printingInfo")).get("printedCopies")));
	}

	/** Starts a sorted job of three copies and stops it with the processing screen's Stop. */
	private String stopJob() throws Exception {
		// Each job step takes 1000 ms, so the job is still running when Stop is pressed.
		screen.rest.setStepMillis(1000);
		// Sorted copies: the stop dialog offers their number for a change.
		holder().setSelectedAttribute(SheetCollate.class, SheetCollate.COLLATED);
		// The UI event makes the app take up the collate value set on the holder directly.
		screen.activity.sendUIEvent(new UIEvent(screen.activity, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
		// Two taps from 1 give 3 copies; each tap waits for isTouchable, since a tap while the
		// panel is busy would be lost.
		for (int i = 0; i < 2; i++) {
			assertTrue(TopScreen.runUntil(() -> screen.activity.isTouchable(), 10000));
			screen.activity.findViewById(R.id.btn_area_copiesPlus).performClick();
		}
		View start = screen.activity.findViewById(R.id.img_start);
		assertTrue(TopScreen.runUntil(() -> screen.activity.isTouchable() && start.isEnabled(), 10000));
		start.performClick();
		// The processing screen showing means the job has started.
		assertTrue(TopScreen.runUntil(() -> screen.shown(CopyProcessingFragment.class) != null, 20000));
		// The Stop button takes no taps in its first 2 s.
		TopScreen.runUntil(() -> false, 2000);
		screen.shown(CopyProcessingFragment.class).getView().findViewById(R.id.stop_button).performClick();
		assertTrue(TopScreen.runUntil(() -> stopDialog() != null, 10000));
		// The id of the job just stopped, for the later reads of its status.
		return screen.rest.getLastJobId();
	}

	/** Types the copies into the stop dialog and presses Continue, once the dialog takes touches. */
	private void continueWith(String copies) throws Exception {
		StopBlueDialog dialog = stopDialog();
		assertTrue(TopScreen.runUntil(() -> dialog.isTouchable(), 10000));
		// Tapping the input area opens the field before the text is set.
		dialog.findViewById(R.id.blue_dialog_input_area).performClick();
		EditText input = (EditText) dialog.findViewById(R.id.blue_dialog_input);
		input.setText(copies);
		// IME_ACTION_DONE commits the typed number before Continue is pressed.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		dialog.findViewById(R.id.blue_dialog_button1).performClick();
	}

	private StopBlueDialog stopDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a StopBlueDialog that is showing counts; any other latest dialog gives null.
		return (dialog instanceof StopBlueDialog && dialog.isShowing()) ? (StopBlueDialog) dialog : null;
	}

	/** In the auth dialog: the device row, the key card in the list, OK. */
	private void pickKeyCard() throws Exception {
		authDialog().findViewById(R.id.dialog_device_select).performClick();
		assertTrue(waitFor(() -> authDialog().findViewById(R.id.device_list_view) != null, 20000));
		ListView devices = (ListView) authDialog().findViewById(R.id.device_list_view);
		// The list shows a title, Back and the two devices, user code in row 0 and key card in row
		// 1.
		assertEquals(Arrays.asList("choose device", "Back", "user code", "key card"), texts(authDialog()));
		// Row 1 is clicked, the key card.
		devices.performItemClick(devices.getChildAt(1), 1, 0);
		assertTrue(waitFor(() -> texts(authDialog()).subList(0, 3).equals(
				Arrays.asList("press key and follow instruct", "Device", "key card")), 20000));
		// blue_dialog_button3 is the dialog's OK.
		authDialog().findViewById(R.id.blue_dialog_button3).performClick();
	}

	/** Picks full colour on the colour icon's spread card. */
	private void pickFullColour() throws Exception {
		screen.icons().findViewById(R.id.colorBase).performClick();
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(waitFor(() -> shadowOf(application).getLatestPopupWindow() != null
				&& shadowOf(application).getLatestPopupWindow().isShowing(), 5000));
		shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.base_spread_color_full).performClick();
	}

	/** Makes the copier ask for user code 1234, presses Reset and waits for the auth dialog. */
	private void askForUserCode() throws Exception {
		screen.rest.setUserCode("1234");
		// Reset triggers the check that finds the user code demanded.
		screen.activity.findViewById(R.id.btn_reset).performClick();
		assertTrue(waitFor(() -> authDialog() != null, 20000));
	}

	/** Taps the user code field, types the code and presses OK. */
	private void enterUserCode(String code) {
		Dialog dialog = authDialog();
		// The setting button opens the user code field.
		dialog.findViewById(R.id.dialog_setting_button).performClick();
		((EditText) dialog.findViewById(R.id.dialog_setting_button_edit)).setText(code);
		dialog.findViewById(R.id.blue_dialog_button3).performClick();
	}

	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}

	/**
	 * Counts all recorded requests to this path, whatever their method.
	 */
	private int count(String path) {
		int count = 0;
		for (RestStandIn.Received request : screen.rest.getRequests()) {
			if (request.path.equals(path)) {
				count++;
			}
		}
		return count;
	}

	private List<String> texts(Dialog dialog) {
		// Reads the visible texts of the whole dialog window.
		return screen.texts(dialog.getWindow().getDecorView());
	}

	/** Clicks the visible view under root that shows this text (the row or button that holds it). */
	private static void click(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		// Climbs from the text to the first clickable ancestor, so a row whose TextView takes no
		// clicks still gets clicked.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		// A view that is not VISIBLE hides its whole subtree from the search.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The text must equal the caption exactly; the first match in depth-first order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The auth dialog while it shows, else null. */
	private Dialog authDialog() {
		return dialog("MESSAGE_AUTH");
	}

	/** The question whether to log in for the colour, while it shows, else null. */
	private Dialog colourLoginQuestion() {
		Dialog dialog = dialog("MESSAGE_COLORAUTH_ERROR");
		// The same tag serves other colour-auth errors, so the login question is told apart by its
		// text.
		return (dialog == null || !texts(dialog).contains("certification warn need to login")) ? null : dialog;
	}

	private Dialog dialog(String tag) {
		DialogFragment fragment = (DialogFragment) screen.activity.getFragmentManager().findFragmentByTag(tag);
		// A fragment that exists but whose dialog is missing or hidden counts as no dialog.
		return (fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing())
				? null : fragment.getDialog();
	}

	private boolean grayedOut() {
		Fragment grayout = screen.activity.getFragmentManager().findFragmentByTag("authGrayoutFragment");
		// isVisible is false while the fragment is added but hidden, so only a showing grey panel
		// counts.
		return grayout != null && grayout.isVisible();
	}

	/**
	 * Runs the main looper until the condition holds, the panel's clock moving on with the time,
	 * so that the app's delayed steps run too.
	 */
	private boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		return screen.idleUntil(() -> {
			// Each poll moves the clock on by 20 ms before testing the condition, so delayed steps
			// can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, millis);
	}
}
