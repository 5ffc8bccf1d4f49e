/*
 * An insertion-ordered name-to-value map, one value per query parameter.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.LinkedHashMap;

/**
 * The query parameters of a request.
 */
public class RequestQuery extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
