package jp.co.velralio.advop.smartcopy.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import java.util.List;
import jp.co.velralio.advop.smartapp.application.AccessRoles;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.PersonalizeStatusListener;
import jp.co.velralio.advop.smartapp.application.SmartAppCmdId;
import jp.co.velralio.advop.smartapp.application.SmartAppCommand;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.common.PopupFragment;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyOneTouchJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageUIEventId;
import jp.co.velralio.advop.smartcopy.ui.main.HistoryCallFragment;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.AsyncJobEventHandler;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

public class MainActivity extends SmartAppActivity implements CopyUIManager {

    private boolean mIsShortcutMode = false;

    private SmartCopyService mSmartApp;

    private boolean mIsAppStartEnd = false;

    private PersonalizeManager mPersonalizeManager = PersonalizeManager.getInstance();

    private boolean mIsUpdateLayout = false;
    private boolean mIsHistoryCallPending = false;
    private boolean mIsOpenSpreadCard = false;
    private boolean mIsOpenMenu = false;

    private static enum LocalUIEventId implements GenericId {
        UIEVENT_RESTORE_COMFIRM,
    }

    /**
     * Asks for the history call popup; before app start has finished the request is only flagged
     * as pending, otherwise it clears the flag and shows the popup.
     */
    private void requestHistoryCall() {
        if (!mIsAppStartEnd) {
            mIsHistoryCallPending = true;
        } else {
            mIsHistoryCallPending = false;
            // Posting runs the check and the show after the current message, so the fragment state
            // seen is the settled one rather than the one mid-change.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Guards against a second popup when the request arrives again while one is
                    // already open.
                    if (isShowingHistoryCall()) {
                        Logger.i("UI:MainAct", "Don't show history call. Already showing");
                        return;
                    }
                    SmartCopyOneTouchJob.OneTouchJobSetting setting = getOneTouchJobSetting();
                    // The popup appears at this point only when the one-touch job setting asks for
                    // it at startup.
                    if (!setting.isStartup()) {
                        Logger.i("UI:MainAct", "Don't show history call. Setting:" + setting.isStartup());
                        return;
                    }
                    ParamSet param = new ParamSet();
                    Fragment fragment = HistoryCallFragment.newInstance();
                    param.put("FRAGMENT", fragment);
                    param.put("TRANSPARENT", true);
                    sendUIEvent(new UIEvent(MainActivity.this,
                            CopyUIEventId.UIEVENT_SHOW_HISTORYWINDOW, param));
                }
            });
        }
    }

    /**
     * True only when the fragment tagged "HistoryWindowFragment" is a PopupFragment currently
     * showing a HistoryCallFragment; a missing or other fragment gives false.
     */
    private boolean isShowingHistoryCall() {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag("HistoryWindowFragment");
        if (fragment instanceof PopupFragment) {
            PopupFragment popFragment = (PopupFragment) fragment;
            if (popFragment.isFragmentShowPopup(HistoryCallFragment.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null; when the service or its one-touch job is missing, a fresh default
     * setting is returned so callers can read it without checks.
     */
    private SmartCopyOneTouchJob.OneTouchJobSetting getOneTouchJobSetting() {
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.e("UI:MainAct", "Can't get service");
            return new SmartCopyOneTouchJob.OneTouchJobSetting();
        }
        SmartCopyOneTouchJob modesv = service.getOneTouchJob();
        if (modesv == null) {
            Logger.e("UI:MainAct", "Can't get modesave");
            return new SmartCopyOneTouchJob.OneTouchJobSetting();
        }
        return modesv.getOneTouchJobSetting();
    }

    /**
     * Returns an empty string whenever the float fragment, its view or the output image view is
     * not there.
     */
    @Override
    public String getOutputImage() {
        Fragment fragment = findFragmentByTag("FloatFragment");
        if (!(fragment instanceof FloatFragment)) {
            return "";
        }
        FloatFragment floatFragment = (FloatFragment) fragment;
        View rootView = floatFragment.getView();
        if (rootView == null) {
            return "";
        }
        View imgView = rootView.findViewById(R.id.fragment_float_outputimage);
        if (imgView == null) {
            return "";
        }
        // The Rect from (46, 49) to (203, 206) marks a square region 157 by 157 pixels of the
        // image view.
        return OutputImageUtils.createScreenshot(imgView, new Rect(46, 49, 203, 206), 80, 80);
    }

    /**
     * Adds the history tab only when it is asked to be visible and the setting places it at the
     * top, and removes it in every other case; each branch returns early when nothing would
     * change, so repeated calls are harmless.
     */
    private void updateHistoryTab(boolean visible) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag("HistoryTabFragment");
        SmartCopyOneTouchJob.OneTouchJobSetting setting = getOneTouchJobSetting();
        if (visible && setting.isTop()) {
            // Top
            if (fragment != null) {
                return;
            }
            // commitAllowingStateLoss lets this run even after the activity state has been saved,
            // where a plain commit would throw.
            fm.beginTransaction()
                    .replace(R.id.smartapp_main_historytab, HistoryTabFragment.newInstance(),
                            "HistoryTabFragment")
                    .commitAllowingStateLoss();
        } else {
            // Non-Top
            if (fragment == null) {
                return;
            }
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Both RUNNING and RESERVING count as running; a missing service or job list counts as not
     * running.
     */
    @Override
    public boolean isJobsStateRunning() {
        boolean flag = false;
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.i("UI:MainAct", "Can't get service");
            return flag;
        }
        SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
        if (jobs == null) {
            Logger.i("UI:MainAct", "Can't get jobs");
            return flag;
        }
        SmartAppJobs.JobsState state = jobs.getJobsState();
        if (state.equals(SmartAppJobs.JobsState.RUNNING) ||
                state.equals(SmartAppJobs.JobsState.RESERVING)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean isEnableBackKey() {
        return getBackkeyEnabled();
    }

    /**
     * The checks run in priority order and the first match decides: dialog, personalize edit or
     * default, processing screen, history window, popup, spread card, menu, base fragment, then
     * top fragment.
     */
    @Override
    public boolean isShowBackKey() {
        boolean isEnable = false;
        BlueDialog bd = null;
        Dialog dialog = getShowingDialog();
        // A BlueDialog on screen decides by itself, ahead of every fragment.
        if (dialog instanceof BlueDialog) {
            bd = (BlueDialog) dialog;
            isEnable = bd.isEnabledBackKey();
            Logger.i("UI:MainAct", "Show message " + dialog.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        PersonalizeManager.STATUS personalStat = mPersonalizeManager.getStatus();
        if (personalStat == PersonalizeManager.STATUS.EDIT ||
                personalStat == PersonalizeManager.STATUS.DEFAULT) {
            Logger.i("UI:MainAct", "Show 2line message");
            return true;
        }
        Fragment processingFragment = findFragmentByTag("CopyProcessingFragment");
        if (!processingFragment.isDetached()) {
            Logger.i("UI:MainAct", "Show processing fragment");
            return false;
        }
        Fragment fragment = findShowingFragmentByTag("HistoryWindowFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show history " + fragment.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        fragment = findShowingFragmentByTag("PopupFragment");
        if (fragment instanceof SmartAppFragment) {
            // A ProgramFragment answers through its own method; other popups must also be visible
            // to enable the key.
            if (fragment instanceof ProgramFragment) {
                ProgramFragment popFragment = (ProgramFragment) fragment;
                isEnable = popFragment.isEnableBackKey();
                Logger.i("UI:MainAct", "Show program :" + isEnable);
            } else {
                isEnable = isEnableBackKey(fragment);
                Logger.i("UI:MainAct", "Show popup " + fragment.getClass().getSimpleName() + ":"
                        + isEnable);
            }
            return isEnable;
        }
        if (mIsOpenSpreadCard) {
            Logger.i("UI:MainAct", "Show spread card");
            return true;
        }
        if (mIsOpenMenu) {
            Logger.i("UI:MainAct", "Show menu");
            return true;
        }
        fragment = findShowingFragmentByTag("BaseFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show base " + fragment.getClass().getSimpleName() + ":" + isEnable);
            return isEnable;
        }
        // The top fragment is the last fallback; when it is not a SmartAppFragment the result
        // stays false.
        fragment = findFragmentByTag("TopFragment");
        if (fragment instanceof SmartAppFragment) {
            isEnable = isEnableBackKey(fragment);
            Logger.i("UI:MainAct", "Show top " + fragment.getClass().getSimpleName() + ":" + isEnable);
        }
        return isEnable;
    }

    private Fragment findFragmentByTag(String tag) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment;
    }

    /**
     * False for anything that is not a SmartAppFragment or is not visible, so hidden fragments
     * never enable the key.
     */
    private boolean isEnableBackKey(Fragment fragment) {
        if (!(fragment instanceof SmartAppFragment)) {
            return false;
        }
        if (!fragment.isVisible()) {
            return false;
        }
        SmartAppFragment frag = (SmartAppFragment) fragment;
        return frag.isEnabledBackKey();
    }

    private class SmartAppStartCommand extends SmartAppCommand {
        public SmartAppStartCommand(ParamSet params) {
            super(SmartAppCmdId.REQUEST_APPSTART, params);
            // Every start command built here carries USERCODE_AUTH_CHANGED set to true.
            getParams().put("USERCODE_AUTH_CHANGED", true);
        }

    }

    private class CopyPersonalizeCommand extends SmartAppCommand {
        private SmartAppCmdId mCmdId;

        public CopyPersonalizeCommand(SmartAppCmdId cmdId) {
            super(cmdId);
            mCmdId = cmdId;
        }

        @Override
        protected void onExecuted() {
            Logger.i("UI:MainAct", "onExecuted : " + mCmdId);

            // After a layout save, an HDD access error is reported only to users with the
            // customize role; a customize error is reported to anyone. Both restore the layout
            // instead of finishing the save.
            if (mCmdId == SmartAppCmdId.REQUEST_SAVE_LAYOUT) {

                CopyAuthSettingDataHolder authsf = (CopyAuthSettingDataHolder) ((SmartCopyApplication) getApplication())
                        .getAuthSettingDataHolder();
                SmartCopyApplication app = (SmartCopyApplication) mSmartApp.getApplication();
                CopyConfigurationDataHolder cofig = (CopyConfigurationDataHolder) app
                        .getConfigurationDataHolder();

                if (mPersonalizeManager.isHddAccessErrorFlag()
                        && AccessRoles.isUserCustomizeRole(authsf, cofig)) {
                    showHddAccessErrorDialog(R.string.txid_scmn_customize_2line_hdd_error_title);
                    sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESTORE_LAYOUT, null));
                } else if (mPersonalizeManager.isCustomizeErrorFlag()) {
                    showHddAccessErrorDialog(R.string.txid_scmn_d_009);
                    sendUIEvent(new UIEvent(MainActivity.this, UIEventId.UIEVENT_RESTORE_LAYOUT, null));
                } else {
                    sendUIEvent(new UIEvent(MainActivity.this,
                            UIEventId.UIEVENT_SAVE_LAYOUT_FIN, null));
                }
                // The large progress bar is closed on every path, error or not.
                closeProcessbarLarge();
            } else {
                sendUIEvent(new UIEvent(MainActivity.this,
                        UIEventId.UIEVENT_REFRESH_LAYOUT, null));
                closeProcessbarLarge();
            }
        }
    }

    class PersonalizeStatusListenerImpl implements PersonalizeStatusListener {

        @Override
        public void onChangePersonalizeStatus() {
            Logger.i("UI:MainAct", "onChangePersonalizeStatus  " + mPersonalizeManager.getStatus());
            // The option menu is hidden in every status but IDLE; the timer restarts only on IDLE
            // and stops on DEFAULT, while ADD and EDIT leave it as it is.
            switch (mPersonalizeManager.getStatus()) {
            case IDLE:
                showOptionMenu();
                startTimer();
                break;
            case ADD:
                hideOptionMenu();
                break;
            case DEFAULT:
                hideOptionMenu();
                stopTimer();
                break;
            case EDIT:
                hideOptionMenu();
                break;
            default:
                // No process
                break;
            }
        }

    }

    class AuthEventListenerImpl implements AuthEventListener {
        @Override
        public void onReceiveAuthEvent(AuthEvent event, Bundle extras) {
            Logger.i("UI:MainAct", "onReceiveAuthEvent : " + event);
            switch (event) {
            case AUTH_RES_LOGIN_USER_INFO:
                // In shortcut mode the login user info result is not passed on to the UI.
                if (!mIsShortcutMode)
                {
                    sendUIEvent(new UIEvent(MainActivity.this,
                            MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_EXIT, null));
                    sendUIEvent(new UIEvent(MainActivity.this,
                            MessageUIEventId.UIEVENT_AUTH_RES_LOGIN_USER_INFO, null));
                }
                break;
            case AUTH_STATE_CHANGED:
                sendUIEvent(new UIEvent(MainActivity.this,
                        MessageUIEventId.UIEVENT_NOTIFY_REQ_LOGIN_USER_INFO_ENTRY, null));
                SmartCopyService service = getCopyService();
                SmartCopyApplication app = (SmartCopyApplication) service.getApplication();
                CopyAuthSettingDataHolder authsf = (CopyAuthSettingDataHolder) app
                        .getAuthSettingDataHolder();
                // The copy grayout is turned off only when user login is not available.
                if (authsf.isAvailableUserLogin() == false) {
                    showCopyGrayoutView(false);
                }
                invalidUnauthorizedCopyPreventionMessageDispControler();
                // The reset timer is restarted after each auth screen event, so the auto reset
                // continues once the login display is done.
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                closeCertificationWarnMsg(extras);
                // Flags that the layout has to be updated after the auth state change.
                mIsUpdateLayout = true;
                break;
            case AUTH_CANCEL_DISPLAY_LOGIN_SCREEN:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                sendUIEvent(new UIEvent(MainActivity.this,
                        MessageUIEventId.UIEVENT_AUTH_CANCEL_DISPLAY_LOGIN_SCREEN, null));
                break;
            case AUTU_ONESHOT_AUTH:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                updateAuthOneShot(extras);
                break;
            case AUTH_CANCEL_ONESHOT_AUTH:
                mSmartApp.getAppReset().startTimer(SmartAppReset.ResetStopReason.DISPLAY_AUTHLOGIN);
                break;
            default:
                break;
            }
        }
    }

    private class JobEventReceiver implements AsyncJobEventHandler {
        public String getJobId() {
            return null;
        }

        @Override
        public void onReceiveJobEvent(GetJobStatusResponseBody event) {
            // A null event is logged and ignored.
            if (event == null) {
                Logger.i("UI:MainAct", "event is null.");
                return;
            }
            String status = event.getJobStatus();
            List<String> jobidList = ((SmartCopyJobs) mSmartApp.getJobs()).getCopyJobIdList();
            SmartCopyApplication application = (SmartCopyApplication) mSmartApp.getApplication();
            String eventJobId = event.getJobId();

            // A job that is processing or stopped with a known id is treated as a remote job; the
            // state is then set by whether the id is one of this app's copy jobs.
            if (eventJobId != null &&
                    (CopyJobState.PROCESSING_STOPPED.toString().equals(status) ||
                    CopyJobState.PROCESSING.toString().equals(status))) {
                // RemoteJob Exists
                if (jobidList != null && jobidList.contains(eventJobId)) {
                    if (SmartSDKApplication.RemoteCopyState.NOT_EXIST_REMOTE_JOB == application.getRemoteJobState()) {
                        application.notifyRemoteJobEnd();
                    } else {
                        application.notifyRemoteJobExist();
                    }
                } else if (jobidList == null || !jobidList.contains(null)) {
                    // For an id that is not in the list, the remote job is marked as existing and
                    // recovery of that job is requested.
                    application.notifyRemoteJobExist();
                    ((SmartCopyJobs) mSmartApp.getJobs()).requestRemoteJobRecovery(eventJobId);
                }
            } else if (SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == application.getRemoteJobState() ||
                    SmartSDKApplication.RemoteCopyState.ERROR_REMOTE_JOB == application.getRemoteJobState()) {
                // Remote job finished: end it and return to normal state
                if (eventJobId != null) {
                    ((SmartCopyJobs) mSmartApp.getJobs()).requestJobEnd(eventJobId);
                }

                // Any other status while a remote job exists or is in error ends that job, returns
                // the app to the normal state and reports the remote job as ended.
                setAppState(SmartSDKApplication.STAT_NORMAL, R.string.txid_blank,
                        SmartSDKApplication.TYPE_NOT_JOB);

                application.notifyRemoteJobEnd();
            }
        }
    }

}
