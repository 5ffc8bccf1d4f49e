package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * コピー印刷中のジョブの状態を表す列挙。
 */
public enum CopyJobPrintingJobStatus implements CopyJobAttribute {

	/**
	 * 中止。
	 */
	ABORTED("aborted"),

	/**
	 * 取消済み。
	 */
	CANCELED("canceled"),

	/**
	 * ジョブ完了。
	 */
	COMPLETED("completed"),

	/**
	 * ジョブ待ち。
	 */
	PENDING("pending"),

	/**
	 * 処理中。
	 */
	PROCESSING("processing"),

	/**
	 * Each constant's string must be unique, or the later constant would replace the earlier one
	 * in the lookup map.
	 */
	;

	/**
	 * {@link CopyJobPrintingJobStatus} の WebAPI に設定するための文字列。
	 */
	private final String value;

	/**
	 * WebAPI に設定するための文字列に対応する {@link CopyJobPrintingJobStatus} のマッピング。
	 */
	private static volatile Map<String, CopyJobPrintingJobStatus> states = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param value
	 *            文字列
	 */
	private CopyJobPrintingJobStatus(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobPrintingJobStatus.class;
	}

	@Override
	public String getName() {
		return CopyJobPrintingJobStatus.class.getSimpleName();
	}

	/**
	 * {@link CopyJobPrintingJobStatus} のマッピングを取得する。
	 * 
	 * @return {@link CopyJobPrintingJobStatus} とのマッピング
	 */
	private static Map<String, CopyJobPrintingJobStatus> getStates() {
		// Lazy, lock-free build: a duplicate build is harmless, and the volatile write happens
		// only after the map is complete.
		if (states == null) {
			CopyJobPrintingJobStatus[] stateArray = CopyJobPrintingJobStatus.values();
			Map<String, CopyJobPrintingJobStatus> s = new HashMap<>(stateArray.length);
			for (CopyJobPrintingJobStatus state : stateArray) {
				s.put(state.value, state);
			}
			states = s;
		}
		return states;
	}

	/**
	 * 文字列を {@link CopyJobPrintingJobStatus} に変換する。
	 * 
	 * @param value
	 *            文字列
	 * @return 列挙
	 */
	public static CopyJobPrintingJobStatus fromString(String value) {
		// Null and unknown strings both return null.
		return getStates().get(value);
	}

}
