/*
 * On/off request attribute whose getValue hands back the boxed boolean under the key
 * "highSpeedCopy"; fromBoolean converts a wire boolean back to a constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * High speed copy (highSpeedCopy). The wire value is a boolean.
 */
public enum HighSpeedCopy implements CopyRequestAttribute {

	ON(true),

	OFF(false);

	public static final String CATEGORY_NAME = "highSpeedCopy";

	private final boolean value;

	private HighSpeedCopy(boolean value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return HighSpeedCopy.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * Converts a wire value. The value must not be null.
	 */
	public static HighSpeedCopy fromBoolean(Boolean value) {
		// Unboxing a null argument here throws NullPointerException.
		return value ? ON : OFF;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are immutable, so the constant itself serves as the copy.
		return this;
	}
}
