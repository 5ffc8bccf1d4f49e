/*
 * Wraps a settings map used in both directions. Getters read finishing options from a job the
 * device reports, and setters write the original type, paper kind and custom-size entries of a
 * request. The same wrapper type serves CreateJobRequestBody and GetJobStatusResponseBody.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.WritableElement;

/**
 * The settings of a copy job: each setting's name to its value.
 */
public class JobSetting extends WritableElement {

	public JobSetting(Map<String, Object> values) {
		super(values);
	}

	public String getStaple() {
		return getStringValue("staple");
	}

	public String getPunch() {
		return getStringValue("punch");
	}

	public String getSheetCollate() {
		return getStringValue("sheetCollate");
	}

	public String getInsertSeparationSheet() {
		return getStringValue("insertSeparationSheet");
	}

	public void setOriginalType(String value) {
		setStringValue("originalType", value);
	}

	public void setPaperKind(String value) {
		setStringValue("paperKind", value);
	}

	/**
	 * Custom sizes are passed as strings, so no number format or range is checked here.
	 */
	public void setOriginalSizeCustomHorizontal(String value) {
		setStringValue("originalSizeCustomHorizontal", value);
	}

	public void setOriginalSizeCustomVertical(String value) {
		setStringValue("originalSizeCustomVertical", value);
	}

	public void setPaperSizeCustomHorizontal(String value) {
		setStringValue("paperSizeCustomHorizontal", value);
	}

	public void setPaperSizeCustomVertical(String value) {
		setStringValue("paperSizeCustomVertical", value);
	}

	/**
	 * Unlike the string setters, this one stores the value through setValue, so the entry holds a
	 * Boolean.
	 */
	public void setTimeoutInVirtuallyJobEnd(boolean value) {
		setValue("timeoutInVirtuallyJobEnd", value);
	}
}
