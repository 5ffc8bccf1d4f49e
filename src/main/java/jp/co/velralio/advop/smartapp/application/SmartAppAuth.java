/*
 * Keeps one app's view of the device's authentication state and settings, and runs a small state
 * machine over it. Auth events from the receiver are wrapped as local commands and passed to the
 * service. executeCommand sends those, plus app start and exit, into procEvent, which asks the
 * current UserRestrictState for its next state and stores it. Each state calls the init or change
 * methods; these copy bundle values into the AuthSettingDataHolder taken from the application and
 * then derive the new state from that holder. Logout locks are counted per reason in a bitset.
 */
package jp.co.velralio.advop.smartapp.application;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandContinueException;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppState.StateUtils;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;

/**
 * <p>認証状態／設定を管理する機能。
 */
public class SmartAppAuth implements SmartAppFunction, AuthEventListener {
	private static final String TAG = "SA:AP:AppAuth";

	private static final String SHORT_NAME = "Auth";

	private final SmartAppService mService;

	private final AuthEventReceiver mAuthEventReceiver;

	/**
	 * Compared with == against the APP_TYPE_* constants in checkUserRestrictState and
	 * changeLoginUserInfo, so only a reference-equal string such as the constant itself or an
	 * interned literal selects the copier path.
	 */
	private final String mAppType;
	private final String mPackgeName;
	public static final String APP_TYPE_COPIER = "COPIER";
	public static final String APP_TYPE_FAX = "FAX";
	public static final String APP_TYPE_SCANNER = "SCANNER";

	/**
	 * Shared with the rest of the application rather than owned here; every update method writes
	 * into it and every state decision reads from it.
	 */
	private AuthSettingDataHolder mAuthSettingDataHolder;

	/**
	 * executeCommand forwards only these ids to the state machine; any other command is dropped
	 * without effect.
	 */
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
		{
			add(SmartAppCmdId.REQUEST_APPSTART);
			add(SmartAppCmdId.REQUEST_APPEXIT);
			add(LocalEventId.NOTIFY_CHANGE_AUTH_STATE);
			add(LocalEventId.NOTIFY_CHANGE_AUTH_SETTING);
			add(LocalEventId.NOTIFY_CHANGE_AUTH_SETTING_DETAIL);
			add(LocalEventId.NOTIFY_RES_LOGIN_USER_INFO);
		}
	};

	/**
	 * One bit per LogoutLockReason ordinal; an empty set means this instance currently holds no
	 * logout lock.
	 */
	private final BitSet mLockReasons = new BitSet();

	/**
	 * <P>LogoutLockの理由ID
	 */
	public enum LogoutLockReason {
		JOB_EXEC
	}

	/**
	 * 状態管理用
	 *
	 */
	public enum UserRestrictState implements SmartAppState {
		/**
		 * Initial state; only REQUEST_APPSTART leaves it, by reading all three auth bundles
		 * through initAuthState.
		 */
		UNKNOWN {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
							throws CommandControlException {
				UserRestrictState state = null;
				if (event == SmartAppCmdId.REQUEST_APPSTART) {
					SmartAppAuth auth = (SmartAppAuth) func;
					state = auth.initAuthState();
				}
				return state;
			}
			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}
		},
		/**
		 * The param must be the SmartAppCommand itself, as executeCommand passes it; any other
		 * event or param type yields null.
		 */
		AVAILABLE {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
							throws CommandControlException {
				if (event == LocalEventId.NOTIFY_CHANGE_AUTH_STATE) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthState((SmartAppCommand) param);
					}
				}

				else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthSetting((SmartAppCommand) param);
					}
				}

				else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING_DETAIL) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthSettingDetail((SmartAppCommand) param);
					}
				}
				return null;
			}

			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}
		},
		/**
		 * Handles the same three change events the same way as AVAILABLE, so a settings change can
		 * move straight to any state.
		 */
		UNAVAILABLE {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {
			if (event == LocalEventId.NOTIFY_CHANGE_AUTH_STATE) {
				SmartAppAuth auth = (SmartAppAuth) func;
				if (param instanceof SmartAppCommand) {
					return auth.changeAuthState((SmartAppCommand) param);
				}
			}

			else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING) {
				SmartAppAuth auth = (SmartAppAuth) func;
				if (param instanceof SmartAppCommand) {
					return auth.changeAuthSetting((SmartAppCommand) param);
				}
			}

			else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING_DETAIL) {
				SmartAppAuth auth = (SmartAppAuth) func;
				if (param instanceof SmartAppCommand) {
					return auth.changeAuthSettingDetail((SmartAppCommand) param);
				}
			}
			return null;
			}
			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}
		},
		/**
		 * Same handling as AVAILABLE and UNAVAILABLE for the three change events.
		 */
		AVAILABLE_LIMIT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {
				if (event == LocalEventId.NOTIFY_CHANGE_AUTH_STATE) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthState((SmartAppCommand) param);
					}
				}

				else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthSetting((SmartAppCommand) param);
					}
				}

				else if (event == LocalEventId.NOTIFY_CHANGE_AUTH_SETTING_DETAIL) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeAuthSettingDetail((SmartAppCommand) param);
					}
				}
				return null;
			}

			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}
		},
		/**
		 * Entered only after requestLoginUserInfo; while here, auth state and setting changes are
		 * not handled, only the login-user-info reply.
		 */
		REQUESTING_LOGIN_USER_INFO {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param)
							throws CommandControlException {
				if (event == LocalEventId.NOTIFY_RES_LOGIN_USER_INFO) {
					SmartAppAuth auth = (SmartAppAuth) func;
					if (param instanceof SmartAppCommand) {
						return auth.changeLoginUserInfo((SmartAppCommand) param);
					}
				}
				return null;
			}

			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}
		},
		;
		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId event,
				Object param) throws CommandControlException {
			SmartAppAuth auth = (SmartAppAuth) func;
			if (event == SmartAppCmdId.REQUEST_APPEXIT) {
				auth.destroy();
			}
			return null;
		}
	}

	/**
	 * Read with getString and stored as given, so an absent key is stored as null.
	 */
	private final String[] authStateStrArray = {
			"USER_ID",
			"USER_NAME",
			"MACHINE_ADMIN_PERMISSION",
			"USER_ADMIN_PERMISSION",
			"DOCUMENT_ADMIN_PERMISSION",
			"NETWORK_ADMIN_PERMISSION",
			"CERTIFICATE_USER_PERMISSION",
			"SUPERVISOR_PERMISSION" };
	/**
	 * Stored as the strings "true" or "false"; an absent key becomes "false".
	 */
	private final String[] authStateBoolArray = {
			"LOGIN_STATUS",
			"IS_COPIER_AVAILABLE",
			"IS_DOCUMENT_SERVER_AVAILABLE",
			"IS_FAX_AVAILABLE",
			"IS_SCANNER_AVAILABLE",
			"IS_PRINTER_AVAILABLE",
			"IS_BROWSER_AVAILABLE" };
	private final String[] authSettingBoolArray = {
			"USER_ADMIN_AUTH",
			"MACHINE_ADMIN_AUTH",
			"DOCUMENT_ADMIN_AUTH",
			"NETWORK_ADMIN_AUTH",
			"USER_AUTH"};
	private final String[] authSettingDetailBoolArray = {
			"COPIER_AUTH" };
	/**
	 * Used as keys both into COPIER_COLOR_AVAILABILITIES for the auth state and into
	 * COPIER_COLOR_AUTH for the detail settings.
	 */
	private final String[] authSettingDetailCopyColorAuthArray = {
			"autocolor",
			"fullcolor",
			"twocolor",
			"singlecolor",
			"monochro" };

	/**
	 * procEvent does a plain get then set on this, not a compare-and-set.
	 */
	private AtomicReference<UserRestrictState> mUserRestrictState = new AtomicReference<>(
			UserRestrictState.UNKNOWN);

	/**
	 * Created only by onReceiveAuthEvent, one per handled AuthEvent.
	 */
	protected enum LocalEventId implements GenericId {
		NOTIFY_CHANGE_AUTH_STATE,
		NOTIFY_CHANGE_AUTH_SETTING,
		NOTIFY_CHANGE_AUTH_SETTING_DETAIL,
		NOTIFY_RES_LOGIN_USER_INFO,
	}

	public SmartAppAuth(SmartAppService service, AuthEventReceiver auth, String appType) {
		mService = service;
		mAuthEventReceiver = auth;
		// The listener stays registered until destroy removes it.
		mAuthEventReceiver.addAuthEventListener(this);
		mAppType = appType;

		// Requires the service's application to be a SmartAppApplication, otherwise this cast
		// throws ClassCastException.
		mAuthSettingDataHolder = ((SmartAppApplication)mService.getApplication()).getAuthSettingDataHolder();
		mPackgeName = mService.getPackageName();
		mAuthSettingDataHolder.setPackgeName(mPackgeName);
	}

	public UserRestrictState getUserRestrictState() {
		return mUserRestrictState.get();
	}

	/**
	 * ログアウトロックを行う。
	 * 内部的にロック種別を保持しておき、全てのロックが解除された場合にAuthのロックを解除する。
	 * @param isLock   falseはロック解除
	 * @param reason   ログアウトロック理由
	 */
	public boolean lockLogout(boolean isLock, LogoutLockReason reason){
		boolean ret = true;
		// When the holder reports no login, neither the receiver nor the bitset is touched and
		// true is returned.
		if(mAuthSettingDataHolder.isLoginState()){
			if (isLock) {
				// The receiver is asked to lock only when no reason is recorded yet; if any bit is
				// already set, true is returned and the bitset is left as it is.
				if(mLockReasons.isEmpty()) {
					if(AuthEventReceiver.lockLogout(true)) {
						mLockReasons.set(reason.ordinal());
						Logger.i(TAG, "logout lock Success!!");
					} else {
						// The reason is recorded even when the lock call fails, so a later unlock
						// with the same reason still clears it and calls the receiver.
						mLockReasons.set(reason.ordinal());
						Logger.i(TAG, "logout lock Failure!!");
						ret = false;
					}
				}
			} else {
				// Example: with only JOB_EXEC (ordinal 0) set, clearing bit 0 leaves the set
				// empty, so the receiver is asked to unlock.
				mLockReasons.clear(reason.ordinal());

				if(mLockReasons.isEmpty()) {
					if(AuthEventReceiver.lockLogout(false)) {
						Logger.i(TAG, "logout unlock Success!!");
						ret = false;
					} else {
						Logger.i(TAG, "logout unlock Failure!!");
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 機能終了処理
	 */
	public void destroy() {
		mAuthEventReceiver.removeAuthEventListener(this);
	}

	@Override
	public void executeCommand(SmartAppCommand command) throws CommandControlException {
		// On REQUEST_APPEXIT the listener is removed before the state machine sees the event.
		if (USING_COMMAND.contains(command.getCommand())) {
			if (command.getCommand() == SmartAppCmdId.REQUEST_APPEXIT) {
				destroy();
			}
			procEvent(command.getCommand(), command);
		}
	}

	@Override
	public void onReceiveEvent(GenericId eventId, ParamSet params) {
		// dummy
	}

	@Override
	public void onReceiveAuthEvent(AuthEvent event, Bundle bundle) {
		// Each handled event is wrapped with its bundle under the matching LocalEventId and passed
		// to the service with this function as target; other AuthEvent values are ignored.
		if( event == AuthEvent.AUTH_STATE_CHANGED ) {

			SmartAppCommand command = new SmartAppCommand(
					LocalEventId.NOTIFY_CHANGE_AUTH_STATE,
					new ParamSet(bundle));
			mService.executeFunctionCommand(this, command);

		} else if( event == AuthEvent.AUTH_SETTING_CHANGED ) {

			SmartAppCommand command = new SmartAppCommand(
					LocalEventId.NOTIFY_CHANGE_AUTH_SETTING,
					new ParamSet(bundle));
			mService.executeFunctionCommand(this, command);

		} else if( event == AuthEvent.AUTH_SETTING_CHANGED_DETAIL ) {

			SmartAppCommand command = new SmartAppCommand(
					LocalEventId.NOTIFY_CHANGE_AUTH_SETTING_DETAIL,
					new ParamSet(bundle));
			mService.executeFunctionCommand(this, command);

		} else if( event == AuthEvent.AUTH_RES_LOGIN_USER_INFO ) {

			SmartAppCommand command = new SmartAppCommand(
					LocalEventId.NOTIFY_RES_LOGIN_USER_INFO,
					new ParamSet(bundle));
			mService.executeFunctionCommand(this, command);
		}

	}

	private void procEvent(GenericId event, Object param)
			throws CommandControlException {
		// Whatever procStateEvent returns for the current state and event becomes the new state.
		Logger.i(TAG, "Auth UserRestrictState:" + mUserRestrictState.get());
		mUserRestrictState.set(
				(UserRestrictState) StateUtils.procStateEvent(this,
						mUserRestrictState.get(), event, param));
	}

	private void updateAuthState(ParamSet param) {
		// LinkedHashMap keeps insertion order, so the holder receives the string keys, then the
		// boolean keys, then the colour keys.
		LinkedHashMap<String, String> authStateMap = new LinkedHashMap<String, String>();
		for(String authStateStr:authStateStrArray) {
			authStateMap.put(authStateStr,  param.getString(authStateStr, null));											//	LoginInformationの取得
		}
		for(String authStateBool:authStateBoolArray) {
			authStateMap.put(authStateBool,  String.valueOf(param.getBoolean(authStateBool, false)));						//	ポリシーの取得
		}
			//	コピー状態の取得
			try {
				// An unchecked cast: a value that is not a HashMap throws ClassCastException,
				// which the empty catch swallows, leaving the colour keys out of the map.
				HashMap<String, Boolean> copierColorAuth = (HashMap<String, Boolean>)param.get("COPIER_COLOR_AVAILABILITIES");
				if( copierColorAuth == null ) {
					Logger.e(TAG, "Can't get COPIER_COLOR_AVAILABILITIES", new Throwable() );
				}
				else{
					for(String authStateColor : authSettingDetailCopyColorAuthArray) {
						// A colour missing from the map gives a null Boolean, which String.valueOf
						// turns into the string "null".
						authStateMap.put(authStateColor,  String.valueOf(copierColorAuth.get(authStateColor)));				//	コピー状態
					}
				}
			} catch(Exception e) {
			}

			// The holder always gets a list: empty when the key is absent or not a List, with
			// non-String items dropped.
			List<String> disableList = new ArrayList<String>();
			if(param.containsKey("DISABLE_APP_LIST")) {
				Object disableAppList = param.get("DISABLE_APP_LIST");
				if(disableAppList instanceof List ) {
					for(Object obj : (List<?>)disableAppList){
						if( obj instanceof String) {
							disableList.add((String)obj);
						}
					}
				}
			}
			mAuthSettingDataHolder.setDisableAppList(disableList);

			Set<Entry<String, String>> set = authStateMap.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while( it.hasNext() ) {
				Entry<String, String> entry = it.next();
				mAuthSettingDataHolder.setDataAuthState(entry.getKey(), entry.getValue());
			}
			// Cleared after each auth-state update.
			mAuthSettingDataHolder.isAuthChecked = false;
	}

	private void updateAuthSetting(ParamSet param) {
		LinkedHashMap<String, Boolean> authSettingMap = new LinkedHashMap<String, Boolean>();
		// Absent keys are stored as false.
		for(String authStateBool:authSettingBoolArray)
			authSettingMap.put(authStateBool, param.getBoolean(authStateBool, false));

		Set<Entry<String, Boolean>> set = authSettingMap.entrySet();
		Iterator<Entry<String, Boolean>> it = set.iterator();
		while( it.hasNext() ) {
			Entry<String, Boolean> entry = it.next();
			mAuthSettingDataHolder.setDataAuthSetting(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Same pattern as updateAuthSetting, plus the copier colour permissions.
	 */
	private void updateAuthSettingDetail(ParamSet param) {
		LinkedHashMap<String, Boolean> authSettingDetailMap = new LinkedHashMap<String, Boolean>();
		for(String authStateBool:authSettingDetailBoolArray)
			authSettingDetailMap.put(authStateBool, param.getBoolean(authStateBool, false));

		try {
			HashMap<String, Boolean> copierColorAuth = (HashMap<String, Boolean>)param.get("COPIER_COLOR_AUTH");
			// If the map is missing, the method returns before the write loop, so not even
			// COPIER_AUTH reaches the holder.
			if( copierColorAuth == null ) {
				Logger.e(TAG, "Can't get COPIER_COLOR_AUTH", new Throwable() );
				return;
			}
			for(String authStateColor : authSettingDetailCopyColorAuthArray)
				authSettingDetailMap.put(authStateColor, copierColorAuth.get(authStateColor));
		} catch(Exception e) {
		}

		Set<Entry<String, Boolean>> set = authSettingDetailMap.entrySet();
		Iterator<Entry<String, Boolean>> it = set.iterator();
		while( it.hasNext() ) {
			Entry<String, Boolean> entry = it.next();
			mAuthSettingDataHolder.setDataAuthSettingDetail(entry.getKey(), entry.getValue());
		}
	}

	private void updateLoginUserInfo(ParamSet param) {
		mAuthSettingDataHolder.setLoginUserInfo(param);
	}

	/**
	 * Reads state, then setting, then detail; a null bundle at any step throws
	 * CommandContinueException(100L), and values from earlier steps stay written to the holder.
	 */
	private UserRestrictState initAuthState() throws CommandContinueException {
		Bundle param = mAuthEventReceiver.getAuthState();
		if( param == null ) {
			Logger.i(TAG, "initAuthState:getAuthState ret null");
			throw new CommandContinueException(100L);
		}

		updateAuthState(new ParamSet(param));
		initAuthSetting();
		initAuthSettingDetail();

		return checkUserRestrictState();
	}

	private UserRestrictState changeAuthState(SmartAppCommand command) {
		// Captured before the update so a change from logged out to logged in can be detected.
		boolean isLoginState = mAuthSettingDataHolder.isLoginState();
		updateAuthState(command.getParams());

		UserRestrictState ret = checkUserRestrictState();
		// Logout is notified after every update that leaves the user logged out, even if already
		// logged out before; login is notified only on a false-to-true change.
		if( !mAuthSettingDataHolder.isLoginState()) {
			notifyLogout();
		}
		if( !isLoginState && mAuthSettingDataHolder.isLoginState()) {
			notifyLogin();
		}
		return ret;
	}

	private void initAuthSetting() throws CommandContinueException {
		Bundle param = mAuthEventReceiver.getAuthSetting();
		if( param == null ) {
			Logger.i(TAG, "initAuthState:getAuthState ret null");
			throw new CommandContinueException(100L);
		}

		updateAuthSetting(new ParamSet(param));
	}

	private UserRestrictState changeAuthSetting(SmartAppCommand command) {
		updateAuthSetting(command.getParams());
		return checkUserRestrictState();
	}

	private void initAuthSettingDetail() throws CommandContinueException {
		Bundle param = mAuthEventReceiver.getAuthSettingDetail();
		if( param == null ) {
			Logger.i(TAG, "initAuthState:getAuthState ret null");
			throw new CommandContinueException(100L);
		}

		updateAuthSettingDetail(new ParamSet(param));
	}

	private UserRestrictState changeAuthSettingDetail(SmartAppCommand command) {
		updateAuthSettingDetail(command.getParams());
		return checkUserRestrictState();
	}

	/**
	 * Derives the state from the holder. A copier app with a logged-in user must first ask for the
	 * user's permissions and wait in REQUESTING_LOGIN_USER_INFO; otherwise
	 * isFunctionAvailableUserLogin decides.
	 */
	private UserRestrictState checkUserRestrictState() {

		UserRestrictState ret;
		if(SmartAppAuth.APP_TYPE_COPIER==mAppType && mAuthSettingDataHolder.isLoginState()) {
			//コピーアプリの場合ログイン時のユーザ権限が必要
			mAuthEventReceiver.requestLoginUserInfo();

			ret = UserRestrictState.REQUESTING_LOGIN_USER_INFO;

		}else if (mAuthSettingDataHolder.isFunctionAvailableUserLogin()) {
			ret = UserRestrictState.AVAILABLE;
		}else{
			ret = UserRestrictState.UNAVAILABLE;
		}
		return ret;
	}

	/**
	 * Maps COPIER_PERMISSION: "all" gives AVAILABLE, "none" gives UNAVAILABLE, and any other
	 * value, including a missing one, gives AVAILABLE_LIMIT. For non-copier apps it returns null.
	 */
	private UserRestrictState changeLoginUserInfo(SmartAppCommand command) {
		UserRestrictState ret = null;

		updateLoginUserInfo(command.getParams());

		if(SmartAppAuth.APP_TYPE_COPIER==mAppType) {
			if ("all".equals(mAuthSettingDataHolder.getLoginUserInfoString("COPIER_PERMISSION"))) {
				ret = UserRestrictState.AVAILABLE;
			}else if ("none".equals(mAuthSettingDataHolder.getLoginUserInfoString("COPIER_PERMISSION"))) {
				ret = UserRestrictState.UNAVAILABLE;
			}else{
				ret = UserRestrictState.AVAILABLE_LIMIT;
			}
		}

		return ret;
	}

	/**
	 * This and the next two methods pass straight through to the receiver without touching the
	 * state.
	 */
	public void displayLoginScreen() {
		mAuthEventReceiver.displayLoginScreen();
	}

	public void reqOneshotAuth() {
		mAuthEventReceiver.reqOneshotAuth();
	}

	public void reqCancelOneshotAuth() {
		mAuthEventReceiver.reqCancelOneshotAuth();
	}

	private void notifyLogout() {
		// Sent with no parameters.
		mService
		.notifyEvent(SmartAppEventId.EVENT_NOTIFY_LOGOUT, null);
	}

	private void notifyLogin() {
		mService
		.notifyEvent(SmartAppEventId.EVENT_NOTIFY_LOGIN, null);
	}

	@Override
	public String getShortName() {
		return SHORT_NAME;
	}

}
