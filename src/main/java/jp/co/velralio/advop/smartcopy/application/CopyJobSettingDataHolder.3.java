package jp.co.velralio.advop.smartcopy.application;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientationConfirm;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConflictingSettingsResponseBody;

/**
 * Holds the copy job settings for one device. init() builds the supported-attribute tables from
 * the CopyService and assembles the factory defaults, so every other getter depends on init()
 * having run.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

    /**
     * Maps a category to the names of its fields whose values are rounded on roll-type devices. It
     * is read only in the rounding block of init().
     */
    private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR;
    /**
     * Base factory values, copied into mFactoryAttributes at the start of each init() before any
     * device-specific value is added.
     */
    private static final List<CopyRequestAttribute> FACTORY_ATTR_LIST = new ArrayList<>();
    private static final List<OriginalSize> OVER_A4_LIST;
    private static final Map<PaperSize, PaperSize> MAX_PAPER_SIZE_MAP;
    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE;

    private SmartCopyApplication mApplication;
    private Map<MultiFold, MultiFoldSetting> mMultiFoldSettingMap;
    private Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> mPageStampSettingPositionMap;
    private Map<PresetStampSetting.StampKind, PresetStampSetting> mPresetStampSettingMap;
    private SmartCopyService mSmartCopyService;
    /**
     * Value lists keyed by category. A category whose service value list was null has no entry
     * here, even though it stays in mSupportedCategories.
     */
    Map<Class<? extends CopyRequestAttribute>, Object> mSupportedAttributes;
    private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;
    private Map<UserStampSetting.StampKind, UserStampSetting> mUserStampSettingMap;
    private CopyRequestAttributeSet mFactoryAttributes = new HashCopyRequestAttributeSet();
    /**
     * A per-instance copy of DISABLE_JOB_CONTINUE, so the ScanMethod entry added in init() never
     * changes the shared static list.
     */
    private List<Class<? extends CopyRequestAttribute>> mDisableJobContinue = new ArrayList<>();
    private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
    private PaperTray mPaperTrayPriority = null;
    private boolean mWideMachine = false;
    private boolean mA3Machine = false;
    private boolean mCopyForcePrint = false;
    private boolean mPlainPaperHidden = false;

    /**
     * True only after init() has stored the application.
     */
    public boolean isInitialized() {
        return mApplication != null;
    }

    public void init(CopyService service, SmartCopyApplication app, SmartCopyService smartCopyService) {
        mSmartCopyService = smartCopyService;
        mApplication = app;
        mWideMachine = isWideMachine(service);
        mA3Machine = isA3Machine(service);
        MachineStatus machine = app.getMachineStatus();
        CopyConfigurationDataHolder configration = (CopyConfigurationDataHolder) app
                .getConfigurationDataHolder();

        Set<Class<? extends CopyRequestAttribute>> supportedCategories = service
                .getSupportedAttributeCategories();
        mSupportedCategories = new HashSet<Class<? extends CopyRequestAttribute>>(supportedCategories);

        mSupportedAttributes = new HashMap<Class<? extends CopyRequestAttribute>, Object>();

        // Categories that report no value list are skipped. Lookups for them in
        // mSupportedAttributes therefore return null rather than an empty list.
        for (Class<? extends CopyRequestAttribute> attr : mSupportedCategories) {
            Object values = service.getSupportedAttributeValues(attr);
            if (values != null) {
                mSupportedAttributes.put(attr, values);
            }
        }

        boolean isSupportedRollType = isSupportedRollType();

        // If the response is invalid, the stack trace is printed and init continues.
        // mConflictingSetting then keeps whatever state it held before this call.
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

        // These categories are added locally rather than reported by the service.
        // MagnificationSize gets a category but no value list; the other three get fixed value
        // lists.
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

        // The half-fold sub-keys are registered as categories of their own, each only when the
        // service reports that key. This lets each sub-option be checked independently.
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

        // Same split as for half fold. Any of the four keys may be absent, and only the keys
        // present become categories.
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

        // Priority tray resolution: use the configured tray; else the first non-AUTO tray in
        // PaperTray.values() order that the device lists; else TRAY1.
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
        if (mPaperTrayPriority == null) {
            mPaperTrayPriority = PaperTray.TRAY1;
        }

        // The configured tray or the TRAY1 fallback may not be on the device list. It is replaced
        // by the manual tray only when one is returned; otherwise the unsupported tray is kept.
        if (!supportedTrayList.contains(mPaperTrayPriority)) {
            Logger.i("AP:CpyJobDtHldr", "Invalid priority tray:" + mPaperTrayPriority);
            PaperTray tray = getPriorityManualTray(null);
            if (tray != null) {
                mPaperTrayPriority = tray;
            }
        }

        updatePlainPaperHidden();

        // Factory values are rebuilt from scratch on every init(), so repeated calls do not
        // accumulate stale entries.
        mFactoryAttributes.clear();
        for (CopyRequestAttribute attr : FACTORY_ATTR_LIST) {
            mFactoryAttributes.add(attr);
        }
        OriginalOrientation originalOrientation;
        // A3-capable devices default to READABLE orientation, all others to UNREADABLE.
        if (isA3Machine(service)) {
            originalOrientation = OriginalOrientation.READABLE;
        } else {
            originalOrientation = OriginalOrientation.UNREADABLE;
        }
        mFactoryAttributes.add(originalOrientation);
        mFactoryAttributes.add(OriginalReverseOrientation.OFF);
        OriginalType factoryOriginalType = getFactoryOriginalType();
        mFactoryAttributes.add(factoryOriginalType);

        SpecialColorSetting specialColorSetting = new SpecialColorSetting();
        specialColorSetting.setSingleColor(SpecialColorSetting.SingleColor.RED);
        specialColorSetting.setSingleColorDensity(0);
        specialColorSetting.setBlackPartColor(SpecialColorSetting.TwoColor.BLACK);
        specialColorSetting.setNonBlackPartColor(SpecialColorSetting.TwoColor.RED);
        mFactoryAttributes.add(specialColorSetting);

        // Wide machines always stay ONE_SIDED. Other machines switch to TOP_TO_TOP only for the
        // north_america and japan destinations.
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

        Map<String, Object> supportedAttribute = (Map<String, Object>) mSupportedAttributes
                .get(PartialCopySetting.class);

        // The partial copy default uses the minimum of each supported range. It is added only when
        // the device reports PartialCopySetting support.
        if (supportedAttribute != null) {
            String minStartposition = ((MaxMinSupported) supportedAttribute.get("scanStartPosition"))
                    .getMinValue();
            String defaultStartPosition = convertDecimalValue(minStartposition, 0);
            String minCopySize = ((MaxMinSupported) supportedAttribute.get("copySize"))
                    .getMinValue();
            String defaultCopySize = convertDecimalValue(minCopySize, 0);
            mFactoryAttributes.add(new PartialCopySetting(defaultStartPosition, defaultCopySize));
        }

        mFactoryAttributes.add(configration.getCombineOrder());
        mFactoryAttributes.add(configration.getCombineSeparatorLine());
        mFactoryAttributes.add(configration.getCombineSeparatorLineSetting());

        // ----------------------------------------------------------------
        // next logic need to last paper tray result
        // ----------------------------------------------------------------
        List<PaperTray> paperTrayList = (List<PaperTray>) getSupportedAttributes(
                PaperTray.class);
        // Must stay after the priority tray block above, which supplies the value used when the
        // device does not list AUTO.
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
        // The density default is derived for MONOCHROME together with the factory original type
        // chosen above.
        mFactoryAttributes.add(
                getPriorityAutoDensity(PrintColor.MONOCHROME, factoryOriginalType));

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
        UnauthorizedCopyPreventionSetting ucpSetting = configration
                .getUnauthorizedCopyPreventionSetting();
        Map<String, Object> ucpSettingSupported = (Map<String, Object>) getSupportedAttributes(
                UnauthorizedCopyPreventionSetting.class);
        // The font is cleared only when the device reports this setting but no fonts. If the
        // setting is not reported at all, the configured font is kept.
        if (ucpSettingSupported != null) {
            List<UnauthorizedCopyPreventionSetting.Font> fontList =
                    (List<UnauthorizedCopyPreventionSetting.Font>) ucpSettingSupported.get("font");
            if (fontList == null || fontList.isEmpty()) {
                ucpSetting.setFont(null);
            }
        }
        mFactoryAttributes.add(ucpSetting);
        HalfFoldSetting halfFoldSetting = new HalfFoldSetting();
        // INSIDE is set only when the device supports it; otherwise the folding direction is left
        // at HalfFoldSetting's own default. Multi-sheet fold always starts off.
        if (isSupportedAttribute(HalfFoldSetting.FoldingDirection.INSIDE)) {
            halfFoldSetting.setFoldingDirection(HalfFoldSetting.FoldingDirection.INSIDE);
        }
        halfFoldSetting.setMultiSheetFold(false);
        mFactoryAttributes.add(halfFoldSetting);

        List<PaperSize> paperSizeList = (List<PaperSize>) getSupportedAttributes(
                PaperSize.class);
        boolean isPaperSizeContainsAuto = false;
        if (paperSizeList != null) {
            isPaperSizeContainsAuto = paperSizeList.contains(PaperSize.AUTO);
        }
        // AUTO is used when the device lists it; otherwise the bypass tray size priority from the
        // configuration is used.
        PaperSize size =
                isPaperSizeContainsAuto ? PaperSize.AUTO : configration.getBypassTraySizePriority();
        mFactoryAttributes.add(size);
        mFactoryAttributes.add(configration.getAdjustPrintPositionSetting());
        mFactoryAttributes.add(configration.getPartialCopySetting());
        mFactoryAttributes.add(configration.getMarginAdjustSetting());

        // On roll-type devices, these four categories are re-added with their ROUND_NEED_ATTR
        // fields rounded. This block reads the values back with get(), so it must run after those
        // categories have been added above.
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
        mFactoryAttributes.add(configration.getCreepAdjustmentSetting());
        mFactoryAttributes.add(configration.getChangeInsertPosition());

        // Reset from the static list on each init() so ScanMethod is not added twice.
        mDisableJobContinue.clear();
        mDisableJobContinue.addAll(DISABLE_JOB_CONTINUE);
        // Scan method selection
        boolean isOverSmartSDK230 = SmartCopyApplication.isOverSmartSDKVersion(service, "2.30");
        Boolean isChangeScanMethod = (Boolean) mSupportedAttributes.get(ChangeScanMethod.class);
        // ScanMethod blocks job continuation when the 2.30 SDK check fails and ChangeScanMethod is
        // not reported as TRUE. A missing entry counts as not TRUE.
        if (!isOverSmartSDK230 && !Boolean.TRUE.equals(isChangeScanMethod)) {
            mDisableJobContinue.add(ScanMethod.class);
        }

        // Must run after mFactoryAttributes is complete, because defaults and then the selected
        // values are derived from it in this order.
        updateDefaultSetting();
        setSelectedAttrToAllDefaultAttr();

        mPresetStampSettingMap = configration.getPresetStampSetting();
        mUserStampSettingMap = configration.getUserStampSetting();

        mPageStampSettingPositionMap = configration.getPageStampSettingPositionMap();
        mMultiFoldSettingMap = configration.getMultiFoldSettingMap();

        mCopyForcePrint = configration.getCopyForcePrint();

        Logger.i("AP:CpyJobDtHldr", "PageStampSettingPositionMap : " + mPageStampSettingPositionMap);
    }

    /**
     * True when any supported original size is in OVER_A4_LIST. False when the service reports no
     * size list.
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
     * Wide means A2 in either orientation is supported, or the device supports roll type.
     */
    private boolean isWideMachine(CopyService service) {
        List<OriginalSize> sizeList = (List<OriginalSize>) service
                .getSupportedAttributeValues(OriginalSize.class);
        return (sizeList != null && (sizeList.contains(OriginalSize.ISO_A2)
                || sizeList.contains(OriginalSize.ISO_A2_LANDSCAPE))) || isSupportedRollType();

    }

    /**
     * Plain paper is hidden whenever thickness info exists for NOMAL_PAPER, and shown when it does
     * not.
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
     * Returns the mapped maximum for the first MAX_PAPER_SIZE_MAP key the device supports, or null
     * if none matches or no size list exists. When several keys match, the result follows the
     * map's iteration order.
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
}
