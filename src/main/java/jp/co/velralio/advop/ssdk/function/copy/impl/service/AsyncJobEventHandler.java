/*
 * Handler tied to a job id that receives raw job status response bodies.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

public interface AsyncJobEventHandler {
	public String getJobId();
	public void onReceiveJobEvent(GetJobStatusResponseBody status);
}
