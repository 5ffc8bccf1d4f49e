/*
 * Callback contract with a single method that receives the new back-key state as a boolean, true
 * meaning enabled.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Called by {@link SettingsEventReceiver} when the settings app enables or disables the back key.
 */
public interface SettingsEventListener {

	public void onBackkeyEnableChange(boolean isEnable);
}
