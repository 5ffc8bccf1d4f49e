/*
 * Builds the body of a copy-job creation request on a HashMap. One JobSetting is created once and
 * placed under jobSetting when the body is constructed.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.HashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.JsonRequestBody;

/**
 * Creates a copy job: {"validateOnly", "soundBeepOnGWOwner", "jobSetting":{...}}.
 */
public class CreateJobRequestBody extends JsonRequestBody {

	private final JobSetting jobSetting = new JobSetting(new HashMap<String, Object>());

	public CreateJobRequestBody() {
		super(new HashMap<String, Object>());
		// Field initializers run after super() returns, so jobSetting is already set here.
		// getJobSetting returns this same object, so settings made through it later belong to this
		// body.
		setValue("jobSetting", jobSetting);
	}

	public void setValidateOnly(boolean validateOnly) {
		setValue("validateOnly", validateOnly);
	}

	public void setSoundBeepOnGWOwner(boolean soundBeep) {
		setValue("soundBeepOnGWOwner", soundBeep);
	}

	public JobSetting getJobSetting() {
		return jobSetting;
	}
}
