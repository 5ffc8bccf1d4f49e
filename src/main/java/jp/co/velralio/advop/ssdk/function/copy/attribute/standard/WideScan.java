/*
 * Represents wide scanning as a two-constant enum whose value is a boolean, with fromBoolean
 * mapping a Boolean back to ON or OFF.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

@SuppressWarnings("serial")
public enum WideScan implements CopyRequestAttribute {
    ON(true),
    OFF(false);

    public static final String CATEGORY_NAME = "wideScan";

    private final boolean mIsWideScan;

    WideScan(boolean isWideScan) {
        mIsWideScan = isWideScan;
    }

    @Override
    public Class<?> getCategory() {
        return WideScan.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue() {
        // Autoboxed, so callers receive a Boolean object.
        return mIsWideScan;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // 本クラスは状態を持たないので、cloneの必要は無く自分自身を戻せばよい
        return this;
    }

    public static WideScan fromBoolean(Boolean value) {
        // Auto-unboxing means a null argument throws NullPointerException instead of choosing a
        // constant.
        return value ? ON : OFF;
    }

}
