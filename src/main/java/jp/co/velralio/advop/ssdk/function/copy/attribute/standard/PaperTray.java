/*
 * Lists the trays a copy can take paper from and converts them to and from their wire strings. A
 * static map filled at class load backs fromString, and getSupportedValue runs a device's list of
 * strings through fromString, keeping the known ones in order. Each constant answers the category
 * name "paperTray", its wire string as value and itself as clone.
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
 * Tray that feeds the paper (paperTray).
 * The wire value of each constant is its name in lower case.
 */
public enum PaperTray implements CopyRequestAttribute {

	AUTO("auto"),
	TRAY1("tray1"),
	TRAY2("tray2"),
	TRAY3("tray3"),
	TRAY4("tray4"),
	TRAY5("tray5"),
	TRAY6("tray6"),
	TRAY7("tray7"),
	TRAY8("tray8"),
	TRAY9("tray9"),
	TRAY10("tray10"),
	TRAYA("traya"),
	LCT("lct"),
	MANUAL("manual"),
	INTERPOSER("interposer"),
	INTERPOSER_UPPER_TRAY("interposer_upper_tray"),
	INTERPOSER_LOWER_TRAY("interposer_lower_tray");

	public static final String CATEGORY_NAME = "paperTray";

	private static final Map<String, PaperTray> MAP = new HashMap<String, PaperTray>();

	static {
		// Filled in a static block because MAP is still null while the constants are being
		// constructed; wire strings must stay distinct, or a later constant would replace an
		// earlier one.
		for (PaperTray value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private PaperTray(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return PaperTray.class;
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
	 * Converts a wire value; unknown values and null give null.
	 */
	public static PaperTray fromString(String value) {
		return MAP.get(value);
	}

	/**
	 * Converts the supported wire values of a capability list. A null list gives an empty list;
	 * unknown values are dropped, and the order is kept.
	 */
	public static List<PaperTray> getSupportedValue(List<String> values) {
		if (values == null) {
			return Collections.emptyList();
		}
		List<PaperTray> list = new ArrayList<PaperTray>();
		for (String value : values) {
			// Example: ["tray1", "lct", "tray11"] gives [TRAY1, LCT]; "tray11" has no constant and
			// is dropped.
			PaperTray item = fromString(value);
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

}
