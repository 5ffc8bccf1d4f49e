/*
 * Carries a user code string as the userCode copy request attribute, and getValue returns it
 * unchanged. The constructor does not check its argument, so the value may be null.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class is expressing user code.<br>
 */

public final class UserCode implements CopyRequestAttribute {

	private static final String USERCODE = "userCode";
	/** UserCode */
    private final String userCode;

	public UserCode(String code) {
		userCode = code;
	}

	@Override
	public Class<?> getCategory() {
		return UserCode.class;
	}

	@Override
	public String getName() {
		return USERCODE;
	}

	@Override
	public Object getValue() {
		return userCode;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	/**
	 * Shallow copy through Object.clone. The only instance field is a final String, so the copy
	 * shares it.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			// it's not happen
			e.printStackTrace();
			throw new InternalError();
		}
	}

}
