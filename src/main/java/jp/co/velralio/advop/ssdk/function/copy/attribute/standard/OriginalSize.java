/*
 * Lists the original sizes a copy request can name and converts between them and their wire
 * strings. A static map from wire string to constant, filled once at class load, backs fromString.
 * getSupportedValue runs a device's list of strings through fromString to learn which sizes it
 * offers. As a CopyRequestAttribute each constant reports the category name "originalSize", its
 * wire string as value and itself as its clone, so one shared constant can sit in any number of
 * requests.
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
 * Size of the original (originalSize).
 * The wire value of each constant is its name in lower case.
 */
public enum OriginalSize implements CopyRequestAttribute {

	/**
	 * Besides real sheet sizes, AUTO, MIXED, UNKNOWN and the two CUSTOM constants are ordinary
	 * members too: fromString and getSupportedValue treat them like any other wire string.
	 */
	AUTO("auto"),
	MIXED("mixed"),
	UNKNOWN("unknown"),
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
	 * Returned by getName for every constant, so all sizes share one attribute name.
	 */
	public static final String CATEGORY_NAME = "originalSize";

	/**
	 * Keyed by wire string, e.g. "iso_a4" maps to ISO_A4; it is filled during class initialization
	 * and never written afterwards.
	 */
	private static final Map<String, OriginalSize> MAP = new HashMap<String, OriginalSize>();

	static {
		// The fill must happen here rather than in the constructor: the constants are built before
		// static fields get their values, so MAP is still null while each constructor runs. Wire
		// strings must stay distinct, since a repeated one would make the later constant replace
		// the earlier in MAP.
		for (OriginalSize value : values()) {
			MAP.put(value.value, value);
		}
	}

	/**
	 * The wire string, fixed at construction; getValue returns it and MAP is keyed by it.
	 */
	private final String value;

	private OriginalSize(String value) {
		this.value = value;
	}

	/**
	 * The enum class itself is the category, so every constant of this type reports the same
	 * category object.
	 */
	@Override
	public Class<?> getCategory() {
		return OriginalSize.class;
	}

	/**
	 * Unlike OccuredErrorLevel, which answers its class's simple name, this type answers
	 * CATEGORY_NAME.
	 */
	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * The same string fromString accepts, so fromString(x.getValue()) returns x for every
	 * constant.
	 */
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
	 * Converts a wire value; unknown values and null give null.
	 */
	public static OriginalSize fromString(String value) {
		// Matching is exact and case-sensitive: "iso_a4" gives ISO_A4, but "ISO_A4" or " iso_a4"
		// gives null.
		return MAP.get(value);
	}

	/**
	 * Converts the supported wire values of a capability list. A null list gives an empty list;
	 * unknown values are dropped, and the order is kept.
	 */
	public static List<OriginalSize> getSupportedValue(List<String> values) {
		// The empty list for null input is the shared immutable Collections.emptyList, unlike the
		// fresh modifiable list returned otherwise, so callers must not add to the result.
		if (values == null) {
			return Collections.emptyList();
		}
		// A new list per call, so the caller may keep or change it without affecting later calls.
		List<OriginalSize> list = new ArrayList<OriginalSize>();
		for (String value : values) {
			// Example: ["iso_a4", "foo", null, "auto", "auto"] gives [ISO_A4, AUTO, AUTO]; "foo"
			// and the null element fall out through fromString, and duplicates are kept.
			OriginalSize item = fromString(value);
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

}
