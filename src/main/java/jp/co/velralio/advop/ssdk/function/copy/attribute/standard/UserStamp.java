/*
 * Represents the userStamp copy request attribute as two constants. getValue yields the boxed
 * boolean each one stands for, and fromBoolean maps a Boolean back to a constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class is expressing user stamp.<br>
 */

public enum UserStamp implements CopyRequestAttribute {
	ON(true), OFF(false);

	/** Category name "userStamp" */
	public static final String CATEGORY_NAME = "userStamp";

	private final boolean userStamp;

	private UserStamp(boolean value) {
		userStamp = value;
	}

	@Override
	public Class<?> getCategory() {
		return UserStamp.class;
	}

	@Override
	public String getName() {
		return getNameUserStamp();
	}

	@Override
	public Object getValue() {
		return userStamp;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	/**
	 * Enum constants are singletons and cannot be cloned, so the same constant is returned.
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	/**
	 * UserStamp attribute name
	 *
	 * @return UserStamp attribute name
	 * @see jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp
	 */
	public static String getNameUserStamp() {
		return CATEGORY_NAME;
	}

	/**
	 * value must be non-null, because unboxing null throws NullPointerException.
	 */
	public static UserStamp fromBoolean(Boolean value) {
		return value.booleanValue() ? ON : OFF;
	}
}
