/*
 * Runs one copy job on the device's copy function and tracks its progress with a state machine
 * that the rest of the app follows through service events. Requests from the app (start, recovery,
 * continue, cancel, end) and callbacks from CopyJobEventListener are both turned into CopyEvent
 * values and passed to procCopyEvent. There the current State constant picks the next state, and
 * that state's entry actions make the CopyJob calls and post notifications. The last error from
 * those calls is kept in mJobException. A continue or cancel that is refused falls back to a
 * one-shot login, whose token, reason and saved copy count live in the shared auth setting holder.
 * A separate two-value machine tracks SADF auto mode and is updated from each attribute update.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.smartapp.application.SmartAppAuth;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppEventId;
import jp.co.velralio.advop.smartapp.application.SmartAppJob;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartcopy.ui.SampleCopyUIEventId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.CopyJob;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobNotFoundException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyPrintJobSuspendException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.RestrictionPanelInfos;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.JobStoppedTimeoutPeriod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintVolumeLimitStopped;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TimeoutInVirtuallyJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserCode;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobListener;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Implements the job hooks of SmartAppJob by turning each request into a CopyEvent. It also
 * answers service events in onReceiveEvent, so settings changes, SADF cancel, print suspend and
 * end failures reach the same state machine.
 */
public class SmartCopyJob extends SmartAppJob {

    private static final String TAG = "AP:CpyJob"; //$NON-NLS-1$

    private final SmartCopyService mService;
    /**
     * Static, so the holder fetched by the most recently built job is the one every instance and
     * every State action reads. It holds the user code, the one-shot auth token and reason, and
     * the saved copy count.
     */
    private static CopyAuthSettingDataHolder mAuthSettingDataHolder;

    /**
     * Fields with initializers, such as mState, mSadfAutoMode and the two AtomicReferences, are
     * set before this body runs, even though they are declared below it. mJobId starts null, and
     * only IDLE's start transition or a successful start fills it in.
     */
    public SmartCopyJob(SmartCopyService service, boolean isRemote) {
        super(service);
        mService = service;
        mCopyJob = new CopyJob();
        mJobEventListener = new CopyJobEventListener();
        mRequestAttributes = new HashCopyRequestAttributeSet();
        mJobId = null;
        mJobOwnerId = null;
        mIsChargeUnitLimit = false;
        mIsPrintVolumeLimit = false;
        mIsRemoteJob = isRemote;

        // The job registers its own listener for both attribute and job callbacks. destroy removes
        // both, so each job must be destroyed to stop receiving events.
        mCopyJob.addCopyJobAttributeListener(mJobEventListener);
        mCopyJob.addCopyJobListener(mJobEventListener);
        
        SmartCopyApplication mApplication = (SmartCopyApplication) mService.getApplication();
        mAuthSettingDataHolder = (CopyAuthSettingDataHolder) mApplication.getAuthSettingDataHolder();

    }

    private final CopyJob mCopyJob;
    private final CopyJobEventListener mJobEventListener;
    private String mJobOwnerId;

    /**
     * These hold the latest attribute set from updateAttributes and the last error from a device
     * call. Each successful call resets the error to null, so getJobError reflects only the most
     * recent request.
     */
    private AtomicReference<CopyJobAttributeSet> mJobAttributeSet = new AtomicReference<CopyJobAttributeSet>();
    private AtomicReference<CopyException> mJobException = new AtomicReference<CopyException>();

    /**
     * Accumulates across the job's life. actStartJob fills it from the setting holder and adds
     * fixed attributes. Continue and end compute their diff against it, and one-shot recovery puts
     * the saved Copies back into it.
     */
    CopyRequestAttributeSet mRequestAttributes;

    private String mJobId;
    private static final String MSGID_ERROR_PLOTTER_ERROR = "error.plotter_unit_error"; //$NON-NLS-1$
    private static final String MSGID_ERROR_SCANNER_ERROR = "error.scanner_unit_error"; //$NON-NLS-1$
    /**
     * Holds the error message taken from a print-suspend response. It stays set until an attribute
     * update arrives whose reasons no longer contain that string, and while it is set
     * isContinuedUnableError returns true.
     */
    private volatile String mUnitError;

    private String mRecoveryProductId;
    private boolean mAvailablePaperSetting = false;

    /**
     * Current machine state. It is only replaced inside procCopyEvent and starts at IDLE for each
     * new job.
     */
    State mState = State.IDLE;

    public CopyJobAttributeSet getJobAttributeSet() {
        return mJobAttributeSet.get();
    }

    public CopyException getJobError() {
        return mJobException.get();
    }

    /**
     * Undoes the constructor's listener registration and drops the subscription id. For remote
     * jobs the listener calls this itself on cancel, completion or abort.
     */
    @Override
    protected void destroy() {
        Logger.i(TAG, "destroy job. id : " + getJobId());
        mCopyJob.removeCopyJobListener(mJobEventListener);
        mCopyJob.removeCopyJobAttributeListener(mJobEventListener);
        mCopyJob.removeSubscribedId();
    }

    @Override
    public String getJobId() {
        return mJobId;
    }

    @Override
    protected void requestJobStart() {
        Logger.i(TAG, "requestJobStart");
        procCopyEvent(CopyEvent.REQUEST_JOB_START);
    }

    /**
     * Passes the id as JOBID to the start event. IDLE stores it in mJobId, so actStartJob takes
     * the restartCopy branch instead of creating a new job.
     */
    @Override
    protected void requestJobRecovery(String jobId) {
        Logger.i(TAG, "requestJobRecovery");
        ParamSet param = new ParamSet();
        param.put("JOBID", jobId);
        procCopyEvent(CopyEvent.REQUEST_JOB_START, param);
    }

    @Override
    protected void requestJobCancel() {
        Logger.i(TAG, "requestJobCancel");
        procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
    }

    @Override
    protected void requestJobContinue() {
        Logger.i(TAG, "requestJobContinue");
        procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE);
    }

    /**
     * When param is not null it must be a SmartAppCommand, because actContinueJob casts it and
     * reads SAMPLECOPY_BUTTON from its params to choose between a sample-copy continue or pause
     * and a normal continue.
     */
    @Override
    protected void requestJobContinue(Object param) {
        Logger.i(TAG, "requestJobContinue(ParamSet)");
        procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE,param);
    }

    @Override
    protected void requestJobEnd() {
        Logger.i(TAG, "requestJobEnd");
        procCopyEvent(CopyEvent.REQUEST_JOB_END);
    }

    @Override
    protected void notifyJobEnd(ParamSet param) {
        Logger.i(TAG, "notifyJobEnd");
        SmartJobEndCommand command = new SmartJobEndCommand(mService, param);
        mService.executeCommand(command);
    }

    public State getCopyJobState() {
        return mState;
    }

    @Override
    protected void setRecoveryProductId(String id) {
        mRecoveryProductId = id;
        SmartCopyApplication application = (SmartCopyApplication) mService.getApplication();
        application.notifyJobProductId(mRecoveryProductId);
    }

    /**
     * Resets the scanned-sheet and printed-copy counters to zero. WAITING_JOB_START's entry calls
     * this, so each start or restart shows fresh counts.
     */
    private void setRunningScreenCounters() {
        SmartCopyApplication application = (SmartCopyApplication) mService.getApplication();
        application.setScannedSheetCount(0);
        application.setPrintedCopies(0);
    }

    private void notifyCopyRunning() {
        mService.notifyEvent(LocalEventId.NOTIFY_JOB_RUNNING, null);
    }

    private void notifyCopyEnding(ParamSet param) {
        mService.notifyEvent(LocalEventId.NOTIFY_JOB_ENDING, param);
    }

    /**
     * While true, actCancelJob waits five seconds before sending its cancel request and then
     * clears the flag. A single set therefore delays only one cancel.
     */
    public void setAvailablePaperSetting(boolean flag) {
        mAvailablePaperSetting = flag;
    }

    public boolean getAvailablePaperSetting() {
        return mAvailablePaperSetting;
    }
    
    /**
     * Recomputed by updateStateReasons from the CHARGE_UNIT_LIMIT reason each time JOB_STOPPED
     * handles attributes. It is reset to false first, so it follows the latest reason list.
     */
    private boolean mIsChargeUnitLimit;
    public void setChargeUnitLimit(boolean isLimit) {
    	Logger.i(TAG, "setChargeUnitLimit:" + isLimit);
    	mIsChargeUnitLimit = isLimit;
    }
    
    public boolean isChargeUnitLimit() {
    	return mIsChargeUnitLimit;
    }
    
    /**
     * updateStateReasons only ever sets this to true, so once a PRINT_VOLUME_LIMIT reason has been
     * seen it stays set unless setPrintVolumeLimit(false) is called.
     */
    private boolean mIsPrintVolumeLimit;
    public void setPrintVolumeLimit(boolean isLimit) {
    	mIsPrintVolumeLimit = isLimit;
    }
    
    public boolean isPrintVolumeLimit() {
    	return mIsPrintVolumeLimit;
    }
    
    private void procCopyEvent(CopyEvent event) {
    	procCopyEvent(event, null);
    }

    /**
     * getNextState returning null means the event is ignored and no notification is sent.
     * Otherwise the order is fixed: exit the old state, store the new one, run entry, then notify.
     * mState is updated before entry, so an entry action that raises another event, such as
     * actContinueJob calling requestJobContinue, is handled against the new state. A transition to
     * the same state, such as JOB_PROCESSING on UPDATE_JOB_STATE_PROCESSING, still runs exit and
     * entry again.
     */
    private void procCopyEvent(CopyEvent event, Object prm) {
        Logger.i(TAG, ">evtp :" + event + " state:" + mState);
        State preState = mState;
        State newState = mState.getNextState(this, event, prm);
        if (newState != null) {
            Logger.i(TAG, "#evtp :" + event + " state:" + mState + " > " + newState);
            mState.exit(this, prm);
            mState = newState;
            mState.entry(this, prm);
            notifyChangeSmartCopyJobState(newState, preState);
        }
    }


    /**
     * Posts every real transition with the new and previous State under STATE and PRE_STATE, plus
     * REMOTEJOB, so listeners can tell which job type changed. Example: a start from IDLE posts
     * STATE=WAITING_JOB_START and PRE_STATE=IDLE.
     */
    private void notifyChangeSmartCopyJobState(State state, State preState) {
        ParamSet param = new ParamSet();
        param.put("STATE", state);
        param.put("PRE_STATE", preState);
        param.putBoolean("REMOTEJOB", mIsRemoteJob);
        mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTATE, param);

    }

    private SadfAutoMode mSadfAutoMode = SadfAutoMode.NORMAL_MODE;

    /**
     * Returns a boxed Boolean; callers compare it with Boolean.FALSE.equals.
     */
    public Boolean isSadfAutoMode() {
        return SadfAutoMode.AUTO_MODE.equals(mSadfAutoMode) ? true : false;
    }

    private void procSadfAutoMode(CopyEvent event, Object prm) {
        SadfAutoMode newMode = mSadfAutoMode.getNextState(this, event, prm);
        if (newMode != null) {
            mSadfAutoMode.exit(this, prm);
            mSadfAutoMode = newMode;
            mSadfAutoMode.entry(this, prm);
        }
    }
    /**
     * prm must be a CopyJobAttributeSet. When there is no scanning info the mode is left as it is.
     * Otherwise the reported flag chooses between CHANGE_SADF_AUTOMODE and CHANGE_SADF_NORMALMODE.
     */
    private void checkSadfModeEvent(Object prm)
    {
        CopyJobAttributeSet attributes =  (CopyJobAttributeSet) prm;
        CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
        if (scanninfInfo != null) {
            boolean autoMode = scanninfInfo.getSadfAutoMode();
            CopyEvent event =  CopyEvent.CHANGE_SADF_NORMALMODE;
            if (autoMode) {
                event = CopyEvent.CHANGE_SADF_AUTOMODE;
            }
            procSadfAutoMode(event, null);
        }
    }

    /**
     * Does nothing unless auto mode is on. A successful request clears mJobException. The local
     * mode is not changed here; it changes when a later attribute update reports normal mode.
     */
    private void requestCancelSadfAutoMode() {
        if (Boolean.FALSE.equals(isSadfAutoMode())) {
            return;
        }
        try {
            boolean result = mCopyJob.changeSadfAutoMode(Boolean.FALSE);
            Logger.i(TAG, "sadfAutoMode cancel requested. result=" + result);
            mJobException.set(null);
        } catch (CopyAccessException e) {
            Logger.i(TAG, "sadfAutoMode cancel failed CopyAccessException");
            mJobException.set(e);
        } catch (CopyException e) {
            Logger.i(TAG, "sadfAutoMode cancel failed CopyException");
            mJobException.set(e);
            e.printStackTrace();
        }
    }

    public void notifyCancelSadfAutoMode() {
        if (Boolean.FALSE.equals(isSadfAutoMode())) {
            return;
        }
        mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_SADF_AUTOMODE_CANCEL, null);
    }

    /**
     * The setting holder fills diff with the attributes it forces against mRequestAttributes. An
     * empty diff skips the device call, so mJobException keeps its previous value in that case.
     */
    private void requestJobSettingsChanged() {
        SmartCopyApplication application = (SmartCopyApplication) mService.getApplication();
        CopyJobSettingDataHolder holder = (CopyJobSettingDataHolder) application.getJobSettingHolder();

        CopyRequestAttributeSet diff = new HashCopyRequestAttributeSet();
        holder.changeForceSelectedAttributeSet(mRequestAttributes, diff);
        if (diff.isEmpty()) {
            Logger.i(TAG, "requestJobSettingsChanged skip: diff is empty");
            return;
        }
        try {
            boolean result = mCopyJob.changeJobSettings(diff);
            Logger.i(TAG, "requestJobSettingsChanged. result=" + result);
            mJobException.set(null);
        } catch (CopyAccessException e) {
            Logger.e(TAG, "requestJobSettingsChanged failed. CopyAccessException");
            mJobException.set(e);
        } catch (CopyException e) {
            Logger.e(TAG, "requestJobSettingsChanged failed. CopyException");
            mJobException.set(e);
        }
    }

    public void notifyJobSettingsChanged() {
        Logger.i(TAG, "notifyJobSettingsChanged ");
        mService.notifyEvent(SmartCopyEventId.EVENT_NOTIFY_JOB_SETTINGS_CHANGED, null);
    }

    /**
     * Posts the categories and key under GET_CATEGORY_LIST and GET_SETTING_CHANGE_KEY, which are
     * the keys requestCheckLegacySettingChange reads back when onReceiveEvent gets the same event
     * id.
     */
    public void notifyLegacySettingChange(List<Class<? extends CopyRequestAttribute>> categoryList,
            Object legacySettingChangeKey) {
        Logger.i(TAG, "EVENT_NOTIFY_LEGACY_SETTING_CHANGE:categoryList=" + categoryList);
        ParamSet param = new ParamSet();
        param.put("GET_CATEGORY_LIST", categoryList);
        param.put("GET_SETTING_CHANGE_KEY", legacySettingChangeKey);
        mService.notifyEvent(SmartCopyEventId.EVENT_NOTIFY_LEGACY_SETTING_CHANGE, param);
    }

    /**
     * Syncs the app's selected settings with what the device currently holds, for each requested
     * category. It returns early on a null param, a null category list or no device setting, and
     * in those cases it also skips the cancel step.
     */
    @SuppressWarnings("unchecked")
    private void requestCheckLegacySettingChange(ParamSet param) {
        if (param == null) {
            Logger.e(TAG, "requestCheckLegacySettingChange: param is null");
            return;
        }
        List<Class<? extends CopyRequestAttribute>> categoryList =
            (List<Class<? extends CopyRequestAttribute>>) param.get("GET_CATEGORY_LIST");
        Object settingChangeKey = param.get("GET_SETTING_CHANGE_KEY");
        if (categoryList == null) {
            Logger.e(TAG, "requestCheckLegacySettingChange: category is null");
            return;
        }

        // read the settings currently held by the device
        CopyJobSetting copyJobSetting = (CopyJobSetting) mCopyJob.getJobAttribute(CopyJobSetting.class, true);
        if (copyJobSetting == null) {
            Logger.w(TAG, "requestCheckLegacySettingChange: GET copyJobSetting is null");
            return;
        }
        JobSetting jobSetting = copyJobSetting.getCopyJobSetting();

        SmartCopyApplication application = (SmartCopyApplication) mService.getApplication();
        CopyJobSettingDataHolder holder = (CopyJobSettingDataHolder) application.getJobSettingHolder();
        // Only Staple, Punch, SheetCollate and InsertSeparationSheet are read from the device's
        // JobSetting. For any other category ctlAttr stays null, and that null is what is compared
        // with the current selection.
        for (Class<? extends CopyRequestAttribute> category : categoryList) {
            CopyRequestAttribute ctlAttr = null;
            if (category == Staple.class) {
                ctlAttr = Staple.fromString(jobSetting.getStaple());
            } else if (category == Punch.class) {
                ctlAttr = Punch.fromString(jobSetting.getPunch());
            } else if (category == SheetCollate.class) {
                ctlAttr = SheetCollate.fromString(jobSetting.getSheetCollate());
            } else if (category == InsertSeparationSheet.class) {
                ctlAttr = InsertSeparationSheet.fromString(jobSetting.getInsertSeparationSheet());
            }
            CopyRequestAttribute currentAttr = holder.getSelectedAttribute(category);
            Logger.i(TAG, "LegacySettingChange:[" + category + "] ctlAttr=" + ctlAttr
                    + ", currentAttr=" + currentAttr);
            if (!holder.isSameAttribute(currentAttr, ctlAttr)) {
                Logger.i(TAG, "LegacySettingChange. update SmartCopySetting.");
                holder.setSelectedAttribute(ctlAttr);
            }
        }

        // After the sync, the key OPTION_ERROR_RELEASE cancels the job through the state machine.
        // Any other non-null key leaves the job as it is.
        if (settingChangeKey == null) {
            Logger.e(TAG, "requestCheckLegacySettingChange: settingChangeKey is null");
        } else if (CopyJobStateReason.OPTION_ERROR_RELEASE.equals(settingChangeKey)) {
            procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
        }
    }

    /**
     * Authenticates the job with the stored user code. Either exception type is logged and returns
     * false, and mJobException is not touched on this path.
     */
    public boolean requestAuthUserCodeJobContinue() {
        String userCode = mAuthSettingDataHolder.getUserCode();
        boolean result = false;
        try {
            result = mCopyJob.authCopyJob(userCode);
        } catch (CopyAccessException e) {
            Logger.i(TAG, "  requestAuthUserCodeJobContinue: AccessException");
            e.printStackTrace();
        } catch (CopyException e) {
            Logger.i(TAG, "  requestAuthUserCodeJobContinue: CopyException");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The ids posted by notifyCancelSadfAutoMode, notifyJobSettingsChanged and
     * notifyLegacySettingChange are dispatched here to their request* methods. Print suspend and
     * end failure become CopyEvents, and any unknown id goes to the superclass.
     */
    @Override
    public void onReceiveEvent(GenericId event, ParamSet param) {
        if (event == SmartCopyEventId.COPY_EVENT_NOTIFY_SADF_AUTOMODE_CANCEL) {
            requestCancelSadfAutoMode();
        } else if (event == SmartCopyEventId.EVENT_NOTIFY_JOB_SETTINGS_CHANGED) {
            requestJobSettingsChanged();
        } else if (event == SmartCopyEventId.EVENT_NOTIFY_LEGACY_SETTING_CHANGE) {
            requestCheckLegacySettingChange(param);
        } else if (event == SmartCopyEventId.COPY_EVENT_NOTIFY_RECERVING_JOB_CANCEL) {
            requestJobCancel();
        } else if (event == SmartAppEventId.EVENT_NOTIFY_PRINT_JOB_SUSPEND) {
            procCopyEvent(CopyEvent.NOTIFY_PRINT_JOB_SUSPEND);
        } else if (event == SmartAppJob.LocalEventId.NOTIFY_JOB_END_FAILED) {
            procCopyEvent(CopyEvent.NOTIFY_JOB_END_FAILED);
        } else if (event == SmartAppEventId.EVENT_NOTIFY_CONTROLLER_REBOOTED) {
            onReveiveControllerRebooted();
        } else {
            super.onReceiveEvent(event, param);
        }
    }

    /**
     * Sends an ABORTED status to the device for this job. The resulting abort callback then drives
     * the machine to JOB_ABORTED, as long as mJobId is set.
     */
    private void onReveiveControllerRebooted() {
        // the job cannot survive a controller reboot, so mark it aborted
        CopyJobAttributeSet attribute = new HashCopyJobAttributeSet();
        attribute.add(CopyJobState.ABORTED);
        mCopyJob.changeJobStatus(attribute);
    }

    private void notifyJobCreate(String jobId) {
        ParamSet param = new ParamSet();
        param.put("JOBID", jobId);
        mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBCREATE, param);
    }

    /**
     * Uses the superclass's JobState rather than mState, so any state other than ENDING or END
     * counts as running.
     */
    public boolean isJobRunning() {
        JobState state = getJobState();
        return state != JobState.ENDING && state != JobState.END;
    }

    /**
     * True only while mUnitError holds a non-empty message from a print-suspend error.
     */
    public boolean isContinuedUnableError() {
        return !TextUtils.isEmpty(mUnitError);
    }

    /**
     * getNextState never returns null: CHANGE_SADF_AUTOMODE gives AUTO_MODE and every other event
     * gives NORMAL_MODE, so each check causes a transition. entry and exit do nothing.
     */
    public enum SadfAutoMode {
        NORMAL_MODE,
        AUTO_MODE;

        public SadfAutoMode getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
            return event == CopyEvent.CHANGE_SADF_AUTOMODE ? AUTO_MODE : NORMAL_MODE;
        }


        public void entry(SmartCopyJob sm, Object prm) {
        }


        public void exit(SmartCopyJob sm, Object prm) {
        }
    }



    /**
     * Each constant handles only the events listed in its switch and passes the rest to the shared
     * getNextState, which returns null, so unlisted events are ignored. The shared methods after
     * the constants are the actions that entry methods run.
     */
    public enum State {
        IDLE {
            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                // A recovery call carries JOBID, so mJobId is set before WAITING_JOB_START's entry
                // runs actStartJob. A plain start has no ParamSet, so mJobId stays null and a new
                // job is created.
                case REQUEST_JOB_START: {
                    if (prm instanceof ParamSet) {
                        String jobId = ((ParamSet)prm).getString("JOBID", null);
                        if (jobId != null) {
                            sm.mJobId = jobId;
                        }
                    }
                    state = WAITING_JOB_START;
                    break;
                }

                // No job exists yet, so an empty ending notice is posted and the machine goes
                // straight to JOB_CANCELED. Its entry then runs actCloseJobStoppedDialog with prm
                // null, which sends null attributes and null reasons.
                case REQUEST_JOB_CANCEL: {
                    ParamSet param = new ParamSet();
                    sm.notifyCopyEnding(param);
                    state = JOB_CANCELED;
                    break;
                }
                default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
        },
        WAITING_JOB_START {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                sm.setRunningScreenCounters();
                actCloseJobAbortDialog(sm, prm);
                Logger.i(TAG, "actCloseJobAbortDialog Finished");
                actShowCopyDialog(sm, prm);
                Logger.i(TAG, "actShowCopyDialog Finished");
                actStartJob(sm, prm);
                Logger.i(TAG, "actStartJob Finished");
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PENDING:
                    state = JOB_PENDING;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
        },
        JOB_PENDING {
            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    state = JOB_STOPPED;
                    break;
                default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }

        },
        JOB_PROCESSING {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                Logger.i(TAG, "JOB_PROCESSING entry start");
                actUpdateCopyDialog(sm, prm);
                Logger.i(TAG, "actUpdateCopyDialog Finished");
                // Only when entered with a HashCopyJobAttributeSet from a listener callback is the
                // scan status checked to lift the logout lock. Entries from transitions with other
                // prm types only update the dialog.
                if (prm instanceof HashCopyJobAttributeSet) releaseLockLogout(sm,prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    state = JOB_STOPPED;
                    break;
                case UPDATE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_COMPLETED:
                    state = JOB_COMPLETED;
                    break;
                default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
            // Lifts the JOB_EXEC logout lock once scanning reports COMPLETED, CANCELED or ABORTED.
            // Example: an update whose scanning info says COMPLETED while printing continues
            // releases the lock. No scanning info, or any other status, leaves the lock as it is.
            protected void releaseLockLogout(SmartCopyJob sm, Object prm)
            {
                Logger.i(TAG, "JOB_PROCESSING Log out");
                CopyJobAttributeSet attributes =  (CopyJobAttributeSet) prm;
                CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
                if (scanninfInfo != null) {
                    CopyJobState scanJobState = scanninfInfo.getScanningStatus();
                    Logger.i(TAG, "ScanJobState :" + scanJobState);
                    if (CopyJobState.COMPLETED.equals(scanJobState)
                            || CopyJobState.CANCELED.equals(scanJobState)
                            || CopyJobState.ABORTED.equals(scanJobState)) {
                        Logger.i(TAG, "JOB_PROCESSING remove Logout");
                        SmartAppAuth mAuth = sm.mService.getAuth();
                        if(mAuth != null)
                        {
                        mAuth.lockLogout(false,
                                SmartAppAuth.LogoutLockReason.JOB_EXEC);
                        }
                    }
                }
            }
        },
        JOB_STOPPED {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                updateStateReasons(sm, prm);
                actShowJobStoppedDialog(sm, prm);
            }

            // updateStateReasons runs for every event before the switch, even one that causes no
            // transition, so the limit flags follow each attribute set delivered while stopped.
            // Start and continue both lead to WAITING_JOB_CONTINUE, and REQUEST_JOB_END leads to
            // WAITING_JOB_END.
            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                updateStateReasons(sm, prm);
                State state;
                switch (event) {
                case REQUEST_JOB_START:
                case REQUEST_JOB_CONTINUE:
                    state = WAITING_JOB_CONTINUE;
                    break;
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    state = JOB_STOPPED;
                    break;
                case UPDATE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_COMPLETED:
                    state = JOB_COMPLETED;
                    break;
                case REQUEST_JOB_END:
                    state = WAITING_JOB_END;
                    break;
               default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
            @Override
            public void exit(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
            }
        },
        /**
         * Entering this state sends the continue request. REQUEST_JOB_CONTINUE maps back to this
         * same state, so procCopyEvent runs exit and entry again and a second continue is sent;
         * the one-shot retry path relies on this.
         */
        WAITING_JOB_CONTINUE {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actContinueJob(sm, prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    // The running notice is posted here, before the state changes, because a
                    // continue that leads to processing does not pass through WAITING_JOB_START,
                    // which is where the running notice is posted on a first start.
                    actShowCopyDialog(sm, prm);
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    state = JOB_STOPPED;
                    break;
                case CHANGE_JOB_STATE_COMPLETED:
                    state = JOB_COMPLETED;
                    break;
                case REQUEST_JOB_CONTINUE:
                    state = WAITING_JOB_CONTINUE;
                    break;
                case NOTIFY_PRINT_JOB_SUSPEND:
                    state = JOB_STOPPED;
                    break;
               default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
        },
        /**
         * Entry sends the cancel request. A repeated cancel maps back to this state, so the cancel
         * is sent again, and a continue raised by actCancelJob's retry path moves to
         * WAITING_JOB_CONTINUE.
         */
        WAITING_JOB_CANCEL {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actCancelJob(sm, prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_COMPLETED:
                    state = JOB_COMPLETED;
                    break;
                case REQUEST_JOB_CONTINUE:
                    state = WAITING_JOB_CONTINUE;
                    break;
               default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }
        },
        /**
         * Entry asks the device to end the job. A stop report moves to JOB_STOPPED only when
         * scanning is complete; otherwise the shared method returns null and the machine stays
         * here. NOTIFY_JOB_END_FAILED, posted by actEndJob on an authorization error, returns to
         * JOB_STOPPED.
         */
        WAITING_JOB_END {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actEndJob(sm, prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                State state;
                switch (event) {
                case REQUEST_JOB_CANCEL:
                    state = WAITING_JOB_CANCEL;
                    break;
                case CHANGE_JOB_STATE_PROCESSING:
                    state = JOB_PROCESSING;
                    break;
                case CHANGE_JOB_STATE_ABORTED:
                    state = JOB_ABORTED;
                    break;
                case CHANGE_JOB_STATE_CANCELED:
                    state = JOB_CANCELED;
                    break;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    state = isScanningCompleted(prm) ? JOB_STOPPED : super.getNextState(sm, event, prm);
                    break;
                case CHANGE_JOB_STATE_COMPLETED:
                    state = JOB_COMPLETED;
                    break;
                case NOTIFY_JOB_END_FAILED:
                    state = JOB_STOPPED;
                    break;
                default:
                    state = super.getNextState(sm, event, prm);
                    break;
                }
                return state;
            }


            // True only when prm is an attribute set whose scanning info reports COMPLETED. A
            // missing set, missing info or any other status gives false.
            private boolean isScanningCompleted(Object prm)
            {
                if (prm instanceof CopyJobAttributeSet) {
                    CopyJobAttributeSet attributes =  (CopyJobAttributeSet) prm;
                    CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
                    if (scanninfInfo != null) {
                        CopyJobState scanJobState = scanninfInfo.getScanningStatus();
                        if (CopyJobState.COMPLETED.equals(scanJobState))
                        {
                            return true;
                        }
                    }
                }
                return false;
            }
        },
        /**
         * JOB_COMPLETED, JOB_ABORTED and JOB_CANCELED pass everything to the shared method, which
         * returns null, so once entered the machine makes no further transitions.
         */
        JOB_COMPLETED {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actCloseCopyDialog(sm, prm);
            }


            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                return super.getNextState(sm, event, prm);
            }
        },
        JOB_ABORTED {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actShowJobAbortDialog(sm, prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                return super.getNextState(sm, event, prm);
            }
        },
        JOB_CANCELED {
            @Override
            public void entry(SmartCopyJob sm, Object prm) {
                super.entry(sm, prm);
                actCloseJobStoppedDialog(sm, prm);
            }

            @Override
            public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
                return super.getNextState(sm, event, prm);
            }
        };

        /**
         * The switch only lists cases and does nothing in any of them, so every event reaches the
         * null return. Null means no transition.
         */
        public State getNextState(SmartCopyJob sm, CopyEvent event, Object prm) {
            switch (event) {
            case CHANGE_JOB_STATE_PENDING:
                break;
            case CHANGE_JOB_STATE_PROCESSING:
                break;
            case CHANGE_JOB_STATE_ABORTED:
                break;
            case CHANGE_JOB_STATE_CANCELED:
                break;
            case CHANGE_JOB_STATE_COMPLETED:
                break;
            case REQUEST_JOB_CONTINUE:
                break;
            case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                break;
            case REQUEST_JOB_CANCEL:
                break;
            case REQUEST_JOB_START:
                break;
            case REQUEST_JOB_END:
                break;
            }
            return null;
        }


        public void entry(SmartCopyJob sm, Object prm) {
        }


        public void exit(SmartCopyJob sm, Object prm) {
        }

        /**
         * Builds the full request and then creates or restarts the job. The outcome is reported as
         * a running notice or as an ending notice with JOBID and JOB_ERROR.
         */
        protected void actStartJob(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actStartJob");

            SmartCopyJob copyjob = sm;

            SmartCopyApplication mApplication = (SmartCopyApplication) copyjob.mService.getApplication();

            CopyJobSettingDataHolder setting = (CopyJobSettingDataHolder) mApplication.getJobSettingHolder();
            setting.applyToRequestAttributeSet(copyjob.mRequestAttributes, null);
            if(mAuthSettingDataHolder.getUserCode() != null)
            {
                UserCode userCode = new UserCode(mAuthSettingDataHolder.getUserCode());
                copyjob.mRequestAttributes.add(userCode);
            }

            // The Copies value chosen at start is saved, and any earlier one-shot reason and token
            // are cleared. actContinueJob can then restore this count if a continue is refused and
            // a login is requested.
            Copies prevCopies = (Copies) copyjob.mRequestAttributes.get(Copies.class);
            mAuthSettingDataHolder.setOneShotReason(null);
            mAuthSettingDataHolder.setPrevCopies(prevCopies);
            mAuthSettingDataHolder.removeOneShotAuthToken();

            // These four fixed attributes are added on every start, after the holder's settings
            // and the user code.
            copyjob.mRequestAttributes.add(new JobStoppedTimeoutPeriod());
            copyjob.mRequestAttributes.add(new TimeoutInVirtuallyJobEnd());
            copyjob.mRequestAttributes.add(new DefactoJobEnd(true));
            copyjob.mRequestAttributes.add(new PrintVolumeLimitStopped(true));

            boolean result = false;
            try {
                // A null mJobId means a new job: copy() is called and, on success, a create notice
                // and an execution count are posted. Otherwise the known id is restarted, and no
                // create notice or count is posted.
                if (copyjob.mJobId == null) {
                    initSubscribedId(copyjob.mCopyJob);
                    result = copyjob.mCopyJob.copy(copyjob.mRequestAttributes);
                    if (result) {
                        String jobId = copyjob.mCopyJob.getCurrentJobId(); // NOPMD
                        copyjob.notifyJobCreate(jobId);
                        mApplication.requestCountup(SmartSDKApplication.COUNT_JOB_EXCUTIONS);
                    }
                } else {

                    initSubscribedId(copyjob.mCopyJob);
                    result = copyjob.mCopyJob.restartCopy(copyjob.mJobId);
                }

                // This is reached only when no exception was thrown, so a false result with no
                // exception leaves mJobException null and JOB_ERROR null in the ending notice.
                sm.mJobException.set(null);

            } catch (CopyAuthorizedException e) {
                Logger.i(TAG, "StCpTask_getAuthorizedExcep");
                sm.mJobException.set(e);
                e.printStackTrace();
                checkRestrictPanelInfo(sm, e);
                Logger.i(TAG, "StCpTask_AuthExcepPrmErr");
            } catch (CopyException e) {
                sm.mJobException.set(e);
            }
            // mJobId is read again from the CopyJob on success. A failed start keeps the old id,
            // which is null for a new job, in the ending notice.
            if (result) {
                copyjob.mJobId = copyjob.mCopyJob.getCurrentJobId(); // NOPMD
                copyjob.notifyCopyRunning();
            } else {
                ParamSet param = new ParamSet();
                param.put("JOBID", copyjob.mJobId);
                param.put("JOB_ERROR", sm.mJobException.get());
                copyjob.notifyCopyEnding(param);
            }
        }

        /**
         * Asks for a subscription id only when the CopyJob has none. A failure is logged, and the
         * start call still goes ahead.
         */
        private void initSubscribedId(CopyJob copyJob) {
            if (copyJob.getSubscribedId() == null) {
                try {
                    copyJob.initSubscribedId();
                } catch (CopyException e) {
                    e.printStackTrace();
                    Logger.i(TAG, "Cannot get SubscribedId!!");
                }
            }
        }
        /**
         * Sends the settings diff with a normal continue, or a sample-copy continue or pause when
         * the UI button is passed in. The one-shot token is used once and removed in the finally
         * block. A plain failure, one that is neither an access nor an authorization error, ends
         * in a cancel.
         */
        protected void actContinueJob(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actContinueJob");

            SmartCopyJob copyjob = sm;

            SmartCopyApplication application = (SmartCopyApplication) copyjob.mService.getApplication();
            CopyJobSettingDataHolder dataHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();

            CopyRequestAttributeSet diff = new HashCopyRequestAttributeSet();
            dataHolder.changeRequestAttributeSet(copyjob.mRequestAttributes, diff);
            boolean isDefactoJobEnd = application.isDefactoJobEnd();
            SampleCopyUIEventId clickSampleCopyEvent = null;
            // prm is null for a plain continue. Otherwise it is the SmartAppCommand passed through
            // requestJobContinue(Object), and its SAMPLECOPY_BUTTON param selects the sample-copy
            // call.
            if (prm != null) {
                ParamSet paramSample = ((SmartAppCommand)prm).getParams();
                clickSampleCopyEvent = (SampleCopyUIEventId)paramSample.get("SAMPLECOPY_BUTTON");
            }

            boolean result = false;
            boolean isAccessError = false;
            boolean isAuthError = false;

            try {
                String authToken = mAuthSettingDataHolder.getOneShotAuthToken();
                if (clickSampleCopyEvent == null) {
                    result = copyjob.mCopyJob.continueCopyJob(diff, authToken);
                    if (result && isDefactoJobEnd) {
                        application.requestCountup(SmartSDKApplication.COUNT_JOB_EXCUTIONS);
                    }
                } else {
                    Logger.i(TAG, "SampleCopyUIEventId : " + clickSampleCopyEvent);
                    // Any button other than continue or pause leaves result false. Because no
                    // exception is involved, the check after the try then cancels the job.
                    switch (clickSampleCopyEvent) {
                    case UIEVENT_PRESS_CONTINUE:
                        result = copyjob.mCopyJob.continueSampleCopyJob(authToken);
                        break;
                    case UIEVENT_PRESS_PAUSE:
                        result = copyjob.mCopyJob.pauseSampleCopyJob(authToken);
                        break;
                    default:
                        break;
                    }
                }
                mAuthSettingDataHolder.setOneShotReason(null);
                mAuthSettingDataHolder.setPrevCopies(null);
                Logger.i(TAG, "job continue requested. result=" + result);
                sm.mJobException.set(null);
                ParamSet param = new ParamSet();
                param.putBoolean("JOB_CONTINUE_RESULT",result);
                copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,param);
            } catch (CopyAccessException e) {
                Logger.i(TAG, "job continue failed");
                sm.mJobException.set(e);

                if (mAuthSettingDataHolder.getOneShotAuthToken() == null) {
                    copyjob.mService.getAppReset().stopTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                    copyjob.mService.getAuth().reqOneshotAuth();
                    mAuthSettingDataHolder.setOneShotReason(CopyAuthSettingDataHolder.OneShotState.CONTINUE);
                    // restore the previous copies setting
                    Copies copies = mAuthSettingDataHolder.getPrevCopies();
                    if (copies != null) {
                        copyjob.mRequestAttributes.add(copies);
                    }

                } else {
                    // A token was used for this attempt. The saved copy count is restored, the
                    // error is reported, and a continue is raised again through the state machine.
                    // The token is removed first, so a nested call that is refused again asks for
                    // login again instead of retrying with the same token.
                    resetOneShotChangeCopies(copyjob);
                    ParamSet param = new ParamSet();
                    param.put("JOB_ERROR", e);
                    param.put("ONE_SHOT_STATE", mAuthSettingDataHolder.getOneShotReason());
                    copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,param);
                    mAuthSettingDataHolder.removeOneShotAuthToken();
                    copyjob.requestJobContinue();
                }

                isAccessError = true;

            } catch (CopyPrintJobSuspendException e) {
                Logger.i(TAG, "job continue failed. print job suspend");
                sm.mJobException.set(null);
                sm.mUnitError = getUnitError(e);
                result = true;
                ParamSet param = new ParamSet();
                param.put("JOB_ERROR", e);
                copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_PRINT_JOB_SUSPEND,param);
            } catch (CopyException e) {
                Logger.i(TAG, "job continue failed exception");
                sm.mJobException.set(e);

                ParamSet param = new ParamSet();
                param.put("JOB_ERROR", e);
                copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,param);
                // Authorization errors set isAuthError and publish panel info, so the job is not
                // cancelled. Other CopyExceptions leave both flags false and result false, so the
                // error is posted and the job is then cancelled.
                if (e instanceof CopyAuthorizedException) {
                    isAuthError = true;
                    checkRestrictPanelInfo(sm, e);
                }

            } finally {
                mAuthSettingDataHolder.removeOneShotAuthToken();
            }
            // Example: continueCopyJob returns false with no exception, so result is false and
            // both flags are false, and actCancelJob runs with the same prm.
            if (!result && !isAccessError && !isAuthError) {
                actCancelJob(sm, prm);
            }
        }

        /**
         * Works only when the one-shot reason is CONTINUE, so getOneShotReason must not return
         * null here. It writes the saved Copies into both the setting holder's selection and the
         * request attributes, then posts an empty job-state event so the UI can refresh.
         */
        private void resetOneShotChangeCopies(SmartCopyJob copyjob) {
            Logger.i(TAG, "resetOneShotChangeCopies");
            if (mAuthSettingDataHolder.getOneShotReason().equals(CopyAuthSettingDataHolder.OneShotState.CONTINUE)) {
                Copies copies = mAuthSettingDataHolder.getPrevCopies();
                if (copies != null) {
                    Logger.i(TAG, "resetOneShotChangeCopies() Change Copies :" + copies);

                    SmartCopyApplication application = (SmartCopyApplication) copyjob.mService.getApplication();
                    CopyJobSettingDataHolder dataHolder = (CopyJobSettingDataHolder) application.getJobSettingHolder();

                    dataHolder.setSelectedAttribute(Copies.class, copies);
                    copyjob.mRequestAttributes.add(copies);
                    copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,new ParamSet());
                }
            }
        }

        // returns the message of the first plotter or scanner unit error in the response
        private String getUnitError(CopyPrintJobSuspendException ex) {
            String s = null;
            if (ex != null) {
                Exception e = ex.getException();
                if (e instanceof InvalidResponseException) {
                    InvalidResponseException invalid = (InvalidResponseException)e;
                    ErrorResponseBody body = invalid.getBody();
                    if (body != null) {
                        ErrorResponseBody.ErrorsArray  array = body.getErrors();
                        if (array != null) {
                            // Example: errors [other, scanner, plotter] return the scanner
                            // message, because the loop breaks at the scanner entry. Errors
                            // [other, plotter] return the plotter message at once, and no match
                            // gives null.
                            for (ErrorResponseBody.Errors error :  array) {
                                if (MSGID_ERROR_PLOTTER_ERROR.equals(error.getMessageId())) {
                                    return error.getMessage();
                                } else if
                                (MSGID_ERROR_SCANNER_ERROR.equals(error.getMessageId())) {
                                    s = error.getMessage();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            return s;
        }

        /**
         * Cancels with the current one-shot token, if any, and clears the token in finally.
         * Refusal without a token requests a login with reason CANCEL. A job that is already gone
         * is logged only, so the previous mJobException is kept.
         */
        protected void actCancelJob(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actCancelJob");

            SmartCopyJob copyjob = sm;
            SmartCopyApplication application = (SmartCopyApplication) copyjob.mService.getApplication();

            // The five-second wait happens only while the paper-setting flag is true, and the flag
            // is cleared right after, whether or not the wait was interrupted.
            if (copyjob.getAvailablePaperSetting()) {
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {}
            }

            copyjob.setAvailablePaperSetting(false);

            try {
                String authToken = mAuthSettingDataHolder.getOneShotAuthToken();
                boolean result = copyjob.mCopyJob.cancelCopyJob(authToken);
                mAuthSettingDataHolder.setOneShotReason(null);
                Logger.i(TAG, "job cancel requested. result=" + result);
                sm.mJobException.set(null);

            } catch (CopyAccessException e) {
                sm.mJobException.set(e);
                Logger.i(TAG, "job cancel failed");

                // With a token already used, the error and one-shot reason are posted and a
                // continue is raised through the state machine, which moves WAITING_JOB_CANCEL to
                // WAITING_JOB_CONTINUE.
                if (mAuthSettingDataHolder.getOneShotAuthToken() == null) {
                    copyjob.mService.getAppReset().stopTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                    copyjob.mService.getAuth().reqOneshotAuth();
                    mAuthSettingDataHolder.setOneShotReason(CopyAuthSettingDataHolder.OneShotState.CANCEL);

                } else {
                    ParamSet param = new ParamSet();
                    param.put("JOB_ERROR", e);
                    param.put("ONE_SHOT_STATE", mAuthSettingDataHolder.getOneShotReason());
                    copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,param);
                    copyjob.requestJobContinue();
                }
            } catch (CopyJobNotFoundException e) {
                Logger.i(TAG, "job cancel failed. already deleted");
            } catch (CopyException e) {
                sm.mJobException.set(e);
                Logger.i(TAG, "job cancel failed exception");
                ParamSet param = new ParamSet();
                param.put("JOB_ERROR", e);
                copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE,param);
            }finally {
                mAuthSettingDataHolder.removeOneShotAuthToken();
            }
        }

        /**
         * Ends the job with the settings diff. An authorization refusal publishes panel info and
         * posts NOTIFY_JOB_END_FAILED, and the early return skips the cancel. Any other failure,
         * or a false result, leads to a cancel.
         */
        protected void actEndJob(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actEndJob");

            SmartCopyJob copyjob = sm;
            SmartCopyApplication mApplication = (SmartCopyApplication) copyjob.mService.getApplication();

            CopyJobSettingDataHolder setting = (CopyJobSettingDataHolder) mApplication.getJobSettingHolder();

            CopyRequestAttributeSet diff = new HashCopyRequestAttributeSet();
            setting.changeRequestAttributeSet(copyjob.mRequestAttributes, diff);

            boolean result = false;
            try {
                result = copyjob.mCopyJob.endCopyJob(diff);
                Logger.i(TAG, "job end requested. result=" + result);
                sm.mJobException.set(null);
            } catch (CopyAuthorizedException e) {
                Logger.i(TAG, "job end failed. charge unit limit.");
                sm.mJobException.set(e);
                e.printStackTrace();
                checkRestrictPanelInfo(sm, e);
                copyjob.mService.notifyEvent(SmartAppJob.LocalEventId.NOTIFY_JOB_END_FAILED, null);
                return;
            } catch (CopyException e) {
                sm.mJobException.set(e);
                e.printStackTrace();
                Logger.i(TAG, "job end failed. job cancel");
            }

            // On success the saved Copies is dropped only when no one-shot flow is pending.
            // getOneShotReason must be non-null here, since equals is called on it.
            if (!result) {
                actCancelJob(sm, prm);
            } else {
                if (mAuthSettingDataHolder.getOneShotReason().equals(CopyAuthSettingDataHolder.OneShotState.NONE)) {
                    mAuthSettingDataHolder.setPrevCopies(null);
                }
            }
        }

        /**
         * Posts the same running notice as notifyCopyRunning.
         */
        protected void actShowCopyDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actShowCopyDialog");

            SmartCopyJob copyjob = sm;
            copyjob.mService.notifyEvent(LocalEventId.NOTIFY_JOB_RUNNING, null);
        }

        /**
         * JOB_COMPLETED is entered from jobCompleted with the callback's attribute set. The end
         * command then posts EVENT_NOTIFY_JOBEND with JOBID and JOB_STATE when it executes.
         */
        protected void actCloseCopyDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actCloseCopyDialog");

            SmartCopyJob copyjob = sm;

            CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
            String jobId = copyjob.getJobId();

            ParamSet param = new ParamSet();
            param.put("JOBID", jobId);
            param.put("JOB_STATE", attributes);

            SmartJobEndCommand command = new SmartJobEndCommand(copyjob.mService, param);
            copyjob.mService.executeCommand(command);
        }

        protected void actUpdateCopyDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actUpdateCopyDialog");

            if (prm instanceof CopyJobAttributeSet) {
                SmartCopyJob copyjob = sm;
                CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
                String jobId = copyjob.getJobId();

                ParamSet param = new ParamSet();
                param.put("JOBID", jobId);
                param.put("JOB_STATE", attributes);

                copyjob.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBSTATE, param);
            }
        }

        /**
         * Acts only on attribute sets. The charge limit flag is recomputed from the reasons. When
         * it is set and the set carries RestrictionPanelInfos, which jobProcessingStop adds, the
         * sorted device list is stored and an auth-restriction error is posted.
         */
        protected void updateStateReasons(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "updateStateReasons");

            if (prm instanceof CopyJobAttributeSet) {
                SmartCopyJob copyjob = sm;
                CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
                CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                Logger.i(TAG, "reasons : " + reasons);
                // Reset before the loop, so a set without CHARGE_UNIT_LIMIT clears a limit seen
                // earlier. A null reason list leaves it false.
                copyjob.setChargeUnitLimit(false);
                if (reasons != null) {
                    for (CopyJobStateReason reason : reasons) {
                        if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
                            Logger.i(TAG, "Set charge unit limit");
                            copyjob.setChargeUnitLimit(true);
                        }
                        if (CopyJobStateReason.PRINT_VOLUME_LIMIT.equals(reason)) {
                            Logger.i(TAG, "Set print volume limit");
                            copyjob.setPrintVolumeLimit(true);
                        }
                    }
                }

                if (copyjob.isChargeUnitLimit()) {
                    RestrictionPanelId panelid = (RestrictionPanelId) attributes.get(RestrictionPanelId.class);
                    RestrictionPanelInfos panelInfos = (RestrictionPanelInfos) attributes.get(RestrictionPanelInfos.class);

                    SmartCopyCharge smartCopyCharge = (SmartCopyCharge)sm.mService.getCharge();
                    SmartCopyApplication application = (SmartCopyApplication) sm.mService.getApplication();
                    CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) application.getAuthSettingDataHolder();
                    if (panelInfos != null) {
                        List<String> restrictDeviceArray = smartCopyCharge
                            .sortAuthRestrictDevice(panelInfos.getValue());

                        // The sorted list is copied into an array for the charge object. The same
                        // restriction is also wrapped as COPY_AUTH_RESUTRICTION inside
                        // KEY_APPAUTH_RESULT for the posted event.
                        smartCopyCharge.setPanelInfo(restrictDeviceArray.toArray(new String[restrictDeviceArray.size()]));

                        ParamSet param = new ParamSet();
                        ParamSet param2 = new ParamSet();

                        AuthRestriction auth = new AuthRestriction();

                        auth.setLoginPermission(false);
                        auth.setRestrictionPanelId(panelid.getValue());
                        auth.setLoginErrorReason("login_failed");

                        param2.put("COPY_AUTH_RESUTRICTION",auth);

                        param.put(SmartAppCmdId.KEY_APPAUTH_RESULT,param2);
                        param.put(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO, true);

                        authSettingDataHolder.setCurRestrictDevice(null);

                        sm.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION,param);
                    } else {
                        Logger.i(TAG, "panelInfos is null");
                    }

                }

            }
        }

        protected void actShowJobStoppedDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actShowJobStoppedDialog");

            if (prm instanceof CopyJobAttributeSet) {
                SmartCopyJob copyjob = sm;
                CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
                String jobId = copyjob.getJobId();

                ParamSet param = new ParamSet();
                param.put("JOBID", jobId);
                param.put("JOB_STATE", attributes);

                copyjob.mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTOP, param);
            }

        }

        /**
         * Used for cancels, where there is no panel id and the job was not aborted.
         */
        protected void actCloseJobStoppedDialog(SmartCopyJob sm, Object prm) {
            actCloseJobStoppedDialog(sm, prm, null, false);
        }

        /**
         * prm is a CopyJobAttributeSet or null. PANEL_INFO, IS_ABORTED and DEFACTO_JOB_END
         * are added only when set or true, so a missing key means null or false.
         */
        protected void actCloseJobStoppedDialog(SmartCopyJob sm, Object prm, RestrictionPanelId panelId,
                boolean isAborted) {
            Logger.i(TAG, "actCloseJobStoppedDialog:" + panelId);
            SmartCopyJob copyjob = sm;
            CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
            String jobId = copyjob.getJobId();
            CopyJobStateReasons reasons = attributes != null
                    ? (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class) : null;

            ParamSet param = new ParamSet();
            param.put("JOBID", jobId);
            param.put("JOB_STATE", attributes);
            param.put("JOB_ERROR", reasons);

            if (panelId != null) {
                param.put("PANEL_INFO", panelId);
            }

            if (isAborted) {
                param.put("IS_ABORTED", isAborted);
            }

            // DEFACTO_JOB_END is added only when the attribute exists and its value is true, so
            // receivers treat a missing key as false.
            DefactoJobEnd defactoJobEnd = attributes != null
                    ? (DefactoJobEnd) attributes.get(DefactoJobEnd.class) : null;
            boolean booleanValue = false;
            if (defactoJobEnd != null) {
                booleanValue = (Boolean) defactoJobEnd.getValue();
            }
            if (booleanValue) {
                param.put("DEFACTO_JOB_END", booleanValue);
            }

            SmartJobEndCommand command = new SmartJobEndCommand(copyjob.mService, param);
            copyjob.mService.executeCommand(command);
        }

        /**
         * Picks up the restriction panel id only when a CHARGE_UNIT_LIMIT reason is present. The
         * end command is always marked aborted, but only for attribute-set params; any other prm
         * posts nothing.
         */
        protected void actShowJobAbortDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actShowJobAbortDialog");

            if (prm instanceof CopyJobAttributeSet) {
                SmartCopyJob copyjob = sm;
                CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
                String jobId = copyjob.getJobId();
                CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                RestrictionPanelId panelId = null;

                if (reasons != null) {
                    for (CopyJobStateReason reason : reasons) {
                        switch (reason) {
                        case CHARGE_UNIT_LIMIT:
                            panelId = (RestrictionPanelId) attributes.get(RestrictionPanelId.class);
                            break;
                        default:
                            break;
                        }
                    }
                }

                actCloseJobStoppedDialog(sm, prm, panelId, true);
            }

        }

        /**
         * Posts COPY_EVENT_NOTIFY_JOBSTART with the current job id, which is null for a new job or
         * the recovery id for a restart, before any device call is made.
         */
        protected void actCloseJobAbortDialog(SmartCopyJob sm, Object prm) {
            Logger.i(TAG, "actCloseJobAbortDialog");

            SmartCopyJob copyjob = sm;
            String jobId = copyjob.getJobId();

            ParamSet param = new ParamSet();
            param.put("JOBID", jobId);

            copyjob.mService.notifyEvent(SmartCopyEventId.COPY_EVENT_NOTIFY_JOBSTART, param);
        }

        /**
         * Every caller passes a CopyAuthorizedException, so the cast holds. A null panel id list
         * posts nothing. Otherwise the ids are mapped to device entries, stored on the charge
         * object and posted as a login-failed auth restriction.
         */
        private void checkRestrictPanelInfo(SmartCopyJob sm, CopyException e) {
            Logger.i(TAG, "checkRestrictPanelInfo() :e" + e);
            CopyAuthorizedException re = (CopyAuthorizedException) e;

            List<String> panelIdList = re.getRestrictionPanelId();
            if (panelIdList != null) {
                SmartCopyCharge smartCopyCharge = (SmartCopyCharge) sm.mService.getCharge();
                Logger.i(TAG, "restrictDeviceArray.size() = " + panelIdList.size());
                if(panelIdList.size() >= 1)
                {
                    for(String panelId : panelIdList)
                    {
                        Logger.i(TAG, "panelId = " + panelId);
                    }
                } else {
                    Logger.i(TAG, "panelIdList.size() is 0.");
                }

                List<String> restrictDeviceArray = smartCopyCharge.getRestrictPanelInfo(panelIdList);
                smartCopyCharge.setPanelInfo(restrictDeviceArray.toArray(new String[restrictDeviceArray.size()]));

                ParamSet param = new ParamSet();
                ParamSet param2 = new ParamSet();

                AuthRestriction auth = new AuthRestriction();

                auth.setLoginPermission(false);
                auth.setRestrictionPanelId(restrictDeviceArray);
                auth.setLoginErrorReason("login_failed");

                param2.put("COPY_AUTH_RESUTRICTION",auth);

                param.put(SmartAppCmdId.KEY_APPAUTH_RESULT,param2);
                param.put(SmartAppCmdId.KEY_IS_CLEAR_PANEL_INFO, true);

                sm.mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_ERROR_AUTH_RESTRICTION, param);
            }
        }

    }

    /**
     * Carries the job-end params through the service's command queue. Once executed, it posts
     * EVENT_NOTIFY_JOBEND with the same params.
     */
    public static class SmartJobEndCommand extends SmartAppCommand {

        SmartCopyService mService;

        public SmartJobEndCommand(SmartCopyService service, ParamSet params) {
            super(SmartAppCmdId.NOTIFY_JOB_END, params);
            mService = service;
        }

        @Override
        protected void onExecuted() {
            Logger.i(TAG, "Notify EVENT_NOTIFY_JOBEND");
            mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_JOBEND, getParams());
        }
    }

    /**
     * CHANGE_* and UPDATE_* values come from the device listener, REQUEST_* values from the app's
     * requests, CHANGE_SADF_* values only drive SadfAutoMode, and the two NOTIFY_* values come
     * back through onReceiveEvent.
     */
    public enum CopyEvent {
        CHANGE_JOB_STATE_PENDING,
        CHANGE_JOB_STATE_PROCESSING,
        CHANGE_JOB_STATE_ABORTED,
        CHANGE_JOB_STATE_CANCELED,
        CHANGE_JOB_STATE_COMPLETED,
        CHANGE_JOB_STATE_PROCESSING_STOPPED,
        REQUEST_JOB_START,
        REQUEST_JOB_CANCEL,
        REQUEST_JOB_CONTINUE,
        REQUEST_JOB_END,
        UPDATE_JOB_STATE_PROCESSING,
        CHANGE_SADF_AUTOMODE,
        CHANGE_SADF_NORMALMODE,
        NOTIFY_PRINT_JOB_SUSPEND,
        NOTIFY_JOB_END_FAILED;
    }

    /**
     * Inner class, so its callbacks read and change this job's fields and call procCopyEvent on it
     * directly.
     */
    public class CopyJobEventListener implements CopyJobListener, CopyJobAttributeListener {
        @Override
        public void updateAttributes(CopyJobAttributeEvent attributesEvent) {
            Logger.i(TAG, "updateAttributes");
            CopyJobAttributeSet attributes = attributesEvent.getUpdateAttributes();
            CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
            // The latest set is stored before the state machine runs, so getJobAttributeSet
            // already returns it during entry actions. The unit error is updated before the
            // transition, and the SADF check runs after it.
            mJobAttributeSet.set(attributes);

            CopyJobState jobState = (CopyJobState) attributes.get(CopyJobState.class);
            Logger.i(TAG, "jobState is " + jobState);

            if (jobState != null) {
                switch (jobState) {
                default: break;
                }
            }
            updateUnitError(reasons);

            procCopyEvent(CopyEvent.UPDATE_JOB_STATE_PROCESSING, attributes);
            checkSadfModeEvent(attributes);
        }

        // clears the unit error once no state reason reports it any more
        private void updateUnitError(CopyJobStateReasons reasons) {
            if (reasons == null) {
                return;
            }
            String error = mUnitError;
            // Example: with mUnitError set to a message, a reason list that has no entry whose
            // string equals that message clears it to null. A null list leaves it as it is.
            for (CopyJobStateReason reason : reasons) {
                if (TextUtils.equals(error,reason.toString())) {
                    return ;
                }
            }
            mUnitError = null;
        }


        /**
         * Ignored while mJobId is null, that is, before a start has succeeded or a recovery id was
         * given. Otherwise the ending notice is posted before the transition, so receivers see it
         * ahead of the close action.
         */
        @Override
        public void jobCanceled(CopyJobEvent event) {
            if (mJobId == null) {
                Logger.i(TAG, "jobCanceled ignore");
                return;
            }
            Logger.i(TAG, "jobCanceled");
            CopyJobAttributeSet attributes = event.getAttributeSet();
            ParamSet param = new ParamSet();
            param.put("JOBID", mJobId);
            param.put("JOB_STATE", attributes);
            mService.notifyEvent(SmartAppJob.LocalEventId.NOTIFY_JOB_ENDING, param);
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_CANCELED, attributes);
            // Remote jobs unregister themselves once they reach a final state. Local jobs keep
            // their listeners until destroy is called.
            if (isRemoteJob()) {
                destroy();
            }

        }

        @Override
        public void jobCompleted(CopyJobEvent event) {
            if (mJobId == null) {
                Logger.i(TAG, "jobCompleted ignore");
                return;
            }

            Logger.i(TAG, "jobCompleted");
            CopyJobAttributeSet attributes = event.getAttributeSet();
            ParamSet param = new ParamSet();
            param.put("JOBID", mJobId);
            param.put("JOB_STATE", attributes);
            mService.notifyEvent(SmartAppJob.LocalEventId.NOTIFY_JOB_ENDING, param);
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_COMPLETED, attributes);
            if (isRemoteJob()) {
                destroy();
            }
        }

        @Override
        public void jobAborted(CopyJobEvent event) {
            if (mJobId == null) {
                Logger.i(TAG, "jobAborted ignore");
                return;
            }
            Logger.i(TAG, "jobAborted");
            CopyJobAttributeSet attributes = event.getAttributeSet();
            ParamSet param = new ParamSet();
            param.put("JOBID", mJobId);
            param.put("JOB_STATE", attributes);
            mService.notifyEvent(SmartAppJob.LocalEventId.NOTIFY_JOB_ENDING, param);
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_ABORTED, attributes);
            if (isRemoteJob()) {
                destroy();
            }
        }

        /**
         * The stored panel info is cleared each time processing starts, before the transition, so
         * any restriction from an earlier stop is dropped.
         */
        @Override
        public void jobProcessing(CopyJobEvent event) {
            Logger.i(TAG, "jobProcessing");
            mService.getCharge().setPanelInfo(null);
            CopyJobAttributeSet attributes = event.getAttributeSet();
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_PROCESSING, attributes);
        }

        @Override
        public void jobPending(CopyJobEvent event) {
            Logger.i(TAG, "jobPending");
            CopyJobAttributeSet attributes = event.getAttributeSet();
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_PENDING, attributes);
        }

        /**
         * Before the stop event is raised, a CHARGE_UNIT_LIMIT reason with a panel id posts a
         * charge-limited notice and adds RestrictionPanelInfos to the set. updateStateReasons in
         * JOB_STOPPED then finds that info. Only the first CHARGE_UNIT_LIMIT reason is handled.
         */
        @Override
        public void jobProcessingStop(CopyJobEvent event) {
            Logger.i(TAG, "jobProcessingStop");
            CopyJobAttributeSet attributes = event.getAttributeSet();

            SmartCopyApplication application = (SmartCopyApplication) mService.getApplication();
            SmartCopyCharge smartCopyCharge = (SmartCopyCharge) mService.getCharge();
            CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) application.getAuthSettingDataHolder();
            SmartCopyApplication application1 = (SmartCopyApplication) mService.getApplication();
            RestrictionPanelId panelId = (RestrictionPanelId) attributes.get(RestrictionPanelId.class);
            CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);

            if (reasons != null) {
                for (CopyJobStateReason reason : reasons) {
                    if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
                        if (panelId != null) {
                            Logger.i(TAG, "panelId[]: " + panelId.getValue());
                            mService.notifyEvent(SmartAppEventId.EVENT_NOTIFY_CHARGE_LIMITED,null);

                            RestrictionPanelInfos panelInfos =
                                new RestrictionPanelInfos(smartCopyCharge.getRestrictPanelInfo(panelId.getValue()));
                            attributes.add(panelInfos);
                        } else {
                            Logger.i(TAG, "panelId not set");
                        }
                        break;
                    }

                }
            }
            procCopyEvent(CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED, attributes);
        }
    }
}
