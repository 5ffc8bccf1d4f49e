/*
 * Reads the copy capability response. Its jobSettingCapability object is wrapped in a Capability.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The capability of the copy function: {"jobSettingCapability":{...}}.
 */
public class GetCapabilityResponseBody extends Element implements ResponseBody {

	GetCapabilityResponseBody(Map<String, Object> values) {
		super(values);
	}

	public Capability getJobSettingCapability() {
		// When getObjectValue finds no map, the getter gives null instead of an empty Capability.
		Map<String, Object> map = getObjectValue("jobSettingCapability");
		return (map == null) ? null : new Capability(map);
	}
}
