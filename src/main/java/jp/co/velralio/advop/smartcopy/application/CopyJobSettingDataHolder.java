package jp.co.velralio.advop.smartcopy.application;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {

    private static final String TAG = "AP:CpyJobDtHldr";

    private static final String FUNC_SCAN_METHOD_SADF = "scan_method_sadf";

    private static final String FUNC_SCAN_METHOD_BATCH = "scan_method_batch";

    /**
     * One lock per holder instance. Read locks may be held by many threads at once, while the
     * write lock is exclusive.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * Each flag is a distinct single bit, so flags can be OR-ed into one int mask. For example,
     * FLAG_MAGAZINE | FLAG_STAPLE gives 0x3. A new flag must take the next unused bit, 0x80.
     */
    private static final int FLAG_MAGAZINE = 0x00000001;

    private static final int FLAG_STAPLE = 0x00000002;

    private static final int FLAG_BACKGROUND_NUMBERING = 0x00000004;

    private static final int FLAG_PAGE_STAMP = 0x00000008;

    private static final int FLAG_MULTI_SHEET_HOLD = 0x00000010;

    private static final int FLAG_MULTI_SHEET_HOLD_OF_MULTI_FOLD = 0x00000020;

    private static final int FLAG_INSERT_SEPARATION_SHEET = 0x00000040;

    /**
     * These two bits can be combined, so a value of 0x3 carries both the paper check and the error
     * check.
     */
    private static final int TRAY_CHECK_PAPER = 0x00000001;

    private static final int TRAY_CHECK_ERROR = 0x00000002;

    private static final int AVAILABLE_CUTLIST_SIZE = 2;

    private SmartCopyApplication mApplication;

    private SmartCopyService mSmartCopyService;

    /**
     * Static, so this one value is shared by every holder instance rather than kept per instance.
     */
    private static boolean mResetButtonFlag = false;

    /**
     * The fine adjustment range is symmetric: -0.9 up to 0.9.
     */
    private static final double FINE_MAGNIFICATION_RANGE_MAX = 0.9;
    private static final double FINE_MAGNIFICATION_RANGE_MIN = -0.9;

    /**
     * Magnification runs from 25.0 to 400.0, so the largest value is 16 times the smallest.
     */
    private static final double MAGNIFICATION_RANGE_MIM = 25.0;
    private static final double MAGNIFICATION_RANGE_MAX = 400.0;

    /**
     * Final fixes only the reference. This ArrayList stays mutable, and every instance shares it.
     */
    private static final List<CopyRequestAttribute> FACTORY_ATTR_LIST =
            new ArrayList<CopyRequestAttribute>();

    // The following constant tables are filled in the class's static initializer.
    private static final List<Class<? extends CopyRequestAttribute>> ORIGINAL_ATTR_LIST;

    /**
     * Tables keyed by attribute class hold at most one entry per class.
     */
    private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE;

    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> BOOLEAN_ATTRS_TABLE;

    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE;

    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_COMBINE;

    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_DUPLEX;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_JOB_CONTINUE;

    private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST;

    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> UNCONFLICT_ATTRIBUTE_TABLE;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_MANUAL_ATTR_LIST;

    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> DISABLE_SETTING_ATTRIBUTE_TABLE;

    private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CLEAR_SETTING_TABLE;

    private static final List<Class<? extends CopyRequestAttribute>> STAMP_SETTING_ATTR_LIST;

    private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CONTINUE_SETTING_ATTR_TABLE;

    private static final List<Class<? extends CopyRequestAttribute>> SUPPORTED_ATTRIBUTE_LIST;

    private static final List<Class<? extends CopyRequestAttribute>> FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT;

    private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONFLICT;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONTINUE;

    private static final Map<PaperSize, PaperSize> MAX_PAPER_SIZE_MAP;

    private static final Map<OriginalSize, OriginalSize> MAX_ORIGINAL_SIZE_MAP;

    private static final List<String> LOG_HIDE_ATTR_LIST;

    private static final List<OriginalSize> OVER_A4_LIST;

    private static final Map<MessageId, ForceSelectableValue> FORCE_SELECTABLE_ATTRIBUTE_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_NO_SEL_FUNC_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP;

    /**
     * Factory, default and selected settings are three separate sets, so changing one never alters
     * another. Each starts empty.
     */
    private CopyRequestAttributeSet mFactoryAttributes = new HashCopyRequestAttributeSet();

    private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();

    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();

    private Map<UserStampSetting.StampKind, UserStampSetting> mUserStampSettingMap;

    private Map<PresetStampSetting.StampKind, PresetStampSetting> mPresetStampSettingMap;

    private Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> mPageStampSettingPositionMap;

    private Map<MultiFold, MultiFoldSetting> mMultiFoldSettingMap;

    private static final List<PaperKind> SWITCHABLE_PAPER_KIND_LIST;

    private static final List<PaperThickness> SWITCHABLE_PAPER_THICKNESS_LIST;

    private static final List<PaperSize> NOT_SWITCHABLE_PAPER_SIZE_LIST;

    /**
     * Unlike the fields around it, this map is package-private, so other classes in this package
     * can read and replace it.
     */
    Map<Class<? extends CopyRequestAttribute>, Object> mSupportedAttributes;

    private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;

    /**
     * Starts true before any settings are loaded.
     */
    private boolean isAttributesFactory = true;

    /**
     * Stays null until a user default tray is set.
     */
    private PaperTray mUserDefaultPaperTray = null;

    private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();

    /**
     * A HashSet, so equal attributes are stored once, as decided by their equals and hashCode.
     */
    private Set<CopyRequestAttribute> mCopierPermission = new HashSet<CopyRequestAttribute>();

    private MessageId mCurrentError;

    private CombineOrder mSelectedCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;

    private PaperTray mPaperTrayPriority = null;

    private boolean mCombinationPaperTray = false;

    private boolean mCombinationMagnification = false;

    private boolean mDoubleCopyMagnification = false;

    private boolean mMagnificationPaperTray = false;

    private int mSheetCollate = 0;

    private boolean mPrintSideMargin = false;

    private boolean mCombinationFittingByPoster = false;

    private boolean mWideMachine = false;
    private boolean mA3Machine = false;
    private boolean mCopyForcePrint = false;

    /**
     * A per-instance list kept apart from the static DISABLE_JOB_CONTINUE table. Changing it
     * leaves the shared table untouched.
     */
    private List<Class<? extends CopyRequestAttribute>> mDisableJobContinue =
            new ArrayList<Class<? extends CopyRequestAttribute>>();

    /**
     * Starts null, meaning no listener is registered.
     */
    private CopyJobSettingChangedListener mJobSettingChangedListener = null;

    private ForceSelectableValue mForceSelectableAttributeList = null;

    private boolean mPlainPaperHidden = false;

}
