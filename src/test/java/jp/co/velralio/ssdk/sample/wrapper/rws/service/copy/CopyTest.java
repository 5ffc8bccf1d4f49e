package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestBody;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.sample.wrapper.common.RequestQuery;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.SystemStatus;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.Auth;
import jp.co.velralio.ssdk.sample.wrapper.rws.system.auth.CreateRestrictionPanelInfoRequestBody;
import standin.rest.RestStandIn;

/**
 * The wrapper against the copier's web services stand-in.
 */
public class CopyTest {

	private static final String JOBS = "/rws/service/copy/jobs";

	/**
	 * Shared by every test in the class, so requests and jobs pile up between tests; lastRequest
	 * and lastBody always pick the newest match.
	 */
	private static RestStandIn standIn;

	@BeforeClass
	public static void start() throws Exception {
		// At 60 s per step no job reaches even its first step while a test runs, so a created job
		// stays pending and the copy status stays processing until the job is canceled.
		standIn = RestStandIn.start();
		// jobs stay where the calls put them
		standIn.setStepMillis(60000);
	}

	@AfterClass
	public static void stop() {
		standIn.stop();
	}

	/**
	 * The header varargs are name and value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException at header[i + 1].
	 */
	private static Request request(RequestBody body, String... header) {
		RequestHeader fields = new RequestHeader();
		fields.put("X-Application-Id", "1");
		for (int i = 0; i < header.length; i += 2) {
			fields.put(header[i], header[i + 1]);
		}
		Request request = new Request();
		request.setHeader(fields);
		request.setBody(body);
		return request;
	}

	private static CreateJobRequestBody jobBody(int copies) {
		CreateJobRequestBody body = new CreateJobRequestBody();
		body.setValidateOnly(false);
		body.setSoundBeepOnGWOwner(true);
		body.getJobSetting().setValue("copies", copies);
		body.getJobSetting().setPaperKind("normal_paper");
		return body;
	}

	private static void cancel(String jobId) throws Exception {
		UpdateJobStatusRequestBody update = new UpdateJobStatusRequestBody();
		update.setJobStatus("canceled");
		update.setValidateOnly(false);
		assertEquals(202, new Job(jobId).updateJobStatus(request(update)).getStatusCode());
	}

	@Test
	public void answersAreDecodedIntoTheGettersCallersRead() throws Exception {
		Request request = request(null);
		RequestQuery query = new RequestQuery();
		query.put("printColor", "monochrome");
		query.put("paperSize", "");
		request.setQuery(query);
		Response<GetStartUpInfoResponseBody> response = new Copy().getStartUpInfo(request);
		assertEquals(200, response.getStatusCode());
		assertEquals("1.0.0", response.getSmartSDKVersion());
		assertEquals("", standIn.lastRequest("GET", "/rws/service/copy/startUpInfo").query.get("paperSize"));

		GetStartUpInfoResponseBody body = response.getBody();
		Capability capability = body.getCapability().getJobSettingCapability();
		assertTrue(capability.getPrintColorList().contains("monochrome"));
		assertEquals("999", capability.getCopiesRange().getMaxValue());
		assertEquals(Boolean.TRUE, capability.getMagnificationRange().getFitting());
		assertEquals(32, capability.getTextStampSettingCapability().getTextStringLength().getMaxLength());
		assertEquals("roll_a3_width", capability.getPresetCutSizeInfoList().get(0).getRollWidth());
		assertEquals("60", body.getConfiguration().getAutoResetTimer());
		assertEquals("idle", body.getCopyStatus().getCopyStatus());
		assertFalse(body.getCopyStatus().getPanelUserSettingInfoNeed());
		assertEquals(Boolean.TRUE, body.getAuthRestriction().getLoginPermission());

		GetTraysResponseBody.InputTrays tray = new SystemStatus(new BasicRestContext()).getTrays(request(null))
				.getBody().getInputTrays().get(0);
		assertEquals("tray1", tray.getName());
		assertEquals(Integer.valueOf(100), tray.getPaperRemain());
		assertEquals(Integer.valueOf(5), tray.getDisplayInfo().getPaperRemainLevel().getRemainLevel().getMax());
		assertTrue(tray.getFixed());

		// over TLS, trusting the stand-in's certificate with normal checks
		CreateRestrictionPanelInfoRequestBody panel = new CreateRestrictionPanelInfoRequestBody();
		panel.setApplicationType("copier");
		panel.setRestrictionPanelId("copier_user_code");
		assertEquals("user_code_func", new Auth(new BasicRestContext("https")).createRestrictionPanelInfo(request(panel))
				.getBody().getRestrictionPanelInfo());

		// numbers come back as BigDecimal, which the attributes cast to
		assertEquals(new BigDecimal("2.5"), GenericJsonDecoder.decodeToMap("{\"taste\":2.5}").get("taste"));
	}

	@Test
	public void requestBodiesAreEncodedFromTheirSetters() throws Exception {
		Response<CreateJobResponseBody> created = new Copy().createJob(request(jobBody(2), "X-Subscription-Id", "s1"));
		assertEquals(201, created.getResponse().getStatusCode());
		String jobId = created.getBody().getJobId();
		Map<String, Object> sent = standIn.lastBody("POST", JOBS);
		assertEquals(false, sent.get("validateOnly"));
		assertEquals(true, sent.get("soundBeepOnGWOwner"));
		assertEquals(2, ((Map<?, ?>) sent.get("jobSetting")).get("copies"));
		assertEquals("normal_paper", ((Map<?, ?>) sent.get("jobSetting")).get("paperKind"));
		assertEquals("s1", standIn.lastRequest("POST", JOBS).headers.get("x-subscription-id"));

		UpdateJobStatusRequestBody update = new UpdateJobStatusRequestBody();
		update.setJobStatus("processing");
		update.getScanningInfo().setJobStatus("completed");
		update.getPrintingInfo().setSampleCopyStatus("remaining_sets_printing");
		new Job(jobId).updateJobStatus(request(update));
		sent = standIn.lastBody("PUT", JOBS + "/" + jobId);
		assertEquals("processing", sent.get("jobStatus"));
		// Each nested body shows only the field set on it, so unset fields are left out of the
		// JSON.
		assertEquals("{jobStatus=completed}", sent.get("scanningInfo").toString());
		assertEquals("{sampleCopyStatus=remaining_sets_printing}", sent.get("printingInfo").toString());

		cancel(jobId);
		Request status = request(null);
		status.setQuery(new RequestQuery());
		status.getQuery().put("includeJobSetting", "true");
		GetJobStatusResponseBody job = new Job(jobId).getJobStatus(status).getBody();
		assertEquals("canceled", job.getJobStatus());
		assertEquals(Integer.valueOf(2), job.getCopies());
		assertEquals("normal_paper", job.getJobSetting().getStringValue("paperKind"));
	}

	@Test
	public void errorAnswersRaiseInvalidResponseExceptionWithTheirMessageIds() throws Exception {
		standIn.setUserCode("1234");
		try {
			new Copy().createJob(request(jobBody(1)));
			fail();
		} catch (InvalidResponseException e) {
			assertEquals(401, e.getStatusCode());
			assertEquals("error.not_input_authentication", e.getBody().getErrors().get(0).getMessageId());
		} finally {
			standIn.setUserCode(null);
		}

		// This job does not reach its first step during the test, so the copy status stays
		// processing and the next create is refused with 503 until finally cancels it.
		String running = new Copy().createJob(request(jobBody(1))).getBody().getJobId();
		try {
			new Copy().createJob(request(jobBody(1)));
			fail();
		} catch (InvalidResponseException e) {
			assertEquals(503, e.getResponse().getStatusCode());
			assertEquals("error.system_busy", e.getBody().getErrors().get(0).getMessageId());
		} finally {
			cancel(running);
		}

		try {
			// An unknown id is answered with 404 and an errors body, which the exception keeps.
			new Job("no-such-job").getJobStatus(request(null));
			fail();
		} catch (InvalidResponseException e) {
			assertEquals(404, e.getStatusCode());
			assertTrue(e.hasBody());
		}
	}
}
