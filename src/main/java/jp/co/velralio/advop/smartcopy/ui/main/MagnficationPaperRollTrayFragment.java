/*
 * Shows the tray and cut-mode choice screen for magnification fitting when roll-type trays are in
 * use. It inflates the roll-tray layout, and every refresh hides the automatic tray button in
 * favour of its "none" variant. Each choice writes the tray, cut mode or preset cut size into the
 * copy job settings and sends a job-setting update. Most choices then call requestAuthCheck, which
 * disables the keys and asks for an authorization check. When UIEVENT_AUTH_CHECK_END arrives, the
 * screen either closes, if a preset cut size was picked, or re-enables its keys and redraws.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * The Class is to handle print fitting roll tray screen.
 * 
 */

public class MagnficationPaperRollTrayFragment extends PaperRollTrayFragment {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:MA:MgniPprRllTryFrg";
    private View mRootView;
    private View mBackBtn;
    /**
     * Set only by a preset cut size click and read by the AUTH_CHECK_END receiver to choose
     * between closing the screen and re-enabling keys; it is cleared only once the close has
     * actually been sent.
     */
    private boolean mIsClickedCutSize = false;

    public static Fragment newInstance() {
        Fragment fragment = new MagnficationPaperRollTrayFragment();
        return fragment;
    }

    /**
     * Receivers for platform UI events; a state change only redraws the screen from the current
     * job settings.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap =
            new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
                {
                    put(UIEventId.UIEVENT_CHANGE_STATE,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                }
            };

    /**
     * Receivers for copy-specific events; app-info and job-setting updates redraw, and
     * AUTH_CHECK_END finishes the round trip begun by requestAuthCheck.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
                {
                    put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                    put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    refresh(mRootView);
                                }
                            });
                    put(CopyUIEventId.UIEVENT_AUTH_CHECK_END,
                            new UIEventReceiver() {
                                @Override
                                public void onReceiveUIEvent(UIEvent event) {
                                    // After a preset cut size click the screen closes instead of
                                    // reopening its keys; if the UI is not touchable, nothing
                                    // happens and the flag stays set, so a later AUTH_CHECK_END
                                    // tries the close again.
                                    if (mIsClickedCutSize) {
                                        if (getUIManager().isTouchable()) {
                                            getUIManager().setTouchable(false);
                                            sendUIEventCloseScreen(MagnficationPaperRollTrayFragment.this);
                                            mIsClickedCutSize = false;
                                        }
                                    } else {
                                        // Undoes the key disabling done in requestAuthCheck and
                                        // redraws so the enabled state shows.
                                        setAllKeyAvailability(true);
                                        refresh(mRootView);
                                    }
                                }
                            });
                }
            };

    /**
     * The four events this screen handles; each has a receiver in one of the two maps, so
     * getActionReceiver finds one for every entry.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                CopyUIEventId.UIEVENT_AUTH_CHECK_END
        };
    }

    /**
     * Looks in the UIEventId map first and then in the copy map; EnumMap.get returns null for a
     * key of the other enum type, so an action found in neither map yields null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        UIEventReceiver uiEventReceiver = mUIEventMap.get(action);
        if (uiEventReceiver == null) {
            uiEventReceiver = mCopyUIEventMap.get(action);
        }
        return uiEventReceiver;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the roll-type tray layout, unlike the plain tray screen.
        mRootView = inflater.inflate(R.layout.d_com02_tray_for_rolltype, container, false);

        // setup wires the title and the back key once per inflated view, and refresh then applies
        // the current job settings to it.
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    /**
     * Set up.
     *
     * @param rootView the root View
     */
    @Override
    protected void setup(View rootView) {
        super.setup(rootView);

        TextView titleName = (TextView)rootView.findViewById(R.id.top_title_titlename);
        titleName.setText(getText(R.string.txid_copy_mag_fitting_title));

        // The back area is found inside the title bar layout and kept so setAllKeyAvailability can
        // enable or disable it.
        mBackBtn = rootView.findViewById(R.id.top_title_layout).findViewById(R.id.top_title_bkarea);
    }

    /**
     * refresh screen
     * @param rootView the root View
     */
    @Override
    protected void refresh(View rootView) {
        // After the base class redraws, the automatic tray button is hidden again each time, so
        // automatic tray selection is never offered on this screen.
        super.refresh(rootView);

        View trayAutoButton = rootView.findViewById(R.id.tray_auto);
        View trayAutoNoneButton = rootView.findViewById(R.id.tray_auto_none);

        trayAutoButton.setVisibility(View.GONE);
        trayAutoNoneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Button event handler
     * @param view Button View
     */
    @Override
    public void onClick(View view) {
        // Most branches follow the same order: beep, change the job settings, send the update
        // event, then request the authorization check.
        switch (view.getId()) {
            case R.id.bypasstray_button:
                // Taps are dropped while the UI is not touchable, and touch is turned off before
                // any work so a second tap cannot start a second change.
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);

                Logger.i(TAG, "Click bypass tray");
                Buzzer.onBuzzer(0);
                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, PaperTray.MANUAL);

                sendUIEventUpdJobSetting();
                requestAuthCheck();

                break;
            case R.id.synchrocut_button:
                Logger.i(TAG, "Click Synchrocut Button ");
                Buzzer.onBuzzer(0);

                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                PaperCut paperCut = (PaperCut)jobSetting.getSelectedAttribute(PaperCut.class);
                // Picking synchro when it is already selected only logs and beeps, with no update
                // event and no authorization check.
                if (!PaperCut.SYNCHRO.equals(paperCut)) {
                    // Reset the PresetCutSetting when Synchro Cut Button Clicked
                    jobSetting.resetSelectedAttribute(PresetCutSetting.class);
                    jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.SYNCHRO);

                    sendUIEventUpdJobSetting();
                    requestAuthCheck();
                }

                break;
            case R.id.presetcutsize1_button:
            case R.id.presetcutsize2_button:
                // Both preset buttons share this code; for example, presetcutsize2 gives index 1
                // for getPresetCutSize and isTopSelected false.
                boolean isPresetcutsize1 = (view.getId() == R.id.presetcutsize1_button);

                Logger.i(TAG, isPresetcutsize1 ? "Click PresetCutSize 1 " : "Click PresetCutSize 2 ");

                jobSetting = getJobSettingDataHolder();
                PaperTray item = (PaperTray)jobSetting.getSelectedAttribute(PaperTray.class);
                // The cut size is looked up for the currently selected tray at the chosen index.
                String cutSize = jobSetting.getPresetCutSize(
                        item, isPresetcutsize1 ? 0 : 1);
                Buzzer.onBuzzer(0);

                PresetCutSetting presetCutSetting = new PresetCutSetting();
                presetCutSetting.setPresetCutSize(cutSize);
                presetCutSetting.setIsTopSelected(isPresetcutsize1);
                jobSetting.setSelectedAttribute(PresetCutSetting.class, presetCutSetting);
                // The preset setting is stored before the cut mode is switched to PRESET, so both
                // are in place when the update event goes out.
                jobSetting.setSelectedAttribute(PaperCut.class, PaperCut.PRESET);

                // Makes the next AUTH_CHECK_END close the screen.
                mIsClickedCutSize = true;

                sendUIEventUpdJobSetting();
                requestAuthCheck();

                break;
            // Variable cut opens VariableCutSettingFragment as a popup instead of changing
            // settings here, so no authorization check is requested.
            case R.id.freecut_button:
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click variable cut");

                Buzzer.onBuzzer(0);

                ParamSet param = new ParamSet();
                param.put("FRAGMENT", VariableCutSettingFragment.newInstance());
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
                break;

            case R.id.traylist_item:
                // Get selected paper tray
                item = (PaperTray)view.getTag();

                Logger.i(TAG, "Click " + item);

                PaperTray selectedPaperTray = (PaperTray)getJobSettingDataHolder().
                        getSelectedAttribute(PaperTray.class);

                // Selected again
                if (item.equals(selectedPaperTray)) return;

                // Check paper size
                Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication()
                        .getMachineStatus().getSupportedTrayStatus();
                // The tray's paper size comes from the machine status map of supported trays.
                GetTraysResponseBody.InputTrays inputTrays = trayMap.get(item);
                CopyJobSettingDataHolder holder = getJobSettingDataHolder();
                String papersizeWrka = inputTrays.getPaperSize();
                // The cut mode is derived again for the new tray: no loaded paper size, or no cut
                // size list for the tray, forces NONE.
                if (papersizeWrka == null || papersizeWrka.isEmpty()) {
                    holder.setSelectedAttribute(PaperCut.NONE);
                } else {
                    PaperCut paperCutWrk = (PaperCut)holder.getSelectedAttribute(PaperCut.class);
                    if (!holder.isSupportedCutSizeList(item)) {
                        holder.setSelectedAttribute(PaperCut.NONE);
                    } else if (PaperCut.NONE.equals(paperCutWrk) &&
                            holder.isPaperRollTrayType(item)) {
                        if (holder.isEnabledAttribute(PaperCut.SYNCHRO)) {
                            holder.setSelectedAttribute(PaperCut.class, PaperCut.SYNCHRO);
                        } else {
                            cutSize = holder.getPresetCutSize(item, 0);
                            presetCutSetting = new PresetCutSetting();
                            presetCutSetting.setIsTopSelected(false);
                            presetCutSetting.setPresetCutSize(cutSize);
                            holder.setSelectedAttribute(presetCutSetting);
                            holder.setSelectedAttribute(PaperCut.PRESET);
                        }
                    } else if (PaperCut.PRESET.equals(paperCutWrk)) {
                        presetCutSetting =
                                (PresetCutSetting)holder.getSelectedAttribute(
                                        PresetCutSetting.class);
                        String presetCutSize = holder.getPresetCutSize(item,
                                presetCutSetting.getSelectedCutIndex());
                        if (presetCutSize == null) {
                            presetCutSize = holder.getPresetCutSize(item, 0);
                            presetCutSetting.setIsTopSelected(false);
                        }
                        presetCutSetting.setPresetCutSize(presetCutSize);
                        holder.setSelectedAttribute(presetCutSetting);
                    }
                }

                // Whenever the result is NONE, the preset setting and margin adjust are reset, and
                // margin adjust is forced to OFF.
                if (PaperCut.NONE.equals(holder.getSelectedAttribute(PaperCut.class))) {
                    holder.resetSelectedAttribute(PresetCutSetting.class);
                    holder.resetSelectedAttribute(MarginAdjust.class);
                    holder.setSelectedAttribute(MarginAdjust.OFF);
                }

                Buzzer.onBuzzer(0);
                // The tray itself is stored only after the cut attributes have been adjusted for
                // it.
                getJobSettingDataHolder().setSelectedAttribute(PaperTray.class, item);

                sendUIEventUpdJobSetting();
                requestAuthCheck();

                break;
            // Back closes the screen directly, with no job-setting change and no authorization
            // check.
            case R.id.top_title_bkarea:
                if (!getUIManager().isTouchable()) return;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click back");
                Buzzer.onBuzzer(0);

                sendUIEventCloseScreen(this);
                break;
            // Unknown view ids are only logged.
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }

    /**
     * Sets the all key availability.
     * @param isEnabled whether it's clickable or unclickable
     */
    private void setAllKeyAvailability(boolean isEnabled) {
        // mIsTrayListBtnClickable comes from the base class; the tray list and the back key are
        // switched together.
        mIsTrayListBtnClickable = isEnabled;
        KeyAvailability.setKeyAvailability(mBackBtn, isEnabled);
    }

    /**
     * Process for Click Key.
     */
    private void requestAuthCheck() {
        // Disables the keys and redraws so the disabled state shows, then shows the large progress
        // bar and sends UIEVENT_AUTH_CHECK with empty parameters; the answer arrives as
        // UIEVENT_AUTH_CHECK_END.
        setAllKeyAvailability(false);
        refresh(mRootView);
        getUIManager().showProcessbarLarge();
        ParamSet para = new ParamSet();
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_AUTH_CHECK, para));
    }

}
