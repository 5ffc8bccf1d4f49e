/*
 * Sends authentication requests through a BasicRestContext given by the caller.
 * createRestrictionPanelInfo POSTs the caller's Request to /rws/system/auth/restrictionPanelInfo,
 * and the context builds a CreateRestrictionPanelInfoResponseBody from the answer.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.system.auth;

import java.io.IOException;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;

/**
 * The authentication service of the device's web services.
 */
public class Auth {

	private final BasicRestContext context;

	public Auth(BasicRestContext context) {
		this.context = context;
	}

	public Response<CreateRestrictionPanelInfoResponseBody> createRestrictionPanelInfo(Request request)
			throws IOException, InvalidResponseException {
		// The path is written out in full here, with no shared prefix constant.
		return context.execute("POST", "/rws/system/auth/restrictionPanelInfo", request,
				CreateRestrictionPanelInfoResponseBody::new);
	}
}
