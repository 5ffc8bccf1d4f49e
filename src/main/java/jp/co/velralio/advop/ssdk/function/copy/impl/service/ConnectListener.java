/*
 * Single callback notified with the new asynchronous connection state on change.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;

public interface ConnectListener {
	public void onChangeConnectState(AsyncConnectState connectState);
}
