/*
 * Static helpers that replace a missing number or flag of a decoded response with the caller's
 * default.
 */
package jp.co.velralio.advop.ssdk.function.common;

/**
 * Turns the optional numbers and flags of a decoded response into plain values.
 */
public final class Conversions {

	private Conversions() {
	}

	/**
	 * Returns the int value of a number, or the default when it is absent. Decoded JSON numbers
	 * may come as Integer or as BigDecimal; both are accepted.
	 *
	 * @param value the number, or null
	 * @param defaultValue the value for null
	 * @return the int value
	 */
	public static int getIntValue(Number value, int defaultValue) {
		// intValue drops any fraction of a BigDecimal, so 2.7 gives 2; getIntValue(null, -1) gives
		// -1.
		return value == null ? defaultValue : value.intValue();
	}

	/**
	 * Returns the flag, or the default when it is absent.
	 *
	 * @param value the flag, or null
	 * @param defaultValue the value for null
	 * @return the flag
	 */
	public static boolean getBooleanValue(Boolean value, boolean defaultValue) {
		return value == null ? defaultValue : value.booleanValue();
	}
}
