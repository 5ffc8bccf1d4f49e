/*
 * Enum of copy job states with a lookup table from wire string to constant, filled once when the
 * enum class loads. toString gives the wire string and fromString maps it back.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * State of a copy job.
 * The wire value of each constant is its name in lower case.
 */
public enum CopyJobState implements CopyJobAttribute {

	PENDING("pending"),
	PROCESSING("processing"),
	PROCESSING_STOPPED("processing_stopped"),
	COMPLETED("completed"),
	CANCELED("canceled"),
	ABORTED("aborted");

	private static final Map<String, CopyJobState> MAP = new HashMap<String, CopyJobState>();

	static {
		// Filled in the static block because it runs after every constant is built; an enum
		// constructor may not touch this non-constant static map.
		for (CopyJobState value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private CopyJobState(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobState.class;
	}

	@Override
	public String getName() {
		// Returns the simple class name "CopyJobState", not a wire key.
		return CopyJobState.class.getSimpleName();
	}

	@Override
	public String toString() {
		// The wire value, as the REST API takes it.
		return value;
	}

	/**
	 * Converts a wire value; unknown values and null give null.
	 */
	public static CopyJobState fromString(String value) {
		return MAP.get(value);
	}

}
