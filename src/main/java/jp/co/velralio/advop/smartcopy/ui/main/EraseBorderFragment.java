package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

public class EraseBorderFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:ErasBodFrg";

    private EraseBorderSetting mBorderSetting;

    private double mMinValue = 2;
    private double mMaxValue = 99;
    private double mCounter;
    private double mLongCounter;
    private int mScale;
    private boolean mIsSameWidth = false;
    private boolean mIsUnitInch;
    private MaxMinSupported mMaxMin;

    // Movement number.
    private enum EraseType {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        SAME_WIDTH
    }

    // Map of Movement Type corresponding to the Layout ID
    private static final Map<EraseType, Integer> ERASE_LAYOUT_TABLE =
            new HashMap<EraseBorderFragment.EraseType, Integer>();

    static {
        ERASE_LAYOUT_TABLE.put(EraseType.TOP, R.id.layout_erase_top);
        ERASE_LAYOUT_TABLE.put(EraseType.BOTTOM, R.id.layout_erase_bottom);
        ERASE_LAYOUT_TABLE.put(EraseType.LEFT, R.id.layout_erase_left);
        ERASE_LAYOUT_TABLE.put(EraseType.RIGHT, R.id.layout_erase_right);
        ERASE_LAYOUT_TABLE.put(EraseType.SAME_WIDTH, R.id.layout_same_width);
    }

    // Map for Move Type and Text Resources
    private static final Map<EraseType, Integer> ERASE_TEXT_TABLE =
            new HashMap<EraseBorderFragment.EraseType, Integer>();

    static {
        ERASE_TEXT_TABLE.put(EraseType.TOP, R.string.txid_copy_erasekind_top);
        ERASE_TEXT_TABLE.put(EraseType.BOTTOM, R.string.txid_copy_erasekind_bottom);
        ERASE_TEXT_TABLE.put(EraseType.LEFT, R.string.txid_copy_erasekind_left);
        ERASE_TEXT_TABLE.put(EraseType.RIGHT, R.string.txid_copy_erasekind_right);
    }

    /**
     * Main erase width layout: Movement numbers for each item
     */
    private List<EraseType> mVisibleEraseList = new ArrayList<EraseType>();

    /**
     * Erase　width　layout ： Save each value
     */
    private Map<EraseType, Double> mEraseValues = new EnumMap<EraseType, Double>(EraseType.class);

    /**
     * Adapter of auto management count up
     */
    private Map<EraseType, LongClickRepeatAdapter> mUpLongClickRepeatAdapters =
            new HashMap<EraseType, LongClickRepeatAdapter>();

    /**
     * Adapter of auto management count down
     */
    private Map<EraseType, LongClickRepeatAdapter> mDownLongClickRepeatAdapters =
            new HashMap<EraseType, LongClickRepeatAdapter>();

    /**
     * Creates a new instance of this fragment.
     */
    public static Fragment newInstance() {
        Fragment fragment = new EraseBorderFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get view
        View rootView = inflater.inflate(R.layout.d_com10_linedelete02_border, container, false);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        mBorderSetting = (EraseBorderSetting) jobSetting.getSelectedAttribute(EraseBorderSetting.class);

        // if it isn't selected yet
        if (mBorderSetting == null) {
            // Create setting information and write it to selected information
            mBorderSetting = new EraseBorderSetting();
            jobSetting.setSelectedAttribute(mBorderSetting);
        }

        // Setup this view.
        setup(rootView);
        // refresh must run after setup. It depends on mVisibleEraseList and mEraseValues being
        // filled, and it replaces the raw "12.0" style text that setupLayout writes in mm with
        // whole numbers.
        refresh(rootView);

        return rootView;
    }

    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
            CopyUIEventId.UIEVENT_CHANGE_APPINFO,
            CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING};
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Both registered events only trigger a refresh of the keys and values; the stored values
        // are not re-read from the job setting.
        return mCopyUIEventMap.get(action);
    }

    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Call refresh method which updates UI parts
                    refresh(getView());
                }
            });
            // Copy application sends this event when any job setting items are changed.
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(getView());
                }
            });
        }
    };

    /**
     * Performs various settings
     *
     * @param view {@see android.view.View}
     */
    private void setup(View view) {
        // change cancel button label
        TextView button_name_text = (TextView) view.findViewById(R.id.popup_cancel_text);
        button_name_text.setText(getString(R.string.txid_copy_dlgbtn_release));

        view.findViewById(R.id.popup_cancel_button).setOnClickListener(this);
        view.findViewById(R.id.popup_ok_button).setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.popup_title);
        title.setText(getString(R.string.txid_copy_erase_border_title));

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Set the range

        mIsUnitInch = isDisplayLengthUnitInch();

        // Get Max Min value
        mMaxMin = (MaxMinSupported) ((Map) jobSetting.getSupportedAttributes(EraseBorderSetting.class))
                .get("eraseWidthTop");
        String max = mMaxMin.getMaxValue();
        String min = mMaxMin.getMinValue();

        // For inch, convert the range limits from mm to inch.
        if (mIsUnitInch) {
            max = Util.mmToInchStr(max, 1);
        }
        mMaxValue = Double.parseDouble(max);
        if (mIsUnitInch) {
            min = Util.mmToInchStr(min, 1);
        }
        mMinValue = Double.parseDouble(min);

        TextView txt = (TextView) view.findViewById(R.id.txt_input_range);
        // Step sizes and display scale depend on the unit. Inch uses 0.1 per click, 1.0 per long
        // jump and one decimal. Millimetre uses 1, 10 and whole numbers.
        if (mIsUnitInch) {
            mCounter = 0.1;
            mLongCounter = 1.0;
            mScale = 1;

            String changesize = String.format(getString(R.string.txid_copy_change_size_inch),
                    Util.mmToInchStr(mMaxMin.getMinValue(), 1), Util.mmToInchStr(mMaxMin.getMaxValue(), 1));
            txt.setText(mBidi.unicodeWrap(changesize));
        } else { // mm
            mCounter = 1;
            mLongCounter = 10;
            mScale = 0;

            // Locale.ENGLISH keeps the range digits in ASCII whatever the device locale is. The
            // (int) cast drops any fraction of the limits.
            String changesize = String.format(Locale.ENGLISH, getString(R.string.txid_copy_change_size_mm),
                    (int)mMinValue, (int) mMaxValue);
            txt.setText(mBidi.unicodeWrap(changesize));
        }

        initEraseValues(mIsUnitInch);

        // Treat all items as visible
        for (EraseType eraseType : EraseType.values()) {
            mVisibleEraseList.add(eraseType);
        }

        // Set the layout
        setupLayout(view);
    }

    /**
     * Performs various updates
     *
     * @param view {@see android.view.View}
     */
    private void refresh(View view) {
        for (EraseType eraseType : mVisibleEraseList) {
            View layout = view.findViewById(ERASE_LAYOUT_TABLE.get(eraseType));

            View leftBtn = layout.findViewById(R.id.btn_erasekind_minus);
            View rightBtn = layout.findViewById(R.id.btn_erasekind_plus);

            // Disable the keys when unavailable
            KeyAvailability.setKeyAvailability(leftBtn, isAvailableMinusPlus(eraseType, false));
            KeyAvailability.setKeyAvailability(rightBtn, isAvailableMinusPlus(eraseType, true));

            // The same-width layout has no value text; only its plus and minus keys are updated.
            if (eraseType != EraseType.SAME_WIDTH) {
                // Set the value in the Text
                TextView text = (TextView) layout.findViewById(R.id.txt_erasekind_value);

                Double value = mEraseValues.get(eraseType);
                // Convert to string. In the case of inches, use as it is.
                text.setText(mIsUnitInch ? String.valueOf(value) : String.valueOf(value.intValue()));
            }
        }
    }

    /**
     * Set the layout
     * Display layout corresponding to the supported movement numbers
     *
     * @param view {@see android.view.View}
     */
    private void setupLayout(View view) {

        ImageView icon = (ImageView) view.findViewById(R.id.img_icon_illust_erase);
        icon.setImageResource(R.drawable.icon_illust_erase_border_02);

        // Set the layout for the supported movement numbers
        for (EraseType eraseType : mVisibleEraseList) {

            // except same width item
            if (eraseType != EraseType.SAME_WIDTH) {

                // Show layout
                View layout = view.findViewById(ERASE_LAYOUT_TABLE.get(eraseType));
                layout.setVisibility(View.VISIBLE);
                // Set the move mode title in the Text
                TextView title = (TextView) layout.findViewById(R.id.txt_erasekind_title);
                title.setText(ERASE_TEXT_TABLE.get(eraseType));

                // Set the value in the Text
                TextView value = (TextView) layout.findViewById(R.id.txt_erasekind_value);
                value.setText(String.valueOf(mEraseValues.get(eraseType)));

                TextView unit = (TextView) layout.findViewById(R.id.txt_erasekind_unit);
                unit.setText(mIsUnitInch ? R.string.txid_copy_erasekind_inch : R.string.txid_copy_erasekind_mm);

                setupMinusPlusListener(view, eraseType);

            }
        }

        // For same width item
        final View layout = view.findViewById(R.id.layout_same_width);
        layout.setVisibility(View.VISIBLE);
        // Obtain same width button
        View sameWidth = layout.findViewById(R.id.btn_same_width);

        // Create Listener
        final EraseType eraseType = EraseType.SAME_WIDTH;
        setupMinusPlusListener(view, eraseType);

        // Create Same Width Listener
        sameWidth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Click same width");
                Buzzer.onBuzzer(0);

                mIsSameWidth = !mIsSameWidth;

                View sameWidth = layout.findViewById(R.id.btn_same_width);
                ImageView sameWidthIcon = (ImageView) layout.findViewById(R.id.chk_same_width);

                sameWidth.setSelected(mIsSameWidth);
                sameWidthIcon.setBackgroundResource(mIsSameWidth ? R.drawable.icon_title_check02_w
                        : R.drawable.icon_title_check02_n);

                // Value refresh
                double value = mEraseValues.get(EraseType.TOP);
                setValue(EraseType.SAME_WIDTH, value);

                refresh(getView());
            }
        });
    }

    /**
     * Set Listener for Plus/Minus, Auto count-up/count-down management
     *
     *
     * @param view : {@link View}
     * @param eraseType : movement numbers
     */
    private void setupMinusPlusListener(View view, final EraseType eraseType) {

        View layout = view.findViewById(ERASE_LAYOUT_TABLE.get(eraseType));

        // Create Minus listener
        View minus = layout.findViewById(R.id.btn_erasekind_minus);

        final LongClickRepeatAdapter downAdapter = new LongClickRepeatAdapter();
        downAdapter.setOnRepeatListener(new LongClickRepeatListener() {

            @Override
            public void onRepeatAction(View view) {
                // The adapter's repeat count drives the switch to the long step in getCountValue.
                repeatAction(downAdapter.getRepeatCount(), eraseType, false);
            }
        });
        downAdapter.bless(minus);
        mDownLongClickRepeatAdapters.put(eraseType, downAdapter);

        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Click minus");
                // A single click passes count 0, so it always takes the short step.
                repeatAction(0, eraseType, false);
            }
        });

        // Create Plus listener
        View plus = layout.findViewById(R.id.btn_erasekind_plus);

        final LongClickRepeatAdapter upAdapter = new LongClickRepeatAdapter();
        upAdapter.setOnRepeatListener(new LongClickRepeatListener() {

            @Override
            public void onRepeatAction(View view) {
                repeatAction(upAdapter.getRepeatCount(), eraseType, true);
            }
        });
        upAdapter.bless(plus);
        mUpLongClickRepeatAdapters.put(eraseType, upAdapter);

        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "Click plus");
                repeatAction(0, eraseType, true);
            }
        });
    }

    /**
     * Update the value while pressing the button(s)
     * The value movement differs depending on keep-pressing period
     *
     * @param count : repeat count
     * @param eraseType : movement numbers
     * @param isUp : true -> plus, false -> minus
     */
    private void repeatAction(int count, EraseType eraseType, Boolean isUp) {

        double value = getCountValue(count, mEraseValues.get(eraseType), isUp);

        // Set value
        setValue(eraseType, value);

        // Screen refresh
        refresh(getView());
    }

    /**
     * Get the number of Up/Down
     *
     * @param count : repeat count
     * @param srcVal : original value
     * @param isUp : true -> plus, false -> minus
     * @return value
     */
    private double getCountValue(int count, double srcVal, boolean isUp) {

        double ret = 0;
        boolean onbuzzer = true;
        // Keep-pressing plus or minus
        if (isUp) {

            // A short step is used for single clicks and the first repeat (count below 2), and
            // also while the value is not a multiple of the long step. This lets a held button
            // first reach a round value, then jump. For example, holding plus from 37 mm gives 38,
            // 39, 40, 50, 60. In inch, 2.3 goes 2.4 … 3.0, then 4.0.
            if (count < 2 || (srcVal % mLongCounter != 0)) {
                ret = srcVal + mCounter;
            } else {
                ret = srcVal + mLongCounter;
            }

            // Check the up limit
            if (mMaxValue < ret) {
                Logger.w(TAG, "getCountValue skip: max value");
                onbuzzer = false;
                ret = mMaxValue;
            }

        } else {
            if (count < 2 || (srcVal % mLongCounter != 0)) {
                ret = srcVal - mCounter;
            } else {
                ret = srcVal - mLongCounter;
            }

            // Check the down limit
            if (ret < mMinValue) {
                Logger.w(TAG, "getCountValue skip: min value");
                onbuzzer = false;
                ret = mMinValue;
            }
        }

        // Round half up to the display scale
        BigDecimal bd = new BigDecimal(ret);

        //buzzer
        if (onbuzzer) {
            Buzzer.onBuzzer(0);
        }

        // Rounding to mScale keeps the result on the display grid: whole millimetres, or one
        // decimal in inch. This absorbs binary drift such as 2.3 + 0.1 = 2.4000000000000004, which
        // would otherwise make the % check above never hit zero.
        return bd.setScale(mScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Check eraseType button can be available or not.
     * If the button is disabled, return false.
     *
     * @param eraseType : movement numbers
     * @param isPlus : plus/minus
     * @return boolean : The button is disabled or not
     */
    private boolean isAvailableMinusPlus(EraseType eraseType, boolean isPlus) {

        switch (eraseType) {

            case TOP:
            case BOTTOM:
            case LEFT:
            case RIGHT:
                // While same width is on, the per-side buttons are disabled and only the
                // same-width buttons change values. Outside that mode the same-width buttons are
                // always disabled.
                if (mIsSameWidth || isMaxMin(eraseType, isPlus)) {
                    return false;
                } else {
                    return true;
                }

            // For same width button
            case SAME_WIDTH:
                // The same-width value is checked against the limits, not the individual sides.
                // This is valid because setValue keeps all of them equal.
                if (mIsSameWidth && !isMaxMin(eraseType, isPlus)) {
                    return true;
                } else {
                    return false;
                }
            default:
                break;
        }

        return false;
    }

    /**
     * Check the value whether it is upper limit, lower limit, else
     *
     * @param eraseType : movement numbers
     * @param isPlus : plus/minus
     * @return boolean : The value is disabled or not
     */
    private boolean isMaxMin(EraseType eraseType, boolean isPlus) {

        boolean ret = false;

        double value = mEraseValues.get(eraseType);

        if (isPlus) {
            // The limits count as reached at equality, so the key is disabled once the value sits
            // on the limit.
            if (value >= mMaxValue) {
                ret = true;
            } else {
                ret = false;
            }

        } else {
            if (value <= mMinValue) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }


    /**
     * Save the value
     *
     * @param eraseType : movement numbers
     * @param value : value to be saved
     */
    private void setValue(EraseType eraseType, double value) {
        // Save the value
        mEraseValues.put(eraseType, value);
        double saveToBorder = value;

        String tmpValue = Double.toString(value);

        // mEraseValues holds display units while mBorderSetting holds the device value. Only inch
        // needs converting back and re-clamping to the supported range. In mm the value is stored
        // as String.valueOf(double), for example "12.0".
        if (mIsUnitInch) {
            // Convert to mm and round to "step" when setting
            tmpValue = roundInchToMmByStep(tmpValue, mMaxMin);

            // Adjust to the supported range
            tmpValue = roundRange(tmpValue, mMaxMin);

            saveToBorder = Double.parseDouble(tmpValue);
        }

        // Save to the border setting
        switch (eraseType) {
        case TOP:
            mBorderSetting.setEraseWidthTop(String.valueOf(saveToBorder));
            break;
        case BOTTOM:
            mBorderSetting.setEraseWidthBottom(String.valueOf(saveToBorder));
            break;
        case LEFT:
            mBorderSetting.setEraseWidthLeft(String.valueOf(saveToBorder));
            break;
        case RIGHT:
            mBorderSetting.setEraseWidthRight(String.valueOf(saveToBorder));
            break;
        // Same width writes one value to all four sides, both the display values and the border
        // setting. This keeps TOP, BOTTOM, LEFT and RIGHT equal while the mode is on.
        case SAME_WIDTH:
            mEraseValues.put(EraseType.TOP, value);
            mEraseValues.put(EraseType.BOTTOM, value);
            mEraseValues.put(EraseType.LEFT, value);
            mEraseValues.put(EraseType.RIGHT, value);

            mBorderSetting.setEraseWidthTop(String.valueOf(saveToBorder));
            mBorderSetting.setEraseWidthBottom(String.valueOf(saveToBorder));
            mBorderSetting.setEraseWidthLeft(String.valueOf(saveToBorder));
            mBorderSetting.setEraseWidthRight(String.valueOf(saveToBorder));
            break;
        }

        // Each step is written back right away, so OK only has to switch the erase border on.
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        jobSetting.setSelectedAttribute(mBorderSetting);
    }


    /**
     * Initialize the value
     *
     * @param isInch : convert to inch for display
     */
    private void initEraseValues(boolean isInch) {
        String top = mBorderSetting.getEraseWidthTop();
        String bottom = mBorderSetting.getEraseWidthBottom();
        String left = mBorderSetting.getEraseWidthLeft();
        String right = mBorderSetting.getEraseWidthRight();

        // The stored widths are in mm. In inch they are converted with one decimal, so a value may
        // differ slightly from the mm value once it is saved back.
        if (isInch) {
          top = Util.mmToInchStr(top, 1);
          bottom = Util.mmToInchStr(bottom, 1);
          left = Util.mmToInchStr(left, 1);
          right = Util.mmToInchStr(right, 1);
        }

        mEraseValues.put(EraseType.TOP, Double.parseDouble(top));
        mEraseValues.put(EraseType.BOTTOM, Double.parseDouble(bottom));
        mEraseValues.put(EraseType.LEFT, Double.parseDouble(left));
        mEraseValues.put(EraseType.RIGHT, Double.parseDouble(right));

        // The same width item starts from the top value
        mEraseValues.put(EraseType.SAME_WIDTH, Double.parseDouble(top));
    }

    @Override
    public void onClick(View v) {
        // Ignoring clicks while the UI is not touchable, and blocking touches right after, keeps a
        // double tap from closing the popup twice.
        if (!getUIManager().isTouchable()) return;

        getUIManager().setTouchable(false);

        // ボタン効果音
        Buzzer.onBuzzer(0);

        ParamSet parameters = null;
        switch (v.getId()) {
            case R.id.popup_cancel_button:
                Logger.i(TAG, "Click cancel");
                // Release key is pressed
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                // Release switches erase border off and drops the edited setting, so the next
                // opening starts from a new EraseBorderSetting.
                jobSetting.setSelectedAttribute(EraseBorder.OFF);
                jobSetting.resetSelectedAttribute(EraseBorderSetting.class);
                // Notify all settings are cancelled
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                // Close this sub panel. Parm is calling object.
                parameters = new ParamSet();
                // The close event carries this fragment so the receiver knows which popup to
                // close.
                parameters.put("FRAGMENT", this);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                        parameters));
                break;

            case R.id.popup_ok_button:
                Logger.i(TAG, "Click OK");
                getJobSettingDataHolder().setSelectedAttribute(EraseBorder.ON);
                // Notify the setting is updated
                getUIManager().sendUIEvent(new UIEvent(getActivity(),
                        CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                // Close this sub panel. Parm is calling object.
                parameters = new ParamSet();
                parameters.put("FRAGMENT", this);
                getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                        parameters));
                break;
            default:
                Logger.e(TAG, "Click invalid button:" + v.getId());
                break;
        }
    }
}
