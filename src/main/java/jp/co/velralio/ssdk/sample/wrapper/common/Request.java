/*
 * Holds the optional header, query and body of one call; any part left unset stays null, so code
 * that sends a Request must allow each getter to return null.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * A request: header fields, query parameters and body, each optional.
 */
public class Request {

	private RequestHeader header;
	private RequestQuery query;
	private RequestBody body;

	public RequestHeader getHeader() {
		return header;
	}

	public void setHeader(RequestHeader header) {
		this.header = header;
	}

	public RequestQuery getQuery() {
		return query;
	}

	public void setQuery(RequestQuery query) {
		this.query = query;
	}

	public RequestBody getBody() {
		return body;
	}

	public void setBody(RequestBody body) {
		this.body = body;
	}
}
