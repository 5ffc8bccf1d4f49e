/*
 * Wraps one status-detail object, with its message and its additionalInfo entries, read from a
 * backing map. toArray and AdditioanalInfoArray turn JSON lists into ArrayElement views whose
 * createElement builds one wrapper per entry map. GetCopyStatusResponseBody and
 * GetJobStatusResponseBody both read their detail arrays through toArray.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * A detail of a copy or job status: {"message", "additionalInfo":[{"id", "value":[...]}]}.
 */
public class CopyStatusDetailElement extends Element {

	public CopyStatusDetailElement(Map<String, Object> values) {
		super(values);
	}

	/**
	 * The details of a JSON array, or null for none.
	 */
	static ArrayElement<CopyStatusDetailElement> toArray(List<?> list) {
		// A missing array gives null rather than an empty view, so callers must check for null
		// before they iterate.
		if (list == null) {
			return null;
		}
		return new ArrayElement<CopyStatusDetailElement>(list) {
			@Override
			protected CopyStatusDetailElement createElement(Map<String, Object> values) {
				return new CopyStatusDetailElement(values);
			}
		};
	}

	public String getMessage() {
		return getStringValue("message");
	}

	public AdditioanalInfoArray getAdditionalInfo() {
		List<?> list = getArrayValue("additionalInfo");
		// Each call builds a new view, and a missing additionalInfo gives null.
		return (list == null) ? null : new AdditioanalInfoArray(list);
	}

	public static class AdditioanalInfoArray extends ArrayElement<AdditionalInfo> {

		AdditioanalInfoArray(List<?> list) {
			super(list);
		}

		@Override
		protected AdditionalInfo createElement(Map<String, Object> values) {
			return new AdditionalInfo(values);
		}
	}

	public static class AdditionalInfo extends Element {

		AdditionalInfo(Map<String, Object> values) {
			super(values);
		}

		public String getId() {
			return getStringValue("id");
		}

		public List<String> getValue() {
			return getListValue("value");
		}
	}
}
