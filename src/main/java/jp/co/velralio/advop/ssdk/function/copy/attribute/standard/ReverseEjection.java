/*
 * Switches reverse ejection on or off for a copy request with two boolean-backed constants.
 * getName gives the category name "reverseEjection", getValue gives the boxed flag, and
 * fromBoolean picks the constant for a flag.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>正常遺留画像のリバース排紙を表す。</p>
 */
public enum ReverseEjection implements CopyRequestAttribute {
    ON(true),
    OFF(false);

    public static final String CATEGORY_NAME = "reverseEjection";

    private final boolean mReverseEjection;

    ReverseEjection(boolean value) {
        mReverseEjection = value;
    }

    @Override
    public Class<?> getCategory() {
        return ReverseEjection.class;
    }

    @Override
    public String getName() {
        // Both constants return the same name; only getValue tells ON from OFF.
        return getNameReverseEjection();
    }

    @Override
    public Object getValue() {
        // The boolean is boxed to a Boolean: true for ON, false for OFF.
        return mReverseEjection;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Constants are singletons, so the constant itself stands as its copy.
        return this;
    }

    public static String getNameReverseEjection() {
        return CATEGORY_NAME;
    }

    public static ReverseEjection fromBoolean(Boolean value) {
        // The Boolean is unboxed for the test, so null throws NullPointerException. true gives ON
        // and false gives OFF.
        return value ? ON : OFF;
    }
}
