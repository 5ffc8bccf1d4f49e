/*
 * Robolectric tests that drive the copy app's top screen as a user would on a 1024x600 landscape
 * panel, then check both the attribute held by the application's job-setting holder and the
 * setting the copier received. Each test calls start (optionally with copier configuration pairs),
 * taps icons, list rows and popup keys through the tap helpers, waits for the screens to close and
 * ends with sentSetting, which runs the whole job. The tap helpers find views with TopScreen.find
 * by a predicate (tag, id, text or place inside a fragment's view), wait through
 * TopScreen.runUntil and fall back to scrolling the shown list. The screen field is shared by all
 * helpers and is stopped after every test.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static jp.co.velralio.advop.smartcopy.TopScreen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.resources.common.OriginalSizeMetaData;
import jp.co.velralio.advop.smartcopy.message.OrgSetBlueDialog;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCustomStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseInsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconEraseOutsideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconHalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMarginFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalTypeFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPunchFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconReverseEjectionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconScanMethodFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconStapleFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThinPaperFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconThreeEdgesFullBleedFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconWideScanFragment;
import jp.co.velralio.advop.smartcopy.ui.main.DarkBackgroundLevelFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseColorFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseInsideSettingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseKindSetFragment;
import jp.co.velralio.advop.smartcopy.ui.main.EraseOutsideFragment;
import jp.co.velralio.advop.smartcopy.ui.main.FoldDetailSettingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.HalfFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.main.InsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.main.MarginFragment;
import jp.co.velralio.advop.smartcopy.ui.main.MultiFoldFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalSizeSetFragment;
import jp.co.velralio.advop.smartcopy.ui.main.OriginalTypePhotoFragment;
import jp.co.velralio.advop.smartcopy.ui.main.PunchFragment;
import jp.co.velralio.advop.smartcopy.ui.main.SheetCollateFragment;
import jp.co.velralio.advop.smartcopy.ui.main.StapleFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import standin.rest.RestStandIn;

/** Finishing, original, scan, erase and margin settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class SettingJobs2Test {

	/**
	 * Path of the copy job resource; sentSetting reads the body of the last POST to it.
	 */
	private static final String JOBS = "/rws/service/copy/jobs";

	/**
	 * Set by start and used by every helper; it stays null when a test fails before start, which
	 * is why stop checks it.
	 */
	private TopScreen screen;

	@After
	public void stop() {
		if (screen != null) {
			screen.stop();
		}
	}

	/** The sort icon opens the collate list; a row sets the mode, goes to the copier and closes the list. */
	@Test
	public void sortSetsCollateMode() throws Exception {
		start();
		tapIcon(IconSheetCollateFragment.class);
		// The list rows carry their SheetCollate value as tag, so the row is found by value rather
		// than by its text.
		tapTag(SheetCollate.STACK_SHIFT);
		// The holder is read only after the list has gone, since the row tap both sets the mode
		// and closes the list.
		await(() -> screen.shown(SheetCollateFragment.class) == null);
		assertEquals(SheetCollate.STACK_SHIFT, holder().getSelectedAttribute(SheetCollate.class));
		// sentSetting presses start and runs the job, so it comes last; the value STACK_SHIFT is
		// expected as "stack_shift".
		assertEquals("stack_shift", sentSetting().get("sheetCollate"));
	}

	/** The staple icon opens the staple list; a position is set and sent with the job. */
	@Test
	public void stapleSetsPosition() throws Exception {
		start();
		tapIcon(IconStapleFragment.class);
		tapTag(Staple.TOP_LEFT);
		await(() -> screen.shown(StapleFragment.class) == null);
		assertEquals(Staple.TOP_LEFT, holder().getSelectedAttribute(Staple.class));
		assertEquals("top_left", sentSetting().get("staple"));
	}

	/** A one-touch staple key (position set in the copier's configuration) sets and clears its staple. */
	@Test
	public void oneTouchStapleToggles() throws Exception {
		// The pair goes to RestStandIn before the app starts, so the one-touch key comes up bound
		// to the top-right position.
		start("staplePosition1", "top_right");
		tapIcon(IconCustomStapleFragment.class);
		// The first tap must both set the holder and mark the icon selected; the second tap clears
		// it to NONE and the third sets it again, so the job is sent with the staple on.
		await(() -> Staple.TOP_RIGHT.equals(holder().getSelectedAttribute(Staple.class))
				&& screen.shown(IconCustomStapleFragment.class).getView().isSelected());
		tapIcon(IconCustomStapleFragment.class);
		await(() -> Staple.NONE.equals(holder().getSelectedAttribute(Staple.class)));
		tapIcon(IconCustomStapleFragment.class);
		await(() -> Staple.TOP_RIGHT.equals(holder().getSelectedAttribute(Staple.class)));
		assertEquals("top_right", sentSetting().get("staple"));
	}

	/** The punch icon opens the punch list; a hole pattern is set and sent with the job. */
	@Test
	public void punchSetsHoles() throws Exception {
		start();
		tapIcon(IconPunchFragment.class);
		tapTag(Punch.LEFT_TWO);
		await(() -> screen.shown(PunchFragment.class) == null);
		assertEquals(Punch.LEFT_TWO, holder().getSelectedAttribute(Punch.class));
		assertEquals("left_two", sentSetting().get("punch"));
	}

	/** A one-touch punch key (type set in the copier's configuration) sets its holes. */
	@Test
	public void oneTouchPunchSetsHoles() throws Exception {
		// The punch type comes from the configuration given before start, as with the one-touch
		// staple key.
		start("punchType1", "top_two");
		tapIcon(IconCustomPunchFragment.class);
		await(() -> Punch.TOP_TWO.equals(holder().getSelectedAttribute(Punch.class))
				&& screen.shown(IconCustomPunchFragment.class).getView().isSelected());
		assertEquals("top_two", sentSetting().get("punch"));
	}

	/**
	 * The multi-fold popup takes a fold type, its detail screen the printed side; both reach
	 * the job when the popup's OK closes it.
	 */
	@Test
	public void multiFoldSetsFoldAndDetail() throws Exception {
		start();
		tapIcon(IconMultiFoldFragment.class);
		// tapText matches the text of the string resource as the activity resolves it, so the row
		// is found by what it shows.
		tapText(R.string.txid_copy_multifold_select_inside_3fold_left_right);
		// The detail key opens FoldDetailSettingFragment; its outside printed side is expected
		// back as foldingDirection "outside".
		tapId(R.id.detail_settings_bt);
		tapIn(FoldDetailSettingFragment.class, R.id.printside_outside);
		// The title area of the detail screen closes it; the wait makes sure the popup's OK is
		// only pressed once the detail screen has gone.
		tapIn(FoldDetailSettingFragment.class, R.id.top_title_bkarea);
		await(() -> screen.shown(FoldDetailSettingFragment.class) == null);
		// MultiFold is read only after the popup has gone, because the popup's OK is what carries
		// the fold to the job.
		tapId(R.id.popup_ok_button);
		await(() -> screen.shown(MultiFoldFragment.class) == null);
		assertEquals(MultiFold.LETTER_FOLD_IN, holder().getSelectedAttribute(MultiFold.class));
		Map<String, Object> sent = sentSetting();
		assertEquals("letter_fold_in", sent.get("multiFold"));
		// The detail travels in its own nested map, multiFoldSetting, beside the fold type.
		assertEquals("outside", ((Map<?, ?>) sent.get("multiFoldSetting")).get("foldingDirection"));
	}

	/** The half-fold popup takes the folding direction; OK turns half fold on. */
	@Test
	public void halfFoldSetsDirection() throws Exception {
		start();
		tapIcon(IconHalfFoldFragment.class);
		// The outside direction is expected back as foldingDirection "outside" inside
		// halfFoldSetting.
		tapText(R.string.txid_copy_halffold_outside);
		tapId(R.id.popup_ok_button);
		await(() -> screen.shown(HalfFoldFragment.class) == null);
		assertEquals(HalfFold.ON, holder().getSelectedAttribute(HalfFold.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("halfFold"));
		assertEquals("outside", ((Map<?, ?>) sent.get("halfFoldSetting")).get("foldingDirection"));
	}

	/** "release" on the half-fold popup turns a set half fold off again. */
	@Test
	public void halfFoldReleaseTurnsItOff() throws Exception {
		start();
		tapIcon(IconHalfFoldFragment.class);
		// OK without choosing a direction still turns half fold on; the wait also requires ON, so
		// the second tap reopens the popup over a set half fold.
		tapId(R.id.popup_ok_button);
		await(() -> screen.shown(HalfFoldFragment.class) == null && HalfFold.ON.equals(holder().getSelectedAttribute(HalfFold.class)));
		tapIcon(IconHalfFoldFragment.class);
		// The cancel key is looked up inside HalfFoldFragment only, so a key with the same id on
		// another screen is never tapped; here it releases the set half fold.
		tapIn(HalfFoldFragment.class, R.id.popup_cancel_button);
		await(() -> screen.shown(HalfFoldFragment.class) == null);
		assertEquals(HalfFold.OFF, holder().getSelectedAttribute(HalfFold.class));
		assertEquals(false, sentSetting().get("halfFold"));
	}

	/** The separation-sheet popup inserts a sheet between the sets, every 12 sheets as typed in (tray 4 holds the sheets). */
	@Test
	public void separationSheetBetweenSets() throws Exception {
		// The sheets come from tray 4 as set in the copier's configuration before start.
		start("modeSelectedSeparationSheetTray", "tray4");
		tapIcon(IconInsertSeparationSheetFragment.class);
		tapId(R.id.bt_partitionpaper_list_persets);
		tapId(R.id.insert_position_bt);
		// type ends the entry with Done; the typed "12" comes back as 12.0 through numbers.
		type(R.id.input_insert_position, "12");
		tapId(R.id.popup_ok_button);
		await(() -> screen.shown(InsertSeparationSheetFragment.class) == null);
		assertEquals(InsertSeparationSheet.PER_SETS, holder().getSelectedAttribute(InsertSeparationSheet.class));
		Map<String, Object> sent = sentSetting();
		assertEquals("per_sets", sent.get("insertSeparationSheet"));
		// numbers turns 12, "12" or 12.0 into 12.0, so the check holds whichever form the app
		// sends.
		assertEquals(Arrays.asList(12.0), numbers(sent, "changeInsertPosition"));
	}

	/** A tap on the reverse-ejection icon turns it on; the icon shows it set. */
	@Test
	public void reverseEjectionToggles() throws Exception {
		start();
		tapIcon(IconReverseEjectionFragment.class);
		// A toggle icon opens no popup, so the wait is on the holder itself.
		await(() -> ReverseEjection.ON.equals(holder().getSelectedAttribute(ReverseEjection.class)));
		assertTrue(screen.shown(IconReverseEjectionFragment.class).getView().isSelected());
		assertEquals(true, sentSetting().get("reverseEjection"));
	}

	/** A tap on the three-edge full bleed icon turns it on. */
	@Test
	public void threeEdgesFullBleedToggles() throws Exception {
		start();
		tapIcon(IconThreeEdgesFullBleedFragment.class);
		await(() -> ThreeEdgesFullBleed.ON.equals(holder().getSelectedAttribute(ThreeEdgesFullBleed.class)));
		// The key of the sent setting is taken from ThreeEdgesFullBleed.CATEGORY_NAME rather than
		// written out.
		assertEquals(true, sentSetting().get(ThreeEdgesFullBleed.CATEGORY_NAME));
	}

	/** The scan-method icon switches to the configured method (batch here) and back to normal. */
	@Test
	public void scanMethodTogglesConfiguredMethod() throws Exception {
		// The configured method decides what the icon switches to; with "batch" the three taps go
		// BATCH, NORMAL, BATCH.
		start("batchScanMode", "batch");
		tapIcon(IconScanMethodFragment.class);
		await(() -> ScanMethod.BATCH.equals(holder().getSelectedAttribute(ScanMethod.class)));
		assertTrue(screen.shown(IconScanMethodFragment.class).getView().isSelected());
		tapIcon(IconScanMethodFragment.class);
		await(() -> ScanMethod.NORMAL.equals(holder().getSelectedAttribute(ScanMethod.class)));
		tapIcon(IconScanMethodFragment.class);
		await(() -> ScanMethod.BATCH.equals(holder().getSelectedAttribute(ScanMethod.class)));
		// The test ends in batch, so sentSetting also has to press Complete before the job can
		// end.
		assertEquals("batch", sentSetting().get("scanMethod"));
	}

	/** A tap on the wide-scan icon turns wide scan on. */
	@Test
	public void wideScanToggles() throws Exception {
		start();
		tapIcon(IconWideScanFragment.class);
		await(() -> WideScan.ON.equals(holder().getSelectedAttribute(WideScan.class)));
		assertTrue(screen.shown(IconWideScanFragment.class).getView().isSelected());
		assertEquals(true, sentSetting().get("wideScan"));
	}

	/** A tap on the thin-paper icon turns thin-paper scanning on. */
	@Test
	public void thinPaperToggles() throws Exception {
		start();
		tapIcon(IconThinPaperFragment.class);
		await(() -> ThinPaper.ON.equals(holder().getSelectedAttribute(ThinPaper.class)));
		assertTrue(screen.shown(IconThinPaperFragment.class).getView().isSelected());
		assertEquals(true, sentSetting().get("thinPaper"));
	}

	/** Original size, regular sizes: A4 is set, the screens close and the job carries it. */
	@Test
	public void originalSizeSetsRegularSize() throws Exception {
		start();
		tapIcon(IconOriginalSizeFragment.class);
		// The size kind keys carry a List as tag; the one whose first element is in SIZE_SET_LIST
		// opens the regular sizes, and hasOnClickListeners skips views that carry a tag but take
		// no tap.
		tap(view -> view.getTag() instanceof List && view.hasOnClickListeners()
				&& OriginalSizeMetaData.SIZE_SET_LIST.contains(((List<?>) view.getTag()).get(0)));
		tapTag(OriginalSize.ISO_A4);
		await(() -> screen.shown(OriginalSizeSetFragment.class) == null);
		assertEquals(OriginalSize.ISO_A4, holder().getSelectedAttribute(OriginalSize.class));
		assertEquals("iso_a4", sentSetting().get("originalSize"));
	}

	/** Original size, custom: width and length are typed in, the orientation step's OK sets them. */
	@Test
	public void originalSizeSetsCustomSize() throws Exception {
		start();
		tapIcon(IconOriginalSizeFragment.class);
		// Same search as for regular sizes, but against SIZE_CUSTOM_LIST, so the custom entry
		// opens.
		tap(view -> view.getTag() instanceof List && view.hasOnClickListeners()
				&& OriginalSizeMetaData.SIZE_CUSTOM_LIST.contains(((List<?>) view.getTag()).get(0)));
		// Each field is opened by a tap on its input area before typing; 300 is expected as
		// originalSizeCustomHorizontal and 200 as originalSizeCustomVertical.
		tapId(R.id.custom_X_inputarea);
		type(R.id.custom_X_edit, "300");
		tapId(R.id.custom_Y_inputarea);
		type(R.id.custom_Y_edit, "200");
		// Next leads to the orientation step, whose OK key sets the custom size.
		tapId(R.id.custom_next);
		tapId(R.id.pop_ok_back);
		await(() -> OriginalSize.CUSTOM_SIZE.equals(holder().getSelectedAttribute(OriginalSize.class)));
		Map<String, Object> sent = sentSetting();
		assertEquals("custom_size", sent.get("originalSize"));
		assertEquals(Arrays.asList(300.0, 200.0), numbers(sent, "originalSizeCustomHorizontal", "originalSizeCustomVertical"));
	}

	/** Original type, photo: the photo kind screen sets the type. */
	@Test
	public void originalTypeSetsPhotoKind() throws Exception {
		start();
		tapIcon(IconOriginalTypeFragment.class);
		tapText(R.string.txid_copy_list_title_originaltype_photo);
		tapText(R.string.txid_copy_list_title_phototype_glossy);
		await(() -> screen.shown(OriginalTypePhotoFragment.class) == null);
		assertEquals(OriginalType.PHOTO_GLOSSY, holder().getSelectedAttribute(OriginalType.class));
		assertEquals("photo_glossy", sentSetting().get("originalType"));
	}

	/** Original type, dark background (turned on in the configuration): a touch at the right of the level strip sets the high level. */
	@Test
	public void originalTypeDarkBackgroundLevel() throws Exception {
		start("darkBackgroundSetting", "on");
		tapIcon(IconOriginalTypeFragment.class);
		tapText(R.string.txid_copy_list_title_originaltype_dark_background);
		// A one-element array lets the lambda hand the found strip out, since a local captured by
		// a lambda must be effectively final.
		View[] strip = new View[1];
		// Waits until the panel takes touches, the level screen shows and its strip view exists,
		// storing the strip as a side effect.
		await(() -> screen.activity.isTouchable() && screen.shown(DarkBackgroundLevelFragment.class) != null
				&& (strip[0] = screen.shown(DarkBackgroundLevelFragment.class).getView().findViewById(R.id.notch_level_cursor_area)) != null);
		// Both events share the down time now and the up event comes 50 ms later, making one short
		// touch at x 250, y 10 in the strip's own coordinates.
		long now = SystemClock.uptimeMillis();
		strip[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 10, 0));
		strip[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 250, 10, 0));
		// Closing through the title area keeps the touched level; both OriginalType and
		// DarkBackgroundLevel are then checked.
		tapIn(DarkBackgroundLevelFragment.class, R.id.top_title_bkarea);
		await(() -> screen.shown(DarkBackgroundLevelFragment.class) == null);
		assertEquals(OriginalType.DARK_BACKGROUND, holder().getSelectedAttribute(OriginalType.class));
		assertEquals(DarkBackgroundLevel.HIGH, holder().getSelectedAttribute(DarkBackgroundLevel.class));
		Map<String, Object> sent = sentSetting();
		assertEquals("dark_background", sent.get("originalType"));
		assertEquals("high", sent.get("darkBackgroundLevel"));
	}

	/** Original orientation: unreadable and reversed are set together. */
	@Test
	public void originalOrientationSetsReverse() throws Exception {
		start();
		tapIcon(IconOriginalOrientationFragment.class);
		// One key sets both values: orientation UNREADABLE and originalReverseOrientation true.
		tapId(R.id.orgset_unreadableReverse);
		tapIn(OriginalOrientationFragment.class, R.id.top_title_bkarea);
		await(() -> screen.shown(OriginalOrientationFragment.class) == null);
		assertEquals(OriginalOrientation.UNREADABLE, holder().getSelectedAttribute(OriginalOrientation.class));
		Map<String, Object> sent = sentSetting();
		assertEquals("unreadable", sent.get("originalOrientation"));
		assertEquals(true, sent.get("originalReverseOrientation"));
	}

	/** Erase, centre: the kind is chosen, the next step widens the erased strip, OK sets it. */
	@Test
	public void eraseCenterWithWidth() throws Exception {
		start();
		tapIcon(IconEraseFragment.class);
		tapText(R.string.txid_copy_erasekind_erase_center);
		tapId(R.id.wizard_next_button);
		// One press of plus is expected to give eraseWidth 1.0; the border erase is sent false
		// alongside.
		tapIn(EraseKindSetFragment.class, R.id.btn_erasekind_plus);
		tapIn(EraseKindSetFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(EraseKindSetFragment.class) == null);
		assertEquals(EraseCenter.ON, holder().getSelectedAttribute(EraseCenter.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("eraseCenter"));
		assertEquals(false, sent.get("eraseBorder"));
		assertEquals(Arrays.asList(1.0), numbers((Map<?, ?>) sent.get("eraseCenterSetting"), "eraseWidth"));
	}

	/** Erase inside, area 1: its four edges are typed in and OK turns the area on. */
	@Test
	public void eraseInsideArea() throws Exception {
		start();
		tapIcon(IconEraseInsideFragment.class);
		// The area row carries the string "eraseInside1" as its tag.
		tapTag("eraseInside1");
		// Values go in the order X1, X2, Y1, Y2, so 10, 40, 5 and 30 come back under eraseX1,
		// eraseX2, eraseY1 and eraseY2.
		typeArea("10", "40", "5", "30");
		tapIn(EraseInsideSettingFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(EraseInsideSettingFragment.class) == null);
		assertEquals(EraseInside1.ON, holder().getSelectedAttribute(EraseInside1.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("eraseInside1"));
		Map<?, ?> area = (Map<?, ?>) sent.get("eraseInside1Setting");
		assertEquals(Arrays.asList(10.0, 40.0, 5.0, 30.0), numbers(area, "eraseX1", "eraseX2", "eraseY1", "eraseY2"));
	}

	/** Erase inside: edges typed without Done are all kept when OK is pressed. */
	@Test
	public void eraseInsideAreaTypedWithoutDone() throws Exception {
		start();
		tapIcon(IconEraseInsideFragment.class);
		tapTag("eraseInside1");
		// Same fields as typeArea, but the text is set without Done and without waiting, so OK
		// alone has to pick up all four values.
		int[][] fields = { { R.id.inout_delete_btn_area_x1, R.id.inout_delete_btn_txt_x1 },
				{ R.id.inout_delete_btn_area_x2, R.id.inout_delete_btn_txt_x2 },
				{ R.id.inout_delete_btn_area_y1, R.id.inout_delete_btn_txt_y1 },
				{ R.id.inout_delete_btn_area_y2, R.id.inout_delete_btn_txt_y2 } };
		String[] values = { "10", "40", "5", "30" };
		for (int i = 0; i < fields.length; i++) {
			// The area is still tapped first, as in typeArea, before its field's text is set
			// directly.
			tapId(fields[i][0]);
			((EditText) screen.activity.findViewById(fields[i][1])).setText(values[i]);
		}
		tapIn(EraseInsideSettingFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(EraseInsideSettingFragment.class) == null);
		Map<?, ?> area = (Map<?, ?>) sentSetting().get("eraseInside1Setting");
		assertEquals(Arrays.asList(10.0, 40.0, 5.0, 30.0), numbers(area, "eraseX1", "eraseX2", "eraseY1", "eraseY2"));
	}

	/** Erase outside: the kept area's edges are typed in and OK turns erasing outside it on. */
	@Test
	public void eraseOutsideArea() throws Exception {
		start();
		tapIcon(IconEraseOutsideFragment.class);
		// This popup has no area choice: it takes the edges of the kept area directly.
		typeArea("20", "45", "15", "35");
		tapIn(EraseOutsideFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(EraseOutsideFragment.class) == null);
		assertEquals(EraseOutside.ON, holder().getSelectedAttribute(EraseOutside.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("eraseOutside"));
		Map<?, ?> area = (Map<?, ?>) sent.get("eraseOutsideSetting");
		assertEquals(Arrays.asList(20.0, 45.0, 15.0, 35.0), numbers(area, "eraseX1", "eraseX2", "eraseY1", "eraseY2"));
	}

	/** Erase colour: a colour key turns erasing of that colour on. */
	@Test
	public void eraseColorChoosesColor() throws Exception {
		start();
		tapIcon(IconEraseColorFragment.class);
		// The colour keys carry EraseColorSetting.Color values as tags; RED is expected as the
		// one-element list ["red"].
		tapTag(EraseColorSetting.Color.RED);
		tapIn(EraseColorFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(EraseColorFragment.class) == null);
		assertEquals(EraseColor.ON, holder().getSelectedAttribute(EraseColor.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("eraseColor"));
		assertEquals(Arrays.asList("red"), sent.get("eraseColorSetting"));
	}

	/** Margin: the front side's right arrow widens its left/right margin by a step; OK keeps it. */
	@Test
	public void marginWidensFrontMargin() throws Exception {
		start();
		tapIcon(IconMarginFragment.class);
		// Two presses of the front right arrow are expected as marginWidthFrontLeftRight 2.0, one
		// per press, while the back stays 0.0.
		tapId(R.id.bt_com_right_f);
		tapId(R.id.bt_com_right_f);
		tapIn(MarginFragment.class, R.id.popup_ok_button);
		await(() -> screen.shown(MarginFragment.class) == null);
		assertEquals(Margin.ON, holder().getSelectedAttribute(Margin.class));
		Map<String, Object> sent = sentSetting();
		assertEquals(true, sent.get("margin"));
		Map<?, ?> margin = (Map<?, ?>) sent.get("marginSetting");
		assertEquals(Arrays.asList(2.0, 0.0), numbers(margin, "marginWidthFrontLeftRight", "marginWidthBackLeftRight"));
	}

	/** The values of these keys as numbers (the app sends widths as "10" or "10.0"). */
	private static List<Double> numbers(Map<?, ?> map, String... keys) {
		List<Double> numbers = new ArrayList<Double>();
		for (String key : keys) {
			// String.valueOf then Double.valueOf turns 10, "10" and 10.0 alike into 10.0; a
			// missing key becomes "null", which throws NumberFormatException and fails the test
			// there.
			numbers.add(Double.valueOf(String.valueOf(map.get(key))));
		}
		return numbers;
	}

	/** Starts the app on a copier whose copy configuration holds these key/value pairs. */
	private void start(String... configuration) throws Exception {
		// Entries are taken two at a time as key and value, so an odd count throws
		// ArrayIndexOutOfBoundsException before the app starts.
		for (int i = 0; i < configuration.length; i += 2) {
			RestStandIn.setNextConfiguration(configuration[i], configuration[i + 1]);
		}
		// The configuration is handed over before this call, so the app comes up with it.
		screen = TopScreen.start();
	}

	/**
	 * The application's job-setting holder, from which the tests read the attribute selected in
	 * each category.
	 */
	private CopyJobSettingDataHolder holder() {
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}

	/**
	 * Presses the start key (and the start key of the original-orientation dialog, where a setting
	 * asks for it), waits for the job's end and returns the job setting that the copier received.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> sentSetting() throws Exception {
		// Through tapId, so the start key is only pressed once enabled.
		tapId(R.id.img_start);
		// Either the job is posted at once or the original-orientation dialog shows first; both
		// end the wait.
		await(() -> screen.rest.getLastJobId() != null || ShadowDialog.getLatestDialog() instanceof OrgSetBlueDialog);
		if (screen.rest.getLastJobId() == null) {
			// The dialog's own start key must be enabled; its click is what posts the job.
			View start = ShadowDialog.getLatestDialog().findViewById(R.id.img_start);
			assertTrue(start.isEnabled());
			start.performClick();
			await(() -> screen.rest.getLastJobId() != null);
		}
		// The jobSetting member of the last POST to the jobs path.
		Map<String, Object> sent = (Map<String, Object>) screen.rest.lastBody("POST", JOBS).get("jobSetting");
		// A batch scan waits for more originals until Complete.
		assertTrue(!"batch".equals(sent.get("scanMethod")) || screen.complete());
		// The job's end is awaited before the setting is returned, so the assertions that follow
		// see the settled panel.
		assertTrue(screen.awaitIdle());
		return sent;
	}

	/** Taps the icon of this class on the top screen, or else in the "other functions" list. */
	private void tapIcon(Class<? extends Fragment> icon) throws Exception {
		// Icons not on the top screen live in the "other functions" list, which tran_btn opens.
		if (screen.shown(icon) == null) {
			tap(view -> view.getId() == R.id.tran_btn);
			await(() -> screen.shown(icon) != null);
		}
		View root = screen.shown(icon).getView();
		// Taps a clickable view inside the icon's own view tree, whichever one find meets first.
		tap(view -> view.hasOnClickListeners() && isIn(view, root));
	}

	/** Taps the shown key that carries this value as its tag (list rows and choice keys do). */
	private void tapTag(Object value) throws Exception {
		// value must not be null, since equals is called on it.
		tap(view -> value.equals(view.getTag()) && view.hasOnClickListeners());
	}

	/** Taps the shown key with this id, once it is enabled. */
	private void tapId(int id) throws Exception {
		tap(view -> view.getId() == id && view.hasOnClickListeners() && view.isEnabled());
	}

	/** Types the four edges of an erase area (X1, X2, Y1, Y2), each after a tap on its field. */
	private void typeArea(String... values) throws Exception {
		int[][] fields = { { R.id.inout_delete_btn_area_x1, R.id.inout_delete_btn_txt_x1 },
				{ R.id.inout_delete_btn_area_x2, R.id.inout_delete_btn_txt_x2 },
				{ R.id.inout_delete_btn_area_y1, R.id.inout_delete_btn_txt_y1 },
				{ R.id.inout_delete_btn_area_y2, R.id.inout_delete_btn_txt_y2 } };
		for (int i = 0; i < fields.length; i++) {
			tapId(fields[i][0]);
			type(fields[i][1], values[i]);
		}
	}

	/** Types into the shown field with this id and ends the entry with the keyboard's Done. */
	private void type(int id, String text) throws Exception {
		View[] found = new View[1];
		// Waits up to 10000 for an enabled field with this id; found carries it out of the lambda.
		assertTrue(idleUntil(() -> (found[0] = find(screen.activity.getWindow().getDecorView(),
				view -> view.getId() == id && view.isEnabled())) != null));
		((EditText) found[0]).setText(text);
		((EditText) found[0]).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// A condition that never holds makes runUntil spend its whole budget of 100, letting the
		// app handle the entry before the next step.
		TopScreen.runUntil(() -> false, 100);
	}

	/** Taps the key with this id on the screen of this class. */
	private void tapIn(Class<? extends Fragment> screenType, int id) throws Exception {
		tap(view -> view.getId() == id && view.hasOnClickListeners() && screen.shown(screenType) != null
				&& isIn(view, screen.shown(screenType).getView()));
	}

	/** Taps the innermost shown key that shows this text. */
	private void tapText(int textId) throws Exception {
		String text = screen.activity.getString(textId);
		tap(view -> view.hasOnClickListeners() && showsText(view, text));
	}

	/**
	 * Waits until the panel takes touches and a matching key shows (scrolling a list down to it,
	 * as a person would), then taps it.
	 */
	private void tap(Predicate<View> key) throws Exception {
		View[] found = new View[1];
		// Tries for up to 3000 first; only when that budget runs out is the shown list scrolled.
		if (!TopScreen.runUntil(() -> screen.activity.isTouchable()
				&& (found[0] = find(screen.activity.getWindow().getDecorView(), key)) != null, 3000)) {
			found[0] = scrollTo(key);
		}
		if (found[0] == null) {
			// The message lists the texts on screen from screen.texts, to show what was there
			// instead.
			throw new AssertionError("no key to tap; the screen shows " + screen.texts(screen.activity.getWindow().getDecorView()));
		}
		found[0].performClick();
		// Same full run of 100 as in type, so the click's effects are handled before the caller
		// goes on.
		TopScreen.runUntil(() -> false, 100);
	}

	/** Scrolls the shown list, row by row, until a matching key shows in it; null if none does. */
	private View scrollTo(Predicate<View> key) throws Exception {
		// Only the first AbsListView found is scrolled; with none, null is returned at once.
		AbsListView list = (AbsListView) find(screen.activity.getWindow().getDecorView(), view -> view instanceof AbsListView);
		for (int i = 0; list != null && i < list.getCount(); i++) {
			// setSelection brings row i among the visible rows, and 50 lets the list lay them out;
			// only views inside the list are searched.
			list.setSelection(i);
			TopScreen.runUntil(() -> false, 50);
			View found = find(list, key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void await(BooleanSupplier condition) throws InterruptedException {
		// Fails the test if the condition does not hold within idleUntil's budget.
		assertTrue(idleUntil(condition));
	}

	private boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Budget of 10000 for every wait made through await and type.
		return TopScreen.runUntil(condition, 10000);
	}

	private static boolean isIn(View view, View root) {
		// Walks up the parents; the chain ends at a parent that is not a View, which gives false.
		for (View v = view; v != null; v = (v.getParent() instanceof View) ? (View) v.getParent() : null) {
			if (v == root) {
				return true;
			}
		}
		return false;
	}

	private static boolean showsText(View view, String text) {
		// A TextView matches on its whole text, not on part of it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Only shown children are searched, so hidden views with the same text never
				// match; the view passed in is not itself checked for being shown.
				if (((ViewGroup) view).getChildAt(i).isShown() && showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
