/*
 * Base of the SDK service event receivers. The constructor registers the receiver on the
 * application context for the subclass's actions. register and unregister, both synchronized, keep
 * mRegisteredContext as the one record of that registration. Subclasses send ordered subscription
 * requests and block in SDKServiceResultReceiver.getResultExtras while the reply arrives on the
 * shared result looper; the receiver's own onReceive handles the events.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Base of the receivers of SDK service events. It registers itself on the application context
 * for the actions of {@link #getActions()}, with the SDK service's event permission, and gives
 * its subclasses the subscription calls and the waiting result receiver of ordered requests.
 */
public abstract class AbstractEventReceiver extends BroadcastReceiver {

	private static final String TAG = "FN:CM:IM:AbsEvRcvr";

	/** Events of the SDK service carry this permission. */
	static final String SDK_SERVICE_RECEIVE_PERMISSION = SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION;

	/** Subscription requests to the SDK service carry this permission, as RECEIVE_TRAY_EVENT does. */
	static final String PRIVATE_SEND_CMD_PERMISSION = SystemEventReceiver.PRIVATE_SEND_CMD_PERMISSION;

	/** The context that the receiver is registered on, or null. */
	private Context mRegisteredContext = null;

	/**
	 * Registers the receiver on the application context; its events run on the main thread until
	 * a subclass registers it again on another thread.
	 */
	public AbstractEventReceiver() {
		// getActions runs here, before a subclass's own fields are set, so it must build its array
		// from static data only, as CopyEventReceiver's does.
		register(null);
	}

	/**
	 * Registers the receiver for the actions of getActions(), replacing an earlier registration.
	 *
	 * @param scheduler the handler that runs onReceive; null for the main thread
	 */
	synchronized void register(Handler scheduler) {
		Context context = SmartSDKApplication.getContext();
		// Without a context the receiver stays as it was, and an earlier registration, if any, is
		// kept.
		if (context == null) {
			Logger.e(TAG, "Can't get context");
			return;
		}
		// Unregistering first makes a second call replace the first registration, for example to
		// move delivery from the main thread to a scheduler's thread.
		unregister();
		IntentFilter filter = new IntentFilter();
		for (String action : getActions()) {
			filter.addAction(action);
		}
		context.registerReceiver(this, filter, SDK_SERVICE_RECEIVE_PERMISSION, scheduler);
		mRegisteredContext = context;
	}

	/**
	 * Unregisters the receiver; nothing happens when it is not registered.
	 */
	synchronized void unregister() {
		if (mRegisteredContext != null) {
			Context context = mRegisteredContext;
			// The field is cleared before the call, so a failing unregisterReceiver still leaves
			// the receiver marked unregistered, and a second unregister does nothing.
			mRegisteredContext = null;
			try {
				context.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				// SmartSDKApplication.onTerminate unregisters every receiver that it recorded, this
				// one too.
				Logger.i(TAG, "unregister: " + e.getMessage());
			}
		}
	}

	/**
	 * The looper on which the results of ordered requests arrive, so that the requesting thread
	 * can wait for them. It is the application's one result thread.
	 *
	 * @return the result looper
	 */
	public static Looper getResultReceiverLooper() {
		return SmartSDKApplication.getResultReceiverLooper();
	}

	/**
	 * @return the actions that this receiver listens to
	 */
	abstract String[] getActions();

	public abstract AsyncConnectState startReceiveAppStateEvent();

	public abstract AsyncConnectState endReceiveAppStateEvent();

	/**
	 * @return the subscription id, or null when the service refused or did not answer
	 */
	public abstract String startReceiveJobEvent();

	/**
	 * @return the subscription id that still stands, or null once the subscription has ended
	 */
	public abstract String endReceiveJobEvent();

	public abstract AsyncConnectState startReceiveFaxInfoEvent();

	public abstract AsyncConnectState endReceiveFaxInfoEvent();

	/**
	 * @return the last known state of the subscriptions, or null when there is none
	 */
	public abstract AsyncConnectState getAsyncConnectState();

	/**
	 * Final receiver of an ordered request. The requesting thread waits in getResultExtras for the
	 * result extras, which must arrive on another thread (the result looper).
	 */
	public static final class SDKServiceResultReceiver extends BroadcastReceiver {

		/** How long getResultExtras waits, in units of 100 ms. */
		private static final int WAIT_COUNT = 30;

		private final List<String> mHideKeys;
		/**
		 * Null until onReceive stores the reply, and guarded by this. The field is never reset, so
		 * each receiver serves one request.
		 */
		private Bundle resultExtras = null;

		public SDKServiceResultReceiver() {
			this(null);
		}

		/**
		 * @param hideKeys extras that the log leaves out, such as user names
		 */
		public SDKServiceResultReceiver(List<String> hideKeys) {
			mHideKeys = hideKeys;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.resBroadcastLog(TAG, intent, this, mHideKeys);
			synchronized (this) {
				// getResultExtras(true) gives an empty Bundle when nobody answered, so a non-null
				// field always means that the result has arrived.
				resultExtras = getResultExtras(true);
				notifyAll();
			}
		}

		/**
		 * Waits up to 3 s for the result.
		 *
		 * @return the result extras, or null when none arrived in time
		 * @throws InterruptedException when the wait is interrupted
		 */
		public Bundle getResultExtras() throws InterruptedException {
			synchronized (this) {
				// Each pass waits at most 100 ms. notifyAll from onReceive ends the wait early,
				// and the non-null field ends the loop, so the whole wait lasts at most about 30 ×
				// 100 ms = 3 s.
				for (int i = 0; i < WAIT_COUNT && resultExtras == null; i++) {
					wait(100);
				}
				// Null means a timeout; an answered request with no extras gives an empty Bundle
				// instead.
				return resultExtras;
			}
		}
	}
}
