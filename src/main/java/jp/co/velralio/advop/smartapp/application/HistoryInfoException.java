/*
 * Checked exception carrying an int result code beside its message; callers must catch or declare
 * it and read the code through getCode.
 */
package jp.co.velralio.advop.smartapp.application;

/**
 * A job history could not be read or written; the code is the history service's result code, or
 * -99 for an error of the app itself.
 */
@SuppressWarnings("serial")
public class HistoryInfoException extends Exception {

	private final int mCode;

	public HistoryInfoException(int code, String message) {
		super(message);
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
