/*
 * Shows a popup where the user types an original length and a copy length, and derives a copy
 * magnification percentage from their ratio, clamped to the device's supported range. The
 * fragment's argument Bundle holds the working state: the percentage as text and both sizes as
 * millimetre strings, kept apart from the job settings until OK or cancel writes them.
 * onCreateView runs setup, which seeds that Bundle from the current job settings, and then
 * refresh, which redraws the fields from it. Committing an edit converts the text to millimetres,
 * stores it, recomputes the percentage and refreshes. Job-setting and app-info events also trigger
 * refresh.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;

/**
 * Registers itself as the click listener for the input rows and the OK and cancel buttons, and as
 * the editor-action listener for both edit fields.
 */
public class MagnificationSizeFragment extends SmartCopyFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    private static final String TAG = "UI:MA:MgniSzFrg";

    /**
     * Set in onCreateView; setup and refresh look up every view through it, so neither may run
     * before the layout is inflated.
     */
    private View mRootView;

    /**
     * Bundle keys for the working state: the percentage text, and the original and copy sizes in
     * millimetres.
     */
    private static final String KEY_MAGNIFICATION = "MAGNIFICATION";
    private static final String KEY_MAGNIFICATION_SIZE_ORG = "MAGNIFICATION_SIZE_ORG";
    private static final String KEY_MAGNIFICATION_SIZE_COPY = "MAGNIFICATION_SIZE_COPY";

    /**
     * Fallback magnification limits, used when the supported range cannot be read or parsed.
     */
    private static final double MIN_MAGNIFICATION_RANGE = 25.0;
    private static final double MAX_MAGNIFICATION_RANGE = 400.0;
    /**
     * Inch limits used to clamp typed values; INCH_MAX also sets the field length, since "99.9" is
     * four characters.
     */
    private static final double INCH_MIN = 0.1;
    private static final double INCH_MAX = 99.9;
    /**
     * Millimetre limits; MM_MAX gives a three-character field ("999") and the roll-type maximum a
     * four-character one ("9999").
     */
    private static final int MM_MIN = 1;
    private static final int MM_MAX = 999;
    /**
     * The roll-type inch limits equal the standard ones, so roll type changes only the millimetre
     * limits.
     */
    private static final double INCH_MIN_FOR_ROLL_TYPE = 0.1;
    private static final double INCH_MAX_FOR_ROLL_TYPE = 99.9;
    private static final int MM_MIN_FOR_ROLL_TYPE = 1;
    private static final int MM_MAX_FOR_ROLL_TYPE = 9999;
    /**
     * Shown when fitting or user-defined magnification is selected, and written back as the
     * magnification on cancel.
     */
    private static final String NON_MAGNIFICATION = "100";

    /**
     * Both receivers only call refresh; getActionReceiver looks them up by the ids that getActions
     * lists.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh();
                }
            });
        }
    };

    /**
     * newInstance.
     *
     * @return Fragment
     */
    public static Fragment newInstance() {

        // An empty Bundle is attached because setup and the other methods write the working state
        // into the arguments.
        Fragment fragment = new MagnificationSizeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup must run before refresh, because refresh reads the percentage and sizes that setup
        // stores in the Bundle.
        mRootView = inflater.inflate(R.layout.fragment_magnification_size, container, false);
        setup();
        refresh();
        return mRootView;
    }

    private void setup() {
        TextView titleName = (TextView) mRootView.findViewById(R.id.pop_title);
        titleName.setText(getText(R.string.txid_copy_mag_frg_size_mag));
        View popOk = mRootView.findViewById(R.id.pop_ok_layout);
        View popCancel = mRootView.findViewById(R.id.pop_cancel_layout);
        View orgInput = mRootView.findViewById(R.id.original_input);
        View cpyInput = mRootView.findViewById(R.id.copy_input);
        TextView txtCancel = (TextView) mRootView.findViewById(R.id.pop_cancel);
        EditText orgEdit = (EditText) mRootView.findViewById(R.id.original_edit);
        EditText cpyEdit = (EditText) mRootView.findViewById(R.id.copy_edit);

        popOk.setOnClickListener(this);
        popCancel.setOnClickListener(this);
        txtCancel.setText(R.string.txid_copy_dlgbtn_release);
        orgInput.setOnClickListener(this);
        cpyInput.setOnClickListener(this);
        orgEdit.setOnEditorActionListener(this);
        cpyEdit.setOnEditorActionListener(this);
        // Both fields start disabled; openCustomSizeKeyboard enables one only after its
        // surrounding row is tapped, and committing disables it again.
        getApplication().getSkbManager().inactivateTextView(orgEdit);
        getApplication().getSkbManager().inactivateTextView(cpyEdit);
        orgEdit.setEnabled(false);
        cpyEdit.setEnabled(false);

        Bundle bundle = getArguments();
        Magnification mag = (Magnification) getJobSettingDataHolder().getSelectedAttribute(Magnification.class);
        // Fitting and user-defined selections have no fixed percentage, so the display starts at
        // "100"; otherwise the selected value's text is used.
        if (mag.equals(Magnification.FITTING) || mag.equals(Magnification.USER_DEFINED)) {
            bundle.putString(KEY_MAGNIFICATION, NON_MAGNIFICATION);
        } else {
            bundle.putString(KEY_MAGNIFICATION, (String) mag.getValue());
        }

        MagnificationSize magSize = (MagnificationSize) getJobSettingDataHolder()
                .getSelectedAttribute(MagnificationSize.class);
        // Copies the current size into the Bundle, so edits do not touch the job settings until OK
        // is pressed.
        setTempMagnificationSize(magSize);
    }

    /**
     * Redraws every value from the Bundle. It runs after creation, after each committed edit, and
     * on the two UI events, so it must only read state and never change it.
     */
    private void refresh() {
        View popOk = mRootView.findViewById(R.id.pop_ok_layout);
        TextView magValue = (TextView) mRootView.findViewById(R.id.mag_value);
        TextView magRange = (TextView) mRootView.findViewById(R.id.mag_range);
        TextView orgUnit = (TextView) mRootView.findViewById(R.id.original_unit);
        TextView cpyUnit = (TextView) mRootView.findViewById(R.id.copy_unit);
        EditText orgEdit = (EditText) mRootView.findViewById(R.id.original_edit);
        EditText cpyEdit = (EditText) mRootView.findViewById(R.id.copy_edit);

        MagnificationSize magSz = getTempMagnificationSize();
        Bundle bundle = getArguments();

        String str = bundle.getString(KEY_MAGNIFICATION) + getString(R.string.txid_copy_mag_frg_percent);
        magValue.setText(str);

        String s = getString(R.string.txid_copy_mag_size_pop_range);
        double magMin = getMagnificationMinValue();
        double magMax = getMagnificationMaxValue();

        // number of decimal places shown for the magnification range
        int dp;

        if (getJobSettingDataHolder().isSupportedRollType()) {
            dp = 1;
        } else {
            dp = 0;
        }

        // The range template holds literal "MIN" and "MAX" placeholders, which are replaced with
        // the formatted limits.
        s = s.replace("MIN", convertDecimalValue(String.valueOf(magMin), dp));
        s = s.replace("MAX", convertDecimalValue(String.valueOf(magMax), dp));
        magRange.setText(s);

        // The length filter takes the character count of the unit's maximum. Inches also get a
        // decimal-number filter; millimetres get a digits filter.
        InputFilter[] fArray = new InputFilter[2];
        if (isDisplayLengthUnitInch()) {
            double maxValue = INCH_MAX;
            if (getJobSettingDataHolder().isSupportedRollType()) {
                maxValue = INCH_MAX_FOR_ROLL_TYPE;
            }
            int maxLength = String.valueOf(maxValue).length();
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            fArray[1] = new InputFilterUtility.DecimalNumberFilter(maxLength);
            orgEdit.setFilters(fArray);
            cpyEdit.setFilters(fArray);
            // Stored sizes are millimetre strings, so inch mode converts them to inches with one
            // decimal place for display only.
            orgEdit.setText(Util.mmToInchStr(magSz.getOriginalSize(), 1));
            cpyEdit.setText(Util.mmToInchStr(magSz.getCopySize(), 1));
            orgUnit.setText(R.string.txid_copy_mag_size_pop_inch);
            cpyUnit.setText(R.string.txid_copy_mag_size_pop_inch);
        } else {
            int maxValue = MM_MAX;
            if (getJobSettingDataHolder().isSupportedRollType()) {
                maxValue = MM_MAX_FOR_ROLL_TYPE;
            }
            int maxLength = String.valueOf(maxValue).length();
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            fArray[1] = new InputFilterUtility.NumberFilter();
            orgEdit.setFilters(fArray);
            cpyEdit.setFilters(fArray);
            orgEdit.setText(magSz.getOriginalSize());
            cpyEdit.setText(magSz.getCopySize());
            orgUnit.setText(R.string.txid_copy_mag_size_pop_mm);
            cpyUnit.setText(R.string.txid_copy_mag_size_pop_mm);
        }
        // OK becomes available only when both fields have text, so a popup opened with empty sizes
        // blocks OK until both are entered.
        KeyAvailability.setKeyAvailability(popOk, !TextUtils.isEmpty(orgEdit.getText()) && !TextUtils.isEmpty(cpyEdit.getText()));
    }

    /**
     * Reads the minimum from the supported magnification attribute and falls back to 25.0 when it
     * is absent or not a number, logging the raw value.
     */
    private double getMagnificationMinValue() {

        double d = MIN_MAGNIFICATION_RANGE;
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);
        try {
            d = Double.valueOf(magnificationRange.getMinValue());
        } catch (NumberFormatException | NullPointerException e) {
            Logger.e(TAG, "Invalid MagnificationSupported Min:"
                    + (magnificationRange != null ? magnificationRange.getMinValue() : null));
        }
        return d;
    }

    /**
     * Same as the minimum, with 400.0 as the fallback maximum.
     */
    private double getMagnificationMaxValue() {

        double d = MAX_MAGNIFICATION_RANGE;
        MagnificationSupported magnificationRange = (MagnificationSupported) getJobSettingDataHolder()
                .getSupportedAttributes(Magnification.class);
        try {
            d = Double.valueOf(magnificationRange.getMaxValue());
        } catch (NumberFormatException | NullPointerException e) {
            Logger.e(TAG, "Invalid MagnificationSupported Max:"
                    + (magnificationRange != null ? magnificationRange.getMaxValue() : null));
        }
        return d;
    }

    /**
     * Inch mode adds the decimal flag so a point can be typed. selectAll makes the first keystroke
     * replace the old value.
     */
    private void openCustomSizeKeyboard(EditText et, View targetView) {
        et.setEnabled(true);
        if (isDisplayLengthUnitInch()) {
            openSkb(et, targetView, InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            openSkb(et, targetView, InputType.TYPE_CLASS_PHONE);
        }
        et.selectAll();
    }

    /**
     * Computes copy / original × 100 and stores it under KEY_MAGNIFICATION, clamped to the
     * supported range. For example, 200 and 300 give 150; 400 and 50 give 12.5, which the 25.0
     * fallback minimum raises to 25. An empty or unparsable size throws NumberFormatException,
     * which is caught, so the previous percentage stays.
     */
    private void calcMagnification() {
        Bundle bundle = getArguments();
        MagnificationSize sz = getTempMagnificationSize();

        try {
            float orgSz = Float.valueOf(sz.getOriginalSize());
            float cpySz = Float.valueOf(sz.getCopySize());
            double magValue = cpySz / orgSz * 100;
            double magMin = getMagnificationMinValue();
            double magMax = getMagnificationMaxValue();
            if (magValue > magMax) {
                magValue = magMax;
            } else if (magValue < magMin) {
                magValue = magMin;
            }
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            String value;
            // Roll type keeps one decimal place. With fine magnification, the value is formatted
            // to one decimal and then intValue drops the fraction, so 123.4 becomes 123. Otherwise
            // it is formatted with no decimals.
            if (jobSetting.isSupportedRollType()) {
                value = convertDecimalValue(String.valueOf(magValue), 1);
                bundle.putString(KEY_MAGNIFICATION, value);
            } else if (jobSetting.isSupportedCategory(FineMagnificationSetting.class)) {
                String str = convertDecimalValue(String.valueOf(magValue), 1);
                Double d = Double.valueOf(str);
                magValue = d.intValue();
                value = convertDecimalValue(String.valueOf(magValue), 0);
                bundle.putString(KEY_MAGNIFICATION, value);
            } else {
                value = convertDecimalValue(String.valueOf(magValue), 0);
                bundle.putString(KEY_MAGNIFICATION, value);
            }
        } catch (NumberFormatException | NullPointerException e) {
        }
    }

    /**
     * Clamps an inch string to the min/max range, so "120" becomes "99.9" and "0" becomes "0.1".
     * Unparsable text returns an empty string.
     */
    private String roundInchSize(String sz) {
        String s = "";
        try {
            double max = INCH_MAX;
            double min = INCH_MIN;
            if (getJobSettingDataHolder().isSupportedRollType()) {
                max = INCH_MAX_FOR_ROLL_TYPE;
                min = INCH_MIN_FOR_ROLL_TYPE;
            }
            Double size = Double.valueOf(sz);
            if (size > max) {
                size = max;
            } else if (size < min) {
                size = min;
            }
            s = String.valueOf(size);
        } catch (NumberFormatException e) {
        }
        return s;
    }

    /**
     * Clamps a whole-millimetre string, so "1500" becomes "999" unless roll type raises the limit
     * to 9999. Text with a fraction, such as "12.5", fails the integer parse and returns an empty
     * string.
     */
    private String roundMmSize(String sz) {
        String s = "";
        try {
            int max = MM_MAX;
            int min = MM_MIN;
            if (getJobSettingDataHolder().isSupportedRollType()) {
                max = MM_MAX_FOR_ROLL_TYPE;
                min = MM_MIN_FOR_ROLL_TYPE;
            }
            int size = Integer.valueOf(sz);
            if (size > max) {
                size = max;
            } else if (size < min) {
                size = min;
            }
            s = String.valueOf(size);
        } catch (NumberFormatException e) {
        }
        return s;
    }

    /**
     * These ids must match the keys of mCopyUIEventMap, or getActionReceiver returns null for
     * them.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For IME actions the KeyEvent can be null, so it is null-checked before the Enter key
        // code is read.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            switch (v.getId()) {
                // Commit flow: close the keyboard, disable the field, clamp the text and convert
                // it to millimetres, store it, recompute the percentage, then refresh to redraw in
                // the display unit.
                case R.id.original_edit:
                    closeSkb();
                    v.setEnabled(false);
                    String size = v.getText().toString();
                    MagnificationSize sz = getTempMagnificationSize();
                    if (isDisplayLengthUnitInch()) {
                        size = Util.inchToMmStr(roundInchSize(size));
                    } else {
                        size = roundMmSize(size);
                    }
                    // getTempMagnificationSize returns a fresh object each call, so the change
                    // must be written back before calcMagnification reads the Bundle again.
                    sz.setOriginalSize(size);
                    setTempMagnificationSize(sz);
                    calcMagnification();
                    refresh();
                    return true;
                case R.id.copy_edit:
                    closeSkb();
                    v.setEnabled(false);
                    size = v.getText().toString();
                    sz = getTempMagnificationSize();
                    if (isDisplayLengthUnitInch()) {
                        size = Util.inchToMmStr(roundInchSize(size));
                    } else {
                        size = roundMmSize(size);
                    }
                    sz.setCopySize(size);
                    setTempMagnificationSize(sz);
                    calcMagnification();
                    refresh();
                    return true;
                default:
                    Logger.i(TAG, "Invalid id : " + v.getId());
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        ParamSet param = null;
        switch (v.getId()) {
            case R.id.original_input:
                Logger.i(TAG, "Click original");
                Buzzer.onBuzzer(0);
                View view = getView().findViewById(R.id.original_input);
                final EditText et = (EditText) getView().findViewById(R.id.original_edit);
                openCustomSizeKeyboard(et, view);
                break;
            case R.id.copy_input:
                Logger.i(TAG, "Click copy");
                Buzzer.onBuzzer(0);
                view = getView().findViewById(R.id.copy_input);
                final EditText cpyEt = (EditText) getView().findViewById(R.id.copy_edit);
                openCustomSizeKeyboard(cpyEt, view);
                break;
            case R.id.pop_cancel_layout:
                // The first tap sets touchable to false, so later taps on cancel or OK skip this
                // block instead of repeating the update and close.
                if(getUIManager().isTouchable()){

                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click cancel");
                    Buzzer.onBuzzer(0);
                    // Cancel resets the job settings themselves to 100% with empty sizes, rather
                    // than only discarding the popup's edits. It then announces the change and
                    // asks for this popup to close.
                    getJobSettingDataHolder().setSelectedAttribute(Magnification.class, new Magnification(NON_MAGNIFICATION));
                    getJobSettingDataHolder().setSelectedAttribute(MagnificationSize.class,
                            new MagnificationSize("", ""));
                    sendUIEventUpdJobSetting();

                    param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));

                }
                break;
            case R.id.pop_ok_layout:
                if(getUIManager().isTouchable()){

                    getUIManager().setTouchable(false);
                    Logger.i(TAG, "Click ok");
                    Buzzer.onBuzzer(0);
                    // OK writes the Bundle's percentage text and working sizes into the job
                    // settings, then announces the change and asks for this popup to close.
                    Magnification mag = new Magnification(getArguments().getString(KEY_MAGNIFICATION));
                    getJobSettingDataHolder().setSelectedAttribute(Magnification.class, mag);
                    MagnificationSize magSize = getTempMagnificationSize();
                    getJobSettingDataHolder().setSelectedAttribute(MagnificationSize.class, magSize);
                    sendUIEventUpdJobSetting();

                    param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                }
                break;
            default:
                Logger.i(TAG, "Invalid id : " + v.getId());
                break;
        }
    }

    /**
     * Stores both sizes under their keys; without an arguments Bundle it logs and drops them.
     */
    private void setTempMagnificationSize(MagnificationSize magSize) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            Logger.e(TAG, "Can't get bundle");
            return;
        }
        bundle.putString(KEY_MAGNIFICATION_SIZE_ORG, magSize.getOriginalSize());
        bundle.putString(KEY_MAGNIFICATION_SIZE_COPY, magSize.getCopySize());
    }

    /**
     * Builds a new MagnificationSize from the Bundle. A missing key yields "", and a missing
     * Bundle yields both sizes empty.
     */
    private MagnificationSize getTempMagnificationSize() {
        Bundle bundle = getArguments();
        MagnificationSize size;
        if (bundle == null) {
            Logger.e(TAG, "Can't get bundle");
            size = new MagnificationSize("", "");
        } else {
            String orgSize = bundle.getString(KEY_MAGNIFICATION_SIZE_ORG, "");
            String copySize = bundle.getString(KEY_MAGNIFICATION_SIZE_COPY, "");
            size = new MagnificationSize(orgSize, copySize);
        }
        return size;
    }
}
