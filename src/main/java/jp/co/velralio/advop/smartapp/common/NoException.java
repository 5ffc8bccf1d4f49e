/*
 * Unchecked, so transitions declaring it need no throws clause or catch at callers.
 */
package jp.co.velralio.advop.smartapp.common;

/**
 * Exception type of state machines whose transitions throw nothing (StateBase&lt;T, NoException&gt;).
 */
public class NoException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
