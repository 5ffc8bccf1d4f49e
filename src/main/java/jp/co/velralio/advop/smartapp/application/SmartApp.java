/*
 * Runs an app's connection lifecycle and its app-info lifecycle as two parallel state machines,
 * AppState and AppInfoState, both driven by the same incoming command or event. Commands enter
 * through executeCommand and events through onReceiveEvent. Each is checked against a fixed id set
 * and then passed to procEvent, which advances AppState first and AppInfoState second through
 * StateUtils.procStateEvent and stores each result in an atomic reference. Subclasses supply
 * connect, load, reload and reconnect, and the states those methods return become the transitions.
 * Entry hooks and notify methods publish events back through the shared SmartAppService. A
 * receiver registered in the constructor turns user-customize broadcasts into local commands, and
 * it is unregistered once REQUEST_APPEXIT has been processed.
 */
package jp.co.velralio.advop.smartapp.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppState.StateUtils;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem.OfflineMode;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AbstractEventReceiver.SDKServiceResultReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventListener;

public abstract class SmartApp implements SmartAppFunction, SystemEventListener {

	/**
	 * getUserCustomize sends this action as an ordered broadcast. The NOTIFY action below is the
	 * only action the constructor's receiver listens for.
	 */
	private static final String GET_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.GET_USER_CUSTOMIZE";
	private static final String NOTIFY_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.NOTIFY_USER_CUSTOMIZE";

	private static final String TAG = "SA:AP:App";
	// SmartSettings setting key name
	public static String KEY_USER_CUSTOMIZE = "USER_CUSTOMIZE";

	/**
	 * AppState
	 */
	public enum AppState implements SmartAppState {
		/**
		 * Starting state. REQUEST_APPSTART tries a connection through connectRequestAppState.
		 * NOTIFY_CHANGE_APPINFO moves straight to APPSTATE without calling connect. Every other
		 * event returns null.
		 */
		NOT_CONNECT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {
				SmartAppState result = null;
				if (event == SmartAppCmdId.REQUEST_APPSTART) {//NO_DOC
					result = connectRequestAppState(func, event, param);
				} else if (event == SmartAppCmdId.NOTIFY_CHANGE_APPINFO) {//NO_DOC
					result = APPSTATE;
				}
				return result;
			}
		},
		/**
		 * Has the same transitions as NOT_CONNECT, so a later REQUEST_APPSTART can retry the
		 * connection. Its entry hook publishes EVENT_CONNECTION_INVALID.
		 */
		INVALID_CONNECT {//NO_DOC
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {
				SmartAppState result = null;
				if (event == SmartAppCmdId.REQUEST_APPSTART) {//NO_DOC
					result = connectRequestAppState(func, event, param);
				} else if (event == SmartAppCmdId.NOTIFY_CHANGE_APPINFO) {//NO_DOC
					result = APPSTATE;
				}
				return result;
			}

			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartApp app = (SmartApp)func;
				app.notifyInvalidConnect();
			}
		},
		/**
		 * The only way out is a NOTIFY_CONNECT whose command carries STATE == CONNECTED. The
		 * target state is whatever the subclass's reconnect returns, so param must be a
		 * SmartAppCommand here.
		 */
		DISCONNECT {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {

				SmartAppState result = null;
				if (event == LocalCmdId.NOTIFY_CONNECT) {//NO_DOC
					SmartApp app = (SmartApp) func;
					AsyncConnectState value = (AsyncConnectState) ((SmartAppCommand)param).getParams().get("STATE");
					// If the STATE entry is missing, the code logs it with a stack trace and
					// returns null instead of guessing a transition.
					if (value == null) {//NO_DOC
						Logger.e(TAG, "Can't get state", new Throwable());
					} else if(value.getState() == AsyncConnectState.STATE.CONNECTED){
						result = app.reconnect();
					}
				}
				return result;
			}

			@Override
			public void entry(final SmartAppFunction func, Object param){
				SmartApp app = (SmartApp)func;
				app.notifyDisconnect();
			}
		},
		/**
		 * NOTIFY_CHANGE_APPSTATE promotes this state to APPSTATE, and a NOTIFY_CONNECT reporting
		 * DISCONNECTED drops it to DISCONNECT. isConnectState counts this state as connected.
		 */
		UNKNOWN {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {

				SmartAppState result = null;
				if (event == LocalCmdId.NOTIFY_CHANGE_APPSTATE) {
					result = APPSTATE;
				} else if (event == LocalCmdId.NOTIFY_CONNECT) {//NO_DOC
					AsyncConnectState value = (AsyncConnectState) ((SmartAppCommand)param).getParams().get("STATE");
					if (value == null) {
						Logger.e(TAG, "Can't get state", new Throwable());
					} else if(value.getState() == AsyncConnectState.STATE.DISCONNECTED){
						result = DISCONNECT;
					}
				}
				return result;
			}
		},
		/**
		 * The connected state. For NOTIFY_CHANGE_APPSTATE it returns APPSTATE itself rather than
		 * null, and its entry hook hands control to the subclass's notifyChangeAppState. A
		 * DISCONNECTED report moves it to DISCONNECT.
		 */
		APPSTATE {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {

				SmartAppState result = null;
				if (event == LocalCmdId.NOTIFY_CHANGE_APPSTATE) {//NO_DOC
					result = APPSTATE;
				} else if (event == LocalCmdId.NOTIFY_CONNECT) {//NO_DOC
					AsyncConnectState value = (AsyncConnectState) ((SmartAppCommand)param).getParams().get("STATE");
					if (value == null) {
						Logger.e(TAG, "Can't get state", new Throwable());
					} else if(value.getState() == AsyncConnectState.STATE.DISCONNECTED){
						result = DISCONNECT;
					}
				}
				return result;
			}

			@Override
			public void entry(SmartAppFunction func, Object param){
				SmartApp app = (SmartApp)func;
				app.notifyChangeAppState();
			}
		};

		/**
		 * Fallback for constants that have no override of their own. It returns null, the same
		 * value the constants return for events they ignore.
		 */
		@Override
		public SmartAppState getNextState(SmartAppFunction func,
				GenericId event, Object param) throws CommandControlException {
			return null;
		}

		@Override
		public void entry(SmartAppFunction func, Object param) {
			// Do nothing
		};

		@Override
		public void exit(SmartAppFunction func, Object param) {
			// Do nothing
		};
	}

	/**
	 * Connects only when user login is available or the user is the machine administrator, and
	 * only if the command has not been canceled. Otherwise it returns null and writes no result
	 * key. A null from connect counts as success: connect returning INVALID_CONNECT stores false
	 * under KEY_APPSTATE_RESULT, while APPSTATE or null stores true.
	 */
	private static AppState connectRequestAppState(SmartAppFunction func,
			GenericId event, Object param) throws CommandControlException {
		AppState result = null;
		SmartApp app = (SmartApp) func;
		AuthSettingDataHolder dataHolder = ((SmartAppApplication)(app.mService.getApplication())).getAuthSettingDataHolder();
		if (dataHolder.isFunctionAvailableUserLogin() ||
			dataHolder.isMachineAdministrator()) {//NO_DOC
			SmartAppCommand appcmd = (SmartAppCommand)param;
			if (!appcmd.isCanceled()) {//NO_DOC
				result = app.connect();
				appcmd.getResults().putBoolean(
						SmartAppCmdId.KEY_APPSTATE_RESULT,
						result == AppState.APPSTATE || result == null ? true : false);
			}
		}
		return result;
	}

	/**
	 * AppInfoState
	 */
	public enum AppInfoState implements SmartAppState {
		/**
		 * On REQUEST_APPSTART with permission and an uncanceled command, load receives the
		 * command's results bundle so it can add its own output. KEY_APPINFO_RESULT is true only
		 * for LOADED, and on success app info is published with PRE_STATE NOT_LOADED.
		 */
		NOT_LOADED {
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {

				SmartAppState result = null;
				if (event == SmartAppCmdId.REQUEST_APPSTART) {//NO_DOC
					SmartApp app = (SmartApp) func;
					AuthSettingDataHolder dataHolder = ((SmartAppApplication)(app.mService.getApplication())).getAuthSettingDataHolder();
					if (dataHolder.isFunctionAvailableUserLogin() ||
						dataHolder.isMachineAdministrator()){//NO_DOC
						SmartAppCommand appcmd = (SmartAppCommand)param;
						if (!appcmd.isCanceled()) {//NO_DOC
							result = app.load(appcmd.getResults());
							appcmd.getResults().putBoolean(
									SmartAppCmdId.KEY_APPINFO_RESULT,
									result == AppInfoState.LOADED ? true : false);
							if (result == AppInfoState.LOADED) {
								app.notifyAppInfo(AppInfoState.NOT_LOADED);
							}
						}
					} else {//NO_DOC
						// Without permission, the code returns the current state explicitly rather
						// than null.
						result = AppInfoState.NOT_LOADED;
					}
				}
				return result;
			}
		},
		/**
		 * Only offline-mode changes, config changes and controller reboots can move this state.
		 * Tray-status and user-customize events run their side effects and return null.
		 */
		LOADED{
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {
				SmartAppState result = null;
				if (event == SmartAppEventId.EVENT_CHANGE_OFFLINEMODE) {
					if (param != null) {
						ParamSet ps = (ParamSet)param;
						SmartAppSystem.OfflineMode value = (SmartAppSystem.OfflineMode) ps.get("STATE");
						// Any value other than ONLINE leads to LOADING, including a missing STATE
						// entry. For example, ps.get returns null and !ONLINE.equals(null) is
						// true.
						if (!SmartAppSystem.OfflineMode.ONLINE.equals(value)) {//NO_DOC
							result = LOADING;
						}
					}
				} else if (event == SmartAppEventId.EVENT_NOTIFY_TRAY_STATUS) {//NO_DOC
					SmartApp app = (SmartApp) func;
					ParamSet event_param = (ParamSet) param;

					// Passes null to updateTrayStatus when the event carries no TRAY_STATUS.
					String trayStatus = event_param.getString("TRAY_STATUS", null);

					app.updateTrayStatus(trayStatus);
				} else if(event == LocalCmdId.NOTIFY_CHANGE_USER_CUSTOMIZE) {//NO_DOC
					SmartApp app = (SmartApp) func;
					SmartAppCommand appcmd = (SmartAppCommand)param;
					// If the key is absent, the setting is treated as disabled.
					Boolean isUserCustomize = appcmd.getParams().getBoolean(KEY_USER_CUSTOMIZE, false);
					app.setUserCustomize(isUserCustomize);
					app.notifyCustomizeChange();
				} else if (event == SmartAppEventId.EVENT_NOTIFY_CONFIG_CHANGE) {//NO_DOC
					SmartApp app = (SmartApp) func;
					// A CommandControlException from reload propagates out of procEvent. By then
					// AppState has already been stored, but AppInfoState keeps its old value.
					result = app.reload();
					if (result == AppInfoState.LOADED) {
						app.notifyConfigChangeAppInfo(AppInfoState.LOADED);
					}
				} else if(event == SmartAppEventId.EVENT_NOTIFY_CONTROLLER_REBOOTED) {//NO_DOC
					// 再読み込みに失敗した場合はLOADINGにする
					SmartApp app = (SmartApp) func;
					// Unlike the config-change branch, a failed reload after a reboot is caught
					// and parks the machine in LOADING. From there, going back online or a new
					// REQUEST_APPSTART retries the load.
					try {
						result = app.reload();
						if (result == AppInfoState.LOADED) {
							app.notifyConfigChangeAppInfo(AppInfoState.LOADED);
						}
					} catch (CommandControlException e) {
						result = AppInfoState.LOADING;
					}
				}
				return result;
			}
		},
		/**
		 * Waits for the offline mode to return to ONLINE or for a new REQUEST_APPSTART. Both paths
		 * reload when permitted and publish app info with PRE_STATE LOADING, and both fall back to
		 * NOT_LOADED without permission.
		 */
		LOADING{
			@Override
			public SmartAppState getNextState(SmartAppFunction func,
					GenericId event, Object param) throws CommandControlException {

				SmartAppState result = null;
				if (event == SmartAppEventId.EVENT_CHANGE_OFFLINEMODE) {
					Logger.i(TAG,"param:"+param);
					// param must be a non-null ParamSet for this event.
					ParamSet ps = (ParamSet) param;
					SmartAppSystem.OfflineMode value = (SmartAppSystem.OfflineMode) ps.get("STATE");
					if(SmartAppSystem.OfflineMode.ONLINE.equals(value)){//NO_DOC
						SmartApp app = (SmartApp) func;
						AuthSettingDataHolder dataHolder = ((SmartAppApplication)(app.mService.getApplication())).getAuthSettingDataHolder();
						if (dataHolder.isFunctionAvailableUserLogin() ||
							dataHolder.isMachineAdministrator()){//NO_DOC
							result = app.reload();
							if (result == AppInfoState.LOADED) {
								app.notifyAppInfo(AppInfoState.LOADING);
							}
						} else {//NO_DOC
							result = AppInfoState.NOT_LOADED;
						}
					}
				}
				// This is a separate if rather than an else-if, but the event ids differ, so at
				// most one branch runs. This start path neither checks isCanceled nor writes
				// KEY_APPINFO_RESULT.
				if (event == SmartAppCmdId.REQUEST_APPSTART) {//NO_DOC
					SmartApp app = (SmartApp) func;
					AuthSettingDataHolder dataHolder = ((SmartAppApplication)(app.mService.getApplication())).getAuthSettingDataHolder();
					if (dataHolder.isFunctionAvailableUserLogin() ||
						dataHolder.isMachineAdministrator()){
						result = app.reload();
						if (result == AppInfoState.LOADED) {
							app.notifyAppInfo(AppInfoState.LOADING);
						}
					} else {//NO_DOC
						result = AppInfoState.NOT_LOADED;
					}
				}
				return result;
			}
		},
		/**
		 * Inherits the null-returning getNextState, so no event leads out of this state. Entering
		 * it publishes EVENT_INVALID_APPINFO.
		 */
		INVALID_LOAD{ //NO_DOC
			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartApp app = (SmartApp)func;
				app.notifyInvalidAppInfo();
			}
		};

		@Override
		public SmartAppState getNextState(SmartAppFunction func,
				GenericId event, Object param) throws CommandControlException {
			return null;
		}

		@Override
		public void entry(SmartAppFunction func, Object param) {
			// do nothing
		};

		@Override
		public void exit(SmartAppFunction func, Object param) {
			// do nothing
		};


	}

	/**
	 * executeCommand silently ignores any command id outside this set.
	 */
	private static final Set<GenericId> USING_COMMAND;
	static {
		USING_COMMAND = new HashSet<GenericId>() {
			{
				add(SmartAppCmdId.REQUEST_APPSTART);
				add(SmartAppCmdId.REQUEST_APPEXIT);
				add(SmartAppCmdId.NOTIFY_CHANGE_APPINFO);
				add(LocalCmdId.NOTIFY_CONNECT);
				add(LocalCmdId.NOTIFY_CHANGE_APPSTATE);
				add(LocalCmdId.NOTIFY_CHANGE_USER_CUSTOMIZE);
			}
		};
	}
	/**
	 * Event ids that onReceiveEvent forwards to the state machines. Any other event is dropped.
	 */
	private static final Set<GenericId> USING_EVEMT;
	static {
		USING_EVEMT = new HashSet<GenericId>() {
			{
				add(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE);
				add(SmartAppEventId.EVENT_NOTIFY_TRAY_STATUS);
				add(SmartAppEventId.EVENT_NOTIFY_CONFIG_CHANGE);
				add(SmartAppEventId.EVENT_NOTIFY_CONTROLLER_REBOOTED);
			}
		};
	}

	/**
	 * Shared with every state constant through the casts to SmartApp. It serves to reach the
	 * Application, publish events, dispatch commands and register the receiver.
	 */
	private final SmartAppService mService;

	/**
	 * Ids for commands raised locally. The constructor's receiver builds
	 * NOTIFY_CHANGE_USER_CUSTOMIZE, and the enum is protected, so subclasses can see the other
	 * ids.
	 */
	protected enum LocalCmdId implements GenericId {
		NOTIFY_CONNECT,
		NOTIFY_CHANGE_APPSTATE,
		NOTIFY_CHANGE_USER_CUSTOMIZE,
	}

    /**
     * When the service executes this command, onExecuted republishes its params as
     * EVENT_CHANGE_APPINFO. Its id is also in USING_COMMAND, where NOT_CONNECT and INVALID_CONNECT
     * map it to APPSTATE.
     */
    public class SmartAppInfoCommand extends SmartAppCommand {
        public SmartAppInfoCommand(ParamSet params) {
            super(SmartAppCmdId.NOTIFY_CHANGE_APPINFO, params);
        }
        protected void onExecuted() {
            Logger.i(TAG, "Notify EVENT_CHANGE_APPINFO");
            mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_APPINFO, getParams());
        }
    }

    /**
     * When executed, republishes its params as EVENT_CHANGE_CONFIG_CHANGE_APPINFO. Its id is not
     * in USING_COMMAND, so executeCommand ignores it.
     */
    public class SmartConfigAppInfoCommand extends SmartAppCommand {
    	public SmartConfigAppInfoCommand(ParamSet params) {
    		super(SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO, params);
    	}
    	protected void onExecuted() {
    		Logger.i(TAG, "Notify EVENT_CHANGE_CONFIG_CHANGE_APPINFO");
    		mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_CONFIG_CHANGE_APPINFO, getParams());
    	}
    }

	/**
	 * Getters may read these from any thread. procEvent reads and replaces each field separately,
	 * so the two states are not updated as a single unit.
	 */
	private AtomicReference<AppState> mAppState = new AtomicReference<AppState>(AppState.NOT_CONNECT);
	private AtomicReference<AppInfoState> mAppInfoState = new AtomicReference<AppInfoState>(AppInfoState.NOT_LOADED);

	/**
	 * {@link SmartAppService}を受けるコンストラクタ
	 * @param service
	 */
	public SmartApp(SmartAppService service) {
		mService = service;

		// The receiver does not call procEvent directly. It wraps the flag in a LocalCmdId command
		// and hands it to the service, and an intent without extras is ignored. For example,
		// ENABLE=true becomes a command that LOADED turns into setUserCustomize(true) plus
		// EVENT_NOTIFY_CUSTOMIZE_CHANGE.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NOTIFY_USER_CUSTOMIZE);
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			Logger.notifyBroadcastLog(TAG, intent);
				String action = intent.getAction();
				if (NOTIFY_USER_CUSTOMIZE.equals(action)) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						ParamSet params = new ParamSet();
						params.putBoolean(KEY_USER_CUSTOMIZE, bundle.getBoolean("ENABLE", false));
						SmartAppCommand cmd = new SmartAppCommand(LocalCmdId.NOTIFY_CHANGE_USER_CUSTOMIZE, params);
						mService.executeFunctionCommand(SmartApp.this, cmd);
					}
				}
			}
		};

		// Registered without a permission or handler. It stays registered until destroy runs on
		// REQUEST_APPEXIT.
		mService.registerReceiver(mReceiver, intentFilter, null, null);
	}


	/**
	 * Appが利用可能な状態かを返す
	 * @return 使用可能な状態はAppState#APPSTATEに遷移した時点で許可される
	 */

	public final AppState getAppState() {
		return mAppState.get();
	}

	/**
	 * AppInfoが利用可能な状態かを返す
	 *
	 * @return 使用可能な状態はAppInfoState#LOADEDに遷移した時点で許可される
	 */

	public final AppInfoState getAppInfoState() {
		return mAppInfoState.get();
	}

	/**
	 * procEvent calls this only after both state machines have seen REQUEST_APPEXIT.
	 */
	protected void destroy() {
		mService.unregisterReceiver(mReceiver);
	}


	/**
	 * ログイン許可が出たとき
	 * @return 接続後のAppState
	 */
	abstract protected AppState connect() throws CommandControlException ;


	/**
	 * AppState変更通知を受け取ったとき
	 */
	abstract protected void notifyChangeAppState() ;


	/**
	 * Appの情報を取得するとき
	 * @return 取得後のAppInfoState
	 */
	abstract protected AppInfoState load(ParamSet params) throws CommandControlException ;

	/**
	 * Appの情報を再取得するとき
	 * @return 取得後のAppInfoState
	 */
	abstract protected AppInfoState reload() throws CommandControlException ;

	/**
	 * AppState reconnect時の動作
	 * @return 再接続後のAppState
	 */
	abstract protected AppState reconnect() throws CommandControlException ;

	/**
	 * tray状態の通知
	 * @param trayStatus
	 */
	protected void updateTrayStatus(String trayStatus){
	};

	/**
	 * ユーザカスタマイズ設定を変更
	 */
	protected void setUserCustomize(boolean isAvailable){
		// Writes the flag into the application-wide ConfigurationDataHolder, not into this object.
		SmartAppApplication app = (SmartAppApplication)this.mService.getApplication();
		ConfigurationDataHolder holder = app.getConfigurationDataHolder();
		holder.setUserCustomize(isAvailable);
    }

	/**
	 * ユーザカスタマイズ設定取得
	 */
	protected Bundle getUserCustomize(){
    	// Blocks until the ordered broadcast finishes. An empty result is turned into null, so
    	// callers only need to test for null.
    	Bundle result = setReceiveOrderedBroadcast(GET_USER_CUSTOMIZE, 0, null, null);
		if (result == null || result.isEmpty()) {
			Logger.i(TAG, "GET_USER_CUSTOMIZE: empty");
			result = null;
		} else {
			Logger.i(TAG, "GET_USER_CUSTOMIZE:"+result);
    	}
	   	return result;
	}

	/**
	 * 順序付きブロードキャストを送信し、結果のExtrasを返す
	 */
	private static Bundle setReceiveOrderedBroadcast(String action, int initialCode, String initialData, Bundle intialExtras) {
		// Sends an ordered broadcast with SDKServiceResultReceiver as the final receiver, running
		// on the looper from AbstractEventReceiver, then waits in getResultExtras for the
		// collected extras. It returns null when the action or context is null, or when the wait
		// is interrupted.
		Bundle ret = null;
    	if (action != null) {
    		Context context = SmartSDKApplication.getContext();
        	if (context != null) {
            	Intent intent = new Intent(action);
            	SDKServiceResultReceiver mServiceResultReceiver = new SDKServiceResultReceiver();
            	Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
            	Logger.reqBroadcastLog(TAG, intent);
            	context.sendOrderedBroadcast(intent, null, mServiceResultReceiver, mHandler, initialCode, initialData, intialExtras);
            	try {
            	ret = mServiceResultReceiver.getResultExtras();
            	} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
        	}
    	}
    	return ret;
	}

	/**
	 * Appに対する命令をまとめて受けるメソッド<br>
	 * {@inheritDoc}
	 */
	@Override
	public void executeCommand(SmartAppCommand cmd) throws CommandControlException {
		// Filtered commands go through procEvent, and a CommandControlException propagates to the
		// caller.
		if (USING_COMMAND.contains(cmd.getCommand())) {//NO_DOC
			procEvent(cmd.getCommand(), cmd);
		}
	}

	/**
	 * Appに対する通知を受けるメソッド<br>
	 * {@inheritDoc}
	 */
	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		// Exceptions are swallowed here. A reload failing on EVENT_NOTIFY_CONFIG_CHANGE therefore
		// leaves AppInfoState where it was, with no error reaching the sender.
		if (USING_EVEMT.contains(event)) {
			try {
				procEvent(event, param);
			} catch (CommandControlException e) {
				// Do nothing
			}
		}
	}

	/**
	 * イベント受信時の処理
	 */
	private void procEvent(GenericId event, Object param) throws CommandControlException {
		// The order matters. For REQUEST_APPSTART in NOT_CONNECT/NOT_LOADED with permission,
		// connect runs and AppState is stored, then load runs. If connect throws, load is never
		// attempted.
		Logger.i(TAG, "App AppState:" + mAppState.get() + " AppInfoState:" + mAppInfoState.get());
		mAppState.set((AppState) StateUtils.procStateEvent(this, mAppState.get(), event, param));
		mAppInfoState.set((AppInfoState) StateUtils.procStateEvent(this, mAppInfoState.get(), event, param));
		// 終了処理
		if (event == SmartAppCmdId.REQUEST_APPEXIT) {//NO_DOC
			destroy();
		}
	}

	/**
	 * アプリの短縮名を返す
	 * @return アプリ名
	 */
	@Override
	public String getShortName() {
		return "App";
	}

	/**
	 * Userカスタマイズ変更によるイベント通知
	 * @return なし
	 */
    private void notifyCustomizeChange() {
    	// Publishes the event with no parameters. The new value has already been stored by
    	// setUserCustomize.
    	SmartAppService service = this.mService;
    		service.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CUSTOMIZE_CHANGE, null);
     }

	/**
	 * 接続無効イベント通知
	 * @return なし
	 */
	 protected void notifyInvalidConnect() {
		 mService.notifyEvent(SmartAppEventId.EVENT_CONNECTION_INVALID, null);
    }

	 /**
	  * Appinfo通知イベント通知
	  * @return なし
	  */
	 protected void notifyAppInfo(AppInfoState value) {
		 // Runs inside getNextState, before procEvent stores the new AppInfoState, so STATE is set
		 // to LOADED directly. PRE_STATE records where the load started. The event reaches
		 // listeners through SmartAppInfoCommand.onExecuted rather than notifyEvent.
		 ParamSet params = new ParamSet();
		 params.put("STATE", AppInfoState.LOADED);
		 params.put("PRE_STATE", value);
		 params.put("USERCODE_AUTH_CHANGED", true);
		 mService.executeCommand(new SmartAppInfoCommand(params));
	 }

	 /**
	  * ConfigAppInfo通知のイベント通知
	  * @return なし
	  */
	 protected void notifyConfigChangeAppInfo(AppInfoState value) {
		 // Same shape as notifyAppInfo but without USERCODE_AUTH_CHANGED, and published as the
		 // config-change event.
		 ParamSet params = new ParamSet();
		 params.put("STATE", AppInfoState.LOADED);
		 params.put("PRE_STATE", value);
		 mService.executeCommand(new SmartConfigAppInfoCommand(params));
	 }

	 protected void notifyInvalidAppInfo() {
		 mService.notifyEvent(SmartAppEventId.EVENT_INVALID_APPINFO, null);
	 }

	 /**
	  * 接続状態取得
	  * @return AppStateがAPPSTATEまたはUNKNOWN以外の場合falseを返却
	  */
	 public boolean isConnectState() {
			// Reads the state of the app that mService.getApp() returns, not this instance's field
			// directly. Only APPSTATE and UNKNOWN yield true; NOT_CONNECT, INVALID_CONNECT and
			// DISCONNECT all fall through to false.
			AppState value = mService.getApp().getAppState();
			switch (value) {
			case APPSTATE:
				return true;
			case UNKNOWN:
				return true;
			case DISCONNECT:
			default:
			}
			return false;
	  	}

	 /**
	  * 接続異常通知イベント通知
	  * @return なし
	  */
	 protected void notifyDisconnect() {
		 mService.notifyEvent(SmartAppEventId.EVENT_DISCONNECTED, null);
	 }

 	/**
 	 * Written in the constructor and read in destroy.
 	 */
 	private volatile BroadcastReceiver mReceiver;
	@Override
	public void onReceiveSystemEvent(SystemEvent event, Bundle extras) {
		// A tray event is republished as EVENT_NOTIFY_TRAY_STATUS, which LOADED handles through
		// updateTrayStatus, so extras must be non-null for this case. The locale event carries an
		// empty ParamSet and is not in USING_EVEMT, so this class does not consume it.
		if (event == SystemEvent.TRAY_EVENT) {
			ParamSet param = new ParamSet();
			String trayStatus = extras.getString("TRAY_EVENT");
			param.put("TRAY_STATUS", trayStatus);
			mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_TRAY_STATUS, param);
		}else if (event == SystemEvent.LOCALE_CHANGE) {
			ParamSet param = new ParamSet();
			mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_LOCALE_CHANGE, param);
		}
		// Do Nothing by default
	}
}
