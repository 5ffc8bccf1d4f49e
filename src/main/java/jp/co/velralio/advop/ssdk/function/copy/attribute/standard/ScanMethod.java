/*
 * Lists the three scan methods a copy request can name and converts them to and from wire strings.
 * A static map filled at class load backs fromString, and getSupportedValue filters a device's
 * list through it. Each constant answers the category name "scanMethod", its wire string as value
 * and itself as clone.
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
 * How the originals are scanned (scanMethod).
 * The wire value of each constant is its name in lower case.
 */
public enum ScanMethod implements CopyRequestAttribute {

	NORMAL("normal"),
	BATCH("batch"),
	SADF("sadf");

	public static final String CATEGORY_NAME = "scanMethod";

	private static final Map<String, ScanMethod> MAP = new HashMap<String, ScanMethod>();

	static {
		for (ScanMethod value : values()) {
			MAP.put(value.value, value);
		}
	}

	private final String value;

	private ScanMethod(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return ScanMethod.class;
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
	public static ScanMethod fromString(String value) {
		// Exact, case-sensitive lookup: "sadf" gives SADF, while "SADF" gives null.
		return MAP.get(value);
	}

	/**
	 * Converts the supported wire values of a capability list. A null list gives an empty list;
	 * unknown values are dropped, and the order is kept.
	 */
	public static List<ScanMethod> getSupportedValue(List<String> values) {
		// Null gives the shared immutable empty list, so callers must not add to it.
		if (values == null) {
			return Collections.emptyList();
		}
		List<ScanMethod> list = new ArrayList<ScanMethod>();
		for (String value : values) {
			// Example: ["normal", "batch", "duplex"] gives [NORMAL, BATCH].
			ScanMethod item = fromString(value);
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

}
