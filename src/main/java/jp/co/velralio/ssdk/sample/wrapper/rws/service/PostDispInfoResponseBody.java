/*
 * Types this answer's body for the response wrapper; its public constructor lets code outside the
 * package build it.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The answer to display information posted; it carries no data the app reads.
 */
public class PostDispInfoResponseBody extends Element implements ResponseBody {

	public PostDispInfoResponseBody(Map<String, Object> values) {
		super(values);
	}
}
