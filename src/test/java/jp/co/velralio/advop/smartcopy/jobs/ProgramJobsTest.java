/*
 * Exercises the copy app's programs, settings kept in numbered slots by ProgramInfoManager:
 * registering from the menu, recalling, renaming, deleting, the launcher's create-shortcut flow,
 * the Back key on that list and a start from a program's shortcut. Tests either walk the menu and
 * slot dialogs or fill a slot directly through storeProgram, then check the stored Bundle
 * (INFO_NAME and the INFO_DATA JSON) and the launcher broadcasts that the application's shadow
 * records. settle and waitFor move the main looper's clock on in 100 ms steps, so animations and
 * delayed work end before the next tap or check.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/** Programs (saved settings) registered, recalled, edited, deleted and put on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgramJobsTest {

	/**
	 * Made new for each test in start and stopped in stop, so slots filled by one test are read
	 * through a fresh screen in the next.
	 */
	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** Menu "regist", an empty slot, a name, OK, "register to home": the current settings are saved in slot 1 and a shortcut is asked for. */
	@Test
	public void registerProgramSavesCurrentSettings() throws Exception {
		// Copies 7 rather than the default 1, so the saved INFO_DATA proves it holds the current
		// settings.
		holder().setSelectedAttribute(Copies.fromNumber(new BigDecimal(7)));
		menu(R.id.menu_regist);
		slot(1).performClick();
		settle();
		typeName("Weekly");
		screen.activity.findViewById(R.id.program_regist_ok_button_base).performClick();
		settle();
		// After OK a dialog offers the home screen; its register button is what asks the launcher
		// for a shortcut.
		clickDialogButton(R.string.txid_scmn_b_regist_new_program);
		assertTrue(waitFor(() -> hasBroadcast("com.android.launcher.action.INSTALL_SHORTCUT")));
		Bundle saved = stored(1);
		assertEquals("Weekly", saved.getString("INFO_NAME"));
		// INFO_DATA is the settings as JSON, with the copies under the Copies attribute's name.
		assertEquals(7, new JSONObject(saved.getString("INFO_DATA")).getInt(Copies.getNameCopies()));
		Intent shortcut = lastBroadcast("com.android.launcher.action.INSTALL_SHORTCUT");
		assertEquals("Weekly", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's launch intent names the slot in EXTRA_PROGRAM_NO; 0 is the default, so a
		// missing extra fails the check.
		assertEquals(1, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
				.getIntExtra(ProgramInfoManager.EXTRA_PROGRAM_NO, 0));
	}

	/** Menu "call", a registered slot: its settings are loaded and "<no>name" is shown. */
	@Test
	public void recallProgramLoadsItsSettings() throws Exception {
		// Slot 2 holds copies 5 while the current copies are back at 1, so loading shows as the
		// change to 5.
		storeProgram(2, "Five", 5);
		menu(R.id.menu_call);
		slot(2).performClick();
		assertTrue(waitFor(() -> copies() == 5));
		// The toast is "<" + slot number + ">" + name: slot 2 named Five gives "<2>Five".
		assertTrue(waitFor(() -> "<2>Five".equals(TopScreen.toast())));
	}

	/** Menu "manage", a slot, "edit", a new name, OK: the name changes, the settings stay, the home icon is refreshed. */
	@Test
	public void editProgramRenamesIt() throws Exception {
		storeProgram(3, "Old", 4);
		// The settings JSON from before the edit, compared after the rename to show that only the
		// name changed.
		String data = stored(3).getString("INFO_DATA");
		menu(R.id.menu_manage);
		slot(3).performClick();
		settle();
		editRow(R.string.txid_scmn_b_edit_program).performClick();
		settle();
		typeName("New");
		screen.activity.findViewById(R.id.program_regist_ok_button_base).performClick();
		assertTrue(waitFor(() -> "New".equals(stored(3).getString("INFO_NAME"))));
		assertEquals(data, stored(3).getString("INFO_DATA"));
		assertTrue(waitFor(() -> hasBroadcast("com.android.launcher.action.REFRESH_SHORTCUT")));
		Intent refresh = lastBroadcast("com.android.launcher.action.REFRESH_SHORTCUT");
		// The refresh broadcast carries the old name in old_name next to the new one in
		// EXTRA_SHORTCUT_NAME.
		assertEquals("Old", refresh.getStringExtra("old_name"));
		assertEquals("New", refresh.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	/** Menu "manage", a slot, "delete", confirm: the slot is empty again and its home icon is removed. */
	@Test
	public void deleteProgramEmptiesTheSlot() throws Exception {
		storeProgram(4, "Gone", 2);
		menu(R.id.menu_manage);
		slot(4).performClick();
		settle();
		editRow(R.string.txid_scmn_b_delete_the_chosen_program).performClick();
		settle();
		clickDialogButton(R.string.txid_scmn_b_delete_the_chosen_program);
		// getParams returns null for an empty slot, which is how the deletion shows.
		assertTrue(waitFor(() -> stored(4) == null));
		assertTrue(waitFor(() -> hasBroadcast("com.android.launcher.action.UNINSTALL_SHORTCUT")));
		assertEquals("Gone", lastBroadcast("com.android.launcher.action.UNINSTALL_SHORTCUT")
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
	}

	/** The launcher's "create shortcut" opens the program list; a slot gives the launcher its shortcut. */
	@Test
	public void createShortcutReturnsProgramShortcut() throws Exception {
		storeProgram(5, "Home", 3);
		// A second MainActivity opened with ACTION_CREATE_SHORTCUT, as the launcher opens it; the
		// finally block tears it down so it never outlives the test beside the screen's activity.
		ActivityController<MainActivity> shortcut = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup();
		try {
			assertTrue(waitFor(() -> shortcut.get().findViewById(R.id.program_list_gridview) != null));
			slot(shortcut.get(), 5).performClick();
			// Choosing a slot finishes the activity with RESULT_OK and a result intent holding the
			// shortcut's name and launch intent.
			assertTrue(waitFor(() -> shortcut.get().isFinishing()));
			assertEquals(Activity.RESULT_OK, shadowOf(shortcut.get()).getResultCode());
			Intent result = shadowOf(shortcut.get()).getResultIntent();
			assertEquals("Home", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			assertEquals(5, ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
					.getIntExtra(ProgramInfoManager.EXTRA_PROGRAM_NO, 0));
		} finally {
			shortcut.pause().stop().destroy();
		}
	}

	/** With the Back key turned on, pressing it on the shortcut's program list does not stop the app. */
	@Test
	public void backKeyOnShortcutListKeepsAppRunning() throws Exception {
		ActivityController<MainActivity> shortcut = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup();
		try {
			assertTrue(waitFor(() -> shortcut.get().findViewById(R.id.program_list_gridview) != null));
			// This broadcast turns the Back key on; it is sent from the shortcut activity and
			// settled before the key is pressed. The test passes as long as the key events and the
			// teardown throw nothing.
			Intent enable = new Intent("jp.co.velralio.advop.settings2.GET_ENABLE_BACKKEY");
			enable.putExtra("ENABLE", true);
			shortcut.get().sendBroadcast(enable);
			settle();
			View window = shortcut.get().getWindow().getDecorView();
			// Both down and up are dispatched, as a real key press sends them.
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			settle();
		} finally {
			shortcut.pause().stop().destroy();
		}
	}

	/** The app, left for the home screen, is opened again through a program's shortcut: the program is loaded. */
	@Test
	public void startFromShortcutLoadsProgram() throws Exception {
		storeProgram(6, "Six", 6);
		// Pausing and stopping the screen's activity plays the part of leaving for the home
		// screen; the shortcut intent then arrives through newIntent before the restart.
		screen.controller.pause().stop();
		screen.controller.newIntent(programs().getShortcutIntent(6)).restart().resume();
		assertTrue(waitFor(() -> copies() == 6));
		assertTrue(waitFor(() -> "<6>Six".equals(TopScreen.toast())));
	}

	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}

	private int copies() {
		return (Integer) holder().getSelectedAttribute(Copies.class).getValue();
	}

	/** Stores a program of the given copies as registering would, and sets the copies back to 1. */
	private void storeProgram(int progNo, String name, int copies) throws Exception {
		// createSettingData takes everything in the holder, so any setting changed earlier in the
		// test is stored with the copies.
		holder().setSelectedAttribute(Copies.fromNumber(new BigDecimal(copies)));
		Bundle info = new Bundle();
		info.putString("INFO_NAME", name);
		info.putString("INFO_DATA", JsonUtils.getEncoder().encode(holder().createSettingData()));
		programs().regist(progNo, info);
		holder().setSelectedAttribute(Copies.fromNumber(BigDecimal.ONE));
	}

	/** Taps the name field, types the name and presses the keyboard's Done. */
	private void typeName(String text) {
		View field = screen.activity.findViewById(R.id.program_regist_program_name);
		// The field's base gets a touch down and up through tap; the EditText inside then receives
		// the text, and Done commits it.
		tap(field.findViewById(R.id.base));
		EditText name = (EditText) field.findViewById(R.id.text);
		name.setText(text);
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	/** The row of the program's edit screen that shows the text. */
	private View editRow(int textId) {
		ListView list = (ListView) screen.activity.findViewById(R.id.program_edit_listview);
		assertNotNull("no edit screen", list);
		// Each row is made fresh from the adapter with no view to reuse and searched for the
		// label; the first match's base is returned, and a label in no row fails with its text.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (TopScreen.findText(row, screen.activity.getString(textId)) != null) {
				return row.findViewById(R.id.base);
			}
		}
		throw new AssertionError("no row " + screen.activity.getString(textId));
	}

	private ProgramInfoManager programs() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getProgramInfoManager();
	}

	private Bundle stored(int progNo) {
		try {
			// Checked exceptions of getParams become AssertionError, so stored can be called
			// inside the lambdas given to waitFor.
			return programs().getParams(progNo);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper and the clock run until the condition holds (at most 10 s). */
	private boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Gives up after 10 s; each poll first moves the looper clock 100 ms, then tests the
		// condition.
		return screen.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		}, 10000);
	}

	/** Runs the main looper with the clock moving on, so that animations and delayed work end. */
	private void settle() {
		// 20 steps of 100 ms move the clock 2 s in all.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private void menu(int itemId) {
		// clickMenuItem selects the options item directly, with no menu opened first.
		shadowOf(screen.activity).clickMenuItem(itemId);
		settle();
	}

	private View slot(int progNo) {
		return slot(screen.activity, progNo);
	}

	/** The base of a program slot in the list that the program dialog shows. */
	private static View slot(Activity activity, int progNo) {
		GridView grid = (GridView) activity.findViewById(R.id.program_list_gridview);
		assertNotNull("no program list", grid);
		// Slot numbers start at 1 and adapter positions at 0, so slot 1 is position 0 and slot 5
		// is position 4.
		View item = grid.getAdapter().getView(progNo - 1, null, grid);
		return item.findViewById(R.id.base);
	}

	private void tap(View view) {
		// Down and up share the same down time, the up stamped 50 ms later, both at (1,1) inside
		// the view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	private void clickDialogButton(int textId) {
		// Searches only the latest dialog for a view with the label's text and fails with that
		// label when none is found.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View button = TopScreen.findText(dialog.getWindow().getDecorView(), screen.activity.getString(textId));
		assertNotNull("no button " + screen.activity.getString(textId), button);
		button.performClick();
	}

	private boolean hasBroadcast(String action) {
		// True once any broadcast with this action was sent since the application started.
		for (Intent intent : shadowOf(screen.activity.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private Intent lastBroadcast(String action) {
		List<Intent> intents = shadowOf(screen.activity.getApplication()).getBroadcastIntents();
		// Walks back from the newest broadcast, so a repeated action gives its latest intent.
		for (int i = intents.size() - 1; i >= 0; i--) {
			if (action.equals(intents.get(i).getAction())) {
				return intents.get(i);
			}
		}
		throw new AssertionError("no broadcast " + action);
	}
}
