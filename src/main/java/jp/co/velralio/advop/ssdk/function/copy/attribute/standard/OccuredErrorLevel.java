/*
 * Maps the three error levels to and from their wire strings. The static block fills a lookup map
 * from values() once the constants exist, fromString reads that map, and toString returns the wire
 * string. The type serves as both a service and a job attribute, reporting its own class as
 * category and its simple class name, "OccuredErrorLevel", as name.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * Level of the error that has occurred in the device or in a job.
 * The wire value of each constant is its name in lower case.
 */
public enum OccuredErrorLevel implements CopyServiceAttribute, CopyJobAttribute {

	FATAL_ERROR("fatal_error"),
	ERROR("error"),
	REPORT("report");

	private static final Map<String, OccuredErrorLevel> MAP = new HashMap<String, OccuredErrorLevel>();

	static {
		for (OccuredErrorLevel value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private OccuredErrorLevel(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return OccuredErrorLevel.class;
	}

	@Override
	public String getName() {
		return OccuredErrorLevel.class.getSimpleName();
	}

	@Override
	public String toString() {
		// The wire value, as the REST API takes it.
		return value;
	}

	/**
	 * Converts a wire value; unknown values and null give null.
	 */
	public static OccuredErrorLevel fromString(String value) {
		return MAP.get(value);
	}

}
