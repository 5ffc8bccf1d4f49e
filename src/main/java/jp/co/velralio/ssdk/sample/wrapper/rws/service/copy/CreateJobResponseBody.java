/*
 * Wraps the response map of a copy-job creation and reads the new job's jobId, the kind of id that
 * Job builds its path from.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The answer to a job created: {"jobId"}.
 */
public class CreateJobResponseBody extends Element implements ResponseBody {

	CreateJobResponseBody(Map<String, Object> values) {
		super(values);
	}

	public String getJobId() {
		return getStringValue("jobId");
	}
}
