/*
 * Drives the copy app's top screen under Robolectric against the copier side that screen.rest
 * provides, and checks the messages and dialogs that copy jobs raise: the stop dialog, the
 * orientation dialog, two-line messages, the memory-full and size-set dialogs, the copier's alert
 * broadcast and the empty-tray message. Each test gets a fresh TopScreen in start and releases it
 * in stop. Job settings go in through choose, jobs start through click or startJob, and waitFor
 * polls while moving the main looper's clock on in 20 ms steps. Results are checked against the
 * request bodies and job records that screen.rest keeps.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.ButtonIndication;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.message.StopBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalSizeFragment;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/** Messages and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * The path of the job collection: lastBody is looked up by method and this path, and a PUT for
	 * one job goes to JOBS + "/" + jobId.
	 */
	private static final String JOBS = "/rws/service/copy/jobs";

	/**
	 * Made new in start and stopped in stop, so no activity or job state carries over from one
	 * test to the next.
	 */
	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** The stop dialog of sorted copies shows the job number; copies typed into it go on with the job. */
	@Test
	public void stopDialogTakesNewCopies() throws Exception {
		// Each job step takes 500 ms on screen.rest, which keeps the job running long enough for
		// the stop key to be pressed while it prints.
		screen.rest.setStepMillis(500);
		// Copies start at 1, so two taps make 3, the number the stop dialog is expected to show.
		click(R.id.btn_area_copiesPlus);
		click(R.id.btn_area_copiesPlus);
		// Sorted copies can be changed while the job is stopped.
		choose(SheetCollate.class, SheetCollate.COLLATED);
		String jobId = startJob();
		assertTrue(waitFor(() -> processingShown(), 10000));
		// The panel takes no taps for 2 s after one that starts something, so the clock moves on 2
		// s before the stop key is pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen.activity.getFragmentManager().findFragmentByTag("CopyProcessingFragment").getView()
				.findViewById(R.id.stop_button).performClick();
		assertTrue(waitFor(() -> dialog(StopBlueDialog.class) != null, 10000));
		Dialog stop = dialog(StopBlueDialog.class);
		assertTrue(((TextView) stop.findViewById(R.id.blue_dialog_state_text)).getText().toString().contains("No." + jobId));
		assertEquals("3", ((TextView) stop.findViewById(R.id.blue_dialog_copies_num)).getText().toString());
		// Tapping the input area opens the copies field; the keyboard's Done commits 5 before
		// button1 sends the job on.
		stop.findViewById(R.id.blue_dialog_input_area).performClick();
		EditText copies = (EditText) stop.findViewById(R.id.blue_dialog_input);
		copies.setText("5");
		copies.onEditorAction(EditorInfo.IME_ACTION_DONE);
		stop.findViewById(R.id.blue_dialog_button1).performClick();
		// The PUT body for this job must carry the new copies, and the printed count must reach 5,
		// not the 3 set before the stop.
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
		assertEquals(5, ((Number) setting(screen.rest.lastBody("PUT", JOBS + "/" + jobId)).get("copies")).intValue());
		assertEquals(5, ((Number) ((Map<?, ?>) screen.rest.getJob(jobId).get("printingInfo")).get("printedCopies")).intValue());
	}

	/** With staples the start key first asks how the originals lie; the choice goes with the job. */
	@Test
	public void orientationDialogBeforeStart() throws Exception {
		// Only a stapled job makes the start key ask how the originals lie.
		choose(Staple.class, Staple.TOP_LEFT);
		click(R.id.img_start);
		assertTrue(waitFor(() -> dialog(OrgSetBlueDialog.class) != null, 10000));
		// No job has been posted yet: the dialog holds the job back until a choice is made.
		assertEquals(null, screen.rest.getLastJobId());
		Dialog orientation = dialog(OrgSetBlueDialog.class);
		// The second choice is the one that reaches the POST body as originalOrientation
		// "unreadable".
		orientation.findViewById(R.id.dialog_select_btn2).performClick();
		// The dialog's own start key is enabled once an orientation is chosen.
		assertTrue(orientation.findViewById(R.id.img_start).isEnabled());
		orientation.findViewById(R.id.img_start).performClick();
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		String jobId = screen.rest.getLastJobId();
		Map<String, Object> setting = setting(screen.rest.lastBody("POST", JOBS));
		assertEquals("unreadable", setting.get("originalOrientation"));
		assertEquals("top_left", setting.get("staple"));
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
	}

	/** An SADF scan that waits for the next original drops down its 2-line message; Complete ends the scan. */
	@Test
	public void twoLineMessageForNextOriginal() throws Exception {
		screen.rest.setStepMillis(500);
		// SADF makes the scan wait for the next original after each one, which drops down the
		// two-line message with its action button.
		choose(ScanMethod.class, ScanMethod.SADF);
		String jobId = startJob();
		assertTrue(waitFor(() -> screen.activity.findViewById(R.id.msg_action_button) != null
				&& screen.activity.findViewById(R.id.msg_action_button).isShown(), 10000));
		int[] lines = CopyResource.getMessageIdResId(MessageId.MSG_CPY_SADF_ORG_SET);
		assertEquals(screen.activity.getString(lines[0]), text(R.id.msg_line1_textview));
		assertEquals(screen.activity.getString(lines[1]), text(R.id.msg_line2_textview));
		// The action button completes the scan, after which the job prints and completes.
		click(R.id.msg_action_button);
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
	}

	/**
	 * The memory full of originals stops the job with a blue dialog; its Printing button prints
	 * what was read.
	 */
	@Test
	public void memoryFullDialogPrintsWhatWasRead() throws Exception {
		screen.rest.setStepMillis(500);
		// Memory on screen.rest holds one original, so the scan stops with the memory-full dialog
		// and scannedCount stays 1.
		screen.rest.setMemoryOriginals(1);
		choose(ScanMethod.class, ScanMethod.BATCH);
		String jobId = startJob();
		assertTrue(waitFor(() -> screen.activity.findViewById(R.id.msg_action_button) != null
				&& screen.activity.findViewById(R.id.msg_action_button).isShown(), 10000));
		// The next originals are read with the start key.
		click(R.id.img_start);
		// Dialog buttons are found by their shown labels, so the labels are read from the
		// ButtonIndication message ids.
		String printing = screen.activity.getString(ButtonIndication.PRINTING.getMessageId());
		assertTrue(waitFor(() -> button(printing) != null, 10000));
		assertTrue(button(screen.activity.getString(ButtonIndication.MEMORYCLEAR.getMessageId())) != null);
		// Printing prints just the one original in memory, which the scannedCount check below
		// confirms.
		button(printing).performClick();
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
		assertEquals(1, ((Number) ((Map<?, ?>) screen.rest.getJob(jobId).get("scanningInfo")).get("scannedCount")).intValue());
	}

	/**
	 * A feeder without size sensors stops a job of auto original size and asks for the size;
	 * the message's Size set opens the original size screen.
	 */
	@Test
	public void sizeSetOpensOriginalSizeScreen() throws Exception {
		// A feeder without size sensors and originals already placed make the job, at its default
		// auto original size, stop and ask for the size.
		screen.rest.setSizeSensorless(true);
		screen.rest.placeOriginals(true);
		String jobId = startJob();
		String sizeSet = screen.activity.getString(R.string.txid_copy_dlgbtn_sizeset);
		assertTrue(waitFor(() -> button(sizeSet) != null, 20000));
		// The job stays processing_stopped while the Size set dialog waits for an answer.
		assertEquals("processing_stopped", screen.rest.getJob(jobId).get("jobStatus"));
		button(sizeSet).performClick();
		// runUntil polls for at most 5 s until the original size fragment is shown.
		assertTrue(TopScreen.runUntil(() -> screen.shown(OriginalSizeFragment.class) != null, 5000));
		// The reset key cancels the stopped job: the next panel of this process starts without it.
		screen.activity.findViewById(R.id.btn_reset).performClick();
		assertTrue(screen.awaitIdle() && "canceled".equals(screen.rest.getJob(jobId).get("jobStatus")));
	}

	/** An error of the copier (no toner) has the panel show the copier's own error screen. */
	@Test
	public void copierErrorOpensDeviceErrorScreen() throws Exception {
		screen.rest.runOutOfToner();
		assertTrue(waitFor(() -> alert() != null, 10000));
		// The alert broadcast carries the copier's state, its reason (compared without case) and
		// the app type that names the copier.
		assertEquals("stopped", alert().getStringExtra("STATE"));
		assertTrue("toner_empty".equalsIgnoreCase(alert().getStringExtra("STATE_REASON")));
		assertEquals("COPIER", alert().getStringExtra("APP_TYPE"));
	}

	/** The request to the panel to show the copier's error screen, or null. */
	private Intent alert() {
		// Scans every broadcast the application sent, oldest first, and returns the first with the
		// panel's alert action; it stays null until one is sent, which waitFor polls for.
		for (Intent intent : shadowOf(screen.activity.getApplication()).getBroadcastIntents()) {
			if ("jp.co.velralio.isdk.sdkservice.panel.intent.AlertDialog.DISPLAY_ALERT_DIALOG".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	/** The button with this text in the dialog shown last, or null. */
	private static View button(String text) {
		// Only the latest dialog is searched, and only while it shows, so a button of a dialog
		// already closed is never returned.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog == null || !dialog.isShowing()) ? null : find(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search for a shown Button whose text equals the given text exactly; children are
	 * visited in layout order, so the first match wins, and a view that is no ViewGroup ends the
	 * loop at once.
	 */
	private static View find(View view, String text) {
		if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The chosen tray running empty shows the set-paper message on the top screen; paper put in closes it. */
	@Test
	public void emptyTrayAsksForPaper() throws Exception {
		// Tray2 is chosen so that its sheet count alone decides whether the chosen tray is empty.
		choose(PaperTray.class, PaperTray.TRAY2);
		sendTrays(0);
		assertTrue(waitFor(() -> screen.activity.findViewById(R.id.msg_line1_textview) != null
				&& text(R.id.msg_line1_textview).startsWith(
						screen.activity.getString(R.string.txid_copy_2line_msg_cpy_paper_end, "").trim()), 10000));
		// 100 sheets in tray2 end the paper shortage, and the message must go away or stop
		// showing.
		sendTrays(100);
		assertTrue(waitFor(() -> screen.activity.findViewById(R.id.msg_line1_textview) == null
				|| !screen.activity.findViewById(R.id.msg_line1_textview).isShown(), 10000));
	}

	/** The tray event of the copier: its four trays and the bypass tray, tray2 with this many sheets. */
	private void sendTrays(int tray2Remain) {
		// Builds the JSON of five input trays, all A4 plain paper and ready with 100 sheets except
		// tray2; sendTrays(0) gives tray2 "paperRemain":0. The first entry gets no comma because
		// the builder is still empty.
		StringBuilder trays = new StringBuilder();
		for (String tray : new String[] { "tray1", "tray2", "tray3", "tray4", "manual" }) {
			trays.append(trays.length() == 0 ? "" : ",").append("{\"name\":\"").append(tray)
					.append("\",\"paperSize\":\"iso_a4\",\"paperType\":\"plain_paper\",\"paperTypeDetail\":{},")
					.append("\"switchForbidden\":false,\"dpxForbidden\":false,\"available\":true,\"paperRemain\":")
					.append(tray.equals("tray2") ? tray2Remain : 100)
					.append(",\"status\":\"ready\",\"statusReasons\":[],\"trayMove\":\"stop\",")
					.append("\"trayType\":\"other_trayType\",\"separationSheet\":false,\"fixed\":true}");
		}
		// The JSON goes under the TRAY_EVENT extra, and the broadcast is sent with
		// SystemEventReceiver's permission, the one its receiver asks for.
		Intent event = new Intent("jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.TRAY_EVENT");
		event.putExtra("TRAY_EVENT", "{\"data\":{\"inputTrays\":[" + trays + "]}}");
		screen.activity.getApplication().sendBroadcast(event, SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION);
	}

	/**
	 * Presses start and waits up to 20 s for screen.rest to record a job; the id returned is the
	 * last job made, so a test must not start another before it.
	 */
	private String startJob() throws Exception {
		click(R.id.img_start);
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		return screen.rest.getLastJobId();
	}

	/** Sets a job setting as its setting screen does: into the holder, then every screen refreshes. */
	private void choose(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute value) {
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
		holder.setSelectedAttribute(category, value);
		// The update event has the screens redraw from the holder; idle runs it before the test
		// goes on.
		screen.activity.sendUIEvent(new UIEvent(screen.activity, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps a view of the panel; the screen settles before the next tap (the panel takes no taps
	 * for 2 s after one that starts something, until its slide animation ends).
	 */
	private void click(int id) {
		// A disabled key fails the test here, not later in a wait that times out.
		assertTrue(screen.activity.findViewById(id).isEnabled());
		screen.activity.findViewById(id).performClick();
		// 2.5 s covers the 2 s in which the panel takes no taps, with 0.5 s to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
	}

	/** Runs the main looper, its clock going on as the time passes, until the condition holds. */
	private boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		// idleUntil gets the limit in millis; each poll moves the looper clock 20 ms, so delayed
		// messages and animations go on between checks.
		return screen.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, millis);
	}

	private String text(int id) {
		return ((TextView) screen.activity.findViewById(id)).getText().toString();
	}

	private boolean processingShown() {
		return screen.activity.getFragmentManager().findFragmentByTag("CopyProcessingFragment").isVisible();
	}

	/** The dialog shown last, if it is of this class and still showing. */
	private static Dialog dialog(Class<? extends Dialog> type) {
		// Null when the latest dialog is of another class or was dismissed, which lets waitFor
		// poll for a dialog to appear.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (type.isInstance(dialog) && dialog.isShowing()) ? dialog : null;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> setting(Map<String, Object> body) {
		return (Map<String, Object>) body.get("jobSetting");
	}
}
