/*
 * Saves and loads the width and height of a user-registered paper size as strings in the private
 * "ManualTrayPaperSize" SharedPreferences file, using one key for each dimension. Getters read
 * without locking and return an empty string for a value never saved. Setters take the
 * application's lockPanelState(2) lock, commit one key synchronously and release the lock. Width
 * and height are therefore written in separate commits, and one can succeed while the other fails.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.content.SharedPreferences;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;

/**
 * ユーザー登録用紙サイズのSharedPrefContorller.
 * 内部メモリに用紙サイズを保存・読込する.
 */
public class UserPaperSizePreferences {
	private static final String TAG = "AP:RS:CM:UsrPgSz";

	// 保存ファイル名
	public final static String PREFERENCE_MANUALTRAY = "ManualTrayPaperSize";

	// Key
	private final static String PAPER_SIZE_CUSTOM_HORIZONTIAL_KEY = "PaperSizeCustomHorizontial";
	private final static String PAPER_SIZE_CUSTOM_VERTICAL_KEY = "PaperSizeCustomVertical";

	/**
	 * ユーザー登録幅取得.
	 * 
	 * @param smartCopyApplication
	 *            SmartCopyApplicationのインスタンス
	 * @return ユーザー登録幅(String)
	 */
	public static String getCustomX(SmartCopyApplication smartCopyApplication) {

		// Mode 0 is Context.MODE_PRIVATE, the same mode the setters open the file with.
		SharedPreferences preferences = smartCopyApplication.getSharedPreferences(PREFERENCE_MANUALTRAY, 0);
		return preferences.getString(PAPER_SIZE_CUSTOM_HORIZONTIAL_KEY, "");
	}

	/**
	 * ユーザー登録長さ取得.
	 * 
	 * @param smartCopyApplication
	 *            SmartCopyApplicationのインスタンス
	 * @return ユーザー登録長さ(String)
	 */
	public static String getCustomY(SmartCopyApplication smartCopyApplication) {
		SharedPreferences preferences = smartCopyApplication.getSharedPreferences(PREFERENCE_MANUALTRAY, 0);
		// Height is read from its own key, independent of the width value.
		return preferences.getString(PAPER_SIZE_CUSTOM_VERTICAL_KEY, "");
	}

	/**
	 * ユーザー登録幅設定.
	 * 
	 * @param smartCopyApplication
	 *            SmartCopyApplicationのインスタンス
	 * @param size
	 *            ユーザー登録幅(String)
	 * @return 書き込み結果
	 */
	public static boolean setCustomX(SmartCopyApplication smartCopyApplication, String size) {
		// Remains false if the lock is refused, and nothing is written then.
		boolean ret = false;

		// SharedPreferencesをロック 
		if (smartCopyApplication.lockPanelState(2)) {
			// ファイル読込 
			SharedPreferences existingPref = smartCopyApplication.getSharedPreferences(PREFERENCE_MANUALTRAY, 0);
			// ファイル書込 
			SharedPreferences.Editor mprEdt = existingPref.edit();
			mprEdt.putString(PAPER_SIZE_CUSTOM_HORIZONTIAL_KEY, size);

			// ファイルに書き込み 
			ret = mprEdt.commit();
			// The failure is only logged; the lock is still released below and false is returned
			// to the caller.
			if (ret != true) {
				Logger.e(TAG, "SharedPreferences commit failed");
			}
			// SharedPreferencesをアンロック 
			smartCopyApplication.unlockPanelState(2);
		}
		return ret;
	}

	/**
	 * ユーザー登録長さ設定.
	 * 
	 * @param smartCopyApplication
	 *            SmartCopyApplicationのインスタンス
	 * @param size
	 *            ユーザー登録長さ(String)
	 * @return 書き込み結果
	 */
	public static boolean setCustomY(SmartCopyApplication smartCopyApplication, String size) {
		// Same lock, commit and unlock sequence as setCustomX, applied to the height key.
		boolean ret = false;

		// SharedPreferencesをロック 
		if (smartCopyApplication.lockPanelState(2)) {
			// ファイル読込 
			SharedPreferences existingPref = smartCopyApplication.getSharedPreferences(PREFERENCE_MANUALTRAY, 0);
			// ファイル書込 
			SharedPreferences.Editor mprEdt = existingPref.edit();
			mprEdt.putString(PAPER_SIZE_CUSTOM_VERTICAL_KEY, size);

			// ファイルに書き込み 
			ret = mprEdt.commit();
			if (ret != true) {
				Logger.e(TAG, "SharedPreferences commit failed");
			}
			// SharedPreferencesをアンロック 
			smartCopyApplication.unlockPanelState(2);
		}
		// False means either the lock was refused or the commit failed; the caller cannot tell
		// which.
		return ret;
	}
}
