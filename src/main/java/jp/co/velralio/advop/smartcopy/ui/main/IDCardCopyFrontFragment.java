/*
 * Shows the front-side step of an ID card copy: the paper tray, the paper size and the orientation
 * for the original, and it moves on as the copy job changes state. onCreateView inflates the
 * layout, wires the change-settings button and fills the view through refresh. The
 * UIEVENT_CHANGE_STATE receiver refreshes again on each state change and reads the current job's
 * state. mIsProcessing and mScanCountForIDCard carry information between those events, so a stop
 * after an odd number of scans opens the back-side screen. Completion, cancellation or the
 * change-settings button send the reset events instead.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class IDCardCopyFrontFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:IDCardFrntFrg";
    private View mRootView;
    private boolean mResetLongClicked = false;
    /**
     * Copied from the application's scanned count when the job stops after processing, and set
     * back to 0 on COMPLETED or CANCELED so the next copy starts even.
     */
    private int mScanCountForIDCard = 0;
    /**
     * Set by a PROCESSING event and cleared when the back screen opens or the job ends; a
     * PROCESSING_STOPPED event is acted on only while it is true.
     */
    private boolean mIsProcessing = false;

    public IDCardCopyFrontFragment() {
    }

    /**
     * Creates the fragment with an empty argument Bundle; it reads no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new IDCardCopyFrontFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_idcard_front, container, false);
        // Change settings button
        FrameLayout chgsetButton = (FrameLayout) mRootView.findViewById(R.id.idcard_chgset_button);
        chgsetButton.setOnClickListener(this);
        registBackkey(chgsetButton);

        // Set tray infomation
        refresh(mRootView);

        // Disable option menu button
        getUIManager().hideOptionMenu();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Enable option menu button
        getUIManager().showOptionMenu();

        super.onDestroyView();
    }

    /**
     * onStop shows the option menu again, so it is hidden here each time the fragment returns to
     * the foreground, not only in onCreateView.
     */
    @Override
    public void onResume() {
        // Disable option menu button
        getUIManager().hideOptionMenu();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Enable option menu button
        getUIManager().showOptionMenu();
        super.onStop();
    }

    // /////////////////////////
    // UI Event Manager
    // /////////////////////////
    @Override
    protected GenericId[] getActions() {
        // The base class asks for these ids and then calls getActionReceiver for each one.
        return new GenericId[] {
                UIEventId.UIEVENT_CHANGE_STATE,
                UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL,
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // The handler comes from mUIEventMap; an id with no entry there yields null.
        return mUIEventMap.get(action);
    }

    /**
     * The EnumMap is filled by an instance initializer on an anonymous subclass, so the receivers
     * exist as soon as the fragment is constructed.
     */
    private Map<UIEventId, UIEventReceiver> mUIEventMap = new EnumMap<UIEventId, UIEventReceiver>(UIEventId.class) {
        {
            put(UIEventId.UIEVENT_CHANGE_STATE, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Do processing when job state was changed
                    refresh(mRootView);

                    // Get copy job state
                    SmartCopyService service = (SmartCopyService) getService();
                    SmartCopyJobs jobs = (SmartCopyJobs) service.getJobs();
                    SmartCopyJob job = jobs.getCurrentCopyJob();
                    // With no current job or no attribute set, the view is still refreshed but no
                    // navigation happens.
                    if (job == null || job.getJobAttributeSet() == null) {
                        return;
                    }
                    CopyJobState jobState = (CopyJobState) job.getJobAttributeSet().get(CopyJobState.class);
                    if (jobState == CopyJobState.PROCESSING) {
                        mIsProcessing = true;
                    } else if (jobState == CopyJobState.PROCESSING_STOPPED) {
                        CopyJobStateReasons stateReasons =
                                (CopyJobStateReasons) job.getJobAttributeSet().get(CopyJobStateReasons.class);
                        // Example: after the front is scanned the count is 1, and 1 % 2 == 1 opens
                        // the back screen. After the back is scanned the count is 2, 2 % 2 == 0,
                        // and this screen stays. Without a PROCESSING event first, a stop does
                        // nothing.
                        if (mIsProcessing && stateReasons != null) {
                            // The ID card copy scans two sides; stopping after an odd number
                            // of scans means the front side has just been scanned
                            mScanCountForIDCard = getApplication().getScannedCount();
                            if (mScanCountForIDCard % 2 == 1) {
                                // Jump to the back side screen
                                mIsProcessing = false;
                                showIDCardBackScreen();
                            }
                        }
                    } else if (jobState == CopyJobState.COMPLETED) {
                        // A finished job resets both counters and returns to the top screen.
                        // States other than the four handled here only refresh the view.
                        mScanCountForIDCard = 0; // Initialize for next copy
                        mIsProcessing = false;
                        backToTopScreen();
                    } else if (jobState == CopyJobState.CANCELED) {
                        mScanCountForIDCard = 0; // Initialize for next copy
                        mIsProcessing = false;
                        backToTopScreen();
                    }
                }
            });
        }
    };

    /**
     * Sends two events, RESET_BASE_SETTING and then RESET_BASE_SETTING_SCROLL, in that order. Both
     * carry this fragment under the key "FRAGMENT".
     */
    private void backToTopScreen() {
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        getUIManager().sendUIEvent(new UIEvent(getActivity(),
                UIEventId.UIEVENT_RESET_BASE_SETTING, param));

        getUIManager().sendUIEvent(new UIEvent(getActivity(),
                UIEventId.UIEVENT_RESET_BASE_SETTING_SCROLL, param));
    }

    /**
     * A fresh back-side fragment is created for each transition and handed over in the event
     * parameters.
     */
    private void showIDCardBackScreen() {
        ParamSet param = new ParamSet();
        param.put("FRAGMENT", IDCardCopyBackFragment.newInstance());
        getUIManager().sendUIEvent(new UIEvent(getActivity(),
                UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
    }

    /**
     * Gets paper size info, and sets it in view.
     */
    public void refresh(View rootView) {
        // The bypass tray takes its text from setManualTrayPaperInfoForIDCard and its icon from
        // the selected PaperSize. Any other tray reads the loaded paper size for that tray from
        // the machine status. Either way, one size text pairs with seticon1 and two text lines
        // pair with seticon2. The orientation image is set last.
        TextView traytxt = (TextView) rootView.findViewById(R.id.idcard_tray1);
        TextView sizetxt = (TextView) rootView.findViewById(R.id.idcard_sizetext);
        TextView sizetxt1 = (TextView) rootView.findViewById(R.id.idcard_sizetext1);
        TextView sizetxt2 = (TextView) rootView.findViewById(R.id.idcard_sizetext2);
        ImageView seticon1 = (ImageView) rootView.findViewById(R.id.idcard_seticon1);
        ImageView seticon2 = (ImageView) rootView.findViewById(R.id.idcard_seticon2);

        ImageView orgsetimage1 = (ImageView) rootView.findViewById(R.id.idcard_image_front_vertical);
        ImageView orgsetimage2 = (ImageView) rootView.findViewById(R.id.idcard_image_front_horizontal);

        CopyJobSettingDataHolder copyJobSettingDataHolder = getJobSettingDataHolder();

        PaperTray tray = (PaperTray) copyJobSettingDataHolder.getSelectedAttribute(PaperTray.class);
        int trayid;
        // The first resource id returned for the selected tray is the label shown for non-bypass
        // trays.
        trayid = CopyResource.getAttributeResId(tray, 16)[0];

        // Information of tray
        if (tray.equals(PaperTray.MANUAL)) {
            // True means the size fits one text line, so seticon1 stays and seticon2 is hidden;
            // false keeps seticon2.
            boolean isIcon1 = setManualTrayPaperInfoForIDCard(rootView);
            PaperSize paperSize = (PaperSize) getJobSettingDataHolder().getSelectedAttribute(
                    PaperSize.class);
            int iconid = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
            Drawable paper_icon = ImageResource.getImageDrawable(getApplication()
                    .getResources(), iconid);

            seticon1.setImageDrawable(paper_icon);
            seticon2.setImageDrawable(paper_icon);
            if (isIcon1) {
                seticon2.setVisibility(View.GONE);
            } else {
                seticon1.setVisibility(View.GONE);
            }
        } else {
            // Any exception in the tray lookup is printed and swallowed. Control then falls
            // through to the orientation update.
            try {
                traytxt.setText(getString(trayid));

                Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus()
                        .getSupportedTrayStatus();
                GetTraysResponseBody.InputTrays inputTray = trayMap.get(tray);
                // This early return also skips the orientation update below.
                if (inputTray == null) {
                    Logger.e(TAG, "Can't get InputTrays", new Throwable());
                    return;
                }
                List<String> listSt = new ArrayList<String>();
                // The tray's reported size string is wrapped in a one-element list so
                // PaperSize.getSupportedValue can map it. Only the first result is used.
                listSt.add(inputTray.getPaperSize());

                PaperSize paperSize =
                        (PaperSize) PaperSize.getSupportedValue(listSt).get(0);
                int iconid = PaperSizeMetaData.getPaperSizeImageResId(paperSize);
                Drawable paper_icon = ImageResource.getImageDrawable(getApplication()
                        .getResources(), iconid);

                // paper equation icon setting
                seticon1.setImageDrawable(paper_icon);
                seticon2.setImageDrawable(paper_icon);
                int[] setid = getPaperSizeResId(paperSize, 4);
                // A single string id means one size line shown with seticon1. Two ids split the
                // size over sizetxt1 and sizetxt2, which are shown with seticon2.
                if (setid.length < 2) {
                    // character setting
                    sizetxt.setText(getString(setid[0]));
                    sizetxt1.setVisibility(View.GONE);
                    sizetxt2.setVisibility(View.GONE);
                    seticon2.setVisibility(View.GONE);
                } else {
                    sizetxt1.setText(getString(setid[0]));
                    sizetxt2.setText(getString(setid[1]));
                    sizetxt.setVisibility(View.GONE);
                    seticon1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Information of original orientation
        boolean isPortrait = copyJobSettingDataHolder.isA3Machine();

        if (isPortrait) {
            // INVISIBLE rather than GONE keeps the hidden image's layout space, so the visible one
            // does not shift.
            orgsetimage1.setVisibility(View.VISIBLE);
            orgsetimage2.setVisibility(View.INVISIBLE);
        } else {
            orgsetimage1.setVisibility(View.INVISIBLE);
            orgsetimage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the tray label with the bypass text and the size text from the selected PaperSize. It
     * returns whether one text line (true) or two (false) was used, which tells refresh which icon
     * to keep.
     */
    private boolean setManualTrayPaperInfoForIDCard(View rootView) {
        TextView traytxt = (TextView) rootView.findViewById(R.id.idcard_tray1);
        TextView sizetxt = (TextView) rootView.findViewById(R.id.idcard_sizetext);
        TextView sizetxt1 = (TextView) rootView.findViewById(R.id.idcard_sizetext1);
        TextView sizetxt2 = (TextView) rootView.findViewById(R.id.idcard_sizetext2);
        boolean isIcon1 = false;

        PaperSize curPaperSize = (PaperSize) getJobSettingDataHolder().getSelectedAttribute(
                PaperSize.class);
        // Computed before the branches but used only by the two standard-size branches.
        int[] psid = getPaperSizeResId(curPaperSize, 8);

        traytxt.setText(getString(R.string.txid_copy_cmn_tray_bypass));

        // AUTO shows a fixed text instead of a size name.
        if (curPaperSize.equals(PaperSize.AUTO)) {
            // AUTO
            sizetxt.setText(getString(R.string.txid_copy_paper_set_tray_auto));
            sizetxt.setVisibility(View.VISIBLE);
            sizetxt1.setVisibility(View.GONE);
            sizetxt2.setVisibility(View.GONE);
            isIcon1 = true;
        } else if (curPaperSize.equals(PaperSize.CUSTOM_SIZE)
                || curPaperSize.equals(PaperSize.CUSTOM_LANDSCAPE)) {
            // Custom Size
            String unit = getApplication().getMachineStatus().getDisplayLengthUnit();

            PaperSizeCustomHorizontal psch = (PaperSizeCustomHorizontal) getJobSettingDataHolder()
                    .getSelectedAttribute(PaperSizeCustomHorizontal.class);
            PaperSizeCustomVertical pscv = (PaperSizeCustomVertical) getJobSettingDataHolder()
                    .getSelectedAttribute(PaperSizeCustomVertical.class);

            // In inch mode both values pass through Util.mmToInchStr before the unit is appended.
            // Otherwise they are shown as stored. Example with unit "mm" and values "210" and
            // "297": sizetxt1 shows "210mm x" and sizetxt2 shows "297mm".
            if (isDisplayLengthUnitInch()) {
                String s1 = Util.mmToInchStr((String) psch.getValue(), 2) + unit
                        + " x";
                String s2 = Util.mmToInchStr((String) pscv.getValue(), 2) + unit;
                sizetxt1.setText(s1);
                sizetxt2.setText(s2);
            } else {
                String s1 = (String)psch.getValue() + unit + " x";
                String s2 = (String)pscv.getValue() + unit;
                sizetxt1.setText(s1);
                sizetxt2.setText(s2);
            }

            sizetxt.setVisibility(View.GONE);
            sizetxt1.setVisibility(View.VISIBLE);
            sizetxt2.setVisibility(View.VISIBLE);
            isIcon1 = false;
        } else if (psid.length < 2) {
            // Normal Size
            sizetxt.setText(getString(psid[0]));
            sizetxt.setVisibility(View.VISIBLE);
            sizetxt1.setVisibility(View.GONE);
            sizetxt2.setVisibility(View.GONE);
            isIcon1 = true;
        } else {
            // Normal Size
            sizetxt1.setText(getString(psid[0]));
            sizetxt2.setText(getString(psid[1]));

            sizetxt.setVisibility(View.GONE);
            sizetxt1.setVisibility(View.VISIBLE);
            sizetxt2.setVisibility(View.VISIBLE);
            isIcon1 = false;
        }
        return isIcon1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idcard_chgset_button:
                // Touch is disabled before navigating, so further taps are ignored while
                // isTouchable stays false. The buzzer sounds first, then the reset events go out.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Buzzer.onBuzzer(0);
                    backToTopScreen();
                }
                break;
            default:
                // Only the change-settings button registers this listener, so any other id is
                // logged as an error.
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }
    }
}
