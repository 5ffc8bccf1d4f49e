/*
 * Reads the copy function's authentication restriction from a response map through Element's typed
 * getters. A denied login can be explained by the reason, the restriction panel ids and the
 * authentication device.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The authentication restriction of copying.
 */
public class GetAuthRestrictionResponseBody extends Element implements ResponseBody {

	GetAuthRestrictionResponseBody(Map<String, Object> values) {
		super(values);
	}

	/**
	 * This returns a boxed Boolean, so callers may get null and must tell it apart from false.
	 */
	public Boolean getLoginPermission() {
		return getBooleanValue("loginPermission");
	}

	public String getLoginErrorReason() {
		return getStringValue("loginErrorReason");
	}

	public List<String> getRestrictionPanelId() {
		return getListValue("restrictionPanelId");
	}

	public String getAuthenticationDevice() {
		return getStringValue("authenticationDevice");
	}
}
