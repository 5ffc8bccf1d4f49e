/*
 * Lets this app claim stop-key requests that arrive as broadcasts. The constructor registers on
 * the application context for the two stop actions. When an ask names this package, the receiver
 * writes a result bundle, aborts the broadcast so later receivers do not handle it, and tells the
 * listener which kind of stop applies. The listener can be set after construction, but events that
 * match before then are still answered and aborted without being forwarded.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class JobStopEventReceiver extends BroadcastReceiver {
	private static final String TAG = "FN:CM:IM:JobStpEvt";
	static final String JOB_STOP_KEY_ACCEPT_ASK = "jp.co.velralio.advop.monitorservice.JOB_STOP_KEY_ACCEPT_ASK";
	static final String ALL_JOB_STOP_SCREEN_ASK = "jp.co.velralio.advop.legacyappmanager.ALL_JOB_STOP_SCREEN_ASK";

	/**
	 * Stays null until setJobStopEventListener is called, so both branches of onReceive check it
	 * before use.
	 */
	JobStopEventListener mJobStopEventListener = null;
	/**
	 * Job stop event signal
	 */
    public enum JobStopEvent {
    	/**
		 * received request to stop executing job (cancel all jobs)
		 */
    	JOB_STOP_ALL_EVENT,
    	/**
    	 * received request to stop executing job (stop current job only)
    	 */
    	JOB_STOP_EVENT };

	public JobStopEventReceiver() {
		// If SmartSDKApplication.getContext() is null when the receiver is constructed, no
		// registration happens and this receiver never gets any events.
		registerApplicationContext();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.notifyBroadcastLog(TAG, intent);
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		if (extras != null) {
			if (ALL_JOB_STOP_SCREEN_ASK.equals(action)){
				Logger.i(TAG, "Click key stop (all job)");
				extras = intent.getExtras();
				// The all-jobs ask is matched on the "enable_screen_package_name" extra, not
				// "package_name". A missing key returns null and the equals check fails.
				if(SmartSDKApplication.getContext().getPackageName().equals(extras.getString("enable_screen_package_name"))){
					Bundle result = new Bundle();
					// The all-jobs reply carries result false and the current-job reply carries
					// true. Each reply goes back through the result extras before the broadcast is
					// aborted.
					result.putBoolean("result", false);
					setResultExtras(result);
					abortBroadcast();
					if(mJobStopEventListener != null) mJobStopEventListener.onJobStopEvent(JobStopEvent.JOB_STOP_ALL_EVENT);
				}
			} else if (JOB_STOP_KEY_ACCEPT_ASK.equals(action)){
				Logger.i(TAG, "Click key stop (cur job)");
				extras = intent.getExtras();
				if(SmartSDKApplication.getContext().getPackageName().equals(extras.getString("package_name"))){
					Bundle result = new Bundle();
					result.putBoolean("result", true);
					setResultExtras(result);
					abortBroadcast();
					if(mJobStopEventListener != null) mJobStopEventListener.onJobStopEvent(JobStopEvent.JOB_STOP_EVENT);
				}
			}
		}
	}

    /** set JobStopEventListener
     *
     * @param jobStopEventListener
     */
    public void setJobStopEventListener(JobStopEventListener jobStopEventListener) {
        mJobStopEventListener = jobStopEventListener;
    }

    /**
     * Register to receive broadcast events from Application Context
     */
	void registerApplicationContext()
	{
		if (SmartSDKApplication.getContext() != null)
		{
			IntentFilter filter = new IntentFilter();
			for (String act : getActions())
			{
				filter.addAction(act);
			}

			SmartSDKApplication.getContext().registerReceiver(this, filter);
		}
	}

	/**
	 * <p>Actions to be received in the current base class.
	 * </p>
	 * @return Actions to be received
	 */
	String[] getActions()
	{
		// Both actions go into a single IntentFilter, so their order here does not affect
		// matching.
		String[] actions =
		{
			ALL_JOB_STOP_SCREEN_ASK,
			JOB_STOP_KEY_ACCEPT_ASK
		};

		return actions;
	}
}
