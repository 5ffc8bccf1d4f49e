/*
 * Passes the back-key enable state from a settings broadcast to a listener. The constructor
 * registers on the application context for GET_ENABLE_BACKKEY, and each matching intent is reduced
 * to one boolean that is handed to onBackkeyEnableChange.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

/**
 * Receives back key enable state events from settings.
 *
 */
public class SettingsEventReceiver extends BroadcastReceiver{
	private static final String TAG = "FN:CM:IM:StngEvRcvr";
	private static final String ACTION_ENABLE_BACKKEY = "jp.co.velralio.advop.settings2.GET_ENABLE_BACKKEY";
	private static final String ENABLE_BACKKEY_KEY = "ENABLE";

	private SettingsEventListener mSettingsEventListener;

    /** Registers this receiver with the application context.
     */
	public SettingsEventReceiver() {
		registerApplicationContext();
	}

	/** set SettingsEventListener
	 * @param listener
	 */
	public void setSettingsEventListener(SettingsEventListener listener) {
		mSettingsEventListener = listener;
	}

	/**
	 * Register to receive broadcast events from Application Context
	 */
	void registerApplicationContext()
	{

		String[] actions = { ACTION_ENABLE_BACKKEY };
		// When the application context is not yet available, nothing is registered and no back-key
		// events will arrive.
		if (SmartSDKApplication.getContext() != null)
		{
			IntentFilter filter = new IntentFilter();
			for (String act : actions)
			{
				filter.addAction(act);
			}

			SmartSDKApplication.getContext().registerReceiver(this, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.notifyBroadcastLog(TAG, intent);

		if(ACTION_ENABLE_BACKKEY.equals(action)){
			// Missing extras and a missing ENABLE key both produce false, so the listener always
			// receives a definite value.
			boolean isEnabled = false;
			Bundle extra = intent.getExtras();
			if(extra != null){
				isEnabled = extra.getBoolean(ENABLE_BACKKEY_KEY, false);
			}
			// Broadcasts that arrive before a listener is set are dropped.
			if(mSettingsEventListener != null){
				mSettingsEventListener.onBackkeyEnableChange(isEnabled);
			}
		}
	}
}
