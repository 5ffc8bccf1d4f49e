/*
 * Shows a popup where the user edits the top and bottom copy margins, then turns margin adjustment
 * on or off in the shared copy job settings. onCreateView fills in missing margins, reads the
 * supported ranges and the display unit, and then draws both fields through refresh. Tapping an
 * input area enables its field and opens the software keyboard. Done or Enter rounds the typed
 * value to the supported range, stores it, and redraws. OK and cancel each send a job-setting
 * update event and then close the popup. Job-setting and app-info events received while the popup
 * is open redraw it, unless it was cancelled.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * A fragment that allows the user to set margin width.
 *
 */
public class MarginAdjustFragment extends SmartCopyFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:MA:MrgnAjstFrg";

    /**
     * Inflated view kept so that the event receivers, which get no view of their own, can redraw
     * the popup.
     */
    private View mRootView;
    /**
     * Supported ranges for each margin, read once in setup. They feed the guidance text, the input
     * length limits, the rounding of typed values and the value used when a field is left empty.
     */
    private MaxMinSupported mAdjustTopRange;
    private MaxMinSupported mAdjustBottomRange;
    /**
     * Margin strings last written into the edit fields, in the display unit: converted for inch
     * mode, as stored for mm mode.
     */
    private String mMarginAdjustTop;
    private String mMarginAdjustBottom;
    /**
     * Unit flag cached by setup and read only by refresh. The filter and keyboard helpers ask
     * isDisplayLengthUnitInch() again on each call instead.
     */
    private boolean mIsUnitInch;
    /**
     * Set by the cancel button so that the update event it sends does not redraw the popup while
     * it closes. setup clears it on each new view.
     */
    private boolean mCanceled;

    /**
     * Trays checked for cut-size support when the selected tray is AUTO. The list is filled once
     * when the class loads.
     */
    private static final List<PaperTray> PAPER_TRAY_LIST = new ArrayList<PaperTray>();
    static {
        PAPER_TRAY_LIST.add(PaperTray.TRAY1);
        PAPER_TRAY_LIST.add(PaperTray.TRAY2);
        PAPER_TRAY_LIST.add(PaperTray.TRAY3);
        PAPER_TRAY_LIST.add(PaperTray.TRAY4);
        PAPER_TRAY_LIST.add(PaperTray.TRAY5);
        PAPER_TRAY_LIST.add(PaperTray.TRAY6);
        PAPER_TRAY_LIST.add(PaperTray.TRAY7);
        PAPER_TRAY_LIST.add(PaperTray.TRAY8);
        PAPER_TRAY_LIST.add(PaperTray.TRAY9);
        PAPER_TRAY_LIST.add(PaperTray.TRAY10);
    }

    /**
     * Receivers for the UI events handled by this fragment.
     *
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Application info changes can alter the display, so the whole popup is redrawn from
            // the current settings.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
            // Also receives the update this popup sends from OK or cancel. After cancel, the
            // mCanceled check in refresh turns that redraw into a no-op.
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    /**
     * This method returns instance of {@code MarginAdjustFragment} to show margin
     * adjust popup.
     */
    public static Fragment newInstance() {
        // An empty argument bundle is attached; the popup reads all of its state from the job
        // settings.
        Fragment fragment = new MarginAdjustFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the popup container decides where the returned view is placed.
        mRootView = inflater.inflate(R.layout.d_copy11_marginadjustment, container, false);

        /*
         * Set the initial item-values.
         */
        initAttributes();

        // setup must run before refresh, because refresh reads the ranges and unit flag that setup
        // stores. initAttributes must run first so that refresh can read both margins without null
        // checks.
        setup(mRootView);

        refresh(mRootView);
        return mRootView;
    }

    /**
     * Initialize the items appropriately at first startup.
     *
     */
    private void initAttributes() {
        // Normalises the selected setting before the first draw.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        MarginAdjustSetting marginAdjust = (MarginAdjustSetting) jobSetting.getSelectedAttribute(MarginAdjustSetting.class);

        // If the setting is missing or either margin is null, a new setting with both margins at
        // "0" replaces it. For example, top "5" with bottom null becomes top "0" and bottom "0".
        if (marginAdjust == null || (marginAdjust.getMarginTop() == null || marginAdjust.getMarginBottom() == null)) {
            Logger.w(TAG, "initAttributes: set dummy value");
            MarginAdjustSetting marginAdjust1 = new MarginAdjustSetting();
            marginAdjust1.setMarginTop("0");
            marginAdjust1.setMarginBottom("0");
            jobSetting.setSelectedAttribute(MarginAdjustSetting.class, marginAdjust1);
        }
    }

    private void setup(View rootView) {
        // Each new view starts uncancelled, so refresh draws it.
        mCanceled = false;

        // Set the title
        TextView titleView = (TextView) rootView.findViewById(R.id.popup_title);
        titleView.setText(getString(R.string.txid_copy_title_margin_adjust));

        // Set the cancel button text
        TextView cancelText = (TextView) rootView.findViewById(R.id.popup_cancel_text);
        cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));

        // Set the button listener
        ImageView viewCancel = (ImageView) rootView.findViewById(R.id.popup_cancel_button);
        // One listener serves both buttons and both input areas; onClick tells them apart by view
        // id.
        viewCancel.setOnClickListener(this);
        ImageView imageOK = (ImageView) rootView.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        View input_top = rootView.findViewById(R.id.marginadjust_top_inputarea);
        View input_bottom = rootView.findViewById(R.id.marginadjust_bottom_inputarea);
        // Taps on the surrounding input areas, not on the fields themselves, open the keyboard.
        input_top.setOnClickListener(this);
        input_bottom.setOnClickListener(this);

        EditText editTextTop = (EditText) rootView.findViewById(R.id.marginadjust_top_edit);
        EditText editTextBottom = (EditText) rootView.findViewById(R.id.marginadjust_bottom_edit);
        // Fields start disabled and are enabled only while being edited.
        setupEditText(editTextTop);
        setupEditText(editTextBottom);

        // Cached here for refresh; the helpers below query the unit again on each call.
        mIsUnitInch = isDisplayLengthUnitInch();

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        @SuppressWarnings("unchecked")
        Map<String, Object> supportedAttribute = (Map<String, Object>) jobSetting.getSupportedAttributes(MarginAdjustSetting.class);
        // The supported-attribute map is keyed by these names. Each value is cast to
        // MaxMinSupported, which supplies the min and max strings.
        mAdjustTopRange = (MaxMinSupported) supportedAttribute.get("marginTop");
        mAdjustBottomRange = (MaxMinSupported) supportedAttribute.get("marginBottom");
    }

    /**
     * Update view according to the attribute.
     *
     * @param rootView
     *            A {@code View} object of fragment.
     */
    private void refresh(View rootView) {

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        // After cancel, refresh leaves the views as they are.
        if (!mCanceled) {
            MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) jobSettings.getSelectedAttribute(MarginAdjustSetting.class);
            TextView marginGuidance1 = (TextView) rootView.findViewById(R.id.marginadjust_guidance1);
            TextView marginGuidance2 = (TextView) rootView.findViewById(R.id.marginadjust_guidance2);
            TextView unitTop = (TextView) rootView.findViewById(R.id.marginadjust_top_unit);
            TextView unitBottom = (TextView) rootView.findViewById(R.id.marginadjust_bottom_unit);

            EditText editTextTop = (EditText) rootView.findViewById(R.id.marginadjust_top_edit);
            EditText editTextBottom = (EditText) rootView.findViewById(R.id.marginadjust_bottom_edit);
            // Run on every refresh, so the filters follow the current unit. The field is also
            // disabled again, which ends editing after each confirm.
            editTextSetting(editTextTop, mAdjustTopRange);
            editTextSetting(editTextBottom, mAdjustBottomRange);

            String currentMarginTop = marginAdjustSetting.getMarginTop();
            String currentMarginBottom = marginAdjustSetting.getMarginBottom();

            // The guidance maximum is in the display unit. In inch mode it is shown with one
            // decimal, and in mm mode the cast to int drops any fraction.
            // Without a maximum, the range part of the guidance is left blank.
            String maxValue = mAdjustTopRange.getMaxValue();
            boolean hasMax = !TextUtils.isEmpty(maxValue);
            // The limit comes from the top range. For example, in mm mode a max of "20" gives
            // 20.0. In inch mode the max is first passed through Util.mmToInchStr with one
            // decimal.
            double maxRange = !hasMax ? 0 : Double.parseDouble(mIsUnitInch ? Util.mmToInchStr(maxValue, 1)
                    : maxValue);

            if (mIsUnitInch) {
                // No Locale is given, so the decimal separator of the inch range follows the
                // device's default locale.
                String guidanceRange = String.format(
                        getString(R.string.txid_copy_title_margin_adjust_guide_inch_2), 0.0, maxRange);
                marginGuidance1.setText(getString(R.string.txid_copy_title_margin_adjust_guide_1));
                marginGuidance2.setText(hasMax ? mBidi.unicodeWrap(guidanceRange) : "");
                // Stored margins are converted with one decimal before being shown in inch mode.
                mMarginAdjustTop = Util.mmToInchStr(currentMarginTop, 1);
                mMarginAdjustBottom = Util.mmToInchStr(currentMarginBottom, 1);
                unitTop.setText(getString(R.string.txid_copy_margin_adjust_unit_inch));
                unitBottom.setText(getString(R.string.txid_copy_margin_adjust_unit_inch));
            } else {
                // Formatted with Locale.ENGLISH. The cast drops any fraction, so a max of "20.5"
                // is shown as 20.
                String guiranceRange = String.format(Locale.ENGLISH,
                        getString(R.string.txid_copy_title_margin_adjust_guide_mm_2), 0, (int) maxRange);
                marginGuidance1.setText(getString(R.string.txid_copy_title_margin_adjust_guide_1));
                marginGuidance2.setText(hasMax ? mBidi.unicodeWrap(guiranceRange) : "");
                mMarginAdjustTop = currentMarginTop;
                mMarginAdjustBottom = currentMarginBottom;
                unitTop.setText(getString(R.string.txid_copy_margin_adjust_unit_mm));
                unitBottom.setText(getString(R.string.txid_copy_margin_adjust_unit_mm));
            }
            // Writing the text replaces whatever the user had typed but not confirmed.
            editTextTop.setText(mMarginAdjustTop);
            editTextBottom.setText(mMarginAdjustBottom);
        }
    }

    private void setupEditText(EditText et) {
        et.setOnEditorActionListener(this);
        // The field is made inactive with the app's software-keyboard manager and disabled until
        // its input area is tapped.
        getApplication().getSkbManager().inactivateTextView(et);
        et.setEnabled(false);
    }

    private void editTextSetting(EditText et, MaxMinSupported range) {
        et.setEnabled(false);

        // Limits how many characters can be typed, based on the formatted maximum of the range.
        int maxLength = getMaxLength(range);
        InputFilter[] inputFilter = new InputFilter[2];

        // In inch mode the second filter allows a decimal number; in mm mode it allows only a
        // whole number.
        if (isDisplayLengthUnitInch()) {
            inputFilter[0] = new InputFilter.LengthFilter(maxLength);
            inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(maxLength);
        } else {
            inputFilter[0] = new InputFilter.LengthFilter(maxLength);
            inputFilter[1] = new InputFilterUtility.NumberFilter();
        }
        et.setFilters(inputFilter);
    }

    /**
     * If the maximum is null, the limit is 5 characters. Otherwise it is the length of the maximum
     * after formatting. For example, if convertDecimalValue returns "20", the limit is 2.
     */
    private int getMaxLength(MaxMinSupported range) {
        int maxLength;
        String maxValue = range.getMaxValue();

        if (maxValue == null) {
            maxLength = 5;
        } else{
            if (isDisplayLengthUnitInch()) {
                maxValue = Util.mmToInchStr(maxValue, 1);
                String max = convertDecimalValue(maxValue, 1);
                maxLength = max.length();
            } else {
                String max = convertDecimalValue(maxValue, 0);
                maxLength = max.length();
            }
        }
        return maxLength;
    }

    private void openMarginAdjustKeyboard(EditText et, View view) {

        // The field must be enabled before the keyboard opens. refresh disables it again after the
        // value is confirmed.
        et.setEnabled(true);

        // Keyboard type: decimal input for inch, integer input for mm
        if (isDisplayLengthUnitInch()) {
            openSkb(et, view, Integer.valueOf(8195));
        } else {
            openSkb(et, view, Integer.valueOf(3));
        }
        // Selects the current text so that the first keystroke replaces it.
        et.selectAll();
    }

    /**
     * Round the margin adjust range appropriately.
     *
     * @param size
     *            The margin adjust value the user specified, in the display unit.
     * @return The margin adjust value that is rounded to the desired unit
     *         range(The type corresponds to unit from user).
     */
    private String roundMarginAdjustRange(String size, MaxMinSupported range) {
        String result;
        // If the range or either of its bounds is missing, the typed value is returned unchanged
        // and an error is logged.
        if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
            result = size;
            Logger.e(TAG, "MarginAdjust Range isn't supported.");
        } else {
            if (isDisplayLengthUnitInch()) {
                // In inch mode the typed value is first passed through roundInchToMmByStep with
                // the range. Both units are then passed through roundRange.
                size = roundInchToMmByStep(size, range);
            }

            size = roundRange(size, range);

            if (isDisplayLengthUnitInch()) {
                result = size;
            } else {
                // The mm result is reformatted with zero decimals; the inch result is returned as
                // roundRange produced it.
                result = convertDecimalValue(size, 0);
            }
        }
        return result;
    }

    /**
     * Interpret the value that the user has entered with the software keyboard,
     * and set it into {@code MarginAdjustSetting}.
     *
     * @param v
     *            The edited text view.
     */
    private void confirmMarginAdjustTop(TextView v) {
        String size;
        // The keyboard is closed before the text is read and stored.
        closeSkb();
        size = v.getText().toString();
        String setSize;

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) jobSettings.getSelectedAttribute(MarginAdjustSetting.class);

        // An empty field falls back to the range minimum, formatted with zero decimals. It is not
        // rounded like typed input.
        if (size.isEmpty()) {
            setSize = mAdjustTopRange.getMinValue();
            marginAdjustSetting.setMarginTop(convertDecimalValue(setSize, 0));
        } else {
            size = roundMarginAdjustRange(size, mAdjustTopRange);
            marginAdjustSetting.setMarginTop(size);
        }
        // The setting is written back and the popup redrawn, so the field shows the stored value
        // in the display unit rather than the raw input.
        jobSettings.setSelectedAttribute(MarginAdjustSetting.class, marginAdjustSetting);
        refresh(getView());
    }

    /**
     * Does the same as confirmMarginAdjustTop, but uses the bottom range and the bottom margin.
     */
    private void confirmMarginAdjustBottom(TextView v) {
        String size;
        closeSkb();
        size = v.getText().toString();
        String setSize;

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        MarginAdjustSetting marginAdjustSetting = (MarginAdjustSetting) jobSettings.getSelectedAttribute(MarginAdjustSetting.class);

        if (size.isEmpty()) {
            setSize = mAdjustBottomRange.getMinValue();
            marginAdjustSetting.setMarginBottom(convertDecimalValue(setSize, 0));
        } else {
            size = roundMarginAdjustRange(size, mAdjustBottomRange);
            marginAdjustSetting.setMarginBottom(size);
        }
        jobSettings.setSelectedAttribute(MarginAdjustSetting.class, marginAdjustSetting);
        refresh(getView());
    }

    @Override
    protected GenericId[] getActions() {
        // These ids match the keys of mCopyUIEventMap, so getActionReceiver finds a receiver for
        // each of them.
        return new GenericId[] { CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any id that is not in the map.
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        switch (v.getId()) {
            case R.id.marginadjust_top_edit: {
                // Confirms on the IME Done action or on an Enter key event; event is null for
                // plain IME actions.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    confirmMarginAdjustTop(v);
                } else {
                    // Returning false leaves other editor actions to the default handling.
                    handled = false;
                }
                break;
            }
            case R.id.marginadjust_bottom_edit: {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    confirmMarginAdjustBottom(v);
                } else {
                    handled = false;
                }
                break;
            }
            default:
                handled = false;
                Logger.e(TAG, "Click invalid text:" + v.getId());
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        switch (v.getId()) {
            case R.id.popup_cancel_button: {
                // Taps are ignored while the UI is not touchable. Touch is switched off at once,
                // so repeated taps cannot run the close sequence twice.
                if (getUIManager().isTouchable()) {

                    // Set before the update event is sent, so this popup's own receiver skips the
                    // redraw.
                    mCanceled = true;
                    getUIManager().setTouchable(false);
                    Buzzer.onBuzzer(0);
                    Logger.d(TAG, "Click cancel");

                    // Cancel turns margin adjustment OFF and resets the margin values, discarding
                    // edits made in this popup.
                    jobSettings.setSelectedAttribute(MarginAdjust.class, MarginAdjust.OFF);
                    jobSettings.resetSelectedAttribute(MarginAdjustSetting.class);

                    // The update is sent before the close request. The FRAGMENT parameter tells
                    // the receiver which popup to close.
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                }
                break;
            }
            case R.id.popup_ok_button: {
                if (getUIManager().isTouchable()) {

                    getUIManager().setTouchable(false);
                    Buzzer.onBuzzer(0);
                    Logger.d(TAG, "Click ok");

                    boolean isSupportedCutSize = false;
                    PaperTray currentTray = (PaperTray) getJobSettingDataHolder().getSelectedAttribute(PaperTray.class);
                    // With AUTO, one tray in PAPER_TRAY_LIST that supports the cut-size list is
                    // enough; the search stops at the first match.
                    if (PaperTray.AUTO.equals(currentTray)) {
                        for (PaperTray tray : PAPER_TRAY_LIST) {
                            if (getJobSettingDataHolder().isSupportedCutSizeList(tray)) {
                                isSupportedCutSize = true;
                                break;
                            }
                        }
                    } else {
                        if (getJobSettingDataHolder().isSupportedCutSizeList(currentTray)) {
                            isSupportedCutSize = true;
                        }
                    }

                    // Margin adjustment is turned ON only when cut-size support was found.
                    // mCanceled stays false, so the update event redraws the popup with the stored
                    // margins.
                    if (isSupportedCutSize) {
                        getJobSettingDataHolder().setSelectedAttribute(MarginAdjust.ON);

                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                        ParamSet param = new ParamSet();
                        param.put("FRAGMENT", this);
                        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                    } else {
                        // Without cut-size support, OK behaves like cancel: it sets OFF and resets
                        // the margins. mCanceled is not set, so the update still triggers a
                        // redraw.
                        Logger.i(TAG, "Cancel cut size list is not available");
                        jobSettings.setSelectedAttribute(MarginAdjust.class, MarginAdjust.OFF);
                        jobSettings.resetSelectedAttribute(MarginAdjustSetting.class);

                        getUIManager().sendUIEvent(
                                new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                        ParamSet param = new ParamSet();
                        param.put("FRAGMENT", this);
                        getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                    }
                }
                break;
            }
            case R.id.marginadjust_top_inputarea: {
                Logger.d(TAG, "Click MarginTop");
                Buzzer.onBuzzer(0);
                // Both the area and its field are looked up from the fragment's current view. The
                // area is passed as the view for the keyboard.
                View view = getView().findViewById(R.id.marginadjust_top_inputarea);
                EditText et = (EditText) getView().findViewById(R.id.marginadjust_top_edit);
                openMarginAdjustKeyboard(et, view);
                break;
            }
            case R.id.marginadjust_bottom_inputarea: {
                Logger.d(TAG, "Click MarginBottom");
                Buzzer.onBuzzer(0);
                View view = getView().findViewById(R.id.marginadjust_bottom_inputarea);
                EditText et = (EditText) getView().findViewById(R.id.marginadjust_bottom_edit);
                openMarginAdjustKeyboard(et, view);
                break;
            }
            default:
                // Any other id is logged and ignored.
                Logger.e(TAG, "Click invalid text:" + v.getId());
                break;
        }
    }
}
