/*
 * Drives the copy app's top screen under Robolectric the way a person would. Each test starts a
 * TopScreen, taps icons, popup cards, list rows and keys, and types into fields. It then waits
 * until the chosen copy attributes appear in the application's CopyJobSettingDataHolder and, where
 * a request is involved, in the last POST body recorded for a REST path. Every interaction goes
 * through tap or await, which run the main looper for up to 10 s until the screen takes touch and
 * the wanted view or state appears. Copier options such as a roll machine are set on RestStandIn
 * before TopScreen.start in each test that uses them, and the screen is stopped after every test.
 */
package jp.co.velralio.advop.smartcopy.jobs;

import static jp.co.velralio.advop.smartcopy.TopScreen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.ui.icon.IconBindFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconCombineFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDensityFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDivideFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconDuplexFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconMagnificationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPosterFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconSpreadFragment;
import jp.co.velralio.advop.smartcopy.ui.main.BypassTrayPaperCustomSizeFragment;
import jp.co.velralio.advop.smartcopy.ui.main.SingleColorSelectFragment;
import jp.co.velralio.advop.smartcopy.ui.main.TwoColorBlackPartFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MagnificationSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import standin.rest.RestStandIn;

/** The copy settings chosen on the icons and their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class SettingJobsTest {

	/**
	 * The path whose last recorded POST body the tests read, through body, to see which colour,
	 * tray or cut was sent for print preparation.
	 */
	private static final String PRINT_PREPARATION = "/rws/service/copy/printPreparation";

	/**
	 * Set by each test to the screen it started and read by every helper, so the helpers only work
	 * after TopScreen.start has returned.
	 */
	private TopScreen screen;

	@After
	public void stop() {
		// The field stays null when TopScreen.start threw, and there is then nothing to stop.
		if (screen != null) {
			screen.stop();
		}
	}

	/** Colour icon, spread card "other", colour screen: the chosen colour is set, prepared and authorised. */
	@Test
	public void colourScreenSetsPrintColour() throws Exception {
		screen = TopScreen.start();
		openColourScreen();
		// The count is taken before the tap, so the wait below holds only once a new authorisation
		// request has followed the choice.
		int auths = requests("/rws/service/copy/authRestriction");
		tap(text(R.string.txid_copy_top_color_auto));
		await(() -> PrintColor.AUTO_COLOR.equals(selected(PrintColor.class))
				&& "auto_color".equals(body(PRINT_PREPARATION, "printColor"))
				&& requests("/rws/service/copy/authRestriction") > auths);
	}

	/** Single colour: its colour chosen on the single-colour screens, the print colour set with it. */
	@Test
	public void singleColourScreensSetTheColour() throws Exception {
		screen = TopScreen.start();
		openColourScreen();
		tap(text(R.string.txid_copy_top_color_single));
		tap(text(R.string.txid_copy_color_select));
		// The row is found by the colour's index in the fragment's own list, so the test follows
		// any reordering of that list instead of hard-coding a row number.
		tapRow(R.id.listview_1_title, Arrays.asList(SingleColorSelectFragment.BASIC_COLOR_SETTING_LIST).indexOf(SpecialColorSetting.SingleColor.CYAN));
		await(() -> PrintColor.SINGLE_COLOR.equals(selected(PrintColor.class))
				&& SpecialColorSetting.SingleColor.CYAN.equals(special().getSingleColor())
				&& "single_color".equals(body(PRINT_PREPARATION, "printColor")));
		// Besides the stored setting, the cyan label must appear somewhere on the decor view,
		// which shows the choice reached the visible screen.
		await(() -> screen.texts(screen.activity.getWindow().getDecorView()).contains(text(R.string.txid_copy_single_color_cyan)));
	}

	/** The single-colour density screen opens with its arrow where a touch on the stored step puts it. */
	@Test
	public void singleColourDensityArrowShowsStoredStep() throws Exception {
		screen = TopScreen.start();
		openColourScreen();
		tap(text(R.string.txid_copy_top_color_single));
		tap(text(R.string.txid_copy_density_title));
		// A one-element array, because a lambda can't assign a local variable; the await both
		// finds the touch area and keeps it.
		View[] area = new View[1];
		await(() -> (area[0] = find(screen.activity.getWindow().getDecorView(), view -> view.getId() == R.id.singlecolor_density_button_touch_area)) != null);
		View arrow = find(screen.activity.getWindow().getDecorView(), view -> view.getId() == R.id.singlecolor_density_cursor4);
		// The arrow's position is read before any touch, so the final assert compares where the
		// screen first drew it with where the touch on the stored step leaves it.
		float shown = arrow.getX();
		// Density 0, the stored default, is the last of the four steps.
		area[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 5, 0));
		area[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 5, 0));
		assertEquals(Integer.valueOf(0), special().getSingleColorDensity());
		// An unchanged x (delta 0) means the screen already showed the stored density when it
		// opened.
		assertEquals(arrow.getX(), shown, 0);
	}

	/** Two colours: the black part and the non-black part each chosen on their screen. */
	@Test
	public void twoColourScreensSetBothParts() throws Exception {
		screen = TopScreen.start();
		openColourScreen();
		tap(text(R.string.txid_copy_top_color_two));
		tap(text(R.string.txid_copy_black_part_color));
		tapRow(R.id.listview_1_title, Arrays.asList(TwoColorBlackPartFragment.BASIC_COLOR_SETTING_LIST).indexOf(SpecialColorSetting.TwoColor.CYAN));
		await(() -> SpecialColorSetting.TwoColor.CYAN.equals(special().getBlackPartColor()));
		tap(text(R.string.txid_copy_nonblack_part_color));
		// Row 0 of the non-black list is expected to hold YELLOW, which the wait below checks in
		// the stored setting.
		tapRow(R.id.listview_1_title, 0);
		await(() -> SpecialColorSetting.TwoColor.YELLOW.equals(special().getNonBlackPartColor()));
		// The print colour is already TWO_COLOR once the part colours are stored, so a plain
		// assert is enough.
		assertEquals(PrintColor.TWO_COLOR, selected(PrintColor.class));
	}

	/** Magnification screen: a typed ratio is set, then the + key steps it. */
	@Test
	public void magnificationScreenTakesTypedAndSteppedRatio() throws Exception {
		screen = TopScreen.start();
		openMagnificationScreen();
		tap(R.id.mag_feed);
		// Typed text goes through the Done action, so the ratio is taken exactly as a finger on
		// the soft keyboard would enter it.
		type(R.id.mag_edit, "141");
		await(() -> "141".equals(magnification()));
		tap(R.id.btn_up);
		// One tap of + raises the typed 141 by one step, to 142.
		await(() -> "142".equals(magnification()));
	}

	/** Size magnification: original and copy lengths give the ratio between them. */
	@Test
	public void sizeMagnificationSetsRatioFromLengths() throws Exception {
		screen = TopScreen.start();
		sizeMagnification("200", "300");
		// The ratio is the copy length over the original length in percent: 300 / 200 × 100 = 150.
		await(() -> "150".equals(magnification()));
		MagnificationSize size = (MagnificationSize) selected(MagnificationSize.class);
		assertEquals("200", size.getOriginalSize());
		assertEquals("300", size.getCopySize());
	}

	/** The magnification icon shows the sizes, then the ratio from the card, and only the current one's texts. */
	@Test
	public void magnificationIconShowsOnlyTheCurrentChoice() throws Exception {
		// Given before start, so the spread card's first ratio key offers 141.
		RestStandIn.setNextConfiguration("shortcutMagnificationRatio1", "141");
		screen = TopScreen.start();
		sizeMagnification("200", "300");
		// The title background is tapped before the icon is read, so the sizes are checked on the
		// top screen with the magnification screen left behind.
		tap(R.id.top_title_bkarea);
		String mm = text(R.string.txid_copy_mag_top_mm);
		// Size magnification must show both lengths with the mm unit, in the order original then
		// copy.
		await(() -> Arrays.asList("200" + mm, "300" + mm).equals(iconTexts(IconMagnificationFragment.class)));
		tapIcon(IconMagnificationFragment.class);
		await(() -> popup() != null);
		View ratio = popup().getContentView().findViewById(R.id.base_spread_mag_set1);
		// The ratio key must be enabled, because performClick below would otherwise prove nothing
		// about the card.
		assertTrue(ratio.isEnabled());
		ratio.performClick();
		String unit = text(R.string.txid_copy_mag_top_percent);
		// The chosen ratio must become the icon's first text.
		await(() -> iconTexts(IconMagnificationFragment.class).indexOf("141" + unit) == 0);
		List<String> shown = iconTexts(IconMagnificationFragment.class);
		// Neither the earlier mm lengths nor a default 100 % may remain shown; the list itself is
		// the failure message.
		assertTrue(shown.toString(), shown.stream().noneMatch(text -> text.endsWith(mm) || text.equals("100" + unit)));
	}

	/** Fine magnification: the vertical and horizontal steps are kept on OK. */
	@Test
	public void fineMagnificationKeepsBothAxes() throws Exception {
		screen = TopScreen.start();
		openMagnificationScreen();
		tap(R.id.list_fine_mag);
		tap(R.id.btn_ver_up);
		tap(R.id.btn_hor_down);
		tap(R.id.popup_ok_button);
		// The values are parsed as doubles, so "1", "1.0" or "+1.0" all pass; one step up and one
		// step down give +1 and −1.
		await(() -> selected(FineMagnificationSetting.class) != null
				&& Double.parseDouble(((FineMagnificationSetting) selected(FineMagnificationSetting.class)).getVertical()) == 1.0
				&& Double.parseDouble(((FineMagnificationSetting) selected(FineMagnificationSetting.class)).getHorizontal()) == -1.0);
	}

	/** Fit to a tray: the ratio fits the paper of the tray chosen, and that tray is prepared. */
	@Test
	public void fittingMagnificationUsesChosenTray() throws Exception {
		screen = TopScreen.start();
		openMagnificationScreen();
		tap(R.id.list_magnification_fitting);
		// Trays are told apart by the PaperTray held as the tray item's view tag, not by their
		// text.
		tap(view -> view.getId() == R.id.traylist_item && PaperTray.TRAY3.equals(view.getTag()));
		await(() -> Magnification.FITTING.equals(selected(Magnification.class))
				&& PaperTray.TRAY3.equals(selected(PaperTray.class))
				&& "tray3".equals(body(PRINT_PREPARATION, "paperTray")));
	}

	/** Roll copier: fit to a roll cut at its second preset length. */
	@Test
	public void fittingMagnificationUsesChosenRollAndCut() throws Exception {
		// Roll copier mode is switched on before start, so the fitting screen offers rolls and
		// preset cut keys.
		RestStandIn.setRollMachine(true);
		screen = TopScreen.start();
		openMagnificationScreen();
		tap(R.id.list_magnification_fitting);
		tap(view -> view.getId() == R.id.traylist_item && PaperTray.TRAY2.equals(view.getTag()));
		// The second preset cut key is expected to give iso_a4, both in the holder and in the
		// prepared request.
		tap(R.id.presetcutsize2_button);
		await(() -> Magnification.FITTING.equals(selected(Magnification.class)) && PaperTray.TRAY2.equals(selected(PaperTray.class))
				&& "iso_a4".equals(((PresetCutSetting) selected(PresetCutSetting.class)).getPresetCutSize())
				&& "iso_a4".equals(body(PRINT_PREPARATION, "presetCutSize")) && "tray2".equals(body(PRINT_PREPARATION, "paperTray")));
	}

	/** Copies: the number typed on the soft keyboard shows on the icon; holding + counts on. */
	@Test
	public void copiesTypedThenHeldPlusCountsOn() throws Exception {
		screen = TopScreen.start();
		// Opens the numeric entry for copies, whose field type fills and confirms below.
		tap(R.id.btn_area_copiesSKB);
		type(R.id.edit_copies, "12");
		await(() -> copies() == 12 && "12".equals(textOf(R.id.txt_copies)));
		View plus = screen.activity.findViewById(R.id.btn_area_copiesPlus);
		// The long click starts the repeat; runUntil with a condition that never holds lets it run
		// for 1000 ms before the finger is lifted.
		plus.performLongClick();
		TopScreen.runUntil(() -> false, 1000);
		plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		int held = copies();
		// More than 13 proves the hold repeated rather than adding a single step to the typed 12.
		assertTrue("held + gave " + held, held > 13);
		// The icon text is then awaited to match the counted value, whatever it reached.
		await(() -> String.valueOf(held).equals(textOf(R.id.txt_copies)));
	}

	/** Density on the icon: a touch on its scale sets the manual density of that notch. */
	@Test
	public void densityIconScaleSetsManualDensity() throws Exception {
		screen = TopScreen.start();
		View scale = screen.icons().findViewById(R.id.notch_density_area);
		// The notches are 16 px wide from 24 px on: the seventh of nine is density +2.
		scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 24 + 6 * 16 + 8, 5, 0));
		scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 24 + 6 * 16 + 8, 5, 0));
		// Down and up at the same point count as a tap on that notch, not a drag along the scale.
		await(() -> Integer.valueOf(2).equals(((ManualDensity) selected(ManualDensity.class)).getValue()));
	}

	/** A second finger on the density scale, then a scroll that cancels the touch: no crash, icons drag again. */
	@Test
	public void densityIconScaleTouchCancelled() throws Exception {
		screen = TopScreen.start();
		View scale = screen.icons().findViewById(R.id.notch_density_area);
		// Down, a second finger down and up, then cancel, all at the same point, as a scroll
		// taking over the touch would send.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL }) {
			scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 24 + 6 * 16 + 8, 5, 0));
		}
		// After the cancelled touch, icon dragging must be allowed again through
		// PersonalizeManager.
		assertTrue(PersonalizeManager.getInstance().isDragable());
	}

	/** Density screen: its auto density key turns auto density on and off. */
	@Test
	public void densityScreenTogglesAutoDensity() throws Exception {
		screen = TopScreen.start();
		// The starting value is recorded, so the test works whichever way auto density starts; two
		// taps must change it and then restore it.
		Object before = selected(AutoDensity.class);
		tapIcon(IconDensityFragment.class);
		tap(R.id.b_list01_detail_e);
		await(() -> !before.equals(selected(AutoDensity.class)));
		tap(R.id.b_list01_detail_e);
		await(() -> before.equals(selected(AutoDensity.class)));
	}

	/** Paper tray screen: the tray chosen is set, prepared with the copier and authorised. */
	@Test
	public void paperTrayScreenSelectsTray() throws Exception {
		screen = TopScreen.start();
		tap(R.id.top_tray_icon);
		// The count is taken once the tray screen is open, so only the choice itself can raise it.
		int auths = requests("/rws/service/copy/authRestriction");
		tap(view -> view.getId() == R.id.traylist_item && PaperTray.TRAY2.equals(view.getTag()));
		await(() -> PaperTray.TRAY2.equals(selected(PaperTray.class))
				&& "tray2".equals(body(PRINT_PREPARATION, "paperTray"))
				&& requests("/rws/service/copy/authRestriction") > auths);
	}

	/** The paper tray icon of a cut-sheet copier shows its trays and no view of a roll copier's. */
	@Test
	public void cutSheetTrayIconShowsNoRollView() throws Exception {
		screen = TopScreen.start();
		View icon = screen.activity.findViewById(R.id.top_tray_icon);
		// The tray list must have children and be shown, not merely exist in the layout.
		assertTrue(((ViewGroup) icon.findViewById(R.id.tray_list)).getChildCount() > 0 && icon.findViewById(R.id.tray_list).isShown());
		// An empty list means no shown view with "roll" or "cutting" in its id name.
		assertEquals(Arrays.asList(), shownRollViews(icon));
	}

	/** A roll copier: roll tray screen, a roll, its first preset cut, then a free cut length. */
	@Test
	public void rollTrayScreenSetsRollAndCut() throws Exception {
		RestStandIn.setRollMachine(true);
		screen = TopScreen.start();
		tap(R.id.top_tray_icon);
		tap(view -> view.getId() == R.id.traylist_item && PaperTray.TRAY1.equals(view.getTag()));
		tap(R.id.presetcutsize1_button);
		// The first preset cut key is expected to give iso_a3 with the cut mode PRESET, and tray1
		// is prepared.
		await(() -> PaperCut.PRESET.equals(selected(PaperCut.class))
				&& "iso_a3".equals(((PresetCutSetting) selected(PresetCutSetting.class)).getPresetCutSize())
				&& "preset".equals(body(PRINT_PREPARATION, "paperCut"))
				&& "tray1".equals(body(PRINT_PREPARATION, "paperTray")));
		// The free cut key opens the free cut screen and freecut_btn opens its length entry, where
		// 500 is typed and confirmed with OK.
		tap(R.id.freecut_button);
		tap(R.id.freecut_btn);
		type(R.id.freecut_et, "500");
		tap(R.id.popup_ok_button);
		await(() -> PaperCut.VARIABLE.equals(selected(PaperCut.class))
				&& "500".equals(((VariableCutSetting) selected(VariableCutSetting.class)).getVariableCutLength())
				&& "variable".equals(body(PRINT_PREPARATION, "paperCut")));
	}

	/** Bypass tray wizard: a set size, a paper kind and its thickness, then OK on the guidance. */
	@Test
	public void bypassWizardSetsManualTrayPaper() throws Exception {
		screen = TopScreen.start();
		tap(R.id.top_tray_icon);
		tap(R.id.bypasstray_button);
		// The wizard's size group is chosen by the Integer tag on its key; the first clickable key
		// with this tag is tapped.
		tap(view -> view.hasOnClickListeners() && Integer.valueOf(4).equals(view.getTag()));
		// Any size key on the next step will do; its PaperSize tag is kept to compare with the
		// stored size.
		PaperSize size = (PaperSize) tap(view -> view.hasOnClickListeners() && view.getTag() instanceof PaperSize).getTag();
		// Blue paper has thicknesses to choose from (the copier's paperThicknessInfoList).
		tapItem(PaperKind.BLUE);
		// The first clickable thickness key is taken, and its tag is kept for the same comparison.
		PaperThickness thickness = (PaperThickness) tap(view -> view.hasOnClickListeners() && view.getTag() instanceof PaperThickness).getTag();
		tap(R.id.pop_ok_layout);
		await(() -> PaperTray.MANUAL.equals(selected(PaperTray.class)) && size.equals(selected(PaperSize.class))
				&& PaperKind.BLUE.equals(selected(PaperKind.class)) && thickness.equals(selected(PaperThickness.class))
				&& "manual".equals(body(PRINT_PREPARATION, "paperTray")));
	}

	/** Bypass tray wizard, a custom size of 250 x 180 mm with a paper kind and its thickness: the size reaches the job. */
	@Test
	public void bypassWizardCustomSizeReachesJob() throws Exception {
		screen = TopScreen.start();
		tap(R.id.top_tray_icon);
		tap(R.id.bypasstray_button);
		// A different Integer tag than in the set-size test leads to the custom size entry.
		tap(view -> view.hasOnClickListeners() && Integer.valueOf(8).equals(view.getTag()));
		tap(R.id.btn_area_A);
		// The landscape field (key A) takes 250 and the portrait field (key B) takes 180; they are
		// expected as the horizontal and vertical custom sizes.
		type(R.id.txt_input_landscape, "250");
		tap(R.id.btn_area_B);
		type(R.id.txt_input_portrait, "180");
		tap(R.id.wizard_next_button);
		tapItem(PaperKind.BLUE);
		tap(view -> view.hasOnClickListeners() && view.getTag() instanceof PaperThickness);
		tap(R.id.pop_ok_layout);
		// Starts the copy, so the job's POST body can be checked for what the wizard stored.
		tap(R.id.img_start);
		await(() -> screen.rest.getLastJobId() != null);
		Map<?, ?> sent = (Map<?, ?>) screen.rest.lastBody("POST", "/rws/service/copy/jobs").get("jobSetting");
		// The custom lengths reach the job as strings with one decimal, "250.0" and "180.0".
		assertEquals(Arrays.asList("manual", "custom_landscape", "250.0", "180.0"), Arrays.asList(sent.get("paperTray"),
				sent.get("paperSize"), sent.get("paperSizeCustomHorizontal"), sent.get("paperSizeCustomVertical")));
		// The screen must settle once the job is posted.
		assertTrue(screen.awaitIdle());
	}

	/** Bypass tray wizard: cancel on the custom size step closes the wizard. */
	@Test
	public void bypassWizardCustomSizeCancels() throws Exception {
		screen = TopScreen.start();
		tap(R.id.top_tray_icon);
		tap(R.id.bypasstray_button);
		tap(view -> view.hasOnClickListeners() && Integer.valueOf(8).equals(view.getTag()));
		tap(R.id.pop_cancel_layout);
		// The wizard counts as closed when no fragment of the custom size class is shown.
		await(() -> screen.shown(BypassTrayPaperCustomSizeFragment.class) == null);
	}

	/** 2-sided: 1-sided originals to top-to-top 2-sided copies with 2-in-1. */
	@Test
	public void duplexScreenSetsSidesAndCombine() throws Exception {
		screen = TopScreen.start();
		tapIcon(IconDuplexFragment.class);
		// Row 1 of each list is chosen; the wait below pins down what those rows must mean.
		tapRow(R.id.layout_copy_list, 1);
		tapRow(R.id.layout_combine_list, 1);
		tap(R.id.popup_ok_button);
		await(() -> PrintSide.TOP_TO_TOP.equals(selected(PrintSide.class))
				&& OriginalSide.ONE_SIDED.equals(selected(OriginalSide.class))
				&& Combine.TWO_IN_ONE.equals(selected(Combine.class)));
	}

	/** Combine, on a copier that prints one side (a roll copier): 4-in-1, 1-sided. */
	@Test
	public void combineScreenSetsFourInOne() throws Exception {
		RestStandIn.setRollMachine(true);
		screen = TopScreen.start();
		tapIcon(IconCombineFragment.class);
		tapRow(R.id.layout_copy_list, 1);
		tap(R.id.popup_ok_button);
		await(() -> Combine.FORE_IN_ONE.equals(selected(Combine.class))
				&& PrintSide.ONE_SIDED.equals(selected(PrintSide.class)));
	}

	/** Divide: a top-to-bottom 2-sided original copied onto 1-sided sheets. */
	@Test
	public void divideScreenSetsTwoSidedOriginalToOneSided() throws Exception {
		screen = TopScreen.start();
		tapIcon(IconDivideFragment.class);
		tapRow(R.id.layout_original_list, 1);
		tap(R.id.popup_ok_button);
		await(() -> OriginalSide.TOP_TO_BOTTOM.equals(selected(OriginalSide.class))
				&& PrintSide.ONE_SIDED.equals(selected(PrintSide.class)));
	}

	/** Spread: a book spread copied onto both sides, top to bottom. */
	@Test
	public void spreadScreenSetsSpreadOriginal() throws Exception {
		screen = TopScreen.start();
		tapIcon(IconSpreadFragment.class);
		tapRow(R.id.layout_copy_list, 1);
		tap(R.id.popup_ok_button);
		await(() -> OriginalSide.SPREAD.equals(selected(OriginalSide.class))
				&& PrintSide.TOP_TO_BOTTOM.equals(selected(PrintSide.class)));
	}

	/** Bind: a magazine of 2-sided originals, through the side and page steps of the wizard. */
	@Test
	public void bindWizardSetsMagazine() throws Exception {
		screen = TopScreen.start();
		tapIcon(IconBindFragment.class);
		tapRow(R.id.combine_original_list, 1);
		tapRow(R.id.combine_copy_list, 1);
		tap(R.id.wizard_next_button);
		tap(R.id.popup_ok_button);
		// Either magazine direction is accepted, because the wizard's page step is left at its
		// default.
		await(() -> (PrintSide.MAGAZINE_LEFT.equals(selected(PrintSide.class)) || PrintSide.MAGAZINE_RIGHT.equals(selected(PrintSide.class)))
				&& OriginalSide.TOP_TO_TOP.equals(selected(OriginalSide.class)));
	}

	/** Poster: one original enlarged over four sheets, 1-sided and not combined. */
	@Test
	public void posterScreenSetsFourSheets() throws Exception {
		screen = TopScreen.start();
		tapIcon(IconPosterFragment.class);
		tapRow(R.id.combine_copy_list, 1);
		tap(R.id.popup_ok_button);
		await(() -> Poster.INTO4.equals(selected(Poster.class))
				&& Combine.NONE.equals(selected(Combine.class))
				&& PrintSide.ONE_SIDED.equals(selected(PrintSide.class)));
	}

	// ---- helpers: the panel as a person uses it ----

	private int copies() {
		// The holder keeps the count in a Copies attribute, whose value is cast to Integer.
		return (Integer) ((Copies) selected(Copies.class)).getValue();
	}

	/**
	 * Reads the text of a view found by id in the activity and fails with a cast error if that
	 * view isn't a TextView.
	 */
	private String textOf(int id) {
		return ((TextView) screen.activity.findViewById(id)).getText().toString();
	}

	private int requests(String path) {
		int count = 0;
		for (RestStandIn.Received request : screen.rest.getRequests()) {
			count += path.equals(request.path) ? 1 : 0;
		}
		return count;
	}

	/** Size magnification on the magnification screen: these original and copy lengths, then OK. */
	private void sizeMagnification(String original, String copy) throws InterruptedException {
		// Opens the magnification screen and then its size entry; each length field is tapped
		// before it is typed into.
		openMagnificationScreen();
		tap(R.id.list_1row_b_feed2_popup);
		tap(R.id.original_input);
		type(R.id.original_edit, original);
		tap(R.id.copy_input);
		type(R.id.copy_edit, copy);
		tap(R.id.pop_ok_layout);
	}

	/** The texts that the shown icon of this class shows (a text and each of its parents visible). */
	private List<String> iconTexts(Class<? extends Fragment> icon) {
		// An empty list when no fragment of the class is shown, so waits on it fail until the icon
		// appears.
		Fragment shown = screen.shown(icon);
		return (shown == null) ? Arrays.asList() : screen.texts(shown.getView());
	}

	/** The names of the shown views of this tree that belong to a roll copier's tray icon. */
	private static List<String> shownRollViews(View view) {
		List<String> names = new ArrayList<String>();
		// Views without an id get an empty name, which never matches, so they are skipped but
		// their children are still searched.
		String name = (view.getId() == View.NO_ID) ? "" : view.getResources().getResourceEntryName(view.getId());
		if (view.isShown() && (name.contains("roll") || name.contains("cutting"))) {
			names.add(name);
		}
		// Depth-first over the whole tree; a plain View ends the loop at once, because it isn't a
		// ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			names.addAll(shownRollViews(((ViewGroup) view).getChildAt(i)));
		}
		return names;
	}

	private void openMagnificationScreen() throws InterruptedException {
		// The magnification icon opens the spread card popup; its "other" key leads to the full
		// magnification screen.
		tapIcon(IconMagnificationFragment.class);
		await(() -> popup() != null);
		popup().getContentView().findViewById(R.id.base_spread_mag_other).performClick();
	}

	private String magnification() {
		// The ratio is kept as a string, such as "141".
		return ((Magnification) selected(Magnification.class)).getValue();
	}

	/** Types into the field with this id as with the soft keyboard, and ends with Done. */
	private void type(int id, String text) throws InterruptedException {
		EditText edit = (EditText) screen.activity.findViewById(id);
		// The text is set in one step and then confirmed with the Done action, as a press of Done
		// on the soft keyboard would do.
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Gives the screen up to 100 ms to react, since the condition never holds.
		TopScreen.runUntil(() -> false, 100);
	}

	/** Taps the icon that this fragment shows, on the top screen or else in the "other functions" list. */
	private void tapIcon(Class<? extends Fragment> icon) throws InterruptedException {
		Predicate<View> key = view -> view.hasOnClickListeners() && inIcon(view, icon);
		// When no clickable part of the icon is on the screen, tran_btn first opens the other
		// functions list, where the icon can then be found.
		if (find(screen.activity.getWindow().getDecorView(), key) == null) {
			tap(R.id.tran_btn);
		}
		tap(key);
	}

	/** Whether the view is a part of the view of an icon fragment of this class. */
	private boolean inIcon(View view, Class<? extends Fragment> icon) {
		// Walks from the view up through its parents and stops when a parent is no longer a View,
		// at the top of the window.
		for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
			// A view belongs to the icon when it, or any view above it, is the root view of a
			// fragment of that class.
			if (icon.isInstance(fragmentOf((View) parent, screen.activity.getFragmentManager()))) {
				return true;
			}
		}
		return false;
	}

	private static Fragment fragmentOf(View view, FragmentManager manager) {
		// Searches each fragment and then its child fragments depth-first, so icons nested inside
		// other fragments are found too.
		for (Fragment fragment : manager.getFragments()) {
			if (fragment.getView() == view) {
				return fragment;
			}
			Fragment child = fragmentOf(view, fragment.getChildFragmentManager());
			if (child != null) {
				return child;
			}
		}
		// Null when no fragment has this view as its root.
		return null;
	}

	private void openColourScreen() throws InterruptedException {
		// The colour icon opens the spread card, and its "other" key opens the colour screen.
		tap(R.id.colorBase);
		await(() -> popup() != null);
		popup().getContentView().findViewById(R.id.base_spread_color_other).performClick();
	}

	private SpecialColorSetting special() {
		return (SpecialColorSetting) selected(SpecialColorSetting.class);
	}

	private CopyJobSettingDataHolder holder() {
		// The application owns the one holder of job settings that the screens write and the tests
		// read.
		return ((SmartCopyApplication) screen.activity.getApplication()).getJobSettingHolder();
	}

	private Object selected(Class<? extends CopyRequestAttribute> category) {
		// The attribute stored for this category, or whatever the holder returns when none has
		// been chosen.
		return holder().getSelectedAttribute(category);
	}

	private Object body(String path, String key) {
		// The last POST to the path, or null before any was sent, in which case every key reads as
		// null and waits keep going.
		Map<String, Object> body = screen.rest.lastBody("POST", path);
		return (body == null) ? null : body.get(key);
	}

	private String text(int id) {
		return screen.activity.getString(id);
	}

	/** The spread card or other popup window shown last, while it shows. */
	private PopupWindow popup() {
		// Robolectric only keeps the latest popup, so an earlier popup that is still open can't be
		// returned.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that was shown and then dismissed counts as absent.
		return (popup != null && popup.isShowing()) ? popup : null;
	}

	/** Waits (10 s at most) for the key with this id, then taps it. */
	private void tap(int id) throws InterruptedException {
		// The view must also take clicks, so a label that merely carries the id is skipped.
		tap(view -> view.getId() == id && view.hasOnClickListeners());
	}

	/** Waits (10 s at most) for a key showing this text, then taps the innermost one. */
	private void tap(String text) throws InterruptedException {
		// Matches a clickable view that itself is, or holds among its shown descendants, a
		// TextView with exactly this text.
		tap(view -> view.hasOnClickListeners() && showsText(view, text));
	}

	/** Scrolls the list with this id on the screen to this row, as a finger would, and taps the row. */
	private void tapRow(int listId, int position) throws InterruptedException {
		View[] list = new View[1];
		// Waits for the list first, because it can appear only after the screen that holds it has
		// opened.
		await(() -> (list[0] = find(screen.activity.getWindow().getDecorView(), view -> view.getId() == listId)) != null);
		((ListView) list[0]).setSelection(position);
		// The row view must be a direct child of this list, and getPositionForView maps it back to
		// the adapter position.
		tap(view -> view.getParent() instanceof ListView && ((View) view.getParent()).getId() == listId
				&& ((ListView) view.getParent()).getPositionForView(view) == position);
	}

	/** Scrolls the list that offers this item to it, as a finger would, and taps its row. */
	private void tapItem(Object item) throws InterruptedException {
		View[] list = new View[1];
		// The first ListView whose adapter holds an item equal to this one is taken.
		await(() -> (list[0] = find(screen.activity.getWindow().getDecorView(),
				view -> view instanceof ListView && position((ListView) view, item) >= 0)) != null);
		((ListView) list[0]).setSelection(position((ListView) list[0], item));
		// The tapped view is found by its tag equal to the item, not by its row position.
		tap(view -> view.hasOnClickListeners() && item.equals(view.getTag()));
	}

	/**
	 * Returns the index of the first equal adapter item, or −1 when there is no adapter or no
	 * match.
	 */
	private static int position(ListView list, Object item) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** Waits (10 s at most) for an enabled key that matches and for touch to be taken, taps it and returns it. */
	private View tap(Predicate<View> key) throws InterruptedException {
		View[] found = new View[1];
		// Every part must hold at the same time: the activity takes touch, a matching view exists
		// and that view is enabled; otherwise the search is repeated.
		if (!idleUntil(() -> screen.activity.isTouchable()
				&& (found[0] = find(screen.activity.getWindow().getDecorView(), key)) != null && found[0].isEnabled())) {
			// The failure message lists the texts then on screen, to show where the flow went off.
			throw new AssertionError("no key to tap; the screen shows " + screen.texts(screen.activity.getWindow().getDecorView()));
		}
		// performClick runs the view's click listener directly, without a touch event.
		found[0].performClick();
		// Lets the click's effects, such as an opening popup, run before the next step.
		TopScreen.runUntil(() -> false, 100);
		// Returned so callers can read the tag of the view that was tapped.
		return found[0];
	}

	private void await(BooleanSupplier condition) throws InterruptedException {
		// A timeout fails the test here.
		assertTrue(idleUntil(condition));
	}

	private boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds is the longest any helper waits.
		return TopScreen.runUntil(condition, 10000);
	}

	private static boolean showsText(View view, String text) {
		// A TextView itself matches on its text alone; the shown check applies only to its
		// descendants.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Hidden children, and everything below them, are never searched.
				if (((ViewGroup) view).getChildAt(i).isShown() && showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
