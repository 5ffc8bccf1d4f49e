/*
 * Builds the body of a job change request on a HashMap. The three getters hand out writable
 * wrappers over nested maps, and getOrCreate adds each nested map the first time it is needed. The
 * nested ScanningInfo and PrintingInfo here are writable types, separate from the read-only ones
 * in GetJobStatusResponseBody.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.JsonRequestBody;
import jp.co.velralio.ssdk.sample.wrapper.common.WritableElement;

/**
 * Changes a copy job: {"jobStatus", "validateOnly", "jobSetting", "scanningInfo", "printingInfo"};
 * each part is sent only when it is set or asked for.
 */
public class UpdateJobStatusRequestBody extends JsonRequestBody {

	public UpdateJobStatusRequestBody() {
		super(new HashMap<String, Object>());
	}

	public void setJobStatus(String jobStatus) {
		setStringValue("jobStatus", jobStatus);
	}

	public void setValidateOnly(boolean validateOnly) {
		setValue("validateOnly", validateOnly);
	}

	/**
	 * Each call makes a fresh wrapper, but every wrapper is built over the map getOrCreate returns
	 * for jobSetting, so settings made through separate calls go into that one map.
	 */
	public JobSetting getJobSetting() {
		return new JobSetting(getOrCreate("jobSetting"));
	}

	public ScanningInfo getScanningInfo() {
		return new ScanningInfo(getOrCreate("scanningInfo"));
	}

	public PrintingInfo getPrintingInfo() {
		return new PrintingInfo(getOrCreate("printingInfo"));
	}

	/**
	 * Looks up the nested object under the key and stores a new empty map there when
	 * getObjectValue finds none.
	 */
	private Map<String, Object> getOrCreate(String key) {
		Map<String, Object> map = getObjectValue(key);
		// Asking for a part, even without setting anything in it, leaves an empty object under
		// that key.
		if (map == null) {
			map = new HashMap<String, Object>();
			setValue(key, map);
		}
		return map;
	}

	/**
	 * The scanning part of the job to change.
	 */
	public static class ScanningInfo extends WritableElement {

		ScanningInfo(Map<String, Object> values) {
			super(values);
		}

		public void setJobStatus(String jobStatus) {
			setStringValue("jobStatus", jobStatus);
		}

		public void setSadfAutoMode(Boolean sadfAutoMode) {
			setBooleanValue("sadfAutoMode", sadfAutoMode);
		}
	}

	/**
	 * The printing part of the job to change.
	 */
	public static class PrintingInfo extends WritableElement {

		PrintingInfo(Map<String, Object> values) {
			super(values);
		}

		public void setSampleCopyStatus(String sampleCopyStatus) {
			setStringValue("sampleCopyStatus", sampleCopyStatus);
		}
	}
}
