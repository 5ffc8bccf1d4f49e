package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 
 * This class represents darkBackgroundLevel (LOW | MIDDLE | HIGH).
 *
 */
public enum DarkBackgroundLevel implements CopyRequestAttribute {
	
	/**
	 * The text strings are the wire values and also the lookup keys, so they must stay unique.
	 */
	LOW("low"),
	MIDDLE("middle"),
	HIGH("high");
	
	public static final String CATEGORY_NAME = "darkBackgroundLevel";
    private final String darkBackgroundLevelText;
    
    /**
     * 
     * This function is used internally.
     * 
     */
	DarkBackgroundLevel(String name) {
		darkBackgroundLevelText = name;
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public Class<?> getCategory() {
		return DarkBackgroundLevel.class;
	}

    /**
     * 
     * This function is used internally.
     * 
     */
	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public Object getValue() {
		// Returns the lowercase text. getTypes uses this same text as its lookup key.
		return darkBackgroundLevelText;
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

    /**
     * This function is used internally.
     * 
     */
	@Override
	public CopyRequestAttribute cloneAttribute() {
		// Enum constants are singletons, so the instance itself is returned.
		return this;
	}
	
    /**
     * This function is used internally.
     * 
     */
	public static DarkBackgroundLevel fromString(String darkBackgroundLevel) {
		// Returns null for an unknown or null string.
		return getTypes().get(darkBackgroundLevel);
	}

	
	private static volatile Map<String, DarkBackgroundLevel> levels = null;
	/**
	 * Keys come from getValue, so they always match the constants' text. The map is stored in the
	 * volatile field only after it is filled.
	 */
	private static Map<String, DarkBackgroundLevel> getTypes() {
		if ( levels == null ) {
			Map<String, DarkBackgroundLevel> l = new HashMap<String, DarkBackgroundLevel>();
			for (DarkBackgroundLevel darkBackgroundLevel : DarkBackgroundLevel.values()) {
				l.put(darkBackgroundLevel.getValue().toString(), darkBackgroundLevel);
			}
			levels = l;
		}
		return levels;
	}
	
    /**
     * 
     * This function is used internally.
     * 
     */
	public static List<DarkBackgroundLevel> getSupportedValue(List<String> darkBackgroundLevel) {
		// A null list gives an immutable empty list. Otherwise unknown strings are dropped while
		// order and duplicates are kept. For example, ["high", "x", "low"] gives [HIGH, LOW].
		List<DarkBackgroundLevel> mItems;
		if ( darkBackgroundLevel == null ) {
			mItems = Collections.emptyList();
		} else {
			mItems = new ArrayList<DarkBackgroundLevel>();
			for (String element : darkBackgroundLevel) {
				DarkBackgroundLevel level = fromString(element);
				if (level != null) {
					mItems.add(level);
				}
			}
		}
		return mItems;
	}
	
}
