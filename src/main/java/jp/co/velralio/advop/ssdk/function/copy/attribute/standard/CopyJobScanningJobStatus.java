/*
 * Enum of the five scanning states of a copy job, each carrying the lower-case wire string that
 * toString returns.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * Scanning state of a copy job. The states are those of {@link CopyJobPrintingJobStatus}.
 */
public enum CopyJobScanningJobStatus implements CopyJobAttribute {

	ABORTED("aborted"),

	CANCELED("canceled"),

	COMPLETED("completed"),

	PENDING("pending"),

	PROCESSING("processing");

	private final String value;

	private CopyJobScanningJobStatus(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyJobScanningJobStatus.class;
	}

	@Override
	public String getName() {
		// The name is the simple class name "CopyJobScanningJobStatus", not a wire key such as the
		// request attributes in this package return.
		return CopyJobScanningJobStatus.class.getSimpleName();
	}
}
