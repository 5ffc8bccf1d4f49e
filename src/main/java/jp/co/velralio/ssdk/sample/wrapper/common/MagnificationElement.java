/*
 * Adds two Boolean flags to the min, max and step of RangeElement; each is null when absent, and
 * the text "true" also reads as true.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * The magnification range, with whether fitting and user defined values are offered.
 */
public class MagnificationElement extends RangeElement {

	public MagnificationElement(Map<String, Object> values) {
		super(values);
	}

	public Boolean getFitting() {
		return getBooleanValue("fitting");
	}

	public Boolean getUserDefined() {
		return getBooleanValue("userDefined");
	}
}
