/*
 * Pairs the raw answer with its typed body; status and header reads go to the RestResponse, so the
 * SDK version header is found whatever the case of its name.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * A successful answer with its decoded body.
 */
public class Response<T extends ResponseBody> {

	/**
	 * The header field that gives the version of the device's SDK.
	 */
	public static final String HEADER_SMART_SDK_VERSION = "X-SmartSDK-Version";

	private final RestResponse response;
	private final T body;

	public Response(RestResponse response, T body) {
		this.response = response;
		this.body = body;
	}

	public int getStatusCode() {
		return response.getStatusCode();
	}

	public T getBody() {
		return body;
	}

	public RestResponse getResponse() {
		return response;
	}

	public String getSmartSDKVersion() {
		return response.getHeader(HEADER_SMART_SDK_VERSION);
	}
}
