/*
 * Stores and reads a single one-touch job mode string in the app's private "OneTouchJob"
 * SharedPreferences file. Reads go straight to the preferences. Writes are wrapped in the
 * application's lockPanelState(2) and unlockPanelState(2) pair and committed synchronously.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.content.SharedPreferences;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;

public class OneTouchJobPreference {
	public final static String PREFERENCE_ONETOUCHJOB = "OneTouchJob";
	private final static String KEY_ONETOUCHJOB_SETTING = "OneTouchJobSetting";
	private static final String TAG = "AP:RS:CM:OnTcJb";

	public static String getOneTouchJobSetting(SmartCopyApplication smartCopyApplication) {

		String mode = "";

		SharedPreferences preferences = smartCopyApplication.getSharedPreferences(PREFERENCE_ONETOUCHJOB, 0);
		// Returns an empty string when no mode has been saved yet.
		mode = preferences.getString(KEY_ONETOUCHJOB_SETTING, "");

		return mode;
	}


	public static boolean setOneTouchJobSetting(SmartCopyApplication smartCopyApplication,String mode) {

		// Stays false when the lock cannot be taken, in which case nothing is written.
		boolean ret = false;

		// SharedPreferencesをロック 
		if (smartCopyApplication.lockPanelState(2)) {
			// ファイル読込 
			SharedPreferences existingPref = smartCopyApplication.getSharedPreferences(PREFERENCE_ONETOUCHJOB, 0);

			// ファイル書込 
			SharedPreferences.Editor mprEdt = existingPref.edit();

			mprEdt.putString(KEY_ONETOUCHJOB_SETTING, mode);

			// ファイルに書き込み 
			ret = mprEdt.commit();
			// commit() writes synchronously and reports false on failure; the lock is released
			// either way.
			if (ret != true) {
				Logger.e(TAG, "SharedPreferences commit failed");
			}
			// SharedPreferencesをアンロック 
			smartCopyApplication.unlockPanelState(2);
		}
		return ret;
	}

}
