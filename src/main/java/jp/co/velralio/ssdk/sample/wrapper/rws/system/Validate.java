/*
 * Keeps the BasicRestContext given at construction and defines no request method.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.system;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;

/**
 * The validation service of the device's web services; the app makes no call of it.
 */
public class Validate {

	private final BasicRestContext context;

	public Validate(BasicRestContext context) {
		this.context = context;
	}
}
