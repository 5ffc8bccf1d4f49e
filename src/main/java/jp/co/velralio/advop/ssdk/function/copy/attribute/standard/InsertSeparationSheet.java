/*
 * Enum of the three separation-sheet choices. getValue gives each constant's wire string, and
 * fromString maps a wire string back through a table filled once at class load.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Separation sheets inserted between copies (insertSeparationSheet).
 * The wire value of each constant is its name in lower case.
 */
public enum InsertSeparationSheet implements CopyRequestAttribute {

	NONE("none"),
	PER_SETS("per_sets"),
	PER_JOB("per_job");

	public static final String CATEGORY_NAME = "insertSeparationSheet";

	private static final Map<String, InsertSeparationSheet> MAP = new HashMap<String, InsertSeparationSheet>();

	static {
		// The map is filled here and not in the constructor, because enum constructors cannot use
		// non-constant static fields and all constants exist by the time this block runs.
		for (InsertSeparationSheet value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private InsertSeparationSheet(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return InsertSeparationSheet.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are immutable, so the constant itself serves as the copy.
		return this;
	}

	/**
	 * Converts a wire value; unknown values and null give null.
	 */
	public static InsertSeparationSheet fromString(String value) {
		// For example, "per_sets" gives PER_SETS, while "PER_SETS" gives null because the keys are
		// lower case.
		return MAP.get(value);
	}

}
