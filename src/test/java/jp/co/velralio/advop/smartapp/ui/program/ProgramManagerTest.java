/*
 * Drives ProgramManager through one program's full life against a ProgramInfoManager subclass
 * built on the Robolectric application. Parent records each result as "method:code" and each
 * home-shortcut change as text. The assertions index these two lists in order, so every manager
 * call must add exactly one result, and only some calls add a shortcut.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

@RunWith(RobolectricTestRunner.class)
public class ProgramManagerTest {

	/** A program is registered, read back, renamed and deleted; each result and shortcut change reaches the parent. */
	@Test
	public void registReadUpdateDelete() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Parent parent = new Parent(app.getResources());
		// open comes before any read or write, and close ends the run.
		ProgramManager manager = new ProgramManager(new ProgramModeSave(), parent, new Programs(app));
		manager.open();
		// An 8x8 bitmap gives the program an icon, so getIcon is non-null when the program is read
		// back.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ProgramManager.ProgramInfo info = new ProgramManager.ProgramInfo("copy A4", new BitmapDrawable(app.getResources(), bitmap));
		Bundle params = new Bundle();
		// INFO_DATA carries the program's settings as a JSON string.
		params.putString("INFO_DATA", "{\"copies\":2}");

		assertNull(manager.getProgramInfo(3));
		manager.registProgram(3, info, params, false);
		// "2:0" means method 2 returned code 0. The same registration at number 3 then gives
		// CODE_ALREADY_REGISTERED, so an occupied number is refused and not overwritten.
		assertEquals("2:0", parent.results.get(0));
		ProgramManager.ProgramInfo read = manager.getProgramInfo(3);
		assertEquals("copy A4", read.getName());
		assertNotNull(read.getIcon());

		manager.registProgram(3, info, params, false);
		assertEquals("2:" + ProgramInfoManager.CODE_ALREADY_REGISTERED, parent.results.get(1));

		// Renaming reports method 3. The first shortcut entry is this update, so the registration
		// above, made with false, added no "regist" entry.
		manager.updateProgram(3, new ProgramManager.ProgramInfo("copy A3", read.getIcon()));
		assertEquals("3:0", parent.results.get(2));
		assertEquals("copy A3", manager.getProgramInfo(3).getName());
		assertEquals("update copy A4>copy A3", parent.shortcuts.get(0));

		// Deleting reports method 4, and the shortcut is removed under its current name, "copy
		// A3".
		manager.deleteProgram(3);
		assertEquals("4:0", parent.results.get(3));
		assertNull(manager.getProgramInfo(3));
		assertEquals("delete copy A3", parent.shortcuts.get(1));
		manager.close();
	}

	private static class Programs extends ProgramInfoManager {
		Programs(Application app) {
			super(app, 25, 0);
		}

		@Override
		public int getDefaultIconsId() {
			// Returns 0 as the default icon id; no assertion reads default icons.
			return 0;
		}
	}

	private static class Parent implements ProgramManager.ParentActivity {
		final List<String> results = new ArrayList<String>();
		final List<String> shortcuts = new ArrayList<String>();
		private final Resources mResources;

		Parent(Resources resources) {
			mResources = resources;
		}

		@Override
		public void onProgramInfoManagerResult(int method, int returnCode) {
			// For example, method 2 with code 0 is stored as "2:0".
			results.add(method + ":" + returnCode);
		}

		@Override
		public void registHomeIcon(int progNo, String name, Bitmap icon, long createTime, long updateTime) {
			shortcuts.add("regist " + name);
		}

		@Override
		public void updateHomeIcon(int progNo, String oldname, String newname, Bitmap icon, long createTime, long updateTime) {
			shortcuts.add("update " + oldname + ">" + newname);
		}

		@Override
		public void deleteHomeIcon(int progNo, String name) {
			shortcuts.add("delete " + name);
		}

		/**
		 * callProgram, getPresetIconData, getDefaultIcon and getHandler return nothing useful; no
		 * assertion depends on them.
		 */
		@Override
		public void callProgram(int progNo) {
		}

		@Override
		public byte[] getPresetIconData(Uri uri) {
			return null;
		}

		@Override
		public int getDefaultIcon(int progNo) {
			return 0;
		}

		@Override
		public Handler getHandler() {
			return null;
		}

		@Override
		public Resources getResources() {
			// Returns the application's resources, which the constructor received.
			return mResources;
		}
	}
}
