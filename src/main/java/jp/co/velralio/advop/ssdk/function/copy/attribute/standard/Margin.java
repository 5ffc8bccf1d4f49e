/*
 * Lists the on and off states of the "margin" copy request attribute, and each constant's value is
 * its boolean. Because the constants are shared singletons, cloneAttribute returns the same
 * instance.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p><b>margin</b></p>
 * <p><b>基底クラス：</b> CopyRequestAttribute</p>
 * <p><b>フォーマット: </b>Boolean型</p>
 * <p><b>利用可能な値: </b> true(ON) , false(OFF)</p>
 */
public enum Margin implements CopyRequestAttribute {
    ON(true),
    OFF(false);

    public static final String CATEGORY_NAME = "margin";

    private final boolean margin;

    Margin(boolean value) {
        margin = value;
    }

    public Class<?> getCategory() {
        return Margin.class;
    }

    public String getName() {
        return getNameMargin();
    }

    public Object getValue() {
        return margin;
    }

    public void applyToJobSetting(JobSetting setting){
    }

    public CopyRequestAttribute cloneAttribute(){
        return this;
    }

    public static String getNameMargin() {
        return CATEGORY_NAME;
    }

    public static Margin fromBoolean(final Boolean flag) {
        // The Boolean is unboxed here: true gives ON, false gives OFF, and null throws
        // NullPointerException.
        return flag ? ON : OFF;
    }

}
