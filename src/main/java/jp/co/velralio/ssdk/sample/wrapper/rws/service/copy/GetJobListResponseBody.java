/*
 * Holds the job list of a copy response as an ArrayElement that is built once in the constructor.
 * Callers get only its size and indexed access to JobInfo entries.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The copy jobs of the device: {"jobList":[{"jobId", "jobStatus", "xApplicationId"}]}.
 */
public class GetJobListResponseBody extends Element implements ResponseBody {

	private final ArrayElement<JobInfo> jobs;

	GetJobListResponseBody(Map<String, Object> values) {
		super(values);
		// The view is built once, from the list the map holds at construction. Every size and get
		// call then works on that same view, and each entry becomes a JobInfo.
		jobs = new ArrayElement<JobInfo>(getArrayValue("jobList")) {
			@Override
			protected JobInfo createElement(Map<String, Object> values) {
				return new JobInfo(values);
			}
		};
	}

	public int size() {
		return jobs.size();
	}

	public JobInfo get(int index) {
		return jobs.get(index);
	}
}
