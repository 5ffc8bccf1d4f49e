package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.common.RangeElement;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * コピーされるジョブの部数を指定する属性。
 */
public final class Copies implements CopyRequestAttribute {

	/**
	 * 属性名称。
	 */
	public static final String CATEGORY_NAME = "copies";

	/**
	 * コピーされるジョブの部数。
	 */
	private final int copies;

	/**
	 * コンストラクタ。
	 * 
	 * @param value
	 *            コピーされるジョブの部数
	 */
	public Copies(int value) {
		copies = value;
	}

	@Override
	public Class<?> getCategory() {
		return Copies.class;
	}

	@Override
	public String getName() {
		// Shares CATEGORY_NAME with getNameCopies, so the static name and the instance name always
		// agree.
		return getNameCopies();
	}

	@Override
	public Object getValue() {
		return copies;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	/**
	 * サポートされているコピー部数の設定可能範囲等を加味した、"最大の部数" と "最小の部数"、および "初期値" を表す
	 * {@link MaxMinSupported} のインスタンスを返す。
	 * 
	 * @param value
	 *            サポートするコピー部数の元になる情報
	 * @return "最大の部数" と "最小の部数"、および "初期値" を表す {@link MaxMinSupported} のインスタンス
	 */
	public static MaxMinSupported getSupportedValue(RangeElement value) {
		return MaxMinSupported.getInstance(value);
	}

	/**
	 * 属性名称を取得する。
	 * 
	 * @return 属性名称
	 */
	public static String getNameCopies() {
		return CATEGORY_NAME;
	}

	/**
	 * 数値からコピー部数を取得する。
	 * 
	 * @param value
	 *            コピー部数
	 * @return コピー部数
	 */
	public static Copies fromNumber(BigDecimal value) {
		// intValue drops any fraction and keeps only the low 32 bits, so 2.9 becomes 2 and a value
		// beyond int range wraps. No range check is made here or in the constructor.
		return value == null ? null : new Copies(value.intValue());
	}
}
