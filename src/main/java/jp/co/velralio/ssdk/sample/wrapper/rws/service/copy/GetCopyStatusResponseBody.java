/*
 * Wraps the copy function's status map, whether it came from a GET of the status or from an
 * app-state event. Each field is read through Element's typed getters each time it is asked for,
 * so nothing is cached. Nested arrays become ArrayElement views on each call: reasons go through
 * CopyStatusReasonsArray and details through the shared CopyStatusDetailElement.toArray.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The status of the copy function, from GET status or an app-state event.
 */
public class GetCopyStatusResponseBody extends Element implements ResponseBody {

	public GetCopyStatusResponseBody(Map<String, Object> values) {
		super(values);
	}

	public String getCopyStatus() {
		return getStringValue("copyStatus");
	}

	public CopyStatusReasonsArray getCopyStatusReason() {
		List<?> list = getArrayValue("copyStatusReason");
		// A missing reason array gives null, not an empty CopyStatusReasonsArray.
		return (list == null) ? null : new CopyStatusReasonsArray(list);
	}

	/**
	 * This delegates to the shared toArray, so details read the same way as a job's, and a missing
	 * array gives null.
	 */
	public ArrayElement<CopyStatusDetailElement> getCopyStatusDetails() {
		return CopyStatusDetailElement.toArray(getArrayValue("copyStatusDetails"));
	}

	public String getCopyStatusSupplementary() {
		return getStringValue("copyStatusSupplementary");
	}

	public String getOccuredErrorLevel() {
		return getStringValue("occuredErrorLevel");
	}

	/**
	 * Only an explicit true gives true. False, a missing value or null all give false, so this
	 * flag cannot tell absent from off.
	 */
	public boolean getAuthenticationStatusNotification() {
		return Boolean.TRUE.equals(getBooleanValue("authenticationStatusNotification"));
	}

	public String getTextStampFirstNumber() {
		return getStringValue("textStampFirstNumber");
	}

	public String getOriginalPlacingStatus() {
		return getStringValue("originalPlacingStatus");
	}

	/**
	 * The same rule as the notification flag applies here: null counts as false.
	 */
	public boolean getPanelUserSettingInfoNeed() {
		return Boolean.TRUE.equals(getBooleanValue("panelUserSettingInfoNeed"));
	}

	/**
	 * The reasons of the status: [{"copyStatusReason", "severity"}].
	 */
	public static class CopyStatusReasonsArray extends ArrayElement<CopyStatusReasons> {

		CopyStatusReasonsArray(List<?> list) {
			super(list);
		}

		@Override
		protected CopyStatusReasons createElement(Map<String, Object> values) {
			return new CopyStatusReasons(values);
		}
	}

	public static class CopyStatusReasons extends Element {

		CopyStatusReasons(Map<String, Object> values) {
			super(values);
		}

		public String getCopyStatusReason() {
			return getStringValue("copyStatusReason");
		}

		public String getSeverity() {
			return getStringValue("severity");
		}
	}
}
