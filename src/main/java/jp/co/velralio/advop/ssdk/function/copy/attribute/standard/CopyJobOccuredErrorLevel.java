package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * コピー印刷中のジョブにおいて、発生しているエラーのレベルを表す列挙。
 */
public enum CopyJobOccuredErrorLevel implements CopyJobAttribute {

	/**
	 * 重大エラー。
	 */
	FATAL_ERROR("fatal_error"),

	/**
	 * エラー。
	 */
	ERROR("error"),

	/**
	 * 警告。
	 */
	WARNING("warning"),

	/**
	 * 報告。
	 */
	REPORT("report"),

	/**
	 * Each constant's string must be unique. A duplicate would make the later constant replace the
	 * earlier one in the lookup map.
	 */
	;

	/**
	 * {@link CopyJobOccuredErrorLevel} の WebAPI に設定するための文字列。
	 */
	private final String value;

	/**
	 * WebAPI に設定するための文字列に対応する {@link CopyJobOccuredErrorLevel} のマッピング。
	 */
	private static volatile Map<String, CopyJobOccuredErrorLevel> errorLevels = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param value
	 *            文字列
	 */
	private CopyJobOccuredErrorLevel(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns the wire string rather than the constant name.
		return value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobOccuredErrorLevel.class;
	}

	@Override
	public String getName() {
		return CopyJobOccuredErrorLevel.class.getSimpleName();
	}

	/**
	 * {@link CopyJobOccuredErrorLevel} のマッピングを取得する。
	 * 
	 * @return {@link CopyJobOccuredErrorLevel} 文字列とのマッピング
	 */
	private static Map<String, CopyJobOccuredErrorLevel> getErrorLevels() {
		// Lazy, lock-free build: concurrent callers may each build a map, but it is filled before
		// the volatile write, so readers never see it half built.
		if (errorLevels == null) {
			CopyJobOccuredErrorLevel[] array = CopyJobOccuredErrorLevel.values();
			Map<String, CopyJobOccuredErrorLevel> m = new HashMap<>(array.length);
			for (CopyJobOccuredErrorLevel reason : array) {
				m.put(reason.value, reason);
			}
			errorLevels = m;
		}
		return errorLevels;
	}

	/**
	 * 文字列を {@link CopyJobOccuredErrorLevel} に変換する。
	 * 
	 * @param value
	 *            文字列
	 * @return 列挙
	 */
	public static CopyJobOccuredErrorLevel fromString(String value) {
		// Unknown strings return null, and so does null itself, because HashMap.get accepts a null
		// key.
		return getErrorLevels().get(value);
	}
}
