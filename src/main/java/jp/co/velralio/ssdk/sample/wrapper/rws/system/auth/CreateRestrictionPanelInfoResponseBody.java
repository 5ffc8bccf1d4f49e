/*
 * Wraps the answer of Auth.createRestrictionPanelInfo, which builds it through this
 * package-private constructor, and reads restrictionPanelInfo as a single string.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The information of a restriction panel: {"restrictionPanelInfo"}.
 */
public class CreateRestrictionPanelInfoResponseBody extends Element implements ResponseBody {

	CreateRestrictionPanelInfoResponseBody(Map<String, Object> values) {
		super(values);
	}

	public String getRestrictionPanelInfo() {
		return getStringValue("restrictionPanelInfo");
	}
}
