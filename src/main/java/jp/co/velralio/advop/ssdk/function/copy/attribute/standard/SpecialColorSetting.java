package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Copy attribute holding the two-color and single-color settings. getValue and fromMap convert it
 * to and from a map keyed by the KEY_ constants.
 */
public final class SpecialColorSetting implements CopyRequestAttribute {
	
	/**
     * Attribute category name.
     */
    public static final String CATEGORY_NAME = "specialColorSetting";
    
    /**
     * Key of nonBlackPartColor.
     */
    public static final String KEY_NON_BLACK_PART_COLOR = "nonBlackPartColor";
    
    /**
     * Key of blackPartColor.
     */
    public static final String KEY_BLACK_PART_COLOR = "blackPartColor";
    
    /**
     * Key of singleColor.
     */
    public static final String KEY_SINGLE_COLOR = "singleColor";
    
    /**
     * Key of singleColorDensity.
     */
    public static final String KEY_SINGLE_COLOR_DENSITY = "singleColorDensity";
    
    /**
     * Key of user color name.
     */
    public static final String KEY_USER_COLOR_NAME = "userColorName";
	
	/**
     * Each color settings for non-black area which is original black or original color pixel.
     */
    public enum TwoColor {

        /** Yellow Color setting. **/
        YELLOW("yellow"),

        /** Beige Color setting. **/
        BEIGE("beige"),

        /** Orange Color setting. **/
        ORANGE("orange"),

        /** Red Color setting. **/
        RED("red"),

        /** Light Green Color setting. **/
        LIGHT_GREEN("light_green"),

        /** Cyan Color setting. **/
        CYAN("cyan"),

        /** Pink Color setting. **/
        PINK("pink"),

        /** Magenta Color setting. **/
        MAGENTA("magenta"),

        /** Green Color setting. **/
        GREEN("green"),

        /** Marine Blue Color setting. **/
        MARINE_BLUE("marine_blue"),

        /** Blue Color setting. **/
        BLUE("blue"),

        /** Purple Color setting. **/
        PERPLE("purple"),
        
        /** Black Color setting. **/
        BLACK("black"),
        
        /** User Color 1 setting. **/
        USER1("user1"),
        
        /** User Color 2 setting. **/
        USER2("user2"),
        
        /** User Color 3 setting. **/
        USER3("user3"),
        
        /** User Color 4 setting. **/
        USER4("user4"),
        
        /** User Color 5 setting. **/
        USER5("user5"),
        
        /** User Color 6 setting. **/
        USER6("user6"),
        
        /** User Color 7 setting. **/
        USER7("user7"),
        
        /** User Color 8 setting. **/
        USER8("user8"),
        
        /** User Color 9 setting. **/
        USER9("user9"),
        
        /** User Color 10 setting. **/
        USER10("user10"),
        
        /** User Color 11 setting. **/
        USER11("user11"),
        
        /** User Color 12 setting. **/
        USER12("user12"),
        
        /** User Color 13 setting. **/
        USER13("user13"),
        
        /** User Color 14 setting. **/
        USER14("user14"),
        
        /** User Color 15 setting. **/
        USER15("user15");

        /**
         * The Color string of the value.
         */
        private final String color;

        /**
         * Map of value String to Enum object for Color.
         */
        private static volatile Map<String, TwoColor> map = null;

        /**
         * Set the color.
         * 
         * @param color color
         */
        private TwoColor(String color) {
            this.color = color;
        }

        /**
         * Get the color.
         * 
         * @return Color
         */
        public String getValue() {
            return color;
        }

        /**
         * Returns the Map of value String to Enum object for TwoColor.
         * 
         * @return TwoColor Enumeration
         */
        private static Map<String, TwoColor> getMap() {
            // Filled in a local first, then published through the volatile field, so readers never
            // see a partial map.
            if (map == null) {
                Map<String, TwoColor> tmp = new HashMap<String, TwoColor>();
                for (TwoColor value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        /**
         * Returns the TwoColor for the value String.
         * 
         * @param value String
         * @return TwoColor enum
         */
        public static TwoColor fromString(String value) {
            return getMap().get(value);
        }
        
        /**
         * Returns the supported value of TwoColor.
         * 
         * @param values String
         * @return TwoColor enum
         */
        public static List<TwoColor> getSupportedValue(List<String> values) {
            List<TwoColor> list;
            // Null input gives an immutable empty list. Strings that match no constant are
            // skipped, and order is kept.
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<TwoColor>();
                for (String value : values) {
                    TwoColor type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }

                }
            }
            return list;
        }
    }
	
	/**
     * Each color settings for 1 color printing copy mode.
     */
    public enum SingleColor {

        /** Yellow Color setting. **/
        YELLOW("yellow"),

        /** Beige Color setting. **/
        BEIGE("beige"),

        /** Orange Color setting. **/
        ORANGE("orange"),

        /** Red Color setting. **/
        RED("red"),

        /** Light Green Color setting. **/
        LIGHT_GREEN("light_green"),

        /** Cyan Color setting. **/
        CYAN("cyan"),

        /** Pink Color setting. **/
        PINK("pink"),

        /** Magenta Color setting. **/
        MAGENTA("magenta"),

        /** Green Color setting. **/
        GREEN("green"),

        /** Marine Blue Color setting. **/
        MARINE_BLUE("marine_blue"),

        /** Blue Color setting. **/
        BLUE("blue"),

        /** Purple Color setting. **/
        PERPLE("purple"), 
        
        /** User Color 1 setting. **/
        USER1("user1"),
        
        /** User Color 2 setting. **/
        USER2("user2"),
        
        /** User Color 3 setting. **/
        USER3("user3"),
        
        /** User Color 4 setting. **/
        USER4("user4"),
        
        /** User Color 5 setting. **/
        USER5("user5"),
        
        /** User Color 6 setting. **/
        USER6("user6"),
        
        /** User Color 7 setting. **/
        USER7("user7"),
        
        /** User Color 8 setting. **/
        USER8("user8"),
        
        /** User Color 9 setting. **/
        USER9("user9"),
        
        /** User Color 10 setting. **/
        USER10("user10"),
        
        /** User Color 11 setting. **/
        USER11("user11"),
        
        /** User Color 12 setting. **/
        USER12("user12"),
        
        /** User Color 13 setting. **/
        USER13("user13"),
        
        /** User Color 14 setting. **/
        USER14("user14"),
        
        /** User Color 15 setting. **/
        USER15("user15");

        /** Color. **/
        private final String color;

        /**
         * Map of value String to Enum object for SingleColor.
         */
        private static volatile Map<String, SingleColor> map = null;

        /**
         * Set the color.
         * 
         * @param color color
         */
        private SingleColor(String color) {
            this.color = color;
        }

        /**
         * Get the color.
         * 
         * @return Color
         */
        public String getValue() {
            return color;
        }

        /**
         * Returns the Map of value String to Enum object for SingleColor.
         * 
         * @return SingleColor Enumeration
         */
        private static Map<String, SingleColor> getMap() {
            if (map == null) {
                Map<String, SingleColor> tmp = new HashMap<String, SingleColor>();
                for (SingleColor value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        /**
         * Returns the SingleColor for the value String.
         * 
         * @param value String
         * @return SingleColor enum
         */
        public static SingleColor fromString(String value) {
            // Returns null for null or unknown strings. That includes "black", which only TwoColor
            // accepts.
            return getMap().get(value);
        }
        
        /**
         * Returns the supported value of SingleColor.
         * 
         * @param values String
         * @return SingleColor enum
         */
        public static List<SingleColor> getSupportedValue(List<String> values) {
            List<SingleColor> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<SingleColor>();
                for (String value : values) {
                    SingleColor type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }

                }
            }
            return list;
        }
    }
	
	/**
     * Each color settings for non-black area which is original black or original color pixel.
     */
    private TwoColor nonBlackPartColor;

    /**
     * Each color settings for black area (gray, black, white border areas) except original blacks.
     */
    private TwoColor blackPartColor;

    /**
     * Each color settings for 1 color printing copy mode.
     */
    private SingleColor singleColor;

    /**
     * Color density of 1 color printing. 
     */
    private Integer singleColorDensity;
    
    /**
     * These defaults stay in place whenever fromMap finds a key absent or unrecognised: non-black
     * part BLACK, black part RED, single color RED, density 0.
     */
    public SpecialColorSetting() {
    	this.nonBlackPartColor = TwoColor.BLACK;
    	this.blackPartColor = TwoColor.RED;
    	this.singleColor = SingleColor.RED;
    	this.singleColorDensity = 0;
    }
	
	@Override
	public void applyToJobSetting(JobSetting jobSetting) {}

	@Override
	public Class<?> getCategory() {
		return getClass();
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
            // Shallow copy. The fields are enum constants and an Integer, so the copy shares
            // nothing that can be changed in place. A CloneNotSupportedException is turned into
            // InternalError.
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException ex) {
        	ex.printStackTrace();
            throw new InternalError();
        }
	}

	@Override
	public Object getValue() {
		// A null field leaves its key out instead of mapping it to null. Colors go in as their
		// strings, density as an Integer.
		Map<String, Object> returnObject = new HashMap<String, Object>();

        if (nonBlackPartColor != null) {
            returnObject.put(KEY_NON_BLACK_PART_COLOR, nonBlackPartColor.getValue());
        }

        if (blackPartColor != null) {
            returnObject.put(KEY_BLACK_PART_COLOR, blackPartColor.getValue());
        }

        if (singleColor != null) {
            returnObject.put(KEY_SINGLE_COLOR, singleColor.getValue());
        }

        if (singleColorDensity != null) {
            returnObject.put(KEY_SINGLE_COLOR_DENSITY, singleColorDensity);
        }

        return returnObject;
	}
	
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SpecialColorSetting other = (SpecialColorSetting) obj;
		// Enum constants are compared by identity, which matches equality for enums.
		if (nonBlackPartColor != other.getNonBlackPartColor())
			return false;
		if (blackPartColor != other.getBlackPartColor())
			return false;
		if (singleColor != other.getSingleColor())
			return false;
		// Density is compared with equals called on this object's own value, so that value must
		// not be null here.
		if (!singleColorDensity.equals(other.getSingleColorDensity()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(nonBlackPartColor, blackPartColor, singleColor, singleColorDensity);
	}

	/**
     * @return The nonBlackPartColor
     */
    public TwoColor getNonBlackPartColor() {
        return nonBlackPartColor;
    }

    /**
     * Set the nonBlackPartColor.
     * 
     * @param nonBlackPartColor nonBlackPartColor
     */
    public void setNonBlackPartColor(TwoColor nonBlackPartColor) {
        this.nonBlackPartColor = nonBlackPartColor;
    }

    /**
     * @return The blackPartColor
     */
    public TwoColor getBlackPartColor() {
        return blackPartColor;
    }

    /**
     * Set the blackPartColor.
     * 
     * @param blackPartColor blackPartColor
     */
    public void setBlackPartColor(TwoColor blackPartColor) {
        this.blackPartColor = blackPartColor;
    }

    /**
     * @return The singleColor
     */
    public SingleColor getSingleColor() {
        return singleColor;
    }

    /**
     * Set the singleColor.
     * 
     * @param singleColor singleColor
     */
    public void setSingleColor(SingleColor singleColor) {
        this.singleColor = singleColor;
    }

    /**
     * @return The singleColorDensity
     */
    public Integer getSingleColorDensity() {
        return singleColorDensity;
    }

    /**
     * Set the singleColorDensity.
     * 
     * @param singleColorDensity singleColorDensity
     */
    public void setSingleColorDensity(Integer singleColorDensity) {
        this.singleColorDensity = singleColorDensity;
    }
    
    /**
     * Expects String values for the color keys and a BigDecimal for the density; any other type
     * throws ClassCastException. A null map throws NullPointerException.
     */
    public static SpecialColorSetting fromMap(Map<String, Object> map) {
        SpecialColorSetting setting = new SpecialColorSetting();

        // fromString gives null for a missing or unknown string, which keeps the constructor
        // default.
        TwoColor nonBlackPartColor = TwoColor.fromString((String) map.get(KEY_NON_BLACK_PART_COLOR));
        if (nonBlackPartColor != null) {
            setting.setNonBlackPartColor(nonBlackPartColor);
        }

        TwoColor blackPartColor = TwoColor.fromString((String) map.get(KEY_BLACK_PART_COLOR));
        if (blackPartColor != null) {
            setting.setBlackPartColor(blackPartColor);
        }

        SingleColor singleColor = SingleColor.fromString((String) map.get(KEY_SINGLE_COLOR));
        if (singleColor != null) {
            setting.setSingleColor(singleColor);
        }

        BigDecimal value = (BigDecimal) map.get(KEY_SINGLE_COLOR_DENSITY);
        if (value != null) {
            // intValue drops the fraction, so 2.7 becomes 2. Values outside int range keep only
            // the low-order 32 bits.
            Integer singleColorDensity = Integer.valueOf(value.intValue());
            setting.setSingleColorDensity(singleColorDensity);
        }

        return setting;
    }
    
    /**
     * Describes what the device supports: color lists for each part, a range for density, and user
     * color names when given.
     */
    public static Object getSupportedValue(Capability.SpecialColorSettingCapability cap) {

        if (cap == null) {
            // A null capability gives an immutable empty map with none of the keys present.
            return Collections.emptyMap();
        }

        Map<String, Object> map = new HashMap<String, Object>();

        map.put(KEY_NON_BLACK_PART_COLOR, TwoColor.getSupportedValue(cap.getNonBlackPartColorList()));
        map.put(KEY_BLACK_PART_COLOR, TwoColor.getSupportedValue(cap.getBlackPartColorList()));
        map.put(KEY_SINGLE_COLOR, SingleColor.getSupportedValue(cap.getSingleColorList()));
        // Density is offered as a max/min range rather than a list of values.
        map.put(KEY_SINGLE_COLOR_DENSITY, MaxMinSupported.getInstance(cap.getSingleColorDensityRange()));
        
        Capability.UserColorNameList nameList = cap.getUserColorNameList();
        // The user color name key is added only when the capability has a list, so readers of this
        // map must handle its absence.
        if(nameList != null)
        	map.put(KEY_USER_COLOR_NAME, nameList);

        return map;
    }
	
}
