/*
 * Service-level callbacks for a settings reset, a reset timer status string, and updated copy
 * service attribute sets.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;

public interface ServiceListener {
	public void onNotifyResetSetting();
	public void onNotifyResetTimer(String resetTimerStatus);
	public void onChangeCopyServiceAttributes(CopyServiceAttributeSet attributes);
}
