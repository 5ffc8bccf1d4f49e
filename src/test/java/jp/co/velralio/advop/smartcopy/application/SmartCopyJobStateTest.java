/*
 * Tests State.getNextState, which takes a job, an event and job attributes and returns the next
 * state, or null when the event is ignored. Every call passes null as the job. The transitions
 * checked therefore depend only on the state, the event and, where given, the scanning info.
 * scanning builds that info from a job-status body holding nothing but jobStatus.
 */
package jp.co.velralio.advop.smartcopy.application;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.smartcopy.application.SmartCopyJob.CopyEvent;
import jp.co.velralio.advop.smartcopy.application.SmartCopyJob.State;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/** The job's state machine: which device state or request moves a job on, and which are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCopyJobStateTest {

	/**
	 * Builds {scanningInfo: {jobStatus: ...}}, lets GetJobStatusResponseBody read its scanning
	 * info and wraps the result in CopyJobScanningInfo.
	 */
	private static CopyJobAttributeSet scanning(String jobStatus) {
		Map<String, Object> scanningInfo = new HashMap<String, Object>();
		scanningInfo.put("jobStatus", jobStatus);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("scanningInfo", scanningInfo);
		CopyJobAttributeSet attributes = new HashCopyJobAttributeSet();
		attributes.add(CopyJobScanningInfo.getInstance(new GetJobStatusResponseBody(body).getScanningInfo()));
		return attributes;
	}

	/** A started job runs, stops, is continued by the start key, and ends. */
	@Test
	public void jobRunsStopsContinuesAndCompletes() {
		// Path traced: IDLE, REQUEST_JOB_START to WAITING_JOB_START, PENDING to JOB_PENDING,
		// PROCESSING to JOB_PROCESSING, then a stop report to JOB_STOPPED.
		assertSame(State.WAITING_JOB_START, State.IDLE.getNextState(null, CopyEvent.REQUEST_JOB_START, null));
		assertSame(State.JOB_PENDING, State.WAITING_JOB_START.getNextState(null, CopyEvent.CHANGE_JOB_STATE_PENDING, null));
		assertSame(State.JOB_PROCESSING, State.JOB_PENDING.getNextState(null, CopyEvent.CHANGE_JOB_STATE_PROCESSING, null));
		assertSame(State.JOB_STOPPED,
				State.JOB_PROCESSING.getNextState(null, CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED, null));
		// The REQUEST_JOB_START that starts a job from IDLE continues it from JOB_STOPPED, and a
		// print suspend brings it back to JOB_STOPPED.
		assertSame(State.WAITING_JOB_CONTINUE, State.JOB_STOPPED.getNextState(null, CopyEvent.REQUEST_JOB_START, null));
		assertSame(State.JOB_STOPPED,
				State.WAITING_JOB_CONTINUE.getNextState(null, CopyEvent.NOTIFY_PRINT_JOB_SUSPEND, null));
		// Ending is requested from JOB_STOPPED here. From JOB_PROCESSING the same request is
		// ignored, as the next test shows.
		assertSame(State.WAITING_JOB_END, State.JOB_STOPPED.getNextState(null, CopyEvent.REQUEST_JOB_END, null));
		assertSame(State.JOB_COMPLETED, State.WAITING_JOB_END.getNextState(null, CopyEvent.CHANGE_JOB_STATE_COMPLETED, null));
	}

	/** Requests that do not fit the state are ignored, and an ended job takes no further event. */
	@Test
	public void eventsOutOfPlaceAreIgnored() {
		assertNull(State.IDLE.getNextState(null, CopyEvent.CHANGE_JOB_STATE_PROCESSING, null));
		assertNull(State.JOB_PROCESSING.getNextState(null, CopyEvent.REQUEST_JOB_END, null));
		assertNull(State.WAITING_JOB_START.getNextState(null, CopyEvent.CHANGE_JOB_STATE_COMPLETED, null));
		// Loops over every CopyEvent value for the three ended states, so an event added to the
		// enum is checked too.
		for (CopyEvent event : CopyEvent.values()) {
			assertNull(State.JOB_COMPLETED.getNextState(null, event, null));
			assertNull(State.JOB_ABORTED.getNextState(null, event, null));
			assertNull(State.JOB_CANCELED.getNextState(null, event, null));
		}
	}

	/** While ending, a stop report counts only once scanning has completed. */
	@Test
	public void stopWhileEndingNeedsCompletedScan() {
		// The same event gives different results depending on jobStatus: "processing" gives null
		// and "completed" gives JOB_STOPPED.
		assertNull(State.WAITING_JOB_END.getNextState(null, CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED,
				scanning("processing")));
		assertSame(State.JOB_STOPPED, State.WAITING_JOB_END.getNextState(null,
				CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED, scanning("completed")));
		// A failed end returns the job to JOB_STOPPED, and no scanning info is needed for it.
		assertSame(State.JOB_STOPPED, State.WAITING_JOB_END.getNextState(null, CopyEvent.NOTIFY_JOB_END_FAILED, null));
	}
}
