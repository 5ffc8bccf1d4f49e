package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Print paper thickness attribute
 */
public enum PaperThickness implements CopyRequestAttribute {

	/**
	 * Several of these strings also appear in PaperKind, for example "thick_paper". The two enums
	 * keep separate caches, so the same string resolves to a different constant in each. The
	 * strings must stay unique, or only the later constant stays reachable through fromString.
	 */
	DEFAULT("default"),
	THIN_PAPER_0("thin_paper_0"),
	THIN_PAPER("thin_paper"),
	PLAIN_PAPER("plain_paper"),
	PLAIN_PAPER_2("plain_paper_2"),
	MIDDLE_THICK_PAPER("middle_thick_paper"),
	THICK_PAPER("thick_paper"),
	THICK_PAPER_2("thick_paper_2"),
	THICK_PAPER_3("thick_paper_3"),
	THICK_PAPER_4("thick_paper_4"),
	THICK_PAPER_5("thick_paper_5"),
	PAPER_WEIGHT_0("paper_weight_0"),
	PAPER_WEIGHT_1("paper_weight_1"),
	PAPER_WEIGHT_2("paper_weight_2"),
	PAPER_WEIGHT_3("paper_weight_3"),
	PAPER_WEIGHT_4("paper_weight_4"),
	PAPER_WEIGHT_5("paper_weight_5"),
	PAPER_WEIGHT_6("paper_weight_6"),
	PAPER_WEIGHT_7("paper_weight_7"),
	PAPER_WEIGHT_8("paper_weight_8"),
	PAPER_WEIGHT_9("paper_weight_9")
	;

	/**
	 * The category of this class
	 */
	public final static String CATEGORY_NAME = "paperThickness";

	/** The value that indicate print paper thickness */
	private final String paperThickness;

	/** Cache for fromString */
	private static volatile Map<String, PaperThickness> types = null;

	/**
	 * Constructor
	 *
	 * @param paperThickness 用紙厚さ
	 */
	private PaperThickness(final String paperThickness) {
		this.paperThickness = paperThickness;
	}

	/**
	 * Return category of this class
	 */
	@Override
	public Class<?> getCategory() {
		return PaperThickness.class;
	}

	/**
	 * Return name of this class
	 */
	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * Return value of paper thickness
	 */
	@Override
	public Object getValue() {
		// Since applyToJobSetting sets nothing on the job, this string is used only as the key for
		// getTypes and by callers that read it.
		return paperThickness;
	}

	/**
	 * Apply this class to JobSetting. Paper thickness is not set on the job.
	 *
	 * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#
	 *      applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
	 */
	@Override
	public void applyToJobSetting(final JobSetting jobSetting) {
	}

	/**
	 * Return instance
	 */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons with only final fields, so the constant serves as its own
		// copy.
		return this;
	}

	/**
	 * Create type map
	 *
	 * @return type map
	 */
	private static Map<String, PaperThickness> getTypes() {
		// The map is filled completely in a local variable before the single volatile write, so a
		// reader never sees a partly built map. Threads racing here build maps with the same
		// entries, and the last write wins.
		if (types == null) {
			Map<String, PaperThickness> t = new HashMap<>();
			for (PaperThickness side : PaperThickness.values()) {
				t.put(side.getValue().toString(), side);
			}
			PaperThickness.types = t;
		}
		return PaperThickness.types;
	}

	/**
	 * Convert to PaperThickness
	 *
	 * @param value value of PaperThickness
	 * @return PaperThickness corresponding to the value. Or null if the value is not
	 *         PaperThickness
	 */
	public static PaperThickness fromString(final String value) {
		// The lookup is an exact, case-sensitive match. An unknown string or null gives null,
		// never an exception.
		return getTypes().get(value);
	}

	/**
	 * Get supported paper thickness list
	 *
	 * @param values paper thickness value set supported by the device
	 * @return supported paper thickness list
	 */
	public static List<PaperThickness> getSupportedValue(final List<String> values) {
		List<PaperThickness> list;
		// A null input yields an immutable empty list, and a non-null input yields a new,
		// modifiable ArrayList. Unknown strings are skipped, while duplicates and the input order
		// are kept.
		if (values == null) {
			list = Collections.emptyList();
		} else {
			list = new ArrayList<>();
			for (String value : values) {
				PaperThickness size = fromString(value);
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
	public static String getPaperThickness() {
		return CATEGORY_NAME;
	}
}
