/*
 * Extends RangeElement with two more members, read as text like the bounds, each null when the
 * device does not send it.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * A range with the values that stand for "wait continuously" and "off".
 */
public class RangeWaitElement extends RangeElement {

	public RangeWaitElement(Map<String, Object> values) {
		super(values);
	}

	public String getContinuousWaitValue() {
		return getStringValue("continuousWaitValue");
	}

	public String getOffValue() {
		return getStringValue("offValue");
	}
}
