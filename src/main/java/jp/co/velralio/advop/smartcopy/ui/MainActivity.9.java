package jp.co.velralio.advop.smartcopy.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.BitSet;
import java.util.List;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.application.SmartAppStartup;
import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.MessageFragment;
import jp.co.velralio.advop.smartapp.ui.common.PopupFragment;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;

public class MainActivity extends SmartAppActivity implements CopyUIManager {

    private boolean mInitialize = false;

    /** Service */
    private SmartCopyService mSmartApp;
    /** デフォルトジョブ終了のキャンセル処理中 */
    private boolean mIsDefactoJobEndCanceled = false;
    /** 表示中 */
    private boolean mIsResume = false;
    private boolean mIsPriorityApp = false;

    private PaperTray mSelectedPaperTrayInSleep = null;

    private PersonalizeManager mPersonalizeManager = PersonalizeManager
            .getInstance();

    /** メニューロック理由リスト */
    private final BitSet mMenuLockReasons = new BitSet();

    private boolean mResetSending = false;
    private MessageId mAppStateMessageId = null;

    /**
     * アプリ状態を確認し、表示するメッセージIDを返す
     * @return メッセージID（表示不要の場合はnull）
     */
    private MessageId checkAppState(CopyServiceAttributeSet attrs, boolean isAllJobStopped) {
        MessageId msgId = null;
        SmartCopyJobs jobs = (SmartCopyJobs)getCopyService().getJobs();
        SmartAppJobs.JobsState jobState = jobs.getJobsState();
        CopyState state;
        if (attrs != null) {
            state = (CopyState)attrs.get(CopyState.class);
        } else {
            state = null;
        }
        SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
        CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();

        // This branch means the copy service is processing or stopped while this app's own jobs
        // are idle or waiting, so the copier is busy elsewhere. A null attribute set gives a null
        // state and always falls to the authentication checks.
        if ((CopyState.PROCESSING == state || CopyState.STOPPED == state)
                && (SmartAppJobs.JobsState.IDLING == jobState || SmartAppJobs.JobsState.WAITING == jobState)) {
            // When every job is stopped, the busy message is suppressed and null is returned. The
            // authentication checks below are not tried in that case.
            if (!isAllJobStopped) {
                msgId = MessageId.MSG_COPY_USED;
            }
        } else {
            // The administrator warning is checked first, so an administrator never gets the
            // "cannot use" message.
            if (authSettingDataHolder.isMachineAdministrator()) {
                msgId = MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM;
            } else if (!authSettingDataHolder.isFunctionAvailableUserLogin()) {
                msgId = MessageId.MSG_CERTIFICATION_WARN_CANNT_USE;
            }
        }
        return msgId;
    }

    /**
     * アプリ状態メッセージ表示
     */
    private void showAppStateErrorMessage(CopyServiceAttributeSet attrs, boolean isAllJobStopped) {
        SmartCopyApplication app = (SmartCopyApplication)getCopyService().getApplication();
        CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
        // The result is kept so closeAppStateErrorMessage can skip work when nothing was shown.
        mAppStateMessageId = checkAppState(attrs, isAllJobStopped);

        if (mAppStateMessageId == null) {
            closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
            closeOriginalMessage("MESSAGE_COPY_USED");
        } else {
            if (mAppStateMessageId.equals(MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)) {
                // The administrator warning is shown only once, until isAuthChecked is cleared.
                // The close-auth-dialog event is still sent on every call.
                if (!authSettingDataHolder.isAuthChecked){
                    showOriginalMessage(mAppStateMessageId, "MESSAGE_CERTIFICATION_ERROR");
                }
                authSettingDataHolder.isAuthChecked = true;
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_CLOSE_AUTH_DIALOG, null));
            } else if (mAppStateMessageId == MessageId.MSG_COPY_USED) {
                // This avoids stacking a second busy dialog. It matches only on the MESSAGE_ID
                // argument at the top level of the fragment arguments.
                if(! existsLocalDialog("MESSAGE_COPY_USED", mAppStateMessageId)) {
                    showOriginalMessage(mAppStateMessageId, "MESSAGE_COPY_USED");
                }
            } else {
                // The "cannot use" warning shares its tag with the administrator warning, so
                // either one closes the other's slot.
                showOriginalMessage(mAppStateMessageId, "MESSAGE_CERTIFICATION_ERROR");
            }
        }
    }
    
    /**
     * This returns false when no fragment has the tag, when the fragment has no arguments, or when
     * MESSAGE_ID is absent. msgId must not be null.
     */
    private boolean existsLocalDialog(String tag, MessageId msgId) {
        boolean msg = false;
        FragmentManager fm = this.getFragmentManager();
        Fragment myFrg = fm.findFragmentByTag(tag);
        if (myFrg != null) {
            Bundle args = myFrg.getArguments();
            if (args != null) {
                String mid = args.getString("MESSAGE_ID");
                msg = TextUtils.equals(msgId.name(), mid);
            }
        }
        return msg;
    }
    
    private boolean existsDialog(String tag, MessageId msgId) {
        boolean msg = false;
        FragmentManager fm = this.getFragmentManager();
        Fragment myFrg = fm.findFragmentByTag(tag);
        if (myFrg != null) {
            Bundle args = myFrg.getArguments();
            if (args != null) {
                String mid = args.getString("MESSAGE_ID");
                // Some dialogs carry the id inside a nested EVENT_PARAMS bundle rather than at the
                // top level. This fallback is what separates them from existsLocalDialog.
                if (mid == null) {
                    Bundle params = args.getBundle("EVENT_PARAMS");
                    if (params != null) {
                        mid = params.getString("MESSAGE_ID");
                    }
                }
                msg = TextUtils.equals(msgId.name(), mid);
            }
        }
        return msg;
    }
    
    private void closeAppStateErrorMessage(CopyServiceAttributeSet attrs) {
        // This does nothing if no state message is recorded or no attributes arrived. The recorded
        // id is left untouched in that case.
        if (mAppStateMessageId == null) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // The check is repeated with isAllJobStopped as false, so a still-busy copier keeps the
        // busy message open.
        MessageId msgId = checkAppState(attrs, false);

        if (msgId == null) {
            mAppStateMessageId = null;
            closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
        }
        // The busy dialog closes as soon as the state is no longer "copy used". This can happen
        // while a certification warning is still open.
        if (msgId != MessageId.MSG_COPY_USED) {
            closeOriginalMessage("MESSAGE_COPY_USED");
        }
    }

    private void checkLoginState() {
        // This applies only while a certification warning is on screen. It then closes the
        // please-wait dialog once the user is logged in.
        if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)
                || existsDialog("MESSAGE_CERTIFICATION_ERROR",
                        MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
            SmartCopyApplication copyApp = (SmartCopyApplication) getCopyService()
                    .getApplication();
            CopyAuthSettingDataHolder authHolder = (CopyAuthSettingDataHolder) copyApp
                    .getAuthSettingDataHolder();
            if (authHolder.isLoginState()) {
                sendUIEvent(new UIEvent(this,
                        UIEventId.UIEVENT_CLOSE_DIALOG_PLEASE_WAIT, null));
            }
        }
    }

    private void closeCertificationWarnMsg(Bundle param) {
        if (param == null) {
            return;
        }
        if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM)) {
            // A missing LOGIN_STATUS counts as logged in, so only an explicit false closes the
            // administrator warning.
            boolean isLogin = param.getBoolean("LOGIN_STATUS", true);
            if (!isLogin) {
                mAppStateMessageId = null;
                closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
            }
        } else if (existsDialog("MESSAGE_CERTIFICATION_ERROR",
                MessageId.MSG_CERTIFICATION_WARN_CANNT_USE)) {
            // A missing IS_COPIER_AVAILABLE counts as unavailable, and the warning stays open.
            boolean isHere = param.getBoolean("IS_COPIER_AVAILABLE", false);
            if (isHere) {
                boolean isDefaultFlg = true;
                String packageName = getPackageName();
                List<String> profiles = param
                        .getStringArrayList("DISABLE_APP_LIST");
                if (profiles != null) {
                    for (String profile : profiles) {
                        // This is a prefix match. Any entry that starts with this package name,
                        // including longer names, keeps the warning open.
                        if (profile.startsWith(packageName)) {
                            isDefaultFlg = false;
                            break;
                        }
                    }
                }
                if (isDefaultFlg) {
                    mAppStateMessageId = null;
                    closeOriginalMessage("MESSAGE_CERTIFICATION_ERROR");
                }
            }
        }
    }

    @Override
    public void showOptionMenu() {
        Logger.i("UI:MainAct","showOptionMenu");

        // パーソナライズ中はオプションメニュー非表示
        if (mPersonalizeManager.getStatus() != PersonalizeManager.STATUS.IDLE) {
            return;
        }

        // ロック中は表示しない
        if (!mMenuLockReasons.isEmpty()) {
            Logger.i("UI:MainAct","Can't show option menu. now lock");
            return;
        }

        Fragment fragment = getFragmentManager().findFragmentByTag("MenuFragment");
        if (fragment != null) {
            // Fragment is already created.
            if (!isFinishing() && !isDestroyed()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                showFragment(transaction, "MenuFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void hideOptionMenu() {
        Logger.i("UI:MainAct","hideOptionMenu");
        Fragment fragment = getFragmentManager().findFragmentByTag("MenuFragment");
        if (fragment != null) {
            // Fragment is already created.
            if (!isFinishing() && !isDestroyed()) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                hideFragment(transaction, "MenuFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void lockOptionMenu(UIManager.MenuLockReason reason) {
        Logger.i("UI:MainAct","lockOptionMenu:" + reason);
        // Each reason is one bit, indexed by its enum ordinal. Locks are not counted, so locking
        // the same reason twice is undone by a single unlock.
        mMenuLockReasons.set(reason.ordinal());
        hideOptionMenu();
    }

    @Override
    public void unlockOptionMenu(UIManager.MenuLockReason reason) {
        Logger.i("UI:MainAct","unlockOptionMenu:" + reason);
        mMenuLockReasons.clear(reason.ordinal());
        // The menu reappears only when the last reason is cleared.
        if (mMenuLockReasons.isEmpty()) {
            showOptionMenu();
        }
    }

    /**
     * デフォルトジョブ終了要求をキャンセルする。
     */
    @Override
    public void cancelDefactoJob() {
        SmartCopyApplication app = (SmartCopyApplication)getApplication();
        boolean defactoJobEnd = app.isDefactoJobEnd();
        // The cancel event is sent at most once, while mIsDefactoJobEndCanceled stays true.
        if (defactoJobEnd && !mIsDefactoJobEndCanceled) {
            if (isJobsStateRunning()) {
                Logger.i("UI:MainAct","cancel defacto job.");
                mIsDefactoJobEndCanceled = true;
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, null));
            } else {
                Logger.i("UI:MainAct","cancel defacto job failed. job isn't runnig");
                // With no running job there is nothing to cancel, so the end flag on the
                // application is cleared instead.
                app.setDefactoJobEnd(false, true);
            }
        }
    }

    /**
     * デフォルトジョブ終了キャンセル処理中かどうかを判定する。
     * @return true:キャンセル処理中
     */
    @Override
    public boolean isProcessingDefactoJobCancel() {
        return mIsDefactoJobEndCanceled;
    }

    /**
     * スタートが有効かどうかを判定する。
     * @return true:有効
     */
    @Override
    public boolean isEnabledStart() {
        Fragment fragment = getFragmentManager().findFragmentByTag("FloatFragment");
        boolean enabledStart;
        // instanceof also covers a missing fragment, so Start counts as disabled when
        // FloatFragment is absent.
        if (fragment instanceof FloatFragment) {
            FloatFragment floatFragment = (FloatFragment) fragment;
            enabledStart = floatFragment.isEnabledStart();
        } else {
            enabledStart = false;
        }
        return enabledStart;
    }

    /**
     * 表示中のメッセージダイアログのタグを取得
     * @return エラーダイアログ表示タグ
     */
    private String getShowingDialogTag() {
        Fragment whole = getFragmentManager().findFragmentByTag("MessageFragment");
        if (whole instanceof MessageFragment) {
            // The manager that holds MessageFragment is searched. The first tag in MESSAGE_TAGS
            // order that has a DialogFragment wins, so that order sets which dialog is reported.
            FragmentManager childManager = whole.getFragmentManager();
            for (String tag : MESSAGE_TAGS) {
                Fragment fragment = childManager.findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {
                    return tag;
                }
            }
        }

        return null;
    }

    /**
     * 表示中のメッセージダイアログのFragmentを取得
     * @return エラーダイアログを返す
     */
    private DialogFragment getShowingDialogFragment() {
        Fragment whole = getFragmentManager().findFragmentByTag("MessageFragment");
        if (whole instanceof MessageFragment) {
            FragmentManager childManager = whole.getFragmentManager();
            for (String tag : MESSAGE_TAGS) {
                Fragment fragment = childManager.findFragmentByTag(tag);
                if (fragment instanceof DialogFragment) {
                    return (DialogFragment) fragment;
                }
            }
        }

        return null;
    }
    /**
     * 表示中のメッセージダイアログを取得
     * @return エラーダイアログを返す
     */
    private Dialog getShowingDialog() {
        DialogFragment fragment = getShowingDialogFragment();
        // This can be null even when a fragment is found, if the fragment has no dialog yet.
        return fragment != null ? fragment.getDialog() : null;
    }

    /**
     * プログラム画面がポップアップ表示中かを確認する
     * @return 表示中の場合はtrue
     */
    private boolean isShowingProgram() {
        Fragment whole = getFragmentManager().findFragmentByTag("PopupFragment");
        if (whole instanceof PopupFragment) {
            PopupFragment popup = (PopupFragment) whole;
            if (popup.isFragmentShowPopup(ProgramFragment.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 認証ダイアログ以外のダイアログが表示中か否かを判定する。
     * true:表示中、false:非表示
     */
    private boolean isShowingNotAuthDialog(boolean ignoreAdminWarn) {
        boolean showing = false;
        String showingDialogTag = getShowingDialogTag();
        if (showingDialogTag != null) {
            // When asked, the certification warning shown to a logged-in administrator is not
            // counted. The auth dialog is never counted.
            if (ignoreAdminWarn && "MESSAGE_CERTIFICATION_ERROR".equals(showingDialogTag)
                    && isLoginAdministrator()) {
                Logger.i("UI:MainAct","Showing warning login admin");
            } else if (! "MESSAGE_AUTH".equals(showingDialogTag)) {
                showing = true;
            }
        }
        return showing;
    }

    /**
     * 管理者がログイン中かどうかを取得する。
     * @return true:管理者がログイン中
     */
    private boolean isLoginAdministrator() {
        // A missing service, application or auth holder yields false, and each case is logged.
        boolean isLoginAdministrator = false;
        SmartCopyService service = getCopyService();
        if (service == null) {
            Logger.i("UI:MainAct","Can't judge login admin. service is null");
        } else {
            SmartCopyApplication app = (SmartCopyApplication)service.getApplication();
            if (app == null) {
                Logger.i("UI:MainAct","Can't judge login admin. application is null");
            } else {
                CopyAuthSettingDataHolder auth = (CopyAuthSettingDataHolder)app.getAuthSettingDataHolder();
                if (auth == null) {
                    Logger.i("UI:MainAct","Can't judge login admin. auth setting is null");
                } else {
                    isLoginAdministrator = auth.isMachineAdministrator();
                }
            }
        }
        return isLoginAdministrator;
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    /**
     * 手差しトレイを選択状態にする。
     */
    private void setSelectedManualTrayBySetPaper() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.e("UI:MainAct","Can't select manual tray. job setting is null");
        } else {
            // A false result means the manual tray was already selected. In that case no update or
            // auth check is sent.
            boolean isChange = jobSetting.setSelectedManualTray(PaperTray.MANUAL);
            if (!isChange) {
                Logger.i("UI:MainAct","Can't select manual tray. already selected");
            } else {
                ParamSet params = new ParamSet();
                // 用紙セットによる変更フラグをON
                params.put("TRIGGER_SET_PAPER_MTRAY", true);
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, params));

                // The large progress bar is shown before the auth check event, so the wait is
                // visible while authentication runs.
                showProcessbarLarge();
                sendUIEvent(new UIEvent(this, CopyUIEventId.UIEVENT_AUTH_CHECK, new ParamSet()));
            }
        }
    }

    /**
     * 用紙セットによる手差しトレイの選択が可能か否かを判定する
     * @return true:有効
     */
    private boolean isEnabledManualTrayBySetPaper() {
        boolean isEnabled = false;
        // The checks run in order: initialized, in foreground, job settings present, no conflict
        // with the manual tray. Last, the jobs must be idle or the default job end must be
        // pending.
        if (!mInitialize) {
            Logger.i("UI:MainAct","Disable set manual tray. now initialize");
        } else if (!isResume()) {
            Logger.i("UI:MainAct","Disable set manual tray. now background");
        } else {
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null) {
                Logger.e("UI:MainAct","Disable set manual tray. job setting null");
            } else {
                CopyRequestAttribute conflict = jobSetting.getConflictingAttribute(PaperTray.MANUAL);
                if (conflict != null) {
                    Logger.i("UI:MainAct","Can't select manual tray. conflict:" + conflict.getName());
                } else {
                    SmartAppJobs.JobsState state = getCopyService().getJobs().getJobsState();
                    if (SmartAppJobs.JobsState.IDLING.equals(state) || ((SmartCopyApplication)getApplication()).isDefactoJobEnd()) {
                        isEnabled = true;
                    } else {
                        Logger.i("UI:MainAct","Disable set manual tray. now running");
                    }
                }
            }
        }

        return isEnabled;
    }

    /**
     * 再接続時に用紙セットによる手差しトレイの選択が可能か否かを判定
     *
     * true→選択OK / false→選択NG
     */
    private boolean isEnabledSetPaperForReconnected() {
        boolean isEnabled = false;

        // 優先アプリであり、スリープ前と選択トレイが同じ場合のみ有効
        if (isEnabledManualTrayBySetPaper()) {
            if (!isPriorityApplication()) {
                Logger.e("UI:MainAct","Disable set manual tray. not priority app");
            } else {
                PaperTray selectedPaperTray = getSelectedPaperTray();
                if (selectedPaperTray == null) {
                    Logger.e("UI:MainAct","Disable set manual tray. selected paper tray null");
                } else if (!selectedPaperTray.equals(mSelectedPaperTrayInSleep)) {
                    Logger.i("UI:MainAct","Disable set manual tray. change paper tray");
                } else {
                    isEnabled = true;
                }
            }
        }

        return isEnabled;
    }

    /**
     * JobSettingDataHolderを取得する。
     * @return ジョブ設定
     */
    private CopyJobSettingDataHolder getJobSettingDataHolder() {
        SmartCopyApplication app = (SmartCopyApplication)getApplication();
        CopyJobSettingDataHolder jobDataHolder;
        if (app == null) {
            Logger.i("UI:MainAct","Can't get application");
            jobDataHolder = null;
        } else {
            jobDataHolder = (CopyJobSettingDataHolder)app.getJobSettingHolder();
        }

        return jobDataHolder;
    }

    /**
     * A null value is logged with a stack trace and read as 0, instead of throwing on unboxing.
     */
    protected int getInt(Integer obj) {
        if (obj == null) {
            Logger.e("UI:MainAct","Invalid argument", new Throwable());
            return 0;
        }
        return obj;
    }

    private boolean isPenalOff() {
        boolean penaloff = false;
        SmartAppService service = getAppService();
        if (service != null) {
            SmartAppSystem system = service.getSystem();
            if (system != null) {
                SmartAppSystem.PanelState panelState = system.getPanelState();
                Logger.i("UI:MainAct","PanelState:" + panelState);
                // Only an explicit OFF counts. A missing service or system gives false.
                if (SmartAppSystem.PanelState.OFF.equals(panelState)) {
                    penaloff = true;
                }
            }
        }
        return penaloff;
    }

    private void setPriorityApplication(final boolean isPriorityApp) {
        Logger.i("UI:MainAct","Set priority application:" + isPriorityApp);
        mIsPriorityApp = isPriorityApp;
    }

    private boolean isPriorityApplication() {
        return mIsPriorityApp;
    }

    private boolean isManualPaperEmpty() {
        boolean isManualPaperEmpty = false;
        SmartAppService service = getAppService();
        if (service != null) {
            // A missing service or app counts as "not empty".
            SmartCopy app = (SmartCopy)service.getApp();
            if (app != null) {
                isManualPaperEmpty = app.isManualPaperEmpty();
            }
        }
        return isManualPaperEmpty;
    }

    private PaperTray getSelectedPaperTray() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        return jobSetting == null ? null : (PaperTray)jobSetting.getSelectedAttribute(PaperTray.class);
    }

    /**
     * リセット送信中か否かを判定
     *
     * true：リセット中 / false：非リセット中
     */
    @Override
    public boolean isReseting() {
        return mResetSending;
    }

    /**
     * アプリの起動状態を取得
     *
     * 取得できない場合はSTART
     */
    private SmartAppStartup.StartupState getStartupState() {
        // START is returned when the service or its startup object is not available.
        if (mSmartApp != null) {
            SmartAppStartup startup = mSmartApp.getStartup();
            if (startup != null) {
                return startup.getStartupState();
            }
        }
        return SmartAppStartup.StartupState.START;
    }

    /**
     * Close Dialog pleaseWait
     */
    private void closePleaseWait(MessageFragment.ShowPleaseWaitReason reason) {
        ParamSet param = new ParamSet();
        param.put("PLEASE_WAIT", reason);
        sendUIEvent(new UIEvent(this, UIEventId.UIEVENT_CLOSE_PLEASE_WAIT, param));
    }

    private void clearTextStampFirstNumber() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null) {
            Logger.e("UI:MainAct","Can't get job setting");
        } else {
            TextStamp textStamp = (TextStamp)jobSetting.getSelectedAttribute(TextStamp.class);
            // Nothing changes unless the text stamp is on and its first number was changed.
            if (! TextStamp.ON.equals(textStamp)) {
                return;
            }
            boolean isFirstChage = jobSetting.isTextStampChangeFirstNumber();
            if (! isFirstChage) {
                return;
            }
            TextStampSetting textStampSetting = (TextStampSetting)jobSetting.getSelectedAttribute(TextStampSetting.class);
            if (textStampSetting == null) {
                Logger.e("UI:MainAct","Can't get text stamp setting");
            } else {
                // The first number is blanked, and the setting object is written back through
                // setSelectedAttribute.
                textStampSetting.setFirstNumber("");
                jobSetting.setSelectedAttribute(TextStampSetting.class, textStampSetting);
                Logger.i("UI:MainAct","Clear text stamp first number");
            }
        }
    }
}
