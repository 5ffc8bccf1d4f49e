/*
 * Shows a popup where the user types the four coordinates X1, X2, Y1 and Y2 of one of five
 * erase-inside areas and stores them in the shared copy job setting. The item name from the
 * arguments picks which EraseInsideN and EraseInsideNSetting pair is read and written, while the
 * input limits come from EraseInside1Setting whichever item is chosen. onCreateView runs
 * initAttributes, then setup, which fixes the display unit and limits, and then
 * refreshOutputImage, which converts and filters with that unit and those limits. Each committed
 * entry is written back to the setting, and all four fields are redrawn from it. OK stores all
 * four and turns the item ON; Cancel or any empty field clears the coordinates and turns it OFF;
 * both paths end by sending a job setting update and a close-screen event.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5Setting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Popup for setting the area to erase inside the copy.
 */
public class EraseInsideSettingFragment extends SmartCopyFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:MA:EraseInsideSettingFrg";

    /**
     * Argument key holding the item name that initAttributes reads; every branch compares that
     * name against "eraseInside1" to "eraseInside5".
     */
    private static final String KEY_SELECTED_ITEM = "key_selected_item";

    /**
     * null, used as "no value" for a coordinate: written to all four on reset and cancel, passed
     * to setValue for an empty field, and returned by setAlwaysNum for null or empty text.
     */
    private static final  String INITIAL_VALUE = null;

    /**
     * Must be non-null before the first equals call in initAttributes. A name outside the five
     * literals leaves every branch untaken, so nothing is read or written for it.
     */
    private String mSelectedItem;

    /**
     * Layout root assigned in onCreateView; field lookups go through it, so every method that
     * touches views must run after that assignment.
     */
    private View mRootView;

    /**
     * Lower X1 bound in the display unit, replaced by setMaxMin. The four bounds only feed the
     * guidance text; input length and range handling use the MaxMinSupported fields instead.
     */
    private double mMinValueX1 = 0;

    /**
     * Starting value only; setMaxMin overwrites it before the guidance text is built.
     */
    private double mMaxValueX1 = 1220;

    private double mMinValueY1 = 0;

    private double mMaxValueY1 = 1220;

    /** Default maximum input length of EditText, when no maximum value is supported */
    private static final int MAX_LENGTH = 4;

    /**
     * Set only in setMaxMin, so any code that runs before setup sees false and treats values as
     * millimeters.
     */
    private boolean mIsUnitInch;

    /**
     * Set by cancel and cleared by setup. While it is true, refreshOutputImage returns before
     * touching the fields, so the job setting update sent by cancel cannot refill them.
     */
    private boolean mCanceled;
    /**
     * Display-unit copies of the four coordinates, filled by refreshOutputImage and
     * getChangeEraseInside; each is null when the setting holds no value.
     */
    private String mEraseX1;
    private String mEraseX2;
    private String mEraseY1;
    private String mEraseY2;

    /**
     * Supported ranges of the four coordinates as returned by the job setting, not converted. They
     * feed getMaxLength for the field length and setValue for rounding and range handling.
     */
    private MaxMinSupported mMaxMinX1;
    private MaxMinSupported mMaxMinX2;
    private MaxMinSupported mMaxMinY1;
    private MaxMinSupported mMaxMinY2;

    /**
     * Selects which single coordinate setValue writes into the selected setting.
     */
    private enum EraseInsideType {
        /** x1 of the area to erase */
        ERASE_X1,
        /** x2 of the area to erase */
        ERASE_X2,
        /** y1 of the area to erase */
        ERASE_Y1,
        /** y2 of the area to erase */
        ERASE_Y2
    }

    /**
     * The bundle should carry the item name under "key_selected_item"; initAttributes dereferences
     * it without a null check.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new EraseInsideSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.d_copy13_inout_delete, container, false);
        // Runs before setup so that the selected setting object exists before any later step reads
        // its coordinates.
        initAttributes();
        setup(mRootView);
        // Needs mIsUnitInch and the MaxMinSupported fields from setup, so it must stay after it.
        refreshOutputImage();

        return mRootView;
    }

    /**
     * Makes sure the selected EraseInsideNSetting exists with all four coordinates non-null;
     * otherwise it stores a fresh setting whose coordinates are all INITIAL_VALUE. Because the
     * replacement holds nulls, the same check replaces it again on each later call until all four
     * coordinates get values.
     */
    private void initAttributes() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        Bundle bundle = getArguments();
        // Without arguments mSelectedItem keeps its earlier value, which is null on first use, and
        // the equals call below then throws NullPointerException.
        if (bundle != null) {
            mSelectedItem = bundle.getString(KEY_SELECTED_ITEM);
        }

        // The five branches differ only in the EraseInsideNSetting class they read and store.
        if (mSelectedItem.equals("eraseInside1")) {
            EraseInside1Setting eraseInsideSetting = (EraseInside1Setting)jobSetting
                    .getSelectedAttribute(EraseInside1Setting.class);
            if (eraseInsideSetting == null
                    || eraseInsideSetting.getEraseX1() == null
                    || eraseInsideSetting.getEraseX2() == null
                    || eraseInsideSetting.getEraseY1() == null
                    || eraseInsideSetting.getEraseY2() == null) {
                // A setting with even one missing coordinate is replaced as a whole. For example,
                // X1 "10" with Y2 null ends with all four coordinates null.
                Logger.w(TAG, "initAttributes: set dummy value");
                eraseInsideSetting = new EraseInside1Setting();
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSetting.setSelectedAttribute(EraseInside1Setting.class, eraseInsideSetting);
            }
        } else if (mSelectedItem.equals("eraseInside2")) {
            EraseInside2Setting eraseInsideSetting = (EraseInside2Setting)jobSetting
                    .getSelectedAttribute(EraseInside2Setting.class);
            if (eraseInsideSetting == null
                    || eraseInsideSetting.getEraseX1() == null
                    || eraseInsideSetting.getEraseX2() == null
                    || eraseInsideSetting.getEraseY1() == null
                    || eraseInsideSetting.getEraseY2() == null) {
                Logger.w(TAG, "initAttributes: set dummy value");
                eraseInsideSetting = new EraseInside2Setting();
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSetting.setSelectedAttribute(EraseInside2Setting.class, eraseInsideSetting);
            }
        } else if (mSelectedItem.equals("eraseInside3")) {
            EraseInside3Setting eraseInsideSetting = (EraseInside3Setting)jobSetting
                    .getSelectedAttribute(EraseInside3Setting.class);
            if (eraseInsideSetting == null
                    || eraseInsideSetting.getEraseX1() == null
                    || eraseInsideSetting.getEraseX2() == null
                    || eraseInsideSetting.getEraseY1() == null
                    || eraseInsideSetting.getEraseY2() == null) {
                Logger.w(TAG, "initAttributes: set dummy value");
                eraseInsideSetting = new EraseInside3Setting();
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSetting.setSelectedAttribute(EraseInside3Setting.class, eraseInsideSetting);
            }
        } else if (mSelectedItem.equals("eraseInside4")) {
            EraseInside4Setting eraseInsideSetting = (EraseInside4Setting)jobSetting
                    .getSelectedAttribute(EraseInside4Setting.class);
            if (eraseInsideSetting == null
                    || eraseInsideSetting.getEraseX1() == null
                    || eraseInsideSetting.getEraseX2() == null
                    || eraseInsideSetting.getEraseY1() == null
                    || eraseInsideSetting.getEraseY2() == null) {
                Logger.w(TAG, "initAttributes: set dummy value");
                eraseInsideSetting = new EraseInside4Setting();
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSetting.setSelectedAttribute(EraseInside4Setting.class, eraseInsideSetting);
            }
        } else if (mSelectedItem.equals("eraseInside5")) {
            EraseInside5Setting eraseInsideSetting = (EraseInside5Setting)jobSetting
                    .getSelectedAttribute(EraseInside5Setting.class);
            if (eraseInsideSetting == null
                    || eraseInsideSetting.getEraseX1() == null
                    || eraseInsideSetting.getEraseX2() == null
                    || eraseInsideSetting.getEraseY1() == null
                    || eraseInsideSetting.getEraseY2() == null) {
                Logger.w(TAG, "initAttributes: set dummy value");
                eraseInsideSetting = new EraseInside5Setting();
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSetting.setSelectedAttribute(EraseInside5Setting.class, eraseInsideSetting);
            }
        }
    }

    /**
     * Receivers for the two ids listed in getActions. Both redraw the fields from the job setting,
     * which is a no-op once cancel has set mCanceled. The map is filled in an instance initializer
     * of an anonymous EnumMap subclass, so it exists before any lifecycle callback.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap =
            new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refreshOutputImage();
                }
            });

            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent uiEvent) {
                    refreshOutputImage();
                }
            });
        }
    };

    /**
     * Event ids this fragment asks to receive. Each must also be a key in mCopyUIEventMap, or
     * getActionReceiver hands back null for it.
     */
    @Override
    protected GenericId[] getActions() {
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    /**
     * Plain map lookup; any id not put into mCopyUIEventMap gives null.
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId uiEventId) {
        return mCopyUIEventMap.get(uiEventId);
    }

    private void setup(View rootView) {
        // Clears the cancel flag so that refreshOutputImage fills the fields for this newly built
        // view.
        mCanceled = false;

        // Set the title of popup.
        TextView titleView = (TextView) rootView.findViewById(R.id.popup_title);
        titleView.setText(getString(R.string.txid_copy_erase_inside_title));
        // Set the title of cancel button.
        TextView textCancel = (TextView)rootView.findViewById(R.id.popup_cancel_text);
        textCancel.setText(getString(R.string.txid_copy_dlgbtn_release));

        //Set button.
        ImageView viewCancel = (ImageView)rootView.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);
        ImageView imageOK = (ImageView)rootView.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        // Must come before setUnit and setupEditText, because it sets mIsUnitInch, which picks the
        // unit label below and the filters later on.
        setMaxMin();

        // Display a display unit.
        if (mIsUnitInch) {
            setUnit(R.string.txid_copy_erase_inside_guide_unit_inch);
        } else {
            setUnit(R.string.txid_copy_erase_inside_guide_unit_mm);
        }

        // Set up the input fields.
        setupEditText((EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_x1));
        setupEditText((EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_x2));
        setupEditText((EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_y1));
        setupEditText((EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_y2));

        // The area views take the taps. The fields themselves start disabled, so onClick enables
        // and focuses the matching field from here.
        mRootView.findViewById(R.id.inout_delete_btn_area_x1).setOnClickListener(this);
        mRootView.findViewById(R.id.inout_delete_btn_area_x2).setOnClickListener(this);
        mRootView.findViewById(R.id.inout_delete_btn_area_y1).setOnClickListener(this);
        mRootView.findViewById(R.id.inout_delete_btn_area_y2).setOnClickListener(this);


        // Display illustration.
        ImageView outsideImg = (ImageView)mRootView.findViewById(R.id.icon_illust_erase_inout);
        // The illustration is the same for all five items.
        outsideImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_illust_insidedelete_01));
    }
    
    /**
     * Set the display unit by text and display it.
     * @param unitId Resource ID of character string.
     */
    private void setUnit(int unitId) {
        // The same unit string goes into all four unit labels.
        final int[] layoutUnitId = {
                R.id.inout_delete_btn_unit_x1,
                R.id.inout_delete_btn_unit_x2,
                R.id.inout_delete_btn_unit_y1,
                R.id.inout_delete_btn_unit_y2,
        };
        for (int item : layoutUnitId) {
            TextView unitText = (TextView)mRootView.findViewById(item);
            unitText.setText(getString(unitId));
        }
    }

    /**
     * Set the maximum value and the minimum value.
     */
    private void setMaxMin() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // The only assignment of mIsUnitInch; every later conversion, filter and keyboard choice
        // reads it.
        mIsUnitInch = isDisplayLengthUnitInch();

        // Ranges are read from EraseInside1Setting for every selected item. The raw Map cast
        // assumes the keys "eraseX1" to "eraseY2" hold MaxMinSupported values; a missing key
        // leaves that field null, and getMaxValue then throws.
        Map<String, Object> supportedAttribute = (Map) jobSetting
                .getSupportedAttributes(EraseInside1Setting.class);
        mMaxMinX1 = (MaxMinSupported)supportedAttribute.get("eraseX1");
        mMaxMinX2 = (MaxMinSupported)supportedAttribute.get("eraseX2");
        mMaxMinY1 = (MaxMinSupported)supportedAttribute.get("eraseY1");
        mMaxMinY2 = (MaxMinSupported)supportedAttribute.get("eraseY2");
        // Only the X1 and Y1 limits are parsed here; X2 and Y2 limits are used only for field
        // length and in setValue.
        String maxX1 = mMaxMinX1.getMaxValue();
        String minX1 = mMaxMinX1.getMinValue();
        String maxY1 = mMaxMinY1.getMaxValue();
        String minY1 = mMaxMinY1.getMinValue();

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            // Converted with one decimal before parsing, so the bound matches the precision the
            // inch fields show. A null or non-numeric string makes parseDouble throw
            // NumberFormatException.
            maxX1 = Util.mmToInchStr(maxX1, 1);
        }
        // Set the maximum value.
        mMaxValueX1 = Double.parseDouble(maxX1);

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            minX1 = Util.mmToInchStr(minX1, 1);
        }
        // Set the minimum value.
        mMinValueX1 = Double.parseDouble(minX1);

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            maxY1 = Util.mmToInchStr(maxY1, 1);
        }
        // Set the maximum value.
        mMaxValueY1 = Double.parseDouble(maxY1);

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            minY1 = Util.mmToInchStr(minY1, 1);
        }
        // Set the minimum value.
        mMinValueY1 = Double.parseDouble(minY1);

        // The guidance line lists the X1 and Y1 ranges in the current unit.
        TextView guidanceTv2 = (TextView)mRootView.findViewById(R.id.inout_delete_guidance_2);
        if (mIsUnitInch) {
            int guidance = R.string.txid_copy_erase_inside_guide_inch_2;
            // The inch text passes doubles through String.valueOf, so a bound of 12.0 appears as
            // "12.0". The mm text below casts to int, so 300.0 appears as "300", and
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            guidanceTv2.setText(mBidi.unicodeWrap(getResources().getString(guidance,
                    String.valueOf(mMinValueX1), String.valueOf(mMaxValueX1),
                    String.valueOf(mMinValueY1), String.valueOf(mMaxValueY1))));
        } else {
            int guidance = R.string.txid_copy_erase_inside_guide_mm_2;
            String format = getString(guidance);
            guidanceTv2.setText(mBidi.unicodeWrap(String.format(Locale.ENGLISH, format,
                    (int)mMinValueX1, (int)mMaxValueX1, (int)mMinValueY1, (int)mMaxValueY1)));
        }
    }

    /**
     * Update the displayed values.
     */
    private void refreshOutputImage() {
        // Get setting information.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        // Holds the ON or OFF attribute of the selected item; it is used only to decide whether
        // there is anything to show.
        CopyRequestAttribute eraseInside = null;

        if (mSelectedItem.equals("eraseInside1")) {
            eraseInside = jobSettings.getSelectedAttribute(EraseInside1.class);
        } else if (mSelectedItem.equals("eraseInside2")) {
            eraseInside = jobSettings.getSelectedAttribute(EraseInside2.class);
        } else if (mSelectedItem.equals("eraseInside3")) {
            eraseInside = jobSettings.getSelectedAttribute(EraseInside3.class);
        } else if (mSelectedItem.equals("eraseInside4")) {
            eraseInside = jobSettings.getSelectedAttribute(EraseInside4.class);
        } else if (mSelectedItem.equals("eraseInside5")) {
            eraseInside = jobSettings.getSelectedAttribute(EraseInside5.class);
        }

        // Exit if no information.
        if (eraseInside == null) {
            return;
        }
        // After cancel, the fields are left exactly as they are.
        if (mCanceled) {
            return;
        }

        String x1 = null;
        String x2 = null;
        String y1 = null;
        String y2 = null;
        // Raw coordinates from the setting; they are null after a reset or cancel.
        if (mSelectedItem.equals("eraseInside1")) {
            EraseInside1Setting eraseInsideSetting = (EraseInside1Setting)jobSettings
                    .getSelectedAttribute(EraseInside1Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            x2 = eraseInsideSetting.getEraseX2();
            y1 = eraseInsideSetting.getEraseY1();
            y2 = eraseInsideSetting.getEraseY2();
        } else if (mSelectedItem.equals("eraseInside2")) {
            EraseInside2Setting eraseInsideSetting = (EraseInside2Setting)jobSettings
                    .getSelectedAttribute(EraseInside2Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            x2 = eraseInsideSetting.getEraseX2();
            y1 = eraseInsideSetting.getEraseY1();
            y2 = eraseInsideSetting.getEraseY2();
        } else if (mSelectedItem.equals("eraseInside3")) {
            EraseInside3Setting eraseInsideSetting = (EraseInside3Setting)jobSettings
                    .getSelectedAttribute(EraseInside3Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            x2 = eraseInsideSetting.getEraseX2();
            y1 = eraseInsideSetting.getEraseY1();
            y2 = eraseInsideSetting.getEraseY2();
        } else if (mSelectedItem.equals("eraseInside4")) {
            EraseInside4Setting eraseInsideSetting = (EraseInside4Setting)jobSettings
                    .getSelectedAttribute(EraseInside4Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            x2 = eraseInsideSetting.getEraseX2();
            y1 = eraseInsideSetting.getEraseY1();
            y2 = eraseInsideSetting.getEraseY2();
        } else if (mSelectedItem.equals("eraseInside5")) {
            EraseInside5Setting eraseInsideSetting = (EraseInside5Setting)jobSettings
                    .getSelectedAttribute(EraseInside5Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            x2 = eraseInsideSetting.getEraseX2();
            y1 = eraseInsideSetting.getEraseY1();
            y2 = eraseInsideSetting.getEraseY2();
        }
        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            // In inch mode each coordinate is converted with one decimal before it is stored in
            // the display copy.
            x1 = Util.mmToInchStr(x1, 1);
        }
        mEraseX1 = x1;

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            x2 = Util.mmToInchStr(x2, 1);
        }
        mEraseX2 = x2;

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            y1 = Util.mmToInchStr(y1, 1);
        }
        mEraseY1 = y1;

        // Convert the value into inches, when the display unit is inches.
        if (mIsUnitInch) {
            y2 = Util.mmToInchStr(y2, 1);
        }
        mEraseY2 = y2;

        // Show the values in the input fields.
        EditText textX1 = (EditText)mRootView.findViewById(R.id.inout_delete_btn_txt_x1);
        // Filters are set before setText, and TextView applies its filters to setText as well, so
        // the shown value is limited by the current unit and length.
        editTextSetting(textX1, mMaxMinX1);
        // setAlwaysNum turns null into an empty field, drops a minus sign, and in mm mode cuts
        // decimals, so "12.7" shows as "12".
        textX1.setText(setAlwaysNum(mEraseX1));

        EditText textX2 = (EditText)mRootView.findViewById(R.id.inout_delete_btn_txt_x2);
        editTextSetting(textX2, mMaxMinX2);
        textX2.setText(setAlwaysNum(mEraseX2));

        EditText textY1 = (EditText)mRootView.findViewById(R.id.inout_delete_btn_txt_y1);
        editTextSetting(textY1, mMaxMinY1);
        textY1.setText(setAlwaysNum(mEraseY1));

        EditText textY2 = (EditText)mRootView.findViewById(R.id.inout_delete_btn_txt_y2);
        editTextSetting(textY2, mMaxMinY2);
        textY2.setText(setAlwaysNum(mEraseY2));
    }

    /**
     * Read the current erase area values from the job setting.
     */
    private void getChangeEraseInside() {
        // Get the erase inside setting information.
        String x1 = "";
        String x2 = "";
        String y1 = "";
        String y2 = "";

        // Called at the start of every onClick. It reloads the four display copies with the same
        // conversion as refreshOutputImage, but without the mCanceled check and without touching
        // the fields.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        if (mSelectedItem.equals("eraseInside1")) {
            EraseInside1Setting eraseInsideSetting = (EraseInside1Setting)jobSettings
                    .getSelectedAttribute(EraseInside1Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            mEraseX1 = mIsUnitInch ? Util.mmToInchStr(x1, 1) : x1;
            x2 = eraseInsideSetting.getEraseX2();
            mEraseX2 = mIsUnitInch ? Util.mmToInchStr(x2, 1) : x2;
            y1 = eraseInsideSetting.getEraseY1();
            mEraseY1 = mIsUnitInch ? Util.mmToInchStr(y1, 1) : y1;
            y2 = eraseInsideSetting.getEraseY2();
            mEraseY2 = mIsUnitInch ? Util.mmToInchStr(y2, 1) : y2;
        } else if (mSelectedItem.equals("eraseInside2")) {
            EraseInside2Setting eraseInsideSetting = (EraseInside2Setting)jobSettings
                    .getSelectedAttribute(EraseInside2Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            mEraseX1 = mIsUnitInch ? Util.mmToInchStr(x1, 1) : x1;
            x2 = eraseInsideSetting.getEraseX2();
            mEraseX2 = mIsUnitInch ? Util.mmToInchStr(x2, 1) : x2;
            y1 = eraseInsideSetting.getEraseY1();
            mEraseY1 = mIsUnitInch ? Util.mmToInchStr(y1, 1) : y1;
            y2 = eraseInsideSetting.getEraseY2();
            mEraseY2 = mIsUnitInch ? Util.mmToInchStr(y2, 1) : y2;
        } else if (mSelectedItem.equals("eraseInside3")) {
            EraseInside3Setting eraseInsideSetting = (EraseInside3Setting)jobSettings
                    .getSelectedAttribute(EraseInside3Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            mEraseX1 = mIsUnitInch ? Util.mmToInchStr(x1, 1) : x1;
            x2 = eraseInsideSetting.getEraseX2();
            mEraseX2 = mIsUnitInch ? Util.mmToInchStr(x2, 1) : x2;
            y1 = eraseInsideSetting.getEraseY1();
            mEraseY1 = mIsUnitInch ? Util.mmToInchStr(y1, 1) : y1;
            y2 = eraseInsideSetting.getEraseY2();
            mEraseY2 = mIsUnitInch ? Util.mmToInchStr(y2, 1) : y2;
        } else if (mSelectedItem.equals("eraseInside4")) {
            EraseInside4Setting eraseInsideSetting = (EraseInside4Setting)jobSettings
                    .getSelectedAttribute(EraseInside4Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            mEraseX1 = mIsUnitInch ? Util.mmToInchStr(x1, 1) : x1;
            x2 = eraseInsideSetting.getEraseX2();
            mEraseX2 = mIsUnitInch ? Util.mmToInchStr(x2, 1) : x2;
            y1 = eraseInsideSetting.getEraseY1();
            mEraseY1 = mIsUnitInch ? Util.mmToInchStr(y1, 1) : y1;
            y2 = eraseInsideSetting.getEraseY2();
            mEraseY2 = mIsUnitInch ? Util.mmToInchStr(y2, 1) : y2;
        } else if (mSelectedItem.equals("eraseInside5")) {
            EraseInside5Setting eraseInsideSetting = (EraseInside5Setting)jobSettings
                    .getSelectedAttribute(EraseInside5Setting.class);
            x1 = eraseInsideSetting.getEraseX1();
            mEraseX1 = mIsUnitInch ? Util.mmToInchStr(x1, 1) : x1;
            x2 = eraseInsideSetting.getEraseX2();
            mEraseX2 = mIsUnitInch ? Util.mmToInchStr(x2, 1) : x2;
            y1 = eraseInsideSetting.getEraseY1();
            mEraseY1 = mIsUnitInch ? Util.mmToInchStr(y1, 1) : y1;
            y2 = eraseInsideSetting.getEraseY2();
            mEraseY2 = mIsUnitInch ? Util.mmToInchStr(y2, 1) : y2;
        }
    }

    /**
     * Store an entered value in the job setting.
     */
    private void setValue(EraseInsideType flag, String inputNum) {
        // Get the erase inside setting information.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        // If the character string contains a negative number, delete it.
        String ans = setAlwaysNum(inputNum);
        // Range of the coordinate being set.
        MaxMinSupported maxMin = (flag == EraseInsideType.ERASE_X1) ? mMaxMinX1
                : (flag == EraseInsideType.ERASE_X2) ? mMaxMinX2
                : (flag == EraseInsideType.ERASE_Y1) ? mMaxMinY1 : mMaxMinY2;
        // Convert to millimeters, when inches are selected.
        if (mIsUnitInch) {
            // In inch mode the entry, already made non-negative, goes through roundInchToMmByStep
            // with the range chosen by flag before roundRange, so the stored value has the same
            // unit as the setting.
            ans = roundInchToMmByStep(ans, maxMin);
        }
        // Applied in both units, after any inch conversion, so it works on the value that will be
        // stored.
        ans = roundRange(ans, maxMin);

        // Only the selected item's setting receives the value. The switch writes one coordinate,
        // the whole setting is stored back, and refreshOutputImage then rewrites all four fields
        // from it, replacing any text not yet committed in the other three.
        if (mSelectedItem.equals("eraseInside1")) {
            EraseInside1Setting eraseInsideSetting = (EraseInside1Setting)jobSettings
                    .getSelectedAttribute(EraseInside1Setting.class);
            switch (flag) {
            // Set the application setting.
            case ERASE_X1:
                eraseInsideSetting.setEraseX1(ans);
                break;
            case ERASE_X2:
                eraseInsideSetting.setEraseX2(ans);
                break;
            case ERASE_Y1:
                eraseInsideSetting.setEraseY1(ans);
                break;
            case ERASE_Y2:
                eraseInsideSetting.setEraseY2(ans);
                break;
            default:
                return;
            }
            // Storing before the refresh makes the field show the processed value rather than the
            // typed one. For example, "-15" in mm mode becomes "15" before roundRange and is shown
            // as whatever roundRange returns.
            jobSettings.setSelectedAttribute(EraseInside1Setting.class, eraseInsideSetting);
            refreshOutputImage();
        } else if (mSelectedItem.equals("eraseInside2")) {
            EraseInside2Setting eraseInsideSetting = (EraseInside2Setting)jobSettings
                    .getSelectedAttribute(EraseInside2Setting.class);
            switch (flag) {
            // Set the application setting.
            case ERASE_X1:
                eraseInsideSetting.setEraseX1(ans);
                break;
            case ERASE_X2:
                eraseInsideSetting.setEraseX2(ans);
                break;
            case ERASE_Y1:
                eraseInsideSetting.setEraseY1(ans);
                break;
            case ERASE_Y2:
                eraseInsideSetting.setEraseY2(ans);
                break;
            default:
                return;
            }
            jobSettings.setSelectedAttribute(EraseInside2Setting.class, eraseInsideSetting);
            refreshOutputImage();
        } else if (mSelectedItem.equals("eraseInside3")) {
            EraseInside3Setting eraseInsideSetting = (EraseInside3Setting)jobSettings
                    .getSelectedAttribute(EraseInside3Setting.class);
            switch (flag) {
            // Set the application setting.
            case ERASE_X1:
                eraseInsideSetting.setEraseX1(ans);
                break;
            case ERASE_X2:
                eraseInsideSetting.setEraseX2(ans);
                break;
            case ERASE_Y1:
                eraseInsideSetting.setEraseY1(ans);
                break;
            case ERASE_Y2:
                eraseInsideSetting.setEraseY2(ans);
                break;
            default:
                return;
            }
            jobSettings.setSelectedAttribute(EraseInside3Setting.class, eraseInsideSetting);
            refreshOutputImage();
        } else if (mSelectedItem.equals("eraseInside4")) {
            EraseInside4Setting eraseInsideSetting = (EraseInside4Setting)jobSettings
                    .getSelectedAttribute(EraseInside4Setting.class);
            switch (flag) {
            // Set the application setting.
            case ERASE_X1:
                eraseInsideSetting.setEraseX1(ans);
                break;
            case ERASE_X2:
                eraseInsideSetting.setEraseX2(ans);
                break;
            case ERASE_Y1:
                eraseInsideSetting.setEraseY1(ans);
                break;
            case ERASE_Y2:
                eraseInsideSetting.setEraseY2(ans);
                break;
            default:
                return;
            }
            jobSettings.setSelectedAttribute(EraseInside4Setting.class, eraseInsideSetting);
            refreshOutputImage();
        } else if (mSelectedItem.equals("eraseInside5")) {
            EraseInside5Setting eraseInsideSetting = (EraseInside5Setting)jobSettings
                    .getSelectedAttribute(EraseInside5Setting.class);
            switch (flag) {
            // Set the application setting.
            case ERASE_X1:
                eraseInsideSetting.setEraseX1(ans);
                break;
            case ERASE_X2:
                eraseInsideSetting.setEraseX2(ans);
                break;
            case ERASE_Y1:
                eraseInsideSetting.setEraseY1(ans);
                break;
            case ERASE_Y2:
                eraseInsideSetting.setEraseY2(ans);
                break;
            default:
                return;
            }
            jobSettings.setSelectedAttribute(EraseInside5Setting.class, eraseInsideSetting);
            refreshOutputImage();
        }
    }

    /**
     * If the character string contains a negative number, delete it.
     * @param changeEraseInside The value of the character string before I fixed.
     * @return The value of the character string after I fixed.
     */
    private String setAlwaysNum(String changeEraseInside) {
        // Null or empty input returns INITIAL_VALUE, which empties the field on setText.
        String text = INITIAL_VALUE;

        // Nothing to convert, when no value has been entered.
        if (changeEraseInside == null || changeEraseInside.isEmpty()) {
            return text;
        }

        // Convert the string into numeric, when a negative number has been entered.
        double num = Double.parseDouble(changeEraseInside);
        // The sign is dropped rather than the entry rejected, so "-15" gives 15. Text that is not
        // a number makes parseDouble throw NumberFormatException.
        if (num < 0) {
            num = -num;
        }

        // Keep decimals for inches, use an integer for millimeters.
        text = mIsUnitInch ? String.valueOf(num) : String.valueOf((int)num);
        // In mm the int cast truncates toward zero, so "12.9" gives "12". In inches String.valueOf
        // keeps the double form, so "3" gives "3.0".
        return text;
    }

    /**
     * Every tap first reloads the display copies from the setting. OK and Cancel act only while
     * the UI manager reports touchable, and they clear that state first, so a repeated tap cannot
     * run save or cancel a second time. Area taps open the keyboard for their own field.
     */
    @Override
    public void onClick(View view) {
        // Get the current erase inside setting.
        getChangeEraseInside();

        switch (view.getId()) {
        case R.id.popup_cancel_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.d(TAG, "Click cancel");
                cancel();
            }
            break;
        case R.id.popup_ok_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                // The keyboard is closed before saveInputValues reads the four texts.
                getUIManager().closeSkb();
                saveInputValues();
                Buzzer.onBuzzer(0);
                Logger.d(TAG, "Click ok");
            }
            break;
        case R.id.inout_delete_btn_area_x1:
            Logger.i(TAG, "Click X1");
            Buzzer.onBuzzer(0);
            // Activate EditText in the field.
            EditText et = (EditText)getView().findViewById(R.id.inout_delete_btn_txt_x1);
            // getView() returns the root that onCreateView returned, so this is the same field
            // that setup configured.
            openCustomSizeKeyboard(et, view);
            break;
        case R.id.inout_delete_btn_area_y1:
            Logger.i(TAG, "Click Y1");
            Buzzer.onBuzzer(0);
            // Activate EditText in the field.
            et = (EditText)getView().findViewById(R.id.inout_delete_btn_txt_y1);
            openCustomSizeKeyboard(et, view);
            break;
        case R.id.inout_delete_btn_area_x2:
            Logger.i(TAG, "Click X2");
            Buzzer.onBuzzer(0);
            // Activate EditText in the field.
            et = (EditText)getView().findViewById(R.id.inout_delete_btn_txt_x2);
            openCustomSizeKeyboard(et, view);
            break;
        case R.id.inout_delete_btn_area_y2:
            Logger.i(TAG, "Click Y2");
            Buzzer.onBuzzer(0);
            // Activate EditText in the field.
            et = (EditText)getView().findViewById(R.id.inout_delete_btn_txt_y2);
            openCustomSizeKeyboard(et, view);
            break;
        default:
            // Unknown ids are only logged; nothing else happens.
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * DONE, NEXT or Enter close the keyboard, but only DONE or Enter commit the text, so NEXT just
     * closes it. An empty field commits INITIAL_VALUE and clears that coordinate. Returns true for
     * the four coordinate fields, consuming the action, and false for any other view.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE)
            || (actionId == EditorInfo.IME_ACTION_NEXT)
            || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            closeSkb();        // Close the keyboard, when transmitting the information.
         }

        // Check the EditText ID of the input.
        String size = v.getText().toString();
        switch (v.getId()) {
        case R.id.inout_delete_btn_txt_x1:
            if ((actionId == EditorInfo.IME_ACTION_DONE)
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // An empty field stores null here and does not cancel, unlike the OK path in
                // saveInputValues.
                if (size == null || size.isEmpty()) {
                    setValue(EraseInsideType.ERASE_X1, INITIAL_VALUE);
                } else {
                    setValue(EraseInsideType.ERASE_X1, size);
                }
            }

            break;

        case R.id.inout_delete_btn_txt_y1:
            if ((actionId == EditorInfo.IME_ACTION_DONE)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (size == null || size.isEmpty()) {
                    setValue(EraseInsideType.ERASE_Y1, INITIAL_VALUE);
                } else {
                    setValue(EraseInsideType.ERASE_Y1, size);
                }
            }

            break;

        case R.id.inout_delete_btn_txt_x2:
            if ((actionId == EditorInfo.IME_ACTION_DONE)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (size == null || size.isEmpty()) {
                    setValue(EraseInsideType.ERASE_X2, INITIAL_VALUE);
                } else {
                    setValue(EraseInsideType.ERASE_X2, size);
                }
            }

            break;

        case R.id.inout_delete_btn_txt_y2:
            if ((actionId == EditorInfo.IME_ACTION_DONE)
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (size == null || size.isEmpty()) {
                setValue(EraseInsideType.ERASE_Y2, INITIAL_VALUE);
                } else {
                setValue(EraseInsideType.ERASE_Y2, size);
                }
            }

            break;

        default:
        	{
            Logger.e(TAG, "Click invalid text:" + v.getId());
        	// Returning false leaves the action unconsumed, so default editor handling still runs
        	// for views that are not coordinate fields.
        	return false;
            }
        }

        return true;
    }

	/**
     * Open the custom size keyboard.
     * @param et EditText
     * @param view ImageView to improve the touch area
     */
    private void openCustomSizeKeyboard(EditText et, View view) {
        // Fields are disabled by setupEditText and by every editTextSetting call, so enabling here
        // is what makes one editable, and the next refresh disables it again.
        et.setEnabled(true);

        // Keyboard type: with decimal point for inches, without for millimeters.
        if (mIsUnitInch) {
            // The two keyboard type codes are passed to openSkb as they stand; only the unit
            // decides which one is used.
            openSkb(et, view, Integer.valueOf(8195));
        } else {
            openSkb(et, view, Integer.valueOf(3));
        }

        // reselect text
        et.selectAll();

    }

    /**
     * Store the values entered in the four fields.
     * If any field is empty, the setting is canceled.
     */
    private void saveInputValues() {
        // Acquire EditText.
        EditText textX1 = (EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_x1);
        // The four fields are looked up once so that their texts can be read together below.
        EditText textX2 = (EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_x2);
        EditText textY1 = (EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_y1);
        EditText textY2 = (EditText) mRootView.findViewById(R.id.inout_delete_btn_txt_y2);
        // All texts are read first, because each setValue rewrites the four fields.
        String size = textX1.getText().toString();
        String sizeX2 = textX2.getText().toString();
        String sizeY1 = textY1.getText().toString();
        String sizeY2 = textY2.getText().toString();
        // Any empty field cancels the whole edit. cancel clears all four coordinates, including
        // those already stored by this method, and turns the item OFF: with X1 "10" and X2 empty,
        // X1 is stored and then reset to null.
        if (size == null || size.isEmpty()) {
            cancel();
            return;
        }
        // Each setValue ends in refreshOutputImage, which rewrites the fields; that is why the
        // texts were read first.
        setValue(EraseInsideType.ERASE_X1, size);

        size = sizeX2;
        if (size == null || size.isEmpty()) {
            cancel();
            return;
        }
        setValue(EraseInsideType.ERASE_X2, size);

        size = sizeY1;
        if (size == null || size.isEmpty()) {
            cancel();
            return;
        }
        setValue(EraseInsideType.ERASE_Y1, size);

        size = sizeY2;
        if (size == null || size.isEmpty()) {
            cancel();
            return;
        }
        setValue(EraseInsideType.ERASE_Y2, size);

        // Reached only when all four fields had text. It turns the item ON and closes; the
        // coordinates were already stored by the setValue calls.
        setEraseInsideSetting();
    }

    /**
     * Add listener and inputmode to EditText.
     * @param et EditText
     */
    private void setupEditText(EditText et) {
        // Add an event listener.
        et.setOnEditorActionListener(this);

        // Put the EditText object to non-active state.
        getApplication().getSkbManager().inactivateTextView(et);
        // Disabled until its area is tapped; openCustomSizeKeyboard enables it.
        et.setEnabled(false);
    }

    /**
     * Set the EditText.
     * @param et EditText
     */
    private void editTextSetting(EditText et, MaxMinSupported mMaxMinX) {
        // Deactivate the button by default.
        et.setEnabled(false);

        // Both units use two filters: a length limit from getMaxLength, plus DecimalNumberFilter
        // with the same length for inches or NumberFilter for millimeters. The field is
        // re-filtered on every refresh, so a unit change is picked up there.
        InputFilter[] inputFilter;
        int maxLength = getMaxLength(mMaxMinX);

        if (mIsUnitInch) {
            inputFilter = new InputFilter[2];
            inputFilter[0] = new InputFilter.LengthFilter(maxLength);
            inputFilter[1] = new InputFilterUtility.DecimalNumberFilter(maxLength);
        } else {
            inputFilter = new InputFilter[2];
            inputFilter[0] = new InputFilter.LengthFilter(maxLength);
            inputFilter[1] = new InputFilterUtility.NumberFilter();
        }

        et.setFilters(inputFilter);
    }

    /** Get the maximum input length from the supported maximum value. */
    private int getMaxLength(MaxMinSupported mMaxMinX) {
        // The limit is the character count of the formatted maximum. With no maximum it falls back
        // to MAX_LENGTH (4). In inches the maximum is converted and formatted with one decimal, so
        // the dot counts: a result of "17.0" gives 4 characters.
        int maxLength;
        // Maximum value
        String max = mMaxMinX.getMaxValue();

        if (max == null) {
            maxLength = MAX_LENGTH;
            return maxLength;
        }

        if (mIsUnitInch) {
            max = Util.mmToInchStr(max, 1);
            max = convertDecimalValue(max, 1);
            maxLength = max.length();
        } else {
            max = convertDecimalValue(max, 0);
            maxLength = max.length();
        }
        return maxLength;
    }

    /**
     * Cancel the erase inside setting.
     */
    private void cancel() {
        // Set first so that the update event sent below, if it reaches this fragment's receiver,
        // leaves the fields alone.
        mCanceled = true;
        // Reset the erase inside setting.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        // Guarantees that the selected setting object exists before the getSelectedAttribute
        // result below is used; a complete setting is left untouched.
        initAttributes();

        // Set the application setting.
        if (mSelectedItem.equals("eraseInside1")) {
            EraseInside1Setting eraseInsideSetting = (EraseInside1Setting)jobSettings
                    .getSelectedAttribute(EraseInside1Setting.class);
                // Clears every coordinate and stores the setting back, even if initAttributes has
                // just created it.
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSettings.setSelectedAttribute(EraseInside1Setting.class, eraseInsideSetting);

            // Turns the selected item OFF along with clearing its coordinates.
            jobSettings.setSelectedAttribute(EraseInside1.class, EraseInside1.OFF);
        } else if (mSelectedItem.equals("eraseInside2")) {
            EraseInside2Setting eraseInsideSetting = (EraseInside2Setting)jobSettings
                    .getSelectedAttribute(EraseInside2Setting.class);
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSettings.setSelectedAttribute(EraseInside2Setting.class, eraseInsideSetting);

            jobSettings.setSelectedAttribute(EraseInside2.class, EraseInside2.OFF);
        } else if (mSelectedItem.equals("eraseInside3")) {
            EraseInside3Setting eraseInsideSetting = (EraseInside3Setting)jobSettings
                    .getSelectedAttribute(EraseInside3Setting.class);
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSettings.setSelectedAttribute(EraseInside3Setting.class, eraseInsideSetting);

            jobSettings.setSelectedAttribute(EraseInside3.class, EraseInside3.OFF);
        } else if (mSelectedItem.equals("eraseInside4")) {
            EraseInside4Setting eraseInsideSetting = (EraseInside4Setting)jobSettings
                    .getSelectedAttribute(EraseInside4Setting.class);
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSettings.setSelectedAttribute(EraseInside4Setting.class, eraseInsideSetting);

            jobSettings.setSelectedAttribute(EraseInside4.class, EraseInside4.OFF);
        } else if (mSelectedItem.equals("eraseInside5")) {
            EraseInside5Setting eraseInsideSetting = (EraseInside5Setting)jobSettings
                    .getSelectedAttribute(EraseInside5Setting.class);
                eraseInsideSetting.setEraseX1(INITIAL_VALUE);
                eraseInsideSetting.setEraseX2(INITIAL_VALUE);
                eraseInsideSetting.setEraseY1(INITIAL_VALUE);
                eraseInsideSetting.setEraseY2(INITIAL_VALUE);
                jobSettings.setSelectedAttribute(EraseInside5Setting.class, eraseInsideSetting);

            jobSettings.setSelectedAttribute(EraseInside5.class, EraseInside5.OFF);
        }
        // Notify the changed job setting and close the screen.
        UIEvent uiEvent = new UIEvent(getActivity(),
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet());
        // The update is sent before the close request, which names this fragment under "FRAGMENT",
        // so listeners see the OFF state before the screen goes.
        getUIManager().sendUIEvent(uiEvent);

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        uiEvent = new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param);
        getUIManager().sendUIEvent(uiEvent);
    }

    /**
     * Turn on the selected erase inside setting.
     */
    private void setEraseInsideSetting() {
        // Only item 1 uses an exact match; the others test whether their literal contains
        // mSelectedItem. For the five names this still reaches the matching branch, because none
        // of them is contained in a different literal. Coordinates are not touched here.
        CopyJobSettingDataHolder setting = getJobSettingDataHolder();
        if ("eraseInside1".equals(mSelectedItem)) {
            setting.setSelectedAttribute(EraseInside1.ON);
        } else if ("eraseInside2".contains(mSelectedItem)) {
            setting.setSelectedAttribute(EraseInside2.ON);
        } else if ("eraseInside3".contains(mSelectedItem)) {
            setting.setSelectedAttribute(EraseInside3.ON);
        } else if ("eraseInside4".contains(mSelectedItem)) {
            setting.setSelectedAttribute(EraseInside4.ON);
        } else if ("eraseInside5".contains(mSelectedItem)) {
            setting.setSelectedAttribute(EraseInside5.ON);
        }

        // Same order as in cancel: the job setting update first, then the close-screen event
        // naming this fragment.
        UIEvent uiEvent = new UIEvent(getActivity(),
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet());
        getUIManager().sendUIEvent(uiEvent);

        ParamSet param = new ParamSet();
        param.put("FRAGMENT", this);
        uiEvent = new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param);
        getUIManager().sendUIEvent(uiEvent);
    }
}
