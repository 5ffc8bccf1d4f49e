/*
 * Single-method callback for authentication notices: the AuthEvent constant names the kind of
 * notice, and the Bundle carries that notice's extras.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Bundle;

/**
 * Receives the user authentication notices that {@link AuthEventReceiver} gets.
 */
public interface AuthEventListener {

	/** Kinds of authentication notice. */
	public enum AuthEvent {
		AUTH_STATE_CHANGED,
		AUTH_SETTING_CHANGED,
		AUTH_SETTING_CHANGED_DETAIL,
		AUTH_RES_LOGIN_USER_INFO,
		AUTH_CANCEL_DISPLAY_LOGIN_SCREEN,
		AUTU_ONESHOT_AUTH,
		AUTH_CANCEL_ONESHOT_AUTH
	}

	/**
	 * @param event the kind of notice
	 * @param extras the extras of the notice; null for a login screen cancel without extras
	 */
	public void onReceiveAuthEvent(AuthEvent event, Bundle extras);
}
