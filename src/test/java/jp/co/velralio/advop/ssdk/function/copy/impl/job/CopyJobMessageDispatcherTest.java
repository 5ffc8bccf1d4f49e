/*
 * Feeds one job event, decoded from JSON the way the wrapper decodes answers, through
 * CopyJobMessageDispatcher and checks the attribute set handed to its listener. The checks cover
 * the job state, the error level, the nested printing info with its own state, count and tray, and
 * the presence of DefactoJobEnd.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSDKApplication.class)
public class CopyJobMessageDispatcherTest {

	/** The data of a job event, as FunctionMessageDispatcher hands it on, becomes job attributes. */
	@Test
	public void jobEventBecomesJobAttributes() {
		Map<String, Object> event = GenericJsonDecoder.decodeToMap("{\"data\":{\"jobId\":\"7\","
				+ "\"jobStatus\":\"processing_stopped\",\"occuredErrorLevel\":\"error\",\"defactoJobEnd\":false,"
				+ "\"printingInfo\":{\"jobStatus\":\"processing\",\"printedCopies\":2,\"trayInUse\":\"tray2\"}}}");
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) event.get("data");
		final CopyJobAttributeSet[] received = new CopyJobAttributeSet[1];
		CopyJobMessageDispatcher dispatcher = new CopyJobMessageDispatcher();
		// The listener answers the same id "7" that the event carries; setJobId is left empty.
		dispatcher.setCopyJobListener(new JobListener() {
			@Override
			public String getJobId() {
				return "7";
			}

			@Override
			public void setJobId(String jobId) {
			}

			@Override
			public void onChangeJobStatus(CopyJobAttributeSet jobProperty) {
				received[0] = jobProperty;
			}
		});

		dispatcher.onReceiveJobEvent(new GetJobStatusResponseBody(data));

		// Read right after the call, so the test relies on the listener being called before
		// onReceiveJobEvent returns.
		CopyJobAttributeSet attrs = received[0];
		assertSame(CopyJobState.PROCESSING_STOPPED, attrs.get(CopyJobState.class));
		assertSame(OccuredErrorLevel.ERROR, attrs.get(OccuredErrorLevel.class));
		CopyJobPrintingInfo printing = (CopyJobPrintingInfo) attrs.get(CopyJobPrintingInfo.class);
		// The printing info keeps its own state, processing, apart from the job's
		// processing_stopped.
		assertSame(CopyJobState.PROCESSING, printing.getPrintingStatus());
		assertEquals(2, printing.getPrintedCopies());
		assertSame(PaperTray.TRAY2, printing.getTrayInUse());
		// The event sends false, yet an attribute is still expected; only its presence is checked.
		assertTrue(attrs.get(DefactoJobEnd.class) != null);
		assertEquals("7", dispatcher.getJobId());
	}
}
