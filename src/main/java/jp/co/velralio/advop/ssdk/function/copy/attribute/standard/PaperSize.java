/*
 * Lists the paper sizes a copy can use, converts them to and from wire strings, and gives each
 * fixed-format size its width and height in mm. Wire strings go through the same static map,
 * fromString and getSupportedValue as the other copy attributes. Dimensions come from a second
 * table: SIZES holds one text row per upright size, a static block splits it into SIZE_MAP keyed
 * by constant name, and getSize looks a constant up there. For a _LANDSCAPE constant, getSize
 * looks up its upright base and swaps the pair. AUTO, the roll and width-only sizes, and any other
 * constant absent from SIZES get null dimensions.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Paper size of the copy (paperSize).
 * The wire value of each constant is its name in lower case.
 */
public enum PaperSize implements CopyRequestAttribute {

	/**
	 * AUTO and UNDETECTED, like the CUSTOM constants, have no row in SIZES, so their dimensions
	 * are null.
	 */
	AUTO("auto"),
	UNDETECTED("undetected"),
	CUSTOM_SIZE("custom_size"),
	CUSTOM_LANDSCAPE("custom_landscape"),
	A3_NOBI("a3_nobi"),
	A3_NOBI_LANDSCAPE("a3_nobi_landscape"),
	C("c"),
	C_LANDSCAPE("c_landscape"),
	D("d"),
	DL_ENV("dl_env"),
	DL_ENV_LANDSCAPE("dl_env_landscape"),
	D_LANDSCAPE("d_landscape"),
	E("e"),
	EXECUTIVE("executive"),
	EXECUTIVE_LANDSCAPE("executive_landscape"),
	E_LANDSCAPE("e_landscape"),
	INVOICE("invoice"),
	INVOICE_LANDSCAPE("invoice_landscape"),
	ISO_A0("iso_a0"),
	ISO_A0_LANDSCAPE("iso_a0_landscape"),
	ISO_A1("iso_a1"),
	ISO_A1_LANDSCAPE("iso_a1_landscape"),
	ISO_A2("iso_a2"),
	ISO_A2_LANDSCAPE("iso_a2_landscape"),
	ISO_A3("iso_a3"),
	ISO_A3_LANDSCAPE("iso_a3_landscape"),
	ISO_A4("iso_a4"),
	ISO_A4_LANDSCAPE("iso_a4_landscape"),
	ISO_A5("iso_a5"),
	ISO_A5_LANDSCAPE("iso_a5_landscape"),
	ISO_A6("iso_a6"),
	ISO_A6_LANDSCAPE("iso_a6_landscape"),
	ISO_A7("iso_a7"),
	ISO_A7_LANDSCAPE("iso_a7_landscape"),
	ISO_C5("iso_c5"),
	ISO_C5_LANDSCAPE("iso_c5_landscape"),
	ISO_C6("iso_c6"),
	ISO_C6_LANDSCAPE("iso_c6_landscape"),
	JAPANESE_DOUBLE_POSTCARD("japanese_double_postcard"),
	JAPANESE_DOUBLE_POSTCARD_LANDSCAPE("japanese_double_postcard_landscape"),
	JAPANESE_ENV_3("japanese_env_3"),
	JAPANESE_ENV_3_LANDSCAPE("japanese_env_3_landscape"),
	JAPANESE_ENV_4("japanese_env_4"),
	JAPANESE_ENV_4_LANDSCAPE("japanese_env_4_landscape"),
	JAPANESE_POSTCARD("japanese_postcard"),
	JAPANESE_POSTCARD_LANDSCAPE("japanese_postcard_landscape"),
	JIS_B0("jis_b0"),
	JIS_B0_LANDSCAPE("jis_b0_landscape"),
	JIS_B1("jis_b1"),
	JIS_B1_LANDSCAPE("jis_b1_landscape"),
	JIS_B2("jis_b2"),
	JIS_B2_LANDSCAPE("jis_b2_landscape"),
	JIS_B3("jis_b3"),
	JIS_B3_LANDSCAPE("jis_b3_landscape"),
	JIS_B4("jis_b4"),
	JIS_B4_LANDSCAPE("jis_b4_landscape"),
	JIS_B5("jis_b5"),
	JIS_B5_LANDSCAPE("jis_b5_landscape"),
	JIS_B6("jis_b6"),
	JIS_B6_LANDSCAPE("jis_b6_landscape"),
	JIS_B7("jis_b7"),
	JIS_B7_LANDSCAPE("jis_b7_landscape"),
	KAKU_2_ENV("kaku_2_env"),
	KAKU_2_ENV_LANDSCAPE("kaku_2_env_landscape"),
	KIKU_4("kiku_4"),
	KIKU_4_LANDSCAPE("kiku_4_landscape"),
	LEDGER("ledger"),
	LIB6("lib6"),
	LIB6_LANDSCAPE("lib6_landscape"),
	LIB8("lib8"),
	LIB8_LANDSCAPE("lib8_landscape"),
	MEXICO_OFICIO("mexico_oficio"),
	MEXICO_OFICIO_LANDSCAPE("mexico_oficio_landscape"),
	MONARCH_ENVELOPE("monarch_envelope"),
	MONARCH_ENVELOPE_LANDSCAPE("monarch_envelope_landscape"),
	NA_10X14_ENVELOPE("na_10x14_envelope"),
	NA_10X14_ENVELOPE_LANDSCAPE("na_10x14_envelope_landscape"),
	NA_10X15_ENVELOPE("na_10x15_envelope"),
	NA_10X15_ENVELOPE_LANDSCAPE("na_10x15_envelope_landscape"),
	NA_8X10("na_8x10"),
	NA_8X10_LANDSCAPE("na_8x10_landscape"),
	NA_9X12_ENVELOPE("na_9x12_envelope"),
	NA_9X12_ENVELOPE_LANDSCAPE("na_9x12_envelope_landscape"),
	NA_LEGAL("na_legal"),
	NA_LEGAL_LANDSCAPE("na_legal_landscape"),
	NA_LETTER("na_letter"),
	NA_LETTER_LANDSCAPE("na_letter_landscape"),
	NA_NUMBER_10_ENVELOPE("na_number_10_envelope"),
	NA_NUMBER_10_ENVELOPE_LANDSCAPE("na_number_10_envelope_landscape"),
	POSTCARD_OVERSIZED("postcard_oversized"),
	POSTCARD_OVERSIZED_LANDSCAPE("postcard_oversized_landscape"),
	POSTCARD_STANDARD("postcard_standard"),
	POSTCARD_STANDARD_LANDSCAPE("postcard_standard_landscape"),
	/**
	 * The roll and width-only constants have no _LANDSCAPE partner and no row in SIZES, so both
	 * dimensions are null for them.
	 */
	ROLL_14INCH_WIDTH("roll_14inch_width"),
	ROLL_15INCH_WIDTH("roll_15inch_width"),
	ROLL_182MM_WIDTH("roll_182mm_width"),
	ROLL_30INCH_WIDTH("roll_30inch_width"),
	ROLL_490MM_WIDTH("roll_490mm_width"),
	ROLL_620MM_WIDTH("roll_620mm_width"),
	ROLL_625MM_WIDTH("roll_625mm_width"),
	ROLL_680MM_WIDTH("roll_680mm_width"),
	ROLL_707MM_WIDTH("roll_707mm_width"),
	ROLL_A0_WIDTH("roll_a0_width"),
	ROLL_A1_WIDTH("roll_a1_width"),
	ROLL_A2_WIDTH("roll_a2_width"),
	ROLL_A3_WIDTH("roll_a3_width"),
	ROLL_A4_WIDTH("roll_a4_width"),
	ROLL_ARCH_12INCH_WIDTH("roll_arch_12inch_width"),
	ROLL_ARCH_18INCH_WIDTH("roll_arch_18inch_width"),
	ROLL_ARCH_24INCH_WIDTH("roll_arch_24inch_width"),
	ROLL_ARCH_36INCH_914MM_WIDTH("roll_arch_36inch_914mm_width"),
	ROLL_ARCH_9_INCH_WIDTH("roll_arch_9_inch_width"),
	ROLL_B1_JIS_WIDTH("roll_b1_jis_width"),
	ROLL_B2_JIS_WIDTH("roll_b2_jis_width"),
	ROLL_B3_JIS_WIDTH("roll_b3_jis_width"),
	ROLL_B4_JIS_WIDTH("roll_b4_jis_width"),
	ROLL_ENG_11INCH_WIDTH("roll_eng_11inch_width"),
	ROLL_ENG_17INCH_WIDTH("roll_eng_17inch_width"),
	ROLL_ENG_22INCH_WIDTH("roll_eng_22inch_width"),
	ROLL_ENG_34INCH_WIDTH("roll_eng_34inch_width"),
	ROLL_ENG_8HINCH_WIDTH("roll_eng_8hinch_width"),
	SIZE_11X14("size_11x14"),
	SIZE_11X14_LANDSCAPE("size_11x14_landscape"),
	SIZE_11X15("size_11x15"),
	SIZE_11X15_LANDSCAPE("size_11x15_landscape"),
	SIZE_11X17("size_11x17"),
	SIZE_11X17_LANDSCAPE("size_11x17_landscape"),
	SIZE_12X14H("size_12x14h"),
	SIZE_12X14H_LANDSCAPE("size_12x14h_landscape"),
	SIZE_12X18("size_12x18"),
	SIZE_12X18_LANDSCAPE("size_12x18_landscape"),
	SIZE_12_6X18_5("size_12_6x18_5"),
	SIZE_12_6X18_5_LANDSCAPE("size_12_6x18_5_landscape"),
	SIZE_12_6X19_2("size_12_6x19_2"),
	SIZE_12_6X19_2_LANDSCAPE("size_12_6x19_2_landscape"),
	SIZE_13X18("size_13x18"),
	SIZE_13X18_LANDSCAPE("size_13x18_landscape"),
	SIZE_13X19("size_13x19"),
	SIZE_13X19Q("size_13x19q"),
	SIZE_13X19Q_LANDSCAPE("size_13x19q_landscape"),
	SIZE_13X19_LANDSCAPE("size_13x19_landscape"),
	SIZE_15X20("size_15x20"),
	SIZE_15X20_LANDSCAPE("size_15x20_landscape"),
	SIZE_16K("size_16k"),
	SIZE_16K_LANDSCAPE("size_16k_landscape"),
	SIZE_170X210MM("size_170x210mm"),
	SIZE_170X210MM_LANDSCAPE("size_170x210mm_landscape"),
	SIZE_18X24("size_18x24"),
	SIZE_18X24_LANDSCAPE("size_18x24_landscape"),
	SIZE_210X170MM("size_210x170mm"),
	SIZE_210X170MM_LANDSCAPE("size_210x170mm_landscape"),
	SIZE_210X182MM("size_210x182mm"),
	SIZE_210X182MM_LANDSCAPE("size_210x182mm_landscape"),
	SIZE_210X340MM("size_210x340mm"),
	SIZE_210X340MM_LANDSCAPE("size_210x340mm_landscape"),
	SIZE_21X30("size_21x30"),
	SIZE_21X30_LANDSCAPE("size_21x30_landscape"),
	SIZE_226X310MM("size_226x310mm"),
	SIZE_226X310MM_LANDSCAPE("size_226x310mm_landscape"),
	SIZE_24X36("size_24x36"),
	SIZE_24X36_LANDSCAPE("size_24x36_landscape"),
	SIZE_267X388MM("size_267x388mm"),
	SIZE_267X388MM_LANDSCAPE("size_267x388mm_landscape"),
	SIZE_30X42("size_30x42"),
	SIZE_30X42_LANDSCAPE("size_30x42_landscape"),
	SIZE_310X432MM("size_310x432mm"),
	SIZE_310X432MM_LANDSCAPE("size_310x432mm_landscape"),
	SIZE_36X48("size_36x48"),
	SIZE_36X48_LANDSCAPE("size_36x48_landscape"),
	SIZE_440MM_WIDTH("size_440mm_width"),
	SIZE_660MM_WIDTH("size_660mm_width"),
	SIZE_800MM_WIDTH("size_800mm_width"),
	SIZE_880MM_WIDTH("size_880mm_width"),
	SIZE_8HX12("size_8hx12"),
	SIZE_8HX12_LANDSCAPE("size_8hx12_landscape"),
	SIZE_8HX13("size_8hx13"),
	SIZE_8HX13_LANDSCAPE("size_8hx13_landscape"),
	SIZE_8K("size_8k"),
	SIZE_8K_LANDSCAPE("size_8k_landscape"),
	SIZE_8QX13("size_8qx13"),
	SIZE_8QX13_LANDSCAPE("size_8qx13_landscape"),
	SIZE_8QX14("size_8qx14"),
	SIZE_8QX14_LANDSCAPE("size_8qx14_landscape"),
	SIZE_8X10H("size_8x10h"),
	SIZE_8X10H_LANDSCAPE("size_8x10h_landscape"),
	SIZE_8X13("size_8x13"),
	SIZE_8X13_LANDSCAPE("size_8x13_landscape"),
	SIZE_9HX11("size_9hx11"),
	SIZE_9HX11_LANDSCAPE("size_9hx11_landscape"),
	SRA3("sra3"),
	SRA3_LANDSCAPE("sra3_landscape"),
	SRA4("sra4"),
	SRA4_LANDSCAPE("sra4_landscape"),
	YOH_4_ENV("yoh_4_env"),
	YOH_4_ENV_LANDSCAPE("yoh_4_env_landscape"),
	YOH_CHOU_3_ENV("yoh_chou_3_env"),
	YOH_CHOU_3_ENV_LANDSCAPE("yoh_chou_3_env_landscape");

	/**
	 * Returned both by getName and by the static getPaperSize, so the two always agree.
	 */
	public static final String CATEGORY_NAME = "paperSize";

	/**
	 * Wire string to constant, filled once during class initialization and never written
	 * afterwards.
	 */
	private static final Map<String, PaperSize> MAP = new HashMap<String, PaperSize>();

	static {
		// Filled here because the constants are constructed before any static field is set, so MAP
		// would be null inside the constructor; a repeated wire string would let the later
		// constant replace the earlier.
		for (PaperSize value : values()) {
			MAP.put(value.value, value);
		}
	}

	/**
	 * The wire string; it keys MAP, while SIZE_MAP is keyed by name() instead, so the two lookups
	 * use different spellings of the same constant.
	 */
	private final String value;

	private PaperSize(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		// All constants share the enum class as category.
		return PaperSize.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are immutable, so the constant itself serves as the copy.
		return this;
	}

	/**
	 * Static access to the category name for code that has no PaperSize at hand; it gives the same
	 * string as getName.
	 */
	public static String getPaperSize() {
		return CATEGORY_NAME;
	}

	/**
	 * Converts a wire value; unknown values and null give null.
	 */
	public static PaperSize fromString(String value) {
		// Exact, case-sensitive match on the wire string: "na_letter" gives NA_LETTER, while
		// "NA_LETTER" gives null.
		return MAP.get(value);
	}

	/**
	 * Converts the supported wire values of a capability list. A null list gives an empty list;
	 * unknown values are dropped, and the order is kept.
	 */
	public static List<PaperSize> getSupportedValue(List<String> values) {
		// Null gives the shared immutable empty list; any other input gets a fresh modifiable
		// list.
		if (values == null) {
			return Collections.emptyList();
		}
		List<PaperSize> list = new ArrayList<PaperSize>();
		for (String value : values) {
			// Example: ["iso_a4", "roll_a0_width", "x"] gives [ISO_A4, ROLL_A0_WIDTH]; entries
			// fromString does not know, null among them, are dropped, and duplicates are kept.
			PaperSize item = fromString(value);
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Matched against name(), the upper-case constant name, not the lower-case wire string; its
	 * length, 10, is what getSize cuts off to find the upright base.
	 */
	private static final String LANDSCAPE = "_LANDSCAPE";

	/**
	 * Width and height in mm of the sizes with a fixed format, upright; a _LANDSCAPE size is the
	 * same sheet turned.
	 */
	private static final String[] SIZES = {
			"ISO_A0 841 1189",
			"ISO_A1 594 841",
			"ISO_A2 420 594",
			"ISO_A3 297 420",
			"ISO_A4 210 297",
			"ISO_A5 148 210",
			"ISO_A6 105 148",
			"ISO_A7 74 105",
			"JIS_B0 1030 1456",
			"JIS_B1 728 1030",
			"JIS_B2 515 728",
			"JIS_B3 364 515",
			"JIS_B4 257 364",
			"JIS_B5 182 257",
			"JIS_B6 128 182",
			"JIS_B7 91 128",
			"ISO_C5 162 229",
			"ISO_C6 114 162",
			"DL_ENV 110 220",
			"A3_NOBI 329 483",
			"SRA3 320 450",
			"SRA4 225 320",
			"SIZE_16K 195 270",
			"SIZE_8K 270 390",
			"NA_LETTER 215.9 279.4",
			"NA_LEGAL 215.9 355.6",
			"LEDGER 431.8 279.4",
			"EXECUTIVE 184.2 266.7",
			"INVOICE 139.7 215.9",
			"MEXICO_OFICIO 215.9 340.4",
			"MONARCH_ENVELOPE 98.4 190.5",
			"NA_10X14_ENVELOPE 254 355.6",
			"NA_10X15_ENVELOPE 254 381",
			"NA_8X10 203.2 254",
			"NA_9X12_ENVELOPE 228.6 304.8",
			"NA_NUMBER_10_ENVELOPE 104.8 241.3",
			"POSTCARD_STANDARD 88.9 139.7",
			"POSTCARD_OVERSIZED 108 152.4",
			"JAPANESE_POSTCARD 100 148",
			"JAPANESE_DOUBLE_POSTCARD 148 200",
			"JAPANESE_ENV_3 120 235",
			"JAPANESE_ENV_4 90 205",
			"KAKU_2_ENV 240 332",
			"YOH_4_ENV 105 235",
			"YOH_CHOU_3_ENV 120 235",
			"KIKU_4 227 306",
			"C 431.8 558.8",
			"D 558.8 863.6",
			"E 863.6 1117.6",
			"SIZE_11X14 279.4 355.6",
			"SIZE_11X15 279.4 381",
			"SIZE_11X17 279.4 431.8",
			"SIZE_12X14H 304.8 368.3",
			"SIZE_12X18 304.8 457.2",
			"SIZE_12_6X18_5 320 470",
			"SIZE_12_6X19_2 320 488",
			"SIZE_13X18 330.2 457.2",
			"SIZE_13X19 330.2 482.6",
			"SIZE_13X19Q 330.2 488.9",
			"SIZE_15X20 381 508",
			"SIZE_18X24 457.2 609.6",
			"SIZE_24X36 609.6 914.4",
			"SIZE_30X42 762 1066.8",
			"SIZE_36X48 914.4 1219.2",
			"SIZE_170X210MM 170 210",
			"SIZE_210X170MM 210 170",
			"SIZE_210X182MM 210 182",
			"SIZE_210X340MM 210 340",
			"SIZE_226X310MM 226 310",
			"SIZE_267X388MM 267 388",
			"SIZE_310X432MM 310 432",
			"SIZE_21X30 210 300",
			"SIZE_8HX12 215.9 304.8",
			"SIZE_8HX13 215.9 330.2",
			"SIZE_8QX13 209.6 330.2",
			"SIZE_8QX14 209.6 355.6",
			"SIZE_8X10H 203.2 266.7",
			"SIZE_8X13 203.2 330.2",
			"SIZE_9HX11 241.3 279.4" };

	/**
	 * Constant name to {width, height} as decimal text, e.g. "NA_LETTER" maps to {"215.9",
	 * "279.4"}; only upright names are keys.
	 */
	private static final Map<String, String[]> SIZE_MAP = new HashMap<String, String[]>();

	static {
		// This block must stay after the SIZES declaration, since static initializers run in text
		// order and SIZES would still be null above it. Each row must hold exactly three tokens
		// separated by single spaces: a shorter row makes item[2] fail and the class fails to
		// initialize, and a repeated name keeps the last row.
		for (String size : SIZES) {
			String[] item = size.split(" ");
			SIZE_MAP.put(item[0], new String[] { item[1], item[2] });
		}
	}

	/**
	 * Returns {width, height}. For an upright size this is the very array held in SIZE_MAP, so
	 * callers must only read it; for a landscape size it is a fresh, swapped copy.
	 */
	private String[] getSize() {
		// Example: ISO_A4_LANDSCAPE ends with _LANDSCAPE, so the lookup uses ISO_A4 (16 − 10 = 6
		// characters kept), finds {"210", "297"} and returns {"297", "210"}.
		boolean landscape = name().endsWith(LANDSCAPE);
		String[] size = SIZE_MAP.get(landscape ? name().substring(0, name().length() - LANDSCAPE.length()) : name());
		// No row for the name or its base, e.g. AUTO, ROLL_A0_WIDTH or CUSTOM_LANDSCAPE (base
		// CUSTOM), gives a new two-slot array of nulls, so both getters return null instead of
		// failing.
		if (size == null) {
			return new String[2];
		}
		// Rows are taken as written: SIZE_210X170MM gives width "210" and height "170", and
		// SIZE_210X170MM_LANDSCAPE the reverse.
		return landscape ? new String[] { size[1], size[0] } : size;
	}

	/**
	 * @return the width of the sheet in mm, or null for a size without a fixed format
	 */
	public String getHorizontalSize() {
		// The text is returned unparsed, e.g. "215.9" for NA_LETTER; callers parse it if they need
		// a number.
		return getSize()[0];
	}

	/**
	 * @return the height of the sheet in mm, or null for a size without a fixed format
	 */
	public String getVerticalSize() {
		// Taken from getSize just like the width, so for a landscape size it is the upright width,
		// e.g. "210" for ISO_A4_LANDSCAPE.
		return getSize()[1];
	}
}
