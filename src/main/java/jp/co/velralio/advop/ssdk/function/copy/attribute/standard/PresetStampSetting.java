/*
 * Holds the settings for a preset stamp on a copy job: position, color, kind, pages, size and
 * density. Each setting is an inner enum that pairs a constant with the string or number used for
 * it in maps. getValue turns the current settings into a key/value map. fromMap builds an instance
 * from such a map. The static getSupportedValue turns a device capability into lists of known
 * constants under the same keys. Each enum keeps a lazily built lookup table from its value back
 * to the constant, so its fromString or fromNumber, and its getSupportedValue, share that table.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * <p>Presetスタンプの設定を表す。</p>
 */
@SuppressWarnings("unchecked")
public final class PresetStampSetting implements CopyRequestAttribute {
    /**
     * The name getName gives for every instance, whatever its field values.
     */
    public static final String CATEGORY_NAME = "presetStampSetting";
    /**
     * The keys below are shared by getValue, getSupportedValue and fromMap, so a map written by
     * one is read by the others under the same names.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_COLOR = "color";
    public static final String KEY_STAMP_KIND = "stampKind";
    public static final String KEY_STAMP_NAME = "stampName";
    public static final String KEY_PAGE = "page";
    public static final String KEY_STAMP_SIZE = "stampSize";
    public static final String KEY_STAMP_DENSITY = "stampDensity";

    @Override
    public Class<?> getCategory() {
        // The category is the class itself, so every instance reports the same category whatever
        // its settings.
        return PresetStampSetting.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue() {
        // Builds a new map on each call, with one entry per non-null field, keyed by the constants
        // above. With all defaults the result is position "top_right", color "red", stampKind
        // "preset1", page "all_page", stampSize 1 and stampDensity "normal". No entry is written
        // under KEY_STAMP_NAME.
        Map<String, Object> returnObject = new HashMap<String, Object>();

        if (position != null) {
            returnObject.put(KEY_POSITION, position.getValue());
        }
        if (color != null) {
            returnObject.put(KEY_COLOR, color.getValue());
        }
        if (kind != null) {
            returnObject.put(KEY_STAMP_KIND, kind.getValue());
        }
        if (page != null) {
            returnObject.put(KEY_PAGE, page.getValue());
        }
        // The size goes in as the boxed int multiplier (for example 4 for QUADRUPLE), not as a
        // string.
        if (size != null) {
            returnObject.put(KEY_STAMP_SIZE, size.getValue());
        }
        if (density != null) {
            returnObject.put(KEY_STAMP_DENSITY, density.getValue());
        }
        return returnObject;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Object.clone gives a field-by-field copy; every field holds an enum constant, so the
        // copy shares nothing that can change. A CloneNotSupportedException is printed and turned
        // into an InternalError, so callers never see a checked exception.
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    /**
     * These defaults stay in place when fromMap finds no usable entry for a key. A setter given
     * null clears its field, and getValue then leaves that key out.
     */
    private StampPosition position = StampPosition.TOP_RIGHT;
    private StampColor color = StampColor.RED;
    private StampKind kind = StampKind.PRESET1;
    private StampPage page = StampPage.ALL_PAGE;
    private StampSize size = StampSize.SINGLE;
    private StampDensity density = StampDensity.NORMAL;

    /**
     * Presetスタンプの位置。
     */
    public enum StampPosition {
        /** vertical top ~ left */
        TOP_LEFT("top_left"),

        /** vertical top ~ center */
        TOP_CENTER("top_center"),

        /** vertical top ~ right */
        TOP_RIGHT("top_right"),

        /** vertical center ~ left */
        CENTER_LEFT("center_left"),

        /** vertical center ~ center */
        CENTER("center"),

        /** vertical center ~ right */
        CENTER_RIGHT("center_right"),

        /** vertical bottom ~ left */
        BOTTOM_LEFT("bottom_left"),

        /** vertical bottom ~ center */
        BOTTOM_CENTER("bottom_center"),

        /** vertical bottom ~ right */
        BOTTOM_RIGHT("bottom_right");

        /**
         * The string that getValue returns and that fromString matches exactly, so case matters.
         */
        private final String position;

        StampPosition(String position) {
            this.position = position;
        }

        public String getValue() {
            return position;
        }

        /**
         * Built on first use by getMap. It is volatile so other threads see a fully filled map
         * once the reference is set.
         */
        private static volatile Map<String, StampPosition> map = null;

        private static Map<String, StampPosition> getMap() {
            // Two threads that both see null may each build a table; both hold the same entries,
            // so whichever write lands last gives the same lookups.
            if (map == null) {
                Map<String, StampPosition> tmp = new HashMap<String, StampPosition>();
                for (StampPosition value : StampPosition.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        /**
         * Returns null for any string that is not one of the values above, including null, because
         * the table has no null key. For example, "top_right" gives TOP_RIGHT and "Top_Right"
         * gives null.
         */
        public static StampPosition fromString(String value) {
            return getMap().get(value);
        }

        /**
         * Keeps only the strings that fromString recognises, in their input order, and drops the
         * rest. For example, ["center", "x", "top_left"] gives [CENTER, TOP_LEFT]. A null list
         * gives an immutable empty list, and a list with no known strings gives a new empty list.
         */
        public static List<StampPosition> getSupportedValue(List<String> values) {
            List<StampPosition> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampPosition>();
                for (String value : values) {
                    StampPosition type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Presetスタンプの色。
     */
    public enum StampColor {

        YELLOW("yellow"),
        RED("red"),
        CYAN("cyan"),
        MAGENTA("magenta"),
        GREEN("green"),
        BLUE("blue"),
        BLACK("black");

        private final String color;

        StampColor(String color) {
            this.color = color;
        }

        public String getValue() {
            return color;
        }

        /**
         * Same lazy lookup as in StampPosition, keyed by the color strings.
         */
        private static volatile Map<String, StampColor> map = null;

        private static Map<String, StampColor> getMap() {
            if (map == null) {
                Map<String, StampColor> tmp = new HashMap<String, StampColor>();
                for (StampColor value : StampColor.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampColor fromString(String value) {
            return getMap().get(value);
        }

        /**
         * Filters the color strings like StampPosition.getSupportedValue: unknown ones are dropped
         * and a null list gives an immutable empty list.
         */
        public static List<StampColor> getSupportedValue(List<String> values) {
            List<StampColor> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampColor>();
                for (String value : values) {
                    StampColor type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Presetスタンプの種類。
     */
    public enum StampKind {

        PRESET1("preset1"),
        PRESET2("preset2"),
        PRESET3("preset3"),
        PRESET4("preset4"),
        PRESET5("preset5"),
        PRESET6("preset6"),
        PRESET7("preset7"),
        PRESET8("preset8");

        private final String kind;

        StampKind(String kind) {
            this.kind = kind;
        }

        public String getValue() {
            return kind;
        }

        /**
         * Same lazy lookup as in StampPosition, keyed by "preset1" to "preset8".
         */
        private static volatile Map<String, StampKind> map = null;

        private static Map<String, StampKind> getMap() {
            if (map == null) {
                Map<String, StampKind> tmp = new HashMap<String, StampKind>();
                for (StampKind value : StampKind.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampKind fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampKind> getSupportedValue(List<String> values) {
            List<StampKind> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampKind>();
                for (String value : values) {
                    StampKind type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Presetスタンプを印刷するページ。
     */
    public enum StampPage {

        ALL_PAGE("all_page"),
        FIRST_PAGE("first_page");

        private final String page;

        StampPage(String page) {
            this.page = page;
        }

        public String getValue() {
            return page;
        }

        /**
         * Same lazy lookup, with only two keys: "all_page" and "first_page".
         */
        private static volatile Map<String, StampPage> map = null;

        private static Map<String, StampPage> getMap() {
            if (map == null) {
                Map<String, StampPage> tmp = new HashMap<String, StampPage>();
                for (StampPage value : StampPage.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampPage fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampPage> getSupportedValue(List<String> values) {
            List<StampPage> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampPage>();
                for (String value : values) {
                    StampPage type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Presetスタンプの大きさ。
     */
    public enum StampSize {

        /**
         * The int is the size multiplier. Only 1, 2, 4 and 8 map to a constant.
         */
        SINGLE(1),
        DOUBLE(2),
        QUADRUPLE(4),
        OCTUPLE(8);

        private final int size;

        StampSize(int size) {
            this.size = size;
        }

        public int getValue() {
            return size;
        }

        /**
         * Keyed by boxed Integer rather than by string, since the size values are numbers.
         */
        private static volatile Map<Integer, StampSize> map = null;

        /**
         * The annotation silences the Android lint hint that suggests a SparseArray in place of a
         * HashMap with Integer keys.
         */
        @SuppressLint("UseSparseArrays")
        private static Map<Integer, StampSize> getMap() {
            if (map == null) {
                Map<Integer, StampSize> tmp = new HashMap<Integer, StampSize>();
                for (StampSize value : StampSize.values()) {
                    tmp.put(value.getValue(), value);
                }
                map = tmp;
            }
            return map;
        }

        /**
         * The int is boxed for the lookup. Any value other than 1, 2, 4 or 8 gives null, so 3
         * gives null and 8 gives OCTUPLE.
         */
        public static StampSize fromNumber(int value) {
            return getMap().get(value);
        }

        /**
         * Each element is unboxed when passed to fromNumber, so the list must not hold null
         * elements. Unknown sizes are dropped, so [1, 3, 8] gives [SINGLE, OCTUPLE].
         */
        public static List<StampSize> getSupportedValue(List<Integer> values) {
            List<StampSize> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampSize>();
                for (Integer value : values) {
                    StampSize type = fromNumber(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Presetスタンプの濃度。
     */
    public enum StampDensity {

        NORMAL("normal"),
        LIGHTER("lighter"),
        LIGHTEST("lightest");

        private final String density;

        StampDensity(String density) {
            this.density = density;
        }

        public String getValue() {
            return density;
        }

        /**
         * Same lazy lookup as in StampPosition, keyed by "normal", "lighter" and "lightest".
         */
        private static volatile Map<String, StampDensity> map = null;

        private static Map<String, StampDensity> getMap() {
            if (map == null) {
                Map<String, StampDensity> tmp = new HashMap<String, StampDensity>();
                for (StampDensity value : StampDensity.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampDensity fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampDensity> getSupportedValue(List<String> values) {
            List<StampDensity> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampDensity>();
                for (String value : values) {
                    StampDensity type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    public StampPosition getPosition() {
        return position;
    }

    /**
     * Setters store what they are given, null included.
     */
    public void setPosition(StampPosition position) {
        this.position = position;
    }

    public StampColor getColor() {
        return color;
    }

    public void setColor(StampColor color) {
        this.color = color;
    }

    public StampKind getKind() {
        return kind;
    }

    public void setKind(StampKind kind) {
        this.kind = kind;
    }

    public StampPage getPage() {
        return page;
    }

    public void setPage(StampPage page) {
        this.page = page;
    }

    public StampSize getSize() {
        return size;
    }

    public void setSize(StampSize size) {
        this.size = size;
    }

    public StampDensity getDensity() {
        return density;
    }

    public void setDensity(StampDensity density) {
        this.density = density;
    }


    @SuppressWarnings("unchecked")
    public static Object getSupportedValue(Capability.PresetStampSettingCapability cap) {
        Map<String, Object> map;
        if (cap == null) {
            map = Collections.emptyMap();
        } else {
            map = new HashMap<String, Object>();
            map.put(KEY_POSITION, StampPosition.getSupportedValue(cap.getPositionList()));
            map.put(KEY_COLOR, StampColor.getSupportedValue(cap.getColorList()));
            map.put(KEY_STAMP_KIND, StampKind.getSupportedValue(cap.getStampKindList()));
            // The stamp name list is stored as the capability's own object, not converted, and its
            // key is only present when that object is non-null.
            Capability.StampNameList nameList = cap.getStampNameList();
            if (nameList != null) {
                map.put(KEY_STAMP_NAME, nameList);
            }
            map.put(KEY_PAGE, StampPage.getSupportedValue(cap.getPageList()));
            map.put(KEY_STAMP_SIZE, StampSize.getSupportedValue(cap.getStampSizeList()));
            map.put(KEY_STAMP_DENSITY, StampDensity.getSupportedValue(cap.getStampDensityList()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static PresetStampSetting fromMap(Map<String, Object> map) {
        PresetStampSetting attr = new PresetStampSetting();

        // The cast is done before fromString, so a non-String value under this key throws
        // ClassCastException rather than falling back to the default.
        StampPosition position_attr = StampPosition.fromString((String) map.get(KEY_POSITION));
        if (position_attr != null) {
            attr.setPosition(position_attr);
        }

        StampColor color_attr = StampColor.fromString((String) map.get(KEY_COLOR));
        if (color_attr != null) {
            attr.setColor(color_attr);
        }

        StampKind kind_attr = StampKind.fromString((String) map.get(KEY_STAMP_KIND));
        if (kind_attr != null) {
            attr.setKind(kind_attr);
        }

        StampPage page_attr = StampPage.fromString((String) map.get(KEY_PAGE));
        if (page_attr != null) {
            attr.setPage(page_attr);
        }

        // The size must arrive as a BigDecimal, not as an Integer; any other non-null type fails
        // at this cast.
        BigDecimal size_num = (BigDecimal) map.get(KEY_STAMP_SIZE);
        if (size_num != null) {
            // intValue drops any fraction, so 2.0 and 2.7 both give 2 and select DOUBLE. A value
            // such as 3 matches no constant and leaves the default SINGLE.
            StampSize size_attr = StampSize.fromNumber(size_num.intValue());
            if (size_attr != null) {
                attr.setSize(size_attr);
            }
        }

        StampDensity density_attr = StampDensity.fromString((String) map.get(KEY_STAMP_DENSITY));
        if (density_attr != null) {
            attr.setDensity(density_attr);
        }

        return attr;
    }

}
