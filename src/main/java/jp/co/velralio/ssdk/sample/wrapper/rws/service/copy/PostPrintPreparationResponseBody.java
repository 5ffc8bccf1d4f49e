/*
 * Wraps the response map of a print preparation request so that the context has a ResponseBody to
 * return.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The answer to print preparation; it carries no data the app reads.
 */
public class PostPrintPreparationResponseBody extends Element implements ResponseBody {

	PostPrintPreparationResponseBody(Map<String, Object> values) {
		super(values);
	}
}
