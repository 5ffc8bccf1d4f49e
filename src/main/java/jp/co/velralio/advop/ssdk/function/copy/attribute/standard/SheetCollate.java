/*
 * Enumerates the sheet collation choices a copy request can carry, each tied to the string that
 * getValue returns. fromString looks a string up in a map built on first use, and
 * getSupportedValue runs fromString over a list, keeping only strings that match a constant.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

public enum SheetCollate implements CopyRequestAttribute {
	
	COLLATED("collated"),
	
	STACK_SHIFT("stack_shift"),
	
	/**
	 * The name and its string differ in word order: fromString("collate_rotate") gives
	 * ROTATE_COLLATE, but "rotate_collate" gives null.
	 */
	ROTATE_COLLATE("collate_rotate"),
	
	UNCOLLATED("uncollated");
	

	public static final String CATEGORY_NAME = "sheetCollate";
	
	/**
     * Map of value String (OMX) to Enum object for SheetCollate.
     */
    private static volatile Map<String, SheetCollate> types = null;
	
	private final String sheetCollate;
	
	private SheetCollate(String value) {
		sheetCollate = value;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {}

	@Override
	public Class<?> getCategory() {
		return SheetCollate.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Each constant exists once and holds only a final string, so the constant serves as its
		// own copy.
		return this;
	}

	@Override
	public Object getValue() {
		return sheetCollate;
	}
	
	/**
	 * The map is filled in a local variable before it is stored in the volatile field, so readers
	 * see either null or a complete map.
	 */
	private static Map<String, SheetCollate> getTypes() {
        if (types == null) {
            Map<String, SheetCollate> t = new HashMap<String, SheetCollate>();
            for (SheetCollate type : values()) {
                t.put(type.getValue().toString(), type);
            }
            types = t;
        }
        return types;
    }

    public static SheetCollate fromString(String value) {
        return getTypes().get(value);
    } 
    
    /**
     * A null list gives an immutable empty list; unknown strings are dropped and duplicates kept,
     * so ["collated", "x", "collated"] gives [COLLATED, COLLATED].
     */
    public static List<SheetCollate> getSupportedValue(List<String> values) {
        List<SheetCollate> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<SheetCollate>();
            for (String value : values) {
                SheetCollate type = fromString(value);
                if (type != null) {
                    list.add(type);
                }

            }
        }
        return list;
    }
}
