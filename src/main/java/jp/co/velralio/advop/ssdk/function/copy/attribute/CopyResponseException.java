/*
 * Checked copy exception built from an InvalidResponseException. It keeps the source message and
 * status code. When the response has a body, it also builds a map from each error's message id to
 * its message text; otherwise the map stays null and hasErrors returns false. Unlike the
 * authorization variant, it is not final and keeps no restriction panel ids.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;

@SuppressWarnings("serial")
public class CopyResponseException extends CopyException {

	private int status ;

	/**
	 * エラーが一覧
	 * (エラーがない場合はnull)
	 */
	private Map<String, String> mErrors;

	/**
	 * コンストラクタ
	 * 
	 * @param e コンストラクト元となる例外
	 */
	public CopyResponseException(InvalidResponseException e) {
		super(e.getMessage());
		if (e.hasBody()) {
			mErrors = new HashMap<String, String>();
			for (ErrorResponseBody.Errors errors : e.getBody().getErrors()) {
				// A repeated message id overwrites the earlier entry, so only the last message for
				// that id remains.
				mErrors.put(errors.getMessageId(),
						errors.getMessage());
			}
		}
		// The status code is read even when there is no body.
		this.status =  e.getStatusCode();
	}

	/**
	 * エラー情報が取得可能かどうかを判定します。
	 * 
	 * @return エラーを取得可能であればtrue、そうでなければfalse。
	 */
	public boolean hasErrors() {
		return (mErrors != null);
	}

	/**
	 * マルチバイトを含むエラーの一覧を取得します。
	 * 
	 * @return エラー情報の一覧。エラー情報が取得できない場合は null。
	 */
	public Map<String, String> getErrors() {
		return mErrors;
	}

	/**
	 * エラーメッセージの種類を取得します。
	 * 
	 * @return ステータスコード
	 */
	public int getStatusCode() {
		return status;
	}
}
