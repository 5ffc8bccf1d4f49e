/*
 * Reads three system parameters from the answer's body, two as text and one as an Integer.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The system parameters of the device.
 */
public class GetSystemParameterResponseBody extends Element implements ResponseBody {

	GetSystemParameterResponseBody(Map<String, Object> values) {
		super(values);
	}

	public String getDisplayLengthUnit() {
		return getStringValue("displayLengthUnit");
	}

	public String getFeedStartMethod() {
		return getStringValue("feedStartMethod");
	}

	public Integer getOriginalFeedDelay2() {
		// The number 5 and the text "5" both give 5; absent or non-numeric values give null.
		return getNumberValue("originalFeedDelay2");
	}
}
