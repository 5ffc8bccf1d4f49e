/*
 * Single callback that HelpInfoReceiver calls on a help info request.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * Called by {@link HelpInfoReceiver} when the help service asks this app for its help info.
 */
public interface HelpInfoListener {

	public void onHelpInfoAsk();
}
