/*
 * An insertion-ordered name-to-value map, one value per header field.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.LinkedHashMap;

/**
 * The header fields of a request.
 */
public class RequestHeader extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
