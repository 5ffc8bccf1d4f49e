package jp.co.velralio.advop.smartcopy.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.GrayoutFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPrintPreparation;
import jp.co.velralio.advop.smartcopy.application.SmartCopyReset;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.ButtonIndication;
import jp.co.velralio.advop.smartcopy.ui.main.BypassTrayPaperSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PaperTrayFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;

public class MainActivity extends SmartAppActivity implements CopyUIManager{
    private boolean mIsShortcutMode = false;

    private SmartCopyService mSmartApp;

    private CopyJobAttributeSet mCopyJobAttributes = null;

    private boolean mAppErrorOccurred;
    private boolean mJobErrorOccurred;

    private boolean mIsDefactoJobEndCanceled = false;

    private Object mLegacySettingChangeKey = null;

    /**
     * Keys are CopyJobStateReason or OccuredErrorLevel values. Each maps to the request attribute
     * classes handed to the job when that event ends.
     */
    private static final Map<Object, List<Class<? extends CopyRequestAttribute>>>
    LEGACY_SETTING_CHANGE_TABLE;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Calls the application method first.
        if (null != mSmartApp) {
            // Closes the staple message.
            closeStapleMessage();

            // Restarts auto reset processing.
            // These events are as follows.
            // - Touch down
            // - Touch up
            // - Touch move
            List<Integer> events = Arrays.asList(
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE
                    );
            // Only down, up and move restart the auto reset timer. The print preparation request
            // and the SADF notification below run for every touch event.
            if (events.contains(event.getAction())) {
                SmartCopyReset appReset = (SmartCopyReset) mSmartApp.getAppReset();
                appReset.startTimer(null);
            }

            // Requests the print preparation.
            SmartCopyPrintPreparation printPrepare = mSmartApp.getPrintPreparation();
            printPrepare.request();

            // Notifies the current job to cancel SADF auto mode.
            SmartCopyJobs jobs = (SmartCopyJobs) mSmartApp.getJobs();
            if (null != jobs) {
                SmartCopyJob job = jobs.getCurrentCopyJob();
                if (null != job) {
                    job.notifyCancelSadfAutoMode();
                }
            }
        }

        // Calls super's method.
        switch (event.getAction()) {
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the call came neither from a remote application nor from a shortcut.
     */
    private boolean isShowAppStateErrorMessage() {
        boolean ret = false;

        // Obtains the application.
        SmartCopyApplication app = (SmartCopyApplication)getApplication();

        // Verifies that the message should be displayed.
        if (app.isDispRemoteError()) {
            // Called by the remote application.
            Logger.i("UI:MainAct", "Don't display error. Call by remote");

        } else if (mIsShortcutMode) {
            // Called by the shortcut.
            Logger.i("UI:MainAct", "Don't display error. Call by shortcut");

        } else {
            ret = true;
        }

        return ret;
    }

    @Override
    public void showProcessbarLarge() {
        // The tag lookup makes repeated calls a no-op while the mask is shown, so the option menu
        // is not hidden twice.
        Fragment fr = getFragmentManager().findFragmentByTag("GrayoutFragment");
        if (null == fr) {
            Logger.i("UI:MainAct", "showProcessbarLarge");

            hideOptionMenu();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask,
                    GrayoutFragment.newInstance(), "GrayoutFragment");
            // commitAllowingStateLoss lets the mask be added even after the activity state has
            // been saved.
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            // Runs the transaction now, so a following close call can find the fragment by tag.
            manager.executePendingTransactions();
        }
    }

    @Override
    public void closeProcessbarLarge() {
        Fragment fr = getFragmentManager().findFragmentByTag("GrayoutFragment");
        if (null != fr) {
            Logger.i("UI:MainAct", "closeProcessbarLarge");

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();
        }
    }

    @Override
    public void showCopyGrayoutView(boolean isProgress) {
        Logger.i("UI:MainAct", "showCopyGrayoutView()  isProgress:" + isProgress);
        // Each mask uses its own container and tag, so the large, copy and auth masks are shown
        // and closed independently.
        Fragment fr = getFragmentManager().findFragmentByTag("CopyGrayoutFragment");
        if (null == fr) {
            hideOptionMenu();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask_2,
            		GrayoutFragment.newInstance(isProgress), "CopyGrayoutFragment");
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            //StartKey無効化処理
            upDateOrgDlgStartKey(false);
        }
    }

    @Override
    public void closeCopyGrayoutView() {
        Logger.i("UI:MainAct", "closeCopyGrayoutView");
        Fragment fr = getFragmentManager().findFragmentByTag("CopyGrayoutFragment");
        if (null != fr) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();

            //StartKey有効化処理
            upDateOrgDlgStartKey(true);
        }
    }

    public void showAuthGrayoutView(boolean isProgress) {
    	showAuthGrayoutView(isProgress, true);
    }

    /**
     * With isHideOptionMenu false the option menu is left as it is. Closing the mask always shows
     * the option menu.
     */
    public void showAuthGrayoutView(boolean isProgress, boolean isHideOptionMenu) {
        Logger.i("UI:MainAct", "showAuthGrayoutView()  isProgress:" + isProgress);

        Fragment fr = getFragmentManager().findFragmentByTag("authGrayoutFragment");
        if (null == fr) {
        	if(isHideOptionMenu){
        		hideOptionMenu();
        	}
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.smartapp_main_setting_mask_3,
            		GrayoutFragment.newInstance(isProgress), "authGrayoutFragment");
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            //StartKey無効化処理
            upDateOrgDlgStartKey(false);
        }
    }

    public void closeAuthGrayoutView() {
        Logger.i("UI:MainAct", "closeAuthGrayoutView");

        Fragment fr = getFragmentManager().findFragmentByTag("authGrayoutFragment");
        if (null != fr) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fr);
            transaction.commitAllowingStateLoss();

            FragmentManager manager = getFragmentManager();
            manager.executePendingTransactions();

            showOptionMenu();

            //StartKey有効化処理
            upDateOrgDlgStartKey(true);
        }
    }

    /**
     * Sends the enabled state to the original settings dialog through a UI event rather than
     * touching the dialog directly.
     */
    private void upDateOrgDlgStartKey(boolean isEnable) {
        ParamSet pSet = new ParamSet();
        pSet.putBoolean("START_BUTTON_ENABLED", isEnable);
        UIEvent intent = new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_ORG_SET_DLG, pSet);
        sendUIEvent(intent);
    }

    /**
     * Returns true whenever user login is not available. Otherwise it returns true only if the
     * copy state is PROCESSING or STOPPED, the jobs are IDLING, and the notify launch flag is set.
     */
    private boolean isCopyGrayout() {
        boolean result = true;

        SmartCopyApplication app = (SmartCopyApplication) getCopyService().getApplication();
        CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
        if (authSetting.isAvailableUserLogin()) {
            SmartCopyJobs jobs = (SmartCopyJobs)getCopyService().getJobs();
            SmartAppJobs.JobsState jobsState = jobs.getJobsState();
            CopyState copyState = getCopyState();
            boolean isAllJobStopped = false;
            if (null != jobs) {
                isAllJobStopped = !jobs.getNotifyLaunchFlag();
            }

            if (((CopyState.PROCESSING != copyState) && (CopyState.STOPPED != copyState))
                    || (SmartAppJobs.JobsState.IDLING != jobsState) || isAllJobStopped) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Never returns null. A missing service, a missing service attribute set or a missing state
     * all give UNKNOWN.
     */
    public CopyState getCopyState(){
        CopyState state = null;
        SmartCopyService copyService = getCopyService();
        if (copyService == null) {
            Logger.i("UI:MainAct", "Can't get copy state. service null");
            state = CopyState.UNKNOWN;
        } else {
            SmartCopy copy = (SmartCopy)copyService.getApp();
            CopyServiceAttributeSet serviceAttrs = copy.getServiceAttributeSet();
            if (null == serviceAttrs) {
                Logger.i("UI:MainAct", "Can't get copy state. service attrs null");
                state = CopyState.UNKNOWN;
            } else {
                state = (CopyState)serviceAttrs.get(CopyState.class);
                if(null == state){
                    Logger.i("UI:MainAct", "Can't get copy state. state not found");
                    state = CopyState.UNKNOWN;
                }
            }
        }

        return state;
    }

    private void authCheck() {
        authCheck(false);
    }

    /**
     * The flag tells the auth check whether it was triggered by the app coming to the foreground.
     * The no-argument form passes false.
     */
    private void authCheck(boolean isTriggerForeground) {
        ParamSet param = new ParamSet();
        param.put("TRIGGER_FOREGROUND_APP", isTriggerForeground);

        UIEvent intent = new UIEvent(this, CopyUIEventId.UIEVENT_AUTH_CHECK, param);
        sendUIEvent(intent);
    }

    /** Sends the reset button event if the job was aborted by the charge unit limit.
     *
     * @param param job error and job state parameters
     * @return true if the job state is ABORTED
     */
    private boolean abortChrageLimitReset (ParamSet param) {
        boolean isAborted = false;

        // A null param, or a missing JOB_ERROR or JOB_STATE value, returns false.
        if (null == param) {
            return isAborted;
        }

        // Verifies the required values.
        Object jobErrorObj = param.get("JOB_ERROR");
        Object jobStateObj = param.get("JOB_STATE");
        if ((null == jobErrorObj) || (null == jobStateObj)) {  // Verifies the objects.
            return isAborted;
        }
        // A defacto job end is not treated as an abort, and false is returned without looking at
        // the job state.
        if (param.getBoolean("DEFACTO_JOB_END", false)) { // Verifies the defacto job end attribute.
            return isAborted;

        } else {
            // Checks whether the specified object is a valid type.
            if ((jobErrorObj instanceof CopyJobStateReasons)
                    && (jobStateObj instanceof CopyJobAttributeSet)) {
                CopyJobStateReasons reasons = (CopyJobStateReasons)jobErrorObj;
                CopyJobAttributeSet attr = (CopyJobAttributeSet)jobStateObj;

                // Verifies the job state.
                CopyJobState jobState = (CopyJobState)attr.get(CopyJobState.class);
                // Any ABORTED job returns true. The reset button event is sent only if
                // CHARGE_UNIT_LIMIT is among the reasons.
                if (CopyJobState.ABORTED.equals(jobState)) {
                    isAborted = true;

                    // Verifies that the ABORTED error is a charge unit limit error.
                    for (CopyJobStateReason reason : reasons) {
                        if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
                            UIEvent event = new UIEvent(this, CopyUIEventId.UIEVENT_CLICK_RESETBUTTON, null);
                            sendUIEvent(event);
                        }
                    }
                }
            }
        }

        return isAborted;
    }

    private void procCopyJobAttributeParam(ParamSet param) {

        if(param == null)return;

        Object obj = param.get("JOB_STATE");
        if(obj instanceof CopyJobAttributeSet){

            CopyJobAttributeSet attrset = (CopyJobAttributeSet)obj;
            mCopyJobAttributes = attrset;

            ParamSet dialogInfoParam = getAlertDialogInfo(mCopyJobAttributes);
            mJobErrorOccurred = isErrorAlertDialog(dialogInfoParam);
            // The alert dialog info is attached when the job state is itself an error, or when no
            // application error is pending. A non-error job dialog therefore does not go out while
            // an application error is pending.
            if (mJobErrorOccurred || !mAppErrorOccurred) {
                param.putParamSet("ALERT_DIALOG", dialogInfoParam);
                param.putString("FRAGMENT_TAG", "MESSAGE_LEGACY_SCREEN");
            }

            setJobCopies(attrset);

            SmartCopyApplication app =
                    (SmartCopyApplication)getCopyService().getApplication();
            SmartSDKApplication.RemoteCopyState remoteState = app.getRemoteJobState();
            // The screen, legacy-setting and defacto-end handling below runs only when there is no
            // remote job and the jobs are running.
            if ((SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == remoteState) && isJobsStateRunning()) {
                showUnmatchManualPaperScreen(attrset);

                checkLegacySettingChangeKey(attrset);

                DefactoJobEnd defactoJobEndAttr =
                        (DefactoJobEnd)attrset.get(DefactoJobEnd.class);
                boolean defactoJobEnd;
                // A missing DefactoJobEnd attribute counts as false.
                if (null != defactoJobEndAttr) {
                    defactoJobEnd =
                            (Boolean) defactoJobEndAttr.getValue();
                } else {
                    defactoJobEnd = false;
                }

                // Once the defacto job end is cancelled, neither the history request nor the
                // stored flag is updated by later notifications.
                if (!mIsDefactoJobEndCanceled) {
                    // The history call is requested only on the change from "not ended" to
                    // "ended". Repeated notifications with DefactoJobEnd true do not request it
                    // again. The call must come before setDefactoJobEnd below, or the stored flag
                    // would already read true.
                    if (!app.isDefactoJobEnd() && defactoJobEnd) {
                        Logger.i("UI:MainAct", "Request history call. defacto job end");
                        requestHistoryCall();
                    }

                    CopyJobState jobState = (CopyJobState)attrset.get(CopyJobState.class);
                    // An aborted job that reports defacto job end is stored as false, using the
                    // second flag set to true.
                    if (CopyJobState.ABORTED.equals(jobState) && defactoJobEnd) {
                        app.setDefactoJobEnd(false, true);
                    } else {
                        app.setDefactoJobEnd(defactoJobEnd, false);
                    }
                }
            }

        }
    }

    private void setJobCopies(CopyJobAttributeSet attrset) {
        // Any missing piece, or a remote job, leaves the copies setting unchanged.
        if ((null == attrset) || (null == mSmartApp)) {
            return;
        }

        SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
        if (null == jobs) {
            return;
        }

        SmartCopyJob job = jobs.getCurrentCopyJob();
        if ((null == job) || job.isRemoteJob()) {
            // Does not update the setting if there is no job or it is a remote job.
            return;
        }

        CopyJobCopies copies = (CopyJobCopies)attrset.get(CopyJobCopies.class);
        CopyJobState jobState = (CopyJobState)attrset.get(CopyJobState.class);
        if ((null == copies) || (null == jobState)) {
            return;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (null == jobSetting) {
            return;
        }

        Integer copiesCount = copies.getValue();
        // Copies are written back only for a job stopped mid-processing. For example, a job
        // reporting 5 copies while PROCESSING_STOPPED selects Copies(5) in the job settings.
        if ((null != copiesCount) && (CopyJobState.PROCESSING_STOPPED == jobState)) {
            jobSetting.setSelectedAttribute(new Copies(copiesCount.intValue()));
        }
    }

    private void checkLegacySettingChangeKey(CopyJobAttributeSet jobAttrSet) {
        // Either value may be null. A null reasons set is skipped, and a null error level matches
        // no table key.
        CopyJobStateReasons reasons = (CopyJobStateReasons)jobAttrSet.get(CopyJobStateReasons.class);
        OccuredErrorLevel errorLevel = (OccuredErrorLevel)jobAttrSet.get(OccuredErrorLevel.class);

        // Only one legacy setting change is tracked at a time. The first notification that carries
        // a key from LEGACY_SETTING_CHANGE_TABLE records it. The job is notified only later, once
        // a notification no longer carries that key.
        if (null == mLegacySettingChangeKey) {
            // No previous key. Executes check for 'changing settings' event.
            if (null != reasons) {
                for (CopyJobStateReason reason : reasons) {
                    if (LEGACY_SETTING_CHANGE_TABLE.containsKey(reason)) {
                        mLegacySettingChangeKey = reason;
                        Logger.i("UI:MainAct", "Detect LegacySettingChange:" + mLegacySettingChangeKey);
                        break;
                    }
                }
            }
            // The error level is considered only when no state reason matched, so a matching
            // reason takes precedence over a matching error level.
            if ((null == mLegacySettingChangeKey) && LEGACY_SETTING_CHANGE_TABLE.containsKey(errorLevel)) {
                mLegacySettingChangeKey = errorLevel;
                Logger.i("UI:MainAct", "Detect LegacySettingChange:" + mLegacySettingChangeKey);
            }

        } else {
            // Is the previous event still occurring?
            boolean existSameMessage = false;

            if (null != reasons) {
                for (CopyJobStateReason reason : reasons) {
                    if (mLegacySettingChangeKey.equals(reason)) {
                        existSameMessage = true;
                        break;
                    }
                }
            }
            // The stored key may have come from either the reasons or the error level, so both are
            // searched for it.
            if (mLegacySettingChangeKey.equals(errorLevel)) {
                existSameMessage = true;
            }

            Logger.i("UI:MainAct", "checkLegacySettingChangeKey: Msg=" + mLegacySettingChangeKey
                    + ", isSame=" + existSameMessage);
            if (!existSameMessage) {
                // The event has ended.
                SmartCopyJobs jobs = (SmartCopyJobs)mSmartApp.getJobs();
                if (null != jobs) {
                    SmartCopyJob job = jobs.getCurrentCopyJob();
                    if (null != job) {
                        job.notifyLegacySettingChange(
                                LEGACY_SETTING_CHANGE_TABLE.get(mLegacySettingChangeKey),
                                mLegacySettingChangeKey);
                    }
                }

                // Cleared even when there are no jobs or no current job, so the next matching
                // event is detected afresh rather than being stuck on the old key.
                mLegacySettingChangeKey = null;
            }
        }
    }

    /**
     * @param attrset
     * @return boolean always false
     */
    private boolean showUnmatchManualPaperScreen(CopyJobAttributeSet attrset) {

        boolean isready = false;

        CopyJobStateReasons stateReasons = (CopyJobStateReasons)attrset.get(CopyJobStateReasons.class);
        CopyJobState copyJobStatus = (CopyJobState)attrset.get(CopyJobState.class);
        if (null != stateReasons) {
            for (CopyJobStateReason reason : stateReasons) {
                // Fires only for a cancelled job whose reasons include MANUAL_PAPER_SIZE_UNMATCH.
                // The base setting is reset, the paper tray screen is shown, and then the bypass
                // tray size popup is shown, all without animation.
                if (CopyJobStateReason.MANUAL_PAPER_SIZE_UNMATCH.equals(reason) &&
                        CopyJobState.CANCELED.equals(copyJobStatus)){
                    ParamSet paramReset = new ParamSet();
                    paramReset.putBoolean("DO_ANIMATION", false);
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_RESET_BASE_SETTING, paramReset));

                    ParamSet paramFragment = new ParamSet();
                    paramFragment.putBoolean("DO_ANIMATION", false);
                    paramFragment.put("FRAGMENT", PaperTrayFragment.newInstance());
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_BASE_SETTING, paramFragment));

                    ParamSet paramPopup = new ParamSet();
                    paramPopup.put("FRAGMENT", BypassTrayPaperSizeFragment.newInstance());
                    sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramPopup));
                }
            }
        }
        return isready;
    }

    private void showIllegalTrayJobCancelMessage(int jobErrorStringId) {
        Bundle eventParams = new Bundle();
        // A single confirm button closes the message. The given string id is shown with no format
        // arguments.
        DialogFragment confirmMsg =
                new BlueDialogFragment.Builder()
            .setMessage(jobErrorStringId, new String[0])
            .setEventParams(eventParams)
            .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(), null, true)
            .setAutoReset(true, true)
            .build();
        ParamSet param = new ParamSet();
        param.put("DIALOG_FRAGMENT", confirmMsg);
        param.putString("FRAGMENT_TAG", "MESSAGE_USER_CONFIRM");
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_SHOW_DIALOG, param));
    }

    @Override
    public SmartCopyService getCopyService() {
        return mSmartApp;
    }

    @Override
    public SmartAppService getAppService() {
        return mSmartApp;
    }

    /**
     * Adds a show step only for an existing, hidden fragment. An unknown tag is ignored, and the
     * caller commits the transaction.
     */
    private void showFragment(FragmentTransaction ft, String tag) {
        Fragment showFragment = getFragmentManager().findFragmentByTag(tag);
        if (null != showFragment) {
            if (showFragment.isHidden()) {
                Logger.i("UI:MainAct", "Show fragment:" + tag);
                ft.show(showFragment);
            }
        }
    }

    /**
     * Adds a hide step only for an existing, visible fragment. An unknown tag is ignored, and the
     * caller commits the transaction.
     */
    private void hideFragment(FragmentTransaction ft, String tag) {
        Fragment hideFragment = getFragmentManager().findFragmentByTag(tag);
        if (null != hideFragment) {
            if (!hideFragment.isHidden()) {
                Logger.i("UI:MainAct", "Hide fragment:" + tag);
                ft.hide(hideFragment);
            }
        }
    }

}
