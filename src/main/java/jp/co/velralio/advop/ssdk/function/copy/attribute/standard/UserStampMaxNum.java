/*
 * Holds a fixed int as the userStampMaxNum copy request attribute, and getValue boxes it to an
 * Integer.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public class UserStampMaxNum implements CopyRequestAttribute {


	/** Category name "userStampMaxNum" */
	public static final String CATEGORY_NAME = "userStampMaxNum";
	
	private final int userStampMaxNum;

	private UserStampMaxNum(int value) {
		userStampMaxNum = value;
	}

	@Override
	public Class<?> getCategory() {
		return UserStampMaxNum.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return userStampMaxNum;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// Not need to set
	}

	/**
	 * The only field is final and primitive, so returning this shares no mutable state.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}
}
