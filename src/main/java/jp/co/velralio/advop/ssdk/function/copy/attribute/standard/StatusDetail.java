package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.CopyStatusDetailElement;

/**
 * Class representing job status detail.
 * 
 */
public class StatusDetail {

	/**
	 * Creates a StatusDetail from a copy status detail element.
	 * 
	 * @param element Copy status detail element.
	 * @return StatusDetail Object, or null if element is null.
	 */
	public static StatusDetail convertFrom(CopyStatusDetailElement element) {
		if (element == null) {
			return null;
		}

		Map<String, List<String>> info = new HashMap<String, List<String>>();

		// With no additional info the detail gets an empty map, never null.
		if (element.getAdditionalInfo() != null) {
			CopyStatusDetailElement.AdditioanalInfoArray items = element.getAdditionalInfo();
			if (items != null) {
				for (CopyStatusDetailElement.AdditionalInfo item : items) {
					// Ids are map keys, so a repeated id keeps only the value of the last item
					// with that id.
					info.put(item.getId(), item.getValue());
				}
			}
		}

		// The message is passed through as given and may be null.
		return new StatusDetail(element.getMessage(), info);
	}
	
	/**
	 * Creates a StatusDetail from the message details of an error response.
	 * 
	 * @param element Message details.
	 * @return StatusDetail Object, or null if element is null.
	 */
	public static StatusDetail convertFromMessageDetails(ErrorResponseBody.MessageDetails element) {
		if (element == null) {
			return null;
		}

		Map<String, List<String>> info = new HashMap<String, List<String>>();

		if (element.getAdditionalInfo() != null) {
			ErrorResponseBody.AdditioanalInfoArray items = element.getAdditionalInfo();
			if (items != null) {
				for (ErrorResponseBody.AdditionalInfo item : items) {
					// Same rules as convertFrom: a repeated id keeps the last value, and with no
					// items the map stays empty.
					info.put(item.getId(), item.getValue());
				}
			}
		}

		return new StatusDetail(element.getMessage(), info);
	}

	/**
	 * Detailed message for the job status.
	 */
	private final String message;

	/**
	 * Information of additional fault details.
	 */
	private final Map<String, List<String>> additionalInfo;

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            Error message of the job state.
	 * @param additionalInformation
	 *            Additional information about the error.
	 */
	public StatusDetail(final String message,
			final Map<String, List<String>> additionalInformation) {
		this.message = message;
		// The map is wrapped, not copied. It cannot be modified through this object, but later
		// changes the caller makes to the passed map show through. A null map throws
		// NullPointerException.
		this.additionalInfo = Collections.unmodifiableMap(additionalInformation);
	}

	/**
	 * Returns the detailed message for the job status.
	 * 
	 * @return The detailed message for the job status.
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Returns the additional information.
	 * 
	 * @return The additional information.
	 */
	public Map<String, List<String>> getAdditionalInfo() {
		return this.additionalInfo;
	}

}
