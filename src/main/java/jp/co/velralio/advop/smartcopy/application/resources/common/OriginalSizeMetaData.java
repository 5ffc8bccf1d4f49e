/*
 * Holds the static lookup data this app uses for original sizes, plus small helpers that read it.
 * Four region tables fix a display order for the sizes. Four category lists sort a size into auto,
 * mixed, fixed or custom, and three pairs of maps link each size to an Android string resource id
 * for one screen. getOriginalSizeResId picks a map by a category bit flag, switches to the variant
 * map of a pair when the destination is "japan", and falls back to R.string.null_string when
 * nothing matches. Other helpers read a size's value string to choose an orientation icon, map an
 * output paper size to a spread-copy original size, and compute sheet lengths from string
 * dimensions.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;

/**
 * Exposes only static members. The four SORT_TABLE lists, the four SIZE lists and the category
 * constants are public, while the resource maps stay private and are reached through
 * getOriginalSizeResId. Class initialization runs every static block and field initializer below
 * in source order before any member is used, so a caller outside this class never sees a partly
 * filled list or map.
 */
public class OriginalSizeMetaData {

	/**
	 * Asia display order. ISO A and JIS B sizes alternate from ISO_A0 down to ISO_A7 (A0, B1, A1,
	 * B2, ...). They are followed by SRA, A3_NOBI and the sizes named in millimetres, then the
	 * SIZE_nnXnn and lettered sizes, the NA_ sizes, and the Japanese and remaining envelope and
	 * card sizes.
	 */
	public static final List<OriginalSize> SORT_TABLE_ASIA;
	/**
	 * Japan display order. It is identical to the Asia table except that ISO_C6 and
	 * ISO_C6_LANDSCAPE sit after JAPANESE_ENV_4_LANDSCAPE, while ISO_C5 stays after SIZE_16K.
	 */
	public static final List<OriginalSize> SORT_TABLE_JAPAN;
	/**
	 * Europe display order. The whole ISO A series comes first, then the whole JIS B series, then
	 * SRA and the millimetre sizes. ISO_C5, ISO_C6 and DL_ENV follow directly after the millimetre
	 * sizes. SIZE_8K, SIZE_16K and the Japanese postcard and envelope sizes are pushed toward the
	 * end.
	 */
	public static final List<OriginalSize> SORT_TABLE_EUROPA;
	/**
	 * America display order. It opens with SIZE_36X48 and the other SIZE_nnXnn, lettered and NA_
	 * sizes, and lists ISO A, JIS B and the millimetre sizes only after
	 * MONARCH_ENVELOPE_LANDSCAPE. It is also the one region table that puts YOH_CHOU_3_ENV before
	 * YOH_4_ENV.
	 */
	public static final List<OriginalSize> SORT_TABLE_AMERICA;
	static {
		// The list is filled through a local ArrayList and published only as an unmodifiable view
		// at the end of the block. No other reference to the local list outlives the block, so the
		// contents of SORT_TABLE_ASIA stay exactly as built here.
		List<OriginalSize> sTableAsia = new ArrayList<OriginalSize>();
		// Each size is followed at once by its _LANDSCAPE form, so positions 2n and 2n+1 hold the
		// two orientations of one size up to LEDGER. LEDGER has no landscape entry, which moves
		// LIB6 to an odd index. The same layout holds in every multi-entry list of this file, so
		// code that pairs entries by index has to allow for that shift.
		sTableAsia.add(OriginalSize.ISO_A0);
		sTableAsia.add(OriginalSize.ISO_A0_LANDSCAPE);
		// JIS_B1 follows ISO_A0 directly. This alternation of the A and B series continues down to
		// ISO_A7_LANDSCAPE. The Japan table shares it, and SIZE_SET_LIST keeps it with two
		// insertions, whereas Europa and America list all A sizes before any B size.
		sTableAsia.add(OriginalSize.JIS_B1);
		sTableAsia.add(OriginalSize.JIS_B1_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A1);
		sTableAsia.add(OriginalSize.ISO_A1_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B2);
		sTableAsia.add(OriginalSize.JIS_B2_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A2);
		sTableAsia.add(OriginalSize.ISO_A2_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B3);
		sTableAsia.add(OriginalSize.JIS_B3_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A3);
		sTableAsia.add(OriginalSize.ISO_A3_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B4);
		sTableAsia.add(OriginalSize.JIS_B4_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A4);
		sTableAsia.add(OriginalSize.ISO_A4_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B5);
		sTableAsia.add(OriginalSize.JIS_B5_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A5);
		sTableAsia.add(OriginalSize.ISO_A5_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B6);
		sTableAsia.add(OriginalSize.JIS_B6_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A6);
		sTableAsia.add(OriginalSize.ISO_A6_LANDSCAPE);
		sTableAsia.add(OriginalSize.JIS_B7);
		sTableAsia.add(OriginalSize.JIS_B7_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_A7);
		sTableAsia.add(OriginalSize.ISO_A7_LANDSCAPE);
		// SRA3, SRA4 and A3_NOBI come after the A/B run here; SIZE_SET_LIST instead moves A3_NOBI
		// up next to ISO_A3.
		sTableAsia.add(OriginalSize.SRA3);
		sTableAsia.add(OriginalSize.SRA3_LANDSCAPE);
		sTableAsia.add(OriginalSize.SRA4);
		sTableAsia.add(OriginalSize.SRA4_LANDSCAPE);
		sTableAsia.add(OriginalSize.A3_NOBI);
		sTableAsia.add(OriginalSize.A3_NOBI_LANDSCAPE);
		// The millimetre-named sizes are kept together as one block, in this same internal order,
		// in all four region tables. Only the block's position relative to the other groups
		// changes between regions. SIZE_SET_LIST orders the last three of them differently.
		sTableAsia.add(OriginalSize.SIZE_310X432MM);
		sTableAsia.add(OriginalSize.SIZE_310X432MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_267X388MM);
		sTableAsia.add(OriginalSize.SIZE_267X388MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_226X310MM);
		sTableAsia.add(OriginalSize.SIZE_226X310MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_210X340MM);
		sTableAsia.add(OriginalSize.SIZE_210X340MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_210X170MM);
		sTableAsia.add(OriginalSize.SIZE_210X170MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_210X182MM);
		sTableAsia.add(OriginalSize.SIZE_210X182MM_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_170X210MM);
		sTableAsia.add(OriginalSize.SIZE_170X210MM_LANDSCAPE);
		// SIZE_36X48 opens the block of SIZE_nnXnn sizes with E, D and C interleaved. In every
		// region table this block runs to SIZE_11X14_LANDSCAPE.
		sTableAsia.add(OriginalSize.SIZE_36X48);
		sTableAsia.add(OriginalSize.SIZE_36X48_LANDSCAPE);
		sTableAsia.add(OriginalSize.E);
		sTableAsia.add(OriginalSize.E_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_30X42);
		sTableAsia.add(OriginalSize.SIZE_30X42_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_24X36);
		sTableAsia.add(OriginalSize.SIZE_24X36_LANDSCAPE);
		sTableAsia.add(OriginalSize.D);
		sTableAsia.add(OriginalSize.D_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_21X30);
		sTableAsia.add(OriginalSize.SIZE_21X30_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_18X24);
		sTableAsia.add(OriginalSize.SIZE_18X24_LANDSCAPE);
		sTableAsia.add(OriginalSize.C);
		sTableAsia.add(OriginalSize.C_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_13X19Q);
		sTableAsia.add(OriginalSize.SIZE_13X19Q_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_13X19);
		sTableAsia.add(OriginalSize.SIZE_13X19_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_13X18);
		sTableAsia.add(OriginalSize.SIZE_13X18_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_12_6X19_2);
		sTableAsia.add(OriginalSize.SIZE_12_6X19_2_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_12_6X18_5);
		sTableAsia.add(OriginalSize.SIZE_12_6X18_5_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_12X18);
		sTableAsia.add(OriginalSize.SIZE_12X18_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_12X14H);
		sTableAsia.add(OriginalSize.SIZE_12X14H_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_11X17);
		sTableAsia.add(OriginalSize.SIZE_11X17_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_11X15);
		sTableAsia.add(OriginalSize.SIZE_11X15_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_11X14);
		sTableAsia.add(OriginalSize.SIZE_11X14_LANDSCAPE);
		// The NA_ envelope, legal and letter sizes, with MEXICO_OFICIO, the remaining SIZE_8...
		// sizes, EXECUTIVE and INVOICE, follow directly after that block, in the same order in
		// every region table.
		sTableAsia.add(OriginalSize.NA_10X15_ENVELOPE);
		sTableAsia.add(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_10X14_ENVELOPE);
		sTableAsia.add(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_9X12_ENVELOPE);
		sTableAsia.add(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_9HX11);
		sTableAsia.add(OriginalSize.SIZE_9HX11_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_LEGAL);
		sTableAsia.add(OriginalSize.NA_LEGAL_LANDSCAPE);
		sTableAsia.add(OriginalSize.MEXICO_OFICIO);
		sTableAsia.add(OriginalSize.MEXICO_OFICIO_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8HX13);
		sTableAsia.add(OriginalSize.SIZE_8HX13_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8HX12);
		sTableAsia.add(OriginalSize.SIZE_8HX12_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_LETTER);
		sTableAsia.add(OriginalSize.NA_LETTER_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8QX14);
		sTableAsia.add(OriginalSize.SIZE_8QX14_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8QX13);
		sTableAsia.add(OriginalSize.SIZE_8QX13_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8X13);
		sTableAsia.add(OriginalSize.SIZE_8X13_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8X10H);
		sTableAsia.add(OriginalSize.SIZE_8X10H_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_8X10);
		sTableAsia.add(OriginalSize.NA_8X10_LANDSCAPE);
		sTableAsia.add(OriginalSize.EXECUTIVE);
		sTableAsia.add(OriginalSize.EXECUTIVE_LANDSCAPE);
		sTableAsia.add(OriginalSize.INVOICE);
		sTableAsia.add(OriginalSize.INVOICE_LANDSCAPE);
		// In the Asia and Japan tables the Japanese sizes start right after INVOICE_LANDSCAPE with
		// KIKU_4. Europa and America instead place the two POSTCARD sizes, the NA_NUMBER_10 and
		// MONARCH envelopes and SIZE_8K/SIZE_16K ahead of them.
		sTableAsia.add(OriginalSize.KIKU_4);
		sTableAsia.add(OriginalSize.KIKU_4_LANDSCAPE);
		sTableAsia.add(OriginalSize.JAPANESE_POSTCARD);
		sTableAsia.add(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE);
		sTableAsia.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD);
		sTableAsia.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
		sTableAsia.add(OriginalSize.KAKU_2_ENV);
		sTableAsia.add(OriginalSize.KAKU_2_ENV_LANDSCAPE);
		sTableAsia.add(OriginalSize.JAPANESE_ENV_3);
		sTableAsia.add(OriginalSize.JAPANESE_ENV_3_LANDSCAPE);
		sTableAsia.add(OriginalSize.JAPANESE_ENV_4);
		sTableAsia.add(OriginalSize.JAPANESE_ENV_4_LANDSCAPE);
		sTableAsia.add(OriginalSize.YOH_4_ENV);
		sTableAsia.add(OriginalSize.YOH_4_ENV_LANDSCAPE);
		sTableAsia.add(OriginalSize.YOH_CHOU_3_ENV);
		sTableAsia.add(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_8K);
		sTableAsia.add(OriginalSize.SIZE_8K_LANDSCAPE);
		sTableAsia.add(OriginalSize.SIZE_16K);
		sTableAsia.add(OriginalSize.SIZE_16K_LANDSCAPE);
		// ISO_C5 and ISO_C6 sit together after SIZE_16K_LANDSCAPE in this table. The Japan table
		// is the same list except that ISO_C6 is moved up beside the Japanese envelopes.
		sTableAsia.add(OriginalSize.ISO_C5);
		sTableAsia.add(OriginalSize.ISO_C5_LANDSCAPE);
		sTableAsia.add(OriginalSize.ISO_C6);
		sTableAsia.add(OriginalSize.ISO_C6_LANDSCAPE);
		sTableAsia.add(OriginalSize.DL_ENV);
		sTableAsia.add(OriginalSize.DL_ENV_LANDSCAPE);
		sTableAsia.add(OriginalSize.POSTCARD_OVERSIZED);
		sTableAsia.add(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE);
		sTableAsia.add(OriginalSize.POSTCARD_STANDARD);
		sTableAsia.add(OriginalSize.POSTCARD_STANDARD_LANDSCAPE);
		sTableAsia.add(OriginalSize.NA_NUMBER_10_ENVELOPE);
		sTableAsia.add(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
		sTableAsia.add(OriginalSize.MONARCH_ENVELOPE);
		sTableAsia.add(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE);
		// LEDGER is the one size added without a landscape partner. The three resource maps
		// likewise hold only a portrait LEDGER key.
		sTableAsia.add(OriginalSize.LEDGER);
		sTableAsia.add(OriginalSize.LIB6);
		sTableAsia.add(OriginalSize.LIB6_LANDSCAPE);
		sTableAsia.add(OriginalSize.LIB8);
		sTableAsia.add(OriginalSize.LIB8_LANDSCAPE);
		// The unmodifiable view makes add, remove or set on SORT_TABLE_ASIA throw
		// UnsupportedOperationException. A caller that wants a filtered or reordered list has to
		// copy it into a new list first. The same holds for every public list in this class.
		SORT_TABLE_ASIA = Collections.unmodifiableList(sTableAsia);
	}

	static {
		// Built in the same order as the Asia table. Compare the two blocks entry by entry before
		// editing either, since their only difference is the ISO_C6 position.
		List<OriginalSize> sTableJapan = new ArrayList<OriginalSize>();
		sTableJapan.add(OriginalSize.ISO_A0);
		sTableJapan.add(OriginalSize.ISO_A0_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B1);
		sTableJapan.add(OriginalSize.JIS_B1_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A1);
		sTableJapan.add(OriginalSize.ISO_A1_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B2);
		sTableJapan.add(OriginalSize.JIS_B2_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A2);
		sTableJapan.add(OriginalSize.ISO_A2_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B3);
		sTableJapan.add(OriginalSize.JIS_B3_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A3);
		sTableJapan.add(OriginalSize.ISO_A3_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B4);
		sTableJapan.add(OriginalSize.JIS_B4_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A4);
		sTableJapan.add(OriginalSize.ISO_A4_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B5);
		sTableJapan.add(OriginalSize.JIS_B5_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A5);
		sTableJapan.add(OriginalSize.ISO_A5_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B6);
		sTableJapan.add(OriginalSize.JIS_B6_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A6);
		sTableJapan.add(OriginalSize.ISO_A6_LANDSCAPE);
		sTableJapan.add(OriginalSize.JIS_B7);
		sTableJapan.add(OriginalSize.JIS_B7_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_A7);
		sTableJapan.add(OriginalSize.ISO_A7_LANDSCAPE);
		sTableJapan.add(OriginalSize.SRA3);
		sTableJapan.add(OriginalSize.SRA3_LANDSCAPE);
		sTableJapan.add(OriginalSize.SRA4);
		sTableJapan.add(OriginalSize.SRA4_LANDSCAPE);
		sTableJapan.add(OriginalSize.A3_NOBI);
		sTableJapan.add(OriginalSize.A3_NOBI_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_310X432MM);
		sTableJapan.add(OriginalSize.SIZE_310X432MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_267X388MM);
		sTableJapan.add(OriginalSize.SIZE_267X388MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_226X310MM);
		sTableJapan.add(OriginalSize.SIZE_226X310MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_210X340MM);
		sTableJapan.add(OriginalSize.SIZE_210X340MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_210X170MM);
		sTableJapan.add(OriginalSize.SIZE_210X170MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_210X182MM);
		sTableJapan.add(OriginalSize.SIZE_210X182MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_170X210MM);
		sTableJapan.add(OriginalSize.SIZE_170X210MM_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_36X48);
		sTableJapan.add(OriginalSize.SIZE_36X48_LANDSCAPE);
		sTableJapan.add(OriginalSize.E);
		sTableJapan.add(OriginalSize.E_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_30X42);
		sTableJapan.add(OriginalSize.SIZE_30X42_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_24X36);
		sTableJapan.add(OriginalSize.SIZE_24X36_LANDSCAPE);
		sTableJapan.add(OriginalSize.D);
		sTableJapan.add(OriginalSize.D_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_21X30);
		sTableJapan.add(OriginalSize.SIZE_21X30_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_18X24);
		sTableJapan.add(OriginalSize.SIZE_18X24_LANDSCAPE);
		sTableJapan.add(OriginalSize.C);
		sTableJapan.add(OriginalSize.C_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_13X19Q);
		sTableJapan.add(OriginalSize.SIZE_13X19Q_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_13X19);
		sTableJapan.add(OriginalSize.SIZE_13X19_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_13X18);
		sTableJapan.add(OriginalSize.SIZE_13X18_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_12_6X19_2);
		sTableJapan.add(OriginalSize.SIZE_12_6X19_2_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_12_6X18_5);
		sTableJapan.add(OriginalSize.SIZE_12_6X18_5_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_12X18);
		sTableJapan.add(OriginalSize.SIZE_12X18_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_12X14H);
		sTableJapan.add(OriginalSize.SIZE_12X14H_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_11X17);
		sTableJapan.add(OriginalSize.SIZE_11X17_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_11X15);
		sTableJapan.add(OriginalSize.SIZE_11X15_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_11X14);
		sTableJapan.add(OriginalSize.SIZE_11X14_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_10X15_ENVELOPE);
		sTableJapan.add(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_10X14_ENVELOPE);
		sTableJapan.add(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_9X12_ENVELOPE);
		sTableJapan.add(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_9HX11);
		sTableJapan.add(OriginalSize.SIZE_9HX11_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_LEGAL);
		sTableJapan.add(OriginalSize.NA_LEGAL_LANDSCAPE);
		sTableJapan.add(OriginalSize.MEXICO_OFICIO);
		sTableJapan.add(OriginalSize.MEXICO_OFICIO_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8HX13);
		sTableJapan.add(OriginalSize.SIZE_8HX13_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8HX12);
		sTableJapan.add(OriginalSize.SIZE_8HX12_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_LETTER);
		sTableJapan.add(OriginalSize.NA_LETTER_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8QX14);
		sTableJapan.add(OriginalSize.SIZE_8QX14_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8QX13);
		sTableJapan.add(OriginalSize.SIZE_8QX13_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8X13);
		sTableJapan.add(OriginalSize.SIZE_8X13_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8X10H);
		sTableJapan.add(OriginalSize.SIZE_8X10H_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_8X10);
		sTableJapan.add(OriginalSize.NA_8X10_LANDSCAPE);
		sTableJapan.add(OriginalSize.EXECUTIVE);
		sTableJapan.add(OriginalSize.EXECUTIVE_LANDSCAPE);
		sTableJapan.add(OriginalSize.INVOICE);
		sTableJapan.add(OriginalSize.INVOICE_LANDSCAPE);
		sTableJapan.add(OriginalSize.KIKU_4);
		sTableJapan.add(OriginalSize.KIKU_4_LANDSCAPE);
		sTableJapan.add(OriginalSize.JAPANESE_POSTCARD);
		sTableJapan.add(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE);
		sTableJapan.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD);
		sTableJapan.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
		sTableJapan.add(OriginalSize.KAKU_2_ENV);
		sTableJapan.add(OriginalSize.KAKU_2_ENV_LANDSCAPE);
		sTableJapan.add(OriginalSize.JAPANESE_ENV_3);
		sTableJapan.add(OriginalSize.JAPANESE_ENV_3_LANDSCAPE);
		sTableJapan.add(OriginalSize.JAPANESE_ENV_4);
		sTableJapan.add(OriginalSize.JAPANESE_ENV_4_LANDSCAPE);
		// ISO_C6 is placed here, between JAPANESE_ENV_4 and YOH_4_ENV, which is the single
		// position that differs from the Asia table. ISO_C5 remains below after
		// SIZE_16K_LANDSCAPE, so the two C sizes are not adjacent in this region.
		sTableJapan.add(OriginalSize.ISO_C6);
		sTableJapan.add(OriginalSize.ISO_C6_LANDSCAPE);
		sTableJapan.add(OriginalSize.YOH_4_ENV);
		sTableJapan.add(OriginalSize.YOH_4_ENV_LANDSCAPE);
		sTableJapan.add(OriginalSize.YOH_CHOU_3_ENV);
		sTableJapan.add(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_8K);
		sTableJapan.add(OriginalSize.SIZE_8K_LANDSCAPE);
		sTableJapan.add(OriginalSize.SIZE_16K);
		sTableJapan.add(OriginalSize.SIZE_16K_LANDSCAPE);
		sTableJapan.add(OriginalSize.ISO_C5);
		sTableJapan.add(OriginalSize.ISO_C5_LANDSCAPE);
		sTableJapan.add(OriginalSize.DL_ENV);
		sTableJapan.add(OriginalSize.DL_ENV_LANDSCAPE);
		sTableJapan.add(OriginalSize.POSTCARD_OVERSIZED);
		sTableJapan.add(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE);
		sTableJapan.add(OriginalSize.POSTCARD_STANDARD);
		sTableJapan.add(OriginalSize.POSTCARD_STANDARD_LANDSCAPE);
		sTableJapan.add(OriginalSize.NA_NUMBER_10_ENVELOPE);
		sTableJapan.add(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
		sTableJapan.add(OriginalSize.MONARCH_ENVELOPE);
		sTableJapan.add(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE);
		sTableJapan.add(OriginalSize.LEDGER);
		sTableJapan.add(OriginalSize.LIB6);
		sTableJapan.add(OriginalSize.LIB6_LANDSCAPE);
		sTableJapan.add(OriginalSize.LIB8);
		sTableJapan.add(OriginalSize.LIB8_LANDSCAPE);
		// Published as a read-only view once every entry is in place, like the Asia table.
		SORT_TABLE_JAPAN = Collections.unmodifiableList(sTableJapan);
	}

	static {
		// Starts the Europa order, where the ISO and JIS series form two separate runs instead of
		// alternating.
		List<OriginalSize> sTableEuropa = new ArrayList<OriginalSize>();
		sTableEuropa.add(OriginalSize.ISO_A0);
		sTableEuropa.add(OriginalSize.ISO_A0_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A1);
		sTableEuropa.add(OriginalSize.ISO_A1_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A2);
		sTableEuropa.add(OriginalSize.ISO_A2_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A3);
		sTableEuropa.add(OriginalSize.ISO_A3_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A4);
		sTableEuropa.add(OriginalSize.ISO_A4_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A5);
		sTableEuropa.add(OriginalSize.ISO_A5_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A6);
		sTableEuropa.add(OriginalSize.ISO_A6_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_A7);
		sTableEuropa.add(OriginalSize.ISO_A7_LANDSCAPE);
		// The JIS B series begins only after ISO_A7_LANDSCAPE in this table and runs from JIS_B1
		// to JIS_B7 without interruption.
		sTableEuropa.add(OriginalSize.JIS_B1);
		sTableEuropa.add(OriginalSize.JIS_B1_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B2);
		sTableEuropa.add(OriginalSize.JIS_B2_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B3);
		sTableEuropa.add(OriginalSize.JIS_B3_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B4);
		sTableEuropa.add(OriginalSize.JIS_B4_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B5);
		sTableEuropa.add(OriginalSize.JIS_B5_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B6);
		sTableEuropa.add(OriginalSize.JIS_B6_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JIS_B7);
		sTableEuropa.add(OriginalSize.JIS_B7_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SRA3);
		sTableEuropa.add(OriginalSize.SRA3_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SRA4);
		sTableEuropa.add(OriginalSize.SRA4_LANDSCAPE);
		sTableEuropa.add(OriginalSize.A3_NOBI);
		sTableEuropa.add(OriginalSize.A3_NOBI_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_310X432MM);
		sTableEuropa.add(OriginalSize.SIZE_310X432MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_267X388MM);
		sTableEuropa.add(OriginalSize.SIZE_267X388MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_226X310MM);
		sTableEuropa.add(OriginalSize.SIZE_226X310MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_210X340MM);
		sTableEuropa.add(OriginalSize.SIZE_210X340MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_210X170MM);
		sTableEuropa.add(OriginalSize.SIZE_210X170MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_210X182MM);
		sTableEuropa.add(OriginalSize.SIZE_210X182MM_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_170X210MM);
		sTableEuropa.add(OriginalSize.SIZE_170X210MM_LANDSCAPE);
		// ISO_C5, ISO_C6 and DL_ENV come directly after the millimetre sizes and before
		// SIZE_36X48. Asia and Japan list them near the end with the other envelopes.
		sTableEuropa.add(OriginalSize.ISO_C5);
		sTableEuropa.add(OriginalSize.ISO_C5_LANDSCAPE);
		sTableEuropa.add(OriginalSize.ISO_C6);
		sTableEuropa.add(OriginalSize.ISO_C6_LANDSCAPE);
		sTableEuropa.add(OriginalSize.DL_ENV);
		sTableEuropa.add(OriginalSize.DL_ENV_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_36X48);
		sTableEuropa.add(OriginalSize.SIZE_36X48_LANDSCAPE);
		sTableEuropa.add(OriginalSize.E);
		sTableEuropa.add(OriginalSize.E_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_30X42);
		sTableEuropa.add(OriginalSize.SIZE_30X42_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_24X36);
		sTableEuropa.add(OriginalSize.SIZE_24X36_LANDSCAPE);
		sTableEuropa.add(OriginalSize.D);
		sTableEuropa.add(OriginalSize.D_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_21X30);
		sTableEuropa.add(OriginalSize.SIZE_21X30_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_18X24);
		sTableEuropa.add(OriginalSize.SIZE_18X24_LANDSCAPE);
		sTableEuropa.add(OriginalSize.C);
		sTableEuropa.add(OriginalSize.C_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_13X19Q);
		sTableEuropa.add(OriginalSize.SIZE_13X19Q_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_13X19);
		sTableEuropa.add(OriginalSize.SIZE_13X19_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_13X18);
		sTableEuropa.add(OriginalSize.SIZE_13X18_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_12_6X19_2);
		sTableEuropa.add(OriginalSize.SIZE_12_6X19_2_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_12_6X18_5);
		sTableEuropa.add(OriginalSize.SIZE_12_6X18_5_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_12X18);
		sTableEuropa.add(OriginalSize.SIZE_12X18_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_12X14H);
		sTableEuropa.add(OriginalSize.SIZE_12X14H_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_11X17);
		sTableEuropa.add(OriginalSize.SIZE_11X17_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_11X15);
		sTableEuropa.add(OriginalSize.SIZE_11X15_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_11X14);
		sTableEuropa.add(OriginalSize.SIZE_11X14_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_10X15_ENVELOPE);
		sTableEuropa.add(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_10X14_ENVELOPE);
		sTableEuropa.add(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_9X12_ENVELOPE);
		sTableEuropa.add(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_9HX11);
		sTableEuropa.add(OriginalSize.SIZE_9HX11_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_LEGAL);
		sTableEuropa.add(OriginalSize.NA_LEGAL_LANDSCAPE);
		sTableEuropa.add(OriginalSize.MEXICO_OFICIO);
		sTableEuropa.add(OriginalSize.MEXICO_OFICIO_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8HX13);
		sTableEuropa.add(OriginalSize.SIZE_8HX13_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8HX12);
		sTableEuropa.add(OriginalSize.SIZE_8HX12_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_LETTER);
		sTableEuropa.add(OriginalSize.NA_LETTER_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8QX14);
		sTableEuropa.add(OriginalSize.SIZE_8QX14_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8QX13);
		sTableEuropa.add(OriginalSize.SIZE_8QX13_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8X13);
		sTableEuropa.add(OriginalSize.SIZE_8X13_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_8X10H);
		sTableEuropa.add(OriginalSize.SIZE_8X10H_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_8X10);
		sTableEuropa.add(OriginalSize.NA_8X10_LANDSCAPE);
		sTableEuropa.add(OriginalSize.EXECUTIVE);
		sTableEuropa.add(OriginalSize.EXECUTIVE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.INVOICE);
		sTableEuropa.add(OriginalSize.INVOICE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.POSTCARD_OVERSIZED);
		sTableEuropa.add(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE);
		sTableEuropa.add(OriginalSize.POSTCARD_STANDARD);
		sTableEuropa.add(OriginalSize.POSTCARD_STANDARD_LANDSCAPE);
		sTableEuropa.add(OriginalSize.NA_NUMBER_10_ENVELOPE);
		sTableEuropa.add(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
		sTableEuropa.add(OriginalSize.MONARCH_ENVELOPE);
		sTableEuropa.add(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE);
		// SIZE_8K and SIZE_16K follow the MONARCH envelope here, and KIKU_4 with the Japanese
		// postcards and envelopes comes after them. This is the reverse of their relative order in
		// the Asia table.
		sTableEuropa.add(OriginalSize.SIZE_8K);
		sTableEuropa.add(OriginalSize.SIZE_8K_LANDSCAPE);
		sTableEuropa.add(OriginalSize.SIZE_16K);
		sTableEuropa.add(OriginalSize.SIZE_16K_LANDSCAPE);
		sTableEuropa.add(OriginalSize.KIKU_4);
		sTableEuropa.add(OriginalSize.KIKU_4_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JAPANESE_POSTCARD);
		sTableEuropa.add(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD);
		sTableEuropa.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
		sTableEuropa.add(OriginalSize.KAKU_2_ENV);
		sTableEuropa.add(OriginalSize.KAKU_2_ENV_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JAPANESE_ENV_3);
		sTableEuropa.add(OriginalSize.JAPANESE_ENV_3_LANDSCAPE);
		sTableEuropa.add(OriginalSize.JAPANESE_ENV_4);
		sTableEuropa.add(OriginalSize.JAPANESE_ENV_4_LANDSCAPE);
		sTableEuropa.add(OriginalSize.YOH_4_ENV);
		sTableEuropa.add(OriginalSize.YOH_4_ENV_LANDSCAPE);
		sTableEuropa.add(OriginalSize.YOH_CHOU_3_ENV);
		sTableEuropa.add(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE);
		// LEDGER and the LIB sizes close the list, as in every region table.
		sTableEuropa.add(OriginalSize.LEDGER);
		sTableEuropa.add(OriginalSize.LIB6);
		sTableEuropa.add(OriginalSize.LIB6_LANDSCAPE);
		sTableEuropa.add(OriginalSize.LIB8);
		sTableEuropa.add(OriginalSize.LIB8_LANDSCAPE);
		// Published read-only like the other region tables.
		SORT_TABLE_EUROPA = Collections.unmodifiableList(sTableEuropa);
	}

	static {
		// Starts the America order, which leads with the SIZE_nnXnn and lettered sizes instead of
		// ISO_A0.
		List<OriginalSize> sTableAmerica = new ArrayList<OriginalSize>();
		sTableAmerica.add(OriginalSize.SIZE_36X48);
		sTableAmerica.add(OriginalSize.SIZE_36X48_LANDSCAPE);
		sTableAmerica.add(OriginalSize.E);
		sTableAmerica.add(OriginalSize.E_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_30X42);
		sTableAmerica.add(OriginalSize.SIZE_30X42_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_24X36);
		sTableAmerica.add(OriginalSize.SIZE_24X36_LANDSCAPE);
		sTableAmerica.add(OriginalSize.D);
		sTableAmerica.add(OriginalSize.D_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_21X30);
		sTableAmerica.add(OriginalSize.SIZE_21X30_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_18X24);
		sTableAmerica.add(OriginalSize.SIZE_18X24_LANDSCAPE);
		sTableAmerica.add(OriginalSize.C);
		sTableAmerica.add(OriginalSize.C_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_13X19Q);
		sTableAmerica.add(OriginalSize.SIZE_13X19Q_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_13X19);
		sTableAmerica.add(OriginalSize.SIZE_13X19_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_13X18);
		sTableAmerica.add(OriginalSize.SIZE_13X18_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_12_6X19_2);
		sTableAmerica.add(OriginalSize.SIZE_12_6X19_2_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_12_6X18_5);
		sTableAmerica.add(OriginalSize.SIZE_12_6X18_5_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_12X18);
		sTableAmerica.add(OriginalSize.SIZE_12X18_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_12X14H);
		sTableAmerica.add(OriginalSize.SIZE_12X14H_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_11X17);
		sTableAmerica.add(OriginalSize.SIZE_11X17_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_11X15);
		sTableAmerica.add(OriginalSize.SIZE_11X15_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_11X14);
		sTableAmerica.add(OriginalSize.SIZE_11X14_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_10X15_ENVELOPE);
		sTableAmerica.add(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_10X14_ENVELOPE);
		sTableAmerica.add(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_9X12_ENVELOPE);
		sTableAmerica.add(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_9HX11);
		sTableAmerica.add(OriginalSize.SIZE_9HX11_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_LEGAL);
		sTableAmerica.add(OriginalSize.NA_LEGAL_LANDSCAPE);
		sTableAmerica.add(OriginalSize.MEXICO_OFICIO);
		sTableAmerica.add(OriginalSize.MEXICO_OFICIO_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8HX13);
		sTableAmerica.add(OriginalSize.SIZE_8HX13_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8HX12);
		sTableAmerica.add(OriginalSize.SIZE_8HX12_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_LETTER);
		sTableAmerica.add(OriginalSize.NA_LETTER_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8QX14);
		sTableAmerica.add(OriginalSize.SIZE_8QX14_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8QX13);
		sTableAmerica.add(OriginalSize.SIZE_8QX13_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8X13);
		sTableAmerica.add(OriginalSize.SIZE_8X13_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8X10H);
		sTableAmerica.add(OriginalSize.SIZE_8X10H_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_8X10);
		sTableAmerica.add(OriginalSize.NA_8X10_LANDSCAPE);
		sTableAmerica.add(OriginalSize.EXECUTIVE);
		sTableAmerica.add(OriginalSize.EXECUTIVE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.INVOICE);
		sTableAmerica.add(OriginalSize.INVOICE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.POSTCARD_OVERSIZED);
		sTableAmerica.add(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE);
		sTableAmerica.add(OriginalSize.POSTCARD_STANDARD);
		sTableAmerica.add(OriginalSize.POSTCARD_STANDARD_LANDSCAPE);
		sTableAmerica.add(OriginalSize.NA_NUMBER_10_ENVELOPE);
		sTableAmerica.add(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
		sTableAmerica.add(OriginalSize.MONARCH_ENVELOPE);
		sTableAmerica.add(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE);
		// The ISO A series begins only here, after all SIZE_nnXnn, NA_, POSTCARD and MONARCH
		// sizes. The JIS B series follows as a separate run, as in the Europa table.
		sTableAmerica.add(OriginalSize.ISO_A0);
		sTableAmerica.add(OriginalSize.ISO_A0_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A1);
		sTableAmerica.add(OriginalSize.ISO_A1_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A2);
		sTableAmerica.add(OriginalSize.ISO_A2_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A3);
		sTableAmerica.add(OriginalSize.ISO_A3_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A4);
		sTableAmerica.add(OriginalSize.ISO_A4_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A5);
		sTableAmerica.add(OriginalSize.ISO_A5_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A6);
		sTableAmerica.add(OriginalSize.ISO_A6_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_A7);
		sTableAmerica.add(OriginalSize.ISO_A7_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B1);
		sTableAmerica.add(OriginalSize.JIS_B1_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B2);
		sTableAmerica.add(OriginalSize.JIS_B2_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B3);
		sTableAmerica.add(OriginalSize.JIS_B3_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B4);
		sTableAmerica.add(OriginalSize.JIS_B4_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B5);
		sTableAmerica.add(OriginalSize.JIS_B5_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B6);
		sTableAmerica.add(OriginalSize.JIS_B6_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JIS_B7);
		sTableAmerica.add(OriginalSize.JIS_B7_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SRA3);
		sTableAmerica.add(OriginalSize.SRA3_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SRA4);
		sTableAmerica.add(OriginalSize.SRA4_LANDSCAPE);
		sTableAmerica.add(OriginalSize.A3_NOBI);
		sTableAmerica.add(OriginalSize.A3_NOBI_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_310X432MM);
		sTableAmerica.add(OriginalSize.SIZE_310X432MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_267X388MM);
		sTableAmerica.add(OriginalSize.SIZE_267X388MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_226X310MM);
		sTableAmerica.add(OriginalSize.SIZE_226X310MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_210X340MM);
		sTableAmerica.add(OriginalSize.SIZE_210X340MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_210X170MM);
		sTableAmerica.add(OriginalSize.SIZE_210X170MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_210X182MM);
		sTableAmerica.add(OriginalSize.SIZE_210X182MM_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_170X210MM);
		sTableAmerica.add(OriginalSize.SIZE_170X210MM_LANDSCAPE);
		// ISO_C5, ISO_C6 and DL_ENV follow the millimetre sizes here, the same placement relative
		// to those sizes as in the Europa table.
		sTableAmerica.add(OriginalSize.ISO_C5);
		sTableAmerica.add(OriginalSize.ISO_C5_LANDSCAPE);
		sTableAmerica.add(OriginalSize.ISO_C6);
		sTableAmerica.add(OriginalSize.ISO_C6_LANDSCAPE);
		sTableAmerica.add(OriginalSize.DL_ENV);
		sTableAmerica.add(OriginalSize.DL_ENV_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_8K);
		sTableAmerica.add(OriginalSize.SIZE_8K_LANDSCAPE);
		sTableAmerica.add(OriginalSize.SIZE_16K);
		sTableAmerica.add(OriginalSize.SIZE_16K_LANDSCAPE);
		sTableAmerica.add(OriginalSize.KIKU_4);
		sTableAmerica.add(OriginalSize.KIKU_4_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JAPANESE_POSTCARD);
		sTableAmerica.add(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD);
		sTableAmerica.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
		sTableAmerica.add(OriginalSize.KAKU_2_ENV);
		sTableAmerica.add(OriginalSize.KAKU_2_ENV_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JAPANESE_ENV_3);
		sTableAmerica.add(OriginalSize.JAPANESE_ENV_3_LANDSCAPE);
		sTableAmerica.add(OriginalSize.JAPANESE_ENV_4);
		sTableAmerica.add(OriginalSize.JAPANESE_ENV_4_LANDSCAPE);
		// YOH_CHOU_3_ENV comes before YOH_4_ENV here, the opposite of the Asia, Japan and Europa
		// tables. SIZE_SET_LIST uses the same order as this table.
		sTableAmerica.add(OriginalSize.YOH_CHOU_3_ENV);
		sTableAmerica.add(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE);
		sTableAmerica.add(OriginalSize.YOH_4_ENV);
		sTableAmerica.add(OriginalSize.YOH_4_ENV_LANDSCAPE);
		sTableAmerica.add(OriginalSize.LEDGER);
		sTableAmerica.add(OriginalSize.LIB6);
		sTableAmerica.add(OriginalSize.LIB6_LANDSCAPE);
		sTableAmerica.add(OriginalSize.LIB8);
		sTableAmerica.add(OriginalSize.LIB8_LANDSCAPE);

		SORT_TABLE_AMERICA = Collections.unmodifiableList(sTableAmerica);
	}

	/**
	 * Holds only AUTO. getOriginalSizeAttrResId tests membership with contains, so any value added
	 * here would get the auto text on the size-fragment path.
	 */
	public static final List<OriginalSize> SIZE_AUTO_LIST;
	static {
		List<OriginalSize> autoTbl = new ArrayList<OriginalSize>();
		autoTbl.add(OriginalSize.AUTO);
		SIZE_AUTO_LIST = Collections.unmodifiableList(autoTbl);
	}

	/**
	 * Holds only MIXED. Membership here selects the two-resource answer of
	 * getOriginalSizeAttrResId.
	 */
	public static final List<OriginalSize> SIZE_MIX_LIST;
	static {
		List<OriginalSize> mixTbl = new ArrayList<OriginalSize>();
		mixTbl.add(OriginalSize.MIXED);
		SIZE_MIX_LIST = Collections.unmodifiableList(mixTbl);
	}

	/**
	 * Fixed sizes in an order of their own, with A3_NOBI and KIKU_4 moved up and the ISO C, DL, E,
	 * D and C sizes grouped near the end. getOriginalSizeAttrResId does not read this list. Any
	 * key outside the auto, mixed and custom lists gets the fixed-size text, whether or not it
	 * appears here.
	 */
	public static final List<OriginalSize> SIZE_SET_LIST;
	static {
		List<OriginalSize> setTbl = new ArrayList<OriginalSize>();
		setTbl.add(OriginalSize.ISO_A0);
		setTbl.add(OriginalSize.ISO_A0_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B1);
		setTbl.add(OriginalSize.JIS_B1_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A1);
		setTbl.add(OriginalSize.ISO_A1_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B2);
		setTbl.add(OriginalSize.JIS_B2_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A2);
		setTbl.add(OriginalSize.ISO_A2_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B3);
		setTbl.add(OriginalSize.JIS_B3_LANDSCAPE);
		// A3_NOBI sits just before ISO_A3 here, while the region tables place it after SRA4.
		setTbl.add(OriginalSize.A3_NOBI);
		setTbl.add(OriginalSize.A3_NOBI_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A3);
		setTbl.add(OriginalSize.ISO_A3_LANDSCAPE);
		// KIKU_4 appears between ISO_A3 and JIS_B4 only in this list; the region tables put it
		// with the Japanese postcards.
		setTbl.add(OriginalSize.KIKU_4);
		setTbl.add(OriginalSize.KIKU_4_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B4);
		setTbl.add(OriginalSize.JIS_B4_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A4);
		setTbl.add(OriginalSize.ISO_A4_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B5);
		setTbl.add(OriginalSize.JIS_B5_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A5);
		setTbl.add(OriginalSize.ISO_A5_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B6);
		setTbl.add(OriginalSize.JIS_B6_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A6);
		setTbl.add(OriginalSize.ISO_A6_LANDSCAPE);
		setTbl.add(OriginalSize.JIS_B7);
		setTbl.add(OriginalSize.JIS_B7_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_A7);
		setTbl.add(OriginalSize.ISO_A7_LANDSCAPE);
		setTbl.add(OriginalSize.SRA3);
		setTbl.add(OriginalSize.SRA3_LANDSCAPE);
		setTbl.add(OriginalSize.SRA4);
		setTbl.add(OriginalSize.SRA4_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_310X432MM);
		setTbl.add(OriginalSize.SIZE_310X432MM_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_267X388MM);
		setTbl.add(OriginalSize.SIZE_267X388MM_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_226X310MM);
		setTbl.add(OriginalSize.SIZE_226X310MM_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_210X340MM);
		setTbl.add(OriginalSize.SIZE_210X340MM_LANDSCAPE);
		// Of the millimetre sizes, 210X182 and 170X210 come before 210X170 here, unlike the region
		// tables where 210X170 precedes them.
		setTbl.add(OriginalSize.SIZE_210X182MM);
		setTbl.add(OriginalSize.SIZE_210X182MM_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_170X210MM);
		setTbl.add(OriginalSize.SIZE_170X210MM_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_210X170MM);
		setTbl.add(OriginalSize.SIZE_210X170MM_LANDSCAPE);
		// SIZE_36X48 starts the numeric sizes. E, D and C are held back to the end of the list
		// instead of being interleaved as in the region tables.
		setTbl.add(OriginalSize.SIZE_36X48);
		setTbl.add(OriginalSize.SIZE_36X48_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_30X42);
		setTbl.add(OriginalSize.SIZE_30X42_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_24X36);
		setTbl.add(OriginalSize.SIZE_24X36_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_21X30);
		setTbl.add(OriginalSize.SIZE_21X30_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_18X24);
		setTbl.add(OriginalSize.SIZE_18X24_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_13X19Q);
		setTbl.add(OriginalSize.SIZE_13X19Q_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_13X19);
		setTbl.add(OriginalSize.SIZE_13X19_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_13X18);
		setTbl.add(OriginalSize.SIZE_13X18_LANDSCAPE);
		// SIZE_12X18 and SIZE_12X14H precede the two SIZE_12_6 sizes here, the reverse of the
		// region tables.
		setTbl.add(OriginalSize.SIZE_12X18);
		setTbl.add(OriginalSize.SIZE_12X18_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_12X14H);
		setTbl.add(OriginalSize.SIZE_12X14H_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_12_6X19_2);
		setTbl.add(OriginalSize.SIZE_12_6X19_2_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_12_6X18_5);
		setTbl.add(OriginalSize.SIZE_12_6X18_5_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_11X17);
		setTbl.add(OriginalSize.SIZE_11X17_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_11X15);
		setTbl.add(OriginalSize.SIZE_11X15_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_11X14);
		setTbl.add(OriginalSize.SIZE_11X14_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_9HX11);
		setTbl.add(OriginalSize.SIZE_9HX11_LANDSCAPE);
		setTbl.add(OriginalSize.NA_LEGAL);
		setTbl.add(OriginalSize.NA_LEGAL_LANDSCAPE);
		setTbl.add(OriginalSize.MEXICO_OFICIO);
		setTbl.add(OriginalSize.MEXICO_OFICIO_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8HX13);
		setTbl.add(OriginalSize.SIZE_8HX13_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8HX12);
		setTbl.add(OriginalSize.SIZE_8HX12_LANDSCAPE);
		setTbl.add(OriginalSize.NA_LETTER);
		setTbl.add(OriginalSize.NA_LETTER_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8QX14);
		setTbl.add(OriginalSize.SIZE_8QX14_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8QX13);
		setTbl.add(OriginalSize.SIZE_8QX13_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8X13);
		setTbl.add(OriginalSize.SIZE_8X13_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8X10H);
		setTbl.add(OriginalSize.SIZE_8X10H_LANDSCAPE);
		setTbl.add(OriginalSize.EXECUTIVE);
		setTbl.add(OriginalSize.EXECUTIVE_LANDSCAPE);
		setTbl.add(OriginalSize.INVOICE);
		setTbl.add(OriginalSize.INVOICE_LANDSCAPE);
		// The Japanese postcards and both POSTCARD sizes come before SIZE_8K and the Japanese
		// envelopes. The NA_ envelopes and NA_8X10 are moved down after YOH_4_ENV.
		setTbl.add(OriginalSize.JAPANESE_POSTCARD);
		setTbl.add(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE);
		setTbl.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD);
		setTbl.add(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
		// POSTCARD_STANDARD precedes POSTCARD_OVERSIZED here, the reverse of every region table.
		setTbl.add(OriginalSize.POSTCARD_STANDARD);
		setTbl.add(OriginalSize.POSTCARD_STANDARD_LANDSCAPE);
		setTbl.add(OriginalSize.POSTCARD_OVERSIZED);
		setTbl.add(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_8K);
		setTbl.add(OriginalSize.SIZE_8K_LANDSCAPE);
		setTbl.add(OriginalSize.SIZE_16K);
		setTbl.add(OriginalSize.SIZE_16K_LANDSCAPE);
		setTbl.add(OriginalSize.KAKU_2_ENV);
		setTbl.add(OriginalSize.KAKU_2_ENV_LANDSCAPE);
		setTbl.add(OriginalSize.JAPANESE_ENV_3);
		setTbl.add(OriginalSize.JAPANESE_ENV_3_LANDSCAPE);
		setTbl.add(OriginalSize.JAPANESE_ENV_4);
		setTbl.add(OriginalSize.JAPANESE_ENV_4_LANDSCAPE);
		setTbl.add(OriginalSize.YOH_CHOU_3_ENV);
		setTbl.add(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE);
		setTbl.add(OriginalSize.YOH_4_ENV);
		setTbl.add(OriginalSize.YOH_4_ENV_LANDSCAPE);
		setTbl.add(OriginalSize.NA_10X15_ENVELOPE);
		setTbl.add(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE);
		setTbl.add(OriginalSize.NA_10X14_ENVELOPE);
		setTbl.add(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE);
		setTbl.add(OriginalSize.NA_9X12_ENVELOPE);
		setTbl.add(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE);
		setTbl.add(OriginalSize.NA_8X10);
		setTbl.add(OriginalSize.NA_8X10_LANDSCAPE);
		setTbl.add(OriginalSize.NA_NUMBER_10_ENVELOPE);
		setTbl.add(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
		setTbl.add(OriginalSize.MONARCH_ENVELOPE);
		setTbl.add(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_C5);
		setTbl.add(OriginalSize.ISO_C5_LANDSCAPE);
		setTbl.add(OriginalSize.ISO_C6);
		setTbl.add(OriginalSize.ISO_C6_LANDSCAPE);
		setTbl.add(OriginalSize.DL_ENV);
		setTbl.add(OriginalSize.DL_ENV_LANDSCAPE);
		// E, D and C and their landscape forms are grouped here, after the ISO C and DL sizes and
		// before LEDGER.
		setTbl.add(OriginalSize.E);
		setTbl.add(OriginalSize.E_LANDSCAPE);
		setTbl.add(OriginalSize.D);
		setTbl.add(OriginalSize.D_LANDSCAPE);
		setTbl.add(OriginalSize.C);
		setTbl.add(OriginalSize.C_LANDSCAPE);
		setTbl.add(OriginalSize.LEDGER);
		setTbl.add(OriginalSize.LIB6);
		setTbl.add(OriginalSize.LIB6_LANDSCAPE);
		setTbl.add(OriginalSize.LIB8);
		setTbl.add(OriginalSize.LIB8_LANDSCAPE);
		// Published read-only like the other lists.
		SIZE_SET_LIST = Collections.unmodifiableList(setTbl);
	}

	/**
	 * Holds CUSTOM_SIZE and CUSTOM_LANDSCAPE, so a custom size in either orientation gets the
	 * custom text from getOriginalSizeAttrResId. Neither value is a key in any of the resource
	 * maps below. The top-screen, set-view and set-feed categories therefore return null_string
	 * for them.
	 */
	public static final List<OriginalSize> SIZE_CUSTOM_LIST;
	static {
		List<OriginalSize> cusTbl = new ArrayList<OriginalSize>();
		cusTbl.add(OriginalSize.CUSTOM_SIZE);
		cusTbl.add(OriginalSize.CUSTOM_LANDSCAPE);
		SIZE_CUSTOM_LIST = Collections.unmodifiableList(cusTbl);
	}


    // category
    // - topscreen
    private static final Map<OriginalSize, Integer> originalSizeTopScreenMap;
    /**
     * Category bit flags for getOriginalSizeResId, which tests them in the order 0x02, 0x04, 0x08,
     * 0x10. A caller may combine flags with OR, but only the first set bit in that order decides
     * the result. For example, 0x06 acts as top screen alone and 0x14 as size fragment alone.
     */
    public static final int TEXT_TOPSCREEN = 0x02;

    static {
        // The one screen map with keys for AUTO and MIXED. The set-view and set-feed maps lack
        // both, so those categories return null_string for them. Every size in the region tables
        // has a key here in both orientations, except LEDGER, which has only its portrait key.
        originalSizeTopScreenMap = new HashMap<OriginalSize, Integer>();
        // AUTO and MIXED get their own top-screen texts here. On the size-fragment path they are
        // answered by getOriginalSizeAttrResId instead.
        originalSizeTopScreenMap.put(OriginalSize.AUTO, R.string.txid_copy_org_topscreen_auto);
        originalSizeTopScreenMap.put(OriginalSize.MIXED, R.string.txid_copy_org_topscreen_mixed);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A0, R.string.txid_copy_org_topscreen_A0);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B1, R.string.txid_copy_org_topscreen_B1);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A1, R.string.txid_copy_org_topscreen_A1);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B2, R.string.txid_copy_org_topscreen_B2);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A2, R.string.txid_copy_org_topscreen_A2);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B3, R.string.txid_copy_org_topscreen_B3);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A3, R.string.txid_copy_org_topscreen_A3);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B4, R.string.txid_copy_org_topscreen_B4);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A4, R.string.txid_copy_org_topscreen_A4);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B5, R.string.txid_copy_org_topscreen_B5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A5, R.string.txid_copy_org_topscreen_A5);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B6, R.string.txid_copy_org_topscreen_B6);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A6, R.string.txid_copy_org_topscreen_A6);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B7, R.string.txid_copy_org_topscreen_B7);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A7, R.string.txid_copy_org_topscreen_A7);
        originalSizeTopScreenMap.put(OriginalSize.SRA3, R.string.txid_copy_org_topscreen_SRA3);
        originalSizeTopScreenMap.put(OriginalSize.SRA4, R.string.txid_copy_org_topscreen_SRA4);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_310X432MM, R.string.txid_copy_org_topscreen_310mmx432mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_267X388MM, R.string.txid_copy_org_topscreen_267mmx388mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_226X310MM, R.string.txid_copy_org_topscreen_226mmx310mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X340MM, R.string.txid_copy_org_topscreen_210mmx340mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X182MM, R.string.txid_copy_org_topscreen_182mmx210mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_170X210MM, R.string.txid_copy_org_topscreen_170mmx210mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X170MM, R.string.txid_copy_org_topscreen_210mmx170mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_36X48, R.string.txid_copy_org_topscreen_36x48);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_30X42, R.string.txid_copy_org_topscreen_30x42);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_24X36, R.string.txid_copy_org_topscreen_24x36);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_21X30, R.string.txid_copy_org_topscreen_21x30);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_18X24, R.string.txid_copy_org_topscreen_18x24);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X19Q, R.string.txid_copy_org_topscreen_13x19d2);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X19, R.string.txid_copy_org_topscreen_13x19);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X18, R.string.txid_copy_org_topscreen_13x18);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12X18, R.string.txid_copy_org_topscreen_12x18);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12X14H, R.string.txid_copy_org_topscreen_12x14d5);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12_6X19_2, R.string.txid_copy_org_topscreen_12d6x19d2);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12_6X18_5, R.string.txid_copy_org_topscreen_12d6x18d5);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X17, R.string.txid_copy_org_topscreen_11x17);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X15, R.string.txid_copy_org_topscreen_11x15);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X14, R.string.txid_copy_org_topscreen_11x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_9HX11, R.string.txid_copy_org_topscreen_9hx12);
        originalSizeTopScreenMap.put(OriginalSize.NA_LEGAL, R.string.txid_copy_org_topscreen_8d5x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8HX13, R.string.txid_copy_org_topscreen_8d5x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8HX12, R.string.txid_copy_org_topscreen_8d5x12);
        originalSizeTopScreenMap.put(OriginalSize.NA_LETTER, R.string.txid_copy_org_topscreen_8d5x11);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8QX14, R.string.txid_copy_org_topscreen_8d25x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8QX13, R.string.txid_copy_org_topscreen_8d25x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8X13, R.string.txid_copy_org_topscreen_8x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8X10H, R.string.txid_copy_org_topscreen_8x10d5);
        originalSizeTopScreenMap.put(OriginalSize.EXECUTIVE, R.string.txid_copy_org_topscreen_7d25x10d5);
        originalSizeTopScreenMap.put(OriginalSize.INVOICE, R.string.txid_copy_org_topscreen_5d5x8d5);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_POSTCARD, R.string.txid_copy_org_topscreen_postcard);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD, R.string.txid_copy_org_topscreen_postcarddouble);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8K, R.string.txid_copy_org_topscreen_8K);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_16K, R.string.txid_copy_org_topscreen_16K);
        originalSizeTopScreenMap.put(OriginalSize.KAKU_2_ENV, R.string.txid_copy_org_topscreen_kaku2env);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_ENV_3, R.string.txid_copy_org_topscreen_jpn3env);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_ENV_4, R.string.txid_copy_org_topscreen_jpn4env);
        originalSizeTopScreenMap.put(OriginalSize.YOH_CHOU_3_ENV, R.string.txid_copy_org_topscreen_yc3env);
        originalSizeTopScreenMap.put(OriginalSize.YOH_4_ENV, R.string.txid_copy_org_topscreen_yoh4env);
        originalSizeTopScreenMap.put(OriginalSize.NA_10X15_ENVELOPE, R.string.txid_copy_org_topscreen_10x15);
        originalSizeTopScreenMap.put(OriginalSize.NA_10X14_ENVELOPE, R.string.txid_copy_org_topscreen_10x14);
        originalSizeTopScreenMap.put(OriginalSize.NA_9X12_ENVELOPE, R.string.txid_copy_org_topscreen_9x12);
        originalSizeTopScreenMap.put(OriginalSize.NA_8X10, R.string.txid_copy_org_topscreen_8x10);
        originalSizeTopScreenMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE, R.string.txid_copy_org_topscreen_4d125x9d5);
        originalSizeTopScreenMap.put(OriginalSize.MONARCH_ENVELOPE, R.string.txid_copy_org_topscreen_3d875x7d5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_C5, R.string.txid_copy_org_topscreen_C5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_topscreen_C6);
        originalSizeTopScreenMap.put(OriginalSize.DL_ENV, R.string.txid_copy_org_topscreen_DL);
        originalSizeTopScreenMap.put(OriginalSize.E, R.string.txid_copy_org_topscreen_34x44);
        originalSizeTopScreenMap.put(OriginalSize.D, R.string.txid_copy_org_topscreen_22x34);
        originalSizeTopScreenMap.put(OriginalSize.C, R.string.txid_copy_org_topscreen_17x22);
        // LEDGER is given the same resource id as SIZE_11X17, so the two keys show identical text.
        // The set-view and set-feed maps repeat this sharing.
        originalSizeTopScreenMap.put(OriginalSize.LEDGER, R.string.txid_copy_org_topscreen_11x17);
        originalSizeTopScreenMap.put(OriginalSize.LIB6, R.string.txid_copy_org_topscreen_LIB6);
        originalSizeTopScreenMap.put(OriginalSize.LIB8, R.string.txid_copy_org_topscreen_LIB8);

        // These five sizes are put after the main block. HashMap keeps no insertion order, so
        // their position in the code affects neither lookup nor iteration.
        originalSizeTopScreenMap.put(OriginalSize.MEXICO_OFICIO,R.string.txid_copy_org_topscreen_8d5x13d4);
        originalSizeTopScreenMap.put(OriginalSize.KIKU_4,R.string.txid_copy_org_topscreen_kiku4);
        originalSizeTopScreenMap.put(OriginalSize.A3_NOBI,R.string.txid_copy_org_topscreen_a3_nobi);
        originalSizeTopScreenMap.put(OriginalSize.POSTCARD_STANDARD,R.string.txid_copy_org_topscreen_postcard_stan);
        originalSizeTopScreenMap.put(OriginalSize.POSTCARD_OVERSIZED,R.string.txid_copy_org_topscreen_postcard_over);

        // Landscape keys reuse the resource of their portrait key, so the returned text is the
        // same for both orientations. Orientation can be told apart only through
        // getIsOriginalSizePortrait.
        originalSizeTopScreenMap.put(OriginalSize.ISO_A0_LANDSCAPE,R.string.txid_copy_org_topscreen_A0);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B1_LANDSCAPE,R.string.txid_copy_org_topscreen_B1);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A1_LANDSCAPE,R.string.txid_copy_org_topscreen_A1);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B2_LANDSCAPE,R.string.txid_copy_org_topscreen_B2);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A2_LANDSCAPE,R.string.txid_copy_org_topscreen_A2);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B3_LANDSCAPE,R.string.txid_copy_org_topscreen_B3);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A3_LANDSCAPE,R.string.txid_copy_org_topscreen_A3);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B4_LANDSCAPE,R.string.txid_copy_org_topscreen_B4);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A4_LANDSCAPE,R.string.txid_copy_org_topscreen_A4);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B5_LANDSCAPE,R.string.txid_copy_org_topscreen_B5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A5_LANDSCAPE,R.string.txid_copy_org_topscreen_A5);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B6_LANDSCAPE,R.string.txid_copy_org_topscreen_B6);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A6_LANDSCAPE,R.string.txid_copy_org_topscreen_A6);
        originalSizeTopScreenMap.put(OriginalSize.JIS_B7_LANDSCAPE,R.string.txid_copy_org_topscreen_B7);
        originalSizeTopScreenMap.put(OriginalSize.ISO_A7_LANDSCAPE,R.string.txid_copy_org_topscreen_A7);
        originalSizeTopScreenMap.put(OriginalSize.SRA3_LANDSCAPE,R.string.txid_copy_org_topscreen_SRA3);
        originalSizeTopScreenMap.put(OriginalSize.SRA4_LANDSCAPE,R.string.txid_copy_org_topscreen_SRA4);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_310X432MM_LANDSCAPE,R.string.txid_copy_org_topscreen_310mmx432mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_267X388MM_LANDSCAPE,R.string.txid_copy_org_topscreen_267mmx388mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_226X310MM_LANDSCAPE,R.string.txid_copy_org_topscreen_226mmx310mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X340MM_LANDSCAPE,R.string.txid_copy_org_topscreen_210mmx340mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X182MM_LANDSCAPE,R.string.txid_copy_org_topscreen_182mmx210mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_170X210MM_LANDSCAPE,R.string.txid_copy_org_topscreen_170mmx210mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_210X170MM_LANDSCAPE,R.string.txid_copy_org_topscreen_210mmx170mm);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_36X48_LANDSCAPE,R.string.txid_copy_org_topscreen_36x48);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_30X42_LANDSCAPE,R.string.txid_copy_org_topscreen_30x42);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_24X36_LANDSCAPE,R.string.txid_copy_org_topscreen_24x36);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_21X30_LANDSCAPE,R.string.txid_copy_org_topscreen_21x30);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_18X24_LANDSCAPE,R.string.txid_copy_org_topscreen_18x24);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X19Q_LANDSCAPE,R.string.txid_copy_org_topscreen_13x19d2);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X19_LANDSCAPE,R.string.txid_copy_org_topscreen_13x19);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_13X18_LANDSCAPE,R.string.txid_copy_org_topscreen_13x18);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12X18_LANDSCAPE,R.string.txid_copy_org_topscreen_12x18);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12X14H_LANDSCAPE,R.string.txid_copy_org_topscreen_12x14d5);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12_6X19_2_LANDSCAPE,R.string.txid_copy_org_topscreen_12d6x19d2);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_12_6X18_5_LANDSCAPE,R.string.txid_copy_org_topscreen_12d6x18d5);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X17_LANDSCAPE,R.string.txid_copy_org_topscreen_11x17);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X15_LANDSCAPE,R.string.txid_copy_org_topscreen_11x15);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_11X14_LANDSCAPE,R.string.txid_copy_org_topscreen_11x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_9HX11_LANDSCAPE,R.string.txid_copy_org_topscreen_9hx12);
        originalSizeTopScreenMap.put(OriginalSize.NA_LEGAL_LANDSCAPE,R.string.txid_copy_org_topscreen_8d5x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8HX13_LANDSCAPE,R.string.txid_copy_org_topscreen_8d5x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8HX12_LANDSCAPE,R.string.txid_copy_org_topscreen_8d5x12);
        originalSizeTopScreenMap.put(OriginalSize.NA_LETTER_LANDSCAPE,R.string.txid_copy_org_topscreen_8d5x11);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8QX14_LANDSCAPE,R.string.txid_copy_org_topscreen_8d25x14);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8QX13_LANDSCAPE,R.string.txid_copy_org_topscreen_8d25x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8X13_LANDSCAPE,R.string.txid_copy_org_topscreen_8x13);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8X10H_LANDSCAPE,R.string.txid_copy_org_topscreen_8x10d5);
        originalSizeTopScreenMap.put(OriginalSize.EXECUTIVE_LANDSCAPE,R.string.txid_copy_org_topscreen_7d25x10d5);
        originalSizeTopScreenMap.put(OriginalSize.INVOICE_LANDSCAPE,R.string.txid_copy_org_topscreen_5d5x8d5);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_topscreen_postcard);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_topscreen_postcarddouble);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_8K_LANDSCAPE,R.string.txid_copy_org_topscreen_8K);
        originalSizeTopScreenMap.put(OriginalSize.SIZE_16K_LANDSCAPE,R.string.txid_copy_org_topscreen_16K);
        originalSizeTopScreenMap.put(OriginalSize.KAKU_2_ENV_LANDSCAPE,R.string.txid_copy_org_topscreen_kaku2env);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_ENV_3_LANDSCAPE,R.string.txid_copy_org_topscreen_jpn3env);
        originalSizeTopScreenMap.put(OriginalSize.JAPANESE_ENV_4_LANDSCAPE,R.string.txid_copy_org_topscreen_jpn4env);
        originalSizeTopScreenMap.put(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE,R.string.txid_copy_org_topscreen_yc3env);
        originalSizeTopScreenMap.put(OriginalSize.YOH_4_ENV_LANDSCAPE,R.string.txid_copy_org_topscreen_yoh4env);
        originalSizeTopScreenMap.put(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_topscreen_10x15);
        originalSizeTopScreenMap.put(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_topscreen_10x14);
        originalSizeTopScreenMap.put(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_topscreen_9x12);
        originalSizeTopScreenMap.put(OriginalSize.NA_8X10_LANDSCAPE,R.string.txid_copy_org_topscreen_8x10);
        originalSizeTopScreenMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_topscreen_4d125x9d5);
        originalSizeTopScreenMap.put(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_topscreen_3d875x7d5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_C5_LANDSCAPE,R.string.txid_copy_org_topscreen_C5);
        originalSizeTopScreenMap.put(OriginalSize.ISO_C6_LANDSCAPE,R.string.txid_copy_org_topscreen_C6);
        originalSizeTopScreenMap.put(OriginalSize.DL_ENV_LANDSCAPE,R.string.txid_copy_org_topscreen_DL);
        originalSizeTopScreenMap.put(OriginalSize.E_LANDSCAPE,R.string.txid_copy_org_topscreen_34x44);
        originalSizeTopScreenMap.put(OriginalSize.D_LANDSCAPE,R.string.txid_copy_org_topscreen_22x34);
        originalSizeTopScreenMap.put(OriginalSize.C_LANDSCAPE,R.string.txid_copy_org_topscreen_17x22);
        originalSizeTopScreenMap.put(OriginalSize.LIB6_LANDSCAPE,R.string.txid_copy_org_topscreen_LIB6);
        originalSizeTopScreenMap.put(OriginalSize.LIB8_LANDSCAPE,R.string.txid_copy_org_topscreen_LIB8);

        // Landscape forms of the five late-added sizes, again sharing their portrait resources.
        originalSizeTopScreenMap.put(OriginalSize.MEXICO_OFICIO_LANDSCAPE, R.string.txid_copy_org_topscreen_8d5x13d4);
        originalSizeTopScreenMap.put(OriginalSize.KIKU_4_LANDSCAPE,R.string.txid_copy_org_topscreen_kiku4);
        originalSizeTopScreenMap.put(OriginalSize.A3_NOBI_LANDSCAPE,R.string.txid_copy_org_topscreen_a3_nobi);
        originalSizeTopScreenMap.put(OriginalSize.POSTCARD_STANDARD_LANDSCAPE,R.string.txid_copy_org_topscreen_postcard_stan);
        originalSizeTopScreenMap.put(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE,R.string.txid_copy_org_topscreen_postcard_over);

    }

    /**
     * Copied from the base map when this initializer runs, which is after the static block above
     * because static initializers execute in source order. Moving this declaration above that
     * block would hand a null map to the HashMap copy constructor and fail class initialization
     * with a NullPointerException. After the copy the two maps are independent, so a later put
     * into one does not reach the other.
     */
    private static final Map<OriginalSize, Integer> originalSizeTopScreenDomMap = new HashMap<OriginalSize, Integer>(originalSizeTopScreenMap);
    static {
        // Only ISO_C6 and ISO_C6_LANDSCAPE are overridden, both with the yoh2env resource. Every
        // other key keeps the base resource, so on the top screen the "japan" destination differs
        // from other destinations for these two keys alone.
        originalSizeTopScreenDomMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_topscreen_yoh2env);
        originalSizeTopScreenDomMap.put(OriginalSize.ISO_C6_LANDSCAPE, R.string.txid_copy_org_topscreen_yoh2env);
    }

    // - set/feed

    private static final Map<OriginalSize, Integer> originalSizeGridViewMap;
    /**
     * Selects the set-view map pair in getOriginalSizeResId. It is checked after
     * TEXT_SIZEFRAGMENT, so a category with both bits set never reaches these maps.
     */
    public static final int TEXT_SETFRAGMENT = 0x08;

    static {
        // Same key set as the top-screen map minus AUTO and MIXED, each mapped to a setview
        // resource. LEDGER again shares the SIZE_11X17 resource.
        originalSizeGridViewMap = new HashMap<OriginalSize, Integer>();
        originalSizeGridViewMap.put(OriginalSize.ISO_A0, R.string.txid_copy_org_setview_A0);
        originalSizeGridViewMap.put(OriginalSize.JIS_B1, R.string.txid_copy_org_setview_B1);
        originalSizeGridViewMap.put(OriginalSize.ISO_A1, R.string.txid_copy_org_setview_A1);
        originalSizeGridViewMap.put(OriginalSize.JIS_B2, R.string.txid_copy_org_setview_B2);
        originalSizeGridViewMap.put(OriginalSize.ISO_A2, R.string.txid_copy_org_setview_A2);
        originalSizeGridViewMap.put(OriginalSize.JIS_B3, R.string.txid_copy_org_setview_B3);
        originalSizeGridViewMap.put(OriginalSize.ISO_A3, R.string.txid_copy_org_setview_A3);
        originalSizeGridViewMap.put(OriginalSize.JIS_B4, R.string.txid_copy_org_setview_B4);
        originalSizeGridViewMap.put(OriginalSize.ISO_A4, R.string.txid_copy_org_setview_A4);
        originalSizeGridViewMap.put(OriginalSize.JIS_B5, R.string.txid_copy_org_setview_B5);
        originalSizeGridViewMap.put(OriginalSize.ISO_A5, R.string.txid_copy_org_setview_A5);
        originalSizeGridViewMap.put(OriginalSize.JIS_B6, R.string.txid_copy_org_setview_B6);
        originalSizeGridViewMap.put(OriginalSize.ISO_A6, R.string.txid_copy_org_setview_A6);
        originalSizeGridViewMap.put(OriginalSize.JIS_B7, R.string.txid_copy_org_setview_B7);
        originalSizeGridViewMap.put(OriginalSize.ISO_A7, R.string.txid_copy_org_setview_A7);
        originalSizeGridViewMap.put(OriginalSize.SRA3, R.string.txid_copy_org_setview_SRA3);
        originalSizeGridViewMap.put(OriginalSize.SRA4, R.string.txid_copy_org_setview_SRA4);
        originalSizeGridViewMap.put(OriginalSize.SIZE_310X432MM, R.string.txid_copy_org_setview_310mmx432mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_267X388MM, R.string.txid_copy_org_setview_267mmx388mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_226X310MM, R.string.txid_copy_org_setview_226mmx310mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X340MM, R.string.txid_copy_org_setview_210mmx340mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X182MM, R.string.txid_copy_org_setview_182mmx210mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_170X210MM, R.string.txid_copy_org_setview_170mmx210mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X170MM, R.string.txid_copy_org_setview_210mmx170mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_36X48, R.string.txid_copy_org_setview_36x48);
        originalSizeGridViewMap.put(OriginalSize.SIZE_30X42, R.string.txid_copy_org_setview_30x42);
        originalSizeGridViewMap.put(OriginalSize.SIZE_24X36, R.string.txid_copy_org_setview_24x36);
        originalSizeGridViewMap.put(OriginalSize.SIZE_21X30, R.string.txid_copy_org_setview_21x30);
        originalSizeGridViewMap.put(OriginalSize.SIZE_18X24, R.string.txid_copy_org_setview_18x24);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X19Q, R.string.txid_copy_org_setview_13x19d2);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X19, R.string.txid_copy_org_setview_13x19);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X18, R.string.txid_copy_org_setview_13x18);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12X18, R.string.txid_copy_org_setview_12x18);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12X14H, R.string.txid_copy_org_setview_12x14d5);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12_6X19_2, R.string.txid_copy_org_setview_12d6x19d2);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12_6X18_5, R.string.txid_copy_org_setview_12d6x18d5);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X17, R.string.txid_copy_org_setview_11x17);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X15, R.string.txid_copy_org_setview_11x15);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X14, R.string.txid_copy_org_setview_11x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_9HX11, R.string.txid_copy_org_setview_9hx12);
        originalSizeGridViewMap.put(OriginalSize.NA_LEGAL, R.string.txid_copy_org_setview_8d5x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8HX13, R.string.txid_copy_org_setview_8d5x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8HX12, R.string.txid_copy_org_setview_8d5x12);
        originalSizeGridViewMap.put(OriginalSize.NA_LETTER, R.string.txid_copy_org_setview_8d5x11);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8QX14, R.string.txid_copy_org_setview_8d25x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8QX13, R.string.txid_copy_org_setview_8d25x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8X13, R.string.txid_copy_org_setview_8x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8X10H, R.string.txid_copy_org_setview_8x10d5);
        originalSizeGridViewMap.put(OriginalSize.EXECUTIVE, R.string.txid_copy_org_setview_7d25x10d5);
        originalSizeGridViewMap.put(OriginalSize.INVOICE, R.string.txid_copy_org_setview_5d5x8d5);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_POSTCARD, R.string.txid_copy_org_setview_postcard);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD, R.string.txid_copy_org_setview_postcarddouble);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8K, R.string.txid_copy_org_setview_8K);
        originalSizeGridViewMap.put(OriginalSize.SIZE_16K, R.string.txid_copy_org_setview_16K);
        originalSizeGridViewMap.put(OriginalSize.KAKU_2_ENV, R.string.txid_copy_org_setview_kaku2env);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_ENV_3, R.string.txid_copy_org_setview_jpn3env);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_ENV_4, R.string.txid_copy_org_setview_jpn4env);
        originalSizeGridViewMap.put(OriginalSize.YOH_CHOU_3_ENV, R.string.txid_copy_org_setview_yc3env);
        originalSizeGridViewMap.put(OriginalSize.YOH_4_ENV, R.string.txid_copy_org_setview_yoh4env);
        originalSizeGridViewMap.put(OriginalSize.NA_10X15_ENVELOPE, R.string.txid_copy_org_setview_10x15);
        originalSizeGridViewMap.put(OriginalSize.NA_10X14_ENVELOPE, R.string.txid_copy_org_setview_10x14);
        originalSizeGridViewMap.put(OriginalSize.NA_9X12_ENVELOPE, R.string.txid_copy_org_setview_9x12);
        originalSizeGridViewMap.put(OriginalSize.NA_8X10, R.string.txid_copy_org_setview_8x10);
        originalSizeGridViewMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE, R.string.txid_copy_org_setview_4d125x9d5);
        originalSizeGridViewMap.put(OriginalSize.MONARCH_ENVELOPE, R.string.txid_copy_org_setview_3d875x7d5);
        originalSizeGridViewMap.put(OriginalSize.ISO_C5, R.string.txid_copy_org_setview_C5);
        originalSizeGridViewMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_setview_C6);
        originalSizeGridViewMap.put(OriginalSize.DL_ENV, R.string.txid_copy_org_setview_DL);
        originalSizeGridViewMap.put(OriginalSize.E, R.string.txid_copy_org_setview_34x44);
        originalSizeGridViewMap.put(OriginalSize.D, R.string.txid_copy_org_setview_22x34);
        originalSizeGridViewMap.put(OriginalSize.C, R.string.txid_copy_org_setview_17x22);
        originalSizeGridViewMap.put(OriginalSize.LEDGER, R.string.txid_copy_org_setview_11x17);
        originalSizeGridViewMap.put(OriginalSize.LIB6, R.string.txid_copy_org_setview_LIB6);
        originalSizeGridViewMap.put(OriginalSize.LIB8, R.string.txid_copy_org_setview_LIB8);

        originalSizeGridViewMap.put(OriginalSize.MEXICO_OFICIO,R.string.txid_copy_org_setview_8d5x13d4);
        originalSizeGridViewMap.put(OriginalSize.KIKU_4,R.string.txid_copy_org_setview_kiku4);
        originalSizeGridViewMap.put(OriginalSize.A3_NOBI,R.string.txid_copy_org_setview_a3_nobi);
        originalSizeGridViewMap.put(OriginalSize.POSTCARD_STANDARD,R.string.txid_copy_org_setview_postcard_stan);
        originalSizeGridViewMap.put(OriginalSize.POSTCARD_OVERSIZED,R.string.txid_copy_org_setview_postcard_over);

        // As on the top screen, each landscape key shares the setview resource of its portrait
        // key.
        originalSizeGridViewMap.put(OriginalSize.ISO_A0_LANDSCAPE,R.string.txid_copy_org_setview_A0);
        originalSizeGridViewMap.put(OriginalSize.JIS_B1_LANDSCAPE,R.string.txid_copy_org_setview_B1);
        originalSizeGridViewMap.put(OriginalSize.ISO_A1_LANDSCAPE,R.string.txid_copy_org_setview_A1);
        originalSizeGridViewMap.put(OriginalSize.JIS_B2_LANDSCAPE,R.string.txid_copy_org_setview_B2);
        originalSizeGridViewMap.put(OriginalSize.ISO_A2_LANDSCAPE,R.string.txid_copy_org_setview_A2);
        originalSizeGridViewMap.put(OriginalSize.JIS_B3_LANDSCAPE,R.string.txid_copy_org_setview_B3);
        originalSizeGridViewMap.put(OriginalSize.ISO_A3_LANDSCAPE,R.string.txid_copy_org_setview_A3);
        originalSizeGridViewMap.put(OriginalSize.JIS_B4_LANDSCAPE,R.string.txid_copy_org_setview_B4);
        originalSizeGridViewMap.put(OriginalSize.ISO_A4_LANDSCAPE,R.string.txid_copy_org_setview_A4);
        originalSizeGridViewMap.put(OriginalSize.JIS_B5_LANDSCAPE,R.string.txid_copy_org_setview_B5);
        originalSizeGridViewMap.put(OriginalSize.ISO_A5_LANDSCAPE,R.string.txid_copy_org_setview_A5);
        originalSizeGridViewMap.put(OriginalSize.JIS_B6_LANDSCAPE,R.string.txid_copy_org_setview_B6);
        originalSizeGridViewMap.put(OriginalSize.ISO_A6_LANDSCAPE,R.string.txid_copy_org_setview_A6);
        originalSizeGridViewMap.put(OriginalSize.JIS_B7_LANDSCAPE,R.string.txid_copy_org_setview_B7);
        originalSizeGridViewMap.put(OriginalSize.ISO_A7_LANDSCAPE,R.string.txid_copy_org_setview_A7);
        originalSizeGridViewMap.put(OriginalSize.SRA3_LANDSCAPE,R.string.txid_copy_org_setview_SRA3);
        originalSizeGridViewMap.put(OriginalSize.SRA4_LANDSCAPE,R.string.txid_copy_org_setview_SRA4);
        originalSizeGridViewMap.put(OriginalSize.SIZE_310X432MM_LANDSCAPE,R.string.txid_copy_org_setview_310mmx432mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_267X388MM_LANDSCAPE,R.string.txid_copy_org_setview_267mmx388mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_226X310MM_LANDSCAPE,R.string.txid_copy_org_setview_226mmx310mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X340MM_LANDSCAPE,R.string.txid_copy_org_setview_210mmx340mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X182MM_LANDSCAPE,R.string.txid_copy_org_setview_182mmx210mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_170X210MM_LANDSCAPE,R.string.txid_copy_org_setview_170mmx210mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_210X170MM_LANDSCAPE,R.string.txid_copy_org_setview_210mmx170mm);
        originalSizeGridViewMap.put(OriginalSize.SIZE_36X48_LANDSCAPE,R.string.txid_copy_org_setview_36x48);
        originalSizeGridViewMap.put(OriginalSize.SIZE_30X42_LANDSCAPE,R.string.txid_copy_org_setview_30x42);
        originalSizeGridViewMap.put(OriginalSize.SIZE_24X36_LANDSCAPE,R.string.txid_copy_org_setview_24x36);
        originalSizeGridViewMap.put(OriginalSize.SIZE_21X30_LANDSCAPE,R.string.txid_copy_org_setview_21x30);
        originalSizeGridViewMap.put(OriginalSize.SIZE_18X24_LANDSCAPE,R.string.txid_copy_org_setview_18x24);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X19Q_LANDSCAPE,R.string.txid_copy_org_setview_13x19d2);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X19_LANDSCAPE,R.string.txid_copy_org_setview_13x19);
        originalSizeGridViewMap.put(OriginalSize.SIZE_13X18_LANDSCAPE,R.string.txid_copy_org_setview_13x18);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12X18_LANDSCAPE,R.string.txid_copy_org_setview_12x18);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12X14H_LANDSCAPE,R.string.txid_copy_org_setview_12x14d5);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12_6X19_2_LANDSCAPE,R.string.txid_copy_org_setview_12d6x19d2);
        originalSizeGridViewMap.put(OriginalSize.SIZE_12_6X18_5_LANDSCAPE,R.string.txid_copy_org_setview_12d6x18d5);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X17_LANDSCAPE,R.string.txid_copy_org_setview_11x17);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X15_LANDSCAPE,R.string.txid_copy_org_setview_11x15);
        originalSizeGridViewMap.put(OriginalSize.SIZE_11X14_LANDSCAPE,R.string.txid_copy_org_setview_11x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_9HX11_LANDSCAPE,R.string.txid_copy_org_setview_9hx12);
        originalSizeGridViewMap.put(OriginalSize.NA_LEGAL_LANDSCAPE,R.string.txid_copy_org_setview_8d5x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8HX13_LANDSCAPE,R.string.txid_copy_org_setview_8d5x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8HX12_LANDSCAPE,R.string.txid_copy_org_setview_8d5x12);
        originalSizeGridViewMap.put(OriginalSize.NA_LETTER_LANDSCAPE,R.string.txid_copy_org_setview_8d5x11);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8QX14_LANDSCAPE,R.string.txid_copy_org_setview_8d25x14);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8QX13_LANDSCAPE,R.string.txid_copy_org_setview_8d25x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8X13_LANDSCAPE,R.string.txid_copy_org_setview_8x13);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8X10H_LANDSCAPE,R.string.txid_copy_org_setview_8x10d5);
        originalSizeGridViewMap.put(OriginalSize.EXECUTIVE_LANDSCAPE,R.string.txid_copy_org_setview_7d25x10d5);
        originalSizeGridViewMap.put(OriginalSize.INVOICE_LANDSCAPE,R.string.txid_copy_org_setview_5d5x8d5);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_setview_postcard);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_setview_postcarddouble);
        originalSizeGridViewMap.put(OriginalSize.SIZE_8K_LANDSCAPE,R.string.txid_copy_org_setview_8K);
        originalSizeGridViewMap.put(OriginalSize.SIZE_16K_LANDSCAPE,R.string.txid_copy_org_setview_16K);
        originalSizeGridViewMap.put(OriginalSize.KAKU_2_ENV_LANDSCAPE,R.string.txid_copy_org_setview_kaku2env);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_ENV_3_LANDSCAPE,R.string.txid_copy_org_setview_jpn3env);
        originalSizeGridViewMap.put(OriginalSize.JAPANESE_ENV_4_LANDSCAPE,R.string.txid_copy_org_setview_jpn4env);
        originalSizeGridViewMap.put(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE,R.string.txid_copy_org_setview_yc3env);
        originalSizeGridViewMap.put(OriginalSize.YOH_4_ENV_LANDSCAPE,R.string.txid_copy_org_setview_yoh4env);
        originalSizeGridViewMap.put(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setview_10x15);
        originalSizeGridViewMap.put(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setview_10x14);
        originalSizeGridViewMap.put(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setview_9x12);
        originalSizeGridViewMap.put(OriginalSize.NA_8X10_LANDSCAPE,R.string.txid_copy_org_setview_8x10);
        originalSizeGridViewMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setview_4d125x9d5);
        originalSizeGridViewMap.put(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setview_3d875x7d5);
        originalSizeGridViewMap.put(OriginalSize.ISO_C5_LANDSCAPE,R.string.txid_copy_org_setview_C5);
        originalSizeGridViewMap.put(OriginalSize.ISO_C6_LANDSCAPE,R.string.txid_copy_org_setview_C6);
        originalSizeGridViewMap.put(OriginalSize.DL_ENV_LANDSCAPE,R.string.txid_copy_org_setview_DL);
        originalSizeGridViewMap.put(OriginalSize.E_LANDSCAPE,R.string.txid_copy_org_setview_34x44);
        originalSizeGridViewMap.put(OriginalSize.D_LANDSCAPE,R.string.txid_copy_org_setview_22x34);
        originalSizeGridViewMap.put(OriginalSize.C_LANDSCAPE,R.string.txid_copy_org_setview_17x22);
        originalSizeGridViewMap.put(OriginalSize.LIB6_LANDSCAPE,R.string.txid_copy_org_setview_LIB6);
        originalSizeGridViewMap.put(OriginalSize.LIB8_LANDSCAPE,R.string.txid_copy_org_setview_LIB8);

        originalSizeGridViewMap.put(OriginalSize.MEXICO_OFICIO_LANDSCAPE,R.string.txid_copy_org_setview_8d5x13d4);
        originalSizeGridViewMap.put(OriginalSize.KIKU_4_LANDSCAPE,R.string.txid_copy_org_setview_kiku4);
        originalSizeGridViewMap.put(OriginalSize.A3_NOBI_LANDSCAPE,R.string.txid_copy_org_setview_a3_nobi);
        originalSizeGridViewMap.put(OriginalSize.POSTCARD_STANDARD_LANDSCAPE,R.string.txid_copy_org_setview_postcard_stan);
        originalSizeGridViewMap.put(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE,R.string.txid_copy_org_setview_postcard_over);
    }

    /**
     * Same copy-after-fill rule as the top-screen variant. This initializer relies on the static
     * block above having already filled originalSizeGridViewMap.
     */
    private static final Map<OriginalSize, Integer> originalSizeGridViewDomMap = new HashMap<OriginalSize, Integer>(originalSizeGridViewMap);
    static {
        // Overrides the same two ISO_C6 keys as the top-screen variant, here with the setview
        // yoh2env resource.
        originalSizeGridViewDomMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_setview_yoh2env);
        originalSizeGridViewDomMap.put(OriginalSize.ISO_C6_LANDSCAPE, R.string.txid_copy_org_setview_yoh2env);
    }


	/**
	 * Set-feed texts, keyed exactly like the set-view map but pointing to setfeed resources.
	 */
	private static final Map<OriginalSize, Integer> originalSizeSetFeedMap;
	/**
	 * Lowest-priority flag. getOriginalSizeResId checks it last, so it takes effect only when none
	 * of 0x02, 0x04 and 0x08 is set.
	 */
	public static final int TEXT_SET_FEED = 0x10;
	/**
	 * Does not select a map. The size-fragment branch calls getOriginalSizeAttrResId, which
	 * ignores the destination and answers by category list rather than with a per-size label.
	 */
	public static final int TEXT_SIZEFRAGMENT = 0x04;


    static {
        // Keys match originalSizeGridViewMap one for one, so the set-view and set-feed categories
        // return null_string for the same keys: AUTO, MIXED, the custom values and any size not
        // listed.
        originalSizeSetFeedMap = new HashMap<OriginalSize, Integer>();
        originalSizeSetFeedMap.put(OriginalSize.ISO_A0, R.string.txid_copy_org_setfeed_A0);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B1, R.string.txid_copy_org_setfeed_B1);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A1, R.string.txid_copy_org_setfeed_A1);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B2, R.string.txid_copy_org_setfeed_B2);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A2, R.string.txid_copy_org_setfeed_A2);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B3, R.string.txid_copy_org_setfeed_B3);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A3, R.string.txid_copy_org_setfeed_A3);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B4, R.string.txid_copy_org_setfeed_B4);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A4, R.string.txid_copy_org_setfeed_A4);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B5, R.string.txid_copy_org_setfeed_B5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A5, R.string.txid_copy_org_setfeed_A5);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B6, R.string.txid_copy_org_setfeed_B6);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A6, R.string.txid_copy_org_setfeed_A6);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B7, R.string.txid_copy_org_setfeed_B7);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A7, R.string.txid_copy_org_setfeed_A7);
        originalSizeSetFeedMap.put(OriginalSize.SRA3, R.string.txid_copy_org_setfeed_SRA3);
        originalSizeSetFeedMap.put(OriginalSize.SRA4, R.string.txid_copy_org_setfeed_SRA4);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_310X432MM, R.string.txid_copy_org_setfeed_310mmx432mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_267X388MM, R.string.txid_copy_org_setfeed_267mmx388mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_226X310MM, R.string.txid_copy_org_setfeed_226mmx310mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X340MM, R.string.txid_copy_org_setfeed_210mmx340mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X182MM, R.string.txid_copy_org_setfeed_182mmx210mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_170X210MM, R.string.txid_copy_org_setfeed_170mmx210mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X170MM, R.string.txid_copy_org_setfeed_210mmx170mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_36X48, R.string.txid_copy_org_setfeed_36x48);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_30X42, R.string.txid_copy_org_setfeed_30x42);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_24X36, R.string.txid_copy_org_setfeed_24x36);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_21X30, R.string.txid_copy_org_setfeed_21x30);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_18X24, R.string.txid_copy_org_setfeed_18x24);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X19Q, R.string.txid_copy_org_setfeed_13x19d2);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X19, R.string.txid_copy_org_setfeed_13x19);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X18, R.string.txid_copy_org_setfeed_13x18);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12X18, R.string.txid_copy_org_setfeed_12x18);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12X14H, R.string.txid_copy_org_setfeed_12x14d5);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12_6X19_2, R.string.txid_copy_org_setfeed_12d6x19d2);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12_6X18_5, R.string.txid_copy_org_setfeed_12d6x18d5);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X17, R.string.txid_copy_org_setfeed_11x17);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X15, R.string.txid_copy_org_setfeed_11x15);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X14, R.string.txid_copy_org_setfeed_11x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_9HX11, R.string.txid_copy_org_setfeed_9hx12);
        originalSizeSetFeedMap.put(OriginalSize.NA_LEGAL, R.string.txid_copy_org_setfeed_8d5x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8HX13, R.string.txid_copy_org_setfeed_8d5x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8HX12, R.string.txid_copy_org_setfeed_8d5x12);
        originalSizeSetFeedMap.put(OriginalSize.NA_LETTER, R.string.txid_copy_org_setfeed_8d5x11);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8QX14, R.string.txid_copy_org_setfeed_8d25x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8QX13, R.string.txid_copy_org_setfeed_8d25x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8X13, R.string.txid_copy_org_setfeed_8x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8X10H, R.string.txid_copy_org_setfeed_8x10d5);
        originalSizeSetFeedMap.put(OriginalSize.EXECUTIVE, R.string.txid_copy_org_setfeed_7d25x10d5);
        originalSizeSetFeedMap.put(OriginalSize.INVOICE, R.string.txid_copy_org_setfeed_5d5x8d5);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_POSTCARD, R.string.txid_copy_org_setfeed_postcard);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD, R.string.txid_copy_org_setfeed_postcarddouble);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8K, R.string.txid_copy_org_setfeed_8K);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_16K, R.string.txid_copy_org_setfeed_16K);
        originalSizeSetFeedMap.put(OriginalSize.KAKU_2_ENV, R.string.txid_copy_org_setfeed_kaku2env);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_ENV_3, R.string.txid_copy_org_setfeed_jpn3env);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_ENV_4, R.string.txid_copy_org_setfeed_jpn4env);
        originalSizeSetFeedMap.put(OriginalSize.YOH_CHOU_3_ENV, R.string.txid_copy_org_setfeed_yc3env);
        originalSizeSetFeedMap.put(OriginalSize.YOH_4_ENV, R.string.txid_copy_org_setfeed_yoh4env);
        originalSizeSetFeedMap.put(OriginalSize.NA_10X15_ENVELOPE, R.string.txid_copy_org_setfeed_10x15);
        originalSizeSetFeedMap.put(OriginalSize.NA_10X14_ENVELOPE, R.string.txid_copy_org_setfeed_10x14);
        originalSizeSetFeedMap.put(OriginalSize.NA_9X12_ENVELOPE, R.string.txid_copy_org_setfeed_9x12);
        originalSizeSetFeedMap.put(OriginalSize.NA_8X10, R.string.txid_copy_org_setfeed_8x10);
        originalSizeSetFeedMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE, R.string.txid_copy_org_setfeed_4d125x9d5);
        originalSizeSetFeedMap.put(OriginalSize.MONARCH_ENVELOPE, R.string.txid_copy_org_setfeed_3d875x7d5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_C5, R.string.txid_copy_org_setfeed_C5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_setfeed_C6);
        originalSizeSetFeedMap.put(OriginalSize.DL_ENV, R.string.txid_copy_org_setfeed_DL);
        originalSizeSetFeedMap.put(OriginalSize.E, R.string.txid_copy_org_setfeed_34x44);
        originalSizeSetFeedMap.put(OriginalSize.D, R.string.txid_copy_org_setfeed_22x34);
        originalSizeSetFeedMap.put(OriginalSize.C, R.string.txid_copy_org_setfeed_17x22);
        originalSizeSetFeedMap.put(OriginalSize.LEDGER, R.string.txid_copy_org_setfeed_11x17);
        originalSizeSetFeedMap.put(OriginalSize.LIB6, R.string.txid_copy_org_setfeed_LIB6);
        originalSizeSetFeedMap.put(OriginalSize.LIB8, R.string.txid_copy_org_setfeed_LIB8);

        originalSizeSetFeedMap.put(OriginalSize.MEXICO_OFICIO,R.string.txid_copy_org_setfeed_8d5x13d4);
        originalSizeSetFeedMap.put(OriginalSize.KIKU_4,R.string.txid_copy_org_setfeed_kiku4);
        originalSizeSetFeedMap.put(OriginalSize.A3_NOBI,R.string.txid_copy_org_setfeed_a3_nobi);
        originalSizeSetFeedMap.put(OriginalSize.POSTCARD_STANDARD,R.string.txid_copy_org_setfeed_postcard_stan);
        originalSizeSetFeedMap.put(OriginalSize.POSTCARD_OVERSIZED,R.string.txid_copy_org_setfeed_postcard_over);

        // Landscape keys again reuse the portrait key's setfeed resource.
        originalSizeSetFeedMap.put(OriginalSize.ISO_A0_LANDSCAPE,R.string.txid_copy_org_setfeed_A0);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B1_LANDSCAPE,R.string.txid_copy_org_setfeed_B1);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A1_LANDSCAPE,R.string.txid_copy_org_setfeed_A1);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B2_LANDSCAPE,R.string.txid_copy_org_setfeed_B2);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A2_LANDSCAPE,R.string.txid_copy_org_setfeed_A2);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B3_LANDSCAPE,R.string.txid_copy_org_setfeed_B3);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A3_LANDSCAPE,R.string.txid_copy_org_setfeed_A3);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B4_LANDSCAPE,R.string.txid_copy_org_setfeed_B4);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A4_LANDSCAPE,R.string.txid_copy_org_setfeed_A4);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B5_LANDSCAPE,R.string.txid_copy_org_setfeed_B5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A5_LANDSCAPE,R.string.txid_copy_org_setfeed_A5);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B6_LANDSCAPE,R.string.txid_copy_org_setfeed_B6);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A6_LANDSCAPE,R.string.txid_copy_org_setfeed_A6);
        originalSizeSetFeedMap.put(OriginalSize.JIS_B7_LANDSCAPE,R.string.txid_copy_org_setfeed_B7);
        originalSizeSetFeedMap.put(OriginalSize.ISO_A7_LANDSCAPE,R.string.txid_copy_org_setfeed_A7);
        originalSizeSetFeedMap.put(OriginalSize.SRA3_LANDSCAPE,R.string.txid_copy_org_setfeed_SRA3);
        originalSizeSetFeedMap.put(OriginalSize.SRA4_LANDSCAPE,R.string.txid_copy_org_setfeed_SRA4);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_310X432MM_LANDSCAPE,R.string.txid_copy_org_setfeed_310mmx432mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_267X388MM_LANDSCAPE,R.string.txid_copy_org_setfeed_267mmx388mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_226X310MM_LANDSCAPE,R.string.txid_copy_org_setfeed_226mmx310mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X340MM_LANDSCAPE,R.string.txid_copy_org_setfeed_210mmx340mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X182MM_LANDSCAPE,R.string.txid_copy_org_setfeed_182mmx210mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_170X210MM_LANDSCAPE,R.string.txid_copy_org_setfeed_170mmx210mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_210X170MM_LANDSCAPE,R.string.txid_copy_org_setfeed_210mmx170mm);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_36X48_LANDSCAPE,R.string.txid_copy_org_setfeed_36x48);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_30X42_LANDSCAPE,R.string.txid_copy_org_setfeed_30x42);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_24X36_LANDSCAPE,R.string.txid_copy_org_setfeed_24x36);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_21X30_LANDSCAPE,R.string.txid_copy_org_setfeed_21x30);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_18X24_LANDSCAPE,R.string.txid_copy_org_setfeed_18x24);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X19Q_LANDSCAPE,R.string.txid_copy_org_setfeed_13x19d2);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X19_LANDSCAPE,R.string.txid_copy_org_setfeed_13x19);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_13X18_LANDSCAPE,R.string.txid_copy_org_setfeed_13x18);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12X18_LANDSCAPE,R.string.txid_copy_org_setfeed_12x18);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12X14H_LANDSCAPE,R.string.txid_copy_org_setfeed_12x14d5);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12_6X19_2_LANDSCAPE,R.string.txid_copy_org_setfeed_12d6x19d2);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_12_6X18_5_LANDSCAPE,R.string.txid_copy_org_setfeed_12d6x18d5);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X17_LANDSCAPE,R.string.txid_copy_org_setfeed_11x17);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X15_LANDSCAPE,R.string.txid_copy_org_setfeed_11x15);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_11X14_LANDSCAPE,R.string.txid_copy_org_setfeed_11x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_9HX11_LANDSCAPE,R.string.txid_copy_org_setfeed_9hx12);
        originalSizeSetFeedMap.put(OriginalSize.NA_LEGAL_LANDSCAPE,R.string.txid_copy_org_setfeed_8d5x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8HX13_LANDSCAPE,R.string.txid_copy_org_setfeed_8d5x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8HX12_LANDSCAPE,R.string.txid_copy_org_setfeed_8d5x12);
        originalSizeSetFeedMap.put(OriginalSize.NA_LETTER_LANDSCAPE,R.string.txid_copy_org_setfeed_8d5x11);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8QX14_LANDSCAPE,R.string.txid_copy_org_setfeed_8d25x14);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8QX13_LANDSCAPE,R.string.txid_copy_org_setfeed_8d25x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8X13_LANDSCAPE,R.string.txid_copy_org_setfeed_8x13);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8X10H_LANDSCAPE,R.string.txid_copy_org_setfeed_8x10d5);
        originalSizeSetFeedMap.put(OriginalSize.EXECUTIVE_LANDSCAPE,R.string.txid_copy_org_setfeed_7d25x10d5);
        originalSizeSetFeedMap.put(OriginalSize.INVOICE_LANDSCAPE,R.string.txid_copy_org_setfeed_5d5x8d5);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_setfeed_postcard);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,R.string.txid_copy_org_setfeed_postcarddouble);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_8K_LANDSCAPE,R.string.txid_copy_org_setfeed_8K);
        originalSizeSetFeedMap.put(OriginalSize.SIZE_16K_LANDSCAPE,R.string.txid_copy_org_setfeed_16K);
        originalSizeSetFeedMap.put(OriginalSize.KAKU_2_ENV_LANDSCAPE,R.string.txid_copy_org_setfeed_kaku2env);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_ENV_3_LANDSCAPE,R.string.txid_copy_org_setfeed_jpn3env);
        originalSizeSetFeedMap.put(OriginalSize.JAPANESE_ENV_4_LANDSCAPE,R.string.txid_copy_org_setfeed_jpn4env);
        originalSizeSetFeedMap.put(OriginalSize.YOH_CHOU_3_ENV_LANDSCAPE,R.string.txid_copy_org_setfeed_yc3env);
        originalSizeSetFeedMap.put(OriginalSize.YOH_4_ENV_LANDSCAPE,R.string.txid_copy_org_setfeed_yoh4env);
        originalSizeSetFeedMap.put(OriginalSize.NA_10X15_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setfeed_10x15);
        originalSizeSetFeedMap.put(OriginalSize.NA_10X14_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setfeed_10x14);
        originalSizeSetFeedMap.put(OriginalSize.NA_9X12_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setfeed_9x12);
        originalSizeSetFeedMap.put(OriginalSize.NA_8X10_LANDSCAPE,R.string.txid_copy_org_setfeed_8x10);
        originalSizeSetFeedMap.put(OriginalSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setfeed_4d125x9d5);
        originalSizeSetFeedMap.put(OriginalSize.MONARCH_ENVELOPE_LANDSCAPE,R.string.txid_copy_org_setfeed_3d875x7d5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_C5_LANDSCAPE,R.string.txid_copy_org_setfeed_C5);
        originalSizeSetFeedMap.put(OriginalSize.ISO_C6_LANDSCAPE,R.string.txid_copy_org_setfeed_C6);
        originalSizeSetFeedMap.put(OriginalSize.DL_ENV_LANDSCAPE,R.string.txid_copy_org_setfeed_DL);
        originalSizeSetFeedMap.put(OriginalSize.E_LANDSCAPE,R.string.txid_copy_org_setfeed_34x44);
        originalSizeSetFeedMap.put(OriginalSize.D_LANDSCAPE,R.string.txid_copy_org_setfeed_22x34);
        originalSizeSetFeedMap.put(OriginalSize.C_LANDSCAPE,R.string.txid_copy_org_setfeed_17x22);
        originalSizeSetFeedMap.put(OriginalSize.LIB6_LANDSCAPE,R.string.txid_copy_org_setfeed_LIB6);
        originalSizeSetFeedMap.put(OriginalSize.LIB8_LANDSCAPE,R.string.txid_copy_org_setfeed_LIB8);

        originalSizeSetFeedMap.put(OriginalSize.MEXICO_OFICIO_LANDSCAPE,R.string.txid_copy_org_setfeed_8d5x13d4);
        originalSizeSetFeedMap.put(OriginalSize.KIKU_4_LANDSCAPE,R.string.txid_copy_org_setfeed_kiku4);
        originalSizeSetFeedMap.put(OriginalSize.A3_NOBI_LANDSCAPE,R.string.txid_copy_org_setfeed_a3_nobi);
        originalSizeSetFeedMap.put(OriginalSize.POSTCARD_STANDARD_LANDSCAPE,R.string.txid_copy_org_setfeed_postcard_stan);
        originalSizeSetFeedMap.put(OriginalSize.POSTCARD_OVERSIZED_LANDSCAPE,R.string.txid_copy_org_setfeed_postcard_over);
    }

    /**
     * Set-feed variant copy, built under the same source-order rule as the other two variant maps.
     */
    private static final Map<OriginalSize, Integer> originalSizeSetFeedDomMap = new HashMap<OriginalSize, Integer>(originalSizeSetFeedMap);
    static {
        // Overrides the two ISO_C6 keys with the setfeed yoh2env resource, mirroring the other
        // variant maps.
        originalSizeSetFeedDomMap.put(OriginalSize.ISO_C6, R.string.txid_copy_org_setfeed_yoh2env);
        originalSizeSetFeedDomMap.put(OriginalSize.ISO_C6_LANDSCAPE, R.string.txid_copy_org_setfeed_yoh2env);
    }

    /**
     * Classifies the key by list membership in the order auto, mixed, custom, and treats
     * everything else as fixed. It builds a new array on each call, never null or empty. MIXED is
     * the only case with two ids, so callers must read every element rather than assume one. A
     * null key matches none of the lists and would fall to the fixed-size text.
     */
    private static int[] getOriginalSizeAttrResId(OriginalSize key) {
        if (SIZE_AUTO_LIST.contains(key)) {
            return new int[] { R.string.txid_copy_original_auto_samesize, };
        } else if (SIZE_MIX_LIST.contains(key)) {
            // MIXED yields txid_copy_original_mixed first and
            // txid_copy_original_mixed_ltlgmixedsize second, always in that order.
            return  new int[] { R.string.txid_copy_original_mixed, R.string.txid_copy_original_mixed_ltlgmixedsize };
        } else if (SIZE_CUSTOM_LIST.contains(key)) {
            // Both CUSTOM_SIZE and CUSTOM_LANDSCAPE reach this branch and get the same single id.
            return new int[] { R.string.txid_copy_original_frag_cus };
        } else {
            // Reached for every fixed size and for any other value not in the three lists above,
            // such as UNKNOWN.
            return new int[] { R.string.txid_copy_original_frag_set };
        }
    }


    /**
     * Returns the string resource ids to show for the key on the screen named by category, as a
     * new array the caller may keep or change. The destination matters only for the top-screen,
     * set-view and set-feed maps, where "japan" picks the variant map. Every path returns a
     * non-null array; unmatched input ends at the single null_string id rather than throwing.
     */
    public static int[] getOriginalSizeResId(OriginalSize key, int category, String destination) {
        boolean isDOM = false;
        // The literal is the receiver of equals, so a null destination is simply not "japan". The
        // match is exact and case-sensitive, so "Japan" selects the ordinary maps.
        if ("japan".equals(destination)) {
            isDOM = true;
        }
        // A null key skips every branch and ends at the null_string fallback.
        if (key != null) {
            // The else-if chain stops at the first set bit even when its lookup finds nothing.
            // With category 0x0A and key CUSTOM_SIZE the top-screen map has no entry, so the
            // method returns null_string without trying the set-view map.
            if ((category & TEXT_TOPSCREEN) != 0) {
                // Example: key ISO_C6 with destination "japan" gives the topscreen yoh2env id,
                // while any other destination gives the topscreen C6 id.
                Map<OriginalSize, Integer> map = (isDOM) ? originalSizeTopScreenDomMap : originalSizeTopScreenMap;
                Integer value = map.get(key);
                // A missing key, such as CUSTOM_SIZE, leaves value null and drops to the fallback
                // below.
                if (value != null) {
                    return new int[] { value };
                }
            } else if ((category & TEXT_SIZEFRAGMENT) != 0) {
                // The destination is ignored on this path, and the array may hold two ids when the
                // key is MIXED.
                int[] resId = getOriginalSizeAttrResId(key);
                if(resId != null) return resId;
            } else if ((category & TEXT_SETFRAGMENT) != 0) {
                // Set-view lookup. AUTO and MIXED have no entry here and so end at null_string.
                Map<OriginalSize, Integer> map = (isDOM) ? originalSizeGridViewDomMap : originalSizeGridViewMap;
                Integer value = map.get(key);
                if (value != null) {
                    return new int[] { value };
                }
            } else if ((category & TEXT_SET_FEED) != 0) {
                // Reached only when bits 0x02, 0x04 and 0x08 are all clear and 0x10 is set.
                Map<OriginalSize, Integer> map = (isDOM) ? originalSizeSetFeedDomMap : originalSizeSetFeedMap;
                Integer value = map.get(key);
                if (value != null)   return new int[] {value};}
        }
        // Fallback for a null key, a category with none of the four bits set (for example 0 or
        // 0x01), or a key absent from the chosen map.
        return new int[]  {R.string.null_string};
    }

    /**
     * Reports whether a size is portrait by looking for the text "landscape" in its value. The
     * result is a boxed Boolean that is never null. A null originalSize throws
     * NullPointerException, and a value that is not a String throws ClassCastException at the
     * cast.
     */
    public static Boolean getIsOriginalSizePortrait(OriginalSize originalSize){
        String test = (String) originalSize.getValue();
        // The pattern has no regex metacharacters, so this is a plain, case-sensitive substring
        // search, and it is compiled again on every call. A value that contains "LANDSCAPE" only
        // in upper case does not match and is reported as portrait.
        Pattern pattern = Pattern.compile("landscape");
        Matcher matcher = pattern.matcher(test);
        // find succeeds on a match anywhere in the string, not only as a suffix or a whole word.
        if(matcher.find()) {//originalサイズが横の場合

            return false;

        }else{//縦の場合

            // Any value without the substring counts as portrait, whatever the size.
            return true;

        }
    }

    // 换方向用 originalSize所对应的图片
    public static  int getOriginalSizeImageResId(OriginalSize originalSize){
        // Picks the orientation icon straight from getIsOriginalSizePortrait: a portrait size
        // gives icon_paperorient_orijinalport and a landscape size gives
        // icon_paperorient_oriinalland. It throws the same exceptions as that method for a null or
        // non-String value.
        if(getIsOriginalSizePortrait(originalSize)) return R.raw.icon_paperorient_orijinalport;
        else
            return R.raw.icon_paperorient_oriinalland;
    }



    // 换方向用 originalSize所对应的图片
    public static  int getOriginalSizeImageResId(OriginalSize originalSize,boolean isSamePaperTransport){
        // Gives the one-argument result when isSamePaperTransport is true and the opposite icon
        // when it is false, so the portrait icon is chosen exactly when portrait equals
        // isSamePaperTransport. Example: a landscape size with isSamePaperTransport false returns
        // icon_paperorient_orijinalport.
        if(getIsOriginalSizePortrait(originalSize)){
            if(isSamePaperTransport) return R.raw.icon_paperorient_orijinalport;
            else {
                return R.raw.icon_paperorient_oriinalland;
            }
        }else if(!isSamePaperTransport) return R.raw.icon_paperorient_orijinalport;
        else {
            return R.raw.icon_paperorient_oriinalland;
        }
    }


    /**
     * Spread-copy table used when AMS is off. It maps the single-sheet paper size after the spread
     * to the original size to read. Only four paper sizes have entries, none of them a _LANDSCAPE
     * key.
     */
    private static final Map<PaperSize, OriginalSize> SPREAD_ORIGNALSIZE;
    /**
     * AMS variant. It adds _LANDSCAPE keys, including ISO_A6_LANDSCAPE and ISO_C6_LANDSCAPE, and
     * maps JAPANESE_POSTCARD_LANDSCAPE to UNKNOWN instead of leaving it out. A lookup can
     * therefore yield a real size, UNKNOWN or null.
     */
    private static final Map<PaperSize, OriginalSize> SPREAD_ORIGNALSIZE_AMS;


    static {

        // Built as an anonymous EnumMap subclass whose instance initializer runs the puts, so the
        // map is complete when assigned. EnumMap.get returns null both for a key it does not hold
        // and for a null key, so getSpreadOriginalSize returns null rather than throwing for those
        // inputs.
        SPREAD_ORIGNALSIZE = new EnumMap<PaperSize, OriginalSize>(PaperSize.class) {
            {
                // Example: an ISO_A5 output sheet comes from an ISO_A4_LANDSCAPE original, in both
                // this map and the AMS map.
                put(PaperSize.ISO_A5, OriginalSize.ISO_A4_LANDSCAPE);
                put(PaperSize.JIS_B6, OriginalSize.JIS_B5_LANDSCAPE);
                put(PaperSize.INVOICE, OriginalSize.NA_LETTER_LANDSCAPE);
                // JAPANESE_DOUBLE_POSTCARD also maps to ISO_A4_LANDSCAPE, so two keys share that
                // original here.
                put(PaperSize.JAPANESE_DOUBLE_POSTCARD, OriginalSize.ISO_A4_LANDSCAPE);
            }
        };

        SPREAD_ORIGNALSIZE_AMS = new EnumMap<PaperSize, OriginalSize>(PaperSize.class) {
            {
                // Both orientations of ISO_A5 map to the same original, so with AMS the output
                // orientation does not change the result.
                put(PaperSize.ISO_A5_LANDSCAPE, OriginalSize.ISO_A4_LANDSCAPE);
                put(PaperSize.ISO_A5, OriginalSize.ISO_A4_LANDSCAPE);
                // ISO_A6_LANDSCAPE has an entry only in this AMS map; without AMS it yields null.
                put(PaperSize.ISO_A6_LANDSCAPE, OriginalSize.ISO_A5_LANDSCAPE);
                put(PaperSize.JIS_B6_LANDSCAPE, OriginalSize.JIS_B5_LANDSCAPE);
                put(PaperSize.JIS_B6, OriginalSize.JIS_B5_LANDSCAPE);
                put(PaperSize.INVOICE_LANDSCAPE, OriginalSize.NA_LETTER_LANDSCAPE);
                put(PaperSize.INVOICE, OriginalSize.NA_LETTER_LANDSCAPE);
                // UNKNOWN is stored as a real value, so a null test alone does not single out this
                // key; the result is the UNKNOWN constant.
                put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE, OriginalSize.UNKNOWN);
                put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, OriginalSize.ISO_A4_LANDSCAPE);
                put(PaperSize.JAPANESE_DOUBLE_POSTCARD, OriginalSize.ISO_A4_LANDSCAPE);
                // ISO_C6_LANDSCAPE maps to ISO_C5_LANDSCAPE. Like ISO_A6_LANDSCAPE, it has no
                // entry in the non-AMS map.
                put(PaperSize.ISO_C6_LANDSCAPE, OriginalSize.ISO_C5_LANDSCAPE);
            }
        };
    }

    /**
     * 見開きコピーする元サイズを取得する
     *
     * @param paperSize 見開き後の一枚サイズ
     * @param ams       AMS使用時:true or AMS不使用時:false
     * @return 原稿サイズ
     */
    public static OriginalSize getSpreadOriginalSize(PaperSize paperSize, boolean ams) {
        // With AMS the larger map applies. For example, JIS_B6_LANDSCAPE gives JIS_B5_LANDSCAPE
        // here but null without AMS.
        if (ams) {
            return SPREAD_ORIGNALSIZE_AMS.get(paperSize);
        }
        // Keys missing from this map, such as ISO_A4 or any _LANDSCAPE size, give null.
        return SPREAD_ORIGNALSIZE.get(paperSize);
    }

    /**
     * 見開き後紙サイズの横方向長さを取得する
     *
     * @param horizontal 原稿サイズ横
     * @param vertical   原稿サイズ縦
     * @param ams        AMS使用：true,AMS未使用：false
     * @return 長さ、取得できない場合は NaN
     */
    public static double getSpreadHorizontal(String horizontal, String vertical, boolean ams) {
        // Width after the spread is the single-sheet length in the horizontal direction, doubled.
        // Example: horizontal "297", vertical "210", ams true. Since 297 > 210 with AMS on,
        // getRotateLength returns 210 and the result is 420. With ams false it returns 297 and the
        // result is 594.
        double result = getRotateLength(horizontal, vertical, ams, true);
        if (!Double.isNaN(result)) {
            // Only the width is doubled; a NaN from bad input is returned as is.
            result *= 2;
        }
        return result;
    }

    /**
     * 見開き後紙サイズの縦方向長さを取得する
     *
     * @param horizontal 原稿サイズ横
     * @param vertical   原稿サイズ縦
     * @param ams        AMS使用：true,AMS未使用：false
     * @return 長さ、取得できない場合は NaN
     */
    public static double getSpreadVertical(String horizontal, String vertical, boolean ams) {
        // Height after the spread is not doubled. With the same "297" and "210" and ams true the
        // sides swap and this returns 297; with ams false it returns 210.
        return getRotateLength(horizontal, vertical, ams, false);
    }

    /**
     * 原稿サイズから紙サイズ長さを取得する。 横：true 縦：false
     *
     * @param horizontal 原稿サイズ横
     * @param vertical   原稿サイズ縦
     * @param ams        AMS使用：true,AMS未使用：false
     * @param dir        true 横 false 縦
     * @return 紙サイズ長さ、取得できない場合は NaN
     */
    private static double getRotateLength(String horizontal, String vertical, boolean ams, boolean dir) {
        // NaN is the failure value on every path. Callers have to test it with Double.isNaN, as
        // getSpreadHorizontal does, because NaN never compares equal to itself.
        double result = Double.NaN;
        // Null input returns NaN before parsing, so Double.parseDouble never sees a null and
        // cannot throw NullPointerException here.
        if (horizontal == null || vertical == null) {
            return result;
        }
        try {
            // parseDouble accepts surrounding whitespace, decimals, exponents and the words NaN
            // and Infinity. Any other text throws NumberFormatException, which is caught below and
            // leaves the result as NaN.
            double horizontalValue = Double.parseDouble(horizontal);
            double verticalValue = Double.parseDouble(vertical);
            // Sides are swapped only when the width is strictly larger and AMS is on. Equal sides,
            // a taller original or AMS off keep the given orientation. A NaN on either side makes
            // the comparison false, so such input is never swapped.
            if (horizontalValue > verticalValue && ams) {
                //回転
                if (dir) {
                    // Rotated case: the horizontal length is taken from the original's vertical
                    // side, and the vertical length from its horizontal side.
                    result = verticalValue;
                } else {
                    result = horizontalValue;
                }
            } else {
                //回転しない
                if (dir) {
                    // Unrotated case: each direction keeps its own side.
                    result = horizontalValue;
                } else {
                    result = verticalValue;
                }
            }
        } catch (NumberFormatException ex) {
            // do nothing
        }
        // Returns the chosen side, or NaN if either string was null or did not parse.
        return result;
    }

}
