/*
 * Tests CopyEventReceiver against SdkServiceStandIn. The first test covers how a result flag and
 * error code become an AsyncConnectState. It also checks that the same receiver reports a refusal
 * before the service is installed and a connection after, and that it keeps the last state. The
 * second test subscribes to job events, broadcasts one with the SDK permission, and checks that
 * the registered listener receives the message unchanged. Events records job messages only; its
 * other callbacks ignore their input.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState.ERROR_CODE;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState.STATE;
import standin.sdk.SdkServiceStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSDKApplication.class)
public class CopyEventReceiverTest {

	/** The service's RESULT and ERROR_CODE make the state; no answer at all is a refusal. */
	@Test
	public void connectStateComesFromTheResult() {
		// Equality compares state and error code; this expects a false result with code 3 to give
		// DISCONNECTED with BUSY.
		assertEquals(AsyncConnectState.valueOf(STATE.DISCONNECTED, ERROR_CODE.BUSY), new AsyncConnectState(false, 3));
		assertEquals(ERROR_CODE.INVALID, new AsyncConnectState(false, 7).getErrorCode());

		CopyEventReceiver receiver = new CopyEventReceiver();
		// No service is installed yet, so the call gets no answer and reports DISCONNECTED with
		// INVALID.
		assertEquals(AsyncConnectState.valueOf(STATE.DISCONNECTED, ERROR_CODE.INVALID),
				receiver.startReceiveAppStateEvent());

		// Installed on the same receiver, so the second call shows the receiver can connect after
		// an earlier failure.
		SdkServiceStandIn.install(RuntimeEnvironment.getApplication());
		AsyncConnectState connected = receiver.startReceiveAppStateEvent();
		assertEquals(AsyncConnectState.valueOf(STATE.CONNECTED, ERROR_CODE.NO_ERROR), connected);
		// The receiver keeps the state of its last connect call.
		assertEquals(connected, receiver.getAsyncConnectState());
	}

	/** A job subscription gives the id for X-Subscription-Id, and its events reach the listener. */
	@Test
	public void jobEventsReachTheListener() {
		SdkServiceStandIn.install(RuntimeEnvironment.getApplication());
		CopyEventReceiver receiver = new CopyEventReceiver();
		Events events = new Events();
		receiver.addAsyncEventListener(events);
		// The subscription id must not be null.
		assertNotNull(receiver.startReceiveJobEvent());

		Intent event = new Intent(CopyEventReceiver.ACTION_JOB_EVENT);
		event.putExtra(CopyEventReceiver.EXTRA_JOB_EVENT, "{\"data\":{\"jobId\":\"1\"}}");
		// Sent with the SDK permission that the receiver's registration is tested against.
		RuntimeEnvironment.getApplication().sendBroadcast(event, SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION);
		// Broadcasts are delivered on the main looper, so it is drained before the listener's list
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, events.jobs.size());
		// The listener gets the extra's JSON string whole, not parsed.
		assertEquals("{\"data\":{\"jobId\":\"1\"}}", events.jobs.get(0));

		// In this setup, ending the subscription returns null.
		assertEquals(null, receiver.endReceiveJobEvent());
	}

	private static final class Events implements AsyncEventListener {
		final List<String> jobs = new ArrayList<String>();

		@Override
		public void onReceiveJobEvent(String message) {
			jobs.add(message);
		}

		@Override
		public void onReceiveAppEvent(String message) {
		}

		@Override
		public void onReceiveFaxReceiveEvent(String message) {
		}

		@Override
		public void onReceiveConnectState() {
		}

		@Override
		public void onReceiveAuthStateEvent(LinkedHashMap<String, String> stateMap) {
		}

		@Override
		public void onReceiveAuthSettingEvent(LinkedHashMap<String, Boolean> settingMap) {
		}

		@Override
		public void onReceiveResetTimerEvent(String message) {
		}

		@Override
		public void onReceiveResetSettingEvent(String message) {
		}
	}
}
