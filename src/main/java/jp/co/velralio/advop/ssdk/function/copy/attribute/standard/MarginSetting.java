/*
 * Holds four optional margin width strings for the "marginSetting" copy request attribute: front
 * and back, each split into left-right and top-bottom. All four start null. getValue writes only
 * the set ones into a map, fromMap reads them back under the same four keys, and getSupportedValue
 * maps each key to the allowed range from a device capability object. isAllMarginWidthNone parses
 * the strings as floats and reports whether every width is unset or numerically zero.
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
 * <p><b>marginSetting</b></p>
 * <p><b>基底クラス：</b> CopyRequestAttribute</p>
 * <p><b>フォーマット: </b>Object形式 (表(左右/上下) , 裏(左右/上下))</p>
 */

public final class MarginSetting implements CopyRequestAttribute {
    public static final String CATEGORY_NAME = "marginSetting";
    public static final String KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT = "marginWidthFrontLeftRight";
    public static final String KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM = "marginWidthFrontTopBottom";
    public static final String KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT = "marginWidthBackLeftRight";
    public static final String KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM = "marginWidthBackTopBottom";

    /**
     * 表(左右)
     */
    private String marginWidthFrontLeftRight = null;
    /**
     * 表(上下)
     */
    private String marginWidthFrontTopBottom = null;
    /**
     * 裏(左右)
     */
    private String marginWidthBackLeftRight = null;
    /**
     * 裏(上下)
     */
    private String marginWidthBackTopBottom = null;

    public Class<?> getCategory(){
        return MarginSetting.class;
    }

    public String getName(){
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue(){
        // Only non-null widths are put, so an instance with none set yields an empty map. A round
        // trip through fromMap then keeps unset fields null.
        Map<String, Object> returnObject = new HashMap<String, Object>();
        if (marginWidthFrontLeftRight != null) {
            returnObject.put(KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT, marginWidthFrontLeftRight);
        }
        if (marginWidthFrontTopBottom != null) {
            returnObject.put(KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM, marginWidthFrontTopBottom);
        }
        if (marginWidthBackLeftRight != null) {
            returnObject.put(KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT, marginWidthBackLeftRight);
        }
        if (marginWidthBackTopBottom != null) {
            returnObject.put(KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM, marginWidthBackTopBottom);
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

    public String getMarginWidthFrontLeftRight() {
        return marginWidthFrontLeftRight;
    }

    public void setMarginWidthFrontLeftRight(String marginWidth) {
        this.marginWidthFrontLeftRight = marginWidth;
    }

    public String getMarginWidthFrontTopBottom() {
        return marginWidthFrontTopBottom;
    }

    public void setMarginWidthFrontTopBottom(String marginWidth) {
        this.marginWidthFrontTopBottom = marginWidth;
    }

    public String getMarginWidthBackLeftRight() {
        return marginWidthBackLeftRight;
    }

    public void setMarginWidthBackLeftRight(String marginWidth) {
        this.marginWidthBackLeftRight = marginWidth;
    }

    public String getMarginWidthBackTopBottom() {
        return marginWidthBackTopBottom;
    }

    public void setMarginWidthBackTopBottom(String marginWidth) {
        this.marginWidthBackTopBottom = marginWidth;
    }

    /**
     * <p><b>利用可能な値:</b>MarginSettingCapabilityより取得</p>
     */
    public static Map<String, Object> getSupportedValue(Capability.MarginSettingCapability cap) {
        // A null capability gives an immutable empty map. Otherwise all four keys are present,
        // each paired with the range the capability reports for that width.
        if (cap == null) {
            return Collections.emptyMap();
        } else {
            Map<String, Object> r = new HashMap<String, Object>();
            r.put(KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT, MaxMinSupported.getInstance(cap.getMarginWidthFrontLeftRightRange()));
            r.put(KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM, MaxMinSupported.getInstance(cap.getMarginWidthFrontTopBottomRange()));
            r.put(KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT, MaxMinSupported.getInstance(cap.getMarginWidthBackLeftRightRange()));
            r.put(KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM, MaxMinSupported.getInstance(cap.getMarginWidthBackTopBottomRange()));
            return r;
        }
    }

    public static MarginSetting fromMap(final Map<String, Object> map) {
        // Each width is read on its own. A key that is absent or maps to null leaves that field
        // null, and a value that is not a String throws ClassCastException.
        final MarginSetting ms = new MarginSetting();
        final String szFLR = (String) map.get(KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT);
        if (szFLR != null) {
            ms.setMarginWidthFrontLeftRight(szFLR);
        }
        final String szFTB = (String) map.get(KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM);
        if (szFTB != null) {
            ms.setMarginWidthFrontTopBottom(szFTB);
        }
        final String szBLR = (String) map.get(KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT);
        if (szBLR != null) {
            ms.setMarginWidthBackLeftRight(szBLR);
        }
        final String szBTB = (String) map.get(KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM);
        if (szBTB != null) {
            ms.setMarginWidthBackTopBottom(szBTB);
        }
        return ms;
    }
    /**
     * マージンを設定しない値かどうか判定する。<br/>
     * @return マージン設定なし場合はtrue、それ以外の場合はfalse。
     */
    public boolean isAllMarginWidthNone() {
        // The result is true only if all four widths count as none; a single width such as "2.5"
        // makes it false. The && chain stops at the first width that is not none.
        return isWidthNone(marginWidthFrontLeftRight)
                && isWidthNone(marginWidthFrontTopBottom)
                && isWidthNone(marginWidthBackLeftRight)
                && isWidthNone(marginWidthBackTopBottom);
    }

    /**
     * Null counts as none. Otherwise the width must parse as a float whose value times 1000,
     * truncated toward zero, is 0. For example, "0.0004" gives 0.4 and then 0, so it is none;
     * "0.001" gives 1, so it is not none; "-0.0009" gives -0.9 and then 0, so it is none.
     */
    private boolean isWidthNone(String width) {
        if (width == null) {
            return true;
        }
        try {
            // Text that is not a number, such as "auto", throws here and is reported as not none,
            // which keeps isAllMarginWidthNone false. The string "NaN" does parse, and casting NaN
            // to int gives 0, so it counts as none.
            final float f = Float.parseFloat(width);
            return ((int) (f * 1000)) == 0;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
