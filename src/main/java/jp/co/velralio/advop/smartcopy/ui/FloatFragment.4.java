package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppDispInfo;
import jp.co.velralio.advop.smartapp.application.SmartAppOwner;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.message.ExtendBlueDialogFragment;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialogIDCard;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Class of Float area
 */
public class FloatFragment extends SmartCopyFragment implements View.OnClickListener, View.OnTouchListener,
        Animation.AnimationListener {
    /** Start Button Selector */
    Drawable mStartButtonSelector = null;

    /** Sample Copy Is Supported ? */
    private boolean mIsSupportedSampleCopy = false;

    private ExtendBlueDialogFragment mExtendBlueDialogFragment;

    /**
     * Background pair handed to setKeyConflictingAttribute for the sample copy start key.
     */
    private static final int[] BACKGROUND_START_01 = new int[] {
            R.drawable.selector_bt_start_01, R.drawable.bt_start_01_n
    };

    /**
     * Per setting category, the selections that make a size unknown message disable the start key.
     */
    private static final Map<Class<? extends CopyRequestAttribute>, List<CopyRequestAttribute>> ORG_SIZE_UNKNOWN_MAP;

    // ImageView for StartButton effect
    ImageView mStartEffect = null;

    Animation mStartAnim = null;

    /**
     * Fragment that requested the refresh. In ID card mode its type decides which start button is
     * shown.
     */
    private Object mReceiveFragment = null;

    // for Auto Start
    enum StartStatus {
        MANUAL,
        AUTO,
        NONE
    }

    /**
     * Created with the creating thread's looper, so auto start callbacks run on that thread.
     */
    private final Handler mAutoStartHandler = new Handler();
    /**
     * Starts as NONE, which isEnabledAutoStart treats like AUTO.
     */
    private StartStatus mStartStatus = StartStatus.NONE;

    /**
     * Only SET makes a disabled start switch auto start to MANUAL on paper roll models.
     */
    private OriginalPlacingStatus mOriginalPlacingStatus = OriginalPlacingStatus.NOT_SET;

    /**
     * Checked against the separation sheet paper end message when deciding whether start is
     * allowed.
     */
    private MessageId mOriginMessageId = null;

    ///////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////
    private boolean isJobStopByStopKey(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                for (StatusDetail detail : statusDetails) {
                    MessageId msg = MessageId.fromString(detail.getMessage());
                    if (msg != null) {
                        switch (msg) {
                            case MSG_CPY_COPY_JOB_STOPKEY:
                            case MSG_CPY_COPY_ALL_JOB_STOP:
                            case MSG_CPY_COPY_ALL_OWN_JOB_STOP_CHG:
                            case MSG_CPY_COPY_ALL_OWN_JOB_STOP:
                            case MSG_CPY_COPY_JOB_STOP:
                            case MSG_CPY_COPY_JOB_STOP_CHG:
                                // Start Key disabled.
                                return true;
                            default:
                                // Nothing to do
                                break;
                        }
                    }
                }

                // Jobs in this device are canceled by other device
                SmartCopyService svc = getService();
                if (svc != null) {
                    SmartAppDispInfo dispInfo = svc.getDispInfo();
                    if (dispInfo != null) {
                        if (dispInfo.isAllJobStop()) {
                            // Start Key disabled.
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    private boolean isErrorMsgShowStartDisable(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyJobSettingDataHolder mJobSettingDataHolder = getJobSettingDataHolder();
            if (mJobSettingDataHolder != null) {
                CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
                if (statusDetails != null) {
                    for (StatusDetail detail : statusDetails) {
                        MessageId msg = MessageId.fromString(detail.getMessage());
                        if (msg != null) {
                            switch (msg) {
                                case MSG_CPY_AMS_SIZE_UNKNOWN:
                                case MSG_CPY_APS_SIZE_UNKNOWN:
                                    // A size unknown message blocks start only when a current
                                    // selection in some category appears in that category's list.
                                    // Otherwise the break goes on to the next status detail.
                                    for (Class<? extends CopyRequestAttribute> category : ORG_SIZE_UNKNOWN_MAP
                                            .keySet()) {
                                        List<CopyRequestAttribute> list = ORG_SIZE_UNKNOWN_MAP.get(category);
                                        if (list.contains(mJobSettingDataHolder.getSelectedAttribute(category))) {
                                            // Start Key disabled.
                                            return true;
                                        }
                                    }
                                    break;
                                case MSG_CPY_DPX_REMOVE:
                                case MSG_CPY_TONER_END:
                                case MSG_CPY_NUMBERING_NO_SEL:
                                case MSG_CPY_JIMON_NO_SEL_SIZE_OVER:
                                case MSG_CPY_LONG_SIZE_NO_SEL_FUNC:
                                case MSG_CPY_DPX_NO_SEL:
                                case MSG_CPY_DPX_NO_SEL_TRAY:
                                case MSG_CPY_FINISHER_NO_SEL_TRAY:
                                case MSG_CPY_NO_PAPER_EXIT:
                                case MSG_CPY_LARG_DPX_ORG_NO_SEL:
                                case MSG_CPY_LONG_DPX_ORG_NO_SEL:
                                case MSG_CPY_SIZE_DPX_ORG_NO_SEL:
                                case MSG_CPY_POSTER_ORG_DF_NO_SEL:
                                case MSG_CPY_TRAY_SET_CONFIRM:
                                case MSG_CPY_DEV_UNIT_SET:
                                case MSG_CPY_SIZE_NO_SEL:
                                case MSG_CPY_NO_SEL_INSERTER:
                                    // Start Key disabled.
                                    return true;
                                default:
                                    // Nothing to do.
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * If scanning info lists reasons and NO_PAPER is not among them, this returns false at once,
     * so status messages and job state reasons are never consulted. When the scanning reasons are
     * missing or include NO_PAPER, the later checks decide. A job with no attribute set is never
     * treated as paper end.
     */
    private boolean isPaperEnd(SmartCopyJob job) {
        CopyJobAttributeSet attrs = job.getJobAttributeSet();
        if (attrs != null) {
            CopyJobScanningInfo scannigInfo = (CopyJobScanningInfo) attrs.get(CopyJobScanningInfo.class);
            // Only a present, non-null reason set can veto paper end. A null scanning info, reason
            // object or set falls through to the other checks.
            if (scannigInfo != null) {
                CopyJobStateReasons scanningReasons = scannigInfo.getScanningStatusReasons();
                if (scanningReasons != null) {
                    Set<CopyJobStateReason> reasons = scanningReasons.getReasons();
                    if (reasons != null) {
                        if (!reasons.contains(CopyJobStateReason.NO_PAPER)) {
                            return false;
                        }
                    }
                }
            }
            CopyStatusDetails statusDetails = (CopyStatusDetails) attrs.get(CopyStatusDetails.class);
            if (statusDetails != null) {
                for (StatusDetail detail : statusDetails) {
                    MessageId id = MessageId.fromString(detail.getMessage());
                    if (MessageId.MSG_CPY_PAPER_END.equals(id) || MessageId.MSG_CPY_PAPER_END_ALL.equals(id)) {
                        return true;
                    } else if (MessageId.MSG_CPY_PARTITION_PAPER_END.equals(id)) {
                        Logger.i("UI:FltFrg", "Start disabled. paper end SeparationSheet tray");
                        return true;
                    }
                }
            }
            // Last check: NO_PAPER in the job state reasons. It is reached only when the status
            // details named no paper end message.
            CopyJobStateReasons stateReasons = (CopyJobStateReasons) attrs.get(CopyJobStateReasons.class);
            if (stateReasons != null) {
                for (CopyJobStateReason reason : stateReasons) {
                    if (CopyJobStateReason.NO_PAPER.equals(reason)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks copy state, then user authority, then settings. Any failure returns false.
     */
    private boolean isEnabledStartByIdle() {
        // Check State
        CopyState state = getCopyState();
        if (!state.equals(CopyState.IDLE)) {
            Logger.i("UI:FltFrg", "Start disabled. copy state:" + state);
            return false;
        }

        // Check User Authority
        CopyAuthSettingDataHolder mAuthSettingDataHolder = getAuthSettingDataHolder();
        if (!mAuthSettingDataHolder.isFunctionAvailableUserLogin()) {
            Logger.i("UI:FltFrg", "Start disabled. copy auth");
            return false;
        }

        // Check Setting
        if (!isStartableSetting()) {
            return false;
        }

        return true;
    }

    /**
     * @return true: AutoStart is Enabled, false: AutoStart is Disabled
     */
    private boolean isEnabledAutoStart() {
        if (isSupportedAutoStart()) {
            if (StartStatus.MANUAL == mStartStatus) {
                Logger.i("UI:FltFrg", "AUTO START is Disabled");
                return false;
            } else {
                Logger.i("UI:FltFrg", "AUTO START is Enabled");
                return true;
            }
        }

        return false;
    }

    /**
     * Auto start needs feed start method "auto" and a configured delay. A null method counts as
     * manual.
     */
    private boolean isSupportedAutoStart() {
        MachineStatus machStat = getApplication().getMachineStatus();
        String feedStartMethod = machStat.getFeedStartMethod();
        if (feedStartMethod != null && "auto".equals(feedStartMethod)) {
            if (getAutoStartTime() != null) {
                Logger.i("UI:FltFrg", "AUTO START is Supported");
                return true;
            } else {
                Logger.i("UI:FltFrg", "AUTO START TIME is null");
                return false;
            }
        } else {
            // manual
            Logger.i("UI:FltFrg", "AUTO START is not supported");
            return false;
        }
    }

    /**
     * Only one auto start may be pending: earlier posts are dropped before a new one is queued.
     * The delay is read in seconds, so a value of 5 becomes 5000 ms.
     */
    private void postAutoStart() {
        final Integer autoStartWaitTime = getAutoStartTime();
        if (autoStartWaitTime != null) {
            mAutoStartHandler.removeCallbacksAndMessages(null);
            Logger.i("UI:FltFrg", "Auto Start PostDelay");
            mAutoStartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Everything is checked again when the timer fires, because ownership, the
                    // visible screen and the settings can change during the delay.
                    if (isAppOwner()) {
                        // With no usable fragment manager this returns without touching
                        // mStartStatus, so a later post can still fire.
                        if (getFragmentManager() == null || getFragmentManager().isDestroyed()) {
                            Logger.i("UI:FltFrg", "AUTO START is not available");
                            return;
                        }
                        if (isShowingFloatFragment() && PersonalizeManager.getInstance().getStatus() == PersonalizeManager.STATUS.IDLE) {
                            if (isEnabledStart()) {
                                Logger.i("UI:FltFrg", "AUTO START Fire");

                                // The soft keyboard and options menu are closed before the start
                                // is pressed.
                                getUIManager().closeSkb();
                                getActivity().closeOptionsMenu();

                                pressStartButton();
                                // After one auto start fires, the status turns MANUAL, so
                                // isEnabledAutoStart reports false until the status is reset.
                                mStartStatus = StartStatus.MANUAL;
                            } else {
                                Logger.i("UI:FltFrg", "AUTO START can't Fire");
                            }
                        } else {
                            // Leaving the float screen, or the personalize state not being idle,
                            // turns auto start off rather than retrying.
                            mStartStatus = StartStatus.MANUAL;
                        }
                    } else {
                        mStartStatus = StartStatus.MANUAL;
                    }
                }
            }, autoStartWaitTime * 1000);
        } else {
            Logger.w("UI:FltFrg", "Invalid Auto Start");
            // No delay is configured, so auto start falls back to MANUAL.
            mStartStatus = StartStatus.MANUAL;
        }
    }

    /**
     * May return null. Callers treat null as meaning auto start is unavailable.
     */
    private Integer getAutoStartTime() {
        MachineStatus machStat = getApplication().getMachineStatus();
        Integer autoStartTime = machStat.getOriginalFeedDelay2();
        Logger.i("UI:FltFrg", "Auto Start Time is : " + autoStartTime);
        return autoStartTime;
    }

    /**
     * These checks run in order, and the first failure disables start. A missing tray selection
     * fails first.
     */
    private boolean isStartableSetting() {
        PaperTray paperTray = (PaperTray) getSafedSelectedAttribute(PaperTray.class, null);
        if (paperTray == null) {
            Logger.i("UI:FltFrg", "Start disabled. unselected tray");
            return false;
        }

        // Check paper tray
        CopyJobSettingDataHolder mJobSettingDataHolder = getJobSettingDataHolder();
        if (!mJobSettingDataHolder.isEnabledPaperTray(paperTray)) {
            Logger.i("UI:FltFrg", "Start disabled. disabled tray:" + paperTray);
            return false;
        }

        // Without a UI manager the current tray check is skipped entirely.
        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        if (uiManager != null) {
            // A tray the UI reports as disabled is still allowed only on paper roll models, only
            // for the manual tray, and only when the machine reports that tray as "ready".
            if (!uiManager.isEnabledCurrentTray(paperTray)) {
                if (!Util.isSupportedPaperRollType(uiManager)) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled tray:" + paperTray);
                    return false;
                }

                if (paperTray != PaperTray.MANUAL) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled tray not Manual in RollType:" + paperTray);
                    return false;
                }

                Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus()
                        .getSupportedTrayStatus();
                // A manual tray missing from the supported tray status blocks start.
                GetTraysResponseBody.InputTrays it = trayMap.get(paperTray);
                if (it == null) {
                    Logger.i("UI:FltFrg", "Start disabled. InputTary is null ");
                    return false;
                }
                String status = it.getStatus();
                if (!"ready".equals(status)) {
                    Logger.i("UI:FltFrg", "Start disabled. disabled ManualTray in RollType:");
                    return false;
                }
            }
        }

        // Check unauthorized copy prevention setting
        if (!getApplication().isValidUnauthorizedCopyPreventionSettingTextKind()) {
            Logger.i("UI:FltFrg", "Start disabled. invalid UnauthorizedCopyPreventionSettingTextKind");
            return false;
        }

        // Check Not Manual Paper Size
        if (mJobSettingDataHolder.isConflictingNotManualPaperSize()) {
            Logger.i("UI:FltFrg", "Start disabled. conflicting not manual paper size");
            return false;
        }

        // Disable the Start key, If setting the SeparationSheet but the SeparationSheet tray is not setting.
        if (mJobSettingDataHolder.isEnableSeparationSheet()) {
            if(!mJobSettingDataHolder.isSettingSeparationSheetTray()) {
                Logger.i("UI:FltFrg", "Start disabled. not setting SeparationSheet tray");
                return false;
            }
            if(MessageId.MSG_CPY_PARTITION_PAPER_END.equals(mOriginMessageId)) {
                Logger.i("UI:FltFrg", "Start disabled. paper end SeparationSheet tray from original message");
                return false;
            }
        }

        return true;
    }

    /**
     * Only the FOREGROUND owner state counts. A missing service or owner means not owner.
     */
    private boolean isAppOwner() {
        SmartCopyService smartService = getService();
        if (smartService != null) {
            SmartAppOwner smartAppOwner = smartService.getAppOwner();
            if (smartAppOwner == null) {
                Logger.i("UI:FltFrg", "OWNER : null");
                return false;
            }
            SmartAppOwner.OwnerState state = smartAppOwner.getOwnerState();
            Logger.i("UI:FltFrg", "OWNER : " + state);
            return state == SmartAppOwner.OwnerState.FOREGROUND;
        }

        return false;
    }

    // Setting of StartButton effect
    private void setIsEnableStartEffect(boolean enabled) {
        if (enabled) {
            Logger.i("UI:FltFrg", "startkey lightup START");
            mStartEffect.setVisibility(View.VISIBLE);
            mStartEffect.startAnimation(mStartAnim);
        } else {
            // Disabling acts only while the effect is visible, so repeated calls neither log nor
            // clear the animation again.
            if (mStartEffect.getVisibility() == View.VISIBLE) {
                Logger.i("UI:FltFrg", "startkey lightup STOP");
                mStartEffect.setVisibility(View.INVISIBLE);
                mStartEffect.clearAnimation();
            }
        }
    }

    /**
     * The dialog's class depends on ID card mode, so each cast must match the mode the dialog was
     * opened in.
     */
    private void setIsEnableDialogStartButton(boolean enabled) {
        if (mExtendBlueDialogFragment != null) {
            if (!isIDCard()) {
                OrgSetBlueDialog dialog = (OrgSetBlueDialog) mExtendBlueDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.setIsStartEnabled(enabled);
                }
            } else {
                OrgSetBlueDialogIDCard dialog = (OrgSetBlueDialogIDCard) mExtendBlueDialogFragment.getDialog();
                if (dialog != null) {
                    dialog.setIsStartEnabled(enabled);
                }
            }
        }
    }

    private void refresh(View rootView, UIEvent event) {
        if (rootView == null) {
            return;
        }

        // In the DEFAULT personalize state only the output image is updated; the buttons are left
        // as they are.
        if (PersonalizeManager.getInstance().getStatus() == PersonalizeManager.STATUS.DEFAULT) {
            updateOutputImage(rootView);
        } else if (isIDCard()) {
            // In ID card mode, the front and back screens show the normal start button. Any other
            // receiving fragment gets the ID card start button.
            if (mReceiveFragment instanceof IDCardCopyFrontFragment || mReceiveFragment instanceof IDCardCopyBackFragment) {
                refreshTopFloatFragment(rootView);
            } else {
                refreshIDCardIconFloatFragment(rootView);
            }
        } else {
            refreshTopFloatFragment(rootView);
        }
    }

    private boolean isIDCard() {
        CopyJobSettingDataHolder holder = getJobSettingDataHolder();
        IDCardCopy mode = (IDCardCopy) holder.getSelectedAttribute(IDCardCopy.class);
        // A missing ID card selection means ID card mode is off.
        return (mode != null && (Boolean) mode.getValue());
    }

    private void refreshTopFloatFragment(View rootView) {

        // Show Start,hide IDCardStart
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.btn_start);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout idlayout = (RelativeLayout) rootView.findViewById(R.id.btn_idcard);
        idlayout.setVisibility(View.GONE);

        // Update Image
        updateOutputImage(rootView);

        refreshHighSpeedCopy();

        ImageView imgstart = (ImageView) rootView.findViewById(R.id.img_start);

        mStartButtonSelector = getStartButtonSelector(mStartButtonSelector);
        imgstart.setImageDrawable(mStartButtonSelector);

        RelativeLayout sampleCopyStartLayout = (RelativeLayout) rootView.findViewById(R.id.sample_copy_btn);

        if (mIsSupportedSampleCopy) {
            sampleCopyStartLayout.setVisibility(View.VISIBLE);

            if (isEnabledSampleCopyStart()) {
                setKeyConflictingAttribute(sampleCopyStartLayout,
                        SampleCopy.ON, this, BACKGROUND_START_01);
            } else {
                KeyAvailability.setKeyAvailability(sampleCopyStartLayout, false);
            }
        } else {
            sampleCopyStartLayout.setVisibility(View.INVISIBLE);
        }
        // Only a disabled start changes auto start state. An enabled start leaves any pending post
        // in place.
        if (isEnabledStart()) {
            // 何もしない
        } else {
            // finish autoStart as it is not available now
            Logger.i("UI:FltFrg", "AUTO START cancel PostDelay");
            // A pending auto start is dropped, so it cannot fire while start is unavailable.
            mAutoStartHandler.removeCallbacksAndMessages(null);

            CopyUIManager uiManager = (CopyUIManager) getUIManager();
            if (Util.isSupportedPaperRollType(uiManager) && isSupportedAutoStart()) {
                // On paper roll models with auto start, an original already set when start goes
                // disabled switches auto start off for good. isEnabledAutoStart then returns
                // false.
                if (mOriginalPlacingStatus == OriginalPlacingStatus.SET) {
                    Logger.i("UI:FltFrg", "mStartStatus is MANUAL for AUTO START cancel.");
                    mStartStatus = StartStatus.MANUAL;
                }
            }
        }

        setIsEnableButton();

        if (isLanguageAsia()) {
            rootView.findViewById(R.id.txt_start_euro).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_start_asia).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.txt_start_asia).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_start_euro).setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every refresh. The four areas around the start key get touch
        // handling.
        imgstart.setOnClickListener(this);
        rootView.findViewById(R.id.non_start_area_top).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_bottom).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_left).setOnTouchListener(this);
        rootView.findViewById(R.id.non_start_area_right).setOnTouchListener(this);
    }

    // Creates the selector only once and reuses it afterwards
    private Drawable getStartButtonSelector(Drawable startButtonSelector) {
        Drawable selector = startButtonSelector;
        if (selector == null) {
            selector =
                    ImageResource.createSelector(
                            getApplication().getResources(),
                            R.raw.bt_start_n,
                            R.raw.bt_start_w
                    );
        }
        return selector;
    }

    private boolean isLanguageAsia() {
        String lang = getLanguage();
        Logger.i("UI:FltFrg", "Language:" + lang);
        // A null language is not Asian. Only the exact codes "ja", "zh-cn" and "zh-tw" match.
        return lang != null && (lang.equals("ja") || lang.equals("zh-cn") || lang.equals("zh-tw"));
    }

    //IDC: IDCard Fragment show start button text
    private void refreshIDCardIconFloatFragment(View rootView) {
        // Hide  Start,Show IDCardStart
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.btn_start);
        layout.setVisibility(View.GONE);
        RelativeLayout idlayout = (RelativeLayout) rootView.findViewById(R.id.btn_idcard);
        idlayout.setVisibility(View.VISIBLE);
        // Update Image
        updateOutputImage(rootView);
        // Update TextView
        View txt_id_start = rootView.findViewById(R.id.txt_id_start);
        txt_id_start.setVisibility(View.VISIBLE);
        // Start ClickListener
        idlayout.setOnClickListener(this);

    }
}
