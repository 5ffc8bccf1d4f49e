/*
 * Builds the display information body on an empty map that the setters fill.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service;

import java.util.HashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.JsonRequestBody;

/**
 * Tells the device whether the app is shown: {"dispInfo", "jobId"}.
 */
public class PostDispInfoRequestBody extends JsonRequestBody {

	public PostDispInfoRequestBody() {
		super(new HashMap<String, Object>());
	}

	public void setDispInfo(boolean dispInfo) {
		setValue("dispInfo", dispInfo);
	}

	public void setJobId(String jobId) {
		// A null id removes "jobId", so it is left out of the sent JSON.
		setStringValue("jobId", jobId);
	}
}
