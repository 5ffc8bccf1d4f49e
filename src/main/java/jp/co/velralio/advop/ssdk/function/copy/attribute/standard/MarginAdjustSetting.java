/*
 * Holds optional top and bottom margin strings for the "marginAdjustSetting" copy request
 * attribute; both are null until set. getValue exports only the set ones into a map under
 * "marginTop" and "marginBottom", and fromMap rebuilds an instance from such a map.
 * getSupportedValue builds a map of allowed ranges from a device capability object, using the same
 * keys.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p><b>marginAdjustSetting</b></p>
 * <p><b>基底クラス: </b> CopyRequestAttribute</p>
 * <p><b>フォーマット: </b>Object形式 ("marginTop" , "marginBottom")</p>
 */

public final class MarginAdjustSetting implements CopyRequestAttribute {
    public static final String CATEGORY_NAME = "marginAdjustSetting";
    public static final String KEY_MARGIN_TOP = "marginTop";
    public static final String KEY_MARGIN_BOTTOM = "marginBottom";

    /**
     * 周囲／枠消し 上
     */
    private String mMarginTop = null;

    /**
     * 周囲／枠消し 下
     */
    private String mMarginBottom = null;

    public Class<?> getCategory(){
        return MarginAdjustSetting.class;
    }

    public String getName(){
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue(){
        // Null fields are left out instead of being stored as null. So an instance with nothing
        // set yields an empty map, and fromMap(getValue()) gives back the same field values.
        Map<String, Object> returnObject = new HashMap<String, Object>();
        if (mMarginTop != null) {
            returnObject.put(KEY_MARGIN_TOP, mMarginTop);
        }
        if (mMarginBottom != null) {
            returnObject.put(KEY_MARGIN_BOTTOM, mMarginBottom);
        }
        return returnObject;
    }

    public void applyToJobSetting(JobSetting setting){
    }

    public CopyRequestAttribute cloneAttribute(){
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    public String getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(String marginTop) {
        this.mMarginTop = marginTop;
    }

    public String getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(String marginBottom) {
        this.mMarginBottom = marginBottom;
    }
    /**
     * <p><b>利用可能な値:</b>MarginAdjustSettingCapabilityより取得</p>
     */
    public static Map<String, Object> getSupportedValue(Capability.MarginAdjustSettingCapability cap) {
        // A missing capability yields an immutable empty map, so adding entries to that result
        // throws UnsupportedOperationException. Otherwise both keys are always present, each
        // mapped to the range the capability reports.
        if (cap == null) {
            return Collections.emptyMap();
        } else {
            Map<String, Object> r = new HashMap<String, Object>();
            r.put(KEY_MARGIN_TOP, MaxMinSupported.getInstance(cap.getMarginTopRange()));
            r.put(KEY_MARGIN_BOTTOM, MaxMinSupported.getInstance(cap.getMarginBottomRange()));
            return r;
        }
    }

    public static MarginAdjustSetting fromMap(final Map<String, Object> map) {
        // Fields stay null for keys that are absent. For example, {"marginTop": "5"} yields top
        // "5" and bottom null. A value that is not a String throws ClassCastException on the cast.
        final MarginAdjustSetting ms = new MarginAdjustSetting();

        String top = (String) map.get(KEY_MARGIN_TOP);
        if (top != null) {
            ms.setMarginTop(top);
        }

        String bottom = (String) map.get(KEY_MARGIN_BOTTOM);
        if (bottom != null) {
            ms.setMarginBottom(bottom);
        }

        return ms;
    }
}
