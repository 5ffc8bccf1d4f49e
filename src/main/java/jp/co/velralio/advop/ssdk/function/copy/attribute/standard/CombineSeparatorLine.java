/*
 * Two-valued attribute named "combineSeparatorLine", whose ON and OFF constants report true and
 * false from getValue.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 集約枠線の印字設定（CombineSeparatorLine）
 */
public enum CombineSeparatorLine implements CopyRequestAttribute {

	/**
	 * On
	 */
	ON(true),

	/**
	 * Off
	 */
	OFF(false);

	/** 集約枠線の印字設定属性カテゴリ */
	private static final String NAME_COMBINE_SEPARATOR_LINE = "combineSeparatorLine";

    /**
     * Fixed for each constant when the enum is loaded, so the value a constant reports never
     * changes.
     */
    private final boolean combineSeparatorLine;

    private CombineSeparatorLine(boolean value) {
        this.combineSeparatorLine = value;
    }

	@Override
	public Class<?> getCategory() {
		return CombineSeparatorLine.class;
	}

	@Override
	public String getName() {
		return CombineSeparatorLine.getNameCombineSeparatorLine();
	}

	@Override
	public Object getValue() {
		return this.combineSeparatorLine;
	}
	
	/**
	 * 集約枠線の印字設定属性カテゴリ
	 * @return 集約枠線の印字設定属性カテゴリ
	 */
	static public String getNameCombineSeparatorLine() {
		return NAME_COMBINE_SEPARATOR_LINE;
	}
	
	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * CombineSeparatorLine 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}
	
	/**
	 * Returns this rather than a copy, because enum constants are unique and Java enums cannot be
	 * cloned.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}
}
