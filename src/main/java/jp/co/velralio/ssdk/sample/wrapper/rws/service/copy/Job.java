/*
 * Addresses one copy job by its id. getPath joins Copy.PATH, /jobs/ and the id, and both calls
 * send the caller's Request there, with PUT to change the job and GET to read its status.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/**
 * One copy job of the device's web services.
 */
public class Job {

	private final BasicRestContext context;
	private final String jobId;

	public Job(String jobId) {
		// Each Job makes its own BasicRestContext, whereas the status and auth services take one
		// from the caller.
		this.context = new BasicRestContext();
		this.jobId = jobId;
	}

	private String getPath() {
		return Copy.PATH + "/jobs/" + jobId;
	}

	public Response<EmptyResponseBody> updateJobStatus(Request request)
			throws IOException, InvalidResponseException {
		// The constructor reference lets the context build the body. A PUT answer is read as an
		// EmptyResponseBody, so no fields come back from it.
		return context.execute("PUT", getPath(), request, EmptyResponseBody::new);
	}

	public Response<GetJobStatusResponseBody> getJobStatus(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", getPath(), request, GetJobStatusResponseBody::new);
	}
}
