/*
 * Wraps one decoded JSON object and reads its members through typed getters; each starts from
 * getValue, which gives null for an absent map or key, and converts the value or returns null
 * rather than throwing.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * A JSON object of a request or response body, held as the decoded map.
 * A null map stands for an absent object: every getter then returns null.
 */
public class Element {

	protected Map<String, Object> values;

	public Element(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * The map that this element holds, or null for an absent object.
	 */
	public Map<String, Object> getValues() {
		return values;
	}

	public Object getValue(String key) {
		return (values == null) ? null : values.get(key);
	}

	/**
	 * Numbers and booleans are given as their text, so "60" and 60 read alike.
	 */
	public String getStringValue(String key) {
		Object value = getValue(key);
		if (value == null) {
			return null;
		}
		if (value instanceof BigDecimal) {
			// toPlainString avoids exponents: a decoded 1E+2 reads as "100", not "1E+2".
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}

	public Boolean getBooleanValue(String key) {
		Object value = getValue(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// Boolean.valueOf takes "true" in any case as true and any other text as false.
		return (value instanceof String) ? Boolean.valueOf((String) value) : null;
	}

	public Integer getNumberValue(String key) {
		Object value = getValue(key);
		if (value instanceof Number) {
			// intValue drops the fraction, so 2.7 gives 2; the text "2.7" fails Integer.valueOf
			// below and gives null.
			return ((Number) value).intValue();
		}
		try {
			return (value instanceof String) ? Integer.valueOf((String) value) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getObjectValue(String key) {
		Object value = getValue(key);
		return (value instanceof Map) ? (Map<String, Object>) value : null;
	}

	public List<?> getArrayValue(String key) {
		Object value = getValue(key);
		return (value instanceof List) ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getListValue(String key) {
		// Item types are not checked: numbers read as List<String> stay BigDecimal until an item
		// is used as a String.
		return (List<T>) getArrayValue(key);
	}

	@Override
	public String toString() {
		return String.valueOf(values);
	}
}
