/*
 * Maps the three severity words of the device's status reasons to constants and back. toString
 * gives the wire word, and fromString looks it up in MAP, which the static block fills from
 * values() once the constants exist.
 */
package jp.co.velralio.advop.ssdk.function.attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Severity of a status reason, as the device reports it with each reason.
 */
public enum Severity {

	REPORT("report"),

	WARNING("warning"),

	ERROR("error");

	private static final Map<String, Severity> MAP = new HashMap<String, Severity>();

	static {
		for (Severity severity : values()) {
			MAP.put(severity.value, severity);
		}
	}

	private final String value;

	private Severity(String value) {
		this.value = value;
	}

	/**
	 * Converts a wire string; unknown strings and null give null.
	 */
	public static Severity fromString(String value) {
		return MAP.get(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
