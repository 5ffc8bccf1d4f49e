package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppEventListener;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyPrintJobSuspendException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;

/**
 * Main copy screen activity. Holds the state fields and the table of listeners
 * that react to application events by updating the UI.
 */
public class MainActivity extends SmartAppActivity implements CopyUIManager {

	private SmartCopyService mSmartApp;

	private SmartAppStartup.StartupState mStartupState;

	private boolean mAppErrorOccurred;
	private boolean mJobErrorOccurred;

	private RelativeLayout mRightArea;

	private SmartAppCommand mAppStart;
	private Bundle mBootParams = null;

	private CopyServiceAttributeSet mCopyAttributes = null;
	private CopyJobAttributeSet mCopyJobAttributes = null;

	private boolean mInitialize = false;
	private boolean mIsDefactoJobEndCanceled = false;

	private boolean mIsManualPaperEmptyInSleep = false;
	private PaperTray mSelectedPaperTrayInSleep = null;

	private boolean mPendingLaunchCount = false;
	private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

	private boolean mIsUpdateLayout = false;
	private boolean mResetSending = false;

	/**
	 * One listener per event id. A second put for the same id would replace the first. The
	 * listeners read the activity's fields when an event arrives, not when the map is built.
	 */
	private Map<SmartAppEventId, SmartAppEventListener> mSmartAppEventMap =
			new EnumMap<SmartAppEventId, SmartAppEventListener>(SmartAppEventId.class) {
				{

					put(SmartAppEventId.EVENT_CHANGE_APPSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, final ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_APPSTATE:" + param);
							boolean isPaperEmpty = isManualPaperEmpty();
							Logger.i("UI:MainAct", "Check manual paper empty:" + mIsManualPaperEmptyInSleep + "->" + isPaperEmpty);
							// mIsManualPaperEmptyInSleep is set on entering sleep
							// (EVENT_CHANGE_POWERMODE). If the manual tray was empty then, holds
							// paper now, and reconnect selection is enabled, the manual tray is
							// selected.
							if (mIsManualPaperEmptyInSleep
									&& isPaperEmpty == false
									&& isEnabledSetPaperForReconnected() == true) {
								setSelectedManualTrayBySetPaper();
								trayStatusMessageDispControler();
							}
							// Both sleep flags are cleared on every app state change, so the first
							// one after sleep decides whether the tray is reselected.
							mIsManualPaperEmptyInSleep = false;
							mSelectedPaperTrayInSleep = null;
							setPriorityApplication(false);

							SmartAppStartup.StartupState state = mSmartApp.getStartup().getStartupState();
							// Load results and cut tray support are applied only once startup has
							// reached RUN. In earlier states these keys are ignored.
							if (state == SmartAppStartup.StartupState.RUN) {
								closePleaseWait(null);
								// A program load result takes precedence. A history result is used
								// only when no program result is present.
								if (param.containsKey("LOAD_PROGRAM_RESULT")) {
									ParamSet result = param.getParamSet("LOAD_PROGRAM_RESULT");
									updateProgramResult(result);
								} else if (param.containsKey("LOAD_HISTORY_RESULT")) {
									// -1 stands for a missing history result.
									int result = param.getInt("LOAD_HISTORY_RESULT", -1);
									updateHistoryResult(result,null);
								}
								SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
								CopyJobSettingDataHolder jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
								boolean isSupportedCutTray = jobSettingDataHolder.isSupportedCutTray();
								CopyResource.setSupportedCutTray(isSupportedCutTray);
								Logger.i("UI:MainAct", "SupportedCutTray is " + isSupportedCutTray);
							}

							// mCopyAttributes is replaced only when APP_STATE is present.
							// Otherwise the dialog info below is built from the last attributes
							// received, which may still be null.
							if (param.containsKey("APP_STATE")) {
								mCopyAttributes = (CopyServiceAttributeSet) param
										.get("APP_STATE");
								// If an error dialog is displayed, close it.
								closeAppStateErrorMessage(mCopyAttributes);
							}

							final ParamSet dialogInfo = getAlertDialogInfo(mCopyAttributes);
							// This is computed before the post so that the runnable sees this
							// event's app error state.
							mAppErrorOccurred = isErrorAlertDialog(dialogInfo);

							// The copy grayout is only closed here, never opened.
							if (!isCopyGrayout()) {
								closeCopyGrayoutView();
							}

							// new Handler() binds to the looper of the thread delivering the
							// event, so the UI event is sent after this handler returns. The
							// runnable reads mAppErrorOccurred, mJobErrorOccurred and
							// mCopyJobAttributes when it runs, not when it is posted, and it adds
							// keys to the same param object it received.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									// The alert dialog info goes out when there is an app error,
									// or when there is no job error. A job error with no app error
									// leaves out ALERT_DIALOG and FRAGMENT_TAG, so a pending job
									// error dialog is not replaced.
									if (mAppErrorOccurred || !mJobErrorOccurred) {
										param.putParamSet("ALERT_DIALOG", dialogInfo);
										param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
									}
									param.put("KEY_NOTIFY_APP_STATE", true);
									// Running job info is added only after a job state has been
									// received.
									if (mCopyJobAttributes != null) {
										param.put("KEY_RUNNING_JOB_INFO", mCopyJobAttributes);
									}
									UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
									sendUIEvent(intent);
								}
							});
						}
					});

					put(SmartAppEventId.EVENT_CHANGE_APPINFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_APPINFO:" + param);

							UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_APPINFO, param);
							sendUIEvent(intent);
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_JOBSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBSTATE:" + param);

							procCopyJobAttributeParam(param);

							// Inside the anonymous listener, this is the listener object, not the
							// activity, so this lock only orders concurrent calls of this one
							// handler against each other.
							synchronized (this) {
								SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
								if (mCopyJobAttributes != null) {
									CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) mCopyJobAttributes.get(CopyJobScanningInfo.class);
									if (scanningInfo != null) {
										app.setScannedCount(scanningInfo.getScanedCount());
									}
								}
							}

							UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
							sendUIEvent(intent);
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_JOBSSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBSSTATE:" + param);

							if (param != null) {

								SmartAppJobs.JobsState state = (SmartAppJobs.JobsState) param.get("STATE");
								if (SmartAppJobs.JobsState.IDLING.equals(state)) {
									closeProcessbarLarge();
									// When a job is finished, the layout of TrayStatus is updated.
									trayStatusMessageDispControler();
									SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
									// Call get History after Job ends.
									if (!app.isDefactoJobEnd()) {
										requestHistoryCall();
									}
									mIsDefactoJobEndCanceled = false;
									app.setDefactoJobEnd(false, true);
								}

								// The job setting update and the JOBS_STATE change are sent for
								// every jobs state, not only IDLING.
								ParamSet params = new ParamSet();
								UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params);
								sendUIEvent(intent);

								ParamSet para = new ParamSet();
								para.put("JOBS_STATE", param.get("STATE"));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, para));
							}
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_JOBEND, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_JOBEND");

							// The job attributes are processed and the charge limit is reset
							// before any UI event is sent, so the state change below reflects
							// them.
							procCopyJobAttributeParam(param);
							abortChrageLimitReset(param);

							if (param != null) {
								boolean isAborted = param.getBoolean("IS_ABORTED", false);
								if (isAborted) {
									authCheck();
								}
							}

							Object obj = param.get("JOB_STATE");
							if (obj instanceof CopyJobAttributeSet) {
								CopyJobAttributeSet attrs = (CopyJobAttributeSet) obj;
								CopyJobState state = (CopyJobState) attrs.get(CopyJobState.class);
								// The first text stamp number is cleared only for a completed job.
								// Aborted or cancelled jobs keep it.
								if (CopyJobState.COMPLETED.equals(state)) {
									clearTextStampFirstNumber();
								}
							}

							UIEvent lintent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
							sendUIEvent(lintent);

							// Notify the end of Job.
							ParamSet params = new ParamSet();
							if (param != null) {
								// JOBID is null when the end event carries none.
								params.putString("JOBID", param.getString("JOBID", null));
							}

							// Job end is confirmed last, after the UI has been told the job ended.
							mSmartApp.executeCommand(new SmartAppCommand(SmartAppCmdId.CONFIRM_JOB_END, params));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_RESET, new SmartAppEventListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "RESET_EVENT onReceive Call!" + param);

							// This is paired with EVENT_NOTIFY_RESET_PENDING, which sets the flag.
							// Any reset clears it, whether or not it was set.
							mResetSending = false;

							ParamSet ps = new ParamSet();
							if (param != null) {
								Set<SmartAppReset.ResetReason> resetReasons =
										(Set<SmartAppReset.ResetReason>) param.get("RESET_REASONS");
								// OPEN_BUZZER is put only when APP_RESEET is among the reasons.
								// For other reasons the key is absent. The loop stops at the first
								// match.
								if (resetReasons != null && resetReasons.size() > 0) {
									for (SmartAppReset.ResetReason appReset : resetReasons) {
										if (appReset.equals(SmartAppReset.ResetReason.APP_RESEET)) {
											// false to not beep
											ps.putBoolean("OPEN_BUZZER", false);
											break;
										}
									}
								}
								ps.put("RESET_REASONS", param.get("RESET_REASONS"));
							}
							notifyFinishLayoutCustomize();

							// The generic reset goes first, then the reset button handling with
							// the buzzer flag, then the state change with the original param,
							// which may be null.
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_NOTIFY_RESET, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, ps));
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_RESET_PENDING, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_RESET_PENDING");

							mResetSending = true;
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "SmartAppEventId.EVENT_NOTIFY_CHANGE_CHARGE" + param);
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_REFRESH, param));
						}
					});

					put(SmartAppEventId.EVENT_CHANGE_OFFLINEMODE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartAppSystem.OfflineMode mode = (SmartAppSystem.OfflineMode) param.get("STATE");
							SmartAppSystem.OfflineMode preMode = (SmartAppSystem.OfflineMode) param.get("PRE_STATE");
							Logger.i("UI:MainAct", "Receive offline mode:" + mode + " preMode:" + preMode);
							// On going online, the auth data is cleared only after initialization.
							// Before that, only the progress bar and auth dialog are closed.
							if (SmartAppSystem.isChangeOnline(param)) {

								// AuthState Reset
								closeProcessbarLarge();
								sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, new ParamSet()));
								if (mInitialize) {
									SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
									CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
									authSetting.setUserCode(null);
									authSetting.setCurRestrictDevice(null);
									authSetting.setAndRestrictionFlag(false);
									getCopyService().getCharge().setPanelInfo(null);
								}
							}

							// On going offline, the base settings are reset without the click
							// animation, and the progress bar is left open.
							if (SmartAppSystem.isChangeOffline(param)) {
								showProcessbarLarge();
								ParamSet paramReset = new ParamSet();
								// Do not click animation
								paramReset.putBoolean("DO_ANIMATION", false);
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, null));
							}
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CONFIG_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
							if (jobs == null) {
								Logger.e("UI:MainAct", "Jobs is null");
							} else {
								SmartAppJobs.JobsState jobsState = jobs.getJobsState();
								// A config change is dropped while a job is reserving or running,
								// and also before initialization.
								if (SmartAppJobs.JobsState.RESERVING.equals(jobsState) || SmartAppJobs.JobsState.RUNNING.equals(jobsState)) {
									Logger.i("UI:MainAct", "ignore notify_config_change by job running");
								} else {
									if (mInitialize) {
										sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, null));
										UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_APPINFO, param);
										sendUIEvent(intent);
									}
								}
							}
						}
					});

					put(SmartAppEventId.EVENT_CONFIG_CHANGE_SETTING_STATE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								int res = param.getInt("CONFIG_CHANGE_SETTING", 0);
								Logger.i("UI:MainAct", "Change setting by remote:" + res);
								UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
								sendUIEvent(intent);
							}
						}
					});

					put(SmartAppEventId.EVENT_CONNECTION_INVALID, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CONNECTION_INVALID:" + param);
							showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");

							// The error app state is set only after startup has left START. The
							// message is shown in any case.
							if (mStartupState != SmartAppStartup.StartupState.START) {
								setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_scmn_g_012, SmartSDKApplication.TYPE_NOT_JOB);
							}
						}
					});

					put(SmartAppEventId.EVENT_INVALID_APPINFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_INVALID_APPINFO:" + param);
							showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");

							SmartAppOwner.OwnerState owner = mSmartApp.getAppOwner().getOwnerState();

							// Unlike a connection error, an invalid app info also requires the app
							// to own the foreground before setting the error state.
							if (mStartupState != SmartAppStartup.StartupState.START && owner == SmartAppOwner.OwnerState.FOREGROUND) {
								setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_scmn_g_012, SmartSDKApplication.TYPE_NOT_JOB);
							}
						}
					});

					put(SmartAppEventId.EVENT_INVALID_APPLICATION, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (mSmartApp != null) {
								SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
								// A reserving job is cancelled even when the activity is not
								// resumed. Only the message depends on isResume.
								if (SmartAppJobs.JobsState.RESERVING.equals(jobs.getJobsState())) {
									UIEvent intent = new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, new ParamSet());
									sendUIEvent(intent);
								}
							}

							if (isResume() == false) {
								Logger.i("UI:MainAct", "EVENT_INVALID_APPLICATION: isResume");
								return;
							}
							showOriginalMessage(MessageId.MSG_NOTIFY_FOREGROUND_APP_ACT_ERROR, "MESSAGE_CONNECT_ERROR");

						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_LOCALE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_LOCALE_CHANGE");

							((SmartCopyApplication) getApplication()).resetAppStat();

							ParamSet params = new ParamSet();
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params));

							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_NOTIFY_LOCALE_CHANGE, param));
							// After a locale change, the personalize state returns to IDLE and its
							// temporary icon lists are dropped.
							mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
							mPersonalizeManager.clearTempTopAddIconList();
							mPersonalizeManager.clearTempIconOrderList();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_STARTUP_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							trayStatusMessageDispControler();
							mPersonalizeManager.setIsFastBoot(isFastBoot());
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_AUTH_CHECK_ONLY, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								// A check-only request opens the auth dialog without the buzzer.
								// The restriction error below uses the same UI event with the
								// buzzer on.
								param.putBoolean("AUTH_OPEN_BUZZER", false);
							}
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CLOSE_AUTH_DIALOG, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CHARGE_UNLIMITED, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							closeAuthGrayoutView();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							showAuthGrayoutView(false);
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_FOREGROUNDAPP,new SmartAppEventListener(){
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							SmartCopyJobs jobs = (SmartCopyJobs) getCopyService().getJobs();
							SmartAppJobs.JobsState jobsState = jobs.getJobsState();
							// Coming to the foreground triggers an auth check only while no job is
							// reserving or running.
							if (SmartAppJobs.JobsState.IDLING == jobsState) {
								authCheck(true);
							}
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_LOGOUT, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, MessageUIEventId.UIEVENT_NOTIFY_LOGOUT, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_NOTIFY_LOGOUT, null));
							notifyFinishLayoutCustomize();
							requestHistoryCall();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_LOGIN, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							sendUIEvent(new UIEvent(MainActivity.this, MessageUIEventId.UIEVENT_NOTIFY_LOGIN, null));
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_NOTIFY_LOGIN, null));
							requestHistoryCall();
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ERROR_AUTH_RESTRICTION");
							if (param != null) {
								param.putBoolean("AUTH_OPEN_BUZZER", true);
							}
							closeProcessbarLarge();
							sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK_ONLY, param));
						}
					});

					put(SmartAppEventId.EVENT_CHANGE_POWERMODE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_POWERMODE");
							if (SmartAppSystem.isChangeSleep(param)) {
								// The tray state is captured here and read on the next
								// EVENT_CHANGE_APPSTATE, which then clears both fields.
								mIsManualPaperEmptyInSleep = isManualPaperEmpty();
								mSelectedPaperTrayInSleep = getSelectedPaperTray();
								Logger.i("UI:MainAct", "isManualPaperEmpty:" + mIsManualPaperEmptyInSleep);
								Logger.i("UI:MainAct", "selectedPaperTray:" + mSelectedPaperTrayInSleep);
								sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_CHANGE_POWERMODE_SLEEP, param));
							}
						}
					});

					put(SmartAppEventId.EVENT_CHANGE_PANELSTATE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_CHANGE_PANELSTATE");
							// A launch notice deferred by mPendingLaunchCount is sent on the first
							// panel-on event. The flag is cleared first, so it is sent only once.
							if (SmartAppSystem.isChangePanelOn(param) && mPendingLaunchCount) {
								mPendingLaunchCount = false;
								sendNotifyLaunch(true);
							}
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_PRINT_JOB_SUSPEND, new SmartAppEventListener(){
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							if (param != null) {
								InvalidResponseException e = getInvalidResponseException(param
										.get("JOB_ERROR"));
								if (e != null) {
									ErrorResponseBody body = e.getBody();
									if (body != null) {
										CopyJobAttributeSet attributes = new HashCopyJobAttributeSet();
										attributes.add(CopyStatusDetails.convertFromMessageDetails(body.getMessageDetails()));
										ParamSet p = new ParamSet();
										p.put("JOB_STATE", attributes);
										sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_CHANGE_STATE, p));
									}
								}
							}
						}

						// This returns null unless the payload is a CopyPrintJobSuspendException
						// wrapping an InvalidResponseException. Any other cause, or an error body
						// that is null, sends no UI event.
						private InvalidResponseException getInvalidResponseException(Object e) {
							InvalidResponseException e1 = null;
							if (e instanceof CopyPrintJobSuspendException) {
								CopyPrintJobSuspendException e2 = (CopyPrintJobSuspendException) e;
								Exception e3 = e2.getException();
								e1 = (e3 instanceof InvalidResponseException) ? (InvalidResponseException) e3 : null;
							}
							return e1;
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_CUSTOMIZE_CHANGE, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							// The right area is grayed and the progress bar is shown while the
							// customized layout is applied. The personalize dropdown is closed.
							mIsUpdateLayout = true;
							mPersonalizeManager.setStatus(PersonalizeManager.STATUS.IDLE);
							mRightArea.setBackgroundColor(getResources().getColor(R.color.gray));
							showProcessbarLarge();
							ParamSet paramSet = new ParamSet();
							paramSet.put("FRAGMENT_TAG", "MESSAGE_PERSONALIZE");
							sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_CLOSE_DROPDOWN, paramSet));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO");
							sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_LIST_INFO, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO");
							sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_FAVORITE_INFO, param));
						}
					});

					put(SmartAppEventId.EVENT_NOTIFY_ONETOUCH_JOB_INFO, new SmartAppEventListener() {
						@Override
						public void onReceiveEvent(GenericId event, ParamSet param) {
							Logger.i("UI:MainAct", "EVENT_NOTIFY_ONETOUCH_JOB_INFO");
							// -99 stands for a missing RESULT. Only 0 counts as success.
							int result = param.getInt("RESULT", -99);
							String uuid = param.getString("APP_UUID", null);
							String data = param.getString("INFO_ONETOUCH_JOB_DATA", null);
							// A UUID with the "SmartCopy.Call:" prefix is a history recall started
							// by this app. All other one-touch job info goes straight to the UI.
							if (uuid != null && uuid.startsWith("SmartCopy.Call:")) {
								callHistory(result, uuid, data);
							} else {
								sendUIEvent(new UIEvent(null, CopyUIEventId.UIEVENT_NOTIFY_ONETOUCH_JOB_INFO, param));
							}
						}

						private void callHistory(int result, String uuid, String data) {
							Logger.i("UI:MainAct", "callHistory : " + uuid + " : " + result);
							if (result == 0) {
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING, null));
								sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, null));

								// mBootParams is reused across calls, so keys from earlier boots
								// stay in it. INFO_JOB_DATA is overwritten each time and may be
								// null.
								if (mBootParams == null) {
									mBootParams = new Bundle();
								}
								mBootParams.putString("INFO_JOB_DATA", data);

								ParamSet params = new ParamSet();
								params.put(SmartAppCmdId.KEY_BOOT_PARAMS, mBootParams);
								params.putString("ONETOUCH_JOB_HISTORY_TITLE", getHistoryTitle(uuid));
								// The start command is kept in mAppStart as well as executed.
								mAppStart = new SmartAppStartCommand(params);

								mSmartApp.executeCommand(mAppStart);
							} else {
								DialogFragment dialog = new BlueDialogFragment.Builder()
										.setOpenBuzzer(1)
										.setMessage(R.string.txid_copy_history_err_hdd_settings)
										.setPositiveButton(R.string.txid_copy_dlgbtn_confirm,null, true)
										.build();
								ParamSet params = new ParamSet();
								params.put("DIALOG_FRAGMENT",dialog);
								params.putString("FRAGMENT_TAG","MESSAGE_USER_CONFIRM");
								params.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);
								sendUIEvent(new UIEvent(null, UIEventId.UIEVENT_SHOW_DIALOG, params));
							}
						}

						private String getHistoryTitle(String uuid) {
							// The title is the text after the prefix: "SmartCopy.Call:Weekly"
							// gives "Weekly". A UUID of exactly the prefix gives "".
							return uuid.length() > "SmartCopy.Call:".length() ?
									uuid.substring("SmartCopy.Call:".length()) : "";
						}
					});
				}
			};

}
