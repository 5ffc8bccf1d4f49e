/*
 * Copy exception that wraps another exception. The superclass keeps only the message text, so the
 * original exception is held in mException and returned by getException.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public final class CopyPrintJobSuspendException extends CopyException {
	
	Exception mException;
	
	/**
	 * コンストラクタ
	 * 
	 * @param e コンストラクト元となる例外
	 */
	public CopyPrintJobSuspendException(Exception e) {
		super(e);
		this.mException = e;
	}
	
	public Exception getException(){
		return mException;
	}
}
