/*
 * Shows a popup for entering a creep adjustment value in millimetres or inches, limits it to the
 * supported range and stores it in the copy job settings. setup reads the supported bounds and
 * wires the buttons, and refresh redraws the unit label and field from the selected attribute;
 * refresh runs again when app-info or job-setting events arrive. The field stays disabled until
 * the setting button opens the soft keyboard, and the done action rounds, stores and redraws the
 * value. OK and Cancel set a temporary ON or OFF attribute, bundle the temporary attributes and
 * post a close-screen event.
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
import java.util.Locale;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class CreepAdjustmentFragment extends BindFragment implements
        View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "UI:MA:CrAdmFrg";

    private View mRootView;
    /**
     * Default bounds as millimetre strings; they stay in use when the supported range is missing
     * or has an empty bound.
     */
    private String mMaxValueStr = "99";
    private String mMinValueStr = "0";
    /**
     * May stay null, in which case roundSizeRange stores the typed text without clamping.
     */
    private MaxMinSupported mMaxMin;
    private EditText mEditText;
    /**
     * Set only in setup, so the filters, unit label and rounding all follow the unit read when the
     * view was created.
     */
    private boolean mIsUnitInch;
    /**
     * Field length used by getMaxLength when it is given a null maximum.
     */
    private static final int MAX_LENGTH = 3;

    /** Receivers for the CopyUIEvents this fragment handles */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // A change of app info redraws without a conflict check.
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                    new UIEventReceiver() {
                        @Override
                        public void onReceiveUIEvent(UIEvent event) {
                            refresh(mRootView);
                        }
                    });

            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Only when the event's TRIGGER_SET_PAPER_MTRAY flag is true does refresh
                    // check for a conflict, which may close the popup.
                    boolean isSetPaper = getParamBoolean(event,
                            "TRIGGER_SET_PAPER_MTRAY", false);
                    refresh(mRootView, isSetPaper);
                }
            });
        }
    };

    public static Fragment newInstance(Bundle attrs) {
        Fragment fragment = new CreepAdjustmentFragment();
        // Adds the popup mode to the caller's bundle before it becomes the arguments, so attrs
        // must not be null.
        attrs.putSerializable("POPUPMODE", UIEventId.PopupMode.POPUP_ALWAYS);
        fragment.setArguments(attrs);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.d_copy17_creep, container, false);

        // Loads the temporary attributes from the arguments so OK and Cancel can later set them
        // and send them back as a bundle.
        initTempAttributes(getArguments());

        // setup must run before refresh, because refresh uses mEditText and mIsUnitInch, which
        // setup assigns.
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    @Override
    protected GenericId[] getActions() {
        // These ids match the keys of mCopyUIEventMap; getActionReceiver returns null for any
        // other id.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    private void setup(View view) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        mIsUnitInch = isDisplayLengthUnitInch();

        // adjustmentValue
        mMaxMin = (MaxMinSupported) ((Map<?, ?>) jobSetting.getSupportedAttributes(CreepAdjustmentSetting.class))
                .get("adjustmentValue");
        // Both bounds must be non-empty to replace the defaults; otherwise the range stays 0 to
        // 99.
        if (mMaxMin != null && !TextUtils.isEmpty(mMaxMin.getMaxValue())
                && !TextUtils.isEmpty(mMaxMin.getMinValue())) {
            mMaxValueStr = mMaxMin.getMaxValue();
            mMinValueStr = mMaxMin.getMinValue();
        }
        // In inch mode the millimetre bound is converted with one fraction digit before parsing;
        // in mm mode "99" simply parses to 99.0.
        double maxValueDouble = Double.parseDouble(mIsUnitInch ? Util.mmToInchStr(
                mMaxValueStr, 1) : mMaxValueStr);
        double minValueDouble = Double.parseDouble(mIsUnitInch ? Util.mmToInchStr(
                mMinValueStr, 1) : mMinValueStr);

        // Cancel button
        View viewCancel = view.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);

        // OK button
        View imageOK = view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        // Creep adjustment setting button
        View settingBtn = view.findViewById(R.id.creep_adjustment_setting_bt);
        settingBtn.setOnClickListener(this);

        // EditText
        mEditText = (EditText) view
                .findViewById(R.id.creep_adjustment_edit);
        setupEditText(mEditText);

        // Range text
        TextView rangeText = (TextView) view
                .findViewById(R.id.creep_adjustment_size_guidance);
        String sizeGuidance;
        if (mIsUnitInch) {
            sizeGuidance = String.format(getString(
                            R.string.txid_copy_creep_adjustment_change_size_inch),
                    minValueDouble, maxValueDouble);
        } else {
            // The mm guidance prints whole numbers with Locale.ENGLISH, while the inch branch
            // formats with the default locale.
            sizeGuidance = String.format(Locale.ENGLISH,
                    getString(R.string.txid_copy_creep_adjustment_change_size_mm),
                    (int) minValueDouble, (int) maxValueDouble);
        }
        rangeText.setText(mBidi.unicodeWrap(sizeGuidance));
    }

    private void refresh(View view) {
        refresh(view, false);
    }

    private void refresh(View view, boolean isCheckConflict) {
        // With no conflict check asked for, the field and label are always redrawn.
        if (isCheckConflict && isConflictingBind()) {
            onConflicting();
        } else {
            TextView unit = (TextView) view
                    .findViewById(R.id.creep_adjustment_unit);

            // Reapplies the filters and disables the field, so after each entry the field goes
            // back to read-only.
            editTextSetting(mEditText);

            CreepAdjustmentSetting creepSetting = (CreepAdjustmentSetting) getJobSettingDataHolder()
                    .getSelectedAttribute(CreepAdjustmentSetting.class);

            if (mIsUnitInch) {
                unit.setText(getString(R.string.txid_copy_creep_adjustment_unit_inch));
                mEditText.setText(Util.mmToInchStr(
                        creepSetting.getAdjustmentValue(), 1));
            } else {
                unit.setText(getString(R.string.txid_copy_creep_adjustment_unit_mm));
                mEditText.setText(convertDecimalValue(
                        creepSetting.getAdjustmentValue(), 0));
            }

            View imageOK = view.findViewById(R.id.popup_ok_button);
            // OK is enabled only when the field shows some text.
            Boolean isEnabledOk = TextUtils.isEmpty(mEditText.getText()) ? false : true;
            KeyAvailability.setKeyAvailability(imageOK, isEnabledOk);
        }
    }

    private void onConflicting() {
        // Bound attributes are reset before the popup closes.
        resetBindAttributes();
        closePopupWindow(this);
    }

    private void setupEditText(EditText et) {
        et.setOnEditorActionListener(this);
        // The field is handed to the application's soft-keyboard manager before its filters are
        // set.
        getApplication().getSkbManager()
                .inactivateTextView(et);
        editTextSetting(et);
    }

    private void editTextSetting(EditText et) {
        // Stays disabled until openKeyboard enables it from the setting button.
        et.setEnabled(false);

        // The length limit follows the maximum's text; for example, an mm maximum of "99" gives
        // "99" with no decimals, so two characters.
        int length = getMaxLength(mMaxValueStr);
        InputFilter[] inputFilter = new InputFilter[2];

        if (mIsUnitInch) {
            inputFilter[0] = new InputFilter.LengthFilter(length);
            inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(length);
        } else {
            inputFilter[0] = new InputFilter.LengthFilter(length);
            inputFilter[1] = new InputFilterUtility.NumberFilter();
        }
        et.setFilters(inputFilter);
    }

    private int getMaxLength(String maxValue) {
        int maxLength;
        if (null == maxValue) {
            maxLength = MAX_LENGTH;
        } else if (mIsUnitInch) {
            // In inch mode the length is taken from the converted maximum with one decimal, so the
            // decimal point counts toward the limit.
            String max = convertDecimalValue(
                    Util.mmToInchStr(maxValue, 1), 1);
            maxLength = max.length();
        } else {
            String max = convertDecimalValue(maxValue, 0);
            maxLength = max.length();
        }
        return maxLength;
    }

    private void openKeyboard(EditText et, View view) {
        et.setEnabled(true);
        if (mIsUnitInch) {
            // Only inch mode adds the decimal flag, which matches the DecimalNumberFilter set in
            // editTextSetting.
            openSkb(et, view, InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            openSkb(et, view, InputType.TYPE_CLASS_PHONE);
        }
        // Selects the current text so that typing replaces it.
        et.selectAll();
    }

    private String roundSizeRange(String size, MaxMinSupported range) {
        String result;
        // range check
        if (null == range || TextUtils.isEmpty(range.getMaxValue())
                || TextUtils.isEmpty(range.getMinValue())) {
            Logger.e(TAG, "CreepAdjustmentSetting Range isn't supported.");
            result = size;
        } else {
            if (mIsUnitInch) {
                // Inch input is first rounded back to millimetres by step; the clamp to the range
                // then works in millimetres, and only the mm path is reformatted to a whole
                // number.
                size = roundInchToMmByStep(size, range);
            }
            size = roundRange(size, range);
            result = mIsUnitInch ? size : convertDecimalValue(size, 0);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        switch (view.getId()) {
        case R.id.popup_cancel_button: {
            // The touchable flag is cleared before handling, so repeated taps are ignored until it
            // is set again.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click cancel");
                // Cancel discards the selected creep value and marks the temporary attribute OFF,
                // while OK marks it ON and keeps the value stored by the editor action.
                jobSetting.resetSelectedAttribute(
                        CreepAdjustmentSetting.class);
                setTempAttribute(CreepAdjustment.class,
                        CreepAdjustment.OFF);
                ParamSet param = new ParamSet();
                param.put("PARAM_BUNDLE",
                        getTempAttributesByBundle());
                param.put("FRAGMENT", this);
                setShowingCreepAdjustment(false);
                postUIEventCloseScreen(param);
            }
            break;
        }
        case R.id.popup_ok_button: {
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);

                Logger.i(TAG, "Click ok");

                setTempAttribute(CreepAdjustment.class,
                        CreepAdjustment.ON);

                ParamSet param = new ParamSet();
                param.put("FRAGMENT", this);
                param.put("PARAM_BUNDLE",
                        getTempAttributesByBundle());
                setShowingCreepAdjustment(false);
                postUIEventCloseScreen(param);
            }
            break;
        }
        case R.id.creep_adjustment_setting_bt: {
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click creep adjustment setting button");
                Buzzer.onBuzzer(0);
                // The setting button is found again in the fragment's view and passed as the
                // keyboard's anchor.
                final View v = getView().findViewById(R.id.creep_adjustment_setting_bt);
                openKeyboard(mEditText, v);
            }
            break;
        }

        default:
            // Any click from a view not wired in setup is only logged.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
        case R.id.creep_adjustment_edit: {
            // Accepts either the IME done action or an Enter key event, since a key event may be
            // absent.
            if(actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))  {
                closeSkb();
                String size = v.getText().toString();
                 CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                 // The rounded text becomes a new selected setting, and refresh then reads it back
                 // so the field shows the clamped value.
                 CreepAdjustmentSetting creepAdjustmentSetting = new CreepAdjustmentSetting(
                 roundSizeRange(size, mMaxMin));
                 jobSetting.setSelectedAttribute(creepAdjustmentSetting);
                refresh(getView());
                return true;
            }
            break;
        }

        default:
            Logger.e(TAG, "Click invalid text:" + v.getId());

        }
        // Returning false lets the default editor handling take over for other actions.
        return false;
    }
}
