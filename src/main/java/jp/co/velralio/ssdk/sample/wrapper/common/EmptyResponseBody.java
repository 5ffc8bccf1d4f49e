/*
 * Gives an answer without data a ResponseBody type while keeping the plain Element getters.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.Map;

/**
 * The body of a response that carries no data.
 */
public class EmptyResponseBody extends Element implements ResponseBody {

	public EmptyResponseBody(Map<String, Object> values) {
		super(values);
	}
}
