/*
 * Drives a copy application through the SmartApp lifecycle. connect registers an attribute
 * listener on the copy service and keeps throwing CommandContinueException with a wait argument
 * until the link reports CONNECTED. load then gathers copy and property startup info, initialises
 * machine status, the configuration, job and auth holders, subscribes to tray events and registers
 * a connect listener. Attribute pushes are cached in mServiceAttributeSet under mMutex and
 * re-enter through executeCommand as NOTIFY_CHANGE_APPSTATE, where the copy status supplementary
 * becomes an error or normal app state per error type recorded in mAppStateReason. Tray events
 * compare manual-tray emptiness and paper size before and after to build a tray notification, and
 * destroy unregisters everything.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.os.Bundle;

import java.net.HttpURLConnection;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartApp;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandContinueException;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand.CommandControlException;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.ConnectListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class SmartCopy extends SmartApp {
	/**
	 * Latest attribute set from the listener or reconnect; it is null until one of them runs and
	 * may be set back to null by reconnect, and every access also goes through mMutex.
	 */
	private volatile CopyServiceAttributeSet mServiceAttributeSet;
	private final SmartCopyService mService;
	private final CopyService mCopyService;
	private final SystemEventReceiver mSystemEventReceiver;
	private final Object mMutex;
	/**
	 * Bits are indexed by SmartSDKApplication.TYPE_JOB and TYPE_NOT_JOB; a bit stays set while
	 * this class has an error state posted for that type, so a later normal status clears only
	 * those types unless an update is forced.
	 */
	private BitSet mAppStateReason = new BitSet();

	private static final String TAG = "AP:Cpy";
	/**
	 * Flag kept in the load command's ParamSet so the busy notification is sent once, not on every
	 * retried load attempt.
	 */
	private static final String LOCAL_PARAM_NOTIFY_LOADWAIT = "SmartCopy.NOTIFY_LOADWAIT";

	public SmartCopy(SmartCopyService service , CopyService copyService , SystemEventReceiver system) {
		super(service);
		mService = service;
		mCopyService = copyService;
		mSystemEventReceiver = system;
		mSystemEventReceiver.addEventListener(this);
		// The lock is the instance itself, so these synchronized blocks share a monitor with any
		// synchronized method on this object.
		mMutex = this;
	}

	public CopyServiceAttributeSet getServiceAttributeSet() {

		CopyServiceAttributeSet attributes;

		synchronized (mMutex) {

			attributes = mServiceAttributeSet;
		}

		return attributes;
	}

	@Override
	protected AppState connect() throws CommandControlException {

		Logger.i(TAG, "connect");

		AsyncConnectState resultCode = mCopyService.addCopyServiceAttributeListener(mCopyServiceListener);

		// A null result is retried after the same short wait as the default case.
		if(resultCode==null){
			throw new CommandContinueException(100L);
		}

		// Any state other than CONNECTED retries; BUSY waits longest (10 * 1000), INVALID waits 1
		// * 1000, and NO_ERROR, TIMEOUT and other codes wait 100.
		if (resultCode.getState() != AsyncConnectState.STATE.CONNECTED) {
			switch(resultCode.getErrorCode()) {
			case NO_ERROR:
				throw new CommandContinueException(100L);
			case BUSY:
				throw new CommandContinueException(10 * 1000L);
			case TIMEOUT:
				throw new CommandContinueException(100L);
			case INVALID:
				throw new CommandContinueException(1 * 1000L);
			default:
				throw new CommandContinueException(100L);
			}
		}

		return null;
	}


	@Override
	protected AppState reconnect() throws CommandControlException {

		Logger.i(TAG, "reconnect");

		CopyServiceAttributeSet attributes =
				mCopyService.getAttributes();

		synchronized (mMutex) {

			// Stored even when null, so getServiceAttributeSet can return null after a failed
			// fetch.
			mServiceAttributeSet = attributes;
		}

		// A null or empty set, for example size 0, gives UNKNOWN; any non-empty set gives
		// APPSTATE.
		return attributes != null && 0 < attributes.size() ?
				AppState.APPSTATE : AppState.UNKNOWN;
	}

	@Override
	protected AppInfoState load(ParamSet param) throws CommandControlException {

		Logger.i(TAG, "load");

		SmartCopyApplication app = (SmartCopyApplication)mService.getApplication();
		MachineStatus mcine = app.getMachineStatus();

		GetStartUpInfoResponseBody combInfo = getCopyStartupInfo();

		// getCopyStartupInfo returns null only after an HTTP 503, because every other failure
		// throws. The flag is written before it is tested, so only the first attempt sends the
		// busy event with the dispatcher's current copy status.
		if (combInfo == null) {
			boolean notifyLoadwait = param.getBoolean(LOCAL_PARAM_NOTIFY_LOADWAIT,false);
			param.putBoolean(LOCAL_PARAM_NOTIFY_LOADWAIT, true);
			if(!notifyLoadwait){
				ParamSet evtParam = new ParamSet();
				evtParam.put("APP_STATE", FunctionMessageDispatcher.getInstance().getCopyStatus());
				mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_APPSTART_BUSY,evtParam);
			}
			throw new CommandContinueException(100L);
		}
		// A throwaway set built from the startup copy status, used with forceUpdate true so both
		// error types are reset to normal when no supplementary status is present.
		CopyServiceAttributeSet attributes = new HashCopyServiceAttributeSet();
		FunctionMessageDispatcher.addAttributesByResponse(attributes, combInfo.getCopyStatus());
		setCopyStatusAppState(attributes, true);

		// A null result abandons the load by returning null; BUSY and TIMEOUT retry, and any other
		// error code carries on with the load.
		AsyncConnectState result = mSystemEventReceiver.receiveTrayEvent(true);

		if (result == null) {
			Logger.e(TAG, "Can't get AsyncConnectState", new Throwable());
			return null;
		}
		if (result.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
			throw new CommandContinueException(10 * 1000L);
		} else if(result.getErrorCode() == AsyncConnectState.ERROR_CODE.TIMEOUT){
			throw new CommandContinueException(100L);
		}

		GetStartUpInfoResponseBody.output(combInfo);

		// Replays the dispatcher's copy status to mCopyServiceListener, which caches it and queues
		// a NOTIFY_CHANGE_APPSTATE command.
		CopyService.getService().updateCopyServiceAttribute(mCopyServiceListener,
				FunctionMessageDispatcher.getInstance().getCopyStatus());

		jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody propInfo = getPropertyStartupInfo(mcine);
		jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody.output(propInfo);


		// Machine status is filled from the property info before the auth holder's init, which
		// receives the same object.
		mcine.init(propInfo);
        
		GetPaperWeightResponseBody paperWeight = this.getPaperWeightList(mcine);
		mcine.initPaperWeight(paperWeight);

		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

		config.init(combInfo.getConfiguration());

		CopyJobSettingDataHolder job = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		job.init(mCopyService, app, mService);

		CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
		auth.init(mcine);

		GetAuthRestrictionResponseBody combAuthInfo = combInfo.getAuthRestriction();

		// When the startup info carries an auth restriction, the login permission must be present.
		// A denied login also needs a panel ID list, and a missing value in either place ends the
		// load with null. The result is handed back to the caller in param under
		// KEY_APPAUTH_RESULT.
		if(combAuthInfo != null) {

			AuthRestriction authRestriction = new AuthRestriction();
			Boolean permission = combAuthInfo.getLoginPermission();

			if(permission == null) {
				Logger.e(TAG, "Can't get login permission", new Throwable());
				return null;
			}

			authRestriction.setLoginPermission(permission);

			if(!authRestriction.getLoginPermission()) {
				authRestriction.setLoginErrorReason(combAuthInfo.getLoginErrorReason());
				List<String> panelId = combAuthInfo.getRestrictionPanelId();
				if(panelId == null) {
					Logger.e(TAG, "Can't get restriction panel ID", new Throwable());
					return null;
				}
				authRestriction.setRestrictionPanelId(panelId);
			}

			ParamSet authResult = new ParamSet();
			authResult.put("COPY_AUTH_RESUTRICTION", authRestriction);
			param.put(SmartAppCmdId.KEY_APPAUTH_RESULT, authResult);
		}

		Bundle customize = getUserCustomize();
		if(customize != null){
			setUserCustomize(customize.getBoolean("ENABLE",false));
		}

		// Registered last, so the connect listener is only added once a load has gone all the way
		// through.
		FunctionMessageDispatcher.getInstance().addConnectListener(mConnectListener);

		return AppInfoState.LOADED;
	}

	@Override
	protected AppInfoState reload() throws CommandControlException {

		Logger.i(TAG, "reload");
		// Supported attribute categories are cleared before the startup info is re-read.
		mCopyService.clearSupportAttributeCategories();

		SmartCopyApplication app = (SmartCopyApplication)mService.getApplication();
		MachineStatus mcine = app.getMachineStatus();

		GetStartUpInfoResponseBody combInfo = getCopyStartupInfo();

		// Unlike load, a 503 is retried here without the busy notification. Paper weights, the
		// auth restriction and the forced app-state reset are also skipped, and tray events are
		// subscribed only after the holders are initialised.
		if (combInfo == null) {
			throw new CommandContinueException(100L);
		}

		GetStartUpInfoResponseBody.output(combInfo);

		CopyService.getService().updateCopyServiceAttribute(mCopyServiceListener,
				FunctionMessageDispatcher.getInstance().getCopyStatus());

		jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody propInfo = getPropertyStartupInfo(mcine);
		jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody.output(propInfo);

		mcine.init(propInfo);

		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		config.init(combInfo.getConfiguration());

		CopyJobSettingDataHolder job = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		job.init(mCopyService, app, mService);

		CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
		auth.init(mcine);

		Bundle customize = getUserCustomize();
		if(customize != null){
			this.setUserCustomize(customize.getBoolean("ENABLE",false));
		}

		AsyncConnectState result = mSystemEventReceiver.receiveTrayEvent(true);

		if (result == null) {
			Logger.e(TAG, "Can't get AsyncConnectState", new Throwable());
			return null;
		}
		if (result.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
			throw new CommandContinueException(10 * 1000L);
		} else if(result.getErrorCode() == AsyncConnectState.ERROR_CODE.TIMEOUT){
			throw new CommandContinueException(100L);
		}
		return AppInfoState.LOADED;
	}

	@Override
	protected void destroy() {

		// The superclass is torn down first, then the copy listener, the system receiver and the
		// dispatcher's connect listener are released.
		super.destroy();

		mCopyService.removeCopyServiceAttributeListener(mCopyServiceListener);
		mSystemEventReceiver.destroy();
		FunctionMessageDispatcher.getInstance().removeConnectListener();
	}


	@Override
	protected void notifyChangeAppState() {

		Logger.i(TAG, "notifyChangeAppState");

		CopyServiceAttributeSet attributes =
				getServiceAttributeSet();

		ParamSet eventParam = new ParamSet();
		// The cached set is sent as it is and may be null.
		eventParam.put("APP_STATE", attributes);

		mService.notifyEvent(SmartAppEventId.EVENT_CHANGE_APPSTATE,
				eventParam);
	}

	@Override
	public void executeCommand(SmartAppCommand command)
			throws CommandControlException {

		// The superclass handles the command first; only the local NOTIFY_CHANGE_APPSTATE command
		// re-evaluates the app state, and it does so without forcing an update.
		super.executeCommand(command);

		GenericId nowCmd = command.getCommand();

		if(nowCmd == LocalCmdId.NOTIFY_CHANGE_APPSTATE){
			CopyServiceAttributeSet attributes = getServiceAttributeSet();
			setCopyStatusAppState(attributes,false);
		}
	}

	/**
	 * The callbacks only cache data or queue commands; the app-state mapping runs later, when the
	 * queued command reaches executeCommand.
	 */
	private CopyServiceAttributeListener mCopyServiceListener
	= new CopyServiceAttributeListener() {

		@Override
		public void attributeUpdate(CopyServiceAttributeEvent event) {

			synchronized (mMutex) {

				mServiceAttributeSet = event.getAttributes();
			}

			SmartAppCommand command = new SmartAppCommand(LocalCmdId.NOTIFY_CHANGE_APPSTATE,
					null);
			mService.executeFunctionCommand(SmartCopy.this, command);
		}

		@Override
		public void changeConnectState(AsyncConnectState connect) {
			Logger.i(TAG, "changeConnectState() : " + connect);
			ParamSet param = new ParamSet();
			param.put("STATE", connect);
			SmartAppCommand command = new SmartAppCommand(LocalCmdId.NOTIFY_CONNECT, param);
			mService.executeFunctionCommand(SmartCopy.this,
					command);
		}
	};

	private ConnectListener mConnectListener = new ConnectListener() {
		@Override
		public void onChangeConnectState(AsyncConnectState connect) {
			// Null states are ignored. A DISCONNECTED state with NO_ERROR first raises
			// EVENT_DISCONNECTED, and every non-null state is then forwarded as a NOTIFY_CONNECT
			// command.
			if ( connect != null) {
				Logger.i(TAG, "onChangeConnectState() : " + connect.getState() + " : " +
						getAppState());
					if (connect.getState().equals(
							AsyncConnectState.STATE.DISCONNECTED)
							&& connect.getErrorCode().equals(
							AsyncConnectState.ERROR_CODE.NO_ERROR)) {

						mService.notifyEvent(SmartAppEventId.EVENT_DISCONNECTED, null);

					}


					ParamSet param = new ParamSet();
					param.put("STATE", connect);
					SmartAppCommand command = new SmartAppCommand(LocalCmdId.NOTIFY_CONNECT, param);
					mService.executeFunctionCommand(SmartCopy.this,
							command);
			}
		}

	};

	@Override
	protected void updateTrayStatus(String state){

		// The manual-tray emptiness, the selected tray and that tray's paper size are captured
		// before the machine status consumes the event.
		boolean cheackBeforePaperEmpty = isManualPaperEmpty();

		SmartCopyApplication app = (SmartCopyApplication)mService.getApplication();
		CopyJobSettingDataHolder job = (CopyJobSettingDataHolder) app.getJobSettingHolder();
		PaperTray beforeTray = (PaperTray) job.getSelectedAttribute(PaperTray.class);
		PaperSize beforePaperSize = job.getPaperSize(beforeTray);

		// When the event changes nothing, no tray notification is sent.
		boolean isChange = mService.getMachineStatus().handleTrayEvent(state);

		if(isChange){

			ParamSet eventParam = new ParamSet();
			boolean cheackAfterPaperEmpty = isManualPaperEmpty();

			Logger.i(TAG, "Check manual paper empty:" + cheackBeforePaperEmpty + "->" + cheackAfterPaperEmpty);
			// MANUAL_PAPER_SET is added only on an empty to loaded transition, e.g. remain 0
			// before and 50 after.
			if(!cheackAfterPaperEmpty && cheackBeforePaperEmpty){
				eventParam.put("MANUAL_PAPER_SET", true);
			}

			// The same tray is re-queried after the event. An A4 to A3 change yields true, but
			// false when that tray is the manual tray and it is now empty. The key is absent when
			// the new size is null or unchanged.
			PaperSize afterPaperSize = job.getPaperSize(beforeTray);
			boolean paperSizeChange = false;
			if(afterPaperSize != null &&
					(beforePaperSize == null || !beforePaperSize.equals(afterPaperSize))){
				paperSizeChange = true;
				if(isTraySelectedManual(beforeTray)){
					if(cheackAfterPaperEmpty){
						paperSizeChange = false;
					}
				}
				eventParam.put("CHAGE_PAPERSIZE", paperSizeChange);
			}

			mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_TRAY_STATUS,
					eventParam);
		}
	}

	/**
	 * Gives true only when a manual tray is listed and its remaining paper is exactly 0; a null
	 * service, machine status, tray entry or remain value all give false.
	 */
	public boolean isManualPaperEmpty(){

		boolean ret = false;

		if(mService == null){
			Logger.e(TAG, "Can't judge manual paper empty. service null");
			return ret;
		}

		MachineStatus statusManager = mService.getMachineStatus();
		if(statusManager == null){
			Logger.e(TAG, "Can't judge manual paper empty. machine status null");
			return ret;
		}

		Map<PaperTray,GetTraysResponseBody.InputTrays> trays = statusManager.getSupportedTrayStatus();
		GetTraysResponseBody.InputTrays manualTray = trays.get(PaperTray.MANUAL);
		if(manualTray == null){
			Logger.i(TAG, "Can't judge manual paper empty. not found manual tray");
		} else{
			Integer remain = manualTray.getPaperRemain();
			if(remain == null){
				Logger.e(TAG, "Can't judge manual paper empty. remain null");
			} else if((int)remain == 0 ){
				ret = true;
			}
		}
		return ret;
	}

	private boolean isTraySelectedManual(PaperTray tray){
		return PaperTray.MANUAL.equals(tray);
	}

	/**
	 * プロパティ情報のスタートアップ情報を取得する
	 * @param mcine
	 * @throws CommandControlException
	 */
	private jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody getPropertyStartupInfo(MachineStatus mcine)
			throws CommandControlException {
		// A null result and an InvalidResponseException both end in a retry with a wait of 100.
		jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody propInfo = null;
		try {
			propInfo = mcine.getStartUpInfo();
			if (propInfo == null) {
				Logger.i(TAG, "Can't get property startup info");
				throw new CommandContinueException(100L);
			}
		} catch (InvalidResponseException e1) {
			e1.printStackTrace();
			throw new CommandContinueException(100L);
		}
		return propInfo;
	}

	/**
	 * 用紙重量情報を取得する
	 * @param mcine
	 * @throws CommandControlException
	 */
	private GetPaperWeightResponseBody getPaperWeightList(MachineStatus mcine)
            throws CommandControlException {
        GetPaperWeightResponseBody resultInfo = null;
        try {
            resultInfo = mcine.getPaperWeightList();
            if (resultInfo == null) {
                Logger.i(TAG, "Can't get property paper weight list");
                throw new CommandContinueException(100L);
            }
        } catch (InvalidResponseException e1) {
            e1.printStackTrace();
            throw new CommandContinueException(100L);
        }
        return resultInfo;
    }
    
	/**
	 * Unlike the property fetches, this one returns null instead of throwing, but only for HTTP
	 * 503.
	 */
	private GetStartUpInfoResponseBody getCopyStartupInfo()
			throws CommandControlException {
		GetStartUpInfoResponseBody combInfo = null;

		try {
			combInfo = mCopyService.getStartUpInfo();
			if (combInfo == null) {
				Logger.i(TAG, "Can't get copy startup info");
				throw new CommandContinueException(100L);
			}
		} catch (InvalidResponseException e2) {
			Logger.i(TAG, "getStartUpInfo: " + e2.getMessage());
			// 503 (busy) yields null so that the caller can notify and retry
			if(e2.getStatusCode()!= HttpURLConnection.HTTP_UNAVAILABLE){
				throw new CommandContinueException(100L);
			}
		}

		return combInfo;
	}



	/**
	 * A null attribute set changes nothing. A supplementary status other than NONE posts an error
	 * for TYPE_JOB while jobs run or are reserved, otherwise for TYPE_NOT_JOB when the app is in
	 * the foreground. If no type bit ends up set and a remote job state exists, an error is posted
	 * for TYPE_NOT_JOB without recording its bit.
	 */
	private void setCopyStatusAppState(CopyServiceAttributeSet attributes,boolean forceUpdate){
		if(attributes!=null){
			CopyStatusSupplementary suppl = (CopyStatusSupplementary)attributes
					.get(CopyStatusSupplementary.class);

			SmartCopyApplication app = (SmartCopyApplication)mService.getApplication();
			SmartSDKApplication.RemoteCopyState rjState = app.getRemoteJobState();

			if(suppl!= null && !CopyStatusSupplementary.NONE.equals(suppl)){

				SmartAppJobs.JobsState jobs = mService.getJobs().getJobsState();

				int errMsgId = R.string.txid_scmn_g_status_error_detail;

				if(jobs == SmartAppJobs.JobsState.RUNNING
						|| jobs == SmartAppJobs.JobsState.RESERVING){
					mAppStateReason.set(SmartSDKApplication.TYPE_JOB);
					this.setAppState(SmartSDKApplication.STAT_ERROR
							,errMsgId, SmartSDKApplication.TYPE_JOB);
				}else{
					SmartAppOwner.OwnerState owner = mService.getAppOwner().getOwnerState();
					if (owner == SmartAppOwner.OwnerState.FOREGROUND) {
						mAppStateReason.set(SmartSDKApplication.TYPE_NOT_JOB);
						this.setAppState(SmartSDKApplication.STAT_ERROR
								,errMsgId, SmartSDKApplication.TYPE_NOT_JOB);
					}
				}
				if(mAppStateReason.isEmpty()){
					if(SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB != rjState){
						this.setAppState(SmartSDKApplication.STAT_ERROR
								,R.string.txid_scmn_g_status_error_detail,  SmartSDKApplication.TYPE_NOT_JOB);
					}
				}
			}else{
				// Only types whose bit is set, or both when forced, return to normal. For example,
				// an error during a job sets TYPE_JOB, and the next NONE status clears it while
				// leaving TYPE_NOT_JOB untouched.
				if(mAppStateReason.get(SmartSDKApplication.TYPE_JOB) || forceUpdate){
					mAppStateReason.clear(SmartSDKApplication.TYPE_JOB);
					this.setAppState(SmartSDKApplication.STAT_NORMAL, R.string.null_string, SmartSDKApplication.TYPE_JOB);
				}
				if(mAppStateReason.get(SmartSDKApplication.TYPE_NOT_JOB) || forceUpdate){
					mAppStateReason.clear(SmartSDKApplication.TYPE_NOT_JOB);
					this.setAppState(SmartSDKApplication.STAT_NORMAL, R.string.null_string, SmartSDKApplication.TYPE_NOT_JOB);
				}

				// With no recorded reasons left and a remote job state present, a normal state
				// with a blank message is posted for TYPE_NOT_JOB.
				if(mAppStateReason.isEmpty()){
					if(SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB != rjState){
						this.setAppState(SmartSDKApplication.STAT_NORMAL
								,R.string.txid_blank,  SmartSDKApplication.TYPE_NOT_JOB);
					}
				}
			}
		}
	}


	private void setAppState(int stat,int messageId,int errType){
		Logger.i(TAG, "setAppState :s="+stat+" m="+messageId+" e="+errType);
		SmartCopyApplication app = (SmartCopyApplication)mService.getApplication();
		// The state is recorded against MainActivity's class name.
		app.setAppStat(MainActivity.class.getName(), stat, messageId , errType);
	}

	public void setCustomizeSetting(){
		// Same customize step as in load and reload; "ENABLE" defaults to false when absent.
		Bundle customize = getUserCustomize();
		if(customize != null){
			this.setUserCustomize(customize.getBoolean("ENABLE",false));
		}
	}
}
