/*
 * Immutable carrier of one UI event: sender, id and parameters are fixed at construction and only
 * read afterwards.
 */
package jp.co.velralio.advop.smartapp.ui;

import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.ParamSet;

/**
 * A UI event: its sender, its id (action) and its parameters, delivered by the UIManager to the
 * receivers whose filter lists the id.
 */
public class UIEvent {
	private final Object mSource;
	private final GenericId mAction;
	private final ParamSet mParam;

	public UIEvent(Object source, GenericId action, ParamSet param) {
		mSource = source;
		mAction = action;
		mParam = param;
	}

	public Object getSource() {
		return mSource;
	}

	public GenericId getAction() {
		return mAction;
	}

	public ParamSet getParam() {
		return mParam;
	}

	@Override
	public String toString() {
		// Shows only the action id, so events from different sources or with different parameters
		// print alike.
		return "UIEvent[" + mAction + "]";
	}
}
