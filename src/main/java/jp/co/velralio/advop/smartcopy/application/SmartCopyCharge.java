/*
 * Handles copy-specific login: it gets an AuthRestriction for the current print color and paper
 * size, records the permission and authentication device in the auth-setting holder, and returns a
 * ParamSet that carries the restriction plus a panel-info array, which is also passed to
 * setPanelInfo. When permission is denied, getRestrictPanelInfo queries each restriction panel id
 * through CopyService, keeps device-to-panel-id pairs in mRestrictAccountDeviceMap, and returns
 * the devices ordered by sortAuthRestrictDevice. Panel user setting info is requested after login
 * and deleted on app stop or user-code logout, in each case only when the PanelUserSettingInfoNeed
 * service attribute is true.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppDispInfo;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PanelUserSettingInfoNeed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;

public class SmartCopyCharge extends SmartAppCharge {
	/**
	 * Used to reach the application data holders, jobs, owner, display info and system state.
	 */
	private final SmartCopyService mService;

	/**
	 * Serves the copy auth, restrict panel and panel user setting requests.
	 */
	private final CopyService mCopyService;

	/**
	 * Maps a shown restriction device string to the panel id it was fetched for. It is cleared and
	 * refilled by each getRestrictPanelInfo call, and getAuthRestriction reads it to find the
	 * panel id of "user_code_func".
	 */
	private HashMap<String, String> mRestrictAccountDeviceMap = new HashMap<String, String>();

	private static final String TAG = "AP:CpyChrg";

	/**
	 * Delay value passed to CommandContinueException whenever login is deferred for another
	 * attempt.
	 */
	private static final int API_RETRY_TIME = 100;
	/**
	 * Upper bound on retryCount for the personal-authentication retry in login.
	 */
	private static final int API_RETRY_NUM = 100;

	/**
	 * Key under which the AuthRestriction is stored inside the KEY_APPAUTH_RESULT ParamSet;
	 * isLoginPermssion and getAuthRestriction read it back.
	 */
	public static final String KEY_COPY_AUTH_RESUTRICTION = "COPY_AUTH_RESUTRICTION";

	public SmartCopyCharge(SmartCopyService service, CopyService copyService) {
		super(service);
		mService = service;
		mCopyService = copyService;
	}

	@Override
	protected ParamSet login(ParamSet param, int retryCount) throws SmartAppCommand.CommandControlException {
		// Passes false for isUserCodeAuthChanged, which the three-argument version does not read.
		return login(param, false, retryCount);
	}

	/**
	 * Builds loginData from the AuthRestriction, or throws CommandContinueException so the command
	 * layer calls again with a higher retryCount.
	 */
	@Override
	protected ParamSet login(ParamSet param, boolean isUserCodeAuthChanged, int retryCount) throws SmartAppCommand.CommandControlException {
		Logger.i(TAG, "login");
		ParamSet loginData = new ParamSet();

		if (param != null) {
			final String selectedPanelInfo = param.getString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, null);
			if (selectedPanelInfo != null) {
				// Carries the caller's selected panel info into the returned data unchanged.
				loginData.putString(SmartAppCmdId.KEY_SELECTED_PANEL_INFO, selectedPanelInfo);
			}
		}

		String[] panelInfo = null;
		// May throw CommandContinueException when the copy auth query gets an invalid response.
		AuthRestriction CopyAuth = getAuthRestriction(param);
		if (CopyAuth != null) {
			ParamSet authResult = new ParamSet();
			authResult.put(KEY_COPY_AUTH_RESUTRICTION, CopyAuth);
			// Stored so that isLoginPermssion and a later monochrome login can read this same
			// restriction from the ParamSet.
			loginData.putParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT, authResult);

			SmartAppApplication app = (SmartAppApplication) mService.getApplication();
			CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();

			boolean loginPermission = CopyAuth.getLoginPermission();
			Logger.i(TAG, "loginPermission:" + loginPermission);
			authSetting.setLoginPermission(loginPermission);
			if (!loginPermission) {
				List<String> restrictionPanelId = CopyAuth.getRestrictionPanelId();
				List<String> allPanelInfo = new ArrayList<String>();
				// allPanelInfo is an output list filled with every non-null panel info, including
				// entries that are not shown as dialog devices.
				List<String> restrictPanelInfo = getRestrictPanelInfo(restrictionPanelId, allPanelInfo);
				// Personal authentication with the panel awake defers login, up to API_RETRY_NUM
				// attempts. Removing KEY_APPAUTH_RESULT makes the next attempt query again instead
				// of reusing the cached result. Example: retryCount 0, 10, 20 … 90 log and throw;
				// at 100 the code falls through and uses the current restriction list.
				if (allPanelInfo.contains("personal_authentication")
						&& !isPanelOff()) {
					if (retryCount < API_RETRY_NUM) {
						if ( retryCount % 10 == 0 ) {
							Logger.i(TAG, "Retry auth restriction. by parsonal authentication");
						}
						if (param != null) {
							param.remove(SmartAppCmdId.KEY_APPAUTH_RESULT);
						}
						throw new SmartAppCommand.CommandContinueException(API_RETRY_TIME);
					}
				}
				Logger.i(TAG, "restrictPanelInfo" + restrictPanelInfo);
				// An empty restriction list becomes a zero-length array, not null.
				if (restrictPanelInfo.size() >= 1) {
					panelInfo = restrictPanelInfo.toArray(new String[restrictPanelInfo.size()]);
				} else {
					panelInfo = new String[0];
				}

			} else {
				// When permission is granted, records the authenticating device and keeps the
				// panel info already held by the base class.
				String authDevice = CopyAuth.getAuthenticationDevice();
				authSetting.setAuthenticationDevice(authDevice);
				panelInfo = getPanelInfo();
			}

			loginData.putStringArray(SmartAppCmdId.KEY_PANEL_INFO, panelInfo);
			setPanelInfo(panelInfo);

			// Runs only after the panel info is set, and only when the gate checks in
			// isNeedPanelUserSetting pass.
			if (isNeedPanelUserSetting(param)) {
				requestPanelUserSetting();
			}

		} else {
			Logger.i(TAG, "CopyAuth:null");

			// With no restriction, loginData has no KEY_APPAUTH_RESULT or KEY_PANEL_INFO, and the
			// stored panel info is cleared.
			setPanelInfo(null);
		}

		Logger.i(TAG, "loginData:" + loginData);
		return loginData;
	}

	/**
	 * Denies when the auth result ParamSet is missing, but allows when it exists without an
	 * AuthRestriction, because the default is true.
	 */
	@Override
	protected boolean isLoginPermssion(ParamSet param) {
		boolean loginPermission = true;
		ParamSet authResult = param.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT);
		if (authResult == null) {
			Logger.e(TAG, "Can't get auth result", new Throwable());
			loginPermission = false;
		} else {
			AuthRestriction CopyAuth = (AuthRestriction) authResult.get(KEY_COPY_AUTH_RESUTRICTION);

			if (CopyAuth != null) {
				loginPermission = CopyAuth.getLoginPermission();
				Logger.i(TAG, "isloginPermission return :" + loginPermission);
			}
			Logger.i(TAG, "loginPermission =" + loginPermission);
		}
		return loginPermission;
	}

	/**
	 * A missing configuration holder is treated as authentication not required.
	 */
	@Override
	public boolean isAuthenticationRequired() {
		SmartCopyApplication smartCopyApp = (SmartCopyApplication) mService.getApplication();
		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) smartCopyApp.getConfigurationDataHolder();
		boolean isAuth = false;
		if (config != null) {
			isAuth = config.getAuthenticationRequired();
		}
		Logger.i(TAG, "isAuthenticationRequired : " + isAuth);
		return isAuth;
	}

	/**
	 * Base handling runs first. On REQUEST_APPSTOP the panel user setting is deleted only if the
	 * info-need attribute is true and the display state is BACKGROUND.
	 */
	@Override
	public void executeCommand(SmartAppCommand command) throws SmartAppCommand.CommandControlException {
		super.executeCommand(command);
		final GenericId action = command.getCommand();
		if (action == SmartAppCmdId.REQUEST_APPSTOP) {
			// MK2
			if( isPanelUserSettingInfoNeed() ) {
				/* アプリがBackGroundに遷移した場合かつMK2の場合 */
				if(isDispStateBackGround()) {
					deletePanelUserSetting();
				}
			}
		}
	}

	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		super.onReceiveEvent(event, param);
		/* ユーザーコードのログアウトを通知された場合 */
		/* ownerかどうかのチェックは行わない */
		if (SmartAppEventId.EVENT_NOTIFY_LOGOUT_USERCODE.equals(event)) {
			// Deletes on every user-code logout event, with no owner check.
			if( isPanelUserSettingInfoNeed() ) {
				deletePanelUserSetting();
			}
		}
	}

	/** HELPER METHODS */

	public List<String> getRestrictPanelInfo(List<String> idList) {
		// Passes null, so no all-panel-info list is filled.
		return getRestrictPanelInfo(idList, null);
	}

	public List<String> getRestrictPanelInfo(List<String> idList, List<String> allPanelInfo) {
		Logger.i(TAG, "getRestrictPanelInfo:" + idList);
		List<String> restrictDeviceArray = new ArrayList<String>();

		// Resets the map and the output list so they reflect only this idList.
		clearAllRestrictAccountDevaice();
		if (allPanelInfo != null) {
			allPanelInfo.clear();
		}
		if (idList != null) {
			SmartAppApplication app = (SmartAppApplication) mService.getApplication();
			for (String panelId : idList) {
				boolean isDone = false;
				String panelInfo = null;
				// Each panel id is queried until a non-null result comes back. A null result or
				// any exception triggers a 100 ms sleep and another try, and the user code is read
				// again on each attempt.
				do {
					Logger.i(TAG, "panelId: " + panelId);
					try {
						String userCode = ((CopyAuthSettingDataHolder) app.getAuthSettingDataHolder()).getUserCode();
						Logger.i(TAG, "getCopyRestrictPanel():start");
						panelInfo = mCopyService.getCopyRestrictPanel(panelId, userCode);
						Logger.i(TAG, "getCopyRestrictPanel():end");
						if (panelInfo != null) {
							isDone = true;
							/* 取得結果が存在する場合のみリストに入れる */
							if (CopyAuthSettingDataHolder.isShowDialogAuthRestrictDevice(panelInfo)) {
								// Only infos accepted by isShowDialogAuthRestrictDevice enter the
								// returned list and the map; the key is the device info and the
								// value is the panel id.
								restrictDeviceArray.add(panelInfo);
								setRestrictAccountDevaice(panelInfo, panelId);
							}
							if (allPanelInfo != null) {
								allPanelInfo.add(panelInfo);
							}
						}
					} catch (InvalidResponseException e) {
						Logger.i(TAG, "InvalidResponseException");
						e.printStackTrace();
					} catch (Exception e) {
						Logger.i(TAG, "Exception");
						e.printStackTrace();
					}
					if (!isDone) {
						/* リトライする場合は少し待つ */
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} while (!isDone);
				/* 制限デバイスが4件揃ったら終了 */
				if (restrictDeviceArray.size() == 4) {
					// Stops after four shown devices, so later ids are not queried and
					// allPanelInfo may hold only part of the list.
					break;
				}
			}
			restrictDeviceArray = sortAuthRestrictDevice(restrictDeviceArray);
			return restrictDeviceArray;
		}
		Logger.i(TAG, "restrictDeviceArray" + restrictDeviceArray);
		// A null idList returns an empty list.
		return restrictDeviceArray;
	}

	/**
	 * Output order follows COPY_USE_RESTRICT_DEVICE_ARRAY, and each array entry adds at most one
	 * match. Devices absent from that array are dropped and duplicates collapse: input [b, a, a]
	 * with array [a, b] gives [a, b].
	 */
	public List<String> sortAuthRestrictDevice(List<String> restrictDeviceArray) {
		Logger.i(TAG, "sortAuthRestrictDevice");
		List<String> retArray = new ArrayList<String>();
		for (String dev : CopyAuthSettingDataHolder.COPY_USE_RESTRICT_DEVICE_ARRAY) {
			for (String restrictDevice : restrictDeviceArray) {
				if (restrictDevice.equals(dev)) {
					retArray.add(restrictDevice);
					Logger.i(TAG, "restrictDevice.add =" + restrictDevice);
					break;
				}
			}
		}
		return retArray;
	}

	/**
	 * True only when jobs are RUNNING and the current job is local, not remote, and is in
	 * JOB_STOPPED.
	 */
	private boolean isStateJobStopped() {
		SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
		if (jobs != null) {
			final SmartAppJobs.JobsState jobsState = jobs.getJobsState();
			if (SmartAppJobs.JobsState.RUNNING.equals(jobsState)) {
				SmartCopyJob job = jobs.getCurrentCopyJob();
				if (job != null && !job.isRemoteJob()) {
					final SmartCopyJob.State jobState = job.getCopyJobState();
					if (SmartCopyJob.State.JOB_STOPPED.equals(jobState)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Branches are tried in order: local grant, reuse of the cached result, user-code re-check on
	 * a stopped job, then a CopyService query. The result may be null if the cached result or the
	 * job is missing.
	 */
	private AuthRestriction getAuthRestriction(ParamSet param) throws SmartAppCommand.CommandControlException {
		SmartCopyApplication app = (SmartCopyApplication) mService.getApplication();
		CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
		CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder) app.getJobSettingHolder();

		PrintColor printColor = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);
		if (printColor == null) {
			/* unknownの場合はモノクロで処理する */
			printColor = PrintColor.MONOCHROME;
		}
		Logger.i(TAG, "printColor is " + printColor);

		AuthRestriction authRestriction = null;
		// If copier and color auth details plus USER_AUTH are set but the color auth state is
		// false, permission is granted locally without any request.
		if (authSetting.isCopirAuth() && authSetting.isCopirColorAuthSettingDetail(printColor)
				&& authSetting.getDataAuthSetting("USER_AUTH")
				&& !authSetting.isCopirColorAuthState(printColor)) {
			Logger.i(TAG, "Basic Auth State is false. Does not get AuthRestriction.");
			authRestriction = new AuthRestriction();
			authRestriction.setLoginPermission(true);
		} else if (param != null && param.containsKey(SmartAppCmdId.KEY_APPAUTH_RESULT) && printColor == PrintColor.MONOCHROME) {
			// Reuse happens only for monochrome; other colors always re-query.
			ParamSet authResult = param.getParamSet(SmartAppCmdId.KEY_APPAUTH_RESULT);
			if (authResult == null) {
				Logger.e(TAG, "Can't get auth result", new Throwable());
			} else {
				authRestriction = (AuthRestriction) authResult.get(KEY_COPY_AUTH_RESUTRICTION);
			}
		} else if (isStateJobStopped() && authSetting.isCalledInputUserCodeDialog()) {
			// A stopped local job after the user-code dialog asks the job itself to
			// re-authenticate. On failure the restriction list holds the panel id recorded for
			// "user_code_func" by the last getRestrictPanelInfo, or is empty when none was
			// recorded.
			SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
			SmartCopyJob job = jobs.getCurrentCopyJob();
			if (job == null) {
				Logger.e(TAG, "Can't get SmartCopyJob", new Throwable());
			} else {
				authRestriction = new AuthRestriction();
				final boolean authresult = job.requestAuthUserCodeJobContinue();
				authRestriction.setLoginPermission(authresult);
				authRestriction.setAuthenticationDevice("usercode");
				if (!authresult) {
					authRestriction.setLoginErrorReason("login_failed");
					List<String> panelIds = new ArrayList<String>();
					String panelId = getRestrictAccountDevice("user_code_func");
					if (panelId != null) {
						panelIds.add(panelId);
					}
					authRestriction.setRestrictionPanelId(panelIds);
				}
			}
		} else {

			try {
				String userCode = authSetting.getUserCode();
				PaperSize paperSize = jobSetting.getPaperSize();
				// AUTO paper size is sent as null.
				if (PaperSize.AUTO.equals(paperSize)) {
					paperSize = null;
				}
				String jobId = null;

				// A job id is sent only when a local job is stopped and panel user setting info is
				// needed.
				if (isStateJobStopped() && isPanelUserSettingInfoNeed()) {
					jobId = getJobId();
				}

				authRestriction = mCopyService.getCopyAuth(userCode, (String) printColor.getValue(),
						paperSize != null ? (String) paperSize.getValue() : null, jobId);

			} catch (InvalidResponseException e) {
				// Converts the invalid response into a retry of the whole command after
				// API_RETRY_TIME.
				e.printStackTrace();
				throw new SmartAppCommand.CommandContinueException(API_RETRY_TIME);
			}
		}

		return authRestriction;
	}

	/**
	 * Queries single color with no paper size and stores the resulting permission as single-color
	 * availability; an invalid response only prints a stack trace.
	 */
	@SuppressWarnings("unused")
	private void updateSingleColorAvailabilityOnUserCodeAuth(ParamSet param) {
		try {
			SmartCopyApplication app = (SmartCopyApplication) mService.getApplication();
			CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
			String userCode = authSetting.getUserCode();
			AuthRestriction authRestriction = mCopyService.getCopyAuth(userCode, (String) PrintColor.SINGLE_COLOR.getValue(),
					null);
			if (authRestriction != null) {
				authSetting.setIsEnableSingleColorOnUserCodeAuth(authRestriction.getLoginPermission());
			}
		} catch (InvalidResponseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each failed check logs its reason and yields false. The result is true only when the
	 * info-need attribute is set, the owner is FOREGROUND, jobs exist and are not RUNNING, and
	 * param has no true KEY_NOTIFY_APP_STATE.
	 */
	private boolean isNeedPanelUserSetting(ParamSet param) {
		boolean ret = false;

		/* MK1/MK2判定 */
		if (mService == null) {
			Logger.e(TAG, "Not notify panel user setting. Service null");
		} else if (!isPanelUserSettingInfoNeed()) {
			Logger.i(TAG, "Not notify panel user setting. MK1 not connected");

		} else {
			SmartAppOwner owner = mService.getAppOwner();
			if (owner == null) {
				Logger.e(TAG, "Not notify panel user setting. Owner null");

			} else {
				SmartAppOwner.OwnerState ownerState = owner.getOwnerState();
				if (ownerState != SmartAppOwner.OwnerState.FOREGROUND) {
					Logger.i(TAG, "Not notify panel user setting. Not app owner");

				} else {
					SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
					if (jobs == null) {
						Logger.e(TAG, "Not notify panel user setting. Jobs null");

					} else {
						SmartAppJobs.JobsState jobsState = jobs.getJobsState();
						if (jobsState == SmartAppJobs.JobsState.RUNNING) {
							Logger.i(TAG, "Not notify panel user setting. Now job running");

						} else {
							if (param != null) {
								final boolean isStateEvent = param.getBoolean("KEY_NOTIFY_APP_STATE", false);
								if (isStateEvent) {
									Logger.i(TAG, "Not notify panel user setting. Notify app state");

									return ret;
								}
							}

							ret = true;

						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Uses the same color and paper defaults as getAuthRestriction; any exception yields false.
	 */
	private boolean requestPanelUserSetting() {
		boolean isSucceed = true;

		SmartCopyApplication app = (SmartCopyApplication) mService.getApplication();
		CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
		CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder) app.getJobSettingHolder();

		PrintColor printColor = (PrintColor) jobSetting.getSelectedAttribute(PrintColor.class);
		if (printColor == null) {
			/* unknownの場合はモノクロにする */
			printColor = PrintColor.MONOCHROME;
		}

		PaperSize paperSize = jobSetting.getPaperSize();
		if (PaperSize.AUTO.equals(paperSize)) {
			paperSize = null;
		}

		String userCode = authSetting.getUserCode();

		try {
			isSucceed = mCopyService.requestPanelUserSettingInfo(userCode, (String) printColor.getValue(),
					paperSize != null ? (String) paperSize.getValue() : null);

		} catch (Exception e) {
			isSucceed = false;
			Logger.e(TAG, "Can't request panel user setting", e);
		}

		return isSucceed;
	}

	/**
	 * Any exception from the delete request yields false.
	 */
	private boolean deletePanelUserSetting() {
		boolean isSucceed = true;

		try {
			isSucceed = mCopyService.deletePanelUserSettingInfo();

		} catch (Exception e) {
			isSucceed = false;
			Logger.e(TAG, "Can't delete panel user setting", e);
		}

		return isSucceed;
	}

	/**
	 * Returns false when the service attributes or the PanelUserSettingInfoNeed attribute are
	 * missing.
	 */
	private boolean isPanelUserSettingInfoNeed() {
		boolean ret = false;

		SmartCopy copy = (SmartCopy) mService.getApp();
		CopyServiceAttributeSet attrs = copy.getServiceAttributeSet();
		if( attrs == null ) {
			Logger.i(TAG, "Can't check panel user setting need. service attrs null");
		}
		else {
			PanelUserSettingInfoNeed infoNeed = (PanelUserSettingInfoNeed) attrs
					.get(PanelUserSettingInfoNeed.class);
			if (infoNeed == null) {
				Logger.i(TAG, "Can't check panel user setting need. not found attr");
			} else {
				ret = infoNeed.getValue();
			}
		}

		return ret;
	}

	/**
	 * True only for the BACKGROUND display state; a null service or display info gives false.
	 */
	private boolean isDispStateBackGround() {
		boolean isApplicationHidden = false;

		SmartCopyService service = mService;
		if( service != null ) {
			SmartCopyDispInfo dispInfo = (SmartCopyDispInfo) service.getDispInfo();
			if( dispInfo != null ) {
				SmartAppDispInfo.DispState dispState = dispInfo.getDispState();
				if(dispState == SmartAppDispInfo.DispState.BACKGROUND) {
					isApplicationHidden = true;
				}
			}
		}

		return isApplicationHidden;
	}

	private void setRestrictAccountDevaice(String key, String value){
		mRestrictAccountDeviceMap.put(key, value);
	}

	private void clearAllRestrictAccountDevaice(){
		mRestrictAccountDeviceMap.clear();
	}

	private String getRestrictAccountDevice(String key)
	{
		return mRestrictAccountDeviceMap.get(key);
	}

	/**
	 * Only SLEEP and OFF count as off, so an UNKNOWN state keeps the personal-authentication retry
	 * active.
	 */
	private boolean isPanelOff() {
		boolean ret = false;
		final SmartAppSystem.PanelState panelState = getPanelState();
		switch(panelState) {
			case SLEEP:
			case OFF:
				ret = true;
				break;
			default:
		}
		return ret;
	}

	/**
	 * Reports UNKNOWN when the service or system cannot be reached.
	 */
	private SmartAppSystem.PanelState getPanelState() {
		SmartAppSystem.PanelState panelState = null;
		SmartCopyService service = mService;
		if (service == null) {
			Logger.e(TAG, "Unknown panel state. Can't get service");
			panelState = SmartAppSystem.PanelState.UNKNOWN;

		} else {
			SmartAppSystem system = service.getSystem();
			if (system == null) {
				Logger.e(TAG, "Unknown panel state. Can't get system");
				panelState = SmartAppSystem.PanelState.UNKNOWN;

			} else {
				panelState = system.getPanelState();
			}
		}
		return panelState;
	}

	/**
	 * Returns null when the jobs, current job or job id are missing, logging each case with a
	 * stack trace.
	 */
	private String getJobId() {
		String jobId = null;
		SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
		if (jobs == null) {
			Logger.e(TAG, "Can't get SmartCopyJobs", new Throwable());
		} else {
			SmartCopyJob job = jobs.getCurrentCopyJob();
			if (job == null) {
				Logger.e(TAG, "Can't get SmartCopyJob", new Throwable());
			} else {
				jobId = job.getJobId();
				if (jobId == null) {
					Logger.e(TAG, "JobId is null.", new Throwable());
				}
			}
		}
		return jobId;
	}
}
