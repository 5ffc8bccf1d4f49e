/*
 * Thrown with the raw answer and the decoded error body; getStatusCode reads through the raw
 * answer, and hasBody tells whether decoding gave a body.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * An answer outside 2xx, with its decoded error body when it has one.
 */
public class InvalidResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final RestResponse response;
	private final ErrorResponseBody body;

	public InvalidResponseException(RestResponse response, ErrorResponseBody body) {
		// A null body reads as "status 500: null"; otherwise the text of the body's map follows.
		super("status " + response.getStatusCode() + ": " + body);
		this.response = response;
		this.body = body;
	}

	public int getStatusCode() {
		return response.getStatusCode();
	}

	public RestResponse getResponse() {
		return response;
	}

	public boolean hasBody() {
		return body != null;
	}

	public ErrorResponseBody getBody() {
		return body;
	}
}
