/*
 * Turns JSON text into plain Java values by walking org.json's tree: decodeToMap parses an object
 * and toJava converts it recursively, so readers such as Element only ever see maps, lists,
 * strings, booleans, BigDecimal and null.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes JSON text into maps, lists, strings, booleans and BigDecimal numbers.
 */
public class GenericJsonDecoder {

	private GenericJsonDecoder() {
	}

	/**
	 * The object that the text holds, an empty map for empty text (as stored settings that were
	 * never written read back), or null when the text is no JSON object.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> decodeToMap(String json) {
		if (json == null) {
			return null;
		}
		// Blank text, spaces only included, gives an empty map rather than null.
		if (json.trim().isEmpty()) {
			return new LinkedHashMap<String, T>();
		}
		try {
			return (Map<String, T>) toJava(new JSONObject(json));
		} catch (JSONException e) {
			// Any parse failure, including text that holds an array such as "[1]", yields null.
			return null;
		}
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		if (value instanceof Number) {
			// Converts through the text so every number has one type: 60 becomes BigDecimal 60 and
			// 1.5 becomes 1.5.
			return new BigDecimal(value.toString());
		}
		// JSON null becomes Java null, so getValue cannot tell it from an absent key.
		return (value == JSONObject.NULL) ? null : value;
	}
}
