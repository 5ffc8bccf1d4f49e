/*
 * Sends requests to the device's web services and turns the answers into typed responses. execute
 * calls send, which builds the URL from the scheme, host and port and adds the encoded query. send
 * then writes headers and body, reads the whole answer as UTF-8 text and always disconnects.
 * execute decodes that text into a map and either throws on a non-2xx status or hands the map to
 * the caller's decoder. Host and ports are read from system properties on every request.
 */
package jp.co.velralio.ssdk.sample.wrapper.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.RestResponse;
import jp.co.velralio.ssdk.sample.wrapper.log.Logger;

/**
 * Where and how the device's web services are called: over http or https, to the host and port
 * that the system properties below give (this machine by default).
 */
public class BasicRestContext {

	private static final String TAG = "RWS:CTX";

	/** The host of the device's web services. */
	public static final String PROPERTY_HOST = "ssdk.rest.host";
	/** The port of the web services over http. */
	public static final String PROPERTY_PORT = "ssdk.rest.port";
	/** The port of the web services over https. */
	public static final String PROPERTY_HTTPS_PORT = "ssdk.rest.https.port";

	private static final String DEFAULT_HOST = "127.0.0.1";
	/**
	 * In milliseconds: 10 s to connect and 30 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private final String scheme;

	public BasicRestContext() {
		this("http");
	}

	public BasicRestContext(String scheme) {
		this.scheme = scheme;
	}

	public String getScheme() {
		return scheme;
	}

	private String getBaseUrl() {
		boolean https = "https".equalsIgnoreCase(scheme);
		String host = System.getProperty(PROPERTY_HOST, DEFAULT_HOST);
		String port = System.getProperty(https ? PROPERTY_HTTPS_PORT : PROPERTY_PORT, https ? "443" : "80");
		return (https ? "https" : "http") + "://" + host + ":" + port;
	}

	/**
	 * Sends the request and decodes the answer's JSON object into the body; an answer outside 2xx
	 * raises InvalidResponseException with its decoded error body.
	 */
	public <T extends ResponseBody> Response<T> execute(String method, String path, Request request,
			Function<Map<String, Object>, T> decoder) throws IOException, InvalidResponseException {
		RestResponse raw = send(method, path, request);
		// Decoding comes before the status check, so an error answer's JSON can be attached to the
		// exception.
		Map<String, Object> map = GenericJsonDecoder.decodeToMap(raw.getEntity());
		int status = raw.getStatusCode();
		if (status < 200 || status >= 300) {
			throw new InvalidResponseException(raw, (map == null) ? null : new ErrorResponseBody(map));
		}
		// When the decoder gives null, an empty map is passed instead, so the caller's decoder
		// never sees null.
		return new Response<T>(raw, decoder.apply((map == null) ? new HashMap<String, Object>() : map));
	}

	private RestResponse send(String method, String path, Request request) throws IOException {
		StringBuilder url = new StringBuilder(getBaseUrl()).append(path);
		// Parameters follow the map's iteration order; each name and value is form-encoded as
		// UTF-8, e.g. {q: "a b"} appends ?q=a+b, and later ones are joined with &.
		if (request.getQuery() != null && !request.getQuery().isEmpty()) {
			char separator = '?';
			for (Map.Entry<String, String> param : request.getQuery().entrySet()) {
				url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				separator = '&';
			}
		}
		Logger.debug(TAG, method + " " + url);
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			if (request.getHeader() != null) {
				for (Map.Entry<String, String> field : request.getHeader().entrySet()) {
					connection.setRequestProperty(field.getKey(), field.getValue());
				}
			}
			if (request.getBody() != null) {
				byte[] entity = request.getBody().toEntityString().getBytes(StandardCharsets.UTF_8);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBody().getContentType());
				try (OutputStream out = connection.getOutputStream()) {
					out.write(entity);
				}
			}
			int status = connection.getResponseCode();
			// For status 400 and above the body is on the error stream, which may be null; an
			// absent body leaves the entity as an empty string.
			InputStream in = (status >= 400) ? connection.getErrorStream() : connection.getInputStream();
			String entity = "";
			if (in != null) {
				try (InputStream stream = in) {
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[4096];
					// Reads until read returns -1 at the end of the stream; the whole body is
					// gathered before decoding, so a multi-byte character split across chunks
					// still decodes intact.
					for (int n; (n = stream.read(chunk)) > 0;) {
						buffer.write(chunk, 0, n);
					}
					entity = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
				}
			}
			Logger.debug(TAG, status + " " + entity);
			return new RestResponse(status, connection.getHeaderFields(), entity);
		} finally {
			// Runs on success and on any exception, so each call releases its connection.
			connection.disconnect();
		}
	}
}
