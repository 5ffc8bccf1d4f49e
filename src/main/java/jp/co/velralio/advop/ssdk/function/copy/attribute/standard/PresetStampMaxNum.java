/*
 * Wraps a maximum preset stamp count as a copy attribute whose value is that int boxed to Integer
 * and whose name is the category name. The constructor is private and no factory appears here, so
 * instances come only from within this class.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * preset stamp maximum number.
 * 
 *
 */
public class PresetStampMaxNum implements CopyRequestAttribute {
	
	/** preset stamp maximum number category name */
	public static final String CATEGORY_NAME = "presetStampMaxNum";
	
	private final int presetStampMaxNum;
	
	private PresetStampMaxNum(final int presetStampMaxNum) {
		this.presetStampMaxNum = presetStampMaxNum;
	}
	
	@Override
	public Class<?> getCategory() {
		return PresetStampMaxNum.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return this.presetStampMaxNum;
	}

	@Override
	public void applyToJobSetting(JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// The only field is final, so the same instance serves as the copy.
		return this;
	}
}
