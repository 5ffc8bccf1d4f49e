package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.co.velralio.advop.smartapp.application.JobSettingDataHolder;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThicknessInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSizeInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.supported.MagnificationSupported;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;

/**
 * Holds the default and selected copy attributes together with the device's supported categories
 * and supported values. Reads of these go through the read lock.
 */
public class CopyJobSettingDataHolder extends JobSettingDataHolder {
    private SmartCopyApplication mApplication;
    private Set<Class<? extends CopyRequestAttribute>> mSupportedCategories;
    Map<Class<? extends CopyRequestAttribute>, Object> mSupportedAttributes;

    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private CopyRequestAttributeSet mDefaultAttributes = new HashCopyRequestAttributeSet();
    private CopyRequestAttributeSet mSelectedAttributes = new HashCopyRequestAttributeSet();

    private CopyRequestAttribute createAttributeString(Class<? extends CopyRequestAttribute> category, String value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The category class must expose a public static fromString(String). It is invoked with a
        // null receiver, so an instance method would fail here. Any result that is not a
        // CopyRequestAttribute, including null, comes back as null.
        Method method = category.getMethod("fromString", String.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    private CopyRequestAttribute createAttributeNumber(Class<? extends CopyRequestAttribute> category, BigDecimal value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromNumber", BigDecimal.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    private CopyRequestAttribute createAttributeBoolean(Class<? extends CopyRequestAttribute> category, Boolean value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromBoolean", Boolean.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    private CopyRequestAttribute createAttributeMap(Class<? extends CopyRequestAttribute> category, Map<String, Object> value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromMap", Map.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    private CopyRequestAttribute createAttributeList(Class<? extends CopyRequestAttribute> category, List<Object> value) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Method method = category.getMethod("fromList", List.class);

        Object ret = method.invoke(null, value);

        return (ret instanceof CopyRequestAttribute) ? (CopyRequestAttribute) ret : null;
    }

    @Override
    public boolean setInitSettingByCurrent() {
        boolean result = false;
        Map<String, Object> jobData = createSettingData();
        // A null result means encoding failed, and nothing is written in that case.
        String data = encJsonData(jobData);
        if (data == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't encode job data");
        } else if (mApplication == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
        } else if (!mApplication.createDefaultSettingFile(data)) {
            Logger.i("AP:CpyJobDtHldr", "Can't create job setting file");
        } else {
            // Defaults are refreshed only after the setting file was written successfully.
            updateDefaultSetting();
            result = true;
        }
        return result;
    }

    @Override
    public boolean setInitSettingByFactory() {
        boolean result = false;
        if (mApplication == null) {
            Logger.i("AP:CpyJobDtHldr", "Can't get application instance");
        } else {
            boolean ret = mApplication.deleteDefaultSettingFile();
            // If the default setting file cannot be deleted, defaults are left untouched and false
            // is returned.
            if (ret == true) {
                updateDefaultSetting();
                result = true;
            }

        }
        return result;
    }

    public boolean isSupportedCategory(Class<? extends CopyRequestAttribute> category) {
        boolean result = false;
        // The read lock is released in finally, so early returns also unlock.
        mLock.readLock().lock();
        try {
            // A null set means support data is not loaded yet, so every category reports
            // unsupported.
            if (mSupportedCategories == null) {
                return result;
            }

            // The forced-unsupported check overrides membership in the supported set.
            if (isForceUnsupportedCategory(category)) {
                Logger.i("AP:CpyJobDtHldr", "Force unsupported category:" + category);
                return result;
            }

            return mSupportedCategories.contains(category);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public Object getSupportedAttributes(Class<? extends CopyRequestAttribute> category) {
        Object result = null;
        mLock.readLock().lock();
        try {
            if (mSupportedAttributes == null) {
                return result;
            }
            // A forced-unsupported category yields null here as well, so callers see it as having
            // no supported data.
            if (isForceUnsupportedCategory(category)) {
                Logger.i("AP:CpyJobDtHldr", "Force unsupported category:" + category);
                return result;
            }
            return mSupportedAttributes.get(category);

        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Both the PaperKind and PaperThickness supported lists must be loaded before this is called.
     * Thickness values whose string also parses as a PaperKind are appended after the kind list.
     * Others are dropped, and duplicates are kept.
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

    private Map<String, Object> getSupportedPaperTicknessInfo(PaperKind targetKind) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> values = (List<Map<String, Object>>) getSupportedAttributes(PaperThicknessInfo.class);
        if (values != null) {
            for (Map<String, Object> map : values) {
                // Each info map must carry a non-null PaperKind under "id". The first matching
                // entry wins.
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

    private Map<String, Object> getSupportedPresetCutSizeInfo(PaperSize paperSize) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> values = (List<Map<String, Object>>) getSupportedAttributes(PresetCutSizeInfo.class);
        if (values != null) {
            for (Map<String, Object> map : values) {
                // Each info map must carry a non-null PaperSize under "rollWidth". The first
                // matching entry wins.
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

    public PaperKind getTraySettingPaperKind(PaperTray tray) {
        Map<String, String> detail = getTrayPeperTypeDetail(tray);
        if (detail != null) {
            String type = detail.get("type");
            if (type != null) {
                PaperKind kind = PaperKind.fromString(type);
                // Plain paper is reported as no setting while it is hidden, so callers treat the
                // tray as having no paper kind.
                if ((PaperKind.PLAIN_PAPER.equals(kind)) && isPlainPaperHidden()) {
                    return null;
                }
                return kind;
            }
        }
        return null;
    }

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

    public List<PaperThickness> getSupportedPaperTicknessList(PaperKind targetKind) {
        PaperKind kind = targetKind;
        // DEFAULT resolves to the manual tray's paper kind. It falls back to NOMAL_PAPER when that
        // tray has no kind, or when its kind is plain paper that is hidden.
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
        // When no info or list is found, callers get an immutable empty list.
        return Collections.emptyList();
    }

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

    public PaperThickness getStandardPaperTickness(PaperKind targetKind) {
        PaperKind kind = targetKind;
        // The same DEFAULT resolution is used as for the thickness list, so both lookups agree on
        // the paper kind.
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

    public boolean isSameAttribute(CopyRequestAttribute attribute1, CopyRequestAttribute attribute2) {
        boolean result = true;
        if ((attribute1 == null) || (attribute2 == null)) {
            result = false;
        } else {
            Object obj1 = attribute1.getValue();
            Object obj2 = attribute2.getValue();
            // The value type is taken from attribute1 alone, and attribute2's value is cast to
            // that same type. Both attributes are expected to carry values of one type. A null
            // value in attribute2 makes equals return false.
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
                // Values that are not Integer, String or Boolean fall back to comparing the
                // attribute objects themselves.
                result = isSameAttributeSetting(attribute1, attribute2);
            }
        }

        return result;
    }

    private boolean isSameAttributeSetting(CopyRequestAttribute attribute1, CopyRequestAttribute attribute2) {
        // Every branch, including the fall-through, ends in equals on attribute1.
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

    private boolean isDecimalRangeValue(MaxMinSupported range) {
        boolean result = false;
        if (range == null || TextUtils.isEmpty(range.getMaxValue()) || TextUtils.isEmpty(range.getMinValue())) {
            Logger.e("AP:CpyJobDtHldr", "Range isn't supported.");
        } else {
            String maxValue = range.getMaxValue();
            String minValue = range.getMinValue();
            // A range counts as decimal when either bound contains a dot. For example, min "0.5"
            // with max "2" takes the float path, while "25" with "400" takes the integer path. A
            // missing or empty bound logs an error and reports false.
            if (maxValue.indexOf(".") != -1 || minValue.indexOf(".") != -1) {
                result = true;
            }
        }
        return result;
    }

    public boolean isSupportedAttribute(CopyRequestAttribute attribute) throws UnsupportedOperationException {
        boolean result = false;
        if (attribute == null) {
            // A null attribute is never supported.
        } else if (isSupportedCategory(attribute.getClass())) {
            // Always-supported categories skip the value check, but only after passing the
            // category check above.
            if (isAlwaysSupportedAttribute(attribute.getClass())) {
                // always result is true.
                return true;
            }

            Object obj = getSupportedAttributes(attribute.getClass());
            // The shape of the supported data decides which validation is used.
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

    public boolean isSupportedAttributes(CopyRequestAttribute[] attributes) {
        boolean result = false;
        // Returns true as soon as any one attribute is supported, not only when all are. An empty
        // array yields false.
        for (CopyRequestAttribute attribute : attributes) {
            if (isSupportedAttribute(attribute)) {
                result = true;
                return result;
            }
        }

        return result;
    }

    private boolean isValidAttributeRange(CopyRequestAttribute attr, MaxMinSupported range) throws UnsupportedOperationException {
        boolean result = false;
        try {
            Object obj = attr.getValue();
            int value;

            if (obj instanceof Integer) {
                value = (Integer) obj;
            } else if (obj instanceof String) {
                // A string value with a fraction, such as "1.5", throws NumberFormatException.
                // That is caught below and the attribute is reported as invalid.
                value = Integer.valueOf((String) obj);
            } else {
                Logger.e("AP:CpyJobDtHldr", "Invalid attr range:" + attr + " obj:" + obj);
                return result;
            }

            int min = Integer.valueOf(range.getMinValue());
            int max = Integer.valueOf(range.getMaxValue());

            // Both bounds are inclusive. With min "25" and max "400", 400 passes and 401 fails.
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

    private boolean isValidAttributeDecimalRange(CopyRequestAttribute attr, MaxMinSupported range) throws UnsupportedOperationException {
        boolean result = false;
        try {
            Object obj = attr.getValue();
            float value;

            if (obj instanceof Integer) {
                // Integer values are widened to float, so the same inclusive bounds apply to whole
                // and fractional values alike.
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

    private boolean isValidAttributeMagnification(CopyRequestAttribute attr, MagnificationSupported range) {
        boolean result = false;
        // FITTING is valid only when the supported data reports fitting. USER_DEFINED is valid
        // whenever any user-defined data is present, whatever its content.
        if (attr.equals(Magnification.FITTING)) {
            result = range.getFitting();
        } else if (attr.equals(Magnification.USER_DEFINED)) {
            if (range.getUserDefined() != null) {
                result = true;
            }
        } else {
            Object obj = attr.getValue();
            // Only string values can be checked against the magnification range. Any other value
            // type is rejected.
            if (!(obj instanceof String)) {
                Logger.e("AP:CpyJobDtHldr", "Invalid attr mag range:" + attr + " obj:" + obj);
                return result;
            }
            try {
                // The cast to int truncates each parsed value toward zero before comparing. For
                // example, "25.2" with min "25.5" becomes 25 against 25 and is accepted, and
                // "400.9" with max "400" becomes 400 and is also accepted.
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

    private boolean isValidAttributeList(CopyRequestAttribute attr, List<Object> list) {
        boolean result = false;

        if (list.isEmpty()) {
            Logger.i("AP:CpyJobDtHldr", "Invalid attr list:" + attr + " empty");
        } else {
            // Only the first element's type decides how matching works. Lists of attribute objects
            // are matched against the whole attribute, and Boolean or String lists against the
            // attribute's value. Any other element type accepts every value.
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
     * Map-shaped support data accepts every attribute without inspecting it.
     */
    private boolean isValidAttributeMap(CopyRequestAttribute attr, Map<String, Object> map) {
        return true;
    }

    public CopyRequestAttribute getSelectedAttribute(Class<? extends CopyRequestAttribute> category) {
        mLock.readLock().lock();
        try {
            CopyRequestAttribute attr = mSelectedAttributes.get(category);
            if (attr == null) {
                return null;
            }
            // A clone is returned, so callers can modify the result without changing the stored
            // selection.
            return attr.cloneAttribute();
        } finally {
            mLock.readLock().unlock();
        }
    }

    public CopyRequestAttribute getDefaultAttribute(Class<? extends CopyRequestAttribute> category) {
        mLock.readLock().lock();
        try {
            // Unlike getSelectedAttribute, this returns the stored default instance itself,
            // without cloneAttribute().
            return mDefaultAttributes.get(category);
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * The category argument is not used; only the attribute is passed on.
     */
    public void setSelectedAttribute(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute attribute) {
        setSelectedAttribute(attribute);
    }

    public void setSelectedAttribute(CopyRequestAttribute attribute) {
        setSelectedAttribute(attribute, true);
    }
}
