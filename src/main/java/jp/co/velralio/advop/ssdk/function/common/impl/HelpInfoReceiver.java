/*
 * Exchanges help-service broadcasts on behalf of this app's package. The constructor registers for
 * HELP_INFO_ASK on the given context. Asks addressed to this package are passed to the listener,
 * and the send methods broadcast start, end and help-info replies tagged with this package name.
 * Because registration happens during construction, destroy must be called exactly once on the
 * same context; Android throws IllegalArgumentException when a receiver that is not registered is
 * unregistered.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import jp.co.velralio.advop.smartapp.common.Logger;

public class HelpInfoReceiver extends BroadcastReceiver {
	private static final String TAG = "FC:CM:IM:HelpInf";
	private static final String APP_ID = "app_id";
	private static final String HELP_KEYWORD = "help_keyword";
	private static final String ERROR_ID = "error_id";
	private static final String CONTENTS_URL = "contents_url";
	private static final String PACKAGE_NAME = "package_name";
	private static final String APP_START = "jp.co.velralio.advop.helpservice.APP_START";
	private static final String APP_END = "jp.co.velralio.advop.helpservice.APP_END";
	private static final String HELP_INFO_ASK = "jp.co.velralio.advop.helpservice.HELP_INFO_ASK";
	private static final String HELP_INFO_RES = "jp.co.velralio.advop.helpservice.HELP_INFO_RES";

	private final Context mContext;
	private final HelpInfoListener mHelpInfoListener;

	/**
	 * The receiver is live once the constructor returns, so the listener must be ready to handle
	 * onHelpInfoAsk by then.
	 */
	public HelpInfoReceiver(Context context, HelpInfoListener helpInfoListener) {
		mContext = context;
		mHelpInfoListener = helpInfoListener;
		regist();
	}

	public void destroy() {
		mContext.unregisterReceiver(this);
	}

	void regist() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(HELP_INFO_ASK);

		// With a null permission and a null handler, any sender can deliver the ask, and onReceive
		// runs on the context's main thread.
		mContext.registerReceiver(this, filter, null, null);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		// Intents without extras are ignored, because the target package name can only arrive as
		// an extra.
		if (extras != null && HELP_INFO_ASK.equals(action) ) {
			String package_name = extras.getString(PACKAGE_NAME);
			String my_package_name = mContext.getPackageName();
			Logger.d(TAG, "HelpInfoReceiver package_name: " + package_name+
					" my_package_name: " + my_package_name);
			// Calling equals on this app's own package name handles a missing package_name extra,
			// which compares false. Asks for other apps, or asks that name no app, are therefore
			// dropped.
			if (my_package_name.equals(package_name)) {
				Logger.d(TAG, "notify HelpInfo to Listener");
				mHelpInfoListener.onHelpInfoAsk();
			}
		}
	}

	public void sendAppStart() {
		Intent intent = new Intent(APP_START);
		intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
		Logger.i(TAG, "HelpInfoReceiver APP_START: " + intent.getExtras());
		mContext.sendBroadcast(intent);
	}
	public void sendAppEnd() {
		Intent intent = new Intent(APP_END);
		intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
		Logger.i(TAG, "HelpInfoReceiver APP_END: " + intent.getExtras());
		mContext.sendBroadcast(intent);
	}
	/**
	 * Every argument is stored as a string extra even when it is null. The receiving side reads
	 * them back under the APP_ID, HELP_KEYWORD, ERROR_ID and CONTENTS_URL keys.
	 */
	public void sendHelpInfoRes(String app_id, String help_kw, String error_id, String contents_url) {
		Intent intent = new Intent(HELP_INFO_RES);
		intent.putExtra(PACKAGE_NAME, mContext.getPackageName());
		intent.putExtra(APP_ID, app_id);
		intent.putExtra(HELP_KEYWORD, help_kw);
		intent.putExtra(ERROR_ID, error_id);
		intent.putExtra(CONTENTS_URL, contents_url);
		Logger.i(TAG, "HelpInfoReceiver HELP_INFO_RES: " + intent.getExtras());
		mContext.sendBroadcast(intent);
	}

}
