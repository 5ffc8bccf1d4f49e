/*
 * Two-valued copy attribute named "centering", whose constants ON and OFF report true and false
 * from getValue.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 中央寄せ（Centering）
 */
public enum Centering implements CopyRequestAttribute{

	/**
	 * 中央寄せする
	 */
	ON(true),

	/**
	 * 中央寄せしない
	 */
	OFF(false);

    /** 中央寄せ属性カテゴリ */
    public static final String CATEGORY_NAME = "centering";

    private final boolean centering;

    private Centering(boolean value) {
        this.centering = value;
    }

	@Override
	public Class<?> getCategory() {
		return Centering.class;
	}

	@Override
	public String getName() {
		return Centering.getNameCentering();
	}

	@Override
	public Object getValue() {
		return this.centering;
	}
	
	/**
	 * 中央寄せ属性カテゴリ
	 * @return 中央寄せ属性カテゴリ
	 */
	static public String getNameCentering() {
		return CATEGORY_NAME;
	}
	
	/**
	 * The argument is unboxed, so null throws NullPointerException instead of choosing OFF; true
	 * gives ON and false gives OFF.
	 */
	static public Centering fromBoolean(Boolean value) {
		return (value) ? Centering.ON : Centering.OFF;
	}
	
	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * Centering 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}
	
	/**
	 * Returns the constant itself, because enum constants are single shared instances and their
	 * field never changes.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}
}
