/*
 * Provides the popup that edits the copy margin shift for the front and back sides, reading and
 * writing the Margin and MarginSetting attributes of the shared job settings. onCreateView first
 * forces Margin to ON and fills any missing MarginSetting width with "0". Setup then reads the
 * supported bounds and the display unit, and refresh redraws the values, arrow states, labels and
 * illustrations. Each arrow tap reloads the stored widths, steps one of them through
 * getCountValue, writes it back with setValue and refreshes, so edits reach the job settings at
 * once. OK only broadcasts the update and closes the popup, while cancel sets Margin to OFF and
 * resets MarginSetting before doing the same.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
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
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatAdapter;
import jp.co.velralio.advop.smartcopy.application.LongClickRepeatListener;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * The job settings keep the values that getCountValue and setValue produce, while the widgets show
 * widths in the user's length unit; mIsUnitInch, mScale and mCounter, all set in setup, decide how
 * values are converted, rounded and stepped.
 */
public class MarginFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:MA:MrgnFrg";
    // max min value
    private double mMinValueF = -30;
    private double mMaxValueF = 30;
    private double mMinValueB = -30;
    private double mMaxValueB = 30;
    /**
     * These four hold margin widths as strings but change unit: refreshOutputImage leaves them in
     * the display unit, while getChangeMargin reloads them as stored in MarginSetting, which is
     * why every arrow click calls getChangeMargin before handing a value to getCountValue.
     */
    private String mFrontMarginTopdown;
    private String mFrontMarginLeftright;
    private String mBackMarginTopdown;
    private String mBackMarginLeftright;
    /**
     * Set once in setup; refreshOutputImage, setAlwaysNumMargin and getCountValue all branch on
     * it, so setup must run before the first refresh.
     */
    private boolean mIsUnitInch;
    /**
     * Decimal places kept by the BigDecimal rounding in getCountValue: 1 for inches and 0 for
     * millimetres, matching the step in mCounter.
     */
    private int mScale;
    /**
     * Step added or subtracted per arrow click, in the display unit: 0.1 for inches, 1.0 for
     * millimetres.
     */
    private double mCounter;
    /**
     * Supported ranges kept from setup so that, in inch mode, getCountValue can pass the side's
     * range to roundInchToMmByStep and roundRange.
     */
    private MaxMinSupported mMaxMinFront;
    private MaxMinSupported mMaxMinBack;

    /**
     * Root of the inflated layout; the drawing helpers look up their widgets through this field
     * rather than through their view parameters, so it must be set before refresh or an event
     * receiver runs.
     */
    private View mRootView;

    /**
     * One adapter per arrow, each bound with bless in setupButton to its button alongside that
     * button's own click listener; the fields keep the adapters reachable for the fragment's
     * lifetime.
     */
    private LongClickRepeatAdapter mImageLeftFLongClickAdapter;
    private LongClickRepeatAdapter mImageRightFLongClickAdapter;
    private LongClickRepeatAdapter mImageLeftBLongClickAdapter;
    private LongClickRepeatAdapter mImageRightBLongClickAdapter;
    private LongClickRepeatAdapter mImageUpFLongClickAdapter;
    private LongClickRepeatAdapter mImageDownFLongClickAdapter;
    private LongClickRepeatAdapter mImageUpBLongClickAdapter;
    private LongClickRepeatAdapter mImageDownBLongClickAdapter;

    /**
     * Builds the popup with no arguments; all state is read from the job settings when the view is
     * created.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MarginFragment();
        return fragment;
    }

    /**
     * Order matters: initAttributes makes sure Margin is ON and all four widths are non-null,
     * setup fixes the unit and bounds, and only then can refresh parse and draw the values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view itself.
        mRootView = inflater.inflate(
                R.layout.d_copy01_margin, container, false);

        initAttributes();

        // set up layout
        setup(mRootView);

        refresh(mRootView);

        return mRootView;
    }

    private void initAttributes() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // Switching Margin to ON on every open is what lets refreshOutputImage draw; cancel in
        // onClick is the path that switches it back to OFF.
        jobSetting.setSelectedAttribute(Margin.class, Margin.ON);

        MarginSetting margin = (MarginSetting) jobSetting.getSelectedAttribute(MarginSetting.class);
        // A null setting or any single null width replaces the whole setting, so a partly filled
        // setting also loses its non-null widths; the later Double.parseDouble calls would
        // otherwise throw on null.
        if ((margin == null) || (margin.getMarginWidthBackLeftRight() == null)
                || (margin.getMarginWidthBackTopBottom() == null)
                || (margin.getMarginWidthFrontLeftRight() == null)
                || (margin.getMarginWidthFrontTopBottom() == null)) {
            // If the attribute of MarginSetting is non-setting,
            // set dummy value to settings.
            Logger.w(TAG, "initAttributes: set dummy value");
            // The replacement sets all four widths to "0", so the first refresh shows zero margins
            // and the icon_illust_margin_01 illustration on both sides.
            margin = new MarginSetting();
            margin.setMarginWidthFrontTopBottom("0");
            margin.setMarginWidthFrontLeftRight("0");
            margin.setMarginWidthBackTopBottom("0");
            margin.setMarginWidthBackLeftRight("0");
            // Stored so that later reads of MarginSetting see the four "0" widths rather than
            // null.
            jobSetting.setSelectedAttribute(MarginSetting.class, margin);
        }
    }

    /**
     * Only these two events are routed to this fragment; getActionReceiver maps each one to its
     * receiver in mCopyUIEventMap.
     */
    @Override
    protected GenericId[] getActions() {
        // Please write here the UI Event that you want to notify to listen.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    /**
     * Built with an instance initializer on an anonymous EnumMap subclass, hence the serial
     * warning suppression; both receivers only redraw through refresh, which reads the current job
     * settings, so the event contents are never used.
     */
    @SuppressWarnings("serial")
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // Redraw the view of this fragment when the application information changes
            put(CopyUIEventId.UIEVENT_CHANGE_APPINFO, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });

            // Redraw the view of this fragment when the job setting changes
            put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    refresh(mRootView);
                }
            });
        }
    };

    // This function returns the receiver of the given event
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // Ids other than the two keys in mCopyUIEventMap yield null.
        return mCopyUIEventMap.get(action);
    }

    /**
     * This function do some setup
     * 
     * @param view : the view of this fragment
     */
    private void setup(View view) {

        // set up popup title
        TextView titleView = (TextView) view.findViewById(R.id.popup_title);
        // Labels the popup header and the cancel button from string resources; the OK and cancel
        // images both route to this fragment's onClick, which tells them apart by view id.
        titleView.setText(getString(R.string.txid_copy_margin_title));

        TextView cancelText = (TextView) view.findViewById(R.id.popup_cancel_text);
        cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));

        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);

        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        setupButton(view);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        // set up View in buttons
        mIsUnitInch = isDisplayLengthUnitInch();
        @SuppressWarnings("unchecked")
        Map<String, Object> supportedAttribute =
                (Map) jobSetting.getSupportedAttributes(MarginSetting.class);
        // Only the two top-bottom entries are read, so the front bounds also limit the front
        // left-right width and the back bounds limit the back left-right width.
        mMaxMinFront =
                (MaxMinSupported) (supportedAttribute).get("marginWidthFrontTopBottom");
        mMaxMinBack =
                (MaxMinSupported) (supportedAttribute).get("marginWidthBackTopBottom");
        // Bounds arrive as strings in the same unit as the stored widths; in inch mode each is
        // converted to one decimal place before parsing, so the four fields end up holding inches.
        String maxF = mMaxMinFront.getMaxValue();
        String minF = mMaxMinFront.getMinValue();
        String maxB = mMaxMinBack.getMaxValue();
        String minB = mMaxMinBack.getMinValue();
        if (mIsUnitInch) {
            maxF = Util.mmToInchStr(maxF, 1);
        }
        // Double.parseDouble throws NumberFormatException if a bound string, converted or not, is
        // not numeric.
        mMaxValueF = Double.parseDouble(maxF);
        if (mIsUnitInch) {
            minF = Util.mmToInchStr(minF, 1);
        }
        mMinValueF = Double.parseDouble(minF);
        if (mIsUnitInch) {
            maxB = Util.mmToInchStr(maxB, 1);
        }
        mMaxValueB = Double.parseDouble(maxB);
        if (mIsUnitInch) {
            minB = Util.mmToInchStr(minB, 1);
        }
        mMinValueB = Double.parseDouble(minB);
        TextView rangeTextF = (TextView) view.findViewById(R.id.id_margin_change_size_F);
        TextView rangeTextB = (TextView) view.findViewById(R.id.id_margin_change_size_B);
        // Step and scale are chosen together: inches move by 0.1 and keep one decimal, millimetres
        // move by 1 and keep none, so each click lands on a value at the displayed precision.
        if (mIsUnitInch) {
            mCounter = 0.1;
            mScale = 1;
            // The range label starts at 0 and shows the side's maximum rather than the stored
            // minimum; the inch text is formatted with the default locale and a double, while the
            // millimetre text uses Locale.ENGLISH and a truncated int, so a maximum of 30.0 prints
            // as 30.
            String changesizeF = String.format(getString(R.string.txid_copy_change_size_inch), 0d,
                    mMaxValueF);
            String changesizeB = String.format(getString(R.string.txid_copy_change_size_inch), 0d,
                    mMaxValueB);
            rangeTextF.setText(mBidi.unicodeWrap(changesizeF));
            rangeTextB.setText(mBidi.unicodeWrap(changesizeB));
        } else {
            mCounter = 1.0;
            mScale = 0;
            String changesizeF = String.format(Locale.ENGLISH,
                    getString(R.string.txid_copy_change_size_mm), 0, (int) mMaxValueF);
            String changesizeB = String.format(Locale.ENGLISH,
                    getString(R.string.txid_copy_change_size_mm), 0, (int) mMaxValueB);
            rangeTextF.setText(mBidi.unicodeWrap(changesizeF));
            rangeTextB.setText(mBidi.unicodeWrap(changesizeB));
        }
        // Writes the unit name into all four unit labels; setMarginUnit reads mRootView, which
        // onCreateView has already set.
        if (mIsUnitInch) {
            setMarginUnit(R.string.txid_copy_margin_unit_inch);
        } else {
            setMarginUnit(R.string.txid_copy_margin_unit_mm);
        }
    }

    /**
     * This function sets unit of the margin
     * 
     * @param int unitId
     */
    private void setMarginUnit(int unitId) {
        // Uses the field mRootView rather than a parameter, so it only works after onCreateView
        // has assigned it.
        View view = mRootView;
        int[] layoutunitname = {
                R.id.id_margin_unit_udF, R.id.id_margin_unit_lrF, R.id.id_margin_unit_udB,
                R.id.id_margin_unit_lrB
        };
        // Each of the four labels, front and back for top-bottom and left-right, gets the same
        // unit string.
        for (int item : layoutunitname) {
            TextView unitText = (TextView) view.findViewById(item);
            unitText.setText(getString(unitId));
        }
    }

    /**
     * This function refresh the fragment
     * 
     * @param view : the view of this fragment
     */
    private void refresh(View view) {

        // set all output margin
        refreshOutputImage();

    }

    /**
     * This function setup the image for margin background
     */
    private void refreshOutputImage() {

        // Reads the current Margin and MarginSetting from the job settings on each call, so it
        // reflects changes made by the arrows, the clear buttons or other fragments alike.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();

        // get Margin setting
        Margin margin = (Margin) jobSettings.getSelectedAttribute(Margin.class);

        // When Margin is OFF nothing is redrawn and the widgets keep their previous contents; this
        // is the state cancel leaves behind.
        if (!Margin.OFF.equals(margin)) {

            // get Margin setting
            MarginSetting marginSetting =
                    (MarginSetting) jobSettings.getSelectedAttribute(MarginSetting.class);

            // Each stored width is parsed as a number later, so it must be a numeric string;
            // initAttributes and the clear buttons supply "0", and getCountValue supplies values
            // such as "6.0".
            String dummyFMTD = marginSetting.getMarginWidthFrontTopBottom();
            String dummyFMLR = marginSetting.getMarginWidthFrontLeftRight();
            String dummyBMTD = marginSetting.getMarginWidthBackTopBottom();
            String dummyBMLR = marginSetting.getMarginWidthBackLeftRight();
            // In inch mode each width is converted to one decimal place before it is kept in the
            // fields, so from here on the fields and all helpers below work in the display unit.
            if (mIsUnitInch) {
                dummyFMTD = Util.mmToInchStr(dummyFMTD, 1);
            }
            mFrontMarginTopdown = dummyFMTD;

            if (mIsUnitInch) {
                dummyFMLR = Util.mmToInchStr(dummyFMLR, 1);
            }
            mFrontMarginLeftright = dummyFMLR;

            if (mIsUnitInch) {
                dummyBMTD = Util.mmToInchStr(dummyBMTD, 1);
            }
            mBackMarginTopdown = dummyBMTD;

            if (mIsUnitInch) {
                dummyBMLR = Util.mmToInchStr(dummyBMLR, 1);
            }
            mBackMarginLeftright = dummyBMLR;

            View v = mRootView;

            // The numeric labels show magnitude only; the sign is shown instead by the direction
            // labels from setAreaText and by the illustration from setOutputImage.
            TextView textFrontMrgnTpdwn = (TextView) v.findViewById(R.id.id_margin_setting_topdown_f);
            textFrontMrgnTpdwn.setText(setAlwaysNumMargin(mFrontMarginTopdown));
            TextView textFrontMrgnlftrght = (TextView) v
                    .findViewById(R.id.id_margin_setting_leftright_f);
            textFrontMrgnlftrght.setText(setAlwaysNumMargin(mFrontMarginLeftright));
            TextView textBackMrgnTpdwn = (TextView) v.findViewById(R.id.id_margin_setting_topdown_b);
            textBackMrgnTpdwn.setText(setAlwaysNumMargin(mBackMarginTopdown));
            TextView textBackMrgnlftrght = (TextView) v
                    .findViewById(R.id.id_margin_setting_leftright_b);
            textBackMrgnlftrght.setText(setAlwaysNumMargin(mBackMarginLeftright));

            // main logic of this fragment
            setArrowButtonFront(mFrontMarginTopdown, mFrontMarginLeftright);
            // Arrow enable states compare the display-unit values with the side's bounds read in
            // setup.
            setArrowButtonBack(mBackMarginTopdown, mBackMarginLeftright);

            // true selects the front labels, false the back labels.
            setAreaText(true, mFrontMarginTopdown, mFrontMarginLeftright);
            setAreaText(false, mBackMarginTopdown, mBackMarginLeftright);
            // Each side's illustration view gets one of nine drawables, chosen by the signs of its
            // two widths.
            setOutputImage(mFrontMarginTopdown, mFrontMarginLeftright, R.id.icon_illust_margin_f);
            setOutputImage(mBackMarginTopdown, mBackMarginLeftright, R.id.icon_illust_margin_b);
        }
    }

    /**
     * This function set all button that listent to the user
     * 
     * @param convertView : the view of this fragment
     */
    private void setupButton(View convertView) {

        // Each arrow gets a LongClickRepeatAdapter bound with bless, plus a click listener; the
        // repeat listener is an anonymous class that overrides nothing. The eight click listeners
        // differ only in the field they step, the direction flag and the side flag.
        View v = convertView;

        // for front side
        // up arrow button
        View imageUpF = v.findViewById(R.id.bt_com_up_f);
        mImageUpFLongClickAdapter = new LongClickRepeatAdapter();
        mImageUpFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageUpFLongClickAdapter.bless(imageUpF);
        imageUpF.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click upF");
                        // Reloads the stored widths first, because after a refresh the fields hold
                        // display-unit strings, while getCountValue expects the stored value and
                        // converts it itself.
                        getChangeMargin();
                        // Up passes false, so the top-bottom value goes down by one step; the
                        // result is clamped to the front bounds, then written and redrawn.
                        String ans = getCountValue(mFrontMarginTopdown, false, true);
                        setValue(MarginType.TOPDOWN_FRONT, ans);
                        refresh(mRootView);
                    }
                });
        // down arrow button
        View imageDownF = v.findViewById(R.id.bt_com_down_f);
        mImageDownFLongClickAdapter = new LongClickRepeatAdapter();
        mImageDownFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageDownFLongClickAdapter.bless(imageDownF);

        imageDownF.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Logger.i(TAG, "Click downF");
                        getChangeMargin();
                        // Down passes true and adds one step, for example a stored "5" in
                        // millimetre mode becomes "6.0".
                        String ans = getCountValue(mFrontMarginTopdown, true, true);
                        setValue(MarginType.TOPDOWN_FRONT, ans);
                        refresh(mRootView);
                    }
                });

        // left arrow button
        View imageLeftF = v.findViewById(R.id.bt_com_left_f);
        mImageLeftFLongClickAdapter = new LongClickRepeatAdapter();
        mImageLeftFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageLeftFLongClickAdapter.bless(imageLeftF);

        imageLeftF.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click leftF");
                        getChangeMargin();
                        // Left subtracts a step from the front left-right width; like every front
                        // arrow, it is limited by the front top-bottom bounds read in setup.
                        String ans = getCountValue(mFrontMarginLeftright, false, true);
                        setValue(MarginType.LEFTRIGHT_FRONT, ans);
                        refresh(mRootView);
                    }
                });

        // right arrow button
        View imageRightF = v.findViewById(R.id.bt_com_right_f);
        mImageRightFLongClickAdapter = new LongClickRepeatAdapter();
        mImageRightFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageRightFLongClickAdapter.bless(imageRightF);

        imageRightF.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click rightF");
                        getChangeMargin();
                        // Right adds one step to the front left-right width.
                        String ans = getCountValue(mFrontMarginLeftright, true, true);
                        setValue(MarginType.LEFTRIGHT_FRONT, ans);
                        refresh(mRootView);
                    }
                });

        // for back side
        // up arrow button
        View imageUpB = v.findViewById(R.id.bt_com_up_b);
        mImageUpBLongClickAdapter = new LongClickRepeatAdapter();
        mImageUpBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageUpBLongClickAdapter.bless(imageUpB);

        imageUpB.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click upB");
                        getChangeMargin();
                        // Back-side arrows pass false as the side flag, so getCountValue clamps
                        // against mMinValueB and mMaxValueB and, in inch mode, rounds with
                        // mMaxMinBack.
                        String ans = getCountValue(mBackMarginTopdown, false, false);
                        setValue(MarginType.TOPDOWN_BACK, ans);
                        refresh(mRootView);
                    }
                });
        // down arrow button
        View imageDownB = v.findViewById(R.id.bt_com_down_b);
        mImageDownBLongClickAdapter = new LongClickRepeatAdapter();
        mImageDownBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageDownBLongClickAdapter.bless(imageDownB);
        imageDownB.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click downB");
                        getChangeMargin();
                        String ans = getCountValue(mBackMarginTopdown, true, false);
                        setValue(MarginType.TOPDOWN_BACK, ans);
                        refresh(mRootView);
                    }
                });
        // left arrow button
        View imageLeftB = v.findViewById(R.id.bt_com_left_b);
        mImageLeftBLongClickAdapter = new LongClickRepeatAdapter();
        mImageLeftBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageLeftBLongClickAdapter.bless(imageLeftB);

        imageLeftB.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click leftB");
                        getChangeMargin();
                        String ans = getCountValue(mBackMarginLeftright, false, false);
                        setValue(MarginType.LEFTRIGHT_BACK, ans);
                        refresh(mRootView);
                    }
                });

        // right arrow button
        View imageRightB = v.findViewById(R.id.bt_com_right_b);
        mImageRightBLongClickAdapter = new LongClickRepeatAdapter();
        mImageRightBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {
        });
        mImageRightBLongClickAdapter.bless(imageRightB);

        imageRightB.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i(TAG, "Click rightB");
                        getChangeMargin();
                        String ans = getCountValue(mBackMarginLeftright, true, false);
                        setValue(MarginType.LEFTRIGHT_BACK, ans);
                        refresh(mRootView);
                    }
                });

        // button for setting clear
        View clearBtnF = (View) v.findViewById(R.id.bt_com_clear_f);
        // Both clear buttons share onClick with OK and cancel, where they are told apart by view
        // id.
        clearBtnF.setOnClickListener(this);

        View clearBtnB = (View) v.findViewById(R.id.bt_com_clear_b);
        clearBtnB.setOnClickListener(this);
    }

    /**
     * This function gets the value of the margin that maybe changed
     * 
     */
    private void getChangeMargin() {
        // Copies the four widths exactly as stored, without unit conversion, replacing any
        // display-unit strings left by refreshOutputImage; a null MarginSetting would throw here,
        // and initAttributes makes sure one exists when the view is created.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        MarginSetting marginSetting =
                (MarginSetting) jobSettings.getSelectedAttribute(MarginSetting.class);
        mFrontMarginTopdown = marginSetting.getMarginWidthFrontTopBottom();
        mFrontMarginLeftright = marginSetting.getMarginWidthFrontLeftRight();
        mBackMarginTopdown = marginSetting.getMarginWidthBackTopBottom();
        mBackMarginLeftright = marginSetting.getMarginWidthBackLeftRight();
    }

    /**
     * Selects which of the four MarginSetting widths setValue writes.
     */
    private enum MarginType {
        TOPDOWN_FRONT,
        LEFTRIGHT_FRONT,
        TOPDOWN_BACK,
        LEFTRIGHT_BACK
    }

    /**
     * This function sets value of the margin
     * 
     * @param MarginType flag
     * @param String ans
     */
    private void setValue(MarginType flag, String ans) {
        // Updates one width on the current setting object and stores it back, so the edit is in
        // the job settings before the refresh that follows each click.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        MarginSetting marginSetting =
                (MarginSetting) jobSettings.getSelectedAttribute(MarginSetting.class);
        switch (flag) {
            case TOPDOWN_FRONT:
                marginSetting.setMarginWidthFrontTopBottom(ans);
                break;

            case LEFTRIGHT_FRONT:
                marginSetting.setMarginWidthFrontLeftRight(ans);
                break;

            case TOPDOWN_BACK:
                marginSetting.setMarginWidthBackTopBottom(ans);
                break;

            case LEFTRIGHT_BACK:
                marginSetting.setMarginWidthBackLeftRight(ans);
                break;

            // Not reached for the four constants; it returns without storing anything.
            default:
                return;
        }

        jobSettings.setSelectedAttribute(MarginSetting.class, marginSetting);
    }

    /**
     * This function remove the sign number
     * 
     * @param String changemargin
     * @return String ans
     */
    private String setAlwaysNumMargin(String changemargin) {
        // Drops the sign and formats by unit: in inch mode "-0.3" gives "0.3", and in millimetre
        // mode the value is truncated to an int, so "-5.0" gives "5".
        String ans;
        double num = Double.parseDouble(changemargin);
        if (num < 0) {
            num = -num;
        }
        if (mIsUnitInch) {
            ans = String.valueOf(num);
        } else {
            ans = String.valueOf((int) num);
        }
        return ans;
    }

    /**
     * This function set status of the arrow button for front
     * 
     * @param String topdown
     * @param String leftright
     */
    private void setArrowButtonFront(String topdown, String leftright) {
        // An edge value disables only the button that would move further past it and leaves the
        // opposite button as it was; both are enabled again only once the value is strictly inside
        // the bounds. With a maximum of 30, a top-bottom value of 30 disables down, since down
        // adds a step; with a minimum of -30, a value of -30 disables up.
        View view = mRootView;
        double numTopdown = Double.parseDouble(topdown);
        double numLeftright = Double.parseDouble(leftright);
        View imageUp = view.findViewById(R.id.bt_com_up_f);
        View imageDown = view.findViewById(R.id.bt_com_down_f);
        View imageLeft = view.findViewById(R.id.bt_com_left_f);
        View imageRight = view.findViewById(R.id.bt_com_right_f);
        // The enabled state and KeyAvailability are always set together for the same button.
        if (numTopdown >= mMaxValueF) {
            imageDown.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageDown, false);
        } else if (numTopdown <= mMinValueF) {
            imageUp.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageUp, false);
        } else {
            imageUp.setEnabled(true);
            imageDown.setEnabled(true);
            KeyAvailability.setKeyAvailability(imageUp, true);
            KeyAvailability.setKeyAvailability(imageDown, true);
        }
        // Right adds a step, so reaching the maximum disables right; left subtracts, so reaching
        // the minimum disables left.
        if (numLeftright >= mMaxValueF) {
            imageRight.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageRight, false);
        } else if (numLeftright <= mMinValueF) {
            imageLeft.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageLeft, false);
        } else {
            imageLeft.setEnabled(true);
            imageRight.setEnabled(true);
            KeyAvailability.setKeyAvailability(imageLeft, true);
            KeyAvailability.setKeyAvailability(imageRight, true);
        }
    }

    /**
     * This function set status of the arrow button for back
     * 
     * @param String topdown
     * @param String leftright
     */
    private void setArrowButtonBack(String topdown, String leftright) {
        // Same rules as setArrowButtonFront, checked against the back bounds on the back arrows.
        View view = mRootView;
        double numTopdown = Double.parseDouble(topdown);
        double numLeftright = Double.parseDouble(leftright);
        View imageUp = view.findViewById(R.id.bt_com_up_b);
        View imageDown = view.findViewById(R.id.bt_com_down_b);
        View imageLeft = view.findViewById(R.id.bt_com_left_b);
        View imageRight = view.findViewById(R.id.bt_com_right_b);
        if (numTopdown >= mMaxValueB) {
            imageDown.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageDown, false);
        } else if (numTopdown <= mMinValueB) {
            imageUp.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageUp, false);
        } else {
            imageUp.setEnabled(true);
            imageDown.setEnabled(true);
            KeyAvailability.setKeyAvailability(imageUp, true);
            KeyAvailability.setKeyAvailability(imageDown, true);
        }
        if (numLeftright >= mMaxValueB) {
            imageRight.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageRight, false);
        } else if (numLeftright <= mMinValueB) {
            imageLeft.setEnabled(false);
            KeyAvailability.setKeyAvailability(imageLeft, false);
        } else {
            imageLeft.setEnabled(true);
            imageRight.setEnabled(true);
            KeyAvailability.setKeyAvailability(imageLeft, true);
            KeyAvailability.setKeyAvailability(imageRight, true);
        }
    }

    /**
     * This function set status of the text
     * 
     * @param Boolean face
     * @param String topdown
     * @param String leftright
     */
    private void setAreaText(Boolean face, String topdown, String leftright) {
        // Picks a direction label per axis from the sign: a positive top-bottom value shows the
        // top label, zero shows the top-down label and a negative value shows the down label;
        // left-right follows the same pattern with left, leftright and right. The three conditions
        // exclude each other, so at most one setText runs per axis.
        View view = mRootView;
        double numTopdown = Double.parseDouble(topdown);
        double numLeftright = Double.parseDouble(leftright);
        TextView textMrgnTpdwn;
        TextView textMrgnlftrght;
        if (face) {
            textMrgnTpdwn = (TextView) view.findViewById(R.id.id_margin_topdown_f);
            textMrgnlftrght = (TextView) view.findViewById(R.id.id_margin_leftright_f);
        } else {
            textMrgnTpdwn = (TextView) view.findViewById(R.id.id_margin_topdown_b);
            textMrgnlftrght = (TextView) view.findViewById(R.id.id_margin_leftright_b);
        }
        if (numTopdown > 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_margin_top);
        }
        if (numTopdown == 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_margin_topdown);
        }
        if (numTopdown < 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_margin_down);
        }
        if (numLeftright > 0) {
            textMrgnlftrght.setText(R.string.txid_copy_margin_left);
        }
        if (numLeftright == 0) {
            textMrgnlftrght.setText(R.string.txid_copy_margin_leftright);
        }
        if (numLeftright < 0) {
            textMrgnlftrght.setText(R.string.txid_copy_margin_right);
        }
    }

    /**
     * This function set the output image
     * 
     * @param String top_down
     * @param String left_right
     * @param id imageID
     */
    public void setOutputImage(String topdown, String leftright, int id) {
        // Nine mutually exclusive sign combinations map to nine drawables; for example td = 0 and
        // lr = 0 shows icon_illust_margin_01, and td > 0 with lr > 0 shows icon_illust_margin_07.
        // It reads mRootView, so it only works after onCreateView.
        View view = mRootView;
        ImageView imageOutput = (ImageView) view.findViewById(id);
        double td = Double.parseDouble(topdown);
        double lr = Double.parseDouble(leftright);
        if (td < 0 && lr < 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_04);
        }
        if (td < 0 && lr == 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_08);
        }
        if (td < 0 && lr > 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_06);
        }
        if (td == 0 && lr < 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_02);
        }
        if (td == 0 && lr == 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_01);
        }
        if (td == 0 && lr > 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_03);
        }
        if (td > 0 && lr < 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_05);
        }
        if (td > 0 && lr == 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_09);
        }
        if (td > 0 && lr > 0) {
            imageOutput.setImageResource(R.drawable.icon_illust_margin_07);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the OK, cancel and two clear buttons; marginSetting and the fields
        // from getChangeMargin are loaded before the switch, though only the clear cases use the
        // setting.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        MarginSetting marginSetting =
                (MarginSetting) jobSettings.getSelectedAttribute(MarginSetting.class);

        getChangeMargin();

        switch (view.getId()) {
            case R.id.popup_cancel_button: {
                // isTouchable guards against repeated taps: touch is turned off before any event
                // is sent, so while it stays off a second tap on OK or cancel skips this block.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Buzzer.onBuzzer(0);

                    Logger.i(TAG, "Click cancel");
                    // Cancel discards the edit: Margin becomes OFF and MarginSetting goes through
                    // resetSelectedAttribute, undoing the arrow changes that setValue had already
                    // stored.
                    jobSettings.setSelectedAttribute(Margin.class, Margin.OFF);
                    jobSettings.resetSelectedAttribute(MarginSetting.class);

                    // Listeners are told the job setting changed before the popup is asked to
                    // close; the close event carries this fragment under the key "FRAGMENT".
                    getUIManager().sendUIEvent(new UIEvent(getActivity(),
                            CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                                    param));
                }
                break;
            }

            case R.id.popup_ok_button: {
                // OK changes no setting itself, since every arrow and clear tap has already stored
                // its value; it only broadcasts the update and closes the popup.
                if (getUIManager().isTouchable()) {
                    getUIManager().setTouchable(false);
                    Buzzer.onBuzzer(0);

                    Logger.i(TAG, "Click ok");
                    getUIManager().sendUIEvent(new UIEvent(getActivity(),
                            CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, new ParamSet()));

                    ParamSet param = new ParamSet();
                    param.put("FRAGMENT", this);
                    getUIManager().sendUIEvent(
                            new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW,
                                    param));
                }
                break;
            }
            // Clear sets only its own side to "0" on both axes, stores the setting and redraws;
            // unlike OK and cancel, it is not guarded by isTouchable.
            case R.id.bt_com_clear_f:
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click front_clear");
                marginSetting.setMarginWidthFrontTopBottom("0");
                marginSetting.setMarginWidthFrontLeftRight("0");
                jobSettings.setSelectedAttribute(MarginSetting.class, marginSetting);
                refresh(mRootView);
                break;
            case R.id.bt_com_clear_b:
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click back_clear");
                marginSetting.setMarginWidthBackTopBottom("0");
                marginSetting.setMarginWidthBackLeftRight("0");
                jobSettings.setSelectedAttribute(MarginSetting.class, marginSetting);
                refresh(mRootView);
                break;

            // Any other id is only logged.
            default:
                Logger.e(TAG, "Click invalid button:" + view.getId());
                break;
        }

    }

    /**
     * This function gets the value of margin
     * 
     * @param String changeMargin : the value of the margin that might be change
     * @param boolean minusPlus : true means increasing the margin and vice versa
     * @param boolean frontFace : true means setting the front margin and vice versa
     * @return String ans : the answer after the computation
     */
    private String getCountValue(String changeMargin, boolean minusPlus, boolean frontFace) {
        // Works in the display unit: the stored value is converted to inches when needed, stepped,
        // rounded to mScale decimals and clamped to the side's bounds. For example, in millimetre
        // mode with a maximum of 30, "30" with minusPlus true gives 31.0, which exceeds the
        // maximum and becomes 30.0, returned as "30.0".
        double num = (mIsUnitInch) ? Double
                .parseDouble(Util.mmToInchStr(changeMargin, 1)) : Double
                .parseDouble(changeMargin);
        double countValue = num;
        // minusPlus true adds mCounter and false subtracts it.
        countValue += (minusPlus) ? mCounter : -mCounter;
        // new BigDecimal(double) keeps the exact binary value, so the rounding removes drift from
        // the 0.1 step: 0.2 + 0.1 is 0.30000000000000004, which rounds HALF_UP to one decimal as
        // 0.3.
        BigDecimal decimal = new BigDecimal(countValue);
        double lastNum = decimal.setScale(mScale, BigDecimal.ROUND_HALF_UP).doubleValue();
        double max = (frontFace) ? mMaxValueF : mMaxValueB;
        double min = (frontFace) ? mMinValueF : mMinValueB;
        // The buzzer sounds only when the result needs no clamping; a clamped result is silent.
        if (lastNum > max) {
            lastNum = max;
        } else if (lastNum < min) {
            lastNum = min;
        } else {
            Buzzer.onBuzzer(0);
        }
        String ans = String.valueOf(lastNum);
        // In inch mode the result is passed through roundInchToMmByStep and then roundRange with
        // the side's supported range before it is returned for storage; in millimetre mode the
        // rounded string, such as "6.0", is returned as is.
        if (mIsUnitInch) {
            MaxMinSupported mMaxMin = (frontFace) ? mMaxMinFront : mMaxMinBack;
            ans = roundInchToMmByStep(ans, mMaxMin);
            ans = roundRange(ans, mMaxMin);
        }
        return ans;
    }
}
