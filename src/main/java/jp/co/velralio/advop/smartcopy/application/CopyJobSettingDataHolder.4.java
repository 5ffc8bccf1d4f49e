package jp.co.velralio.advop.smartcopy.application;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoCorrectJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {
    /**
     * True only while reset() restores the defaults, so code run from there can tell a reset apart
     * from other changes. It is static, so every holder instance sees it.
     */
    private static boolean mResetButtonFlag = false;

    private SmartCopyApplication mApplication;

    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();
    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
    private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;

    private static final List<Class<? extends CopyRequestAttribute>> ORIGINAL_ATTR_LIST;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_JOB_CONTINUE;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_MANUAL_ATTR_LIST;

    private static final List<Class<? extends CopyRequestAttribute>> STAMP_SETTING_ATTR_LIST;

    private static final Map<CopyRequestAttribute, Class<? extends CopyRequestAttribute>> CONTINUE_SETTING_ATTR_TABLE;

    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONTINUE;

    private static final Map<OriginalSize, OriginalSize> MAX_ORIGINAL_SIZE_MAP;

    private boolean isAttributesFactory = true;

    private boolean mCombinationPaperTray = false;
    private boolean mCombinationMagnification = false;
    private boolean mDoubleCopyMagnification = false;
    private boolean mMagnificationPaperTray = false;
    private int mSheetCollate = 0;
    private boolean mPrintSideMargin = false;
    private boolean mCombinationFittingByPoster = false;

    private MessageId mCurrentError;

    private ForceSelectableValue mForceSelectableAttributeList = null;

    public OriginalSize getMaxOriginalSize() {
        List<OriginalSize> sizeList = (List<OriginalSize>) getSupportedAttributes(OriginalSize.class);
        if (sizeList != null) {
            // The first key in the map's iteration order that the supported list contains decides
            // the result. Returns null when the machine reports no supported sizes or none of them
            // is a key.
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

    @Override
    public void reset() {
        Logger.i("AP:CpyJobDtHldr", "reset");
        mResetButtonFlag = true;
        setSelectedAttrToAllDefaultAttr();
        mResetButtonFlag = false;
    }

    private void setSelectedAttrToAllDefaultAttr() {
        mLock.writeLock().lock();
        try {
            // Cleared first so that attributes missing from the defaults do not carry over from
            // the previous selection.
            mSelectedAttributes.clear();
            mSelectedAttributes.addAll(mDefaultAttributes);

            mCombinationPaperTray = false;
            mCombinationMagnification = false;
            mDoubleCopyMagnification = false;
            mMagnificationPaperTray = false;
            mSheetCollate = 0;
            mPrintSideMargin = false;
            mCombinationFittingByPoster = false;
            // Side, combine and poster settings are reconciled only while attributes still come
            // from the factory defaults.
            if (isAttributesFactory) {
                OriginalSide originalSide = (OriginalSide) mSelectedAttributes.get(OriginalSide.class);
                PrintSide printSide = (PrintSide) mSelectedAttributes.get(PrintSide.class);
                Combine combine = (Combine) mSelectedAttributes.get(Combine.class);
                Poster poster = (Poster) mSelectedAttributes.get(Poster.class);
                setSelectedSideAttributes(originalSide, printSide, combine, poster);
            }
            // Runs after the defaults and side settings are in place so that it sees the final
            // combination. The preset cut size is corrected last, and only for roll-type machines.
            changeDisabledAttribues(mSelectedAttributes);

            if (isSupportedRollType()) {
                correctPresetCutSize();
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public Set<Class<? extends CopyRequestAttribute>> getSupportedCategories() {
        return mSupportedCategories;
    }

    public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes) {
        applyToRequestAttributeSet(attributes, null);
    }

    public void applyToRequestAttributeSet(CopyRequestAttributeSet attributes,
            Set<Class<? extends CopyRequestAttribute>> filter) {
        // Added before the other attributes. Like every other attribute it is dropped when a
        // filter is given that lacks its category.
        this.addAttributes(attributes, filter, new AutoCorrectJobSetting(false));
        boolean isMono = mApplication.isMonoMachine();

        if (this.isSupportedRollType()) {
            PresetCutSetting presetSetting = this.getPresetCutSettingFromCutType();
            if (presetSetting != null) {
                // This writes into mSelectedAttributes itself, not the copy below, so the cut
                // setting derived from the cut type stays selected after the request is built.
                mSelectedAttributes.add(presetSetting);
            }
        }

        // Set required attributes for ID card copy.
        CopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet(mSelectedAttributes);
        // The ID card values go only into the copy, so the user's own side and combine choices
        // survive for the next job.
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
            // Only PaperThickness is checked here. It is skipped when the manual tray cannot take
            // that thickness for the selected paper kind.
            if (ENABLE_MANUAL_ATTR_LIST.contains(attribute.getClass()) &&
                    !isEnableAttributeForManualTray(attrSet, attribute)) {
                continue;
            }

            // If detail setting is disable, Only effective setting is applied
            if (isDisableDetailSettingAttribute(attribute, attrSet)) {
                continue;
            }
            if (attribute instanceof UnauthorizedCopyPreventionSetting) {
                SmartCopyApplication app = mApplication;
                // The color is forced to black when color for stamps and unauthorized copy
                // prevention is not allowed, or when the machine is mono.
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
     * Null always gives false. When the manual tray has no custom paper type, plain paper counts
     * as the default.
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
     * Unlike paper kind, there is no fallback here: with no manual tray thickness, only DEFAULT
     * itself counts.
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
     * Attributes other than PaperThickness always pass. The thickness is read from the set, not
     * from the argument, and must be in the list supported for the set's paper kind. DEFAULT
     * passes on its own when the machine supports it.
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
     * A null filter lets every attribute through. Otherwise an attribute is added only when the
     * filter contains its category.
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

    public void changeRequestAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff) {
        if (attributes == null) {
            Logger.e("AP:CpyJobDtHldr", "Can't change attr set. param is null");
            return;
        }
        changeAttributeSet(attributes, diff, false);
    }

    public void changeForceSelectedAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff) {
        if (attributes == null) {
            Logger.e("AP:CpyJobDtHldr", "Can't change attr set. param is null");
            return;
        }
        changeAttributeSet(attributes, diff, true);
    }

    /**
     * Copies selected attributes into a running job's set. An attribute is considered only if it
     * is force-selectable, allowed for a continued job, or allowed for a sample copy that is
     * waiting to restart. Only values that differ from the current set are added, and each one is
     * also recorded in diff.
     */
    private void changeAttributeSet(CopyRequestAttributeSet attributes, CopyRequestAttributeSet diff,
            boolean onlyForceSelectedAttr) {
        StringBuilder sbSelectedAttributes = new StringBuilder();
        Iterator<CopyRequestAttribute> i = mSelectedAttributes.getCollection().iterator();
        while (i.hasNext()) {
            CopyRequestAttribute selectedAttribute = i.next();
            // Every selected attribute is logged, including the ones skipped below.
            sbSelectedAttributes.append("[").append(selectedAttribute.getName()).append(":")
                    .append(this.getLogAttr(selectedAttribute)).append("]");

            if (!this.isSupportedAttribute(selectedAttribute))
                continue;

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

            if (!onlyForceSelectedAttr ||
                    isForceSelectableAttribute(selectedAttribute) ||
                    isForceRequestPut(selectedAttribute)) {
                // In force mode with an unknown APS original size, nothing is applied while an
                // original size is still needed.
                if (onlyForceSelectedAttr &&
                        mCurrentError == MessageId.MSG_CPY_APS_SIZE_UNKNOWN &&
                        isNeedOriginalSize(mSelectedAttributes)) {
                    // Do nothing.
                } else {
                    if (selectedAttribute instanceof PresetCutSetting) {
                        // The stored cut setting is rebuilt from the current cut type instead of
                        // being sent as stored.
                        selectedAttribute = this.getPresetCutSettingFromCutType();
                    }
                    // Paper kind and paper thickness are not applied here
                    if ((selectedAttribute instanceof PaperKind) == false &&
                            (selectedAttribute instanceof PaperThickness) == false &&
                            isSameAttribute(attributes.get(selectedAttribute.getClass()), selectedAttribute) == false) {
                        attributes.add(selectedAttribute);
                        diff.add(selectedAttribute);
                    }
                }
            }
        }

        // Also apply the settings that belong to a changed attribute
        i = CONTINUE_SETTING_ATTR_TABLE.keySet().iterator();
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
     * While a sample copy waits to restart, the sample-copy rule replaces the continue-job rule. A
     * conflicting category always disables.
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
     * True when at least one category is enabled. An empty list gives false.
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
     * Passing false for isEnableContinue skips the job-continue and sample-copy checks only.
     * Support, color, tray, conflict and force-selection rules still apply.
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

                if (this.isContinueJob()) {
                    // During a continued job, a PaperCut other than the one selected is disabled
                    // until the job has effectively ended.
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

            // For PrintColor and PaperTray, their own check replaces the conflict check.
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
                    // Force-selectable categories must also pass the force-selection list.
                    if (isForceSelectableCategory(attribute.getCategory())) {
                        result = isEnabledForceSelectableAttribute(attribute);
                    }
                }
            }
        }

        return result;
    }

    /**
     * With no force-selection list, every attribute is disabled. An attribute is enabled when it,
     * or its category, is listed. It is also enabled when the no-disable list holds any attribute
     * of the same category, or when nothing has been scanned yet and the no-scan list holds it.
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

    public boolean isEnabledAttribute(CopyRequestAttribute attribute) {
        return isEnabledAttribute(attribute, true);
    }

    /**
     * True only when duplex is selected and every supported tray forbids duplex. One selectable
     * tray ends the search with false. No machine status, or no supported trays, also gives false.
     * A null print side counts as not one-sided.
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
     * A tray with no reported input tray status is never a roll tray.
     */
    public boolean isPaperRollTrayType(PaperTray paperTray) {
        boolean result = false;

        GetTraysResponseBody.InputTrays inTray = getInputTrays(paperTray);
        if (inTray != null) {
            result = PaperTrayType.PAPER_ROLL_TRAYTYPE.getValue().equals(inTray.getTrayType());
        }

        return result;
    }

}
