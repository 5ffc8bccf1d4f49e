/*
 * Stores an app's numbered programs in a private SharedPreferences file, one entry per slot, keyed
 * by the number. getParams checks the number and decodes the stored text with toBundle. regist,
 * update and delete first read the slot through getParams, then write through toText and a commit,
 * and only after that tell the listeners. open and close count nested uses around a cached
 * preferences instance, and the shortcut methods tie a launch intent to a program number.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.velralio.advop.smartapp.common.Logger;

/**
 * The programs (saved job settings) of an app: numbered slots 1 to getSaveMaxNum(), each a Bundle
 * of INFO_NAME, INFO_DATA (the settings as JSON), INFO_ICON (bytes), INFO_CREATE_TIME and
 * INFO_UPDATE_TIME. They are kept in the app's own storage (shared preferences), one JSON text a
 * slot.
 */
public abstract class ProgramInfoManager {

	private static final String TAG = "FN:CM:IM:PrgInfMgr";

	/** The program number is outside the slots. */
	public static final int CODE_INVALID_NUMBER = -1;
	/** No program is registered under the number. */
	public static final int CODE_NOT_REGISTERED = -2;
	/** A program is already registered under the number. */
	public static final int CODE_ALREADY_REGISTERED = -3;
	/** The stored program can't be read or written. */
	public static final int CODE_STORAGE_ERROR = -4;

	/** Boot extra of the shortcut intent: the program to call. */
	public static final String EXTRA_PROGRAM_NO = "PROGRAM_NO";

	/**
	 * Keys in this file are program numbers as decimal text, so program 3 is stored under "3".
	 */
	private static final String PREFERENCES_NAME = "program_info";
	private static final String KEY_NAME = "INFO_NAME";

	/** Type marks of the stored values. */
	private static final String TYPE_STRING = "s:";
	private static final String TYPE_LONG = "l:";
	private static final String TYPE_INT = "i:";
	private static final String TYPE_BOOLEAN = "z:";
	private static final String TYPE_BYTES = "b:";

	private final Application mApplication;
	private final int mMaxCount;
	private final int mIconCode;
	private final List<ProgramInfoListener> mListeners = new CopyOnWriteArrayList<ProgramInfoListener>();
	private SharedPreferences mPreferences = null;
	/**
	 * Opens not yet closed; mPreferences is kept while this is above zero.
	 */
	private int mOpenCount = 0;

	/**
	 * @param parentApp the application whose storage holds the programs
	 * @param maxCount the number of program slots
	 * @param iconCode the icon code of the slots that have no icon of their own
	 */
	public ProgramInfoManager(Application parentApp, int maxCount, int iconCode) {
		mApplication = parentApp;
		mMaxCount = maxCount;
		mIconCode = iconCode;
	}

	/**
	 * @return the resource id of the array of the default program icons
	 */
	public abstract int getDefaultIconsId();

	public int getSaveMaxNum() {
		return mMaxCount;
	}

	public void addEventListener(ProgramInfoListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Opens the program storage; each open is matched by a close.
	 */
	public synchronized void open() throws ProgramInfoException {
		if (mPreferences == null) {
			mPreferences = mApplication.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		// The count rises only once the preferences exist, so a failed open needs no close.
		if (mPreferences == null) {
			throw new ProgramInfoException(CODE_STORAGE_ERROR, "Can't open program storage");
		}
		mOpenCount++;
	}

	/**
	 * Closes the storage once every open has been closed.
	 */
	public synchronized void close() {
		// A close without an open does nothing, and the count never goes below zero. Open, open,
		// close leaves 1 and keeps the instance; the second close drops it.
		if (mOpenCount > 0 && --mOpenCount == 0) {
			mPreferences = null;
		}
	}

	private synchronized SharedPreferences getPreferences() {
		// open only caches the instance: without it each call fetches the preferences again, so
		// reads and writes also work unopened.
		return mPreferences != null ? mPreferences
				: mApplication.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private void checkNumber(int progNo) throws ProgramInfoException {
		// With 10 slots, 1 to 10 pass, while 0, -1 and 11 throw CODE_INVALID_NUMBER.
		if (progNo < 1 || progNo > mMaxCount) {
			throw new ProgramInfoException(CODE_INVALID_NUMBER, "Invalid program number:" + progNo);
		}
	}

	/**
	 * @return the program of the number, or null when none is registered
	 */
	public Bundle getParams(int progNo) throws ProgramInfoException {
		checkNumber(progNo);
		String text = getPreferences().getString(String.valueOf(progNo), null);
		return text == null ? null : toBundle(text);
	}

	/**
	 * Registers a new program under a free number.
	 */
	public void regist(int progNo, Bundle info) throws ProgramInfoException {
		// getParams checks the number too, so a number outside the slots throws
		// CODE_INVALID_NUMBER before the registration check.
		if (getParams(progNo) != null) {
			throw new ProgramInfoException(CODE_ALREADY_REGISTERED, "Program already registered:" + progNo);
		}
		write(progNo, info);
		// The listeners get the caller's own Bundle, not a copy decoded from storage.
		for (ProgramInfoListener listener : mListeners) {
			listener.onRegist(progNo, info);
		}
	}

	/**
	 * Updates a registered program: the given entries replace the stored ones, the others stay.
	 */
	public void update(int progNo, Bundle info) throws ProgramInfoException {
		Bundle stored = getParams(progNo);
		if (stored == null) {
			throw new ProgramInfoException(CODE_NOT_REGISTERED, "Program not registered:" + progNo);
		}
		// Keys in info win. A stored {INFO_NAME="A", INFO_DATA=d} updated with {INFO_NAME="B"}
		// becomes {INFO_NAME="B", INFO_DATA=d}, and the listeners get that merged Bundle.
		stored.putAll(info);
		write(progNo, stored);
		for (ProgramInfoListener listener : mListeners) {
			listener.onUpdate(progNo, stored);
		}
	}

	/**
	 * Deletes a registered program.
	 */
	public void delete(int progNo) throws ProgramInfoException {
		if (getParams(progNo) == null) {
			throw new ProgramInfoException(CODE_NOT_REGISTERED, "Program not registered:" + progNo);
		}
		// commit writes to storage before the listeners run.
		getPreferences().edit().remove(String.valueOf(progNo)).commit();
		for (ProgramInfoListener listener : mListeners) {
			listener.onDelete(progNo);
		}
	}

	private void write(int progNo, Bundle info) throws ProgramInfoException {
		// commit writes synchronously and returns false on failure, which becomes
		// CODE_STORAGE_ERROR; the exception skips the listener calls of regist and update.
		if (!getPreferences().edit().putString(String.valueOf(progNo), toText(info)).commit()) {
			throw new ProgramInfoException(CODE_STORAGE_ERROR, "Can't write program:" + progNo);
		}
	}

	/**
	 * The intent that a home screen shortcut of the program starts: the app's launch intent with
	 * the program number.
	 */
	public Intent getShortcutIntent(int progNo) {
		Intent intent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
		// getLaunchIntentForPackage gives null when the app has no launcher activity; the fallback
		// is a bare ACTION_MAIN limited to this package.
		if (intent == null) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setPackage(mApplication.getPackageName());
		}
		intent.putExtra(EXTRA_PROGRAM_NO, progNo);
		return intent;
	}

	/**
	 * Answers the launcher's question about a shortcut: the name of the program that its intent
	 * calls.
	 *
	 * @param intent the question; the shortcut intent is its EXTRA_SHORTCUT_INTENT, or the question
	 *            itself when that is absent
	 * @return the program name, or null when the shortcut calls no program of this app
	 */
	public String askProgramInfo(Intent intent) {
		Intent shortcut = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		if (shortcut == null) {
			shortcut = intent;
		}
		// A missing number reads as 0, which checkNumber rejects, so the catch below returns null.
		int progNo = shortcut.getIntExtra(EXTRA_PROGRAM_NO, 0);
		try {
			Bundle params = getParams(progNo);
			return params == null ? null : params.getString(KEY_NAME);
		} catch (ProgramInfoException e) {
			Logger.i(TAG, "askProgramInfo: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Prefixes each value with its two-character type mark, because JSON text alone would not tell
	 * an int 5 ("i:5") from a long 5 ("l:5"); toBundle reads the mark to restore the type.
	 */
	private static String toText(Bundle info) throws ProgramInfoException {
		JSONObject json = new JSONObject();
		try {
			// Values of other types, such as a double, a nested Bundle or null, are left out of
			// the text and don't come back from toBundle.
			for (String key : info.keySet()) {
				Object value = info.get(key);
				if (value instanceof String) {
					json.put(key, TYPE_STRING + value);
				} else if (value instanceof Long) {
					json.put(key, TYPE_LONG + value);
				} else if (value instanceof Integer) {
					json.put(key, TYPE_INT + value);
				} else if (value instanceof Boolean) {
					json.put(key, TYPE_BOOLEAN + value);
				} else if (value instanceof byte[]) {
					// NO_WRAP keeps the Base64 on one line, and toBundle decodes with the same
					// flag.
					json.put(key, TYPE_BYTES + Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
				}
			}
		} catch (JSONException e) {
			throw new ProgramInfoException(CODE_STORAGE_ERROR, e.getMessage());
		}
		return json.toString();
	}

	private static Bundle toBundle(String text) throws ProgramInfoException {
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(text);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				String value = json.getString(key);
				// All five marks are two characters long, so one cut serves them all: "i:42" gives
				// "42" and then putInt 42. A value with an unknown mark is skipped.
				String data = value.substring(TYPE_STRING.length());
				if (value.startsWith(TYPE_STRING)) {
					bundle.putString(key, data);
				} else if (value.startsWith(TYPE_LONG)) {
					bundle.putLong(key, Long.parseLong(data));
				} else if (value.startsWith(TYPE_INT)) {
					bundle.putInt(key, Integer.parseInt(data));
				} else if (value.startsWith(TYPE_BOOLEAN)) {
					// Boolean.parseBoolean gives true only for "true" in any case, so "z:false"
					// and any other text give false.
					bundle.putBoolean(key, Boolean.parseBoolean(data));
				} else if (value.startsWith(TYPE_BYTES)) {
					bundle.putByteArray(key, Base64.decode(data, Base64.NO_WRAP));
				}
			}
		} catch (JSONException e) {
			throw new ProgramInfoException(CODE_STORAGE_ERROR, e.getMessage());
		}
		return bundle;
	}
}
