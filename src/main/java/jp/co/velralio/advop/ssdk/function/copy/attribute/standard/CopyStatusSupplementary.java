/*
 * Lists the supplementary copy status values and maps their wire strings to constants through a
 * map built from values() on first use and cached in a static volatile field. toString returns the
 * wire string, so fromString(c.toString()) gives back c, while unknown or null input gives null.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

public enum CopyStatusSupplementary implements CopyServiceAttribute {
	
	NONE("none"),
	/**
	 * The constant name and its string differ here: NOPAPER is matched by no_paper, not nopaper.
	 */
	NOPAPER("no_paper"),
	REMAIN_PAPER("remain_paper"),
	OUTPUT_AREA_FULL("output_area_full"),
	PAPER_UNMATCH("paper_unmatch"),
	OTHER_ERROR("other_error");
	
	private final String value;
	
	public String toString() {
		return this.value;
	}
	
	private static volatile Map<String, CopyStatusSupplementary> supplementaries = null;
	/**
	 * Returns the shared lookup map itself, the same object fromString reads from.
	 */
	public static Map<String, CopyStatusSupplementary> getSupplementaries() {
		if ( supplementaries == null ) {
			CopyStatusSupplementary[] supplArray = CopyStatusSupplementary.values();
			Map<String, CopyStatusSupplementary> s = new HashMap<String, CopyStatusSupplementary>(supplArray.length);
			for (CopyStatusSupplementary suppl : supplArray) {
				s.put(suppl.value, suppl);
			}
			supplementaries = s;
		}
		return supplementaries;
	}
	
	public static CopyStatusSupplementary fromString(String value) {
		return getSupplementaries().get(value);
	}

	private CopyStatusSupplementary(String value) {
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return CopyStatusSupplementary.class;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
