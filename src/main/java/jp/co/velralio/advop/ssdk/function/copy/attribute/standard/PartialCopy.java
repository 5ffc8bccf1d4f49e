/*
 * Represents partial copy as an on/off enum attribute whose value is the boxed boolean flag and
 * whose name is always the category name. Constants are shared singletons, so cloneAttribute hands
 * back the same instance.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * partial copy on/off <br>
 *
 */
public enum PartialCopy implements CopyRequestAttribute {
	/**
	 * partial copy on <br>
	 *
	 */
	ON(true),
	/**
	 * partial copy off <br>
	 *
	 */
	OFF(false);

	/**
	 * partial copy <br>
	 *
	 */
	public static final String CATEGORY_NAME = "partialCopy";

	private final boolean mPartialCopy;

	PartialCopy(final boolean value) {
		this.mPartialCopy = value;
	}

	@Override
	public Class<?> getCategory() {
		return PartialCopy.class;
	}

	@Override
	public String getName() {
		return getNamePartialCopy();
	}

	@Override
	public Object getValue() {
		return this.mPartialCopy;
	}

	@Override
	public void applyToJobSetting(final JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	public static String getNamePartialCopy() {
		return CATEGORY_NAME;
	}

	/**
	 *
	 * @param value Boolean
	 * @return PartialCopy
	 */
	public static PartialCopy fromBoolean(final Boolean value) {
		// The Boolean is unboxed, so a null argument throws NullPointerException rather than
		// choosing OFF.
		return value ? ON : OFF;
	}
}
