/*
 * Holds one numeric setting's supported maximum, minimum and step as strings, built either
 * directly or from a RangeElement by getInstance, and never changed afterwards.
 */
package jp.co.velralio.advop.ssdk.function.copy.supported;

import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;

/**
 * The supported range of a numeric setting: its maximum, minimum and step, as the device gives
 * them (decimal strings).
 */
public class MaxMinSupported {

	public static MaxMinSupported getInstance(RangeElement rangeValue) {
		// Null input gives null, as in MagnificationSupported.getInstance.
		if (rangeValue == null) {
			return null;
		}
		// The strings are kept unparsed, passed in the constructor's order: max, then min, then
		// step.
		return new MaxMinSupported(rangeValue.getMaxValue(), rangeValue.getMinValue(),
				rangeValue.getStep());
	}

	private final String maxValue;
	private final String minValue;
	private final String step;

	public MaxMinSupported(String maxValue, String minValue, String step) {
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.step = step;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public String getStep() {
		return step;
	}

	@Override
	public String toString() {
		// Example: max "400", min "25" and step "1" print as {max:400, min:25, step:1}; a null
		// field prints as null.
		return "{max:" + maxValue + ", min:" + minValue + ", step:" + step + "}";
	}
}
