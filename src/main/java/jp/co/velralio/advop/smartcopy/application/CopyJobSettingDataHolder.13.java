package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class CopyJobSettingDataHolder extends JobSettingDataHolder {

    private static final Map<Class<? extends CopyRequestAttribute>, String> UPDATE_ATTR_TABLE;
    private static final List<Class<? extends CopyRequestAttribute>> FORCE_REQUEST_PUT_WAIT_FOR_NEXT_ORGIN_CONT;
    private static final List<Class<? extends CopyRequestAttribute>> ENABLE_SAMPLECOPY_CONFLICT;
    private static final List<String> LOG_HIDE_ATTR_LIST;

    private SmartCopyApplication mApplication;
    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();
    private CopyConflictingSettings mConflictingSetting = new CopyConflictingSettings();
    private boolean mWideMachine = false;
    private boolean mA3Machine = false;
    private boolean mCopyForcePrint = false;
    private boolean mPlainPaperHidden = false;

    public boolean isSampleCopyWaitingRestartStatus() {
        SampleCopyStatus status = getSampleCopyStatus();
        return status != null && status == SampleCopyStatus.WAITING_RESTART;
    }

    public boolean isEnableSampleCopyContinueCategory(Class<? extends CopyRequestAttribute> category) {
        if (category == null) {
            Logger.e("AP:CpyJobDtHldr", "isEnableSampleCopyContinueCategory(): category is null");
            return false;
        }
        // Only categories in the sample-copy list can be changed when continuing. The checks below
        // block some of them when the current selection clashes.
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
                // Page numbering per original clashes with Combine. PageStamp is blocked whenever
                // Combine is set. TextStamp is blocked only if the text stamp also changes the
                // first number.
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

    public boolean isEnableSampleCopyContinueAttribute(CopyRequestAttribute attr) {

        if (attr == null) {
            Logger.e("AP:CpyJobDtHldr", "isEnableSampleCopyContinueAttribute(): attr is null");
            return false;
        }
        // One-sided and duplex outputs are allowed only if the current selection is not booklet,
        // magazine or combined. They are also refused when a non-one-sided original would end up
        // one-sided, either now or by the current selection.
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
            // Any other value is judged by its category alone.
            return isEnableSampleCopyContinueCategory(attr.getClass());
        }
    }

    public boolean isPlainPaperHidden() {
        return mPlainPaperHidden;
    }

    private AutoDensity getPriorityAutoDensity(PrintColor printColor, OriginalType originalType) {
        boolean isTwoColor = mApplication.isTwoColorMachine();
        // On a two-color machine, red-and-black or two-color output always turns auto density off,
        // whatever the configuration holds.
        if (isTwoColor && (PrintColor.RED_AND_BLACK.equals(printColor) || PrintColor.TWO_COLOR.equals(printColor))) {
            return AutoDensity.OFF;
        }
        CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
        // Wide machines read their own priority table.
        return mWideMachine ? config.getPriorityAutoDensityWide(printColor, originalType)
                : config.getPriorityAutoDensity(printColor, originalType);
    }

    private OriginalType getFactoryOriginalType() {
        // Machines that are not full color always use TEXT. Only full-color machines take the
        // configured type.
        boolean isColor = mApplication.isFullColorMachine();
        if (isColor) {
            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) mApplication.getConfigurationDataHolder();
            return config.getOriginalType();
        }
        return OriginalType.TEXT;
    }

    private FineMagnificationSetting getFineMagnificationSetting(MagnificationSize magSize) {
        String orgSize = magSize.getOriginalSize();
        String copySize = magSize.getCopySize();
        if (TextUtils.isEmpty(orgSize) || TextUtils.isEmpty(copySize)) {
            return new FineMagnificationSetting();
        }
        float orgSizeValue = Float.valueOf(orgSize);
        float cpySizeValue = Float.valueOf(copySize);
        // The ratio is taken as a percentage and only its fractional part is sent. For example,
        // 297 to 420 gives 141.41…, sent as "0.4". Non-empty strings must parse as numbers.
        double magValue = cpySizeValue / orgSizeValue * 100.0F;
        double minValue = getMagnificationMinValue();
        double maxValue = getMagnificationMaxValue();
        // Below the minimum, the offset from the minimum is sent instead, floored at -0.9. With a
        // minimum of 25, a ratio of 24.5 gives "-0.5" and a ratio of 20 gives "-0.9".
        if (magValue < minValue) {
            // below the minimum: negative fine adjustment, at most 0.9 under the minimum
            String value = getDecimalValue(Math.max(magValue, -0.9 + minValue) - minValue);
            return new FineMagnificationSetting(value);
        }
        // Above the maximum, the ratio is capped at maximum + 0.9. With a maximum of 400, a ratio
        // of 410 becomes 400.9 and is sent as "0.9".
        if (magValue > maxValue) {
            magValue = Math.min(magValue, 0.9 + maxValue);
        }
        String value = getDecimalValue(magValue);
        return new FineMagnificationSetting(value);
    }

    public double getMagnificationMinValue() {
        // The default of 25 stays when there is no supported range or its minimum does not parse.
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

    public double getMagnificationMaxValue() {
        // The default of 400 stays when there is no supported range or its maximum does not parse.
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
        // The English symbols keep '.' as the decimal separator so Double.valueOf can parse the
        // formatted text. A comma separator would end in the empty-string result.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String str = df.format(value);
        String result;
        try {
            // The whole part comes from the rounded text, not from truncation. So 141.96 formats
            // as "142.0", and 141.96 - 142 gives "-0.0", which is then turned into "0.0".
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

    public boolean isNeedOriginalSize() {
        return isNeedOriginalSize(mSelectedAttributes);
    }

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
        // Original size is needed only with AUTO size and a feature that depends on the real size.
        // A category absent from the set is not equal to OFF or NONE, so it counts as active.
        return OriginalSize.AUTO.equals(originalSize) && (!EraseCenter.OFF.equals(center)
                || !EraseBorder.OFF.equals(border) || !Centering.OFF.equals(centering)
                || !Poster.NONE.equals(poster) || OriginalSide.SPREAD.equals(spread));
    }

    /**
     * Whether the attribute has to be put even while the job is stopped waiting for the next original.
     */
    private boolean isForceRequestPut(CopyRequestAttribute attr) {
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
        // True only while the job is PROCESSING_STOPPED, one of its reasons is
        // WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE, and the attribute's class is in the force-put list.
        // A missing job, attribute set, state or reason list gives false.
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

    public boolean isAllwaysShowSeparationSheetTray(PaperTray tray) {
        // AUTO is never a separation sheet tray.
        if (PaperTray.AUTO.equals(tray)) {
            return false;
        }
        GetTraysResponseBody.InputTrays inputTray = getInputTrays(tray);
        // A tray with no tray information gives false.
        return inputTray != null && inputTray.getSeparationSheet();
    }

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

    public boolean isEnableSeparationSheet() {
        InsertSeparationSheet separationSheet = (InsertSeparationSheet) getSelectedAttribute(InsertSeparationSheet.class);
        return !InsertSeparationSheet.NONE.equals(separationSheet);
    }

    public boolean isSettingSeparationSheetTray() {
        // True if any tray is either flagged as a separation sheet tray or chosen by the mode
        // setting.
        for (PaperTray pt : PaperTray.values()) {
            if (isAllwaysShowSeparationSheetTray(pt) || isModeSelectedSeparationSheetTray(pt)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPaperEndSeparationSheetTray() {
        PaperTray spTray = null;
        // The first match in PaperTray.values() order wins. Only that one tray's remaining paper
        // is checked.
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
                // Only a remaining count of exactly 0 counts as paper end. A tray without
                // information gives false.
                if (remain == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isA3Machine() {
        return mA3Machine;
    }

    private boolean isDisableNotManualPaperSize() {
        PaperTray paperTray = (PaperTray) mSelectedAttributes.get(PaperTray.class);
        if (PaperTray.MANUAL.equals(paperTray)) {
            PaperSize paperSize = (PaperSize) mSelectedAttributes.get(PaperSize.class);
            // All of these must hold: manual tray, AUTO paper size, no vertical size sensing, and
            // forced print.
            if (PaperSize.AUTO.equals(paperSize) && !isVerticalPaperSizeSense() && mCopyForcePrint) {
                return true;
            }
        }
        return false;
    }

    private boolean isVerticalPaperSizeSense() {
        // A conflicting non-manual paper size rules out vertical sensing before the supported
        // sizes are looked at.
        if (mConflictingSetting.hasConflictingNotManualPaperSize()) {
            return false;
        }
        List<PaperSize> psSet = (List<PaperSize>) getSupportedAttributes(PaperSize.class);
        // Vertical sensing is assumed only when neither A2 orientation is supported.
        return !psSet.contains(PaperSize.ISO_A2) && !psSet.contains(PaperSize.ISO_A2_LANDSCAPE);
    }

    public CopyRequestAttributeSet createAttributeSet(Map<String, Object> settingMap) {
        CopyRequestAttributeSet attrSet = new HashCopyRequestAttributeSet();
        // Only categories listed in the table are read. A missing key or a null value leaves that
        // category out of the result, so the set can be empty.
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

    public String getLogAttr(CopyRequestAttribute attr) {
        if (attr == null) {
            return "null";
        }
        // Values whose category name is in the hide list are masked as "***" in logs.
        return LOG_HIDE_ATTR_LIST.contains(attr.getName()) ? "***" : attr.toString();
    }

    public String getLogMap(Map<String, Object> data) {
        StringBuffer buf = new StringBuffer();
        // Every pair ends with ",", so the text has a trailing comma and an empty map gives "".
        // Hidden keys keep their name but not their value.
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
     * Lists of attributes and categories that go together. Lists not passed to the constructor
     * stay null.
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
