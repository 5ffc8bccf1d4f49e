/*
 * Checks how the copy settings return to their defaults: the Reset key, a long press of Reset that
 * also logs the user code out, the auto reset after idle time, and the menu items that save the
 * current settings as default or bring back the factory ones. Copies are the setting watched:
 * addCopies raises them with the plus key and copies() reads them from the job setting holder.
 * idleUntil(() -> false, n) serves as a plain wait of n ms, and menu dialogs are answered through
 * confirm, which reuses AppStartJobsTest.dialogButton.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;

/** The Reset key, auto reset, and the saved and factory defaults. */
@RunWith(RobolectricTestRunner.class)
public class ResetJobsTest {

	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/**
	 * The Reset key brings the settings back to their defaults and the top list back from the
	 * "other functions" list; the user code stays logged in.
	 */
	@Test
	public void resetKeyRestoresDefaultsAndTopScreen() throws Exception {
		// Copies go to 3, a user code logs in and the other functions list opens, so Reset has
		// both things to undo and one to keep.
		addCopies(2);
		logIn("1234");
		screen.activity.findViewById(R.id.tran_btn).performClick();
		assertTrue(screen.idleUntil(() -> isShown(R.id.detail_panel_container), 5000));
		// Requests are counted before the key, so only the ones sent after it are searched for
		// /authRestriction.
		int sent = screen.rest.getRequests().size();
		screen.activity.findViewById(R.id.btn_reset).performClick();
		// the Reset key's authorisation check has asked the copier
		assertTrue(screen.idleUntil(() -> copies() == 1 && !isShown(R.id.detail_panel_container)
				&& screen.rest.getRequests().subList(sent, screen.rest.getRequests().size()).stream()
						.anyMatch(request -> request.path.endsWith("/authRestriction")), 5000));
		// A 300 ms wait lets the icons redraw before their copies text is read.
		screen.idleUntil(() -> false, 300);
		assertEquals("1", ((TextView) screen.icons().findViewById(R.id.txt_copies)).getText().toString());
		assertTrue(screen.icons().isShown());
		assertEquals("1234", auth().getUserCode());
	}

	/** Holding Reset for more than 2 s resets the settings and logs the user code out. */
	@Test
	public void holdingResetLogsUserCodeOut() throws Exception {
		addCopies(1);
		logIn("1234");
		View reset = screen.activity.findViewById(R.id.btn_reset);
		// Down and up are stamped 2500 ms apart, past the 2 s hold that also logs the user code
		// out.
		long down = SystemClock.uptimeMillis();
		reset.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		reset.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(screen.idleUntil(() -> copies() == 1 && auth().getUserCode() == null, 5000));
	}

	/** After the configured idle time (60 s at the stand-in) the settings reset by themselves. */
	@Test
	public void autoResetAfterIdleTime() throws Exception {
		addCopies(1);
		// 30 s idle is short of the reset time, so copies stay 2; 31 more make 61 s in all, past
		// the 60 s, and the reset follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(2, copies());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(screen.idleUntil(() -> copies() == 1, 5000));
	}

	/** Menu "default" saves the current settings, which the Reset key then brings back. */
	@Test
	public void menuDefaultSavesCurrentSettings() throws Exception {
		saveDefaultCopies(3);
		// Reset now brings back the saved 3, not the factory 1.
		screen.activity.findViewById(R.id.btn_reset).performClick();
		screen.idleUntil(() -> false, 500);
		assertEquals(3, copies());
	}

	/** Menu "factory" drops the saved defaults and resets the settings to the factory ones. */
	@Test
	public void menuFactoryRestoresFactoryDefaults() throws Exception {
		saveDefaultCopies(3);
		MenuJobsTest.pressMenuKey(screen);
		shadowOf(screen.activity).clickMenuItem(R.id.menu_factory);
		// Two dialogs follow each menu item: the question, answered with its button, then the
		// result notice, closed with its own.
		confirm(R.string.txid_scmn_d_007, R.string.txid_scmn_b_013);
		confirm(R.string.txid_scmn_d_008, R.string.txid_scmn_b_007);
		assertEquals(1, copies());
		screen.activity.findViewById(R.id.btn_reset).performClick();
		screen.idleUntil(() -> false, 500);
		assertEquals(1, copies());
	}

	/** Turns copy authentication on at the copier, with this user code logged in at the panel. */
	private void logIn(String userCode) throws InterruptedException {
		// an authorisation check still under way would answer for the copier without authentication
		screen.idleUntil(() -> false, 500);
		// Both sides get the code: screen.rest for the copier's authentication, auth() for the
		// login at the panel.
		screen.rest.setUserCode(userCode);
		auth().setUserCode(userCode);
	}

	/** Sets the copies with the plus key, saves them as default through the menu and closes the result. */
	private void saveDefaultCopies(int copies) throws Exception {
		// Copies start at 1, so copies - 1 taps are needed: saveDefaultCopies(3) taps twice.
		addCopies(copies - 1);
		MenuJobsTest.pressMenuKey(screen);
		shadowOf(screen.activity).clickMenuItem(R.id.menu_default);
		confirm(R.string.txid_scmn_d_005, R.string.txid_scmn_b_015);
		confirm(R.string.txid_scmn_d_006, R.string.txid_scmn_b_007);
	}

	/** Waits for the dialog with this message and taps its button. */
	private void confirm(int message, int button) throws InterruptedException {
		String text = screen.activity.getString(message);
		String label = screen.activity.getString(button);
		// Fails with the message text if the dialog does not appear within 5 s, then waits for it
		// to close so the next confirm cannot find this one.
		assertTrue(text, screen.idleUntil(() -> AppStartJobsTest.dialogButton(text, label) != null, 5000));
		AppStartJobsTest.dialogButton(text, label).performClick();
		assertTrue(screen.idleUntil(() -> AppStartJobsTest.dialogButton(text, label) == null, 5000));
	}

	private void addCopies(int times) throws InterruptedException {
		// expected is fixed before the taps: copies 1 and times 2 give 3. The taps go in with no
		// settling between them.
		int expected = copies() + times;
		for (int i = 0; i < times; i++) {
			screen.activity.findViewById(R.id.btn_area_copiesPlus).performClick();
		}
		assertTrue(screen.idleUntil(() -> copies() == expected, 5000));
	}

	private int copies() {
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
		return (Integer) holder.getSelectedAttribute(Copies.class).getValue();
	}

	private CopyAuthSettingDataHolder auth() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getAuthSettingDataHolder();
	}

	private boolean isShown(int id) {
		View view = screen.activity.findViewById(id);
		// Null-safe, since the view may not exist yet, as with the detail panel before it is
		// opened.
		return view != null && view.isShown();
	}
}
