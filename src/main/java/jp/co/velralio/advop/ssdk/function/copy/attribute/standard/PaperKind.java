/*
 * Maps the paper-type strings used by copy jobs to enum constants and back. Each constant holds
 * its string and a flag marking the CUSTOM_ entries. applyToJobSetting writes the string into a
 * JobSetting. fromString and getSupportedValue turn strings back into constants through a map that
 * getTypes builds once, on the first lookup, and shares across all calls. Strings with no matching
 * constant come back as null from fromString and are dropped by getSupportedValue.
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
 * Print paper type attribute
 */
public enum PaperKind implements CopyRequestAttribute {

    /**
     * Each constant's string argument is what getValue returns and what fromString matches
     * exactly. Adding a constant needs only a new entry here, because the lookup map is built from
     * values(). A reused string would make the later-declared constant win in getTypes.
     */
    DEFAULT("default"),
    NOMAL_PAPER("normal_paper"),
    BACK_COPIED_PAPER("back_copied_paper"),
    BLUE("blue"),
    BOND_PAPER("bond_paper"),
    CARDSTOCK("cardstock"),
    COATED_PAPER("coated_paper"),
    COATED_PAPER_2("coated_paper_2"),
    COATED_PAPER_3("coated_paper_3"),
    COATED_PAPER_CAD("coated_paper_cad"),
    COATED_PAPER_GLOSSY("coated_paper_glossy"),
    COATED_PAPER_GLOSSY_THICK_PAPER("coated_paper_glossy_thick_paper"),
    COATED_PAPER_HIGH_GLOSSY("coated_paper_high_glossy"),
    COATED_PAPER_MATTED("coated_paper_matted"),
    COATED_PAPER_MATTED_THICK_PAPER("coated_paper_matted_thick_paper"),
    COLOR_PAPER("color_paper"),
    COLOR_PAPER_2("color_paper_2"),
    /**
     * Only these CUSTOM_ entries pass true as the second argument, which makes isCustom(...)
     * return true for them. Their order here has no effect on lookup, since the map is keyed by
     * the string.
     */
    CUSTOM_1("custom_1", true),
    CUSTOM_10("custom_10", true), CUSTOM_100("custom_100", true),
    CUSTOM_11("custom_11", true), CUSTOM_12("custom_12", true),
    CUSTOM_13("custom_13", true), CUSTOM_14("custom_14", true),
    CUSTOM_15("custom_15", true), CUSTOM_16("custom_16", true),
    CUSTOM_17("custom_17", true), CUSTOM_18("custom_18", true),
    CUSTOM_19("custom_19", true), CUSTOM_2("custom_2", true),
    CUSTOM_20("custom_20", true), CUSTOM_21("custom_21", true),
    CUSTOM_22("custom_22", true), CUSTOM_23("custom_23", true),
    CUSTOM_24("custom_24", true), CUSTOM_25("custom_25", true),
    CUSTOM_26("custom_26", true), CUSTOM_27("custom_27", true),
    CUSTOM_28("custom_28", true), CUSTOM_29("custom_29", true),
    CUSTOM_3("custom_3", true), CUSTOM_30("custom_30", true),
    CUSTOM_31("custom_31", true), CUSTOM_32("custom_32", true),
    CUSTOM_33("custom_33", true), CUSTOM_34("custom_34", true),
    CUSTOM_35("custom_35", true), CUSTOM_36("custom_36", true),
    CUSTOM_37("custom_37", true), CUSTOM_38("custom_38", true),
    CUSTOM_39("custom_39", true), CUSTOM_4("custom_4", true),
    CUSTOM_40("custom_40", true), CUSTOM_41("custom_41", true),
    CUSTOM_42("custom_42", true), CUSTOM_43("custom_43", true),
    CUSTOM_44("custom_44", true), CUSTOM_45("custom_45", true),
    CUSTOM_46("custom_46", true), CUSTOM_47("custom_47", true),
    CUSTOM_48("custom_48", true), CUSTOM_49("custom_49", true),
    CUSTOM_5("custom_5", true), CUSTOM_50("custom_50", true),
    CUSTOM_51("custom_51", true), CUSTOM_52("custom_52", true),
    CUSTOM_53("custom_53", true), CUSTOM_54("custom_54", true),
    CUSTOM_55("custom_55", true), CUSTOM_56("custom_56", true),
    CUSTOM_57("custom_57", true), CUSTOM_58("custom_58", true),
    CUSTOM_59("custom_59", true), CUSTOM_6("custom_6", true),
    CUSTOM_60("custom_60", true), CUSTOM_61("custom_61", true),
    CUSTOM_62("custom_62", true), CUSTOM_63("custom_63", true),
    CUSTOM_64("custom_64", true), CUSTOM_65("custom_65", true),
    CUSTOM_66("custom_66", true), CUSTOM_67("custom_67", true),
    CUSTOM_68("custom_68", true), CUSTOM_69("custom_69", true),
    CUSTOM_7("custom_7", true), CUSTOM_70("custom_70", true),
    CUSTOM_71("custom_71", true), CUSTOM_72("custom_72", true),
    CUSTOM_73("custom_73", true), CUSTOM_74("custom_74", true),
    CUSTOM_75("custom_75", true), CUSTOM_76("custom_76", true),
    CUSTOM_77("custom_77", true), CUSTOM_78("custom_78", true),
    CUSTOM_79("custom_79", true), CUSTOM_8("custom_8", true),
    CUSTOM_80("custom_80", true), CUSTOM_81("custom_81", true),
    CUSTOM_82("custom_82", true), CUSTOM_83("custom_83", true),
    CUSTOM_84("custom_84", true), CUSTOM_85("custom_85", true),
    CUSTOM_86("custom_86", true), CUSTOM_87("custom_87", true),
    CUSTOM_88("custom_88", true), CUSTOM_89("custom_89", true),
    CUSTOM_9("custom_9", true), CUSTOM_90("custom_90", true),
    CUSTOM_91("custom_91", true), CUSTOM_92("custom_92", true),
    CUSTOM_93("custom_93", true), CUSTOM_94("custom_94", true),
    CUSTOM_95("custom_95", true), CUSTOM_96("custom_96", true),
    CUSTOM_97("custom_97", true), CUSTOM_98("custom_98", true),
    CUSTOM_99("custom_99", true), CUSTOM_101("custom_101", true),
    CUSTOM_102("custom_102", true), CUSTOM_103("custom_103", true),
    CUSTOM_104("custom_104", true), CUSTOM_105("custom_105", true),
    CUSTOM_106("custom_106", true), CUSTOM_107("custom_107", true),
    CUSTOM_108("custom_108", true), CUSTOM_109("custom_109", true),
    CUSTOM_110("custom_110", true), CUSTOM_111("custom_111", true),
    CUSTOM_112("custom_112", true), CUSTOM_113("custom_113", true),
    CUSTOM_114("custom_114", true), CUSTOM_115("custom_115", true),
    CUSTOM_116("custom_116", true), CUSTOM_117("custom_117", true),
    CUSTOM_118("custom_118", true), CUSTOM_119("custom_119", true),
    CUSTOM_120("custom_120", true), CUSTOM_121("custom_121", true),
    CUSTOM_122("custom_122", true), CUSTOM_123("custom_123", true),
    CUSTOM_124("custom_124", true), CUSTOM_125("custom_125", true),
    CUSTOM_126("custom_126", true), CUSTOM_127("custom_127", true),
    CUSTOM_128("custom_128", true), CUSTOM_129("custom_129", true),
    CUSTOM_130("custom_130", true), CUSTOM_131("custom_131", true),
    CUSTOM_132("custom_132", true), CUSTOM_133("custom_133", true),
    CUSTOM_134("custom_134", true), CUSTOM_135("custom_135", true),
    CUSTOM_136("custom_136", true), CUSTOM_137("custom_137", true),
    CUSTOM_138("custom_138", true), CUSTOM_139("custom_139", true),
    CUSTOM_140("custom_140", true), CUSTOM_141("custom_141", true),
    CUSTOM_142("custom_142", true), CUSTOM_143("custom_143", true),
    CUSTOM_144("custom_144", true), CUSTOM_145("custom_145", true),
    CUSTOM_146("custom_146", true), CUSTOM_147("custom_147", true),
    CUSTOM_148("custom_148", true), CUSTOM_149("custom_149", true),
    CUSTOM_150("custom_150", true), CUSTOM_151("custom_151", true),
    CUSTOM_152("custom_152", true), CUSTOM_153("custom_153", true),
    CUSTOM_154("custom_154", true), CUSTOM_155("custom_155", true),
    CUSTOM_156("custom_156", true), CUSTOM_157("custom_157", true),
    CUSTOM_158("custom_158", true), CUSTOM_159("custom_159", true),
    CUSTOM_160("custom_160", true), CUSTOM_161("custom_161", true),
    CUSTOM_162("custom_162", true), CUSTOM_163("custom_163", true),
    CUSTOM_164("custom_164", true), CUSTOM_165("custom_165", true),
    CUSTOM_166("custom_166", true), CUSTOM_167("custom_167", true),
    CUSTOM_168("custom_168", true), CUSTOM_169("custom_169", true),
    CUSTOM_170("custom_170", true), CUSTOM_171("custom_171", true),
    CUSTOM_172("custom_172", true), CUSTOM_173("custom_173", true),
    CUSTOM_174("custom_174", true), CUSTOM_175("custom_175", true),
    CUSTOM_176("custom_176", true), CUSTOM_177("custom_177", true),
    CUSTOM_178("custom_178", true), CUSTOM_179("custom_179", true),
    CUSTOM_180("custom_180", true), CUSTOM_181("custom_181", true),
    CUSTOM_182("custom_182", true), CUSTOM_183("custom_183", true),
    CUSTOM_184("custom_184", true), CUSTOM_185("custom_185", true),
    CUSTOM_186("custom_186", true), CUSTOM_187("custom_187", true),
    CUSTOM_188("custom_188", true), CUSTOM_189("custom_189", true),
    CUSTOM_190("custom_190", true), CUSTOM_191("custom_191", true),
    CUSTOM_192("custom_192", true), CUSTOM_193("custom_193", true),
    CUSTOM_194("custom_194", true), CUSTOM_195("custom_195", true),
    CUSTOM_196("custom_196", true), CUSTOM_197("custom_197", true),
    CUSTOM_198("custom_198", true), CUSTOM_199("custom_199", true),
    CUSTOM_200("custom_200", true),
    /**
     * From here on the constants use the one-argument constructor again, so their custom flag is
     * false.
     */
    ENVELOPE("envelope"),
    FILM("film"), FILM_MATTED("film_matted"),
    GLOSSY_FILM("glossy_film"), GLOSSY_PAPER("glossy_paper"),
    GRAY("gray"),
    GREEN("green"),
    INKJET_HG_PLAIN_PAPER("inkjet_hg_plain_paper"),
    INKJET_PLAIN_PAPER("inkjet_plain_paper"),
    INKJET_POSTCARD("inkjet_postcard"),
    IVORY("ivory"),
    LABEL_PAPER("label_paper"),
    LETTERHEAD("letterhead"),
    MIDDLE_THICK_PAPER("middle_thick_paper"),
    MIDDLE_THICK_PAPER_BACK_SIDE("middle_thick_paper_back_side"),
    OHP_TRANSPARENCY("ohp_transparency"),
    ORANGE("orange"),
    PHOTO("photo"), PHOTO_GLOSSY("photo_glossy"),
    PINK("pink"),
    PLAIN_PAPER("plain_paper"),
    PLAIN_PAPER_2("plain_paper_2"), PLAIN_PAPER_2_BACK_SIDE("plain_paper_2_back_side"),
    PLAIN_PAPER_BACK_SIDE("plain_paper_back_side"),
    POSTCARD("postcard"),
    PREPRINTED_PAPER("preprinted_paper"),
    PREPUNCHED_PAPER("prepunched_paper"),
    PURPLE("purple"),
    RECYCLED_PAPER("recycled_paper"), RECYCLED_PAPER_2("recycled_paper_2"),
    RED("red"),
    SPECIAL_PAPER("special_paper"), SPECIAL_PAPER_2("special_paper_2"),
    SPECIAL_PAPER_3("special_paper_3"), SPECIAL_PAPER_4("special_paper_4"),
    SPECIAL_PAPER_5("special_paper_5"), SPECIAL_PAPER_6("special_paper_6"),
    TAB("tab"),
    THICK_GLOSSY_PAPER("thick_glossy_paper"),
    THICK_PAPER("thick_paper"),
    THICK_PAPER_2("thick_paper_2"), THICK_PAPER_2_BACK_SIDE("thick_paper_2_back_side"),
    THICK_PAPER_3("thick_paper_3"), THICK_PAPER_3_BACK_SIDE("thick_paper_3_back_side"),
    THICK_PAPER_4("thick_paper_4"), THICK_PAPER_4_BACK_SIDE("thick_paper_4_back_side"),
    THICK_PAPER_BACK_SIDE("thick_paper_back_side"),
    THIN_PAPER("thin_paper"),
    THIN_PAPER_0("thin_paper_0"),
    TRANSLUCENT_PAPER("translucent_paper"), TRANSLUCENT_PAPER_COLOR("translucent_paper_color"),
    TRANSLUCENT_PAPER_MONO("translucent_paper_mono"),
    WATERPROOF_PAPER("waterproof_paper"),
    YELLOW("yellow"),
    THICK_PAPER_5("thick_paper_5"), THICK_PAPER_5_BACK_SIDE("thick_paper_5_back_side"),
    UNEVEN("uneven"),
    MAGNET("magnet"),
    MATALLIC_PEARL("metallic_pearl"),
    CLEARFILE("clearfile"),
    SYNTHETIC("synthetic"),
    NCR("ncr"),
    BLACK("black"),
    COLOR_MULTIPLE("color_multiple"),
    PAPER_WEIGHT_0("paper_weight_0"),
    PAPER_WEIGHT_1("paper_weight_1"), PAPER_WEIGHT_2("paper_weight_2"),
    PAPER_WEIGHT_3("paper_weight_3"), PAPER_WEIGHT_4("paper_weight_4"),
    PAPER_WEIGHT_5("paper_weight_5"), PAPER_WEIGHT_6("paper_weight_6"),
    PAPER_WEIGHT_7("paper_weight_7"), PAPER_WEIGHT_8("paper_weight_8"),
    PAPER_WEIGHT_9("paper_weight_9"),
    TRANSPARENCY("transparency");

	/**
	 * The category of this class
	 */
	public final static String CATEGORY_NAME = "paperKind";

	/** The value that indicate print paper type */
	private final String paperKind;

	/** Cache for fromString */
	private static volatile Map<String, PaperKind> types = null;

	/**
	 * Set only through the two-argument constructor, and read by the static isCustom(PaperKind)
	 * method.
	 */
	private final boolean isCustom;

	/**
	 * Constructor
	 *
	 * @param paperKind
	 *            name of paper type
	 */
	private PaperKind(final String paperKind) {
		// Every non-custom constant comes through here, so its flag defaults to false.
		this(paperKind, false);
	}

	/**
	 * Constructor
	 *
	 * @param paperKind
	 *            name of paper type
	 * @param isCustom
	 *            whether the paper type is custom
	 */
	private PaperKind(final String paperKind, final boolean isCustom) {
		this.paperKind = paperKind;
		this.isCustom = isCustom;
	}

	/**
	 * Return category of this class
	 */
	@Override
	public Class<?> getCategory() {
		// Every constant returns the same enum class, so all paper types report one shared
		// category.
		return PaperKind.class;
	}

	/**
	 * Return name of this class
	 */
	@Override
	public String getName() {
		// The same "paperKind" name for every constant; getPaperKind() returns the same string
		// without needing an instance.
		return CATEGORY_NAME;
	}

	/**
	 * Return value of paper type
	 */
	@Override
	public Object getValue() {
		// This string is the exact key stored by getTypes. For example, CUSTOM_12 returns
		// "custom_12", and fromString("custom_12") maps back to CUSTOM_12.
		return paperKind;
	}

	/**
	 * Apply this class to JobSetting.
	 *
	 * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#
	 *      applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
	 */
	@Override
	public void applyToJobSetting(final JobSetting jobSetting) {
		// Passes the raw string rather than the constant, so DEFAULT writes "default" into the job
		// setting like any other value.
		jobSetting.setPaperKind(paperKind);
	}

	/**
	 * Return instance
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are single shared instances with final fields, so returning this stands
		// in for a copy.
		return this;
	}

	/**
	 * Create type map
	 *
	 * @return type map
	 */
	private static Map<String, PaperKind> getTypes() {
		// The map is filled in the local t and only then assigned to the volatile field. A reader
		// therefore never sees a half-filled map. Two threads arriving together may each build
		// one; both maps hold identical entries, and the last assignment remains.
		if (types == null) {
			Map<String, PaperKind> t = new HashMap<>();
			for (PaperKind side : PaperKind.values()) {
				// getValue() returns the String field, so toString() yields that string unchanged
				// as the key.
				t.put(side.getValue().toString(), side);
			}
			PaperKind.types = t;
		}
		// Reads the field again instead of returning t, so a caller that skipped the build still
		// gets the map stored by another call.
		return PaperKind.types;
	}

	/**
	 * Convert to PaperKind
	 *
	 * @param value
	 *            value of PaperKind
	 * @return PaperKind corresponding to the value. Or null if the value is not
	 *         PaperKind
	 */
	public static PaperKind fromString(final String value) {
		// The match is exact and case-sensitive. "plain_paper" gives PLAIN_PAPER, "Plain_Paper"
		// gives null, and a null value gives null, because HashMap allows a null key lookup.
		return getTypes().get(value);
	}

	/**
	 * Get supported paper type list
	 *
	 * @param values
	 *            paper type value set supported by the device
	 * @return supported paper type list
	 */
	public static List<PaperKind> getSupportedValue(final List<String> values) {
		List<PaperKind> list;
		// A null input yields Collections.emptyList(), which cannot be modified. A non-null input,
		// even an empty one, yields a new modifiable ArrayList.
		if (values == null) {
			list = Collections.emptyList();
		} else {
			list = new ArrayList<>();
			// Keeps the input order and any repeats. For example, ["plain_paper", "foo",
			// "custom_3", "plain_paper"] becomes [PLAIN_PAPER, CUSTOM_3, PLAIN_PAPER].
			for (String value : values) {
				PaperKind size = fromString(value);
				// Unknown strings and null elements both make fromString return null, so they are
				// skipped rather than added.
				if (size != null) {
					list.add(size);
				}
			}
		}
		return list;
	}

	/**
	 * The category of this attribute
	 *
	 * @return The category of this attribute
	 */
	public static String getPaperKind() {
		// Static counterpart of getName(), giving the category name without a PaperKind instance.
		return CATEGORY_NAME;
	}

	/**
	 * Determines if the specified paper type is a custom
	 *
	 * @param paperKind the paper type to check
	 * @return true if the specified paper type is a custom, false otherwise
	 */
	public static boolean isCustom(final PaperKind paperKind) {
		// A null argument gives false instead of throwing, so callers can pass the result of
		// fromString directly.
		return paperKind != null ? paperKind.isCustom : false;
	}
}
