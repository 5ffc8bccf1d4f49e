/*
 * Loads, saves and deletes the named, iconed programs of the program dialog in a
 * ProgramInfoManager, storing each as a Bundle of settings plus name, PNG icon and times. Reads
 * run on the caller's thread; register, update and delete are wrapped in runnables handed to
 * runProgramInfoAccess, which report their outcome through onProgramInfoManagerResult and, on
 * success, keep the home screen icon in step. The parent supplies default icons, preset icon bytes
 * and resources.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.ByteArrayOutputStream;

import jp.co.velralio.advop.smartapp.application.SmartAppModeSave;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * Reads and writes the programs of the program dialog through the app's ProgramInfoManager.
 * Registering, updating and deleting run where the mode save allows program storage access (the
 * command thread); each result is reported to the parent with its method code, and the home
 * screen shortcut of the program follows it.
 */
public class ProgramManager {
	private static final String TAG = "SA:UI:PG:PrgMgr";

	/** Method codes of {@link ParentActivity#onProgramInfoManagerResult(int, int)}. */
	public static final int METHOD_REGIST = 2;
	public static final int METHOD_UPDATE = 3;
	public static final int METHOD_DELETE = 4;
	public static final int METHOD_REGIST_HOME_ICON = 7;

	/** Result code of a method that succeeded. */
	public static final int RESULT_OK = 0;

	/**
	 * Bundle keys of a stored program: its name, its icon as PNG bytes, and its creation and last
	 * update times in milliseconds from System.currentTimeMillis.
	 */
	private static final String INFO_NAME = "INFO_NAME";
	private static final String INFO_ICON = "INFO_ICON";
	private static final String INFO_CREATE_TIME = "INFO_CREATE_TIME";
	private static final String INFO_UPDATE_TIME = "INFO_UPDATE_TIME";

	/** What the program manager needs of the screen that hosts it. */
	public interface ParentActivity {
		void onProgramInfoManagerResult(int method, int returnCode);

		void registHomeIcon(int progNo, String name, Bitmap icon, long createTime, long updateTime);

		void updateHomeIcon(int progNo, String oldname, String newname, Bitmap icon, long createTime, long updateTime);

		void deleteHomeIcon(int progNo, String name);

		void callProgram(int progNo);

		byte[] getPresetIconData(Uri uri);

		int getDefaultIcon(int progNo);

		Handler getHandler();

		Resources getResources();
	}

	/** Name and icon of one program. */
	public static class ProgramInfo {
		private final String mName;
		private final Drawable mIcon;

		public ProgramInfo(String name, Resources res, int iconId) {
			this(name, res.getDrawable(iconId));
		}

		public ProgramInfo(String name, Drawable icon) {
			mName = name;
			mIcon = icon;
		}

		public String getName() {
			return mName;
		}

		public Drawable getIcon() {
			return mIcon;
		}
	}

	private final SmartAppModeSave mModeSave;
	private final ParentActivity mParent;
	private final ProgramInfoManager mManager;

	public ProgramManager(SmartAppModeSave modeSave, ParentActivity parent, ProgramInfoManager manager) {
		mModeSave = modeSave;
		mParent = parent;
		mManager = manager;
	}

	public void open() throws ProgramInfoException {
		mManager.open();
	}

	public void close() throws ProgramInfoException {
		mManager.close();
	}

	public int getMaxCount() {
		return mManager.getSaveMaxNum();
	}

	/**
	 * @return the program of the number, or null when none is registered
	 */
	public ProgramInfo getProgramInfo(int progNo) throws ProgramInfoException {
		// A program counts as registered only if its params hold a name; icon data that is missing
		// or fails to decode falls back to the parent's default icon, and a default id of 0 leaves
		// the icon null.
		Bundle params = mManager.getParams(progNo);
		if (params == null || params.getString(INFO_NAME) == null) {
			return null;
		}
		byte[] iconData = params.getByteArray(INFO_ICON);
		Drawable icon = null;
		if (iconData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
			if (bitmap != null) {
				icon = new BitmapDrawable(mParent.getResources(), bitmap);
			}
		}
		if (icon == null) {
			int iconId = mParent.getDefaultIcon(progNo);
			if (iconId != 0) {
				icon = mParent.getResources().getDrawable(iconId);
			}
		}
		return new ProgramInfo(params.getString(INFO_NAME), icon);
	}

	/**
	 * Registers the program; params carry the settings to save (INFO_DATA, INFO_ADDRESS ...).
	 */
	public void registProgram(final int progNo, final ProgramInfo info, Object params, final boolean isCreateIcon)
			throws ProgramInfoException {
		// Copies the caller's Bundle so adding the name, icon and times leaves it unchanged;
		// params of any other type are ignored and only those entries are saved.
		final Bundle data = params instanceof Bundle ? new Bundle((Bundle) params) : new Bundle();
		final long now = System.currentTimeMillis();
		data.putString(INFO_NAME, info.getName());
		final Bitmap icon = toBitmap(info.getIcon());
		if (icon != null) {
			data.putByteArray(INFO_ICON, toBytes(icon));
		}
		data.putLong(INFO_CREATE_TIME, now);
		data.putLong(INFO_UPDATE_TIME, now);
		// The storage call runs wherever the mode save decides; a failure becomes the exception's
		// code instead of being thrown, so the caller learns the outcome only through
		// onProgramInfoManagerResult.
		mModeSave.runProgramInfoAccess(new Runnable() {
			@Override
			public void run() {
				int result = RESULT_OK;
				try {
					mManager.regist(progNo, data);
				} catch (ProgramInfoException e) {
					Logger.e(TAG, "regist failed:" + e.getMessage());
					result = e.getCode();
				}
				mParent.onProgramInfoManagerResult(METHOD_REGIST, result);
				// The result is reported first; the home icon is made only on success and when
				// isCreateIcon was asked, with the same now as both times.
				if (result == RESULT_OK && isCreateIcon) {
					mParent.registHomeIcon(progNo, info.getName(), icon, now, now);
				}
			}
		});
	}

	/**
	 * Changes the name and icon of a registered program; its settings stay.
	 */
	public void updateProgram(final int progNo, final ProgramInfo info) throws ProgramInfoException {
		// Only name, icon (when one can be made) and a fresh update time are sent; the creation
		// time is left out and is read back from the old params for the home icon.
		final Bundle data = new Bundle();
		data.putString(INFO_NAME, info.getName());
		final Bitmap icon = toBitmap(info.getIcon());
		if (icon != null) {
			data.putByteArray(INFO_ICON, toBytes(icon));
		}
		data.putLong(INFO_UPDATE_TIME, System.currentTimeMillis());
		mModeSave.runProgramInfoAccess(new Runnable() {
			@Override
			public void run() {
				int result = RESULT_OK;
				Bundle old = null;
				try {
					// The old params are read before the update so the home icon can be found by
					// its old name and keep its original creation time.
					old = mManager.getParams(progNo);
					mManager.update(progNo, data);
				} catch (ProgramInfoException e) {
					Logger.e(TAG, "update failed:" + e.getMessage());
					result = e.getCode();
				}
				mParent.onProgramInfoManagerResult(METHOD_UPDATE, result);
				if (result == RESULT_OK) {
					mParent.updateHomeIcon(progNo, old.getString(INFO_NAME), info.getName(), icon,
							old.getLong(INFO_CREATE_TIME), data.getLong(INFO_UPDATE_TIME));
				}
			}
		});
	}

	public void deleteProgram(final int progNo) throws ProgramInfoException {
		mModeSave.runProgramInfoAccess(new Runnable() {
			@Override
			public void run() {
				int result = RESULT_OK;
				Bundle old = null;
				try {
					// Read before deleting, since afterwards the name needed to remove the home
					// icon is gone.
					old = mManager.getParams(progNo);
					mManager.delete(progNo);
				} catch (ProgramInfoException e) {
					Logger.e(TAG, "delete failed:" + e.getMessage());
					result = e.getCode();
				}
				mParent.onProgramInfoManagerResult(METHOD_DELETE, result);
				if (result == RESULT_OK) {
					mParent.deleteHomeIcon(progNo, old.getString(INFO_NAME));
				}
			}
		});
	}

	public void callProgram(int progNo) {
		mParent.callProgram(progNo);
	}

	/**
	 * Makes a home screen icon of a registered program.
	 */
	public void registHomeIcon(int progNo) throws ProgramInfoException {
		// Unlike the three storage changes, this runs on the caller's thread and throws instead of
		// reporting a failure code; only success is reported, as METHOD_REGIST_HOME_ICON.
		Bundle params = mManager.getParams(progNo);
		if (params == null) {
			throw new ProgramInfoException(ProgramInfoManager.CODE_NOT_REGISTERED, "Program not registered:" + progNo);
		}
		ProgramInfo info = getProgramInfo(progNo);
		mParent.registHomeIcon(progNo, info.getName(), toBitmap(info.getIcon()),
				params.getLong(INFO_CREATE_TIME), params.getLong(INFO_UPDATE_TIME));
		mParent.onProgramInfoManagerResult(METHOD_REGIST_HOME_ICON, RESULT_OK);
	}

	/**
	 * The preset icons are the app's default program icons, numbered from 1.
	 */
	public int getPresetIconCount() {
		// Counts default icons from number 1 up to the first that returns 0; if numbers 1 to 3
		// have icons and 4 returns 0, the count is 3, and a gap hides the icons after it.
		int count = 0;
		while (mParent.getDefaultIcon(count + 1) != 0) {
			count++;
		}
		return count;
	}

	public Drawable getPresetIcon(int index) {
		// index uses the same numbering from 1; a 0 from getDefaultIcon means no such preset and
		// gives null.
		int resId = mParent.getDefaultIcon(index);
		if (resId == 0) {
			return null;
		}
		Resources res = mParent.getResources();
		// An android.resource URI of package name and resource id lets the parent supply the
		// bytes; if it gives none or they do not decode, the resource drawable is drawn instead.
		Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
				.authority(res.getResourcePackageName(resId)).appendPath(String.valueOf(resId)).build();
		byte[] data = mParent.getPresetIconData(uri);
		Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			bitmap = toBitmap(res.getDrawable(resId));
		}
		return new BitmapDrawable(res, bitmap);
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// A BitmapDrawable's own bitmap is returned as is; other drawables are drawn at their
		// intrinsic size.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic sizes are -1 for drawables without one, so the floor of 1 keeps createBitmap
		// from failing: a -1 by 48 drawable gives a 1 by 48 bitmap.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
