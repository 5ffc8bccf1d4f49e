/*
 * Wraps one immutable boolean as both a copy request attribute and a job attribute named
 * "defactoJobEnd", exposing it boxed through getValue and reporting its own class as category.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * defactoJobEnd を表すジョブ属性.
 */
public final class DefactoJobEnd implements CopyRequestAttribute,
        CopyJobAttribute {

    public DefactoJobEnd(boolean defactoJobEnd) {
        mDefactoJobEnd = defactoJobEnd;
    }

    @Override
    public Class<?> getCategory() {
        return DefactoJobEnd.class;
    }

    @Override
    public String getName() {
        return DEFACTO_JOB_END;
    }

    @Override
    public Object getValue() {
        return mDefactoJobEnd;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Since the only field is final and primitive, the clone is an equal, independent copy; an
        // unsupported clone is printed and rethrown as InternalError.
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

            throw new InternalError();
        }
    }

    private static final String DEFACTO_JOB_END = "defactoJobEnd";
    private final boolean mDefactoJobEnd;
}
