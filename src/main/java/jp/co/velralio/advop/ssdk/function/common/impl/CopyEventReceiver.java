/*
 * Subscribes the copy app to the SDK service's events and passes them on to the added
 * AsyncEventListeners. Each start or end method sends an ordered request through
 * requestSubscription and blocks up to 3 s for the reply. It turns the reply into an
 * AsyncConnectState with toConnectState, then updates the shared mConnectState or mSubscriptionId.
 * onReceive runs on the main thread or on the thread given to start, and dispatches each event
 * broadcast by its action. stopThread ends both the registration and the scheduler's looper.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Receives the copy events of the SDK service: the copy app state, the jobs, the reset timer and
 * the reset of the settings, and the connection state of these subscriptions.
 * <p>
 * Each kind of event is subscribed to as the tray events are: an ordered request
 * (RECEIVE_..._EVENT, extras PRODUCT_ID and RECEIVE_SETTING) that the service answers with RESULT
 * (boolean) and ERROR_CODE (int, 0 none, 1 invalid, 2 timeout, 3 busy); the job subscription
 * answers SUBSCRIPTION_ID as well. The events then come as ..._EVENT broadcasts whose extra of the
 * same name holds the JSON text {"data":{...}}. CONNECT_STATE (RESULT, ERROR_CODE) tells that the
 * subscriptions were lost or restored.
 */
public class CopyEventReceiver extends AbstractEventReceiver {

	private static final String TAG = "FN:CM:IM:CpyEvRcvr";

	private static final String PREFIX = "jp.co.velralio.isdk.sdkservice.copy.";

	public static final String ACTION_RECEIVE_APP_STATE_EVENT = PREFIX + "AsyncAppStateEvent.RECEIVE_APP_STATE_EVENT";
	public static final String ACTION_APP_STATE_EVENT = PREFIX + "AsyncAppStateEvent.APP_STATE_EVENT";
	public static final String ACTION_CONNECT_STATE = PREFIX + "AsyncAppStateEvent.CONNECT_STATE";
	public static final String ACTION_RECEIVE_JOB_EVENT = PREFIX + "AsyncJobEvent.RECEIVE_JOB_EVENT";
	public static final String ACTION_JOB_EVENT = PREFIX + "AsyncJobEvent.JOB_EVENT";
	public static final String ACTION_RECEIVE_RESET_TIMER_EVENT = PREFIX + "AsyncResetTimerEvent.RECEIVE_RESET_TIMER_EVENT";
	public static final String ACTION_RESET_TIMER_EVENT = PREFIX + "AsyncResetTimerEvent.RESET_TIMER_EVENT";
	public static final String ACTION_RECEIVE_RESET_SETTING_EVENT = PREFIX + "AsyncResetSettingEvent.RECEIVE_RESET_SETTING_EVENT";
	public static final String ACTION_RESET_SETTING_EVENT = PREFIX + "AsyncResetSettingEvent.RESET_SETTING_EVENT";

	/** Extras of the events, each holding the event's JSON text. */
	public static final String EXTRA_APP_STATE_EVENT = "APP_STATE_EVENT";
	public static final String EXTRA_JOB_EVENT = "JOB_EVENT";
	public static final String EXTRA_RESET_TIMER_EVENT = "RESET_TIMER_EVENT";
	public static final String EXTRA_RESET_SETTING_EVENT = "RESET_SETTING_EVENT";

	/** Extras of the requests and replies. */
	public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";
	public static final String EXTRA_RECEIVE_SETTING = "RECEIVE_SETTING";
	public static final String EXTRA_RESULT = "RESULT";
	public static final String EXTRA_ERROR_CODE = "ERROR_CODE";
	public static final String EXTRA_SUBSCRIPTION_ID = "SUBSCRIPTION_ID";

	/**
	 * Copy-on-write, so a listener added from another thread doesn't disturb the loops in
	 * onReceive, which each walk a snapshot.
	 */
	private final List<AsyncEventListener> mListeners = new CopyOnWriteArrayList<AsyncEventListener>();
	/**
	 * Written by onReceive on the event thread and by the start and end calls on the requesting
	 * thread; volatile, so each read sees the latest write. Null until a reply or a CONNECT_STATE
	 * arrives.
	 */
	private volatile AsyncConnectState mConnectState = null;
	/**
	 * Id of the standing job subscription, which requestSubscription sends back with the job end
	 * request.
	 */
	private volatile String mSubscriptionId = null;
	private Handler mScheduler = null;

	public void addAsyncEventListener(AsyncEventListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Registers the receiver again so that the events run on the scheduler's thread.
	 */
	public void start(Handler scheduler) {
		mScheduler = scheduler;
		// Replaces the constructor's main-thread registration with one whose onReceive runs on the
		// scheduler's looper.
		register(scheduler);
	}

	/**
	 * Stops receiving events.
	 */
	public void stop() {
		unregister();
	}

	/**
	 * Stops receiving events and ends the thread that received them.
	 */
	public void stopThread() {
		// Unregistering before quitting the looper keeps new events from being posted to a looper
		// that is going away; quitSafely still runs the messages already due.
		stop();
		if (mScheduler != null) {
			mScheduler.getLooper().quitSafely();
			mScheduler = null;
		}
	}

	@Override
	String[] getActions() {
		// Only the event broadcasts: the RECEIVE_..._EVENT actions are requests that this receiver
		// sends, not ones it receives.
		return new String[] { ACTION_APP_STATE_EVENT, ACTION_CONNECT_STATE, ACTION_JOB_EVENT,
				ACTION_RESET_TIMER_EVENT, ACTION_RESET_SETTING_EVENT };
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.notifyBroadcastLog(TAG, intent);
		String action = intent.getAction();
		if (ACTION_CONNECT_STATE.equals(action)) {
			// A missing RESULT counts as false and a missing ERROR_CODE as 1, so a bare
			// CONNECT_STATE gives DISCONNECTED:INVALID. The state is stored before the listeners
			// run, so getAsyncConnectState already gives it to them.
			mConnectState = new AsyncConnectState(intent.getBooleanExtra(EXTRA_RESULT, false),
					intent.getIntExtra(EXTRA_ERROR_CODE, AsyncConnectState.ERROR_CODE.INVALID.ordinal()));
			for (AsyncEventListener listener : mListeners) {
				listener.onReceiveConnectState();
			}
		} else if (ACTION_APP_STATE_EVENT.equals(action)) {
			// The JSON text goes to the listeners unparsed, and an absent extra gives them null.
			String message = intent.getStringExtra(EXTRA_APP_STATE_EVENT);
			for (AsyncEventListener listener : mListeners) {
				listener.onReceiveAppEvent(message);
			}
		} else if (ACTION_JOB_EVENT.equals(action)) {
			String message = intent.getStringExtra(EXTRA_JOB_EVENT);
			for (AsyncEventListener listener : mListeners) {
				listener.onReceiveJobEvent(message);
			}
		} else if (ACTION_RESET_TIMER_EVENT.equals(action)) {
			String message = intent.getStringExtra(EXTRA_RESET_TIMER_EVENT);
			for (AsyncEventListener listener : mListeners) {
				listener.onReceiveResetTimerEvent(message);
			}
		} else if (ACTION_RESET_SETTING_EVENT.equals(action)) {
			String message = intent.getStringExtra(EXTRA_RESET_SETTING_EVENT);
			for (AsyncEventListener listener : mListeners) {
				listener.onReceiveResetSettingEvent(message);
			}
		}
	}

	/**
	 * Sends a subscription request and waits for the reply.
	 *
	 * @return the reply extras, or null when none came in time
	 */
	private Bundle requestSubscription(String action, boolean receiveSetting) {
		Context context = SmartSDKApplication.getContext();
		// Without a context no request is sent, and callers see null, as they do for a timeout.
		if (context == null) {
			return null;
		}
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_PRODUCT_ID, SmartSDKApplication.getProductId());
		intent.putExtra(EXTRA_RECEIVE_SETTING, receiveSetting);
		// Only the job end request carries the id, and only while a subscription stands.
		if (!receiveSetting && mSubscriptionId != null && ACTION_RECEIVE_JOB_EVENT.equals(action)) {
			intent.putExtra(EXTRA_SUBSCRIPTION_ID, mSubscriptionId);
		}
		SDKServiceResultReceiver receiver = new SDKServiceResultReceiver();
		// The reply is delivered on the result looper, so these start and end calls must not run
		// on that looper's thread. If they did, onReceive could not run while the caller waits,
		// and the wait would end after 3 s with null.
		Handler handler = new Handler(getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, intent);
		// The broadcast starts with RESULT_OK and no data or extras; the service's receivers write
		// RESULT and ERROR_CODE into the result extras.
		context.sendOrderedBroadcast(intent, PRIVATE_SEND_CMD_PERMISSION, receiver, handler, Activity.RESULT_OK, null, null);
		try {
			return receiver.getResultExtras();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Turns a subscription reply into a state: a reply without RESULT is a refusal, one without
	 * ERROR_CODE is INVALID.
	 */
	private static AsyncConnectState toConnectState(Bundle reply) {
		if (reply == null) {
			return null;
		}
		// For example, RESULT true with ERROR_CODE 0 gives CONNECTED:NO_ERROR, while the empty
		// Bundle of an unanswered request gives DISCONNECTED:INVALID.
		return new AsyncConnectState(reply.getBoolean(EXTRA_RESULT, false),
				reply.getInt(EXTRA_ERROR_CODE, AsyncConnectState.ERROR_CODE.INVALID.ordinal()));
	}

	@Override
	public AsyncConnectState startReceiveAppStateEvent() {
		AsyncConnectState state = toConnectState(requestSubscription(ACTION_RECEIVE_APP_STATE_EVENT, true));
		// A timeout leaves the last known state in place; any reply, a refusal included, replaces
		// it.
		if (state != null) {
			mConnectState = state;
		}
		return state;
	}

	@Override
	public AsyncConnectState endReceiveAppStateEvent() {
		AsyncConnectState state = toConnectState(requestSubscription(ACTION_RECEIVE_APP_STATE_EVENT, false));
		// A successful end request ends the subscription, so the kept state becomes
		// DISCONNECTED:NO_ERROR; the caller still gets the reply's own state.
		if (state != null && state.getState() == AsyncConnectState.STATE.CONNECTED) {
			mConnectState = AsyncConnectState.valueOf(AsyncConnectState.STATE.DISCONNECTED,
					AsyncConnectState.ERROR_CODE.NO_ERROR);
		}
		return state;
	}

	public AsyncConnectState startReceiveCopyResetSettingEvent() {
		// The reset setting and reset timer subscriptions don't touch mConnectState, so callers
		// must keep their result themselves.
		return toConnectState(requestSubscription(ACTION_RECEIVE_RESET_SETTING_EVENT, true));
	}

	public AsyncConnectState endReceiveCopyResetSettingEvent() {
		return toConnectState(requestSubscription(ACTION_RECEIVE_RESET_SETTING_EVENT, false));
	}

	public AsyncConnectState startReceiveCopyResetTimerEvent() {
		return toConnectState(requestSubscription(ACTION_RECEIVE_RESET_TIMER_EVENT, true));
	}

	public AsyncConnectState endReceiveCopyResetTimerEvent() {
		return toConnectState(requestSubscription(ACTION_RECEIVE_RESET_TIMER_EVENT, false));
	}

	@Override
	public String startReceiveJobEvent() {
		Bundle reply = requestSubscription(ACTION_RECEIVE_JOB_EVENT, true);
		AsyncConnectState state = toConnectState(reply);
		if (state != null && state.getState() == AsyncConnectState.STATE.CONNECTED) {
			// reply is non-null here because state is; a reply without SUBSCRIPTION_ID leaves the
			// id null.
			mSubscriptionId = reply.getString(EXTRA_SUBSCRIPTION_ID);
		} else {
			Logger.e(TAG, "startReceiveJobEvent: " + state);
			// A refusal or a timeout forgets any earlier id, so a later end request goes without
			// one.
			mSubscriptionId = null;
		}
		return mSubscriptionId;
	}

	@Override
	public String endReceiveJobEvent() {
		AsyncConnectState state = toConnectState(requestSubscription(ACTION_RECEIVE_JOB_EVENT, false));
		if (state != null && state.getState() == AsyncConnectState.STATE.CONNECTED) {
			// Success clears the id and returns null. On failure the id stays and is returned,
			// which tells the caller that the subscription still stands.
			mSubscriptionId = null;
		}
		return mSubscriptionId;
	}

	/**
	 * The copy app subscribes to no fax events.
	 */
	@Override
	public AsyncConnectState startReceiveFaxInfoEvent() {
		return null;
	}

	@Override
	public AsyncConnectState endReceiveFaxInfoEvent() {
		return null;
	}

	@Override
	public AsyncConnectState getAsyncConnectState() {
		return mConnectState;
	}
}
