package jp.co.velralio.advop.smartcopy.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Map;
import jp.co.velralio.advop.smartapp.application.SmartAppCharge;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyCharge;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Floating layer of the copy screen. It holds the start key with its animation, the button and
 * drop area for moving items between the Top and Other lists, and the hidden-list (dust box)
 * button and drop area.
 */
public class FloatFragment extends SmartCopyFragment implements View.OnClickListener,
View.OnTouchListener, Animation.AnimationListener
{
    /**
     * These ids are resolved through mLocalUIEventMap, the last map searched in getActionReceiver.
     */
    private enum LocalUIEventId implements GenericId
    {
        EVENT_ORGSET_DIALOG_CREATE,
        EVENT_ORGSET_DIALOG_IDCARD_CREATE,
        EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE,
    }

    // Set if this form is High Speed Copy Form
    private boolean mIsSupportedHighSpeedCopy = false;
    // Set if this form is Sample Copy Form
    private boolean mIsSupportedSampleCopy = false;

    private RelativeLayout mStartBtnArea;
    ImageView mStartEffect = null;
    Animation mStartAnim = null;

    private View mRootView = null;

    private RelativeLayout mDropBtnArea;
    private View mTranBtn;
    private View mTranDrop;
    private View mDustBtn;
    private View mDustDrop;

    private Animation mOutputZoomInAnim = null;
    private Animation mOutputZoomOutAnim = null;
    /**
     * Used for delayed auto-start work. Its callbacks are removed in onDestroyView.
     */
    private final Handler mAutoStartHandler = new Handler();

    private OriginalPlacingStatus mOriginalPlacingStatus = OriginalPlacingStatus.NOT_SET;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_float, container, false);
        mRootView = rootView;

        mStartBtnArea = (RelativeLayout) mRootView.findViewById(R.id.layout_start);
        mStartEffect = (ImageView) rootView.findViewById(R.id.img_start_effect);
        mStartEffect.setImageDrawable(ImageResource.getImageDrawable(getResources(), R.raw.bt_start_e));
        mStartAnim= AnimationUtils.loadAnimation(getActivity(), R.anim.startkey_animation);

        mOutputZoomInAnim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.output_image_zoomin);
        mOutputZoomInAnim.setAnimationListener(this);
        // The zoom-in animation begins 500 ms after it is started. Zoom-out has no offset.
        mOutputZoomInAnim.setStartOffset(500);
        mOutputZoomOutAnim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.output_image_zoomout);
        mOutputZoomOutAnim.setAnimationListener(this);

        // Save parameters for datails image
        saveJobSettingForOutputImage();

        // Reset on every view creation, so a re-created view starts with both flags off.
        mIsSupportedHighSpeedCopy = false;
        mIsSupportedSampleCopy = false;

        // Trans
        mDropBtnArea = (RelativeLayout) mRootView.findViewById(R.id.layout_drop);
        View tranArea = (View) mRootView.findViewById(R.id.tran_area);
        mTranBtn = (View) tranArea.findViewById(R.id.tran_btn);
        setupTranButton(mTranBtn);
        mTranDrop = (View) tranArea.findViewById(R.id.tran_drop);
        // The drop area starts with the move-to-other texts and icon. Passing true switches it to
        // the move-to-top set.
        refreshTranDrop(mTranDrop, false);
        tranArea.setOnDragListener(new MoveAreaListener());

        // Set strings
        TextView customMessage1 = (TextView) mTranBtn.findViewById(R.id.custom_message1);
        customMessage1.setText(R.string.txid_scmn_customize_otherlist_btn_title_1);
        TextView customMessage2 = (TextView) mTranBtn.findViewById(R.id.custom_message2);
        customMessage2.setText(R.string.txid_scmn_customize_otherlist_btn_title_2);
        ImageView customIconSmall = (ImageView) mTranBtn.findViewById(R.id.custom_icon_small);
        customIconSmall.setImageResource(R.drawable.icon_pict_custom_gotoother);

        // Dust
        View dustArea = (View) mRootView.findViewById(R.id.dust_area);
        mDustBtn = (View) dustArea.findViewById(R.id.dust_btn);
        setupDustButton(mDustBtn);
        mDustDrop = (View) dustArea.findViewById(R.id.dust_drop);
        setupDustDrop(mDustDrop);
        dustArea.setOnDragListener(new DustBoxListener());

        // The first refresh is not tied to any event, so it is passed a null event.
        UIEvent event = null;
        refresh(rootView, event);

        return rootView;
    }

    private void setupTranButton(View trans){
        final View view = trans;
        ImageView iconLarge = (ImageView) view.findViewById(R.id.custom_icon_large);
        ImageView iconPopup = (ImageView) view.findViewById(R.id.icon_popup);
        ImageView iconSlide = (ImageView) view.findViewById(R.id.icon_slide);
        iconLarge.setVisibility(View.GONE);
        iconPopup.setVisibility(View.GONE);
        iconSlide.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transfer button only acts while the Top list is shown. In any other state it
                // just logs.
                if (isDisplayingTopFragment()) {
                    // Play click sound
                    Buzzer.onBuzzer(0);

                    // Show Extends fragment
                    ParamSet param = new ParamSet();
                    // The base setting event carrying ExtendsFragment is sent before the switch to
                    // the Other display.
                    param.put("FRAGMENT", ExtendsFragment.newInstance());
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_DISP_OTHER, new ParamSet()));
                } else {
                    Logger.i("UI:FltFrg", "Showing fragment is nether Top and Other");
                }
            }
        });
        // The button starts visible, matching the Top display.
        refreshTranButton(view, false);
    }

    private void refreshTranButton(View view, boolean isDisplayOther) {
        if (isDisplayOther) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTranDrop(View view, boolean isDisplayOther) {
        TextView message1 = (TextView) view.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) view.findViewById(R.id.custom_message2);
        TextView message3 = (TextView) view.findViewById(R.id.custom_message3);
        ImageView icon = (ImageView) view.findViewById(R.id.custom_icon);

        if (isDisplayOther) {
            message1.setText(R.string.txid_scmn_customize_toplist_area_title_1);
            message2.setText(R.string.txid_scmn_customize_toplist_area_title_2);
            message3.setText(R.string.txid_scmn_customize_toplist_area_title_drop);
            icon.setImageResource(R.drawable.icon_pict_custom_movetotop);
        } else {
            message1.setText(R.string.txid_scmn_customize_otherlist_area_title_1);
            message2.setText(R.string.txid_scmn_customize_otherlist_area_title_2);
            message3.setText(R.string.txid_scmn_customize_otherlist_area_title_drop);
            icon.setImageResource(R.drawable.icon_pict_custom_movetoother);
        }
    }

    private void setupDustButton(View dust){
        TextView message1 = (TextView) dust.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) dust.findViewById(R.id.custom_message2);
        ImageView iconLarge = (ImageView) dust.findViewById(R.id.custom_icon_large);
        ImageView iconSmall = (ImageView) dust.findViewById(R.id.custom_icon_small);
        ImageView iconPopup = (ImageView) dust.findViewById(R.id.icon_popup);
        ImageView iconSlide = (ImageView) dust.findViewById(R.id.icon_slide);

        message1.setText(R.string.txid_scmn_customize_hiddenlist_btn_title_1);
        message2.setText(R.string.txid_scmn_customize_hiddenlist_btn_title_2);
        iconLarge.setImageResource(R.drawable.icon_pict_custom_showlist);
        iconSmall.setVisibility(View.GONE);
        iconPopup.setVisibility(View.VISIBLE);
        iconSlide.setVisibility(View.GONE);
        final View view = dust;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buzzer.onBuzzer(0);

                ParamSet paramFragment = new ParamSet();
                DustBoxFragment dustBoxFragment = (DustBoxFragment) DustBoxFragment.newInstance();
                // The dust box is told whether the Other list was shown at the time of the click.
                // Unlike the transfer button, this click does not check which list is displayed.
                dustBoxFragment.setIsOther(isDisplayingOtherFragment());
                paramFragment.put("FRAGMENT", dustBoxFragment);
                // Asks for the popup window to be shown transparent.
                paramFragment.put("TRANSPARENT", true); // Air-transmit
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, paramFragment));
            }
        });
    }

    private void setupDustDrop(View drop){
        TextView message1 = (TextView) drop.findViewById(R.id.custom_message1);
        TextView message2 = (TextView) drop.findViewById(R.id.custom_message2);
        TextView message3 = (TextView) drop.findViewById(R.id.custom_message3);
        ImageView icon = (ImageView) drop.findViewById(R.id.custom_icon);

        message1.setText(R.string.txid_scmn_customize_hiddenlist_area_title_1);
        message2.setText(R.string.txid_scmn_customize_hiddenlist_area_title_2);
        message3.setText(R.string.txid_scmn_customize_hiddenlist_area_title_drop);
        icon.setImageResource(R.drawable.icon_pict_custom_droplist);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending auto-start callbacks so they cannot run after the view is destroyed.
        mAutoStartHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                UIEventId.UIEVENT_SHOW_BASE_SETTING,
                UIEventId.UIEVENT_CLOSE_SCREEN,
                UIEventId.UIEVENT_RESET_BASE_SETTING,
                UIEventId.UIEVENT_CLOSE_DIALOG,
                UIEventId.UIEVENT_CLOSE_DROPDOWN,
                UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                UIEventId.UIEVENT_SHOW_EDIT_MODE,
                UIEventId.UIEVENT_REFRESH_LAYOUT,
                UIEventId.UIEVENT_RESTORE_LAYOUT,
                UIEventId.UIEVENT_SAVE_CUSTOMIZE_LAYOUT,
                UIEventId.UIEVENT_DISP_TOP,
                UIEventId.UIEVENT_DISP_OTHER,
                UIEventId.UIEVENT_SHOW_DEFAULT,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_CLICK_RESETBUTTON,
                CopyUIEventId.UIEVENT_UPDATE_SINGLE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                CopyUIEventId.UIEVENT_ORIGINAL_MESSAGE,
                LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE,
                LocalUIEventId.EVENT_ORGSET_DIALOG_IDCARD_CREATE,
                LocalUIEventId.EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Receivers are looked up in the general map, then the copy map, then the local map. The
        // first non-null match wins, so an id in an earlier map hides the same id in a later one.
        // The result is null when no map has the id.
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        // if do't found, then find in the copy ui.
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        if (uiEventReceiver == null) {
            uiEventReceiver = mLocalUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    /**
     * Maps an orientation and reverse-orientation pair onto one of the four dialog buttons. Pairs
     * outside these four combinations change nothing. The button shows as selected only when both
     * values equal the current selection.
     */
    private void setOriginalSetDialogButton(
            OriginalOrientation orgOrient,
            OriginalReverseOrientation orgOrientRev,
            OrgSetBlueDialog dialog) {
        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();
        boolean isSupported = jobSettingDataHolder.isSupportedAttribute(orgOrient);
        boolean isEnabled = jobSettingDataHolder.isEnabledAttribute(orgOrient);
        boolean isRevSupported = jobSettingDataHolder.isSupportedAttribute(orgOrientRev);
        OriginalOrientation curOrgOri = (OriginalOrientation) jobSettingDataHolder.getSelectedAttribute(OriginalOrientation.class);
        OriginalReverseOrientation curOrgOriRev = (OriginalReverseOrientation) jobSettingDataHolder.getSelectedAttribute(OriginalReverseOrientation.class);

        View.OnClickListener readableListener = null;
        // A click listener is attached only when the orientation is disabled, and it reports the
        // conflicting attribute. Enabled buttons get a null listener.
        if (!isEnabled) {
            CopyRequestAttribute conflictAttr = jobSettingDataHolder.getConflictingAttribute(orgOrient);
            readableListener = new CopyConflictClickListener(getUIManager(), conflictAttr);
        }

        if (OriginalOrientation.READABLE.equals(orgOrient) & OriginalReverseOrientation.OFF.equals(orgOrientRev)) {
            dialog.setReadableButtonState(
                    isSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.UNREADABLE.equals(orgOrient) & OriginalReverseOrientation.OFF.equals(orgOrientRev)) {
            dialog.setUnReadableButtonState(
                    isSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.READABLE.equals(orgOrient) & OriginalReverseOrientation.ON.equals(orgOrientRev)) {
            // Reverse buttons take their supported flag from the reverse-orientation value. The
            // enabled flag still comes from the orientation.
            dialog.setReadableReverseButtonState(
                    isRevSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        } else if (OriginalOrientation.UNREADABLE.equals(orgOrient) & OriginalReverseOrientation.ON.equals(orgOrientRev)) {
            dialog.setUnReadableReverseButtonState(
                    isRevSupported,
                    isEnabled,
                    orgOrient.equals(curOrgOri) & orgOrientRev.equals(curOrgOriRev),
                    readableListener);
        }
    }

    /**
     * Does nothing once the view is gone. The same flag drives the start effect, the start key and
     * the dialog start button, so they always agree.
     */
    private void setIsEnableButton(){
        View rootView = getView();
        if (rootView == null){
            return;
        }

        ImageView startBtn = (ImageView) rootView.findViewById(R.id.img_start);

        // Start is shown as disabled while auto start is enabled, even when all other start
        // conditions pass.
        boolean enabled = isEnabledStart() && isEnabledAutoStart() == false;

        setIsEnableStartEffect(enabled);

        // The settings of buttons
        KeyAvailability.setKeyAvailability(startBtn, enabled);
        // The settings of buttons in the dialog at the time of certification failure.
        setIsEnableDialogStartButton(enabled);
    }

    /**
     * Whether the start key is enabled.
     */
    public boolean isEnabledStart() {
        // The checks run in a fixed order and the first match decides. A null service disables
        // start; fast boot enables it before the offline, copy-used, alert and job checks run.
        // Only after those does the current job's state choose between the stopped rules and the
        // idle rules.
        boolean ret = false;
        SmartCopyService service = getService();
        if (service == null) {
            Logger.i("UI:FltFrg", "Start disabled. service null");
            ret = false;
            return ret;
        }

        CopyUIManager uiManager = (CopyUIManager) getUIManager();
        if (uiManager != null && uiManager.isFastBoot()) {
            Logger.i("UI:FltFrg", "Start enabled. fastboot");
            ret = true;
            return ret;
        }

        SmartCopyApplication appcalition = getApplication();

        // A null application is not treated as offline.
        boolean offline = appcalition != null && appcalition.isOffline();
        if (offline == true) {
            Logger.i("UI:FltFrg", "Start disabled. offline");
            ret = false;
            return ret;
        }

        if (isCopyUsed()) {
            Logger.i("UI:FltFrg", "Start disabled. copyUsed");
            ret = false;
            return ret;
        }

        if (uiManager != null && uiManager.isShowAlertDialog()) {
            Logger.i("UI:FltFrg", "Start disabled. Alert Dialog shown.");
            ret = false;
            return ret;
        }

        // This only applies when a paper roll is supported and auto start is not. In that case
        // start stays disabled until an original placing status other than NOT_SET has been
        // stored.
        if (Util.isSupportedPaperRollType(uiManager) && !isSupportedAutoStart() &&
                mOriginalPlacingStatus == OriginalPlacingStatus.NOT_SET) {
            Logger.i("UI:FltFrg", "Start disabled. OriginalPlacingStatus NOT_SET");
            return false;
        }

        // A null current job counts as not stopped, so it takes the idle path.
        SmartCopyJobs scj = (SmartCopyJobs) service.getJobs();
        SmartCopyJob sj = scj.getCurrentCopyJob();
        // job status is Job_stopped
        if (sj != null && sj.getCopyJobState() == SmartCopyJob.State.JOB_STOPPED) {
            ret = isEnabledStartByStopped(sj);
        } else { // job status is other Job_stopped
            ret = isEnabledStartByIdle();
        }
        return ret;
    }

    /**
     * False whenever normal start is disabled. Otherwise true if sample copy is selected, if the
     * app reports the defacto job as ended, or if scanning is not waiting.
     */
    private boolean isEnabledSampleCopyStart() {
        if (!isEnabledStart()) {
            return false;
        }

        SmartCopyService service = getService();
        if (service == null) {
            Logger.e("UI:FltFrg",
                    "isEnabledSampleCopyStart(): getService failed");
            return false;
        }
        SmartCopyApplication app = (SmartCopyApplication) service.getApplication();
        if (app == null) {
            Logger.e("UI:FltFrg",
                    "isEnabledSampleCopyStart(): getApplication failed");
            return false;
        }

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        SampleCopy samplecopy =
                (SampleCopy) jobSetting.getSelectedAttribute(
                        SampleCopy.class);
        return (
                (Boolean) samplecopy.getValue() ||
                app.isDefactoJobEnd() ||
                (!jobSetting.isJobScanningStateWaiting()));
    }

    /**
     * True only when the copy state is PROCESSING or STOPPED, the jobs are IDLING, and the launch
     * notify flag is set.
     */
    private boolean isCopyUsed(){
        boolean ret = false;
        SmartCopyJobs scj = (SmartCopyJobs) getService().getJobs();
        SmartAppJobs.JobsState jobsState = scj.getJobsState();

        CopyState copyState = getCopyState();
        boolean isAllJobStopped = false;

        if (scj != null){
            // isAllJobStopped is the negation of the launch notify flag, so a set flag means jobs
            // are still active.
            isAllJobStopped = !(scj.getNotifyLaunchFlag());
        }
        if ((CopyState.PROCESSING == copyState || CopyState.STOPPED  == copyState)
                && (SmartAppJobs.JobsState.IDLING == jobsState) && (!isAllJobStopped)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Authenticate limit
     */
    private boolean isAuthLimited() {
        // A missing service or charge is treated as not limited. Only the LIMITED auth state
        // returns true.
        boolean ret = false;

        SmartCopyService service = getService();
        if (service == null) {
            Logger.i("UI:FltFrg", "service is null");
            return false;
        }

        SmartCopyCharge charge = (SmartCopyCharge)service.getCharge();
        if (charge == null) {
            Logger.i("UI:FltFrg", "charge is null");
            return false;
        }

        SmartAppCharge.AppAuthState authState = charge.getAppAuthState();
        if (authState == SmartAppCharge.AppAuthState.LIMITED) {
            ret = true;
        }
        return ret;
    }

    /**
     * Fast boot start depends only on whether the current settings can be started.
     */
    private boolean isEnabledStartByFastboot(){
        return isStartableSetting();
    }

    /**
     * The order sets which reason gets logged: paper end, then auth limit, then error message,
     * then stop key. The tray check runs only if none of these apply.
     */
    private boolean isEnabledStartByStopped(SmartCopyJob sj) {
        boolean ret = false;

        // Paper End By AutoTray Status
        if (isPaperEnd(sj)) {
            ret = false;
            Logger.i("UI:FltFrg", "Paper end by auto tray");
            return ret;
        }

        // Auth limit
        if (isAuthLimited()) {
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Charge unit limit");
            return ret;
        }
        // Error or Stop Key
        if (isErrorMsgShowStartDisable(sj)){
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Error message show");
            return ret;
        }
        if (isJobStopByStopKey(sj)) {
            ret = false;
            Logger.i("UI:FltFrg", "Start disabled. Job stop by stop key");
            return ret;
        }
        ret = isEnabledCurrentTrayByStopped();

        return ret;
    }

    /**
     * Returns true for the AUTO tray, and also when the chosen fixed tray reports zero paper
     * remaining. For a tray with paper left, it returns true only when the status is "ready" and
     * the tray move state is "stop". A null tray, or a tray missing from the supported tray map,
     * gives false.
     */
    private boolean isEnabledCurrentTrayByStopped(){
        boolean ret = false;
        PaperTray curTray = (PaperTray) getSafedSelectedAttribute(PaperTray.class, null);

        if (curTray == null) {
            Logger.i("UI:FltFrg", "Start disabled. unselected tray in JOB_STOPPED");
            return ret;
        }

        // Select the Auto Select Tray in Job_Stopped State
        boolean flagTypeAutoTray = PaperTray.AUTO.equals(curTray);

        if (flagTypeAutoTray != true) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> paperTrayMap = getApplication().getMachineStatus().getSupportedTrayStatus();
            GetTraysResponseBody.InputTrays curInputTrays = paperTrayMap.get(curTray);
            if (curInputTrays == null) {
                Logger.i("UI:FltFrg", "Cannot get CurInputTrays Info.");
                return ret;
            }

            int remain = getInt(curInputTrays.getPaperRemain());
            // A remain of 0 skips this block and falls through to true. For example, remain 50
            // with status "ready" but a move state other than "stop" returns false.
            if (remain != 0) {
                // Check the status of the current tray
                String StateCurrentTray = curInputTrays.getStatus();
                if ("ready".equals(StateCurrentTray)) {
                    // If there is a paper of Current Tray and tray of ready
                    //We check the state of TrayShutterOpStop.
                    String trayShutterOpStop = curInputTrays.getTrayMove();
                    if ("stop".equals(trayShutterOpStop)) {
                        // Tray is ready and not moving
                        ret = true;
                        return ret;
                    }
                }
                return ret;
            }
        }
        ret = true;

        return ret;
    }

    /**
     * Whether the auto select tray is selected
     */
    private boolean isSelectedAutoTray(){

        boolean ret = false;

        // Setting the Tray
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        if (jobSetting == null){
            ret = false;
            return ret;
        }
        PaperTray paperTray = (PaperTray) jobSetting.getSelectedAttribute(PaperTray.class);
        ret = PaperTray.AUTO.equals(paperTray);

        return ret;
    }
}
