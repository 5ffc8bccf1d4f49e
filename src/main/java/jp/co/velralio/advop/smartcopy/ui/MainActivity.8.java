package jp.co.velralio.advop.smartcopy.ui;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.SmartAppAuth;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Copy UI activity. It tracks app-level and job-level error flags, paper-tray and copy-prevention
 * messages, and whether the auto-reset timer is running. It also decides whether a program or
 * history entry may be loaded.
 */
public class MainActivity extends SmartAppActivity
	implements CopyUIManager {

	/** Error occurred for application */
	private boolean mAppErrorOccurred;
	/** Error occurred for job */
	private boolean mJobErrorOccurred;

	private SmartCopyService mSmartApp;
	private SmartAppCommand mAppStart;

	/**
	 * True while this activity holds the auto-reset timer stopped. It lets stopTimer and
	 * startTimer be called repeatedly without stopping or starting the reset twice.
	 */
	private boolean mIsTimerStop = false;

	/** Paper tray and message of the last tray message */
	private PaperTray mPrePaperTray = null;
	/**
	 * Tray and message of the last tray message. isAvailableShowPaperTrayTwoLine compares against
	 * these to suppress a repeat.
	 */
	private MessageId mPreTrayMessageId = null;

	private Handler mPaperEmptyHandler = new Handler();
	/**
	 * Delayed paper-empty message. Every show or close for "MESSAGE_TRAY_INVALID" removes it
	 * first, so a late run cannot reopen a message that was just replaced or closed.
	 */
	private Runnable mPaperEmptyRunnable = new Runnable() {
		@Override
		public void run() {
			showOriginalMessage(MessageId.MSG_SET_TRAY_PAPER, "MESSAGE_TRAY_INVALID", mPaperEmptyAddInfo);
		}
	};
	/** Displayed message for unauthorized copy prevention*/
	private boolean mIsShowingUCPMessage = false;

	/**
	 * Checks if one of tray is exist, which is in following status: <br>
	 *  1. ready <br>
	 *  2. stop <br>
	 *  3. have paper <br>
	 * For the auto tray, only the remaining paper of any tray is checked.
	 *
	 * @param  tray PaperTray.AUTO : any tray, other : specified tray
	 * @return true : valid tray exist. false : doesn't exist valid tray.
	 */
	@Override
	public boolean isEnabledCurrentTray(PaperTray tray) {
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
	    final Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = app.getMachineStatus().getSupportedTrayStatus();
		// AUTO only asks whether any tray has paper left. Status and tray movement are checked
		// only for a specific tray.
		boolean isPaperTrayAuto = PaperTray.AUTO.equals(tray);
		GetTraysResponseBody.InputTrays it = null;
		if (isPaperTrayAuto) {
			// Returns on the first tray with paper. Null entries are skipped, and an empty map or
			// all-empty trays fall through to false.
			for (PaperTray pt : trayMap.keySet()) {
				it = trayMap.get(pt);
				if (it != null) {
					if( getInt(it.getPaperRemain()) == 0 ){
						// No Paper
						continue;
					}
					return true;
				}
			}
		} else {
			// A specific tray must pass all three checks in order: paper remaining, status
			// "ready", and tray movement "stop". Failing any one returns false.
			it = trayMap.get(tray);
			if (it == null) {
				Logger.i("UI:MainAct", "Can't get CurInputTrays Info.");
				return false;
			}

			if( getInt(it.getPaperRemain()) == 0 ){
				// No Paper
				return false;
			}
			String status = it.getStatus();
			if(!"ready".equals(status)){
				return false;
			}
			
			String trayMove = it.getTrayMove();
			if(!"stop".equals(trayMove)){
				return false;
			}
			return true;
		}
		return false;
	}

    /**
     * Checks whether the paper tray message can be shown.<br>
     * It can't be shown when the same tray message for the same tray is already displayed.
     *
     * @param  curTray paper tray of the message
     * @param  curId message id
     * @return true : message can be shown. false : message can't be shown.
     */
    private boolean isAvailableShowPaperTrayTwoLine(PaperTray curTray, MessageId curId){
    	boolean isValid = true;
		// Missing tray or id gives nothing to compare against, so showing is allowed.
		if (curTray == null || curId == null) {
    		return isValid;
    	}
		
    	Fragment messageFragment = getFragmentManager().findFragmentByTag("MessageFragment");
    	if(messageFragment != null){
    		FragmentManager msgManager = messageFragment.getChildFragmentManager();
 	    	for (String tag : MESSAGE_TAGS) {
	    	    Fragment f = msgManager.findFragmentByTag(tag);
	    	    // Suppressed only while the tray-invalid child fragment exists and both tray and
	    	    // message id equal the last ones. A different tray or a different message shows
	    	    // again.
	    	    if (f != null && tag.equals("MESSAGE_TRAY_INVALID")) {
	    	       	if (curTray.equals(mPrePaperTray) && curId.equals(mPreTrayMessageId)) {
	    	       		isValid = false;
	    	       		break;
	    	       	}
    	        }
    	    }
    	} else {
    		Logger.e("UI:MainAct", "Can't show paper tray. Not found message fragment");
    		// Without the host message fragment there is nowhere to show the message, so it is
    		// refused.
    		isValid = false;
    	}    	
		return isValid;
	}

    private void invalidUnauthorizedCopyPreventionMessageDispControler() {
    	SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
    	if(!app.isValidUnauthorizedCopyPreventionSettingTextKind()) {
    		// The flag keeps repeated calls from sending the show event again while the message is
    		// up.
    		if(!mIsShowingUCPMessage) {
	    		mIsShowingUCPMessage = true;
	    		showOriginalMessage(
	    				MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR,
	    				"MESSAGE_UNAUTHORIZEDCOPYPREVENTION"
	    				);    			
    		}
    	} else {
    		// Clearing the flag lets a later invalid setting show the message again. The close is
    		// sent on every valid call.
    		mIsShowingUCPMessage = false;
    		closeOriginalMessage("MESSAGE_UNAUTHORIZEDCOPYPREVENTION");
    	}
    }

	private void requestCallProgram(int progNo) {
		Bundle bootParams = new Bundle();
		bootParams.putInt("PROGRAM_NO", progNo);
		ParamSet params = new ParamSet();
		params.put(SmartAppCmdId.KEY_BOOT_PARAMS, bootParams);
		params.putBoolean("PROGRAM_CALL_FROM_MENU_KEY ", true);
		// The command is stored even when mSmartApp is null. In that case it is not executed here.
		mAppStart = new SmartAppStartCommand(params);
		if (mSmartApp != null) {
			mSmartApp.executeCommand(mAppStart);
		}
	}

	@Override
	public boolean isShowAlertDialog() {
		return mAppErrorOccurred || mJobErrorOccurred;
	}

	@Override
	public boolean isShowAlertDialog(String reason) {
		// An unknown reason is logged and reported as no dialog.
		boolean state = false;
		if("APP_STATE".equals(reason)) {
			state = mAppErrorOccurred;
		}else if("JOB_STATE".equals(reason)) {
			state = mJobErrorOccurred;
		} else {
			Logger.e("UI:MainAct","isShowAlertDialog Invalid reason : " + reason);
		}
		
		return state;
	}
	
	/**
	 * Gets alert dialog information from OccuredErrorReasons of AttributeSet
	 * @param AttributeSet.
	 * @return ParamSet contain notification information for dialog.
	 */
	private ParamSet getAlertDialogInfo(CopyServiceAttributeSet attributes){
		// Null attributes give null. A missing level, or a level below ERROR, gives an empty
		// ParamSet, which isErrorAlertDialog treats as not an error.
		ParamSet out = null;
		if(attributes != null){
			OccuredErrorLevel state = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
			out = new ParamSet();
			if(state != null){
				Logger.i("UI:MainAct","getAlertDialogInfo1:" + state);
				Logger.i("UI:MainAct","getAlertDialogInfo2:" + out.getString("STATE_REASON", ""));
				CopyState copyState = (CopyState) attributes.get(CopyState.class);
				if(state == OccuredErrorLevel.ERROR ||
						state == OccuredErrorLevel.FATAL_ERROR){
					CopyStateReasons reasons = (CopyStateReasons) attributes.get(CopyStateReasons.class);
					String copyStateStr = copyState == null ? "":copyState.toString();
					
					// Only the first reason in the set's iteration order is reported. An empty or
					// missing set gives "".
					String reasonStr = 
							(reasons == null || reasons.getReasons().size() <= 0) ? "":
									reasons.getReasons().toArray()[0].toString();
					
					out.putString("STATE", copyStateStr);
					out.putString("STATE_REASON", reasonStr);
				}
			}
		}
		return out;
	}
	
	/**
	 * Gets alert dialog information from OccuredErrorReasons of AttributeSet
	 * @param AttributeSet for job.
	 * @return ParamSet contain notification information for dialog.
	 */
	private ParamSet getAlertDialogInfo(CopyJobAttributeSet attributes){
		ParamSet out = null;
		if(attributes != null){
			OccuredErrorLevel state = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
			out = new ParamSet();
			if(state != null){
				Logger.i("UI:MainAct","getAlertDialogInfo1 job:" + state);
				Logger.i("UI:MainAct","getAlertDialogInfo2:" + out.getString("STATE_REASON", ""));
				CopyJobStateReasons jobReasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
				CopyJobStateReason jobReason = jobReasons == null || jobReasons.getReasons().size() <= 0 ? 
						null : (CopyJobStateReason)jobReasons.getReasons().toArray()[0];				
				CopyJobState jobState = (CopyJobState) attributes.get(CopyJobState.class);	
				CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);
				
				List<MessageId> messageId = new ArrayList<MessageId>();
				if (details != null) {
					for (StatusDetail item : details) {
				        String s = item.getMessage();
				        MessageId m = MessageId.fromString(s);
				        if (m != null) {
				        	messageId.add(m);
				        }					
					}
				}
				
				if(state == OccuredErrorLevel.ERROR ||
						state == OccuredErrorLevel.FATAL_ERROR){
					String jobStateStr = jobState == null ? "":jobState.toString();
					String jobReasonStr = jobReason == null ? "":jobReason.toString();
					
					// A print volume limit clears both strings, so isErrorAlertDialog returns
					// false for it and no error dialog follows.
					if(jobReasonStr.equals(CopyJobStateReason.PRINT_VOLUME_LIMIT.toString())){
						jobStateStr = "";
						jobReasonStr = "";
					} 
					
					out.putString("STATE", jobStateStr);
					out.putString("STATE_REASON", jobReasonStr);
				} 
			}
		}
		return out;
	}
	
	/**
	 * Checks whether the argument dialog information is for error dialog.
	 * @param ParamSet input from alert dialog.
	 * @return true : error dialog info，false : not error dialog info.
	 */
	private boolean isErrorAlertDialog(ParamSet param){
		if( param != null ){
			String state = param.getString("STATE", null );
			String reason = param.getString("STATE_REASON",null);
			// Either a non-empty state or a non-empty reason is enough to count as an error
			// dialog.
			if(!TextUtils.isEmpty(state) || !TextUtils.isEmpty(reason)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Stops timer (stop auto reset)
	 */
	private void stopTimer(){
		if( !mIsTimerStop ){
			SmartAppService service = getAppService();
			SmartAppReset reset = service.getAppReset();
			reset.stopTimer(SmartAppReset.ResetStopReason.DISPLAY_DEFAULT);
			mIsTimerStop = true;
		}
	}
	/**
	 * Start timer (start auto reset)
	 */
	private void startTimer(){
		if( mIsTimerStop ){
			SmartAppService service = getAppService();
			SmartAppReset reset = service.getAppReset();
			reset.startTimer(SmartAppReset.ResetStopReason.DISPLAY_DEFAULT);
			mIsTimerStop = false;
		}
	}
	
	/**
	 * Updates data by one shot authentication result.
	 * @param parameter include one shot result and authentication token.
	 */
	private void updateAuthOneShot(Bundle in){
		// Result bundle must carry "RESULT", plus "AUTH_TOKEN" on success.
		CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) ((SmartCopyApplication) getCopyService().getApplication()).getJobSettingHolder();
		CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) ((SmartCopyApplication) getCopyService().getApplication()).getAuthSettingDataHolder();
		CopyAuthSettingDataHolder.OneShotState reason = authSettingDataHolder.getOneShotReason();
		if( in.getBoolean("RESULT") ){
			// On success the job status dialog is closed, then the token is stored before the
			// pending cancel or continue is issued. Any other one-shot reason only closes and
			// stores.
			ParamSet param = new ParamSet();
			param.put("FRAGMENT_TAG", "MESSAGE_JOB_STATUS");
			UIEvent e2 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param);
			sendUIEvent(e2);
			authSettingDataHolder.setOneShotAuthToken(in.getString("AUTH_TOKEN"));
			if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CANCEL) ){
				getAppService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
			} else if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CONTINUE) ){
				getAppService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CONTINUE));
			}
		} else {
			// A failed continue restores the copies saved before authentication and refreshes the
			// settings UI. A failed cancel changes nothing.
			if( reason.equals(CopyAuthSettingDataHolder.OneShotState.CONTINUE) ){
				Copies prevCopies = authSettingDataHolder.getPrevCopies();
				if( prevCopies != null ){
					Logger.i("UI:MainAct","reset copies :" + prevCopies);
					jobSettingDataHolder.setSelectedAttribute(Copies.class, prevCopies);
					sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, null));
				}
			}
		}
	}

	/**
	 * Loads program
	 * @param parameter input from start program notification
	 */
	private void onStartProgram(Bundle in){
		int progNo = in.getInt("PROGRAM_NO", 0);
		// On rejection "PROGRAM_NO" is dropped from the caller's bundle, so later readers of it
		// see no program number, and the error buzzer sounds.
		if( !isEnableLoadProgram(progNo) ){
			// Can't load program.
			// ##Execute buzzer(error)##
			in.remove("PROGRAM_NO");
			Buzzer.onBuzzer(1);
		} else {
			// Base settings are reset unless startup is in the START state, then the please-wait
			// screen for loading is shown.
			if( getStartupState() != SmartAppStartup.StartupState.START ){
				UIEvent event = new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, null);
				sendUIEvent(event);
			}
			ParamSet param = new ParamSet();
			param.put("PLEASE_WAIT", MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
			sendUIEvent(new UIEvent(this,UIEventId.UIEVENT_SHOW_PLEASE_WAIT, param));
		}
	}
	/**
	 * Checks if it is possible to load program
	 * @param program No input from start program notification
	 * @return true : possible to load program, false : not possible to load program
	 */
	private boolean isEnableLoadProgram(int progNo){
		// Program numbers of 0 or below are rejected. A missing "PROGRAM_NO" reads as 0.
		if( progNo <= 0 ){
			Logger.i("UI:MainAct","Can't load program. invalid no:" + progNo);
		} else {
			SmartCopyService service = getCopyService();
			SmartCopyApplication app = (SmartCopyApplication) getApplication();
			if( service == null || app == null ){
				Logger.i("UI:MainAct","Can't judge load program. can't get service or app");
			} else {
				SmartAppJobs.JobsState state = service.getJobs().getJobsState();
				boolean defactJobEnd = app.isDefactoJobEnd();
				// When isDefactoJobEnd is true the job is cancelled and the running/reserving
				// check is skipped. Otherwise a running or reserving job blocks loading.
				if (defactJobEnd){
					cancelDefactoJob();
				} else if( SmartAppJobs.JobsState.RUNNING.equals(state) ||
						SmartAppJobs.JobsState.RESERVING.equals(state) ){
					Logger.i("UI:MainAct","Can't load program. job running:" + state);
					return false;
				}
				// Any open not-auth, program or alert dialog blocks loading.
				if (isShowingNotAuthDialog(true)){
					Logger.i("UI:MainAct","Can't load program. dialog is shown");
				} else if( isShowingProgram() ){
					Logger.i("UI:MainAct","Can't load program. program dialog running");
				} else if( isShowAlertDialog() ){
					Logger.i("UI:MainAct","Can't load program. alert dialog running");
				} else {
					SmartAppAuth appAuth = service.getAuth();
					SmartAppAuth.UserRestrictState userState = appAuth.getUserRestrictState();
					// Login availability is checked only when the user restrict state is known.
					// UNKNOWN skips this check.
					if( !SmartAppAuth.UserRestrictState.UNKNOWN.equals(userState) ){
						CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
						if( !authSetting.isAvailableUserLogin() ){
							Logger.i("UI:MainAct","Can't load program. user availability false");
							return false;
						}
					}
					Logger.i("UI:MainAct","isEnableLoadProgram true");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Load history data
	 * @param parameter input from start history notification
	 */
	private void onStartHistory(Bundle in){
		String data = in.getString("INFO_JOB_DATA");
		// Load history
		if( !isEnableLoadHistory(data) ){
			// Can't load history
			// ##Execute buzzer(error)##
			in.remove("INFO_JOB_DATA");
			Buzzer.onBuzzer(1);
		} else {
			if( getStartupState() != SmartAppStartup.StartupState.START ){
				UIEvent event = new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, null);
				sendUIEvent(event);
			}
			ParamSet param = new ParamSet();
			param.put("PLEASE_WAIT", MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
			sendUIEvent(new UIEvent(this,UIEventId.UIEVENT_SHOW_PLEASE_WAIT, param));
		}
	}

	/**
	 * Checks if it is possible to load history data
	 * @param copy settings input from start history notification
	 * @return true : possible to load history data, false : not possible to load history data
	 */
	private boolean isEnableLoadHistory(String data){
		// Same gate as isEnableLoadProgram, without the login check. Null data is rejected.
		if( data == null ){
			Logger.i("UI:MainAct","Can't load hisotry. data is null");
		} else {
			SmartCopyService service = getCopyService();
			SmartCopyApplication app = (SmartCopyApplication) getApplication();
			if( service == null || app == null ){
				Logger.i("UI:MainAct","Can't judge load hisotry. can't get service or app");
			} else {
				SmartAppJobs.JobsState state = service.getJobs().getJobsState();
				boolean defactJobEnd = app.isDefactoJobEnd();
				if (defactJobEnd){
					cancelDefactoJob();
				} else if( SmartAppJobs.JobsState.RUNNING.equals(state) ||
						SmartAppJobs.JobsState.RESERVING.equals(state) ){
					Logger.i("UI:MainAct","Can't load hisotry. job running:" + state);
					return false;
				}
				if (isShowingNotAuthDialog(false)){
					Logger.i("UI:MainAct","Can't load hisotry. dialog is shown");
				} else if( isShowingProgram() ){
					Logger.i("UI:MainAct","Can't load hisotry. program dialog running");
				} else if( isShowAlertDialog() ){
					Logger.i("UI:MainAct","Can't load hisotry. alert dialog running");
				} else {
					Logger.i("UI:MainAct","isEnableLoadHistory true");
					return true;
				}
			}
		}
		return false;
	}

	
	/**
	 * Shows original message. 
	 * @param message, tag.
	 */
	private void showOriginalMessage(MessageId message, String tag){
		showOriginalMessage(message, tag, null);
	}
	/**
	 * Shows original message. 
	 * @param message, tag, AdditionalInfo.
	 */
	private void showOriginalMessage(MessageId message, String tag,
			Map<String, List<String>> additionalInfo) {
		if (message == null) {
			Logger.i("UI:MainAct", "showOriginalMessage message null");
		} else {
			// Cancel the pending paper empty message
			if ("MESSAGE_TRAY_INVALID".equals(tag)) {
				mPaperEmptyHandler.removeCallbacks(mPaperEmptyRunnable);
			}

			ParamSet param = new ParamSet();
			param.put("ORIGINAL_MSG", message.toString());
			param.putString("ORIGINAL_TAG", tag);
			param.put("ORIGINAL_ADDITIONAL_INFO", additionalInfo);
			UIEvent event = new UIEvent(this,CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE , param);
			sendUIEvent(event);
		}
	}
	
	/**
	 * Closes original message. 
	 * @param tag.
	 */
	private void closeOriginalMessage(String tag) {
		// Cancel the pending paper empty message
		if("MESSAGE_TRAY_INVALID".equals(tag)){
			mPaperEmptyHandler.removeCallbacks(mPaperEmptyRunnable);
		}
		
		ParamSet param = new ParamSet();
		param.put("FRAGMENT_TAG" , tag);
		// Both a dialog close and a dropdown close are sent with the same tag, so the message is
		// closed whichever way it is displayed.
		UIEvent e1 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DIALOG, param);
		sendUIEvent(e1);		
		UIEvent e2 = new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN, param);
		sendUIEvent(e2);
	}

	/**
	 * Closes staple message. 
	 */
	private void closeStapleMessage(){
		// Requires mSmartApp to be set. The staple message is closed only while jobs are not
		// RUNNING.
		SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
		if (jobs != null) {
			SmartAppJobs.JobsState state = jobs.getJobsState();
			if (!SmartAppJobs.JobsState.RUNNING.equals(state)) {
				ParamSet param = new ParamSet();
				param.put("FRAGMENT_TAG", "MESSAGE_STAPLE_OVER");
				sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_DROPDOWN, param));
			}
		}		
	}
	
	/**
	 * Notifies the application state of this activity to the application.
	 * @param stat : application state.
	 * @param messageId : message id.
	 * @param errType : error type.
	 */
	private void setAppState(int stat, int messageId, int errType){
		Logger.i("UI:MainAct","setAppState :stat" + stat);
		Logger.i("UI:MainAct","setAppState :messageId" + messageId);
		Logger.i("UI:MainAct","setAppState :errType" + errType);
		SmartCopyApplication app = (SmartCopyApplication) getApplication();
		// The state is recorded under this activity's class name, together with the message id and
		// error type.
		app.setAppStat(MainActivity.class.getName(), stat, messageId, errType);
	}

}
