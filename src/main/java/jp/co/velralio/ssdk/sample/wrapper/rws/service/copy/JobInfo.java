/*
 * Reads one job-list entry from its map. The constructor is package-private, and
 * GetJobListResponseBody creates one of these per entry of its list.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * A job of the job list: {"jobId", "jobStatus", "xApplicationId"}.
 */
public class JobInfo extends Element {

	JobInfo(Map<String, Object> values) {
		super(values);
	}

	public String getJobId() {
		return getStringValue("jobId");
	}

	public String getJobStatus() {
		return getStringValue("jobStatus");
	}

	public String getXApplicationId() {
		return getStringValue("xApplicationId");
	}
}
