/*
 * Wraps one printing entry of a job status response as a value whose fields are all final: the
 * constructor converts each raw field once, into an enum, a reason object or an int, and the
 * getters just return those results. Instances are obtained through getInstance, which maps a null
 * entry to null. equals and hashCode read the same four fields, so equal objects hash alike, and
 * toString builds its text once and then reuses it.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.common.Conversions;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetJobStatusResponseBody;

/**
 * コピー印刷中のジョブの情報を取得するためのクラス。
 */
public final class CopyJobPrintingInfo implements CopyJobAttribute {

	/**
	 * ジョブの状態。
	 */
	private final CopyJobState printingState;

	/**
	 * ジョブの状態要因。
	 */
	private final CopyJobStateReasons printingStateReasons;

	/**
	 * 印刷の完了したコピーの部数。
	 */
	private final int printedCopies;

	/**
	 * 紙の供給に使用されるトレイ。
	 */
	private final PaperTray trayInUse;

	/**
	 * サンプルコピーの状態。
	 */
	private final SampleCopyStatus sampleCopyStatus;

	/**
	 * 印刷の情報を {@link CopyJobPrintingInfo} のインスタンスとして取得する。
	 * 
	 * @param info
	 *            プリントの情報
	 * @return 印刷の情報を表す {@link CopyJobPrintingInfo} のインスタンス。info が null の場合は null
	 */
	public static CopyJobPrintingInfo getInstance(GetJobStatusResponseBody.PrintingInfo info) {
		// The constructor dereferences info immediately, so this null check is the guard for
		// callers outside the package, which cannot reach the package-private constructor.
		return info == null ? null : new CopyJobPrintingInfo(info);
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param info
	 *            印刷の情報
	 */
	CopyJobPrintingInfo(GetJobStatusResponseBody.PrintingInfo info) {
		printingState = CopyJobState.fromString(info.getJobStatus());
		printingStateReasons = CopyJobStateReasons.getInstance(info.getJobStatusReasons());
		// printedCopies is a primitive int, so the possibly absent value goes through
		// Conversions.getIntValue with 0 as its second argument instead of being stored as a
		// nullable.
		printedCopies = Conversions.getIntValue(info.getPrintedCopies(), 0);
		trayInUse = PaperTray.fromString(info.getTrayInUse());
		sampleCopyStatus = SampleCopyStatus.fromString(info.getSampleCopyStatus());
	}

	/**
	 * ジョブの状態を取得する。
	 * 
	 * @return ジョブの状態
	 */
	public CopyJobState getPrintingStatus() {
		return printingState;
	}

	/**
	 * ジョブの状態要因を取得する。
	 * 
	 * @return ジョブの状態要因
	 */
	public CopyJobStateReasons getPrintingStatusReasons() {
		return printingStateReasons;
	}

	/**
	 * 印刷の完了したコピーの部数を取得する。
	 * 
	 * @return コピーの部数
	 */
	public int getPrintedCopies() {
		return printedCopies;
	}

	/**
	 * 紙の供給に使用されるトレイを取得する。
	 * 
	 * @return 紙の供給に使用されるトレイ
	 */
	public PaperTray getTrayInUse() {
		return trayInUse;
	}

	/**
	 * サンプルコピーの状態を取得する。
	 * 
	 * @return サンプルコピーの状態
	 */
	public SampleCopyStatus getSampleCopyStatus() {
		return sampleCopyStatus;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			// instanceof is false for null, so equals(null) returns false without a separate
			// check; the later fields are compared in order, and the first mismatch decides.
			if (!(obj instanceof CopyJobPrintingInfo)) {
				result = false;
			} else {
				CopyJobPrintingInfo other = (CopyJobPrintingInfo) obj;
				if (!isEqual(printingState, other.printingState)) {
					result = false;
				} else if (!isEqual(printingStateReasons, other.printingStateReasons)) {
					result = false;
				} else if (printedCopies != other.printedCopies) {
					result = false;
				} else if (!isEqual(sampleCopyStatus, other.sampleCopyStatus)) {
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
		// 17 + 30 × 17 = 527 = 31 × 17, so this line has the same effect as hash = 31 × hash +
		// field; with every field null or zero the result is 15699857.
		hash += 30 * hash + (printingState == null ? 0 : printingState.hashCode());
		hash = multiplicand * hash + (printingStateReasons == null ? 0 : printingStateReasons.hashCode());
		hash = multiplicand * hash + printedCopies;
		hash = multiplicand * hash + (sampleCopyStatus == null ? 0 : sampleCopyStatus.hashCode());

		return hash;
	}

	/**
	 * プリントの情報を表す文字列のキャッシュ。
	 */
	private volatile String cache = null;

	@Override
	public String toString() {
		// The text is built on the first call and cached, and later calls return that same string
		// without reading the fields again.
		if (cache == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("{");

			sb.append("printingState:").append(printingState).append(", ");
			sb.append("printingStateReasons:").append(printingStateReasons).append(", ");
			sb.append("printedCopies:").append(printedCopies).append(", ");
			sb.append("}");

			cache = sb.toString();
		}

		return cache;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobPrintingInfo.class;
	}

	@Override
	public String getName() {
		return CopyJobPrintingInfo.class.getSimpleName();
	}

}
