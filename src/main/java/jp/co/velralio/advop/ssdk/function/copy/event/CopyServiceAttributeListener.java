package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;

/**
 * Listener for ServiceAttribute changed
 * 
 *
 */
public class CopyServiceAttributeListener {

	/**
	 * Called when the attribute of service is updated.
	 * 
	 * @param e
	 *            CopyServiceAttributeEvent
	 */
	public void attributeUpdate(final CopyServiceAttributeEvent e) {
	}

	/**
	 * Called when a reset of settings is notified.
	 */
	public void resetSetting() {
	}

	/**
	 * Called when a reset timer is notified.
	 * 
	 * @param resetStatus
	 *            reset timer status
	 */
	public void resetTimer(String resetStatus) {
	}

	/**
	 * When connect status updated, this function is called
	 * 
	 * @param connectState
	 *            connect state
	 */
	public void changeConnectState(AsyncConnectState connectState) {
	};
}
