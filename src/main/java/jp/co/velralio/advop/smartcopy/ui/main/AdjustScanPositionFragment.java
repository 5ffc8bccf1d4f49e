/*
 * Shows a popup for shifting the scan position of the front and back faces, each in a top/bottom
 * and a left/right direction, by editing the four width strings of the AdjustScanPositionSetting
 * held in the job setting. onCreateView makes sure all four values exist, reads the supported
 * ranges and the display unit, then refresh draws the values. Each arrow press reloads the stored
 * strings, steps one of them by one unit of the shown unit, clamps it to that face's range and
 * writes it back before redrawing; clear buttons zero one face. OK turns AdjustScanPosition ON and
 * cancel resets both attributes; each then sends a job-setting update and a close request. The
 * four value fields hold display-unit text after refresh but stored text after
 * getSelectedAdjustScanPosition, so the order of these calls matters.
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * アプリ - 読み取り位置調整ダイアログクラス
 */
public class AdjustScanPositionFragment extends SmartCopyFragment implements View.OnClickListener {
    private static final String TAG = "UI:IC:AdScnPosFrg";
    /**
     * Value strings shared by refresh, the arrow listeners and getCountValue. After refresh they
     * hold display-unit text (inch with one decimal when mIsUnitInch is set); after
     * getSelectedAdjustScanPosition they hold the stored strings unchanged. Every arrow listener
     * reloads them before stepping, so an inch value is not converted twice.
     */
    private String mFrontAdjustScanPositionTopBottom;
    private String mFrontAdjustScanPositionLeftRight;
    private String mBackAdjustScanPositionTopBottom;
    private String mBackAdjustScanPositionLeftRight;

    /**
     * Supported ranges per face, read in setup from the top/bottom entries only and used for both
     * directions of that face; in inch mode getCountValue also hands them to roundInchToMmByStep
     * and roundRange.
     */
    private MaxMinSupported mMaxMinFront;
    private MaxMinSupported mMaxMinBack;

    /**
     * Limits in the display unit, used by getCountValue to clamp and by setArrowButton to disable
     * arrows; the ±30.0 defaults are replaced in setup by the supported range, converted to inch
     * when that unit is shown.
     */
    private double mMinValueF = -30.0;
    private double mMaxValueF = 30.0;
    private double mMinValueB = -30.0;
    private double mMaxValueB = 30.0;

    /**
     * Step and decimal places for one arrow press, both set in setup: 0.1 at one decimal in inch,
     * 1 at zero decimals in mm. mIsUnitInch also decides how refresh and
     * setAlwaysNumAdjustScanPosition format values.
     */
    private double mCounter;
    private int mScale;
    private boolean mIsUnitInch;

    // ボタンリピート用
    private LongClickRepeatAdapter mImageUpFLongClickAdapter;
    private LongClickRepeatAdapter mImageDownFLongClickAdapter;
    private LongClickRepeatAdapter mImageRightFLongClickAdapter;
    private LongClickRepeatAdapter mImageLeftFLongClickAdapter;
    private LongClickRepeatAdapter mImageLeftBLongClickAdapter;
    private LongClickRepeatAdapter mImageRightBLongClickAdapter;
    private LongClickRepeatAdapter mImageUpBLongClickAdapter;
    private LongClickRepeatAdapter mImageDownBLongClickAdapter;

    /**
     * Inflated layout, assigned in onCreateView before setup and refresh run;
     * setAdjustScanPositionUnit, refresh and the drawing helpers look views up in this field
     * rather than in any view parameter.
     */
    private View mRootView;

    /**
     * Names which one of the four setting fields setValue writes.
     */
    private enum AdjustScanPositionType {
        TOPDOWN_FRONT,
        LEFTRIGHT_FRONT,
        TOPDOWN_BACK,
        LEFTRIGHT_BACK
    }

    /**
     * UIEventを処理するMap.
     */
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
            CopyUIEventId.class) {
        {
            // The instance initializer of this anonymous EnumMap subclass fills the map once per
            // fragment. Both events only redraw from the current job setting, and their ids are
            // exactly the ones getActions returns, so getActionReceiver finds a receiver for each.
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
        }
    };

    /**
     * コンストラクタ
     */
    public AdjustScanPositionFragment() {
    }

    /**
     * 本メソッド内でインスタンス生成を行う。
     * 
     * @return ベースキーダイアログフラグメント
     */
    public static Fragment newInstance() {
        // No arguments are attached; everything the popup shows is read from the job setting when
        // the view is created.
        Fragment fragment = new AdjustScanPositionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.d_copy01_inputmargin, container, false);
        // Order matters: initAttributes ensures all four values exist before refresh parses them,
        // and setup must precede refresh because it sets mIsUnitInch, the step and the limits that
        // refresh and setArrowButton rely on.
        initAttributes();
        setup(mRootView);
        refresh(mRootView);
        return mRootView;
    }

    /**
     * 読み取り位置調整の attribute を初期化する.<br>
     * JobSetting に attribute が存在しない場合、更新する.
     */
    private void initAttributes() {
        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
        // A setting that is missing, or lacks any one of its four values, is replaced as a whole
        // by a new one with all four set to "0", so the values that were present are not kept.
        // refresh parses every value with Double.parseDouble, which would throw on null.
        AdjustScanPositionSetting adjustScanPosition = (AdjustScanPositionSetting) jobSetting
                .getSelectedAttribute(AdjustScanPositionSetting.class);

        // attribute の存在確認
        if (adjustScanPosition == null
                || adjustScanPosition.getAdjustScanPositionWidthBackLeftRight() == null
                || adjustScanPosition.getAdjustScanPositionWidthBackTopBottom() == null
                || adjustScanPosition.getAdjustScanPositionWidthFrontLeftRight() == null
                || adjustScanPosition.getAdjustScanPositionWidthFrontTopBottom() == null) {
            Logger.w(TAG, "initAttributes: set dummy value");
            // attribute がない場合は、取りうる値のうちどれかを設定してしまい、後のselect で値を 上書きする.
            AdjustScanPositionSetting adjustScanPosition1 = new AdjustScanPositionSetting();
            adjustScanPosition1.setAdjustScanPositionWidthFrontTopBottom("0");
            adjustScanPosition1.setAdjustScanPositionWidthFrontLeftRight("0");
            adjustScanPosition1.setAdjustScanPositionWidthBackTopBottom("0");
            adjustScanPosition1.setAdjustScanPositionWidthBackLeftRight("0");
            jobSetting.setSelectedAttribute(adjustScanPosition1);
        }
    }

    /**
     * @return GenericIdの配列
     */
    @Override
    protected GenericId[] getActions() {
        // Same two ids as the keys of mCopyUIEventMap.
        return new GenericId[] {
                CopyUIEventId.UIEVENT_CHANGE_APPINFO,
                CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
        };
    }

    /**
     * @param action
     *            GenericId
     * @return genericIdに対応したUIEventReceiver
     */
    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {
        // EnumMap.get returns null for any id that was never put in the map.
        return mCopyUIEventMap.get(action);
    }

    /**
     * レイアウトのセットアップを行う.
     */
    private void setup(View view) {

        // タイトルを表示する
        TextView titleView = (TextView) view.findViewById(R.id.popup_title);
        titleView.setText(getString(R.string.txid_copy_adjust_scan_position_title));

        //cancelテキストを表示する
        TextView cancelText = (TextView) view.findViewById(R.id.popup_cancel_text);
        cancelText.setText(getString(R.string.txid_copy_dlgbtn_release));

        //cancelボタン
        ImageView viewCancel = (ImageView) view.findViewById(R.id.popup_cancel_button);
        viewCancel.setOnClickListener(this);

        //okボタン
        ImageView imageOK = (ImageView) view.findViewById(R.id.popup_ok_button);
        imageOK.setOnClickListener(this);

        //ボタンセットアップ
        setupButton(view);

        CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

        // サポート値の範囲を取得
        mIsUnitInch = isDisplayLengthUnitInch();

        // The supported attributes come back as a map keyed by attribute name; only the top/bottom
        // entries are read, and each face applies that single range to both of its directions.
        Map<String, Object> supportedAttribute = (Map<String, Object>) jobSetting
                .getSupportedAttributes(AdjustScanPositionSetting.class);
        mMaxMinFront = (MaxMinSupported) supportedAttribute.get("adjustScanPositionWidthFrontTopBottom");
        mMaxMinBack = (MaxMinSupported) supportedAttribute.get("adjustScanPositionWidthBackTopBottom");

        // 範囲の変換
        String maxF = mMaxMinFront.getMaxValue();
        String minF = mMaxMinFront.getMinValue();
        String maxB = mMaxMinBack.getMaxValue();
        String minB = mMaxMinBack.getMinValue();

        // In inch mode each limit is turned from an mm string into an inch string with one decimal
        // before parsing, so limits, steps and displayed values share one unit.
        if (mIsUnitInch) {
            maxF = Util.mmToInchStr(maxF, 1);
        }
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

        TextView rangeTextF = (TextView) view.findViewById(R.id.id_input_margin_change_size_f);
        TextView rangeTextB = (TextView) view.findViewById(R.id.id_input_margin_change_size_b);
        String changeSizeF;
        String changeSizeB;
        // The range text shows 0 up to the maximum. In inch the strings are formatted with the
        // default locale and a double maximum; in mm with Locale.ENGLISH and the maximum cast to
        // int, so for example 30.0 shows as 30.
        if (mIsUnitInch) {
            mCounter = 0.1;
            mScale = 1;
            changeSizeF = String.format(getString(R.string.txid_copy_adjust_scan_position_front_change_size_inch), 0.0, mMaxValueF);
            changeSizeB = String.format(getString(R.string.txid_copy_adjust_scan_position_back_change_size_inch), 0.0, mMaxValueB);
            setAdjustScanPositionUnit(R.string.txid_copy_adjust_scan_position_unit_inch);
        } else {
            mCounter = 1;
            mScale = 0;
            changeSizeF = String.format(Locale.ENGLISH, getString(R.string.txid_copy_adjust_scan_position_front_change_size_mm), 0, (int) mMaxValueF);
            changeSizeB = String.format(Locale.ENGLISH, getString(R.string.txid_copy_adjust_scan_position_back_change_size_mm), 0, (int) mMaxValueB);
            setAdjustScanPositionUnit(R.string.txid_copy_adjust_scan_position_unit_mm);
        }
        rangeTextF.setText(mBidi.unicodeWrap(changeSizeF));
        rangeTextB.setText(mBidi.unicodeWrap(changeSizeB));
    }

    /**
     * Writes one unit name into the four unit labels. It looks them up through mRootView, so it
     * only works once onCreateView has assigned that field, which holds when setup calls it.
     */
    private void setAdjustScanPositionUnit(int unitId) {
        View view = mRootView;
        int[] layoutUnitName = new int[] {
                R.id.id_input_margin_unit_udf, R.id.id_input_margin_unit_lrf,
                R.id.id_input_margin_unit_udb, R.id.id_input_margin_unit_lrb
        };

        for (int item : layoutUnitName) {
            TextView unitText = (TextView) view.findViewById(item);
            unitText.setText(getString(unitId));
        }
    }

    /**
     * 補正値を表示する.<br>
     */
    private void refresh(View view) {

        // Reads the four stored strings, converts each to inch with one decimal when mIsUnitInch
        // is set, and keeps them in the value fields in that display unit; magnitudes, arrow
        // states, direction labels and both pictures are then drawn from those fields. The view
        // parameter is not used; every lookup goes through mRootView.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        AdjustScanPositionSetting adjustScanPositionSetting = (AdjustScanPositionSetting) jobSettings
                .getSelectedAttribute(AdjustScanPositionSetting.class);

        String frontAdjustScanPositionTopBottomForInchCheck = adjustScanPositionSetting
                .getAdjustScanPositionWidthFrontTopBottom();
        String frontAdjustScanPositionLeftRightForInchCheck = adjustScanPositionSetting
                .getAdjustScanPositionWidthFrontLeftRight();
        String backAdjustScanPositionTopBottomForInchCheck = adjustScanPositionSetting
                .getAdjustScanPositionWidthBackTopBottom();
        String backAdjustScanPositionLeftRightForInchCheck = adjustScanPositionSetting
                .getAdjustScanPositionWidthBackLeftRight();

        // inchの場合のみ変換.
        if (mIsUnitInch) {
            frontAdjustScanPositionTopBottomForInchCheck = Util
                    .mmToInchStr(frontAdjustScanPositionTopBottomForInchCheck, 1);
        }
        mFrontAdjustScanPositionTopBottom = frontAdjustScanPositionTopBottomForInchCheck;

        if (mIsUnitInch) {
            frontAdjustScanPositionLeftRightForInchCheck = Util
                    .mmToInchStr(frontAdjustScanPositionLeftRightForInchCheck, 1);
        }
        mFrontAdjustScanPositionLeftRight = frontAdjustScanPositionLeftRightForInchCheck;

        if (mIsUnitInch) {
            backAdjustScanPositionTopBottomForInchCheck = Util
                    .mmToInchStr(backAdjustScanPositionTopBottomForInchCheck, 1);
        }
        mBackAdjustScanPositionTopBottom = backAdjustScanPositionTopBottomForInchCheck;

        if (mIsUnitInch) {
            backAdjustScanPositionLeftRightForInchCheck = Util
                    .mmToInchStr(backAdjustScanPositionLeftRightForInchCheck, 1);
        }
        mBackAdjustScanPositionLeftRight = backAdjustScanPositionLeftRightForInchCheck;

        //表面上下余白表示
        TextView textFrontAdjustScanPositionTopBottom = (TextView) mRootView
                .findViewById(R.id.id_input_margin_setting_topdown_f);
        // Only the magnitude is shown here; the sign is carried by the direction label from
        // setAreaText and by the picture from setOutputImage.
        textFrontAdjustScanPositionTopBottom.setText(setAlwaysNumAdjustScanPosition(mFrontAdjustScanPositionTopBottom));

        //表面左右余白表示
        TextView textFrontAdjustScanPositionLeftRight = (TextView) mRootView
                .findViewById(R.id.id_input_margin_setting_leftright_f);
        textFrontAdjustScanPositionLeftRight.setText(setAlwaysNumAdjustScanPosition(mFrontAdjustScanPositionLeftRight));

        //裏面上下余白表示
        TextView textBackAdjustScanPositionTopBottom = (TextView) mRootView
                .findViewById(R.id.id_input_margin_setting_topdown_b);
        textBackAdjustScanPositionTopBottom.setText(setAlwaysNumAdjustScanPosition(mBackAdjustScanPositionTopBottom));

        //裏面左右余白表示
        TextView textBackAdjustScanPositionLeftRight = (TextView) mRootView
                .findViewById(R.id.id_input_margin_setting_leftright_b);
        textBackAdjustScanPositionLeftRight.setText(setAlwaysNumAdjustScanPosition(mBackAdjustScanPositionLeftRight));

        //矢印ボタンの設置
        setArrowButton(true, mFrontAdjustScanPositionTopBottom, mFrontAdjustScanPositionLeftRight);
        setArrowButton(false, mBackAdjustScanPositionTopBottom, mBackAdjustScanPositionLeftRight);

        //ラベルを表示
        setAreaText(true, mFrontAdjustScanPositionTopBottom, mFrontAdjustScanPositionLeftRight);
        setAreaText(false, mBackAdjustScanPositionTopBottom, mBackAdjustScanPositionLeftRight);

        //表面・裏面の絵を表示
        setOutputImage(mFrontAdjustScanPositionTopBottom,
                mFrontAdjustScanPositionLeftRight, R.id.icon_illust_margin_f);
        setOutputImage(mBackAdjustScanPositionTopBottom,
                mBackAdjustScanPositionLeftRight, R.id.icon_illust_margin_b);

    }

    /**
     * Wires eight arrows: up and left decrease a value, down and right increase it, on the front
     * face (isFrontFace true) or the back face. Every click runs the same order: reload the stored
     * strings, compute the stepped value, write it with setValue, then refresh. Each arrow also
     * gets its own LongClickRepeatAdapter, kept in a field and attached with bless. The two clear
     * buttons are routed to this fragment's onClick.
     */
    private void setupButton(View convertView) {

        // Buttonを取得
        View imageUpF = convertView.findViewById(R.id.bt_com_up_f);
        mImageUpFLongClickAdapter = new LongClickRepeatAdapter();
        mImageUpFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageUpFLongClickAdapter.bless(imageUpF);
        imageUpF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click upF");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                // Reloading just before this matters: after refresh the field holds inch text in
                // inch mode, while getCountValue expects the stored string and converts it itself.
                String ans = getCountValue(mFrontAdjustScanPositionTopBottom, false, true);
                setValue(AdjustScanPositionType.TOPDOWN_FRONT, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageDownF = convertView.findViewById(R.id.bt_com_down_f);
        mImageDownFLongClickAdapter = new LongClickRepeatAdapter();
        mImageDownFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageDownFLongClickAdapter.bless(imageDownF);
        imageDownF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click downF");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                // isCountUp is true, so the down arrow raises the front top/bottom value;
                // setArrowButton disables it once the value reaches mMaxValueF.
                String ans = getCountValue(mFrontAdjustScanPositionTopBottom, true, true);
                setValue(AdjustScanPositionType.TOPDOWN_FRONT, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageLeftF = convertView.findViewById(R.id.bt_com_left_f);
        mImageLeftFLongClickAdapter = new LongClickRepeatAdapter();
        mImageLeftFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageLeftFLongClickAdapter.bless(imageLeftF);
        imageLeftF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click leftF");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                // The left arrow lowers the front left/right value and the right arrow raises it;
                // both use the front limits.
                String ans = getCountValue(mFrontAdjustScanPositionLeftRight, false, true);
                setValue(AdjustScanPositionType.LEFTRIGHT_FRONT, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageRightF = convertView.findViewById(R.id.bt_com_right_f);
        mImageRightFLongClickAdapter = new LongClickRepeatAdapter();
        mImageRightFLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageRightFLongClickAdapter.bless(imageRightF);
        imageRightF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click rightF");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                String ans = getCountValue(mFrontAdjustScanPositionLeftRight, true, true);
                setValue(AdjustScanPositionType.LEFTRIGHT_FRONT, ans);

                refresh(mRootView);
            }
        });

        //裏面

        // Buttonを取得
        View imageUpB = convertView.findViewById(R.id.bt_com_up_b);
        mImageUpBLongClickAdapter = new LongClickRepeatAdapter();
        mImageUpBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageUpBLongClickAdapter.bless(imageUpB);
        imageUpB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click upB");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                // Back-face arrows pass isFrontFace false, so the back limits and mMaxMinBack
                // apply.
                String ans = getCountValue(mBackAdjustScanPositionTopBottom, false, false);
                setValue(AdjustScanPositionType.TOPDOWN_BACK, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageDownB = convertView.findViewById(R.id.bt_com_down_b);
        mImageDownBLongClickAdapter = new LongClickRepeatAdapter();
        mImageDownBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageDownBLongClickAdapter.bless(imageDownB);
        imageDownB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click downB");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                String ans = getCountValue(mBackAdjustScanPositionTopBottom, true, false);
                setValue(AdjustScanPositionType.TOPDOWN_BACK, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageLeftB = convertView.findViewById(R.id.bt_com_left_b);
        mImageLeftBLongClickAdapter = new LongClickRepeatAdapter();
        mImageLeftBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageLeftBLongClickAdapter.bless(imageLeftB);
        imageLeftB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click leftB");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                String ans = getCountValue(mBackAdjustScanPositionLeftRight, false, false);
                setValue(AdjustScanPositionType.LEFTRIGHT_BACK, ans);

                refresh(mRootView);
            }
        });

        // Buttonを取得
        View imageRightB = convertView.findViewById(R.id.bt_com_right_b);

        mImageRightBLongClickAdapter = new LongClickRepeatAdapter();
        mImageRightBLongClickAdapter.setOnRepeatListener(new LongClickRepeatListener() {});
        mImageRightBLongClickAdapter.bless(imageRightB);
        imageRightB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "Click rightB");

                // 現在値を取得する.
                getSelectedAdjustScanPosition();

                String ans = getCountValue(mBackAdjustScanPositionLeftRight, true, false);
                setValue(AdjustScanPositionType.LEFTRIGHT_BACK, ans);

                refresh(mRootView);
            }
        });

        // The clear buttons share the fragment's onClick with OK and cancel rather than having
        // listeners of their own.
        View clearBtnF = convertView.findViewById(R.id.bt_com_clear_f);
        clearBtnF.setOnClickListener(this);
        View clearBtnB = convertView.findViewById(R.id.bt_com_clear_b);
        clearBtnB.setOnClickListener(this);
    }

    /** 現在の読み取り位置調整設定を取得する. */
    private void getSelectedAdjustScanPosition() {

        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        AdjustScanPositionSetting adjustScanPositionSetting = (AdjustScanPositionSetting) jobSettings
                .getSelectedAttribute(AdjustScanPositionSetting.class);

        // Unlike refresh, these fields are loaded without any unit conversion.
        mFrontAdjustScanPositionTopBottom = adjustScanPositionSetting.getAdjustScanPositionWidthFrontTopBottom();
        mFrontAdjustScanPositionLeftRight = adjustScanPositionSetting.getAdjustScanPositionWidthFrontLeftRight();
        mBackAdjustScanPositionTopBottom = adjustScanPositionSetting.getAdjustScanPositionWidthBackTopBottom();
        mBackAdjustScanPositionLeftRight = adjustScanPositionSetting.getAdjustScanPositionWidthBackLeftRight();
    }

    /**
     * Writes ans into the one field named by flag on the currently selected setting, then hands
     * that setting back with setSelectedAttribute; the default branch returns before that write.
     */
    private void setValue(AdjustScanPositionType flag, String ans) {
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        AdjustScanPositionSetting adjustScanPositionSetting = (AdjustScanPositionSetting) jobSettings
                .getSelectedAttribute(AdjustScanPositionSetting.class);

        switch (flag) {
        case TOPDOWN_FRONT:
            adjustScanPositionSetting.setAdjustScanPositionWidthFrontTopBottom(ans);
            break;
        case LEFTRIGHT_FRONT:
            adjustScanPositionSetting.setAdjustScanPositionWidthFrontLeftRight(ans);
            break;
        case TOPDOWN_BACK:
            adjustScanPositionSetting.setAdjustScanPositionWidthBackTopBottom(ans);
            break;
        case LEFTRIGHT_BACK:
            adjustScanPositionSetting.setAdjustScanPositionWidthBackLeftRight(ans);
            break;
        default:
            return;
        }
        jobSettings.setSelectedAttribute(adjustScanPositionSetting);
    }

    /**
     * Returns the magnitude of a value as display text: in inch the double text is kept, so "-1.2"
     * gives "1.2"; in mm the value is truncated through an int cast, so "-5.0" gives "5".
     * Double.parseDouble throws on text that is not a number.
     */
    private String setAlwaysNumAdjustScanPosition(String changeAdjustScanPosition) {

        double num = Double.parseDouble(changeAdjustScanPosition);
        String ans;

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
     * Enables or disables one face's arrows by comparing its display-unit values with that face's
     * limits. At or above the maximum only the increasing arrow (down or right) is disabled; at or
     * below the minimum only the decreasing one (up or left); strictly inside the range both are
     * enabled. In the two limit branches the other arrow keeps the state it already had.
     * setEnabled and KeyAvailability are changed together in every branch.
     */
    private void setArrowButton(Boolean face, String topdown, String leftright) {

        double numTopdown = Double.parseDouble(topdown);
        double numLeftright = Double.parseDouble(leftright);

        if (face) {
            // Buttonを取得
            View imageUp = mRootView.findViewById(R.id.bt_com_up_f);
            View imageDown = mRootView.findViewById(R.id.bt_com_down_f);
            View imageLeft = mRootView.findViewById(R.id.bt_com_left_f);
            View imageRight = mRootView.findViewById(R.id.bt_com_right_f);

            // Example: with mMaxValueF 30 and a top/bottom value of 30, the down arrow is disabled
            // and the up arrow is left untouched.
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

        } else {
            // Buttonを取得
            View imageUp = mRootView.findViewById(R.id.bt_com_up_b);
            View imageDown = mRootView.findViewById(R.id.bt_com_down_b);
            View imageLeft = mRootView.findViewById(R.id.bt_com_left_b);
            View imageRight = mRootView.findViewById(R.id.bt_com_right_b);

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
    }

    /**
     * 余白状態を表すテキストを設定する.
     */
    private void setAreaText(Boolean face, String topdown, String leftright) {

        View view = mRootView;
        // The three checks per direction are exclusive and pick a label from the sign: top/bottom
        // positive shows the _top string, zero _topdown, negative _down; left/right positive shows
        // _left, zero _leftright, negative _right.
        double numTopdown = Double.parseDouble(topdown);
        double numLeftright = Double.parseDouble(leftright);

        // TextViewを取得
        TextView textMrgnTpdwn;
        TextView textMrgnlftrght;

        if (face) {

            textMrgnTpdwn = (TextView) view.findViewById(R.id.id_input_margin_topdown_f);
            textMrgnlftrght = (TextView) view.findViewById(R.id.id_input_margin_leftright_f);

        } else {

            textMrgnTpdwn = (TextView) view.findViewById(R.id.id_input_margin_topdown_b);
            textMrgnlftrght = (TextView) view.findViewById(R.id.id_input_margin_leftright_b);

        }

        // 正の値の場合、表示
        if (numTopdown > 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_adjust_scan_position_top);
        }
        if (numTopdown == 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_adjust_scan_position_topdown);
        }
        // 負の値の場合、表示
        if (numTopdown < 0) {
            textMrgnTpdwn.setText(R.string.txid_copy_adjust_scan_position_down);
        }

        // 正の値の場合、表示
        if (numLeftright > 0) {
            textMrgnlftrght.setText(R.string.txid_copy_adjust_scan_position_left);
        }
        if (numLeftright == 0) {
            textMrgnlftrght.setText(R.string.txid_copy_adjust_scan_position_leftright);
        }
        // 負の値の場合、表示
        if (numLeftright < 0) {
            textMrgnlftrght.setText(R.string.txid_copy_adjust_scan_position_right);
        }
    }

    /**
     * Picks one of nine drawables from the signs of the two values. The nine checks cover every
     * pair of signs, so for any value other than NaN exactly one matches; for example 0 and 0 give
     * icon_illust_margin_01, and a negative top/bottom with a positive left/right gives
     * icon_illust_margin_06.
     */
    public void setOutputImage(String topdown, String leftright, int id) {

        // Viewを取得
        ImageView imageOutput = (ImageView) mRootView.findViewById(id);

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

        // Handles OK, cancel and both clear buttons. The setting and the value fields are loaded
        // for every case, but only the clear cases use the setting object.
        CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder();
        AdjustScanPositionSetting adjustScanPositionSetting = (AdjustScanPositionSetting) jobSettings
                .getSelectedAttribute(AdjustScanPositionSetting.class);
        getSelectedAdjustScanPosition();

        UIEvent event;
        ParamSet param;
        switch (view.getId()) {
        case R.id.popup_cancel_button:
            // isTouchable guards OK and cancel so a second tap while the popup closes does
            // nothing; touchable is set false before the events are sent and is not restored in
            // this method.
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click cancel");

                // Cancel calls resetSelectedAttribute for both the on/off attribute and the
                // position setting, which is where every arrow and clear press has already written
                // its value.
                jobSettings.resetSelectedAttribute(AdjustScanPosition.class);
                jobSettings.resetSelectedAttribute(AdjustScanPositionSetting.class);

                // For both OK and cancel, the job-setting update is sent before the close request,
                // which carries this fragment under the key "FRAGMENT".
                event = new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                        new ParamSet());
                getUIManager().sendUIEvent(event);

                param = new ParamSet();
                param.put("FRAGMENT", this);
                event = new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param);
                getUIManager().sendUIEvent(event);
            }
            break;

        case R.id.popup_ok_button:
            if (getUIManager().isTouchable()) {
                getUIManager().setTouchable(false);
                Buzzer.onBuzzer(0);
                Logger.i(TAG, "Click ok");

                // OK only turns AdjustScanPosition ON; the position values were already stored by
                // each arrow and clear press.
                jobSettings.setSelectedAttribute(AdjustScanPosition.ON);

                event = new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
                        new ParamSet());
                getUIManager().sendUIEvent(event);

                param = new ParamSet();
                param.put("FRAGMENT", this);
                event = new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param);
                getUIManager().sendUIEvent(event);
            }
            break;

        case R.id.bt_com_clear_f:
            Buzzer.onBuzzer(0);
            Logger.i(TAG, "Click front_clear");

            // Clearing zeroes both directions of one face only and, unlike OK and cancel, neither
            // checks nor changes touchable.
            adjustScanPositionSetting.setAdjustScanPositionWidthFrontTopBottom("0");
            adjustScanPositionSetting.setAdjustScanPositionWidthFrontLeftRight("0");

            jobSettings.setSelectedAttribute(adjustScanPositionSetting);
            refresh(mRootView);

            break;

        case R.id.bt_com_clear_b:
            Buzzer.onBuzzer(0);
            Logger.i(TAG, "Click back_clear");

            adjustScanPositionSetting.setAdjustScanPositionWidthBackTopBottom("0");
            adjustScanPositionSetting.setAdjustScanPositionWidthBackLeftRight("0");

            jobSettings.setSelectedAttribute(adjustScanPositionSetting);
            refresh(mRootView);

            break;

        default:
            Logger.e(TAG, "Click invalid button:" + view.getId());
            break;
        }
    }

    /**
     * Steps a stored value by one unit and returns the new value as text. In inch mode the stored
     * string is first converted to inch with one decimal. The sum is rounded half-up to mScale
     * decimals through BigDecimal, which removes binary drift: in inch, 1.2 + 0.1 =
     * 1.3000000000000003 becomes 1.3. The result is then clamped to the face's display-unit
     * limits.
     */
    private String getCountValue(String changeAdjustScanPosition, boolean isCountUp, boolean isFrontFace) {
        double num;
        final String tmpValue = (mIsUnitInch ?
                Util.mmToInchStr(changeAdjustScanPosition, 1) : changeAdjustScanPosition);
        num = Double.parseDouble(tmpValue);

        double countValue = num + (isCountUp ? mCounter : -mCounter);
        BigDecimal decimal = new BigDecimal(countValue);
        double lastNum = decimal.setScale(mScale, BigDecimal.ROUND_HALF_UP).doubleValue();

        // 限界値
        double max = isFrontFace ? mMaxValueF : mMaxValueB;
        double min = isFrontFace ? mMinValueF : mMinValueB;
        // Only a step that stays inside the range beeps; a clamped one is silent. For example in
        // mm with a maximum of 30, a value of 30 stepped up gives 31.0, which is clamped to 30.0
        // with no beep, while 2 stepped up gives 3.0 and beeps.
        if (lastNum > max) {
            lastNum = max;
        } else if (lastNum < min) {
            lastNum = min;
        } else {
            Buzzer.onBuzzer(0);
        }

        // String.valueOf on a double gives text such as "3.0" even in mm, and setValue stores that
        // text as it is.
        String ans = String.valueOf(lastNum);

        if (mIsUnitInch) {
            MaxMinSupported mm = isFrontFace ? mMaxMinFront : mMaxMinBack;
            // inchの場合は、stepに対応する値に変換して、range内に丸め込み
            ans = roundInchToMmByStep(ans, mm);
            ans = roundRange(ans, mm);
        }
        return ans;

    }
}
