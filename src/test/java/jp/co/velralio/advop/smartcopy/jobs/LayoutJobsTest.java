package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.velralio.advop.smartapp.application.IconOrderInfo;
import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.SmartCopyPersonalize;
import jp.co.velralio.advop.smartcopy.ui.ExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.TopFragment;
import standin.sdk.SdkServiceStandIn;

/** The layout of the top screen's icons is customised, hidden icons go to the dust box. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

	private TopScreen screen;

	@Rule
	public final TestName test = new TestName();

	@Before
	public void start() throws Exception {
		if (test.getMethodName().startsWith("user")) {
			// A user is logged in at the panel, with user authentication and user layouts on.
			SdkServiceStandIn.install(RuntimeEnvironment.getApplication()).setLoginUser("user1");
		}
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** A long press on an icon and OK: edit mode, with its dark panel and its Finish / Restore message. */
	@Test
	public void longPressEntersEditMode() throws Exception {
		startEdit();
		assertEquals(PersonalizeManager.STATUS.EDIT, manager().getStatus());
		assertTrue(screen.activity.findViewById(R.id.msg_action_button_finish).isShown());
		assertEquals(screen.activity.getResources().getColor(R.color.dark_gray),
				((android.graphics.drawable.ColorDrawable) top().getView().getBackground()).getColor());
	}

	/** In edit mode the first icon is dragged over the right half of the third: it moves behind the fourth, in the panel and in the layout. */
	@Test
	public void dragReordersIcons() throws Exception {
		List<String> before = icons();
		startEdit();
		View dragged = screen.icons().getChildAt(0);
		drag(dragged, screen.icons().getChildAt(2), DragEvent.ACTION_DRAG_LOCATION, 10000);
		List<String> expected = new ArrayList<String>(before);
		expected.add(3, expected.remove(0));
		assertEquals(expected.subList(0, 5), icons().subList(0, 5));
		assertEquals(expected.subList(0, 5), names(manager().getTempTopIconOrderList()).subList(0, 5));
	}

	/** In edit mode an icon dropped on the dust area leaves the panel and is hidden in the layout. */
	@Test
	public void dropOnDustHidesIcon() throws Exception {
		startEdit();
		String hidden = icons().get(1);
		drag(screen.icons().getChildAt(1), dustArea(), DragEvent.ACTION_DROP, 1);
		assertFalse(icons().contains(hidden));
		assertTrue(hiddenNames(manager().getTempTopIconOrderList()).contains(hidden));
		assertEquals(screen.activity.getString(R.string.txid_scmn_customize_toast_to_hiddenlist), TopScreen.toast());
	}

	/** A hidden icon is dragged out of the dust box: it is back in the panel and no longer hidden. */
	@Test
	public void dragOutOfDustBoxRestoresIcon() throws Exception {
		startEdit();
		String hidden = icons().get(1);
		drag(screen.icons().getChildAt(1), dustArea(), DragEvent.ACTION_DROP, 1);
		screen.activity.findViewById(R.id.dust_btn).performClick();
		assertTrue(waitFor(() -> dustPanel() != null && dustPanel().getChildCount() == 1));
		View icon = dustPanel().getChildAt(0);
		// Lifted out of the box, which closes and hands the icon to the top panel.
		drag(icon, null, 0, 0);
		// The restored icon is carried on in a new drag of the top panel, which ends where it is.
		drag(icon, null, 0, 0);
		assertTrue(screen.icons().indexOfChild(icon) >= 0);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertTrue(names(manager().getTempTopIconOrderList()).contains(hidden));
	}

	/** In edit mode an icon held over the bottom strip scrolls the icon list down, on the panel's UI thread alone. */
	@Test
	public void dragOverBottomStripScrollsOnUiThread() throws Exception {
		startEdit();
		assertStripScrollsOnUiThread(top().getView());
	}

	/** The same on the "other functions" list. */
	@Test
	public void dragOverOtherListBottomStripScrollsOnUiThread() throws Exception {
		screen.activity.findViewById(R.id.tran_btn).performClick();
		assertTrue(waitFor(() -> screen.shown(ExtendsFragment.class) != null && screen.activity.isTouchable()));
		assertStripScrollsOnUiThread(screen.shown(ExtendsFragment.class).getView());
	}

	/** Finish after a reorder: edit mode ends and the new order is saved as the common layout. */
	@Test
	public void finishSavesLayout() throws Exception {
		startEdit();
		drag(screen.icons().getChildAt(0), screen.icons().getChildAt(2), DragEvent.ACTION_DRAG_LOCATION, 10000);
		List<String> order = icons();
		screen.activity.findViewById(R.id.msg_action_button_finish).performClick();
		assertTrue(waitFor(() -> manager().getStatus() == PersonalizeManager.STATUS.IDLE
				&& !savedTop().isEmpty()));
		assertEquals(order.subList(0, 5), savedTop().subList(0, 5));
		assertEquals(order.subList(0, 5), names(manager().getCurrentTopIconOrderList()).subList(0, 5));
	}

	/** Finish with a user logged in saves the user's own layout, which the next start with that user shows. */
	@Test
	public void userLayoutShowsAtNextStart() throws Exception {
		startEdit();
		drag(screen.icons().getChildAt(0), screen.icons().getChildAt(2), DragEvent.ACTION_DRAG_LOCATION, 10000);
		List<String> order = icons();
		screen.activity.findViewById(R.id.msg_action_button_finish).performClick();
		assertTrue(waitFor(() -> manager().getStatus() == PersonalizeManager.STATUS.IDLE
				&& order.subList(0, 5).equals(names(manager().getCurrentTopIconOrderList()).subList(0, 5))));
		screen.stop();
		screen = TopScreen.start();
		assertEquals(order, icons());
		assertTrue(savedTop().isEmpty());
	}

	/** Restore and OK after a reorder: the panel goes back to the order before the edit, and edit mode ends. */
	@Test
	public void restoreCancelsEdits() throws Exception {
		List<String> before = icons();
		startEdit();
		drag(screen.icons().getChildAt(0), screen.icons().getChildAt(2), DragEvent.ACTION_DRAG_LOCATION, 10000);
		screen.activity.findViewById(R.id.msg_action_button_restore).performClick();
		settle();
		clickDialogButton(R.string.txid_scmn_b_005);
		assertTrue(waitFor(() -> manager().getStatus() == PersonalizeManager.STATUS.IDLE));
		assertEquals(before, icons());
		assertTrue(savedTop().isEmpty());
	}

	/** Sort menu "default" shows the default order over a saved layout; "back" shows the saved one again. */
	@Test
	public void defaultViewShowsDefaultOrder() throws Exception {
		List<String> defaults = icons();
		List<String> saved = saveHiddenSecondIcon();
		sortMenu(R.id.menu_button_default);
		assertEquals(PersonalizeManager.STATUS.DEFAULT, manager().getStatus());
		assertEquals(defaults, icons());
		screen.activity.findViewById(R.id.msg_action_button_back).performClick();
		assertTrue(waitFor(() -> manager().getStatus() == PersonalizeManager.STATUS.IDLE));
		assertEquals(saved, icons());
	}

	/** Sort menu "reset" and OK: the saved layout is dropped and the default order is back. */
	@Test
	public void resetLayoutRestoresDefault() throws Exception {
		List<String> defaults = icons();
		saveHiddenSecondIcon();
		sortMenu(R.id.menu_button_reset);
		clickDialogButton(R.string.txid_scmn_b_005);
		assertTrue(waitFor(() -> savedTop().isEmpty() && defaults.equals(icons())));
	}

	/** Hides the second icon in edit mode and saves the layout; returns the icons shown then. */
	private List<String> saveHiddenSecondIcon() throws Exception {
		startEdit();
		drag(screen.icons().getChildAt(1), dustArea(), DragEvent.ACTION_DROP, 1);
		screen.activity.findViewById(R.id.msg_action_button_finish).performClick();
		assertTrue(waitFor(() -> manager().getStatus() == PersonalizeManager.STATUS.IDLE && !savedTop().isEmpty()));
		return icons();
	}

	/** A drag held over the bottom strip of this screen for a while: its list scrolls down, on the main thread only. */
	private void assertStripScrollsOnUiThread(View root) throws InterruptedException {
		ScrollView list = (ScrollView) root.findViewById(R.id.panel_container_list);
		List<Thread> scrolledOn = new CopyOnWriteArrayList<Thread>();
		list.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrolledOn.add(Thread.currentThread()));
		dragEvent(root.findViewById(R.id.bottom_scroller), DragEvent.ACTION_DRAG_ENTERED, null, 0);
		screen.idleUntil(() -> scrolledOn.size() >= 3, 2000);
		dragEvent(root.findViewById(R.id.bottom_scroller), DragEvent.ACTION_DRAG_ENDED, null, 0);
		assertEquals(Collections.nCopies(scrolledOn.size(), Looper.getMainLooper().getThread()), scrolledOn);
		assertTrue(list.getScrollY() >= 45);
	}

	/** Menu "sort", then a button of its popup. */
	private void sortMenu(int buttonId) {
		shadowOf(screen.activity).clickMenuItem(R.id.menu_sort);
		settle();
		View button = screen.activity.findViewById(buttonId);
		assertNotNull("no sort menu", button);
		button.performClick();
		settle();
	}

	private View dustArea() {
		return screen.activity.findViewById(R.id.dust_area);
	}

	private ViewGroup dustPanel() {
		return (ViewGroup) screen.activity.findViewById(R.id.dust_panel_layout);
	}

	/** The top icons of the common layout saved in the app's preferences. */
	private List<String> savedTop() {
		return shown(screen.activity.getSharedPreferences(SmartCopyPersonalize.PREFERENCE_ICON_ORDER_COMMON,
				Context.MODE_PRIVATE).getString("TopIconOrder", "[]"));
	}

	/** The icons that a saved layout (name, hidden flag, name ...) shows. */
	private static List<String> shown(String layout) {
		List<String> names = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(layout);
			for (int i = 0; i < array.length(); i += 2) {
				if (!array.getBoolean(i + 1)) {
					names.add(array.getString(i));
				}
			}
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		return names;
	}

	private static List<String> hiddenNames(List<IconOrderInfo> list) {
		List<String> names = new ArrayList<String>();
		for (IconOrderInfo info : list) {
			if (info.isDustFlag()) {
				names.add(info.getFragmentName());
			}
		}
		return names;
	}

	private PersonalizeManager manager() {
		return PersonalizeManager.getInstance();
	}

	private TopFragment top() {
		return (TopFragment) screen.activity.getFragmentManager().findFragmentByTag("TopFragment");
	}

	/** The fragments of the icons that the top panel shows, in their order. */
	private List<String> icons() {
		List<String> icons = new ArrayList<String>();
		for (int i = 0; i < screen.icons().getChildCount(); i++) {
			View icon = screen.icons().getChildAt(i);
			for (Fragment fragment : top().getChildFragmentManager().getFragments()) {
				if (fragment.getView() == icon) {
					icons.add(fragment.getClass().getSimpleName());
				}
			}
		}
		return icons;
	}

	private static List<String> names(List<IconOrderInfo> list) {
		List<String> names = new ArrayList<String>();
		for (IconOrderInfo info : list) {
			if (!info.isDustFlag()) {
				names.add(info.getFragmentName());
			}
		}
		return names;
	}

	/** Long press on the first icon, then OK in the confirmation. */
	private void startEdit() {
		longPress(screen.icons().getChildAt(0));
		clickDialogButton(R.string.txid_scmn_b_005);
		settle();
	}

	private void longPress(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	/**
	 * A drag as the panel's system delivers it to the drag listeners of the window's views: STARTED
	 * to each, the action (LOCATION or DROP) to the target if there is one, ENDED to each.
	 */
	private void drag(View dragged, View target, int action, float x) {
		for (View view : dragListeners(screen.activity.getWindow().getDecorView(), new ArrayList<View>())) {
			dragEvent(view, DragEvent.ACTION_DRAG_STARTED, dragged, 0);
		}
		settle();
		if (target != null) {
			if (action == DragEvent.ACTION_DROP) {
				dragEvent(target, DragEvent.ACTION_DRAG_ENTERED, dragged, 0);
			}
			dragEvent(target, action, dragged, x);
			settle();
		}
		for (View view : dragListeners(screen.activity.getWindow().getDecorView(), new ArrayList<View>())) {
			dragEvent(view, DragEvent.ACTION_DRAG_ENDED, dragged, 0);
		}
		settle();
	}

	private static void dragEvent(View view, int action, View dragged, float x) {
		listener(view).onDrag(view, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(1)
				.setLocalState(dragged).setResult(action == DragEvent.ACTION_DROP).build());
	}

	private static View.OnDragListener listener(View view) {
		Object info = ReflectionHelpers.getField(view, "mListenerInfo");
		return info == null ? null : (View.OnDragListener) ReflectionHelpers.getField(info, "mOnDragListener");
	}

	/** The shown views that have a drag listener, as the system finds them for a drag. */
	private static List<View> dragListeners(View view, List<View> found) {
		if (view.getVisibility() == View.GONE) {
			return found;
		}
		if (listener(view) != null) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dragListeners(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Runs the main looper with the clock moving on, so that animations and delayed work end. */
	private void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Lets the main looper and the clock run until the condition holds (at most 10 s). */
	private boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		return screen.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		}, 10000);
	}

	private void clickDialogButton(int textId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		View button = TopScreen.findText(dialog.getWindow().getDecorView(), screen.activity.getString(textId));
		assertNotNull("no button " + screen.activity.getString(textId), button);
		button.performClick();
	}

}
