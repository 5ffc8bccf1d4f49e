package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartapp.application.AuthSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.ImExportManager;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyImExportListener;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import standin.rest.RestStandIn;
import standin.sdk.SdkServiceStandIn;

/** What the app does when the copier sends its events. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventJobsTest {

	/**
	 * Prefix shared by the SDK service's event actions.
	 */
	private static final String SDK = "jp.co.velralio.isdk.sdkservice.";
	/**
	 * Permission that most events here are broadcast with.
	 */
	private static final String EVT = SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION;

	private TopScreen screen;
	private Application application;
	/**
	 * Job setting holder, read and set directly by the tests.
	 */
	private CopyJobSettingDataHolder job;

	@Rule
	public final TestName name = new TestName();

	@Before
	public void start() throws Exception {
		// The roll tray job needs a roll copier.
		RestStandIn.setRollMachine(name.getMethodName().equals("rollTrayGetsCutMode"));
		// Returns before screen is set, which is why stop checks it for null.
		if (name.getMethodName().equals("busyCopierAtStartIsTold")) {
			// This start waits for the copier itself.
			return;
		}
		screen = TopScreen.start();
		application = screen.activity.getApplication();
		job = ((SmartCopyApplication) application).getJobSettingHolder();
	}

	@After
	public void stop() {
		if (screen != null) {
			screen.stop();
		}
	}

	/** Lets the app work for a while, as the panel runs. */
	private void pause(long millis) throws InterruptedException {
		// The condition never holds, so this always waits the full time.
		screen.idleUntil(() -> false, millis);
	}

	private void send(String action, String permission, String key, Object value) {
		Intent intent = new Intent(action);
		// An Integer goes in as an int extra, any other value as its toString; a null value adds
		// no extra, as the locale event sends.
		if (value instanceof Integer) {
			intent.putExtra(key, (Integer) value);
		} else if (value != null) {
			intent.putExtra(key, value.toString());
		}
		application.sendBroadcast(intent, permission);
	}

	/** The tray event of the copier: tray1 of the given type and size, the bypass tray with the given sheets. */
	private void sendTrays(String tray1Type, String tray1Size, int manualRemain) {
		// tray1 with the given type and size and 100 sheets, tray2 with A4, and the bypass tray
		// with landscape A4 and the given number of sheets.
		send(SDK + "system.AsyncTrayEvent.TRAY_EVENT", EVT, "TRAY_EVENT", "{\"data\":{\"inputTrays\":["
				+ tray("tray1", tray1Size, 100, tray1Type) + "," + tray("tray2", "iso_a4", 100, "other_trayType") + ","
				+ tray("manual", "iso_a4_landscape", manualRemain, "other_trayType") + "]}}");
	}

	private static String tray(String name, String size, int remain, String type) {
		// Every tray is reported ready and available with normal paper, so only the fields passed
		// in differ between events.
		return "{\"name\":\"" + name + "\",\"paperSize\":\"" + size + "\",\"paperType\":\"normal_paper\","
				+ "\"paperTypeDetail\":{},\"switchForbidden\":false,\"dpxForbidden\":false,\"available\":true,"
				+ "\"paperRemain\":" + remain + ",\"status\":\"ready\",\"statusReasons\":[],\"trayMove\":\"stop\","
				+ "\"trayType\":\"" + type + "\",\"separationSheet\":false,\"fixed\":true,"
				+ "\"displayInfo\":{\"paperRemainLevel\":{\"remainLevel\":{\"current\":1,\"max\":5}}}}";
	}

	/** Lets the start finish (the app in the foreground has told the copier so) before a user code is set. */
	private void loggedIn() throws InterruptedException {
		assertTrue(screen.idleUntil(() -> !screen.rest.getDispInfo().isEmpty(), 5000));
		pause(300);
		auth().setUserCode("1234");
	}

	private AuthSettingDataHolder auth() {
		return ((SmartCopyApplication) application).getAuthSettingDataHolder();
	}

	/** Paper put into the empty bypass tray selects the bypass tray. */
	@Test
	public void paperSetSelectsBypassTray() throws Exception {
		// An empty bypass tray first; after 500 ms it is still not selected, so the later event
		// with 20 sheets is what selects it.
		sendTrays("other_trayType", "iso_a4_landscape", 0);
		pause(500);
		assertFalse(PaperTray.MANUAL.equals(job.getSelectedAttribute(PaperTray.class)));
		sendTrays("other_trayType", "iso_a4_landscape", 20);
		assertTrue(screen.idleUntil(() -> PaperTray.MANUAL.equals(job.getSelectedAttribute(PaperTray.class)), 5000));
	}

	/** A selected tray that turns out to hold a roll gets a cut mode instead of none. */
	@Test
	public void rollTrayGetsCutMode() throws Exception {
		// tray1 with no cut is selected, then tray1 is reported as a roll tray; the app changes
		// the cut to SYNCHRO.
		job.setSelectedAttribute(PaperTray.TRAY1);
		job.setSelectedAttribute(PaperCut.NONE);
		sendTrays("paper_roll_trayType", "roll_a3_width", 20);
		assertTrue(screen.idleUntil(() -> PaperCut.SYNCHRO.equals(job.getSelectedAttribute(PaperCut.class)), 5000));
	}

	/** The copier going to sleep logs out the user code. */
	@Test
	public void sleepLogsOutUserCode() throws Exception {
		loggedIn();
		// Power mode 0 leaves the user code in place; mode 4 then clears it.
		send(SDK + "system.PowerMode.POWER_MODE_RESULT", EVT, "POWER_MODE", 0);
		pause(500);
		assertEquals("1234", auth().getUserCode());
		send(SDK + "system.PowerMode.POWER_MODE_RESULT", EVT, "POWER_MODE", 4);
		assertTrue(screen.idleUntil(() -> auth().getUserCode() == null, 5000));
	}

	/** Offline covers the panel; back online it is uncovered, the user code cleared and the copier read again. */
	@Test
	public void offlineAndOnline() throws Exception {
		String offline = "jp.co.velralio.advop.monitorservice.APPLI_OFFLINE_RESULT";
		loggedIn();
		// Counts the startUpInfo reads before going offline, so a new read after online can be
		// told apart.
		int startUps = count("/rws/service/copy/startUpInfo");
		// MODE 1 adds the grey-out; MODE 0 removes it, reads startUpInfo again and clears the user
		// code.
		send(offline, EVT, "MODE", 1);
		assertTrue(screen.idleUntil(() -> grayout() != null, 5000));
		send(offline, EVT, "MODE", 0);
		assertTrue(screen.idleUntil(() -> grayout() == null && count("/rws/service/copy/startUpInfo") > startUps, 10000));
		assertNull(auth().getUserCode());
	}

	private Object grayout() {
		return screen.activity.getFragmentManager().findFragmentByTag("GrayoutFragment");
	}

	private int count(String path) {
		int count = 0;
		for (RestStandIn.Received request : screen.rest.getRequests()) {
			// Only GETs of exactly this path are counted.
			if (request.method.equals("GET") && request.path.equals(path)) {
				count++;
			}
		}
		return count;
	}

	/** Machine settings changed remotely: the copier is read again and the settings are reset. */
	@Test
	public void remoteConfigChangeResetsSettings() throws Exception {
		String action = SDK + "system.AsyncConfigChangeEvent.CONFIG_CHANGE_EVENT";
		String permission = privatePermission();
		// The first event is sent, and given time, before copies is set to 5, so only the second
		// event's reread and reset to 1 are checked.
		send(action, permission, "CONFIG_CHANGE_EVENT", "{\"event\":\"config_change_from_remote\",\"data\":{\"count\":1}}");
		pause(500);
		job.setSelectedAttribute(new Copies(5));
		int startUps = count("/rws/service/copy/startUpInfo");
		send(action, permission, "CONFIG_CHANGE_EVENT", "{\"event\":\"config_change_from_remote\",\"data\":{\"count\":2}}");
		assertTrue(screen.idleUntil(() -> count("/rws/service/copy/startUpInfo") > startUps
				&& Integer.valueOf(1).equals(job.getSelectedAttribute(Copies.class).getValue()), 10000));
	}

	/** Trays changed while the copier was away with the app in the background: on return a message tells so. */
	@Test
	public void trayChangeWhileAwayIsTold() throws Exception {
		// tray1 is reported with B5 before the app goes to the background.
		sendTrays("other_trayType", "jis_b5", 20);
		pause(500);
		// Order: background, copy function gone, foreground, copy function back; the message
		// dialog comes after the reconnect.
		screen.controller.pause();
		pause(500);
		sendConnectState(false);
		pause(500);
		screen.controller.resume();
		pause(500);
		sendConnectState(true);
		String message = screen.activity.getString(R.string.txid_copy_dlg_msg_cpy_update_machine_setting);
		assertTrue(screen.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message), 10000));
	}

	private void sendConnectState(boolean connected) {
		Intent intent = new Intent(CopyEventReceiver.ACTION_CONNECT_STATE);
		intent.putExtra(CopyEventReceiver.EXTRA_RESULT, connected);
		intent.putExtra(CopyEventReceiver.EXTRA_ERROR_CODE, 0);
		application.sendBroadcast(intent, EVT);
	}

	private static String privatePermission() throws ReflectiveOperationException {
		// The field is private, so it is read by reflection; it is static, hence get(null).
		Field field = SystemEventReceiver.class.getDeclaredField("PRIVATE_RECEIVE_PERMISSION");
		field.setAccessible(true);
		return (String) field.get(null);
	}

	/** A locale change leaves the icon edit mode. */
	@Test
	public void localeChangeLeavesEditMode() throws Exception {
		// Edit mode is set directly, then the locale event is sent with no permission and no
		// extra.
		PersonalizeManager.getInstance().setStatus(PersonalizeManager.STATUS.EDIT);
		send(SystemEventReceiver.ACTION_LOCALE_CHANGED, null, null, null);
		assertTrue(screen.idleUntil(() -> PersonalizeManager.getInstance().getStatus() == PersonalizeManager.STATUS.IDLE, 5000));
	}

	/** A copy job that another client started on the copier is followed as a remote job until it ends. */
	@Test
	public void remoteJobIsFollowed() throws Exception {
		screen.rest.setStepMillis(500);
		assertEquals(201, call("POST", "/rws/service/copy/jobs", "{\"jobSetting\":{\"copies\":3}}"));
		SmartCopyApplication app = (SmartCopyApplication) application;
		assertTrue(screen.idleUntil(() -> app.getRemoteJobState() == SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB, 5000));
		assertTrue(screen.idleUntil(() -> app.getRemoteJobState() == SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB, 10000));
	}

	/** A copier busy with another job at the start tells so; once it is free the app starts. */
	@Test
	public void busyCopierAtStartIsTold() throws Exception {
		// The copier's own panel copies for the first 3 s of the start. TopScreen.start waits with
		// the clock stopped, and the app retries its start as the clock moves: the same start here.
		RestStandIn.setNextBusyMillis(3000);
		RestStandIn rest = RestStandIn.start();
		application = RuntimeEnvironment.getApplication();
		SdkServiceStandIn.install(application);
		ServiceController<SmartCopyService> service = Robolectric.buildService(SmartCopyService.class).create();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, SmartCopyService.class),
				service.get().onBind(new Intent(application, SmartCopyService.class)));
		// Unbinding then does not call onServiceDisconnected.
		shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			String used = application.getString(R.string.txid_scmn_d_003);
			String confirm = application.getString(R.string.txid_copy_dlgbtn_confirm);
			// Waits for the dialog that shows the copier-in-use message with a confirm button.
			assertTrue(TopScreen.runUntil(() -> AppStartJobsTest.dialogButton(used, confirm) != null, 10000));
			// The dialog shows while the copier is still busy copying.
			assertEquals("processing", rest.getCopyStatus().get("copyStatus"));
			View icons = controller.get().findViewById(R.id.main_panel_container);
			// Once the copier is idle, the panel shows its icons and the app has started.
			assertTrue(TopScreen.runUntil(() -> "idle".equals(rest.getCopyStatus().get("copyStatus"))
					&& icons.isShown() && ((ViewGroup) icons).getChildCount() > 0, 20000));
		} finally {
			// Tears down in reverse order of the start, even when an assertion failed.
			controller.pause().stop().destroy();
			service.destroy();
			rest.stop();
		}
	}

	/** A finisher option changed on the device panel during a finisher error is taken into the settings. */
	@Test
	public void finisherOptionChangeOnDevice() throws Exception {
		// A 60 s step keeps the job from moving during the error.
		screen.rest.setStepMillis(60000);
		assertTrue(screen.activity.findViewById(R.id.img_start).isEnabled());
		screen.activity.findViewById(R.id.img_start).performClick();
		assertTrue(screen.idleUntil(() -> screen.rest.getLastJobId() != null, 20000));
		String jobId = screen.rest.getLastJobId();
		pause(1000);
		// Shared start of the job event; it is sent first with an error level and later without,
		// which ends the error.
		String event = "{\"data\":{\"jobId\":\"" + jobId + "\",\"jobStatus\":\"processing\",\"jobStatusReasons\":[]";
		send(CopyEventReceiver.ACTION_JOB_EVENT, EVT, CopyEventReceiver.EXTRA_JOB_EVENT, event + ",\"occuredErrorLevel\":\"error\"}}");
		pause(500);
		// The operator changes the finisher option on the device panel, and the error ends: the copier goes on.
		screen.rest.setStepMillis(200);
		assertEquals(202, call("PUT", "/rws/service/copy/jobs/" + jobId, "{\"jobSetting\":{\"staple\":\"top_left\",\"sheetCollate\":\"collated\"}}"));
		send(CopyEventReceiver.ACTION_JOB_EVENT, EVT, CopyEventReceiver.EXTRA_JOB_EVENT, event + "}}");
		// After the error ends the app takes the staple from the copier's job into its own
		// settings.
		assertTrue(screen.idleUntil(() -> Staple.TOP_LEFT.equals(job.getSelectedAttribute(Staple.class)), 5000));
		assertTrue(screen.awaitIdle() && "completed".equals(screen.rest.getJob(jobId).get("jobStatus")));
	}

	/** Sends a request to the copier's REST service as another client would. */
	private int call(String method, String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + screen.rest.getPort() + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Application-Id", "web-client");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes("UTF-8"));
		// getResponseCode sends the request and waits for the status.
		return connection.getResponseCode();
	}

	/** The device's import/export service takes the app's user data out and puts it back. */
	@Test
	public void exportAndImportUserData() throws Exception {
		// Copies 5 saved as the initial setting, so the export carries "copies":5.
		job.setSelectedAttribute(new Copies(5));
		assertTrue(job.setInitSettingByCurrent());
		Bundle[] answer = new Bundle[1];
		// An ordered broadcast whose final receiver reads the result extras; the app answers ready
		// in them.
		application.sendOrderedBroadcast(new Intent(ImExportManager.EXPORT_REQUEST), null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answer[0] = getResultExtras(true);
			}
		}, null, 0, null, null);
		Intent[] files = new Intent[2];
		application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The exported file goes to index 0, the import answer to index 1.
				files[ImExportManager.EXPORT_ITEM.equals(intent.getAction()) ? 0 : 1] = intent;
			}
		}, filter(ImExportManager.EXPORT_ITEM, ImExportManager.IMPORT_RES));
		assertTrue(screen.idleUntil(() -> answer[0] != null, 5000));
		assertTrue(answer[0].getBoolean("ready"));
		// The app starts an executor service for the export; Robolectric only records started
		// services, so it is run here.
		runStartedExecutor();
		assertTrue(screen.idleUntil(() -> files[0] != null, 10000));
		String exportFile = files[0].getStringExtra("filePath");
		assertEquals(82, Files.readAllLines(Paths.get(exportFile)).size());
		assertTrue(new String(Files.readAllBytes(Paths.get(exportFile).resolveSibling("export_default.csv")), "UTF-8")
				.contains("\"copies\":5"));
		SmartCopyApplication app = (SmartCopyApplication) application;
		// The default setting file is deleted, so its contents after the import come from the
		// exported file.
		app.deleteDefaultSettingFile(false);
		assertNull(app.readDefaultSettingFile());

		application.sendBroadcast(new Intent(ImExportManager.IMPORT_REQUEST).putExtra("filePath", exportFile));
		// Gives the app time to handle the import request and start the executor before it is
		// looked for.
		pause(200);
		runStartedExecutor();
		assertTrue(screen.idleUntil(() -> files[1] != null, 10000));
		assertTrue(app.readDefaultSettingFile().contains("\"copies\":5"));
	}

	private static IntentFilter filter(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		return filter;
	}

	/** Runs the import/export service that the app started, as Android would. */
	private void runStartedExecutor() {
		Intent intent;
		do {
			// Started services are taken in order; others are skipped until the executor's intent
			// is found.
			intent = shadowOf(application).getNextStartedService();
		} while (!CopyImExportListener.Executor.class.getName().equals(intent.getComponent().getClassName()));
		// The executor is created with the intent the app started it with, then given one start
		// command.
		Robolectric.buildService(CopyImExportListener.Executor.class, intent).create().startCommand(0, 1);
	}
}
