/*
 * Turns sample copy on or off for a copy request with two boolean-backed constants. getName always
 * returns "sampleCopy", getValue returns the boxed flag, and fromBoolean maps a flag to its
 * constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>サンプルコピーを表す。</p>
 */
public enum SampleCopy implements CopyRequestAttribute {

    ON(true),
    OFF(false);

    public static final String CATEGORY_NAME = "sampleCopy";

    private final boolean sampleCopy;

    SampleCopy(boolean value) {
		this.sampleCopy = value;
    }

    @Override
    public Class<?> getCategory() {
        return SampleCopy.class;
    }

    @Override
    public String getName() {
        // Shared by both constants; getValue carries the on/off state.
        return getNameSampleCopy();
    }

    @Override
    public Object getValue() {
        return sampleCopy;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Constants are singletons, so no new object is made.
        return this;
    }

    public static String getNameSampleCopy() {
        return CATEGORY_NAME;
    }

    public static SampleCopy fromBoolean(Boolean value) {
        // The Boolean is unboxed for the test, so passing null throws NullPointerException. true
        // gives ON and false gives OFF.
        return value ? ON : OFF;
    }
}
