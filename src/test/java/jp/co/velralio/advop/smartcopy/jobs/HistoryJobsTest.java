/*
 * Drives the copy job history through the top screen. Each test first runs real copy jobs with
 * copied(): it sets Copies in the shared job-setting holder, pushes that to the UI with an update
 * event, presses Start, and waits until the rest side reports a new, completed job. The history
 * window is then opened from the menu, and its rows are tapped, starred or opened for detail,
 * while idleUntil and looper idling let the asynchronous UI catch up. The holder is state shared
 * by the copy and the recall, so some tests set Copies to 1 before opening the history to tell a
 * recall apart from the value already set.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import standin.sdk.SdkServiceStandIn;

/** The history of copy jobs (one-touch jobs). */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

	private TopScreen screen;

	@Rule
	public final TestName name = new TestName();

	@Before
	public void start() throws Exception {
		// The test's name selects the setup because the login must exist before TopScreen.start
		// runs; every other test starts with no logged-in user.
		if (name.getMethodName().equals("settingsShowHistoryAfterReset")) {
			// The history settings are a logged-in user's (user authentication on).
			SdkServiceStandIn.install(RuntimeEnvironment.getApplication()).setLoginUser("user1");
		}
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** After a copy of 3, Menu "history" lists that job with its copies and its date. */
	@Test
	public void menuHistoryListsTheCopiedJob() throws Exception {
		copied(3);
		ListView list = openHistory();
		// The list can carry footer views, so rows are counted as adapter items minus footers; one
		// copy gives 1.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("3", copiesOf(list.getChildAt(0)));
		// The date is checked by its shape only: a four-digit year, slash-separated two-digit
		// fields, a space, then colon-separated two-digit time fields.
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.history_datetime)).getText().toString()
				.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	/** A tap on the older of two history rows puts that job's settings back, with the toast that tells so. */
	@Test
	public void tapOnRowRecallsItsSettings() throws Exception {
		copied(3);
		copied(5);
		// Copies is set to 1 after both jobs, so a value of 3 afterwards can only come from the
		// recall of the older row.
		holder().setSelectedAttribute(Copies.fromNumber(BigDecimal.ONE));
		ListView list = openHistory();
		// The newest job comes first, so row 0 is the 5-copy job and row 1, the one clicked, is
		// the 3-copy job.
		assertEquals("5", copiesOf(list.getChildAt(0)));
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The row's radio shows for 300 ms before the load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(screen.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000));
		assertEquals(Arrays.asList("history toast guid"), screen.texts(ShadowToast.getLatestToast().getView()));
		assertEquals(3, ((Number) holder().getSelectedAttribute(Copies.class).getValue()).intValue());
		// Once the settings are recalled, the history list is no longer on screen.
		assertFalse(list.isShown());
	}

	/** The detail button of a row shows that job's settings; Cancel closes them. */
	@Test
	public void detailButtonShowsSettingsOfTheJob() throws Exception {
		copied(3);
		holder().setSelectedAttribute(Copies.fromNumber(BigDecimal.ONE));
		ListView list = openHistory();
		list.getChildAt(0).findViewById(R.id.history_detail_button).performClick();
		assertTrue(screen.idleUntil(() -> window().contains("history title copies"), 20000));
		List<String> texts = window();
		// The value is taken as the text right after its label in the window's text order, so
		// label and value must stay next to each other in that order.
		assertEquals("3", texts.get(texts.indexOf("history title copies") + 1));
		// Cancel is clicked only after the slide's touch lock has been given back.
		afterSlide();
		screen.activity.findViewById(R.id.popup_cancel_button_history).performClick();
		assertTrue(screen.idleUntil(() -> !window().contains("history title copies"), 20000));
		// Copies is still 1, so showing the detail did not load the job's settings into the
		// holder.
		assertEquals(1, ((Number) holder().getSelectedAttribute(Copies.class).getValue()).intValue());
	}

	/** The favourite button of the older row marks it, and the list shows it first, above the divider. */
	@Test
	public void favouriteButtonPutsTheJobFirst() throws Exception {
		copied(3);
		copied(5);
		ListView list = openHistory();
		list.getChildAt(1).findViewById(R.id.history_favorite_button).performClick();
		// Marking a favourite reorders the list asynchronously, so the wait is for the 3-copy job
		// to reach row 0.
		assertTrue(screen.idleUntil(() -> "3".equals(copiesOf(list.getChildAt(0))), 20000));
		assertTrue(list.getChildAt(0).findViewById(R.id.history_favorite_button).isSelected());
		// After the reorder, the divider shows in the second row, under the favourite, and that
		// row is not marked.
		assertTrue(list.getChildAt(1).findViewById(R.id.history_divider).isShown());
		assertFalse(list.getChildAt(1).findViewById(R.id.history_favorite_button).isSelected());
	}

	/** A logged-in user's setting "show at start" opens the history by itself after Reset. */
	@Test
	public void settingsShowHistoryAfterReset() throws Exception {
		copied(3);
		openHistory();
		screen.activity.findViewById(R.id.history_setting_button).performClick();
		assertTrue(screen.idleUntil(() -> shown(R.id.history_setting_startup_button), 20000));
		afterSlide();
		screen.activity.findViewById(R.id.history_setting_startup_button).performClick();
		// The click toggles the checkbox at once, with no idling needed.
		assertTrue(screen.activity.findViewById(R.id.history_setting_startup_checkbox).isSelected());
		screen.activity.findViewById(R.id.history_ok_button).performClick();
		// OK must both close the settings and bring the list back.
		assertTrue(screen.idleUntil(() -> !shown(R.id.history_setting_startup_button) && shown(R.id.history_list), 20000));
		afterSlide();
		screen.activity.findViewById(R.id.history_close_button).performClick();
		assertTrue(screen.idleUntil(() -> !shown(R.id.history_list), 20000));
		// Reset must open the history by itself, because "show at start" was saved for the
		// logged-in user.
		screen.activity.findViewById(R.id.btn_reset).performClick();
		assertTrue(screen.idleUntil(() -> shown(R.id.history_list), 20000));
	}

	/** The close button closes the history and gives the menu back. */
	@Test
	public void closeButtonClosesHistory() throws Exception {
		copied(3);
		openHistory();
		// While the history is open the menu fragment is hidden, and closing must show it again.
		assertTrue(screen.activity.getFragmentManager().findFragmentByTag("MenuFragment").isHidden());
		screen.activity.findViewById(R.id.history_close_button).performClick();
		assertTrue(screen.idleUntil(() -> !shown(R.id.history_list), 20000));
		assertFalse(screen.activity.getFragmentManager().findFragmentByTag("MenuFragment").isHidden());
	}

	/**
	 * A tap that slides a screen in locks the touch until the slide ends. Robolectric's
	 * ViewAnimator switches the screens without a slide, so the panel's fail-safe gives the touch
	 * back, after 2 s.
	 */
	private void afterSlide() {
		// Moves the main looper's clock on by 2 s so the fail-safe's delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The texts that the history window shows. */
	private List<String> window() {
		return screen.texts(screen.activity.findViewById(R.id.smartapp_main_historywindow));
	}

	private boolean shown(int id) {
		View view = screen.activity.findViewById(id);
		// A view missing from the current layout counts as not shown.
		return view != null && view.isShown();
	}

	private static String copiesOf(View row) {
		return ((TextView) row.findViewById(R.id.history_copies)).getText().toString();
	}

	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}

	/**
	 * Copies with these copies (set as the copies screen sets them) and waits for the job's end:
	 * the start of the job saves it in the history.
	 */
	private void copied(int copies) throws Exception {
		// Copies goes straight into the holder, and UIEVENT_UPDATE_JOB_SETTING with an empty
		// ParamSet makes the screen take up the new value.
		holder().setSelectedAttribute(Copies.fromNumber(new BigDecimal(copies)));
		screen.activity.sendUIEvent(new UIEvent(screen.activity, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
		// The last job id before the press lets the wait below tell the new job from an earlier
		// one; it may be null before the first copy.
		String before = screen.rest.getLastJobId();
		View start = screen.activity.findViewById(R.id.img_start);
		// Start is clicked only once the activity takes touch and the button is enabled, waiting
		// up to 10 s.
		assertTrue(TopScreen.runUntil(() -> screen.activity.isTouchable() && start.isEnabled(), 10000));
		start.performClick();
		assertTrue(TopScreen.runUntil(() -> screen.rest.getLastJobId() != null && !screen.rest.getLastJobId().equals(before), 20000));
		// Both awaitIdle and a "completed" jobStatus are checked in one assertion, so a failure
		// does not say which one failed.
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(screen.rest.getLastJobId()).get("jobStatus")));
	}

	/** Menu "history": waits for the list of the history window. */
	private ListView openHistory() throws Exception {
		shadowOf(screen.activity).clickMenuItem(R.id.menu_history);
		// The list must be shown and hold at least one row beyond its footers, so callers can read
		// getChildAt(0) right away.
		assertTrue(screen.idleUntil(() -> {
			ListView list = (ListView) screen.activity.findViewById(R.id.history_list);
			return list != null && list.isShown() && list.getAdapter().getCount() > list.getFooterViewsCount();
		}, 20000));
		return (ListView) screen.activity.findViewById(R.id.history_list);
	}
}
