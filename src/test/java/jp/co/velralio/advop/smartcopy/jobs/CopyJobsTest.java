package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.SampleCopyWaitingRestertDialog;
import jp.co.velralio.advop.smartcopy.message.StopBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import standin.rest.RestStandIn;

/** Running a copy job. */
@RunWith(RobolectricTestRunner.class)
public class CopyJobsTest {

	private static final String JOBS = "/rws/service/copy/jobs";
	private static final String STOP_KEY = "jp.co.velralio.advop.banner.PRESSED_STOP_BUTTON";

	private TopScreen screen;

	@Rule
	public final TestName name = new TestName();

	@Before
	public void start() throws Exception {
		if (name.getMethodName().equals("placedOriginalsStartJob")) {
			// The copier starts on originals put into its feeder, after a delay of 2 s.
			RestStandIn.setNextSystemParameter("feedStartMethod", "auto");
			RestStandIn.setNextSystemParameter("originalFeedDelay2", 2);
		}
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** The start key creates a job with the job settings, and the copier runs it to its end. */
	@Test
	public void startKeyCreatesJobThatRunsToItsEnd() throws Exception {
		click(R.id.btn_area_copiesPlus);
		String jobId = startJob();
		RestStandIn.Received create = screen.rest.lastRequest("POST", JOBS);
		assertEquals(2, ((Number) setting(create.body).get("copies")).intValue());
		assertEquals(false, create.body.get("validateOnly"));
		assertNotNull(create.headers.get("x-subscription-id"));
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertEquals(2, ((Number) printing(job(jobId)).get("printedCopies")).intValue());
	}

	/** Originals put into the feeder start the job by themselves once the delay has passed. */
	@Test
	public void placedOriginalsStartJob() throws Exception {
		click(R.id.btn_area_copiesPlus);
		screen.rest.placeOriginals(true);
		waitFor(() -> false, 1000);
		assertNull(screen.rest.getLastJobId());
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		assertEquals(2, ((Number) setting(screen.rest.lastBody("POST", JOBS)).get("copies")).intValue());
		String jobId = screen.rest.getLastJobId();
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
	}

	/**
	 * Back at the panel while the copier, away for a while, copies on its own panel: the start
	 * key reserves the job with its dialog; once the copier is back and free, the job runs.
	 */
	@Test
	public void startWhileCopierBusyReservesJob() throws Exception {
		screen.controller.pause();
		waitFor(() -> false, 500);
		sendConnectState(false);
		waitFor(() -> false, 500);
		screen.rest.copyOnPanel(4000);
		screen.controller.resume();
		click(R.id.img_start);
		String reserve = screen.activity.getString(R.string.txid_copy_startreservedlg_message);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& TopScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reserve) != null, 10000));
		assertEquals(SmartAppJobs.JobsState.RESERVING,
				screen.activity.getCopyService().getJobs().getJobsState());
		assertNull(screen.rest.getLastJobId());
		sendConnectState(true);
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		String jobId = screen.rest.getLastJobId();
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
	}

	/** The copier's copy function connects to (true) or leaves (false) the app. */
	private void sendConnectState(boolean connected) {
		Intent intent = new Intent(CopyEventReceiver.ACTION_CONNECT_STATE);
		intent.putExtra(CopyEventReceiver.EXTRA_RESULT, connected);
		intent.putExtra(CopyEventReceiver.EXTRA_ERROR_CODE, 0);
		screen.activity.getApplication().sendBroadcast(intent, SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION);
	}

	/** At the job's end the processing screen and the grey-out close and the power mode is unlocked. */
	@Test
	public void jobEndClosesProcessingScreen() throws Exception {
		String jobId = startJob();
		assertTrue(waitFor(() -> processing().isVisible(), 10000));
		assertTrue(waitFor(() -> "completed".equals(job(jobId).get("jobStatus")), 10000));
		assertTrue(screen.awaitIdle());
		assertTrue(waitFor(() -> screen.activity.getFragmentManager().findFragmentByTag("GrayoutFragment") == null, 10000));
		assertTrue(screen.sdk.getRequestCount("jp.co.velralio.isdk.sdkservice.system.PowerMode.UNLOCK_POWER_MODE") > 0);
		// A lock and an unlock that the copier grants both report success (from a worker, as they wait for the answer).
		SmartAppSystem system = screen.activity.getCopyService().getSystem();
		boolean[] granted = new boolean[2];
		Thread worker = new Thread(() -> {
			granted[0] = system.lockPowerMode(true, SmartAppSystem.PowerModeLockReason.JOB_EXEC);
			granted[1] = system.lockPowerMode(false, SmartAppSystem.PowerModeLockReason.JOB_EXEC);
		});
		worker.start();
		assertTrue(waitFor(() -> !worker.isAlive(), 10000));
		assertTrue(granted[0] && granted[1]);
	}

	/** The processing screen counts the prints of the job as the copier reports them. */
	@Test
	public void processingScreenShowsProgress() throws Exception {
		screen.rest.setStepMillis(600);
		click(R.id.btn_area_copiesPlus);
		click(R.id.btn_area_copiesPlus);
		String jobId = startJob();
		assertTrue(waitFor(() -> processing().isVisible() && "1".equals(text(R.id.running_numberofprints_number_textview)), 15000));
		assertEquals("3", text(R.id.running_numberofquantities_number_textview));
		assertTrue(waitFor(() -> "2".equals(text(R.id.running_numberofprints_number_textview)), 15000));
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
	}

	/** Stop stops the job at the copier; Continue on the stop dialog resumes it to its end. */
	@Test
	public void stopAndContinueJob() throws Exception {
		String jobId = stoppedJob();
		stopDialog().findViewById(R.id.blue_dialog_button1).performClick();
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertEquals("processing", screen.rest.lastBody("PUT", JOBS + "/" + jobId).get("jobStatus"));
		assertEquals(6, ((Number) printing(job(jobId)).get("printedCopies")).intValue());
	}

	/** Printing cancel on the stop dialog cancels the job at the copier; the app is idle again, with no stop dialog. */
	@Test
	public void printingCancelCancelsJob() throws Exception {
		String jobId = stoppedJob();
		stopDialog().findViewById(R.id.blue_dialog_button3).performClick();
		assertTrue(screen.awaitIdle() && "canceled".equals(job(jobId).get("jobStatus")));
		assertFalse(TopScreen.runUntil(() -> stopDialog() != null, 3000));
		assertEquals("canceled", screen.rest.lastBody("PUT", JOBS + "/" + jobId).get("jobStatus"));
	}

	/** A batch scan waits for its originals; Complete on the 2-line message ends the scan, then the copies print. */
	@Test
	public void completeEndsBatchScan() throws Exception {
		screen.rest.setStepMillis(500);
		choose(ScanMethod.class, ScanMethod.BATCH);
		String jobId = startJob();
		assertTrue(waitFor(() -> isShown(R.id.msg_action_button), 10000));
		assertEquals("processing", scanning(job(jobId)).get("jobStatus"));
		click(R.id.msg_action_button);
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		Map<String, Object> end = screen.rest.lastBody("PUT", JOBS + "/" + jobId);
		assertEquals("completed", scanning(end).get("jobStatus"));
	}

	/**
	 * Overlapped sheets fed from the tray stop the job with a dialog; its Paper loaded goes on
	 * with the job to its end.
	 */
	@Test
	public void paperLoadedContinuesJob() throws Exception {
		screen.rest.setStepMillis(500);
		click(R.id.btn_area_copiesPlus);
		click(R.id.btn_area_copiesPlus);
		String jobId = startJob();
		assertTrue(waitFor(() -> ((Number) printing(job(jobId)).get("printedCopies")).intValue() == 1, 15000));
		screen.rest.feedOverlappedSheets();
		String loaded = screen.activity.getString(R.string.txid_copy_dlgbtn_paper_loaded);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& TopScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), loaded) != null, 15000));
		assertEquals("processing_stopped", job(jobId).get("jobStatus"));
		TopScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), loaded).performClick();
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertEquals("processing", screen.rest.lastBody("PUT", JOBS + "/" + jobId).get("jobStatus"));
		assertEquals(3, ((Number) printing(job(jobId)).get("printedCopies")).intValue());
	}

	/** The sample copy key prints one set and waits; Continue on its dialog prints the rest. */
	@Test
	public void sampleCopyPrintsOneSetThenTheRest() throws Exception {
		screen.rest.setStepMillis(300);
		click(R.id.btn_area_copiesPlus);
		click(R.id.btn_area_copiesPlus);
		// A sample copy is one sorted set: Sort is chosen as its screen does it.
		choose(SheetCollate.class, SheetCollate.COLLATED);
		click(R.id.sample_copy_btn);
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		String jobId = screen.rest.getLastJobId();
		assertEquals(true, setting(screen.rest.lastBody("POST", JOBS)).get("sampleCopy"));
		assertTrue(waitFor(() -> latestDialog(SampleCopyWaitingRestertDialog.class) != null, 20000));
		assertEquals(1, ((Number) printing(job(jobId)).get("printedCopies")).intValue());
		// The panel takes no taps for 2 s after the sample key.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		latestDialog(SampleCopyWaitingRestertDialog.class).findViewById(R.id.dialog_samplecopy_continue_bt).performClick();
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertEquals(3, ((Number) printing(job(jobId)).get("printedCopies")).intValue());
	}

	/**
	 * An ID card copy guides through the front and the back of the card, each read with the
	 * start key on one job (two originals combined on one sheet); Complete prints them and the top
	 * screen comes back.
	 */
	@Test
	public void idCardCopyScansFrontThenBack() throws Exception {
		screen.rest.setStepMillis(500);
		choose(IDCardCopy.class, IDCardCopy.ON);
		click(R.id.btn_idcard);
		assertTrue(guide() instanceof IDCardCopyFrontFragment);
		click(R.id.img_start);
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		String jobId = screen.rest.getLastJobId();
		assertEquals("2in1", setting(screen.rest.lastBody("POST", JOBS)).get("combine"));
		assertTrue(waitFor(() -> twoLine(MessageId.MSG_CPY_ORG_SET_IDCARD_BACK), 10000));
		assertTrue(guide() instanceof IDCardCopyBackFragment);
		click(R.id.img_start);
		assertTrue(waitFor(() -> twoLine(MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT), 10000));
		assertEquals(2, ((Number) scanning(job(jobId)).get("scannedCount")).intValue());
		click(R.id.msg_action_button);
		assertTrue(screen.awaitIdle() && "completed".equals(job(jobId).get("jobStatus")));
		assertNull(guide());
	}

	/** The guide screen that the base screen shows, or null. */
	private Fragment guide() {
		Fragment base = screen.activity.getFragmentManager().findFragmentByTag("BaseFragment");
		for (Fragment child : base.getChildFragmentManager().getFragments()) {
			if (child.isVisible()) {
				return child;
			}
		}
		return null;
	}

	/** True when the 2-line message shows the first line of this message. */
	private boolean twoLine(MessageId id) {
		TextView line = (TextView) screen.activity.findViewById(R.id.msg_line1_textview);
		return line != null
				&& screen.activity.getString(CopyResource.getMessageIdResId(id)[0]).equals(line.getText().toString());
	}

	/** Presses the start key and waits for the job that the copier created. */
	private String startJob() throws Exception {
		click(R.id.img_start);
		assertTrue(waitFor(() -> screen.rest.getLastJobId() != null, 20000));
		return screen.rest.getLastJobId();
	}

	/**
	 * Starts a job of six copies and stops it with the Stop button of the processing screen: the
	 * banner hears of it, the copier stops the job and the app shows the stop dialog.
	 */
	private String stoppedJob() throws Exception {
		screen.rest.setStepMillis(500);
		for (int i = 0; i < 5; i++) {
			click(R.id.btn_area_copiesPlus);
		}
		String jobId = startJob();
		assertTrue(waitFor(() -> processing().isVisible(), 10000));
		// The panel has been on for a while: the Stop button takes no taps in its first 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		processing().getView().findViewById(R.id.stop_button).performClick();
		assertTrue(waitFor(() -> stopDialog() != null, 10000));
		assertEquals(1, screen.sdk.getRequestCount(STOP_KEY));
		assertEquals("processing_stopped", job(jobId).get("jobStatus"));
		return jobId;
	}

	/**
	 * Taps a view of the panel; the screen settles before the next tap (the panel takes no taps
	 * for 2 s after one that starts something, until its slide animation ends).
	 */
	private void click(int id) {
		assertTrue(screen.activity.findViewById(id).isEnabled());
		screen.activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
	}

	/** Runs the main looper, its clock going on as the time passes, until the condition holds. */
	private boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		return screen.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, millis);
	}

	/** Sets a job setting as its setting screen does: into the holder, then every screen refreshes. */
	private void choose(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute value) {
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
		holder.setSelectedAttribute(category, value);
		screen.activity.sendUIEvent(new UIEvent(screen.activity, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment processing() {
		return screen.activity.getFragmentManager().findFragmentByTag("CopyProcessingFragment");
	}

	private String text(int id) {
		return ((TextView) processing().getView().findViewById(id)).getText().toString();
	}

	private Dialog stopDialog() {
		return latestDialog(StopBlueDialog.class);
	}

	/** The dialog shown last, if it is of this class and still showing. */
	private static Dialog latestDialog(Class<? extends Dialog> type) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (type.isInstance(dialog) && dialog.isShowing()) ? dialog : null;
	}

	private boolean isShown(int id) {
		return screen.activity.findViewById(id) != null && screen.activity.findViewById(id).isShown();
	}

	private Map<String, Object> job(String jobId) {
		return screen.rest.getJob(jobId);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> setting(Map<String, Object> body) {
		return (Map<String, Object>) body.get("jobSetting");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> scanning(Map<String, Object> job) {
		return (Map<String, Object>) job.get("scanningInfo");
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> printing(Map<String, Object> job) {
		return (Map<String, Object>) job.get("printingInfo");
	}
}
