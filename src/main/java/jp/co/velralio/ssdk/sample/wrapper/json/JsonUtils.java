/*
 * Encodes Java values as JSON text: encode calls toJson, which recursively maps each value to an
 * org.json node and then prints the result. One stateless encoder instance is shared by all
 * callers.
 */
package jp.co.velralio.ssdk.sample.wrapper.json;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * Writes maps, collections, arrays, elements, strings, numbers, booleans and enums as JSON.
 */
public class JsonUtils {

	private static final JsonEncoder ENCODER = new JsonEncoder();

	private JsonUtils() {
	}

	public static JsonEncoder getEncoder() {
		return ENCODER;
	}

	public static class JsonEncoder {

		public String encode(Object value) throws EncodedException {
			Object json = toJson(value);
			// A top-level string must be quoted here, since its own toString adds no quotes;
			// objects, arrays, numbers and booleans already print as JSON.
			return (json instanceof String) ? JSONObject.quote((String) json) : json.toString();
		}

		private Object toJson(Object value) throws EncodedException {
			try {
				if (value == null) {
					return JSONObject.NULL;
				}
				if (value instanceof Element) {
					// Encodes the element's map; an element with a null map becomes JSON null.
					return toJson(((Element) value).getValues());
				}
				if (value instanceof Map) {
					JSONObject object = new JSONObject();
					for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
						object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
					}
					return object;
				}
				if (value instanceof Collection) {
					JSONArray array = new JSONArray();
					for (Object item : (Collection<?>) value) {
						array.put(toJson(item));
					}
					return array;
				}
				if (value instanceof Object[]) {
					JSONArray array = new JSONArray();
					for (Object item : (Object[]) value) {
						array.put(toJson(item));
					}
					return array;
				}
				if (value instanceof Number) {
					// Called only for its check: it throws JSONException for NaN or infinite
					// values, which becomes EncodedException below.
					JSONObject.numberToString((Number) value);
					return value;
				}
				if (value instanceof String || value instanceof Boolean) {
					return value;
				}
				if (value instanceof Enum || value instanceof Character) {
					return value.toString();
				}
			} catch (JSONException e) {
				throw new EncodedException(e.getMessage());
			}
			// Reached for types not handled above, including primitive arrays such as int[], which
			// are not Object[].
			throw new EncodedException("cannot encode " + value.getClass().getName());
		}
	}
}
