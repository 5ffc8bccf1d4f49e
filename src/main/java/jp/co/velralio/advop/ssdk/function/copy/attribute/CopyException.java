package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public class CopyException extends Exception {
	
	public CopyException(){
		super();
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param messageKey +エラーメッセージキー
	 */
	public CopyException(String messageKey) {
		super(messageKey);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param e コンストラクト元となる例外
	 */
	public CopyException(Exception e) {
		// Only the message is copied; the given exception is not set as the cause.
		super(e.getMessage());
	}
}
