/*
 * Single-method callback that takes no arguments, so the implementer must obtain by itself any
 * state it sets.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Called by {@link SmartAppStateReceiver} when the system asks for the app's state while its
 * service already runs.
 */
public interface SmartAppStateListener {

	public void setSmartAppState();
}
