/*
 * Stand-in for the copier's SDK service and its sibling apps on the panel (power mode, panel,
 * auth state, tray, config and copy events, settings, personalization, job history service). It
 * is a plain stand-in that lets the app's code run under Robolectric: a set of BroadcastReceivers
 * on their own thread that answer each request with the extras that the callers read, and send
 * the events that follow from what the app did. The copy app state and the jobs come from the
 * REST stand-in: while the app subscribes to them, the copy status and the job list are read
 * through the app's REST client and each change is sent as the event of CopyEventReceiver. The
 * banner's stop key (PRESSED_STOP_BUTTON) stops the running jobs of the REST stand-in.
 */
package standin.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.co.velralio.advop.ssdk.function.common.impl.CopyEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import standin.rest.RestStandIn;

public final class SdkServiceStandIn {

	private static final String S = "jp.co.velralio.isdk.sdkservice.";
	static final String CMD = SystemEventReceiver.SDK_SERVICE_SEND_CMD_PERMISSION;
	static final String EVT = SystemEventReceiver.SDK_SERVICE_RECEIVE_PERMISSION;
	/** The private permissions of the SDK service, as the app's code names them. */
	static final String PCMD = constant("PRIVATE_SEND_CMD_PERMISSION");
	static final String PEVT = constant("PRIVATE_RECEIVE_PERMISSION");

	private static final String AUTH = S + "auth.";
	private static final String POWER = S + "system.PowerMode.";
	private static final String OFFLINE = S + "system.OfflineManager.";
	private static final String SETTINGS = "jp.co.velralio.advop.settings2.";
	private static final String USER_HASH = "jp.co.velralio.advop.personalization.ASK_CURRENT_USER_HASH";
	/** The panel's banner: its stop key, which the processing screen's Stop button presses. */
	private static final String STOP_KEY = "jp.co.velralio.advop.banner.PRESSED_STOP_BUTTON";

	/** Requests answered, by the permission that the app sends them with. */
	private static final String[] CMD_ACTIONS = { POWER + "CONTROLLER_STATE_REQUEST", POWER + "LOCK_POWER_MODE",
			POWER + "UNLOCK_POWER_MODE", OFFLINE + "LOCK_OFFLINE", S + "system.SystemManager.GET_SYSCONFIG",
			S + "panel.LOCK_PANEL_STATE", AUTH + "GET_AUTH_STATE", AUTH + "GET_AUTH_SETTING",
			AUTH + "GET_AUTH_SETTING_DETAIL", AUTH + "LOCK_LOGOUT", AUTH + "UNLOCK_LOGOUT" };
	private static final String[] PCMD_ACTIONS = { S + "system.AsyncTrayEvent.RECEIVE_TRAY_EVENT",
			S + "system.AsyncConfigChangeEvent.RECEIVE_CONFIG_CHANGE_EVENT", S + "panel.NOTIFY_FOREGROUND_APP",
			OFFLINE + "LOCK_OFFLINE_DETAIL", AUTH + "DISPLAY_LOGIN_SCREEN", AUTH + "REQ_ONESHOT_AUTH",
			AUTH + "REQ_CANCEL_ONESHOT_AUTH",
			CopyEventReceiver.ACTION_RECEIVE_APP_STATE_EVENT, CopyEventReceiver.ACTION_RECEIVE_JOB_EVENT,
			CopyEventReceiver.ACTION_RECEIVE_RESET_TIMER_EVENT, CopyEventReceiver.ACTION_RECEIVE_RESET_SETTING_EVENT };
	private static final String[] OPEN_ACTIONS = { AUTH + "REQUEST_LOGIN_USER_INFO", SETTINGS + "GET_USER_CUSTOMIZE",
			SETTINGS + "ENABLE_BACKKEY", STOP_KEY, USER_HASH };

	private static SdkServiceStandIn sInstance;

	private final Application mApplication;
	private final HandlerThread mThread = new HandlerThread("SdkServiceStandIn");
	private final Handler mHandler;
	private final CopyEvents mCopyEvents;
	private final HistoryService mHistory;

	/** The answered requests, each with its count; for tests and the start. */
	private final Map<String, Integer> mRequests = new HashMap<String, Integer>();

	/** The user logged in at the panel, with user authentication on; null: nobody, no authentication. */
	private volatile String mLoginUser = null;

	/** The colours (keys of COPIER_COLOR_AUTH) that only a logged-in user may copy in; none: no colour authentication. */
	private volatile Set<String> mColorLogin = new HashSet<String>();

	/** Whether someone logs in when the app asks for a one-shot login. */
	private volatile boolean mOneshotLogin = true;

	/**
	 * Registers the stand-in in the application; a second call for the same application does
	 * nothing. Call it before MainActivity starts.
	 *
	 * @return the stand-in of the application
	 */
	public static synchronized SdkServiceStandIn install(Application application) {
		if (sInstance == null || sInstance.mApplication != application) {
			if (sInstance != null) {
				sInstance.mCopyEvents.stop();
				sInstance.mThread.quit();
			}
			sInstance = new SdkServiceStandIn(application);
		}
		return sInstance;
	}

	private SdkServiceStandIn(Application application) {
		mApplication = application;
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
		mCopyEvents = new CopyEvents(application);
		mHistory = new HistoryService(application, mHandler);
		register(CMD, CMD_ACTIONS);
		register(PCMD, PCMD_ACTIONS);
		register(null, OPEN_ACTIONS);
		PersonalizationProvider.install();
	}

	/**
	 * One receiver for each action: Robolectric hands an ordered broadcast's result to the receiver
	 * object before it runs, so two requests sent at once from two threads to one object would mix
	 * their results.
	 */
	private void register(String permission, String[] actions) {
		for (String action : actions) {
			mApplication.registerReceiver(new Answer(), new IntentFilter(action), permission, mHandler);
		}
	}

	/**
	 * Turns user authentication on with the user logged in (null: off, nobody logged in), as the
	 * auth state and setting answer it from then on; set it before MainActivity starts.
	 */
	public void setLoginUser(String userId) {
		mLoginUser = userId;
	}

	/**
	 * Turns user authentication on for copying in these colours (autocolor, fullcolor, twocolor,
	 * singlecolor, monochro): only a logged-in user may use them. Set it before MainActivity starts.
	 */
	public void setColorLogin(String... colors) {
		mColorLogin = new HashSet<String>(Arrays.asList(colors));
	}

	/** Whether someone (true, the default) or nobody logs in when the app asks for a one-shot login. */
	public void setOneshotLogin(boolean login) {
		mOneshotLogin = login;
	}

	/**
	 * @return how often the app sent the request
	 */
	public synchronized int getRequestCount(String action) {
		Integer count = mRequests.get(action);
		return count == null ? 0 : count;
	}

	private synchronized void count(String action) {
		mRequests.put(action, getRequestCount(action) + 1);
	}

	/** Sends an event to the app with the permission that its receivers hold. */
	void send(Intent intent, String permission) {
		mApplication.sendBroadcast(intent, permission);
	}

	private final class Answer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			count(action);
			Bundle result = new Bundle();
			if (action.equals(POWER + "CONTROLLER_STATE_REQUEST")) {
				result.putBoolean("RESULT", true);
				result.putInt("CURRENT_POWER_MODE", 0);
			} else if (action.startsWith(POWER) || action.startsWith(OFFLINE) || action.equals(S + "panel.LOCK_PANEL_STATE")
					|| action.equals(AUTH + "LOCK_LOGOUT") || action.equals(AUTH + "UNLOCK_LOGOUT")) {
				result.putBoolean("RESULT", true);
			} else if (action.equals(S + "system.SystemManager.GET_SYSCONFIG")) {
				Intent event = new Intent(S + "system.SystemManager.GET_SYSCONFIG_RESULT");
				event.putExtra("HDD_CONNECT", 1);
				send(event, EVT);
			} else if (action.equals(S + "system.AsyncTrayEvent.RECEIVE_TRAY_EVENT")) {
				result.putBoolean("RESULT", true);
				result.putInt("ERROR_CODE", 0);
			} else if (action.equals(S + "system.AsyncConfigChangeEvent.RECEIVE_CONFIG_CHANGE_EVENT")) {
				if (intent.getBooleanExtra("RECEIVE_SETTING", false)) {
					// The subscription stands: the connection state event tells so.
					Intent event = new Intent(S + "system.AsyncConnection.CONNECT_STATE");
					event.putExtra("ERROR_CODE", 0);
					send(event, EVT);
				}
			} else if (action.equals(S + "panel.NOTIFY_FOREGROUND_APP")) {
				result.putInt("RESULT", 0);
				Intent event = new Intent(S + "panel.NOTIFY_FOREGROUND_APP_RES");
				event.putExtra("REQUEST_CMP", intent.getStringExtra("REQUEST_CMP"));
				event.putExtra("RESULT", 0);
				send(event, PEVT);
			} else if (action.equals(AUTH + "GET_AUTH_STATE")) {
				result.putBoolean("LOGIN_STATUS", mLoginUser != null);
				if (mLoginUser != null) {
					result.putString("USER_ID", mLoginUser);
					result.putString("CERTIFICATE_USER_PERMISSION", "all");
				}
				result.putBoolean("IS_COPIER_AVAILABLE", true);
				HashMap<String, Boolean> colors = colorMap();
				for (String key : mColorLogin) {
					colors.put(key, mLoginUser != null);
				}
				result.putSerializable("COPIER_COLOR_AVAILABILITIES", colors);
			} else if (action.equals(AUTH + "GET_AUTH_SETTING")) {
				for (String key : new String[] { "USER_ADMIN_AUTH", "MACHINE_ADMIN_AUTH", "DOCUMENT_ADMIN_AUTH",
						"NETWORK_ADMIN_AUTH", "USER_AUTH" }) {
					result.putBoolean(key, key.equals("USER_AUTH") && (mLoginUser != null || !mColorLogin.isEmpty()));
				}
			} else if (action.equals(AUTH + "GET_AUTH_SETTING_DETAIL")) {
				result.putBoolean("COPIER_AUTH", !mColorLogin.isEmpty());
				HashMap<String, Boolean> colors = colorMap();
				for (String key : colors.keySet()) {
					colors.put(key, mColorLogin.contains(key));
				}
				result.putSerializable("COPIER_COLOR_AUTH", colors);
			} else if (action.equals(AUTH + "REQUEST_LOGIN_USER_INFO")) {
				Intent event = new Intent(AUTH + "SYS_RES_LOGIN_USER_INFO");
				event.putExtra("PACKAGE_NAME", intent.getStringExtra("PACKAGE_NAME"));
				event.putExtra("COPIER_PERMISSION", "all");
				send(event, EVT);
			} else if (action.equals(AUTH + "DISPLAY_LOGIN_SCREEN")) {
				// Nobody logs in at this panel: the login screen is closed again.
				send(new Intent(AUTH + "NOTIFY_CANCEL_DISPLAY_LOGIN_SCREEN"), EVT);
			} else if (action.equals(AUTH + "REQ_ONESHOT_AUTH")) {
				// A user logs in for the one operation: the copier issues its token.
				RestStandIn rest = RestStandIn.running();
				String token = (mOneshotLogin && rest != null) ? rest.issueOneshotToken() : null;
				Intent event = new Intent(AUTH + "SYS_RES_ONESHOT_AUTH");
				event.putExtra("RESULT", token != null);
				event.putExtra("AUTH_TOKEN", token);
				send(event, EVT);
			} else if (action.equals(AUTH + "REQ_CANCEL_ONESHOT_AUTH")) {
				send(new Intent(AUTH + "SYS_RES_CANCEL_ONESHOT_AUTH"), EVT);
			} else if (action.equals(USER_HASH) && mLoginUser != null) {
				// The personalization app's hash of the user logged in.
				result.putString("USER_HASH", UUID.nameUUIDFromBytes(mLoginUser.getBytes(StandardCharsets.UTF_8)).toString());
			} else if (action.equals(SETTINGS + "GET_USER_CUSTOMIZE")) {
				result.putBoolean("ENABLE", true);
			} else if (action.equals(SETTINGS + "ENABLE_BACKKEY")) {
				result.putBoolean("ENABLE", true);
			} else if (action.equals(STOP_KEY)) {
				// The copier stops the jobs that run.
				RestStandIn rest = RestStandIn.running();
				if (rest != null) {
					rest.stopJobs();
				}
			} else if (action.startsWith(S + "copy.")) {
				mCopyEvents.subscribe(action, intent.getBooleanExtra(CopyEventReceiver.EXTRA_RECEIVE_SETTING, false), result);
			}
			if (isOrderedBroadcast()) {
				setResultExtras(result);
			}
		}
	}

	private static HashMap<String, Boolean> colorMap() {
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		for (String key : new String[] { "autocolor", "fullcolor", "twocolor", "singlecolor", "monochro" }) {
			map.put(key, true);
		}
		return map;
	}

	/** Reads a permission constant that SystemEventReceiver keeps to itself and its package. */
	private static String constant(String name) {
		try {
			Field field = SystemEventReceiver.class.getDeclaredField(name);
			field.setAccessible(true);
			return (String) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
