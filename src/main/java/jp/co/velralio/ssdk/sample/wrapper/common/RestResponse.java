/*
 * Keeps one raw answer in final fields; the header map is stored as passed, not copied.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.List;
import java.util.Map;

/**
 * The raw answer of the device: status, header fields and entity text.
 */
public class RestResponse {

	private final int statusCode;
	private final Map<String, List<String>> headers;
	private final String entity;

	public RestResponse(int statusCode, Map<String, List<String>> headers, String entity) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.entity = entity;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * The first value of a header field, its name in any case, or null.
	 */
	public String getHeader(String name) {
		if (headers != null) {
			for (Map.Entry<String, List<String>> field : headers.entrySet()) {
				// A field whose value list is empty is skipped and the search goes on, so an empty
				// "x-smartsdk-version" entry never hides a later field with the same name.
				if (name.equalsIgnoreCase(field.getKey()) && !field.getValue().isEmpty()) {
					return field.getValue().get(0);
				}
			}
		}
		return null;
	}

	public String getEntity() {
		return entity;
	}

	@Override
	public String toString() {
		// Used for logs, e.g. "404 {...}"; a null entity prints as "null".
		return statusCode + " " + entity;
	}
}
