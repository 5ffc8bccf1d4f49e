/*
 * Gives program storage access its own background thread: init starts it, runProgramInfoAccess
 * posts work to it, destroy ends it; the history and sample-copy hooks return failure and false.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.os.Handler;
import android.os.HandlerThread;

import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;

/**
 * The mode save of a program dialog that runs without the app service (home icon mode): program
 * storage is accessed on a thread of its own, started by init() and ended by destroy().
 */
public class ProgramModeSave extends SmartAppModeSave {

	private HandlerThread mThread;
	private Handler mHandler;

	public void init() {
		mThread = new HandlerThread("ProgramModeSave");
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
	}

	public void destroy() {
		if (mThread != null) {
			// quitSafely still runs messages already due, so storage work posted before destroy is
			// not dropped.
			mThread.quitSafely();
			mThread = null;
			mHandler = null;
		}
	}

	@Override
	public void runProgramInfoAccess(Runnable run) {
		if (mHandler != null) {
			mHandler.post(run);
		} else {
			// Before init or after destroy the work runs at once on the caller's thread.
			run.run();
		}
	}

	@Override
	protected boolean isSampleCopy() {
		return false;
	}

	@Override
	protected int loadHistory(String historyDataString) {
		return RESULT_FAILURE;
	}
}
