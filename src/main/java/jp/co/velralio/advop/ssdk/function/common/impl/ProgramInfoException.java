/*
 * Checked exception that carries one of ProgramInfoManager's negative CODE_ values next to its
 * message, so callers can tell the failures apart.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

/**
 * A program could not be read or written. The code tells why: see the CODE_ constants of
 * {@link ProgramInfoManager}.
 */
@SuppressWarnings("serial")
public class ProgramInfoException extends Exception {

	private final int mCode;

	public ProgramInfoException(int code, String message) {
		super(message);
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
