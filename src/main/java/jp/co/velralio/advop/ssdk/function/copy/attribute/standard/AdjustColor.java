/*
 * Two-constant enum request attribute named adjustColor whose value is the Boolean flag of the
 * constant. The constants are immutable, so cloneAttribute can return the same instance.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * カラーノーマルをジョブへ設定します。
 */
public enum AdjustColor implements CopyRequestAttribute {
	ON(true), OFF(false);

	public static final String CATEGORY_NAME = "adjustColor";

	private final boolean adjustColor;
	
	private AdjustColor(boolean value){
		adjustColor = value;
	}

	@Override
	public Class<?> getCategory() {
		return AdjustColor.class;
	}

	@Override
	public String getName() {
		return getNameAdjustColor();
	}

	@Override
	public Object getValue() {
		// The boolean field is autoboxed, so callers receive a Boolean.
		return adjustColor;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	public static String getNameAdjustColor(){
		return CATEGORY_NAME;
	}
	
	/**
	 * The argument is unboxed, so a null Boolean throws NullPointerException; true gives ON and
	 * false gives OFF.
	 */
	public static AdjustColor fromBoolean(Boolean value) {
		return value ? ON : OFF;
	}
}
