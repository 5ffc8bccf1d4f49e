/*
 * Callback contract tied to a job id that receives copy job attribute sets on status change.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.job;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

public interface JobListener {
	public String getJobId();
	public void setJobId(String jobId);
	public void onChangeJobStatus(CopyJobAttributeSet jobProperty);
}
