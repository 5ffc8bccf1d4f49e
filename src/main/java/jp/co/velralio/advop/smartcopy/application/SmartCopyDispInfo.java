/*
 * Sends copy display state to CopyService. Each display change calls requestDispInfo with the
 * current job id when jobs are RUNNING, otherwise with null, and a job-create event immediately
 * reports display on for the newly created job.
 */
package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.application.SmartAppDispInfo;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;

public class SmartCopyDispInfo extends SmartAppDispInfo {
	private final SmartAppService mService;

	private final CopyService mCopy;

	private static final String TAG = "AP:CpyDspInfo";

	public SmartCopyDispInfo(SmartCopyService service, CopyService copy) {
		super(service);
		mService = service;
		mCopy = copy;
	}

	@Override
	protected void notify(boolean isDispOn) {
		Logger.i(TAG, "Notify disp info:" + isDispOn);

		String jobId = null;
		SmartCopyJobs jobs = (SmartCopyJobs) mService.getJobs();
		if (jobs != null) {
			SmartAppJobs.JobsState jobsState = jobs.getJobsState();
			if (SmartAppJobs.JobsState.RUNNING.equals(jobsState)) {
				// The job id is attached only while jobs are RUNNING.
				jobId = jobs.getCurrentJobId();
			}
		}

		mCopy.requestDispInfo(isDispOn, jobId);
	}

	@Override
	public void onReceiveEvent(GenericId event, ParamSet param) {
		super.onReceiveEvent(event, param);
		if (SmartCopyEventId.COPY_EVENT_NOTIFY_JOBCREATE.equals(event)) {
			// A missing JOBID entry is sent as an empty string, not null.
			String jobId = param.getString("JOBID", "");
			mCopy.requestDispInfo(true, jobId);
		}
	}
}
