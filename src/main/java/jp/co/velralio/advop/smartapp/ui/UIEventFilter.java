/*
 * Set of event ids, built up with addAction and tested with match.
 */
package jp.co.velralio.advop.smartapp.ui;

import java.util.HashSet;
import java.util.Set;

import jp.co.velralio.advop.smartapp.common.GenericId;

/**
 * The set of UI event ids that a receiver takes.
 */
public class UIEventFilter {
	private final Set<GenericId> mActions = new HashSet<GenericId>();

	public void addAction(GenericId action) {
		mActions.add(action);
	}

	public boolean match(UIEvent event) {
		// Null events and ids never added fail; adding an id twice changes nothing.
		return event != null && mActions.contains(event.getAction());
	}
}
