package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * preset stamp attribute.
 *
 */
public enum PresetStamp implements CopyRequestAttribute {

	/** preset stamp on */
	ON(true),
	/** preset stamp off */
	OFF(false);

	/** preset stamp category name */
	public static final String CATEGORY_NAME = "presetStamp";

	private final boolean presetStamp;

	PresetStamp(final boolean value) {
		this.presetStamp = value;
	}

	@Override
	public Class<?> getCategory() {
		return PresetStamp.class;
	}

	@Override
	public String getName() {
		// ON and OFF share the same category name; the flag itself comes from getValue.
		return getNamePresetStamp();
	}

	@Override
	public Object getValue() {
		return this.presetStamp;
	}

	@Override
	public void applyToJobSetting(final JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are immutable, so the constant itself serves as its clone.
		return this;
	}

	public static String getNamePresetStamp() {
		return CATEGORY_NAME;
	}

	/**
	 * @param value Boolean
	 * @return PresetStamp ON if value == true, OFF if value == false.
	 */
	public static PresetStamp fromBoolean(final Boolean value) {
		// value must not be null: unboxing a null Boolean throws NullPointerException.
		return value ? ON : OFF;
	}
}
