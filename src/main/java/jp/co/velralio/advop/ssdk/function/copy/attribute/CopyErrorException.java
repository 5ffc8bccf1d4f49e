/*
 * General copy error exception that can be created with no message, with a message key, or from
 * another exception.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public class CopyErrorException extends CopyException {
	
	public CopyErrorException(){
		super();
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param messageKey +エラーメッセージキー
	 */
	public CopyErrorException(String messageKey) {
		super(messageKey);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param e コンストラクト元となる例外
	 */
	public CopyErrorException(Exception e) {
		// Only the source exception's message is kept; the exception itself is not attached as the
		// cause.
		super(e.getMessage());
	}
}
