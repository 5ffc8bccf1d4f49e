/*
 * Single callback taking each UI event delivered to this receiver.
 */
package jp.co.velralio.advop.smartapp.ui;

/**
 * Receiver of UI events.
 */
public interface UIEventReceiver {
	void onReceiveUIEvent(UIEvent event);
}
