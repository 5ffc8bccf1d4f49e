/*
 * Enumerates the poster layouts none, 1into2, 1into4 and 1into9 as copy attributes, each carrying
 * its wire string as its value. fromString resolves such strings through a lazily built lookup
 * map, and getSupportedValue filters a device-reported string list down to the constants it
 * recognises. Every constant shares the category name as its name and is returned as-is by
 * cloneAttribute.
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
 * Poster label.
 */
public enum Poster implements CopyRequestAttribute {
	NONE("none"),

	INTO2("1into2"),

	INTO4("1into4"),

	INTO9("1into9");

	/**
	 * poster <br>
	 *
	 */
	public static final String CATEGORY_NAME = "poster";

	private final String poster;

	Poster(final String value) {
		this.poster = value;
	}

	@Override
	public Class<?> getCategory() {
		return Poster.class;
	}

	@Override
	public String getName() {
		return getPoster();
	}

	@Override
	public Object getValue() {
		return this.poster;
	}

	/**
	 * Filled once by getTrays from each constant's value; volatile so the published map is seen
	 * fully built.
	 */
	private volatile static Map<String, Poster> posters = null;

	private static Map<String, Poster> getTrays() {
		// A race may build the map twice, but each copy holds the same entries and is only
		// assigned after it is complete.
		if (posters == null) {
			Map<String, Poster> posters = new HashMap<>();
			for (Poster type : Poster.values()) {
				posters.put(type.getValue().toString(), type);
			}
			Poster.posters = posters;
		}
		return Poster.posters;
	}

	/**
	 *
	 * @param value String
	 * @return Poster
	 */
	public static Poster fromString(final String value) {
		return getTrays().get(value);
	}

	/**
	 *
	 * @param posters List
	 * @return List
	 */
	public static List<Poster> getSupportedValue(final List<String> posters) {
		// Null gives an immutable empty list; unknown strings such as "1into3" are skipped and the
		// known ones keep their input order.
		List<Poster> supportedValue = null;
		if (posters == null) {
			supportedValue = Collections.emptyList();
		} else {
			supportedValue = new ArrayList<>();
			for (String value : posters) {
				Poster type = fromString(value);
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

	public static String getPoster() {
		return CATEGORY_NAME;
	}
}
