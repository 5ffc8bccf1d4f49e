/*
 * Maps copy-service operations onto REST calls against the device's web services. Each public
 * method pairs an HTTP verb with a path under PATH, then hands that verb, the path, the caller's
 * Request and a constructor reference for the expected body type to a shared BasicRestContext. The
 * methods hold no state between calls, so they can be called in any order. IOException and
 * InvalidResponseException from the context reach the caller unchanged.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.EmptyResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.PostDispInfoResponseBody;

/**
 * The copy service of the device's web services.
 */
public class Copy {

	/**
	 * Common prefix that every method extends with its own suffix; for example, "/status" yields
	 * "/rws/service/copy/status". It is package-private, so other classes in this package can read
	 * it.
	 */
	static final String PATH = "/rws/service/copy";

	/**
	 * Created once per Copy instance and reused by every call below; it is never replaced.
	 */
	private final BasicRestContext context;

	public Copy() {
		context = new BasicRestContext();
	}

	public Response<GetCopyStatusResponseBody> getCopyStatus(Request request)
			throws IOException, InvalidResponseException {
		// The constructor reference lets the context build the typed body, here
		// GetCopyStatusResponseBody.
		return context.execute("GET", PATH + "/status", request, GetCopyStatusResponseBody::new);
	}

	public Response<GetCapabilityResponseBody> getCapability(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/capability", request, GetCapabilityResponseBody::new);
	}

	public Response<GetAuthRestrictionResponseBody> getAuthRestriction(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/authRestriction", request, GetAuthRestrictionResponseBody::new);
	}

	public Response<EmptyResponseBody> postPanelUserSettingInfo(Request request)
			throws IOException, InvalidResponseException {
		// Shares its path with the DELETE call below; only the verb differs, and neither expects
		// body content back.
		return context.execute("POST", PATH + "/panelUserSettingInfo", request, EmptyResponseBody::new);
	}

	public Response<EmptyResponseBody> deletePanelUserSettingInfo(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("DELETE", PATH + "/panelUserSettingInfo", request, EmptyResponseBody::new);
	}

	public Response<GetConfigurationResponseBody> getConfiguration(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/configuration", request, GetConfigurationResponseBody::new);
	}

	public Response<GetJobListResponseBody> getJobList(Request request)
			throws IOException, InvalidResponseException {
		// Uses the same "/jobs" path as createJob, so GET here lists jobs while POST there creates
		// one.
		return context.execute("GET", PATH + "/jobs", request, GetJobListResponseBody::new);
	}

	public Response<GetStartUpInfoResponseBody> getStartUpInfo(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/startUpInfo", request, GetStartUpInfoResponseBody::new);
	}

	public Response<PostPrintPreparationResponseBody> postPrintPreparation(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("POST", PATH + "/printPreparation", request, PostPrintPreparationResponseBody::new);
	}

	public Response<GetConflictingSettingsResponseBody> getConglictingSettings(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/conflictingSettings", request, GetConflictingSettingsResponseBody::new);
	}

	public Response<PostDispInfoResponseBody> postDispInfo(Request request)
			throws IOException, InvalidResponseException {
		// The body type for this call comes from the parent service package rather than this copy
		// package.
		return context.execute("POST", PATH + "/dispInfo", request, PostDispInfoResponseBody::new);
	}

	public Response<CreateJobResponseBody> createJob(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("POST", PATH + "/jobs", request, CreateJobResponseBody::new);
	}
}
