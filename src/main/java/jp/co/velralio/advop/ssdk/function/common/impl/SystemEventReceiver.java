/*
 * Connects this app to a platform service through Android broadcasts, in two directions. Incoming
 * intents reach three registered Receiver instances, which copy the extras and post them to the
 * constructing thread's Handler, where every listener in mListeners is called with a matching
 * SystemEvent. Outgoing requests, such as power mode, offline lock, foreground app and tray
 * setting, are sent as ordered broadcasts; the calling thread then blocks for up to 60 seconds
 * until a result receiver running on AbstractEventReceiver's result looper delivers the reply.
 * notifyForegroundAppRes also waits on mForegroundAppRes, which Receiver fills when the second,
 * asynchronous reply arrives.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventListener.SystemEvent;

public class SystemEventReceiver {
	private static final String TAG = "FN:CM:IM:SysEvRcvr";

	static final String ACTION_POWER_MODE_RESULT = "jp.co.velralio.isdk.sdkservice.system.PowerMode.POWER_MODE_RESULT";
	static final String ACTION_PANEL_STATE_RESULT = "jp.co.velralio.isdk.sdkservice.panel.PANEL_STATE_RESULT";
	private static final String ACTION_CONFIG_CHANGE_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncConfigChangeEvent.CONFIG_CHANGE_EVENT";
	private static final String ACTION_RECEIVE_CONFIG_CHANGE_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncConfigChangeEvent.RECEIVE_CONFIG_CHANGE_EVENT";
	static final String ACTION_TRAY_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.TRAY_EVENT";
	static final String ACTION_RECEIVE_TRAY_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.RECEIVE_TRAY_EVENT";
	private static final String ACTION_CONNECT_STATE = "jp.co.velralio.isdk.sdkservice.system.AsyncConnection.CONNECT_STATE";
	private static final String ACTION_GET_SYSCONFIG_RESULT = "jp.co.velralio.isdk.sdkservice.system.SystemManager.GET_SYSCONFIG_RESULT";
	private static final String ACTION_GET_SYSCONFIG = "jp.co.velralio.isdk.sdkservice.system.SystemManager.GET_SYSCONFIG";
	public static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";
	private static final String ACTION_CONTROLLER_REBOOT_INFO = "jp.co.velralio.advop.monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO";
	private static final String ACTION_CTL_HDD_AVAILABILITY = "jp.co.velralio.isdk.sdkservice.system.Hdd.CTL_HDD_AVAILABILITY";
	
	/**
	 * The SEND permissions are passed as the receiver permission of outgoing broadcasts, so only
	 * receivers holding them get the request. The RECEIVE permissions are passed when registering,
	 * so only senders holding them can reach mReceiver or mPrivateReceiver.
	 */
	public  static final String SDK_SERVICE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
	public   static final String SDK_SERVICE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_EVENT_PERMISSION";
	protected  static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
	protected  static final String PRIVATE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";
	private static final String SDK_SERVICE_POWER_MODE_PREFIX = "jp.co.velralio.isdk.sdkservice.system.PowerMode.";


	/**
	 * Ordered broadcast that Receiver answers and aborts when it names this app's package.
	 */
	static final String ALL_JOB_STOP_SCREEN_ASK = "jp.co.velralio.advop.legacyappmanager.ALL_JOB_STOP_SCREEN_ASK";

	/**
	 * Outgoing action for reqPowerModeAct, for example "...PowerMode.CONTROLLER_STATE_REQUEST".
	 * The four keys below name its request extras and its result extras.
	 */
	public static final String REQ_POWER_MODE_ACTION = SDK_SERVICE_POWER_MODE_PREFIX + "CONTROLLER_STATE_REQUEST";
	public static final String REQ_POWER_MODE_ACT_PKG_NAME = "PACKAGE_NAME";
	public static final String REQ_POWER_MODE_ACT_STATE = "STATE";
	public static final String REQ_POWER_MODE_ACT_RESULT = "RESULT";
	public static final String REQ_POWER_MODE_ACT_CURRENT_POWER_MODE = "CURRENT_POWER_MODE";

	public static final String REQ_NOTIFY_FOREGROUND_APP_ACTION = "jp.co.velralio.isdk.sdkservice.panel.NOTIFY_FOREGROUND_APP";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP = "REQUEST_CMP";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE = "APP_TYPE";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT = "RESULT";

	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES = "jp.co.velralio.isdk.sdkservice.panel.NOTIFY_FOREGROUND_APP_RES";
	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES_REQUEST_CMP = "REQUEST_CMP";
	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES_RESULT = "RESULT";
	public static final String RECEIVE_MONITORSERVICE_APPLI_OFFLINE_RESULT = "jp.co.velralio.advop.monitorservice.APPLI_OFFLINE_RESULT";
	protected static final String ACTION_LOCK_OFFLINE_DETAIL_ACTION = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.LOCK_OFFLINE_DETAIL";
	protected static final String ACTION_UNLOCK_OFFLINE_DETAIL_ACTION = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.UNLOCK_OFFLINE_DETAIL";
	/**
	 * Each constant pairs a lock key with a derived kind key, for example SP gives "LOCK_SP" and
	 * "LOCK_SP_APPLI_KIND".
	 */
	protected enum LOCK_CONF_KEY {
		SP("LOCK_SP"), 
		UP("LOCK_UP"), 
		EX("LOCK_EX"), 
		SYS("LOCK_SYS"), 
		NET("LOCK_NET"),
		PAPER("LOCK_PAPER"),
		ADDRESS_BOOK("LOCK_ADDRESS_BOOK");
		
		private final String value;
		private LOCK_CONF_KEY(String key) {
			value = key;
		}
		
		public String getKey() {
			return value;
		}

		/**
		 * Appends the suffix to the key, so ADDRESS_BOOK yields "LOCK_ADDRESS_BOOK_APPLI_KIND".
		 */
		public String getAppKind() {
			return value + "_APPLI_KIND";
		}
	}
	
	private static final String SDK_SERVICE_OFFLINE_MODE_PREFIX = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.";
	private static final String RECEIVE_LOCK_OFFLINE_MODE_ACTION = SDK_SERVICE_OFFLINE_MODE_PREFIX + "LOCK_OFFLINE";
	private static final String RECEIVE_UNLOCK_OFFLINE_MODE_ACTION = SDK_SERVICE_OFFLINE_MODE_PREFIX + "UNLOCK_OFFLINE";
	private static final String RECEIVE_LOCK_POWER_MODE_ACTION = SDK_SERVICE_POWER_MODE_PREFIX + "LOCK_POWER_MODE";
	private static final String RECEIVE_UNLOCK_POWER_MODE_ACTION = SDK_SERVICE_POWER_MODE_PREFIX + "UNLOCK_POWER_MODE";
	
	protected static final String LOCK_OFFLINE_MODE_RESULT_KEY = "RESULT";
	protected static final String LOCK_OFFLINE_MODE_PACKAGE_NAME_KEY = "PACKAGE_NAME";

	/**
	 * Handoff slot and monitor shared by notifyForegroundAppRes and Receiver. A non-null extras
	 * means a caller is waiting for the NOTIFY_FOREGROUND_APP_RES reply. A null extras means the
	 * reply goes to the listeners instead.
	 */
	private ForegroundAppRes mForegroundAppRes = new ForegroundAppRes();
	private static class ForegroundAppRes {
		Bundle extras;
	}

	private final Context mContext;
	private BroadcastReceiver mReceiver;
	private BroadcastReceiver mPrivateReceiver;
	private BroadcastReceiver mOtherReceiver;
	/**
	 * Plain list with no duplicate check: a listener added twice is called twice per event and
	 * must be removed twice.
	 */
	private final List<SystemEventListener> mListeners;
	/**
	 * Bound to the constructing thread, so all listener callbacks run on that thread in the order
	 * they were posted.
	 */
	private Handler mHandler;
	private boolean mConnectState;
	private int mConnectError;

	/**
	 * With a null context nothing is registered and mHandler stays null. Receivers are only
	 * created with a non-null context, so the mHandler posts in Receiver are never reached in that
	 * case. When the context is non-null, this must run on a thread that has a Looper, because new
	 * Handler() throws otherwise.
	 */
	public SystemEventReceiver(Context context) {
		mContext = context;
		mListeners = new ArrayList<SystemEventListener>();
		if (mContext != null) {
			mHandler = new Handler();
			// SDKサービスからのイベントを受信登録
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_POWER_MODE_RESULT);
			filter.addAction(ALL_JOB_STOP_SCREEN_ASK);
			filter.addAction(ACTION_PANEL_STATE_RESULT);
			filter.addAction(ACTION_TRAY_EVENT);
			filter.addAction(ACTION_CONNECT_STATE);
			filter.addAction(ACTION_GET_SYSCONFIG_RESULT);
			filter.addAction(ACTION_LOCALE_CHANGED);
			filter.addAction(ACTION_CONTROLLER_REBOOT_INFO);
			filter.addAction(ACTION_CTL_HDD_AVAILABILITY);
			filter.addAction(RECEIVE_MONITORSERVICE_APPLI_OFFLINE_RESULT);
			mReceiver = new Receiver(this);
			// Service events: only broadcasts from senders holding SDK_SERVICE_RECEIVE_PERMISSION
			// are delivered.
			context.registerReceiver(mReceiver, filter, SDK_SERVICE_RECEIVE_PERMISSION, null);


			IntentFilter filterPrivate = new IntentFilter();
			filterPrivate.addAction(ACTION_NOTIFY_FOREGROUND_APP_RES);
			filterPrivate.addAction(ACTION_CONFIG_CHANGE_EVENT);
			mPrivateReceiver = new Receiver(this);
			// The foreground app reply and config change events need the private permission
			// instead.
			context.registerReceiver(mPrivateReceiver, filterPrivate, PRIVATE_RECEIVE_PERMISSION, null);
			
			IntentFilter filterOther = new IntentFilter();
			filterOther.addAction(ACTION_LOCALE_CHANGED);
			mOtherReceiver = new Receiver(this);
			// Registered with no sender permission, so a locale change broadcast from any sender
			// reaches this receiver.
			context.registerReceiver(mOtherReceiver, filterOther);
		}
	}

	/**
	 * Unregisters all three receivers. Call it once: a second call passes receivers that are no
	 * longer registered, which Android rejects with IllegalArgumentException.
	 */
	public void destroy() {
		if (mContext != null) {
			mContext.unregisterReceiver(mReceiver);
			mContext.unregisterReceiver(mPrivateReceiver);
			mContext.unregisterReceiver(mOtherReceiver);
		}
	}

	public void addEventListener(SystemEventListener listener) {
		mListeners.add(listener);
	}

	/**
	 * remove drops only the first occurrence, so a duplicate entry keeps receiving events.
	 */
	public void removeEventListener(SystemEventListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	/**
	 * Runs on mHandler's thread via the Receiver posts and calls each listener in the order it was
	 * added.
	 */
	private void onRecieveSystemEvent(SystemEvent eventType, Bundle bundle) {
		for (SystemEventListener listener : mListeners) {
			listener.onReceiveSystemEvent(eventType, bundle);
		}
	}

	// パワーモードの授受メソッド
	public void reqPowerModeAct() throws SmartAppCommand.CommandContinueException {
		// Sends state 0 and discards the returned power mode. It still throws when the service
		// reports failure.
		reqPowerModeAct(0);
	}

	/**
	 * Returns -1 when no reply arrives within 60 seconds or the wait is interrupted. It throws
	 * CommandContinueException(100) when RESULT is false or missing. Otherwise it returns
	 * CURRENT_POWER_MODE, or 0 when that extra is absent. For example, a reply of RESULT=true with
	 * CURRENT_POWER_MODE=2 returns 2.
	 */
	public int reqPowerModeAct(int state) throws SmartAppCommand.CommandContinueException {
		int res = -1;
		Logger.i(TAG, "reqPowerModeAct: state = " + state);
		Intent sendIntent = new Intent(REQ_POWER_MODE_ACTION);
		class NotifyPowerModeResultReceiver extends BroadcastReceiver {
			private Bundle resultExtras = null;

			@Override
			public void onReceive(Context context, Intent intent) {
				Logger.resBroadcastLog(TAG, intent, this);
				synchronized (this) {
					// Passing true makes Android create an empty Bundle when no receiver set one.
					// So once onReceive runs, resultExtras is non-null, and a null after the wait
					// means only a timeout.
					resultExtras = getResultExtras(true);
					notifyAll();
				}
			}

			public Bundle getResultExtras() throws InterruptedException {
				synchronized (this) {
					if (resultExtras == null) {
						// The null check skips waiting when the reply arrived before the caller
						// got here. Without a reply, the wait ends after 60000 ms and null is
						// returned.
						wait(60000);
					}
					return resultExtras;
				}
			}
		}
		NotifyPowerModeResultReceiver resultReceiver = new NotifyPowerModeResultReceiver();

		sendIntent.putExtra(REQ_POWER_MODE_ACT_PKG_NAME, SmartSDKApplication.getContext().getPackageName());
		sendIntent.putExtra(REQ_POWER_MODE_ACT_STATE, state);

		// The result receiver runs on this looper, not on the caller's thread. The caller must
		// therefore not be that looper's thread: otherwise onReceive cannot run while the caller
		// waits, and every request times out after 60 seconds.
		Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, sendIntent);
		// Initial code RESULT_OK with no initial data or extras. Receivers in the chain fill the
		// result extras that resultReceiver reads.
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION, resultReceiver, handler, Activity.RESULT_OK, null, null);
		Bundle resultExtras;
		try {
			resultExtras = resultReceiver.getResultExtras();
			if (resultExtras == null) {
				return res;
			}
		} catch (InterruptedException e) {
			Logger.e(TAG, "InterruptedException at CONTROLLER_STATE_REQUEST RESULT");
			return res;
		}
		boolean result = resultExtras.getBoolean(REQ_POWER_MODE_ACT_RESULT, false);
		if (!result) {
			// Code 100 carries the failure to the command layer, which sees no mode value.
			throw new SmartAppCommand.CommandContinueException(100);
		}
		res = resultExtras.getInt(REQ_POWER_MODE_ACT_CURRENT_POWER_MODE, 0);
		return res;
	}

	/**
	 * Static, so it needs no instance and uses the application context. With no context, or when
	 * no reply arrives, it returns false, and an interrupt is printed and also yields false.
	 * Otherwise it returns the service's RESULT flag, defaulting to false.
	 */
	public static boolean lockPowerMode(final boolean lock) {
		boolean result = false;
		if (SmartSDKApplication.getContext() == null) {
			// No context: the result stays false.
		} else {
			Intent sendIntent = null;
			if (lock) {
				sendIntent = new Intent(RECEIVE_LOCK_POWER_MODE_ACTION);
			} else {
				sendIntent = new Intent(RECEIVE_UNLOCK_POWER_MODE_ACTION);
			}
			AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();
			String packageName = SmartSDKApplication.getContext().getPackageName();
			sendIntent.putExtra(LOCK_OFFLINE_MODE_PACKAGE_NAME_KEY, packageName);
			final Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
			Logger.reqBroadcastLog(TAG, sendIntent);
			SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION, resultReceiver, handler, Activity.RESULT_OK,
				null, null);
			Bundle resultExtras;
			try {
				resultExtras = resultReceiver.getResultExtras();
				if (resultExtras == null) {
					return result;
				}
				result = resultExtras.getBoolean(LOCK_OFFLINE_MODE_RESULT_KEY, false);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Locking returns the service's answer from doLockOfflineMode. Unlocking sends without waiting
	 * for any reply and always returns true.
	 */
	public boolean lockOfflineMode(boolean isLock) {
		boolean result = true;
		if (isLock) {
			result = doLockOfflineMode();
		} else {
			doUnlockOfflineMode();
		}
		return result;
	}

	/**
	 * Same ordered request and wait as lockPowerMode, with the offline lock action. It returns
	 * false on timeout, on interrupt or when RESULT is absent.
	 */
	private boolean doLockOfflineMode() {
		Intent sendIntent = new Intent(RECEIVE_LOCK_OFFLINE_MODE_ACTION);
		AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();
		String packageName = SmartSDKApplication.getContext().getPackageName();
		sendIntent.putExtra(LOCK_OFFLINE_MODE_PACKAGE_NAME_KEY, packageName);
		final Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION, resultReceiver, handler, Activity.RESULT_OK,
			null, null);
		boolean result = false;
		Bundle resultExtras;
		try {
			resultExtras = resultReceiver.getResultExtras();
			if (resultExtras == null) {
				return result;
			}
			result = resultExtras.getBoolean(LOCK_OFFLINE_MODE_RESULT_KEY, false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Plain broadcast with no result receiver, so the outcome is not observed here.
	 */
	private void doUnlockOfflineMode() {
		Intent sendIntent = new Intent(RECEIVE_UNLOCK_OFFLINE_MODE_ACTION);
		String packageName = SmartSDKApplication.getContext().getPackageName();
		sendIntent.putExtra(LOCK_OFFLINE_MODE_PACKAGE_NAME_KEY, packageName);
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION);
	}

	/**
	 * Fire-and-forget request. The answer arrives later as GET_SYSCONFIG_RESULT and reaches
	 * listeners as SYSCONFIG_CHANGE.
	 */
	public void reqGetSysconfig() {
		Logger.i(TAG, "reqGetSysconfig");
		Intent sendIntent = new Intent(ACTION_GET_SYSCONFIG);
		sendIntent.putExtra(REQ_POWER_MODE_ACT_PKG_NAME, SmartSDKApplication.getContext().getPackageName());
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION);
	}

	/**
	 * Returns null on timeout or interrupt, and otherwise the RESULT extra of the immediate
	 * ordered reply. This is only the first answer; notifyForegroundAppRes waits for the later
	 * NOTIFY_FOREGROUND_APP_RES as well.
	 */
	public Integer notifyForegroundApp(String appType) {
		Logger.i(TAG, "notifyForegroundApp("+ appType + ")");
		Intent sendIntent = new Intent(REQ_NOTIFY_FOREGROUND_APP_ACTION);
		class NotifyForegroundAppResultReceiver extends BroadcastReceiver {
			private Bundle resultExtras = null;

			@Override
			public void onReceive(Context context, Intent intent) {
				Logger.resBroadcastLog(TAG, intent, this);
				synchronized (this) {
					resultExtras = getResultExtras(true);
					notifyAll();
				}
			}

			public Bundle getResultExtras() throws InterruptedException {
				synchronized (this) {
					if (resultExtras == null) {
						wait(60000);
					}					
					return resultExtras;
				}
			}
		}
		NotifyForegroundAppResultReceiver resultReceiver = new NotifyForegroundAppResultReceiver();
		// Uses the constructor's context, so this needs an instance built with a non-null context.
		sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP, mContext.getPackageName());
		sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE, appType);
		Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION, resultReceiver, handler, Activity.RESULT_OK, null, null);
		Integer result = null;
		Bundle resultExtras;
		try {
			resultExtras = resultReceiver.getResultExtras();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Logger.i(TAG, "test wait owner res1");
			return null;
		}
		if (resultExtras != null) {
			// getInt yields 0 when RESULT is absent, so a reply without the key reads as 0.
			result = resultExtras.getInt(REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT);
		}
		Logger.i(TAG, "notifyForegroundApp: " + result);
		return result;
	}

	/**
	 * Arms the handoff with an empty Bundle before sending, so a reply that arrives early is
	 * stored rather than dispatched. When the first reply is 0, it waits for the second reply and
	 * returns that reply's RESULT. Any other first reply, or null, is returned unchanged.
	 */
	public Integer notifyForegroundAppRes(String appType) {
		Bundle res = new Bundle();
		mForegroundAppRes.extras = res;
		Integer ret = notifyForegroundApp(appType);
		if (ret != null && ret == 0) {

			synchronized (mForegroundAppRes) {
				try {
					// size() of 0 means Receiver has not filled the bundle yet. If the 60-second
					// wait ends with no reply, getInt on the still-empty bundle returns 0.
					if (mForegroundAppRes.extras.size() == 0) {
						mForegroundAppRes.wait(60000);
					}
					// Disarms the handoff so later replies go to listeners as
					// NOTIFY_FOREGROUND_APP_RESULT.
					mForegroundAppRes.extras = null;
					ret = res.getInt(ACTION_NOTIFY_FOREGROUND_APP_RES_RESULT);
				} catch (InterruptedException e) {
					mForegroundAppRes.extras = null;
					return null;
				}
			}
		} else {
			// Disarms under the lock, so a late reply is not written into a bundle that no one
			// will read.
			synchronized (mForegroundAppRes) {
				mForegroundAppRes.extras = null;
			}
		}
		Logger.i(TAG, "notifyForegroundAppRes: " + ret);
		return ret;
	}
	
	/**
	 * Fire-and-forget switch that turns delivery of CONFIG_CHANGE_EVENT for this product on or
	 * off.
	 */
	public void setReceiveConfigChange(boolean isReceiveEvent) {
		Intent sendIntent = new Intent(ACTION_RECEIVE_CONFIG_CHANGE_EVENT);
		sendIntent.putExtra("PRODUCT_ID", SmartSDKApplication.getProductId());
		sendIntent.putExtra("RECEIVE_SETTING", isReceiveEvent);
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION);
	}
	
	public boolean getConnectState() {
		return mConnectState;
	}
	
	public int getConnectError() {
		return mConnectError;
	}
	
	/**
	 * Returns null on timeout or interrupt. Otherwise it builds the state from RESULT (default
	 * false) and ERROR_CODE (default 1), so a reply with no extras gives (false, 1).
	 */
	public AsyncConnectState receiveTrayEvent(boolean receiveSetting) {
		AsyncConnectState connectState = null;
		Intent sendIntent = new Intent(ACTION_RECEIVE_TRAY_EVENT);
		AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();
		sendIntent.putExtra("PRODUCT_ID", SmartSDKApplication.getProductId());
		sendIntent.putExtra("RECEIVE_SETTING", receiveSetting);
		final Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
		Logger.reqBroadcastLog(TAG, sendIntent);
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION, resultReceiver, mHandler, Activity.RESULT_OK, null, null);
		Bundle resultExtras = null;
		try {
			resultExtras = resultReceiver.getResultExtras();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (resultExtras != null) {
			boolean result = resultExtras.getBoolean("RESULT", false);
			int errorCode = resultExtras.getInt("ERROR_CODE", 1);
			connectState = new AsyncConnectState(result, errorCode);
		}
		return connectState;
	}

	/**
	 * Runnable form of notifyForegroundApp, so the blocking wait can run on another thread. The
	 * result is read afterwards through getResult.
	 */
	private class NotifyForegroundAppReqTask implements Runnable {
		/**
		 * Volatile so a thread other than the runner sees the stored value. It stays null until a
		 * reply arrives, and also on timeout or interrupt.
		 */
		private volatile Integer mResult = null;
		private final String mAppType;
		
		public NotifyForegroundAppReqTask (String appType) {
			mAppType = appType;
		}

		@Override
		public void run() {
			Intent sendIntent = new Intent(REQ_NOTIFY_FOREGROUND_APP_ACTION);
			class NotifyForegroundAppResultReceiver extends BroadcastReceiver {
				private Bundle resultExtras = null;

				@Override
				public void onReceive(Context context, Intent intent) {
					synchronized (this) {
						resultExtras = getResultExtras(true);
						notifyAll();
					}
				}

				public Bundle getResultExtras() throws InterruptedException {
					synchronized (this) {
						if (resultExtras == null) {
							wait(60000);
						}
						return resultExtras;
					}
				}
			}
			NotifyForegroundAppResultReceiver resultReceiver = new NotifyForegroundAppResultReceiver();
			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP, SmartSDKApplication.getContext().getPackageName());
			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE, mAppType);
			Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
			Logger.reqBroadcastLog(TAG, sendIntent);
			SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION, resultReceiver, mHandler, Activity.RESULT_OK, null, null);
			Bundle resultExtras ;
			try {
				resultExtras = resultReceiver.getResultExtras();
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			} 
			if (resultExtras != null) {
				int result = resultExtras.getInt(REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT);
				mResult = result;
			}
			Logger.i(TAG, "notifyForegroundAppReqTask res:" + (mResult == null? "null":mResult));
		}
		
		public Integer getResult() {
			return mResult;
		}
	}
	
	/**
	 * Holds the parent weakly, so registration alone does not keep the SystemEventReceiver
	 * reachable. Intents that arrive after the parent is collected are ignored.
	 */
	public static final class Receiver extends BroadcastReceiver {
		WeakReference<SystemEventReceiver> mParent;

		public Receiver(SystemEventReceiver parent) {
			mParent = new WeakReference<SystemEventReceiver>(parent);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.notifyBroadcastLog(TAG, intent);
			Bundle bundle = intent.getExtras();
			final Bundle extras;
			if (bundle != null) {
				// A copy is taken so the runnables posted later read their own snapshot, and an
				// intent without extras gives an empty Bundle rather than null.
				extras = new Bundle(bundle);
			} else {
				extras = new Bundle();
			}
			final String action = intent.getAction();
			final SystemEventReceiver parent = mParent.get();
			if (parent != null) {
				if (ACTION_POWER_MODE_RESULT.equals(action)) {
					int code = extras.getInt("POWER_MODE", -1);
					// Events lacking their state extra are dropped. For example, an intent without
					// POWER_MODE reads as -1 and is not dispatched.
					if (code != -1) {
						parent.mHandler.post(new Runnable() {
							@Override
							public void run() {
								parent.onRecieveSystemEvent(SystemEvent.POWER_MODE_RESULT, extras);
							}
						});
					}
				} else if(RECEIVE_MONITORSERVICE_APPLI_OFFLINE_RESULT.equals(action)){
					int result = extras.getInt("MODE", -1);
					if (result != -1) {
						parent.mHandler.post(new Runnable() {
							@Override
							public void run() {
								parent.onRecieveSystemEvent(SystemEvent.OFFLINE_MODE_RESULT, extras);
							}
						});
					}
				} else if (ALL_JOB_STOP_SCREEN_ASK.equals(action)) {
					Logger.i(TAG, "ALL_JOB_STOP_SCREEN_ASK");
					Bundle intentExtras = intent.getExtras();
					// Answers only when the broadcast names this app's package. Other apps'
					// requests pass through untouched.
					if (SmartSDKApplication.getContext().getPackageName().equals(intentExtras.getString("enable_screen_package_name"))) {

						Bundle retExtras = new Bundle();
						retExtras.putBoolean("result", false);
						// Sets result=false and stops lower-priority receivers in the ordered
						// chain from seeing the request.
						setResultExtras(retExtras);
						abortBroadcast();
					}
				} else if (ACTION_NOTIFY_FOREGROUND_APP_RES.equals(action)) {
					int result = extras.getInt(ACTION_NOTIFY_FOREGROUND_APP_RES_RESULT);
					Logger.i(TAG, "NOTIFY_FOREGROUND_APP_RES:" + result);
					// Replies meant for another package are ignored.
					if (SmartSDKApplication.getContext().getPackageName().equals(extras.getString(ACTION_NOTIFY_FOREGROUND_APP_RES_REQUEST_CMP))) {
						ForegroundAppRes res = parent.mForegroundAppRes;
						synchronized (res) {
							// A waiting notifyForegroundAppRes gets the values merged into its
							// bundle and is woken. With no waiter, the reply goes to listeners
							// instead.
							if (res.extras != null) {
								res.extras.putAll(extras);
								res.notifyAll();
							} else {
								parent.mHandler.post(new Runnable() {
									@Override
									public void run() {
										parent.onRecieveSystemEvent(SystemEvent.NOTIFY_FOREGROUND_APP_RESULT, extras);
									}
								});
							}
						}
					}
				} else if (ACTION_PANEL_STATE_RESULT.equals(action)) {
					int result = extras.getInt("PANEL_STATE", -1);
					Logger.i(TAG, "NOTIFY_PANEL_STATE:" + result);
					if (result != -1) {
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.PANEL_STATE_RESULT, extras);
							}
						});
					}
				} else if (ACTION_TRAY_EVENT.equals(action)) {
					// Tray, config, connection, sysconfig, locale, reboot and HDD events are
					// forwarded without checking any extras.
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.TRAY_EVENT, extras);
						}
					});
				} else if (ACTION_CONFIG_CHANGE_EVENT.equals(action)) {
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
						Logger.i(TAG, "CONFIG_CHANGE_EVENT");
							parent.onRecieveSystemEvent(SystemEvent.CONFIG_CHANGE, extras);
						}
					});
				} else if (ACTION_CONNECT_STATE.equals(action)) {
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.CONNECT_STATE_MACHINE, extras);
						}
					});
				} else if (ACTION_GET_SYSCONFIG_RESULT.equals(action)) {
					parent.mHandler.post(new Runnable() {
							@Override
							public void run() {
								parent.onRecieveSystemEvent(SystemEvent.SYSCONFIG_CHANGE, extras);
				}
					});
				} else if (ACTION_LOCALE_CHANGED.equals(action)) {
					Logger.i(TAG, "ACTION_LOCALE_CHANGED");
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.LOCALE_CHANGE, extras);
						}
					});
				} else if (ACTION_CONTROLLER_REBOOT_INFO.equals(action)) {
					Logger.i(TAG, "CONTROLLER_REBOOT_INFO:"+extras);
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.CONTROLLER_REBOOT_INFO, extras);
						}
					});
				} else if (ACTION_CTL_HDD_AVAILABILITY.equals(action)) {
					Logger.i(TAG, "ACTION_CTL_HDD_AVAILABILITY:"+extras);
					parent.mHandler.post(new Runnable() {
						@Override
						public void run() {
							parent.onRecieveSystemEvent(SystemEvent.CTL_HDD_AVAILABILITY, extras);
						}
					});
				}
			}
		}
	}
}
