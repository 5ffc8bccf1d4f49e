/*
 * Runs a ProgramInfoManager under Robolectric and checks that program info is kept per program
 * number. An update of an unregistered number fails with code -2, while regist followed by an
 * update adds the new key and keeps the earlier ones. After close the stored bundle can still be
 * read, an unused number gives null, and the shortcut intent of number 3 leads back to its name.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSDKApplication.class)
public class ProgramInfoManagerTest {

	/** Programs are kept by number; update of a free slot fails with -2, which import relies on. */
	@Test
	public void programsAreKeptBySlot() throws Exception {
		ProgramInfoManager manager = new ProgramInfoManager(RuntimeEnvironment.getApplication(), 25, 1) {
			@Override
			public int getDefaultIconsId() {
				return 0;
			}
		};
		// One-element array so the anonymous listener can record the number onUpdate got, since a
		// captured local must be effectively final.
		final int[] updated = new int[1];
		manager.addEventListener(new ProgramInfoListener() {
			@Override
			public void onRegist(int programNo, Bundle extras) {
			}

			@Override
			public void onUpdate(int programNo, Bundle extras) {
				updated[0] = programNo;
			}

			@Override
			public void onDelete(int programNo) {
			}
		});
		manager.open();
		Bundle info = new Bundle();
		info.putString("INFO_NAME", "two-sided");
		info.putByteArray("INFO_ICON", new byte[] { 1, 2 });
		try {
			manager.update(3, info);
			fail();
		} catch (ProgramInfoException e) {
			assertEquals(-2, e.getCode());
		}
		manager.regist(3, info);
		Bundle change = new Bundle();
		change.putLong("INFO_UPDATE_TIME", 5L);
		// Carries only the update time, so the asserts below show that the name and icon from
		// regist are kept.
		manager.update(3, change);
		manager.close();

		Bundle stored = manager.getParams(3);
		assertEquals("two-sided", stored.getString("INFO_NAME"));
		assertArrayEquals(new byte[] { 1, 2 }, stored.getByteArray("INFO_ICON"));
		assertEquals(5L, stored.getLong("INFO_UPDATE_TIME"));
		assertEquals(3, updated[0]);
		assertNull(manager.getParams(4));
		assertEquals("two-sided", manager.askProgramInfo(manager.getShortcutIntent(3)));
	}
}
