/*
 * Callbacks for the asynchronous SDK service events. CopyEventReceiver calls the matching method
 * on every added listener from its onReceive, on the thread that it registered with. It passes the
 * event's JSON text as it came, or null when the extra was absent. It stores a new connect state
 * before the callbacks run, so getAsyncConnectState already gives that state to them.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import java.util.LinkedHashMap;

/**
 * Receives the asynchronous events of the SDK service that an {@link AbstractEventReceiver}
 * subscribed to. The messages are the JSON texts of the events.
 */
public interface AsyncEventListener {

	/** An app-state event: {"data":{copy status}}. */
	public void onReceiveAppEvent(String message);

	/** A job event: {"data":{job status}}. */
	public void onReceiveJobEvent(String message);

	/** A fax receive event. */
	public void onReceiveFaxReceiveEvent(String message);

	/** The connection state of the subscriptions changed; see getAsyncConnectState(). */
	public void onReceiveConnectState();

	public void onReceiveAuthStateEvent(LinkedHashMap<String, String> stateMap);

	public void onReceiveAuthSettingEvent(LinkedHashMap<String, Boolean> settingMap);

	/** A reset-timer event: {"data":{"resetTimerStatus":"counting"|"not_counting"}}. */
	public void onReceiveResetTimerEvent(String message);

	/** A reset-setting event: the device asks the app to reset its settings. */
	public void onReceiveResetSettingEvent(String message);
}
