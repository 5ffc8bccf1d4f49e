/*
 * Calls the device's status service over a BasicRestContext given by the caller. getTrays sends a
 * GET to /rws/status/trays and getSupplies one to /rws/status/supplies. Each passes the matching
 * response body constructor so the context builds the typed body.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.status;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/**
 * The status of the device's units from its web services.
 */
public class SystemStatus {

	private static final String PATH = "/rws/status";

	private final BasicRestContext context;

	/**
	 * The context is shared from outside rather than made here, unlike Job.
	 */
	public SystemStatus(BasicRestContext context) {
		this.context = context;
	}

	public Response<GetTraysResponseBody> getTrays(Request request) throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/trays", request, GetTraysResponseBody::new);
	}

	public Response<GetSuppliesResponseBody> getSupplies(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/supplies", request, GetSuppliesResponseBody::new);
	}
}
