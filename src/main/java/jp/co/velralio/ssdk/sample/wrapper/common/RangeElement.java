/*
 * Gives range bounds and step as text, numbers written plainly, so a step of 0.1 keeps its exact
 * digits rather than becoming a double.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * A numeric range of a capability: {"maxValue", "minValue", "step"}.
 */
public class RangeElement extends Element {

	public RangeElement(Map<String, Object> values) {
		super(values);
	}

	public String getMaxValue() {
		return getStringValue("maxValue");
	}

	public String getMinValue() {
		return getStringValue("minValue");
	}

	public String getStep() {
		return getStringValue("step");
	}
}
