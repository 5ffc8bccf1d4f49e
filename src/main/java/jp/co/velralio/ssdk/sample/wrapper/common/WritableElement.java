/*
 * Writes into the same map that the getters read.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * An element whose values can be set, the base of request bodies.
 */
public class WritableElement extends Element {

	public WritableElement(Map<String, Object> values) {
		super(values);
	}

	public void setValue(String key, Object value) {
		// Null removes the key, so the encoded JSON leaves the member out instead of writing null.
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public void setStringValue(String key, String value) {
		setValue(key, value);
	}

	public void setBooleanValue(String key, Boolean value) {
		setValue(key, value);
	}
}
