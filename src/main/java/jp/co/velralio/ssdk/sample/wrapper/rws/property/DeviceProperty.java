/*
 * Issues GET calls under /rws/property through the shared BasicRestContext, one method per
 * resource, each naming the body type to build from the answer.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/**
 * The properties of the device from its web services.
 */
public class DeviceProperty {

	private static final String PATH = "/rws/property";

	private final BasicRestContext context;

	public DeviceProperty(BasicRestContext context) {
		this.context = context;
	}

	public Response<GetStartUpInfoResponseBody> getStartUpInfo(Request request)
			throws IOException, InvalidResponseException {
		// execute gets the method, the full path such as /rws/property/startUpInfo, the caller's
		// Request and the body constructor; IOException and InvalidResponseException pass straight
		// to the caller.
		return context.execute("GET", PATH + "/startUpInfo", request, GetStartUpInfoResponseBody::new);
	}

	public Response<GetDeviceInfoResponseBody> getDeviceInfo(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/deviceInfo", request, GetDeviceInfoResponseBody::new);
	}

	public Response<GetPaperWeightResponseBody> getPaperWeightList(Request request)
			throws IOException, InvalidResponseException {
		return context.execute("GET", PATH + "/paperWeightList", request, GetPaperWeightResponseBody::new);
	}
}
