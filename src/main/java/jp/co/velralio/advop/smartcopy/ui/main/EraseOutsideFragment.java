/*
 * Runs the popup where the user turns the copy job's erase-outside option on or off and edits its
 * four coordinates X1, Y1, X2 and Y2. onCreateView calls initAttributes, then setup, then refresh.
 * initAttributes makes sure a complete setting exists. setup wires the views and reads the
 * supported X and Y ranges. refresh copies the stored setting into the fields. Tapping a field's
 * area enables it and opens the soft keyboard. Done or Enter rounds the value, writes it into the
 * job setting and refreshes. OK sets the option ON; Cancel sets it OFF and resets the coordinates;
 * both broadcast a job-setting update and then close the popup.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumMap;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class EraseOutsideFragment extends SmartCopyFragment
        implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "UI:MA:EraseOutsideFrg";
    /**
     * Fallback input length, used by getMaxLength when the supported range has no maximum value.
     */
    private static final int MAX_LENGTH = 5;
    /**
     * Set only by Cancel. Once true, refresh leaves the fields as they are, including on the
     * update event that Cancel itself broadcasts after resetting the setting.
     */
    private boolean mCanceled;
    private EditText mX1Et;
    private EditText mY1Et;
    private EditText mX2Et;
    private EditText mY2Et;
    /**
     * Unit label (inch or mm) chosen once in setup and shown beside all four fields.
     */
    private String mUnit;
    /**
     * Supported min and max as strings, read in setup from the "eraseX1" entry and also used for
     * the X2 field.
     */
    private MaxMinSupported mXRange;
    /**
     * Read from the "eraseY1" entry and also used for the Y2 field.
     */
    private MaxMinSupported mYRange;
    /**
     * Receivers for the ids listed by getActions; getActionReceiver looks them up here. Both
     * events simply redisplay the stored setting.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap
    = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {{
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
    }};

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Fragment newInstance() {
        Fragment fragment = new EraseOutsideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.d_copy13_inout_delete, container, false);
        // initAttributes must run before refresh, because refresh calls getters on the stored
        // setting and needs it non-null.
        initAttributes();
        setup(rootView);
        refresh();

        return rootView;
    }

    /**
     * Handles only the four coordinate fields. A value is committed on the IME Done action or on
     * an Enter key event, and returning true consumes it. Other actions fall through to return
     * false, so the default editor handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
        case R.id.inout_delete_btn_txt_x1:
        case R.id.inout_delete_btn_txt_y1:
        case R.id.inout_delete_btn_txt_x2:
        case R.id.inout_delete_btn_txt_y2:
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                confirmEraseOutside(v);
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
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.popup_cancel_button:
            // The touchable check and setTouchable(false) make a second tap on OK or Cancel
            // ignored until touch is enabled again.
            if (getUIManager().isTouchable()) {
                // Must be set before the update event below, so a refresh triggered by it does not
                // refill the fields.
                mCanceled = true;
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click Cancel");
                Buzzer.onBuzzer(0);

                CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
                // Cancel turns the option off and also resets the coordinate setting, discarding
                // values already committed field by field.
                jobSettings.setSelectedAttribute(EraseOutside.class, EraseOutside.OFF);
                jobSettings.resetSelectedAttribute(EraseOutsideSetting.class);
                // The job-setting update goes out before the close request, so listeners see the
                // new state while the popup is still open.
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                ParamSet param = new ParamSet();
                // Tells the close handler which popup fragment to close.
                param.put("FRAGMENT", this);
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
            }
            break;
        case R.id.popup_ok_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Logger.i(TAG, "Click OK");
                Buzzer.onBuzzer(0);

                // OK only switches the option on; each coordinate was already stored in the job
                // setting when it was confirmed.
                getJobSettingDataHolder().setSelectedAttribute(EraseOutside.ON);
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                ParamSet param = new ParamSet();
                param.put("FRAGMENT", this);
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
            }
            break;
        case R.id.inout_delete_btn_area_x1: {
                Logger.i(TAG, "Click X1");
                Buzzer.onBuzzer(0);
                // The tapped area and its field are passed together to openEraseOutsideKeyboard,
                // which enables the field and opens the keyboard for it.
                View area = getView().findViewById(R.id.inout_delete_btn_area_x1);
                EditText et = (EditText) getView().findViewById(R.id.inout_delete_btn_txt_x1);
                openEraseOutsideKeyboard(et, area);
            }
            break;
        case R.id.inout_delete_btn_area_y1: {
                Logger.i(TAG, "Click Y1");
                Buzzer.onBuzzer(0);
                View area = getView().findViewById(R.id.inout_delete_btn_area_y1);
                EditText et = (EditText) getView().findViewById(R.id.inout_delete_btn_txt_y1);
                openEraseOutsideKeyboard(et, area);
            }
            break;
        case R.id.inout_delete_btn_area_x2: {
                Logger.i(TAG, "Click X2");
                Buzzer.onBuzzer(0);
                View area = getView().findViewById(R.id.inout_delete_btn_area_x2);
                EditText et = (EditText) getView().findViewById(R.id.inout_delete_btn_txt_x2);
                openEraseOutsideKeyboard(et, area);
            }
            break;
        case R.id.inout_delete_btn_area_y2: {
                Logger.i(TAG, "Click Y2");
                Buzzer.onBuzzer(0);
                View area = getView().findViewById(R.id.inout_delete_btn_area_y2);
                EditText et = (EditText) getView().findViewById(R.id.inout_delete_btn_txt_y2);
                openEraseOutsideKeyboard(et, area);
            }
            break;
        default:
            Logger.e(TAG, "Click invalid text:" + view.getId());
            break;
        }
    }

    @Override
    protected GenericId[] getActions() {
        // Event ids this fragment subscribes to; each one has a receiver in mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Returns null for any id that is not in the map.
        return mCopyUIEventMap.get(action);
    }

    private void setup(View rootView) {
        // Cleared on each view creation, so a new view starts out able to refresh.
        mCanceled = false;

        ((TextView) rootView.findViewById(R.id.popup_cancel_text))
                .setText(getString(R.string.txid_copy_dlgbtn_release));
        rootView.findViewById(R.id.popup_cancel_button).setOnClickListener(this);

        rootView.findViewById(R.id.popup_ok_button).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.popup_title))
                .setText(getString(R.string.txid_copy_title_top_erase_outside_key));

        rootView.findViewById(R.id.inout_delete_btn_area_x1).setOnClickListener(this);
        mX1Et = (EditText) rootView.findViewById(R.id.inout_delete_btn_txt_x1);
        setupEditText(mX1Et);

        rootView.findViewById(R.id.inout_delete_btn_area_y1).setOnClickListener(this);
        mY1Et = (EditText) rootView.findViewById(R.id.inout_delete_btn_txt_y1);
        setupEditText(mY1Et);

        rootView.findViewById(R.id.inout_delete_btn_area_x2).setOnClickListener(this);
        mX2Et = (EditText) rootView.findViewById(R.id.inout_delete_btn_txt_x2);
        setupEditText(mX2Et);

        rootView.findViewById(R.id.inout_delete_btn_area_y2).setOnClickListener(this);
        mY2Et = (EditText) rootView.findViewById(R.id.inout_delete_btn_txt_y2);
        setupEditText(mY2Et);

        // The same illustration is shown regardless of unit or values.
        ImageView outsideImg = (ImageView) rootView.findViewById(R.id.icon_illust_erase_inout);
        outsideImg.setImageDrawable(getResources().
                getDrawable(R.drawable.icon_illust_outsidedelete_01));

        TextView guidanceTv
                = (TextView) rootView.findViewById(R.id.inout_delete_guidance_2);

        mUnit = isDisplayLengthUnitInch()
                ? getResources().getString(R.string.txid_copy_erase_inside_guide_unit_inch)
                        : getResources().getString(R.string.txid_copy_erase_inside_guide_unit_mm);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // The supported attributes come back as a map keyed by coordinate name, so the cast is
        // unchecked.
        @SuppressWarnings("unchecked")
        Map<String, Object> supportedAttribute =
            (Map<String, Object>) jobSetting.getSupportedAttributes(EraseOutsideSetting.class);

        // Only the X1 and Y1 ranges are read; the second corner shares them.
        mXRange = (MaxMinSupported) supportedAttribute.get("eraseX1");
        mYRange = (MaxMinSupported) supportedAttribute.get("eraseY1");
        // In inch mode, the mm range bounds are converted to inch strings with one decimal before
        // being put into the guidance format.
        if (isDisplayLengthUnitInch()) {
            String xMaxValue = Util.mmToInchStr(mXRange.getMaxValue(), 1);
            String yMaxValue = Util.mmToInchStr(mYRange.getMaxValue(), 1);
            String xMinValue = Util.mmToInchStr(mXRange.getMinValue(), 1);
            String yMinValue = Util.mmToInchStr(mYRange.getMinValue(), 1);
            String guidanceStr = getResources().getString(R.string.txid_copy_erase_inside_guide_inch_2);
            guidanceTv.setText(mBidi.unicodeWrap(
                    String.format(guidanceStr, xMinValue, xMaxValue, yMinValue, yMaxValue)));
        } else {
            // In mm mode, the bounds are parsed as doubles and truncated to int, so "297.0" gives
            // 297 and "2.5" gives 2. Locale.ENGLISH keeps the %d digits in ASCII.
            int xMaxValue = (int) Double.parseDouble(mXRange.getMaxValue());
            int yMaxValue = (int) Double.parseDouble(mYRange.getMaxValue());
            int xMinValue = (int) Double.parseDouble(mXRange.getMinValue());
            int yMinValue = (int) Double.parseDouble(mYRange.getMinValue());
            String guidanceStr = getResources().getString(R.string.txid_copy_erase_inside_guide_mm_2);
            guidanceTv.setText(mBidi.unicodeWrap(String.format(Locale.ENGLISH,
                    guidanceStr, xMinValue, xMaxValue, yMinValue, yMaxValue)));
        }

        ((TextView) rootView.findViewById(R.id.inout_delete_btn_unit_x1)).setText(mUnit);
        ((TextView) rootView.findViewById(R.id.inout_delete_btn_unit_y1)).setText(mUnit);
        ((TextView) rootView.findViewById(R.id.inout_delete_btn_unit_x2)).setText(mUnit);
        ((TextView) rootView.findViewById(R.id.inout_delete_btn_unit_y2)).setText(mUnit);
    }

    /**
     * Stored coordinates are mm strings; in inch mode each is shown converted with one decimal.
     * Nothing is reloaded after Cancel.
     */
    private void refresh() {
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        if (!mCanceled) {

            // Filters are reapplied on every refresh, and editTextSetting also disables each
            // field, so editing ends after every commit until an area is tapped again.
            editTextSetting(mX1Et, mXRange);
            editTextSetting(mY1Et, mYRange);
            editTextSetting(mX2Et, mXRange);
            editTextSetting(mY2Et, mYRange);

            EraseOutsideSetting setting
            = (EraseOutsideSetting) jobSettings.getSelectedAttribute(EraseOutsideSetting.class);

            String currentX1Value = isDisplayLengthUnitInch()
                    ? Util.mmToInchStr(setting.getEraseX1(), 1) : setting.getEraseX1();

            String currentY1Value = isDisplayLengthUnitInch()
                    ? Util.mmToInchStr(setting.getEraseY1(), 1) : setting.getEraseY1();

            String currentX2Value = isDisplayLengthUnitInch()
                    ? Util.mmToInchStr(setting.getEraseX2(), 1) : setting.getEraseX2();

            String currentY2Value = isDisplayLengthUnitInch()
                    ? Util.mmToInchStr(setting.getEraseY2(), 1) : setting.getEraseY2();

            mX1Et.setText(currentX1Value);
            mY1Et.setText(currentY1Value);
            mX2Et.setText(currentX2Value);
            mY2Et.setText(currentY2Value);

        }
    }

    /**
     * Disables the field and replaces its filters with a length cap from getMaxLength plus a
     * content filter. That filter allows decimal input in inch mode and plain digits in mm mode.
     */
    private void editTextSetting(EditText et, MaxMinSupported range) {
        et.setEnabled(false);
        int maxLength = getMaxLength(range);
        InputFilter[] inputFilter = new InputFilter[2];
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
     * The field starts disabled with the skb manager's inactivation applied, so it can only be
     * edited after its area is tapped and openEraseOutsideKeyboard enables it.
     */
    private void setupEditText(EditText et) {
        et.setOnEditorActionListener(this);
        getApplication().getSkbManager().inactivateTextView(et);
        et.setEnabled(false);
    }

    /**
     * The cap is the character length of the range maximum as displayed: one decimal in inches,
     * none in mm. For example, if the converted maximum is "297", the cap is 3.
     */
    private int getMaxLength(MaxMinSupported range) {

        int maxLength;
        String maxValue = range.getMaxValue();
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

    /**
     * Rounding is applied only when the range has both a min and a max. Inch input goes through
     * roundInchToMmByStep first. Both units then go through roundRange, and only the mm result is
     * reformatted with no decimals. Without full bounds, the input is logged and returned
     * unchanged.
     */
    private String roundValueRange(String value , MaxMinSupported range) {

        String s;
        if (range != null && !TextUtils.isEmpty(range.getMaxValue())
                && !TextUtils.isEmpty(range.getMinValue())) {
            if (isDisplayLengthUnitInch()) {
                value = roundInchToMmByStep(value , range);
        }
        value = roundRange(value, range);
        s = isDisplayLengthUnitInch() ? value : convertDecimalValue(value, 0);
        } else {
            Logger.e(TAG , "EraseOutside Range isn't supported.");
            s = value;
        }
        return s;
    }

    /**
     * Enabling must come before opening the keyboard because fields stay disabled otherwise. The
     * phone input class gives a digit keypad, with the decimal flag added only for inches.
     */
    private void openEraseOutsideKeyboard(EditText et, View view) {
        et.setEnabled(true);
        if (isDisplayLengthUnitInch()) {
            openSkb(et, view, InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_CLASS_PHONE);
        } else {
            openSkb(et, view, InputType.TYPE_CLASS_PHONE);
        }
        // Selecting all lets the first keystroke replace the current value.
        et.selectAll();
    }

    /**
     * Commits one field: closes the keyboard, picks the X or Y range, substitutes the minimum for
     * empty input, and rounds the value. It then writes the value into the matching coordinate,
     * stores the setting back and redisplays it.
     */
    private void confirmEraseOutside(TextView v) {
        closeSkb();
        // Y fields are limited by the Y range, X fields by the X range
        MaxMinSupported range = (v.getId() == R.id.inout_delete_btn_txt_y1
                || v.getId() == R.id.inout_delete_btn_txt_y2) ? mYRange : mXRange;
        String value = v.getText().toString();
        // A cleared field falls back to the range minimum, converted to inches in inch mode so it
        // matches what roundValueRange expects for that unit.
        if (value.isEmpty()) {
            value = isDisplayLengthUnitInch()
                    ? Util.mmToInchStr(range.getMinValue(), 1) : range.getMinValue();
        }

        value = roundValueRange(value, range);

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        // The stored setting is read, one coordinate is changed, and the whole object is written
        // back below.
        EraseOutsideSetting setting
        = (EraseOutsideSetting) jobSettings.getSelectedAttribute(EraseOutsideSetting.class);

        switch (v.getId()) {
        case R.id.inout_delete_btn_txt_x1:
            setting.setEraseX1(value);
            break;
        case R.id.inout_delete_btn_txt_y1:
            setting.setEraseY1(value);
            break;
        case R.id.inout_delete_btn_txt_x2:
            setting.setEraseX2(value);
            break;
        case R.id.inout_delete_btn_txt_y2:
            setting.setEraseY2(value);
            break;
       default:
            break;
        }

        jobSettings.setSelectedAttribute(EraseOutsideSetting.class, setting);
        // Redisplays the rounded value and disables the fields again.
        refresh();
    }
    /**
     * Ensures a setting with four non-null coordinates exists, since refresh and
     * confirmEraseOutside call its getters and setters directly.
     */
    private void initAttributes() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        EraseOutsideSetting setting
        = (EraseOutsideSetting) jobSetting.getSelectedAttribute(EraseOutsideSetting.class);

        // Fill in dummy values when the stored setting is missing or incomplete
        if (setting == null || setting.getEraseX1() == null || setting.getEraseY1() == null ||
                setting.getEraseX2() == null || setting.getEraseY2() == null) {
            Logger.w(TAG, "initAttributes: set dummy value");
            // The whole setting is replaced with zeros even if only one coordinate was missing.
            EraseOutsideSetting setting1 = new EraseOutsideSetting();
            setting1.setEraseX1("0");
            setting1.setEraseY1("0");
            setting1.setEraseX2("0");
            setting1.setEraseY2("0");
            jobSetting.setSelectedAttribute(EraseOutsideSetting.class, setting1);
        }
    }
}
