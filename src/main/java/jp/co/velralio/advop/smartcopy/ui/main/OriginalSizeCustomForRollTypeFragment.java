/*
 * Runs a pop-up where the user enters a custom original width (X) and height (Y) and applies them
 * to the copy job settings. setup copies the currently selected horizontal and vertical attributes
 * into the fragment's arguments Bundle, which then serves as the working draft. refresh shows the
 * draft, converting it to inches with one decimal when the inch unit is displayed. Tapping an
 * input area enables its field and opens the software keyboard, and Done or Enter rounds the entry
 * to the supported range and writes it back into the draft. OK copies the draft into the job
 * settings and selects a custom original size, while the button labelled with the reset string
 * closes the pop-up without writing anything.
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
import android.widget.TextView;

import java.util.EnumMap;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class OriginalSizeCustomForRollTypeFragment extends SmartCopyFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    private static final String TAG = "UI:MA:OrgSzCstmForRollFrg";
    /**
     * Bundle keys for the two draft strings; confirmOriginalSizeCustom also compares against them
     * to pick which supported range applies.
     */
    private static final String KEY_CUSTOM_HORIZONTIALL = "CUSTOM_HORIZONTIALL";
    private static final String KEY_CUSTOM_VERTICAL = "CUSTOM_VERTICAL";

    /**
     * Character limit used when the supported range gives no maximum.
     */
    private static final int MAX_LENGTH = 5;

    /**
     * Kept so the event receivers below can refresh the same view tree that onCreateView built.
     */
    private View mRootView;

    /**
     * getActionReceiver looks up receivers here, and getActions lists the same two ids; both
     * events only redraw, because the display unit or the job settings may have changed.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    public static Fragment newInstance() {
        Fragment fragment = new OriginalSizeCustomForRollTypeFragment();

        // An empty Bundle is attached up front because setup, refresh and
        // confirmOriginalSizeCustom all read and write the draft through getArguments, which
        // returns null if no arguments were set.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.d_com09_customize_for_rolltype, container, false);

        // setup must run before refresh, because refresh reads the draft strings that setup writes
        // into the arguments.
        setup(mRootView);
        refresh(mRootView);

        return mRootView;
    }

    private void setup(View rootView) {
        // POP UP title and button
        TextView popup_cancel_text = (TextView) rootView.findViewById(R.id.popup_cancel_text);
        // The left pop-up button shows the reset label, but onClick only closes the pop-up for it.
        popup_cancel_text.setText(getString(R.string.txid_copy_dlgbtn_reset));

        rootView.findViewById(R.id.popup_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.popup_ok_button).setOnClickListener(this);

        TextView title = (TextView) rootView.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_paper_popup_custom));

        // Custom X and Y
        View input_x = rootView.findViewById(R.id.custom_X_inputarea);
        View input_y = rootView.findViewById(R.id.custom_Y_inputarea);
        EditText editTextX = (EditText) rootView.findViewById(R.id.custom_X_edit);
        EditText editTextY = (EditText) rootView.findViewById(R.id.custom_Y_edit);
        input_x.setOnClickListener(this);
        input_y.setOnClickListener(this);

        // Both fields start disabled and inactive for the software keyboard; only a tap on their
        // input area enables one.
        setupEditText(editTextX);
        setupEditText(editTextY);

        CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
        OriginalSizeCustomHorizontal horizontalAttribute = (OriginalSizeCustomHorizontal) dataHolder
                .getSelectedAttribute(OriginalSizeCustomHorizontal.class);
        OriginalSizeCustomVertical verticalAttribute = (OriginalSizeCustomVertical) dataHolder
                .getSelectedAttribute(OriginalSizeCustomVertical.class);

        // A missing attribute becomes an empty string, and an empty draft value later makes OK
        // close the pop-up without saving.
        String horizon = horizontalAttribute == null ? "" : (String) horizontalAttribute.getValue();
        String vertical = verticalAttribute == null ? "" : (String) verticalAttribute.getValue();
        // The draft is reloaded from the job settings each time the view is created, so
        // unconfirmed edits from an earlier showing are discarded.
        getArguments().putString(KEY_CUSTOM_HORIZONTIALL, horizon);
        getArguments().putString(KEY_CUSTOM_VERTICAL, vertical);
    }

    /**
     * Filters are rebuilt on every refresh because the display unit can change between calls, and
     * it switches both the allowed characters and the length limit.
     */
    private void refresh(View rootView) {
        TextView unitX = (TextView) rootView.findViewById(R.id.custom_X_unit);
        TextView unitY = (TextView) rootView.findViewById(R.id.custom_Y_unit);
        EditText editTextX = (EditText) rootView.findViewById(R.id.custom_X_edit);
        EditText editTextY = (EditText) rootView.findViewById(R.id.custom_Y_edit);
        editTextSetting(editTextX, OriginalSizeCustomHorizontal.class);
        editTextSetting(editTextY, OriginalSizeCustomVertical.class);

        String horizon = getArguments().getString(KEY_CUSTOM_HORIZONTIALL);
        String vertical = getArguments().getString(KEY_CUSTOM_VERTICAL);

        if (isDisplayLengthUnitInch()) {

            // The draft is treated as millimetres and converted only for display; the draft itself
            // stays unchanged.
            editTextX.setText(Util.mmToInchStr(horizon, 1));
            editTextY.setText(Util.mmToInchStr(vertical, 1));
            unitX.setText(getString(R.string.txid_copy_input_unit_inch));
            unitY.setText(getString(R.string.txid_copy_input_unit_inch));
        } else {

            editTextX.setText(horizon);
            editTextY.setText(vertical);
            unitX.setText(getString(R.string.txid_copy_input_unit_mm));
            unitY.setText(getString(R.string.txid_copy_input_unit_mm));
        }
    }

    private void setupEditText(EditText et) {
        et.setOnEditorActionListener(this);
        // Keeps the software-keyboard manager from attaching to the field until
        // openCustomSizeKeyboard opens it explicitly.
        getApplication().getSkbManager().inactivateTextView(et);
        et.setEnabled(false);
    }

    private void editTextSetting(EditText et, Class<? extends CopyRequestAttribute> category) {
        // Every refresh disables the field again, which ends editing after a confirm or after an
        // event-driven redraw.
        et.setEnabled(false);
        int maxLength = getMaxLength(category);
        InputFilter[] inputFilter = new InputFilter[2];

        // Inch mode allows a decimal point through DecimalNumberFilter; millimetre mode accepts
        // digits only through NumberFilter.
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
     * Gets the length limit from the printed width of the range maximum in the unit being shown.
     * For example, if a millimetre maximum converts to "1000" with no decimals, the limit is 4
     * characters. An inch maximum is first converted and formatted with one decimal, so the point
     * counts toward the limit.
     */
    private int getMaxLength(Class<? extends CopyRequestAttribute> category) {
        int maxLength;

        String maxValue = getRangeMaxValue(category);
        if (maxValue == null) {
            maxLength = MAX_LENGTH;
        } else {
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

    private void openCustomSizeKeyboard(EditText et, View view) {
        // The field is enabled before the keyboard opens so that it can take input, and selectAll
        // makes the first keystroke replace the current value.
        et.setEnabled(true);

        if (isDisplayLengthUnitInch()) {
            // Inch values need the decimal flag (0x00002000)
            openSkb(et, view, 0x00002003);
        } else {
            openSkb(et, view, 0x00000003);
        }
        et.selectAll();
    }

    /**
     * With no usable range (null, or an empty max or min), the entry is logged and returned
     * unchanged, so an out-of-range value can still reach the draft.
     */
    private String roundCustomSizeRange(String size, MaxMinSupported range) {
        String result = size;

        if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
            Logger.e(TAG, "OriginalSizeCustom Range isn't supported.");
            return result;
        } else {
            // In inch mode, the entry is passed through roundInchToMmByStep before range clamping;
            // in millimetre mode, the clamped result is then formatted with zero decimals.
            if (isDisplayLengthUnitInch()) {
                result = roundInchToMmByStep(result, range);
            }
            result = roundRange(result, range);
            if (!isDisplayLengthUnitInch()) {
                result = convertDecimalValue(result, 0);
            }
        }

        return result;
    }

    private void confirmOriginalSizeCustom(TextView v, String key) {
        // The keyboard is closed before reading the text, so the value used is the field's final
        // content.
        closeSkb();
        String size = v.getText().toString();

        // Check range
        MaxMinSupported range;
        if (KEY_CUSTOM_HORIZONTIALL.equals(key)) {
            range = (MaxMinSupported) getJobSettingDataHolder()
                    .getSupportedAttributes(OriginalSizeCustomHorizontal.class);
        } else if (KEY_CUSTOM_VERTICAL.equals(key)) {
            range = (MaxMinSupported) getJobSettingDataHolder().getSupportedAttributes(OriginalSizeCustomVertical.class);
        } else {
            // An unknown key stores nothing and leaves the view as it is.
            Logger.i(TAG, "Invalid Key:" + key);
            return;
        }
        size = roundCustomSizeRange(size, range);

        getArguments().putString(key, size);
        // The redraw shows the rounded value and disables the field again through editTextSetting.
        refresh(getView());
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        return mCopyUIEventMap.get(action);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (v.getId()) {
        case R.id.custom_X_edit:
            // IME actions can arrive with a null KeyEvent, so the key code is checked only when an
            // event is present. Returning true consumes the action; anything else falls through
            // and returns false.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                confirmOriginalSizeCustom(v, KEY_CUSTOM_HORIZONTIALL);
                return true;
            }
            break;

        case R.id.custom_Y_edit:
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                confirmOriginalSizeCustom(v, KEY_CUSTOM_VERTICAL);
                return true;
            }
            break;

        default:
            Logger.e(TAG, "Click invalid text:" + v.getId());
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.popup_cancel_button:
            // Touch is switched off before handling so that a second tap is ignored while the flag
            // stays false.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click cancel");
                Buzzer.onBuzzer(0);
                sendClosePopUpWindow();
            }
            break;

        case R.id.popup_ok_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click OK");
                Buzzer.onBuzzer(0);

                CopyJobSettingDataHolder dataHolder = getJobSettingDataHolder();
                String horizon = getArguments().getString(KEY_CUSTOM_HORIZONTIALL);
                String vertical = getArguments().getString(KEY_CUSTOM_VERTICAL);

                // If either dimension is empty, the pop-up closes and the job settings are left as
                // they were.
                if (horizon.isEmpty() || vertical.isEmpty()) {
                    sendClosePopUpWindow();
                } else {
                    dataHolder.setSelectedAttribute(OriginalSizeCustomHorizontal.class,
                            new OriginalSizeCustomHorizontal(horizon));
                    dataHolder.setSelectedAttribute(OriginalSizeCustomVertical.class,
                            new OriginalSizeCustomVertical(vertical));
                    // CUSTOM_SIZE is preferred, then CUSTOM_LANDSCAPE. If neither is enabled, the
                    // original size and both custom values just written are reset, so the settings
                    // are not left half-applied.
                    if (!TextUtils.isEmpty(horizon) && !TextUtils.isEmpty(vertical)) {
                        if (dataHolder.isEnabledAttribute(OriginalSize.CUSTOM_SIZE)) {
                            dataHolder.setSelectedAttribute(OriginalSize.class,
                                    OriginalSize.CUSTOM_SIZE);
                        } else if (dataHolder.isEnabledAttribute(OriginalSize.CUSTOM_LANDSCAPE)) {
                            dataHolder.setSelectedAttribute(OriginalSize.class,
                                    OriginalSize.CUSTOM_LANDSCAPE);
                        } else {
                            Logger.w(TAG, "Invalid OriginalSize CustomSize");
                            dataHolder.resetSelectedAttribute(OriginalSize.class);
                            dataHolder.resetSelectedAttribute(OriginalSizeCustomHorizontal.class);
                            dataHolder.resetSelectedAttribute(OriginalSizeCustomVertical.class);
                        }
                    }

                    // Other screens are notified of the new settings before this pop-up asks to be
                    // closed.
                    sendUIEventUpdJobSetting();

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
                }

            }
            break;

        case R.id.custom_X_inputarea:
            Logger.i(TAG, "Click X");
            Buzzer.onBuzzer(0);

            // The views are looked up again from getView rather than taken from v, so the keyboard
            // is anchored to the input area inside this fragment's layout.
            View view = getView().findViewById(R.id.custom_X_inputarea);
            EditText et = (EditText) getView().findViewById(R.id.custom_X_edit);
            openCustomSizeKeyboard(et, view);
            break;

        case R.id.custom_Y_inputarea:
            Logger.i(TAG, "Click Y");
            Buzzer.onBuzzer(0);

            View view2 = getView().findViewById(R.id.custom_Y_inputarea);
            EditText et2 = (EditText) getView().findViewById(R.id.custom_Y_edit);
            openCustomSizeKeyboard(et2, view2);
            break;

        default:
            // Any other id is only logged.
            Logger.e(TAG, "Click invalid text:" + v.getId());
        }
    }

    private void sendClosePopUpWindow() {
        ParamSet param = new ParamSet();
        // The fragment passes itself under "FRAGMENT" in the close event.
        param.put("FRAGMENT", this);
        getUIManager().sendUIEvent(
                new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
    }
}
