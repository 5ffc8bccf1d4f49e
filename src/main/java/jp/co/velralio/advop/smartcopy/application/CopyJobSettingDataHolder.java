/*
 * Keeps the copy job settings for one device as three attribute sets: factory values, defaults and
 * the user's current selection. Factory values come from the static tables plus device and
 * configuration data in init(); defaults overlay a stored setting file on them; the selection is
 * reset to the defaults. Each linked selection change runs a linkage rule (setConnectedSetting)
 * that adjusts related attributes, reports them to a single listener, and records in the
 * mSheetCollate bits which features forced collated output. Enabled checks combine supported
 * values from CopyService, conflict rules, continue-job rules for a running job and
 * force-selectable lists chosen by error id. A reentrant read/write lock guards the sets, and
 * init() must run first.
 */
package jp.co.velralio.advop.smartcopy.application;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.Collections;
import java.util.Iterator;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoCorrectJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeInsertPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThicknessInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSizeInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnfinishedPrinting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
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
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampFirstNumber;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.NotBeChangedKey;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.MaxLengthElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConflictingSettingsResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import android.text.TextUtils;

/**
 * コピージョブ設定値保持クラス
 * Static tables for the copy application's request attributes: factory defaults, name strings,
 * job-continue rules, per-class replacement values, and the values offered for each message id.
 * Holds the copy job settings for one device. init() builds the supported-attribute tables from
 * the CopyService and assembles the factory defaults, so every other getter depends on init()
 * having run.
 * Holds the default and selected copy attributes together with the device's supported categories
 * and supported values. Reads of these go through the read lock.
 * Holds the factory, default and selected copy attributes, applies linked changes between them,
 * and reports changes to a single listener. The read/write lock guards these sets.
 * Holds copy job settings.
 * The connected-setting rules adjust related attributes such as paper tray,
 * magnification, sheet collate, and erase or density options when one copy
 * attribute changes.
 * Copy-specific job settings. It corrects selected attributes that the device or configuration
 * cannot use, and tracks which attributes an error forces to be selectable.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

    /**
     * Log tag text; the Logger calls in this class pass the same literal string rather than
     * referring to this constant.
     */
    private static final String TAG = "AP:CpyJobDtHldr";

    /**
     * Customize-function name that lets the SADF scan method stay selected;
     * changeDisabledScanMethod looks for the same literal in the configuration's customize
     * function list before keeping ScanMethod.SADF.
     */
    private static final String FUNC_SCAN_METHOD_SADF = "scan_method_sadf";

    /**
     * Customize-function name that lets the batch scan method stay selected;
     * changeDisabledScanMethod checks for the same literal before keeping ScanMethod.BATCH.
     */
    private static final String FUNC_SCAN_METHOD_BATCH = "scan_method_batch";

	/**
	 * 設定値をスレッドセーフでアクセスさせるためのロック
	 **/
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Bit values that mirror the flags kept in mSheetCollate: 0x01 magazine print side, 0x02
     * staple, 0x04 background numbering, 0x08 page stamp, 0x10 half-fold multi-sheet fold, 0x20
     * multi-fold multi-sheet fold, 0x40 separation sheet insertion. The linkage methods write the
     * same values as hexadecimal literals, so a change to one of these bits has to be made in both
     * places.
     */
    private static final int FLAG_MAGAZINE = 0x00000001;

    private static final int FLAG_STAPLE = 0x00000002;

    private static final int FLAG_BACKGROUND_NUMBERING = 0x00000004;

    private static final int FLAG_PAGE_STAMP = 0x00000008;

    private static final int FLAG_MULTI_SHEET_HOLD = 0x00000010;

    private static final int FLAG_MULTI_SHEET_HOLD_OF_MULTI_FOLD = 0x00000020;

    private static final int FLAG_INSERT_SEPARATION_SHEET = 0x00000040;

    /**
     * Condition bits understood by isCopyablePaperTray: 1 requires paper remaining in the tray, 2
     * requires a status other than error or unload. Callers pass the combined value 3, then 2,
     * then 0 as literals to relax the check pass by pass.
     */
    private static final int TRAY_CHECK_PAPER = 0x00000001;

    private static final int TRAY_CHECK_ERROR = 0x00000002;

    /**
     * Number of preset cut positions handled for a roll tray; getPresetCutSize and
     * getCutSizePosition accept only positions 0 and 1.
     */
    private static final int AVAILABLE_CUTLIST_SIZE = 2;

	/**
	 * アプリケーション
	 */
    private SmartCopyApplication mApplication;

	/** スマートコピーサービスオブジェクト*/
    private SmartCopyService mSmartCopyService;



	/**
	 * リセットボタン押下フラグ
	 */
    private static boolean mResetButtonFlag = false;

    /**
     * Fine magnification may reach at most 0.9 beyond the magnification limits;
     * getFineMagnificationSetting uses the same 0.9 as a literal on both sides.
     */
    private static final double FINE_MAGNIFICATION_RANGE_MAX = 0.9;
    private static final double FINE_MAGNIFICATION_RANGE_MIN = -0.9;

    /**
     * Magnification limits in percent; getMagnificationMinValue and getMagnificationMaxValue
     * return 25.0 and 400.0 as literals when the device reports no range or an unparsable bound.
     */
    private static final double MAGNIFICATION_RANGE_MIM = 25.0;
    private static final double MAGNIFICATION_RANGE_MAX = 400.0;

    /**
     * Base factory values, one per category. init copies them into mFactoryAttributes and then
     * adds device- and configuration-dependent values on top, so an entry here is the final
     * factory value only when init adds nothing later for that category; OriginalOrientation,
     * PrintSide, PaperTray and PartialCopySetting, among others, are replaced there.
     */
    private static final List<CopyRequestAttribute> FACTORY_ATTR_LIST =
            new ArrayList<CopyRequestAttribute>();

    // The following constant tables are filled in the class's static initializer.
	/**
	 * フィルタ設定するコピーアプリ属性の種類
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ORIGINAL_ATTR_LIST = new ArrayList<>();



	/**
	 * Category to key name used in the JSON setting data. createSettingData, updateSettingData,
	 * updateDefaultSetting, updateExportData and createAttributeSet iterate over it, and
	 * isNotBeChangedKey compares job keys with these names. Categories absent here, such as
	 * CombineOrder, SampleCopy and AdjustPrintDensity, are neither written to nor read from
	 * setting files. As a HashMap its iteration order is unspecified, so the order in which stored
	 * values are applied is not fixed.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE = new HashMap<>();

	/**
	 * ON/OFFをもつ印刷処理属性
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> BOOLEAN_ATTRS_TABLE = new HashMap<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE = new ArrayList<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_COMBINE = new ArrayList<>();

	/**
	 * 印刷処理継続不可になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_DUPLEX = new ArrayList<>();

	/**
	 * 印刷処理継続可能なコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_JOB_CONTINUE = new ArrayList<>();

	/**
	 * Order in which tray searches try trays after any caller-given tray and mPaperTrayPriority;
	 * resetPaperTray and correctPresetCutSize fall back through the same order.
	 */
	private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST = new ArrayList<>();

	/**
	 * Replacement used by resetConflictAttr, keyed by the class of the attribute found to
	 * conflict. Mostly OFF, NONE or one-sided values, but a conflicting OriginalReverseOrientation
	 * is reset to ON and a conflicting PaperTray to TRAY1. A conflicting attribute whose class is
	 * missing here stays in the set and the reset reports false.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> UNCONFLICT_ATTRIBUTE_TABLE = new HashMap<>();

	/**
	 * Manual-tray paper details: applyToRequestAttributeSet passes each of these through
	 * isEnableAttributeForManualTray before sending it, and isEnableManualDetailSetting reports
	 * whether any of them is currently enabled.
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_MANUAL_ATTR_LIST = new ArrayList<>();

	/**
	 * Detail setting class mapped to the OFF value of its switch. isDisableDetailSettingAttribute
	 * uses it so a stamp or copy prevention detail is withheld from requests while its switch is
	 * off.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> DISABLE_SETTING_ATTRIBUTE_TABLE = new HashMap<>();
	/**
	 * 継続してコピーを行う前に設定の初期化をするコピーアプリ属性設定値のマップ
	 */
	private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CLEAR_SETTING_TABLE = new HashMap<>();
	/**
	 * スタンプ設定の属性リスト
	 */
	private static final List<Class<? extends CopyRequestAttribute>> STAMP_SETTING_ATTR_LIST = new ArrayList<>();
	/**
	 * 継続してコピーを行う場合に保持するコピーアプリ属性設定値のマップ
	 */
	private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CONTINUE_SETTING_ATTR_TABLE = new HashMap<>();
	/**
	 * スマートSDKでサポートしているコピーアプリ属性一覧
	 */
	private static final List<Class<? extends CopyRequestAttribute>> SUPPORTED_ATTRIBUTE_LIST = new ArrayList<>();
	/**
	 * 読原継続待ち状態になるコピーアプリ属性
	 */
	private static final List<Class<? extends CopyRequestAttribute>> FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT = new ArrayList<>();

	/**
	 * 値の丸めが必要な属性と対象項目名
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR = new HashMap<>();

	/**
	 * Categories that stay changeable while a sample copy waits to restart;
	 * isEnableSampleCopyContinueCategory starts from this list and then rejects some of them
	 * depending on print side, combine, stamp configuration and collate settings.
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONFLICT = new ArrayList<>();

	/**
	 * Categories that changeAttributeSet forwards to the running job while a sample copy waits to
	 * restart, in addition to those in ENABLE_JOB_CONTINUE.
	 */
	private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONTINUE = new ArrayList<>();

	/**
	 * Maps each supported A-series paper size, portrait or landscape, to its portrait form. A
	 * LinkedHashMap keeps insertion order, largest first, so getMaxPaperSize returns the portrait
	 * form of the first key the device supports; a device listing ISO_A3_LANDSCAPE and ISO_A4 but
	 * nothing larger yields ISO_A3.
	 */
	private static final Map<PaperSize, PaperSize> MAX_PAPER_SIZE_MAP = new LinkedHashMap<>();

	/**
	 * Same largest-first lookup for original sizes, read by getMaxOriginalSize.
	 */
	private static final Map<OriginalSize, OriginalSize> MAX_ORIGINAL_SIZE_MAP = new LinkedHashMap<>();

	/**
	 * ログ出力不要な属性
	 */
	private static final List<String> LOG_HIDE_ATTR_LIST = new ArrayList<>();

	/**
	 * A4を超えるサイズの設定
	 */
	private static final List<OriginalSize> OVER_A4_LIST = new ArrayList<>();

    /**
     * Error message id mapped to the values, categories and lists that stay selectable while that
     * error is shown. Filled in the static block from read-only lists;
     * updateForceSelectableAttributes looks the error up here before trying the
     * additional-information maps below.
     */
    private static final Map<MessageId, ForceSelectableValue> FORCE_SELECTABLE_ATTRIBUTE_MAP;

    /**
     * Errors whose force-selectable values depend on the FIN_NO_SEL_FUNC additional information
     * sent with the error; the inner map goes from that information to the lists.
     */
    private static final Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_NO_SEL_FUNC_MAP;

    /**
     * Same two-level lookup, keyed by SIZE_NO_SEL_FUNC additional information.
     */
    private static final Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP;

    /**
     * Same two-level lookup, keyed by INSERTER_NO_SEL_FUNC additional information.
     */
    private static final Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP;

	/**
	 * 工場出荷時の設定値を保持する。
	 */
    private CopyRequestAttributeSet mFactoryAttributes = new HashCopyRequestAttributeSet();

	/**
	 * デフォルトの設定値を保持する。
	 */
    private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();

	/**
	 * 選択された設定値を保持する。
	 */
    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();

    /**
     * Stamp presets from the configuration, null until init copies them; getmUserStampSettingMap
     * and its siblings therefore need init to have run.
     */
    private Map<UserStampSetting.StampKind, UserStampSetting> mUserStampSettingMap;

    private Map<PresetStampSetting.StampKind, PresetStampSetting> mPresetStampSettingMap;

    /**
     * Page stamp position per format and multi-fold detail per fold type, also filled from the
     * configuration at the end of init.
     */
    private Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> mPageStampSettingPositionMap;

    private Map<MultiFold, MultiFoldSetting> mMultiFoldSettingMap;
	/**
	 * Paper kinds for which isEnableTraySwitch lets automatic tray selection pick a tray. The null
	 * entry makes a tray whose kind resolves to null count as switchable.
	 */
	private static final List<PaperKind> SWITCHABLE_PAPER_KIND_LIST = new ArrayList<>();
	/**
	 * Paper thicknesses for the same check; the null entry again admits a tray whose thickness
	 * resolves to null.
	 */
	private static final List<PaperThickness> SWITCHABLE_PAPER_THICKNESS_LIST = new ArrayList<>();

	/**
	 * isEnableTraySwitch returns false when the tray's loaded size, or for the manual tray a
	 * selected non-AUTO size, is one of these custom sizes.
	 */
	private static final List<PaperSize> NOT_SWITCHABLE_PAPER_SIZE_LIST = new ArrayList<>();

    /**
     * Supported values per category as reported by CopyService, plus entries init adds itself. A
     * value may be a List, a MaxMinSupported range, a MagnificationSupported, a Map of sub-ranges
     * or lists, or a Boolean for ChangeScanMethod; isSupportedAttribute and getConflictingCategory
     * branch on this shape. Package-private, and null until init.
     */
    Map<Class<? extends CopyRequestAttribute>, Object> mSupportedAttributes;

    /**
     * Supported categories from CopyService plus the app-only categories init adds; null until
     * init, which isSupportedCategory treats as nothing supported.
     */
    private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;

    /**
     * True when no default setting file could be read or decoded, set by getDefaultSettingData.
     * setSelectedAttrToAllDefaultAttr reruns the side and margin linkage only while this is true.
     */
    private boolean isAttributesFactory = true;

    private PaperTray mUserDefaultPaperTray = null;

    /**
     * Conflict rules loaded in init from the device's conflicting-settings response;
     * getConflictingAttribute, changeDisabledAttribues and several linkage rules consult it.
     */
    private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();

    /**
     * Print colors collected by setCopierPermission for the given permission level; each call
     * clears it first.
     */
    private Set<CopyRequestAttribute> mCopierPermission = new HashSet<CopyRequestAttribute>();

    /**
     * Error id whose force-selectable entry is active; changeAttributeSet checks it for the
     * size-unknown case. Cleared together with mForceSelectableAttributeList.
     */
    private MessageId mCurrentError;

    private CombineOrder mSelectedCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;


    /**
     * Preferred paper tray: the configuration's value, else the first supported non-AUTO tray,
     * else TRAY1, replaced by the first usable tray if still unsupported. It is the factory tray
     * when AUTO is unsupported and the second candidate in every tray search.
     */
    private PaperTray mPaperTrayPriority = null;

	/**
	 * 合成により給紙トレイを変更したかどうか
	 */
    private boolean mCombinationPaperTray = false;

	/**
	 * 合成により倍率を変更したかどうか
	 */
    private boolean mCombinationMagnification = false;

    /**
     * Set when turning DoubleCopies on changed magnification to FITTING, so turning it off, or the
     * next AUTO tray choice, returns magnification to 100%.
     */
    private boolean mDoubleCopyMagnification = false;

    /**
     * Set when selecting FITTING moved the selection off the AUTO tray; the next paper tray
     * selection clears it and, if that selection is AUTO, resets magnification to 100%.
     */
    private boolean mMagnificationPaperTray = false;

	/**
	 * 部単位のソート状態を保持する。
	 */
	private int mSheetCollate = COLLATE_NONE;

	/**
	 * 片面/両面設定により余白を連動変更したかどうか
	 */
    private boolean mPrintSideMargin = false;

    /**
     * Set when a poster setting changed magnification to FITTING, so clearing the poster restores
     * 100%.
     */
    private boolean mCombinationFittingByPoster = false;

    /**
     * Machine flags computed in init. mWideMachine selects the wide-machine auto density table,
     * mA3Machine is exposed through isA3Machine, and mCopyForcePrint feeds
     * isDisableNotManualPaperSize.
     */
    private boolean mWideMachine = false;
    private boolean mA3Machine = false;
    private boolean mCopyForcePrint = false;

    /**
     * Per-device copy of DISABLE_JOB_CONTINUE; init may add ScanMethod to it.
     */
    private List<Class<? extends CopyRequestAttribute>> mDisableJobContinue =
            new ArrayList<Class<? extends CopyRequestAttribute>>();

	/**
	 * 設定値の変化のリスナー。
	 */
    private CopyJobSettingChangedListener mJobSettingChangedListener = null;

    /**
     * Force-selectable entry for the current error, or null when no error grants extra choices.
     * Replaced by updateForceSelectableAttributes and cleared by clearForceSelectableAttributes.
     */
    private ForceSelectableValue mForceSelectableAttributeList = null;

    /**
     * True when the device reports thickness info for NOMAL_PAPER; getTraySettingPaperKind then
     * reads a tray's PLAIN_PAPER as null.
     */
    private boolean mPlainPaperHidden = false;

	static {
		// Factory base values: features off or none, one-sided originals and print, monochrome,
		// one copy, 100% magnification and automatic tray and paper size.
		FACTORY_ATTR_LIST.add(OriginalSize.AUTO);
		FACTORY_ATTR_LIST.add(new OriginalSizeCustomHorizontal(""));
		FACTORY_ATTR_LIST.add(new OriginalSizeCustomVertical(""));
		FACTORY_ATTR_LIST.add(ScanMethod.NORMAL);
		FACTORY_ATTR_LIST.add(OriginalSide.ONE_SIDED);
		FACTORY_ATTR_LIST.add(OriginalOrientation.READABLE);
		FACTORY_ATTR_LIST.add(OriginalInsertEdge.SHORT_EDGE);
		FACTORY_ATTR_LIST.add(OriginalReverseOrientation.OFF);
		FACTORY_ATTR_LIST.add(OriginalType.PHOTO_PRINTED);
		FACTORY_ATTR_LIST.add(PrintColor.MONOCHROME);
		FACTORY_ATTR_LIST.add(new SpecialColorSetting());
		FACTORY_ATTR_LIST.add(new Copies(1));
		FACTORY_ATTR_LIST.add(SheetCollate.UNCOLLATED);
		FACTORY_ATTR_LIST.add(PrintSide.ONE_SIDED);

		FACTORY_ATTR_LIST.add(Combine.NONE);
		FACTORY_ATTR_LIST.add(CombineOrder.TORIGHT_TOBOTTOM);
		FACTORY_ATTR_LIST.add(CombineSeparatorLine.OFF);
		FACTORY_ATTR_LIST.add(new CombineSeparatorLineSetting());
		FACTORY_ATTR_LIST.add(new Magnification("100"));
		FACTORY_ATTR_LIST.add(new MagnificationSize("", ""));
		FACTORY_ATTR_LIST.add(CreateMargin.OFF);
		FACTORY_ATTR_LIST.add(IDCardCopy.OFF);
		FACTORY_ATTR_LIST.add(PaperTray.AUTO);
		FACTORY_ATTR_LIST.add(AutoDensity.ON);
		FACTORY_ATTR_LIST.add(new ManualDensity(0));
		FACTORY_ATTR_LIST.add(Staple.NONE);
		FACTORY_ATTR_LIST.add(Punch.NONE);
		FACTORY_ATTR_LIST.add(EraseCenter.OFF);
		FACTORY_ATTR_LIST.add(new EraseCenterSetting());
		FACTORY_ATTR_LIST.add(EraseBorder.OFF);
		FACTORY_ATTR_LIST.add(new EraseBorderSetting());
		FACTORY_ATTR_LIST.add(Margin.OFF);
		FACTORY_ATTR_LIST.add(new MarginSetting());
		FACTORY_ATTR_LIST.add(Centering.OFF);
		FACTORY_ATTR_LIST.add(EraseColor.OFF);
		FACTORY_ATTR_LIST.add(new EraseColorSetting());
		FACTORY_ATTR_LIST.add(BackgroundNumbering.OFF);
		FACTORY_ATTR_LIST.add(new BackgroundNumberingSetting());
		FACTORY_ATTR_LIST.add(PresetStamp.OFF);
		FACTORY_ATTR_LIST.add(new PresetStampSetting());
		FACTORY_ATTR_LIST.add(UserStamp.OFF);
		FACTORY_ATTR_LIST.add(new UserStampSetting());
		FACTORY_ATTR_LIST.add(DateStamp.OFF);
		FACTORY_ATTR_LIST.add(new DateStampSetting());
		FACTORY_ATTR_LIST.add(PageStamp.OFF);
		FACTORY_ATTR_LIST.add(new PageStampSetting());
		FACTORY_ATTR_LIST.add(TextStamp.OFF);
		FACTORY_ATTR_LIST.add(new TextStampSetting());
		FACTORY_ATTR_LIST.add(Poster.NONE);
		FACTORY_ATTR_LIST.add(DoubleCopies.OFF);
		FACTORY_ATTR_LIST.add(DoubleCopiesSeparatorLine.OFF);
		FACTORY_ATTR_LIST.add(new DoubleCopiesSeparatorLineSetting());
		FACTORY_ATTR_LIST.add(new ColorBalanceYellow(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceMagenta(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceCyan(0));
		FACTORY_ATTR_LIST.add(new ColorBalanceBlack(0));
		FACTORY_ATTR_LIST.add(AdjustColor.OFF);
		FACTORY_ATTR_LIST.add(new AdjustColorSetting());
		FACTORY_ATTR_LIST.add(UnauthorizedCopyPrevention.OFF);
		FACTORY_ATTR_LIST.add(new UnauthorizedCopyPreventionSetting());
		FACTORY_ATTR_LIST.add(HalfFold.OFF);
		FACTORY_ATTR_LIST.add(new HalfFoldSetting());
		FACTORY_ATTR_LIST.add(MultiFold.NONE);
		FACTORY_ATTR_LIST.add(new MultiFoldSetting());
		FACTORY_ATTR_LIST.add(OriginalMode.VERTICAL);
		FACTORY_ATTR_LIST.add(PaperSize.AUTO);
		FACTORY_ATTR_LIST.add(new PaperSizeCustomHorizontal(""));
		FACTORY_ATTR_LIST.add(new PaperSizeCustomVertical(""));
		FACTORY_ATTR_LIST.add(PaperKind.DEFAULT);
		FACTORY_ATTR_LIST.add(PaperThickness.DEFAULT);
		FACTORY_ATTR_LIST.add(OriginalOrientationConfirm.ON);
		FACTORY_ATTR_LIST.add(AdjustPrintPosition.OFF);
		FACTORY_ATTR_LIST.add(new AdjustPrintPositionSetting());
		FACTORY_ATTR_LIST.add(MarginAdjust.OFF);
		FACTORY_ATTR_LIST.add(new MarginAdjustSetting());
		FACTORY_ATTR_LIST.add(EraseOutside.OFF);
		FACTORY_ATTR_LIST.add(new EraseOutsideSetting());
		FACTORY_ATTR_LIST.add(EraseInside1.OFF);
		FACTORY_ATTR_LIST.add(EraseInside2.OFF);
		FACTORY_ATTR_LIST.add(EraseInside3.OFF);
		FACTORY_ATTR_LIST.add(EraseInside4.OFF);
		FACTORY_ATTR_LIST.add(EraseInside5.OFF);
		FACTORY_ATTR_LIST.add(new EraseInside1Setting());
		FACTORY_ATTR_LIST.add(new EraseInside2Setting());
		FACTORY_ATTR_LIST.add(new EraseInside3Setting());
		FACTORY_ATTR_LIST.add(new EraseInside4Setting());
		FACTORY_ATTR_LIST.add(new EraseInside5Setting());
		FACTORY_ATTR_LIST.add(PartialCopy.OFF);
		// init replaces this range, first with a setting built from the supported minimums and
		// then with the configuration's value.
		FACTORY_ATTR_LIST.add(new PartialCopySetting("0", "210"));
		FACTORY_ATTR_LIST.add(PaperCut.NONE);
		FACTORY_ATTR_LIST.add(new PresetCutSetting());
		FACTORY_ATTR_LIST.add(WideScan.OFF);
		FACTORY_ATTR_LIST.add(HighSpeedCopy.OFF);
		FACTORY_ATTR_LIST.add(new FineMagnificationSetting());
		FACTORY_ATTR_LIST.add(DarkBackgroundLevel.MIDDLE);
		FACTORY_ATTR_LIST.add(ThreeEdgesFullBleed.OFF);
		FACTORY_ATTR_LIST.add(SampleCopy.OFF);
		FACTORY_ATTR_LIST.add(ThinPaper.OFF);
		FACTORY_ATTR_LIST.add(new AdjustPrintDensity(0));
		FACTORY_ATTR_LIST.add(CreepAdjustment.OFF);
		FACTORY_ATTR_LIST.add(new CreepAdjustmentSetting());
		FACTORY_ATTR_LIST.add(InsertSeparationSheet.NONE);
		FACTORY_ATTR_LIST.add(new ChangeInsertPosition(1));
		FACTORY_ATTR_LIST.add(AdjustScanPosition.OFF);
		FACTORY_ATTR_LIST.add(new AdjustScanPositionSetting("0", "0", "0", "0"));
		FACTORY_ATTR_LIST.add(ReverseEjection.OFF);

		// App-only categories: init adds them to the supported categories with its own value
		// lists, and applyToRequestAttributeSet skips them so they are never sent to the device.
		ORIGINAL_ATTR_LIST.add(MagnificationSize.class);
		ORIGINAL_ATTR_LIST.add(IDCardCopy.class);
		ORIGINAL_ATTR_LIST.add(OriginalMode.class);
		ORIGINAL_ATTR_LIST.add(OriginalOrientationConfirm.class);

		// Names written as keys of the stored setting JSON; renaming one breaks reading files
		// saved earlier under the old key.
		UPDATE_ATTR_TABLE.put(OriginalSize.class, "originalSize");
		UPDATE_ATTR_TABLE.put(OriginalSizeCustomHorizontal.class, "originalSizeCustomHorizontal");
		UPDATE_ATTR_TABLE.put(OriginalSizeCustomVertical.class, "originalSizeCustomVertical");
		UPDATE_ATTR_TABLE.put(ScanMethod.class, "scanMethod");
		UPDATE_ATTR_TABLE.put(OriginalSide.class, "originalSide");
		UPDATE_ATTR_TABLE.put(OriginalOrientation.class, "originalOrientation");
		UPDATE_ATTR_TABLE.put(OriginalInsertEdge.class, "originalInsertEdge");
		UPDATE_ATTR_TABLE.put(OriginalReverseOrientation.class, "originalReverseOrientation");
		UPDATE_ATTR_TABLE.put(OriginalType.class, "originalType");
		UPDATE_ATTR_TABLE.put(PrintColor.class, "printColor");
		UPDATE_ATTR_TABLE.put(SpecialColorSetting.class, "specialColorSetting");
		UPDATE_ATTR_TABLE.put(Copies.class, "copies");
		UPDATE_ATTR_TABLE.put(SheetCollate.class, "sheetCollate");
		UPDATE_ATTR_TABLE.put(PrintSide.class, "printSide");

		UPDATE_ATTR_TABLE.put(Combine.class, "combine");
		UPDATE_ATTR_TABLE.put(Magnification.class, "magnification");
		UPDATE_ATTR_TABLE.put(MagnificationSize.class, "magnificationSize");
		UPDATE_ATTR_TABLE.put(CreateMargin.class, "createMargin");
		UPDATE_ATTR_TABLE.put(IDCardCopy.class, "idCardCopy");
		UPDATE_ATTR_TABLE.put(PaperTray.class, "paperTray");
		UPDATE_ATTR_TABLE.put(AutoDensity.class, "autoDensity");
		UPDATE_ATTR_TABLE.put(ManualDensity.class, "manualDensity");
		UPDATE_ATTR_TABLE.put(Staple.class, "staple");
		UPDATE_ATTR_TABLE.put(Punch.class, "punch");
		UPDATE_ATTR_TABLE.put(EraseCenter.class, "eraseCenter");
		UPDATE_ATTR_TABLE.put(EraseCenterSetting.class, "eraseCenterSetting");
		UPDATE_ATTR_TABLE.put(EraseBorder.class, "eraseBorder");
		UPDATE_ATTR_TABLE.put(EraseBorderSetting.class, "eraseBorderSetting");
		UPDATE_ATTR_TABLE.put(Margin.class, "margin");
		UPDATE_ATTR_TABLE.put(MarginSetting.class, "marginSetting");
		UPDATE_ATTR_TABLE.put(Centering.class, "centering");
		UPDATE_ATTR_TABLE.put(EraseColor.class, "eraseColor");
		UPDATE_ATTR_TABLE.put(EraseColorSetting.class, "eraseColorSetting");
		UPDATE_ATTR_TABLE.put(BackgroundNumbering.class, "backgroundNumbering");
		UPDATE_ATTR_TABLE.put(BackgroundNumberingSetting.class, "backgroundNumberingSetting");
		UPDATE_ATTR_TABLE.put(PresetStamp.class, "presetStamp");
		UPDATE_ATTR_TABLE.put(PresetStampSetting.class, "presetStampSetting");
		UPDATE_ATTR_TABLE.put(UserStamp.class, "userStamp");
		UPDATE_ATTR_TABLE.put(UserStampSetting.class, "userStampSetting");
		UPDATE_ATTR_TABLE.put(DateStamp.class, "dateStamp");
		UPDATE_ATTR_TABLE.put(DateStampSetting.class, "dateStampSetting");
		UPDATE_ATTR_TABLE.put(PageStamp.class, "pageStamp");
		UPDATE_ATTR_TABLE.put(PageStampSetting.class, "pageStampSetting");
		UPDATE_ATTR_TABLE.put(TextStamp.class, "textStamp");
		UPDATE_ATTR_TABLE.put(TextStampSetting.class, "textStampSetting");
		UPDATE_ATTR_TABLE.put(Poster.class, "poster");
		UPDATE_ATTR_TABLE.put(DoubleCopies.class, "doubleCopies");
		UPDATE_ATTR_TABLE.put(ColorBalanceYellow.class, "colorBalanceYellow");
		UPDATE_ATTR_TABLE.put(ColorBalanceMagenta.class, "colorBalanceMagenta");
		UPDATE_ATTR_TABLE.put(ColorBalanceCyan.class, "colorBalanceCyan");
		UPDATE_ATTR_TABLE.put(ColorBalanceBlack.class, "colorBalanceBlack");
		UPDATE_ATTR_TABLE.put(AdjustColor.class, "adjustColor");
		UPDATE_ATTR_TABLE.put(AdjustColorSetting.class, "adjustColorSetting");
		UPDATE_ATTR_TABLE.put(UnauthorizedCopyPrevention.class, "unauthorizedCopyPrevention");
		UPDATE_ATTR_TABLE.put(UnauthorizedCopyPreventionSetting.class, "unauthorizedCopyPreventionSetting");
		UPDATE_ATTR_TABLE.put(HalfFold.class, "halfFold");
		UPDATE_ATTR_TABLE.put(HalfFoldSetting.class, "halfFoldSetting");
		UPDATE_ATTR_TABLE.put(MultiFold.class, "multiFold");
		UPDATE_ATTR_TABLE.put(MultiFoldSetting.class, "multiFoldSetting");
		UPDATE_ATTR_TABLE.put(PaperSize.class, "paperSize");
		UPDATE_ATTR_TABLE.put(PaperSizeCustomHorizontal.class, "paperSizeCustomHorizontal");
		UPDATE_ATTR_TABLE.put(PaperSizeCustomVertical.class, "paperSizeCustomVertical");
		UPDATE_ATTR_TABLE.put(PaperKind.class, "paperKind");
		UPDATE_ATTR_TABLE.put(PaperThickness.class, "paperThickness");
		UPDATE_ATTR_TABLE.put(OriginalOrientationConfirm.class, "originalOrientationConfirm");
		UPDATE_ATTR_TABLE.put(AdjustPrintPosition.class, "adjustPrintPosition");
		UPDATE_ATTR_TABLE.put(AdjustPrintPositionSetting.class, "adjustPrintPositionSetting");
		UPDATE_ATTR_TABLE.put(MarginAdjust.class, "marginAdjust");
		UPDATE_ATTR_TABLE.put(MarginAdjustSetting.class, "marginAdjustSetting");
		UPDATE_ATTR_TABLE.put(EraseOutside.class, "eraseOutside");
		UPDATE_ATTR_TABLE.put(EraseOutsideSetting.class, "eraseOutsideSetting");
		UPDATE_ATTR_TABLE.put(EraseInside1.class, "eraseInside1");
		UPDATE_ATTR_TABLE.put(EraseInside2.class, "eraseInside2");
		UPDATE_ATTR_TABLE.put(EraseInside3.class, "eraseInside3");
		UPDATE_ATTR_TABLE.put(EraseInside4.class, "eraseInside4");
		UPDATE_ATTR_TABLE.put(EraseInside5.class, "eraseInside5");
		UPDATE_ATTR_TABLE.put(EraseInside1Setting.class, "eraseInside1Setting");
		UPDATE_ATTR_TABLE.put(EraseInside2Setting.class, "eraseInside2Setting");
		UPDATE_ATTR_TABLE.put(EraseInside3Setting.class, "eraseInside3Setting");
		UPDATE_ATTR_TABLE.put(EraseInside4Setting.class, "eraseInside4Setting");
		UPDATE_ATTR_TABLE.put(EraseInside5Setting.class, "eraseInside5Setting");
		UPDATE_ATTR_TABLE.put(PartialCopy.class, "partialCopy");
		UPDATE_ATTR_TABLE.put(PartialCopySetting.class, "partialCopySetting");
		UPDATE_ATTR_TABLE.put(PaperCut.class, "paperCut");
		UPDATE_ATTR_TABLE.put(PresetCutSetting.class, "presetCutSetting");
		UPDATE_ATTR_TABLE.put(HighSpeedCopy.class, "highSpeedCopy");
		UPDATE_ATTR_TABLE.put(WideScan.class, "wideScan");
		UPDATE_ATTR_TABLE.put(VariableCutSetting.class, "variableCutSetting");
		UPDATE_ATTR_TABLE.put(FineMagnificationSetting.class, "fineMagnificationSetting");
		UPDATE_ATTR_TABLE.put(DarkBackgroundLevel.class, "darkBackgroundLevel");
		// The key for ThreeEdgesFullBleed begins with a digit, unlike the other camelCase names.
		UPDATE_ATTR_TABLE.put(ThreeEdgesFullBleed.class, "3EdgesFullBleed");
		UPDATE_ATTR_TABLE.put(ThinPaper.class, "thinPaper");
		UPDATE_ATTR_TABLE.put(CreepAdjustment.class, "creepAdjustment");
		UPDATE_ATTR_TABLE.put(CreepAdjustmentSetting.class, "creepAdjustmentSetting");
		UPDATE_ATTR_TABLE.put(InsertSeparationSheet.class, "insertSeparationSheet");
		UPDATE_ATTR_TABLE.put(ChangeInsertPosition.class, "changeInsertPosition");
		UPDATE_ATTR_TABLE.put(AdjustScanPosition.class, "adjustScanPosition");
		UPDATE_ATTR_TABLE.put(AdjustScanPositionSetting.class, "adjustScanPositionSetting");
		UPDATE_ATTR_TABLE.put(ReverseEjection.class, "reverseEjection");

		// Each array holds ON at index 0 and OFF at index 1; getBooleanAttribute relies on that
		// order to turn a supported Boolean true or false into an attribute.
		BOOLEAN_ATTRS_TABLE.put(AutoDensity.class, new CopyRequestAttribute[] { AutoDensity.ON, AutoDensity.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseCenter.class, new CopyRequestAttribute[] { EraseCenter.ON, EraseCenter.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseBorder.class, new CopyRequestAttribute[] { EraseBorder.ON, EraseBorder.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside1.class, new CopyRequestAttribute[] { EraseInside1.ON, EraseInside1.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside2.class, new CopyRequestAttribute[] { EraseInside2.ON, EraseInside2.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside3.class, new CopyRequestAttribute[] { EraseInside3.ON, EraseInside3.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside4.class, new CopyRequestAttribute[] { EraseInside4.ON, EraseInside4.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseInside5.class, new CopyRequestAttribute[] { EraseInside5.ON, EraseInside5.OFF });
		BOOLEAN_ATTRS_TABLE.put(Margin.class, new CopyRequestAttribute[] { Margin.ON, Margin.OFF });
		BOOLEAN_ATTRS_TABLE.put(Centering.class, new CopyRequestAttribute[] { Centering.ON, Centering.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseColor.class, new CopyRequestAttribute[] { EraseColor.ON, EraseColor.OFF });
		BOOLEAN_ATTRS_TABLE.put(BackgroundNumbering.class,
				new CopyRequestAttribute[] { BackgroundNumbering.ON, BackgroundNumbering.OFF });
		BOOLEAN_ATTRS_TABLE.put(PresetStamp.class, new CopyRequestAttribute[] { PresetStamp.ON, PresetStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(UserStamp.class, new CopyRequestAttribute[] { UserStamp.ON, UserStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(DateStamp.class, new CopyRequestAttribute[] { DateStamp.ON, DateStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(PageStamp.class, new CopyRequestAttribute[] { PageStamp.ON, PageStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(TextStamp.class, new CopyRequestAttribute[] { TextStamp.ON, TextStamp.OFF });
		BOOLEAN_ATTRS_TABLE.put(DoubleCopies.class, new CopyRequestAttribute[] { DoubleCopies.ON, DoubleCopies.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustColor.class, new CopyRequestAttribute[] { AdjustColor.ON, AdjustColor.OFF });
		BOOLEAN_ATTRS_TABLE.put(UnauthorizedCopyPrevention.class,
				new CopyRequestAttribute[] { UnauthorizedCopyPrevention.ON, UnauthorizedCopyPrevention.OFF });
		BOOLEAN_ATTRS_TABLE.put(HalfFold.class, new CopyRequestAttribute[] { HalfFold.ON, HalfFold.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustPrintPosition.class,
				new CopyRequestAttribute[] { AdjustPrintPosition.ON, AdjustPrintPosition.OFF });
		BOOLEAN_ATTRS_TABLE.put(MarginAdjust.class, new CopyRequestAttribute[] { MarginAdjust.ON, MarginAdjust.OFF });
		BOOLEAN_ATTRS_TABLE.put(EraseOutside.class, new CopyRequestAttribute[] { EraseOutside.ON, EraseOutside.OFF });
		BOOLEAN_ATTRS_TABLE.put(PartialCopy.class, new CopyRequestAttribute[] { PartialCopy.ON, PartialCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(HighSpeedCopy.class, new CopyRequestAttribute[] { HighSpeedCopy.ON, HighSpeedCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(WideScan.class, new CopyRequestAttribute[] { WideScan.ON, WideScan.OFF });
		BOOLEAN_ATTRS_TABLE.put(ThreeEdgesFullBleed.class,
				new CopyRequestAttribute[] { ThreeEdgesFullBleed.ON, ThreeEdgesFullBleed.OFF });
		BOOLEAN_ATTRS_TABLE.put(SampleCopy.class, new CopyRequestAttribute[] { SampleCopy.ON, SampleCopy.OFF });
		BOOLEAN_ATTRS_TABLE.put(ThinPaper.class, new CopyRequestAttribute[] { ThinPaper.ON, ThinPaper.OFF });
		BOOLEAN_ATTRS_TABLE.put(CreepAdjustment.class,
				new CopyRequestAttribute[] { CreepAdjustment.ON, CreepAdjustment.OFF });
		BOOLEAN_ATTRS_TABLE.put(AdjustScanPosition.class,
				new CopyRequestAttribute[] { AdjustScanPosition.ON, AdjustScanPosition.OFF });
		BOOLEAN_ATTRS_TABLE.put(ReverseEjection.class,
				new CopyRequestAttribute[] { ReverseEjection.ON, ReverseEjection.OFF });

		// Categories that cannot change while a running job waits for more originals; init copies
		// this list into mDisableJobContinue and may extend the copy.
		DISABLE_JOB_CONTINUE.add(OriginalSide.class);
		DISABLE_JOB_CONTINUE.add(Copies.class);
		DISABLE_JOB_CONTINUE.add(SheetCollate.class);
		DISABLE_JOB_CONTINUE.add(PrintSide.class);
		DISABLE_JOB_CONTINUE.add(Combine.class);
		DISABLE_JOB_CONTINUE.add(CombineOrder.class);
		DISABLE_JOB_CONTINUE.add(CombineSeparatorLine.class);
		DISABLE_JOB_CONTINUE.add(CombineSeparatorLineSetting.class);
		DISABLE_JOB_CONTINUE.add(Staple.class);
		DISABLE_JOB_CONTINUE.add(Punch.class);
		DISABLE_JOB_CONTINUE.add(Margin.class);
		DISABLE_JOB_CONTINUE.add(MarginSetting.class);
		DISABLE_JOB_CONTINUE.add(BackgroundNumbering.class);
		DISABLE_JOB_CONTINUE.add(BackgroundNumberingSetting.class);
		DISABLE_JOB_CONTINUE.add(PresetStamp.class);
		DISABLE_JOB_CONTINUE.add(PresetStampSetting.class);
		DISABLE_JOB_CONTINUE.add(UserStamp.class);
		DISABLE_JOB_CONTINUE.add(UserStampSetting.class);
		DISABLE_JOB_CONTINUE.add(DateStamp.class);
		DISABLE_JOB_CONTINUE.add(DateStampSetting.class);
		DISABLE_JOB_CONTINUE.add(PageStamp.class);
		DISABLE_JOB_CONTINUE.add(PageStampSetting.class);
		DISABLE_JOB_CONTINUE.add(TextStamp.class);
		DISABLE_JOB_CONTINUE.add(TextStampSetting.class);
		DISABLE_JOB_CONTINUE.add(Poster.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopies.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopiesSeparatorLine.class);
		DISABLE_JOB_CONTINUE.add(DoubleCopiesSeparatorLineSetting.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceYellow.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceMagenta.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceCyan.class);
		DISABLE_JOB_CONTINUE.add(ColorBalanceBlack.class);
		DISABLE_JOB_CONTINUE.add(AdjustColor.class);
		DISABLE_JOB_CONTINUE.add(AdjustColorSetting.class);
		DISABLE_JOB_CONTINUE.add(UnauthorizedCopyPrevention.class);
		DISABLE_JOB_CONTINUE.add(UnauthorizedCopyPreventionSetting.class);
		DISABLE_JOB_CONTINUE.add(HalfFold.class);
		DISABLE_JOB_CONTINUE.add(HalfFoldSetting.class);
		DISABLE_JOB_CONTINUE.add(PaperSize.class);
		DISABLE_JOB_CONTINUE.add(PaperSizeCustomHorizontal.class);
		DISABLE_JOB_CONTINUE.add(PaperSizeCustomVertical.class);
		DISABLE_JOB_CONTINUE.add(PaperKind.class);
		DISABLE_JOB_CONTINUE.add(PaperThickness.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintPosition.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintPositionSetting.class);
		DISABLE_JOB_CONTINUE.add(PartialCopy.class);
		DISABLE_JOB_CONTINUE.add(PartialCopySetting.class);
		DISABLE_JOB_CONTINUE.add(MarginAdjust.class);
		DISABLE_JOB_CONTINUE.add(MarginAdjustSetting.class);
		DISABLE_JOB_CONTINUE.add(MultiFold.class);
		DISABLE_JOB_CONTINUE.add(MultiFoldSetting.class);
		DISABLE_JOB_CONTINUE.add(ThreeEdgesFullBleed.class);
		DISABLE_JOB_CONTINUE.add(AdjustPrintDensity.class);
		DISABLE_JOB_CONTINUE.add(CreepAdjustment.class);
		DISABLE_JOB_CONTINUE.add(CreepAdjustmentSetting.class);
		DISABLE_JOB_CONTINUE.add(InsertSeparationSheet.class);
		DISABLE_JOB_CONTINUE.add(ChangeInsertPosition.class);
		DISABLE_JOB_CONTINUE.add(ReverseEjection.class);
		DISABLE_JOB_CONTINUE.add(IDCardCopy.class);

		// Categories locked mid-job only while the scanned page count is not a multiple of the
		// combine group; see isContinueJobCombine for how the group size is derived.
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalType.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PrintColor.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(SpecialColorSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PaperTray.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(AutoDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(ManualDensity.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(Centering.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(HighSpeedCopy.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PaperCut.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(PresetCutSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(VariableCutSetting.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(WideScan.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalOrientation.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalInsertEdge.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(OriginalOrientationConfirm.class);
		DISABLE_JOB_CONTINUE_COMBINE.add(DarkBackgroundLevel.class);

		// Categories locked mid-job while a duplex page pair is half scanned; see
		// isJobScanningDuplex.
		DISABLE_JOB_CONTINUE_DUPLEX.add(PaperTray.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(Centering.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(PaperCut.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(PresetCutSetting.class);
		DISABLE_JOB_CONTINUE_DUPLEX.add(VariableCutSetting.class);

		// Categories that changeAttributeSet forwards to a running job; other values reach the job
		// only when force-selectable, or during a sample copy wait when listed in
		// ENABLE_SAMPLECOPY_CONTINUE.
		ENABLE_JOB_CONTINUE.add(OriginalSize.class);
		ENABLE_JOB_CONTINUE.add(OriginalSizeCustomHorizontal.class);
		ENABLE_JOB_CONTINUE.add(OriginalSizeCustomVertical.class);
		ENABLE_JOB_CONTINUE.add(ScanMethod.class);
		ENABLE_JOB_CONTINUE.add(OriginalOrientation.class);
		ENABLE_JOB_CONTINUE.add(OriginalInsertEdge.class);
		ENABLE_JOB_CONTINUE.add(OriginalReverseOrientation.class);
		ENABLE_JOB_CONTINUE.add(OriginalType.class);
		ENABLE_JOB_CONTINUE.add(PrintColor.class);
		ENABLE_JOB_CONTINUE.add(SpecialColorSetting.class);
		ENABLE_JOB_CONTINUE.add(Copies.class);
		ENABLE_JOB_CONTINUE.add(Magnification.class);
		ENABLE_JOB_CONTINUE.add(CreateMargin.class);
		ENABLE_JOB_CONTINUE.add(PaperTray.class);
		ENABLE_JOB_CONTINUE.add(AutoDensity.class);
		ENABLE_JOB_CONTINUE.add(ManualDensity.class);
		ENABLE_JOB_CONTINUE.add(EraseCenter.class);
		ENABLE_JOB_CONTINUE.add(EraseCenterSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseBorder.class);
		ENABLE_JOB_CONTINUE.add(EraseBorderSetting.class);
		ENABLE_JOB_CONTINUE.add(Centering.class);
		ENABLE_JOB_CONTINUE.add(EraseColor.class);
		ENABLE_JOB_CONTINUE.add(EraseColorSetting.class);
		ENABLE_JOB_CONTINUE.add(HighSpeedCopy.class);
		ENABLE_JOB_CONTINUE.add(PaperCut.class);
		ENABLE_JOB_CONTINUE.add(PresetCutSetting.class);
		ENABLE_JOB_CONTINUE.add(VariableCutSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseOutside.class);
		ENABLE_JOB_CONTINUE.add(EraseOutsideSetting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside1.class);
		ENABLE_JOB_CONTINUE.add(EraseInside1Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside2.class);
		ENABLE_JOB_CONTINUE.add(EraseInside2Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside3.class);
		ENABLE_JOB_CONTINUE.add(EraseInside3Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside4.class);
		ENABLE_JOB_CONTINUE.add(EraseInside4Setting.class);
		ENABLE_JOB_CONTINUE.add(EraseInside5.class);
		ENABLE_JOB_CONTINUE.add(EraseInside5Setting.class);
		ENABLE_JOB_CONTINUE.add(WideScan.class);
		ENABLE_JOB_CONTINUE.add(FineMagnificationSetting.class);
		ENABLE_JOB_CONTINUE.add(MultiFold.class);
		ENABLE_JOB_CONTINUE.add(MultiFoldSetting.class);
		ENABLE_JOB_CONTINUE.add(SampleCopy.class);
		ENABLE_JOB_CONTINUE.add(ThinPaper.class);
		ENABLE_JOB_CONTINUE.add(AdjustScanPosition.class);
		ENABLE_JOB_CONTINUE.add(AdjustScanPositionSetting.class);

		// Fallback tray order; MANUAL comes last, so within one search pass the bypass tray is
		// chosen only when no numbered, A or LCT tray qualifies.
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY1);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY2);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY3);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY4);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY5);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY6);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY7);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY8);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY9);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAY10);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.TRAYA);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.LCT);
		PAPER_TRAY_MANUAL_PRIORITY_LIST.add(PaperTray.MANUAL);

		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalSize.class, OriginalSize.AUTO);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalOrientation.class, OriginalOrientation.READABLE);
		// Unlike the surrounding entries, reverse orientation is reset to ON rather than OFF.
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalReverseOrientation.class, OriginalReverseOrientation.ON);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalType.class, OriginalType.PHOTO_PRINTED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AutoDensity.class, AutoDensity.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PrintColor.class, PrintColor.MONOCHROME);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PaperTray.class, PaperTray.TRAY1);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Magnification.class, new Magnification("100"));
		UNCONFLICT_ATTRIBUTE_TABLE.put(CreateMargin.class, CreateMargin.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(OriginalSide.class, OriginalSide.ONE_SIDED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PrintSide.class, PrintSide.ONE_SIDED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Combine.class, Combine.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Poster.class, Poster.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(IDCardCopy.class, IDCardCopy.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(DoubleCopies.class, DoubleCopies.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Margin.class, Margin.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Centering.class, Centering.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseCenter.class, EraseCenter.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseBorder.class, EraseBorder.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(EraseColor.class, EraseColor.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(BackgroundNumbering.class, BackgroundNumbering.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PresetStamp.class, PresetStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(UserStamp.class, UserStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(DateStamp.class, DateStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PageStamp.class, PageStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(TextStamp.class, TextStamp.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(UnauthorizedCopyPrevention.class, UnauthorizedCopyPrevention.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(SheetCollate.class, SheetCollate.UNCOLLATED);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Staple.class, Staple.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(Punch.class, Punch.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(HalfFold.class, HalfFold.OFF);
		// Keyed by the nested MultiSheetFold class, so a conflict reported on that sub-value turns
		// the whole half fold off.
		UNCONFLICT_ATTRIBUTE_TABLE.put(HalfFoldSetting.MultiSheetFold.class, HalfFold.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AdjustPrintPosition.class, AdjustPrintPosition.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(PaperCut.class, PaperCut.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(ThinPaper.class, ThinPaper.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(AdjustScanPosition.class, AdjustScanPosition.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(CreepAdjustment.class, CreepAdjustment.OFF);
		UNCONFLICT_ATTRIBUTE_TABLE.put(InsertSeparationSheet.class, InsertSeparationSheet.NONE);
		UNCONFLICT_ATTRIBUTE_TABLE.put(ReverseEjection.class, ReverseEjection.OFF);

		// Paper size, kind and thickness only apply to the manual tray.
		ENABLE_MANUAL_ATTR_LIST.add(PaperSize.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperSizeCustomHorizontal.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperSizeCustomVertical.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperKind.class);
		ENABLE_MANUAL_ATTR_LIST.add(PaperThickness.class);

		// When a stamp or copy prevention switch holds the OFF value given here, its detail
		// setting is withheld from requests.
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(BackgroundNumberingSetting.class, BackgroundNumbering.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(PresetStampSetting.class, PresetStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(UserStampSetting.class, UserStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(DateStampSetting.class, DateStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(PageStampSetting.class, PageStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(TextStampSetting.class, TextStamp.OFF);
		DISABLE_SETTING_ATTRIBUTE_TABLE.put(UnauthorizedCopyPreventionSetting.class, UnauthorizedCopyPrevention.OFF);

		// When a set holds one of these switch values, clearDisableSetting restores the factory
		// value of the mapped detail category; InsertSeparationSheet.NONE resets
		// ChangeInsertPosition.
		CLEAR_SETTING_TABLE.put(EraseCenter.OFF, EraseCenterSetting.class);
		CLEAR_SETTING_TABLE.put(EraseBorder.OFF, EraseBorderSetting.class);
		CLEAR_SETTING_TABLE.put(Margin.OFF, MarginSetting.class);
		CLEAR_SETTING_TABLE.put(EraseColor.OFF, EraseColorSetting.class);
		CLEAR_SETTING_TABLE.put(BackgroundNumbering.OFF, BackgroundNumberingSetting.class);
		CLEAR_SETTING_TABLE.put(PresetStamp.OFF, PresetStampSetting.class);
		CLEAR_SETTING_TABLE.put(UserStamp.OFF, UserStampSetting.class);
		CLEAR_SETTING_TABLE.put(DateStamp.OFF, DateStampSetting.class);
		CLEAR_SETTING_TABLE.put(PageStamp.OFF, PageStampSetting.class);
		CLEAR_SETTING_TABLE.put(TextStamp.OFF, TextStampSetting.class);
		CLEAR_SETTING_TABLE.put(AdjustColor.OFF, AdjustColorSetting.class);
		CLEAR_SETTING_TABLE.put(UnauthorizedCopyPrevention.OFF, UnauthorizedCopyPreventionSetting.class);
		CLEAR_SETTING_TABLE.put(HalfFold.OFF, HalfFoldSetting.class);
		CLEAR_SETTING_TABLE.put(AdjustScanPosition.OFF, AdjustScanPositionSetting.class);
		CLEAR_SETTING_TABLE.put(CreepAdjustment.OFF, CreepAdjustmentSetting.class);
		CLEAR_SETTING_TABLE.put(InsertSeparationSheet.NONE, ChangeInsertPosition.class);

		// Stamp details whose color is forced to black when the user may not choose stamp colors
		// or the machine is monochrome.
		STAMP_SETTING_ATTR_LIST.add(BackgroundNumberingSetting.class);
		STAMP_SETTING_ATTR_LIST.add(PresetStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(UserStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(DateStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(PageStampSetting.class);
		STAMP_SETTING_ATTR_LIST.add(TextStampSetting.class);

		// When one of these values is sent to a running job, changeAttributeSet also sends the
		// mapped detail setting from the selection.
		CONTINUE_SETTING_ATTR_TABLE.put(PrintColor.TWO_COLOR, SpecialColorSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(PrintColor.SINGLE_COLOR, SpecialColorSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseCenter.ON, EraseCenterSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseBorder.ON, EraseBorderSetting.class);
		CONTINUE_SETTING_ATTR_TABLE.put(EraseColor.ON, EraseColorSetting.class);

		// Only MagnificationSize is listed: once its category is supported, isSupportedAttribute
		// accepts any value for it.
		SUPPORTED_ATTRIBUTE_LIST.add(MagnificationSize.class);

		// Sent even while the job is stopped waiting for the next original; see isForceRequestPut.
		FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.add(AdjustScanPosition.class);
		FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.add(AdjustScanPositionSetting.class);

		// Keys whose values roundSupportedAttributeValue clamps to the supported range. An empty
		// array marks a category whose supported value is a single MaxMinSupported range;
		// categories absent here get a null lookup and no rounding.
		ROUND_NEED_ATTR.put(OriginalSizeCustomHorizontal.class, new String[] {});
		ROUND_NEED_ATTR.put(OriginalSizeCustomVertical.class, new String[] {});
		ROUND_NEED_ATTR.put(PaperSizeCustomHorizontal.class, new String[] {});
		ROUND_NEED_ATTR.put(PaperSizeCustomVertical.class, new String[] {});
		ROUND_NEED_ATTR.put(VariableCutSetting.class, new String[] { "variableCutLength" });
		ROUND_NEED_ATTR.put(EraseInside1Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside2Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside3Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside4Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseInside5Setting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(EraseOutsideSetting.class, new String[] { "eraseX1", "eraseX2", "eraseY1", "eraseY2" });
		ROUND_NEED_ATTR.put(PartialCopySetting.class, new String[] { "copySize", "scanStartPosition" });
		ROUND_NEED_ATTR.put(AdjustPrintPositionSetting.class, new String[] { "adjustTopBottom", "adjustLeftRight" });
		ROUND_NEED_ATTR.put(MarginAdjustSetting.class, new String[] { "marginTop", "marginBottom" });
		ROUND_NEED_ATTR.put(EraseBorderSetting.class,
				new String[] { "eraseWidthBottom", "eraseWidthLeft", "eraseWidthRight", "eraseWidthTop" });
		ROUND_NEED_ATTR.put(CreepAdjustmentSetting.class, new String[] { "adjustmentValue" });
		ROUND_NEED_ATTR.put(MarginSetting.class, new String[] { "marginWidthFrontLeftRight",
				"marginWidthFrontTopBottom", "marginWidthBackLeftRight", "marginWidthBackTopBottom" });
		ROUND_NEED_ATTR.put(AdjustScanPositionSetting.class,
				new String[] {
						"adjustScanPositionWidthFrontLeftRight", "adjustScanPositionWidthFrontTopBottom",
						"adjustScanPositionWidthBackLeftRight", "adjustScanPositionWidthBackTopBottom" });

		// Categories enabled while a sample copy waits to restart, subject to the extra checks in
		// isEnableSampleCopyContinueCategory.
		ENABLE_SAMPLECOPY_CONFLICT.add(BackgroundNumbering.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(BackgroundNumberingSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PresetStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PresetStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(UserStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(UserStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(DateStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(DateStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PageStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(PageStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(TextStamp.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(TextStampSetting.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Margin.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Staple.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(Punch.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFoldSetting.FoldingDirection.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(HalfFoldSetting.MultiSheetFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(MultiFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(MultiFoldSetting.MultiSheetFold.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(SampleCopy.class);
		ENABLE_SAMPLECOPY_CONFLICT.add(AdjustPrintDensity.class);

		// Categories forwarded to the job during a sample copy wait; PrintSide is here but not in
		// the list above, and isEnableSampleCopyContinueAttribute filters its values.
		ENABLE_SAMPLECOPY_CONTINUE.add(PrintSide.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(BackgroundNumbering.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(BackgroundNumberingSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PresetStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PresetStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(UserStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(UserStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(DateStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(DateStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PageStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(PageStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(TextStamp.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(TextStampSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Margin.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MarginSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Staple.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(Punch.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(HalfFold.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(HalfFoldSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MultiFold.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(MultiFoldSetting.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(SampleCopy.class);
		ENABLE_SAMPLECOPY_CONTINUE.add(AdjustPrintDensity.class);

		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A0, PaperSize.ISO_A0);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A0_LANDSCAPE, PaperSize.ISO_A0);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A1, PaperSize.ISO_A1);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A1_LANDSCAPE, PaperSize.ISO_A1);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A2_LANDSCAPE, PaperSize.ISO_A2);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A3_LANDSCAPE, PaperSize.ISO_A3);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4, PaperSize.ISO_A4);
		MAX_PAPER_SIZE_MAP.put(PaperSize.ISO_A4_LANDSCAPE, PaperSize.ISO_A4);

		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A0, OriginalSize.ISO_A0);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A0_LANDSCAPE, OriginalSize.ISO_A0);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A1, OriginalSize.ISO_A1);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A1_LANDSCAPE, OriginalSize.ISO_A1);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A2_LANDSCAPE, OriginalSize.ISO_A2);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A3_LANDSCAPE, OriginalSize.ISO_A3);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4, OriginalSize.ISO_A4);
		MAX_ORIGINAL_SIZE_MAP.put(OriginalSize.ISO_A4_LANDSCAPE, OriginalSize.ISO_A4);

		// Setting names whose values getLogAttr and getLogMap replace with three asterisks in log
		// output.
		LOG_HIDE_ATTR_LIST.add("textStampSetting");
		LOG_HIDE_ATTR_LIST.add("unauthorizedCopyPreventionSetting");

		// isA3Machine reports true when the device supports either A3 original orientation.
		OVER_A4_LIST.add(OriginalSize.ISO_A3);
		OVER_A4_LIST.add(OriginalSize.ISO_A3_LANDSCAPE);

		// Building blocks for the force-selectable lists. listTray holds every tray value
		// including AUTO, so errors that list it make any tray selectable.
		List<CopyRequestAttribute> listTray = new ArrayList<CopyRequestAttribute>();
		for (PaperTray tray : PaperTray.values()) {
			listTray.add(tray);
		}
		List<CopyRequestAttribute> listOrgSize = new ArrayList<CopyRequestAttribute>();
		for (OriginalSize orgSize : OriginalSize.values()) {
			listOrgSize.add(orgSize);
		}
		// Each list combines all trays with the fallback value the error offers, such as one-sided
		// printing for duplex errors or uncollated output for collate errors.
		List<CopyRequestAttribute> listDuplex = new ArrayList<CopyRequestAttribute>();
		listDuplex.addAll(listTray);
		listDuplex.add(PrintSide.ONE_SIDED);
		List<CopyRequestAttribute> listCollate = new ArrayList<CopyRequestAttribute>();
		listCollate.addAll(listTray);
		listCollate.add(SheetCollate.UNCOLLATED);
		// Rotate sort error: trays plus both uncollated and collated output.
		List<CopyRequestAttribute> listNoRotCollate = new ArrayList<CopyRequestAttribute>();
		listNoRotCollate.addAll(listTray);
		listNoRotCollate.add(SheetCollate.UNCOLLATED);
		listNoRotCollate.add(SheetCollate.COLLATED);
		List<CopyRequestAttribute> listCollateDup = new ArrayList<CopyRequestAttribute>();
		listCollateDup.addAll(listTray);
		listCollateDup.add(PrintSide.ONE_SIDED);
		listCollateDup.add(SheetCollate.UNCOLLATED);
		List<CopyRequestAttribute> listHalfFold = new ArrayList<CopyRequestAttribute>();
		listHalfFold.addAll(listTray);
		listHalfFold.add(HalfFold.OFF);
		List<CopyRequestAttribute> listStaple = new ArrayList<CopyRequestAttribute>();
		listStaple.addAll(listTray);
		listStaple.add(Staple.NONE);
		List<CopyRequestAttribute> listPunch = new ArrayList<CopyRequestAttribute>();
		listPunch.addAll(listTray);
		listPunch.add(Punch.NONE);
		// Size unknown during automatic paper selection: trays, any original size, and turning off
		// erase center, erase border and centering, which are among the features
		// isNeedOriginalSize treats as needing a known size.
		List<CopyRequestAttribute> listApsSzUnknown = new ArrayList<CopyRequestAttribute>();
		listApsSzUnknown.addAll(listTray);
		listApsSzUnknown.addAll(listOrgSize);
		listApsSzUnknown.add(EraseCenter.OFF);
		listApsSzUnknown.add(EraseBorder.OFF);
		listApsSzUnknown.add(Centering.OFF);
		// Categories rather than values: under MSG_CPY_AMS_SIZE_UNKNOWN every value of these
		// categories becomes selectable.
		List<Class<? extends CopyRequestAttribute>> listFit = new ArrayList<Class<? extends CopyRequestAttribute>>();
		listFit.add(Magnification.class);
		listFit.add(PaperTray.class);
		listFit.add(EraseCenter.class);
		listFit.add(EraseBorder.class);
		listFit.add(Centering.class);

		List<CopyRequestAttribute> listMono = new ArrayList<CopyRequestAttribute>();
		listMono.add(PrintColor.MONOCHROME);

		List<CopyRequestAttribute> listAllStaple = new ArrayList<CopyRequestAttribute>();
		for (Staple staple : Staple.values()) {
			listAllStaple.add(staple);
		}
		List<CopyRequestAttribute> listAllPunch = new ArrayList<CopyRequestAttribute>();
		for (Punch punch : Punch.values()) {
			listAllPunch.add(punch);
		}
		List<Class<? extends CopyRequestAttribute>> listAllMultiFold = new ArrayList<Class<? extends CopyRequestAttribute>>();
		listAllMultiFold.add(MultiFold.class);
		listAllMultiFold.add(MultiFoldSetting.class);

		// Fold types other than none plus no staple, offered for the fold-and-staple errors.
		List<CopyRequestAttribute> listMultiFoldStaple = new ArrayList<CopyRequestAttribute>();
		listMultiFoldStaple.add(MultiFold.Z_FOLD);
		listMultiFoldStaple.add(MultiFold.N_FOLD);
		listMultiFoldStaple.add(MultiFold.HALF_FOLD);
		listMultiFoldStaple.add(Staple.NONE);

		List<CopyRequestAttribute> listBackgroundNumbering = new ArrayList<CopyRequestAttribute>();
		listBackgroundNumbering.add(BackgroundNumbering.OFF);
		listBackgroundNumbering.add(BackgroundNumbering.ON);
		listBackgroundNumbering.addAll(listTray);

		List<CopyRequestAttribute> listUnauthorizedCopyPrevention = new ArrayList<CopyRequestAttribute>();
		listUnauthorizedCopyPrevention.add(UnauthorizedCopyPrevention.OFF);
		listUnauthorizedCopyPrevention.add(UnauthorizedCopyPrevention.ON);
		listUnauthorizedCopyPrevention.addAll(listTray);

		List<CopyRequestAttribute> listMargin = new ArrayList<CopyRequestAttribute>();
		listMargin.add(Margin.OFF);
		listMargin.addAll(listTray);

		// Wrapped read-only so the shared static maps cannot be changed through a
		// ForceSelectableValue, whose fields are public.
		List<CopyRequestAttribute> uListTray = Collections.unmodifiableList(listTray);
		List<CopyRequestAttribute> uListOrgSize = Collections.unmodifiableList(listOrgSize);
		List<CopyRequestAttribute> uListDuplex = Collections.unmodifiableList(listDuplex);
		List<CopyRequestAttribute> uListCollate = Collections.unmodifiableList(listCollate);
		List<CopyRequestAttribute> uListNoRotCollate = Collections.unmodifiableList(listNoRotCollate);
		List<CopyRequestAttribute> uListCollateDup = Collections.unmodifiableList(listCollateDup);
		List<CopyRequestAttribute> uListHalfFold = Collections.unmodifiableList(listHalfFold);
		List<CopyRequestAttribute> uListStaple = Collections.unmodifiableList(listStaple);
		List<CopyRequestAttribute> uListPunch = Collections.unmodifiableList(listPunch);
		List<CopyRequestAttribute> uListApsSzUnknown = Collections.unmodifiableList(listApsSzUnknown);
		List<CopyRequestAttribute> uListMono = Collections.unmodifiableList(listMono);
		List<CopyRequestAttribute> uListAllStaple = Collections.unmodifiableList(listAllStaple);
		List<CopyRequestAttribute> uListAllPunch = Collections.unmodifiableList(listAllPunch);
		List<Class<? extends CopyRequestAttribute>> uListFit = Collections.unmodifiableList(listFit);
		List<Class<? extends CopyRequestAttribute>> uListAllMultiFold = Collections.unmodifiableList(listAllMultiFold);
		List<CopyRequestAttribute> uListBackgroundNumbering = Collections.unmodifiableList(listBackgroundNumbering);
		List<CopyRequestAttribute> uListUnauthorizedCopyPrevention = Collections
				.unmodifiableList(listUnauthorizedCopyPrevention);
		List<CopyRequestAttribute> uListMargin = Collections.unmodifiableList(listMargin);
		// Constructor position decides the list's role: first attrList, second categoryList, third
		// noDisAttrList, fourth noScanAttrList, fifth noAvailableAttrList.
		Map<MessageId, ForceSelectableValue> forceSelectableMap = new HashMap<>();
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		// The fourth argument is noScanAttrList: all staple positions become selectable only while
		// nothing has been scanned, because isForceSelectableAttribute and
		// isForceSelectableCategory check getScannedCount for that list.
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_POS, new ForceSelectableValue(uListTray, null, null, uListAllStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_POS, new ForceSelectableValue(uListTray, null, null, uListAllPunch));
		forceSelectableMap.put(
				MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NUMBERING_NO_SEL, new ForceSelectableValue(uListBackgroundNumbering));
		forceSelectableMap.put(
				MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER, new ForceSelectableValue(uListUnauthorizedCopyPrevention));
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_BLANK, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_ROT_SORT_BANNED, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_SIZE_NO_CHENGE, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_MAGA_NO_SEL_PAPER, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_APS_PAPER_SET, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL_TRAY, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NO_PAPER_EXIT, new ForceSelectableValue(uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_APS_SIZE_UNKNOWN, new ForceSelectableValue(uListApsSzUnknown));
		forceSelectableMap.put(
				MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL, new ForceSelectableValue(uListOrgSize));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(
				MessageId.MSG_CPY_ROT_SORT_NO_SEL, new ForceSelectableValue(uListNoRotCollate));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_ROT_SORT_NO_SEL, new ForceSelectableValue(uListCollateDup));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL, new ForceSelectableValue(uListHalfFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new ForceSelectableValue(uListHalfFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_FORBID, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL, new ForceSelectableValue(uListPunch));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE, new ForceSelectableValue(uListPunch));
		// Only categoryList is set, so every value of Magnification, PaperTray, EraseCenter,
		// EraseBorder and Centering is selectable under this error.
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_SIZE_UNKNOWN, new ForceSelectableValue(null, uListFit));
		// The third argument is noDisAttrList: isEnabledForceSelectableAttribute accepts any value
		// whose category matches MONOCHROME's, so every PrintColor value passes that check.
		forceSelectableMap.put(
				MessageId.MSG_CPY_TONER_END, new ForceSelectableValue(null, null, uListMono));
		// The fifth argument is noAvailableAttrList, which isForceSelectableAttribute reads;
		// isEnabledForceSelectableAttribute and isForceSelectableCategory do not.
		forceSelectableMap.put(
				MessageId.MSG_CPY_PAPER_END, new ForceSelectableValue(null, null, null, null, uListTray));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PAPER_END_ALL, new ForceSelectableValue(null, null, null, null, uListTray));
		// MSG_CPY_FOLD_NO_SEL_PAPER was put earlier with the tray list; this put replaces it, so
		// the error ends up with the multi-fold categories only. The same happens below for
		// MSG_CPY_FOLD_NO_SEL, MSG_CPY_FOLD_NO_SEL_DIFF_SIZE and
		// MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER.
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_NO_SEL_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_IMAGE_FOLD_NO_SEL, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_POS, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_FORBID, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_AMS_BLANK_SIZE, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPI_FOLD_NO_LS_PRINT, new ForceSelectableValue(null, uListAllMultiFold));
		forceSelectableMap.put(
				MessageId.MSG_CPY_NO_SEL_FOLD_FUNCPAPER, new ForceSelectableValue(null, uListAllMultiFold));
		// Fold-and-staple errors offer the fold types and no staple; this list is passed as-is
		// rather than through an unmodifiable wrapper.
		forceSelectableMap.put(
				MessageId.MSG_CPY_IMAGE_FOLD_STAPLE_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL_SIZE, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_STPL_NO_SEL, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PLOC_STPL_NO_SEL_SIZE, new ForceSelectableValue(listMultiFoldStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_DPX_NO_SET, new ForceSelectableValue(uListDuplex));
		forceSelectableMap.put(
				MessageId.MSG_CPY_STAPLE_NO_POS, new ForceSelectableValue(uListStaple));
		forceSelectableMap.put(
				MessageId.MSG_CPY_PUNCH_NO_POS, new ForceSelectableValue(uListPunch));
		// Published read-only; the additional-information maps below follow the same pattern.
		FORCE_SELECTABLE_ATTRIBUTE_MAP = Collections.unmodifiableMap(forceSelectableMap);
		// Unusable finisher functions, each mapped to the values that let the user avoid it: no
		// fold, no punch, no staple, or uncollated output.
		Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue> finNoSelFuncMap = new HashMap<>();
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF, new ForceSelectableValue(uListHalfFold));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new ForceSelectableValue(uListPunch));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new ForceSelectableValue(uListStaple));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT, new ForceSelectableValue(uListCollate));
		finNoSelFuncMap.put(
				AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER, new ForceSelectableValue(uListCollate));
		Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue> inserterNoSelFuncMap = new HashMap<>();
		// Unusable inserter functions: fold types make the multi-fold categories selectable, GBC
		// punch types offer no punch.
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_DOUBLE_PARALLEL_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GATE_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_HALF_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_IN,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_OUT,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_N_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_Z_FOLD,
				new ForceSelectableValue(null, uListAllMultiFold));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_LEFT,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_TOP,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_LEFT,
				new ForceSelectableValue(uListPunch));
		inserterNoSelFuncMap.put(
				AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_TOP,
				new ForceSelectableValue(uListPunch));
		// Both MSG_CPY_FINISHER_NO_SEL_TRAY and MSG_CPY_AMS_BLANK_DIR share this one finisher map,
		// so they resolve to the same ForceSelectableValue objects.
		Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoMap = new HashMap<>();
		additionalInfoMap.put(
				MessageId.MSG_CPY_FINISHER_NO_SEL_TRAY,
				Collections.unmodifiableMap(finNoSelFuncMap));
		additionalInfoMap.put(
				MessageId.MSG_CPY_AMS_BLANK_DIR,
				Collections.unmodifiableMap(finNoSelFuncMap));
		FORCE_SELECTABLE_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoMap);
		// A margin adjustment the size can't take offers margin off plus any tray.
		Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue> sizeNoSelFuncMap = new HashMap<>();
		sizeNoSelFuncMap.put(
				AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_MARGIN_ADJUSTMENT,
				new ForceSelectableValue(uListMargin));
		Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoSizeMap = new HashMap<>();
		additionalInfoSizeMap.put(
				MessageId.MSG_CPY_SIZE_NO_SEL,
				Collections.unmodifiableMap(sizeNoSelFuncMap));
		FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoSizeMap);
		Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> additionalInfoInserterMap = new HashMap<>();
		additionalInfoInserterMap.put(
				MessageId.MSG_CPY_NO_SEL_INSERTER,
				Collections.unmodifiableMap(inserterNoSelFuncMap));
		FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP = Collections.unmodifiableMap(additionalInfoInserterMap);
		NOT_SWITCHABLE_PAPER_SIZE_LIST.add(PaperSize.CUSTOM_LANDSCAPE);
		NOT_SWITCHABLE_PAPER_SIZE_LIST.add(PaperSize.CUSTOM_SIZE);

		// Lists of paper kinds and thicknesses eligible for automatic tray switching; null first
		// so an unresolved value counts.
		SWITCHABLE_PAPER_KIND_LIST.add(null);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.PLAIN_PAPER);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.PLAIN_PAPER_2);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.RECYCLED_PAPER);
		SWITCHABLE_PAPER_KIND_LIST.add(PaperKind.RECYCLED_PAPER_2);

		SWITCHABLE_PAPER_THICKNESS_LIST.add(null);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PLAIN_PAPER);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PLAIN_PAPER_2);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PAPER_WEIGHT_2);
		SWITCHABLE_PAPER_THICKNESS_LIST.add(PaperThickness.PAPER_WEIGHT_3);
	}

    /**
     * True once init has stored the application; most other methods assume this.
     */
    public boolean isInitialized() {
        return mApplication != null;
    }

    /**
     * Must run once before other use, and its order matters: supported values are loaded first
     * because the tray priority, the plain-paper flag and several factory values query them;
     * factory values must be complete before updateDefaultSetting overlays the stored defaults,
     * and the selection is copied from the defaults last.
     */
    public void init(CopyService service, SmartCopyApplication app, SmartCopyService smartCopyService) {
        mSmartCopyService = smartCopyService;
        mApplication = app;
        // Both flags read supported original sizes straight from the service because
        // mSupportedAttributes is not built yet. isWideMachine also calls isSupportedRollType,
        // which finds no tray list at this point and returns false; mWideMachine keeps this early
        // result, while the later isWideMachine call for the factory print side sees the filled
        // tables.
        mWideMachine = isWideMachine(service);
        mA3Machine = isA3Machine(service);
        MachineStatus machine = app.getMachineStatus();
        CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) app
                .getConfigurationDataHolder();

        Set<Class<? extends CopyRequestAttribute>> supportedCategories = service
                .getSupportedAttributeCategories();
        // Copied so the app-only categories added below stay out of the service's own set.
        mSupportedCategories = new HashSet<Class<? extends CopyRequestAttribute>>(supportedCategories);

        mSupportedAttributes = new HashMap<Class<? extends CopyRequestAttribute>, Object>();

        // A category whose value query returns null stays supported but gets no entry here, so
        // getSupportedAttributes returns null for it and isSupportedAttribute logs it and returns
        // false.
        for (Class<? extends CopyRequestAttribute> attr : mSupportedCategories) {
            Object values = service.getSupportedAttributeValues(attr);
            if (values != null) {
                mSupportedAttributes.put(attr, values);
            }
        }

        // Needs the supported tray list filled above; the conflict rules are loaded with this
        // roll-type flag.
        boolean isSupportedRollType = isSupportedRollType();

        // A malformed conflict response is only printed, and init continues without updating the
        // conflict rules.
        try {
            GetConflictingSettingsResponseBody conflict = service.getConflictingSettings();
            if (conflict != null) {
                mConflictingSetting.update(configration, conflict.getConflictingSettings(),
                        conflict.getSettingsShouldBeValidated(),
                        conflict.getConflictingSettingsByFittingOrNotAuto(),
                        conflict.getConflictingSettingsByFitting(),
                        conflict.getConflictingSettingsByNotManualPaperSize(),
                        isSupportedRollType);
            }
        } catch (InvalidResponseException e) {
            e.printStackTrace();
        }

        // App-only categories become supported here with fixed value lists; MagnificationSize gets
        // no list because isAlwaysSupportedAttribute accepts any value for it.
        mSupportedCategories.add(MagnificationSize.class);
        mSupportedCategories.add(IDCardCopy.class);
        List<IDCardCopy> ID_CARDCOPY_ATTR_LIST = new ArrayList<IDCardCopy>();
        ID_CARDCOPY_ATTR_LIST.add(IDCardCopy.ON);
        ID_CARDCOPY_ATTR_LIST.add(IDCardCopy.OFF);
        mSupportedAttributes.put(IDCardCopy.class, ID_CARDCOPY_ATTR_LIST);
        mSupportedCategories.add(OriginalMode.class);
        List<OriginalMode> ORIGINAL_MODE_ATTR_LIST = new ArrayList<OriginalMode>();
        ORIGINAL_MODE_ATTR_LIST.add(OriginalMode.VERTICAL);
        ORIGINAL_MODE_ATTR_LIST.add(OriginalMode.HORIZONTAL);
        mSupportedAttributes.put(OriginalMode.class, ORIGINAL_MODE_ATTR_LIST);

        mSupportedCategories.add(OriginalOrientationConfirm.class);
        List<OriginalOrientationConfirm> ORG_OR_CONF_ATTR_LIST = new ArrayList<OriginalOrientationConfirm>();
        ORG_OR_CONF_ATTR_LIST.add(OriginalOrientationConfirm.ON);
        ORG_OR_CONF_ATTR_LIST.add(OriginalOrientationConfirm.OFF);
        mSupportedAttributes.put(OriginalOrientationConfirm.class, ORG_OR_CONF_ATTR_LIST);

        // The service reports HalfFoldSetting as a map of sub-lists; each sub-list present is
        // registered as its own nested category so isSupportedCategory and isSupportedAttribute
        // can test it like any other category.
        Map<String, Object> supportedHalfFoldSetting = (Map<String, Object>) getSupportedAttributes(HalfFoldSetting.class);
        if (supportedHalfFoldSetting != null) {
            List<String> supportedFoldingDirection = (List<String>) supportedHalfFoldSetting.get("foldingDirection");
            if (supportedFoldingDirection != null) {
                mSupportedCategories.add(HalfFoldSetting.FoldingDirection.class);
                mSupportedAttributes.put(HalfFoldSetting.FoldingDirection.class, supportedFoldingDirection);
            }

            List<Boolean> supportedMultiSheetFold = (List<Boolean>) supportedHalfFoldSetting.get("multiSheetFold");
            if (supportedMultiSheetFold != null) {
                mSupportedCategories.add(HalfFoldSetting.MultiSheetFold.class);
                mSupportedAttributes.put(HalfFoldSetting.MultiSheetFold.class, supportedMultiSheetFold);
            }
        }

        // Same split for MultiFoldSetting: folding direction, horizontal/vertical fold, open
        // orientation and multi-sheet fold each become a nested category when reported.
        Map<String, Object> supportedMultiFoldSetting = (Map<String, Object>) getSupportedAttributes(MultiFoldSetting.class);
        if (supportedMultiFoldSetting != null) {
            List<String> suppotedMultiFoldDirection = (List<String>) supportedMultiFoldSetting.get("foldingDirection");
            if (suppotedMultiFoldDirection != null) {
                mSupportedCategories.add(MultiFoldSetting.FoldingDirection.class);
                mSupportedAttributes.put(MultiFoldSetting.FoldingDirection.class, suppotedMultiFoldDirection);
            }

            List<String> suppotedHorizontalVertical = (List<String>) supportedMultiFoldSetting.get(
                    "horizontalVerticalFold");
            if (suppotedHorizontalVertical != null) {
                mSupportedCategories.add(MultiFoldSetting.HorizontalVerticalFold.class);
                mSupportedAttributes.put(MultiFoldSetting.HorizontalVerticalFold.class,
                        suppotedHorizontalVertical);
            }

            List<String> suppotedOpenOrientation = (List<String>) supportedMultiFoldSetting.get(
                    "openOrientation");
            if (suppotedOpenOrientation != null) {
                mSupportedCategories.add(MultiFoldSetting.OpenOrientation.class);
                mSupportedAttributes.put(MultiFoldSetting.OpenOrientation.class, suppotedOpenOrientation);
            }

            List<Boolean> supportedMultiSheetFold = (List<Boolean>) supportedMultiFoldSetting.get(
                    "multiSheetFold");
            if (supportedMultiSheetFold != null) {
                mSupportedCategories.add(MultiFoldSetting.MultiSheetFold.class);
                mSupportedAttributes.put(MultiFoldSetting.MultiSheetFold.class, supportedMultiSheetFold);
            }
        }

        // Tray priority: the configuration's tray first, otherwise the first supported tray in
        // PaperTray enum order other than AUTO.
        List<PaperTray> supportedTrayList = (List<PaperTray>) getSupportedAttributes(PaperTray.class);
        mPaperTrayPriority = configration.getPaperTrayPriority();
        if (mPaperTrayPriority == null) {
            for (PaperTray tray : PaperTray.values()) {
                if (tray != PaperTray.AUTO) {
                    if (supportedTrayList.contains(tray)) {
                        mPaperTrayPriority = tray;
                        break;
                    }
                }
            }
        }
        // Falls back to TRAY1 even if TRAY1 is unsupported; the check below then swaps in a usable
        // tray when one exists.
        if (mPaperTrayPriority == null) {
            mPaperTrayPriority = PaperTray.TRAY1;
        }

        // On the first init the selection is still empty, so the usability checks inside
        // getPriorityManualTray see a null print side, which counts as not one-sided, and skip
        // duplex-forbidden trays. If no tray qualifies the unsupported priority tray is kept.
        if (!supportedTrayList.contains(mPaperTrayPriority)) {
            Logger.i("AP:CpyJobDtHldr", "Invalid priority tray:" + mPaperTrayPriority);
            PaperTray tray = getPriorityManualTray(null);
            if (tray != null) {
                mPaperTrayPriority = tray;
            }
        }

        // Needs the PaperThicknessInfo support data loaded above.
        updatePlainPaperHidden();

        // Factory values are rebuilt from scratch on each init: the static base list first, then
        // device-specific values that replace base entries of the same category.
        mFactoryAttributes.clear();
        for (CopyRequestAttribute attr : FACTORY_ATTR_LIST) {
            mFactoryAttributes.add(attr);
        }
        OriginalOrientation originalOrientation;
        // A3-capable devices default to readable orientation, others to unreadable.
        if (isA3Machine(service)) {
            originalOrientation = OriginalOrientation.READABLE;
        } else {
            originalOrientation = OriginalOrientation.UNREADABLE;
        }
        mFactoryAttributes.add(originalOrientation);
        mFactoryAttributes.add(OriginalReverseOrientation.OFF);
        // Full-color machines take the configured original type, others TEXT; the factory auto
        // density below is looked up with this value.
        OriginalType factoryOriginalType = getFactoryOriginalType();
        mFactoryAttributes.add(factoryOriginalType);

        // Factory special color: red single color at density 0, black part black and non-black
        // part red, the same values changeDisabledColorSettingForTwoColor enforces on two-color
        // machines.
        SpecialColorSetting specialColorSetting = new SpecialColorSetting();
        specialColorSetting.setSingleColor(SpecialColorSetting.SingleColor.RED);
        specialColorSetting.setSingleColorDensity(0);
        specialColorSetting.setBlackPartColor(SpecialColorSetting.TwoColor.BLACK);
        specialColorSetting.setNonBlackPartColor(SpecialColorSetting.TwoColor.RED);
        mFactoryAttributes.add(specialColorSetting);

        // Non-wide machines whose destination is north_america or japan default to TOP_TO_TOP
        // duplex; wide machines and all other destinations stay one-sided.
        PrintSide printSideSetting = PrintSide.ONE_SIDED;
        if (isWideMachine(service)) {
            printSideSetting = PrintSide.ONE_SIDED;
        } else {
            if (machine.getDestination().equals("north_america")
                    || machine.getDestination().equals("japan")) {
                printSideSetting = PrintSide.TOP_TO_TOP;
            }
        }
        mFactoryAttributes.add(printSideSetting);

        // When partial copy is supported, the factory start position and copy size are the
        // supported minimums formatted with no decimals, so a minimum of "12.7" becomes "13". A
        // later add below replaces this with the configuration's value.
        Map<String, Object> supportedAttribute = (Map<String, Object>) mSupportedAttributes
                .get(PartialCopySetting.class);

        if (supportedAttribute != null) {
            String minStartposition = ((MaxMinSupported) supportedAttribute.get("scanStartPosition"))
                    .getMinValue();
            String defaultStartPosition = convertDecimalValue(minStartposition, 0);
            String minCopySize = ((MaxMinSupported) supportedAttribute.get("copySize"))
                    .getMinValue();
            String defaultCopySize = convertDecimalValue(minCopySize, 0);
            mFactoryAttributes.add(new PartialCopySetting(defaultStartPosition, defaultCopySize));
        }

        // Combine order and separator line come from the configuration rather than the base list.
        mFactoryAttributes.add(configration.getCombineOrder());
        mFactoryAttributes.add(configration.getCombineSeparatorLine());
        mFactoryAttributes.add(configration.getCombineSeparatorLineSetting());

        // ----------------------------------------------------------------
        // next logic need to last paper tray result
        // ----------------------------------------------------------------
        List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(
                PaperTray.class);
        // AUTO is the factory tray when the device supports it, otherwise mPaperTrayPriority; this
        // runs after the tray priority is final.
        boolean isPaperTrayContainsAuto = false;
        if (paperTrayList != null) {
            isPaperTrayContainsAuto = paperTrayList.contains(PaperTray.AUTO);
        }
        PaperTray paperTray;
        if (isPaperTrayContainsAuto) {
            paperTray = PaperTray.AUTO;
        } else {
            paperTray = mPaperTrayPriority;
        }
        mFactoryAttributes.add(paperTray);
        // Factory auto density follows the table entry for monochrome and the factory original
        // type.
        mFactoryAttributes.add(
                getPriorityAutoDensity(PrintColor.MONOCHROME, factoryOriginalType));

        // Erase, margin, stamp, double copy and copy prevention details come from the
        // configuration.
        mFactoryAttributes.add(configration.getEraseCenterSetting());

        // Erase border
        mFactoryAttributes.add(configration.getEraseBorderSetting());
        mFactoryAttributes.add(configration.getMarginSetting());
        mFactoryAttributes.add(configration.getBackgroundNumberingSetting());
        mFactoryAttributes.add(configration.getPresetStampDefaultSetting());
        mFactoryAttributes.add(configration.getDateStampSetting());
        mFactoryAttributes.add(configration.getPageStampSetting());
        mFactoryAttributes.add(configration.getTextStampSetting());
        mFactoryAttributes.add(configration.getDoubleCopiesSeparatorLine());
        mFactoryAttributes.add(configration.getDoubleCopiesSeparatorLineSetting());
        mFactoryAttributes.add(configration.getUnauthorizedCopyPrevention());
        // When the device offers no fonts for copy prevention, the factory setting's font is
        // cleared so it doesn't carry a font the device lists no support for.
        UnauthorizedCopyPreventionSetting ucpSetting = configration
                .getUnauthorizedCopyPreventionSetting();
        Map<String, Object> ucpSettingSupported = (Map<String, Object>) getSupportedAttributes(
                UnauthorizedCopyPreventionSetting.class);
        if (ucpSettingSupported != null) {
            List<UnauthorizedCopyPreventionSetting.Font> fontList =
                    (List<UnauthorizedCopyPreventionSetting.Font>) ucpSettingSupported.get("font");
            if (fontList == null || fontList.isEmpty()) {
                ucpSetting.setFont(null);
            }
        }
        mFactoryAttributes.add(ucpSetting);
        // Half fold defaults to inside folding when that direction is supported, and multi-sheet
        // fold starts off.
        HalfFoldSetting halfFoldSetting = new HalfFoldSetting();
        if (isSupportedAttribute(HalfFoldSetting.FoldingDirection.INSIDE)) {
            halfFoldSetting.setFoldingDirection(HalfFoldSetting.FoldingDirection.INSIDE);
        }
        halfFoldSetting.setMultiSheetFold(false);
        mFactoryAttributes.add(halfFoldSetting);

        // Factory paper size is AUTO when supported, otherwise the configuration's bypass tray
        // size priority.
        List<PaperSize> paperSizeList = (List<PaperSize>) getSupportedAttributes(
                PaperSize.class);
        boolean isPaperSizeContainsAuto = false;
        if (paperSizeList != null) {
            isPaperSizeContainsAuto = paperSizeList.contains(PaperSize.AUTO);
        }
        PaperSize size =
                isPaperSizeContainsAuto ? PaperSize.AUTO : configration.getBypassTraySizePriority();
        mFactoryAttributes.add(size);
        mFactoryAttributes.add(configration.getAdjustPrintPositionSetting());
        // Added after the setting built from the supported minimums, so this configuration value
        // is the one kept for PartialCopySetting.
        mFactoryAttributes.add(configration.getPartialCopySetting());
        mFactoryAttributes.add(configration.getMarginAdjustSetting());

        // On roll-type devices these length settings are clamped to the supported range and
        // reformatted by roundSupportedAttributeValue before they become factory values; the
        // lookups need the entries added just above.
        if (isSupportedRollType()) {
            mFactoryAttributes
                    .add(roundSupportedAttributeValue(EraseBorderSetting.class,
                            ROUND_NEED_ATTR.get(EraseBorderSetting.class),
                            mFactoryAttributes.get(EraseBorderSetting.class)));
            mFactoryAttributes
                    .add(roundSupportedAttributeValue(AdjustPrintPositionSetting.class,
                            ROUND_NEED_ATTR.get(AdjustPrintPositionSetting.class),
                            mFactoryAttributes.get(AdjustPrintPositionSetting.class)));
            mFactoryAttributes
                    .add(roundSupportedAttributeValue(PartialCopySetting.class,
                            ROUND_NEED_ATTR.get(PartialCopySetting.class),
                            mFactoryAttributes.get(PartialCopySetting.class)));
            mFactoryAttributes
                    .add(roundSupportedAttributeValue(MarginAdjustSetting.class,
                            ROUND_NEED_ATTR.get(MarginAdjustSetting.class),
                            mFactoryAttributes.get(MarginAdjustSetting.class)));
        }
        // Creep adjustment detail and insert position come from the configuration.
        mFactoryAttributes.add(configration.getCreepAdjustmentSetting());
        mFactoryAttributes.add(configration.getChangeInsertPosition());

        // The per-device continue-job lock list is rebuilt on each init.
        mDisableJobContinue.clear();
        mDisableJobContinue.addAll(DISABLE_JOB_CONTINUE);
        // Scan method selection
        boolean isOverSmartSDK230 = SmartCopyApplication.isOverSmartSDKVersion(service, "2.30");
        // The scan method is locked while a job continues unless the device runs SDK version 2.30
        // or later or reports ChangeScanMethod support as true.
        Boolean isChangeScanMethod = (Boolean) mSupportedAttributes.get(ChangeScanMethod.class);
        if (!isOverSmartSDK230 && !Boolean.TRUE.equals(isChangeScanMethod)) {
            mDisableJobContinue.add(ScanMethod.class);
        }

        // Defaults are the factory values overlaid by the stored default file, then the selection
        // is reset to them; this must follow the factory build above.
        updateDefaultSetting();
        setSelectedAttrToAllDefaultAttr();

        // Stamp and fold presets are read after the defaults, so their getters work only once init
        // has returned.
        mPresetStampSettingMap = configration.getPresetStampSetting();
        mUserStampSettingMap = configration.getUserStampSetting();

        mPageStampSettingPositionMap = configration.getPageStampSettingPositionMap();
        mMultiFoldSettingMap = configration.getMultiFoldSettingMap();

        mCopyForcePrint = configration.getCopyForcePrint();

        Logger.i("AP:CpyJobDtHldr", "PageStampSettingPositionMap : " + mPageStampSettingPositionMap);
    }

    /**
     * Reads the service directly so it works before mSupportedAttributes exists; true if any
     * supported original size is in OVER_A4_LIST.
     */
    private boolean isA3Machine(CopyService service) {
        boolean result = false;
        List<OriginalSize> sizeList = (List<OriginalSize>) service
                .getSupportedAttributeValues(OriginalSize.class);
        if (sizeList != null) {
            for (OriginalSize size : sizeList) {
                if (OVER_A4_LIST.contains(size)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Wide means A2 originals in either orientation are supported or any tray is a roll tray; the
     * roll check reads mSupportedAttributes and is false before that map is built.
     */
    private boolean isWideMachine(CopyService service) {
        List<OriginalSize> sizeList = (List<OriginalSize>) service
                .getSupportedAttributeValues(OriginalSize.class);
        return (sizeList != null && (sizeList.contains(OriginalSize.ISO_A2)
                || sizeList.contains(OriginalSize.ISO_A2_LANDSCAPE))) || isSupportedRollType();

    }

    /**
     * Plain paper is hidden exactly when the device reports thickness info for NOMAL_PAPER.
     */
    private void updatePlainPaperHidden() {
        Map<String, Object> info = getSupportedPaperTicknessInfo(PaperKind.NOMAL_PAPER);
        if (info != null) {
            mPlainPaperHidden = true;
        } else {
            mPlainPaperHidden = false;
        }
    }

    /**
     * Walks MAX_PAPER_SIZE_MAP largest first and returns the portrait form of the first supported
     * entry; null when no A0 to A4 size is supported or no support data exists.
     */
    public PaperSize getMaxPaperSize() {
        List<PaperSize> sizeList = (List<PaperSize>) getSupportedAttributes(
                PaperSize.class);
        if (sizeList != null) {
            for (PaperSize paperSize : MAX_PAPER_SIZE_MAP.keySet()) {
                if (sizeList.contains(paperSize)) {
                    PaperSize size = MAX_PAPER_SIZE_MAP.get(paperSize);
                    Logger.i("AP:CpyJobDtHldr", "Max paper size:" + size);
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * Same largest-first scan as getMaxPaperSize, over supported original sizes.
     */
    public OriginalSize getMaxOriginalSize() {
        List<OriginalSize> sizeList = (List<OriginalSize>) getSupportedAttributes(OriginalSize.class);
        if (sizeList != null) {
            Iterator<OriginalSize> it = MAX_ORIGINAL_SIZE_MAP.keySet().iterator();
            while (it.hasNext()) {
                OriginalSize originalSize = it.next();
                if (sizeList.contains(originalSize)) {
                    OriginalSize maxOriginalSize = MAX_ORIGINAL_SIZE_MAP.get(originalSize);
                    Logger.i("AP:CpyJobDtHldr", "Max original size:" + maxOriginalSize);
                    return maxOriginalSize;
                }
            }
        }
        return null;
    }

    /**
     * The static flag is raised around the copy so setSelectedAttribute does not report
     * defacto-job-end changes caused by the reset itself.
     */
    @Override
    public void reset() {
        Logger.i("AP:CpyJobDtHldr", "reset");
        mResetButtonFlag = true;
        setSelectedAttrToAllDefaultAttr();
        mResetButtonFlag = false;
    }

    /**
     * Replaces the whole selection with the defaults under the write lock and clears the linkage
     * flags and collate bits, since they describe changes made to the previous selection.
     */
    private void setSelectedAttrToAllDefaultAttr() {
        mLock.writeLock().lock();
        try {
            mSelectedAttributes.clear();
            mSelectedAttributes.addAll(mDefaultAttributes);

            mCombinationPaperTray = false;
            mCombinationMagnification = false;
            mDoubleCopyMagnification = false;
            mMagnificationPaperTray = false;
            mSheetCollate = 0;
            mPrintSideMargin = false;
            mCombinationFittingByPoster = false;
            // When the defaults are factory values, the side attributes are set again through
            // setSelectedSideAttributes so the duplex margin linkage runs for the factory print
            // side.
            if (isAttributesFactory) {
                OriginalSide originalSide = (OriginalSide) mSelectedAttributes.get(OriginalSide.class);
                PrintSide printSide = (PrintSide) mSelectedAttributes.get(PrintSide.class);
                Combine combine = (Combine) mSelectedAttributes.get(Combine.class);
                Poster poster = (Poster) mSelectedAttributes.get(Poster.class);
                setSelectedSideAttributes(originalSide, printSide, combine, poster);
            }
            // Resolves conflicts and device limits in the fresh selection; whether anything
            // changed is not used here.
            changeDisabledAttribues(mSelectedAttributes);

            // Roll-type devices need a tray that can take the selected preset cut size.
            if (isSupportedRollType()) {
                correctPresetCutSize();
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Returns the live set held by this object; changes made through it affect
     * isSupportedCategory.
     */
    public Set<Class<? extends CopyRequestAttribute>> getSupportedCategories() {
        return mSupportedCategories;
    }

    /**
     * Applies the selection with no category filter.
     */
    public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes) {
        applyToRequestAttributeSet(attributes, null);
    }

    /**
     * Builds a device request from the selection. AutoCorrectJobSetting(false) goes in first, then
     * each selected value that is supported, not app-only, valid for the manual tray and not the
     * detail of a switched-off feature, after color and paper adjustments. With a filter, only
     * values whose category is in it are added.
     */
    public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes,
            Set<Class<? extends CopyRequestAttribute>> filter) {
        this.addAttributes(attributes, filter, new AutoCorrectJobSetting(false));
        boolean isMono = mApplication.isMonoMachine();

        // On roll-type devices the preset cut setting is refreshed in the selection itself before
        // the copy below is taken.
        if (this.isSupportedRollType()) {
            PresetCutSetting presetSetting = this.getPresetCutSettingFromCutType();
            if (presetSetting != null) {
                mSelectedAttributes.add(presetSetting);
            }
        }

        // Set required attributes for ID card copy.
        CopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet(mSelectedAttributes);
        // attrSet is a copy of the selection, so these ID card values reach the request without
        // changing the user's choice: one-sided originals and print, 2-in-1 combine and no
        // separator line.
        if (attrSet.containsValue(IDCardCopy.ON)) {
            attrSet.add(OriginalSide.ONE_SIDED);
            attrSet.add(PrintSide.ONE_SIDED);
            attrSet.add(Combine.TWO_IN_ONE);
            attrSet.add(CombineSeparatorLine.OFF);
        }

        for (CopyRequestAttribute attribute : attrSet.getCollection()) {
            if (!this.isSupportedAttribute(attribute)) {
                continue;
            }
            // Original attributes are not applied
            if (ORIGINAL_ATTR_LIST.contains(attribute.getClass())) {
                continue;
            }
            // Manual paper details are sent only when the thickness fits the selected paper kind.
            if (ENABLE_MANUAL_ATTR_LIST.contains(attribute.getClass()) &&
                    !isEnableAttributeForManualTray(attrSet, attribute)) {
                continue;
            }

            // If detail setting is disable, Only effective setting is applied
            if (isDisableDetailSettingAttribute(attribute, attrSet)) {
                continue;
            }
            // Copy prevention and stamp colors are sent as black when the user may not choose
            // stamp colors or the machine is monochrome.
            if (attribute instanceof UnauthorizedCopyPreventionSetting) {
                SmartCopyApplication app = mApplication;
                if (app.isEnabledStmpUnauthColorSetting() == false || isMono) {
                    Logger.i("AP:CpyJobDtHldr", "change ucp color to black for userRestriction");
                    UnauthorizedCopyPreventionSetting setting = (UnauthorizedCopyPreventionSetting) attribute;
                    setting.setColor(UnauthorizedCopyPreventionSetting.Color.BLACK);
                }
            }
            if (STAMP_SETTING_ATTR_LIST.contains(attribute.getClass())) {
                SmartCopyApplication app = mApplication;
                if (app.isEnabledStmpUnauthColorSetting() == false || isMono) {
                    Logger.i("AP:CpyJobDtHldr", "change " + attribute.getClass() + " color to black for userRestriction");
                    this.setStampSettingColorBlack(attribute);
                }
            }

            // Change to default of PaperKind
            if (attribute instanceof PaperKind &&
                    isPaperKindDefault((PaperKind) attribute)) {
                // A paper kind or thickness equal to the manual tray's own setting is sent as
                // DEFAULT.
                Logger.i("AP:CpyJobDtHldr", "change PaperKind " + attribute + " to default.");
                attribute = PaperKind.DEFAULT;
            }
            // Change to default of PaperThickness
            if (attribute instanceof PaperThickness &&
                    isPaperThicknessDefault((PaperThickness) attribute)) {
                Logger.i("AP:CpyJobDtHldr", "change PaperThickness " + attribute + " to default.");
                attribute = PaperThickness.DEFAULT;
            }

            this.addAttributes(attributes, filter, attribute);
        }
    }

    public boolean isPaperKindDefault() {
        PaperKind paperKind = (PaperKind) getSelectedAttribute(PaperKind.class);
        return this.isPaperKindDefault(paperKind);
    }

    /**
     * Default when it is DEFAULT itself or equals the manual tray's paper type; when the tray's
     * type can't be read, PLAIN_PAPER also counts as default. Null is not default.
     */
    public boolean isPaperKindDefault(PaperKind paperKind) {
        boolean result = false;
        if (paperKind != null) {
            if (PaperKind.DEFAULT == paperKind) {
                result = true;
            } else {
                PaperKind defPaperKind = this.getCustomPaperType(PaperTray.MANUAL);
                if (defPaperKind == null &&
                        PaperKind.PLAIN_PAPER == paperKind) {
                    result = true;
                } else if (defPaperKind != null &&
                        defPaperKind.equals(paperKind)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isPaperThicknessDefault() {
        PaperThickness paperThickness = (PaperThickness) getSelectedAttribute(PaperThickness.class);
        return this.isPaperThicknessDefault(paperThickness);
    }

    /**
     * Default when it is DEFAULT or equals the manual tray's thickness; unlike the kind check
     * there is no fallback when the tray thickness can't be read.
     */
    public boolean isPaperThicknessDefault(PaperThickness paperThickness) {
        boolean result = false;
        if (paperThickness != null) {
            if (PaperThickness.DEFAULT == paperThickness) {
                result = true;
            } else {
                PaperThickness defPaperThickness = this.getTraySettingPaperTickness(PaperTray.MANUAL);
                if (defPaperThickness != null &&
                        defPaperThickness.equals(paperThickness)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Only PaperThickness is checked; every other attribute passes. DEFAULT passes outright when
     * the device lists DEFAULT; otherwise the set's thickness must be in the list for the set's
     * paper kind, where DEFAULT kind resolves to the manual tray's kind, or NOMAL_PAPER when that
     * is unknown.
     */
    private boolean isEnableAttributeForManualTray(CopyRequestAttributeSet attributes, CopyRequestAttribute attribute) {
        boolean result = true;

        if (PaperThickness.class.equals(attribute.getClass())) {

            // Default value bypass
            if (PaperThickness.DEFAULT.equals(attribute)) {
                List<PaperThickness> supportedPaperTichnesslList = (List<PaperThickness>) this.getSupportedAttributes(PaperThickness.class);
                if (supportedPaperTichnesslList != null &&
                        supportedPaperTichnesslList.contains(PaperThickness.DEFAULT)) {
                    return result;
                }
            }

            PaperKind paperKind = (PaperKind) attributes.get(PaperKind.class);
            PaperThickness paperThickness = (PaperThickness) attributes.get(PaperThickness.class);
            List<PaperThickness> thicknessList = getSupportedPaperTicknessList(paperKind);
            result = thicknessList.contains(paperThickness);
        }

        return result;
    }

    /**
     * Adds only when no filter is given or the attribute's category is in the filter.
     */
    private void addAttributes(CopyRequestAttributeSet attributes, Set<Class<? extends CopyRequestAttribute>> filter,
            CopyRequestAttribute attribute) {

        if (filter == null) {
            attributes.add(attribute);
        } else if (filter != null &&
                filter.contains(attribute.getCategory())) {
            attributes.add(attribute);
        }
    }

    /**
     * Copies the selected values a running job may take into attributes and records each one that
     * actually changed in diff.
     */
    public void changeRequestAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff) {
        if (attributes == null) {
            Logger.e("AP:CpyJobDtHldr", "Can't change attr set. param is null");
            return;
        }
        changeAttributeSet(attributes, diff, false);
    }

    /**
     * Like changeRequestAttributeSet, but only forwards force-selectable values and those the job
     * must receive while waiting for the next original.
     */
    public void changeForceSelectedAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff) {
        if (attributes == null) {
            Logger.e("AP:CpyJobDtHldr", "Can't change attr set. param is null");
            return;
        }
        changeAttributeSet(attributes, diff, true);
    }

    /**
     * Walks the whole selection and forwards the values a running job may receive, then adds the
     * detail settings tied to changed switches. With onlyForceSelectedAttr, only force-selectable
     * or force-put values go through.
     */
    private void changeAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff,
            boolean onlyForceSelectedAttr) {
        StringBuilder sbSelectedAttributes = new StringBuilder();
        // The log line is built for every selected value before the filters, so it shows the whole
        // selection.
        Iterator<CopyRequestAttribute> i = mSelectedAttributes.getCollection().iterator();
        while (i.hasNext()) {
            CopyRequestAttribute selectedAttribute = i.next();
            sbSelectedAttributes.append("[").append(selectedAttribute.getName()).append(":")
                    .append(this.getLogAttr(selectedAttribute)).append("]");

            if (!this.isSupportedAttribute(selectedAttribute))
                continue;

            // Force-selectable values skip the continue-job list check; other values must be in
            // ENABLE_JOB_CONTINUE, or, while a sample copy waits to restart, in
            // ENABLE_SAMPLECOPY_CONTINUE.
            if (this.isForceSelectableAttribute(selectedAttribute)) {
                Logger.i("AP:CpyJobDtHldr", "[ForceSetting]changeAttributeSet:" + selectedAttribute.getName());
            } else if (!ENABLE_JOB_CONTINUE.contains(selectedAttribute.getClass()) &&
                    (!this.isSampleCopyWaitingRestartStatus() ||
                            !ENABLE_SAMPLECOPY_CONTINUE.contains(selectedAttribute.getClass()))) {
                continue;
            }

            // If detail setting is disable, Only effective setting is applied
            if (isDisableDetailSettingAttribute(selectedAttribute, mSelectedAttributes)) {
                Logger.i("AP:CpyJobDtHldr", "Not apply, disable setting attr for disable base attr:"
                        + selectedAttribute.getName());
                continue;
            }

            // In force-only mode a value that is neither force-selectable nor force-put is
            // skipped.
            if (!onlyForceSelectedAttr ||
                    isForceSelectableAttribute(selectedAttribute) ||
                    isForceRequestPut(selectedAttribute)) {
                // While the size-unknown error is active and the selection still needs a known
                // original size, force-only mode forwards nothing for this value.
                if (onlyForceSelectedAttr &&
                        mCurrentError == MessageId.MSG_CPY_APS_SIZE_UNKNOWN &&
                        isNeedOriginalSize(mSelectedAttributes)) {
                    // Do nothing.
                } else {
                    // The preset cut setting is recomputed from the cut type rather than sent as
                    // stored.
                    if (selectedAttribute instanceof PresetCutSetting) {
                        selectedAttribute = this.getPresetCutSettingFromCutType();
                    }
                    // Paper kind and paper thickness are not applied here
                    if ((selectedAttribute instanceof PaperKind) == false &&
                            (selectedAttribute instanceof PaperThickness) == false &&
                            isSameAttribute(attributes.get(selectedAttribute.getClass()), selectedAttribute) == false) {
                        // Paper kind and thickness are never forwarded here, and a value equal to
                        // what the request already holds is skipped, so diff lists real changes
                        // only.
                        attributes.add(selectedAttribute);
                        diff.add(selectedAttribute);
                    }
                }
            }
        }

        // Also apply the settings that belong to a changed attribute
        i = CONTINUE_SETTING_ATTR_TABLE.keySet().iterator();
        // A changed switch pulls in its detail setting; sending EraseCenter.ON also sends the
        // selected EraseCenterSetting if one is selected.
        while (i.hasNext()) {
            CopyRequestAttribute changedAttr = i.next();

            if (diff.containsValue(changedAttr)) {
                CopyRequestAttribute targetAttr = mSelectedAttributes.get(CONTINUE_SETTING_ATTR_TABLE.get(changedAttr));
                if (targetAttr != null) {
                    attributes.add(targetAttr);
                    diff.add(targetAttr);
                }
            }
        }
        Logger.d("AP:CpyJobDtHldr", "In changeAttributeSet, mSelectedAttributes is " + sbSelectedAttributes.toString());
    }

    /**
     * A category is enabled when it is supported, allowed in the current job phase (sample copy
     * wait or continue job), and at least one of its values does not conflict with the selection.
     */
    public boolean isEnabledCategory(Class<? extends CopyRequestAttribute> category) {
        boolean result = false;

        if (isSupportedCategory(category)) {
            if (this.isSampleCopyWaitingRestartStatus()) {
                if (!this.isEnableSampleCopyContinueCategory(category)) {
                    Logger.i("AP:CpyJobDtHldr", "Disabled category:" + category.getSimpleName() + " samplecopy");
                    return result;
                }
            } else if (!this.isEnableContinueJob(category)) {
                return result;
            }
            CopyRequestAttribute conflictAttr = getConflictingCategory(category);
            if (conflictAttr == null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True if any category is enabled; false for an empty list.
     */
    public boolean isEnabledCategories(List<Class<? extends CopyRequestAttribute>> categories) {
        boolean result = false;

        for (Class<? extends CopyRequestAttribute> category : categories) {
            if (isEnabledCategory(category)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Checks support, then, if isEnableContinue, the sample copy or continue-job rules, then the
     * value-specific rule: color authorization for PrintColor, tray usability for PaperTray, and
     * for all other values no conflict plus, while an error restricts the category, membership in
     * its force-selectable lists.
     */
    public boolean isEnabledAttribute(CopyRequestAttribute attribute, boolean isEnableContinue) {
        boolean result = false;

        if (!isSupportedAttribute(attribute)) {
            result = false;
        } else {
            if (isEnableContinue) {
                if (this.isSampleCopyWaitingRestartStatus()) {
                    if (!this.isEnableSampleCopyContinueAttribute(attribute)) {
                        Logger.i("AP:CpyJobDtHldr", "Disabled SampleCopyContinueAttribute:"
                                + attribute.getName() + " samplecopy");
                        return false;
                    }
                } else if (!isEnableContinueJob(attribute.getClass())) {
                    return false;
                }

                // While a job runs, switching to a different cut type is refused until the defacto
                // job end.
                if (this.isContinueJob()) {
                    if (attribute instanceof PaperCut) {
                        PaperCut selectedPaperCut = (PaperCut) getSelectedAttribute(PaperCut.class);
                        if (!attribute.equals(selectedPaperCut)) {
                            if (!this.isDefactoJobEnd()) {
                                return result = false;
                            }
                        }
                    }
                }
            }

            if ((attribute instanceof PrintColor) &&
                    !this.isEnabledAuthoricColor((PrintColor) attribute)) {
                result = false;
            } else if ((attribute instanceof PaperTray) &&
                    !this.isEnabledPaperTray((PaperTray) attribute)) {
                result = false;
            } else {
                CopyRequestAttribute conflictAttr = getConflictingAttribute(attribute);
                result = (conflictAttr == null);
                if (result) {
                    if (isForceSelectableCategory(attribute.getCategory())) {
                        result = isEnabledForceSelectableAttribute(attribute);
                    }
                }
            }
        }

        return result;
    }

    /**
     * With no active entry, or a null attribute, the answer is false; isEnabledAttribute only asks
     * after isForceSelectableCategory returned true, which needs an active entry. An attribute
     * passes if it is in attrList, its category is in categoryList, noDisAttrList holds any value
     * of its category, or it is in noScanAttrList and nothing has been scanned.
     */
    private boolean isEnabledForceSelectableAttribute(CopyRequestAttribute attr) {
        boolean result = true;
        if (mForceSelectableAttributeList != null && attr != null) {
            if ((mForceSelectableAttributeList.attrList == null || !mForceSelectableAttributeList.attrList.contains(attr))
                    && (mForceSelectableAttributeList.categoryList == null
                            || !mForceSelectableAttributeList.categoryList.contains(attr.getCategory()))) {
                if (mForceSelectableAttributeList.noDisAttrList != null) {
                    for (CopyRequestAttribute noDisAttr : mForceSelectableAttributeList.noDisAttrList) {
                        if (noDisAttr.getCategory().equals(attr.getCategory())) {
                            return result;
                        }
                    }
                }

                if (mForceSelectableAttributeList.noScanAttrList != null && mApplication != null &&
                        mApplication.getScannedCount() == 0 &&
                        mForceSelectableAttributeList.noScanAttrList.contains(attr)) {
                    return result;
                }
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same check with the continue-job rules applied.
     */
    public boolean isEnabledAttribute(CopyRequestAttribute attribute) {
        return isEnabledAttribute(attribute, true);
    }

    /**
     * True only when duplex printing is selected and every supported tray in the machine's tray
     * status forbids duplex; the first tray that allows it ends the loop with false. One-sided
     * print, no machine status or no supported tray entries give false.
     */
    private boolean isAllPaperTrayDpxForbidden() {
        boolean result = false;
        MachineStatus machine = this.getMachineStatus();
        if (machine != null) {
            PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
            if (!PrintSide.ONE_SIDED.equals(printSide)) {
                result = false;
                Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machine.getSupportedTrayStatus();
                for (Map.Entry<PaperTray, GetTraysResponseBody.InputTrays> entry : trays.entrySet()) {
                    PaperTray tray = entry.getKey();
                    if (!this.isSupportedAttribute(tray)) {
                        continue;
                    }
                    GetTraysResponseBody.InputTrays inputTray = entry.getValue();
                    if (machine.isDpxForbiddenTray(inputTray)) {
                        result = true;
                    } else {
                        // Selectable
                        result = false;
                        break;
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * True when the machine reports this tray's type as the paper roll type; false if the tray has
     * no status.
     */
    public boolean isPaperRollTrayType(PaperTray paperTray) {
        boolean result = false;

        GetTraysResponseBody.InputTrays inTray = getInputTrays(paperTray);
        if (inTray != null) {
            result = PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue().equals(inTray.getTrayType());
        }

        return result;
    }

	/**
	 * Decides whether automatic tray selection could pick this tray: its paper type detail must
	 * exist, its size must not be custom, its kind and thickness must be in the switchable lists,
	 * and it must not forbid switching. For the manual tray a selected non-AUTO size replaces the
	 * loaded size in the custom check, and a selected kind or thickness replaces the tray's unless
	 * it is DEFAULT.
	 */
	private boolean isEnableTraySwitch(PaperTray tray, GetTraysResponseBody.InputTrays inputTray) {
		boolean isAutoSelectedPaper = false;

		String paperSize = inputTray.getPaperSize();
		PaperSize curSize = PaperSize.fromString(paperSize);

		PaperSize manSize = (PaperSize) getSelectedAttribute(PaperSize.class);
		PaperKind manKind = (PaperKind) getSelectedAttribute(PaperKind.class);
		// Custom paper types resolve to the custom paper's underlying type before the list checks.
		manKind = getCustomTrayPaperType(inputTray, manKind);
		PaperThickness manThick = (PaperThickness) getSelectedAttribute(PaperThickness.class);

		Map<String, String> detail = inputTray.getPaperTypeDetail();
		if (detail == null) {
			Logger.e("AP:CpyJobDtHldr", "PaperTypeDetail is null");
			return false;
		}

		String detailType = detail.get("type");
		String detailThickness = detail.get("thickness");

		PaperKind kind = PaperKind.fromString(detailType);
		kind = getCustomTrayPaperType(inputTray, kind);
		PaperThickness thickness = PaperThickness.fromString(detailThickness);

		if (PaperTray.MANUAL.equals(tray) && !(PaperSize.AUTO.equals(manSize))) {
			if (NOT_SWITCHABLE_PAPER_SIZE_LIST.contains(manSize)) {
				return false;
			}
		} else if (NOT_SWITCHABLE_PAPER_SIZE_LIST.contains(curSize)) {
			return false;
		}

		if (!PaperTray.MANUAL.equals(tray)) {
			if (SWITCHABLE_PAPER_KIND_LIST.contains(kind) && SWITCHABLE_PAPER_THICKNESS_LIST.contains(thickness)) {
				isAutoSelectedPaper = true;
			} else {
				isAutoSelectedPaper = false;
			}
		} else {
			PaperKind mKind;
			PaperThickness thickness1;

			mKind = PaperKind.DEFAULT.equals(manKind) ? kind : manKind;
			thickness1 = PaperThickness.DEFAULT.equals(manThick) ? thickness : manThick;

			if (SWITCHABLE_PAPER_KIND_LIST.contains(mKind) && SWITCHABLE_PAPER_THICKNESS_LIST.contains(thickness1)) {
				isAutoSelectedPaper = true;
			} else {
				isAutoSelectedPaper = false;
			}
		}

		// A null switch-forbidden flag counts as switching allowed.
		if (isAutoSelectedPaper && (!Boolean.TRUE.equals(inputTray.getSwitchForbidden()))) {
			isAutoSelectedPaper = true;
		} else {
			isAutoSelectedPaper = false;
		}

		return isAutoSelectedPaper;
	}

	/**
	 * AUTO is enabled without machine status; otherwise it needs a supported non-AUTO tray that is
	 * not duplex-forbidden while duplex is selected and passes isEnableTraySwitch. A specific tray
	 * is disabled when it has no status, forbids duplex while duplex is selected, or is a
	 * separation sheet tray while separation sheets are on.
	 */
	public boolean isEnabledPaperTray(PaperTray paperTray) {
		boolean enabled = true;

		if (PaperTray.AUTO.equals(paperTray)) {
			MachineStatus machine = getMachineStatus();
			if (machine == null) {
				return true;
			}

			Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machine.getSupportedTrayStatus();
			PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
			for (PaperTray trayKey : trays.keySet()) {
				if (!PaperTray.AUTO.equals(trayKey) && isSupportedAttribute(trayKey)) {
					GetTraysResponseBody.InputTrays inputTray = trays.get(trayKey);
					boolean isDpxForbidden = isDpxForbidden(inputTray);
					if ((!PrintSide.ONE_SIDED.equals(printSide)) && isDpxForbidden) {
						continue;
					}

					if (isEnableTraySwitch(trayKey, inputTray)) {
						return true;
					}
				}
			}
			return false;
		} else {
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			boolean isDpxForbidden = isDpxForbidden(inputTray);
			PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);

			// Duplex is tested twice, through the machine's rule and through the tray's own
			// dpxForbidden flag; either one disables the tray for duplex.
			if (inputTray == null || (isDpxForbidden && (!PrintSide.ONE_SIDED.equals(printSide)))
					|| (Boolean.TRUE.equals(inputTray.getDpxForbidden()) && (!PrintSide.ONE_SIDED.equals(printSide))) || isEnableSeparationSheet() && (isModeSelectedSeparationSheetTray(paperTray) || isAllwaysShowSeparationSheetTray(paperTray))) {
				enabled = false;
			}
		}

		return enabled;
	}

	/**
	 * Without machine status no tray counts as duplex-forbidden.
	 */
	private boolean isDpxForbidden(GetTraysResponseBody.InputTrays inputTray) {
		MachineStatus machine = getMachineStatus();
		return (machine == null) ? false : machine.isDpxForbiddenTray(inputTray);
	}

	/**
	 * Machine administrators may use any color. With user authentication on and either a logged-in
	 * user or copier authorization off, the color must be authorized for the user; in every other
	 * case any color is allowed.
	 */
	private boolean isEnabledAuthoricColor(PrintColor printColor) {
		SmartCopyApplication app = mApplication;
		CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();

		// when the user logged in as a machine administrator, it is not
		// determined whether the user has authorization
		if (authSetting.isMachineAdministrator()) {
			return true;
		}

		if (authSetting.getDataAuthSetting("USER_AUTH")
				&& (authSetting.isLoginState() || !authSetting.isCopirAuth())) {
			return authSetting.isCopirColorAuthState(printColor);
		} else {
			return true;
		}
	}

	/**
	 * True if any of the values is enabled; false for an empty array.
	 */
	public boolean isEnabledAttributes(CopyRequestAttribute[] attributes) {
		boolean enabled = false;
		for (CopyRequestAttribute attribute : attributes) {
			if (isEnabledAttribute(attribute)) {
				enabled = true;
				break;
			}
		}

		return enabled;
	}

	/**
	 * Dispatches on the shape of the supported value: ranges test a representative value,
	 * magnification tests FITTING and 100%, lists test each value. Map-shaped support returns
	 * null, as does an unknown shape after logging, so such categories count as conflict-free.
	 */
	public CopyRequestAttribute getConflictingCategory(Class<? extends CopyRequestAttribute> category) {
		CopyRequestAttribute conflictingAttr = null;

		Object obj = getSupportedAttributes(category);
		if (obj instanceof MaxMinSupported) {
			conflictingAttr = getConflictingCategoryRange(category);
		} else if (obj instanceof MagnificationSupported) {
			conflictingAttr = getConflictingCategoryMagnification(category);
		} else if (obj instanceof List<?>) {
			@SuppressWarnings("unchecked") List<Object> list = (List<Object>) obj;
			conflictingAttr = getConflictingCategoryList(category, list);
		} else if (obj instanceof Map<?, ?>) {
			// nothing to do
		} else {
			Logger.e("AP:CpyJobDtHldr", "Can't judge conflicting category. Not supported:" + category);
		}

		return conflictingAttr;
	}

	/**
	 * Under the read lock. While separation sheets are on, a PaperTray that is a separation sheet
	 * tray conflicts with itself; otherwise the conflict rules decide against the selection.
	 * Returns the conflicting attribute or null.
	 */
	public CopyRequestAttribute getConflictingAttribute(CopyRequestAttribute attribute) {
		CopyRequestAttribute conflictAttr;

		mLock.readLock().lock();
		try {
			if (isEnableSeparationSheet() && attribute instanceof PaperTray && ( isModeSelectedSeparationSheetTray((PaperTray) attribute) || isAllwaysShowSeparationSheetTray((PaperTray) attribute) ) ) {
				
				conflictAttr = attribute;
			} else {
				conflictAttr = mConflictingSetting.getConflictingAttribute(mSelectedAttributes, attribute);
			}
		} finally {
			mLock.readLock().unlock();
		}

		return conflictAttr;
	}

	/**
	 * Returns null as soon as a supported value has no conflict; otherwise the last conflict
	 * found, or null when none of the values is supported.
	 */
	public CopyRequestAttribute getConflictingAttributes(CopyRequestAttribute[] attributes) {
		CopyRequestAttribute conflictAttr = null;

		for (CopyRequestAttribute attribute : attributes) {
			if (isSupportedAttribute(attribute)) {
				conflictAttr = getConflictingAttribute(attribute);
				if (conflictAttr == null) {
					break;
				}
			}
		}

		return conflictAttr;
	}

	/**
	 * True when the manual tray with AUTO size is blocked by isDisableNotManualPaperSize,
	 * otherwise as the conflict rules decide for the selection.
	 */
	public boolean isConflictingNotManualPaperSize() {
		mLock.readLock().lock();
		try {
			if (isDisableNotManualPaperSize()) {
				return true;
			}
			return mConflictingSetting.isConflictingNotManualPaperSize(mSelectedAttributes);
		} finally {
			mLock.readLock().unlock();
		}
	}

	/**
	 * Only one listener is kept; adding replaces any previous listener.
	 */
	public void addSyncronizedListener(CopyJobSettingChangedListener listener) {
		mJobSettingChangedListener = listener;
	}

	/**
	 * Removes the listener only when it is the one currently registered.
	 */
	public void removeSyncronizedListener(CopyJobSettingChangedListener listener) {
		if (mJobSettingChangedListener != listener) {
			Logger.i("AP:CpyJobDtHldr", "Can't remove syncronized listener. not match");
		} else {
			mJobSettingChangedListener = null;
		}
	}

	/**
	 * Rebuilds mCopierPermission from the permission level: AUTOCOLOR collects COLOR alone, each
	 * further level adds more colors, and NONE collects all six. Any other value leaves the set
	 * empty.
	 */
	public void setCopierPermission(CopierPermission perm) {
		mCopierPermission.clear();
		if (CopierPermission.AUTOCOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.TWOCOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.SINGLECOLOR.equals(perm)) {
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.MONOCHRO.equals(perm)) {
			mCopierPermission.add(PrintColor.SINGLE_COLOR);
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		} else if (CopierPermission.NONE.equals(perm)) {
			mCopierPermission.add(PrintColor.MONOCHROME);
			mCopierPermission.add(PrintColor.SINGLE_COLOR);
			mCopierPermission.add(PrintColor.TWO_COLOR);
			mCopierPermission.add(PrintColor.RED_AND_BLACK);
			mCopierPermission.add(PrintColor.AUTO_COLOR);
			mCopierPermission.add(PrintColor.COLOR);
		}
	}

	/**
	 * Checks the selected copy count against the supported range.
	 */
	public boolean isValid() {
		Copies selectedCopies = (Copies) getSelectedAttribute(Copies.class);
		return isValidCopies((Integer) selectedCopies.getValue());
	}

	/**
	 * Inclusive bounds: with min "1" and max "999", 1 and 999 pass and 0 fails. A null value or an
	 * unparsable bound gives false.
	 */
	private boolean isValidCopies(Integer value) {
		MaxMinSupported range = (MaxMinSupported) getSupportedAttributes(Copies.class);
		if (value != null) {
			try {
				int minval = Integer.valueOf(range.getMinValue());
				int maxval = Integer.valueOf(range.getMaxValue());
				if (value >= minval && value <= maxval) {
					return true;
				}
			} catch (NumberFormatException e) {
			}
		}
		return false;
	}

	/**
	 * Only logs the selected color.
	 */
	public void setSelectedAvailablePrintColor() {
		PrintColor selColor = (PrintColor) getSelectedAttribute(PrintColor.class);
		Logger.i("AP:CpyJobDtHldr", "Selected color:" + selColor);
	}

	/**
	 * Builds the key/value map stored as default setting from the selected value of each
	 * UPDATE_ATTR_TABLE category, skipping unsupported values.
	 */
	@Override
	public Map<String, Object> createSettingData() {
		Logger.i("AP:CpyJobDtHldr", "Create setting");
		SmartCopyApplication app = mApplication;
		boolean isMono = mApplication.isMonoMachine();

		Map<String, Object> data = new HashMap<String, Object>();

		for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
			CopyRequestAttribute attr = getSelectedAttribute(category);
			if (attr == null) {
				Logger.i("AP:CpyJobDtHldr", "Not found attr:" + category.getSimpleName());
				continue;
			}
			// The copy prevention detail goes through createUnauthorizedCopyPreventionSetting,
			// which may drop it or take parts from the system setting, and then has its color
			// forced black under the same restriction as stamps.
			if (attr instanceof UnauthorizedCopyPreventionSetting) {
				attr = createUnauthorizedCopyPreventionSetting((UnauthorizedCopyPreventionSetting) attr);
				if (attr != null) {
					if (!app.isEnabledStmpUnauthColorSetting() || isMono) {
						Logger.i("AP:CpyJobDtHldr", "change ucp color to black for userRestriction");
						UnauthorizedCopyPreventionSetting ucpSetting = (UnauthorizedCopyPreventionSetting) attr;
						ucpSetting.setColor(UnauthorizedCopyPreventionSetting.Color.BLACK);
					}
					data.put(attr.getName(), attr.getValue());
				}
			} else {
				if (isSupportedAttribute(attr)) {
					// Stamp colors are forced black on the value returned by getSelectedAttribute,
					// which is a cloneAttribute result.
					if (STAMP_SETTING_ATTR_LIST.contains(attr.getClass())) {
						if (!app.isEnabledStmpUnauthColorSetting() || isMono) {
							Logger.i("AP:CpyJobDtHldr", "change " + attr.getClass() + " color to black for userRestriction");
							setStampSettingColorBlack(attr);
						}
					}
					data.put(attr.getName(), attr.getValue());
				}
			}

		}

		Logger.i("AP:CpyJobDtHldr", "Create setting data:" + getLogMap(data));

		return data;
	}
	
	/**
	 * Loads a stored map into the selection: resets to defaults, applies each present value
	 * through the checks a user change gets (without linkage), clears details of switched-off
	 * features, resolves conflicts and fixes roll cut sizes. Returns false if any value was
	 * unknown, unsupported or disabled, or if conflict resolution changed something.
	 */
	@Override
	public boolean updateSettingData(Map<String, Object> data) {
		Logger.i("AP:CpyJobDtHldr", "Update setting");
		
		boolean isSuccess = true;
		mLock.writeLock().lock();
		try {
			// The write lock is reentrant, so reset and setSelectedAttribute can lock it again
			// inside this section.
			reset();

			for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
				String categoryName = UPDATE_ATTR_TABLE.get(category);
				Object value = data.get(categoryName);
				if (value == null) {
					Logger.i("AP:CpyJobDtHldr", "Not need update attr:" + categoryName);
					continue;
				}
				// &= keeps the loop going after a failure, so the remaining values are still
				// applied.
				isSuccess &= updateSelectedAttribute(category, value);
			}

			clearDisableSetting(mSelectedAttributes);

			if (changeDisabledAttribues(mSelectedAttributes)) {
				isSuccess = false;
			}

			if (isSupportedRollType()) {
				isSuccess &= correctPresetCutSize();
			}

		} finally {
			mLock.writeLock().unlock();
		}
		return isSuccess;
	}

	/**
	 * When the configuration turns copy prevention off, the clone is kept if supported and
	 * otherwise dropped as null. When it is on, kind, color and density come from the system
	 * setting if the user may change some settings; otherwise a clone of the whole system setting
	 * replaces the value.
	 */
	private UnauthorizedCopyPreventionSetting createUnauthorizedCopyPreventionSetting(
			UnauthorizedCopyPreventionSetting attr) {
		Logger.i("AP:CpyJobDtHldr", "createUnauthorizedCopyPreventionSetting");
		UnauthorizedCopyPreventionSetting newAttr = (UnauthorizedCopyPreventionSetting) attr.cloneAttribute();

		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		if (config.getUnauthorizedCopyPrevention().equals(UnauthorizedCopyPrevention.OFF)) {
			if (!isSupportedAttribute(attr)) {
				newAttr = null;
			} 
		} 
		else {
			UnauthorizedCopyPreventionSetting sysAttr = config.getUnauthorizedCopyPreventionSetting();
			if (config.isUserChangeSomeSettings()) {
				newAttr.setKind(sysAttr.getKind());
				newAttr.setColor(sysAttr.getColor());
				newAttr.setDensity(sysAttr.getDensity());
			} else {
				newAttr = (UnauthorizedCopyPreventionSetting) sysAttr.cloneAttribute();
			}
		}

		return newAttr;
	}

	/**
	 * Compares with the system setting: only kind, mask pattern and color when the user may change
	 * some settings, otherwise every field. A font present on only one side counts as a mismatch.
	 */
	private boolean isEnableUnauthorizedCopyPreventionSetting(UnauthorizedCopyPreventionSetting attr) {
		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		UnauthorizedCopyPreventionSetting sysAttr = config.getUnauthorizedCopyPreventionSetting();

		boolean isEnable = true;
		if (config.isUserChangeSomeSettings()) {
			isEnable &= attr.getKind().equals(sysAttr.getKind());
			isEnable &= attr.getMaskPattern().equals(sysAttr.getMaskPattern());
			isEnable &= attr.getColor().equals(sysAttr.getColor());
		} else {
			isEnable &= attr.getKind().equals(sysAttr.getKind());

			isEnable &= attr.getEffect().equals(sysAttr.getEffect());

			isEnable &= attr.getTextKind().equals(sysAttr.getTextKind());
			isEnable &= attr.getUserTextString().equals(sysAttr.getUserTextString());
			// fonts differ when exactly one of them is missing
			if (attr.getFont() != null && sysAttr.getFont() != null) {
				isEnable &= attr.getFont().equals(sysAttr.getFont());
			} else if ((attr.getFont() == null) ^ (sysAttr.getFont() == null)) {
				isEnable &= false;
			}
			isEnable &= attr.getFontSize().equals(sysAttr.getFontSize());
			isEnable &= attr.getAngle().equals(sysAttr.getAngle());
			isEnable &= attr.getLineSpacing().equals(sysAttr.getLineSpacing());

			isEnable &= attr.getRepeat().equals(sysAttr.getRepeat());
			isEnable &= attr.getPosition().equals(sysAttr.getPosition());

			isEnable &= attr.getMaskPattern().equals(sysAttr.getMaskPattern());
			isEnable &= attr.getColor().equals(sysAttr.getColor());
			isEnable &= attr.getDensity().equals(sysAttr.getDensity());

		}
		Logger.i("AP:CpyJobDtHldr", "ucpsetting isEnable:" + isEnable);

		return isEnable;
	}

	/**
	 * Builds the value from its JSON form, clamps ranges, and accepts it only when supported and
	 * enabled; an accepted value is set without linkage.
	 */
	private boolean updateSelectedAttribute(Class<? extends CopyRequestAttribute> category, Object value) {
		boolean isSuccess = true;

		CopyRequestAttribute attr = createAttribute(category, value);

		if (attr == null) {

			Logger.i("AP:CpyJobDtHldr", "Can't update select attr unknown:" + category.getSimpleName() + " value:" + value);
			isSuccess = false;

		} else {
			attr = roundSupportedAttributeValue(category, ROUND_NEED_ATTR.get(category), attr);

			if (!isSupportedAttribute(attr)) {

				Logger.i("AP:CpyJobDtHldr", "Can't update select attr unsupport:" + attr.getName() + " value:" + getLogAttr(attr));

				isSuccess = false;

			} else if (!isEnabledAttribute(attr)) {

				Logger.i("AP:CpyJobDtHldr", "Can't update select attr disabled:" + attr.getName() + " value:" + getLogAttr(attr));

				isSuccess = false;

			} else {

				setSelectedAttribute(attr, false);
				// Original insert edge is set a second time with linkage so OriginalMode follows
				// it.
				if (attr instanceof OriginalInsertEdge) {
					setSelectedAttribute(attr, true);
				}
			}
		}

		return isSuccess;
	}

	/**
	 * Picks the static factory method by the JSON value's type: fromString, fromNumber for
	 * BigDecimal, fromBoolean, fromMap or fromList. Reflection failures are printed and give null,
	 * as does any other value type.
	 */
	private CopyRequestAttribute createAttribute(Class<? extends CopyRequestAttribute> category, Object value) {

		CopyRequestAttribute attr = null;

		try {
			if (value instanceof String) {
				attr = createAttributeString(category, (String) value);

			} else if (value instanceof BigDecimal) {
				attr = createAttributeNumber(category, (BigDecimal) value);

			} else if (value instanceof Boolean) {
				attr = createAttributeBoolean(category, (Boolean) value);

			} else if (value instanceof Map<?, ?>) {
				@SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) value;
				attr = createAttributeMap(category, map);

			} else if (value instanceof List<?>) {
				@SuppressWarnings("unchecked") List<Object> list = (List<Object>) value;
				attr = createAttributeList(category, list);

			} else {

				Logger.i("AP:CpyJobDtHldr", "Can't update attr:" + category.getSimpleName() + " Invalid value type:"
						+ value.getClass().getSimpleName());

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return attr;
	}

    /**
     * Invokes the category's public static fromString(String); a result that isn't an attribute
     * becomes null.
     */
    private CopyRequestAttribute createAttributeString(Class<? extends CopyRequestAttribute> category, String value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromString", String.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    /**
     * Invokes the category's static fromNumber(BigDecimal); JSON numbers arrive as BigDecimal.
     */
    private CopyRequestAttribute createAttributeNumber(Class<? extends CopyRequestAttribute> category, BigDecimal value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromNumber", BigDecimal.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    /**
     * Invokes the category's static fromBoolean(Boolean).
     */
    private CopyRequestAttribute createAttributeBoolean(Class<? extends CopyRequestAttribute> category, Boolean value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromBoolean", Boolean.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    /**
     * Invokes the category's static fromMap(Map) for object-valued settings.
     */
    private CopyRequestAttribute createAttributeMap(Class<? extends CopyRequestAttribute> category, Map<String, Object> value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromMap", Map.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    /**
     * Invokes the category's static fromList(List) for array-valued settings.
     */
    private CopyRequestAttribute createAttributeList(Class<? extends CopyRequestAttribute> category, List<Object> value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromList", List.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    /**
     * Saves the current selection as the default file and, on success, rebuilds the defaults from
     * it; false when encoding, the application or the file write fails.
     */
    @Override
    public boolean setInitSettingByCurrent() {
        boolean result = false;
        Map<String, Object> jobData = createSettingData();
        String data = encJsonData(jobData);
        if (data == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't encode job data");
        } else if (mApplication == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
        } else if (!mApplication.createDefaultSettingFile(data)) {
            Logger.i("AP:CpyJobDtHldr", "Can't create job setting file");
        } else {
            updateDefaultSetting();
            result = true;
        }
        return result;
    }

    /**
     * Deletes the default file and rebuilds the defaults from factory values; false when the
     * application is missing or the deletion fails.
     */
    @Override
    public boolean setInitSettingByFactory() {
        boolean result = false;
        if (mApplication == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
        } else {
            boolean ret = mApplication.deleteDefaultSettingFile();
            if (ret == true) {
                updateDefaultSetting();
                result = true;
            }

        }
        return result;
    }

    /**
     * Read-locked; false before init or for categories forced unsupported.
     */
    public boolean isSupportedCategory(Class<? extends CopyRequestAttribute> category) {
        boolean result = false;
        mLock.readLock().lock();
        try {
            if (mSupportedCategories == null) {
                return result;
            }

            if (isForceUnsupportedCategory(category)) {
                Logger.i("AP:CpyJobDtHldr", "Force unsupported category:" + category);
                return result;
            }

            return mSupportedCategories.contains(category);
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Unchecked cast to whatever type the caller expects; see mSupportedAttributes for the
     * possible shapes. Null before init, for forced-unsupported categories, and for categories
     * without values.
     */
    public <T> T getSupportedAttributes(Class<? extends CopyRequestAttribute> category) {
        T result = null;
        mLock.readLock().lock();
        try {
            if (mSupportedAttributes == null) {
                return result;
            }
            if (isForceUnsupportedCategory(category)) {
                Logger.i("AP:CpyJobDtHldr", "Force unsupported category:" + category);
                return result;
            }
            return (T) mSupportedAttributes.get(category);

        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Supported paper kinds followed by any kind whose name matches a supported thickness value
     * string; both support lists must be present.
     */
    public List<PaperKind> getSupportedPaperKindList() {
        List<PaperKind> list = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<PaperKind> kindList = (List<PaperKind>) getSupportedAttributes(PaperKind.class);
        list.addAll(kindList);

        @SuppressWarnings("unchecked")
        List<PaperThickness> thicknessList = (List<PaperThickness>) getSupportedAttributes(PaperThickness.class);
        for (PaperThickness thickness : thicknessList) {
            PaperKind kind = PaperKind.fromString((String) thickness.getValue());
            if (kind != null) {
                list.add(kind);
            }
        }
        return list;
    }

    /**
     * Finds the PaperThicknessInfo entry whose id equals the kind; null when missing or when no
     * info is reported.
     */
    private Map<String, Object> getSupportedPaperTicknessInfo(PaperKind targetKind) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> values = (List<Map<String, Object>>) getSupportedAttributes(PaperThicknessInfo.class);
        if (values != null) {
            for (Map<String, Object> map : values) {
                PaperKind kind = (PaperKind) map.get("id");
                if (kind.equals(targetKind)) {
                    return map;
                }
            }
            Logger.i("AP:CpyJobDtHldr", "Not found supported thickness info:" + targetKind);
        } else {
            Logger.i("AP:CpyJobDtHldr", "Can't get supported thickness info");
        }
        return null;
    }

    /**
     * Finds the PresetCutSizeInfo entry whose rollWidth equals the paper size.
     */
    private Map<String, Object> getSupportedPresetCutSizeInfo(PaperSize paperSize) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> values = (List<Map<String, Object>>) getSupportedAttributes(PresetCutSizeInfo.class);
        if (values != null) {
            for (Map<String, Object> map : values) {
                PaperSize ps = (PaperSize) map.get("rollWidth");
                if (ps.equals(paperSize)) {
                    return map;
                }
            }
            Logger.i("AP:CpyJobDtHldr", "Not found supported presetCutSize info:" + paperSize);
        } else {
            Logger.i("AP:CpyJobDtHldr", "Can't get supported presetCutSize info");
        }
        return null;
    }

    /**
     * The tray's paper type from its type detail; PLAIN_PAPER reads as null while plain paper is
     * hidden, and missing detail gives null.
     */
    public PaperKind getTraySettingPaperKind(PaperTray tray) {
        Map<String, String> detail = getTrayPeperTypeDetail(tray);
        if (detail != null) {
            String type = detail.get("type");
            if (type != null) {
                PaperKind kind = PaperKind.fromString(type);
                if ((PaperKind.PLAIN_PAPER.equals(kind)) && isPlainPaperHidden()) {
                    return null;
                }
                return kind;
            }
        }
        return null;
    }

    /**
     * The tray's thickness from its type detail, or null when no detail exists.
     */
    public PaperThickness getTraySettingPaperTickness(PaperTray tray) {
        Map<String, String> detail = getTrayPeperTypeDetail(tray);
        if (detail != null) {
            String thickness = detail.get("thickness");
            if (thickness != null) {
                return PaperThickness.fromString(thickness);
            }
        }
        return null;
    }

    /**
     * DEFAULT resolves to the manual tray's kind, or NOMAL_PAPER when that is unknown; an empty
     * list comes back when no info exists.
     */
    public List<PaperThickness> getSupportedPaperTicknessList(PaperKind targetKind) {
        PaperKind kind = targetKind;
        if (PaperKind.DEFAULT.equals(targetKind)) {
            kind = getTraySettingPaperKind(PaperTray.MANUAL);
            if (kind == null) {
                kind = PaperKind.NOMAL_PAPER;
            }
        }
        Map<String, Object> value = getSupportedPaperTicknessInfo(kind);
        if (value != null) {
            @SuppressWarnings("unchecked")
            List<PaperThickness> list = (List<PaperThickness>) value.get("thicknessList");
            if (list != null) {
                return list;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Preset cut sizes for a roll width, or an empty list.
     */
    public List<PaperSize> getSupportedPresetCutSizeList(PaperSize paperSize) {
        Map<String, Object> value = getSupportedPresetCutSizeInfo(paperSize);
        if (value != null) {
            @SuppressWarnings("unchecked")
            List<PaperSize> list = (List<PaperSize>) value.get("presetCutSizeList");
            if (list != null) {
                return list;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Preset cut lengths for a roll width, or an empty list.
     */
    public List<String> getSupportedPresetCutLengthList(PaperSize paperSize) {
        Map<String, Object> value = getSupportedPresetCutSizeInfo(paperSize);
        if (value != null) {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) value.get("presetCutLengthList");
            if (list != null) {
                return list;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Standard thickness for the kind, with the same DEFAULT resolution as
     * getSupportedPaperTicknessList; null when no info exists.
     */
    public PaperThickness getStandardPaperTickness(PaperKind targetKind) {
        PaperKind kind = targetKind;
        if (PaperKind.DEFAULT.equals(targetKind)) {
            kind = getTraySettingPaperKind(PaperTray.MANUAL);
            if (kind == null) {
                kind = PaperKind.NOMAL_PAPER;
            }
        }
        Map<String, Object> value = getSupportedPaperTicknessInfo(kind);
        if (value == null) {
            return null;
        }
        return (PaperThickness) value.get("standardThickness");
    }

    /**
     * Compares by the type of the first value: Integer, String and Boolean values by equals,
     * anything else through attribute equals. Null on either side counts as different, so a value
     * appearing for the first time counts as a change.
     */
    public boolean isSameAttribute(CopyRequestAttribute attribute1, CopyRequestAttribute attribute2) {
        boolean result = true;
        if ((attribute1 == null) || (attribute2 == null)) {
            result = false;
        } else {
            Object obj1 = attribute1.getValue();
            Object obj2 = attribute2.getValue();
            if (obj1 instanceof Integer) {
                Integer value1 = (Integer) obj1;
                Integer value2 = (Integer) obj2;
                if (!value1.equals(value2)) {
                    result = false;
                }
            } else if (obj1 instanceof String) {
                String value1 = (String) obj1;
                String value2 = (String) obj2;
                if (!value1.equals(value2)) {
                    result = false;
                }
            } else if (obj1 instanceof Boolean) {
                Boolean value1 = (Boolean) obj1;
                Boolean value2 = (Boolean) obj2;
                if (!value1.equals(value2)) {
                    result = false;
                }
            } else {
                result = isSameAttributeSetting(attribute1, attribute2);
            }
        }

        return result;
    }

    /**
     * Every branch compares with equals.
     */
    private boolean isSameAttributeSetting(CopyRequestAttribute attribute1, CopyRequestAttribute attribute2) {
        if (attribute1 instanceof SpecialColorSetting) {
            return attribute1.equals(attribute2);
        } else if (attribute1 instanceof EraseCenterSetting) {
            return attribute1.equals(attribute2);
        } else if (attribute1 instanceof EraseBorderSetting) {
            return attribute1.equals(attribute2);
        } else if (attribute1 instanceof EraseColorSetting) {
            return attribute1.equals(attribute2);
        }

        return attribute1.equals(attribute2);
    }

    /**
     * A range is decimal when either bound contains a dot, such as "0.0" to "99.9"; missing bounds
     * are logged and treated as integer.
     */
    private boolean isDecimalRangeValue(MaxMinSupported range) {
        boolean result = false;
        if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
            Logger.e("AP:CpyJobDtHldr", "Range isn't supported.");
        } else {
            String maxValue = range.getMaxValue();
            String minValue = range.getMinValue();
            if (maxValue.indexOf(".") != -1 || minValue.indexOf(".") != -1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Null or unsupported categories give false. Always-supported categories pass any value;
     * otherwise the support shape decides: decimal or integer range, magnification rules, list
     * membership, or any value for map-shaped support.
     */
    public boolean isSupportedAttribute(CopyRequestAttribute attribute) throws UnsupportedOperationException {
        boolean result = false;
        if (attribute == null) {
            // A null attribute is never supported.
        } else if (isSupportedCategory(attribute.getClass())) {
            if (isAlwaysSupportedAttribute(attribute.getClass())) {
                // always result is true.
                return true;
            }

            Object obj = getSupportedAttributes(attribute.getClass());
            if (obj instanceof MaxMinSupported) {
                MaxMinSupported range = (MaxMinSupported) obj;
                if (isDecimalRangeValue(range)) {
                    return isValidAttributeDecimalRange(attribute, range);
                }
                return isValidAttributeRange(attribute, range);
            } else if (obj instanceof MagnificationSupported) {
                MagnificationSupported range = (MagnificationSupported) obj;
                return isValidAttributeMagnification(attribute, range);
            } else if (obj instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) obj;
                return isValidAttributeList(attribute, list);
            } else if (obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) obj;
                return isValidAttributeMap(attribute, map);
            } else {
                Logger.e("AP:CpyJobDtHldr", "Not supported operation:" + attribute.getClass().getSimpleName() + " obj:" + obj);
            }
        }

        return result;
    }

    /**
     * True if any of the values is supported.
     */
    public boolean isSupportedAttributes(CopyRequestAttribute[] attributes) {
        boolean result = false;
        for (CopyRequestAttribute attribute : attributes) {
            if (isSupportedAttribute(attribute)) {
                result = true;
                return result;
            }
        }

        return result;
    }

    /**
     * Integer or numeric-string value within inclusive integer bounds; parse failures and other
     * value types give false.
     */
    private boolean isValidAttributeRange(CopyRequestAttribute attr, MaxMinSupported range) throws UnsupportedOperationException {
        boolean result = false;
        try {
            Object obj = attr.getValue();
            int value;

            if (obj instanceof Integer) {
                value = (Integer) obj;
            } else if (obj instanceof String) {
                value = Integer.valueOf((String) obj);
            } else {
                Logger.e("AP:CpyJobDtHldr", "Invalid attr range:" + attr + " obj:" + obj);
                return result;
            }

            int min = Integer.valueOf(range.getMinValue());
            int max = Integer.valueOf(range.getMaxValue());

            if ((value >= min) && (value <= max)) {
                result = true;
            } else {
                Logger.i("AP:CpyJobDtHldr", "Invalid attr range:" + attr + " value:" + value);
            }
        } catch (NumberFormatException e) {
            Logger.i("AP:CpyJobDtHldr", "Number format exception");
        }

        return result;
    }

    /**
     * Float comparison; "12.5" within "0.0" to "99.9" passes. Parse failures give false.
     */
    private boolean isValidAttributeDecimalRange(CopyRequestAttribute attr, MaxMinSupported range) throws UnsupportedOperationException {
        boolean result = false;
        try {
            Object obj = attr.getValue();
            float value;

            if (obj instanceof Integer) {
                value = (int) (Integer) obj;
            } else if (obj instanceof String) {
                value = (Float.valueOf((String) obj));
            } else {
                Logger.e("AP:CpyJobDtHldr", "Invalid attr range:" + attr + " obj:" + obj);
                return result;
            }

            float min = (Float.valueOf(range.getMinValue()));
            float max = (Float.valueOf(range.getMaxValue()));

            if ((value >= min) && (value <= max)) {
                result = true;
            } else {
                Logger.i("AP:CpyJobDtHldr", "Invalid attr range:" + attr + " value:" + value);
            }
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * FITTING needs the fitting flag and USER_DEFINED a user-defined entry. Numeric strings are
     * truncated to int, as are the bounds, so "25.9" against min "25.0" compares 25 with 25 and
     * passes, and "400.5" against max "400" passes as 400.
     */
    private boolean isValidAttributeMagnification(CopyRequestAttribute attr, MagnificationSupported range) {
        boolean result = false;
        if (attr.equals(Magnification.FITTING)) {
            result = range.getFitting();
        } else if (attr.equals(Magnification.USER_DEFINED)) {
            if (range.getUserDefined() != null) {
                result = true;
            }
        } else {
            Object obj = attr.getValue();
            if (!(obj instanceof String)) {
                Logger.e("AP:CpyJobDtHldr", "Invalid attr mag range:" + attr + " obj:" + obj);
                return result;
            }
            try {
                int value = (int) (Double.parseDouble((String) obj));
                int min = (int) (Double.parseDouble(range.getMinValue()));
                int max = (int) (Double.parseDouble(range.getMaxValue()));

                if ((value >= min) && (value <= max)) {
                    result = true;
                } else {
                    Logger.e("AP:CpyJobDtHldr", "Invalid attr mag range:" + attr + " value:" + value);
                }
            } catch (NumberFormatException e) {
                Logger.i("AP:CpyJobDtHldr", "Number format exception");
                result = false;
            }
        }
        return result;
    }

    /**
     * The first element decides the comparison: attribute lists compare the attribute, Boolean or
     * String lists its value; other element types accept anything. An empty list accepts nothing.
     */
    private boolean isValidAttributeList(CopyRequestAttribute attr, List<Object> list) {
        boolean result = false;

        if (list.isEmpty()) {
            Logger.i("AP:CpyJobDtHldr", "Invalid attr list:" + attr + " empty");
        } else {
            Object obj = list.get(0);
            if (obj instanceof CopyRequestAttribute) {
                result = list.contains(attr);
            } else if (obj instanceof Boolean) {
                result = list.contains(attr.getValue());
            } else if (obj instanceof String) {
                result = list.contains(attr.getValue());
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Map-shaped support data accepts every value.
     */
    private boolean isValidAttributeMap(CopyRequestAttribute attr, Map<String, Object> map) {
        return true;
    }

    /**
     * Returns cloneAttribute() of the stored value, or null when the category has no selection.
     */
    public <T extends CopyRequestAttribute> T getSelectedAttribute(Class<T> category) {
        mLock.readLock().lock();
        try {
            CopyRequestAttribute attr = mSelectedAttributes.get(category);
            if (attr == null) {
                return null;
            }
            return (T) attr.cloneAttribute();
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Returns the stored default itself rather than a clone.
     */
    public <T extends CopyRequestAttribute> T getDefaultAttribute(Class<T> category) {
        mLock.readLock().lock();
        try {
            return (T) mDefaultAttributes.get(category);
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * The category argument is ignored; the attribute's own category decides where it goes.
     */
    public void setSelectedAttribute(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute attribute) {
        setSelectedAttribute(attribute);
    }

    /**
     * Sets with linkage.
     */
    public void setSelectedAttribute(CopyRequestAttribute attribute) {
        setSelectedAttribute(attribute, true);
    }

	/**
	 * 状態なし
	 */
	private static final int COLLATE_NONE = 0x000;

	/**
	 * 1部毎
	 */
	private static final int COLLATE_USE_SAMETRAY = 0x002;

	/**
	 * 選択されているAttributeのセット。
	 * 
	 * @param attribute
	 * @param isConnect
	 */
	public void setSelectedAttribute(CopyRequestAttribute attribute, boolean isConnect){
		// Stores the value; with linkage it then runs setConnectedSetting against the previous
		// value and reports the linked changes. After the defacto job end it also reports the
		// value itself when it differs, except during reset. Null is ignored.
		mLock.writeLock().lock();
		try {
			if ( null != attribute){
				Logger.i("AP:CpyJobDtHldr", "Set selected attr " + attribute.getName() + ":" + getLogAttr(attribute));
				// Read before the add so linkage rules can compare with the previous value, as the
				// MagnificationSize rule does.
				CopyRequestAttribute preAttr = mSelectedAttributes.get(attribute.getCategory());
				mSelectedAttributes.add(attribute);

				CopyRequestAttributeSet chageAttrs = null;
	    		if (isConnect) {
					chageAttrs = setConnectedSetting(attribute, preAttr);
					notifyChangeSyncronizedAttributes(chageAttrs);
	    		}else {
					// Without linkage an empty set is used so the defacto-end report below still
					// has a set to add to.
					chageAttrs = new HashCopyRequestAttributeSet();
	    		}

				if( isDefactoJobEnd() ){
					if( false == isSameAttribute(preAttr , attribute) ){
						Logger.d("AP:CpyJobDtHldr", "In isDefactoJobEnd, chageAttrs add is:" + attribute.getName() 
						+ ":" + attribute.getValue());
						chageAttrs.add(attribute);
					}else{
						Logger.d("AP:CpyJobDtHldr", "In isDefactoJobEnd, chageAttrs didn't add is:" + attribute.getName() 
						+ ":" + attribute.getValue());
					}
					if(mResetButtonFlag != true){
						notifyDefactoJobEndChangeAttributes(chageAttrs);
					}
				}

			}
		}finally{
			mLock.writeLock().unlock();
		}
	}

	/**
	 * マニュアル用紙を設定する
	 * @param priorityTray
	 * @return
	 */
	public boolean setSelectedManualTray(PaperTray priorityTray) {
		// Picks the best usable tray, trying the given tray first, and selects it with linkage
		// unless it is already selected. Returns whether the selection changed.
		boolean isChanged = false;
		// 有効マニュアルトレイの取得
		PaperTray tray = getPriorityManualTray(priorityTray);
		if ( tray == null ){
			Logger.i("AP:CpyJobDtHldr", "Don't set selected manual tray. not found tray");
			return isChanged;
		}
		// 現在設定マニュアルトレイと一致した場合は、変更しない
		PaperTray selectedTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		if ( tray.equals(selectedTray) ) {
			Logger.i("AP:CpyJobDtHldr", "Don't set selected manual tray. already selected");
			return isChanged;
		}
		setSelectedAttribute(tray);
		isChanged = true;
		return isChanged;
	}

	/**
	 * 選択されている用紙の用紙サイズを取得する。
	 * 
	 * @return 用紙サイズを返す。
	 *            取得できない場合はnullを返す。
	 */
	public PaperSize getSelectedPaperSize() {
		
		// The manual tray reports the selected paper size, which may be AUTO; other trays report
		// the size loaded in the tray, or null without tray status.
		PaperSize paperSize = null;
		
		PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		if (paperTray != null) {
			if(PaperTray.MANUAL.equals(paperTray)){
				paperSize = (PaperSize) getSelectedAttribute(PaperSize.class);
			}else{
		        GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
		        if(inputTray != null) {
		            String sizeName = inputTray.getPaperSize();
		            paperSize = PaperSize.fromString(sizeName);
		        }
			}
		}
		return paperSize;
	}

	/**
	 * 引数の給紙トレイで使用する用紙サイズを取得する
	 * 
	 * @param paperTray
	 * @return 用紙サイズを返す．取得できなかった場合null
	 */
	public PaperSize getPaperSize(PaperTray paperTray){
		// Like getSelectedPaperSize, but a manual tray with AUTO size falls back to the tray's
		// loaded size.
		PaperSize paperSize = null;
		if (paperTray != null) {
			if(PaperTray.MANUAL.equals(paperTray)){
				paperSize = (PaperSize) getSelectedAttribute(PaperSize.class);
				if (paperSize == null) {
					paperSize = null;
				}else if(PaperSize.AUTO.equals(paperSize)){
					// テーブル取得不可は、null で対応する
					paperSize = getTrayPaperSize(paperTray);
				}
			}else{
				paperSize = getTrayPaperSize(paperTray);
			}
		}
		return paperSize;
	}

	/**
	 * 選択されている給紙トレイで使用する用紙サイズを取得する
	 * 
	 * @return 用紙サイズを返す．取得できなかった場合null
	 */
	public PaperSize getPaperSize() {
		PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
		return this.getPaperSize(paperTray);
	}

	/**
	 * 引数の給紙トレイの用紙サイズを取得する
	 * 
	 * @param paperTray
	 * @return 用紙サイズを返す．トレイ情報が取得できなかった場合null
	 */
	private PaperSize getTrayPaperSize(PaperTray paperTray) {
		// Size loaded in the tray per its status, or null when the tray has none.
		PaperSize paperSize = null;
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
		if(inputTray != null) {
			String sizeName = inputTray.getPaperSize();
			paperSize = PaperSize.fromString(sizeName);
		}
		return paperSize;
	}

	/**
	 * 初期設定終了後に変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyDefactoJobEndChangeAttributes(CopyRequestAttributeSet changeAttrs) {
		// Copies the changes to a list and calls the listener only when something changed.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onDefactoJobEndChange(attrs);
			}
		}
	}

	/**
	 * 連動して変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyChangeSyncronizedAttributes(CopyRequestAttributeSet changeAttrs) {
		// Same pattern for linkage changes.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onSyncronizedChange(attrs);
			}
		}
	}

	/**
	 * 禁則により変化したAttributeをリスナーへ通知する。
	 * 
	 * @param changeAttrs 変化したAttributeのセット。
	 */
	private void notifyChangeConflictedAttributes(CopyRequestAttributeSet changeAttrs) {
		// Same pattern for changes forced by conflicts.
		if (mJobSettingChangedListener != null) {
			List<CopyRequestAttribute> attrs = new ArrayList<>();
			for (CopyRequestAttribute attr : changeAttrs.getCollection()) {
				attrs.add(attr);
			}
			if (attrs.size() > 0) {
				mJobSettingChangedListener.onConflictedChange(attrs);
			}
		}
	}

	/**
	 * 該当箇所が存在する変化した場合、
	 * 片面、原稿トレイ、両面、両面原稿に対応した余白設定を再設定します。
	 * 
	 * @param originalSide
	 * @param printSide
	 * @param combine
	 * @param poster
	 */
	public void setSelectedSideAttributes( OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster){
		mLock.writeLock().lock();
		try {
			// Each setter runs its own linkage, so setting PrintSide here may already change
			// collate or the tray.
			setSelectedAttribute(OriginalSide.class, originalSide);
			setSelectedAttribute(PrintSide.class, printSide);
			setSelectedAttribute(Combine.class, combine);
			setSelectedAttribute(Poster.class,  poster);

			// The side-dependent margin becomes the default margin, so
			// resetSelectedAttribute(MarginSetting) returns to it.
			MarginSetting marginSetting = getDefaultMarginSetting(originalSide, printSide, combine, poster);
			
			// 片面から両面、両面から片面への変更時、余白デフォルトをオートにします。
			mDefaultAttributes.add(marginSetting);
			Margin margin = (Margin) mSelectedAttributes.get(Margin.class);
			// Duplex print from one-sided originals without combine or poster turns the margin on
			// automatically; mPrintSideMargin remembers this so a later side change can undo it.
			if ((printSide.equals(PrintSide.TOP_TO_TOP) || printSide.equals(PrintSide.TOP_TO_BOTTOM))
					&& originalSide.equals(OriginalSide.ONE_SIDED)
					&& combine.equals(Combine.NONE)
					&& poster.equals(Poster.NONE)){
				if ( Margin.OFF.equals(margin) || mPrintSideMargin) {
					// 余白：オフの時、自動的に余白：オンに設定
					setSelectedAttribute(marginSetting);
					Margin newMargin = Margin.ON;
					// If every width of the automatic margin is none, Margin stays OFF.
					if (marginSetting.isAllMarginWidthNone()) {
						newMargin = Margin.OFF;
					}
					setSelectedAttribute(newMargin);
					// Set only after both setters, because their linkage (setConnectedMargin)
					// clears this flag.
					mPrintSideMargin = true;
					Logger.i("AP:CpyJobDtHldr", "Change connect by side attr:" + Margin.class.getSimpleName() + " val:" + newMargin.getValue());
					notifyChangeSyncronizedAttributes(new HashCopyRequestAttributeSet(newMargin));
				}
			}else{
				// Any other side combination reverts an automatic or OFF margin to OFF with the
				// configured margin setting. Margin.OFF goes in directly, without linkage.
				if ( Margin.OFF.equals(margin) || mPrintSideMargin) {
					mPrintSideMargin = false;
					// 上記以外の状況の場合は、余白：オフに戻す。
					mSelectedAttributes.add(Margin.OFF);
					setSelectedAttribute(marginSetting);
					Logger.i("AP:CpyJobDtHldr", "Change connect by side attr:" + Margin.class.getSimpleName() + " val:" + Margin.OFF.getValue());
					notifyChangeSyncronizedAttributes(new HashCopyRequestAttributeSet(Margin.OFF));
				}
			}

			// Combine or binding then adjusts magnification, tray and creep adjustment.
			CopyRequestAttributeSet chageAttrs = setConnectedSideSetting(originalSide,printSide, combine, poster);
			notifyChangeSyncronizedAttributes(chageAttrs);

			// 両面不可
			if( isAllPaperTrayDpxForbidden() ){
				// No tray can print duplex, so the duplex settings are undone and reported as
				// conflict changes; clearDuplexSetting calls back into this method with one-sided
				// values, where this branch no longer applies.
				HashCopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet();
				clearDuplexSetting(attrSet);
				notifyChangeConflictedAttributes(attrSet);
			}
		} finally {
			mLock.writeLock().unlock();
		}
	}

	/**
	 * 片面、原稿トレイ、両面、両面原稿に対応した余白設定を取得します。
	 * 
	 * @param originalSide 原稿の片面両面設定です。
	 * @param printSide 複写の片面両面設定です。
	 * @param combine 集約設定です。
	 * @param poster ポスター設定です。
	 * @return 引数に対応した余白設定を設定したMarginSettingのオブジェクトを返します。
	 */
	private MarginSetting getDefaultMarginSetting(
			OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster) {

		// For one-sided originals without combine or poster, TOP_TO_TOP sets only the back
		// left/right width from the configured automatic margin and TOP_TO_BOTTOM only the back
		// top/bottom width, the others being "0". Every other case uses the configured margin
		// setting.
		SmartCopyApplication app = mApplication;
		CopyConfigurationDataHolder copyConfigurationDataHolder
				= (CopyConfigurationDataHolder)app.getConfigurationDataHolder();

		MarginSetting marginSetting = null;
		if (originalSide.equals(OriginalSide.ONE_SIDED)
				&& combine.equals(Combine.NONE)
				&& poster.equals(Poster.NONE)){
			if (printSide == PrintSide.TOP_TO_TOP){
				marginSetting = new MarginSetting();
				marginSetting.setMarginWidthFrontLeftRight("0");
				marginSetting.setMarginWidthFrontTopBottom("0");
				marginSetting.setMarginWidthBackLeftRight(copyConfigurationDataHolder.getAutoMarginWidthBackLeftRight());
				marginSetting.setMarginWidthBackTopBottom("0");
			} else if (printSide == PrintSide.TOP_TO_BOTTOM){
				marginSetting = new MarginSetting();
				marginSetting.setMarginWidthFrontLeftRight("0");
				marginSetting.setMarginWidthFrontTopBottom("0");
				marginSetting.setMarginWidthBackLeftRight("0");
				marginSetting.setMarginWidthBackTopBottom(copyConfigurationDataHolder.getAutoMarginWidthBackTopBottom());
			} else {
				marginSetting = copyConfigurationDataHolder.getMarginSetting();
			}
		} else {
			marginSetting = copyConfigurationDataHolder.getMarginSetting();
		}

		return marginSetting;
	}

	/**
	 * 選択されているAttributeを初期値に戻す。
	 * @param category
	 */
	public void resetSelectedAttribute(Class<? extends CopyRequestAttribute> category) {
		// MarginSetting resets to the default, which follows the print side; every other category
		// resets to its factory value, with linkage. A category with no stored value is left
		// unchanged.
		CopyRequestAttribute attr;
		if ( category == MarginSetting.class ) {
			attr = mDefaultAttributes.get(category);
		}else {
			attr = mFactoryAttributes.get(category);
		}
		if ( null != attr ){
			setSelectedAttribute(category, attr);
		}
	}
	
	/**
	 * 集約、製本の設定に連動して、倍率、用紙選択、クリープ補正を設定します。
	 * 
	 * @param originalSide
	 * @param printSide
	 * @param combine
	 * @param poster
	 * @return 連動して変化したAttributeのセット。
	 */
	private CopyRequestAttributeSet setConnectedSideSetting(OriginalSide originalSide, PrintSide printSide, Combine combine, Poster poster) {
		// Combine or booklet/magazine binding forces FITTING magnification, clears the
		// magnification size, moves off the AUTO tray if it is selected and marks
		// mCombinationPaperTray. With both off, magnification returns to 100% only if combine had
		// set FITTING. Creep adjustment resets to factory unless a magazine side is selected.
		CopyRequestAttributeSet changeAttrs = new HashCopyRequestAttributeSet();
		// 合成有効の場合
		if(Combine.NONE.equals(combine) == false || isBindOn(printSide)){
			mCombinationMagnification |= changeConnectedAttribute(Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("",""), changeAttrs);
			changePaperTrayManual(PaperTray.AUTO,changeAttrs);
			mCombinationPaperTray = true;
		}else if(Combine.NONE.equals(combine) == true && isBindOn(printSide) == false && mCombinationMagnification){
		// 合成無効の場合
			// 倍率を元の状態に戻す
			mCombinationMagnification = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}

		if (!PrintSide.MAGAZINE_LEFT.equals(printSide) && !PrintSide.MAGAZINE_RIGHT.equals(printSide)) {
			changeConnectedAttribute(CreepAdjustment.OFF, changeAttrs);
			changeConnectedAttribute(mFactoryAttributes.get(CreepAdjustmentSetting.class), changeAttrs);
		}
		return changeAttrs;
	}

	/**
	 * 設定値の影響を受ける変化したAttributeを設定する。
	 * 
	 * @param attribute 変更するAttribute。
	 * @param preAttribute 変更前のAttribute。
	 * @return 変化したAttributeのセット。
	 */
	private CopyRequestAttributeSet setConnectedSetting(CopyRequestAttribute attribute,
			CopyRequestAttribute preAttribute) {

		// Dispatches on the new value's type to one linkage rule; each rule writes changes
		// straight into the selection and records them in the returned set. Types without a rule
		// change nothing.
		CopyRequestAttributeSet changeAttrs = new HashCopyRequestAttributeSet();

		if (attribute instanceof OriginalSize) {
			setConnectedOriginalSize(attribute, changeAttrs);
		} else if (attribute instanceof SheetCollate) {
			setConnectedSheetCollate(attribute, changeAttrs);
		} else if (attribute instanceof PrintSide) {
			setConectedPrintSide(attribute, changeAttrs);
		} else if (attribute instanceof Magnification) {
			setConnectedMagnification(attribute, changeAttrs);
		} else if(attribute instanceof MagnificationSize) {
			setConnectedMagnificationSize(attribute, preAttribute, changeAttrs);
		} else if (attribute instanceof PaperTray) {
			setConnectedPaperTray(attribute, changeAttrs);
		} else if (attribute instanceof Staple) {
			setConnectedStaple(attribute, changeAttrs);
		} else if (attribute instanceof EraseColor) {
			setConnectedEraseColor(attribute, changeAttrs);
		} else if (attribute instanceof Poster) {
			setConnectedPoster(attribute, changeAttrs);
		} else if (attribute instanceof BackgroundNumbering) {
			setConnectedBackgroundNumbering(attribute, changeAttrs);
		} else if (attribute instanceof PageStamp) {
			setConnectedPageStamp(attribute, changeAttrs);
		} else if (attribute instanceof UnauthorizedCopyPreventionSetting) {
			setConnectedUnauthorizedCopyPreventionSetting(attribute, changeAttrs);
		} else if (attribute instanceof Margin || attribute instanceof MarginSetting) {
			setConnectedMargin(attribute, changeAttrs);
		} else if (attribute instanceof IDCardCopy) {
			setConnectedIDCardCopy(attribute, changeAttrs);
		} else if (attribute instanceof PrintColor) {
			setConnectedPrintColor(attribute, changeAttrs);
		} else if (attribute instanceof OriginalType) {
			setConnectedOriginalType(attribute, changeAttrs);
		} else if (attribute instanceof HalfFoldSetting) {
			setConnectedHalfFoldSetting(attribute, changeAttrs);
		} else if (attribute instanceof DoubleCopies) {
			setConnectedDoubleCopies(attribute, changeAttrs);
		} else if (attribute instanceof WideScan) {
			setConnectedWideScan(attribute, changeAttrs);
		} else if (attribute instanceof PaperCut) {
			setConnectedPaperCut(attribute, changeAttrs);
		} else if (attribute instanceof EraseInside1 || attribute instanceof EraseInside2
				|| attribute instanceof EraseInside3 || attribute instanceof EraseInside4
				|| attribute instanceof EraseInside5) {
			setConnectedEraseInside(attribute, changeAttrs);
		} else if (attribute instanceof EraseOutside) {
			setConnectedEraseOutside(attribute, changeAttrs);
		} else if (attribute instanceof PartialCopy) {
			setConnectedPartialCopy(attribute, changeAttrs);
		} else if (attribute instanceof MarginAdjust) {
			setConnectedMarginAdjust(attribute, changeAttrs);
		} else if (attribute instanceof EraseBorder) {
			setConnectedEraseBorder(attribute, changeAttrs);
		} else if (attribute instanceof OriginalInsertEdge) {
			setConnectedOriginalInsertEdge(attribute, changeAttrs);
		} else if (attribute instanceof OriginalMode) {
			setConnectedOriginalMode(attribute, changeAttrs);
		} else if (attribute instanceof MultiFoldSetting) {
			setConnectedMultiFoldSetting(attribute, changeAttrs);
		} else if (attribute instanceof InsertSeparationSheet) {
			setConnectedInsertSeparationSheet(attribute, changeAttrs);
		}

		return changeAttrs;
	}

	/**
	 * 原稿サイズ
	 * @param attr
	 * @param changeAttrs
	 */
	private void setConnectedOriginalSize(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// 定型外(縦)/定型外(横)の場合
		if ( OriginalSize.CUSTOM_SIZE.equals(attr) || OriginalSize.CUSTOM_LANDSCAPE.equals(attr) ) {
			// （自動）に変更
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			// ワイド読み取りを連動変更する
			changeConnectedAttribute(WideScan.OFF, changeAttrs);
		}
	}

	/**
	 * 部単位
	 * @param attr
	 * @param changeAttrs
	 */
	private void setConnectedSheetCollate(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// 回転ソート or ずらしスタック
		if ( SheetCollate.ROTATE_COLLATE.equals(attr) || SheetCollate.STACK_SHIFT.equals(attr)) {
			// Rotate sort or shift stacking turns staple off.
			changeConnectedAttribute(Staple.NONE, changeAttrs);
		}
		// 1部毎
		else if (SheetCollate.UNCOLLATED.equals(attr)){
			// Choosing uncollated turns off multi-sheet multi-fold; the stored MultiFoldSetting
			// object is modified and then re-added.
			MultiFoldSetting multiFoldSetting = (MultiFoldSetting) mSelectedAttributes.get(MultiFoldSetting.class);
			if ( multiFoldSetting != null && multiFoldSetting.getMultiSheetFold() ){
				// 一括多つ折り設定をオフ
				multiFoldSetting.setMultiSheetFold(false);
				changeConnectedAttribute(multiFoldSetting, changeAttrs);
			}
		}

		// ソート状態に 0x002 が立っていて 1部毎 の場合
		if(((mSheetCollate & COLLATE_USE_SAMETRAY) != 0) && SheetCollate.UNCOLLATED.equals(attr) ){
			// If staple had forced collation (bit 0x02) and the user now chooses uncollated,
			// staple is turned off as well.
			changeConnectedAttribute(Staple.NONE, changeAttrs);
		}

		// ソート以外ではソート状態をクリア
		if( !SheetCollate.COLLATED.equals( attr )){
			Logger.i("AP:CpyJobDtHldr", "Clear sheet collate status");
			// Any choice other than COLLATED clears all bits, so a feature switched off later does
			// not revert collate again.
			mSheetCollate = COLLATE_NONE;
		}
	}

	private void setConectedPrintSide(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Duplex on a duplex-forbidden tray moves the selection to the best manual tray; the tray
		// passed in is the selected one, so changePaperTrayManual always acts here.
		if (!(PrintSide.ONE_SIDED.equals(attr))) {
			PaperTray paperTray = (PaperTray) getSelectedAttribute(PaperTray.class);
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			if (isDpxForbidden(inputTray)) {
				changePaperTrayManual(paperTray, changeAttrs);
			}
		}

		// ==========================================================
		// [] Magazine Sort by Print Side
		// ==========================================================
		if (PrintSide.MAGAZINE_LEFT.equals(attr) || PrintSide.MAGAZINE_RIGHT.equals(attr)) {
			// Magazine binding needs collated output: uncollated or shift stack becomes COLLATED
			// with bit 0x01. Already COLLATED with no bits means the user chose it and nothing is
			// recorded; with other bits set, 0x01 is added so collate stays until every forcing
			// feature is off.
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);

			//  --------------------------------------------
			// < Sorter and Uncollated   : Ignore
			//  - Collated before DPX magazine is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				this.mSheetCollate |= 0x01;
			//  --------------------------------------------
			// < DPX magazine and Collated      : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collated   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collate that is set by DPX.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x01;
			}
		}

		// ==========================================================
		// Returning to Non-Magazine Side
		// ==========================================================
		if (!(PrintSide.MAGAZINE_LEFT.equals(attr)) && !(PrintSide.MAGAZINE_RIGHT.equals(attr))) {
			//  --------------------------------------------
			// < Disable sheet collate that is set by DPX magazine
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x01) != 0) {
				// Leaving magazine clears bit 0x01, and collate returns to UNCOLLATED only when no
				// bit remains; 0x03 (magazine and staple) becomes 0x02 and collate stays.
				this.mSheetCollate &= ~0x01;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by Magazine");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedMagnification(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		String value = (String) attr.getValue();

		// ==========================================================
		// [] Fitting (Magnification Paper Tray)
		// ==========================================================
		if (Magnification.FITTING.equals(attr)) {
			// FITTING moves the selection off an AUTO tray and remembers that in
			// mMagnificationPaperTray.
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			this.mMagnificationPaperTray = true;
		}

		// Any explicit magnification ends the fitting states set by combine, double copies and
		// fitting.
		if (!(Magnification.FITTING.equals(attr))) {
			this.mCombinationMagnification = false;
			this.mDoubleCopyMagnification = false;
			this.mMagnificationPaperTray = false;
		}

		// ==========================================================
		// [] Staple
		// ==========================================================
		if (!(Magnification.FITTING.equals(attr))) {
			// A staple that conflicts with the new magnification is turned off.
			CopyRequestAttribute selectedStaple = this.mSelectedAttributes.get(Staple.class);
			//  --------------------------------------------
			// < Cancel Staple
			//  --------------------------------------------
			if (!(Staple.NONE.equals(selectedStaple))) {
				CopyRequestAttribute conflictAttr = getConflictingAttribute(selectedStaple);
				if (conflictAttr != null) {
					changeConnectedAttribute(Staple.NONE, changeAttrs);
				}
			}

		}

		// User-defined magnification forces the AUTO tray and clears the paper cut and preset cut.
		if (Magnification.USER_DEFINED.equals(attr)) {
			CopyRequestAttribute paperTray = this.mSelectedAttributes.get(PaperTray.class);
			if (!PaperTray.AUTO.equals(paperTray)) {
				changeConnectedAttribute(PaperTray.AUTO, changeAttrs);
				changeConnectedAttribute(PaperCut.NONE, changeAttrs);
				changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
			}
		}

	}

	private void setConnectedMagnificationSize(CopyRequestAttribute attr, CopyRequestAttribute preAttr,
			CopyRequestAttributeSet changeAttrs) {
		// The casts assume both arguments are MagnificationSize values.
		MagnificationSize magSize = (MagnificationSize) attr;
		MagnificationSize preMagSize = (MagnificationSize) preAttr;

		// Update the fine magnification when the original or copy size changes
		if (!(magSize.getOriginalSize().equals(preMagSize.getOriginalSize()))
				|| !(magSize.getCopySize().equals(preMagSize.getCopySize()))) {
			// When the original or copy size changes and fine magnification is supported on a
			// non-roll device, it is recomputed from the two sizes.
			if (isSupportedCategory(FineMagnificationSetting.class)) {
				if (!isSupportedRollType()) {
					FineMagnificationSetting fineMag = getFineMagnificationSetting(magSize);
					changeConnectedAttribute(fineMag, changeAttrs);
				}
			}

		}
	}

	private void setConnectedPaperTray(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		// ==========================================================
		// If auto paper tray and magnification fitting, magnification = 100%
		// ==========================================================
		if (PaperTray.AUTO.equals(attr)) {
			// AUTO tray with FITTING selected returns magnification to 100%.
			CopyRequestAttribute selectedMagnification = this.mSelectedAttributes.get(Magnification.class);
			if (selectedMagnification.equals(Magnification.FITTING)) {
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// If not auto paper tray and magnification user defined, magnification = 100%
		if (!(PaperTray.AUTO.equals(attr))) {
			// A fixed tray with user-defined magnification also returns to 100%.
			CopyRequestAttribute selectedMagnification = getSelectedAttribute(Magnification.class);
			if (Magnification.USER_DEFINED.equals(selectedMagnification)) {
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// 2times Auto paper select
		if (this.mCombinationPaperTray) {
			// The first tray choice after combine or double copies clears their tray flag; if that
			// choice is AUTO and they had set FITTING, magnification returns to 100%.
			this.mCombinationPaperTray = false;
			if (PaperTray.AUTO.equals(attr)) {
				if (this.mCombinationMagnification || this.mDoubleCopyMagnification) {
					this.mCombinationMagnification = false;
					this.mDoubleCopyMagnification = false;
					// Change Magnification 100%
					changeConnectedAttribute(new Magnification("100"), changeAttrs);
				}
			}
		}

		if (this.mMagnificationPaperTray) {
			// The first tray choice after FITTING moved the tray clears that flag; choosing AUTO
			// again returns magnification to 100%.
			this.mMagnificationPaperTray = false;
			if (PaperTray.AUTO.equals(attr)) {
				// Set magnification to 100%
				changeConnectedAttribute(new Magnification("100"), changeAttrs);
			}
		}

		// ==========================================================
		// Staple
		// ==========================================================
		if (!(PaperTray.AUTO.equals(attr))) {
			// A fixed tray with a staple that now conflicts turns staple off.
			CopyRequestAttribute selectedStaple = this.mSelectedAttributes.get(Staple.class);
			//  --------------------------------------------
			// < Cancel Staple
			//  --------------------------------------------
			if (!(Staple.NONE.equals(selectedStaple))) {
				CopyRequestAttribute conflictAttr = getConflictingAttribute(selectedStaple);
				if (conflictAttr != null) {
					changeConnectedAttribute(Staple.NONE, changeAttrs);
				}
			}

		}

	}

	private void setConnectedStaple(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Stapling forces COLLATED and sets bit 0x02 even when collate was already COLLATED,
		// unlike magazine binding.
		if (!(Staple.NONE.equals(attr))) {
			//  --------------------------------------------
			// < Set Collated
			//  --------------------------------------------
			changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
			//  --------------------------------------------
			// < Keep Staple setting
			//  --------------------------------------------
			this.mSheetCollate |= 0x02;

		}

		// ==========================================================
		// Staple None
		// ==========================================================
		if (Staple.NONE.equals(attr)) {
			//  --------------------------------------------
			// < Disable sheet collate that is set by Staple
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x02) != 0) {
				// Staple off clears 0x02 and reverts to UNCOLLATED when no bit remains, unless a
				// sample copy waits to restart.
				this.mSheetCollate &= ~0x02;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if ((this.mSheetCollate == 0) && !(isSampleCopyWaitingRestartStatus())) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by Staple");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedEraseColor(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// ==========================================================
		// When Erase Color ON, set auto density OFF
		// ==========================================================
		if (EraseColor.ON.equals(attr)) {
			// Erase color turns auto density off.
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
		}
	}

	private void setConnectedPoster(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		//  --------------------------------------------
		// < Poster set: auto density off, paper tray and fitting magnification
		//  --------------------------------------------
		if (!Poster.NONE.equals(attr)) {
			// Poster turns auto density off and moves the selection off the AUTO tray; the FITTING
			// it sets is remembered for the poster-off path.
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			// changePaperTrayManual only acts when MANUAL is the selected tray, so this second
			// move happens only if the first one landed on a conflicting MANUAL tray.
			CopyRequestAttribute conflictAttr = getConflictingAttribute(PaperTray.MANUAL);
			if (conflictAttr != null) {
				changePaperTrayManual(PaperTray.MANUAL, changeAttrs);
			}

			this.mCombinationFittingByPoster |= changeConnectedAttribute(Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("", ""), changeAttrs);
		} else if (this.mCombinationFittingByPoster) {
			this.mCombinationFittingByPoster = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}

	}

	private void setConnectedBackgroundNumbering(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//      backgroundNumbering on
		if (BackgroundNumbering.ON.equals(attr)) {

			// Same collate bookkeeping as magazine binding, with bit 0x04.
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			//  --------------------------------------------
			// < Sorter and Uncollate   : Collated before BackgroundNumbering is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				//  --------------------------------------------
				// < Keep BackgroundNumbering setting
				//  --------------------------------------------
				this.mSheetCollate |= 0x04;
			//  --------------------------------------------
			// < BackgroundNumbering and Collated     : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collate   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collated that is set by BackgroundNumbering.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x04;
			}
		}

		//  --------------------------------------------
		// < Disable sheet collated that is set by BackgroundNumbering.
		//  --------------------------------------------
		if (BackgroundNumbering.OFF.equals(attr)) {
			if ((this.mSheetCollate & 0x04) != 0) {
				// Background numbering off clears 0x04 and reverts collate only when no bit
				// remains.
				this.mSheetCollate &= ~0x04;

				//  --------------------------------------------
				// < If there is no other conditions, reset Collate.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by BackgroundNumbering");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedPageStamp(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		// ==========================================================
		// PageStamp ON
		// ==========================================================
		if (PageStamp.ON.equals(attr)) {

			// Same collate bookkeeping, with bit 0x08.
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			//  --------------------------------------------
			// < Sorter and Uncollate   : Collated before PageStamp is set.
			//  --------------------------------------------
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)
					|| selectedSheetCollate.equals(SheetCollate.STACK_SHIFT)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				//  --------------------------------------------
				// < Keep PageStamp setting
				//  --------------------------------------------
				this.mSheetCollate |= 0x08;
			//  --------------------------------------------
			// < PageStamp and Collated     : Nothing
			//  --------------------------------------------
			} else if (this.mSheetCollate == 0) {

			//  --------------------------------------------
			// < Sorter and Collated   : Enable
			//  - Don't change sheet collate.
			//  - Enable sheet collated that is set by PageStamp.
			//  --------------------------------------------
			} else {
				this.mSheetCollate |= 0x08;
			}

		}

		//  --------------------------------------------
		// < Disable sheet collated that is set by PageStamp.
		//  --------------------------------------------
		if (PageStamp.OFF.equals(attr)) {
			if ((this.mSheetCollate & 0x08) != 0) {
				// Page stamp off clears 0x08 and reverts collate only when no bit remains.
				this.mSheetCollate &= ~0x08;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by PageStamp");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedUnauthorizedCopyPreventionSetting(CopyRequestAttribute attr,
			CopyRequestAttributeSet changeAttrs) {
		// Mask pattern is forced to NONE unless the effect is TEXT_BACKGROUND, and position to
		// CENTER when repeat is on or the angle is non-zero; isZero treats a null angle as
		// non-zero. The incoming object itself is modified and re-added.
		UnauthorizedCopyPreventionSetting setting = (UnauthorizedCopyPreventionSetting) attr;
		// Set MaskPattern to None if Effect is not TEXT_BACKGROUND
		if (!UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND.equals(setting.getEffect()) &&
				!UnauthorizedCopyPreventionSetting.MaskPattern.NONE.equals(setting.getMaskPattern())) {
			setting.setMaskPattern(UnauthorizedCopyPreventionSetting.MaskPattern.NONE);
			changeConnectedAttribute(setting, changeAttrs);
		}
		// Set Position to Center if Repeat is not OFF or the angle is non-zero
		if ((!UnauthorizedCopyPreventionSetting.Repeat.OFF.equals(setting.getRepeat())
				|| !isZero(setting.getAngle()))
				&& !UnauthorizedCopyPreventionSetting.Position.CENTER.equals(setting.getPosition())) {
			setting.setPosition(UnauthorizedCopyPreventionSetting.Position.CENTER);
			changeConnectedAttribute(setting, changeAttrs);
		}
	}

	private void setConnectedMargin(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// A manual margin change ends the automatic duplex margin, so setSelectedSideAttributes
		// leaves a user-chosen ON margin alone later.
		this.mPrintSideMargin = false;
	}

	private void setConnectedIDCardCopy(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//  --------------------------------------------
		// < Unset PaperTray, Magnification, MagnificationSize
		//  --------------------------------------------
		if (IDCardCopy.ON.equals(attr)) {
			// ID card copy moves the selection off the AUTO tray and resets magnification and size
			// when magnification isn't "100".
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			CopyRequestAttribute selectedMagnification = this.mSelectedAttributes.get(Magnification.class);
			String value = (String) selectedMagnification.getValue();
			//  --------------------------------------------
			// < Reset magnification and magnification size
			//  --------------------------------------------
			if (!(value.equals("100"))) {
				Magnification newMag = new Magnification("100");
				changeConnectedAttribute(newMag, changeAttrs);

				MagnificationSize newMagSize = new MagnificationSize("", "");
				changeConnectedAttribute(newMagSize, changeAttrs);
			}
		}
	}

	private void setConnectedPrintColor(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {

		// Original type follows the color's priority type from the configuration, or DRAWING if
		// that pair conflicts; dark background level returns to MIDDLE, and auto density is
		// recalculated unless poster or erase color is on.
		SmartCopyApplication app = this.mApplication;
		CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
		OriginalType originalType = configration.getPriorityOriginalType((PrintColor) attr);
		//Check conflict
		if (this.mConflictingSetting.isConflictCombination(attr, originalType)) {
			originalType = OriginalType.DRAWING;
		}
		//  --------------------------------------------
		// < Set original type
		//  --------------------------------------------
		changeConnectedAttribute(originalType, changeAttrs);

		changeConnectedAttribute(DarkBackgroundLevel.MIDDLE, changeAttrs);

		Poster selectedPoster = (Poster) this.mSelectedAttributes.get(Poster.class);
		EraseColor selectedEraseColor = (EraseColor) this.mSelectedAttributes.get(EraseColor.class);
		if (Poster.NONE.equals(selectedPoster) && EraseColor.OFF.equals(selectedEraseColor)) {
			//  --------------------------------------------
			// < Set autodensity value for the print color and original type.
			//  --------------------------------------------
			AutoDensity autoDensity = getPriorityAutoDensity((PrintColor) attr, originalType);
			changeConnectedAttribute(autoDensity, changeAttrs);
		}
	}

	private void setConnectedOriginalType(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Auto density is recalculated for the new type unless poster or erase color is on.
		Poster selectedPoster = (Poster) this.mSelectedAttributes.get(Poster.class);
		EraseColor selectedEraseColor = (EraseColor) this.mSelectedAttributes.get(EraseColor.class);
		if (Poster.NONE.equals(selectedPoster) && EraseColor.OFF.equals(selectedEraseColor)) {
			PrintColor printColor = (PrintColor) this.mSelectedAttributes.get(PrintColor.class);
			//  --------------------------------------------
			// < Set autodensity value for the print color and original type.
			//  --------------------------------------------
			AutoDensity autoDensity = getPriorityAutoDensity(printColor, (OriginalType) attr);
			changeConnectedAttribute(autoDensity, changeAttrs);
		}

		// Runs after the density lookup, so for dark background the OFF set here wins; any other
		// type resets the dark background level to MIDDLE.
		if (OriginalType.DARK_BACKGROUND.equals(attr)) {
			//  --------------------------------------------
			// < change auto density off for Dark Background
			//  --------------------------------------------
			changeConnectedAttribute(AutoDensity.OFF, changeAttrs);
		} else {
			//  --------------------------------------------
			// < Set dark background level middle except Dark background
			//  --------------------------------------------
			changeConnectedAttribute(DarkBackgroundLevel.MIDDLE, changeAttrs);
		}
	}

	private void setConnectedHalfFoldSetting(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Multi-sheet half fold forces COLLATED from UNCOLLATED with bit 0x10; from another
		// collate value the bit is only added when other bits exist. Unlike magazine binding,
		// shift stacking is not switched to collated here.
		HalfFoldSetting setting = (HalfFoldSetting) attr;
		if (Boolean.TRUE.equals(setting.getMultiSheetFold())) {
			// Uncollated : Collated before half fold is set.
			// Collated   : Keep collate ( OR combination )
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				this.mSheetCollate |= 0x10;
			} else if (this.mSheetCollate != 0) {
				this.mSheetCollate |= 0x10;
			}
		} else {
			//  --------------------------------------------
			// < Disable sheet collate that is set by MultiSheetFold.
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x10) != 0) {
				// Turning multi-sheet fold off clears 0x10 and reverts collate only when no bit
				// remains.
				this.mSheetCollate &= ~0x10;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by MultiSheetFold");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedMultiFoldSetting(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Same bookkeeping for multi-fold multi-sheet fold, with bit 0x20.
		MultiFoldSetting setting = (MultiFoldSetting) attr;
		if (Boolean.TRUE.equals(setting.getMultiSheetFold())) {
			// Uncollated : Collated before multi fold is set.
			// Collated   : Keep collate ( OR combination )
			CopyRequestAttribute selectedSheetCollate = this.mSelectedAttributes.get(SheetCollate.class);
			if (selectedSheetCollate.equals(SheetCollate.UNCOLLATED)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				this.mSheetCollate |= 0x20;
			} else if (this.mSheetCollate != 0) {
				this.mSheetCollate |= 0x20;
			}
		} else {
			//  --------------------------------------------
			// < Disable sheet collate that is set by MultiFoldSetting.
			//  --------------------------------------------
			if ((this.mSheetCollate & 0x20) != 0) {
				// Clearing 0x20 reverts collate only when no bit remains.
				this.mSheetCollate &= ~0x20;

				//  --------------------------------------------
				// < If there is no other conditions, revert to uncollated.
				//  --------------------------------------------
				if (this.mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by MultiFoldSetting.MultiSheetFold");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				//  --------------------------------------------
				// < If there are other conditions, collate will be kept.
				//  --------------------------------------------
				} else {
				}
			}
		}
	}

	private void setConnectedDoubleCopies(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Double copies force FITTING, clear the magnification size, move off the AUTO tray and
		// mark mCombinationPaperTray; turning them off returns to 100% only if they had set
		// FITTING.
		DoubleCopies value = (DoubleCopies) attr;
		if (DoubleCopies.ON.equals(value)) {
			// ==========================================================
			// [] Fitting If Double Copy
			// ==========================================================
			this.mDoubleCopyMagnification |= changeConnectedAttribute (Magnification.FITTING, changeAttrs);
			changeConnectedAttribute(new MagnificationSize("", ""), changeAttrs);

			changePaperTrayManual(PaperTray.AUTO, changeAttrs);

			this.mCombinationPaperTray = true;
		} else if (this.mDoubleCopyMagnification) {
			// Return to magnification 100%
			this.mDoubleCopyMagnification = false;
			changeConnectedAttribute(new Magnification("100"), changeAttrs);
		}
	}

	private void setConnectedWideScan(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		//  --------------------------------------------
		// < Unset PaperTray, OriginalSize
		//  --------------------------------------------
		if (WideScan.ON.equals(attr)) {
			// Wide scan resets the original size to AUTO and moves the selection off an AUTO tray.
			changeConnectedAttribute(OriginalSize.AUTO, changeAttrs);
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	private void setConnectedPaperCut(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Runs for every PaperCut value, including NONE, and returns user-defined magnification to
		// 100%.
		Object selectedAttr = getSelectedAttribute(Magnification.class);
		//  --------------------------------------------
		// < Reset user defined magnification to 100%.
		//  --------------------------------------------
		if (Magnification.USER_DEFINED.equals(selectedAttr)) {
			Magnification newMag = new Magnification("100");
			changeConnectedAttribute(newMag, changeAttrs);
		}
	}

	private void setConnectedEraseInside(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Turning an inside erase on moves off the AUTO tray when the conflict rules forbid that
		// pair.
		if (EraseInside1.ON.equals(attr) || EraseInside2.ON.equals(attr) || EraseInside3.ON.equals(attr)
				|| EraseInside4.ON.equals(attr) || EraseInside5.ON.equals(attr)) {
			boolean isConflict = this.mConflictingSetting.isConflictCombination(attr, PaperTray.AUTO);
			if (isConflict) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}

	private void setConnectedEraseOutside(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Same for erase outside.
		if(EraseOutside.ON.equals(attr)) {
			if(mConflictingSetting.isConflictCombination(EraseOutside.ON, PaperTray.AUTO)) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}

	private void setConnectedPartialCopy(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Partial copy moves the selection off an AUTO tray.
		if(PartialCopy.ON.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	private void setConnectedMarginAdjust(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Margin adjust moves the selection off an AUTO tray.
		if(MarginAdjust.ON.equals(attr)) {
			changePaperTrayManual(PaperTray.AUTO, changeAttrs);
		}
	}

	private void setConnectedEraseBorder(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Erase border moves off the AUTO tray when the pair conflicts.
		if(EraseBorder.ON.equals(attr)) {
			if(mConflictingSetting.isConflictCombination(EraseBorder.ON, PaperTray.AUTO)) {
				changePaperTrayManual(PaperTray.AUTO, changeAttrs);
			}
		}
	}

	private void setConnectedOriginalInsertEdge(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// Insert edge and original mode mirror each other: short edge goes with vertical, long
		// edge with horizontal. changeConnectedAttribute does not run linkage, so the two rules
		// don't trigger each other.
		if(OriginalInsertEdge.SHORT_EDGE.equals(attr)) {
			changeConnectedAttribute(OriginalMode.VERTICAL, changeAttrs);
		}
		else {
			changeConnectedAttribute(OriginalMode.HORIZONTAL, changeAttrs);
		}
	}

	private void setConnectedOriginalMode(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		// The reverse mapping: vertical sets short edge, anything else long edge.
		if(OriginalMode.VERTICAL.equals(attr)) {
			changeConnectedAttribute(OriginalInsertEdge.SHORT_EDGE, changeAttrs);
		}
		else {
			changeConnectedAttribute(OriginalInsertEdge.LONG_EDGE, changeAttrs);
		}
	}

	/**
	 * Writes a linked value straight into the selection when it differs, records it and returns
	 * true. It doesn't run that value's own linkage except for MagnificationSize, whose fine
	 * magnification is refreshed. The category must already have a selected value.
	 */
	private boolean changeConnectedAttribute(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(attr == null) {
			Logger.e("AP:CpyJobDtHldr","Invalid argument",new Throwable());
			return false;
		}

		CopyRequestAttribute selectedAttr = mSelectedAttributes.get(attr.getClass());
		if(!selectedAttr.equals(attr)) {
			Logger.i("AP:CpyJobDtHldr","Change connect attr:" +
					attr.getClass().getSimpleName() + " val:" + getLogAttr(attr));
			mSelectedAttributes.add(attr);
			changeAttrs.add(attr);

			if(attr instanceof MagnificationSize) {
				setConnectedMagnificationSize(attr,selectedAttr,changeAttrs);
			}
			return true;
		}
		return false;
	}
	/**
	 * Acts only when the selected tray equals the given one, for example AUTO while AUTO is
	 * selected: it then moves to the best usable tray. On roll-type devices the cut settings
	 * follow the new tray.
	 */
	private void changePaperTrayManual(PaperTray selectedPaperTray, CopyRequestAttributeSet changeAttrs) {
		PaperTray paperTray = (PaperTray)mSelectedAttributes.get(PaperTray.class);
		if(paperTray.equals(selectedPaperTray)) {
			PaperTray tray = getPriorityManualTray(null);
			if(tray != null) {
				changeConnectedAttribute(tray, changeAttrs);

				if(isSupportedRollType()) {
					setConnectedCutSize(tray, changeAttrs);
				}
			}
		}
	}

	private PaperTray getPriorityManualTray(PaperTray priorityPaperTray) {
		// Trays are tried in this order: priorityPaperTray (if not null), mPaperTrayPriority,
		// then PAPER_TRAY_MANUAL_PRIORITY_LIST.
		// Each pass relaxes the condition: paper remaining and usable status, then usable status only,
		// then enabled only.
		// With roll paper support, trays without a cut size list are skipped while MarginAdjust is on.
		PaperTray tray;

		// mPaperTrayPriority also appears in the fixed list, so some trays may be checked twice;
		// that only repeats a check.
		List<PaperTray> trayList = new ArrayList<>();
		if (priorityPaperTray != null) trayList.add(priorityPaperTray);
		trayList.add(mPaperTrayPriority);
		trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);

		// The non-roll passes return the first match; the roll passes below add the MarginAdjust
		// condition.
		if (!isSupportedRollType()) {
			// Paper remaining and usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 3)) {
					return tray;
				}
			}

			// Usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 2)) {
					return tray;
				}
			}

			// Enabled only
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 0)) {
					return tray;
				}
			}
		} else {
			tray = null;
			MarginAdjust marginAdjust = (MarginAdjust) getSelectedAttribute(MarginAdjust.class);

			// Paper remaining and usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 3) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			// Each roll pass leaves tray null when no candidate matched, which lets the next,
			// looser pass run.
			if (tray != null) return tray;

			// Usable status
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 2) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			if (tray != null) return tray;

			// Enabled only
			for (Iterator<PaperTray> iterator = trayList.iterator(); iterator.hasNext();) {
				tray = iterator.next();
				if (isCopyablePaperTray(tray, 0) && !(MarginAdjust.ON.equals(marginAdjust) && !isSupportedCutSizeList(tray))) {
					break;
				} else {
					tray = null;
				}
			}

			return tray;
		}
		// Reached only when no non-roll pass found a usable tray.
		return null;
	}

	/**
	 * A roll tray with cut sizes gets SYNCHRO cut and an empty preset when SYNCHRO is enabled,
	 * otherwise PRESET with the tray's first cut size. A non-roll tray clears the paper cut. A
	 * roll tray without cut sizes keeps the current cut settings.
	 */
	private void setConnectedCutSize(PaperTray tray, CopyRequestAttributeSet changeAttrs) {
		if(isPaperRollTrayType(tray)) {
			if(isSupportedCutSizeList(tray)) {
				if(isEnabledAttribute(PaperCut.SYNCHRO)) {
					changeConnectedAttribute(PaperCut.SYNCHRO, changeAttrs);
					changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
				}
				else {
					String cutSize = getPresetCutSize(tray, 0);
					PresetCutSetting cutSetting = createPresetCutSetting(cutSize, 0);
					changeConnectedAttribute(cutSetting, changeAttrs);
					changeConnectedAttribute(PaperCut.PRESET, changeAttrs);
				}
			}
		}
		else {
			changeConnectedAttribute(PaperCut.NONE, changeAttrs);
			changeConnectedAttribute(new PresetCutSetting(), changeAttrs);
		}
	}

	private void setConnectedInsertSeparationSheet(CopyRequestAttribute attr, CopyRequestAttributeSet changeAttrs) {
		if(InsertSeparationSheet.PER_SETS.equals(attr) ||
				InsertSeparationSheet.PER_JOB.equals(attr)) {

			// Separation sheets per set or per job force COLLATED with bit 0x40 only from
			// UNCOLLATED with no other bits; with other bits present the bit is just added.
			CopyRequestAttribute selectedSheetCollate = mSelectedAttributes.get(SheetCollate.class);
			if(selectedSheetCollate.equals(SheetCollate.UNCOLLATED) && (mSheetCollate == 0)) {
				changeConnectedAttribute(SheetCollate.COLLATED, changeAttrs);
				mSheetCollate |= 0x40;
			} else if(mSheetCollate != 0)
				mSheetCollate |= 0x40;
		}
		else {
			// Turning separation sheets off clears 0x40 unless sample copy is on, reverting
			// collate only when no bit remains.
			CopyRequestAttribute selectedSampleCopy = mSelectedAttributes.get(SampleCopy.class);
			if((mSheetCollate & 0x40) != 0 && !(Boolean)selectedSampleCopy.getValue()) {
				mSheetCollate &= ~0x40;
				if(mSheetCollate == 0) {
					Logger.i("AP:CpyJobDtHldr", "Unset sheet collate by InsertSeparationSheet");
					changeConnectedAttribute(SheetCollate.UNCOLLATED, changeAttrs);
				}
			}
		}

		// Any separation sheet mode moves the selection off a separation sheet tray.
		if(!InsertSeparationSheet.NONE.equals(attr)) {
			PaperTray paperTray = (PaperTray)mSelectedAttributes.get(PaperTray.class);
			if(isAllwaysShowSeparationSheetTray(paperTray)||
					isModeSelectedSeparationSheetTray(paperTray)) {
				changePaperTrayManual(paperTray, changeAttrs);
			}
		}
	}

	/**
	 * Set CutSize.
	 * @param tray Paper tray
	 */
	public void setSyncroCutSize(PaperTray tray) {
		// Same rule as setConnectedCutSize, but the changed values are recorded into the selection
		// itself and no listener is told.
		if(isPaperRollTrayType(tray)) {
			if(isSupportedCutSizeList(tray)) {
				if(isEnabledAttribute(PaperCut.SYNCHRO)) {
					changeConnectedAttribute(PaperCut.SYNCHRO, mSelectedAttributes);
					changeConnectedAttribute(new PresetCutSetting(), mSelectedAttributes);
				}
				else {
					String cutSize = getPresetCutSize(tray, 0);
					PresetCutSetting cutSetting = createPresetCutSetting(cutSize, 0);
					changeConnectedAttribute(cutSetting, mSelectedAttributes);
					changeConnectedAttribute(PaperCut.PRESET, mSelectedAttributes);
				}
			}
		}
		else {
			changeConnectedAttribute(PaperCut.NONE, mSelectedAttributes);
			changeConnectedAttribute(new PresetCutSetting(), mSelectedAttributes);
		}
	}

	/**
	 * Checks that a copy tray can be selected.
	 * @param paperTray Paper tray
	 * @param cond Condition (0x1: paper must remain, 0x2: status must not be error or unload)
	 * @return true:OK
	 */
	private boolean isCopyablePaperTray(PaperTray paperTray, int cond) {
		// A tray without status passes once it is enabled. cond 3 rejects an empty tray and a tray
		// in error or unload; cond 0 only needs isEnabledAttribute.
		if(isEnabledAttribute(paperTray)) {
			GetTraysResponseBody.InputTrays inputTray = getInputTrays(paperTray);
			if(inputTray != null) {
				if ((cond & 1)!=0) {
					Integer remain = inputTray.getPaperRemain();
					if(remain == 0) {
						return false;
					}
				}

				if ((cond & 2)!=0){
					String status = inputTray.getStatus();
					if("error".equals(status) || "unload".equals(status)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Logs a supported-value description, recursing into map entries with a " -key" prefix.
	 */
	private void outputCapability(String name, Object obj) {
		if(obj instanceof MaxMinSupported) {
			MaxMinSupported range = (MaxMinSupported)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " range[" + range.getMinValue() + " - " + range.getMaxValue() + "]");
		}
		else if(obj instanceof MagnificationSupported) {
			MagnificationSupported range = (MagnificationSupported)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " range[" + range.getMinValue() + " - " + range.getMaxValue() + "]" +
					" fitting:" + range.getFitting());
		}
		else if(obj instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " val:" + list);
		}
		else if(obj instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String,Object> map = (Map<String,Object>)obj;
			Logger.i("AP:CpyJobDtHldr", "cap:" + name);
			for(String key : map.keySet()) {
				outputCapability(" -" + key,map.get(key));
			}
		}
		else {
			Logger.i("AP:CpyJobDtHldr", "cap:" + name + " val:" + obj);
		}
	}

	/**
	 * Update ExportData
	 * @param filedata JobSetting data read from the file
	 * @return encoded export setting data
	 */
	public String updateExportData(String filedata) {
		// Builds export data: factory values overlaid by the file's values (rounded and
		// support-checked, no enabled check), machine-fixed background numbering values, then
		// conflict resolution. Returns the encoded JSON, or null when encoding fails.
		CopyRequestAttributeSet exportdata = new HashCopyRequestAttributeSet();
		exportdata.addAll(mFactoryAttributes);

		Map<String,Object> data = null;
		if(!TextUtils.isEmpty(filedata)) {
			data = GenericJsonDecoder.decodeToMap(filedata);
		}

		if(data != null) {
			// Overwrite factory values with the values found in the file data
			for(Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
				String categoryName = UPDATE_ATTR_TABLE.get(category);
				Object value = data.get(categoryName);
				if(value == null) {
					Logger.i("AP:CpyJobDtHldr","Not need update attr:" + categoryName);
					continue;
				}

				updateDefaultAttribute(exportdata,category,value);
			}
		}

		setMachineSettings(exportdata);
		changeDisabledAttribues(exportdata);
		Map<String,Object> updatedata = createExportSettingData(exportdata);
		return encJsonData(updatedata);
	}

	/**
	 * Update Default Setting Value
	 */
	public void updateDefaultSetting() {
		// Rebuilds the defaults under the write lock: factory values, stored file values that pass
		// rounding and support checks, factory details for switched-off features, machine-fixed
		// background numbering, then conflict resolution. Also updates isAttributesFactory through
		// getDefaultSettingData.
		mLock.writeLock().lock();
		try {
			// Start from the factory values
			mDefaultAttributes.clear();
			mDefaultAttributes.addAll(mFactoryAttributes);

			Map<String,Object> data = getDefaultSettingData();
			if(data != null) {
				// Overwrite with the values found in the default setting file
				for(Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
					String categoryName = UPDATE_ATTR_TABLE.get(category);
					Object value = data.get(categoryName);
					if(value == null) {
						Logger.i("AP:CpyJobDtHldr","Not need update attr:" + categoryName);
						continue;
					}

					updateDefaultAttribute(category,value);
				}
			}

			clearDisableSetting(mDefaultAttributes);

			setMachineSettings(mDefaultAttributes);
			changeDisabledAttribues(mDefaultAttributes);
		} finally {
			mLock.writeLock().unlock();
		}
	}

	/**
	 * With a single range the whole value is clamped; with a map of ranges each listed key is
	 * clamped, and the rebuilt value holds only those keys. Unless the display unit is inch,
	 * custom paper sizes keep one decimal and other lengths none, so "5" with range 10 to 100
	 * becomes "10.0" and then "10". Null keys skip rounding.
	 */
	private CopyRequestAttribute roundSupportedAttributeValue(
			Class<? extends CopyRequestAttribute> category, String[] keys, CopyRequestAttribute attr) {
		if (keys != null) {
			Object obj = mSupportedAttributes.get(category);
			if (obj instanceof MaxMinSupported) {
				MaxMinSupported range = (MaxMinSupported) obj;
				String round = roundRange((String) attr.getValue(), range);

				// LengthUnit processing. One decimal place only for PaperSizeCustom
				if(category.equals(PaperSizeCustomHorizontal.class) || category.equals(PaperSizeCustomVertical.class)) {
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 1);
				} else {
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 0);
				}

				Logger.i("AP:CpyJobDtHldr", "SupportedAttr round " + category.getName() + " " + (String) attr.getValue() + " to " + round);
				attr = createAttribute(category, round);
			} else if (obj instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, MaxMinSupported> rangeMap = (Map<String, MaxMinSupported>) obj;
				Map<String, String> createMap = new HashMap<String, String>();

				// Processing precision difference
				for (String key : keys) {
					MaxMinSupported range = rangeMap.get(key);
					@SuppressWarnings("unchecked")
					Map<String, String> value = (Map<String, String>) attr.getValue();
					String round = roundRange(value.get(key), range);
					// Processing precision difference
					if(!isDisplayLengthUnitInch()) round = convertBigDecimalValue(round, 0);

					Logger.i("AP:CpyJobDtHldr", "SupportedAttr round " + category.getName() + " " + value.get(key) + " to " + round + ". key is " + key);
					createMap.put(key, round);
				}
				attr = createAttribute(category, createMap);
			}
		}
		return attr;
	}

	/**
	 * Clamps to [min, max] and returns Double text: "5" with min "10" gives "10.0". Non-numeric
	 * input gives "", and a null size or range returns the input unchanged.
	 */
	private String roundRange(String size, MaxMinSupported range) {
		if (size == null || range == null) {
			Logger.e("AP:CpyJobDtHldr", "roundRange failed");
			return size;
		}

		double sz;
		try {
			sz = Double.valueOf(size);
		} catch(NumberFormatException e) {
			return "";
		}
		double max = Double.valueOf(range.getMaxValue());
		double min = Double.valueOf(range.getMinValue());
		if (sz < min) {
			sz = min;
		} else if (sz > max) {
			sz = max;
		}

		return String.valueOf(sz);
	}

	/**
	 * Needs machine status; only "inch" counts as inch.
	 */
	private boolean isDisplayLengthUnitInch() {
		String unit = getMachineStatus().getDisplayLengthUnit();
		return (unit != null && unit.equals("inch"));
	}

	// Processing precision difference
	private String convertBigDecimalValue(String value,int dp) {
		// Rounds half-up to dp places and formats with convertDecimalValue: "12.25" with dp 1
		// gives "12.3". dp outside 0 to 2, or null, returns the input.
		if(value != null && 0 <= dp && dp <=2) {
			BigDecimal result = new BigDecimal(value).setScale(dp, BigDecimal.ROUND_HALF_UP);
			String convertValue = String.valueOf(result.doubleValue());
			value = convertDecimalValue(convertValue,dp);
		}
		return value;
	}

	/**
	 * For each switch value in CLEAR_SETTING_TABLE found in the set, replaces the mapped detail
	 * with its factory value; EraseCenter.OFF restores the factory EraseCenterSetting.
	 */
	private void clearDisableSetting(CopyRequestAttributeSet attrs) {
		for(CopyRequestAttribute targetAttr : CLEAR_SETTING_TABLE.keySet()) {
			CopyRequestAttribute attr = attrs.get(targetAttr.getCategory());
			if(targetAttr.equals(attr)) {
				Class<? extends CopyRequestAttribute> category = CLEAR_SETTING_TABLE.get(attr);
				attrs.add(mFactoryAttributes.get(category));
			}
		}
	}

	/**
	 * Reads and decodes the default setting file; a missing file or undecodable content leaves
	 * data null and marks the defaults as factory.
	 */
	private Map<String,Object> getDefaultSettingData() {
		Map<String,Object> data = null;
		if(mApplication == null) {
			Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
		}
		else {
			String settingFile = mApplication.readDefaultSettingFile();
			if(settingFile == null) {
				isAttributesFactory = true;
				Logger.i("AP:CpyJobDtHldr", "Can't read default setting file");
			}
			else {
				data = GenericJsonDecoder.decodeToMap(settingFile);
				isAttributesFactory = (data == null);
			}
		}
		return data;
	}

	/**
	 * Insert edge also sets the matching original mode, since default loading does not run
	 * linkage.
	 */
	private void setDefaultAttribute(CopyRequestAttributeSet attrs,CopyRequestAttribute attribute) {
		mLock.writeLock().lock();
		try {
			if(attribute != null) {
				Logger.i("AP:CpyJobDtHldr","Set default attr:" + attribute.getName() +
						" data:" + getLogAttr(attribute));
				attrs.add(attribute);

				if(attribute instanceof OriginalInsertEdge) {
					if(OriginalInsertEdge.SHORT_EDGE.equals(attribute)) {
						attrs.add(OriginalMode.VERTICAL);
					}
					else {
						attrs.add(OriginalMode.HORIZONTAL);
					}
				}
			}
		} finally {
			mLock.writeLock().unlock();
		}
	}

    /**
     * No enabled check, unlike updateSelectedAttribute, so stored defaults may conflict;
     * changeDisabledAttribues resolves that afterwards.
     */
    private boolean updateDefaultAttribute(CopyRequestAttributeSet attrs, Class<? extends CopyRequestAttribute> category, Object value) {
        CopyRequestAttribute attr = createAttribute(category, value);
        if (attr == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't update default attr unknown:" + category.getSimpleName() + " value:" + value);
            return false;
        }
        attr = roundSupportedAttributeValue(category, ROUND_NEED_ATTR.get(category), attr);
        if (!isSupportedAttribute(attr)) {
            Logger.i("AP:CpyJobDtHldr", "Can't update defalut attr unsupport:" + attr.getName() + " value:" + attr.getValue());
            return false;
        }
        setDefaultAttribute(attrs, attr);
        return true;
    }

    private boolean updateDefaultAttribute(Class<? extends CopyRequestAttribute> category, Object value) {
        return updateDefaultAttribute(mDefaultAttributes, category, value);
    }

    /**
     * Keeps only supported values, keyed by attribute name.
     */
    private Map<String, Object> createExportSettingData(CopyRequestAttributeSet attrs) {
        Map<String, Object> data = new HashMap<String, Object>();
        for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
            CopyRequestAttribute attr = attrs.get(category);
            if ((attr != null) && isSupportedAttribute(attr)) {
                data.put(attr.getName(), attr.getValue());
            }
        }
        return data;
    }

    /**
     * Background numbering size and density always come from the configuration, overriding stored
     * values; the set must hold a BackgroundNumberingSetting.
     */
    private void setMachineSettings(CopyRequestAttributeSet attrs) {
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        BackgroundNumberingSetting bkgNumb = (BackgroundNumberingSetting) attrs.get(BackgroundNumberingSetting.class);
        bkgNumb.setSize(config.getBackgroundNumberingSetting().getSize());
        bkgNumb.setDensity(config.getBackgroundNumberingSetting().getDensity());
    }

    /** return null: can't judge or not conflict */
    private CopyRequestAttribute getConflictingCategoryRange(Class<? extends CopyRequestAttribute> category) {
        // Tests one representative value (1 copy, 0 density or color balance); other range
        // categories can't be judged and count as conflict-free.
        CopyRequestAttribute conflict = null;
        if (category.equals(Copies.class)) {
            conflict = getConflictingAttribute(new Copies(1));
        } else if (category.equals(ManualDensity.class)) {
            conflict = getConflictingAttribute(new ManualDensity(0));
        } else if (category.equals(ColorBalanceYellow.class)) {
            conflict = getConflictingAttribute(new ColorBalanceYellow(0));
        } else if (category.equals(ColorBalanceMagenta.class)) {
            conflict = getConflictingAttribute(new ColorBalanceMagenta(0));
        } else if (category.equals(ColorBalanceCyan.class)) {
            conflict = getConflictingAttribute(new ColorBalanceCyan(0));
        } else if (category.equals(ColorBalanceBlack.class)) {
            conflict = getConflictingAttribute(new ColorBalanceBlack(0));
        } else {
            Logger.e("AP:CpyJobDtHldr", "Can't judge conflict category range, Not supported:" + category);
        }
        return conflict;
    }

    /** return null: can't judge or not conflict */
    private CopyRequestAttribute getConflictingCategoryMagnification(Class<? extends CopyRequestAttribute> category) {
        // FITTING conflicting counts only if 100% also conflicts, so magnification stays enabled
        // while a fixed value can still be chosen.
        CopyRequestAttribute conflict = null;
        conflict = getConflictingAttribute(Magnification.FITTING);
        if (conflict != null) {
            // Only a conflict when 100% magnification conflicts as well
            CopyRequestAttribute conflictMagni = getConflictingAttribute(new Magnification("100"));
            if (conflictMagni == null) {
                return null;
            }
        }
        return conflict;
    }

    /** return null: can't judge or not conflict */
    private CopyRequestAttribute getConflictingCategoryList(Class<? extends CopyRequestAttribute> category, List<Object> list) {
        // Returns null at the first value that doesn't conflict, so a category is enabled when any
        // value can be chosen; otherwise the last value's conflict. Boolean values map through
        // BOOLEAN_ATTRS_TABLE.
        CopyRequestAttribute conflict = null;
        for (Object obj : list) {
            if (obj instanceof CopyRequestAttribute) {
                conflict = getConflictingAttribute((CopyRequestAttribute) obj);
            } else if (obj instanceof Boolean) {
                CopyRequestAttribute attr = getBooleanAttribute(category, (Boolean) obj);
                conflict = getConflictingAttribute(attr);
            } else {
                Logger.e("AP:CpyJobDtHldr", "Not supported category:" + category);
                continue;
            }
            if (conflict == null) {
                return null;
            }
        }
        return conflict;
    }

    /**
     * (EraseCenter.class, true) gives EraseCenter.ON; categories missing from the table give null.
     */
    private CopyRequestAttribute getBooleanAttribute(Class<? extends CopyRequestAttribute> category, Boolean value) {
        CopyRequestAttribute[] attrs = BOOLEAN_ATTRS_TABLE.get(category);
        return (attrs == null) ? null : value ? attrs[0] : attrs[1];
    }

    /**
     * Order matters: no running job or defacto job end allows everything, force-selectable
     * categories come next, then anything is locked unless scanning is paused, then the static,
     * duplex, combine, color, unfinished-printing and job key rules decide.
     */
    private boolean isEnableContinueJob(Class<? extends CopyRequestAttribute> category) {
        boolean enable = true;
        // Check not continue job case
        if (!isContinueJob() || isDefactoJobEnd()) {
            enable = true;
        } else if (isForceSelectableCategory(category)) {
            Logger.i("AP:CpyJobDtHldr", "[ForceSetting]enable continue job:"+category.getSimpleName());
            enable = true;
        }   // Check waiting scanning case
        else if (!isJobScanningStateWaiting()) {
            enable = false;
        } else if (isDisableContinueJob(category)) {
            enable = false;
        } else if (isUnfinishedPrinting(category)) {
            enable = false;
        } else if (isNotBeChangedKey(category)) {
            enable = false;
        } else {
            enable = true;
        }
        return enable;
    }

    /**
     * Locked when in the per-device list, mid duplex pair, mid combine group, or, for PrintColor,
     * when color authorization details don't all match.
     */
    public boolean isDisableContinueJob(Class<? extends CopyRequestAttribute> category) {
        boolean disable = false;
        if (mDisableJobContinue != null && mDisableJobContinue.contains(category)) {
            disable = true;
        } else if (!isContinueJobDuplex(category)) {
            Logger.i("AP:CpyJobDtHldr", "Disable continue job duplex:" + category.getSimpleName());
            disable = true;
        } else if (!isContinueJobCombine(category)) {
            Logger.i("AP:CpyJobDtHldr", "Disable continue job combine:" + category.getSimpleName());
            disable = true;
        } else if (PrintColor.class.equals(category) && !isContinueJobColorAuth()) {
            Logger.i("AP:CpyJobDtHldr", "Disable continue job colorauth");
            disable = true;
        } else {
            disable = false;
        }
        return disable;
    }

    /**
     * True while the jobs state is RUNNING.
     */
    private boolean isContinueJob() {
        if (mSmartCopyService != null) {
            SmartCopyJobs jobs = (SmartCopyJobs) mSmartCopyService.getJobs();
            SmartAppJobs.JobsState state = jobs.getJobsState();
            if (state.equals(SmartAppJobs.JobsState.RUNNING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the job's scanning status is PROCESSING_STOPPED; false without service, job
     * attributes or scanning info.
     */
    public boolean isJobScanningStateWaiting() {
        if (mSmartCopyService == null) {
            return false;
        }

        SmartCopyJobs jobs = (SmartCopyJobs) mSmartCopyService.getJobs();
        CopyJobAttributeSet attributes = jobs.getJobAttributeSet();
        if (attributes == null) {
            return false;
        }

        CopyJobScanningInfo scanningInfo = (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
        if (scanningInfo == null) {
            return false;
        }

        CopyJobState state = scanningInfo.getScanningStatus();
        if (CopyJobState.PROCESSING_STOPPED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Asks the application whether the defacto job end has been reached.
     */
    private boolean isDefactoJobEnd() {
        if (mSmartCopyService != null) {
            SmartCopyApplication app = (SmartCopyApplication) mSmartCopyService.getApplication();
            if (app.isDefactoJobEnd()){
                return true;
            }
        }
        return false;
    }

    /**
     * Only categories in DISABLE_JOB_CONTINUE_DUPLEX are checked.
     */
    private boolean isContinueJobDuplex(Class<? extends CopyRequestAttribute> category) {
        if (!DISABLE_JOB_CONTINUE_DUPLEX.contains(category)) {
            return true;
        }
        return !isJobScanningDuplex();
    }

    /**
     * True mid-group: with a combine original count of 2 and TOP_TO_TOP duplex the group is 4
     * pages, so 6 scanned pages leaves 6 % 4 = 2 and returns true.
     */
    private boolean isJobScanningDuplex() {
        int combineOriginalCount = 1;
        Combine combine = (Combine) getSelectedAttribute(Combine.class);
        if (combine != null) {
            combineOriginalCount = combine.getOriginalCount();
        }
        int duplexPrintCount = 1;
        PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
        if (PrintSide.TOP_TO_TOP.equals(printSide) || PrintSide.TOP_TO_BOTTOM.equals(printSide)) {
            duplexPrintCount = 2;
        }
        int scannedCount = mApplication.getScannedCount();
        return (scannedCount % (combineOriginalCount * duplexPrintCount)) != 0;
    }

    /**
     * Locked categories, and EraseColor while auto density is on, need the scanned count to be a
     * multiple of the group: combine original count, times 4 for booklet, 2 for ID card copy.
     * Magazine binding always locks them mid-job.
     */
    private boolean isContinueJobCombine(Class<? extends CopyRequestAttribute> category) {
        boolean canContinueJobCombine = true;
        if (DISABLE_JOB_CONTINUE_COMBINE.contains(category)) {
            canContinueJobCombine = false;
        } else if (category.equals(EraseColor.class)) {
            AutoDensity aDensity = (AutoDensity) getSelectedAttribute(AutoDensity.class);
            if (aDensity == AutoDensity.ON) {
                canContinueJobCombine = false;
            }
        }
        if (!canContinueJobCombine) {
            int combineOriginalCount = 1;
            Combine combine = (Combine) getSelectedAttribute(Combine.class);
            if (combine != null) {
                combineOriginalCount = combine.getOriginalCount();
            }
            PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
            if ((printSide == PrintSide.BOOKLET_LEFT) || (printSide == PrintSide.BOOKLET_RIGHT)) {
                combineOriginalCount *= 4;
            } else if ((printSide == PrintSide.MAGAZINE_LEFT) || (printSide == PrintSide.MAGAZINE_RIGHT)) {
                return false;
            }

            IDCardCopy idCard = (IDCardCopy) getSelectedAttribute(IDCardCopy.class);
            if (idCard == IDCardCopy.ON) {
                combineOriginalCount = 2;
            }
            int scannedCount = mApplication.getScannedCount();
            if (scannedCount % combineOriginalCount != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when copier authorization and user authentication are on and not every color
     * authorization detail matches.
     */
    private boolean isContinueJobColorAuth() {
        if (mSmartCopyService != null) {
            SmartCopyApplication app = (SmartCopyApplication) mSmartCopyService.getApplication();
            if (app != null) {
                CopyAuthSettingDataHolder authSettingDataHolder = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
                if (authSettingDataHolder != null && authSettingDataHolder.isCopirAuth() && !authSettingDataHolder.isAllMatchCopirColorAuthSettingDetail()
                        && authSettingDataHolder.getDataAuthSetting("USER_AUTH")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null before init.
     */
    private MachineStatus getMachineStatus() {
        return (mApplication != null) ? mApplication.getMachineStatus() : null;
    }

    /**
     * Repairs a set in place and returns whether anything changed. The conflict loop runs at most
     * as many rounds as the set has values, each resolving the first conflict found, so a conflict
     * that can't be reset cannot loop endlessly.
     */
    private boolean changeDisabledAttribues(CopyRequestAttributeSet attrs) {
        boolean isChange = false;
        for (int i = 0; i < attrs.size(); i++) {
            // Judge conflict attributes
            CopyRequestAttribute conflictAttr = findConflictAttribute(attrs);
            if (conflictAttr == null) {
                break;
            }
            isChange |= resetConflictAttr(attrs, conflictAttr);
        }

        // Judge papertray support
        PaperTray paperTray = (PaperTray) attrs.get(PaperTray.class);
        // Tray and print side are only repaired for the selected set, because resetPrintSide works
        // through the selection.
        if (!isEnabledPaperTray(paperTray) && attrs.equals(mSelectedAttributes)) {
            isChange |= resetPrintSide(attrs);
            isChange |= resetPaperTray(attrs);
        }
        isChange |= changeDisabledUnauthorizedCopyPreventionSetting(attrs);
        isChange |= changeDisabledTextStampFirstNumber(attrs);
        isChange |= changeDisabledDarkBackground(attrs);
        isChange |= changeDisabledScanMethod(attrs);
        MachineStatus status = getMachineStatus();
        // Special color settings are fixed on two-color machines.
        if (status != null && status.isTwoColorMachine()) {
            isChange |= changeDisabledColorSettingForTwoColor(attrs);
        }
        return isChange;
    }

    /**
     * With copy prevention on in the configuration, a setting differing from the system's is
     * rebuilt; then the mask pattern and position rules of the linkage are enforced here too.
     */
    private boolean changeDisabledUnauthorizedCopyPreventionSetting(CopyRequestAttributeSet attrs) {
        UnauthorizedCopyPreventionSetting ucpSetting = (UnauthorizedCopyPreventionSetting) attrs.get(UnauthorizedCopyPreventionSetting.class);
        boolean isChange = false;
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        if (config.getUnauthorizedCopyPrevention().equals(UnauthorizedCopyPrevention.ON)) {
            if (!isEnableUnauthorizedCopyPreventionSetting(ucpSetting)) {
                ucpSetting = createUnauthorizedCopyPreventionSetting(ucpSetting);
                attrs.add(ucpSetting);
                isChange = true;
            }
        }
        if (ucpSetting == null) {
            Logger.e("AP:CpyJobDtHldr", "Can't get UnauthorizedCopyPreventionSetting", new Throwable());
            return false;
        }
        if (!UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND.equals(ucpSetting.getEffect()) && !UnauthorizedCopyPreventionSetting.MaskPattern.NONE.equals(ucpSetting.getMaskPattern())) {
            Logger.e("AP:CpyJobDtHldr", "Invalid stamp mask pattern:" + ucpSetting.getMaskPattern());
            ucpSetting.setMaskPattern(UnauthorizedCopyPreventionSetting.MaskPattern.NONE);
            attrs.add(ucpSetting);
            isChange = true;
        }
        if ((!UnauthorizedCopyPreventionSetting.Repeat.OFF.equals(ucpSetting.getRepeat()) || !isZero(ucpSetting.getAngle())) && !UnauthorizedCopyPreventionSetting.Position.CENTER.equals(ucpSetting.getPosition())) {
            Logger.e("AP:CpyJobDtHldr", "Invalid stamp position:" + ucpSetting.getPosition());
            ucpSetting.setPosition(UnauthorizedCopyPreventionSetting.Position.CENTER);
            attrs.add(ucpSetting);
            isChange = true;
        }
        return isChange;
    }

    /**
     * Maximum length of the text stamp first number, or 9 when the device does not report one.
     */
    public int getTextStampFirstNumberLength() {
        Map<String, Object> attrs = (Map<String, Object>) getSupportedAttributes(TextStampSetting.class);
        if (attrs != null) {
            MaxLengthElement element = (MaxLengthElement) attrs.get("firstNumber");
            if (element != null) {
                Integer maxLength = element.getMaxLength();
                if (maxLength != null) {
                    int intValue = maxLength;
                    Logger.i("AP:CpyJobDtHldr", "Text stamp first number length:" + intValue);
                    return intValue;
                }
            }
        }
        Logger.i("AP:CpyJobDtHldr", "Can't get text stamp first number length");
        return 9;
    }

    /**
     * False when the application or configuration is unavailable.
     */
    public boolean isTextStampChangeFirstNumber() {
        if (mApplication != null) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            if (config != null) {
                return config.isTextStampChangeFirstNumber();
            }
        }
        Logger.i("AP:CpyJobDtHldr", "Can't get text stamp first number change");
        return false;
    }

    /**
     * False when the application or configuration is unavailable.
     */
    public boolean isTextStampJobNumberZeroSuppress() {
        if (mApplication != null) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            if (config != null) {
                return config.isTextStampJobNumberZeroSuppress();
            }
        }
        Logger.i("AP:CpyJobDtHldr", "Can't get text stamp first number zero suppress");
        return false;
    }

    /**
     * Normalizes the first number to the reported length with optional zero suppression.
     */
    public String getTextStampFirstNumber(String data) {
        int len = getTextStampFirstNumberLength();
        boolean isZeroSuppress = isTextStampJobNumberZeroSuppress();
        String firstNumber = TextStampFirstNumber.getFirstNumber(data, len, isZeroSuppress);
        Logger.i("AP:CpyJobDtHldr", "Convert first number [" + data + "]->[" + firstNumber + "]");
        return firstNumber;
    }

    /**
     * With text stamp on and first-number change allowed, a first number that normalization would
     * alter is cleared to empty; the stored object is modified.
     */
    private boolean changeDisabledTextStampFirstNumber(CopyRequestAttributeSet attrs) {
        boolean result = false;

        TextStamp textStamp = (TextStamp) attrs.get(TextStamp.class);
        if (textStamp != null && TextStamp.ON.equals(textStamp)) {
            if (isTextStampChangeFirstNumber()) {
                TextStampSetting textStampSetting = (TextStampSetting) attrs.get(TextStampSetting.class);
                if (textStampSetting != null) {
                    String data = textStampSetting.getFirstNumber();
                    if (data != null) {
                        String firstNumber = getTextStampFirstNumber(data);
                        if (!data.equals(firstNumber)) {
                            Logger.i("AP:CpyJobDtHldr", "Invalid first number:" + data);
                            textStampSetting.setFirstNumber("");
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * get isTypeDarkBackgroundDisabled
     *
     * @param attrs
     *            a changed attribute set
     * @return boolean true : attribute is changed. false : attribute is
     *         unchanged.
     */
    private boolean changeDisabledDarkBackground(CopyRequestAttributeSet attrs) {
        boolean isTypeDarkBackgroundChanged = false;

        OriginalType originalType = (OriginalType) attrs.get(OriginalType.class);

        if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
            SmartCopyApplication application = mApplication;
            CopyConfigurationDataHolder ccdh = (CopyConfigurationDataHolder) application.getConfigurationDataHolder();

            if (!ccdh.isDarkBackgroundSetting()) {

                PrintColor printColor = (PrintColor) attrs.get(PrintColor.class);

                if (printColor != null) {
                    OriginalType priorityOriginalType = ccdh.getPriorityOriginalType(printColor);

                    if (priorityOriginalType != null) {
                        Logger.i("AP:CpyJobDtHldr", "Change original type");
                        attrs.add(priorityOriginalType);
                        isTypeDarkBackgroundChanged = true;
                    }
                }

            }
        }

        return isTypeDarkBackgroundChanged;

    }

    /**
     * get isScanMethodDisabled
     *
     * @param attrs
     *            a changed attribute set
     * @return boolean true : attribute is changed. false : attribute is
     *         unchanged.
     */
    private boolean changeDisabledScanMethod(CopyRequestAttributeSet attrs) {
        // A non-normal scan method that differs from the configured one is reset to NORMAL unless
        // the customize functions allow it; a missing function list or configured method keeps it.
        boolean isScanMethodChanged = false;

        ScanMethod scanMethod = (ScanMethod) attrs.get(ScanMethod.class);

        if (!ScanMethod.NORMAL.equals(scanMethod)) {
            SmartCopyApplication application = mApplication;

            if(application != null){
                CopyConfigurationDataHolder ccdh = (CopyConfigurationDataHolder) application
                        .getConfigurationDataHolder();
                ScanMethod ccdhSetting = ccdh.getScanMethod();

                if (ccdhSetting != null && !ccdhSetting.equals(scanMethod)) {
                    List<String> customizeFunctions = ccdh.getCustomizeFunctions();

                    if (customizeFunctions != null) {
                        if (!((ScanMethod.BATCH.equals(scanMethod) && customizeFunctions
                                .contains("scan_method_batch")) || (ScanMethod.SADF
                                .equals(scanMethod) && customizeFunctions.contains("scan_method_sadf")))) {
                            Logger.i("AP:CpyJobDtHldr", "Change scan method");
                            attrs.add(ScanMethod.NORMAL);
                            isScanMethodChanged = true;
                        }
                    }
                }
            }

        }

        return isScanMethodChanged;

    }

    /**
     * get isSpecialColorSettingDisabled
     *
     * @param attrs
     *            a changed attribute set
     * @return boolean true : attribute is changed. false : attribute is
     *         unchanged.
     */
    private boolean changeDisabledColorSettingForTwoColor(CopyRequestAttributeSet attrs) {
        // The special color setting is reset to black and red parts and red single color at
        // density 0 whenever it exists, but reported as changed only when the current two-color or
        // single-color mode held a different value.
        boolean isColorSettingChanged = false;

        final PrintColor printColor = (PrintColor) attrs.get(PrintColor.class);
        final SpecialColorSetting colorSetting = (SpecialColorSetting) attrs.get(SpecialColorSetting.class);

        if (colorSetting != null) {

            if (PrintColor.TWO_COLOR.equals(printColor)) {
                if (SpecialColorSetting.TwoColor.RED != colorSetting.getNonBlackPartColor()) {
                    Logger.i("AP:CpyJobDtHldr", "Change disable non black part color");
                    isColorSettingChanged = true;
                }

                if (SpecialColorSetting.TwoColor.BLACK != colorSetting.getBlackPartColor()) {
                    Logger.i("AP:CpyJobDtHldr", "Change disable black part color");
                    isColorSettingChanged = true;
                }
            }

            if (PrintColor.SINGLE_COLOR.equals(printColor)) {
                if (SpecialColorSetting.SingleColor.RED != colorSetting.getSingleColor()) {
                    Logger.i("AP:CpyJobDtHldr", "Change disable single color");
                    isColorSettingChanged = true;
                }

                if (0 != colorSetting.getSingleColorDensity()) {
                    Logger.i("AP:CpyJobDtHldr", "Change disable single color density");
                    isColorSettingChanged = true;
                }
            }

            colorSetting.setNonBlackPartColor(SpecialColorSetting.TwoColor.RED);
            colorSetting.setBlackPartColor(SpecialColorSetting.TwoColor.BLACK);
            colorSetting.setSingleColor(SpecialColorSetting.SingleColor.RED);
            colorSetting.setSingleColorDensity(Integer.valueOf(0));

            attrs.add(colorSetting);

        }

        return isColorSettingChanged;

    }

    /**
     * Find original mode which should be disabled due to incompatibility.
     *
     * @param attrs
     *            target original mode.
     *
     * @return Disabled original mode. if all inputed original mode are
     *         supported, return null
     */
    private CopyRequestAttribute findConflictAttribute(CopyRequestAttributeSet attrs) {
        // First conflict in the set's iteration order, or null.
        for (CopyRequestAttribute attr : attrs.getCollection()) {
            CopyRequestAttribute returnAttr = mConflictingSetting.getConflictingAttribute(attrs, attr);
            if (returnAttr != null) {
                Logger.i("AP:CpyJobDtHldr", "Find conflict attr:" + returnAttr.getName());
                return returnAttr;
            }
        }
        return null;
    }

    /**
     * reset original mode.
     *
     * @param attrs
     *            target original mode.
     *
     * @param resetAttrVal
     *            disabled original mode.
     *
     * @return true : reset. false : it can not be reset.
     */
    private boolean resetConflictAttr(CopyRequestAttributeSet attrs, CopyRequestAttribute resetAttrVal) {
        // Replaces by the conflicting attribute's class; classes without a table entry stay and
        // return false.
        boolean isResetConflictAttr = false;
        if (UNCONFLICT_ATTRIBUTE_TABLE.containsKey(resetAttrVal.getClass())) {
            Logger.i("AP:CpyJobDtHldr", "Reset conflict attr:" + resetAttrVal.getName());
            attrs.add(UNCONFLICT_ATTRIBUTE_TABLE.get(resetAttrVal.getClass()));
            isResetConflictAttr = true;
        } else {
            Logger.i("AP:CpyJobDtHldr", "Can't reset conflict. attr:" + resetAttrVal.getName());
        }
        return isResetConflictAttr;

    }

    /**
     * Reverts duplex through clearDuplexSetting when no tray can print duplex and reports it as a
     * conflict change.
     */
    private boolean resetPrintSide(CopyRequestAttributeSet attrs) {

        boolean isPrintSideChanged = false;

        if (isAllPaperTrayDpxForbidden()) {
            CopyRequestAttributeSet forbiddenAttrSet = new HashCopyRequestAttributeSet();

            clearDuplexSetting(forbiddenAttrSet);

            // notify changed duplex settings
            notifyChangeConflictedAttributes(forbiddenAttrSet);

            isPrintSideChanged = true;

        }

        return isPrintSideChanged;
    }

    /**
     * Clear attribute of duplex setting to selected value.
     *
     * @param attrs
     *            target duplex settings.
     */
    private void clearDuplexSetting(CopyRequestAttributeSet attrs) {
        // Duplex sides drop to one-sided originals and print; booklet and magazine also drop
        // combine. attrs receives only PrintSide.ONE_SIDED for the notification.
        final PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
        final Combine combine = (Combine) getSelectedAttribute(Combine.class);
        final Poster poster = (Poster) getSelectedAttribute(Poster.class);

        switch (printSide) {
            case TOP_TO_BOTTOM:
            case TOP_TO_TOP:
                attrs.add(PrintSide.ONE_SIDED);
                setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, combine, poster);
                break;
            case MAGAZINE_LEFT:
            case MAGAZINE_RIGHT:
            case BOOKLET_LEFT:
            case BOOKLET_RIGHT:
                attrs.add(PrintSide.ONE_SIDED);
                setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, Combine.NONE, poster);
                break;
            default:
        }
    }

    /**
     * Priority tray if enabled, else the first enabled tray in the fallback order; false when none
     * is.
     */
    private boolean resetPaperTray(CopyRequestAttributeSet attrs) {
        boolean isResetPaperTray = true;
        if (isEnabledPaperTray(mPaperTrayPriority)) {
            attrs.add(mPaperTrayPriority);
        } else {
            isResetPaperTray = false;
            for (PaperTray defTray : PAPER_TRAY_MANUAL_PRIORITY_LIST) {
                if (isEnabledPaperTray(defTray)) {
                    attrs.add(defTray);
                    isResetPaperTray = true;
                    break;
                }
            }
        }

        return isResetPaperTray;

    }

    /**
     * Null without machine status or tray entry.
     */
    private GetTraysResponseBody.InputTrays getInputTrays(PaperTray paperTray) {

        MachineStatus machineStatus = getMachineStatus();
        GetTraysResponseBody.InputTrays inputTrays = null;
        if (machineStatus != null) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> suppotedTrayStatus = machineStatus.getSupportedTrayStatus();
            inputTrays = suppotedTrayStatus.get(paperTray);
        }

        return inputTrays;

    }

    /**
     * Null when encoding fails.
     */
    private String encJsonData(Object obj) {
        String encData = null;
        try {
            encData = JsonUtils.getEncoder().encode(obj);
        } catch (EncodedException e) {
            Logger.e("AP:CpyJobDtHldr", "Json encode error");
        }

        return encData;
    }

    /**
     * Category which is forcedly unsupported
     *
     * @param category
     *            target category
     * @return true : forced unsupported false : supported
     */
    public boolean isForceUnsupportedCategory(Class<? extends CopyRequestAttribute> category) {
        // No category is forced unsupported here; subclasses may override this.
        return false;
    }


    /**
     * isAlwaysSupportedAttribute attribute that is specified in this method is
     * always supported regardless of attribute obtained from Settings
     * screen in SmartSDK.
     *
     * @param category
     *            target category
     *
     * @return true : supported false : unsupported
     */
    public boolean isAlwaysSupportedAttribute(Class<? extends CopyRequestAttribute> category) {
        // Only MagnificationSize, and only when its category is supported.
        return (isSupportedCategory(category) && SUPPORTED_ATTRIBUTE_LIST.contains(category));
    }

    /**
     * The map is null until init.
     */
    public UserStampSetting getmUserStampSettingMap(UserStampSetting.StampKind stampKind) {
        return mUserStampSettingMap.get(stampKind);
    }

    public PresetStampSetting getmPresetStampSettingMap(PresetStampSetting.StampKind stampKind) {
        return mPresetStampSettingMap.get(stampKind);
    }

    public PageStampSetting.StampPosition getmPageStampSettingPositionMap(PageStampSetting.StampFormat stampFormat) {
        return mPageStampSettingPositionMap.get(stampFormat);
    }

    public MultiFoldSetting getMultiFoldSettingFromMultiFoldType(MultiFold fold) {
        return mMultiFoldSettingMap.get(fold);
    }

    /**
     * Null when status, tray map or tray entry is missing.
     */
    private Map<String, String> getTrayPeperTypeDetail(PaperTray tray) {
        Map<String, String> ret = null;
        MachineStatus status = getMachineStatus();
        if (status != null) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> trays = status.getSupportedTrayStatus();

            if (trays != null) {
                GetTraysResponseBody.InputTrays non = trays.get(tray);

                if (non != null) {
                    ret = non.getPaperTypeDetail();
                }
            }
        }
        return ret;
    }

    /**
     * True unless A3 originals in either orientation are supported.
     */
    public boolean isOriginalMixedSizeLTLG() {
        boolean isMixedLTLG = true;
        if (isSupportedAttribute(OriginalSize.ISO_A3) || isSupportedAttribute(OriginalSize.ISO_A3_LANDSCAPE)) {
            isMixedLTLG = false;
        }
        return isMixedLTLG;
    }

    /**
     * Booklet and magazine sides count as binding.
     */
    private boolean isBindOn(PrintSide printSide) {
        return (PrintSide.BOOKLET_LEFT.equals(printSide) || PrintSide.BOOKLET_RIGHT.equals(printSide)
                || PrintSide.MAGAZINE_LEFT.equals(printSide) || PrintSide.MAGAZINE_RIGHT.equals(printSide));
    }

    /**
     * PresetStampSetting with PresetStamp.OFF selected gives true.
     */
    private boolean isDisableDetailSettingAttribute(CopyRequestAttribute attribute,
            CopyRequestAttributeSet selectedAttributes) {
        boolean isDisable = false;
        CopyRequestAttribute defAttrs = DISABLE_SETTING_ATTRIBUTE_TABLE.get(attribute.getClass());
        if (defAttrs != null) {
            CopyRequestAttribute selectedAttr = selectedAttributes.get(defAttrs.getClass());
            if (defAttrs.equals(selectedAttr)) {
                isDisable = true;
            }
        }
        return isDisable;
    }

    /**
     * True if any manual paper detail category is enabled.
     */
    public boolean isEnableManualDetailSetting() {
        boolean result = false;
        for (Class<? extends CopyRequestAttribute> category : ENABLE_MANUAL_ATTR_LIST) {
            if (isEnabledCategory(category)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * updateForceSelectableAttributes
     *
     * @param error error id
     * @param additionalInfoMap additional information of the error
     * @return boolean true : force selectable attributes are changed false : unchanged
     */
    public boolean updateForceSelectableAttributes(final MessageId error, final Map<String, List<String>> additionalInfoMap) {
        ForceSelectableValue forceSelectableAttr = FORCE_SELECTABLE_ATTRIBUTE_MAP.get(error);
        if (forceSelectableAttr == null) {
            // Not found by error id alone: look it up by the error's additional information
            Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue> forceSelectableNoSelFuncAttr = FORCE_SELECTABLE_NO_SEL_FUNC_MAP.get(error);
            Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue> forceSelectableInserterNoSelFuncAttr = FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP.get(error);

            // Additional information is consulted only when given. The finisher map is tried
            // first, then inserter, and size only when neither map exists for the error. Only the
            // first string of the matching list is used, looked up by the lower-case id name such
            // as "fin_no_sel_func".
            if (additionalInfoMap != null && !additionalInfoMap.isEmpty()) {
                if (forceSelectableNoSelFuncAttr != null) {
                    List<String> strList = additionalInfoMap.get(AdditionalInfo.ID.FIN_NO_SEL_FUNC.name().toLowerCase(Locale.ENGLISH));
                    if (strList != null) {
                        forceSelectableAttr = forceSelectableNoSelFuncAttr.get(AdditionalInfo.fromString(
                                AdditionalInfo.FIN_NO_SEL_FUNC.class, strList.get(0)));
                    }
                } else if (forceSelectableInserterNoSelFuncAttr != null) {
                    List<String> strList = additionalInfoMap.get(AdditionalInfo.ID.INSERTER_NO_SEL_FUNC.name().toLowerCase(Locale.ENGLISH));
                    if (strList != null) {
                        forceSelectableAttr = forceSelectableInserterNoSelFuncAttr.get(AdditionalInfo.fromString(
                                AdditionalInfo.INSERTER_NO_SEL_FUNC.class, strList.get(0)));
                    }
                } else {
                    Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue> forceSelectableSizeNoSelFuncAttr = FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP.get(error);
                    if (forceSelectableSizeNoSelFuncAttr != null) {
                        List<String> strList = additionalInfoMap.get(AdditionalInfo.ID.SIZE_NO_SEL_FUNC.name().toLowerCase(Locale.ENGLISH));
                        if (strList != null) {
                            forceSelectableAttr = forceSelectableSizeNoSelFuncAttr.get(AdditionalInfo.fromString(
                                    AdditionalInfo.SIZE_NO_SEL_FUNC.class, strList.get(0)));
                        }
                    }
                }
            }
        }
        // ForceSelectableValue has no equals override, so this compares identity. Errors sharing
        // the finisher map resolve to the same object, so switching between them returns false and
        // keeps the previous error id.
        if (isSameForceSelectableAttr(forceSelectableAttr)) {
            return false;
        } else {
            mCurrentError = error;
            mForceSelectableAttributeList = forceSelectableAttr;
            Logger.i("AP:CpyJobDtHldr", "setForceSelectableAttributes: " + error);
            Logger.i("AP:CpyJobDtHldr", "setForceSelectableAttributes list:" + mForceSelectableAttributeList);
            return true;
        }
    }

    /**
     * Both null counts as the same.
     */
    private boolean isSameForceSelectableAttr(ForceSelectableValue selectableAttr) {
        if (selectableAttr == null) {
            return mForceSelectableAttributeList == null;
        } else {
            return selectableAttr.equals(mForceSelectableAttributeList);
        }
    }

    /**
     * clearForceSelectableAttributes
     *
     * @return boolean true : force selectable attributes are cleared false : nothing to clear
     */
    public boolean clearForceSelectableAttributes() {
        // False when nothing was active.
        if (mForceSelectableAttributeList == null) {
            return false;
        } else {
            Logger.i("AP:CpyJobDtHldr", "clearForceSelectableAttributes");
            mForceSelectableAttributeList = null;
            mCurrentError = null;
            return true;
        }
    }

    /**
     * existForceSelectableAttributes
     *
     * @return boolean true : force selectable attributes exist false : none
     */
    public boolean existForceSelectableAttributes() {
        return mForceSelectableAttributeList != null;
    }

    /**
     * isForceSelectableAttribute
     *
     * @param attr polymorphic attribute. This method
     *        distinguishes the type of individual detailed attribute.
     * @return boolean true : force control attribute false : not force
     *         control attribute
     */
    private boolean isForceSelectableAttribute(CopyRequestAttribute attr) {
        // PaperTray and PrintColor values always count, even with no active entry; others must be
        // in one of the active lists, noScanAttrList values only before anything is scanned.
        boolean result = false;
        if (attr != null) {

            if (attr instanceof PaperTray) {
                result = true;
            } else if (attr instanceof PrintColor) {
                result = true;
            } else {
                if(mForceSelectableAttributeList!=null){
                    if (mForceSelectableAttributeList.attrList != null && mForceSelectableAttributeList.attrList.contains(attr)) {
                        return true;
                    }
                    if (mForceSelectableAttributeList.categoryList != null && mForceSelectableAttributeList.categoryList.contains(attr.getCategory())) {
                        return true;
                    }
                    if (mForceSelectableAttributeList.noDisAttrList != null && mForceSelectableAttributeList.noDisAttrList.contains(attr)) {
                        return true;
                    }
                    // selectable only while nothing has been scanned yet
                    if (mForceSelectableAttributeList.noScanAttrList != null && mForceSelectableAttributeList.noScanAttrList.contains(attr)) {
                        SmartCopyApplication app = mApplication;
                        if (app != null && app.getScannedCount() == 0) {
                            return true;
                        }
                    }
                    if (mForceSelectableAttributeList.noAvailableAttrList != null && mForceSelectableAttributeList.noAvailableAttrList.contains(attr)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * isForceSelectableCategory
     *
     * @param category Category of handling record.
     * @return boolean true : force control category false : not force control
     *         category
     */
    public boolean isForceSelectableCategory(Class<?> category) {
        // True when any list of the active entry covers the category; noAvailableAttrList is not
        // consulted.
        boolean result = false;
        if (mForceSelectableAttributeList != null) {
            if (mForceSelectableAttributeList.attrList != null) {
                for (CopyRequestAttribute attr : mForceSelectableAttributeList.attrList) {
                    if (attr.getCategory().equals(category)) {
                        return true;
                    }
                }
            }
            if (mForceSelectableAttributeList.categoryList != null) {
                if (mForceSelectableAttributeList.categoryList.contains(category)) {
                    return true;
                }
            }
            if (mForceSelectableAttributeList.noDisAttrList != null) {
                for (CopyRequestAttribute attr : mForceSelectableAttributeList.noDisAttrList) {
                    if (attr.getCategory().equals(category)) {
                        return true;
                    }
                }
            }
            if (mForceSelectableAttributeList.noScanAttrList != null) {
                SmartCopyApplication app = mApplication;
                if (app != null && app.getScannedCount() == 0) {
                    for (CopyRequestAttribute attr : mForceSelectableAttributeList.noScanAttrList) {
                        if (attr.getCategory().equals(category)) {
                            return true;
                        }
                    }
                }
            }
        }
        return result;
    }

	/**
	 *  スタンプカラー設定（黒）
	 *
	 * @param attr イメージスタンプ設定
	 */
	private void setStampSettingColorBlack(CopyRequestAttribute attr) {
		// Other attribute types are left as they are.
		if (attr instanceof BackgroundNumberingSetting) {
			((BackgroundNumberingSetting) attr).setColor(BackgroundNumberingSetting.NumberingColor.BLACK);
		} else if (attr instanceof PresetStampSetting) {
			((PresetStampSetting) attr).setColor(PresetStampSetting.StampColor.BLACK);
		} else if (attr instanceof UserStampSetting) {
			((UserStampSetting) attr).setColor(UserStampSetting.StampColor.BLACK);
		} else if (attr instanceof DateStampSetting) {
			((DateStampSetting) attr).setColor(DateStampSetting.StampColor.BLACK);
		} else if (attr instanceof PageStampSetting) {
			((PageStampSetting) attr).setColor(PageStampSetting.StampColor.BLACK);
		} else if (attr instanceof TextStampSetting) {
			((TextStampSetting) attr).setColor(TextStampSetting.StampColor.BLACK);
		}
	}

	/**
	 * @param value 値
	 * @return true (0と等しい場合)
	 */
	private boolean isZero(Integer value) {
		// Null counts as non-zero.
		return (null != value && 0 == value.intValue());
	}

	/**
	 * 小数点を表示するために小数点以下の桁数毎に "0", "0.0","0.00"にする
	 * @param value 数値
	 * @param dp 小数以下の桁数
	 * @return 表示用フォーマット済み値
	 */
	private String convertDecimalValue(String value, int dp) {
		// Formats with the given decimals using English symbols: "12.345" with dp 1 gives "12.3",
		// "7.25" with dp 0 gives "7". dp outside 0 to 2 returns the input; unparsable input gives
		// "".
		if (null != value) {
			double convertValue = 0;

			if (0 <= dp && dp <= 2) {
				DecimalFormat decimalFormat;

				switch (dp) {
				case 1:
			    	decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				case 2:
			    	decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				default:
			    	decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					break;
				}

				try {
					convertValue = Double.parseDouble(value);
				} catch(NumberFormatException e) {
					return "";
				}

				value = decimalFormat.format(convertValue);
			}
		}

		return value;
	}

	/**
	 * ロールタイプの原稿給紙トレイが使用可能かどうか判定します。
	 * @return 判定結果（true:ロールタイプの原稿給紙トレイが使用可能、false：ロールタイプ以外）
	 */
	@Override
	public boolean isSupportedRollType() {
		// Judged on each call from the current tray status; true if any supported tray is a roll
		// tray.
		boolean result = false;

		List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(PaperTray.class);
		if (paperTrayList != null) {
			for (PaperTray paperTray : paperTrayList) {
				if (isPaperRollTrayType(paperTray)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * False without a current copy job.
	 */
	public boolean isChargeUnitLimit() {
		SmartCopyJob copyjob = getCopyJob();
		if ( null == copyjob ){
			return false;
		}

		return copyjob.isChargeUnitLimit();
	}

	/**
	 * Only during a running job stopped by the charge unit limit with unfinished printing:
	 * PrintColor is locked when scanning and printing are both stopped, unless duplex is selected
	 * and the pair is complete; PaperTray is locked when scanning is completed or stopped.
	 * Everything else gives false.
	 */
	public boolean isUnfinishedPrinting(Class<? extends CopyRequestAttribute> category) {
		SmartCopyJobs copyjobs = getJobs();
		if (null == copyjobs) {
			Logger.e("AP:CpyJobDtHldr", "Can't get SmartCopyJobs", new Throwable());
			return false;
		}

		SmartCopyJob copyjob = getCopyJob();
		if (null == copyjob) {
			return false;
		}

		SmartAppJobs.JobsState jobstate = copyjobs.getJobsState();
		CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();
		if (jobAttr != null && jobstate == SmartAppJobs.JobsState.RUNNING) {
			UnfinishedPrinting unfinishedPrinting = (UnfinishedPrinting) jobAttr.get(UnfinishedPrinting.class);
			CopyJobStateReasons reasons = (CopyJobStateReasons) jobAttr.get(CopyJobStateReasons.class);
			CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) jobAttr.get(CopyJobScanningInfo.class);
			CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttr.get(CopyJobPrintingInfo.class);
			if (scanninfInfo != null && printingInfo != null && unfinishedPrinting != null) {
				boolean isChargeUnitLimit = false;
				if (reasons != null) {
					for (CopyJobStateReason reason : reasons) {
						if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
							isChargeUnitLimit = true;
							break;
						}
					}
				}
				if (isChargeUnitLimit) {
					Boolean isUnfinishedPrinting = unfinishedPrinting.getValue();
					if (isUnfinishedPrinting != null && isUnfinishedPrinting) {
						if (category == PrintColor.class
							&& scanninfInfo.getScanningStatus() == CopyJobState.PROCESSING_STOPPED
							&& printingInfo.getPrintingStatus() == CopyJobState.PROCESSING_STOPPED) {
							return (!isDuplex() ? true : !isJobScanningDuplex());
						} else if (category == PaperTray.class
							&& (scanninfInfo.getScanningStatus() == CopyJobState.COMPLETED
							|| scanninfInfo.getScanningStatus() == CopyJobState.PROCESSING_STOPPED)) {
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * カット機能が設定可能かを判定します。
	 *
	 * ロールタイプ、手差し、自動以外の給紙トレイが一つ以上ある場合に設定可能です。
	 *
	 * @return カット機能が設定可能の場合、true
	 *   							設定不可能の場合、false
	 */
	public boolean isSupportedCutTray() {
		// True when any supported tray is neither a roll tray, AUTO nor MANUAL.
		List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(PaperTray.class);

		for (PaperTray paperTray : paperTrayList) {
			if (!isPaperRollTrayType(paperTray)
				&& !PaperTray.AUTO.equals(paperTray)
				&& !PaperTray.MANUAL.equals(paperTray)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 給紙トレイで定型カットサイズ一覧が利用可能かどうかを取得します。<br>
	 * 定型カットサイズが存在すれば利用可能です。
	 * @param paperTray 判定対象の給紙トレイ種
	 * @return true: 指定給紙トレイで定型カットサイズ一覧が利用可能<br>
	 *			false: 指定給紙トレイで定型カットサイズ一覧が利用不可能
	 */
	public boolean isSupportedCutSizeList(PaperTray paperTray) {
		// Manual, LCT and A trays are excluded; other supported trays qualify when their loaded
		// size has preset cut sizes or lengths.
		boolean result = false;
		if (isSupportedAttribute(paperTray) && !PaperTray.MANUAL.equals(paperTray) && !PaperTray.LCT.equals(paperTray) && !PaperTray.TRAYA.equals(paperTray)) {
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray  = trayMap.get(paperTray);

			String paperSize = inputTray.getPaperSize();

			if (null != paperSize) {

				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				if (!presetCutSizeList.isEmpty() || !presetCutLengthList.isEmpty()) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * （パンチ後）給紙トレイが未設定になった場合に定型カットサイズを設定できる給紙トレイを探して設定します。
	 * 定型カットサイズを設定できる給紙トレイがない場合、カット機能の設定値をクリアします。
	 * @return true: メソッド実行前の定型カットサイズがそのまま利用可能<br>
	 *			false: メソッド実行前の定型カットサイズが見つからないため、プログラムが任意の値を設定
	 */
	private boolean correctPresetCutSize(){
		// Looks for a usable tray that offers the current preset cut size, trying the selected
		// tray, the priority tray and the fallback order, loosening the tray condition each pass.
		// Returns true when the size is found or no preset cut is active.
		Logger.i("AP:CpyJobDtHldr", "correct PresetCutSize");
		boolean result = true;
		PresetCutSetting currentCutSetting = (PresetCutSetting)getSelectedAttribute(PresetCutSetting.class);
		PaperCut currentPaperCut = (PaperCut)getSelectedAttribute(PaperCut.class);
		if (null != currentCutSetting && PaperCut.PRESET.equals(currentPaperCut)) {
			PaperTray currentTray = (PaperTray)getSelectedAttribute(PaperTray.class);
			List<PaperTray> trayList = new ArrayList<PaperTray>();
			if (null != currentTray) {
				trayList.add(currentTray);
			}
			trayList.add(mPaperTrayPriority);
			trayList.addAll(PAPER_TRAY_MANUAL_PRIORITY_LIST);

			String currentCutSize = currentCutSetting.getPresetCutSize();
			PresetCutSetting cutSetting;

			// 判定条件を緩めながら、現在の定型カットサイズを使える給紙トレイを探す
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 3) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 2) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 0) && isSupportedCutSizeList(tray)) {
					int cutSizePosition = getCutSizePosition(tray, currentCutSize);
					if (-1 != cutSizePosition) {
						cutSetting = createPresetCutSetting(currentCutSize, cutSizePosition);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
						return result;
					}
				}
			}
			// Last resort: the first merely enabled tray gets its own first cut size, or, without
			// cut sizes, cut and margin adjust are cleared. Reaching here returns false.
			for (PaperTray tray : trayList) {
				if (isCopyablePaperTray(tray, 0)) {
					if (isSupportedCutSizeList(tray)) {
						cutSetting = createPresetCutSetting(getPresetCutSize(tray, 0), 0);
						setSelectedAttribute(cutSetting);
						setSelectedAttribute(tray);
					} else {
						resetSelectedAttribute(PresetCutSetting.class);
						resetSelectedAttribute(MarginAdjust.class);
						setSelectedAttribute(MarginAdjust.OFF);
						setSelectedAttribute(PaperCut.NONE);
						setSelectedAttribute(tray);
					}
					break;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Position 0 or 1 goes into setIsTopSelected.
	 */
	private PresetCutSetting createPresetCutSetting(String paperCutSize, int position) {
		PresetCutSetting setting = new PresetCutSetting();
		setting.setPresetCutSize(paperCutSize);
		setting.setIsTopSelected(position);

		return setting;
	}

	/**
	 * 指定給紙トレイのロング紙に対応した定型カットサイズの位置を返します。
	 * @param paperTray 判定対象の給紙トレイを表すenum
	 * @param presetCutSize 定型カットサイズ
	 * @return 位置（0...左/上、1・・・右/下、見つからない場合は-1）
	 */
	public int getCutSizePosition(PaperTray paperTray, String presetCutSize){
		// 0 when the size matches the tray's first cut size, 1 for the second, -1 otherwise or for
		// an empty size.
		int result = -1;

		if (null == presetCutSize || presetCutSize.isEmpty()) {
			return result;
		}

		if (presetCutSize.equals(getPresetCutSize(paperTray, 0))) {
			result = 0;
		} else if (presetCutSize.equals(getPresetCutSize(paperTray, 1))) {
			result = 1;
		}

		return result;
	}

	/**
	 * 給紙トレイのロング紙に対応する定型カットサイズを取得します。<br>
	 * 上/左から下/右への順で取得します。
	 * @param paperTray 判定対象の給紙トレイ種
	 * @param position 上/左からの定型カットサイズの位置
	 * @return 定型サイズ
	 */
	public String getPresetCutSize(PaperTray paperTray, int position){
		// Preset cut sizes take precedence over cut lengths: a size list with one entry gives it
		// at position 0, and position 1 then comes from the length list if it has two entries.
		String result = null;

		if (isSupportedAttribute(paperTray) && !PaperTray.MANUAL.equals(paperTray) && !PaperTray.AUTO.equals(paperTray) && !PaperTray.LCT.equals(paperTray) && !PaperTray.TRAYA.equals(paperTray)) {
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray  = trayMap.get(paperTray);

			String paperSize = inputTray.getPaperSize();

			if (null != paperSize && (0 == position || 1 == position)) {

				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				if (!presetCutSizeList.isEmpty() && presetCutSizeList.size() > position) {
					result = presetCutSizeList.get(position).getValue().toString();
				} else if (!presetCutLengthList.isEmpty() && presetCutLengthList.size() > position) {
					result = presetCutLengthList.get(position);
				}
			}
		}

		return result;
	}

	/**
	 * True when the running job's not-be-changed keys include this category's setting name.
	 */
	public boolean isNotBeChangedKey(Class<? extends CopyRequestAttribute> category) {
		boolean result = false;

		SmartCopyJobs copyjobs = getJobs();
		if (null == copyjobs) {
			Logger.e("AP:CpyJobDtHldr", "Can't get SmartCopyJobs", new Throwable());
			return result;
		}

		SmartCopyJob copyjob = getCopyJob();
		if (null == copyjob) {
			return result;
		}

		SmartAppJobs.JobsState jobstate = copyjobs.getJobsState();
		CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();

		if (jobAttr != null && jobstate == SmartAppJobs.JobsState.RUNNING) {
			NotBeChangedKey notBeChangedKey = (NotBeChangedKey)jobAttr.get(NotBeChangedKey.class);

			if(notBeChangedKey != null){
				List<String> disabledCategory = notBeChangedKey.getValue();
				if(disabledCategory != null && disabledCategory.contains(UPDATE_ATTR_TABLE.get(category))){
					result = true;
				}
			}
		}

		return result;
	}

	private SmartCopyJob getCopyJob() {
		SmartCopyJobs copyjobs = getJobs();
		return (null == copyjobs ? null : copyjobs.getCurrentCopyJob());
	}

	private SmartCopyJobs getJobs() {
		return (null == mSmartCopyService ? null : (SmartCopyJobs)mSmartCopyService.getJobs());
	}

	/**
	 * A null print side counts as duplex.
	 */
	private boolean isDuplex() {
		PrintSide printSide = (PrintSide)getSelectedAttribute(PrintSide.class);
		return !PrintSide.ONE_SIDED.equals(printSide);
	}

	/**
	 * カット機能種別に従い設定したプリセットカットサイズを取得します。
	 * @return プリセットカット設定機能
	 */
	public PresetCutSetting getPresetCutSettingFromCutType() {
		// A non-empty preset cut value is checked against the selected tray's lists; when it is
		// found among the lengths it is stored as a cut length.
		PresetCutSetting cutSetting = (PresetCutSetting) getSelectedAttribute(PresetCutSetting.class);

		// プリセットカットサイズ、L型カット、ロング紙カットサイズが未設定にならないようにする。
		if (null != cutSetting.getPresetCutSize() && !cutSetting.getPresetCutSize().isEmpty()) {
			PaperTray tray = (PaperTray) getSelectedAttribute(PaperTray.class);
			Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getMachineStatus().getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTray = trayMap.get(tray);

			String paperSize = inputTray.getPaperSize();

			if (null != paperSize) {
				List<PaperSize> presetCutSizeList = getSupportedPresetCutSizeList(PaperSize.fromString(paperSize));
				List<String> presetCutLengthList = getSupportedPresetCutLengthList(PaperSize.fromString(paperSize));

				String cutSize = cutSetting.getPresetCutSize();
				if (presetCutSizeList.contains(cutSize)) {
					cutSetting.setPresetCutSize(cutSize);
				} else if (presetCutLengthList.contains(cutSize)) {
					cutSetting.setPresetCutLength(cutSize);
				}
			}
		}
		return cutSetting;
	}

	/**
	 * 指定した給紙トレイが登録紙（カスタムトレイ）であるか判定します。<br>
	 * @param tray 対象の給紙トレイ
	 * @return true：指定した給紙トレイが登録用紙(カスタムトレイ)<br>
	 *         false：登録用紙以外
	 */
	public boolean isCustomPaperKind(PaperTray tray) {
		// AUTO never counts; the manual tray resolves a DEFAULT kind from the tray setting.
		boolean result = false;
		if (!PaperTray.AUTO.equals(tray)) {
			if (PaperTray.MANUAL.equals(tray)) {
				PaperKind kind = (PaperKind) getSelectedAttribute(PaperKind.class);
				if (PaperKind.DEFAULT.equals(kind)) {
					kind = getTraySettingPaperKind(tray);
					if (kind == null) {
						Logger.i("AP:CpyJobDtHldr", "Can't get manual setting paper type");
						return result;
					}
				}
				result = PaperKind.isCustom(kind);
			} else {
				PaperKind kind = getTraySettingPaperKind(tray);
				result = PaperKind.isCustom(kind);
			}
		}
		return result;
	}

	/**
	 * 指定した給紙トレイで使用する登録用紙名称を取得します。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 登録用紙名称
	 */
	public String getCustomPaperName(PaperTray tray) {
		// Null when the tray has no status or custom paper info.
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
		if (inputTray != null) {
			GetTraysResponseBody.CustomPaperInfo info = inputTray.getCustomPaperInfo();
			if (info != null) {
				return info.getName();
			}
		}
		return null;
	}

	/**
	 * 指定した給紙トレイが登録用紙の場合の用紙タイプを取得します。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 用紙タイプ
	 */
	public PaperKind getCustomPaperType(PaperTray tray) {
		// Null without tray status.
		GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
		return inputTray != null ? getCustomTrayPaperType(inputTray) : null;
	}

	/**
	 * 指定した給紙トレイが登録用紙の場合に、画面で表示する登録用紙名称を切り替えます。<br>
	 *
	 * @param tray 対象の給紙トレイ
	 * @return 画面で登録用紙名称を表示する場合、true
	 *			画面で登録用紙名称を表示しない場合、false
	 */
	public boolean isDisplayCustomPaperName(PaperTray tray) {
		return isCustomPaperKind(tray);
	}

	/**
	 * 指定した給紙トレイが登録用紙(カスタムトレイ)の場合の用紙タイプを取得します。<br>
	 * 通常の用紙の場合はトレイの用紙種類を返却します。
	 *
	 * @param tray 給紙トレイ
	 * @return 登録用紙の用紙タイプ（通常用紙の場合はトレイの用紙種類）
	 */
	public static PaperKind getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray) {
		// Missing type detail passes an empty string to fromString.
		if (tray == null) {
			throw new NullPointerException("tray is null.");
		}
		String paperType = "";
		Map<String, String> detailMap = tray.getPaperTypeDetail();
		if (detailMap != null) {
			paperType = detailMap.get("type");
		}
		return getCustomTrayPaperType(tray, PaperKind.fromString(paperType));
	}

	/**
	 * 指定した給紙トレイが登録用紙(カスタムトレイ)の場合の用紙タイプを取得します。<br>
	 * 通常の用紙の場合は引数のpaperKindを返却します。
	 *
	 * @param tray 給紙トレイ
	 * @return 登録用紙の用紙タイプ（通常用紙の場合は引数のpaperKind）
	 */
	public static PaperKind getCustomTrayPaperType(GetTraysResponseBody.InputTrays tray, PaperKind kind) {
		// A custom kind resolves to the custom paper's type when that maps to a known kind;
		// otherwise kind comes back as given.
		if (tray == null) {
			throw new NullPointerException("tray is null.");
		}
		if (kind != null && PaperKind.isCustom(kind)) {
			GetTraysResponseBody.CustomPaperInfo custom = tray.getCustomPaperInfo();
			if (custom != null) {
				PaperKind customKind = PaperKind.fromString(custom.getType());
				if (customKind != null) {
					return customKind;
				}
			}
		}
		return kind;
	}

	/**
	 * Sample Copy用のステータスを取得します。
	 *
	 * @return SampleCopy用のステータス
	 */
	public SampleCopyStatus getSampleCopyStatus() {
		// Null when sample copy is unsupported or no job info exists.
		SampleCopyStatus status = null;

		if (isSupportedCategory(SampleCopy.class)) {
			SmartCopyJob copyjob = getCopyJob();
			if (copyjob != null) {
				CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();
				if (jobAttr != null) {
					CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttr.get(CopyJobPrintingInfo.class);
					if (printingInfo != null) {
						status = printingInfo.getSampleCopyStatus();
					}
				}
			}
		}

		return status;
	}

    /**
     * True only for WAITING_RESTART.
     */
    public boolean isSampleCopyWaitingRestartStatus() {
        SampleCopyStatus status = getSampleCopyStatus();
        return status != null && status == SampleCopyStatus.WAITING_RESTART;
    }

    /**
     * Listed categories pass except: Margin with booklet print, page stamp or text stamp numbered
     * per original while combining, and Staple with rotate sort.
     */
    public boolean isEnableSampleCopyContinueCategory(Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            Logger.e("AP:CpyJobDtHldr", "isEnableSampleCopyContinueCategory(): category is null");
            return false;
        }
        if (ENABLE_SAMPLECOPY_CONFLICT.contains(category)) {
            if (category.equals(Margin.class)) {
                CopyRequestAttribute attr = getSelectedAttribute(PrintSide.class);
                if (attr == PrintSide.BOOKLET_LEFT || attr == PrintSide.BOOKLET_RIGHT) {
                    return false;
                }
            }
            if (category.equals(PageStamp.class) || category.equals(TextStamp.class)) {
                CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
                PageStampSetting configStampSetting = configration.getPageStampSetting();
                if (PageStampSetting.PageNumberingInCombine.PER_ORIGINAL == configStampSetting.getPageNumberingInCombine()
                        && (category.equals(PageStamp.class) && getSelectedAttribute(Combine.class) != Combine.NONE
                        || category.equals(TextStamp.class) && configration.isTextStampChangeFirstNumber()
                                && getSelectedAttribute(Combine.class) != Combine.NONE)) {
                    return false;
                }
            }
            if (category.equals(Staple.class)) {
                CopyRequestAttribute attr = getSelectedAttribute(SheetCollate.class);
                if (attr == SheetCollate.ROTATE_COLLATE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One-sided and simple duplex print sides pass only without binding or combine, and not when a
     * non-one-sided original would end or start one-sided printing; SPREAD passes only if already
     * selected; other values fall back to the category check.
     */
    public boolean isEnableSampleCopyContinueAttribute(CopyRequestAttribute attr) {

        if (attr == null) {
            Logger.e("AP:CpyJobDtHldr", "isEnableSampleCopyContinueAttribute(): attr is null");
            return false;
        }
        if (attr.equals(PrintSide.ONE_SIDED) || attr.equals(PrintSide.TOP_TO_BOTTOM)
                        || attr.equals(PrintSide.TOP_TO_TOP)) {
            if (getSelectedAttribute(OriginalSide.class) != OriginalSide.ONE_SIDED
                    && (attr.equals(PrintSide.ONE_SIDED) || getSelectedAttribute(PrintSide.class) == PrintSide.ONE_SIDED)) {
                return false;
            }
            CopyRequestAttribute selectedAttr = getSelectedAttribute(PrintSide.class);
            if (selectedAttr == PrintSide.BOOKLET_LEFT || selectedAttr == PrintSide.BOOKLET_RIGHT
                    || selectedAttr == PrintSide.MAGAZINE_LEFT || selectedAttr == PrintSide.MAGAZINE_RIGHT) {
                return false;
            }
            if (getSelectedAttribute(Combine.class) != Combine.NONE) {
                return false;
            }
            return true;
        } else if (attr.equals(OriginalSide.SPREAD)) {
            if (getSelectedAttribute(OriginalSide.class) == OriginalSide.SPREAD) {
                return true;
            }
            return false;
        } else {
            return isEnableSampleCopyContinueCategory(attr.getClass());
        }
    }

    /**
     * Set in init by updatePlainPaperHidden.
     */
    public boolean isPlainPaperHidden() {
        return mPlainPaperHidden;
    }

    /**
     * Two-color machines printing red-and-black or two-color get auto density off; otherwise the
     * configured table, wide or standard by machine type, decides.
     */
    private AutoDensity getPriorityAutoDensity(PrintColor printColor, OriginalType originalType) {
        boolean isTwoColor = mApplication.isTwoColorMachine();
        if (isTwoColor && (PrintColor.RED_AND_BLACK.equals(printColor) || PrintColor.TWO_COLOR.equals(printColor))) {
            return AutoDensity.OFF;
        }
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        return mWideMachine ? config.getPriorityAutoDensityWide(printColor, originalType)
                : config.getPriorityAutoDensity(printColor, originalType);
    }

    /**
     * Full-color machines use the configured type, others TEXT.
     */
    private OriginalType getFactoryOriginalType() {
        boolean isColor = mApplication.isFullColorMachine();
        if (isColor) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            return config.getOriginalType();
        }
        return OriginalType.TEXT;
    }

    /**
     * Fine magnification is the fractional part of copy/original × 100. Original 297 and copy 420
     * give 141.41 and "0.4". Below the minimum the offset from it is kept, at most 0.9: 24.5
     * against 25 gives "-0.5". Above the maximum it is capped at max + 0.9, so 450 against 400
     * gives "0.9". Empty sizes give an empty setting.
     */
    private FineMagnificationSetting getFineMagnificationSetting(MagnificationSize magSize) {
        String orgSize = magSize.getOriginalSize();
        String copySize = magSize.getCopySize();
        if (TextUtils.isEmpty(orgSize) || TextUtils.isEmpty(copySize)) {
            return new FineMagnificationSetting();
        }
        float orgSizeValue = Float.valueOf(orgSize);
        float cpySizeValue = Float.valueOf(copySize);
        double magValue = cpySizeValue / orgSizeValue * 100.0F;
        double minValue = getMagnificationMinValue();
        double maxValue = getMagnificationMaxValue();
        if (magValue < minValue) {
            // below the minimum: negative fine adjustment, at most 0.9 under the minimum
            String value = getDecimalValue(Math.max(magValue, -0.9 + minValue) - minValue);
            return new FineMagnificationSetting(value);
        }
        if (magValue > maxValue) {
            magValue = Math.min(magValue, 0.9 + maxValue);
        }
        String value = getDecimalValue(magValue);
        return new FineMagnificationSetting(value);
    }

    /**
     * Falls back to 25.0 when no range is reported or the bound can't be parsed.
     */
    public double getMagnificationMinValue() {
        double minValue = 25.0;
        MagnificationSupported range = (MagnificationSupported) getSupportedAttributes(Magnification.class);
        if (range != null) {
            try {
                minValue = Double.valueOf(range.getMinValue());
            } catch (NumberFormatException e) {
                Logger.e("AP:CpyJobDtHldr", "Invalid magnification min:" + range.getMinValue());
            }
        }
        return minValue;
    }

    /**
     * Falls back to 400.0 when no range is reported or the bound can't be parsed.
     */
    public double getMagnificationMaxValue() {
        double maxValue = 400.0;
        MagnificationSupported range = (MagnificationSupported) getSupportedAttributes(Magnification.class);
        if (range != null) {
            try {
                maxValue = Double.valueOf(range.getMaxValue());
            } catch (NumberFormatException e) {
                Logger.e("AP:CpyJobDtHldr", "Invalid magnification max:" + range.getMaxValue());
            }
        }
        return maxValue;
    }

    /**
     * Returns the fractional part of the value with one decimal place ("-0.0" becomes "0.0").
     */
    private String getDecimalValue(double value) {
        // Rounds to one decimal first and subtracts the integer part of that: 102.6 gives "102.6",
        // integer 102, and "0.6".
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String str = df.format(value);
        String result;
        try {
            Double d = Double.valueOf(str);
            result = df.format(value - d.intValue());
            if ("-0.0".equals(result)) {
                result = "0.0";
            }
        } catch (NumberFormatException e) {
            result = "";
        }
        return result;
    }

    /**
     * Checks the selection.
     */
    public boolean isNeedOriginalSize() {
        return isNeedOriginalSize(mSelectedAttributes);
    }

    /**
     * True when the original size is AUTO and erase center, erase border, centering, a poster or
     * spread originals are in use.
     */
    private boolean isNeedOriginalSize(CopyRequestAttributeSet attributes) {
        if (attributes == null) {
            return false;
        }
        CopyRequestAttribute center = attributes.get(EraseCenter.class);
        CopyRequestAttribute border = attributes.get(EraseBorder.class);
        CopyRequestAttribute centering = attributes.get(Centering.class);
        CopyRequestAttribute poster = attributes.get(Poster.class);
        CopyRequestAttribute spread = attributes.get(OriginalSide.class);
        CopyRequestAttribute originalSize = attributes.get(OriginalSize.class);
        return OriginalSize.AUTO.equals(originalSize) && (!EraseCenter.OFF.equals(center)
                || !EraseBorder.OFF.equals(border) || !Centering.OFF.equals(centering)
                || !Poster.NONE.equals(poster) || OriginalSide.SPREAD.equals(spread));
    }

    /**
     * Whether the attribute has to be put even while the job is stopped waiting for the next original.
     */
    private boolean isForceRequestPut(CopyRequestAttribute attr) {
        // True when the job is stopped waiting for the next original and the attribute's class is
        // in FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.
        SmartCopyJob copyjob = getCopyJob();
        if (copyjob == null) {
            return false;
        }
        CopyJobAttributeSet jobAttr = copyjob.getJobAttributeSet();
        if (jobAttr == null) {
            return false;
        }
        CopyJobState copyJobStatus = (CopyJobState) jobAttr.get(CopyJobState.class);
        CopyJobStateReasons reasons = (CopyJobStateReasons) jobAttr.get(CopyJobStateReasons.class);
        if (copyJobStatus == null || reasons == null) {
            return false;
        }
        Iterator<CopyJobStateReason> iterator = reasons.iterator();
        while (iterator.hasNext()) {
            CopyJobStateReason reason = iterator.next();
            if (CopyJobStateReason.WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE.equals(reason)
                    && CopyJobState.PROCESSING_STOPPED.equals(copyJobStatus)
                    && FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT.contains(attr.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * AUTO never qualifies; otherwise the tray's own separation sheet flag decides.
     */
    public boolean isAllwaysShowSeparationSheetTray(PaperTray tray) {
        if (PaperTray.AUTO.equals(tray)) {
            return false;
        }
        GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
        return inputTray != null && inputTray.getSeparationSheet();
    }

    /**
     * AUTO never qualifies; otherwise the tray must match the configuration's mode-selected
     * separation sheet tray.
     */
    public boolean isModeSelectedSeparationSheetTray(PaperTray tray) {
        if (PaperTray.AUTO.equals(tray)) {
            return false;
        }
        SmartCopyApplication app = mApplication;
        CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
        String modeTrayStr = configration.getModeSelectedSeparationSheetTray();
        if (modeTrayStr != null) {
            PaperTray modeTray = PaperTray.fromString(modeTrayStr);
            if (modeTray != null && modeTray.equals(tray)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing selection counts as enabled, because only NONE disables.
     */
    public boolean isEnableSeparationSheet() {
        InsertSeparationSheet separationSheet = (InsertSeparationSheet) getSelectedAttribute(InsertSeparationSheet.class);
        return !InsertSeparationSheet.NONE.equals(separationSheet);
    }

    /**
     * True if any tray serves as a separation sheet tray.
     */
    public boolean isSettingSeparationSheetTray() {
        for (PaperTray pt : PaperTray.values()) {
            if (isAllwaysShowSeparationSheetTray(pt) || isModeSelectedSeparationSheetTray(pt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first separation sheet tray in enum order is checked for running out of paper.
     */
    public boolean isPaperEndSeparationSheetTray() {
        PaperTray spTray = null;
        for (PaperTray pt : PaperTray.values()) {
            if (isAllwaysShowSeparationSheetTray(pt)) {
                spTray = pt;
                break;
            }
            if (isModeSelectedSeparationSheetTray(pt)) {
                spTray = pt;
                break;
            }
        }
        if (spTray != null) {
            GetTraysResponseBody.InputTrays inputTray = getInputTrays(spTray);
            if (inputTray != null) {
                int remain = inputTray.getPaperRemain();
                if (remain == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Set in init.
     */
    public boolean isA3Machine() {
        return mA3Machine;
    }

    /**
     * Manual tray with AUTO size is blocked when force print is configured and the device can't
     * sense vertical paper size.
     */
    private boolean isDisableNotManualPaperSize() {
        PaperTray paperTray = (PaperTray) mSelectedAttributes.get(PaperTray.class);
        if (PaperTray.MANUAL.equals(paperTray)) {
            PaperSize paperSize = (PaperSize) mSelectedAttributes.get(PaperSize.class);
            if (PaperSize.AUTO.equals(paperSize) && !isVerticalPaperSizeSense() && mCopyForcePrint) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when conflict rules cover this case or A2 paper is supported.
     */
    private boolean isVerticalPaperSizeSense() {
        if (mConflictingSetting.hasConflictingNotManualPaperSize()) {
            return false;
        }
        List<PaperSize> psSet = (List<PaperSize>) getSupportedAttributes(PaperSize.class);
        return !psSet.contains(PaperSize.ISO_A2) && !psSet.contains(PaperSize.ISO_A2_LANDSCAPE);
    }

    /**
     * No rounding or support checks; a value createAttribute can't build is passed on as null.
     */
    public CopyRequestAttributeSet createAttributeSet(Map<String, Object> settingMap) {
        CopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet();
        for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
            String categoryName = UPDATE_ATTR_TABLE.get(category);
            Object value = settingMap.get(categoryName);
            if (value == null) {
                Logger.i("AP:CpyJobDtHldr", "Not need update attr:" + categoryName);
                continue;
            }
            CopyRequestAttribute attr = createAttribute(category, value);
            attrSet.add(attr);
        }
        return attrSet;
    }

    /**
     * Masks listed attributes; null prints as "null".
     */
    public String getLogAttr(CopyRequestAttribute attr) {
        if (attr == null) {
            return "null";
        }
        return LOG_HIDE_ATTR_LIST.contains(attr.getName()) ? "***" : attr.toString();
    }

    /**
     * Masks listed keys; each entry ends with a comma.
     */
    public String getLogMap(Map<String, Object> data) {
        StringBuffer buf = new StringBuffer();
        for (String key : data.keySet()) {
            buf.append(key);
            buf.append("=");
            if (LOG_HIDE_ATTR_LIST.contains(key)) {
                buf.append("***");
            } else {
                buf.append(data.get(key));
            }
            buf.append(",");
        }
        return buf.toString();
    }

    /**
     * Lists of values that stay selectable under an error. attrList holds specific values,
     * categoryList whole categories, noDisAttrList admits any value sharing a category with an
     * entry, noScanAttrList values allowed only before scanning, noAvailableAttrList values
     * counted only by isForceSelectableAttribute. Unset lists stay null, and without an equals
     * override entries compare by identity.
     */
    private static class ForceSelectableValue {
        public List<CopyRequestAttribute> attrList;
        public List<Class<? extends CopyRequestAttribute>> categoryList;
        public List<CopyRequestAttribute> noDisAttrList;
        public List<CopyRequestAttribute> noScanAttrList;
        public List<CopyRequestAttribute> noAvailableAttrList;

        public ForceSelectableValue(List<CopyRequestAttribute> attr) {
            attrList = attr;
        }

        public ForceSelectableValue(List<CopyRequestAttribute> attr, List<Class<? extends CopyRequestAttribute>> cat) {
            attrList = attr;
            categoryList = cat;
        }

        public ForceSelectableValue(List<CopyRequestAttribute> attr, List<Class<? extends CopyRequestAttribute>> cat,
                List<CopyRequestAttribute> disAttr) {
            attrList = attr;
            categoryList = cat;
            noDisAttrList = disAttr;
        }

        public ForceSelectableValue(List<CopyRequestAttribute> attr, List<Class<? extends CopyRequestAttribute>> cat,
                List<CopyRequestAttribute> disAttr, List<CopyRequestAttribute> noScAttr) {
            attrList = attr;
            categoryList = cat;
            noDisAttrList = disAttr;
            noScanAttrList = noScAttr;
        }

        public ForceSelectableValue(List<CopyRequestAttribute> attr, List<Class<? extends CopyRequestAttribute>> cat,
                List<CopyRequestAttribute> disAttr, List<CopyRequestAttribute> noScAttr,
                List<CopyRequestAttribute> noAvAttr) {
            attrList = attr;
            categoryList = cat;
            noDisAttrList = disAttr;
            noScanAttrList = noScAttr;
            noAvailableAttrList = noAvAttr;
        }
    }

}
