/*
 * Holds a variable cut length for a copy request as a plain string and converts it to and from a
 * one-key map. getSupportedValue reports the device's allowed range under the same key, and
 * fromMap rebuilds a setting from a map.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

@SuppressWarnings("serial")
public class VariableCutSetting implements CopyRequestAttribute {

    public static final String CATEGORY_NAME = "variableCutSetting";
    public static final String KEY_VARIABLE_CUT_LENGTH = "variableCutLength";

    /**
     * Kept as text and never parsed or range-checked here; the constructor sets "0".
     */
    private String mVariableCutLength;

    public VariableCutSetting() {
        mVariableCutLength = "0";
    }

    public void setVariableCutLength(String variableCutLength) {
        mVariableCutLength = variableCutLength;
    }

    public String getVariableCutLength() {
        return mVariableCutLength;
    }

    @Override
    public Class<?> getCategory() {
        return VariableCutSetting.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue() {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        // Always exactly one entry, holding whatever string was last set, including null.
        returnMap.put(KEY_VARIABLE_CUT_LENGTH, mVariableCutLength);
        return returnMap;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    public static Object getSupportedValue(Capability.VariableCutSettingCapability cap) {
        // A null capability yields an immutable empty map; otherwise the range is wrapped by
        // MaxMinSupported under the length key.
        Map<String, Object> map;
        // capが取得できない時は空のマップを返す.
        if (cap == null) {
            map = Collections.emptyMap();
        } else {
            map = new HashMap<String, Object>();
            map.put(KEY_VARIABLE_CUT_LENGTH, MaxMinSupported.getInstance(cap.getVariableCutLengthRange()));
        }
        return map;
    }

    public static VariableCutSetting fromMap(Map<String, Object> map) {
        VariableCutSetting setting = new VariableCutSetting();
        // A non-String value throws ClassCastException here; a missing key leaves the default "0".
        String variableCutLength = (String) map.get(KEY_VARIABLE_CUT_LENGTH);
        if (variableCutLength != null)
            setting.setVariableCutLength(variableCutLength);
        return setting;
    }
}
