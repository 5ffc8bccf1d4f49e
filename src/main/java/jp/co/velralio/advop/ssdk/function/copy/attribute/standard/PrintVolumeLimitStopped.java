/*
 * Carries a single boolean, fixed at construction, that marks whether the previous job stopped on
 * reaching the print volume limit. The name and category are the same for every instance; getValue
 * returns the flag boxed as a Boolean.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>直前のジョブで印刷枚数の上限に達したことによってジョブが停止したことを表す。</p>
 */
public final class PrintVolumeLimitStopped implements CopyRequestAttribute {
    private static final String NAME = "printVolumeLimitStopped";

    @Override
    public Class<?> getCategory() {
        return PrintVolumeLimitStopped.class;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Final and set only by the constructor, so an instance never changes after it is built.
     */
    private final boolean value;

    public PrintVolumeLimitStopped(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Object.clone gives a copy with the same flag. A CloneNotSupportedException is printed
        // and rethrown as an InternalError, so callers need no checked exception handling.
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }
}
