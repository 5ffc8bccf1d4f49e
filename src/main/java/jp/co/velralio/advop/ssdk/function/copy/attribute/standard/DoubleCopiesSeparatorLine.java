/*
 * Models the separator line switch as two enum constants, ON and OFF, each holding a fixed boolean
 * that getValue returns boxed, under the name "doubleCopiesSeparatorLine" shared by getName and
 * the static getNameDoubleCopiesSeparatorLine.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>
 * double copies separator line の一覧.
 * </p>
 */
public enum DoubleCopiesSeparatorLine implements CopyRequestAttribute {
    ON(true), OFF(false);

    /**
     * セパレーターラインのカテゴリ名.
     */
    private static final String NAME_DOUBLE_COPIES_SEPARATOR_LINE = "doubleCopiesSeparatorLine";

    /**
     * このクラスのクラス型を返します.
     */
    @Override
    public Class<?> getCategory() {
        return DoubleCopiesSeparatorLine.class;
    }

    /**
     * このクラスのカテゴリ名を返します.
     */
    @Override
    public String getName() {
        return getNameDoubleCopiesSeparatorLine();
    }

    /**
     * 現在の設定値を返します.
     */
    @Override
    public Object getValue() {
        return doubleCopiesSeparatorLine;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    /**
     * この Attribute をクローンします.
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Returning this is enough because each constant is a single immutable instance, so a copy
        // could never differ from the original.
        return this;
    }

    /**
     * カテゴリ名を返します.
     * @return NAME_DOUBLE_COPIES_SEPARATOR_LINE
     */
    public static String getNameDoubleCopiesSeparatorLine() {
        // Lets callers get the category name without holding a constant.
        return NAME_DOUBLE_COPIES_SEPARATOR_LINE;
    }

    private final boolean doubleCopiesSeparatorLine;

    private DoubleCopiesSeparatorLine(boolean on) {
        doubleCopiesSeparatorLine = on;
    }
}
