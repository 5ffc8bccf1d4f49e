/*
 * Sends its values map as JSON text through the shared JsonEncoder, with a UTF-8 JSON content
 * type.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * A request body sent as the JSON object of its values.
 */
public class JsonRequestBody extends WritableElement implements RequestBody {

	private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

	public JsonRequestBody(Map<String, Object> values) {
		super(values);
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_JSON;
	}

	@Override
	public String toEntityString() {
		try {
			return JsonUtils.getEncoder().encode(values);
		} catch (EncodedException e) {
			// Rethrown unchecked because toEntityString declares no checked exception; a value the
			// encoder cannot write, such as a Date, ends here.
			throw new IllegalArgumentException(e);
		}
	}
}
