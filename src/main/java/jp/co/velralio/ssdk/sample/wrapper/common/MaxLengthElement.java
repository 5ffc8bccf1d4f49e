/*
 * Reads one length limit as an int.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * The longest text that a setting takes: {"maxLength"}.
 */
public class MaxLengthElement extends Element {

	public MaxLengthElement(Map<String, Object> values) {
		super(values);
	}

	public int getMaxLength() {
		Integer length = getNumberValue("maxLength");
		// Absent or unreadable lengths give 0, so 0 cannot be told apart from a stated limit of
		// zero.
		return (length == null) ? 0 : length;
	}
}
