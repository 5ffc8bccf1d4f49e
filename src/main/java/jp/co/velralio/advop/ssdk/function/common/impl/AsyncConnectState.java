/*
 * Immutable value pairing a subscription's STATE with its ERROR_CODE. The public constructor maps
 * a service reply, valueOf builds a state directly, and equals, hashCode and toString all go by
 * the two enums.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * State of an event subscription with the SDK service: connected or not, and why not. Built from
 * the RESULT and ERROR_CODE extras of the service's reply.
 */
public final class AsyncConnectState {

	/** Whether the subscription stands. */
	public enum STATE {
		CONNECTED,
		DISCONNECTED
	}

	/**
	 * Why a subscription failed; the ordinals are the ERROR_CODE values of the service (see
	 * SystemEventListener.ErrorCode).
	 */
	public enum ERROR_CODE {
		NO_ERROR,
		INVALID,
		TIMEOUT,
		BUSY
	}

	private final STATE mState;
	private final ERROR_CODE mErrorCode;

	/**
	 * Builds the state from a reply of the service.
	 *
	 * @param result the RESULT extra: true when the subscription stands
	 * @param errorCode the ERROR_CODE extra; an unknown code counts as INVALID
	 */
	public AsyncConnectState(boolean result, int errorCode) {
		// RESULT alone decides the state, and the error code is kept even for a connected state,
		// so true with 3 gives CONNECTED:BUSY.
		this(result ? STATE.CONNECTED : STATE.DISCONNECTED, toErrorCode(errorCode));
	}

	private AsyncConnectState(STATE state, ERROR_CODE errorCode) {
		mState = state;
		mErrorCode = errorCode;
	}

	public static AsyncConnectState valueOf(STATE state, ERROR_CODE errorCode) {
		return new AsyncConnectState(state, errorCode);
	}

	private static ERROR_CODE toErrorCode(int errorCode) {
		ERROR_CODE[] codes = ERROR_CODE.values();
		// Ordinal lookup: 2 gives TIMEOUT, while -1 or 7 fall outside the four codes and give
		// INVALID.
		return (errorCode >= 0 && errorCode < codes.length) ? codes[errorCode] : ERROR_CODE.INVALID;
	}

	public STATE getState() {
		return mState;
	}

	public ERROR_CODE getErrorCode() {
		return mErrorCode;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof AsyncConnectState && ((AsyncConnectState) obj).mState == mState
				&& ((AsyncConnectState) obj).mErrorCode == mErrorCode;
	}

	@Override
	public int hashCode() {
		return mState.hashCode() * 31 + mErrorCode.hashCode();
	}

	@Override
	public String toString() {
		// Gives, for example, CONNECTED:NO_ERROR, the form that the receivers' error logs show.
		return mState + ":" + mErrorCode;
	}
}
