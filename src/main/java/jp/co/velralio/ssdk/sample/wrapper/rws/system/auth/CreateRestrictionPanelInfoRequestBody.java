/*
 * Builds a restriction-panel information request on an empty HashMap through two string setters.
 * Fields a caller leaves unset are never added by this class.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.util.HashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.JsonRequestBody;

/**
 * Asks for the information of a restriction panel: {"applicationType", "restrictionPanelId"}.
 */
public class CreateRestrictionPanelInfoRequestBody extends JsonRequestBody {

	public CreateRestrictionPanelInfoRequestBody() {
		super(new HashMap<String, Object>());
	}

	public void setApplicationType(String applicationType) {
		setStringValue("applicationType", applicationType);
	}

	public void setRestrictionPanelId(String restrictionPanelId) {
		setStringValue("restrictionPanelId", restrictionPanelId);
	}
}
