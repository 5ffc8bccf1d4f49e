/*
 * Tracks whether the app runs with full or restricted charge authorization as a three-state
 * machine (UNKNOWN, UNLIMITED, LIMITED) held in an atomic reference. Commands arrive through
 * executeCommand and events through onReceiveEvent; each is checked against a fixed id set and
 * then handed, with the current state, to a shared state utility whose result is stored as the new
 * state. The states call the subclass's login and isLoginPermssion hooks. They copy the login
 * result's auth data and panel info into the command's results or params, reset shared auth
 * settings, and notify the service of charge changes. The panel info array is shared between the
 * states and the public getters, and some branches clear it before logging in again.
 */
package jp.co.velralio.advop.smartapp.application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandContinueException;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppReset.ResetReason;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;

public abstract class SmartAppCharge implements SmartAppFunction {

	private static final String TAG = "SA:AP:AppChrg";

	/**
	 * Decides from a login result whether the app may run unrestricted; every branch that calls
	 * login uses this to choose between UNLIMITED and LIMITED.
	 */
	protected abstract boolean isLoginPermssion(ParamSet param);

	/**
	 * Runs the authentication for the app and returns a ParamSet that may hold KEY_APPAUTH_RESULT,
	 * KEY_PANEL_INFO and KEY_SELECTED_PANEL_INFO; the states read these three keys from the
	 * returned set.
	 */
	protected abstract ParamSet login(ParamSet param, boolean isUserCodeAuthChanged, int retryCount)
			throws CommandControlException;

	/**
	 * Variant without the user-code flag, used only when a job-end notice arrives in LIMITED.
	 */
	protected abstract ParamSet login(ParamSet param, int retryCount) throws CommandControlException;

	/**
	 * Consulted only by UNLIMITED on a reset event; when false, the reset does not lead to
	 * LIMITED.
	 */
	public abstract boolean isAuthenticationRequired();

	/**
	 * The login-driven branches store the chosen state in mAppAuthState and also return it, so the
	 * stored value already holds the login outcome before procEvent writes the utility's result.
	 */
	public enum AppAuthState implements SmartAppState {
		UNKNOWN {
			@Override
			public void entry(SmartAppFunction func, Object param) {
			}

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
					throws CommandControlException {
				SmartAppState state;

				// Startup logs in only if the auth settings allow user login or the user is a
				// machine administrator; otherwise, or if the command was cancelled, the state
				// stays UNKNOWN.
				if (event == SmartAppCmdId.REQUEST_APPSTART) {
					SmartAppCharge app = (SmartAppCharge) func;

					AuthSettingDataHolder authSetting = ((SmartAppApplication) app.mService.getApplication())
							.getAuthSettingDataHolder();
					if (!(authSetting.isFunctionAvailableUserLogin() || authSetting.isMachineAdministrator())) {
						state = UNKNOWN;
					} else {
						SmartAppCommand appcmd = (SmartAppCommand) param;
						if (appcmd.isCanceled()) {
							state = UNKNOWN;
						} else {
							boolean isUserCodeAuthChanged = appcmd.getParams().getBoolean("USERCODE_AUTH_CHANGED",false);

							Logger.i(TAG, "UNKNOWN:REQUEST_APPSTART");

							int retryCount = appcmd.getRetryCount();
							ParamSet loginResult = app.login(appcmd.getResults(), isUserCodeAuthChanged, retryCount);
							// The auth result and panel info are copied into the command results
							// only when the login produced an auth result, so a failed lookup
							// leaves earlier results untouched.
							if ( loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT) != null ) {
								appcmd.getResults().putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,
										loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT));
								appcmd.getResults().putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
										loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
							}

							if (app.isLoginPermssion(loginResult)) {
								app.mAppAuthState.set(UNLIMITED);
							} else {
								app.mAppAuthState.set(LIMITED);
							}
							state = app.getAppAuthState();
						}
					}

				} else if (event == SmartAppCmdId.REQUEST_CHANGE_AUTHENTICATION) {
					SmartAppCharge app = (SmartAppCharge) func;

					AuthSettingDataHolder authSetting = ((SmartAppApplication) app.mService.getApplication())
							.getAuthSettingDataHolder();
					// While login is available, a change-authentication request is not handled
					// here; the continue exception is left for the command caller to deal with.
					if (authSetting.isFunctionAvailableUserLogin() || authSetting.isMachineAdministrator()) {
						throw new CommandContinueException(100L);
					} else {
						state = null;
					}
				} else {
					state = null;
				}
				return state;
			}
		},

		UNLIMITED {
			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartAppCharge app = (SmartAppCharge) func;
				SmartAppApplication smartApp = (SmartAppApplication) app.mService.getApplication();

				// The user code comes from the command params when entered through a command, or
				// from a plain ParamSet otherwise; any other param leaves the stored user code
				// unchanged.
				if (param instanceof SmartAppCommand) {
					Logger.i(TAG, "UNLIMITED:entry():SmartAppCommand instance");
					SmartAppCommand appcmd = (SmartAppCommand) param;
					String userCode = appcmd.getParams().getString(SmartAppCmdId.KEY_USER_CODE, null);

					smartApp.getAuthSettingDataHolder().setUserCode(userCode);

				} else if (param instanceof ParamSet) {
					Logger.i(TAG, "UNLIMITED:entry():ParamSet instance");
					ParamSet params = (ParamSet) param;
					String userCode = params.getString(SmartAppCmdId.KEY_USER_CODE, null);

					smartApp.getAuthSettingDataHolder().setUserCode(userCode);
				} else {
					Logger.i(TAG, "UNLIMITED:entry():Other");
				}

				app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHARGE_UNLIMITED, null);

			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
				SmartAppCharge charge = (SmartAppCharge) func;
			}

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
					throws CommandControlException {
				SmartAppState state;

				// A repeated app start re-runs login only when the menu-key flag is set; a start
				// without it keeps the current state.
				if (event == SmartAppCmdId.REQUEST_APPSTART) {
					Logger.i(TAG, "UNLIMITED:" + event.toString());

					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					boolean isCallFromMenuKey = appcmd.getParams()
							.getBoolean("PROGRAM_CALL_FROM_MENU_KEY ", false);

					boolean isUserCodeAuthChanged = appcmd.getParams()
							.getBoolean("USERCODE_AUTH_CHANGED",false);

					if (isCallFromMenuKey) {

						int retryCount = appcmd.getRetryCount();
						ParamSet loginResult = app.login(appcmd.getResults(), isUserCodeAuthChanged, retryCount);
						if (loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT) != null) {
							appcmd.getResults().putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,
									loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT));
							appcmd.getResults().putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
									loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));

						}

						// A permitted login returns null, and mAppAuthState is not written in this
						// branch; a refused one reports a check-only auth event and returns
						// LIMITED.
						if (app.isLoginPermssion(loginResult)) {
							state = null;
						} else {

							app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_AUTH_CHECK_ONLY, new ParamSet());
							state = LIMITED;
						}
					} else {
						state = null;
					}

				} else if (event == SmartAppCmdId.NOTIFY_CHANGE_APPINFO || event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
					Logger.i(TAG, "UNLIMITED:" + event.toString());

					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					ParamSet params = appcmd.getParams();

					SmartApp.AppInfoState preAppInfoState = (SmartApp.AppInfoState) params.get("PRE_STATE");

					// App-info changes are skipped when the previous info was never loaded or when
					// the activity is not in the foreground.
					if (preAppInfoState == SmartApp.AppInfoState.NOT_LOADED) {
						state = null;
					} else if (!app.isActivityResumed()) {
						Logger.i(TAG, "ignore update restriction");
						state = null;
					} else {
						// Panel info, user code, restriction flag and restricted device are all
						// cleared before logging in again, so the new login starts with no earlier
						// restriction data; login gets null instead of command data.
						app.mPanelInfo = null;

						SmartAppApplication smartApp = (SmartAppApplication) app.mService.getApplication();

						AuthSettingDataHolder authSettingDataHolder = smartApp.getAuthSettingDataHolder();

						authSettingDataHolder.setUserCode(null);
						authSettingDataHolder.setAndRestrictionFlag(false);
						authSettingDataHolder.setCurRestrictDevice(null);

						boolean isUserCodeAuthChanged = params.getBoolean("USERCODE_AUTH_CHANGED", false);

						int retryCount = appcmd.getRetryCount();
						ParamSet loginResult = app.login(null, isUserCodeAuthChanged, retryCount);

						if (app.isLoginPermssion(loginResult)) {
							app.mAppAuthState.set(UNLIMITED);
						} else {
							// Unlike startup, the auth result is written into the command params,
							// and only when the login is refused.
							if ( loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT) != null ) {
								params.putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,
										loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT));
								params.putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
										loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
							}
							app.mAppAuthState.set(LIMITED);

							app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_AUTH_CHECK_ONLY, new ParamSet());
						}

						state = app.getAppAuthState();

					}
				} else if (event == SmartAppCmdId.REQUEST_CHANGE_AUTHENTICATION) {
					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					if (!app.isActivityResumed()) {

						Logger.i(TAG, "ignore update restriction");
						state = null;
					} else {
						// The panel info is dropped only when the request asks for it; otherwise
						// the previous list stays in place across the new login.
						if (appcmd.getParams().getBoolean(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO, false)) {
							app.mPanelInfo = null;
						}

						boolean isUserCodeAuthChanged = appcmd.getParams().getBoolean("USERCODE_AUTH_CHANGED", false);

						int retryCount = appcmd.getRetryCount();
						ParamSet loginResult = app.login(appcmd.getParams(), isUserCodeAuthChanged, retryCount);

						// This branch copies the auth result, panel info and selected panel info
						// with no null check, so a missing value in the login result is written
						// into the results as null.
						appcmd.getResults().putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,
								loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT));
						appcmd.getResults().putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
								loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
						appcmd.getResults().putString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, loginResult.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO,null));

						if (app.isLoginPermssion(loginResult)) {
							app.mAppAuthState.set(UNLIMITED);
						} else {
							app.mAppAuthState.set(LIMITED);
						}

						state = app.getAppAuthState();
					}
				} else if (event == SmartAppEventId.EVENT_NOTIFY_RESET) {
					Logger.i(TAG, "UNLIMITED:EVENT_NOTIFY_RESET");

					SmartAppCharge app = (SmartAppCharge) func;

					// A reset moves to LIMITED only when the subclass requires authentication;
					// otherwise the state is kept.
					if (!app.isAuthenticationRequired()) {
						state = null;

					} else {
						ParamSet params = (ParamSet) param;

						// The notice payload starts empty and gets the user-code flag only when an
						// app reset is among the reasons. For example, reasons {APP_RESEET, X}
						// give a payload with APPRESET_IS_USERCODE_CLEAR=false, while a null or
						// empty set sends an empty payload.
						ParamSet ps = new ParamSet();
						// An app reset is reported as not clearing the user code
						do {
							if (params == null) {
								break;
							}
							Set<ResetReason> resetReasons = (Set<ResetReason>) params.get("RESET_REASONS");
							if (resetReasons == null || resetReasons.size() <= 0) {
								break;
							}
							Iterator<ResetReason> iterator = resetReasons.iterator();
							while (iterator.hasNext()) {
								ResetReason appReset = iterator.next();
								if (appReset.equals(ResetReason.APP_RESEET)) {
									ps.putBoolean("APPRESET_IS_USERCODE_CLEAR", false);
									break;
								}
							}
						} while (false);

						app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE, ps);

						state = LIMITED;
					}

				} else if (event == SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION) {
					Logger.i(TAG, "UNLIMITED:EVENT_NOTIFY_ERROR_AUTH_RESTRICTION");
					// An auth-restriction error always demotes to LIMITED without a new login.
					state = LIMITED;
				} else {
					state = null;
				}
				return state;
			}
		},

		LIMITED {
			@Override
			public void entry(SmartAppFunction func, Object param) {
				SmartAppCharge app = (SmartAppCharge) func;
				SmartAppApplication smartApp = (SmartAppApplication) app.mService.getApplication();

				AuthSettingDataHolder authSettingDataHolder = smartApp.getAuthSettingDataHolder();

				// A restricted charge is reported only for a non-administrator whose panel info is
				// non-empty; with no panel info or for an administrator, LIMITED still reports
				// unlimited charge to the service.
				if (!authSettingDataHolder.isMachineAdministrator() && app.mPanelInfo != null && app.mPanelInfo.length != 0) {
					app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED, null);
				} else {
					app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHARGE_UNLIMITED, null);

				}
			}

			@Override
			public void exit(SmartAppFunction func, Object param) {
			}

			@Override
			public SmartAppState getNextState(SmartAppFunction func, GenericId event, Object param)
					throws CommandControlException {
				SmartAppState state;
				if (event == SmartAppCmdId.REQUEST_CHANGE_AUTHENTICATION) {
					Logger.i(TAG, "LIMITED:REQUEST_CHANGE_AUTHENTICATION");
					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					if (!app.isActivityResumed()) {

						Logger.i(TAG, "ignore update restriction");
						state = null;
					} else {

						if (appcmd.getParams().getBoolean(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO, false)) {
							app.mPanelInfo = null;
						}

						boolean isUserCodeAuthChanged = appcmd.getParams().getBoolean("USERCODE_AUTH_CHANGED", false);

						int retryCount = appcmd.getRetryCount();
						ParamSet loginResult = app.login(appcmd.getParams(), isUserCodeAuthChanged, retryCount);

						// Here the auth data and the selected panel info are each copied only when
						// present, unlike the same request in UNLIMITED.
						if (loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT) != null) {
							appcmd.getResults().putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,
									loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT));
							appcmd.getResults().putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
									loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
						}
						if (loginResult.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, null) != null) {
							appcmd.getResults().putString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, loginResult.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO,null));
						}

						if (app.isLoginPermssion(loginResult)) {
							app.mAppAuthState.set(UNLIMITED);
						} else {
							app.mAppAuthState.set(LIMITED);
						}

						state = app.getAppAuthState();
					}

				} else if (event == SmartAppCmdId.NOTIFY_CHANGE_APPINFO || event == SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO) {
					Logger.i(TAG, "LIMITED:" + event.toString());

					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					ParamSet params = appcmd.getParams();

					SmartApp.AppInfoState preAppInfoState = (SmartApp.AppInfoState) params.get("PRE_STATE");

					if (preAppInfoState == SmartApp.AppInfoState.NOT_LOADED) {
						state = null;
					} else {

						// In this state the panel info and auth settings are cleared even when the
						// activity is not resumed, before the resume check rather than after it.
						app.mPanelInfo = null;

						SmartAppApplication smartApp = (SmartAppApplication) app.mService.getApplication();

						AuthSettingDataHolder authSettingDataHolder = smartApp.getAuthSettingDataHolder();

						authSettingDataHolder.setUserCode(null);
						authSettingDataHolder.setCurRestrictDevice(null);
						authSettingDataHolder.setAndRestrictionFlag(false);

						if (!app.isActivityResumed()) {
							Logger.i(TAG, "ignore update restriction");
							state = null;
						} else {

							boolean isUserCodeAuthChanged = params.getBoolean("USERCODE_AUTH_CHANGED", false);

							int retryCount = appcmd.getRetryCount();
							ParamSet loginResult = app.login(null, isUserCodeAuthChanged, retryCount);

							ParamSet appParams = loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT);

							Logger.i(TAG, "appParams =" + appParams);
							Logger.i(TAG, "params =" + params);

							if (appParams != null) {
								params.putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT,appParams);
								params.putStringArray(SmartAppCmdId.KEY_PANEL_INFO,loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
							}

							// A login that now permits the app promotes it to UNLIMITED and asks
							// for the auth dialog to be closed; a refused one keeps LIMITED and
							// reports a check-only auth event.
							if (app.isLoginPermssion(loginResult)) {
								app.mAppAuthState.set(UNLIMITED);

								app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CLOSE_AUTH_DIALOG, new ParamSet());

							} else {
								app.mAppAuthState.set(LIMITED);

								app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_AUTH_CHECK_ONLY, new ParamSet());
							}

							state = app.getAppAuthState();
						}
					}

				} else if (event == SmartAppAuth.LocalEventId.NOTIFY_CHANGE_AUTH_STATE) {

					// A local auth-state change only forwards a charge-change notice with no
					// payload and returns the current state unchanged.
					SmartAppCharge app = (SmartAppCharge) func;
					app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE, null);

					state = app.getAppAuthState();
				} else if (event == SmartAppEventId.EVENT_NOTIFY_RESET) {
					Logger.i(TAG, "LIMITED:EVENT_NOTIFY_RESET");
					// In LIMITED a reset sends the same charge-change notice as in UNLIMITED but
					// without checking isAuthenticationRequired, and it returns null rather than a
					// new state.
					SmartAppCharge app = (SmartAppCharge) func;

					ParamSet params = (ParamSet) param;

					ParamSet ps = new ParamSet();
					// An app reset is reported as not clearing the user code
					do {
						if (params == null) {
							break;
						}
						Set<ResetReason> resetReasons = (Set<ResetReason>) params.get("RESET_REASONS");
						if (resetReasons == null || resetReasons.size() <= 0) {
							break;
						}
						Iterator<ResetReason> iterator = resetReasons.iterator();
						while (iterator.hasNext()) {
							ResetReason appReset = iterator.next();
							if (appReset.equals(ResetReason.APP_RESEET)) {
								ps.putBoolean("APPRESET_IS_USERCODE_CLEAR", false);
								break;
							}
						}
					} while (false);

					app.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE, ps);
					state = null;
				} else if (event == SmartAppCmdId.NOTIFY_JOB_END) {

					Logger.i(TAG, "LIMITED:EVENT_NOTIFY_JOBEND");
					SmartAppCharge app = (SmartAppCharge) func;
					SmartAppCommand appcmd = (SmartAppCommand) param;

					// After a job ends, the auth data is refreshed into the command params while
					// the activity is resumed, but the branch returns null in every case, so a
					// permitted login here does not promote the state.
					if (!app.isActivityResumed()) {

						Logger.i(TAG, "ignore update restriction");

					} else {
						ParamSet params = appcmd.getParams();

						int retryCount = appcmd.getRetryCount();
						ParamSet loginResult = app.login(null, retryCount);

						ParamSet appParams = loginResult.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT);

						Logger.i(TAG, "appParams =" + appParams);
						Logger.i(TAG, "params =" + params);

						if (appParams != null) {
							params.putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT, appParams);
							params.putStringArray(SmartAppCmdId.KEY_PANEL_INFO,
									loginResult.getStringArray(SmartAppCmdId.KEY_PANEL_INFO, null));
						}
						if (loginResult.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, null) != null) {
							params.putString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, loginResult.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO,null));
						}
					}
					state = null;
				} else if (event == SmartAppEventId.EVENT_NOTIFY_OK_AUTH_RESTRICTION) {

					Logger.i(TAG, "LIMITED:EVENT_NOTIFY_OK_AUTH_RESTRICTION");
					// A successful auth-restriction notice promotes to UNLIMITED without a new
					// login.
					state = UNLIMITED;
				} else {
					state = null;
				}
				return state;
			}
		};

		/**
		 * Defaults shared by the constants: no entry or exit work, and a null result for any event
		 * a constant does not override.
		 */
		@Override
		public void entry(SmartAppFunction func, Object param) {
		}

		@Override
		public void exit(SmartAppFunction func, Object param) {
		}

		@Override
		public SmartAppState getNextState(SmartAppFunction func, GenericId command, Object param)
				throws CommandControlException {
			return null;
		}
	}


	/**
	 * Panel-info entries that mark a user-code login; isUsercode searches the panel info for
	 * either value.
	 */
	public final static String USER_CODE = "user_code";
	public final static String USER_CODE_FUNC = "user_code_func";
	private final static String SHORT_NAME = "Charge";


	public AppAuthState getAppAuthState() {
		return mAppAuthState.get();
	}

	/**
	 * Scans the panel info and stops at the first entry equal to either user-code marker. For
	 * example, {"x", "user_code_func"} returns true, and an empty or cleared list returns false.
	 */
	public boolean isUsercode() {
		String[] panelInfo = getPanelInfo();
		boolean ret = false;
		if (panelInfo != null) {
			for (String dev : panelInfo) {
				if (USER_CODE.equals(dev)) {
					ret = true;
					break;
				} else if (USER_CODE_FUNC.equals(dev)) {
					ret=true;
					break;
				}
			}
		}
		Logger.i(TAG, "isUsercode:ret:"+ret);
		return ret;
	}

	/**
	 * Returns an empty array instead of null, so callers can loop over it without a null check;
	 * when panel info is set, the stored array itself is returned.
	 */
	public String[] getPanelInfo() {
		return mPanelInfo == null ? new String[] {} : mPanelInfo;
	}

	/**
	 * Stores the caller's array as is; the states set this field to null when they clear panel
	 * info.
	 */
	public void setPanelInfo(String[] panelInfoList) {
		mPanelInfo = panelInfoList;
	}

	/**
	 * Only these commands reach the state machine; REQUEST_APPEXIT is accepted but has no branch
	 * in any state, so it falls to each state's null result.
	 */
	private static Set<GenericId> USING_COMMAND = new HashSet<GenericId>() {
		{
			add(SmartAppCmdId.REQUEST_APPSTART);
			add(SmartAppCmdId.REQUEST_APPEXIT);
			add(SmartAppCmdId.REQUEST_CHANGE_AUTHENTICATION);
			add(SmartAppCmdId.NOTIFY_CHANGE_APPINFO);
			add(SmartAppCmdId.NOTIFY_JOB_END);
			add(SmartAppCmdId.NOTIFY_CONFIG_CHANGE_APPINFO);
		}
	};

	/**
	 * Only these events reach the state machine from onReceiveEvent.
	 */
	private static Set<GenericId> USING_EVEMT = new HashSet<GenericId>() {
		{
			add(SmartAppEventId.EVENT_NOTIFY_RESET);
			add(SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION);
			add(SmartAppEventId.EVENT_NOTIFY_OK_AUTH_RESTRICTION);
		}
	};

	/**
	 * Starts in UNKNOWN; it is written both by the login branches inside the states and by
	 * procEvent after each dispatch.
	 */
	private AtomicReference<AppAuthState> mAppAuthState = new AtomicReference<AppAuthState>(AppAuthState.UNKNOWN);

	/**
	 * Volatile so that a write from a state branch is seen by a later getPanelInfo on another
	 * thread.
	 */
	private volatile String[] mPanelInfo = null;

	private final SmartAppService mService;

	public SmartAppCharge(SmartAppService service) {
		mService = service;
	}

	@Override
	public void executeCommand(SmartAppCommand command) throws CommandControlException {
		if (USING_COMMAND.contains(command.getCommand())) {
			procEvent(command.getCommand(), command);
		}
	}

	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		if (USING_EVEMT.contains(event)) {
			try {
				procEvent(event, param);
			} catch (CommandControlException e) {
			}
		}
	}

	/**
	 * The current state is read twice, once for the log and once for the dispatch, so a write in
	 * between would make the log differ from the state that was used.
	 */
	private void procEvent(GenericId event, Object param) throws CommandControlException {
		Logger.i(TAG, "Charge AppAuthState:" + mAppAuthState.get());

		SmartAppState nextState = SmartAppState.StateUtils.procStateEvent(this, mAppAuthState.get(), event, param);

		mAppAuthState.set((AppAuthState) nextState);
	}

	@Override
	public String getShortName() {
		return SHORT_NAME;
	}

	/**
	 * Returns false when the service has no owner, so every branch that checks the resume state
	 * skips its update in that case.
	 */
	public boolean isActivityResumed() {
		SmartAppOwner owner = mService.getAppOwner();

		return (owner != null && SmartAppOwner.ActivityState.RESUMED.equals(owner.getActivityState()));
	}

}
