/*
 * Reads an error answer's body: getErrors, getMessageDetails and the nested types wrap the decoded
 * lists and item maps in Element subclasses, one level per call, so nothing is built until it is
 * asked for.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.List;
import java.util.Map;

/**
 * The body of an error answer: {"errors":[{"messageId","message"}], "restrictionPanelId":[...],
 * "messageDetails":[{"message","additionalInfo":[{"id","value":[...]}]}]}.
 */
public class ErrorResponseBody extends Element implements ResponseBody {

	public ErrorResponseBody(Map<String, Object> values) {
		super(values);
	}

	public ErrorsArray getErrors() {
		// Wraps whatever getArrayValue gives, null included, so unlike getMessageDetails this
		// never returns null, even when "errors" is absent.
		return new ErrorsArray(getArrayValue("errors"));
	}

	public List<String> getRestrictionPanelId() {
		// Null when the member is absent or is not an array.
		return getListValue("restrictionPanelId");
	}

	public ArrayElement<MessageDetails> getMessageDetails() {
		List<?> list = getArrayValue("messageDetails");
		if (list == null) {
			return null;
		}
		// An anonymous ArrayElement whose createElement turns each item map into MessageDetails.
		return new ArrayElement<MessageDetails>(list) {
			@Override
			protected MessageDetails createElement(Map<String, Object> values) {
				return new MessageDetails(values);
			}
		};
	}

	public static class ErrorsArray extends ArrayElement<Errors> {

		/**
		 * Package-private, so only code in this package builds it.
		 */
		ErrorsArray(List<?> list) {
			super(list);
		}

		@Override
		protected Errors createElement(Map<String, Object> values) {
			return new Errors(values);
		}
	}

	public static class Errors extends Element {

		Errors(Map<String, Object> values) {
			super(values);
		}

		public String getMessageId() {
			return getStringValue("messageId");
		}

		public String getMessage() {
			return getStringValue("message");
		}
	}

	public static class MessageDetails extends Element {

		MessageDetails(Map<String, Object> values) {
			super(values);
		}

		public String getMessage() {
			return getStringValue("message");
		}

		public AdditioanalInfoArray getAdditionalInfo() {
			List<?> list = getArrayValue("additionalInfo");
			// Null when the member is absent, so callers must check before iterating.
			return (list == null) ? null : new AdditioanalInfoArray(list);
		}
	}

	public static class AdditioanalInfoArray extends ArrayElement<AdditionalInfo> {

		public AdditioanalInfoArray(List<?> list) {
			super(list);
		}

		@Override
		protected AdditionalInfo createElement(Map<String, Object> values) {
			return new AdditionalInfo(values);
		}
	}

	/**
	 * getValue() here takes no argument, so it overloads rather than overrides Element's
	 * getValue(String), and both stay callable.
	 */
	public static class AdditionalInfo extends Element {

		public AdditionalInfo(Map<String, Object> values) {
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
