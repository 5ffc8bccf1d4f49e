/*
 * Drives the screen shown while a copy job runs. It inflates one of two layouts, depending on
 * whether the machine supports roll paper. It then redraws whenever updateView receives job
 * attributes in a ParamSet. setAttributesInfo refreshes the original, output and copy counters and
 * records the tray in use. It also picks a running state (copying, reading, printing or waiting)
 * that decides which ViewFlipper animates and which message lines and title appear. setTrayInUse
 * then merges machine tray status with the job settings to show tray name, remaining paper, size,
 * cut setting and paper kind. show uses sample-copy status and the End button flag to decide
 * whether the screen appears at all.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs.JobsState;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.ProcessingFragment;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody.InputTrays;

/**
 * 実行画面フラグメント.
 *  <br>コピー実行中画面を制御する。
 * updateView()の処理状況に応じて表示を変更する。
 *
 */
public class CopyProcessingFragment extends ProcessingFragment {

    private static final String TAG = "UI:CpyPrcsFrg";

    /**
     * Compared with the machine's display length unit in onCreateView. Any other unit value makes
     * cut lengths use the millimetre format string instead of the inch one.
     */
    private static final String INCH_UNIT = "inch";

    // コピーの実行状態
    private enum RunningState {
        // コピー中
        COPYING,
        // スキャン中
        READING,
        // 出力中
        PRINTING,
        // 出力待ち
        WAITING,
    }

    // 読取中の紙種ID定義
    private static final Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE = new HashMap<>();
    // 紙種インデックス付対応する読取中紙種ID
    private static final Map<PaperKind, Integer> PAPER_KIND_STRING_TABLE1;
    // 1行目表示メッセージ
    private static final Map<MessageId, Integer> FIRST_MESSAGE_TABLE = new HashMap<MessageId, Integer>() {
        {
            // Only MSG_CPY_WAIT is mapped. setFirstMessageLine replaces the title with the wait
            // string only when a status detail carries that message; every other message falls
            // back to the sample-check or normal copying title.
            this.put(MessageId.MSG_CPY_WAIT, R.string.txid_scmn_d_wait);
        }
    };
    // 2行目表示メッセージ
    private static final Map<MessageId, int[]> SECOND_MESSAGE_TABLE = new HashMap<MessageId, int[]>() {
        {
            // Each entry must hold exactly two string IDs, one per message line, or
            // setSecondMessageLine throws IllegalStateException. The warm-up entry pairs its text
            // with null_string for the second line.
            this.put(MessageId.MSG_CPY_WARM_UP_PRINT, new int[] {
                    R.string.txid_copy_2line_msg_cpy_warm_up_print,
                    R.string.null_string,
            });
        }
    };

    // コピーポップアップView
    private RelativeLayout mCopyningPopupView;
    // 使用中のトレイ
    private PaperTray mTrayInUse = null;
    // 実行中アニメーション
    private ViewFlipper mRunningAnimation = null;
    // コピー中アニメーション
    private ViewFlipper mCopyingAnimation = null;
    // 読取中アニメーション
    private ViewFlipper mReadingAnimation = null;
    // 出力中アニメーション
    private ViewFlipper mPrintingAnimation = null;
    // 使用するトレイを含むLayout
    private FrameLayout mTraySpecifiedLayout = null;
    // 使用するトレイを含むTextView
    private TextView mTrayTextView = null;
    // 使用するトレイの残紙状況({@link ImageView})
    private ImageView mTrayRemainPaperImageView = null;
    // 使用するトレイの紙サイズ（1行用）を含むTextView
    private TextView mTrayPaperSize1LineTextView = null;
    // 使用するトレイの紙サイズ（1行用）を含むLayout
    private FrameLayout mTrayPaperSize1LineLayout = null;
    // 使用するトレイの紙サイズ（2行用）を含むLayout
    private FrameLayout mTrayPaperSize2LineLayout = null;
    // 使用するトレイの紙サイズ（2行用1行目）を含むTextView
    private TextView mTrayPaperSize2Line1TextView = null;
    // 使用するトレイの紙サイズ（2行用2行目）を含むTextView
    private TextView mTrayPaperSize2Line2TextView = null;
    // 使用する紙の給紙方向({@link ImageView})
    private ImageView mTrayPaperOrientationImageView = null;
    // 使用する紙の紙種を含むTextView
    private NoWordWrapTextView mTrayPaperTypeTextView = null;
	// 原稿枚数を表示するTextView
    private TextView mNumberOfOriginals = null;
	// 出力枚数を表示するTextView
    private TextView mNumberOfPrints = null;
	// 部数を表示するTextView
    private TextView mNumberOfQuantities = null;
    // メッセージエリア1行目のメッセージ。
    private TextView mMessageLine1TextView = null;
    // メッセージエリア2行目のメッセージ。
    private TextView mMessageLine2TextView = null;;
    // 実行中表示タイトル
    private TextView mPrintingTitle = null;
    // 読み取り表示レイヤ
    private View mReadingLayer = null;
    // コピー/出力表示レイヤ
    private View mPrintingLayer = null;
    // トレイ動作アニメーション
    private Animation mTrayMoveAnimation = null;
    // カットサイズLayout
    private FrameLayout mCutSizeLayout = null;
    // シンクロカットまたはフリーカット
    private TextView mSynchroFreecutTextView = null;
    // プリセットカットが有る場合のLayout
    private FrameLayout mPresetcutLayout = null;
    // プリセットカットのサイズを表示するTextView
    private TextView mPresetcutSizeTextView = null;
    // プリセットカットの給紙方向を表すImageView
    private ImageView mPresetcutOrientationImageView = null;
    // ロールトレイのステータスを表示するImageView
    private ImageView mRollTrayRemainStatusImageView = null;
    // ロール紙の残量を表示するImageView
    private ImageView mRollTrayRemainImageView = null;
    // ロール紙のサイズ表示用のTextView
    private TextView mTrayRollSize1LineTextView = null;
    // ロール対応機種判定フラグ(true:ロール対応機種である false:ロール非対応機種)
    private boolean mIsRollTypeMachine = false;
    // 画面表示サイズ単位判定
    private boolean mIsDisplayedInch = false;
    // onCreateViewメソッド完了可否(true:完了している false:完了されていない)
    private boolean mOnCreateViewCompleted = false;
    // Endボタン押下の可否
    private boolean mEndButton = false;

    // コピー専用UIイベントの定義
    private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(CopyUIEventId.class) {
        {
            // Endボタンの場合
            this.put(CopyUIEventId.UIEVENT_CLICK_ENDBUTTON, new UIEventReceiver() {
                @Override
                public void onReceiveUIEvent(UIEvent event) {
                    // Only records the press. isHideProcessingScreen reads this flag while the
                    // first sample set prints, and hide resets it to false, so a press counts only
                    // for the current showing of the screen.
                    mEndButton = true;
                }
            });
        }
    };
    // 待機画面表示中
    private boolean isShownWaitingScreen = false;

    static {
        // 紙種の文字列ID
        PAPER_KIND_STRING_TABLE.put(PaperKind.BACK_COPIED_PAPER, R.string.txid_copy_running_paperkind_back_copied_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLUE, R.string.txid_copy_running_paperkind_blue);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BOND_PAPER, R.string.txid_copy_running_paperkind_bond_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CARDSTOCK, R.string.txid_copy_running_paperkind_cardstock);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER, R.string.txid_copy_running_paperkind_coated_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_2, R.string.txid_copy_running_paperkind_coated_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_3, R.string.txid_copy_running_paperkind_coated_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_CAD, R.string.txid_copy_running_paperkind_coated_paper_cad);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY, R.string.txid_copy_running_paperkind_coated_paper_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER, R.string.txid_copy_running_paperkind_coated_paper_glossy_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_HIGH_GLOSSY, R.string.txid_copy_running_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED, R.string.txid_copy_running_paperkind_coated_paper_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER, R.string.txid_copy_running_paperkind_coated_paper_matted_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER, R.string.txid_copy_running_paperkind_color_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_PAPER_2, R.string.txid_copy_running_paperkind_color_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_1, R.string.txid_copy_running_paperkind_custom_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_10, R.string.txid_copy_running_paperkind_custom_10);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_100, R.string.txid_copy_running_paperkind_custom_100);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_11, R.string.txid_copy_running_paperkind_custom_11);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_12, R.string.txid_copy_running_paperkind_custom_12);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_13, R.string.txid_copy_running_paperkind_custom_13);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_14, R.string.txid_copy_running_paperkind_custom_14);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_15, R.string.txid_copy_running_paperkind_custom_15);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_16, R.string.txid_copy_running_paperkind_custom_16);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_17, R.string.txid_copy_running_paperkind_custom_17);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_18, R.string.txid_copy_running_paperkind_custom_18);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_19, R.string.txid_copy_running_paperkind_custom_19);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_2, R.string.txid_copy_running_paperkind_custom_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_20, R.string.txid_copy_running_paperkind_custom_20);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_21, R.string.txid_copy_running_paperkind_custom_21);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_22, R.string.txid_copy_running_paperkind_custom_22);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_23, R.string.txid_copy_running_paperkind_custom_23);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_24, R.string.txid_copy_running_paperkind_custom_24);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_25, R.string.txid_copy_running_paperkind_custom_25);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_26, R.string.txid_copy_running_paperkind_custom_26);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_27, R.string.txid_copy_running_paperkind_custom_27);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_28, R.string.txid_copy_running_paperkind_custom_28);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_29, R.string.txid_copy_running_paperkind_custom_29);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_3, R.string.txid_copy_running_paperkind_custom_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_30, R.string.txid_copy_running_paperkind_custom_30);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_31, R.string.txid_copy_running_paperkind_custom_31);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_32, R.string.txid_copy_running_paperkind_custom_32);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_33, R.string.txid_copy_running_paperkind_custom_33);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_34, R.string.txid_copy_running_paperkind_custom_34);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_35, R.string.txid_copy_running_paperkind_custom_35);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_36, R.string.txid_copy_running_paperkind_custom_36);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_37, R.string.txid_copy_running_paperkind_custom_37);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_38, R.string.txid_copy_running_paperkind_custom_38);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_39, R.string.txid_copy_running_paperkind_custom_39);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_4, R.string.txid_copy_running_paperkind_custom_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_40, R.string.txid_copy_running_paperkind_custom_40);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_41, R.string.txid_copy_running_paperkind_custom_41);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_42, R.string.txid_copy_running_paperkind_custom_42);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_43, R.string.txid_copy_running_paperkind_custom_43);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_44, R.string.txid_copy_running_paperkind_custom_44);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_45, R.string.txid_copy_running_paperkind_custom_45);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_46, R.string.txid_copy_running_paperkind_custom_46);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_47, R.string.txid_copy_running_paperkind_custom_47);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_48, R.string.txid_copy_running_paperkind_custom_48);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_49, R.string.txid_copy_running_paperkind_custom_49);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_5, R.string.txid_copy_running_paperkind_custom_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_50, R.string.txid_copy_running_paperkind_custom_50);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_51, R.string.txid_copy_running_paperkind_custom_51);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_52, R.string.txid_copy_running_paperkind_custom_52);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_53, R.string.txid_copy_running_paperkind_custom_53);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_54, R.string.txid_copy_running_paperkind_custom_54);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_55, R.string.txid_copy_running_paperkind_custom_55);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_56, R.string.txid_copy_running_paperkind_custom_56);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_57, R.string.txid_copy_running_paperkind_custom_57);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_58, R.string.txid_copy_running_paperkind_custom_58);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_59, R.string.txid_copy_running_paperkind_custom_59);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_6, R.string.txid_copy_running_paperkind_custom_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_60, R.string.txid_copy_running_paperkind_custom_60);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_61, R.string.txid_copy_running_paperkind_custom_61);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_62, R.string.txid_copy_running_paperkind_custom_62);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_63, R.string.txid_copy_running_paperkind_custom_63);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_64, R.string.txid_copy_running_paperkind_custom_64);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_65, R.string.txid_copy_running_paperkind_custom_65);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_66, R.string.txid_copy_running_paperkind_custom_66);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_67, R.string.txid_copy_running_paperkind_custom_67);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_68, R.string.txid_copy_running_paperkind_custom_68);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_69, R.string.txid_copy_running_paperkind_custom_69);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_7, R.string.txid_copy_running_paperkind_custom_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_70, R.string.txid_copy_running_paperkind_custom_70);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_71, R.string.txid_copy_running_paperkind_custom_71);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_72, R.string.txid_copy_running_paperkind_custom_72);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_73, R.string.txid_copy_running_paperkind_custom_73);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_74, R.string.txid_copy_running_paperkind_custom_74);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_75, R.string.txid_copy_running_paperkind_custom_75);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_76, R.string.txid_copy_running_paperkind_custom_76);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_77, R.string.txid_copy_running_paperkind_custom_77);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_78, R.string.txid_copy_running_paperkind_custom_78);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_79, R.string.txid_copy_running_paperkind_custom_79);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_8, R.string.txid_copy_running_paperkind_custom_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_80, R.string.txid_copy_running_paperkind_custom_80);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_81, R.string.txid_copy_running_paperkind_custom_81);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_82, R.string.txid_copy_running_paperkind_custom_82);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_83, R.string.txid_copy_running_paperkind_custom_83);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_84, R.string.txid_copy_running_paperkind_custom_84);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_85, R.string.txid_copy_running_paperkind_custom_85);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_86, R.string.txid_copy_running_paperkind_custom_86);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_87, R.string.txid_copy_running_paperkind_custom_87);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_88, R.string.txid_copy_running_paperkind_custom_88);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_89, R.string.txid_copy_running_paperkind_custom_89);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_9, R.string.txid_copy_running_paperkind_custom_9);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_90, R.string.txid_copy_running_paperkind_custom_90);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_91, R.string.txid_copy_running_paperkind_custom_91);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_92, R.string.txid_copy_running_paperkind_custom_92);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_93, R.string.txid_copy_running_paperkind_custom_93);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_94, R.string.txid_copy_running_paperkind_custom_94);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_95, R.string.txid_copy_running_paperkind_custom_95);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_96, R.string.txid_copy_running_paperkind_custom_96);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_97, R.string.txid_copy_running_paperkind_custom_97);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_98, R.string.txid_copy_running_paperkind_custom_98);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CUSTOM_99, R.string.txid_copy_running_paperkind_custom_99);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ENVELOPE, R.string.txid_copy_running_paperkind_envelope);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM, R.string.txid_copy_running_paperkind_film);
        PAPER_KIND_STRING_TABLE.put(PaperKind.FILM_MATTED, R.string.txid_copy_running_paperkind_film_matted);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_FILM, R.string.txid_copy_running_paperkind_glossy_film);
        // GLOSSY_PAPER has no label of its own here and reuses the high-glossy coated paper
        // string, so both kinds show the same text.
        PAPER_KIND_STRING_TABLE.put(PaperKind.GLOSSY_PAPER, R.string.txid_copy_running_paperkind_coated_paper_high_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GRAY, R.string.txid_copy_running_paperkind_gray);
        PAPER_KIND_STRING_TABLE.put(PaperKind.GREEN, R.string.txid_copy_running_paperkind_green);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_HG_PLAIN_PAPER, R.string.txid_copy_running_paperkind_inkjet_hg_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_PLAIN_PAPER, R.string.txid_copy_running_paperkind_inkjet_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.INKJET_POSTCARD, R.string.txid_copy_running_paperkind_inkjet_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.IVORY, R.string.txid_copy_running_paperkind_ivory);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LABEL_PAPER, R.string.txid_copy_running_paperkind_label_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.LETTERHEAD, R.string.txid_copy_running_paperkind_letterhead);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER, R.string.txid_copy_running_paperkind_middle_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE, R.string.txid_copy_running_paperkind_middle_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.OHP_TRANSPARENCY, R.string.txid_copy_running_paperkind_ohp_transparency);
        PAPER_KIND_STRING_TABLE.put(PaperKind.ORANGE, R.string.txid_copy_running_paperkind_orange);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO, R.string.txid_copy_running_paperkind_photo);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PHOTO_GLOSSY, R.string.txid_copy_running_paperkind_photo_glossy);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PINK, R.string.txid_copy_running_paperkind_pink);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_running_paperkind_plain_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2, R.string.txid_copy_running_paperkind_plain_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_2_BACK_SIDE, R.string.txid_copy_running_paperkind_plain_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_running_paperkind_plain_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.POSTCARD, R.string.txid_copy_running_paperkind_postcard);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPRINTED_PAPER, R.string.txid_copy_running_paperkind_preprinted_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PREPUNCHED_PAPER, R.string.txid_copy_running_paperkind_prepunched_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PURPLE, R.string.txid_copy_running_paperkind_purple);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_running_paperkind_recycled_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RECYCLED_PAPER_2, R.string.txid_copy_running_paperkind_recycled_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.RED, R.string.txid_copy_running_paperkind_red);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_running_paperkind_special_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_2, R.string.txid_copy_running_paperkind_special_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_3, R.string.txid_copy_running_paperkind_special_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_4, R.string.txid_copy_running_paperkind_special_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_5, R.string.txid_copy_running_paperkind_special_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SPECIAL_PAPER_6, R.string.txid_copy_running_paperkind_special_paper_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TAB, R.string.txid_copy_running_paperkind_tab);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_GLOSSY_PAPER, R.string.txid_copy_running_paperkind_thick_glossy_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER, R.string.txid_copy_running_paperkind_thick_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2, R.string.txid_copy_running_paperkind_thick_paper_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_2_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_2_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3, R.string.txid_copy_running_paperkind_thick_paper_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_3_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_3_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4, R.string.txid_copy_running_paperkind_thick_paper_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_4_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_4_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER, R.string.txid_copy_running_paperkind_thin_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THIN_PAPER_0, R.string.txid_copy_running_paperkind_thin_paper_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER, R.string.txid_copy_running_paperkind_translucent_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_COLOR, R.string.txid_copy_running_paperkind_translucent_paper_color);
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSLUCENT_PAPER_MONO, R.string.txid_copy_running_paperkind_translucent_paper_mono);
        PAPER_KIND_STRING_TABLE.put(PaperKind.WATERPROOF_PAPER, R.string.txid_copy_running_paperkind_waterproof_paper);
        PAPER_KIND_STRING_TABLE.put(PaperKind.YELLOW, R.string.txid_copy_running_paperkind_yellow);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5, R.string.txid_copy_running_paperkind_thick_paper_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.THICK_PAPER_5_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_5_back_side);
        PAPER_KIND_STRING_TABLE.put(PaperKind.UNEVEN, R.string.txid_copy_running_paperkind_uneven);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MAGNET, R.string.txid_copy_running_paperkind_magnet);
        PAPER_KIND_STRING_TABLE.put(PaperKind.MATALLIC_PEARL, R.string.txid_copy_running_paperkind_metallic_pearl);
        PAPER_KIND_STRING_TABLE.put(PaperKind.CLEARFILE, R.string.txid_copy_running_paperkind_clearfile);
        PAPER_KIND_STRING_TABLE.put(PaperKind.SYNTHETIC, R.string.txid_copy_running_paperkind_synthetic);
        PAPER_KIND_STRING_TABLE.put(PaperKind.NCR, R.string.txid_copy_running_paperkind_ncr);
        PAPER_KIND_STRING_TABLE.put(PaperKind.BLACK, R.string.txid_copy_running_paperkind_black);
        PAPER_KIND_STRING_TABLE.put(PaperKind.COLOR_MULTIPLE, R.string.txid_copy_running_paperkind_color_multiple);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_0, R.string.txid_copy_running_paperkind_paper_weight_0);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_1, R.string.txid_copy_running_paperkind_paper_weight_1);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_2, R.string.txid_copy_running_paperkind_paper_weight_2);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_3, R.string.txid_copy_running_paperkind_paper_weight_3);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_4, R.string.txid_copy_running_paperkind_paper_weight_4);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_5, R.string.txid_copy_running_paperkind_paper_weight_5);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_6, R.string.txid_copy_running_paperkind_paper_weight_6);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_7, R.string.txid_copy_running_paperkind_paper_weight_7);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_8, R.string.txid_copy_running_paperkind_paper_weight_8);
        PAPER_KIND_STRING_TABLE.put(PaperKind.PAPER_WEIGHT_9, R.string.txid_copy_running_paperkind_paper_weight_9);
        // TRANSPARENCY is what convertPaperKind substitutes for OHP_TRANSPARENCY when the
        // configuration asks for it, so it needs its own entry for the lookup in
        // getPaperKindStringId to find a label.
        PAPER_KIND_STRING_TABLE.put(PaperKind.TRANSPARENCY, R.string.txid_copy_running_paperkind_transparency);

        // インデックス付
        PAPER_KIND_STRING_TABLE1 = new HashMap<>();

        // Holds the nine kinds that have numbered variants of their label. getPaperKindStringId
        // consults it only when SmartCopyFragment.isNeedPaperKindIndex says an index is needed,
        // and falls back to PAPER_KIND_STRING_TABLE when the kind is not listed here.
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COATED_PAPER, R.string.txid_copy_running_paperkind_coated_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.COLOR_PAPER, R.string.txid_copy_running_paperkind_color_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_running_paperkind_plain_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_running_paperkind_plain_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_running_paperkind_recycled_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_running_paperkind_special_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER, R.string.txid_copy_running_paperkind_thick_paper_1);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_running_paperkind_thick_paper_1_back_side);
        PAPER_KIND_STRING_TABLE1.put(PaperKind.THIN_PAPER, R.string.txid_copy_running_paperkind_thin_paper_1);

    }

     @Override
    protected GenericId[] getActions() {
        // Copies the base action list into an array one slot longer, so the base class registers
        // the End button event together with its own actions; getActionReceiver then supplies the
        // receiver for it.
        GenericId[] actions = Arrays.copyOf(super.getActions(), super.getActions().length + 1);
        int cnt = super.getActions().length;

        // cnt is the old length, which is the index of the new last slot. For example, a base
        // array of three actions gives indexes 0 to 3, with the End button event at 3.
        actions[cnt] = CopyUIEventId.UIEVENT_CLICK_ENDBUTTON;

        return actions;
    }

    @Override
    protected UIEventReceiver getActionReceiver(GenericId action) {

        // Copy-specific receivers take priority. Any action missing from mCopyUIEventMap, which
        // includes every base action, falls through to the superclass receiver.
        UIEventReceiver copyUiEventReceiver = mCopyUIEventMap.get(action);
        if (copyUiEventReceiver == null) {
            copyUiEventReceiver = super.getActionReceiver(action);
        }

        return copyUiEventReceiver;

    }

    public static Fragment newInstance() {
        // Uses the no-argument constructor and sets no arguments Bundle; all state is read later
        // from the application through the UIManager.
        return new CopyProcessingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.i(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Serves as the marker that a view exists: updateView returns early while it is null, and
        // onDestroyView clears it.
        mCopyningPopupView = (RelativeLayout)view;

        // Read once per view creation. It selects the layout and decides whether the roll-only
        // views below are looked up at all.
        mIsRollTypeMachine = getJobSettingDataHolder().isSupportedRollType();

        ViewGroup baseView = (ViewGroup) view.findViewById(R.id.main_send_running_base);

        // Both layouts must provide the shared IDs looked up next. Only the roll layout is looked
        // up for the cut-size and roll-tray views.
        if (mIsRollTypeMachine) {
            inflater.inflate(R.layout.layout_screen_running_for_rolltype, baseView, true);
        } else {
            inflater.inflate(R.layout.layout_screen_running, baseView, true);
        }

        mCopyingAnimation = (ViewFlipper)view.findViewById(
                R.id.copying_animation);
        mReadingAnimation = (ViewFlipper)view.findViewById(
                R.id.reading_animation);
        mPrintingAnimation = (ViewFlipper)view.findViewById(
                R.id.printing_animation);

        mTraySpecifiedLayout = (FrameLayout)view.findViewById(
                R.id.running_tray_specified_layout);
        mTrayTextView = (TextView)view.findViewById(
                R.id.running_tray_textview);
        mTrayRemainPaperImageView = (ImageView)view.findViewById(
                R.id.running_tray_remain_paper_imageview);
        mTrayPaperSize1LineLayout = (FrameLayout)view.findViewById(
                R.id.running_tray_paper_size_1line_layout);
        mTrayPaperSize1LineTextView = (TextView)view.findViewById(
                R.id.running_tray_paper_size_1line_textview);
        mTrayPaperSize2LineLayout = (FrameLayout)view.findViewById(
                R.id.running_tray_paper_size_2line_layout);
        mTrayPaperSize2Line1TextView = (TextView)view.findViewById(
                R.id.running_tray_paper_size_2line1_textview);
        mTrayPaperSize2Line2TextView = (TextView)view.findViewById(
                R.id.running_tray_paper_size_2line2_textview);
        mTrayPaperOrientationImageView = (ImageView)view.findViewById(
                R.id.running_tray_paper_orientation_imageview);
        mTrayPaperTypeTextView = (NoWordWrapTextView)view.findViewById(
                R.id.running_tray_paper_type_textview);
        mNumberOfOriginals = (TextView)view.findViewById(
                R.id.running_numberoforiginals_number_textview);
        mNumberOfPrints = (TextView)view.findViewById(
                R.id.running_numberofprints_number_textview);
        mNumberOfQuantities = (TextView)view.findViewById(
                R.id.running_numberofquantities_number_textview);
        mMessageLine1TextView = (TextView)view.findViewById(
                R.id.running_2line1_textview);
        mMessageLine2TextView = (TextView)view.findViewById(
                R.id.running_2line2_textview);
        mPrintingTitle = (TextView)view.findViewById(R.id.running_title_textview);
        mReadingLayer = view.findViewById(R.id.reading_layer);
        mPrintingLayer = view.findViewById(R.id.printing_layer);
        // Loaded once per view and attached to the remaining-paper image in setTrayInUse whenever
        // the tray reports movement.
        mTrayMoveAnimation = AnimationUtils.loadAnimation(
                getUIManager().getSmartAppApplication(), R.anim.animation_traymove);

        String unit =  getApplication().getMachineStatus().getDisplayLengthUnit();
        // Only an exact match with the inch constant sets the flag. Calling equals on the constant
        // means a null unit simply leaves it false.
        mIsDisplayedInch = INCH_UNIT.equals(unit);

        // On other machines these roll fields stay null. Every later use therefore sits behind an
        // mIsRollTypeMachine or isRollTray check, for example in getPaperSizeText and
        // setTrayInUse.
        if (mIsRollTypeMachine) {
            mCutSizeLayout = (FrameLayout)view.findViewById(
                    R.id.running_cutsize_layout);
            // Kept hidden until setTrayInUse finds a roll tray with a cut setting other than NONE.
            mCutSizeLayout.setVisibility(View.INVISIBLE);
            mSynchroFreecutTextView = (TextView)view.findViewById(
                    R.id.running_synchro_free_textview);
            mPresetcutLayout = (FrameLayout)view.findViewById(
                    R.id.running_presetcut_layout);
            mPresetcutSizeTextView = (TextView)view.findViewById(
                    R.id.running_presetcut_textview);
            mPresetcutOrientationImageView = (ImageView)view.findViewById(
                    R.id.running_tray_presetcut_orientation_imageview);
            mRollTrayRemainStatusImageView = (ImageView)view.findViewById(
                    R.id.running_tray_remain_roll_tray_imageview);
            mRollTrayRemainImageView = (ImageView)view.findViewById(
                    R.id.running_tray_remain_roll_paper_imageview);
            mTrayRollSize1LineTextView = (TextView)view.findViewById(
                    R.id.running_tray_roll_size_1line_textview);
        }

        // 初期表示はコピー中画面とする
        setRunningScreen(RunningState.COPYING);

        // Tray details stay hidden until setTrayInUse finds the tray in the machine's
        // supported-tray map.
        mTraySpecifiedLayout.setVisibility(View.INVISIBLE);

        int scannedSheetCount = 0;
        int printedCopies = 0;

        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application");
        } else {

            // The counts come from the application, where setScannedSheetCount and
            // setPrintedCopies store them. A rebuilt view therefore shows the last known numbers
            // rather than zero.
            scannedSheetCount = app.getScannedSheetCount();
            printedCopies = app.getPrintedCopies();
        }

        //正常動作時は画面に表示
        setScannedSheetCount(scannedSheetCount);
        setPrintedCopies(printedCopies);
        // Shows the copy count from the job settings for now. Once attributes arrive,
        // setAttributesInfo shows the job's CopyJobCopies instead and writes that value back to
        // the settings.
        setCopies((Copies)getJobSettingDataHolder().getSelectedAttribute(Copies.class));

        // Message lines start empty; setMessageLine fills them once job attributes arrive.
        mMessageLine1TextView.setText("");
        mMessageLine2TextView.setText("");

        // 画面を更新し、アニメーションを開始する。
        updateView(true, null);

        // With a null ParamSet the updateView call above finds no attributes, so setAttributesInfo
        // returns false and tray display and animation wait for a later update. The flag is set
        // last so that onNotifyJobStatus starts animations for PROCESSING only after every view
        // field above is bound.
        mOnCreateViewCompleted = true;

        return view;
    }

    @Override
    protected void updateView(boolean bForce, ParamSet paramSet) {

        // Stays null unless JOB_STATE holds a CopyJobAttributeSet, or JOB_STATE is absent and
        // KEY_RUNNING_JOB_INFO holds one. A null set makes setAttributesInfo return false and ends
        // the update before tray and animation.
        CopyJobAttributeSet attributes = null;

        if (paramSet != null) {
            // APP_STATE is handled before the view check below. Animation start and stop by job
            // state therefore run even when bForce is false or the view is gone; onNotifyJobStatus
            // guards the start with mOnCreateViewCompleted.
            Object obj = paramSet.get("APP_STATE");
            if (obj != null && obj instanceof CopyJobAttributeSet) {
                Logger.i(TAG, "KEY_APP_STATE");

                CopyJobAttributeSet appAttr = (CopyJobAttributeSet)obj;
                onNotifyJobStatus(appAttr);
            }

            // A JOB_STATE entry of another type leaves attributes null and does not fall back to
            // KEY_RUNNING_JOB_INFO. The fallback is read only when JOB_STATE is missing
            // altogether.
            obj = paramSet.get("JOB_STATE");
            if (obj != null) {
                if (obj instanceof CopyJobAttributeSet) {
                    attributes = (CopyJobAttributeSet)obj;
                }
            } else {
                obj = paramSet.get("KEY_RUNNING_JOB_INFO");
                if (obj != null && obj instanceof CopyJobAttributeSet) {
                    Logger.i(TAG, "KEY_RUNNING_JOB_INFO");

                    attributes = (CopyJobAttributeSet)obj;
                }
            }
        }

        // Unforced calls stop here, after the job-state notification above. Only forced calls with
        // a live view go on to redraw.
        if (mCopyningPopupView == null || !bForce) {
            return;
        }

        // リモートジョブがある場合、またはジョブが実行中でない場合は画面を更新しない。
        SmartCopyApplication app = getApplication();

        // If the application cannot be obtained, both checks are skipped and the redraw goes
        // ahead. A null service or job list also lets it continue; only a remote job or a job list
        // in a known non-RUNNING state blocks it.
        if (app != null) {
            if (SmartSDKApplication.RemoteCopyState.EXIST_REMOTE_JOB == app
                    .getRemoteJobState()) {
                // リモートジョブ実行中のため、return
                return;
            } else {
                SmartCopyService copyService = (SmartCopyService) app
                        .getSmartAppService();

                if (copyService != null) {
                    SmartAppJobs jobs = copyService.getJobs();
                    if (jobs != null) {
                        JobsState state = jobs.getJobsState();
                        if (!JobsState.RUNNING.equals(state)) {
                            // ジョブが実行中でないため、return
                            return;
                        }
                    }
                }
            }
        }

        // ジョブ属性を画面に反映する
        boolean ret = setAttributesInfo(attributes);

        // When no attributes were supplied, or the job setting holder was unavailable, nothing
        // further is drawn. The tray block and animation stay as they were.
        if (!ret) {
            return;
        }

        // 使用トレイを表示し、アニメーションを開始する。
        setTrayInUse(mTrayInUse);

        // setTrayInUse runs just before this with mTrayInUse, either as just refreshed from
        // CopyJobPrintingInfo or as kept from an earlier update. startAnimation then runs the
        // flipper that setRunningScreen chose; it does nothing if that flipper is already flipping
        // or is null, as on the waiting screen.
        startAnimation();
    }

    /**
     * AttributesInfoを設定する。
     *
     * @param attributes パラメータ
     * @return true 設定成功 false 設定失敗
     */
    private boolean setAttributesInfo(CopyJobAttributeSet attributes) {

        // Callers treat false as a reason to skip tray and animation. It is also returned when the
        // job setting holder is missing, after the counters have already been updated.
        if (attributes == null) {
            return false;
        }

        // The job-state start/stop logic acts on the flipper from the previous state, because
        // setRunningScreen below may swap in a different one.
        onNotifyJobStatus(attributes);

        // 原稿枚数
        CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes
                .get(CopyJobScanningInfo.class);
        // Each attribute part is optional. A missing part leaves the previous value on screen and
        // in the application.
        if (scanningInfo != null) {
            setScannedSheetCount(scanningInfo.getScanedSheetCount());
        }

        // 印刷実行情報
        CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes
                .get(CopyJobPrintingInfo.class);
        if (printingInfo != null) {
            setPrintedCopies(printingInfo.getPrintedCopies());
            // Kept across updates so setTrayInUse can still show the tray when a later attribute
            // set lacks printing info.
            mTrayInUse = printingInfo.getTrayInUse();
        }

        // 部数
        CopyJobCopies copies = (CopyJobCopies) attributes.get(CopyJobCopies.class);
        if (copies != null) {
            setCopies(copies);
            // 設定中の部数をジョブの部数に合わせる。
            CopyJobSettingDataHolder jobSetDataHolder = getJobSettingDataHolder();
            if (jobSetDataHolder == null) {
                Logger.e(TAG, "Can't get job setting", new Throwable());
                return false;
            } else {
                // The job's copy count is pushed into the selected settings so they match the
                // running job. A null value leaves the setting unchanged.
                Integer value = copies.getValue();
                if (value != null) {
                    jobSetDataHolder.setSelectedAttribute(new Copies(value));
                }
            }
        }

        // Order matters: setRunningScreen swaps the flipper before updateView calls
        // startAnimation. setMessageLine calls getRunningState again, which sees the waiting flag
        // as the first call left it.
        setRunningScreen(attributes);

        // メッセージ表示
        setMessageLine(attributes);

        return true;
    }


    /**
     * アニメーション開始処理.<br>
     * アニメーションが実行中の場合は何もしない。
     *
     */
    private void startAnimation() {

        // The guards make repeated calls harmless. A null flipper (waiting state or no view) or
        // one already flipping is left alone, so every updateView can call this. Otherwise the
        // flipper auto-starts and flips every 80 ms.
        if (mRunningAnimation == null || mRunningAnimation.isFlipping()) {
            return;
        }

        // 表示アニメーションの開始/停止設定
        mRunningAnimation.setAutoStart(true);
        // フリッピングのインターバルを設定する
        mRunningAnimation.setFlipInterval(80);
        // フリッピングを開始する
        mRunningAnimation.startFlipping();

    }

    /**
     * アニメーション停止処理.<br>
     * アニメーションが動作していないの場合は何もしない。
     *
     */
    private void stopAnimation() {

        // Counterpart of startAnimation. setRunningScreen calls it before each flipper swap so the
        // outgoing flipper does not keep running while hidden.
        if (mRunningAnimation == null || !mRunningAnimation.isFlipping()) {
            return;
        }

        // フリッピングを停止する
        mRunningAnimation.stopFlipping();

    }

    /**
     * ジョブ状態変更通知処理.<br>
     *
     * @param attributes アトリビュート
     */
    private void onNotifyJobStatus(CopyJobAttributeSet attributes) {

        if (attributes != null) {

            // Job states not listed in the switch below leave the animation unchanged.
            CopyJobState jobState = (CopyJobState) attributes.get(CopyJobState.class);

            switch (jobState) {

            // 停止中の場合
            case PROCESSING_STOPPED:
                stopAnimation();
                break;

            // 実行中の場合
            case PROCESSING:
                // Ignored until onCreateView has finished and again after onDestroyView, because
                // the APP_STATE path in updateView can reach this point without a view.
                if (mOnCreateViewCompleted) {
                    startAnimation();
                }
                break;

            // 実行前の場合
            case PENDING:
                stopAnimation();
                break;

            // 実行後(終了/異常含む)の場合
            case ABORTED:
            case CANCELED:
            case COMPLETED:
                stopAnimation();
                // The end of the job resets the waiting flag, so the next job's getRunningState
                // decides from the printing status again.
                isShownWaitingScreen = false;
                break;

            default:
                break;
            }
        }
    }

    /**
     * 待機メッセージ表示判定.<br>
     *
     * @param attributes アトリビュート
     * @return true=待機表示する。
     */
    private boolean isPrintWaiting(CopyJobAttributeSet attributes) {

        // Walks every status detail, and the first whose message parses to MSG_CPY_RESERVE_STARTED
        // makes the result true. Messages that parse to no id, and a missing details attribute,
        // count as not waiting.
        CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);

        if (details != null) {

            for (StatusDetail detail : details) {
                String messageString = detail.getMessage();

                MessageId id = MessageId.fromString(messageString);

                if (id != null) {
                    switch (id) {
                        // 待機メッセージ表示する。
                    case MSG_CPY_RESERVE_STARTED:
                        return true;
                    default:
                        break;
                    }
                }
            }

        }

        return false;
    }

    /**
     * 実行状態取得
     *
     * @param attributes アトリビュート
     * @return 実行状態
     */
    private RunningState getRunningState(CopyJobAttributeSet attributes) {

        // Returns null when there is no view, no attributes, or when scanning or printing info is
        // missing. Callers then keep the current screen and messages.
        RunningState state = null;

        View view = getView();
        if (view == null) {
            return state;
        }

        if (attributes == null) {
            return state;
        }

        CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes
                .get(CopyJobScanningInfo.class);

        CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes
                .get(CopyJobPrintingInfo.class);

        if (scanningInfo == null || printingInfo == null) {
            return state;
        }

        // 印刷状態を取得する
        CopyJobState printingState = printingInfo.getPrintingStatus();
        // 印刷動作中
        boolean bPrinting = !CopyJobState.PENDING.equals(printingState);

        // 印刷待ち、または待機中画面表示済みの場合
        if (isShownWaitingScreen || !bPrinting) {
            // Once the waiting screen has been shown, this branch is taken even while printing
            // runs, so only WAITING, READING and PRINTING are possible until the job ends.
            // Example: printing PENDING, no reserve message and scanning PROCESSING gives READING;
            // scanning COMPLETED gives PRINTING. Printing past PENDING without the flag gives
            // COPYING.
            if (isPrintWaiting(attributes)) {
                // 待機中画面表示フラグをON
                isShownWaitingScreen = true;
                // 待機中
                state = RunningState.WAITING;
            } else {
                // スキャン状態を取得する
                CopyJobState scanningState = scanningInfo.getScanningStatus();
                // スキャン終了の場合
                if (CopyJobState.COMPLETED.equals(scanningState)) {
                    // 出力画面
                    state = RunningState.PRINTING;
                } else {
                    // 読取画面
                    state = RunningState.READING;
                }
            }
        } else {
            // コピー実行中画面
            state = RunningState.COPYING;
        }

        // Called twice per update, once by setRunningScreen and once by setMessageLine. A flag set
        // by the first call keeps the second in the same branch, so both calls agree.
        return state;
    }

    /**
     * 表示状態設定
     *
     * @param attributes アトリビュート
     */
    private void setRunningScreen(CopyJobAttributeSet attributes) {

        if (attributes == null) {
            return;
        }

        // A null state keeps the current layers and flipper untouched.
        RunningState state = getRunningState(attributes);

        if (state != null) {
            setRunningScreen(state);
        }

    }

    /**
     * 表示状態設定
     *
     * @param state 実行状態
     */
    private void setRunningScreen(RunningState state) {

        Logger.i(TAG, "setRunningScreen : " + state);

        if (state != null) {

            ViewFlipper flipper = null;

            // Each state shows at most one flipper and only the layers it needs. COPYING shows
            // both reading and printing layers, READING and PRINTING show one each, and WAITING
            // shows none and leaves no flipper to animate.
            switch (state) {
            case COPYING:
                mReadingAnimation.setVisibility(View.GONE);
                mPrintingAnimation.setVisibility(View.GONE);
                mCopyingAnimation.setVisibility(View.VISIBLE);
                mReadingLayer.setVisibility(View.VISIBLE);
                mPrintingLayer.setVisibility(View.VISIBLE);
                flipper = mCopyingAnimation;
                break;
            case READING:
                mReadingAnimation.setVisibility(View.VISIBLE);
                mPrintingAnimation.setVisibility(View.GONE);
                mCopyingAnimation.setVisibility(View.GONE);
                mReadingLayer.setVisibility(View.VISIBLE);
                mPrintingLayer.setVisibility(View.GONE);
                flipper = mReadingAnimation;
                break;
            case PRINTING:
                mReadingAnimation.setVisibility(View.GONE);
                mPrintingAnimation.setVisibility(View.VISIBLE);
                mCopyingAnimation.setVisibility(View.GONE);
                mReadingLayer.setVisibility(View.GONE);
                mPrintingLayer.setVisibility(View.VISIBLE);
                flipper = mPrintingAnimation;
                break;
            case WAITING:
                mReadingAnimation.setVisibility(View.GONE);
                mPrintingAnimation.setVisibility(View.GONE);
                mCopyingAnimation.setVisibility(View.GONE);
                mReadingLayer.setVisibility(View.GONE);
                mPrintingLayer.setVisibility(View.GONE);
                flipper = null;
                break;
            default:
                break;
            }

            // Stops the outgoing flipper before its reference is replaced; otherwise no field
            // would remain through which to stop it. The new flipper starts only when
            // startAnimation runs later.
            stopAnimation();

            mRunningAnimation = flipper;

        }
    }

    /**
     * メッセージ設定
     *
     * @param attributes アトリビュート
     *
     */
    private void setMessageLine(CopyJobAttributeSet attributes) {

        if (attributes == null) {
            return;
        }

        // 一旦クリア
        mMessageLine1TextView.setText("");
        // Both lines are blanked first, so text from an earlier state does not remain when no
        // message applies now.
        mMessageLine2TextView.setText("");

        // 実行状態
        RunningState state = getRunningState(attributes);

        // WAITING sets the title and both lines together and skips the status-detail messages
        // entirely.
        if (RunningState.WAITING.equals(state)) {
            // 待機中タイトル設定
            mPrintingTitle.setText(R.string.txid_copy_copy_waiting_title);
            mMessageLine1TextView.setText(R.string.txid_copy_2line_msg_cpy_print_waiting_1);
            mMessageLine2TextView.setText(R.string.txid_copy_2line_msg_cpy_print_waiting_2);
        } else {
            CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);

            if (details != null) {

                // 先頭の詳細がステープル超過の場合
                for (StatusDetail detail : details) {

                    MessageId id = MessageId.fromString(detail.getMessage());
                    if (MessageId.MSG_CPY_STAPLE_OVER.equals(id)) {
                        // ステープル超過エラーメッセージ
                        mMessageLine1TextView.setText(R.string.txid_copy_2line_msg_cpy_staple_over);
                    }
                    break;
                }
            }

            //コピー中タイトル設定
            setFirstMessageLine(attributes);

            // メッセージ設定
            setSecondMessageLine(attributes);
        }
    }

    /**
     * 1行目メッセージ設定
     *
     * @param attributes アトリビュート
     *
     */
    private void setFirstMessageLine(CopyJobAttributeSet attributes) {

        CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);

        if (details != null) {
            for (StatusDetail detail : details) {
                MessageId id = MessageId.fromString(detail.getMessage());

                // The first detail whose message is in FIRST_MESSAGE_TABLE sets the title and ends
                // the method. Before that, each non-matching detail sets the sample-check or
                // normal copying title, so with no match every pass writes the same choice. An
                // empty or missing details list leaves the title untouched.
                Integer srcId = FIRST_MESSAGE_TABLE.get(id);

                if (srcId != null) {
                    // コピー中タイトル設定
                    mPrintingTitle.setText((int) srcId);
                    // ループを抜ける
                    return;
                }

                // サンプルコピーで1セット目の場合は確認用タイトルを設定する
                SampleCopyStatus resumeStatus = getJobSettingDataHolder().getSampleCopyStatus();
                // The check title is used while the first sample set is printing or has printed.
                // Any other sample status, including null, gets the normal copying title.
                if (SampleCopyStatus.ONE_SET_PRINTING.equals(resumeStatus)
                        || SampleCopyStatus.ONE_SET_PRINTED.equals(resumeStatus)) {
                    mPrintingTitle.setText(R.string.txid_copy_check_copying_title);
                } else {
                    mPrintingTitle.setText(R.string.txid_copy_copying_title);
                }

            }
        }
    }

    /**
     * 2行目メッセージ設定
     *
     * @param attributes アトリビュート
     *
     */
    private void setSecondMessageLine(CopyJobAttributeSet attributes) {

        CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);

        if (details != null) {
            for (StatusDetail detail : details) {
                MessageId id = MessageId.fromString(detail.getMessage());

                // The first detail with a table entry fills both lines and ends the method.
                // Details without an entry leave the lines as setMessageLine left them.
                int[] srcId = SECOND_MESSAGE_TABLE.get(id);

                if (srcId != null) {

                    // Enforces the two-ID layout of every table entry, so index 1 below is always
                    // valid.
                    if (srcId.length != 2) {
                        throw new IllegalStateException("Two string ID is required.");
                    }

                    // メッセージ設定
                    mMessageLine1TextView.setText(srcId[0]);
                    mMessageLine2TextView.setText(srcId[1]);

                    // ループを抜ける
                    return;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {

        Logger.i(TAG, "onDestroyView");

        // Cleared first, so a late APP_STATE notification cannot start an animation on views that
        // are being torn down.
        mOnCreateViewCompleted = false;

        // Stops and drops the flipper reference. Later startAnimation and stopAnimation calls then
        // return at their null check.
        if (mRunningAnimation != null) {
            mRunningAnimation.stopFlipping();
            mRunningAnimation = null;
        }

        // Releases the listed view references; updateView returns early from now on because
        // mCopyningPopupView is null.
        mCopyningPopupView = null;
        mTraySpecifiedLayout = null;
        mTrayTextView = null;
        mTrayRemainPaperImageView = null;
        mTrayPaperSize1LineLayout = null;
        mTrayPaperSize1LineTextView = null;
        mTrayPaperSize2LineLayout = null;
        mTrayPaperSize2Line1TextView = null;
        mTrayPaperSize2Line2TextView = null;
        mTrayPaperOrientationImageView = null;
        mTrayPaperTypeTextView = null;
        mNumberOfOriginals = null;
        mNumberOfPrints = null;
        mNumberOfQuantities = null;
        mMessageLine1TextView = null;
        mMessageLine2TextView = null;
        mTrayMoveAnimation = AnimationUtils.loadAnimation(
                getUIManager().getSmartAppApplication(), R.anim.animation_traymove);
        mCutSizeLayout = null;
        mSynchroFreecutTextView = null;
        mPresetcutLayout = null;
        mPresetcutSizeTextView = null;
        mPresetcutOrientationImageView = null;
        mRollTrayRemainStatusImageView = null;
        mRollTrayRemainImageView = null;
        mTrayRollSize1LineTextView = null;

        super.onDestroyView();
    }

    /**
     * テキストビューの取得.<br>
     *
     * 引数のカウント数から表示するTextViewを取得する。
     * カウント数が1の場合、「mTrayPaperSize1LineTextView」「mTrayRollSize1LineTextView」
     * カウント数が1以外の場合、「mTrayPaperSize2Line1TextView」「mTrayPaperSize2Line2TextView」
     * を取得する。
     *
     * @param count カウント数
     * @param isRollTray ロールトレイ
     * @return TextView[] テキストビュー
     */
    private TextView[] getPaperSizeText(int count, boolean isRollTray) {

        // A count of 1 selects the one-line layout. Any other count, including 0 or 3, selects the
        // two-line layout with two views, which setTrayInUsePaperSize then fills or blanks.
        TextView[] texts;

        // PaperSizeTextviewを1行用表示にする
        if (count == 1) {
            // テキストビューを表示・非表示
            mTrayPaperSize1LineLayout.setVisibility(View.VISIBLE);
            mTrayPaperSize2LineLayout.setVisibility(View.INVISIBLE);
            // 1行表示の場合、「mTrayPaperSize1LineTextView」「mTrayRollSize1LineTextView」
            // どちらを表示させるか取得する。
            if (isRollTray) {
                // テキストビュー
                mTrayPaperSize1LineTextView.setVisibility(View.INVISIBLE);
                mTrayRollSize1LineTextView.setVisibility(View.VISIBLE);
                texts = new TextView[] {
                    mTrayRollSize1LineTextView,
                };
            } else {
                // On machines without roll support mTrayRollSize1LineTextView is never bound. This
                // branch avoids touching it and leaves the one-line view's visibility as inflated.
                if (mIsRollTypeMachine) {
                    // テキストビュー
                    mTrayPaperSize1LineTextView.setVisibility(View.VISIBLE);
                    mTrayRollSize1LineTextView.setVisibility(View.INVISIBLE);
                    texts = new TextView[] {
                        mTrayPaperSize1LineTextView,
                    };
                } else {
                    texts = new TextView[] {
                        mTrayPaperSize1LineTextView,
                    };
                }
            }
        } else {
            // テキストビューを表示・非表示
            mTrayPaperSize1LineLayout.setVisibility(View.INVISIBLE);
            mTrayPaperSize2LineLayout.setVisibility(View.VISIBLE);
            // 2行表示の場合、「mTrayPaperSize2Line1TextView」「mTrayPaperSize2Line2TextView」
            // の両方を取得する。
            texts = new TextView[] {
                mTrayPaperSize2Line1TextView, mTrayPaperSize2Line2TextView,
            };
        }
        return texts;
    }

    /**
     *
     * 使用トレイ設定
     *
     * @param trayInUse 使用トレイ
     */
    private void setTrayInUse(PaperTray trayInUse) {

        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application", new Throwable());
            return;

        }

        final MachineStatus machineStatus = app.getMachineStatus();
        // Machine tray statuses keyed by PaperTray. This is the only source of the remaining
        // amount, size, type and movement shown below.
        Map<PaperTray, InputTrays> itMap = machineStatus.getSupportedTrayStatus();

        // A tray that is missing from the map, or a missing map, hides the whole tray block and
        // nothing else is updated.
        if (itMap == null || itMap.containsKey(trayInUse) == false) {
            // 異常系
            mTraySpecifiedLayout.setVisibility(View.INVISIBLE);

        } else {

            // A listed tray may map to a null status. Then only the tray name is set, and the
            // block is still made visible with its earlier details.
            InputTrays it = itMap.get(trayInUse);
            CopyJobSettingDataHolder cjsh = getJobSettingDataHolder();

            //　ロールトレーであるかの判定
            boolean isRollTray = cjsh.isPaperRollTrayType(trayInUse);

            // トレイ名
            mTrayTextView.setText(CopyResource.getAttributeResId(trayInUse, 32)[0]);

            if (it != null) {

                // タンデムトレイの左側残量
                Integer leftRemain = it.getPaperRemainTandemLeft();
                // Availability is passed to every remaining-paper image lookup below, for roll,
                // single and tandem trays alike.
                boolean isEnable = it.getAvailable();
                int remainImageId = 0;
                // ロール情報の初期化
                int rollRemainImagId = 0;
                // 実行中画面の場合の残り紙用
                if (leftRemain == null) {

                    // A null left tandem amount marks a single tray. Its remaining amount goes
                    // through getInt, so a missing value is treated as 0 and logged.
                    int remain = getInt(it.getPaperRemain());

                    // A roll tray gets two images from the same lookup. The one with display info
                    // and a false final flag goes to the paper view; the one with null display
                    // info and a true final flag goes to the status view.
                    if (isRollTray) {
                        // ロールトレイの通常処理
                        remainImageId = CopyResource.getPapreRemainRollTypeResId(it.getDisplayInfo(), trayInUse, isEnable, remain, PaperTrayType.PAPER_ROLL_TRAYTYPE, false);
                        // 残量情報ImageViewにを設定する。
                        rollRemainImagId = CopyResource.getPapreRemainRollTypeResId(null, trayInUse, isEnable, remain, PaperTrayType.PAPER_ROLL_TRAYTYPE, true);
                    } else {
                        // ロールトレイ以外の通常処理
                        remainImageId = CopyResource.getPapreRemainResIdForRunning(it.getDisplayInfo(), trayInUse, isEnable, remain);

                    }

                } else {
                    // A tandem tray passes the right amount (null becomes 0) and the left amount
                    // together to the running-screen lookup, giving one combined image.
                    int right = getInt(it.getPaperRemainTandemRight());
                    remainImageId = CopyResource.getPapreRemainResIdForRunning(it.getDisplayInfo(), trayInUse, isEnable, right, leftRemain);
                }
                //残り紙イメージIDから紙の状態イメージを取得
                Drawable remainDrawable = ImageResource.getImageDrawable(getResources(), remainImageId);

                // ロールトレイの場合は残量情報用ImageViewにも設定する。
                if (isRollTray) {
                    // rollRemainImagId is filled only in the roll branch above, and this lookup is
                    // likewise only made for roll trays.
                    Drawable rollRemainDrawable = ImageResource.getImageDrawable(getResources(), rollRemainImagId);
                    // ロールトレイの残り紙ImageViewに表示内容を設定する。
                    mRollTrayRemainImageView.setImageDrawable(remainDrawable);
                    // ロールトレイステータスImageViewに表示内容を設定する。
                    mRollTrayRemainStatusImageView.setImageDrawable(rollRemainDrawable);
                    // 表示状態
                    mRollTrayRemainImageView.setVisibility(View.VISIBLE);
                    mRollTrayRemainStatusImageView.setVisibility(View.VISIBLE);
                    mTrayRemainPaperImageView.setVisibility(View.INVISIBLE);
                } else {
                    // The roll image views exist only on roll-type machines, hence the guard
                    // before hiding them.
                    if (mIsRollTypeMachine) {
                        // ロールトレイ以外の場合はロールトレイ用のImageViewは非表示にする。
                        mRollTrayRemainImageView.setVisibility(View.INVISIBLE);
                        mRollTrayRemainStatusImageView.setVisibility(View.INVISIBLE);
                    }

                    mTrayRemainPaperImageView.setVisibility(View.VISIBLE);
                    // 残り紙ImageViewに表示内容を設定する。
                    mTrayRemainPaperImageView.setImageDrawable(remainDrawable);
                }

                // 動作状態
                String move = it.getTrayMove();

                // 移動状態でアニメーション設定
                if (move == null || move.isEmpty() || move.equals("stop")) {
                    // A missing, empty or "stop" movement value clears the animation; any other
                    // value attaches the shared tray-move animation. The animation is set on the
                    // standard remaining-paper image even when a roll tray has hidden that view.
                    mTrayRemainPaperImageView.setAnimation(null);
                } else {
                    mTrayRemainPaperImageView.setAnimation(mTrayMoveAnimation);
                }

                // 用紙サイズ
                CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

                // Starts from the size the tray itself reports.
                PaperSize paperSize = PaperSize.fromString(it.getPaperSize());

                // 手差しトレイでAUTO以外のサイズが設定されている場合は、設定されているサイズを表示する。
                if (isOverwriteTrayInfo(jobSettingDataHolder, it)) {
                    // For the manual tray with a selected size other than AUTO, the job's selected
                    // size replaces the tray's report (see isOverwriteTrayInfo).
                    paperSize = (PaperSize) jobSettingDataHolder.getSelectedAttribute(PaperSize.class);
                }
                // 用紙サイズ
                setTrayInUsePaperSize(paperSize, jobSettingDataHolder.isPaperRollTrayType(trayInUse));

                if (mIsRollTypeMachine) {
                    // 一旦全ての項目を非表示にする
                    mPresetcutOrientationImageView.setVisibility(View.INVISIBLE);
                    // All cut and orientation items are hidden first, so only those chosen below
                    // end up visible, whatever the previous tray showed.
                    mTrayPaperOrientationImageView.setVisibility(View.INVISIBLE);
                    mCutSizeLayout.setVisibility(View.INVISIBLE);
                    mPresetcutLayout.setVisibility(View.INVISIBLE);
                    mPresetcutSizeTextView.setVisibility(View.INVISIBLE);
                    mSynchroFreecutTextView.setVisibility(View.INVISIBLE);
                }

                // PaperCut
                PaperCut paperCut = (PaperCut) jobSettingDataHolder.getSelectedAttribute(PaperCut.class);
                // 用紙サイズの仕向け
                String destination = getPaperDestination();

                // Cut details appear only for a roll tray whose selected cut is not NONE. A roll
                // tray with NONE shows neither cut nor orientation, and a non-roll tray gets the
                // orientation icon in the else branch.
                if (isRollTray && !(PaperCut.NONE.equals(paperCut))) {
                    // カットの設定がある場合
                    // カットサイズLayout
                    mCutSizeLayout.setVisibility(View.VISIBLE);

                    // プリセットカット
                    if (PaperCut.PRESET.equals(paperCut)) {
                        // The preset string is first tried as a named paper size. A first resource
                        // equal to null_string means no named size matched, and the string is then
                        // shown as a length.
                        PresetCutSetting preset = (PresetCutSetting) jobSettingDataHolder.getSelectedAttribute(PresetCutSetting.class);
                        // 選択されているプリセットカットの取得
                        String selectedPresetCut = preset.getPresetCutSize();
                        // 設定されているプリセットカットのリソースを取得する
                        int paperSizeRes[] = PaperSizeMetaData.getPaperSizeResId(selectedPresetCut, 64, destination);

                        // リソースが取得できる(サイズのプリセットカットである場合)
                        if (paperSizeRes[0] != R.string.null_string) {
                            // A named preset also gets an orientation icon. The icon comes from
                            // the size parsed from the same string plus the tray's duplex and
                            // switch restrictions.
                            mPresetcutSizeTextView.setText(paperSizeRes[0]);
                            mPresetcutSizeTextView.setVisibility(View.VISIBLE);

                            // PaperSizeを設定したCutSizeから取得する
                            PaperSize paperSizefromCutSize = PaperSize.fromString(selectedPresetCut);
                            // 用紙給紙方向の取得
                            boolean isNotDubplexFeedOrientationTray = isDpxForbidden(it);
                            int paperSizeOrientationId = PaperSizeMetaData.getPaperSizeImageResId(paperSizefromCutSize,
                                    isNotDubplexFeedOrientationTray, it.getSwitchForbidden());
                            Drawable layoutDirectionDrawable = ImageResource.getImageDrawable(getResources(),
                                    paperSizeOrientationId);
                            // 用紙の給紙方向を設定する。
                            mPresetcutOrientationImageView.setImageDrawable(layoutDirectionDrawable);
                            mPresetcutOrientationImageView.setVisibility(View.VISIBLE);

                        } else {
                            // ラベル表記
                            if (mIsDisplayedInch) {
                                // The string is taken as millimetres. It is converted by
                                // Util.mmToInchStr for inch display, or parsed and truncated:
                                // "297.5" becomes 297 in the mm format. Locale.ENGLISH keeps the
                                // mm digits ASCII. A string that does not parse as a number makes
                                // Double.parseDouble throw NumberFormatException.
                                selectedPresetCut = Util.mmToInchStr(selectedPresetCut, 1);
                                selectedPresetCut = String.format(getString(R.string.txid_copy_copying_freecut_unit_inch), selectedPresetCut);
                            } else {
                                // 小数点以下を切り捨てる
                                double cutValue = Double.parseDouble(selectedPresetCut);
                                selectedPresetCut = String.format(Locale.ENGLISH, getString(R.string.txid_copy_copying_freecut_unit_mm), (int)cutValue);
                            }
                            mPresetcutSizeTextView.setText(selectedPresetCut);
                            mPresetcutSizeTextView.setVisibility(View.VISIBLE);
                        }
                        mPresetcutLayout.setVisibility(View.VISIBLE);
                    // シンクロカット
                    } else if (PaperCut.SYNCHRO.equals(paperCut)) {
                        // Synchro cut shows only its label and no length.
                        mSynchroFreecutTextView.setText(R.string.txid_copy_copying_synchrocut);
                        mSynchroFreecutTextView.setVisibility(View.VISIBLE);

                    // フリーカット
                    } else if (PaperCut.VARIABLE.equals(paperCut)) {
                        // 選択されているフリーカットの取得
                        VariableCutSetting variable = (VariableCutSetting) jobSettingDataHolder.getSelectedAttribute(VariableCutSetting.class);
                        // フリーカットの文字列を取得
                        String freeCutLenSel = variable.getVariableCutLength();
                        // Same inch or truncated-millimetre formatting as the preset label path,
                        // applied to the variable cut length string.
                        if (mIsDisplayedInch) {
                            freeCutLenSel = Util.mmToInchStr(freeCutLenSel, 1);
                            freeCutLenSel = String.format(getString(R.string.txid_copy_copying_freecut_unit_inch), freeCutLenSel);
                        } else {
                            // 小数点以下を切り捨てる
                            double cutValue = Double.parseDouble(freeCutLenSel);
                            freeCutLenSel = String.format(Locale.ENGLISH, getString(R.string.txid_copy_copying_freecut_unit_mm), (int)cutValue);
                        }
                        mSynchroFreecutTextView.setText(freeCutLenSel);
                        mSynchroFreecutTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a resolved paper size no orientation icon is set, and it stays
                    // hidden from the reset above on roll-type machines.
                    if ((paperSize != null) && (!isRollTray)) {
                        // 非ロールの場合(ロールの場合はここを通らない)
                        // 用紙給紙方向の取得
                        boolean isNotDubplexFeedOrientationTray = isDpxForbidden(it);
                        int paperSizeOrientationId = PaperSizeMetaData.getPaperSizeImageResId(paperSize,
                                isNotDubplexFeedOrientationTray, it.getSwitchForbidden());

                        Drawable layoutDirectionDrawable = ImageResource.getImageDrawable(getResources(),
                                paperSizeOrientationId);

                        // 用紙の給紙方向を設定する。
                        mTrayPaperOrientationImageView.setImageDrawable(layoutDirectionDrawable);
                        mTrayPaperOrientationImageView.setVisibility(View.VISIBLE);
                    }
                }

                // 用紙種類
                String customPaperName = null;
                // Clears the paper-type text before a source is chosen, so no label from the
                // previous tray remains when none is found.
                mTrayPaperTypeTextView.setTextWithWrap(customPaperName);

                // A custom paper name for the tray takes precedence over any PaperKind label.
                if (jobSettingDataHolder.isDisplayCustomPaperName(trayInUse)) {

                    customPaperName = jobSettingDataHolder.getCustomPaperName(trayInUse);

                    mTrayPaperTypeTextView.setTextWithWrap(customPaperName);

                } else {

                    PaperKind paperKind = PaperKind.fromString(it.getPaperType());

                    // 手差しトレイの場合は、表示用の用紙種を取得する。
                    if (PaperTray.MANUAL.equals(trayInUse)) {
                        // For the manual tray, the reported type is replaced by the job selection
                        // as resolved by getDisplayPaperKindForManual.
                        paperKind = getDisplayPaperKindForManual();
                    }

                    // A null kind leaves the paper-type text cleared.
                    if (paperKind != null) {

                        int paperTypeId = getPaperKindStringId(paperKind, PAPER_KIND_STRING_TABLE,
                                PAPER_KIND_STRING_TABLE1);

                        mTrayPaperTypeTextView.setText(paperTypeId);
                    }
                }
            }
            // Shown whenever the tray is present in the map, even when its status entry was null.
            mTraySpecifiedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when the application or machine status is unavailable, and that false is what
     * the orientation lookups receive.
     */
    private boolean isDpxForbidden(InputTrays tray) {

        boolean result = false;

        SmartCopyApplication application = getApplication();

        if (application != null) {

            MachineStatus machineStatus = application.getMachineStatus();

            if (machineStatus != null) {

                result = machineStatus.isDpxForbiddenTray(tray);
            }
        }

        return result;
    }

    /**
     * Chooses the paper kind shown for the manual tray. It starts from the job's selected kind;
     * DEFAULT falls back to the manual tray's configured kind and then to the thickness-based
     * kind. PLAIN_PAPER falls back to thickness when plain paper is hidden. Returns null without a
     * job setting holder.
     */
    private PaperKind getDisplayPaperKindForManual() {

        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

        PaperKind paperKind = null;

        if (jobSettingDataHolder != null) {

            paperKind = (PaperKind) jobSettingDataHolder.getSelectedAttribute(PaperKind.class);
            // "どの紙にも対応"の場合
            if (PaperKind.DEFAULT.equals(paperKind)) {
                paperKind = jobSettingDataHolder.getTraySettingPaperKind(PaperTray.MANUAL);

                if (paperKind == null) {
                    paperKind = getPaperThicknessKind();
                }
            } else {
                // 普通紙の非表示対応
                if (jobSettingDataHolder.isPlainPaperHidden() && PaperKind.PLAIN_PAPER.equals(paperKind)) {
                    paperKind = getPaperThicknessKind();
                }
            }
        }
        return paperKind;
    }

    /**
     * Takes the selected paper thickness, or the manual tray's thickness when the selection is
     * DEFAULT, and parses its value string as a PaperKind. Returns null when there is no holder or
     * no thickness.
     */
    private PaperKind getPaperThicknessKind() {

        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

        PaperKind paperKind = null;

        if (jobSettingDataHolder != null) {

            PaperThickness thickness = (PaperThickness) jobSettingDataHolder
                    .getSelectedAttribute(PaperThickness.class);

            if (PaperThickness.DEFAULT.equals(thickness)) {
                thickness = jobSettingDataHolder
                        .getTraySettingPaperTickness(PaperTray.MANUAL);
            }

            if (thickness != null) {
                String kind = (String) thickness.getValue();
                paperKind = PaperKind.fromString(kind);
            }
        }

        return paperKind;
    }

    /**
     * Resolves the label string ID for a kind. It first applies convertPaperKind, then uses the
     * indexed table when SmartCopyFragment.isNeedPaperKindIndex asks for an index and that table
     * lists the kind; otherwise it uses the general table.
     */
    private int getPaperKindStringId(PaperKind paperKind, Map<PaperKind, Integer> paperKindTable,
            Map<PaperKind, Integer> paperKindTable1) {

        PaperKind targetPaperKind = convertPaperKind(paperKind);

        CopyJobSettingDataHolder jobSettingDataHolder = getJobSettingDataHolder();

        if (jobSettingDataHolder != null) {

            List<PaperKind> supportedPaperKindList = jobSettingDataHolder
                    .getSupportedPaperKindList();

            if (SmartCopyFragment.isNeedPaperKindIndex(targetPaperKind, supportedPaperKindList)) {
                Integer paperKindId = paperKindTable1.get(targetPaperKind);
                if (paperKindId != null) {
                    return paperKindId;
                }
            }
        }

        // Also reached when there is no job setting holder, so the unindexed label is used then.
        return paperKindTable.get(targetPaperKind);
    }

    /**
     * Only OHP_TRANSPARENCY changes, and only when the configuration holder asks for the
     * alternative display. Every other kind, and any kind when there is no configuration holder,
     * passes through unchanged.
     */
    private PaperKind convertPaperKind(PaperKind paperKind) {

        PaperKind convertedPaperKind = paperKind;

        CopyConfigurationDataHolder cdh = getConfigurationDataHolder();

        if (cdh != null) {
            if (PaperKind.OHP_TRANSPARENCY.equals(paperKind) && cdh.isOhpDisplayChange()) {
                convertedPaperKind = PaperKind.TRANSPARENCY;
            }
        }

        return convertedPaperKind;
    }

    /**
     * True only when the tray's name equals the manual tray's value and the selected size is not
     * AUTO. A null selected size also counts as not AUTO.
     */
    private boolean isOverwriteTrayInfo(CopyJobSettingDataHolder jobSetDataHolder,
            InputTrays trays) {

        PaperSize size = (PaperSize) jobSetDataHolder.getSelectedAttribute(PaperSize.class);

        if (PaperTray.MANUAL.getValue().equals(trays.getName()) && !PaperSize.AUTO.equals(size)) {
            return true;
        }

        return false;
    }

    private void setTrayInUsePaperSize(PaperSize paperSize, boolean isPaperRollTrayTypeInuse) {

        int[] paperSizeRes;
        // 用紙サイズの仕向け
        String dst = getPaperDestination();

        if (isPaperRollTrayTypeInuse) {

            // The 36-inch/914 mm roll width gets a single label chosen only by the paper size
            // destination.
            if (PaperSize.ROLL_ARCH_36INCH_914MM_WIDTH.equals(paperSize)) {

                int res = PaperSizeMetaData
                        .getPaperSizeResIdFromDestination(dst);

                paperSizeRes = new int[] { res };

            } else {
                // Other roll sizes and all sheet sizes use the generic lookup, with different
                // numeric arguments for roll and sheet labels.
                paperSizeRes = PaperSizeMetaData.getPaperSizeResId(paperSize,
                        512, dst);
            }

        } else {
            paperSizeRes = PaperSizeMetaData.getPaperSizeResId(paperSize,
                    64, dst);
        }

        // The number of returned resource IDs decides between one-line and two-line display.
        TextView[] texts = getPaperSizeText(paperSizeRes.length, isPaperRollTrayTypeInuse);

        // Views beyond the available IDs are blanked, and IDs beyond the views are ignored. For
        // example, a two-element result fills both lines of the two-line layout, while a
        // one-element result fills the single one-line view.
        for (int i = 0; i < texts.length; i++) {
            if (i < paperSizeRes.length) {

                texts[i].setText(paperSizeRes[i]);

                // The font size is recomputed from each view's final text and applied in raw
                // pixels, so each label gets a size chosen for its own string.
                float textSize = PaperSizeMetaData.getPaperSizeTextSize(texts[i]
                        .getText().toString());

                // 動的に文字サイズ変更
                texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            } else {
                texts[i].setText("");
            }
        }
    }

    /**
     * 原稿枚数を画面に表示する。
     *
     * @param scannedSheetCount 原稿枚数
     */
    private void setScannedSheetCount(int scannedSheetCount) {

        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application", new Throwable());
            return;
        }

        // Stored in the application first, so onCreateView can restore the count if the view is
        // rebuilt. The display uses the trimmed form from correctNumber.
        app.setScannedSheetCount(scannedSheetCount);

        String correctNum = correctNumber(scannedSheetCount);

        mNumberOfOriginals.setText(correctNum);
    }

    /**
     * 出力枚数を画面に表示する。
     *
     * @param printedCopies 出力枚数
     */
    private void setPrintedCopies(int printedCopies) {

        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application", new Throwable());
            return;

        }

        // Kept in the application for the same reason as the sheet count, so a rebuilt view starts
        // from this value.
        app.setPrintedCopies(printedCopies);

        String correctNum = correctNumber(printedCopies);

        mNumberOfPrints.setText(correctNum);
    }

    /**
     * 部数を画面に表示する。
     *
     * @param copies コピー数
     */
    private void setCopies(Copies copies) {

        if (copies == null) {
            return;
        }

        // This overload only displays the settings value. Unlike the CopyJobCopies overload path
        // in setAttributesInfo, nothing is written back to the settings.
        Integer value = (Integer) copies.getValue();

        String correctNum = correctNumber(value);

        mNumberOfQuantities.setText(correctNum);
    }

    /**
     * 部数を画面に表示する。
     *
     * @param copies コピー数
     */
    private void setCopies(CopyJobCopies copies) {

        if (copies == null) {
            return;
        }

        // Called from setAttributesInfo with the job's own copy count, which is then also stored
        // as the selected Copies setting.
        Integer value = copies.getValue();

        String correctNum = correctNumber(value);

        mNumberOfQuantities.setText(correctNum);
    }


    // 10000以上の場合は下4桁のみを表示する
    private String correctNumber(int inputVal) {

        String outputVal = Integer.toString(inputVal);

        // Values of 10000 and above keep only the last four digits: 10000 shows "0000" and 123456
        // shows "3456". Smaller values, including negatives, are shown unchanged.
        if (inputVal >= 10000) {
            outputVal = outputVal.substring(outputVal.length() - 4);
        }

        return outputVal;
    }

    /**
     * アプリケーションデータハンドラを取得する。
     *
     * @return アプリケーションデータハンドラ
     */
    public SmartCopyApplication getApplication() {

        // Every helper that needs application state goes through here and handles a null result. A
        // missing UIManager is logged and yields null.
        UIManager uiManager = getUIManager();

        if (uiManager == null) {
            Logger.e(TAG, "Can't get UIManager");
            return null;

        }

        return (SmartCopyApplication) uiManager.getSmartAppApplication();

    }

    /**
     * Jobデータハンドラを取得する。
     *
     * @return applicationのデータハンドラ
     */
    public CopyJobSettingDataHolder getJobSettingDataHolder() {

        CopyJobSettingDataHolder jobSettingDataHolder;
        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application");
            return null;

        }

        // Returns the application's job setting holder cast to the copy-specific type used
        // throughout this screen.
        jobSettingDataHolder = (CopyJobSettingDataHolder) app.getJobSettingHolder();

        return jobSettingDataHolder;
    }

    /**
     * 機器Dataハンドラを取得する。
     *
     * @return applicationの機器データハンドラ
     */
    public CopyConfigurationDataHolder getConfigurationDataHolder() {

        CopyConfigurationDataHolder configHolder;
        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application");
            return null;

        }

        configHolder = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();

        return configHolder;
    }

    /**
     * 機種の用紙サイズタイプを取得する。
     *
     * @return 用紙サイズタイプ（取得できない場合は空文字）
     */
    private String getPaperDestination() {
        // Returns an empty string when the application or machine status is unavailable; otherwise
        // it returns the machine's paper size type for the PaperSizeMetaData lookups.
        String dst = "";
        SmartCopyApplication app = this.getApplication();
        if (app == null) {
            return dst;
        }

        MachineStatus machine = app.getMachineStatus();
        if (machine == null) {
            return dst;
        }
        dst = machine.getPaperSizeType();

        return dst;
    }

    @Override
    protected void show(int id, ParamSet paramSet) {

        // The screen appears only if every link from application to current job exists, the job is
        // not remote, and isHideProcessingScreen does not veto it. Each failed check returns with
        // or without a log.
        SmartCopyApplication app = getApplication();

        if (app == null) {
            Logger.e(TAG, "Can't get application");
            return;

        }

        SmartCopyService copyService = (SmartCopyService) app.getSmartAppService();

        if (copyService == null) {
            Logger.e(TAG, "Can't get service");
            return;

        }

        SmartCopyJobs jobs = (SmartCopyJobs) copyService.getJobs();

        if (jobs == null) {
            Logger.e(TAG, "Can't get jobs");
            return;
        }

        SmartCopyJob job = jobs.getCurrentCopyJob();

        // 現在のジョブがない場合は実行中画面を表示せず、抜ける。
        if (job == null) {
            return;
        }

        // リモートジョブの場合は実行中画面は表示しない。
        if (job.isRemoteJob()) {
            return;
        }

        // The superclass performs the actual display only when the sample-copy rules allow it.
        if (!isHideProcessingScreen(job, paramSet)) {
            super.show(id, paramSet);
        } else {
            Logger.i(TAG, "Hide processing screen");
        }
    }

    @Override
    protected void hide(boolean bForce) {

        // Resets the End button flag so that a later show, for example for the next job, does not
        // inherit an earlier press.
        mEndButton = false;

        super.hide(bForce);
    }

    /**
     * Integerをintに変換する。nullの場合は0を返す。
     *
     * @param value 値
     * @return 変換後の値
     */
    protected int getInt(Integer value) {
        // Logs with a Throwable to capture the caller's stack, then substitutes 0. A tray
        // reporting no remaining amount is therefore drawn as 0.
        if (value == null) {
            Logger.e(TAG, "Invalid argument", new Throwable());
            return 0;
        }
        return value;
    }

    /**
     * 実行中画面表示判定
     *
     * @param job ジョブ
     * @param paramSet パラメータ
     * @return
     *      <ul>
     *          <li>true=実行中画面表示しない。</li>
     *          <li>false=実行中画面表示する。</li>
     *      </ul>
     */
    private boolean isHideProcessingScreen(SmartCopyJob job, ParamSet paramSet) {

        // Without a ParamSet or job attributes the screen is shown, because false means show.
        if (paramSet == null) {
            return false;
        }

        CopyJobAttributeSet attributes = job.getJobAttributeSet();

        if (attributes == null) {
            return false;
        }

        CopyJobSettingDataHolder jobSetDataHolder = getJobSettingDataHolder();

        // Read before the null checks below. samplecopy, combine and printSide are used only on
        // the sample-copy path.
        SampleCopy samplecopy = (SampleCopy)jobSetDataHolder.getSelectedAttribute(SampleCopy.class);
        SampleCopyStatus sampleCopyStatus = jobSetDataHolder.getSampleCopyStatus();

        // サンプルコピー時の集約および両面用設定取得
        Combine combine = (Combine) jobSetDataHolder.getSelectedAttribute(Combine.class);
        PrintSide printSide = (PrintSide) jobSetDataHolder.getSelectedAttribute(PrintSide.class);

        CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes
                .get(CopyJobScanningInfo.class);

        CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes
                .get(CopyJobPrintingInfo.class);

        CopyJobCopies courses = (CopyJobCopies) attributes
                .get(CopyJobCopies.class);

        // Any missing scanning, printing or copies attribute, or a null sample status, means the
        // screen is shown.
        if (scanningInfo == null || printingInfo == null || courses == null) {
            return false;
        }

        if (sampleCopyStatus == null) {
            return false;
        }

        // サンプルコピーを採用する場合
        if ((Boolean) samplecopy.getValue()) {

            // 1セット目出力中の場合、一定条件下では実行中画面を表示する。
            if (sampleCopyStatus.equals(SampleCopyStatus.ONE_SET_PRINTING)) {
                // 終了スイッチが押下された場合
                if (mEndButton) {
                    // 1セット目出力完了の場合
                    boolean oneSetPrinted = printingInfo.getPrintedCopies() != 0;
                    // During the first sample set the screen is hidden only after End was pressed
                    // and a copy was printed, and not while output would be two-sided. Without an
                    // End press it is shown. Example: End pressed, 1 printed, combine NONE and
                    // one-sided gives hidden. With combine set and 3 sheets scanned, 3 is greater
                    // than 1 and odd, so it is shown.
                    if (!oneSetPrinted) {
                        return false;
                    }
                    // 集約なし片面の場合
                    boolean sampleCopyOneSided = combine.equals(Combine.NONE) && printSide.equals(PrintSide.ONE_SIDED);

                    // numberOfPrint takes the scanned sheet count, and its parity drives the
                    // two-sided test below.
                    int numberOfPrint = scanningInfo.getScanedSheetCount();

                    // 集約なし片面以外で、スキャン枚数が2枚以上の奇数の場合
                    boolean isCurrentPrintTwoSided = !sampleCopyOneSided && numberOfPrint > 1 && numberOfPrint % 2 != 0;

                    if (isCurrentPrintTwoSided) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (sampleCopyStatus.equals(SampleCopyStatus.REMAINING_SETS_PRINTING)) {
                // 残り部数出力中で、部数が2部以上の場合は表示する
                if (courses.getValue() > 1) {
                    // While the remaining sets print, more than one copy shows the screen, and one
                    // copy or fewer hides it.
                    return false;
                }
            }

        } else {
            // サンプルコピーを採用しない場合
            return false;
        }

        // Reached on the sample-copy path whenever no earlier branch returned. Any sample status
        // other than the two tested above therefore hides the screen.
        return true;
    }

}
