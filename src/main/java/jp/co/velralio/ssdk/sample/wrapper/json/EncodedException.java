/*
 * Checked error of JsonEncoder; JsonRequestBody rethrows it as IllegalArgumentException.
 */
package jp.co.velralio.ssdk.sample.wrapper.json;

/**
 * A value that cannot be written as JSON.
 */
public class EncodedException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncodedException(String message) {
		super(message);
	}
}
