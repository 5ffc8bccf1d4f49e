/*
 * Carries a timeoutInVirtuallyJobEnd flag that is always true. applyToJobSetting writes it into
 * the JobSetting passed in, and getValue returns it boxed.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public final class TimeoutInVirtuallyJobEnd implements CopyRequestAttribute {

	private final static String TIMEOUT_IN_VIRTUALLY_JOBEND = "timeoutInVirtuallyJobEnd";

	/**
	 * Final and set only by the constructor, which always assigns true.
	 */
	private final boolean mTimeoutJobend ;

	public TimeoutInVirtuallyJobEnd() {
		this.mTimeoutJobend = true ;
	}

	@Override
	public Class<?> getCategory() {
		return TimeoutInVirtuallyJobEnd.class ;
	}

	@Override
	public String getName() {
		return TIMEOUT_IN_VIRTUALLY_JOBEND ;
	}

	@Override
	public Object getValue() {
		return mTimeoutJobend;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
		jobSetting.setTimeoutInVirtuallyJobEnd(mTimeoutJobend) ;
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			// If cloning fails, the exception is printed and an InternalError is thrown in its
			// place.
			return (CopyRequestAttribute)super.clone() ;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

}
