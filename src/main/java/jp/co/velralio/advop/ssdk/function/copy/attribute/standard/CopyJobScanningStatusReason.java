package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

/**
 * ジョブの状態要因を表す列挙。
 */
public enum CopyJobScanningStatusReason {

	/**
	 * メモリーオーバー。
	 */
	MEMORY_OVER("memory_over"),

	/**
	 * ジョブ・フル。
	 */
	JOB_FULL("job_full"),

	/**
	 * ジョブ・スタートの準備中。
	 */
	PREPARING_JOB_START("preparing_job_start"),

	/**
	 * リソースの準備ができていない。
	 */
	RESOURCES_ARE_NOT_READY("resources_are_not_ready"),

	/**
	 * スキャナー・ジャム。
	 */
	SCANNER_JAM("scanner_jam"),

	/**
	 * 次の原稿を待っています。
	 */
	WAIT_FOR_NEXT_ORIGINAL("wait_for_next_original"),

	/**
	 * 次の原稿を待っています / 読み続けています。
	 */
	WAIT_FOR_NEXT_ORIGINAL_AND_CONTINUE("wait_for_next_original_and_continue"),

	/**
	 * プロッター・ジャム。
	 */
	PLOTTER_JAM("plotter_jam"),

	/**
	 * 紙無し。
	 */
	NO_PAPER("no_paper")

	;

	/**
	 * {@link CopyJobScanningStatusReason} の WebAPI に設定するための文字列。
	 */
	private final String value;

	/**
	 * WebAPI に設定するための文字列に対応する {@link CopyJobScanningStatusReason} のマッピング。
	 */
	private static volatile Map<String, CopyJobScanningStatusReason> reasons = null;

	/**
	 * コンストラクタ。
	 * 
	 * @param value
	 *            文字列
	 */
	private CopyJobScanningStatusReason(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns the wire string rather than the constant name.
		return value;
	}

	/**
	 * {@link CopyJobScanningStatusReason} のマッピングを取得する。
	 * 
	 * @return {@link CopyJobScanningStatusReason} 文字列とのマッピング
	 */
	private static Map<String, CopyJobScanningStatusReason> getReasons() {
		// Lazy, lock-free build: a duplicate build is harmless, and the volatile write publishes
		// only a complete map.
		if (reasons == null) {
			CopyJobScanningStatusReason[] reasonArray = CopyJobScanningStatusReason.values();
			Map<String, CopyJobScanningStatusReason> r = new HashMap<>(reasonArray.length);
			for (CopyJobScanningStatusReason reason : reasonArray) {
				r.put(reason.value, reason);
			}
			reasons = r;
		}
		return reasons;
	}

	/**
	 * 文字列を {@link CopyJobScanningStatusReason} に変換する。
	 * 
	 * @param value
	 *            文字列
	 * @return 列挙
	 */
	public static CopyJobScanningStatusReason fromString(String value) {
		// The match is exact and case-sensitive. Null and unknown strings return null.
		return getReasons().get(value);
	}
}
