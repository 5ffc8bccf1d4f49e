/*
 * Starts the top screen before each test and stops it afterwards, then checks the copies icon's
 * bounds. Counts are typed into the edit field or stepped with the plus and minus areas, and the
 * resulting count is read back from the application's job settings holder. enter() sets the text,
 * sends the done action and waits, so the screen has handled the input before anything is read.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;

/** Rules that the setting screens keep, tried from the top screen with the copier's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class SettingScreensTest {

	private TopScreen mScreen;

	@Before
	public void setUp() throws Exception {
		mScreen = TopScreen.start();
	}

	@After
	public void tearDown() {
		mScreen.stop();
	}

	/** The copies icon keeps typed and stepped counts within the copier's range, 1..999. */
	@Test
	public void copiesStayWithinTheSupportedRange() throws Exception {
		EditText edit = (EditText) mScreen.activity.findViewById(R.id.edit_copies);
		View plus = mScreen.activity.findViewById(R.id.btn_area_copiesPlus);
		View minus = mScreen.activity.findViewById(R.id.btn_area_copiesMinus);

		// At the upper bound, plus must leave the count at 999 instead of reaching 1000.
		enter(edit, "999");
		assertEquals(999, copies());
		plus.performClick();
		idle();
		assertEquals(999, copies());

		// A typed 0 is below the range and is expected to become 1; minus then must not go below
		// it.
		enter(edit, "0");
		assertEquals(1, copies());
		minus.performClick();
		idle();
		assertEquals(1, copies());
	}

	private int copies() {
		CopyJobSettingDataHolder holder = ((SmartCopyApplication) mScreen.activity.getApplication())
				.getJobSettingHolder();
		// The attribute's value is cast to Integer, so this helper relies on the holder always
		// having a Copies attribute with an Integer value.
		return (Integer) holder.getSelectedAttribute(Copies.class).getValue();
	}

	private void enter(EditText edit, String text) throws InterruptedException {
		edit.setText(text);
		// The done action is sent as a keyboard would after typing, and the assertions read the
		// count only after it.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	private void idle() throws InterruptedException {
		// The condition never holds, so the wait runs its whole 200 limit and the result is
		// ignored.
		mScreen.idleUntil(() -> false, 200);
	}
}
