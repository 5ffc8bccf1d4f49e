/*
 * Attribute named "changeScanMethod" that carries no data: instances have no fields, getValue
 * gives null, and applyToJobSetting leaves the JobSetting as it is.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * スキャン方法変更ボタン表示（ChangeScanMethod）
 * 
 * 値は常に null となる。
 */
public final class ChangeScanMethod implements CopyRequestAttribute {
    
    /** スキャン方法変更ボタン表示属性カテゴリ */
    public static final String CATEGORY_NAME = "changeScanMethod";

    /**
     * Private, so only code inside this class, such as cloneAttribute, can create instances.
     */
    private ChangeScanMethod() {
    }

	@Override
	public Class<?> getCategory() {
		return ChangeScanMethod.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	/**
	 * JobSetting に変換する。
	 * 
	 * ChangeScanMethod 属性では変換は行わない。使用しない
	 */
	public void applyToJobSetting(JobSetting jobSetting) {
		// NOP
	}

	/**
	 * Makes a new instance rather than calling clone; with no fields, the copy is
	 * indistinguishable from the original.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return new ChangeScanMethod();
	}
}
