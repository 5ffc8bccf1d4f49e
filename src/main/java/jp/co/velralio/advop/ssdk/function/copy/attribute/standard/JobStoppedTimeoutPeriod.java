/*
 * Request attribute with one fixed value: getValue always returns "infinite" under the name
 * "jobStoppedTimeoutPeriod", because the field is final and only the no-argument constructor sets
 * it.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * How long the device keeps a stopped job before it cancels it (jobStoppedTimeoutPeriod). The
 * copy app sends "infinite" with every job: a stopped job waits until the panel decides.
 */
public final class JobStoppedTimeoutPeriod implements CopyRequestAttribute {

	private static final String JOB_STOPPED_TIMEOUT_PERIOD = "jobStoppedTimeoutPeriod";

	private static final String INFINITE = "infinite";

	private final String mPeriod;

	public JobStoppedTimeoutPeriod() {
		this.mPeriod = INFINITE;
	}

	@Override
	public Class<?> getCategory() {
		return JobStoppedTimeoutPeriod.class;
	}

	@Override
	public String getName() {
		return JOB_STOPPED_TIMEOUT_PERIOD;
	}

	@Override
	public Object getValue() {
		// Every instance returns the same string, so any two instances carry the same setting.
		return mPeriod;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// The only field is an immutable String.
		return this;
	}
}
