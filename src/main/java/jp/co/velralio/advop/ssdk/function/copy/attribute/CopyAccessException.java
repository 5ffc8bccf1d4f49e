/*
 * Checked copy exception that carries a prohibited job setting string. The string is used as the
 * exception message and is also returned by getUnsupportedAttributes. The class also defines a
 * message key constant for permission-denied errors.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public final class CopyAccessException extends CopyException {
    public static final String PERMISSION_DENIED_KEY = "error.permission_denied" ;
    
    /**
     * 禁止しているジョブセッティングオブジェクト
     */
    private String mProhibitionJobSetting;

	/**
	 * コンストラクタ
	 * @param prohibitionSetting 禁止しているジョブセッティングオブジェクト
	 */
    public CopyAccessException(String prohibitionSetting) {
        super(prohibitionSetting);
        // The value is kept in a separate field so callers can read it without parsing
        // getMessage().
        this.mProhibitionJobSetting = prohibitionSetting;
    }
	
	/**
	 * 禁止しているジョブセッティングオブジェクトを取得します。
	 * 
	 * @return 禁止しているジョブセッティングオブジェクト
	 */
    public String getUnsupportedAttributes() {
        return mProhibitionJobSetting;
    }
}
