/*
 * Checked copy exception built from an InvalidResponseException for authorization failures. It
 * copies the source message and status code. When the response has a body, it turns the body's
 * error entries into a map from message id to message and keeps the restriction panel id list.
 * Without a body, both the map and the list stay null, so callers should check hasErrors before
 * reading them.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;

@SuppressWarnings("serial")
public final class CopyAuthorizedException extends CopyException {
	/**
	 * Message keys for missing authentication input and a failed login; this class's own code does
	 * not read them.
	 */
	public static final String NOT_INPUT_AUTHENTICATION = "error.not_input_authentication" ;
	public static final String LOGIN_FAILED = "error.login_failed" ;
	private int status ;

	/**
	 * エラーが一覧
	 * (エラーがない場合はnull)
	 */
	private Map<String, String> mErrors ;
	private List<String> mRestrictionPanelId ;

	/**
	 * コンストラクタ
	 * 
	 * @param e コンストラクト元となる例外
	 */
	public CopyAuthorizedException(InvalidResponseException e) {
		super(e.getMessage());
		if (e.hasBody()) {
			this.mErrors = new HashMap<String, String>();
			for (ErrorResponseBody.Errors errors : e.getBody().getErrors()) {
				// If two entries share a message id, the later one overwrites the earlier in the
				// map.
				this.mErrors.put(errors.getMessageId(),
						errors.getMessage());
			}
			this.mRestrictionPanelId = e.getBody().getRestrictionPanelId();
		}
		// The status code is copied whether or not a body was present.
		this.status =  e.getStatusCode();
	}

	/**
	 * エラー情報が取得可能かどうかを判定します。
	 * 
	 * @return エラーを取得可能であればtrue、そうでなければfalse。
	 */
	public boolean hasErrors() {
		return (this.mErrors != null);
	}

	/**
	 * マルチバイトを含むエラーの一覧を取得します。
	 * 
	 * @return エラー情報の一覧。エラー情報が取得できない場合は null。
	 */
	public Map<String, String> getErrors() {
		return this.mErrors;
	}

	/**
	 * エラーメッセージの種類を取得します。
	 * 
	 * @return ステータスコード
	 */
	public int getStatusCode() {
		return this.status;
	}

	/**
	 * 制限パネルIDの一覧を取得します。
	 * 
	 * @return 制限パネルIDのリスト。取得できない場合は null。
	 */
	public List<String> getRestrictionPanelId() {
		return this.mRestrictionPanelId;
	}
}
