/*
 * Wraps one scanning entry of a job status response as a value whose fields are all final: the
 * constructor converts the state, the reasons, three counts and an auto-mode flag once, and the
 * getters just return them. getInstance is the public way in and turns a null entry into null.
 * equals and hashCode use all six fields, so equal objects hash alike, and toString builds its
 * text on first use and then reuses it.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.common.Conversions;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/**
 * コピー印刷中のジョブのスキャン情報を取得するためのクラス。<br>
 */
public final class CopyJobScanningInfo implements CopyJobAttribute {

	/**
	 * ジョブの状態。
	 */
	private final CopyJobState scanningStatus;

	/**
	 * ジョブの状態要因。
	 */
	private final CopyJobStateReasons scanningStatusReasons;

	/**
	 * 読み取った原稿の枚数。
	 */
	private final int scanedCount;

	/**
	 * 読み取ったシートの枚数。
	 */
	private final int scannedSheetCount;

	/**
	 * リセットされた原稿の枚数。
	 */
	private final int resetOriginalCount;

	/**
	 * 原稿読み取り中の原稿送り自動モードの状態。
	 */
	private final boolean sadfAutoMode;

	/**
	 * 印刷中のスキャンの情報を {@link CopyJobScanningInfo} のインスタンスとして取得する。
	 * 
	 * @param info
	 *            スキャン情報
	 * @return スキャンの情報を表す {@link CopyJobScanningInfo} のインスタンス
	 */
	public static CopyJobScanningInfo getInstance(GetJobStatusResponseBody.ScanningInfo info) {
		// The constructor dereferences info straight away, so callers outside the package depend
		// on this null check to avoid a NullPointerException.
		return info == null ? null : new CopyJobScanningInfo(info);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param info
	 *            スキャンの情報
	 */
	CopyJobScanningInfo(GetJobStatusResponseBody.ScanningInfo info) {
		scanningStatus = CopyJobState.fromString(info.getJobStatus());
		scanningStatusReasons = CopyJobStateReasons.getInstance(info.getJobStatusReasons());
		// The three counts are primitive ints, so each goes through Conversions.getIntValue with 0
		// as the second argument rather than being kept as a nullable value.
		scanedCount = Conversions.getIntValue(info.getScannedCount(), 0);
		scannedSheetCount = Conversions.getIntValue(info.getScannedSheetCount(), 0);
		resetOriginalCount = Conversions.getIntValue(info.getResetOriginalCount(), 0);
		// The flag is a primitive boolean, converted the same way with false as the second
		// argument.
		sadfAutoMode = Conversions.getBooleanValue(info.getSadfAutoMode(), false);
	}

	/**
	 * ジョブの状態を取得する。
	 * 
	 * @return ジョブの状態
	 */
	public CopyJobState getScanningStatus() {
		return scanningStatus;
	}

	/**
	 * ジョブの状態要因を取得する。
	 * 
	 * @return ジョブの状態要因
	 */
	public CopyJobStateReasons getScanningStatusReasons() {
		return scanningStatusReasons;
	}

	/**
	 * 読み取った原稿の枚数を取得する。
	 * 
	 * @return 原稿の枚数
	 */
	public int getScanedCount() {
		return scanedCount;
	}

	/**
	 * 読み取ったシートの枚数を取得する。
	 * 
	 * @return シートの枚数
	 */
	public int getScanedSheetCount() {
		return scannedSheetCount;
	}

	/**
	 * リセットされた原稿の枚数を取得する。
	 * 
	 * @return リセットされる原稿の枚数
	 */
	public int getResetOriginalCount() {
		return resetOriginalCount;
	}

	/**
	 * 原稿読み取り中の原稿送り自動モードの状態を取得する。
	 * 
	 * @return 原稿送り自動モードの状態
	 */
	public boolean getSadfAutoMode() {
		return sadfAutoMode;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			// instanceof rejects null, so equals(null) is false; the six fields are then checked
			// in order, and the first difference ends the comparison.
			if (!(obj instanceof CopyJobScanningInfo)) {
				result = false;
			} else {
				CopyJobScanningInfo other = (CopyJobScanningInfo) obj;
				if (!isEqual(scanningStatus, other.scanningStatus)) {
					result = false;
				} else if (!isEqual(scanningStatusReasons, other.scanningStatusReasons)) {
					result = false;
				} else if (scanedCount != other.scanedCount) {
					result = false;
				} else if (scannedSheetCount != other.scannedSheetCount) {
					result = false;
				} else if (resetOriginalCount != other.resetOriginalCount) {
					result = false;
				} else if (sadfAutoMode != other.sadfAutoMode) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 指定の2つのオブジェクトが等しいか否かを返す。
	 * 
	 * @param obj1
	 *            オブジェクト1
	 * @param obj2
	 *            オブジェクト2
	 * @return 2つのオブジェクトが等しい場合は true、等しくない場合は false
	 */
	private boolean isEqual(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}

	@Override
	public int hashCode() {
		int hash = 17;

		int multiplicand = 31;
		// 17 + 30 × 17 = 527 = 31 × 17, so this step matches hash = 31 × hash + field, and each
		// later step folds in one more field.
		hash += 30 * hash + (scanningStatus == null ? 0 : scanningStatus.hashCode());
		hash = multiplicand * hash + (scanningStatusReasons == null ? 0 : scanningStatusReasons.hashCode());
		hash = multiplicand * hash + scanedCount;
		hash = multiplicand * hash + scannedSheetCount;
		hash = multiplicand * hash + resetOriginalCount;
		// The flag contributes 1 or 0. Int multiplication wraps silently: with every field null,
		// zero or false, this last step multiplies 486695567 by 31, which already passes the int
		// range.
		hash = multiplicand * hash + (sadfAutoMode ? 1 : 0);

		return hash;
	}

	/**
	 * スキャンの情報を表す文字列のキャッシュ。
	 */
	private volatile String cache = null;

	@Override
	public String toString() {
		// The string is assembled once and stored in the volatile cache, so later calls return the
		// same text without rebuilding it.
		if (cache == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("{");

			sb.append("scanningStatus:").append(scanningStatus).append(", ");
			sb.append("scanningStateReasons:").append(scanningStatusReasons).append(", ");
			sb.append("scannedCount:").append(scanedCount).append(", ");
			sb.append("scannedSheetCount:").append(scannedSheetCount).append(", ");
			sb.append("resetOriginalCount:").append(resetOriginalCount).append(", ");
			sb.append("sadfAutoMode:").append(sadfAutoMode).append(", ");
			sb.append("}");

			cache = sb.toString();
		}

		return cache;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobScanningInfo.class;
	}

	@Override
	public String getName() {
		return CopyJobScanningInfo.class.getSimpleName();
	}
}
