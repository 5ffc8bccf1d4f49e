package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * コピー印刷中のジョブのコピー部数を取得するためのクラス。
 */
public final class CopyJobCopies implements CopyJobAttribute {

	/**
	 * ジョブのコピー部数。
	 */
	private final int copies;

	/**
	 * コンストラクタ。
	 * 
	 * @param value
	 *            ジョブのコピー部数
	 */
	public CopyJobCopies(int value) {
		copies = value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobCopies.class;
	}

	@Override
	public String getName() {
		return CopyJobCopies.class.getSimpleName();
	}

	/**
	 * コピー印刷中のジョブのコピー部数を表す {@link CopyJobCopies} のインスタンスを取得する。
	 * 
	 * @param value
	 *            コピー印刷中のジョブのコピー部数
	 * @return ジョブのコピー部数を表す {@link CopyJobCopies} のインスタンス
	 */
	public static CopyJobCopies getInstance(Integer value) {
		// A null Integer returns null rather than being unboxed into the int constructor, where it
		// would throw NullPointerException.
		return value == null ? null : new CopyJobCopies(value);
	}

	/**
	 * ジョブのコピー部数を取得する。
	 * 
	 * @return ジョブのコピー部数
	 */
	public Integer getValue() {
		// Boxed on each call; never null, because the field is a primitive int.
		return copies;
	}
}
