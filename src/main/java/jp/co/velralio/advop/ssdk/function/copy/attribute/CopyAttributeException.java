/*
 * Checked copy exception that carries a prohibited job setting string, both as its message and as
 * the value returned by getUnsupportedAttributes.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

@SuppressWarnings("serial")
public final class CopyAttributeException extends CopyException {
	
    /**
     * 禁止しているジョブセッティングオブジェクト
     */
    private String mProhibitionJobSetting;

	/**
	 * コンストラクタ
	 * @param prohibitionSetting 禁止しているジョブセッティングオブジェクト
	 */
    public CopyAttributeException(String prohibitionSetting) {
        super(prohibitionSetting);
        // The value is stored as given; a null setting gives a null message and a null result.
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
