/*
 * Decides whether a copy attribute clashes with the attributes already chosen for a copy job. It
 * combines a fixed conflict table with pairs that are switched on at run time by settings lists.
 * The static tables hold the built-in conflicts and the set of pairs that settings may switch on.
 * The constructor copies the built-in table into mutable lists, and update rebuilds all four
 * instance tables from a CopyConfigurationDataHolder and the settings lists.
 * getConflictingAttribute then scans the chosen attributes, using the main table, two tables gated
 * on fitting magnification and auto tray, and extra magnification and poster rules;
 * isConflictCombination and the not-manual-paper-size methods read the same state. The learned,
 * gated and manual-paper-size tables stay empty until update runs, and each call replaces what the
 * previous call built.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;

/**
 * Provides conflicting settings of copy job.
 */
public class CopyConflictingSettings {
	/**
	 * Log tag passed to Logger for every message this class writes through it; the per-pair trace
	 * in appendConflictTableByAttribute goes to System.out instead and carries no tag.
	 */
	private static final String TAG = "AP:CpyCnflctSet";

	/**
	 * Built-in conflicts. An entry K -> [A, B] means that when K is already chosen, choosing A or
	 * B is reported as a conflict. The lookup runs only in that direction, so a pair blocks both
	 * orders only when each side lists the other, as PrintColor.AUTO_COLOR and EraseColor.ON do.
	 * This map is never read at check time; the constructor and update copy it into
	 * mConflictTable.
	 */
	private static final Map<CopyRequestAttribute, CopyRequestAttribute[]> CONFLICT_TABLE;
	/**
	 * Pairs that become conflicts only when one settings group contains both sides; update feeds
	 * them into the instance tables through appendConflictTableBySettings. Its keys and values are
	 * also the only attributes a setting value can be translated to (see findAttributeByTable), so
	 * an attribute absent from this table can never be produced from settings.
	 */
	private static final Map<CopyRequestAttribute, CopyRequestAttribute[]> DEPEND_CONFLICT_TABLE;
	/**
	 * Extra conflicts that update writes into mConflictTable only when the ADF original size
	 * detection mode is "main_scanning_direction_only". Its single entry makes an already chosen
	 * PaperTray.AUTO reject both custom original sizes, which is the reverse of the direction
	 * CONFLICT_TABLE already covers for those sizes.
	 */
	private static final Map<CopyRequestAttribute, CopyRequestAttribute[]> ADF_SENCELESS_CONFLICT_TABLE;

	/**
	 * Maps the two classes nested in HalfFoldSetting to the parent name "halfFold".
	 * isCheckHalfHold uses it so that checking a folding direction or multi-sheet-fold attribute
	 * pulls the half-fold sub-settings into the set being checked.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String> NESTING_ATTR_PARENT_TABLE;
	/**
	 * Dotted names under which the nested half-fold attributes are matched against setting ids.
	 * getAttributeName prefers these over getName, so a settings control must carry exactly these
	 * ids for its values to be recognized.
	 */
	private static final Map<Class<? extends CopyRequestAttribute>, String> NESTING_ATTR_NAME_TABLE;

	/**
	 * Working copy of CONFLICT_TABLE with mutable lists. update extends it with pairs from
	 * settings, the ADF entry and the added ID card and roll-type pairs. The lists must be
	 * ArrayLists because appendConflictTable adds to them; a list taken straight from
	 * Arrays.asList has a fixed size, and add would throw UnsupportedOperationException.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mConflictTable = new HashMap<>();
	/**
	 * Conflicts that isConflictingAttribute applies only when the chosen attributes hold neither
	 * Magnification.FITTING nor PaperTray.AUTO. It has no built-in base and is filled only from
	 * the conflictingSettingsByNotFittingOrNotAuto argument of update.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mNotFittingNotAutoConflictTable;
	/**
	 * Conflicts applied only while Magnification.FITTING is not chosen, whatever the paper tray.
	 * It is filled only from the conflictingSettingsByNotFitting argument of update.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mNotFittingConflictTable;
	/**
	 * Conflicts read by getConflictingNotManualPaperSize for whatever key it is given;
	 * isConflictingNotManualPaperSize always asks for PaperTray.MANUAL. update builds it from
	 * conflictingSettingsByNotManualPaperSize plus the optional ID card pair, so it stays empty
	 * until update runs.
	 */
	private Map<CopyRequestAttribute, List<CopyRequestAttribute>> mNotManualPaperSizeTable;

	static {
		// HashMap keeps one value per key, so a second put for a key already present replaces the
		// earlier array. More conflicts for an existing key must go into that key's array, not
		// into a new put.
		CONFLICT_TABLE = new HashMap<>();
		// With a custom landscape original already chosen, selecting the auto tray, any poster
		// split, synchro cut, user-defined magnification or margin adjust is refused. CUSTOM_SIZE
		// below carries an identical list, and every one of these attributes except PaperTray.AUTO
		// lists both custom sizes back. Example: with CUSTOM_LANDSCAPE set, choosing
		// PaperTray.AUTO finds AUTO in this list and is refused. In the other order it is refused
		// only in the ADF mode handled in update, because CONFLICT_TABLE has no PaperTray.AUTO
		// key.
		CONFLICT_TABLE.put(OriginalSize.CUSTOM_LANDSCAPE,
				new CopyRequestAttribute[] { PaperTray.AUTO, Poster.INTO2, Poster.INTO4, Poster.INTO9,
						PaperCut.SYNCHRO, Magnification.USER_DEFINED, MarginAdjust.ON });

		CONFLICT_TABLE.put(OriginalSize.CUSTOM_SIZE,
				new CopyRequestAttribute[] { PaperTray.AUTO, Poster.INTO2, Poster.INTO4, Poster.INTO9,
						PaperCut.SYNCHRO, Magnification.USER_DEFINED, MarginAdjust.ON });

		// OriginalSide.SPREAD lists OriginalOrientation.UNREADABLE in its own entry, so these two
		// refuse each other in either order.
		CONFLICT_TABLE.put(OriginalOrientation.UNREADABLE,
				new CopyRequestAttribute[] { OriginalSide.SPREAD });

		// Every colour mode listed here names BACKGROUND_LINES in its own entry, so the pair is
		// refused whichever is chosen first. PATCHED_ORIGINAL below behaves the same way.
		CONFLICT_TABLE.put(OriginalType.BACKGROUND_LINES,
				new CopyRequestAttribute[] {
						PrintColor.AUTO_COLOR,
						PrintColor.COLOR,
						PrintColor.RED_AND_BLACK,
						PrintColor.TWO_COLOR,
						PrintColor.SINGLE_COLOR });

		CONFLICT_TABLE.put(OriginalType.PATCHED_ORIGINAL,
				new CopyRequestAttribute[] {
						PrintColor.AUTO_COLOR,
						PrintColor.COLOR,
						PrintColor.RED_AND_BLACK,
						PrintColor.TWO_COLOR,
						PrintColor.SINGLE_COLOR });

		// This list holds only AutoDensity.ON, yet four colour modes (all except SINGLE_COLOR)
		// list DARK_BACKGROUND. Choosing DARK_BACKGROUND while one of those colours is set is
		// refused through the colour's entry. Choosing the colour while DARK_BACKGROUND is set is
		// not refused by this entry.
		CONFLICT_TABLE.put(OriginalType.DARK_BACKGROUND,
				new CopyRequestAttribute[] { AutoDensity.ON });

		// TWO_COLOR and RED_AND_BLACK carry the same list. EraseColor.ON names both of them back,
		// so colour erase and these modes exclude each other in either order.
		CONFLICT_TABLE.put(
				PrintColor.TWO_COLOR,
				new CopyRequestAttribute[] {
						EraseColor.ON,
						OriginalType.BACKGROUND_LINES,
						OriginalType.PATCHED_ORIGINAL,
						OriginalType.DARK_BACKGROUND });
		CONFLICT_TABLE.put(
				PrintColor.RED_AND_BLACK,
				new CopyRequestAttribute[] {
						EraseColor.ON,
						OriginalType.BACKGROUND_LINES,
						OriginalType.PATCHED_ORIGINAL,
						OriginalType.DARK_BACKGROUND });
		// Unlike TWO_COLOR and RED_AND_BLACK, full colour has no pairing with EraseColor.ON in
		// this table. PrintColor.MONOCHROME, too, can clash with colour erase only through
		// DEPEND_CONFLICT_TABLE.
		CONFLICT_TABLE.put(
				PrintColor.COLOR,
				new CopyRequestAttribute[] {
						OriginalType.BACKGROUND_LINES,
						OriginalType.PATCHED_ORIGINAL,
						OriginalType.DARK_BACKGROUND });
		// SINGLE_COLOR omits DARK_BACKGROUND, so the two may be combined in either order.
		CONFLICT_TABLE.put(
				PrintColor.SINGLE_COLOR,
				new CopyRequestAttribute[] {
						OriginalType.BACKGROUND_LINES,
						OriginalType.PATCHED_ORIGINAL });
		// The three poster splits name PrintColor.AUTO_COLOR in their own entries, and
		// EraseColor.ON names it too, so each pair here except the original-type ones is refused
		// both ways. The original types are also two-way, through their own lists.
		CONFLICT_TABLE.put(
				PrintColor.AUTO_COLOR,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						EraseColor.ON,
						OriginalType.BACKGROUND_LINES,
						OriginalType.PATCHED_ORIGINAL,
						OriginalType.DARK_BACKGROUND });

		// Most keys listed here name PaperTray.MANUAL back, but the EraseInside and EraseOutside
		// entries do not, and SampleCopy.ON has no entry. For those attributes only the order
		// manual tray first, then the attribute, is refused by this table.
		CONFLICT_TABLE.put(PaperTray.MANUAL,
				new CopyRequestAttribute[] { PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT, PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT, PresetStamp.ON, UserStamp.ON,
						DateStamp.ON, PageStamp.ON, TextStamp.ON,
						MarginAdjust.ON, WideScan.ON, EraseInside1.ON,
						EraseInside2.ON, EraseInside3.ON, EraseInside4.ON,
						EraseInside5.ON, EraseOutside.ON, MarginAdjust.ON,
						SheetCollate.ROTATE_COLLATE, SampleCopy.ON,
						CreepAdjustment.ON });
		// Centering.ON, IDCardCopy.ON and the three poster splits all list CreateMargin.ON in
		// turn, so every pairing here is refused in both orders.
		CONFLICT_TABLE.put(CreateMargin.ON,
				new CopyRequestAttribute[] { Poster.INTO2, Poster.INTO4,
						Poster.INTO9, IDCardCopy.ON, Centering.ON });
		// IDCardCopy.ON lists all three OriginalSide values and both plain PrintSide values, so
		// each of these single-item entries mirrors a pair the ID card entry already refuses the
		// other way round.
		CONFLICT_TABLE.put(OriginalSide.TOP_TO_TOP,
				new CopyRequestAttribute[] { IDCardCopy.ON });
		CONFLICT_TABLE.put(OriginalSide.TOP_TO_BOTTOM,
				new CopyRequestAttribute[] { IDCardCopy.ON });
		// Besides the ID card, SPREAD mirrors OriginalOrientation.UNREADABLE's entry above.
		CONFLICT_TABLE.put(OriginalSide.SPREAD,
				new CopyRequestAttribute[] { OriginalOrientation.UNREADABLE, IDCardCopy.ON });
		CONFLICT_TABLE.put(PrintSide.TOP_TO_TOP,
				new CopyRequestAttribute[] { IDCardCopy.ON });
		CONFLICT_TABLE.put(PrintSide.TOP_TO_BOTTOM,
				new CopyRequestAttribute[] { IDCardCopy.ON });
		// The booklet and magazine entries carry nearly the same list, but the magazine lists omit
		// Staple.SADDLE_STITCH. The SADDLE_STITCH entry in turn names only the two booklet modes,
		// so saddle stitching stays combinable with the magazine modes in both orders.
		CONFLICT_TABLE.put(
				PrintSide.BOOKLET_LEFT,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD });
		CONFLICT_TABLE.put(
				PrintSide.BOOKLET_RIGHT,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD });
		// No SADDLE_STITCH here, unlike the booklet entries; otherwise it matches them item for
		// item, including PaperTray.MANUAL, which mirrors the manual tray entry above.
		CONFLICT_TABLE.put(
				PrintSide.MAGAZINE_LEFT,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD });
		CONFLICT_TABLE.put(
				PrintSide.MAGAZINE_RIGHT,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD });
		// The three poster entries carry identical lists. Magnification values other than ANY and
		// FITTING are not blocked through this table; getConflictingMagnification refuses them
		// while a poster split is set. AutoDensity.ON and PaperTray.AUTO have no entries of their
		// own, so for them only poster-first is refused here.
		CONFLICT_TABLE.put(
				Poster.INTO2,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_SIZE,
						OriginalSize.CUSTOM_LANDSCAPE,
						AutoDensity.ON,
						PrintColor.AUTO_COLOR,
						PaperTray.AUTO,
						CreateMargin.ON,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Margin.ON,
						Centering.ON,
						EraseCenter.ON,
						EraseBorder.ON,
						BackgroundNumbering.ON,
						PresetStamp.ON,
						UserStamp.ON,
						DateStamp.ON,
						PageStamp.ON,
						TextStamp.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						AdjustScanPosition.ON,
						CreepAdjustment.ON });
		CONFLICT_TABLE.put(
				Poster.INTO4,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_SIZE,
						OriginalSize.CUSTOM_LANDSCAPE,
						AutoDensity.ON,
						PrintColor.AUTO_COLOR,
						PaperTray.AUTO,
						CreateMargin.ON,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Margin.ON,
						Centering.ON,
						EraseCenter.ON,
						EraseBorder.ON,
						BackgroundNumbering.ON,
						PresetStamp.ON,
						UserStamp.ON,
						DateStamp.ON,
						PageStamp.ON,
						TextStamp.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						AdjustScanPosition.ON,
						CreepAdjustment.ON });
		CONFLICT_TABLE.put(
				Poster.INTO9,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_SIZE,
						OriginalSize.CUSTOM_LANDSCAPE,
						AutoDensity.ON,
						PrintColor.AUTO_COLOR,
						PaperTray.AUTO,
						CreateMargin.ON,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						IDCardCopy.ON,
						DoubleCopies.ON,
						Margin.ON,
						Centering.ON,
						EraseCenter.ON,
						EraseBorder.ON,
						BackgroundNumbering.ON,
						PresetStamp.ON,
						UserStamp.ON,
						DateStamp.ON,
						PageStamp.ON,
						TextStamp.ON,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						AdjustScanPosition.ON,
						CreepAdjustment.ON });
		// The three combine entries are identical. Each attribute listed names all three combine
		// modes back, so every one of these pairs is refused in either order.
		CONFLICT_TABLE.put(
				Combine.TWO_IN_ONE,
				new CopyRequestAttribute[] {
						IDCardCopy.ON,
						DoubleCopies.ON,
						PaperCut.SYNCHRO,
						PaperCut.VARIABLE,
						Magnification.USER_DEFINED,
						WideScan.ON,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				Combine.FORE_IN_ONE,
				new CopyRequestAttribute[] {
						IDCardCopy.ON,
						DoubleCopies.ON,
						PaperCut.SYNCHRO,
						PaperCut.VARIABLE,
						Magnification.USER_DEFINED,
						WideScan.ON,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				Combine.EIGHT_IN_ONE,
				new CopyRequestAttribute[] {
						IDCardCopy.ON,
						DoubleCopies.ON,
						PaperCut.SYNCHRO,
						PaperCut.VARIABLE,
						Magnification.USER_DEFINED,
						WideScan.ON,
						MarginAdjust.ON });

		// IDCardCopy.ON lists PaperTray.AUTO and Magnification.FITTING, but neither has an entry
		// naming the ID card. For those two only the order ID card first is refused here. update
		// may add OriginalSize.MIXED or, in the not-manual-paper-size table, PaperTray.MANUAL to
		// this key.
		CONFLICT_TABLE.put(IDCardCopy.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, Magnification.FITTING, CreateMargin.ON,
				OriginalSide.TOP_TO_TOP, OriginalSide.TOP_TO_BOTTOM,
				OriginalSide.SPREAD, PrintSide.TOP_TO_TOP,
				PrintSide.TOP_TO_BOTTOM, PrintSide.BOOKLET_LEFT,
				PrintSide.BOOKLET_RIGHT, PrintSide.MAGAZINE_LEFT,
				PrintSide.MAGAZINE_RIGHT, Poster.INTO2, Poster.INTO4,
				Poster.INTO9, Combine.TWO_IN_ONE, Combine.FORE_IN_ONE,
				Combine.EIGHT_IN_ONE, DoubleCopies.ON, Centering.ON,
				EraseCenter.ON, EraseBorder.ON });
		// Each poster, combine, booklet and magazine mode, the ID card, both free cuts,
		// user-defined magnification, wide scan, margin adjust and creep adjustment lists
		// DoubleCopies.ON in its own entry, so these pairs hold both ways.
		CONFLICT_TABLE.put(
				DoubleCopies.ON,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						Combine.TWO_IN_ONE,
						Combine.FORE_IN_ONE,
						Combine.EIGHT_IN_ONE,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						IDCardCopy.ON,
						PaperCut.SYNCHRO,
						PaperCut.VARIABLE,
						Magnification.USER_DEFINED,
						WideScan.ON,
						MarginAdjust.ON,
						CreepAdjustment.ON });

		// Each poster entry lists Margin.ON back, making this a two-way conflict.
		CONFLICT_TABLE.put(Margin.ON, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9 });

		CONFLICT_TABLE.put(Centering.ON, new CopyRequestAttribute[] {
				CreateMargin.ON, Poster.INTO2, Poster.INTO4, Poster.INTO9,
				IDCardCopy.ON });

		// The posters and the ID card name EraseCenter.ON in their lists, so both orders are
		// refused.
		CONFLICT_TABLE.put(EraseCenter.ON, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9, IDCardCopy.ON });

		// SYNCHRO cut, user-defined magnification and margin adjust all list EraseBorder.ON,
		// matching this entry in the other direction.
		CONFLICT_TABLE.put(EraseBorder.ON, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9, IDCardCopy.ON,
				PaperCut.SYNCHRO, Magnification.USER_DEFINED,
				MarginAdjust.ON });

		// AutoDensity.ON has no entry, so it is refused only after colour erase is set. The three
		// colour modes list EraseColor.ON back.
		CONFLICT_TABLE.put(EraseColor.ON, new CopyRequestAttribute[] {
				AutoDensity.ON, PrintColor.TWO_COLOR,
				PrintColor.RED_AND_BLACK, PrintColor.AUTO_COLOR });
		// Background numbering shares the stamp lists below except that it omits PaperTray.MANUAL.
		// update adds that pair in both directions only when the device supports roll-type paper.
		CONFLICT_TABLE.put(
				BackgroundNumbering.ON,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });
		// The five stamp entries (preset, user, date, page, text) carry identical lists, and
		// PaperTray.MANUAL names all five back.
		CONFLICT_TABLE.put(
				PresetStamp.ON,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				UserStamp.ON,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				DateStamp.ON,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				PageStamp.ON,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });
		CONFLICT_TABLE.put(
				TextStamp.ON,
				new CopyRequestAttribute[] {
						PaperTray.MANUAL,
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PaperCut.SYNCHRO,
						MarginAdjust.ON });

		// Rotate collate refuses every punch, every fold and both free cuts. Each of those entries
		// lists ROTATE_COLLATE in turn, so these pairs are refused in either order.
		CONFLICT_TABLE.put(SheetCollate.ROTATE_COLLATE,
				new CopyRequestAttribute[] { PaperTray.MANUAL, Punch.GBC_LEFT,
						Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.LEFT_FOUR,
						Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO,
						Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
						Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE, HalfFold.ON, PaperCut.SYNCHRO,
						PaperCut.VARIABLE, MarginAdjust.ON,
						MultiFold.Z_FOLD, MultiFold.N_FOLD,
						MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD });

		// Stack shift blocks the half-fold family and sample copy. SampleCopy.ON has no entry of
		// its own, so sample copy chosen first and stack shift second is not refused here.
		CONFLICT_TABLE.put(SheetCollate.STACK_SHIFT,
				new CopyRequestAttribute[] { HalfFold.ON,
						MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
						SampleCopy.ON });

		// Left-edge punches (LEFT_FOUR, LEFT_THREE, LEFT_TOP, LEFT_TWO) and MultiFold.Z_FOLD are
		// absent, so they stay combinable with this staple in this table. The Z_FOLD pairing is a
		// DEPEND_CONFLICT_TABLE entry that a settings group can switch on.
		CONFLICT_TABLE.put(Staple.DUAL_LEFT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD, InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB, ReverseEjection.ON,
				CreepAdjustment.ON });
		// Mirrors DUAL_LEFT by side: the right-edge punches are the ones left out here.
		CONFLICT_TABLE.put(Staple.DUAL_RIGHT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE,
				Punch.LEFT_TOP, Punch.LEFT_TWO, Punch.TOP_FOUR,
				Punch.TOP_THREE, Punch.TOP_TWO, Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE,
				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		// Top-edge punches and MultiFold.N_FOLD are left out; the N_FOLD pairing sits in
		// DEPEND_CONFLICT_TABLE instead.
		CONFLICT_TABLE.put(Staple.DUAL_TOP, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TWO,
				Punch.LEFT_TOP, Punch.RIGHT_FOUR, Punch.RIGHT_THREE,
				Punch.RIGHT_TWO, Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		// Saddle stitch refuses every punch position and both booklet modes but neither magazine
		// mode, and it is the only staple entry without CreepAdjustment.ON. CreepAdjustment.ON, in
		// turn, does not list saddle stitch.
		CONFLICT_TABLE.put(Staple.SADDLE_STITCH, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP,
				Punch.LEFT_TWO, Punch.RIGHT_FOUR, Punch.RIGHT_THREE,
				Punch.RIGHT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE,
				Punch.TOP_TWO, Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON });

		// TOP_LEFT omits both left-edge and top-edge punches and both Z and N folds. Its
		// DEPEND_CONFLICT_TABLE entry names both folds.
		CONFLICT_TABLE.put(Staple.TOP_LEFT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		CONFLICT_TABLE.put(Staple.TOP_LEFT_SLANT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD, InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		// Right-edge and top-edge punches are left out, so a top-right staple stays combinable
		// with them in this table.
		CONFLICT_TABLE.put(Staple.TOP_RIGHT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP,
				Punch.LEFT_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		CONFLICT_TABLE.put(Staple.TOP_RIGHT_SLANT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP,
				Punch.LEFT_TWO, Punch.TOP_FOUR, Punch.TOP_THREE,
				Punch.TOP_TWO, Punch.GBC_LEFT_DOUBLE,
				Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		CONFLICT_TABLE.put(Staple.BOTTOM_LEFT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE, HalfFold.ON,
				MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,
				InsertSeparationSheet.PER_SETS,
				InsertSeparationSheet.PER_JOB,

				ReverseEjection.ON, CreepAdjustment.ON });
		CONFLICT_TABLE.put(Staple.BOTTOMLEFT_SLANT,
				new CopyRequestAttribute[] { Poster.INTO2, Poster.INTO4,
						Poster.INTO9, PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT, PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT, Punch.GBC_LEFT,
						Punch.GBC_RIGHT, Punch.GBC_TOP, Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE, Punch.RIGHT_TWO, Punch.TOP_FOUR,
						Punch.TOP_THREE, Punch.TOP_TWO, Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,

						ReverseEjection.ON, CreepAdjustment.ON });
		// Same shape as the other left-side staples: left-edge punches and Z_FOLD are absent here,
		// and the Z_FOLD pair is left to DEPEND_CONFLICT_TABLE.
		CONFLICT_TABLE.put(Staple.TOP_LEFT_SLANT_STAPLELESS,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
						Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						MultiFold.N_FOLD,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,

						ReverseEjection.ON,
						CreepAdjustment.ON });

		// The three GBC punches and their double variants refuse every staple position and every
		// fold. Each staple and fold entry lists them in turn, so these pairs hold both ways.
		CONFLICT_TABLE.put(Punch.GBC_LEFT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.GBC_RIGHT, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });
		CONFLICT_TABLE.put(Punch.GBC_TOP, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		// The left-edge punches refuse only staples placed on the right or top and leave Z_FOLD
		// out. This matches the staple entries, which leave the left punches out, and
		// DEPEND_CONFLICT_TABLE, which holds the Z_FOLD pairing.
		CONFLICT_TABLE.put(Punch.LEFT_FOUR, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,

				HalfFold.ON,
				MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.LEFT_THREE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,

				HalfFold.ON,
				MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.LEFT_TOP, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,

				HalfFold.ON,
				MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.LEFT_TWO, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_RIGHT, Staple.DUAL_TOP, Staple.SADDLE_STITCH,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,

				HalfFold.ON,
				MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		// Right-edge punches refuse the left-side and top staples and both Z and N folds, but not
		// the right-side staples, matching DUAL_RIGHT and TOP_RIGHT, which omit these punches.
		CONFLICT_TABLE.put(Punch.RIGHT_FOUR, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.RIGHT_THREE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.RIGHT_TWO, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		// Top-edge punches omit MultiFold.N_FOLD, Staple.DUAL_TOP and Staple.TOP_LEFT; the N_FOLD
		// pairing lives in DEPEND_CONFLICT_TABLE.
		CONFLICT_TABLE.put(Punch.TOP_FOUR, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.SADDLE_STITCH,
				Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.TOP_THREE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.SADDLE_STITCH,
				Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.TOP_TWO, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.SADDLE_STITCH,
				Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON,
				MultiFold.Z_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.GBC_LEFT_DOUBLE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.GBC_RIGHT_DOUBLE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		CONFLICT_TABLE.put(Punch.GBC_TOP_DOUBLE, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				SheetCollate.ROTATE_COLLATE,

				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				HalfFold.ON, MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD,

				ReverseEjection.ON, CreepAdjustment.ON });

		// HalfFold.ON refuses every staple, punch and fold plus both separation-sheet modes and
		// both collate modes. Each of those entries lists HalfFold.ON back.
		CONFLICT_TABLE.put(
				HalfFold.ON,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						MultiFold.Z_FOLD,
						MultiFold.N_FOLD,
						MultiFold.HALF_FOLD,
						MultiFold.LETTER_FOLD_IN,
						MultiFold.LETTER_FOLD_OUT,
						MultiFold.DOUBLE_PARALLEL_FOLD,
						MultiFold.GATE_FOLD,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,

						ReverseEjection.ON });

		// MarginAdjust.ON lists PaperCut.PRESET in turn, so this pair is two-way.
		CONFLICT_TABLE.put(PaperCut.PRESET,
				new CopyRequestAttribute[] { MarginAdjust.ON });

		// Unlike PRESET and VARIABLE, SYNCHRO has no pairing with MarginAdjust.ON in either
		// direction. Every attribute listed here names SYNCHRO in its own entry.
		CONFLICT_TABLE.put(
				PaperCut.SYNCHRO,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_LANDSCAPE,
						OriginalSize.CUSTOM_SIZE,
						Magnification.FITTING,
						Combine.TWO_IN_ONE,
						Combine.FORE_IN_ONE,
						Combine.EIGHT_IN_ONE,
						DoubleCopies.ON,
						EraseBorder.ON,
						EraseInside1.ON,
						EraseInside2.ON,
						EraseInside3.ON,
						EraseInside4.ON,
						EraseInside5.ON,
						EraseOutside.ON,
						BackgroundNumbering.ON,
						PresetStamp.ON,
						UserStamp.ON,
						DateStamp.ON,
						PageStamp.ON,
						TextStamp.ON,
						SheetCollate.ROTATE_COLLATE
						});

		CONFLICT_TABLE.put(PaperCut.VARIABLE,
				new CopyRequestAttribute[] { Magnification.FITTING,
				MarginAdjust.ON, Combine.TWO_IN_ONE, Combine.FORE_IN_ONE, Combine.EIGHT_IN_ONE, DoubleCopies.ON,
				SheetCollate.ROTATE_COLLATE });

		// FITTING is also the gate for both conditional tables in isConflictingAttribute. Both
		// free cuts and wide scan list it back.
		CONFLICT_TABLE.put(Magnification.FITTING, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, PaperCut.VARIABLE, WideScan.ON });
		// Mirrors the ID card and custom-size entries in the other direction. Poster splits are
		// not listed; that clash is handled in getConflictingMagnification.
		CONFLICT_TABLE.put(
				Magnification.USER_DEFINED,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_LANDSCAPE,
						OriginalSize.CUSTOM_SIZE,
						Combine.TWO_IN_ONE,
						Combine.FORE_IN_ONE,
						Combine.EIGHT_IN_ONE,
						WideScan.ON,
						DoubleCopies.ON,
						EraseBorder.ON,
						EraseInside1.ON,
						EraseInside2.ON,
						EraseInside3.ON,
						EraseInside4.ON,
						EraseInside5.ON,
						EraseOutside.ON,
						MarginAdjust.ON,
						PartialCopy.ON});
		// Wide scan refuses both the auto and the manual tray. Only PaperTray.MANUAL lists wide
		// scan back, because PaperTray.AUTO has no entry outside the ADF mode.
		CONFLICT_TABLE.put(
				WideScan.ON,
				new CopyRequestAttribute[] {
						PaperTray.AUTO,
						PaperTray.MANUAL,
						Magnification.FITTING,
						Magnification.USER_DEFINED,
						Combine.TWO_IN_ONE,
						Combine.FORE_IN_ONE,
						Combine.EIGHT_IN_ONE,
						DoubleCopies.ON,
						EraseInside1.ON,
						EraseInside2.ON,
						EraseInside3.ON,
						EraseInside4.ON,
						EraseInside5.ON,
						EraseOutside.ON,
						PartialCopy.ON });

		// The five inside-erase entries and EraseOutside.ON carry identical lists. Their tray
		// conflicts come only from DEPEND_CONFLICT_TABLE via settings.
		CONFLICT_TABLE.put(EraseInside1.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });
		CONFLICT_TABLE.put(EraseInside2.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });
		CONFLICT_TABLE.put(EraseInside3.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });
		CONFLICT_TABLE.put(EraseInside4.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });
		CONFLICT_TABLE.put(EraseInside5.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });
		CONFLICT_TABLE.put(EraseOutside.ON, new CopyRequestAttribute[] {
				PaperCut.SYNCHRO, Magnification.USER_DEFINED, WideScan.ON,
				MarginAdjust.ON });

		// Each item here names MarginAdjust.ON in its own entry except PaperTray.AUTO, which has
		// no entry of its own.
		CONFLICT_TABLE.put(
				MarginAdjust.ON,
				new CopyRequestAttribute[] {
						OriginalSize.CUSTOM_LANDSCAPE,
						OriginalSize.CUSTOM_SIZE,
						PaperTray.AUTO,
						PaperTray.MANUAL,
						PaperCut.PRESET,
						PaperCut.VARIABLE,
						Magnification.FITTING,
						Magnification.USER_DEFINED,
						Combine.TWO_IN_ONE,
						Combine.FORE_IN_ONE,
						Combine.EIGHT_IN_ONE,
						DoubleCopies.ON,
						EraseBorder.ON,
						EraseInside1.ON,
						EraseInside2.ON,
						EraseInside3.ON,
						EraseInside4.ON,
						EraseInside5.ON,
						EraseOutside.ON,
						BackgroundNumbering.ON,
						PresetStamp.ON,
						UserStamp.ON,
						DateStamp.ON,
						PageStamp.ON,
						TextStamp.ON,
						SheetCollate.ROTATE_COLLATE });
		// User-defined magnification and wide scan list PartialCopy.ON back; the auto tray does
		// not.
		CONFLICT_TABLE
				.put(PartialCopy.ON,
						new CopyRequestAttribute[] { PaperTray.AUTO,
								Magnification.USER_DEFINED, WideScan.ON });

		// Together with Z_FOLD's DEPEND_CONFLICT_TABLE entry, every staple and punch position is
		// covered. Right-side and top positions are refused here always, while the left-side ones
		// are refused only when settings pair them.
		CONFLICT_TABLE.put(
				MultiFold.Z_FOLD,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						SheetCollate.ROTATE_COLLATE,

						Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
						Staple.DUAL_RIGHT, Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
						Punch.TOP_FOUR, Punch.TOP_THREE,
						Punch.TOP_TWO, Punch.GBC_RIGHT, Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE, Punch.RIGHT_TWO,
						Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,

						HalfFold.ON,
						ReverseEjection.ON, CreepAdjustment.ON });

		// The same split for N_FOLD: left and right positions are refused here, and the top-edge
		// ones (plus TOP_LEFT and the two slants named in DEPEND_CONFLICT_TABLE) only through
		// settings.
		CONFLICT_TABLE.put(
				MultiFold.N_FOLD,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						PrintSide.BOOKLET_LEFT,
						PrintSide.BOOKLET_RIGHT,
						PrintSide.MAGAZINE_LEFT,
						PrintSide.MAGAZINE_RIGHT,
						SheetCollate.ROTATE_COLLATE,

						Staple.TOP_RIGHT,
						Staple.BOTTOM_LEFT, Staple.TOP_LEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT, Staple.SADDLE_STITCH,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP, Punch.RIGHT_FOUR, Punch.RIGHT_THREE,
						Punch.RIGHT_TWO, Punch.GBC_LEFT,
						Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP,
						Punch.LEFT_TWO, Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE, Punch.GBC_TOP_DOUBLE,

						HalfFold.ON,
						ReverseEjection.ON, CreepAdjustment.ON });

		// The five remaining MultiFold values (half, letter in, letter out, double parallel, gate)
		// carry identical lists. None lists another MultiFold value; they clash with HalfFold.ON
		// instead.
		CONFLICT_TABLE.put(
				MultiFold.HALF_FOLD,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,

						ReverseEjection.ON });
		
		CONFLICT_TABLE.put(
				MultiFold.LETTER_FOLD_IN,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						
						ReverseEjection.ON });
		
		CONFLICT_TABLE.put(
				MultiFold.LETTER_FOLD_OUT,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						
						ReverseEjection.ON });
		
		CONFLICT_TABLE.put(
				MultiFold.DOUBLE_PARALLEL_FOLD,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						
						ReverseEjection.ON });
		
		CONFLICT_TABLE.put(
				MultiFold.GATE_FOLD,
				new CopyRequestAttribute[] {
						Poster.INTO2,
						Poster.INTO4,
						Poster.INTO9,
						SheetCollate.ROTATE_COLLATE,
						SheetCollate.STACK_SHIFT,
						Staple.DUAL_LEFT,
						Staple.DUAL_RIGHT,
						Staple.DUAL_TOP,
						Staple.SADDLE_STITCH,
						Staple.TOP_LEFT,
						Staple.TOP_LEFT_SLANT,
						Staple.TOP_RIGHT,
						Staple.TOP_RIGHT_SLANT,
						Staple.BOTTOM_LEFT,
						Staple.BOTTOMLEFT_SLANT,
						Staple.TOP_LEFT_SLANT_STAPLELESS,
						Punch.GBC_LEFT,
						Punch.GBC_RIGHT,
						Punch.GBC_TOP,
						Punch.LEFT_FOUR,
						Punch.LEFT_THREE,
						Punch.LEFT_TOP,
						Punch.LEFT_TWO,
						Punch.RIGHT_FOUR,
						Punch.RIGHT_THREE,
						Punch.RIGHT_TWO,
						Punch.TOP_FOUR,
						Punch.TOP_THREE,
						Punch.TOP_TWO,
						Punch.GBC_LEFT_DOUBLE,
						Punch.GBC_RIGHT_DOUBLE,
						Punch.GBC_TOP_DOUBLE,
						HalfFold.ON,
						InsertSeparationSheet.PER_SETS,
						InsertSeparationSheet.PER_JOB,
						
						ReverseEjection.ON });
		
		// Both separation-sheet modes carry the same list; MultiFold Z and N folds are absent, and
		// those two fold entries do not list separation sheets either.
		CONFLICT_TABLE.put(InsertSeparationSheet.PER_SETS, new CopyRequestAttribute[] {
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,
				
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				HalfFold.ON,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD });
		
		CONFLICT_TABLE.put(InsertSeparationSheet.PER_JOB, new CopyRequestAttribute[] {
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,
				
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				HalfFold.ON,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD });
		
		// The poster entries list AdjustScanPosition.ON, so this pair is two-way.
		CONFLICT_TABLE.put(AdjustScanPosition.ON, new CopyRequestAttribute[] {
				Poster.INTO2, Poster.INTO4, Poster.INTO9 });
		
		// Every staple, punch and fold entry names ReverseEjection.ON, so each pair here is
		// refused in either order.
		CONFLICT_TABLE.put(ReverseEjection.ON, new CopyRequestAttribute[] {
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS,

				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE,
				HalfFold.ON,

				MultiFold.Z_FOLD, MultiFold.N_FOLD, MultiFold.HALF_FOLD,
				MultiFold.LETTER_FOLD_IN,
				MultiFold.LETTER_FOLD_OUT, MultiFold.DOUBLE_PARALLEL_FOLD,
				MultiFold.GATE_FOLD });

		// PaperTray.MANUAL, the posters, DoubleCopies.ON, the ten staples and every punch list
		// CreepAdjustment.ON back. IDCardCopy.ON does not, so that pair is refused only with creep
		// adjustment chosen first.
		CONFLICT_TABLE.put(CreepAdjustment.ON, new CopyRequestAttribute[] {
				PaperTray.MANUAL, Poster.INTO2, Poster.INTO4, Poster.INTO9,
				IDCardCopy.ON, DoubleCopies.ON,
				
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT, Staple.TOP_RIGHT,
				Staple.TOP_RIGHT_SLANT, Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT, Staple.TOP_LEFT_SLANT_STAPLELESS,

				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE,
				
				MultiFold.Z_FOLD, MultiFold.N_FOLD,
		});
		
		// Like STACK_SHIFT, uncollated output refuses a sample copy that comes after it.
		// SampleCopy.ON has no entry, so the reverse order is not refused here.
		CONFLICT_TABLE.put(SheetCollate.UNCOLLATED,
				new CopyRequestAttribute[] { SampleCopy.ON });

	}

	static {
		// Nothing here blocks a choice directly. appendConflictTableByAttribute checks attr ->
		// conflictAttr and conflictAttr -> attr separately against this map, so a pair named under
		// only one of its sides becomes a one-way runtime conflict.
		DEPEND_CONFLICT_TABLE = new HashMap<>();
		// Magnification.ANY appears only in this table, never as a CONFLICT_TABLE key. So
		// getConflictingMagnificationAny finds an ANY list, or an ANY entry in another list, only
		// after a settings group has paired ANY with OriginalSize.MIXED.
		DEPEND_CONFLICT_TABLE.put(OriginalSize.MIXED, new CopyRequestAttribute[] {
				Magnification.FITTING,
				Magnification.ANY, CreateMargin.ON, OriginalSide.SPREAD,
				Poster.INTO2, Poster.INTO4, Poster.INTO9,
				Combine.TWO_IN_ONE, Combine.FORE_IN_ONE, Combine.EIGHT_IN_ONE,
				PrintSide.BOOKLET_LEFT, PrintSide.BOOKLET_RIGHT,
				PrintSide.MAGAZINE_LEFT, PrintSide.MAGAZINE_RIGHT,
				Centering.ON, EraseCenter.ON, EraseBorder.ON, CreepAdjustment.ON });
		// Both orientation entries are identical, and every staple entry below lists both
		// orientations back, so a settings pairing of orientation and staple yields a two-way
		// conflict.
		DEPEND_CONFLICT_TABLE.put(OriginalOrientation.READABLE, new CopyRequestAttribute[] {
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS });
		DEPEND_CONFLICT_TABLE.put(OriginalOrientation.UNREADABLE, new CopyRequestAttribute[] {
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS });
		// Every attribute listed here has its own entry naming PaperTray.MANUAL, so any of these
		// pairs found in one settings group becomes a two-way conflict. The EraseInside and
		// EraseOutside entries name MANUAL too, but they are not listed here, so those stay
		// one-way.
		DEPEND_CONFLICT_TABLE.put(PaperTray.MANUAL, new CopyRequestAttribute[] {
				Magnification.FITTING,
				CreateMargin.ON, PrintSide.TOP_TO_TOP,
				PrintSide.TOP_TO_BOTTOM, Poster.INTO2, Poster.INTO4,
				Poster.INTO9, Combine.TWO_IN_ONE, Combine.FORE_IN_ONE,
				Combine.EIGHT_IN_ONE, DoubleCopies.ON, Centering.ON,
				UnauthorizedCopyPrevention.ON,
				Staple.DUAL_LEFT, Staple.DUAL_RIGHT, Staple.DUAL_TOP,
				Staple.SADDLE_STITCH, Staple.TOP_LEFT, Staple.TOP_LEFT_SLANT,
				Staple.TOP_RIGHT, Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOM_LEFT, Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,

				Punch.GBC_LEFT, Punch.GBC_RIGHT, Punch.GBC_TOP,
				Punch.LEFT_FOUR, Punch.LEFT_THREE, Punch.LEFT_TOP, Punch.LEFT_TWO,
				Punch.RIGHT_FOUR, Punch.RIGHT_THREE, Punch.RIGHT_TWO,
				Punch.TOP_FOUR, Punch.TOP_THREE, Punch.TOP_TWO,
				Punch.GBC_LEFT_DOUBLE, Punch.GBC_RIGHT_DOUBLE,
				Punch.GBC_TOP_DOUBLE,
				HalfFold.ON, EraseBorder.ON,
				MultiFold.Z_FOLD, MultiFold.N_FOLD,
				MultiFold.HALF_FOLD, MultiFold.LETTER_FOLD_IN, MultiFold.LETTER_FOLD_OUT,
				MultiFold.DOUBLE_PARALLEL_FOLD, MultiFold.GATE_FOLD });
		// FITTING names both MIXED and MANUAL, and both of those list FITTING back, giving
		// symmetric runtime pairs.
		DEPEND_CONFLICT_TABLE.put(Magnification.FITTING, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Magnification.ANY, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(CreateMargin.ON, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(OriginalSide.SPREAD, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(PrintSide.TOP_TO_TOP, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(PrintSide.TOP_TO_BOTTOM, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(PrintSide.BOOKLET_LEFT, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(PrintSide.BOOKLET_RIGHT, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(PrintSide.MAGAZINE_LEFT, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(PrintSide.MAGAZINE_RIGHT, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(Poster.INTO2, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Poster.INTO4, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Poster.INTO9, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		// The three combine entries and DoubleCopies.ON and EraseBorder.ON name PaperTray.AUTO,
		// which is no key here. Only the direction combine (or double copies, or border erase)
		// first, then auto tray, can be added; findAttributeByTable still recognizes AUTO because
		// values are scanned too.
		DEPEND_CONFLICT_TABLE.put(Combine.TWO_IN_ONE, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL,
				PaperTray.AUTO });
		DEPEND_CONFLICT_TABLE.put(Combine.FORE_IN_ONE, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL,
				PaperTray.AUTO });
		DEPEND_CONFLICT_TABLE.put(Combine.EIGHT_IN_ONE, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL,
				PaperTray.AUTO });
		DEPEND_CONFLICT_TABLE.put(DoubleCopies.ON, new CopyRequestAttribute[] {
				PaperTray.MANUAL, PaperTray.AUTO });
		DEPEND_CONFLICT_TABLE.put(Centering.ON, new CopyRequestAttribute[] {
				OriginalSize.MIXED, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseCenter.ON, new CopyRequestAttribute[] {
				OriginalSize.MIXED });
		DEPEND_CONFLICT_TABLE.put(EraseBorder.ON, new CopyRequestAttribute[] {
				OriginalSize.MIXED,
				PaperTray.MANUAL, PaperTray.AUTO });
		// PaperTray.MANUAL lists UnauthorizedCopyPrevention.ON back, so the runtime pair is
		// two-way.
		DEPEND_CONFLICT_TABLE.put(UnauthorizedCopyPrevention.ON, new CopyRequestAttribute[] {
				PaperTray.MANUAL });

		// The Z_FOLD and N_FOLD items in the staple entries mirror the fold entries further down,
		// which name exactly these staples.
		DEPEND_CONFLICT_TABLE.put(Staple.DUAL_LEFT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.DUAL_RIGHT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE,
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Staple.DUAL_TOP, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.SADDLE_STITCH, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Staple.TOP_LEFT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD, MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.TOP_LEFT_SLANT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.TOP_RIGHT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Staple.TOP_RIGHT_SLANT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.BOTTOM_LEFT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.BOTTOMLEFT_SLANT, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD, MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Staple.TOP_LEFT_SLANT_STAPLELESS, new CopyRequestAttribute[] {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE, PaperTray.MANUAL,
				MultiFold.Z_FOLD });

		// Punches pair with the manual tray, and the left-edge ones also with Z_FOLD and the
		// top-edge ones with N_FOLD. Both fold entries name the same punches back.
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_LEFT, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_RIGHT, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_TOP, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.LEFT_FOUR, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.LEFT_THREE, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.LEFT_TOP, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.LEFT_TWO, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.Z_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.RIGHT_FOUR, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.RIGHT_THREE, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.RIGHT_TWO, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.TOP_FOUR, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.TOP_THREE, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.TOP_TWO, new CopyRequestAttribute[] {
				PaperTray.MANUAL, MultiFold.N_FOLD });
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_LEFT_DOUBLE, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_RIGHT_DOUBLE, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(Punch.GBC_TOP_DOUBLE, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(HalfFold.ON, new CopyRequestAttribute[] {
				PaperTray.MANUAL });
		// These three entries pair the half-fold sub-settings: either folding direction with
		// multi-sheet folding ON. Their names come from NESTING_ATTR_NAME_TABLE, and at check time
		// createConflictTargetAttributeSet adds the chosen sub-settings so the pair can be found.
		DEPEND_CONFLICT_TABLE.put(HalfFoldSetting.FoldingDirection.INSIDE, new CopyRequestAttribute[] {
				HalfFoldSetting.MultiSheetFold.ON });
		DEPEND_CONFLICT_TABLE.put(HalfFoldSetting.FoldingDirection.OUTSIDE, new CopyRequestAttribute[] {
				HalfFoldSetting.MultiSheetFold.ON });
		DEPEND_CONFLICT_TABLE.put(HalfFoldSetting.MultiSheetFold.ON, new CopyRequestAttribute[] {
				HalfFoldSetting.FoldingDirection.INSIDE, HalfFoldSetting.FoldingDirection.OUTSIDE });
		// Monochrome and colour erase name each other, so a settings group holding both yields a
		// two-way conflict. CONFLICT_TABLE pairs colour erase only with TWO_COLOR, RED_AND_BLACK
		// and AUTO_COLOR.
		DEPEND_CONFLICT_TABLE.put(PrintColor.MONOCHROME, new CopyRequestAttribute[] {
				EraseColor.ON });
		DEPEND_CONFLICT_TABLE.put(EraseColor.ON, new CopyRequestAttribute[] {
				PrintColor.MONOCHROME });

		// PaperTray keys here do not list the erase modes, so each settings pairing adds only
		// erase mode -> tray. Example: EraseInside1.ON with PaperTray.AUTO in one group adds
		// EraseInside1.ON -> AUTO and nothing for AUTO.
		DEPEND_CONFLICT_TABLE.put(EraseInside1.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseInside2.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseInside3.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseInside4.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseInside5.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });
		DEPEND_CONFLICT_TABLE.put(EraseOutside.ON, new CopyRequestAttribute[] {
				PaperTray.AUTO, PaperTray.MANUAL });

		// Each colour entry below names HIGHLIGHT_PEN back, so this pairing, when switched on by
		// settings, is two-way.
		DEPEND_CONFLICT_TABLE.put(
				OriginalType.HIGHLIGHT_PEN,
				new CopyRequestAttribute[] {
						PrintColor.AUTO_COLOR,
						PrintColor.COLOR,
						PrintColor.RED_AND_BLACK,
						PrintColor.TWO_COLOR,
						PrintColor.SINGLE_COLOR });
		
		DEPEND_CONFLICT_TABLE.put(PrintColor.AUTO_COLOR, new CopyRequestAttribute[] {
			OriginalType.HIGHLIGHT_PEN });
			
		DEPEND_CONFLICT_TABLE.put(PrintColor.COLOR, new CopyRequestAttribute[] {
				OriginalType.HIGHLIGHT_PEN });
				
		DEPEND_CONFLICT_TABLE.put(PrintColor.RED_AND_BLACK, new CopyRequestAttribute[] {
				OriginalType.HIGHLIGHT_PEN });
						
		DEPEND_CONFLICT_TABLE.put(PrintColor.TWO_COLOR, new CopyRequestAttribute[] {
				OriginalType.HIGHLIGHT_PEN });
								
		DEPEND_CONFLICT_TABLE.put(PrintColor.SINGLE_COLOR, new CopyRequestAttribute[] {
				OriginalType.HIGHLIGHT_PEN });

		// Exactly the staples and punches the Z_FOLD entry in CONFLICT_TABLE leaves out. Each of
		// them names Z_FOLD in its own entry here.
		DEPEND_CONFLICT_TABLE.put(MultiFold.Z_FOLD, new CopyRequestAttribute[] {
				PaperTray.MANUAL,
				
				Staple.DUAL_LEFT,
				Staple.TOP_LEFT,
				Staple.TOP_LEFT_SLANT,
				Staple.BOTTOM_LEFT,
				Staple.BOTTOMLEFT_SLANT,
				Staple.TOP_LEFT_SLANT_STAPLELESS,
				
				Punch.LEFT_FOUR,
				Punch.LEFT_THREE,
				Punch.LEFT_TOP,
				Punch.LEFT_TWO, 
				});
		// Exactly the staple and punch positions the CONFLICT_TABLE N_FOLD entry leaves out, each
		// naming N_FOLD back.
		DEPEND_CONFLICT_TABLE.put(MultiFold.N_FOLD, new CopyRequestAttribute[] {
				PaperTray.MANUAL,
				
				Staple.DUAL_TOP,
				Staple.TOP_LEFT,
				Staple.TOP_RIGHT_SLANT,
				Staple.BOTTOMLEFT_SLANT,
				
				Punch.TOP_FOUR,
				Punch.TOP_THREE,
				Punch.TOP_TWO, });
		// PaperTray.MANUAL names all five of these folds, so each becomes a two-way manual-tray
		// conflict when settings pair them.
		DEPEND_CONFLICT_TABLE.put(MultiFold.HALF_FOLD, new CopyRequestAttribute[] {
				PaperTray.MANUAL, });
		DEPEND_CONFLICT_TABLE.put(MultiFold.LETTER_FOLD_IN, new CopyRequestAttribute[] {
				PaperTray.MANUAL,	});
		DEPEND_CONFLICT_TABLE.put(MultiFold.LETTER_FOLD_OUT, new CopyRequestAttribute[] {
				PaperTray.MANUAL,	});
		DEPEND_CONFLICT_TABLE.put(MultiFold.DOUBLE_PARALLEL_FOLD, new CopyRequestAttribute[] {
				PaperTray.MANUAL, });
		DEPEND_CONFLICT_TABLE.put(MultiFold.GATE_FOLD, new CopyRequestAttribute[] {
				PaperTray.MANUAL, });
		
		// OriginalSize.MIXED lists CreepAdjustment.ON back.
		DEPEND_CONFLICT_TABLE.put(CreepAdjustment.ON, new CopyRequestAttribute[] {
				OriginalSize.MIXED,	});
	}

	static {
		// Filled once at class load. update copies its entries only in the ADF detection mode it
		// checks, and otherwise ignores this map.
		ADF_SENCELESS_CONFLICT_TABLE = new HashMap<>();
		ADF_SENCELESS_CONFLICT_TABLE.put(PaperTray.AUTO,
				new CopyRequestAttribute[] { OriginalSize.CUSTOM_LANDSCAPE,
						OriginalSize.CUSTOM_SIZE });
	}

	static {
		NESTING_ATTR_PARENT_TABLE = new HashMap<>();
		NESTING_ATTR_PARENT_TABLE.put(HalfFoldSetting.FoldingDirection.class, "halfFold");
		NESTING_ATTR_PARENT_TABLE.put(HalfFoldSetting.MultiSheetFold.class, "halfFold");
	}

	static {
		NESTING_ATTR_NAME_TABLE = new HashMap<>();
		// These ids must equal the "id" strings that half-fold controls use in the settings lists,
		// or findAttributeByTable cannot translate their values.
		NESTING_ATTR_NAME_TABLE.put(HalfFoldSetting.FoldingDirection.class, "halfFoldSetting.foldingDirection");
		NESTING_ATTR_NAME_TABLE.put(HalfFoldSetting.MultiSheetFold.class, "halfFoldSetting.multiSheetFold");
	}

	/**
	 * Seeds mConflictTable with an ArrayList copy of each CONFLICT_TABLE array and starts the
	 * three settings-driven tables empty. A fresh instance therefore answers from the built-in
	 * conflicts alone, with no gated or manual-paper-size conflicts, until update is called.
	 */
	public CopyConflictingSettings() {
		for (CopyRequestAttribute key : CONFLICT_TABLE.keySet()) {
			CopyRequestAttribute[] value = CONFLICT_TABLE.get(key);
			// Copying into a new ArrayList per key gives each instance its own growable lists, so
			// appending pairs later never writes through to the static arrays.
			List<CopyRequestAttribute> list = new ArrayList<>(Arrays.asList(value));
			mConflictTable.put(key, list);
		}
		mNotFittingNotAutoConflictTable = new HashMap<>();
		mNotFittingConflictTable = new HashMap<>();
		mNotManualPaperSizeTable = new HashMap<>();
	}

	/**
	 * Rebuilds every instance table from scratch, so pairs learned in an earlier call are dropped.
	 * The steps run in order: built-in copy, general settings, ADF override, the two gated tables,
	 * the MIXED and ID card pair, the manual-paper-size table, and the roll-type pair. The MIXED
	 * check must follow the settings step, since it inspects what that step added. All five
	 * settings lists must be non-null.
	 */
	public void update(CopyConfigurationDataHolder config,
			List<Object> conflictingSettings, List<Object> settingsShouldBeValidated,
			List<Object> conflictingSettingsByNotFittingOrNotAuto, List<Object> conflictingSettingsByNotFitting,
			List<Object> conflictingSettingsByNotManualPaperSize, boolean isSupportedRollType) {
		// A new map rather than clearing the old one; lists from the previous call are not reused.
		mConflictTable = new HashMap<>();

		for (CopyRequestAttribute key : CONFLICT_TABLE.keySet()) {
			CopyRequestAttribute[] value = CONFLICT_TABLE.get(key);
			List<CopyRequestAttribute> list = new ArrayList<>(Arrays.asList(value));
			mConflictTable.put(key, list);
		}
		// Both lists are read the same way and land in the same table, and the pairs they add
		// apply without any fitting or auto gate.
		appendConflictTableBySettings(mConflictTable, conflictingSettings);
		appendConflictTableBySettings(mConflictTable, settingsShouldBeValidated);

		// A null mode simply fails the equals test below, since the literal is the receiver.
		String adfOrginSizeDitect = config.getAdfOriginalSizeDetection();
		if ("main_scanning_direction_only".equals(adfOrginSizeDitect)) {
			// Custom original sizes cannot be detected by the ADF in this mode
			for (CopyRequestAttribute key : ADF_SENCELESS_CONFLICT_TABLE
					.keySet()) {
				CopyRequestAttribute[] value = ADF_SENCELESS_CONFLICT_TABLE
						.get(key);
				List<CopyRequestAttribute> list = new ArrayList<>(Arrays.asList(value));
				// put replaces the whole list for PaperTray.AUTO, so any pair the settings lists
				// appended to that key just above is lost. CONFLICT_TABLE has no PaperTray.AUTO
				// key, so without such pairs this simply adds the entry.
				mConflictTable.put(key, list);
			}
		}
		mNotFittingNotAutoConflictTable = new HashMap<>();
		mNotFittingConflictTable = new HashMap<>();
		// These two tables have no built-in base, so when their settings lists yield nothing, the
		// gated checks in isConflictingAttribute never fire.
		appendConflictTableBySettings(mNotFittingNotAutoConflictTable, conflictingSettingsByNotFittingOrNotAuto);
		appendConflictTableBySettings(mNotFittingConflictTable, conflictingSettingsByNotFitting);

		// OriginalSize.MIXED is no CONFLICT_TABLE key, so it has a list only when settings paired
		// it with something. IDCardCopy.ON appears nowhere in DEPEND_CONFLICT_TABLE and can never
		// come from settings, so it is added here in both directions, tied to MIXED already
		// clashing with two-in-one.
		List<CopyRequestAttribute> conflictMixed = mConflictTable.get(OriginalSize.MIXED);
		if ((conflictMixed != null) && (conflictMixed.contains(Combine.TWO_IN_ONE))) {
			appendConflictTable(mConflictTable, OriginalSize.MIXED, IDCardCopy.ON);
			appendConflictTable(mConflictTable, IDCardCopy.ON, OriginalSize.MIXED);
		}

		mNotManualPaperSizeTable = new HashMap<>();
		appendConflictTableBySettings(mNotManualPaperSizeTable, conflictingSettingsByNotManualPaperSize);
		// Same rule for the manual-paper-size table: if settings made the manual tray clash with
		// two-in-one, the manual tray and the ID card are made to clash both ways as well.
		List<CopyRequestAttribute> conflictManual = mNotManualPaperSizeTable.get(PaperTray.MANUAL);
		if ((conflictManual != null) && (conflictManual.contains(Combine.TWO_IN_ONE))) {
			appendConflictTable(mNotManualPaperSizeTable, PaperTray.MANUAL, IDCardCopy.ON);
			appendConflictTable(mNotManualPaperSizeTable, IDCardCopy.ON, PaperTray.MANUAL);
		}

		// BackgroundNumbering.ON is also absent from DEPEND_CONFLICT_TABLE, so this two-way pair
		// can only come from the roll-type flag.
		if (isSupportedRollType) {
			appendConflictTable(mConflictTable, PaperTray.MANUAL, BackgroundNumbering.ON);
			appendConflictTable(mConflictTable, BackgroundNumbering.ON, PaperTray.MANUAL);
		}
	}

	/**
	 * Returns an attribute from attrs, or a half-fold sub-setting read from it, that blocks attr;
	 * it returns null when attr is null or nothing blocks it. Table checks run first over every
	 * candidate, and the magnification and poster rules run only when no table hit is found. With
	 * several blockers, the one returned depends on the order targetAttrs.getList yields them.
	 */
	public CopyRequestAttribute getConflictingAttribute(CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {
		if (attr != null) {
			CopyRequestAttributeSet targetAttrs = createConflictTargetAttributeSet(attrs, attr);

			for (CopyRequestAttribute confictAttr : targetAttrs.getList()) {
				// isConflictingAttribute is given the caller's attrs, not targetAttrs, so the
				// fitting and auto gates look only at what the caller passed, while the candidates
				// iterated include the added half-fold sub-settings.
				if (isConflictingAttribute(attrs, attr, confictAttr)) {
					return confictAttr;
				}
			}

			// targetAttrs is passed here, so a poster split or magnification present only in attrs
			// is still seen, because targetAttrs is built from attrs.
			CopyRequestAttribute confictAttr = getConflictingOther(targetAttrs, attr);
			if (confictAttr != null) {
				return confictAttr;
			}
		}

		return null;
	}

	/**
	 * Pure one-way lookup in mConflictTable: true only if preAttr has an entry that contains
	 * targetAttr. The gated tables and the magnification and poster rules are not consulted, and a
	 * null argument gives false.
	 */
	public boolean isConflictCombination(
			CopyRequestAttribute preAttr,
			CopyRequestAttribute targetAttr) {
		if ((preAttr != null) && (targetAttr != null)) {
			List<CopyRequestAttribute> conflictAttrs = mConflictTable.get(preAttr);
			if (conflictAttrs != null) {
				return conflictAttrs.contains(targetAttr);
			}
		}
		return false;
	}

	/**
	 * True only when the manual tray is set, the paper size is PaperSize.AUTO, and some attribute
	 * listed under PaperTray.MANUAL in mNotManualPaperSizeTable is also in attrs. Example: after
	 * update learned MANUAL -> [Combine.TWO_IN_ONE, IDCardCopy.ON], a set holding MANUAL,
	 * PaperSize.AUTO and IDCardCopy.ON gives true; the same set with any other paper size gives
	 * false.
	 */
	public boolean isConflictingNotManualPaperSize(CopyRequestAttributeSet attrs) {
		PaperTray paperTray = (PaperTray) attrs.get(PaperTray.class);
		if (PaperTray.MANUAL.equals(paperTray)) {
			PaperSize paeprSize = (PaperSize) attrs.get(PaperSize.class);
			if (PaperSize.AUTO.equals(paeprSize)) {
				CopyRequestAttribute conflictAttr = getConflictingNotManualPaperSize(attrs, paperTray);
				if (conflictAttr != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks attr's list in the order update appended it and returns the first item attrs contains,
	 * using the set's own containsValue rather than the category-based helper below. It returns
	 * null when attr has no entry or nothing matches.
	 */
	public CopyRequestAttribute getConflictingNotManualPaperSize(CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {
		List<CopyRequestAttribute> conflictAttrs = mNotManualPaperSizeTable.get(attr);
		if (conflictAttrs != null) {
			for (CopyRequestAttribute attribute : conflictAttrs) {
				if (attrs.containsValue(attribute)) {
					return attribute;
				}
			}
		}
		return null;
	}

	/**
	 * True once update has stored at least one key in this table; it does not tell whether the
	 * current selection conflicts.
	 */
	public boolean hasConflictingNotManualPaperSize() {
		return (mNotManualPaperSizeTable.size() > 0);
	}

	/**
	 * Decides whether targetAttr, already chosen, blocks attr. The main table is checked without
	 * condition, then each gated table only while its gate holds. Example: with X -> [Y] in
	 * mNotFittingConflictTable, a set holding Magnification.FITTING never reports Y against X,
	 * while a set holding PaperTray.AUTO and some other magnification still does.
	 */
	private boolean isConflictingAttribute(CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr, CopyRequestAttribute targetAttr) {
		List<CopyRequestAttribute> conflictAttrs = mConflictTable.get(targetAttr);
		if (conflictAttrs != null && conflictAttrs.contains(attr)) {
			return true;
		}

		// Conflicts that apply only when neither fitting magnification nor auto paper is selected
		if (!containsValue(attrs, Magnification.FITTING) &&
				!containsValue(attrs, PaperTray.AUTO)) {
			// A hit here or in the next table is logged before returning true, unlike a hit in
			// mConflictTable, which returns silently.
			conflictAttrs = mNotFittingNotAutoConflictTable.get(targetAttr);
			if ((conflictAttrs != null) && conflictAttrs.contains(attr)) {
				Logger.i(TAG, "Conflicting attr(fitting or auto):" + getAttrName(targetAttr) + " and " + getAttrName(attr));
				return true;
			}
		}

		// Checked after the stricter table, so a pair present in both is logged with the "(fitting
		// or auto)" text.
		if (!containsValue(attrs, Magnification.FITTING)) {
			conflictAttrs = mNotFittingConflictTable.get(targetAttr);
			if ((conflictAttrs != null) && conflictAttrs.contains(attr)) {
				Logger.i(TAG, "Conflicting attr(fitting):" + getAttrName(targetAttr) + " and " + getAttrName(attr));
				return true;
			}
		}

		return false;
	}

	/**
	 * Matches by category: it fetches whatever attrs holds under attr's category and compares it
	 * with equals. An empty slot or a different value of the same category gives false. The gates
	 * in isConflictingAttribute use this helper, while the other methods call attrs.containsValue.
	 */
	private static boolean containsValue(CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {
		CopyRequestAttribute current = attrs.get(attr.getCategory());
		return (current == null ? false : current.equals(attr));
	}

	/**
	 * Builds the candidate blockers from attrs and, when isCheckHalfHold agrees, adds the folding
	 * direction and multi-sheet flag read out of the HalfFoldSetting value as separate entries.
	 * Without this step the settings-derived pairs keyed on those sub-settings, such as
	 * FoldingDirection.INSIDE with MultiSheetFold.ON, could not be matched, because the loop
	 * iterates only the set's entries.
	 */
	private CopyRequestAttributeSet createConflictTargetAttributeSet(CopyRequestAttributeSet attrs, CopyRequestAttribute attr) {
		CopyRequestAttributeSet targetAttrs = new HashCopyRequestAttributeSet(attrs);

		if (isCheckHalfHold(attrs, attr)) {
			HalfFoldSetting halfFoldSetting = (HalfFoldSetting) attrs.get(HalfFoldSetting.class);
			if (halfFoldSetting != null) {
				HalfFoldSetting.FoldingDirection foldingDirection = halfFoldSetting.getFoldingDirection();
				if (foldingDirection != null) {
					targetAttrs.add(foldingDirection);
				}
				Boolean multiSheetFold = halfFoldSetting.getMultiSheetFold();
				if (multiSheetFold != null) {
					// A null Boolean adds nothing; true maps to MultiSheetFold.ON and false to
					// MultiSheetFold.OFF. OFF appears in none of the tables, so only ON can take
					// part in a conflict.
					targetAttrs.add(multiSheetFold.booleanValue() ? HalfFoldSetting.MultiSheetFold.ON : HalfFoldSetting.MultiSheetFold.OFF);
				}
			}
		}

		return targetAttrs;
	}

	/**
	 * True when HalfFold.ON is already chosen, or when attr itself belongs to one of the nested
	 * half-fold classes, whose parent entry is "halfFold". Example: with half fold off and attr a
	 * FoldingDirection value, the first test fails and the second returns true.
	 */
	private boolean isCheckHalfHold(CopyRequestAttributeSet attrs, CopyRequestAttribute attr) {
		HalfFold halfFold = (HalfFold) attrs.get(HalfFold.class);
		if (HalfFold.ON.equals(halfFold)) {
			return true;
		}

		String parentName = NESTING_ATTR_PARENT_TABLE.get(attr.getClass());
		if ("halfFold".equals(parentName)) {
			return true;
		}

		return false;
	}

	/**
	 * Runs the rules that the tables alone cannot express. The ANY-magnification rule runs first
	 * for every attr; the poster rule runs only for a Magnification attr that the first rule left
	 * unresolved. The null assignment in the else branch leaves the value unchanged, since it is
	 * already null there.
	 */
	private CopyRequestAttribute getConflictingOther(CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {
		CopyRequestAttribute conflictAttr;

		conflictAttr = getConflictingMagnificationAny(attrs, attr);
		if (conflictAttr == null) {
			if (attr.getClass().equals(Magnification.class)) {
				conflictAttr = getConflictingMagnification(attrs, attr);
			} else {
				conflictAttr = null;
			}
		}

		return conflictAttr;
	}

	private CopyRequestAttribute getConflictingMagnificationAny(
			CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {

		if (attr.getClass().equals(Magnification.class)) {
			Magnification mag = (Magnification) attr;
			if (!mag.getValue().equals("100")) {
				List<CopyRequestAttribute> conflictList = mConflictTable
						.get(Magnification.ANY);
				if (conflictList != null) {
					for (CopyRequestAttribute attribute : conflictList) {
						if (attrs.containsValue(attribute)) {
							return attribute;
						}
					}
				}
			}
		} else {
			Magnification mag = (Magnification) attrs.get(Magnification.class);
			if ((mag != null) && !mag.getValue().equals("100")) {
				List<CopyRequestAttribute> conflictList = mConflictTable
						.get(attr);
				if ((conflictList != null)
						&& conflictList.contains(Magnification.ANY)) {
					return mag;
				}
			}
		}

		return null;
	}

	/**
	 * For every magnification except ANY and FITTING, a chosen poster split wins. INTO2, INTO4 and
	 * INTO9 are tested in that order, so if several are present INTO2 is reported.
	 */
	private CopyRequestAttribute getConflictingMagnification(
			CopyRequestAttributeSet attrs,
			CopyRequestAttribute attr) {
		if (!Magnification.ANY.equals(attr) &&
				!Magnification.FITTING.equals(attr)) {
			if (attrs.containsValue(Poster.INTO2)) {
				return Poster.INTO2;
			} else if (attrs.containsValue(Poster.INTO4)) {
				return Poster.INTO4;
			} else if (attrs.containsValue(Poster.INTO9)) {
				return Poster.INTO9;
			}
		}
		return null;
	}

	/**
	 * Settings arrive as loosely typed lists: each element that is itself a List is one group of
	 * controls, and anything else is skipped. A null settings list throws NullPointerException in
	 * the for-each.
	 */
	@SuppressWarnings("unchecked")
	private void appendConflictTableBySettings(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, List<Object> settings) {
		for (Object obj : settings) {
			if (obj instanceof List) {
				List<Object> setting = (List<Object>) obj;
				appendConflictTableBySetting(conflictTable, setting);
			}
		}
	}

	/**
	 * @param setting
	 *            Controls
	 */
	private void appendConflictTableBySetting(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable, List<Object> setting) {
		// Every control in a group is paired with every other control of the same group: each
		// attribute recognized from one control goes to appendConflictTableByAttribute, which
		// walks the whole group again. A group of n controls costs about n squared passes and
		// meets each pair twice; the duplicate check in appendConflictTable keeps the result the
		// same.
		for (Object obj : setting) {
			String category = getCategoryBySetting(obj);
			List<CopyRequestAttribute> list = getAttributeListBySetting(category, obj);
			for (CopyRequestAttribute attr : list) {
				appendConflictTableByAttribute(conflictTable, setting, attr);
			}
		}
	}

	/**
	 * @param setting
	 *            Controls
	 * @param attr
	 *            Attribute of Copy
	 */
	private void appendConflictTableByAttribute(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable,
			List<Object> setting, CopyRequestAttribute attr) {
		// Skips the control whose id equals attr's name, so values of one control are never paired
		// with each other. Controls with no id get a null category, which never equals a name, and
		// contribute no attributes.
		for (Object obj : setting) {
			String category = getCategoryBySetting(obj);
			if (!attr.getName().equals(category)) {
				List<CopyRequestAttribute> list = getAttributeListBySetting(category, obj);
				for (CopyRequestAttribute conflictAttr : list) {
					// Prints every candidate pair to standard output, whether or not it is later
					// appended.
					System.out.println("Conflist attr1:" + attr.getName() + " (" + attr.getValue() + ") " +
							"attr2:" + conflictAttr.getName() + "(" + conflictAttr.getValue() + ")");
					// A pair is added only in the directions DEPEND_CONFLICT_TABLE allows.
					// Example: a group with one control yielding PaperTray.MANUAL and another
					// yielding Combine.TWO_IN_ONE adds both MANUAL -> TWO_IN_ONE and TWO_IN_ONE ->
					// MANUAL, because each side's entry names the other.
					if (findAttributeByConflictTable(DEPEND_CONFLICT_TABLE, attr, conflictAttr)) {
						appendConflictTable(conflictTable, attr, conflictAttr);
					}
					if (findAttributeByConflictTable(DEPEND_CONFLICT_TABLE, conflictAttr, attr)) {
						appendConflictTable(conflictTable, conflictAttr, attr);
					}
				}
			}
		}
	}

	/**
	 * A linear scan that matches keys and values by getName and getValue through isSameAttribute
	 * rather than by the map's own key lookup. It returns true as soon as any matching key's array
	 * holds a matching value.
	 */
	private boolean findAttributeByConflictTable(Map<CopyRequestAttribute, CopyRequestAttribute[]> conflictTable, CopyRequestAttribute attr,
			CopyRequestAttribute conflictAttr) {
		for (CopyRequestAttribute key : conflictTable.keySet()) {
			if (isSameAttribute(attr, key)) {
				CopyRequestAttribute[] values = conflictTable.get(key);
				for (CopyRequestAttribute value : values) {
					if (isSameAttribute(conflictAttr, value)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Creates the list for attr on first use and adds conflictAttr only if absent, so repeated
	 * pairs from settings leave one entry. Lists already in the table come from the constructor or
	 * update and are growable.
	 */
	private void appendConflictTable(Map<CopyRequestAttribute, List<CopyRequestAttribute>> conflictTable,
			CopyRequestAttribute attr, CopyRequestAttribute conflictAttr) {
		if (!conflictTable.containsKey(attr)) {
			conflictTable.put(attr, new ArrayList<CopyRequestAttribute>());
		}
		List<CopyRequestAttribute> list = conflictTable.get(attr);
		if (!list.contains(conflictAttr)) {
			Logger.i(TAG, "Add attr1:" + attr.getName() + " (" + attr.getValue() + ") " +
					"attr2:" + conflictAttr.getName() + "(" + conflictAttr.getValue() + ")");
			list.add(conflictAttr);
		}
	}

	/**
	 * @param obj
	 *            Control
	 * @return Category of Control
	 */
	@SuppressWarnings("unchecked")
	private String getCategoryBySetting(Object obj) {
		// A control is a Map whose "id" entry names its category; any other object yields null. A
		// non-String "id" would throw ClassCastException at this cast.
		return obj instanceof Map ? (String) ((Map<String, Object>) obj).get("id") : null;
	}

	/**
	 * @param category
	 *            category of Control
	 */
	@SuppressWarnings("unchecked")
	private List<CopyRequestAttribute> getAttributeListBySetting(String category, Object obj) {
		// Translates a control's "value" list into attributes by looking up each value under the
		// control's id in DEPEND_CONFLICT_TABLE. Values with no match there are dropped without a
		// log, and a control that is not a Map gives an empty list.
		List<CopyRequestAttribute> attrList = new ArrayList<CopyRequestAttribute>();

		if (obj instanceof Map) {
			List<Object> values = (List<Object>) ((Map<String, Object>) obj).get("value");
			if (values == null) {
				// A missing "value" entry is logged with a new Throwable so the log carries a
				// stack trace, and the control contributes no attributes.
				Logger.e(TAG, "Can't get item list", new Throwable());
			} else {
				for (Object value : values) {
					CopyRequestAttribute attr = findAttributeByTable(DEPEND_CONFLICT_TABLE, category, value);
					if (attr != null) {
						attrList.add(attr);
					}
				}
			}
		}

		return attrList;
	}

	/**
	 * Checks each key and then that key's array, returning the first attribute whose name and
	 * value match. Because the arrays are scanned too, attributes that appear only as values, such
	 * as PaperTray.AUTO, can still be recognized.
	 */
	private CopyRequestAttribute findAttributeByTable(Map<CopyRequestAttribute, CopyRequestAttribute[]> table, String category, Object value) {
		Iterator<CopyRequestAttribute> iterator = table.keySet().iterator();
		while (iterator.hasNext()) {
			CopyRequestAttribute key = iterator.next();
			if (isSameAttribute(key, category, value)) {
				return key;
			}
			CopyRequestAttribute[] list = table.get(key);
			for (CopyRequestAttribute tmp : list) {
				if (isSameAttribute(tmp, category, value)) {
					return tmp;
				}
			}
		}
		return null;
	}

	/**
	 * The category is compared with the nested dotted name where one exists, and the value through
	 * attr.getValue().equals(value). A settings value therefore matches only if that equals call
	 * accepts it.
	 */
	private boolean isSameAttribute(CopyRequestAttribute attr, String category, Object value) {
		String name = getAttributeName(attr);
		return (name.equals(category) && (attr.getValue().equals(value)));
	}

	/**
	 * Nested half-fold classes use their NESTING_ATTR_NAME_TABLE name; every other attribute falls
	 * back to getName.
	 */
	private String getAttributeName(CopyRequestAttribute attr) {
		String name = NESTING_ATTR_NAME_TABLE.get(attr.getClass());
		return (name == null ? attr.getName() : name);
	}

	/**
	 * Both arguments are attribute objects, so their plain getName results are compared directly;
	 * NESTING_ATTR_NAME_TABLE is not consulted.
	 */
	private boolean isSameAttribute(CopyRequestAttribute attr1, CopyRequestAttribute attr2) {
		return (attr1.getName().equals(attr2.getName()) && attr1.getValue().equals(attr2.getValue()));
	}
	
	/**
	 * Formats "name(value)" for the two conflict log lines in isConflictingAttribute.
	 */
	private String getAttrName(CopyRequestAttribute attr) {
		return attr.getName() + "(" + attr.getValue() + ")";
	}
}
