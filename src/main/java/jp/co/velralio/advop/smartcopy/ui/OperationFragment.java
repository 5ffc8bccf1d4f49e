/*
 * Handles the copy screen's operation events (start, continue, cancel, end, reset and app hide) by
 * turning each into a job command for the copy service or into further UI events. getActions lists
 * the six ids, and getActionReceiver looks them up in one EnumMap of receivers. Continue, cancel
 * and end act only while isJobsStateRunning finds the jobs RUNNING or RESERVING. Start goes
 * through pressStartButton, which starts an IDLING job or continues a RUNNING one. While a defacto
 * job cancel is still being processed, start is deferred to a background HandlerThread that polls
 * until the cancel ends or the wait times out.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;

public class OperationFragment extends SmartCopyFragment {

	private static final String TAG = "UI:OpeFrg";
	
	/**
	 * Created and started on the first deferred start, then reused by later ones.
	 */
	HandlerThread mStartWaitingThread = null;
	
	public static Fragment newInstance(){
		Fragment fragment = new OperationFragment();
		return fragment;
	}
	
	@Override
	protected GenericId[] getActions() {
		return new GenericId[] { 
				CopyUIEventId.UIEVENT_CLICK_STARTBUTTON,
				CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON,
				CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON,
				CopyUIEventId.UIEVENT_CLICK_ENDBUTTON,
				CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
				CopyUIEventId.UIEVENT_CLICK_APP_HIDE };
	}
	
	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		// Returns null for any id not in the map.
		return this.mCopyUIEventMap.get(action);
	}
	
	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = 
			new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
			{
				put(CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, new UIEventReceiver() {
					
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						
						Logger.i(TAG, "Receive click startbutton");
						
						CopyUIManager uiManager = (CopyUIManager)getUIManager();
						if (uiManager == null) {
							Logger.i(TAG, "Can't get uiManager");

						} else if(uiManager.isProcessingDefactoJobCancel()) {
							// Defacto job cancel waiting ? => wait defactoJob finish
							Logger.i(TAG, "defactoJob cancel waiting");
							
							// The large progress bar is shown here, so the deferred
							// pressStartButton call below passes false and does not show it again.
							uiManager.showProcessbarLarge();
							
							// Lazy creation keeps one waiting thread for all deferred starts.
							if(mStartWaitingThread == null){
								mStartWaitingThread = new HandlerThread("defactoJobCancel");
								mStartWaitingThread.start();
							}
							// The handler posts to the background looper, so the sleeping loop
							// does not block the thread that delivered the event.
							Handler handler = new Handler(mStartWaitingThread.getLooper());
							
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									
									// Check every 100ms 50times (5sec)
									CopyUIManager uiManager = (CopyUIManager)getUIManager();
									if(uiManager != null) {
										
										// Polls 50 times at 100 ms, about 5 s in all. An interrupt
										// during the sleep is swallowed and the loop goes on.
										for(int i = 0; i < 50; ++i){
											try {
												Thread.sleep(100);
											} catch (InterruptedException ex) {}
											try {
												//if defactoJob finished
												if(!uiManager.isProcessingDefactoJobCancel()){
													// Runs on the background thread once the cancel is
													// no longer being processed, with the progress bar
													// already shown.
													pressStartButton(false);
													return;
												}
											} catch (Exception e) {
												// Any exception during the check ends polling and
												// falls through to the timeout path below.
												Logger.e(TAG, "MainThread process failed");
												break;
											}
										}
										
										// Reached after all 50 checks or after an exception; the
										// progress bar is then closed on the main thread through
										// the service.
										Logger.e(TAG, "DefactoJobEnd Cancel waiting time out");
										
										SmartCopyService service = getService();
										if(service != null){
											service.runOnMainThread(new Runnable() {
												
												@Override
												public void run() {
													CopyUIManager uiManager = (CopyUIManager)getUIManager();
													if(uiManager != null) {
														uiManager.closeProcessbarLarge();
													}
												}
											});
										}
											
									}else {
										Logger.i(TAG, "Can't get uiManager");
									}										
								}
							});	
							
						} else {
							// With no cancel pending, the start runs at once and shows the
							// progress bar itself.
							pressStartButton(true);
						}
					}
					
				});
				put(CopyUIEventId.UIEVENT_CLICK_CONTINUEBUTTON, new UIEventReceiver() {
					
					@Override
					public void onReceiveUIEvent(final UIEvent event) {
						
						Logger.i(TAG, "UIEVENT_CLICK_CONTINUEBUTTON");
						
						if(isJobsStateRunning()) {
							CopyUIManager uiManager = (CopyUIManager)getUIManager();
							uiManager.showProcessbarLarge();
							
							// The incoming event's params are passed on with the continue command.
							uiManager.getCopyService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CONTINUE, event.getParam()));
						}
					}
					
				});
				put(CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, new UIEventReceiver() {
					
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						Logger.i(TAG, "UIEVENT_CLICK_CANCELBUTTON");
						
						if(isJobsStateRunning()) {
							CopyUIManager uiManager = (CopyUIManager)getUIManager();
							SmartCopyApplication app = getApplication();
							// Don't show processbar, if defactoJob end
							if(app == null || !app.isDefactoJobEnd()){
								uiManager.showProcessbarLarge();
							}
							
							uiManager.getCopyService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
						}
					}
					
				});
				put(CopyUIEventId.UIEVENT_CLICK_ENDBUTTON, new UIEventReceiver() {
					
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						Logger.i(TAG, "UIEVENT_CLICK_ENDBUTTON");
						
						if(isJobsStateRunning()) {
							CopyUIManager uiManager = (CopyUIManager)getUIManager();
							uiManager.showProcessbarLarge();
							uiManager.getCopyService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_END));
						}
					}
					
				});
			put(CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, new UIEventReceiver() {
					
					@Override
					public void onReceiveUIEvent(UIEvent event) {
						Logger.i(TAG, "UIEVENT_CLICK_RESETBUTTON");
						
						ParamSet eventParams = event.getParam();
						
						getUIManager().closeSkb();
						
						// Reset
						ParamSet paramResetButton = new ParamSet();
						// PRESSED_RESET marks the update as coming from the reset button.
						// RESET_REASONS is copied only when the incoming event has params.
						paramResetButton.putBoolean("PRESSED_RESET", true);
						if (eventParams != null) {
							paramResetButton.put("RESET_REASONS",
									eventParams.get("RESET_REASONS"));
						}
						//Reset setting
						
						Logger.i(TAG, "Operation: Job reset");
						CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
						// Settings are reset before UIEVENT_UPDATE_JOB_SETTING is sent, so its
						// receivers see the reset values.
						jobSetting.reset();

						// send a  UIEVENT_UPDATE_JOB_SETTING 
						getUIManager().sendUIEvent(new UIEvent(getActivity(),
								CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
								paramResetButton));
						
						// Cancel Job 
						SmartAppJobs.JobsState jobsState = getUIManager().getAppService().getJobs().getJobsState();
						// The job state is read once and reused for the logout params below, so
						// both see the state from before the cancel command.
						if (jobsState == SmartAppJobs.JobsState.RUNNING || jobsState == SmartAppJobs.JobsState.RESERVING) {
							getUIManager().getAppService().executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CANCEL));
						}
						
						removeHeader();
						ParamSet paramReset = new ParamSet();
						paramReset.putBoolean("DO_ANIMATION", false);
						getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));
						
						//Return to top screen
						getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_DISP_TOP, new ParamSet()));
						
						
						ParamSet paramColor = new ParamSet();
						// PREV_COLOR is cleared. OPEN_BUZZER defaults to true when the event has
						// params but not that key, and is left out when the event has no params.
						paramColor.putString("PREV_COLOR", null);
						ParamSet ps;
						if(event != null){
							ps = event.getParam();
							if(ps != null){
								boolean isOpenBuzzer = ps.getBoolean("OPEN_BUZZER", true);
								paramColor.putBoolean("OPEN_BUZZER", isOpenBuzzer);
							}
						}
						getUIManager().sendUIEvent(new UIEvent(getActivity(), MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, paramColor));
						
						ParamSet param = event.getParam();
						// long click on Reset button
						if(param != null && param.getBoolean("RESET_BUTTON_LONG_CLICKED", false)){
							ParamSet params = new ParamSet();
							params.putBoolean("USERCODE_AUTH_CHANGED", true);
							// Logout
							// If job was running or reserving, mark it as canceled
							if(jobsState == SmartAppJobs.JobsState.RUNNING || jobsState == SmartAppJobs.JobsState.RESERVING){
								params.putBoolean("JOB_CANCELED", true);
							}
							getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_AUTH_CLEAR, params));
						}
						
						// The auth update is sent after every reset, whether or not the click was
						// a long one.
						ParamSet paramAuth =  new ParamSet();
						getUIManager().sendUIEvent(new UIEvent(getActivity(), 
								CopyUIEventId.UIEVENT_AUTH_UPDATE, paramAuth));
						
						//Copy History Call
						getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_REQUEST_HISTORY_CALL, new ParamSet()));
						
					}
			});
				put(CopyUIEventId.UIEVENT_CLICK_APP_HIDE, new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					Logger.i(TAG, "UIEVENT_CLICK_APP_HIDE");
					
					// Launching ACTION_MAIN with CATEGORY_HOME brings up the home screen, which
					// sends this app to the background; the INTENT_REASON extra goes with it.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
                    intent.putExtra("INTENT_REASON", "APPLICATION_START_FAIL");
                    startActivity(intent);
                    
				}
			});
			}
		};
		
	/**
	 * Acts only when the service, the jobs and the UIManager are all present. IDLING starts a new
	 * job and RUNNING sends continue; in any other state, such as RESERVING, nothing is sent
	 * beyond the state log.
	 */
	public void pressStartButton(boolean isShowProcessbar){
		SmartCopyService service = getService();
		
		if(service == null){
			Logger.i(TAG, "Can't get service");
		}else{
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if(jobs == null){
				Logger.i(TAG, "Can't get jobs");
			}else {
				SmartAppJobs.JobsState state = jobs.getJobsState();
				CopyUIManager uiManager = (CopyUIManager)getUIManager();
				if(uiManager == null){
					Logger.i(TAG, "Can't get uiManager");
				}else {
					Logger.i(TAG, "Jobs state:"+ state);
					if(state.equals(SmartAppJobs.JobsState.IDLING)) {
						if(isShowProcessbar){
							uiManager.showProcessbarLarge();
						}

						ParamSet param = new ParamSet();
						SmartCopyOneTouchJob oneTouchJob = service.getOneTouchJob();
						SmartCopyOneTouchJob.OneTouchJobSetting otjSet = oneTouchJob.getOneTouchJobSetting();
						// With one-touch job enabled, the UIManager's output image goes along
						// under ONETOUCH_JOB_OUTPUT_IMG; otherwise the start command gets an empty
						// ParamSet.
						if(otjSet.isEnable()) {
							param.put("ONETOUCH_JOB_OUTPUT_IMG", uiManager.getOutputImage());
						}
						service.executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_START, param));
					} else if (state.equals(SmartAppJobs.JobsState.RUNNING)) {

						if(isShowProcessbar){
							uiManager.showProcessbarLarge();
						}
						service.executeCommand(new SmartAppCommand(SmartAppCmdId.REQUEST_JOB_CONTINUE));
					}
				}
			}
		}
	}
	
	/**
	 * True only for RUNNING or RESERVING. It is false when the service or the jobs are missing, so
	 * the continue, cancel and end handlers then do nothing.
	 */
	private boolean isJobsStateRunning(){
		boolean result = false;
		SmartCopyService service = getService();
		
		if(service == null){
			Logger.i(TAG, "Can't get service");
		}else{
			SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
			if(jobs == null){
				Logger.i(TAG, "Can't get jobs");
			}else {
				SmartAppJobs.JobsState state = jobs.getJobsState();
				if(state.equals(SmartAppJobs.JobsState.RUNNING) || state.equals(SmartAppJobs.JobsState.RESERVING)) {
					result = true;
				}
			}
		}
		
		return result;
	}
}
