package jp.co.velralio.advop.smartcopy.application;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Copy-specific job settings. It corrects selected attributes that the device or configuration
 * cannot use, and tracks which attributes an error forces to be selectable.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {

    private static final List<PaperTray> PAPER_TRAY_MANUAL_PRIORITY_LIST;
    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> UNCONFLICT_ATTRIBUTE_TABLE;
    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_MANUAL_ATTR_LIST;
    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute> DISABLE_SETTING_ATTRIBUTE_TABLE;
    private static final List<Class<? extends CopyRequestAttribute>> SUPPORTED_ATTRIBUTE_LIST;

    private static final Map<MessageId, ForceSelectableValue> FORCE_SELECTABLE_ATTRIBUTE_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_NO_SEL_FUNC_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.SIZE_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_SIZE_NO_SEL_FUNC_MAP;

    private static final Map<MessageId, Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue>> FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP;

    private SmartCopyApplication mApplication;
    private MessageId mCurrentError;
    private Map<MultiFold, MultiFoldSetting> mMultiFoldSettingMap;
    private Map<PageStampSetting.StampFormat, PageStampSetting.StampPosition> mPageStampSettingPositionMap;
    private Map<PresetStampSetting.StampKind, PresetStampSetting> mPresetStampSettingMap;
    private Map<UserStampSetting.StampKind, UserStampSetting> mUserStampSettingMap;
    private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
    /**
     * Null means no preferred tray, and resetPaperTray goes straight to the manual priority list.
     */
    private PaperTray mPaperTrayPriority = null;
    /**
     * Null means no error currently forces any attribute to be selectable.
     */
    private ForceSelectableValue mForceSelectableAttributeList = null;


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

        // Only DARK_BACKGROUND is rewritten, and only while the configuration disables it. The
        // replacement depends on PrintColor, so with no print color or no priority type the value
        // is left in place.
        if (OriginalType.DARK_BACKGROUND.equals(originalType)) {
            SmartCopyApplication application = (SmartCopyApplication) mApplication;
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
        boolean isScanMethodChanged = false;

        ScanMethod scanMethod = (ScanMethod) attrs.get(ScanMethod.class);

        // NORMAL is never changed. A null scan method also enters this branch and ends up as
        // NORMAL when the customize functions match neither BATCH nor SADF.
        if (!ScanMethod.NORMAL.equals(scanMethod)) {
            SmartCopyApplication application = (SmartCopyApplication) mApplication;

            if(application != null){
                CopyConfigurationDataHolder ccdh = (CopyConfigurationDataHolder) application
                        .getConfigurationDataHolder();
                ScanMethod ccdhSetting = ccdh.getScanMethod();

                // A method that equals the configured one is kept. So is any method when the
                // customize function list is null.
                if (ccdhSetting != null && !ccdhSetting.equals(scanMethod)) {
                    List<String> customizeFunctions = ccdh.getCustomizeFunctions();

                    if (customizeFunctions != null) {
                        // BATCH survives only with "scan_method_batch", and SADF only with
                        // "scan_method_sadf". Every other non-NORMAL value falls back to NORMAL.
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
        boolean isColorSettingChanged = false;

        final PrintColor printColor = (PrintColor) attrs.get(PrintColor.class);
        final SpecialColorSetting colorSetting = (SpecialColorSetting) attrs.get(SpecialColorSetting.class);

        // The return value reports only differences that matter for the current print color. For
        // example, TWO_COLOR with a non-RED non-black part gives true. All four fields are reset
        // and the setting re-added in every case, even when the result is false.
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
        // Returns the first conflict in the set's iteration order, so only one conflict is
        // reported per call.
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
        boolean isResetConflictAttr = false;
        // The table is keyed by the conflicting attribute's class, and its value replaces it. A
        // class with no entry leaves attrs unchanged and returns false.
        if (UNCONFLICT_ATTRIBUTE_TABLE.containsKey(resetAttrVal.getClass())) {
            Logger.i("AP:CpyJobDtHldr", "Reset conflict attr:" + resetAttrVal.getName());
            attrs.add(UNCONFLICT_ATTRIBUTE_TABLE.get(resetAttrVal.getClass()));
            isResetConflictAttr = true;
        } else {
            Logger.i("AP:CpyJobDtHldr", "Can't reset conflict. attr:" + resetAttrVal.getName());
        }
        return isResetConflictAttr;

    }

    private boolean resetPrintSide(CopyRequestAttributeSet attrs) {

        boolean isPrintSideChanged = false;

        // Changes go into a fresh set and are sent through notifyChangeConflictedAttributes. The
        // result is true whenever every tray forbids duplex, even if the print side was already
        // one-sided.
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
        // printSide must not be null, because a switch on a null enum throws NullPointerException.
        final PrintSide printSide = (PrintSide) getSelectedAttribute(PrintSide.class);
        final Combine combine = (Combine) getSelectedAttribute(Combine.class);
        final Poster poster = (Poster) getSelectedAttribute(Poster.class);

        switch (printSide) {
            // Plain duplex becomes one-sided but keeps the selected combine.
            case TOP_TO_BOTTOM:
            case TOP_TO_TOP:
                attrs.add(PrintSide.ONE_SIDED);
                setSelectedSideAttributes(OriginalSide.ONE_SIDED, PrintSide.ONE_SIDED, combine, poster);
                break;
            // Booklet and magazine layouts also reset combine to NONE. Any other print side is
            // left as it is.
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

    private boolean resetPaperTray(CopyRequestAttributeSet attrs) {
        boolean isResetPaperTray = true;
        // The remembered priority tray is tried first, then the manual priority list in order. If
        // none is enabled, attrs is not touched and false is returned.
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

    private GetTraysResponseBody.InputTrays getInputTrays(PaperTray paperTray) {

        // Null when no machine status exists or the tray is not in the supported tray status.
        MachineStatus machineStatus = getMachineStatus();
        GetTraysResponseBody.InputTrays inputTrays = null;
        if (machineStatus != null) {
            Map<PaperTray, GetTraysResponseBody.InputTrays> suppotedTrayStatus = machineStatus.getSupportedTrayStatus();
            inputTrays = suppotedTrayStatus.get(paperTray);
        }

        return inputTrays;

    }

    /**
     * Returns null when encoding fails. The error is only logged.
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
        // Both conditions must hold: the category is supported and it appears in
        // SUPPORTED_ATTRIBUTE_LIST.
        return (isSupportedCategory(category) && SUPPORTED_ATTRIBUTE_LIST.contains(category));
    }

    /**
     * Null when the map has no entry for this kind.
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
     * Null when there is no machine status, no tray map, or no entry for this tray.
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
     * True unless either A3 orientation is supported.
     */
    public boolean isOriginalMixedSizeLTLG() {
        boolean isMixedLTLG = true;
        if (isSupportedAttribute(OriginalSize.ISO_A3) || isSupportedAttribute(OriginalSize.ISO_A3_LANDSCAPE)) {
            isMixedLTLG = false;
        }
        return isMixedLTLG;
    }

    /**
     * True only for the booklet and magazine print sides.
     */
    private boolean isBindOn(PrintSide printSide) {
        return (PrintSide.BOOKLET_LEFT.equals(printSide) || PrintSide.BOOKLET_RIGHT.equals(printSide)
                || PrintSide.MAGAZINE_LEFT.equals(printSide) || PrintSide.MAGAZINE_RIGHT.equals(printSide));
    }

    /**
     * The table maps an attribute class to one value of another category. The detail setting is
     * disabled exactly when that value is currently selected. Classes with no entry are never
     * disabled.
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
     * True as soon as any listed category is enabled. An empty list gives false.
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
        // The lookup order matters. An exact match on the error id wins. Otherwise only one
        // additional-info table is tried: FIN_NO_SEL_FUNC first, then INSERTER_NO_SEL_FUNC, and
        // SIZE_NO_SEL_FUNC only when the error has neither of the other two. If the error has a
        // FIN table but the info lacks that key, the result stays null and the other tables are
        // not consulted.
        ForceSelectableValue forceSelectableAttr = FORCE_SELECTABLE_ATTRIBUTE_MAP.get(error);
        if (forceSelectableAttr == null) {
            // Not found by error id alone: look it up by the error's additional information
            Map<AdditionalInfo.FIN_NO_SEL_FUNC, ForceSelectableValue> forceSelectableNoSelFuncAttr = FORCE_SELECTABLE_NO_SEL_FUNC_MAP.get(error);
            Map<AdditionalInfo.INSERTER_NO_SEL_FUNC, ForceSelectableValue> forceSelectableInserterNoSelFuncAttr = FORCE_SELECTABLE_INSERTER_NO_SEL_FUNC_MAP.get(error);

            if (additionalInfoMap != null && !additionalInfoMap.isEmpty()) {
                if (forceSelectableNoSelFuncAttr != null) {
                    // Keys are lowercase enum names, for example FIN_NO_SEL_FUNC becomes
                    // "fin_no_sel_func". Locale.ENGLISH keeps the case conversion from depending
                    // on the device locale. Only the first value in the list is used.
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
        // When the resolved value equals the current one, nothing changes, mCurrentError included.
        // A null result replaces a non-null list, which clears forced selection.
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
     * Null-safe equality: two nulls count as the same.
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
        // Returns false when nothing was set, so callers can skip a refresh. mCurrentError is
        // cleared together with the list.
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
        boolean result = false;
        if (attr != null) {

            // PaperTray and PrintColor values are always force selectable, whether or not an error
            // list is set.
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
        // Unlike the per-attribute check, only attrList, categoryList, noDisAttrList and
        // noScanAttrList are consulted here. PaperTray and PrintColor get no special case.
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
            // Same rule as for attributes: noScanAttrList entries apply only while the scanned
            // count is zero.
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
}
