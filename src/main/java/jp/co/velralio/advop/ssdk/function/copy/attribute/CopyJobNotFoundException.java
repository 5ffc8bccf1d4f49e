/*
 * Copy exception for a job that cannot be found; it passes only a message key to CopyException.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public final class CopyJobNotFoundException extends CopyException {
	/**
	 * コンストラクタ
	 * 
	 * @param messageKey +エラーメッセージキー
	 */
	public CopyJobNotFoundException(String messageKey) {
		super(messageKey);
	}
}
