/*
 * Parses the copy configuration response into typed setting objects and flags, and hands them out
 * through getters for the rest of the copy app. init must run first: it reads each raw string from
 * the response, turns it into an enum, setting object or boolean, clamps the numeric values to
 * fixed ranges, and falls back to a default when a parse yields null. Until init runs, fields keep
 * their declared defaults, and those without one are null or zero. A null response only logs an
 * error and changes nothing. The priority lookups choose between a color field and a monochrome
 * field from the given PrintColor. The custom-function, staple and punch lists are read under a
 * shared read lock and returned as copies.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.ConfigurationDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeInsertPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Subclass of ConfigurationDataHolder. It overrides getMenuProtect, getUserCustomize and
 * setUserCustomize, and adds copy-specific state that the init method fills from the configuration
 * response.
 */
public class CopyConfigurationDataHolder extends ConfigurationDataHolder {
    private static final String TAG = "AP:CpyConfDtHldr";
    /**
     * Print colors that make getAutoDensityMap pick the color auto density set. Every other
     * PrintColor, MONOCHROME included, falls through to the monochrome set.
     */
    private static final Set<PrintColor> AUTODENSITYMAP_COLOR = EnumSet.of(PrintColor.AUTO_COLOR,
            PrintColor.COLOR,
            PrintColor.TWO_COLOR,PrintColor.RED_AND_BLACK);
    /**
     * Raw strings that initOriginalPhotoType matches to pick the glossy, printed or copied variant
     * of the text-photo and photo original types.
     */
    private static final String VALUE_GLOSSY_PHOTO = "glossy_photo";
    private static final String VALUE_PRINTED_PHOTO = "printed_photo";
    private static final String VALUE_COPIED_PHOTO = "copied_photo";
    /**
     * Compulsory copy prevention value that turns prevention ON and also sets
     * mIsUserChangeSomeSettings. getUnauthorizedCopyPreventionSetting reads only kind, mask color
     * and density for it.
     */
    private static final String VALUE_ON_USER_CHANGE_SOME_SETTINGS = "on_user_change_some_settings";
    private static final String VALUE_ON = "on";
    private static final String VALUE_OFF = "off";
    /**
     * OHP display change value that makes isOhpDisplayChange return true. Any other value, null
     * included, gives false.
     */
    private static final String VALUE_TRANSPARENCY = "transparency";
    /**
     * Compared against the paper tray set side in isPaperTraySetFront.
     */
    private static final String PAPER_TRAY_SET_FRONT = "front";
    private static final String PAPER_TRAY_SET_BACK = "back";

    private final SmartCopyApplication mApplication;

    private PaperTray mPaperTrayPriority;
    private String mMenuProtect;
    /**
     * Stays null until a configuration supplies an auto reset timer. After that it holds 0 or a
     * value clamped to 10..999 by initAutoResetTimer.
     */
    private Integer mAutoResetTimer;
    /**
     * Default combine order. initCombineOrder keeps it when the configured string matches none of
     * the four known orders.
     */
    private CombineOrder mCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;
    /**
     * Integer magnification priority, clamped to 25..400. Each init writes only one of this field
     * and the decimal field below, depending on whether the configured string parses as an int.
     * The other field keeps its earlier value, which is 0 the first time.
     */
    private int mMagnificationRatioPriority;
    /**
     * Decimal magnification priority, written only when the configured string is not a plain
     * integer. For example, "70.5" lands here and "70" lands in the int field.
     */
    private double mMagnificationRatioPriorityDecimal;
    /**
     * Ratio for creating a margin, clamped to 90..99 by initMagnification. It stays 0 when the
     * configuration has no value.
     */
    private int mRationForCreateMargin;
    private OriginalType mOriginalType;
    /**
     * Photo and non-photo auto density flags for monochrome (this field and the next) and for
     * color (the two after). getPriorityAutoDensity chooses among the four.
     */
    private AutoDensity mAutoDensityPhoto;
    private AutoDensity mAutoDensityNonPhoto;
    private AutoDensity mAutoDensityColorPhoto;
    private AutoDensity mAutoDensityColorNonPhoto;
    private OriginalType mPriorityOriginalType;
    /**
     * Null when the configured photo type is not one of the three known photo strings. The same
     * holds for the next field.
     */
    private OriginalType mOriginalPhotoTypeTextPhoto;
    private OriginalType mOriginalPhotoTypePhoto;
    private ScanMethod mScanMethod;
    private EraseCenterSetting mEraseCenterSetting;
    private EraseBorderSetting mEraseBorderSetting;
    private MarginSetting mMarginSetting;
    private String mAutoMarginWidthBackLeftRight;
    private String mAutoMarginWidthBackTopBottom;
    /**
     * Which preset stamp getPresetStampDefaultSetting returns. An unparsable configured value
     * falls back to PRESET1.
     */
    private PresetStampSetting.StampKind mPresetStampPriority;
    /**
     * After init this map holds one entry for every PresetStampSetting.StampKind. The map is
     * rebuilt as a new HashMap on each init.
     */
    private Map<PresetStampSetting.StampKind, PresetStampSetting> mPresetStampSettingMap;
    private Map<UserStampSetting.StampKind, UserStampSetting> mUserStampSettingMap;
    private DateStampSetting mDateStampSetting;
    private TextStampSetting mTextStampSetting;
    private PageStampSetting mPageStampSetting;
    /**
     * Page stamp position for each stamp format. A value may be null when the format has no number
     * in getStampFormatNum or the configuration gives no position for it.
     */
    private Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> mPageStampSettingPositionMap;
    /**
     * P unless the configured page stamp language equals the value of StampLanguage.S exactly.
     */
    private PageStampSetting.StampLanguage mStampLanguage;
    private BackgroundNumberingSetting mBackgroundNumberingSetting;
    private UnauthorizedCopyPrevention mUnauthorizedCopyPrevention;
    private UnauthorizedCopyPreventionSetting mUnauthorizedCopyPreventionSetting;
    private CombineSeparatorLine mCombineSeparatorLine = CombineSeparatorLine.OFF;
    private CombineSeparatorLineSetting mCombineSeparatorLineSetting = new CombineSeparatorLineSetting();
    /**
     * When true, isDpxForbidden treats the manual (bypass) tray as DPX-forbidden, whatever the
     * tray itself reports.
     */
    private boolean mDpxForbiddenForBypassTrayMisfeedPrevention = false;
    /**
     * Changed only through setUserCustomize. init never touches it.
     */
    private boolean mUserCustomize = false;
    private boolean mAuthenticationRequired;
    /**
     * Each list without the Full suffix keeps only the slots that are non-null and not "none".
     * Each Full list keeps every slot in order, nulls and "none" included, so after init the Full
     * lists hold 6, 4 and 2 entries.
     */
    List<String> mCustomizeFunctions = new ArrayList<>();
    List<String> mCustomizeFunctionsFull = new ArrayList<>();
    List<String> mStaplePositions = new ArrayList<>();
    List<String> mStaplePositionsFull = new ArrayList<>();
    List<String> mPunchTypes = new ArrayList<>();
    List<String> mPunchTypesFull = new ArrayList<>();
    /**
     * True by default. It changes only when the configuration gives a booklet orientation, and
     * then it is true only for exactly "left".
     */
    private boolean mIsBookletMagazineLeft = true;
    private String mCopyCountDisplay;
    /**
     * The list getters take the read lock of this lock before copying the six lists above.
     */
    ReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * Default color original type, kept when the configured color original type does not parse.
     */
    private OriginalType mPriorityOriginalTypeColor = OriginalType.TEXT_PHOTO_PRINTED;
    /**
     * Original types whose monochrome auto density is on. The next field holds the same for color.
     * Both start empty, and initAutoDensityMap adds or removes only the types it lists, so a type
     * it never mentions is never a member.
     */
    private final Set<OriginalType> mAutoDensityMap = EnumSet.noneOf(OriginalType.class);
    private final Set<OriginalType> mAutoDensityColorMap = EnumSet.noneOf(OriginalType.class);
    private String mPaperTraySetDirection;
    private String mPaperTraySetSide;
    private String mDuplexPrintToPostcard;
    private String mDuplexPrintToDoublePostcard;
    private String mStandardThicknessOfPostcard;
    private boolean mLetterheadSetting;
    /**
     * Both text stamp flags are true only when the configured value is exactly "on".
     */
    private boolean mIsTextStampChangeFirstNumber = false;
    private boolean mIsTextStampJobNumberZeroSuppress = false;
    private DoubleCopiesSeparatorLine mDoubleCopiesSeparatorLine = DoubleCopiesSeparatorLine.OFF;
    private DoubleCopiesSeparatorLineSetting mDoubleCopiesSeparatorLineSetting = new DoubleCopiesSeparatorLineSetting();
    /**
     * True only when compulsory copy prevention is exactly the on_user_change_some_settings value.
     * init resets it to false before evaluating the value.
     */
    private boolean mIsUserChangeSomeSettings = false;
    /**
     * Default bypass tray size priority. It is replaced only when the configured string is
     * non-null and PaperSize.fromString recognises it.
     */
    private PaperSize mBypassTraySizePriority = PaperSize.NA_LETTER_LANDSCAPE;
    /**
     * Starts as the "none" direction constant below. It is replaced by any non-null configured
     * value, unvalidated.
     */
    private String mAdfOriginalSizeDetection = ADF_ORIGINAL_SIZE_DIRECTION_NON;
    /**
     * Null until init runs. After that it always holds exactly three ratio strings, with "100"
     * filling any slot missing from the configuration.
     */
    private ArrayList<String> mShortcuMagnificationRatioList = null;
    /**
     * Holds zero to three fine ratios. Missing slots are skipped rather than padded, and an empty
     * list means fine ratios are disabled.
     */
    private ArrayList<String> mShortcuMagnificationFineRatioList = new ArrayList<String>();
    /**
     * Null until init runs. After that it holds exactly twelve ratio strings, with "100" filling
     * any missing slot.
     */
    private ArrayList<String> mMagnificationRatioList = null;
    private ArrayList<Map<String, String>> mMagnificationAutomodeList = null;
    private String mMagnificationKeyDisplay = null;
    private AdjustPrintPositionSetting mAdjustPrintPositionSetting = null;
    private PartialCopySetting mPartialCopySetting = null;
    private MarginAdjustSetting mMarginAdjustSetting = null;
    /**
     * True by default. It becomes false only when the configuration gives a non-null mark display
     * value other than "on".
     */
    private boolean mLetterheadMarkDisplay = true;
    private boolean mDarkBackgroundSetting = false;
    private MultiFoldSetting mMultiHalfFoldSetting = null;
    private MultiFoldSetting mLetterFoldInSetting = null;
    private MultiFoldSetting mLetterFoldOutSetting = null;
    private MultiFoldSetting mDoubleParallelFoldSetting = null;
    private MultiFoldSetting mGateFoldSetting = null;
    /**
     * Built in init from the five fold settings above. Each map value is the same object as the
     * matching field, so the map entry and its field getter return one instance.
     */
    private Map<MultiFold, MultiFoldSetting> mMultiFoldSettingMap = null;
    private boolean mOhpDisplayChange = false;
    private boolean mSelfServiceCopy = false;
    /**
     * Only the exact "on" value enables self-service copy in init. Null or any other value
     * disables it.
     */
    private final String SELF_SERVICE_COPY_ON = "on";
    private final String SELF_SERVICE_COPY_OFF = "off";
    /**
     * Fine ratio slot value that getBasicFineMagnification reports as null, the same as an absent
     * slot.
     */
    private final String FINE_MAGNIFICATION_NONE = "none";
    private CreepAdjustmentSetting mCreepAdjustmentSetting = null;
    private ChangeInsertPosition mChangeInsertPosition = null;
    private String mModeSelectedSeparationSheetTray = null;
    private boolean mCopyForcePrint = false;

    /**
     * ADFの原稿サイズ方向(主走査方向のみ)
     */
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_MAIN = "main_scanning_direction_only";
    /**
     * ADFの原稿サイズ方向(主+副走査方向)
     */
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_MAIN_SUB = "main_and_subscanning_direction";
    /**
     * ADFの原稿サイズ方向(なし)
     */
    public static final String ADF_ORIGINAL_SIZE_DIRECTION_NON = "none";
    /**
     * 倍率キー表示「エンジニア」
     */
    public static final String MAGNIFICATION_KEY_DISPLAY_ENGINEER = "engineer";
    /**
     * 倍率キー表示「アーキテクチャ」
     */
    public static final String MAGNIFICATION_KEY_DISPLAY_ARCHITECTURE = "architecture";

    /**
     * Authentication starts as not required, and every other field keeps its declared default
     * until init is called.
     */
    public CopyConfigurationDataHolder(SmartCopyApplication application) {
        mApplication = application;
        mAuthenticationRequired = false;
    }

    /**
     * Fills every setting from the configuration response. The helper order matters only where a
     * later step reads an earlier result, as the page stamp position does with the format. A
     * non-numeric auto reset timer, ratio for create margin or separation sheet value throws
     * NumberFormatException out of init, leaving the fields set before that point in place.
     */
    public void init(GetConfigurationResponseBody config) {
        // With a null response nothing is changed, so earlier values or the declared defaults stay
        // in effect.
        if (config != null) {
            // ユーザーポリシー
            mPaperTrayPriority = PaperTray.fromString(config.getPapaerTrayPriority());
            mMenuProtect = config.getMenuProtect();
            // Integer.valueOf in this helper throws on a non-numeric string. That exception
            // escapes init.
            initAutoResetTimer(config);
            // Only the exact string "on" means authentication is required. Null or any other value
            // means it is not.
            mAuthenticationRequired = VALUE_ON.equals(config.getAuthenticationRequired());

            initCombineOrder(config);

            // 倍率
            initMagnification(config);

            // 濃度
            mOriginalType = OriginalType.fromString(config.getOriginalType());
            // Each of these four flags compares the raw value to "on", so null or any unexpected
            // string gives the false-mapped AutoDensity.
            mAutoDensityPhoto = AutoDensity.fromBoolean(VALUE_ON.equals(config.getAutoDensityPhoto()));
            mAutoDensityNonPhoto = AutoDensity.fromBoolean(VALUE_ON.equals(config.getAutoDensityNonPhoto()));
            mAutoDensityColorPhoto = AutoDensity.fromBoolean(VALUE_ON.equals(config.getAutoDensityColorPhoto()));
            mAutoDensityColorNonPhoto = AutoDensity.fromBoolean(VALUE_ON.equals(config.getAutoDensityColorNonPhoto()));

            /**
             * set data of auto density map
             */
            initAutoDensityMap(config);
            // Keeps the default TEXT_PHOTO_PRINTED, or the value from an earlier init, when the
            // color original type does not parse.
            OriginalType originalTypeColor = OriginalType
                    .fromString(config.getColorOriginalType());
            if (originalTypeColor != null) {
                mPriorityOriginalTypeColor = originalTypeColor;
            }

            // Reads the same configuration value as mOriginalType above, so both fields end up
            // holding the same OriginalType.
            mPriorityOriginalType = OriginalType.fromString(config.getOriginalType());
            initOriginalPhotoType(config);
            mScanMethod = ScanMethod.fromString(config.getBatchScanMode());

            // 余白・枠
            mEraseCenterSetting = new EraseCenterSetting();
            // The erase center width is passed through as the raw configured string.
            mEraseCenterSetting.setEraseWidth(config.getEraseCenterWidth());
            mEraseBorderSetting = new EraseBorderSetting();
            // The single configured border width is applied to all four sides alike.
            mEraseBorderSetting.setEraseWidthLeft(config.getEraseBorderWidth());
            mEraseBorderSetting.setEraseWidthRight(config.getEraseBorderWidth());
            mEraseBorderSetting.setEraseWidthTop(config.getEraseBorderWidth());
            mEraseBorderSetting.setEraseWidthBottom(config.getEraseBorderWidth());

            // Front and back margins are passed through raw. The auto back margins are kept as
            // plain strings outside the MarginSetting.
            mMarginSetting = new MarginSetting();
            mMarginSetting.setMarginWidthFrontLeftRight(config.getMarginWidthFrontLeftRight());
            mMarginSetting.setMarginWidthFrontTopBottom(config.getMarginWidthFrontTopBottom());
            mMarginSetting.setMarginWidthBackLeftRight(config.getMarginWidthBackLeftRight());
            mMarginSetting.setMarginWidthBackTopBottom(config.getMarginWidthBackTopBottom());
            mAutoMarginWidthBackLeftRight = config.getAutoMarginWidthBackLeftRight();
            mAutoMarginWidthBackTopBottom = config.getAutoMarginWidthBackTopBottom();

            // スタンプ
            // プリセットスタンプ設定
            {
                // An unparsable or absent priority falls back to PRESET1, so mPresetStampPriority
                // is never null after init.
                String priority = config.getPresetStampPriority();
                mPresetStampPriority = PresetStampSetting.StampKind.fromString(priority);
                // priority の値に異常が含まれている場合、設定のデフォルト値で補完する
                if (mPresetStampPriority == null) {
                    mPresetStampPriority = PresetStampSetting.StampKind.PRESET1;
                }

                // A fresh map is built on each init, so a map obtained earlier from
                // getPresetStampSetting keeps its old contents.
                mPresetStampSettingMap = new HashMap<>();
                // For each preset stamp kind, every configuration getter is keyed by that kind's
                // string value, and one complete setting is stored per kind.
                for (PresetStampSetting.StampKind stampKind : PresetStampSetting.StampKind.values()) {
                    String stampKindValue = stampKind.getValue();
                    PresetStampSetting presetStampSetting = new PresetStampSetting();
                    presetStampSetting.setKind(stampKind);
                    presetStampSetting.setPosition(PresetStampSetting.StampPosition.fromString(config.getPresetStampPosition(stampKindValue)));

                    // 色の値に異常が含まれている場合、設定のデフォルト値で補完する
                    PresetStampSetting.StampColor color = PresetStampSetting.StampColor.fromString(config.getPresetStampColor(stampKindValue));
                    // An unparsable preset stamp color falls back to BLACK. Position, page and
                    // density are set from whatever fromString returns, null included.
                    if (color != null) {
                        presetStampSetting.setColor(color);
                    } else {
                        presetStampSetting.setColor(PresetStampSetting.StampColor.BLACK);
                    }

                    presetStampSetting.setPage(PresetStampSetting.StampPage.fromString(config.getPresetStampPage(stampKindValue)));

                    // Integer.valueOf throws NumberFormatException for a null or non-numeric size,
                    // so the catch covers both cases. The size then keeps the PresetStampSetting
                    // default and the raw value is logged.
                    try {
                        presetStampSetting.setSize(PresetStampSetting.StampSize.fromNumber(Integer.valueOf(config
                                .getPresetStampSize(stampKindValue))));
                    } catch (NumberFormatException e) {
                        Logger.i(TAG, "Can't set preset stamp size:" + config.getPresetStampSize(stampKindValue));
                    }
                    presetStampSetting.setDensity(PresetStampSetting.StampDensity.fromString(config.getPresetStampDensity(stampKindValue)));
                    mPresetStampSettingMap.put(stampKind, presetStampSetting);
                }
            }

            // ユーザースタンプ設定
            {
                // Built like the preset map, one entry per user stamp kind with an unparsable
                // color falling back to BLACK. User stamps have no size or density to read.
                mUserStampSettingMap = new HashMap<>();
                for (UserStampSetting.StampKind stampKind : UserStampSetting.StampKind
                        .values()) {
                    String stampKindValue = stampKind.getValue();
                    UserStampSetting userStampSetting = new UserStampSetting();
                    userStampSetting.setKind(stampKind);
                    userStampSetting.setPosition(UserStampSetting.StampPosition.fromString(config
                            .getUserStampPosition(stampKindValue)));

                    // 色の値に異常が含まれている場合、設定のデフォルト値で補完する
                    UserStampSetting.StampColor color = UserStampSetting.StampColor.fromString(config
                            .getUserStampColor(stampKindValue));
                    if (color != null) {
                        userStampSetting.setColor(color);
                    } else {
                        userStampSetting.setColor(UserStampSetting.StampColor.BLACK);
                    }

                    userStampSetting.setPage(UserStampSetting.StampPage.fromString(config
                            .getUserStampPage(stampKindValue)));
                    mUserStampSettingMap.put(stampKind, userStampSetting);
                }
            }

            // 日付スタンプ設定
            mDateStampSetting = new DateStampSetting();
            // Position, format, page, font and size are set straight from fromString. Only the
            // color is guarded against null.
            mDateStampSetting.setPosition(DateStampSetting.StampPosition.fromString(config.getDateStampPosition()));

            // 値に異常が含まれている場合、設定のデフォルト値で補完する
            DateStampSetting.StampColor color = DateStampSetting.StampColor
                    .fromString(config.getDateStampColor());
            // When the color does not parse, the setter is skipped and the DateStampSetting keeps
            // its own default color.
            if (color != null) {
                mDateStampSetting.setColor(color);
            }

            mDateStampSetting.setDateFormat(DateStampSetting.StampDateFormat.fromString(config.getDateStampFormat()));
            mDateStampSetting.setPage(DateStampSetting.StampPage.fromString(config.getDateStampPage()));
            mDateStampSetting.setFont(DateStampSetting.StampFont.fromString(config.getDateStampFont()));
            mDateStampSetting.setFontSize(DateStampSetting.StampFontSize.fromString(config.getDateStampSize()));

            // ページスタンプ設定
            mPageStampSettingPositionMap = new HashMap<>();
            for (PageStampSetting.StampFormat stampFormat : PageStampSetting.StampFormat.values()) {
                String num = getStampFormatNum(stampFormat);
                PageStampSetting.StampPosition stmPosition = PageStampSetting.StampPosition.fromString(config.getPageStampPosition(num));
                mPageStampSettingPositionMap.put(stampFormat, stmPosition);
            }
            mPageStampSetting = new PageStampSetting();

            // An unparsable format leaves the PageStampSetting default format in place.
            PageStampSetting.StampFormat format = PageStampSetting.StampFormat.fromString(config.getPageStampFormat());
            // 形式の値に異常が含まれている場合、設定のデフォルト値で補完する
            if(format != null) {
                mPageStampSetting.setFormat(format);
            }

            mPageStampSetting.setFont(PageStampSetting.StampFont.fromString(config.getPageStampFont()));
            mPageStampSetting.setFontSize(PageStampSetting.StampFontSize.fromString(config.getPageStampSize()));

            // Must come after both the position map and the format assignment. The position is
            // taken from the map entry of the format actually in effect, whether configured or
            // default. A null entry leaves the default position.
            PageStampSetting.StampPosition stampPosition = mPageStampSettingPositionMap.get(mPageStampSetting.getFormat());
            if(stampPosition != null) {
                mPageStampSetting.setPosition(stampPosition);
            }

            // 値に異常が含まれている場合、設定のデフォルト値で補完する
            PageStampSetting.StampColor pageStampColor= PageStampSetting.StampColor
                    .fromString(config.getPageStampColor());
            if (pageStampColor != null) {
                mPageStampSetting.setColor(pageStampColor);
            }

            // Any configured language other than the exact S value, null included, yields P.
            mStampLanguage = PageStampSetting.StampLanguage.P; // default 'P'
            if(PageStampSetting.StampLanguage.S.getValue() //'S'
                    .equals(config.getPageStampLanguage())) {
                mStampLanguage = PageStampSetting.StampLanguage.S;
            }


            // An unparsable value skips the setter and keeps the PageStampSetting default.
            PageStampSetting.PageNumberingInCombine pageNumberingInCombine
                    = PageStampSetting.PageNumberingInCombine.fromString(config.getPageNumberingInCombine());

            // 値に異常が含まれている場合、設定のデフォルト値で補完する
            if (pageNumberingInCombine != null) {
                mPageStampSetting.setPageNumberingInCombine(pageNumberingInCombine);
            }

            // テキストスタンプ設定
            mTextStampSetting = new TextStampSetting();
            mTextStampSetting.setFont(TextStampSetting.StampFont.fromString(config.getTextStampFont()));
            mTextStampSetting.setFontSize(TextStampSetting.StampFontSize.fromString(config.getTextStampSize()));

            // 値に異常が含まれている場合、設定のデフォルト値で補完する
            TextStampSetting.StampColor textStampColor = TextStampSetting.StampColor
                    .fromString(config.getTextStampColor());
            if (textStampColor != null) {
                mTextStampSetting.setColor(textStampColor);
            }

            mTextStampSetting.setPosition(TextStampSetting.StampPosition.fromString(config
                    .getTextStampPosition()));
            mTextStampSetting.setPage(TextStampSetting.StampPage.fromString(config.getTextStampPage()));

            // 地紋設定
            mBackgroundNumberingSetting = new BackgroundNumberingSetting();
            mBackgroundNumberingSetting.setSize(BackgroundNumberingSetting.NumberingSize.fromString(config
                    .getBackgroundNumberingSize()));
            mBackgroundNumberingSetting.setDensity(BackgroundNumberingSetting.NumberingDensity.fromString(config
                    .getBackgroundNumberingDensity()));

            // 値に異常が含まれている場合、設定のデフォルト値で補完する
            BackgroundNumberingSetting.NumberingColor numberingColor = BackgroundNumberingSetting.NumberingColor
                    .fromString(config.getBackgroundNumberingColor());
            if (numberingColor != null) {
                mBackgroundNumberingSetting.setColor(numberingColor);
            }
            // ダブルコピーの区切り線
            initDoubleCopiesSeparatorLine(config);

            // 不正コピー防止
            mIsUserChangeSomeSettings = false; // default value
            // Any non-null value other than "off" turns prevention ON. For example, "on" gives ON
            // with the user-change flag false, "on_user_change_some_settings" gives ON with the
            // flag true, and an unknown string also gives ON. Null or "off" gives OFF.
            String prevention = config.getCompulsoryUnauthorizedCopyPrevention();
            if (prevention != null && !prevention.equals(VALUE_OFF)) {
                mUnauthorizedCopyPrevention = UnauthorizedCopyPrevention.ON;
                if (prevention.equals(VALUE_ON_USER_CHANGE_SOME_SETTINGS)) {
                    mIsUserChangeSomeSettings = true;
                }
            } else {
                mUnauthorizedCopyPrevention = UnauthorizedCopyPrevention.OFF;
            }
            // The detail object is built by a separate method that fills fields only for the two
            // recognised on values. An unknown value therefore pairs ON with a setting left at its
            // defaults.
            mUnauthorizedCopyPreventionSetting = getUnauthorizedCopyPreventionSetting(config);

            // 機能拡張
            initCustomFunction(config);

            // Like the double copies line, this updates the long-lived combine separator setting
            // object in place.
            initCombineSeparatorLine(config);

            {
                // Only the exact string "on" forbids duplex on the bypass tray. Null or any other
                // value allows it.
                String dpxForbiddenForBypassTrayMisfeedPrevention = config
                        .getDpxForbiddenForBypassTrayMisfeedPrevention();
                if (VALUE_ON
                        .equals(dpxForbiddenForBypassTrayMisfeedPrevention)) {
                    mDpxForbiddenForBypassTrayMisfeedPrevention = true;
                } else {
                    mDpxForbiddenForBypassTrayMisfeedPrevention = false;
                }
            }

            {
                // A null orientation leaves the current value, which is true by default. Any
                // non-null value other than "left", such as "right", gives false.
                String bookletMagazineOrientation = config.getBookletMagazineOrientation();
                if (bookletMagazineOrientation != null) {
                    mIsBookletMagazineLeft = bookletMagazineOrientation
                            .equals("left");
                }
            }

            // 基本 - 部数
            mCopyCountDisplay = config.getCopyCountDisplay();
            mPaperTraySetDirection = config.getPaperTraySetDirection();
            mPaperTraySetSide = config.getPaperTraySetSide();

            mDuplexPrintToPostcard = config.getDuplexPrintToPostcard();
            mDuplexPrintToDoublePostcard = config.getDuplexPrintToDoublePostcard();
            mStandardThicknessOfPostcard = config.getStandardThicknessOfPostcard();

            // TextUtils.equals accepts null, so a missing letterhead setting simply yields false.
            mLetterheadSetting = TextUtils.equals(config.getLetterheadSetting(), "on");

            {
                String textStampChangeFirstNumber = config.getTextStampChangeFirstNumber();
                // The raw value is logged before conversion so an unexpected string shows up in
                // the log.
                Logger.i(TAG, "getTextStampChangeFirstNumber: " + textStampChangeFirstNumber);
                mIsTextStampChangeFirstNumber = VALUE_ON.equals(textStampChangeFirstNumber);
            }
            {
                String textStampJobNumberZeroSuppress = config.getTextStampJobNumberZeroSuppress();
                Logger.i(TAG, "getTextStampJobNumberZeroSuppress: " + textStampJobNumberZeroSuppress);
                mIsTextStampJobNumberZeroSuppress = VALUE_ON.equals(textStampJobNumberZeroSuppress);
            }

            // The bypass tray size priority changes only when the string is present and
            // PaperSize.fromString recognises it. Otherwise the default or earlier value stays.
            String paperSizeString = config.getBypassTraySizePriority();
            if (paperSizeString != null) {
                PaperSize paperSize = PaperSize.fromString(paperSizeString);
                if (paperSize != null) {
                    mBypassTraySizePriority = paperSize;
                }
            }

            // Any non-null string replaces the detection mode, including values other than the
            // three public constants.
            String adfOriginalSizeDirection = config.getAdfOriginalSizeDetection();
            if (adfOriginalSizeDirection != null) {
                mAdfOriginalSizeDetection = adfOriginalSizeDirection;
            }

            // 用紙位置調整
            mAdjustPrintPositionSetting = new AdjustPrintPositionSetting();
            mAdjustPrintPositionSetting.setAdjustPrintPositionWidthTopBottom(
                    config.getAdjustPrintPositionWidthTopBottom());
            mAdjustPrintPositionSetting.setAdjustPrintPositionWidthLeftRight(
                    config.getAdjustPrintPositionWidthLeftRight());

            // 一部コピー
            mPartialCopySetting = new PartialCopySetting(
                    config.getPartialCopyStartPosition(),
                    config.getPartialCopySize());

            // 余白調整
            mMarginAdjustSetting = new MarginAdjustSetting();
            mMarginAdjustSetting.setMarginTop(config.getMardinAdjustmentTop());
            mMarginAdjustSetting.setMarginBottom(config.getMardinAdjustmentBottom());

            // 便箋モード
            String markDisplay = config.getLetterheadMarkDisplay();
            // コンフィグ値が"on"以外の場合はfalseに設定(初期値true)
            if (markDisplay != null && !VALUE_ON.equals(markDisplay)) {
                mLetterheadMarkDisplay = false;
            } else {
                mLetterheadMarkDisplay = true;
            }

            // 黒地に白ぬき設定
            String darkBackgroundSetting = config.getDarkBackgroundSetting();
            // Only the exact string "on" turns dark background on. Null or any other value turns
            // it off.
            if (VALUE_ON.equals(darkBackgroundSetting)) {
                mDarkBackgroundSetting = true;
            } else {
                mDarkBackgroundSetting = false;
            }

            //マルチホールド
            //2つ折り
            mMultiHalfFoldSetting = new MultiFoldSetting(
                    config.getMultiHalfFoldDirection(),
                    config.getMultiHalfFoldHorizontalVertical(),
                    null,
                    config.getMultiHalfFoldMultiSheet());

            mLetterFoldInSetting = new MultiFoldSetting(
                    config.getLetterFoldIndDirection(),
                    config.getLetterFoldInHorizontalVertical(),
                    config.getLetterFoldInOpenOrientation(),
                    config.getLetterFoldInMultiSheet()
            );

            mLetterFoldOutSetting = new MultiFoldSetting(
                    null,
                    config.getLetterFoldOutHorizontalVertical(),
                    config.getLetterFoldOutOpenOrientation(),
                    config.getLetterFoldOutMultiSheet()
            );

            mDoubleParallelFoldSetting = new MultiFoldSetting(
                    config.getDoubleParallelFoldDirection(),
                    config.getDoubleParallelFoldHorizontalVertical(),
                    config.getDoubleParallelFoldOpenOrientation(),
                    null
            );

            mGateFoldSetting = new MultiFoldSetting(
                    config.getGateFoldFoldDirection(),
                    config.getGateFoldHorizontalVertical(),
                    null,
                    null
            );

            // Double-brace initialisation: an anonymous HashMap subclass whose initialiser puts
            // the five fold setting objects just built into the map.
            mMultiFoldSettingMap = new HashMap<MultiFold, MultiFoldSetting>(){{
                put(MultiFold.HALF_FOLD, mMultiHalfFoldSetting);
                put(MultiFold.LETTER_FOLD_IN, mLetterFoldInSetting);
                put(MultiFold.LETTER_FOLD_OUT, mLetterFoldOutSetting);
                put(MultiFold.DOUBLE_PARALLEL_FOLD, mDoubleParallelFoldSetting);
                put(MultiFold.GATE_FOLD, mGateFoldSetting);
            }};

            //OHP表示調整
            String ohpDisplayChange = config.getOhpDisplayChange();
            // Only the exact transparency string enables the OHP display change. Null or any other
            // value disables it.
            if (VALUE_TRANSPARENCY.equals(ohpDisplayChange)) {
                mOhpDisplayChange = true;
            } else {
                mOhpDisplayChange = false;
            }

            // マガジンのクリープ量設定
            mCreepAdjustmentSetting = new CreepAdjustmentSetting(
                config.getCreepSettingForMagazine());
            // 区切り紙位置設定
            String tempSeparation = config.getInsertSeparationSheet();
            // With no value, the insert position keeps its earlier object, which is null the first
            // time. A non-numeric value makes Integer.parseInt throw out of init.
            if(tempSeparation != null) {
                mChangeInsertPosition = new ChangeInsertPosition(
                    Integer.parseInt(tempSeparation));
            }

            // Raw tray mode string, stored as given and null when absent.
            mModeSelectedSeparationSheetTray = config.getModeSelectedSeparationSheetTray();

            //セルフサービスコピー
            String selfServiceCopy = config.getSelfServiceCopy();
            // Compares with the constant first, so a null value selects the false branch without
            // throwing.
            if(!SELF_SERVICE_COPY_ON.equals(selfServiceCopy)){
                mSelfServiceCopy = false;
            }else{
                mSelfServiceCopy = true;
            }

            //コピー強制印刷
            mCopyForcePrint = getBoolean(config.getCopyForcePrint());

            // These three values are logged after a successful parse.
            Logger.i(TAG,"menuProtect:" + mMenuProtect);
            Logger.i(TAG,"autoResetTimer:" + mAutoResetTimer);
            Logger.i(TAG,"authenticationRequired:" + mAuthenticationRequired);
        } else {
            Logger.e(TAG, "Can't get configuration");
        }
    }

    /**
     * Converts the timer and clamps it, with 0 kept as is. For example, "0" stays 0, "5" becomes
     * 10, "-3" becomes 10, "60" stays 60 and "1500" becomes 999. A null value leaves the timer
     * untouched. A non-numeric value throws NumberFormatException to the caller.
     */
    private void initAutoResetTimer(GetConfigurationResponseBody config) {

        String strAutoResetTimer= config.getAutoResetTimer();
        if(strAutoResetTimer != null) {
            int iTimer = Integer.valueOf(strAutoResetTimer);
            if(iTimer != 0) {
                if(iTimer < 10) {
                    iTimer = 10;
                } else if(iTimer > 999) {
                    iTimer = 999;
                }
            }
            mAutoResetTimer = iTimer;
        }
    }

    /**
     * Reads the shortcut, fine and full ratio lists, the priority ratio, the margin ratio and the
     * auto-mode values. Each list is replaced or cleared and refilled, so nothing carries over
     * from an earlier init.
     */
    private void initMagnification(GetConfigurationResponseBody config) {
        // Always yields three entries. For example, if shortcut 2 is missing the list becomes [r1,
        // "100", r3].
        mShortcuMagnificationRatioList = new ArrayList<>();
        for(int num = 1; num <=3; num++){
            String strShortcutMagnificationRatio = config.getShortcutMagnificationRatio(num);
            if(strShortcutMagnificationRatio != null) {
                mShortcuMagnificationRatioList.add(strShortcutMagnificationRatio);
            }else{
                mShortcuMagnificationRatioList.add("100");
            }
        }

        // Missing fine ratios are skipped, so positions can shift. For example, if slot 1 is
        // missing and slots 2 and 3 are set, index 0 holds slot 2's value and index 1 holds slot
        // 3's.
        mShortcuMagnificationFineRatioList.clear();
        for (int number = 1; number <= 3; number++) {
            final String ratio = config.getShortcutMagnificationFineRatio(number);
            if (ratio != null) {
                mShortcuMagnificationFineRatioList.add(ratio);
            }
        }

        // Always yields twelve entries, with "100" in place of each missing ratio.
        mMagnificationRatioList = new ArrayList<>();
        for(int num = 1; num <= 12; num++){
            String strMagnificationRatio = config.getMagnificationRatio(num);
            if(strMagnificationRatio != null) {
                mMagnificationRatioList.add(strMagnificationRatio);
            }else{
                mMagnificationRatioList.add("100");
            }
        }

        String strMagnificationRatioPriority = config.getMagnificationRatioPriority();
        if(strMagnificationRatioPriority != null) {
            // Tries an integer first and clamps it to 25..400. For example, "10" becomes 25, "150"
            // stays 150 and "500" becomes 400.
            try {
                int iPriority = Integer.valueOf(strMagnificationRatioPriority);
                if (iPriority < 25) {
                    iPriority = 25;
                } else if (iPriority > 400) {
                    iPriority = 400;
                }
                mMagnificationRatioPriority = iPriority;
            }catch(NumberFormatException e) {
                Logger.i(TAG,"MagnificationRatioPriority is Decemical");
                double iPriority =Double.valueOf(strMagnificationRatioPriority);
                if(iPriority < 25d) {
                    iPriority = 25;
                } else if(iPriority > 400d){
                    iPriority = 400;
                }
                mMagnificationRatioPriorityDecimal = iPriority;
            }
        }

        // Clamps to 90..99. For example, "80" becomes 90 and "100" becomes 99. A non-numeric
        // string throws NumberFormatException.
        String strRatioForCreateMargin = config.getRatioForCreateMargin();
        if(strRatioForCreateMargin != null) {
            int iMargin = Integer.valueOf(strRatioForCreateMargin);
            if(iMargin < 90) {
                iMargin = 90;
            } else if(iMargin > 99) {
                iMargin = 99;
            }
            mRationForCreateMargin = iMargin;
        }

        // The auto-mode list and key display string are stored as returned, with no copying or
        // checks.
        mMagnificationAutomodeList = config.getMagnificationAutomodeValues();
        mMagnificationKeyDisplay = config.getMagnificationKeyDisplay();
    }

    /**
     * initialize the auto density map
     *
     * @param config data from real configuration
     */
    private void initAutoDensityMap(GetConfigurationResponseBody config) {
        // Each configured value is applied through setAutoDensityMapValue: "on" adds the type, and
        // anything else removes it. One text-photo or photo value covers all three glossy, printed
        // and copied variants. PALE, HIGHLIGHT_PEN, BACKGROUND_LINES and PATCHED_ORIGINAL have
        // only a monochrome value, so they never enter the color set.
        String value;

        value = config.getAutoDensityText();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.TEXT, value);

        value = config.getAutoDensityColorText();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.TEXT, value);

        value = config.getAutoDensityTextPhoto();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.TEXT_PHOTO_GLOSSY, value);
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.TEXT_PHOTO_PRINTED, value);
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.TEXT_PHOTO_COPIES, value);

        value = config.getAutoDensityColorTextPhoto();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.TEXT_PHOTO_GLOSSY, value);
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.TEXT_PHOTO_PRINTED, value);
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.TEXT_PHOTO_COPIES, value);

        value = config.getAutoDensityPhoto();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.PHOTO_GLOSSY, value);
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.PHOTO_PRINTED, value);
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.PHOTO_COPIED, value);

        value = config.getAutoDensityColorPhoto();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.PHOTO_GLOSSY, value);
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.PHOTO_PRINTED, value);
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.PHOTO_COPIED, value);

        value = config.getAutoDensityPale();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.PALE, value);

        value = config.getAutoDensityCopied();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.GENERATION_COPY, value);

        value = config.getAutoDensityColorCopied();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.GENERATION_COPY, value);

        value = config.getAutoDensityMap();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.MAP, value);

        value = config.getAutoDensityColorMap();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.MAP, value);

        value = config.getAutoDensityHighlightPen();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.HIGHLIGHT_PEN, value);

        value = config.getAutoDensityDrawing();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.DRAWING, value);

        value = config.getAutoDensityColorDrawing();
        setAutoDensityMapValue(mAutoDensityColorMap, OriginalType.DRAWING, value);

        value = config.getAutoDensityBackgroundLines();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.BACKGROUND_LINES, value);

        value = config.getAutoDensityPatchedOriginal();
        setAutoDensityMapValue(mAutoDensityMap, OriginalType.PATCHED_ORIGINAL, value);
    }

    /**
     * Get the auto density map
     * 
     * @param color the print color
     * @return map the auto density map
     */
    private Set<OriginalType> getAutoDensityMap(PrintColor color) {
        // For example, RED_AND_BLACK selects the color set, and MONOCHROME or SINGLE_COLOR selects
        // the monochrome set.
        return AUTODENSITYMAP_COLOR.contains(color) ? mAutoDensityColorMap
                : mAutoDensityMap;
    }

    /**
     * Set the value to auto density map
     * 
     * @param map the auto density map
     * @param type the original type
     * @param value the value change
     */
    private static void setAutoDensityMapValue(Set<OriginalType> map, OriginalType type,
            String value) {
        // Removing as well as adding makes a repeated init overwrite the previous state for each
        // listed type.
        if (VALUE_ON.equals(value)) {
            map.add(type);
        } else {
            map.remove(type);
        }
    }

    /**
     * Compares the raw string with each known enum value. A null or unmatched string keeps the
     * current order, TORIGHT_TOBOTTOM the first time.
     */
    private void initCombineOrder(GetConfigurationResponseBody config) {
        String strCombineOrder = config.getCombineOrder();
        if (CombineOrder.TORIGHT_TOBOTTOM.getValue().equals(strCombineOrder)) {
            mCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;
        } else if (CombineOrder.TOBOTTOM_TORIGHT.getValue().equals(strCombineOrder)) {
            mCombineOrder = CombineOrder.TOBOTTOM_TORIGHT;
        } else if (CombineOrder.TOLEFT_TOBOTTOM.getValue().equals(strCombineOrder)) {
            mCombineOrder = CombineOrder.TOLEFT_TOBOTTOM;
        } else if (CombineOrder.TOBOTTOM_TOLEFT.getValue().equals(strCombineOrder)) {
            mCombineOrder = CombineOrder.TOBOTTOM_TOLEFT;
        }

    }

    /**
     * Returns a new setting on each call. A null or "off" value, or any unrecognised one, returns
     * it with only its defaults. "on" fills every detail. The user-change value fills only the
     * kind, mask color and density.
     */
    private UnauthorizedCopyPreventionSetting getUnauthorizedCopyPreventionSetting(
            GetConfigurationResponseBody config) {
        UnauthorizedCopyPreventionSetting unauthorizedCopyPreventionSetting = new UnauthorizedCopyPreventionSetting();

        String copyPrevention = config.getCompulsoryUnauthorizedCopyPrevention();
        if (copyPrevention == null) {
            return unauthorizedCopyPreventionSetting;
        }

        if (copyPrevention.equals(VALUE_ON)) {
            unauthorizedCopyPreventionSetting.setKind(UnauthorizedCopyPreventionSetting.Kind.fromString(config
                    .getUnauthorizedCopyPreventionKind()));

            // The effect is read from the data-security effect value for
            // DATA_SECURITY_FOR_COPYING, and from the pattern effect value for any other kind,
            // null included.
            if (UnauthorizedCopyPreventionSetting.Kind.DATA_SECURITY_FOR_COPYING.equals(unauthorizedCopyPreventionSetting.getKind())) {
                unauthorizedCopyPreventionSetting.setEffect(UnauthorizedCopyPreventionSetting.Effect.fromString(config
                        .getDataSecurityForCopyingEffect()));
            } else {
                unauthorizedCopyPreventionSetting.setEffect(UnauthorizedCopyPreventionSetting.Effect.fromString(config
                        .getUnauthorizedCopyPreventionPatternEffect()));
            }

            // user_text1 and user_text2 both map to the USERTEXT kind but copy their own user text
            // string. Any other value is parsed as a TextKind directly.
            String copyPreventionTextKind = config.getUnauthorizedCopyPreventionTextKind();
            if ("user_text1".equals(copyPreventionTextKind)) {
                unauthorizedCopyPreventionSetting.setTextKind(UnauthorizedCopyPreventionSetting.TextKind.USERTEXT);
                unauthorizedCopyPreventionSetting.setUserTextString(config
                        .getUnauthorizedCopyPreventionUserText1());
            } else if ("user_text2".equals(copyPreventionTextKind)) {
                unauthorizedCopyPreventionSetting.setTextKind(UnauthorizedCopyPreventionSetting.TextKind.USERTEXT);
                unauthorizedCopyPreventionSetting.setUserTextString(config
                        .getUnauthorizedCopyPreventionUserText2());
            } else {
                unauthorizedCopyPreventionSetting.setTextKind(UnauthorizedCopyPreventionSetting.TextKind.fromString(config
                        .getUnauthorizedCopyPreventionTextKind()));
            }

            unauthorizedCopyPreventionSetting.setFont(UnauthorizedCopyPreventionSetting.Font
                    .fromString(config
                            .getUnauthorizedCopyPreventionTextFont()));

            // Each integer is parsed in its own try, so a bad font size, angle, line spacing or
            // density leaves only that one field at its default.
            try {
                unauthorizedCopyPreventionSetting.setFontSize((Integer.valueOf(
                        config.getUnauthorizedCopyPreventionTextFontSize())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                unauthorizedCopyPreventionSetting
                        .setAngle((Integer.valueOf(config.getUnauthorizedCopyPreventionTextAngle())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                unauthorizedCopyPreventionSetting.setLineSpacing((Integer.valueOf(config
                        .getUnauthorizedCopyPreventionTextLineSpacing())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Repeat is on only for the exact string "on".
            unauthorizedCopyPreventionSetting.setRepeat(UnauthorizedCopyPreventionSetting.Repeat.fromBoolean(VALUE_ON
                    .equals(config.getUnauthorizedCopyPreventionTextRepeat())));
            unauthorizedCopyPreventionSetting.setPosition(UnauthorizedCopyPreventionSetting.Position
                    .fromString(config.getUnauthorizedCopyPreventionTextPosition()));
            unauthorizedCopyPreventionSetting.setMaskPattern(UnauthorizedCopyPreventionSetting.MaskPattern
                    .fromString(config.getMaskPattern()));
            UnauthorizedCopyPreventionSetting.Color maskColor = UnauthorizedCopyPreventionSetting.Color.fromString(config
                    .getMaskColor());
            // An unparsable mask color leaves the setting's default color.
            if (maskColor != null) {
                unauthorizedCopyPreventionSetting.setColor(maskColor);
            }

            try {
                unauthorizedCopyPreventionSetting.setDensity((Integer.valueOf(config.getMaskDensity())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (copyPrevention.equals(VALUE_ON_USER_CHANGE_SOME_SETTINGS)) {
            // In this mode only the kind and mask appearance are read. Effect, text and layout
            // stay at their defaults.
            unauthorizedCopyPreventionSetting.setKind(UnauthorizedCopyPreventionSetting.Kind.fromString(config
                    .getUnauthorizedCopyPreventionKind()));

            UnauthorizedCopyPreventionSetting.Color maskColor = UnauthorizedCopyPreventionSetting.Color.fromString(config.getMaskColor());
            if (maskColor != null) {
                unauthorizedCopyPreventionSetting.setColor(maskColor);
            }

            try {
                unauthorizedCopyPreventionSetting.setDensity((Integer.valueOf(config.getMaskDensity())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return unauthorizedCopyPreventionSetting;
    }

    /**
     * Maps a page stamp format to the number its position is stored under in the configuration. No
     * format maps to "6", and a format missing from the switch returns null.
     */
    private String getStampFormatNum(PageStampSetting.StampFormat stampFormat){
        String num = null;
        switch (stampFormat) {
            case P:
                num = "1";
                break;
            case FRACTION:
                num = "2";
                break;
            case BAR:
                num = "3";
                break;
            case P_DOT:
                num = "4";
                break;
            case NUM:
                num = "5";
                break;
            case KANA:
                num = "7";
                break;
            default:
               break;
        }
        return num;
    }

    /**
     * Clears all six lists, then reads six custom-function slots, four staple slots and two punch
     * slots by number string. For example, staple values ["a", "none", null, "b"] give ["a", "b"]
     * in the short list and all four values in the Full list.
     */
    private void initCustomFunction(GetConfigurationResponseBody config) {
        mCustomizeFunctions.clear();
        mStaplePositions.clear();
        mPunchTypes.clear();
        mCustomizeFunctionsFull.clear();
        mStaplePositionsFull.clear();
        mPunchTypesFull.clear();

        for (int i = 1; i <= 6; i++) {
            String value = config.getCustomFunctionCopy(Integer.toString(i));
            if (value != null && !value.equals("none")) {
                mCustomizeFunctions.add(value);
            }
            mCustomizeFunctionsFull.add(value);
        }
        for (int i = 1; i <= 4; i++) {
            String value = config.getStaplePosition(Integer.toString(i));
            if (value != null && !value.equals("none")) {
                mStaplePositions.add(value);
            }
            mStaplePositionsFull.add(value);
        }
        for (int i = 1; i <= 2; i++) {
            String value = config.getPunchType(Integer.toString(i));
            if (value != null && !value.equals("none")) {
                mPunchTypes.add(value);
            }
            mPunchTypesFull.add(value);
        }
    }

    /**
     * ON only for exactly "on". The long-lived setting object keeps its previous line type or
     * color when the new value does not parse.
     */
    private void initCombineSeparatorLine(GetConfigurationResponseBody config) {
        mCombineSeparatorLine = getBoolean(config.getCombineSeparatorLine()) ? CombineSeparatorLine.ON
                : CombineSeparatorLine.OFF;

        CombineSeparatorLineSetting.LineType lineType = CombineSeparatorLineSetting.LineType.fromString(config.getCombineSeparatorLineType());
        if (lineType != null) {
            mCombineSeparatorLineSetting.setLineType(lineType);
        }

        CombineSeparatorLineSetting.LineColor lineColor = CombineSeparatorLineSetting.LineColor.fromString(config.getCombineSeparatorLineColor());
        if (lineColor != null) {
            mCombineSeparatorLineSetting.setLineColor(lineColor);
        }
    }

    /**
     * Same rules as the combine separator line: ON only for "on", and an unparsable type or color
     * leaves the previous one.
     */
    private void initDoubleCopiesSeparatorLine(GetConfigurationResponseBody config) {
        mDoubleCopiesSeparatorLine = getBoolean(config.getDoubleCopiesSeparatorLine()) ? DoubleCopiesSeparatorLine.ON
                : DoubleCopiesSeparatorLine.OFF;

        DoubleCopiesSeparatorLineSetting.LineType lineType = DoubleCopiesSeparatorLineSetting.LineType.fromString(config
                .getDoubleCopiesSeparatorLineType());
        if (lineType != null) {
            mDoubleCopiesSeparatorLineSetting.setLineType(lineType);
        }

        DoubleCopiesSeparatorLineSetting.LineColor lineColor = DoubleCopiesSeparatorLineSetting.LineColor.fromString(
                config.getDoubleCopiesSeparatorLineColor());
        if (lineColor != null) {
            mDoubleCopiesSeparatorLineSetting.setLineColor(lineColor);
        }
    }

    /**
     * Recognises only the three photo strings, and sets the field to null otherwise, so an unknown
     * value clears an earlier one.
     */
    private void initOriginalPhotoType(GetConfigurationResponseBody config) {
        String s = config.getOriginalPhotoTypeTextPhoto();
        if (TextUtils.equals(VALUE_GLOSSY_PHOTO, s)) {
            mOriginalPhotoTypeTextPhoto = OriginalType.TEXT_PHOTO_GLOSSY;
        } else if (TextUtils.equals(VALUE_PRINTED_PHOTO, s)) {
            mOriginalPhotoTypeTextPhoto = OriginalType.TEXT_PHOTO_PRINTED;
        } else if (TextUtils.equals(VALUE_COPIED_PHOTO, s)) {
            mOriginalPhotoTypeTextPhoto = OriginalType.TEXT_PHOTO_COPIES;
        } else {
            mOriginalPhotoTypeTextPhoto = null;
        }

        s = config.getOriginalPhotoTypePhoto();
        if (TextUtils.equals(VALUE_GLOSSY_PHOTO, s)) {
            mOriginalPhotoTypePhoto = OriginalType.PHOTO_GLOSSY;
        } else if (TextUtils.equals(VALUE_PRINTED_PHOTO, s)) {
            mOriginalPhotoTypePhoto = OriginalType.PHOTO_PRINTED;
        } else if (TextUtils.equals(VALUE_COPIED_PHOTO, s)) {
            mOriginalPhotoTypePhoto = OriginalType.PHOTO_COPIED;
        } else {
            mOriginalPhotoTypePhoto = null;
        }
    }

    /**
     * Null-safe: null yields false, and only the exact string "on" yields true.
     */
    private boolean getBoolean(String value){
        return value == null ? false : value.equals(VALUE_ON);
    }

    public PaperTray getPaperTrayPriority() {
        return mPaperTrayPriority;
    }

    @Override
    public String getMenuProtect() {
        return mMenuProtect;
    }

    @Override
    public boolean getUserCustomize() {
        return mUserCustomize;
    }

    @Override
    public void setUserCustomize(boolean enable) {
        mUserCustomize = enable;
    }

    /**
     * May return null when no configuration has supplied a timer.
     */
    public Integer getAutoResetTimer() {
        return mAutoResetTimer;
    }

    public CombineOrder getCombineOrder() {
        return mCombineOrder;
    }

    public CombineSeparatorLine getCombineSeparatorLine() {
        return mCombineSeparatorLine;
    }

    public CombineSeparatorLineSetting getCombineSeparatorLineSetting() {
        return mCombineSeparatorLineSetting;
    }

    public boolean isDpxForbiddenForBypassTrayMisfeedPrevention() {
        return mDpxForbiddenForBypassTrayMisfeedPrevention;
    }

    /**
     * 給紙段に対してDPXが禁止の設定かどうか
     *
     * @param trayInfo
     *          トレイ情報
     * @return true：DPX禁止, false：DPX許可
     */
    public boolean isDpxForbidden(GetTraysResponseBody.InputTrays trayInfo) {

        if (trayInfo != null) {
            Boolean isDpxForbidden = trayInfo.getDpxForbidden();
            if ((isDpxForbidden != null && isDpxForbidden)
                    || (PaperTray.MANUAL.getValue().equals(trayInfo.getName())
                    && mDpxForbiddenForBypassTrayMisfeedPrevention)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBookletMagazineLeft() {
        return mIsBookletMagazineLeft;
    }

    public boolean getAuthenticationRequired() {
        return mAuthenticationRequired;
    }



    /**
     * Returns the live list, not a copy. It is null before init, and after that it always holds
     * three entries.
     */
    public ArrayList<String> getBasicMagnificationList(){
        return mShortcuMagnificationRatioList;
    }

    /**
     * Returns true if the basic magnification fine ratios are enabled. Otherwise
     * false.
     *
     * @return true if the basic magnification fine ratios are enabled. Otherwise false.
     */
    public boolean isEnabledBasicMagnificationFineRatio() {
        // True when at least one fine ratio slot was present in the configuration, even if its
        // value is "none".
        return mShortcuMagnificationFineRatioList.size() > 0;
    }

    /**
     * Returns the basic magnification fine ratio of index. If contains no value,
     * returns null.
     *
     * @param index the index of the basic magnification fine ratios
     * @return the basic magnification fine ratio of index
     */
    public String getBasicFineMagnification(int index) {
        // The index must not be negative. An index past the end, or a slot holding "none", returns
        // null.
        if (mShortcuMagnificationFineRatioList.size() > index) {
            String s = mShortcuMagnificationFineRatioList.get(index);
            if (!FINE_MAGNIFICATION_NONE.equals(s)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns the configuration of fine magnification of index.
     *
     * @param index the index of the basic magnification fine ratios
     * @return the configuration of fine magnification of index
     */
    public FineMagnificationSetting getBasicFineMagnificationSetting(int index) {
        // Returns a new setting on each call. When the slot is empty or "none", it is the
        // no-argument FineMagnificationSetting.
        String s = getBasicFineMagnification(index);
        return s != null ? new FineMagnificationSetting(s) : new FineMagnificationSetting();
    }

    /**
     * Returns key display of magnification
     * @return key display of magnification
     */
    public String getMagnificationKeyDisplay(){
        return mMagnificationKeyDisplay;
    }

    public ArrayList<String> getMagnificationList(){
        return mMagnificationRatioList;
    }

    /**
     * The clamped integer priority. It stays 0 when the configuration gave only a decimal priority
     * or none.
     */
    public int getPriorityMagnification(){
        return mMagnificationRatioPriority;
    }

    /**
     * The clamped decimal priority. It stays 0.0 when the configuration gave an integer priority
     * or none.
     */
    public double getPriorityMagnificationDecimal(){
        return mMagnificationRatioPriorityDecimal;
    }

    public int getRatioForCreateMargin(){
        return mRationForCreateMargin;
    }

    public ArrayList<Map<String, String>> getMagnificationAutomodeList(){
        return mMagnificationAutomodeList;
    }

    /**
     * 機能拡張のリスト（"none"を除く）
     *
     * @return 機能拡張のリスト
     */
    public List<String> getCustomizeFunctions() {

        // The list is copied inside the read lock, so the caller can iterate the result without
        // holding the lock. The other five list getters work the same way.
        mLock.readLock().lock();
        try {
            return new ArrayList<>(mCustomizeFunctions);
        }finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * ステープル位置のリスト（"none"を除く）
     *
     * @return ステープル位置のリスト
     */
    public List<String> getStaplePositions() {

        mLock.readLock().lock();
        try {
            return new ArrayList<>(mStaplePositions);
        }finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * パンチ種別のリスト（"none"を除く）
     *
     * @return パンチ種別のリスト
     */
    public List<String> getPunchTypes() {

        mLock.readLock().lock();
        try {
            return new ArrayList<>(mPunchTypes);
        }finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * 機能拡張のリスト（全項目）
     *
     * @return 機能拡張のリスト
     */
    public List<String> getCustomizeFunctionsFull() {

        mLock.readLock().lock();
        try {
            return new ArrayList<>(mCustomizeFunctionsFull);
        }finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * ステープル位置のリスト（全項目）
     *
     * @return ステープル位置のリスト
     */
    public List<String> getStaplePositionsFull() {

        mLock.readLock().lock();
        try {
            return new ArrayList<>(mStaplePositionsFull);
        }finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * パンチ種別のリスト（全項目）
     *
     * @return パンチ種別のリスト
     */
    public List<String> getPunchTypesFull() {

        mLock.readLock().lock();
        try {
            return new ArrayList<>(mPunchTypesFull);
        }finally {
            mLock.readLock().unlock();
        }
    }

    public OriginalType getOriginalType() {
        return mOriginalType;
    }

    public AutoDensity getAutoDensityPhoto() {
        return mAutoDensityPhoto;
    }

    public AutoDensity getAutoDensityNonPhoto() {
        return mAutoDensityNonPhoto;
    }

    public AutoDensity getAutoDensityColorPhoto() {
        return mAutoDensityColorPhoto;
    }

    public AutoDensity getAutoDensityColorNonPhoto() {
        return mAutoDensityColorNonPhoto;
    }

    public OriginalType getPriorityOriginalTypeColor(){
        return mPriorityOriginalTypeColor;
    }

    public OriginalType getPriorityOriginalType(){
        return mPriorityOriginalType;
    }

    public OriginalType getOriginalPhotoTypeTextPhoto() {
        return mOriginalPhotoTypeTextPhoto;
    }

    public OriginalType getOriginalPhotoTypePhoto() {
        return mOriginalPhotoTypePhoto;
    }

    public ScanMethod getScanMethod() {
        return mScanMethod;
    }

    public EraseCenterSetting getEraseCenterSetting() {
        return mEraseCenterSetting;
    }

    public EraseBorderSetting getEraseBorderSetting() {
        return mEraseBorderSetting;
    }

    public MarginSetting getMarginSetting() {
        return mMarginSetting;
    }

    public String getAutoMarginWidthBackLeftRight() {
        return mAutoMarginWidthBackLeftRight;
    }

    public String getAutoMarginWidthBackTopBottom() {
        return mAutoMarginWidthBackTopBottom;
    }

    /**
     * Returns the stored setting for the priority kind. Before init, or if that entry were
     * missing, it returns a new default PresetStampSetting instead of null.
     */
    public PresetStampSetting getPresetStampDefaultSetting() {
        if(mPresetStampSettingMap != null && mPresetStampPriority != null) {
            PresetStampSetting retSetting = mPresetStampSettingMap.get(mPresetStampPriority);
            if(retSetting != null) {
                return retSetting;
            }
        }

        PresetStampSetting retSetting = new PresetStampSetting();

        return retSetting;
    }

    /**
     * Returns the live map, so caller changes to it affect later reads. It is null before init.
     */
    public Map<PresetStampSetting.StampKind, PresetStampSetting> getPresetStampSetting() {
        return mPresetStampSettingMap;
    }

    public Map<UserStampSetting.StampKind, UserStampSetting> getUserStampSetting() {
        return mUserStampSettingMap;
    }

    public DateStampSetting getDateStampSetting() {
        return mDateStampSetting;
    }

    public TextStampSetting getTextStampSetting() {
        return mTextStampSetting;
    }

    public PageStampSetting getPageStampSetting() {
        return mPageStampSetting;
    }

    public Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> getPageStampSettingPositionMap() {
        return mPageStampSettingPositionMap;
    }

    public PageStampSetting.StampLanguage getPageStampLanguage() {
        return mStampLanguage;
    }

    public BackgroundNumberingSetting getBackgroundNumberingSetting() {
        return mBackgroundNumberingSetting;
    }

    public DoubleCopiesSeparatorLine getDoubleCopiesSeparatorLine() {
        return mDoubleCopiesSeparatorLine;
    }

    public DoubleCopiesSeparatorLineSetting getDoubleCopiesSeparatorLineSetting() {
        return mDoubleCopiesSeparatorLineSetting;
    }

    public UnauthorizedCopyPrevention getUnauthorizedCopyPrevention() {
        return mUnauthorizedCopyPrevention;
    }

    public UnauthorizedCopyPreventionSetting getUnauthorizedCopyPreventionSetting() {
        return mUnauthorizedCopyPreventionSetting;
    }

    public boolean isUserChangeSomeSettings() {
        return mIsUserChangeSomeSettings;
    }

    public String getCopyCountDisplay() {
        return mCopyCountDisplay;
    }

    public String getPaperTraySetDirection(){
        return mPaperTraySetDirection;
    }

    /**
     * @return 定形用紙テンプレートの表面、裏面の種別 ("front"/"back")
     */
    public String getPaperTraySetSide() {
        return mPaperTraySetSide;
    }

    /**
     * @return 定形用紙テンプレートの表面が設定されているか
     */
    public boolean isPaperTraySetFront(){
        // Null or "back" gives false. Only the exact "front" string gives true.
        String side = getPaperTraySetSide();
        return PAPER_TRAY_SET_FRONT.equals(side);
    }

    public String getDuplexPrintToPostcard() {
        return mDuplexPrintToPostcard;
    }

    public String getDuplexPrintToDoublePostcard() {
        return mDuplexPrintToDoublePostcard;
    }

    public String getStandardThicknessOfPostcard() {
        return mStandardThicknessOfPostcard;
    }

    public boolean getLetterheadSetting() {
        return mLetterheadSetting;
    }

    public boolean isTextStampChangeFirstNumber() {
        return mIsTextStampChangeFirstNumber;
    }

    public boolean isTextStampJobNumberZeroSuppress() {
        return mIsTextStampJobNumberZeroSuppress;
    }

    public PaperSize getBypassTraySizePriority() {
        return mBypassTraySizePriority;
    }

    public String getAdfOriginalSizeDetection() {
        return mAdfOriginalSizeDetection;
    }

    public AdjustPrintPositionSetting getAdjustPrintPositionSetting(){
        return mAdjustPrintPositionSetting;
    }

    public PartialCopySetting getPartialCopySetting() {
        return mPartialCopySetting;
    }

    public MarginAdjustSetting getMarginAdjustSetting() {
        return mMarginAdjustSetting;
    }

    public MultiFoldSetting getLetterFoldInSetting() {
        return mLetterFoldInSetting;
    }

    public MultiFoldSetting getLetterFoldOutSetting() {
        return mLetterFoldOutSetting;
    }

    public MultiFoldSetting getDoubleParallelFoldSetting() {
        return mDoubleParallelFoldSetting;
    }

    public MultiFoldSetting getGateFoldSetting() {
        return mGateFoldSetting;
    }

    public Map<MultiFold, MultiFoldSetting> getMultiFoldSettingMap() {
        return mMultiFoldSettingMap;
    }

    /**
     * Photo types pick the photo flags, and every other type picks the non-photo flags. Color,
     * two-color, auto color and red-and-black use the color flag; monochrome and single color use
     * the monochrome flag. Any other PrintColor returns null. For example, PHOTO_GLOSSY with
     * MONOCHROME returns the value of mAutoDensityPhoto. Both arguments must be non-null, and init
     * must have run.
     */
    AutoDensity getPriorityAutoDensity(PrintColor printColor, OriginalType originalType){
        AutoDensity autoDensity = null;

        if(originalType.equals(OriginalType.PHOTO_COPIED) ||
                originalType.equals(OriginalType.PHOTO_GLOSSY) ||
                originalType.equals(OriginalType.PHOTO_PRINTED)){
            if(printColor.equals(PrintColor.COLOR) ||
                  printColor.equals(PrintColor.TWO_COLOR)  ||
                  printColor.equals(PrintColor.AUTO_COLOR) ||
                  printColor.equals(PrintColor.RED_AND_BLACK)) {
                // Builds a new AutoDensity from the stored flag's Boolean value instead of
                // returning the stored object.
                autoDensity = AutoDensity.fromBoolean((Boolean) mAutoDensityColorPhoto.getValue());
            }else if(printColor.equals(PrintColor.MONOCHROME) ||
                  printColor.equals(PrintColor.SINGLE_COLOR)){
                autoDensity = AutoDensity.fromBoolean((Boolean) mAutoDensityPhoto.getValue());
            }
        } else {
            if(printColor.equals(PrintColor.COLOR) ||
                    printColor.equals(PrintColor.TWO_COLOR)  ||
                    printColor.equals(PrintColor.AUTO_COLOR) ||
                    printColor.equals(PrintColor.RED_AND_BLACK)) {
                autoDensity = AutoDensity.fromBoolean((Boolean) mAutoDensityColorNonPhoto.getValue());
            }else if (printColor.equals(PrintColor.MONOCHROME) ||
                    printColor.equals(PrintColor.SINGLE_COLOR)){
                autoDensity = AutoDensity.fromBoolean((Boolean) mAutoDensityNonPhoto.getValue());
            }
        }
        return autoDensity;
    }

    /**
     * Looks the type up in the set picked by getAutoDensityMap. For example, MAP with COLOR is ON
     * only when the color map value was "on". Types that were never configured are OFF.
     */
    AutoDensity getPriorityAutoDensityWide(PrintColor printColor, OriginalType originalType) {
        Set<OriginalType> map = getAutoDensityMap(printColor);
        return map.contains(originalType) ? AutoDensity.ON : AutoDensity.OFF;
    }


    /**
     * The color group returns the color priority type, and MONOCHROME or SINGLE_COLOR returns the
     * monochrome one. Any other PrintColor yields null, and printColor must be non-null.
     */
    public OriginalType getPriorityOriginalType(PrintColor printColor){
        OriginalType originalType = null;
        if(printColor.equals(PrintColor.COLOR) ||
                printColor.equals(PrintColor.TWO_COLOR)  ||
                printColor.equals(PrintColor.AUTO_COLOR) ||
                printColor.equals(PrintColor.RED_AND_BLACK)){
            originalType = mPriorityOriginalTypeColor;
        } else if(printColor.equals(PrintColor.MONOCHROME) ||
                printColor.equals(PrintColor.SINGLE_COLOR)){
            originalType = mPriorityOriginalType;
        }
        return originalType;
    }
    /**
     * @return the current creep setting
     */
    public CreepAdjustmentSetting getCreepAdjustmentSetting() {
        return mCreepAdjustmentSetting;
    }

    /**
     * Null until a configuration supplies a separation sheet position.
     */
    public ChangeInsertPosition getChangeInsertPosition() {
        return mChangeInsertPosition;
    }

    /**
     * @return the current StampLetterhead setting
     */
    public boolean isLetterheadMarkDisplay() {
        return mLetterheadMarkDisplay;
    }

    /**
     * 黒地に白ぬき設定を取得
     *
     * @return
     *          黒地に白ぬき設定(true：ON, false：OFF)
     */
    public boolean isDarkBackgroundSetting() {
        return mDarkBackgroundSetting;
    }

    /**
     * Returns the OHP display change value.
     * @return true  transparency
     *         false no transparency
     */
    public boolean isOhpDisplayChange() {
        return mOhpDisplayChange;
    }

    /**
     * Returns the self service copy value.
     * @return true  on
     *         false off
     */
    public boolean isSelfServiceCopy() {
        return mSelfServiceCopy;
    }


    public String getModeSelectedSeparationSheetTray(){
        return this.mModeSelectedSeparationSheetTray;
    }

    /**
     * 値がONのときはtrueを返す。
     *
     * @return true ON、false OFF
     */
    public boolean getCopyForcePrint() {
        return mCopyForcePrint;
    }
}
