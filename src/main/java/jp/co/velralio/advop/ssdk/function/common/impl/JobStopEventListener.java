/*
 * Single callback through which JobStopEventReceiver passes on each JobStopEvent it receives.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Called by {@link JobStopEventReceiver} when the stop key asks this app to stop its job or all
 * jobs.
 */
public interface JobStopEventListener {

	public void onJobStopEvent(JobStopEventReceiver.JobStopEvent jobStopEvent);
}
