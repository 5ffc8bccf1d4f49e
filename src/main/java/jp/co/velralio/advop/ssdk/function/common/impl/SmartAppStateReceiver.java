/*
 * Ensures a configured service is running whenever this receiver gets a broadcast. It does not
 * filter on the intent's action. If the service already appears among the running services, the
 * listener is told; otherwise the service is started. All state is static and shared by every
 * instance, so setServiceName must run before any broadcast arrives, because onReceive
 * dereferences mService without a check.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;

/**
 * SmartApp State Event
 */
public class SmartAppStateReceiver extends BroadcastReceiver{

	public static final String START_SERVICE_SMARTCOPY = "jp.co.velralio.isdk.sdkservice.system.START_SERVICE_SMARTCOPY";
	public static final String START_SERVICE_SMARTFAX = "jp.co.velralio.isdk.sdkservice.system.START_SERVICE_SMARTFAX";
	public static final String START_SERVICE_SMARTSCANNER = "jp.co.velralio.isdk.sdkservice.system.START_SERVICE_SMARTSCANNER";

	private static Class mService;
	private static SmartAppStateListener mListener;

	private static final String TAG = "FN:CM:IM:AppStaRcvr";
	private static final String RUNNING_SERVICE_PACKEGE_NAME = ".application.";

	public SmartAppStateReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.notifyBroadcastLog(TAG, intent);

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are examined. A target beyond that is treated as not
		// running and is started again.
		List<ActivityManager.RunningServiceInfo> RunServiceList = am.getRunningServices(100);

		if(RunServiceList != null){
			//Get Running Service
			for(ActivityManager.RunningServiceInfo runService : RunServiceList){
				String ShortClassName = runService.service.getShortClassName();
				// Matches on the short class name. For example, a service class
				// com.x.application.Foo in package com.x has the short name ".application.Foo",
				// which equals ".application." plus "Foo".
				String SearchClassName = RUNNING_SERVICE_PACKEGE_NAME + mService.getSimpleName();
				if(ShortClassName.equals(SearchClassName)){
					Logger.i(TAG, "already Service Connected");
					if(mListener != null){
						mListener.setSmartAppState();
					}
					// Returns at the first match, so the listener fires at most once per broadcast
					// and the service is not started again.
					return;
				}
			}
		}

		//Start Service
		Intent startServiceIntent = new Intent(context,mService);
		// Reached when the running-service list is null or no entry matches.
		context.startService(startServiceIntent);
	}

	/**
	 * Set Service Name
	 * @param service
	 */
	public static void setServiceName(Class service){
		mService = service;
	}
	/**
	 * Regist "SmartAppStateListener"
	 * @param listener
	 */
	public static void registAppStateListener(SmartAppStateListener listener){
		mListener = listener;
	}
	/**
	 * Remove "SmartAppStateListener"
	 */
	public static void removeAppStateListener(){
		mListener = null;
	}
}
