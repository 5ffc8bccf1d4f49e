/*
 * Types this answer's body without adding getters; any member can still be read through Element's
 * getters.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.property;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The extended security settings of the device; the app reads none of them.
 */
public class GetExtendedSecurityResponseBody extends Element implements ResponseBody {

	/**
	 * Package-private constructor, so only this package creates it.
	 */
	GetExtendedSecurityResponseBody(Map<String, Object> values) {
		super(values);
	}
}
