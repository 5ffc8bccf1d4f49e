/*
 * Enum of the device copy function's states with a lookup table from wire string to constant,
 * built once at class load. toString and fromString convert in both directions.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

/**
 * State of the copy function of the device.
 * The wire value of each constant is its name in lower case.
 */
public enum CopyState implements CopyServiceAttribute {

	IDLE("idle"),
	PROCESSING("processing"),
	STOPPED("stopped"),
	MAINTENANCE("maintenance"),
	UNKNOWN("unknown");

	private static final Map<String, CopyState> MAP = new HashMap<String, CopyState>();

	static {
		// The map is filled here and not in the constructor, because enum constructors cannot use
		// non-constant static fields and all constants exist by the time this block runs.
		for (CopyState value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private CopyState(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyState.class;
	}

	@Override
	public String getName() {
		return CopyState.class.getSimpleName();
	}

	@Override
	public String toString() {
		// The wire value, as the REST API takes it.
		return value;
	}

	/**
	 * Converts a wire value; unknown values and null give null.
	 */
	public static CopyState fromString(String value) {
		// Keys are the exact lower-case strings, so fromString("Idle") gives null while
		// fromString("idle") gives IDLE.
		return MAP.get(value);
	}

}
