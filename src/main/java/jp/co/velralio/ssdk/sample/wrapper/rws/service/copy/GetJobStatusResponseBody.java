/*
 * Wraps the status map of one copy job, whether it came from a GET of the job or from a job event.
 * It exposes the whole job's fields beside nested ScanningInfo and PrintingInfo wrappers for the
 * two halves of the job. Nested objects and arrays are wrapped anew on each call, and a missing
 * one gives null rather than an empty wrapper. The reported jobSetting uses the same JobSetting
 * type that a create request fills.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.ArrayElement;
import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * The status of a copy job, from GET of the job or a job event.
 */
public class GetJobStatusResponseBody extends Element implements ResponseBody {

	public GetJobStatusResponseBody(Map<String, Object> values) {
		super(values);
	}

	public String getJobId() {
		return getStringValue("jobId");
	}

	public String getJobStatus() {
		return getStringValue("jobStatus");
	}

	public List<String> getJobStatusReasons() {
		return getListValue("jobStatusReasons");
	}

	/**
	 * Entries are read by the same toArray as the copy status details, and a missing array gives
	 * null.
	 */
	public ArrayElement<CopyStatusDetailElement> getJobStatusDetails() {
		return CopyStatusDetailElement.toArray(getArrayValue("jobStatusDetails"));
	}

	public ScanningInfo getScanningInfo() {
		Map<String, Object> map = getObjectValue("scanningInfo");
		// A new ScanningInfo is made on each call from the scanningInfo map, or null when there is
		// none.
		return (map == null) ? null : new ScanningInfo(map);
	}

	public PrintingInfo getPrintingInfo() {
		Map<String, Object> map = getObjectValue("printingInfo");
		return (map == null) ? null : new PrintingInfo(map);
	}

	public String getOccuredErrorLevel() {
		return getStringValue("occuredErrorLevel");
	}

	public List<String> getRestrictionPanelId() {
		return getListValue("restrictionPanelId");
	}

	public Integer getCopies() {
		return getNumberValue("copies");
	}

	/**
	 * The same JobSetting type that a create request writes is used here, so staple, punch and the
	 * other getters read the settings as the device reports them.
	 */
	public JobSetting getJobSetting() {
		Map<String, Object> map = getObjectValue("jobSetting");
		return (map == null) ? null : new JobSetting(map);
	}

	/**
	 * A null here passes through to the caller, unlike defactoJobEnd below, which turns null into
	 * false.
	 */
	public Boolean getUnfinishedPrinting() {
		return getBooleanValue("unfinishedPrinting");
	}

	public List<String> getNotBeChangedKey() {
		return getListValue("notBeChangedKey");
	}

	/**
	 * Only an explicit true counts, so a missing flag reads as false.
	 */
	public boolean getDefactoJobEnd() {
		return Boolean.TRUE.equals(getBooleanValue("defactoJobEnd"));
	}

	/**
	 * The scanning part of the job.
	 */
	public static class ScanningInfo extends Element {

		ScanningInfo(Map<String, Object> values) {
			super(values);
		}

		public String getJobStatus() {
			return getStringValue("jobStatus");
		}

		public List<String> getJobStatusReasons() {
			return getListValue("jobStatusReasons");
		}

		/**
		 * These counts are Integer and may be null, so callers must not unbox them without a
		 * check.
		 */
		public Integer getScannedCount() {
			return getNumberValue("scannedCount");
		}

		public Integer getScannedSheetCount() {
			return getNumberValue("scannedSheetCount");
		}

		public Integer getResetOriginalCount() {
			return getNumberValue("resetOriginalCount");
		}

		public Boolean getSadfAutoMode() {
			return getBooleanValue("sadfAutoMode");
		}
	}

	/**
	 * The printing part of the job.
	 */
	public static class PrintingInfo extends Element {

		PrintingInfo(Map<String, Object> values) {
			super(values);
		}

		public String getJobStatus() {
			return getStringValue("jobStatus");
		}

		public List<String> getJobStatusReasons() {
			return getListValue("jobStatusReasons");
		}

		/**
		 * The printed copy count is an Integer and may be null, so check it before use.
		 */
		public Integer getPrintedCopies() {
			return getNumberValue("printedCopies");
		}

		public String getTrayInUse() {
			return getStringValue("trayInUse");
		}

		public String getSampleCopyStatus() {
			return getStringValue("sampleCopyStatus");
		}
	}
}
