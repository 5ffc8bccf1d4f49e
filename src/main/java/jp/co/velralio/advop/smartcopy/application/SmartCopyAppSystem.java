/*
 * Adapts SmartAppSystem for copying: it reports a fixed power mode request state of 1 and hands
 * offline-mode locking to the system event receiver.
 */
package jp.co.velralio.advop.smartcopy.application;

import jp.co.velralio.advop.smartapp.application.SmartAppSystem;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;

public class SmartCopyAppSystem extends SmartAppSystem {
	private final SmartCopyService mService;
	private SystemEventReceiver mSystemEventReceiver;

	private static final String TAG = "AP:CpyAppSys";

	public SmartCopyAppSystem(SmartCopyService service,
			SystemEventReceiver systemEventReceiver, int permitSystem) {
		super(service, systemEventReceiver, permitSystem);
		mService = service;
		mSystemEventReceiver = systemEventReceiver;
	}

	@Override
	protected int getPowerModeReqState() {
		return 1;
	}

	@Override
	protected boolean lockOfflineMode(boolean flag) {

		// The receiver's result is returned unchanged.
		boolean ret = mSystemEventReceiver.lockOfflineMode(flag);

		return ret;
	}
}
