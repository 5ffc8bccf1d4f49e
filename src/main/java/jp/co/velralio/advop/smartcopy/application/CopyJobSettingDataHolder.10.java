package jp.co.velralio.advop.smartcopy.application;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampFirstNumber;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.ssdk.sample.wrapper.common.MaxLengthElement;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {
    private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE;
    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> BOOLEAN_ATTRS_TABLE;
    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_COMBINE;
    private static final List<Class<? extends CopyRequestAttribute>> DISABLE_JOB_CONTINUE_DUPLEX;
    private static final Map<Class<? extends CopyRequestAttribute>, String[]> ROUND_NEED_ATTR;
    private SmartCopyApplication mApplication;
    private SmartCopyService mSmartCopyService;
    private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();
    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
    private List<Class<? extends CopyRequestAttribute>> mDisableJobContinue = new ArrayList<Class<? extends CopyRequestAttribute>>();

    private boolean updateDefaultAttribute(CopyRequestAttributeSet attrs, Class<? extends CopyRequestAttribute> category, Object value) {
        CopyRequestAttribute attr = createAttribute(category, value);
        // An unknown category or value leaves the defaults unchanged and returns false.
        if (attr == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't update default attr unknown:" + category.getSimpleName() + " value:" + value);
            return false;
        }
        // Rounding comes before the support check, so a value near a supported one is snapped to
        // it rather than rejected.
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

    private Map<String, Object> createExportSettingData(CopyRequestAttributeSet attrs) {
        Map<String, Object> data = new HashMap<String, Object>();
        // Only categories listed in the update table are exported, keyed by attribute name. Absent
        // or unsupported attributes are left out.
        for (Class<? extends CopyRequestAttribute> category : UPDATE_ATTR_TABLE.keySet()) {
            CopyRequestAttribute attr = attrs.get(category);
            if ((attr != null) && isSupportedAttribute(attr)) {
                data.put(attr.getName(), attr.getValue());
            }
        }
        return data;
    }

    private void setMachineSettings(CopyRequestAttributeSet attrs) {
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        // The set must already hold a BackgroundNumberingSetting. Its size and density are
        // overwritten with the machine configuration values.
        BackgroundNumberingSetting bkgNumb = (BackgroundNumberingSetting) attrs.get(BackgroundNumberingSetting.class);
        bkgNumb.setSize(config.getBackgroundNumberingSetting().getSize());
        bkgNumb.setDensity(config.getBackgroundNumberingSetting().getDensity());
    }

    /** return null: can't judge or not conflict */
    private CopyRequestAttribute getConflictingCategoryRange(Class<? extends CopyRequestAttribute> category) {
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
        CopyRequestAttribute conflict = null;
        conflict = getConflictingAttribute(Magnification.FITTING);
        // A conflict on FITTING counts only if 100% also conflicts. The FITTING conflict is what
        // gets reported.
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
        CopyRequestAttribute conflict = null;
        for (Object obj : list) {
            if (obj instanceof CopyRequestAttribute) {
                conflict = getConflictingAttribute((CopyRequestAttribute) obj);
            } else if (obj instanceof Boolean) {
                CopyRequestAttribute attr = getBooleanAttribute(category, (Boolean) obj);
                conflict = getConflictingAttribute(attr);
            } else {
                Logger.e("AP:CpyJobDtHldr", "Not supported category:" + category);
                // Unsupported entries are skipped and keep the previous candidate's result.
                continue;
            }
            // The list counts as conflicting only when every candidate conflicts. The first
            // non-conflicting candidate returns null, and an empty list also yields null.
            if (conflict == null) {
                return null;
            }
        }
        return conflict;
    }

    private CopyRequestAttribute getBooleanAttribute(Class<? extends CopyRequestAttribute> category, Boolean value) {
        CopyRequestAttribute[] attrs = BOOLEAN_ATTRS_TABLE.get(category);
        // Table entries hold the attribute for true at index 0 and for false at index 1. A
        // category missing from the table yields null.
        return (attrs == null) ? null : value ? attrs[0] : attrs[1];
    }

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

    public boolean isDisableContinueJob(Class<? extends CopyRequestAttribute> category) {
        boolean disable = false;
        // The holder's own disable list is checked first, then the duplex boundary, then the
        // combine boundary, then color authentication.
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

    private boolean isContinueJob() {
        if (mSmartCopyService != null) {
            SmartCopyJobs jobs = (SmartCopyJobs) mSmartCopyService.getJobs();
            SmartAppJobs.JobsState state = jobs.getJobsState();
            // Only the RUNNING state counts as a continued job.
            if (state.equals(SmartAppJobs.JobsState.RUNNING)) {
                return true;
            }
        }
        return false;
    }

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
        // Waiting means the scanning status is PROCESSING_STOPPED. A missing service, attribute
        // set or scanning info all mean not waiting.
        if (CopyJobState.PROCESSING_STOPPED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isDefactoJobEnd() {
        if (mSmartCopyService != null) {
            SmartCopyApplication app = (SmartCopyApplication) mSmartCopyService.getApplication();
            if (app.isDefactoJobEnd()){
                return true;
            }
        }
        return false;
    }

    private boolean isContinueJobDuplex(Class<? extends CopyRequestAttribute> category) {
        if (!DISABLE_JOB_CONTINUE_DUPLEX.contains(category)) {
            return true;
        }
        // A duplex-sensitive category may change during a running job only when the scanned count
        // lands exactly on a unit boundary.
        return !isJobScanningDuplex();
    }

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
        // True while the scanned count sits inside one output unit of combined originals times
        // printed sides. For example, 2 originals per sheet with duplex gives a unit of 4, so 6
        // scanned pages gives 6 % 4 = 2 and counts as mid-unit.
        return (scannedCount % (combineOriginalCount * duplexPrintCount)) != 0;
    }

    private boolean isContinueJobCombine(Class<? extends CopyRequestAttribute> category) {
        boolean canContinueJobCombine = true;
        if (DISABLE_JOB_CONTINUE_COMBINE.contains(category)) {
            // Combine-sensitive categories, and EraseColor while auto density is on, are allowed
            // only at a unit boundary. Every other category passes.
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
                // Booklet needs four times the combine count per unit. For example, 2 originals
                // per sheet in a booklet gives a unit of 8 scanned pages.
                combineOriginalCount *= 4;
            } else if ((printSide == PrintSide.MAGAZINE_LEFT) || (printSide == PrintSide.MAGAZINE_RIGHT)) {
                // Magazine layouts never allow a combine-sensitive category to change mid-job,
                // whatever the scanned count.
                return false;
            }

            IDCardCopy idCard = (IDCardCopy) getSelectedAttribute(IDCardCopy.class);
            if (idCard == IDCardCopy.ON) {
                // ID card copy replaces any combine or booklet factor with a fixed unit of 2
                // scans.
                combineOriginalCount = 2;
            }
            int scannedCount = mApplication.getScannedCount();
            // For example, 5 scanned pages with a unit of 2 leaves 1, so the change is refused.
            if (scannedCount % combineOriginalCount != 0) {
                return false;
            }
        }
        return true;
    }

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

    private MachineStatus getMachineStatus() {
        // Null when no application is attached.
        return (mApplication != null) ? mApplication.getMachineStatus() : null;
    }

    private boolean changeDisabledAttribues(CopyRequestAttributeSet attrs) {
        boolean isChange = false;
        // Each pass resolves one conflict. The pass count is capped at the set size so repeated
        // resets always stop.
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
        // The paper tray is reset only for the selected set, never the defaults. Print side is
        // reset before the tray.
        if (!isEnabledPaperTray(paperTray) && attrs.equals(mSelectedAttributes)) {
            isChange |= resetPrintSide(attrs);
            isChange |= resetPaperTray(attrs);
        }
        isChange |= changeDisabledUnauthorizedCopyPreventionSetting(attrs);
        isChange |= changeDisabledTextStampFirstNumber(attrs);
        isChange |= changeDisabledDarkBackground(attrs);
        isChange |= changeDisabledScanMethod(attrs);
        MachineStatus status = getMachineStatus();
        // Two-color adjustments apply only when the machine status is known and reports a
        // two-color machine.
        if (status != null && status.isTwoColorMachine()) {
            isChange |= changeDisabledColorSettingForTwoColor(attrs);
        }
        return isChange;
    }

    private boolean changeDisabledUnauthorizedCopyPreventionSetting(CopyRequestAttributeSet attrs) {
        UnauthorizedCopyPreventionSetting ucpSetting = (UnauthorizedCopyPreventionSetting) attrs.get(UnauthorizedCopyPreventionSetting.class);
        boolean isChange = false;
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        // When the machine enforces unauthorized copy prevention and the current setting is not
        // acceptable, it is replaced with a newly created one.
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
        // A mask pattern is only allowed with the text-background effect. Any other effect forces
        // it to NONE.
        if (!UnauthorizedCopyPreventionSetting.Effect.TEXT_BACKGROUND.equals(ucpSetting.getEffect()) && !UnauthorizedCopyPreventionSetting.MaskPattern.NONE.equals(ucpSetting.getMaskPattern())) {
            Logger.e("AP:CpyJobDtHldr", "Invalid stamp mask pattern:" + ucpSetting.getMaskPattern());
            ucpSetting.setMaskPattern(UnauthorizedCopyPreventionSetting.MaskPattern.NONE);
            attrs.add(ucpSetting);
            isChange = true;
        }
        // Repeat or a nonzero angle requires a centered position.
        if ((!UnauthorizedCopyPreventionSetting.Repeat.OFF.equals(ucpSetting.getRepeat()) || !isZero(ucpSetting.getAngle())) && !UnauthorizedCopyPreventionSetting.Position.CENTER.equals(ucpSetting.getPosition())) {
            Logger.e("AP:CpyJobDtHldr", "Invalid stamp position:" + ucpSetting.getPosition());
            ucpSetting.setPosition(UnauthorizedCopyPreventionSetting.Position.CENTER);
            attrs.add(ucpSetting);
            isChange = true;
        }
        return isChange;
    }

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
        // When the supported attributes give no maximum length, the first number is limited to 9
        // digits.
        return 9;
    }

    public boolean isTextStampChangeFirstNumber() {
        if (mApplication != null) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            if (config != null) {
                return config.isTextStampChangeFirstNumber();
            }
        }
        Logger.i("AP:CpyJobDtHldr", "Can't get text stamp first number change");
        // Without an application or configuration, the first number is treated as not changeable.
        return false;
    }

    public boolean isTextStampJobNumberZeroSuppress() {
        if (mApplication != null) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            if (config != null) {
                return config.isTextStampJobNumberZeroSuppress();
            }
        }
        Logger.i("AP:CpyJobDtHldr", "Can't get text stamp first number zero suppress");
        // Without an application or configuration, zero suppression is treated as off.
        return false;
    }

    public String getTextStampFirstNumber(String data) {
        int len = getTextStampFirstNumberLength();
        boolean isZeroSuppress = isTextStampJobNumberZeroSuppress();
        String firstNumber = TextStampFirstNumber.getFirstNumber(data, len, isZeroSuppress);
        Logger.i("AP:CpyJobDtHldr", "Convert first number [" + data + "]->[" + firstNumber + "]");
        return firstNumber;
    }

    private boolean changeDisabledTextStampFirstNumber(CopyRequestAttributeSet attrs) {
        boolean result = false;

        TextStamp textStamp = (TextStamp) attrs.get(TextStamp.class);
        // The first number is checked only when the text stamp is on and the configuration allows
        // changing it.
        if (textStamp != null && TextStamp.ON.equals(textStamp)) {
            if (isTextStampChangeFirstNumber()) {
                TextStampSetting textStampSetting = (TextStampSetting) attrs.get(TextStampSetting.class);
                if (textStampSetting != null) {
                    String data = textStampSetting.getFirstNumber();
                    if (data != null) {
                        String firstNumber = getTextStampFirstNumber(data);
                        // If conversion would alter the entered value, the first number is cleared
                        // to empty instead of being replaced by the converted value.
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

}
