/*
 * Checks the start machine SmartAppStartup, the job machine SmartAppJob and app-state event
 * handling on Robolectric. The nested Startup subclass answers device questions from fields a test
 * sets and counts change and reconnect notices. Each test sets a field, sends a command or event,
 * and asserts the state and counters. Commands are wrapped in SmartAppCommand, and events go
 * straight to onReceiveEvent with null parameters.
 */
package jp.co.velralio.advop.smartapp.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.smartapp.application.SmartAppStartup.StartupState;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;

@RunWith(RobolectricTestRunner.class)
public class SmartAppStateTest {

	/** Start, stop, loss of the connection and the restart that follows it. */
	@Test
	public void startStopDisconnectRestart() throws Exception {
		Startup startup = new Startup();
		// With isInvalid true, the first start stops at START after one change notice.
		startup.invalid = true;
		command(startup, SmartAppCmdId.REQUEST_APPSTART);
		assertEquals(StartupState.START, startup.getStartupState());
		assertEquals(1, startup.changes);

		startup.invalid = false;
		command(startup, SmartAppCmdId.REQUEST_APPSTART);
		assertEquals(StartupState.RUN, startup.getStartupState());
		startup.onReceiveEvent(SmartAppEventId.EVENT_DISCONNECTED, null);
		// The state changes only after the stop that follows this disconnect.
		assertEquals(StartupState.RUN, startup.getStartupState());

		command(startup, SmartAppCmdId.REQUEST_APPSTOP);
		startup.onReceiveEvent(SmartAppEventId.EVENT_DISCONNECTED, null);
		assertEquals(StartupState.DISCONNECT, startup.getStartupState());

		// Starting from DISCONNECT goes to RESTART, and no reconnect notice is sent until the
		// app-state event arrives.
		command(startup, SmartAppCmdId.REQUEST_APPSTART);
		assertEquals(StartupState.RESTART, startup.getStartupState());
		assertEquals(0, startup.reconnects);
		startup.onReceiveEvent(SmartAppEventId.EVENT_CHANGE_APPSTATE, null);
		assertEquals(StartupState.RUN, startup.getStartupState());
		assertEquals(1, startup.reconnects);
		// There are six change notices in all, against one after the first start. The test pins
		// the total, not when each notice was sent.
		assertEquals(6, startup.changes);
	}

	/** With fast boot a stopped app that loses the connection stands alone until it is started again. */
	@Test
	public void fastbootStandsAlone() throws Exception {
		Startup startup = new Startup();
		startup.fastboot = true;
		command(startup, SmartAppCmdId.REQUEST_APPSTART);
		command(startup, SmartAppCmdId.REQUEST_APPSTOP);
		startup.onReceiveEvent(SmartAppEventId.EVENT_DISCONNECTED, null);
		assertEquals(StartupState.STANDALONE, startup.getStartupState());

		startup.fastboot = false;
		// The config notice reads isPossibleFastboot again, so with it now false the app falls
		// back to DISCONNECT.
		command(startup, SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
		assertEquals(StartupState.DISCONNECT, startup.getStartupState());
	}

	/** A stopped app cut off without fast boot stands alone once new app info or config allows fast boot. */
	@Test
	public void disconnectStandsAloneWhenFastbootBecomesPossible() throws Exception {
		Startup startup = new Startup();
		command(startup, SmartAppCmdId.REQUEST_APPSTART);
		command(startup, SmartAppCmdId.REQUEST_APPSTOP);
		startup.onReceiveEvent(SmartAppEventId.EVENT_DISCONNECTED, null);
		assertEquals(StartupState.DISCONNECT, startup.getStartupState());

		// Fast boot is set only after the disconnect, so it is the app info notice that moves
		// DISCONNECT to STANDALONE.
		startup.fastboot = true;
		command(startup, SmartAppCmdId.NOTIFY_CHANGE_APPINFO);
		assertEquals(StartupState.STANDALONE, startup.getStartupState());
		startup.fastboot = false;
		command(startup, SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
		// Fast boot is turned off and on again around two config notices, and the app ends back in
		// STANDALONE, so the check is made on each notice.
		startup.fastboot = true;
		command(startup, SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
		assertEquals(StartupState.STANDALONE, startup.getStartupState());
	}

	/** A job cancelled before it starts ends with a job-end notice that names it. */
	@Test
	public void jobCancelledWhileIdleNotifiesItsEnd() throws Exception {
		final ParamSet[] ended = new ParamSet[1];
		// Every request is overridden to do nothing, and only notifyJobEnd records its parameter.
		// The test therefore sees only the state and the end notice.
		SmartAppJob job = new SmartAppJob(null) {
			@Override public String getJobId() { return "7"; }
			@Override protected void destroy() { }
			@Override protected void notifyJobEnd(ParamSet param) { ended[0] = param; }
			@Override protected void requestJobCancel() { }
			@Override protected void requestJobContinue() { }
			@Override protected void requestJobContinue(Object param) { }
			@Override protected void requestJobEnd() { }
			@Override protected void requestJobRecovery(String jobId) { }
			@Override protected void requestJobStart() { }
			@Override protected void setRecoveryProductId(String productId) { }
		};
		job.executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
		assertEquals(SmartAppJob.JobState.ENDING, job.getJobState());
		// The notice carries the id from getJobId under KEY_JOBID. The null default would fail
		// this check.
		assertEquals("7", ended[0].getString(SmartAppJob.KEY_JOBID, null));
	}

	/** The app machine: loading, and back to loading when the device goes offline. */
	@Test
	public void appStateMachineFollowsOfflineMode() throws Exception {
		SmartAppState loaded = SmartApp.AppInfoState.LOADED;
		ParamSet offline = new ParamSet();
		offline.put("STATE", SmartAppSystem.OfflineMode.OFFLINE);
		// procStateEvent takes the current state and returns the next one, reading the mode from
		// the STATE entry of the parameters.
		assertEquals(SmartApp.AppInfoState.LOADING,
				SmartAppState.StateUtils.procStateEvent(null, loaded, SmartAppEventId.EVENT_CHANGE_OFFLINEMODE, offline));
		ParamSet online = new ParamSet();
		online.put("STATE", SmartAppSystem.OfflineMode.ONLINE);
		// With ONLINE, the same event returns LOADED unchanged.
		assertEquals(loaded,
				SmartAppState.StateUtils.procStateEvent(null, loaded, SmartAppEventId.EVENT_CHANGE_OFFLINEMODE, online));
	}

	private static void command(SmartAppStartup startup, GenericId id) throws Exception {
		startup.executeCommand(new SmartAppCommand(id));
	}

	/** The start machine with the device answers that the subclass gives. */
	private static class Startup extends SmartAppStartup {
		/**
		 * The overrides below return these fields, so a test sets them before the command that
		 * reads them.
		 */
		boolean invalid;
		boolean fastboot;
		/**
		 * changes counts notifyChangeAppState calls, and reconnects counts
		 * notifyReConnectedAppState calls.
		 */
		int changes;
		int reconnects;

		Startup() {
			super(null);
		}

		@Override
		protected boolean isInvalid() {
			return invalid;
		}

		@Override
		protected void notifyChangeAppState() {
			changes++;
		}

		@Override
		protected void notifyReConnectedAppState() {
			reconnects++;
		}

		@Override
		protected boolean isPossibleFastboot() {
			return fastboot;
		}

		/**
		 * Overridden to do nothing, so tray status plays no part in these tests.
		 */
		@Override
		protected void recconectTrayStatus(SmartAppCommand command) {
		}
	}
}
