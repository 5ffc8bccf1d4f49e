/*
 * Represents the on/off page-stamp setting of a copy request as two enum constants carrying a
 * boolean; fromBoolean selects one, there is no lookup map, and applyToJobSetting writes nothing
 * to the job setting.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * このクラスは、ページスタンプの設定を表します。
 * <p>ON<br>
 * OFF
 *
 */
public enum PageStamp implements CopyRequestAttribute {

	/** ON*/
	ON				(true),
	/** OFF*/
	OFF				(false);

	/** PageStamp属性を表す文字列 */
	public static final String CATEGORY_NAME = "pageStamp";
	
	private final boolean pageStamp;
		
	private PageStamp(boolean pageStamp) {
		this.pageStamp = pageStamp;
	}

	@Override
	public Class<?> getCategory() {
		return PageStamp.class;
	}

	@Override
	public String getName() {
		return getNamePageStamp();
	}

	@Override
	public Object getValue() {
		return pageStamp;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		// nothing is written to the job setting
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons, so the constant is its own copy.
		return this;
	}

	/**
	 * PageStamp属性の名前を返します。
	 * 
	 * @return PageStamp属性の名前
	 */
	public static String getNamePageStamp() {
		return CATEGORY_NAME;
	}
	
	/**
	 * 指定した値に対応するPageStamp列挙定数を返します。
	 * 
	 * @param value PageStampの値
	 * @return PageStamp列挙定数
	 */
	public static PageStamp fromBoolean(final Boolean value) {
		// Unboxing a null value throws NullPointerException; true gives ON, false gives OFF.
		return (value) ? ON : OFF;
	}
}
