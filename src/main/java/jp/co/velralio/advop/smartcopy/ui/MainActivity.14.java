package jp.co.velralio.advop.smartcopy.ui;
import android.os.Bundle;
import java.util.HashMap;
import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;

public class MainActivity extends SmartAppActivity
        implements CopyUIManager {
    private SmartCopyService mSmartApp;

    private boolean mCreate;

    private boolean mAppErrorOccurred;
    private boolean mJobErrorOccurred;

    private boolean mInitialize = false;

    private CopyServiceAttributeSet mCopyAttributes = null;
    private CopyJobAttributeSet mCopyJobAttributes = null;

    private SmartAppStartup.StartupState mStartupState;
    private boolean mIsAppStartEnd = false;
    private boolean mIsDefactoJobEndCanceled = false;

    private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();
    private boolean mIsHistoryCallPending = false;

    /**
     * Completion handlers for the app start command. Each of the three outcomes ends with
     * checkLoginState, except for the early exits in onExecuted.
     */
    private class SmartAppStartCommand extends SmartAppCommand {
        @Override
        protected void onExecuted() {
            Logger.i("UI:MainAct", "AppStart End.");
            // Set before any early exit, so app start counts as ended even on the invalid model,
            // self-service and missing-jobs paths.
            mIsAppStartEnd = true;

            SmartCopyApplication application = (SmartCopyApplication)getCopyService().getApplication();

            // On an invalid model only the message is shown; no state change, APPSTART event or
            // login check follows.
            if (application.getMachineStatus().isInvalidModel()) {
                Logger.i("UI:MainAct", "AppStart aborted caused by invalid model name");
                showOriginalMessage(MessageId.MSG_CONNECT_STATE_ERROR, "MESSAGE_CONNECT_ERROR");
            } else {
                CopyConfigurationDataHolder config = (CopyConfigurationDataHolder)application.getConfigurationDataHolder();
                if (config != null && config.isSelfServiceCopy()) {
                    Logger.i("UI:MainAct", "AppStart aborted caused by SelfCopyMode");
                    showOriginalMessage(MessageId.MSG_PROHIBIT_SELF_COPY, "MESSAGE__PROHIBIT_SELF_COPY");
                } else {
                    // Create the data when initialized
                    if (mPersonalizeManager.getTopFragmentMap().size() == 0) {
                        createDefaultData();
                    }

                    // Create the data when initialized
                    if (mPersonalizeManager.getDustFragmentMap().size() == 0) {
                        mPersonalizeManager.setDustFragmentMap(createFragmentMap(new HashMap<>()));
                    }
                    if (mPersonalizeManager.getOtherFragmentMap().size() == 0) {
                        mPersonalizeManager.setOtherFragmentMap(createFragmentMap(new HashMap<>()));
                    }

                    // Create the data when initialized
                    if (mPersonalizeManager.getIconAttributeMap().size() == 0) {
                        createIconAttributeMap();
                    }

                    CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder)((SmartCopyApplication)(MainActivity.this.getApplication())).getAuthSettingDataHolder();
                    if (mPersonalizeManager.isHddAccessErrorFlag() &&
                            AccessRoles.isUserCustomizeRole(auth, config)) {
                        showHddAccessErrorDialog(R.string.txid_scmn_customize_hdd_error_dialog);
                    }

                    // Stays false when jobs is null. It is true only when jobs exist but the
                    // launch notification flag is not set.
                    boolean isAllJobStopped = false;
                    SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
                    if (jobs != null) {
                        if (!jobs.getNotifyLaunchFlag()) {
                            // If notify can not be received, disable copy.
                            isAllJobStopped = true;
                        } else {
                            isAllJobStopped = false;
                        }
                    }

                    //if there are some results from getting history command then
                    //init state and update UI corresponding to the result code.
                    ParamSet param = this.getResults();
                    // ignore result of loadProgram or loadHistory when state is RESTART.
                    SmartAppStartup.StartupState startup = mSmartApp.getStartup().getStartupState();
                    SmartAppOwner.OwnerState owner = mSmartApp.getAppOwner().getOwnerState();
                    // The startup state is recorded only for RUN in the foreground; otherwise the
                    // previous value is kept.
                    if ((startup == SmartAppStartup.StartupState.RUN) && (owner == SmartAppOwner.OwnerState.FOREGROUND)) {
                        mStartupState = startup;
                    }
                    // In RESTART state the load program and load history results are ignored, and
                    // only an empty state change event is sent.
                    if (startup != SmartAppStartup.StartupState.RESTART) {
                        if (param.containsKey("APP_STATE")) {
                            // A stored APP_STATE is taken first; on the first run it is then
                            // overwritten by the app's current service attributes.
                            mCopyAttributes = (CopyServiceAttributeSet) param.get("APP_STATE");
                        }
                        // mCreate is cleared before the jobs check, so this first-run branch runs
                        // at most once. If jobs is null, the return skips every later step,
                        // including the state change event, the APPSTART event and
                        // checkLoginState.
                        if (mCreate) {
                            mCreate = false;
                            SmartCopy app = (SmartCopy) mSmartApp.getApp();
                            mCopyAttributes = app.getServiceAttributeSet();
                            param.put("APP_STATE", mCopyAttributes);
                            if (jobs == null) {
                                Logger.e("UI:MainAct", "Can't get SmartCopyJobs", new Throwable());
                                return;
                            }
                            param.put("JOB_STATE", jobs.getJobAttributeSet());
                            param.put("JOB_ERROR", jobs.getJobError());
                        }
                        SmartSDKApplication.RemoteCopyState state = application.getRemoteJobState();
                        // While a remote job exists, APP_STATE and JOB_STATE are replaced with the
                        // values held by this activity, overriding anything put above.
                        if (SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB != state) {
                            param.put("APP_STATE", mCopyAttributes);
                            param.put("JOB_STATE", mCopyJobAttributes);
                        }
                        ParamSet dialogInfo = getAlertDialogInfo(mCopyAttributes);
                        mAppErrorOccurred = isErrorAlertDialog(dialogInfo);
                        ParamSet jobDialogInfo = getAlertDialogInfo(mCopyJobAttributes);
                        mJobErrorOccurred = isErrorAlertDialog(jobDialogInfo);

                        // An app error takes precedence. The job dialog is used only when the app
                        // has no error and the job has one; otherwise the app dialog info is sent,
                        // even if it holds no error.
                        if (!mAppErrorOccurred && mJobErrorOccurred){
                            param.putParamSet("ALERT_DIALOG", jobDialogInfo);
                            param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
                        }
                        else{
                            param.putParamSet("ALERT_DIALOG", dialogInfo);
                            param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
                        }
                        UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, param);
                        sendUIEvent(intent);

                        ParamSet results = this.getResults();
                        if (results.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT)) {
                            ParamSet result = results.getParamSet(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT);

                            // Update UI by loaded program
                            updateProgramResult(result);

                            // close the history list dialog.
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW, new ParamSet()));
                        }
                        if (results.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                            // -1 is passed on when the stored value cannot be read as an int.
                            int result = results.getInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT, -1);
                            // Get history title.
                            String historyTitle = getParams().getString("ONETOUCH_JOB_HISTORY_TITLE", null);

                            updateHistoryResult(result, historyTitle);

                            // close the history list dialog.
                            sendUIEvent(new UIEvent(MainActivity.this,
                                    CopyUIEventId.UIEVENT_CLOSE_HISTORYWINDOW, new ParamSet()));
                        }

                        if (MainActivity.this.getSmartAppApplication() != null) {
                            ParamSet paramColor = new ParamSet();
                            // PREV_COLOR is put explicitly as null rather than left absent.
                            paramColor.putString("PREV_COLOR", null);
                            sendUIEvent(new UIEvent(
                                    MainActivity.this, MessageUIEventId.UIEVENT_ACK_AUTH_COLOR_SELECTED, paramColor));
                        }
                    } else {
                        UIEvent intent = new UIEvent(MainActivity.this, UIEventId.UIEVENT_CHANGE_STATE, new ParamSet());
                        sendUIEvent(intent);
                    }

                    if (isShowAppStateErrorMessage()) {
                        showAppStateErrorMessage(mCopyAttributes, isAllJobStopped);
                    }
                    if (!isCopyGrayout()) {
                        closeCopyGrayoutView();
                    }

                    Bundle bootParams = getParams().getBundle(SmartAppCmdId.KEY_BOOT_PARAMS);
                    if (bootParams != null && bootParams.containsKey("SERVICE_BOOT")) {
                        ParamSet params = new ParamSet();
                        params.putBoolean("AUTH_CHECK_ONLY", true);
                        sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_AUTH_CHECK, params));

                        // SERVICE_BOOT is removed once handled, so a later execution with the same
                        // boot params does not send the auth check event again.
                        bootParams.remove("SERVICE_BOOT");
                    }

                    if (((CopyAuthSettingDataHolder) ((SmartCopyApplication) MainActivity.this.getApplication()).getAuthSettingDataHolder())
                            .isAvailableUserLogin()) {
                        // A history call is requested on the first start with user login
                        // available, or when a call is still pending. It is skipped when a program
                        // or history result already arrived, and in that case the pending flag is
                        // cleared instead.
                        if (!mInitialize || mIsHistoryCallPending) {
                            if (!param.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT) && !param.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                                requestHistoryCall();
                            } else {
                                mIsHistoryCallPending = false;
                            }
                        }
                        // Set only when user login is available, so without login the first-start
                        // history request is never consumed.
                        mInitialize = true;
                    }

                    sendUIEvent(new UIEvent(MainActivity.this, CopyUIEventId.UIEVENT_APPSTART, new ParamSet()));
                    checkLoginState();

                    SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
                    SmartAppJobs.JobsState jobsState = jobs.getJobsState();
                    // The de facto job end flag is reset only once all jobs are idle; while jobs
                    // are running it is left set.
                    if (SmartAppJobs.JobsState.IDLING.equals(jobsState) && app.isDefactoJobEnd()) {
                        mIsDefactoJobEndCanceled = false;
                        app.setDefactoJobEnd(false, true);
                    }
                }
            }
        }

        @Override
        protected void onCanceled() {
            super.onCanceled();
            Logger.i("UI:MainAct", "AppStart Canceled.");

            //if there are results of loading program or history then
            //update UI corresponding to the result, otherwise close the waiting screen.
            ParamSet results = this.getResults();
            if (results.containsKey(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT)) {
                SmartAppModeSave.ProgramState proState = mSmartApp.getModeSave().getProgramState();
                // The loaded program is applied only when no program load is still running. If one
                // is running, the please-wait screen for it stays open.
                if (!SmartAppModeSave.ProgramState.RUNNING.equals(proState)) {
                    ParamSet result = results.getParamSet(SmartAppCmdId.KEY_LOAD_PROGRAM_RESULT);
                    updateProgramResult(result);
                }
            } else {
                // No program result arrived, so only the waiting screen is closed.
                closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
            }

            if (results.containsKey(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT)) {
                SmartAppModeSave.HistoryState hisState = mSmartApp.getModeSave().getHistoryState();
                // Same rule as for programs: the history result is applied only when no history
                // load is still running.
                if (!SmartAppModeSave.HistoryState.RUNNING.equals(hisState)) {
                    int result = results.getInt(SmartAppCmdId.KEY_LOAD_HISTORY_RESULT, -1);
                    // Get history title.
                    String historyTitle = getParams().getString("ONETOUCH_JOB_HISTORY_TITLE", null);
                    updateHistoryResult(result, historyTitle);
                }
            } else {
                closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
            }

            checkLoginState();
        }

        @Override
        protected void onAborted() {
            super.onAborted();
            Logger.i("UI:MainAct", "AppStart Aborted.");
            // Abort applies no results and closes both waiting screens unconditionally.
            closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_PROGRAM);
            closePleaseWait(MessageFragment.ShowPleaseWaitReason.LOAD_HISTORY);
            checkLoginState();
        }
    }
}
