package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.ExtendsFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCenteringFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomFunctionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDoubleCopiesFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStampFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconUnauthorizedCopyPreventionFragment;
import jp.co.velralio.advop.smartcopy.ui.main.AdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.main.AdjustPrintPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.main.AdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.main.BackgroundNumberingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.ColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.main.ColorBalanceProgramFragment;
import jp.co.velralio.advop.smartcopy.ui.main.DateStampFragment;
import jp.co.velralio.advop.smartcopy.ui.main.MarginAdjustFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PageStampFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PresetStampFragment;
import jp.co.velralio.advop.smartcopy.ui.main.StampFragment;
import jp.co.velralio.advop.smartcopy.ui.main.TextStampFragment;
import jp.co.velralio.advop.smartcopy.ui.main.UnauthorizedCopyPreventionDetailFragment;
import jp.co.velralio.advop.smartcopy.ui.main.UnauthorizedCopyPreventionSelectFragment;
import jp.co.velralio.advop.smartcopy.ui.main.UserStampFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import standin.rest.RestStandIn;

/** The settings of the "other functions" list and the rest. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobs3Test {

	private TopScreen screen;
	private final Bitmap frame = Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888);

	private void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		if (screen != null) {
			screen.stop();
		}
	}

	/** On a roll copier the top and bottom margins are typed in (the bottom held to its range). */
	@Test
	public void marginAdjustOnRollCopier() throws Exception {
		RestStandIn.setRollMachine(true);
		start();
		tapOtherIcon(IconMarginAdjustFragment.class);
		View popup = screen(MarginAdjustFragment.class);
		type(popup, R.id.marginadjust_top_inputarea, R.id.marginadjust_top_edit, "12");
		type(popup, R.id.marginadjust_bottom_inputarea, R.id.marginadjust_bottom_edit, "45");
		popup.findViewById(R.id.popup_ok_button).performClick();
		// A roll copier takes the start key once the originals are in place.
		screen.rest.placeOriginals(true);
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("marginAdjust"));
		assertEquals("{marginBottom=30, marginTop=12}", String.valueOf(sent.get("marginAdjustSetting")));
	}

	/** The print position moves up twice and left once; OK turns it on for the job. */
	@Test
	public void adjustPrintPosition() throws Exception {
		start();
		tapOtherIcon(IconAdjustPrintPositionFragment.class);
		View popup = screen(AdjustPrintPositionFragment.class);
		popup.findViewById(R.id.bt_com_up).performClick();
		popup.findViewById(R.id.bt_com_up).performClick();
		popup.findViewById(R.id.bt_com_left).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		assertTrue(screen.idleUntil(() -> AdjustPrintPosition.ON.equals(holder().getSelectedAttribute(AdjustPrintPosition.class)), 5000));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("adjustPrintPosition"));
		assertEquals("{adjustLeftRight=1.0, adjustTopBottom=2.0}", String.valueOf(sent.get("adjustPrintPositionSetting")));
	}

	/** The scan position of the front moves up and that of the back right. */
	@Test
	public void adjustScanPosition() throws Exception {
		start();
		tapOtherIcon(IconAdjustScanPositionFragment.class);
		View popup = screen(AdjustScanPositionFragment.class);
		popup.findViewById(R.id.bt_com_up_f).performClick();
		popup.findViewById(R.id.bt_com_right_b).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("adjustScanPosition"));
		Map<?, ?> position = (Map<?, ?>) sent.get("adjustScanPositionSetting");
		assertEquals("-1.0", String.valueOf(position.get("adjustScanPositionWidthFrontTopBottom")));
		assertEquals("1.0", String.valueOf(position.get("adjustScanPositionWidthBackLeftRight")));
		assertEquals("0", String.valueOf(position.get("adjustScanPositionWidthFrontLeftRight")));
	}

	/** A tap on the centering key turns centering on for the job, a second tap off again. */
	@Test
	public void centeringToggles() throws Exception {
		start();
		tapOtherIcon(IconCenteringFragment.class);
		assertTrue(screen.idleUntil(() -> Centering.ON.equals(holder().getSelectedAttribute(Centering.class)), 5000));
		assertTrue(screen.shown(IconCenteringFragment.class).getView().isSelected());
		tapOtherIcon(IconCenteringFragment.class);
		assertTrue(screen.idleUntil(() -> Centering.OFF.equals(holder().getSelectedAttribute(Centering.class)), 5000));
		assertEquals(false, sentSetting().get("centering"));
	}

	/** A tap on the double copies key turns double copies on for the job. */
	@Test
	public void doubleCopiesToggles() throws Exception {
		start();
		tapOtherIcon(IconDoubleCopiesFragment.class);
		assertTrue(screen.idleUntil(() -> DoubleCopies.ON.equals(holder().getSelectedAttribute(DoubleCopies.class)), 5000));
		assertEquals(true, sentSetting().get("doubleCopies"));
	}

	/** Start and size of the part are typed in; a size past the end is cut to what is left. */
	@Test
	public void partialCopy() throws Exception {
		start();
		tapOtherIcon(IconPartialCopyFragment.class);
		View popup = screen(PartialCopyFragment.class);
		type(popup, R.id.partialcopy_top_inputarea, R.id.partialcopy_top_edit, "100");
		type(popup, R.id.partialcopy_bottom_inputarea, R.id.partialcopy_bottom_edit, "400");
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("partialCopy"));
		assertEquals("{copySize=332, scanStartPosition=100}", String.valueOf(sent.get("partialCopySetting")));
	}

	/** In inches, a size past the end is cut to what is left after the start. */
	@Test
	public void partialCopyInInches() throws Exception {
		RestStandIn.setNextSystemParameter("displayLengthUnit", "inch");
		start();
		tapOtherIcon(IconPartialCopyFragment.class);
		View popup = screen(PartialCopyFragment.class);
		type(popup, R.id.partialcopy_top_inputarea, R.id.partialcopy_top_edit, "4");
		type(popup, R.id.partialcopy_bottom_inputarea, R.id.partialcopy_bottom_edit, "15");
		popup.findViewById(R.id.popup_ok_button).performClick();
		assertEquals("{copySize=330.0, scanStartPosition=102.0}", String.valueOf(sentSetting().get("partialCopySetting")));
	}

	/**
	 * The yellow bar is dragged two notches up and the black one a notch down; the balance
	 * is stored as hue program 1, the yellow bar moved back, and program 1 read again.
	 */
	@Test
	public void colorBalance() throws Exception {
		start();
		tapOtherIcon(IconColorBalanceFragment.class);
		View popup = screen(ColorBalanceFragment.class);
		drag(row(popup, R.string.txid_copy_colorbalance_yellow), R.id.colorbalance_notch_small, 60);
		drag(row(popup, R.string.txid_copy_colorbalance_black), R.id.colorbalance_notch_small, 30);
		popup.findViewById(R.id.colorbalance_program).performClick();
		ListView programs = (ListView) screen(ColorBalanceProgramFragment.class).findViewById(R.id.colorprogram_listview_right);
		row(programs, 0).performClick();
		String store = screen.activity.getString(R.string.txid_copy_colorprogram_dialog_newwrite1);
		String yes = screen.activity.getString(R.string.txid_copy_colorprogram_register_yes);
		assertTrue(drawUntil(() -> AppStartJobsTest.dialogButton(store, yes) != null));
		AppStartJobsTest.dialogButton(store, yes).performClick();
		popup = screen(ColorBalanceFragment.class);
		drag(row(popup, R.string.txid_copy_colorbalance_yellow), R.id.colorbalance_notch_small, 40);
		assertEquals(0, holder().getSelectedAttribute(ColorBalanceYellow.class).getValue());
		popup.findViewById(R.id.colorbalance_program).performClick();
		programs = (ListView) screen(ColorBalanceProgramFragment.class).findViewById(R.id.colorprogram_listview_right);
		row(programs, 0).performClick();
		popup = screen(ColorBalanceFragment.class);
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(2, ((Number) sent.get("colorBalanceYellow")).intValue());
		assertEquals(-1, ((Number) sent.get("colorBalanceBlack")).intValue());
		assertEquals(0, ((Number) sent.get("colorBalanceCyan")).intValue());
	}

	/** With three colours adjusted the other three are locked; the three go to the job. */
	@Test
	public void adjustColor() throws Exception {
		start();
		tapOtherIcon(IconAdjustColorFragment.class);
		View popup = screen(AdjustColorFragment.class);
		ListView rows = (ListView) popup.findViewById(R.id.coloredit_listview);
		drag(row(rows, 0), R.id.coloredit_notch_small, 80);
		drag(row(rows, 1), R.id.coloredit_notch_small, 0);
		drag(row(rows, 2), R.id.coloredit_notch_small, 50);
		assertTrue(row(rows, 0).isEnabled());
		assertFalse(row(rows, 3).isEnabled());
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("adjustColor"));
		assertEquals(new HashSet<Object>(Arrays.asList(taste("yellow", 4), taste("red", -4), taste("magenta", 1))),
				new HashSet<Object>((List<?>) sent.get("adjustColorSetting")));
	}

	/** Background numbering is turned on from the stamp list, counting from a typed number. */
	@Test
	public void backgroundNumberingStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_numbering, BackgroundNumberingFragment.class);
		typeInList(popup, "25");
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("backgroundNumbering"));
		assertEquals("25", String.valueOf(((Map<?, ?>) sent.get("backgroundNumberingSetting")).get("startNumber")));
	}

	/** A preset stamp is printed at the bottom right. */
	@Test
	public void presetStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_stamp, PresetStampFragment.class);
		popup.findViewById(R.id.position_Btn9).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("presetStamp"));
		assertEquals("bottom_right", ((Map<?, ?>) sent.get("presetStampSetting")).get("position"));
	}

	/** A user stamp is printed at the top left. */
	@Test
	public void userStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_userstamp, UserStampFragment.class);
		popup.findViewById(R.id.position_Btn1).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("userStamp"));
		assertEquals("top_left", ((Map<?, ?>) sent.get("userStampSetting")).get("position"));
	}

	/** The date is printed at the bottom left. */
	@Test
	public void dateStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_date, DateStampFragment.class);
		popup.findViewById(R.id.position_Btn7).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("dateStamp"));
		assertEquals("bottom_left", ((Map<?, ?>) sent.get("dateStampSetting")).get("position"));
	}

	/** Page numbers are printed at the bottom centre. */
	@Test
	public void pageStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_page, PageStampFragment.class);
		popup.findViewById(R.id.position_Btn8).performClick();
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("pageStamp"));
		assertEquals("bottom_center", ((Map<?, ?>) sent.get("pageStampSetting")).get("position"));
	}

	/** Without a text the text stamp stays off; a typed text is printed. */
	@Test
	public void textStamp() throws Exception {
		start();
		View popup = openStamp(R.string.txid_copy_list_print_text, TextStampFragment.class);
		popup.findViewById(R.id.popup_ok_button).performClick();
		assertTrue(drawUntil(() -> TextStamp.OFF.equals(holder().getSelectedAttribute(TextStamp.class))));
		popup = openStamp(R.string.txid_copy_list_print_text, TextStampFragment.class);
		typeInList(popup, "DRAFT");
		popup.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("textStamp"));
		assertEquals("DRAFT", ((Map<?, ?>) sent.get("textStampSetting")).get("textString"));
	}

	/** The data security kind is chosen, Next shows the detail, OK turns the prevention on. */
	@Test
	public void unauthorizedCopyPrevention() throws Exception {
		start();
		tapOtherIcon(IconUnauthorizedCopyPreventionFragment.class);
		View select = screen(UnauthorizedCopyPreventionSelectFragment.class);
		row(select, R.string.txid_copy_copyprevention_security).performClick();
		select.findViewById(R.id.wizard_next_button).performClick();
		View detail = screen(UnauthorizedCopyPreventionDetailFragment.class);
		detail.findViewById(R.id.popup_ok_button).performClick();
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("unauthorizedCopyPrevention"));
		assertEquals("dataSecurityForCopying", ((Map<?, ?>) sent.get("unauthorizedCopyPreventionSetting")).get("kind"));
	}

	/** A custom function key set up as "2 in 1" sets the combine with one tap and unsets it with the next. */
	@Test
	public void customFunctionKeyTogglesItsFunction() throws Exception {
		RestStandIn.setNextConfiguration("customizeFunctionCopy1", "combine_2in1");
		start();
		View key = topIcon(IconCustomFunctionFragment.class).getView();
		tap(key);
		assertTrue(drawUntil(() -> Combine.TWO_IN_ONE.equals(holder().getSelectedAttribute(Combine.class))));
		tap(key);
		assertTrue(drawUntil(() -> Combine.NONE.equals(holder().getSelectedAttribute(Combine.class))));
		tap(key);
		assertTrue(drawUntil(() -> Combine.TWO_IN_ONE.equals(holder().getSelectedAttribute(Combine.class))));
		assertEquals("2in1", sentSetting().get("combine"));
	}

	/** A custom function key set up as "1-sided to magazine" on a right-bound copier makes a right-bound magazine. */
	@Test
	public void customFunctionKeyMakesRightMagazine() throws Exception {
		RestStandIn.setNextConfiguration("customizeFunctionCopy1", "one_sided_to_magazine");
		RestStandIn.setNextConfiguration("bookletMagazineOrientation", "right");
		start();
		tap(topIcon(IconCustomFunctionFragment.class).getView());
		assertTrue(drawUntil(() -> PrintSide.MAGAZINE_RIGHT.equals(holder().getSelectedAttribute(PrintSide.class))));
	}

	/** The high-speed copy key under the start key turns high-speed copy on for the job. */
	@Test
	public void highSpeedCopyToggles() throws Exception {
		start();
		View key = screen.activity.findViewById(R.id.btn_highspeed_copy);
		assertTrue(key.isShown());
		key.performClick();
		assertTrue(drawUntil(() -> HighSpeedCopy.ON.equals(holder().getSelectedAttribute(HighSpeedCopy.class)) && key.isSelected()));
		assertEquals(true, sentSetting().get("highSpeedCopy"));
	}

	/**
	 * With double copies on, the wide scan key is greyed; a tap on it names what blocks it
	 * and changes nothing.
	 */
	@Test
	public void greyedKeyNamesWhatBlocksIt() throws Exception {
		start();
		tapOtherIcon(IconDoubleCopiesFragment.class);
		assertTrue(drawUntil(() -> DoubleCopies.ON.equals(holder().getSelectedAttribute(DoubleCopies.class))));
		screen.activity.findViewById(R.id.top_title_bkarea).performClick();
		assertTrue(drawUntil(() -> topIcon(IconWideScanFragment.class) != null && screen.activity.isTouchable()));
		ShadowToast.reset();
		tap(topIcon(IconWideScanFragment.class).getView());
		drawUntil(() -> ShadowToast.shownToastCount() > 0);
		// Double copies has made the magnification fit the paper, which blocks wide scan as well:
		// the toast names the one that the app finds first.
		assertTrue(lastToast(), Arrays.asList(R.string.txid_copy_toast_double_copy, R.string.txid_copy_toast_magnification_fitting)
				.stream().anyMatch(name -> lastToast().endsWith("\n[" + screen.activity.getString(name) + "]")));
		assertEquals(WideScan.OFF, holder().getSelectedAttribute(WideScan.class));
	}

	/**
	 * Double copies takes the paper from a fixed tray instead of the automatic one; the
	 * panel says that the tray changed, and asks the copier again whether the user may copy.
	 */
	@Test
	public void automaticChangeIsShown() throws Exception {
		start();
		assertEquals(PaperTray.AUTO, holder().getSelectedAttribute(PaperTray.class));
		int asked = authRequests();
		ShadowToast.reset();
		tapOtherIcon(IconDoubleCopiesFragment.class);
		assertTrue(drawUntil(() -> !PaperTray.AUTO.equals(holder().getSelectedAttribute(PaperTray.class))
				&& ShadowToast.shownToastCount() > 0 && authRequests() > asked));
		assertEquals(screen.activity.getString(R.string.txid_copy_toast_change_setting) + "\n["
				+ screen.activity.getString(R.string.txid_copy_toast_papertray) + "]", lastToast());
	}

	/** The "other functions" list gets a new view (detached and attached again): it shows its icons again. */
	@Test
	public void otherListShowsIconsAgainInANewView() throws Exception {
		start();
		screen.activity.findViewById(R.id.tran_btn).performClick();
		assertTrue(drawUntil(() -> screen.shown(ExtendsFragment.class) != null && screen.activity.isTouchable()));
		ExtendsFragment other = screen.shown(ExtendsFragment.class);
		View icons = other.getView().findViewById(R.id.detail_panel_container);
		int count = ((ViewGroup) icons).getChildCount();
		other.getFragmentManager().beginTransaction().detach(other).commit();
		other.getFragmentManager().beginTransaction().attach(other).commit();
		drawUntil(() -> other.getView() != null && other.getView().findViewById(R.id.detail_panel_container) != icons
				&& ((ViewGroup) other.getView().findViewById(R.id.detail_panel_container)).getChildCount() == count);
		assertTrue(count > 0);
		assertEquals(count, ((ViewGroup) other.getView().findViewById(R.id.detail_panel_container)).getChildCount());
	}

	/** The text of the toast shown last, or null. */
	private static String lastToast() {
		return (ShadowToast.getLatestToast() == null) ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	private int authRequests() {
		int count = 0;
		for (RestStandIn.Received request : screen.rest.getRequests()) {
			count += request.path.endsWith("/authRestriction") ? 1 : 0;
		}
		return count;
	}

	/** The icon fragment of this class on the top screen. */
	private <T extends Fragment> T topIcon(Class<T> type) {
		for (Fragment fragment : screen.activity.getFragmentManager().findFragmentByTag("TopFragment").getChildFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && fragment.getView() != null) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	private static Map<String, Object> taste(String color, int taste) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("color", color);
		map.put("taste", taste);
		return map;
	}

	/** Opens the stamp list from its icon (unless it is open) and the stamp of this title from the list. */
	private View openStamp(int title, Class<? extends Fragment> type) throws Exception {
		if (screen.shown(StampFragment.class) == null) {
			tapOtherIcon(IconStampFragment.class);
		}
		View list = screen(StampFragment.class);
		tap(row(list, title));
		return screen(type);
	}

	/** Taps the row of the popup's list that holds a text field, types the text and confirms it with Done. */
	private void typeInList(View popup, String value) {
		layout();
		EditText edit = (EditText) popup.findViewById(R.id.slist_1row_input_feed01);
		View row = edit;
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		if (row.hasOnClickListeners()) {
			row.performClick();
		}
		edit.setText(value);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Taps the input area of a number field, types the value and confirms it as the soft keyboard's Done would. */
	private void type(View popup, int area, int field, String value) {
		popup.findViewById(area).performClick();
		EditText edit = (EditText) popup.findViewById(field);
		edit.setText(value);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Drags the notch bar of a row to this position and lets it go. */
	private void drag(View row, int bar, int progress) throws InterruptedException {
		SeekBar seekBar = (SeekBar) row.findViewById(bar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		listener.onStopTrackingTouch(seekBar);
		screen.idleUntil(() -> true, 0);
	}

	/** The row of a list in this view that shows the text, scrolled into sight. */
	private View row(View root, int text) {
		String label = screen.activity.getString(text);
		layout();
		for (View view : views(root)) {
			if (view instanceof ListView) {
				ListView list = (ListView) view;
				for (int position = 0; position < list.getCount(); position++) {
					View row = row(list, position);
					for (View child : views(row)) {
						if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
							return row;
						}
					}
				}
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** The row at this position of a list, scrolled into sight. */
	private View row(ListView list, int position) {
		list.setSelection(position);
		layout();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Lays the window out at the panel's size, so that lists make their rows. */
	private void layout() {
		View root = screen.activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1024, 600);
	}

	/** Presses the start key, waits for the job's end and returns the job setting that the copier was sent. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> sentSetting() throws Exception {
		View start = screen.activity.findViewById(R.id.img_start);
		assertTrue(drawUntil(() -> screen.activity.isTouchable() && start.isEnabled()));
		start.performClick();
		// A setting that depends on the original's orientation asks for it first; its start key starts.
		assertTrue(screen.idleUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof OrgSetBlueDialog && dialog.isShowing() && dialog.findViewById(R.id.img_start).isEnabled()) {
				dialog.findViewById(R.id.img_start).performClick();
			}
			return screen.rest.getLastJobId() != null;
		}, 20000));
		Map<String, Object> sent = (Map<String, Object>) screen.rest.lastBody("POST", "/rws/service/copy/jobs").get("jobSetting");
		// Originals combined on a sheet are laid on the glass one by one: Complete ends their scan.
		assertTrue("none".equals(sent.getOrDefault("combine", "none")) || screen.complete());
		assertTrue(screen.awaitIdle());
		return sent;
	}

	/** Opens the "other functions" list if it is closed and taps the icon of this class. */
	private void tapOtherIcon(Class<? extends Fragment> icon) throws Exception {
		View list = screen.activity.findViewById(R.id.detail_panel_container);
		if (list == null || !list.isShown()) {
			screen.activity.findViewById(R.id.tran_btn).performClick();
			assertTrue(icon.getSimpleName(), drawUntil(() -> screen.shown(icon) != null && screen.activity.isTouchable()));
		}
		tap(screen.shown(icon).getView());
	}

	/**
	 * Waits until the screen of this class shows and takes touches, and returns its view. The
	 * panel draws its frames meanwhile, so that the sliding screens end their animations.
	 */
	private View screen(Class<? extends Fragment> type) throws Exception {
		assertTrue(type.getSimpleName(), drawUntil(() -> screen.shown(type) != null && screen.activity.isTouchable()));
		return screen.shown(type).getView();
	}

	/** Draws the frames of the window until the condition holds, for at most 5 s. */
	private boolean drawUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		return screen.idleUntil(() -> {
			draw();
			return condition.getAsBoolean();
		}, 5000);
	}

	/** Draws one frame of the window, 20 ms after the last one. */
	private void draw() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		layout();
		screen.activity.getWindow().getDecorView().draw(new Canvas(frame));
	}

	/** Taps the first view with a click listener in this view's tree. */
	private void tap(View root) {
		for (View view : views(root)) {
			if (view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("nothing to tap in " + root);
	}
	private static List<View> views(View view) {
		List<View> views = new ArrayList<View>();
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(views(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}

	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}
}
