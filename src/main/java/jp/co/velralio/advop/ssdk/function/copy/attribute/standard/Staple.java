/*
 * Enumerates the staple positions a copy request can carry, each tied to the string that getValue
 * returns. fromString resolves a string through a map built on first use, and getSupportedValue
 * turns a list of strings into the matching constants.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum Staple implements CopyRequestAttribute {
	
	DUAL_LEFT("dual_left"),
	
	DUAL_RIGHT("dual_right"),
	
	DUAL_TOP("dual_top"),
	
	SADDLE_STITCH("saddle_stitch"),
	
	TOP_LEFT("top_left"),
	
	TOP_LEFT_SLANT("top_left_slant"),
	
	TOP_RIGHT("top_right"),
	
	TOP_RIGHT_SLANT("top_right_slant"),
	
	BOTTOM_LEFT("bottom_left"),
	
	BOTTOMLEFT_SLANT("bottomleft_slant"),
	
	TOP_LEFT_SLANT_STAPLELESS("top_left_slant_stapleless"),
	
	NONE("none");

	public static final String CATEGORY_NAME = "staple";
	
	private final String staple;
	
	private Staple(String value) {
		staple = value;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {}

	@Override
	public Class<?> getCategory() {
		return Staple.class;
	}

	@Override
	public String getName() {
		// getName and getStaple both return CATEGORY_NAME, "staple", so the two always agree.
		return Staple.getStaple();
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Each constant exists once and holds only a final string, so the constant serves as its
		// own copy.
		return this;
	}

	@Override
	public Object getValue() {
		return staple;
	}
	 
	/**
     * Map of value String (OMX) to Enum object for Staple.
     */
    private static volatile Map<String, Staple> map = null;
	
	/**
	 * The map is filled locally and only then stored in the volatile field, so a reader sees
	 * either null or a complete map; a null from get means no constant matches.
	 */
	private static Map<String, Staple> getMap() {
        if (map == null) {
            Map<String, Staple> tmp = new HashMap<String, Staple>();
            for (Staple value : values()) {
                tmp.put(value.getValue().toString(), value);
            }
            map = tmp;
        }
        return map;
    }

    public static Staple fromString(String value) {
        return getMap().get(value);
    }
    
    /**
     * A null list gives an immutable empty list; otherwise unmatched strings are skipped and order
     * kept, so ["top_left", "corner", "none"] gives [TOP_LEFT, NONE].
     */
    public static List<Staple> getSupportedValue(List<String> values) {
        List<Staple> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<Staple>();
            for (String value : values) {
                Staple type = fromString(value);
                if (type != null) {
                    list.add(type);
                }

            }
        }
        return list;
    }

	public static String getStaple() {
		return CATEGORY_NAME;
	}          
	
}
