package jp.co.velralio.advop.smartapp.application;

/**
 * The Class IconOrderInfo.
 */
public class IconOrderInfo {

	/** The mFragmentName. */
	private String mFragmentName;

	/** The mDustFlag. */
	private boolean mDustFlag;

	/**
	 * Fragment Nameを設定します.
	 *
	 * @param fragmentName the new fragment name
	 */
	public void setFragmentName(String fragmentName) {
		mFragmentName = fragmentName;
	}

	/**
	 * フラグメント名を取得します.
	 *
	 * @return the fragment name
	 */
	public String getFragmentName() {
		return mFragmentName;
	}

	/**
	 * Dustの状態を設定します.
	 *
	 * @param bool the new dust flag
	 */
	public void setDustFlag(boolean bool) {
		// mDustFlag starts false, so isDustFlag reports false until this is called.
		mDustFlag = bool;
	}

	/**
	 * Dustの状態を取得します.
	 *
	 * @return true, if is dust flag
	 */
	public boolean isDustFlag(){
		return mDustFlag;
	}

}
