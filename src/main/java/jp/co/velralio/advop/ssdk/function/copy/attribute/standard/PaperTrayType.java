/*
 * Enumerates the two tray-type labels as copy attributes and converts device-reported strings back
 * to constants. fromString looks strings up in a lazily built map from each constant's wire string
 * to the constant, and getSupportedValue runs a list of strings through it. Every constant reports
 * the category name as its name, while getValue returns its own wire string.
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
 * Paper tray type label <br>
 */
public enum PaperTrayType implements CopyRequestAttribute {
	PAPER_ROLL_TRAYTYPE("paper_roll_trayType"),
	OTHER_TRAYTYPE("other_trayType");

	public static final String CATEGORY_NAME = "trayType";

	private final String trayType;

	PaperTrayType(final String value) {
		this.trayType = value;
	}

	@Override
	public Class<?> getCategory() {
		return PaperTrayType.class;
	}

	@Override
	public String getName() {
		return getPaperTray();
	}

	@Override
	public Object getValue() {
		return this.trayType;
	}

	/**
	 * Built on first use by getTrays; volatile so a thread that sees the reference also sees the
	 * filled map.
	 */
	private volatile static Map<String, PaperTrayType> trays = null;

	private static Map<String, PaperTrayType> getTrays() {
		// Two threads may both find it null and each build a map; both maps hold the same entries,
		// and each is filled in a local variable before it is published, so no reader sees a
		// partly filled map.
		if (trays == null) {
			Map<String, PaperTrayType> trays = new HashMap<>();
			for (PaperTrayType type : PaperTrayType.values()) {
				trays.put(type.getValue().toString(), type);
			}
			PaperTrayType.trays = trays;
		}
		return PaperTrayType.trays;
	}

	/**
	 *
	 * @param value String
	 * @return PaperTrayType
	 */
	public static PaperTrayType fromString(final String value) {
		return getTrays().get(value);
	}

	/**
	 *
	 * @param paperTrays List
	 * @return List
	 */
	public static List<PaperTrayType> getSupportedValue(final List<String> paperTrays) {
		// Null input gives an immutable empty list; otherwise unknown strings are dropped, so
		// ["paper_roll_trayType", "x"] yields [PAPER_ROLL_TRAYTYPE].
		List<PaperTrayType> supportedValue = null;
		if (paperTrays == null) {
			supportedValue = Collections.emptyList();
		} else {
			supportedValue = new ArrayList<>();
			for (String value : paperTrays) {
				PaperTrayType type = fromString(value);
				if (type != null) {
					supportedValue.add(fromString(value));
				}
			}
		}
		return supportedValue;
	}

	@Override
	public void applyToJobSetting(final JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		return this;
	}

	public static String getPaperTray() {
		return CATEGORY_NAME;
	}
}
