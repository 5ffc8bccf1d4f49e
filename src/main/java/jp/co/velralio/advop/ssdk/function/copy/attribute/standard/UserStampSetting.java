/*
 * Holds the user stamp choices for a copy request (position, color, stamp kind and which pages get
 * stamped) and converts them to and from string-keyed maps. Each of the four nested enums pairs
 * its constants with a lowercase wire string and resolves strings back through a lazily built
 * lookup map. getValue turns the current choices into a map. fromMap goes the other way, falling
 * back to the constructor defaults for any key it cannot resolve. The static getSupportedValue
 * turns a device capability object into a map of lists of the values the device accepts.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

@SuppressWarnings("serial")
public final class UserStampSetting implements CopyRequestAttribute {

    /**
     * Returned by getName, so it is the name this attribute is reported under.
     */
    public static final String CATEGORY_NAME = "userStampSetting";


    /**
     * Key strings shared by getValue, fromMap and the capability map; KEY_STAMP_NAME is only ever
     * written into the capability map, never by getValue or read by fromMap.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_COLOR = "color";
    public static final String KEY_STAMP_KIND = "stampKind";
    public static final String KEY_STAMP_NAME = "stampName";
    public static final String KEY_PAGE = "page";

    /**
     * Any of these four may be set to null through its setter; getValue then omits that key rather
     * than writing a null value.
     */
    private StampPosition position;
    private StampColor color;
    private StampKind kind;
    private StampPage page;

    /**
     * With these defaults, getValue yields {position=top_right, color=red, stampKind=user1,
     * page=all_page}, and fromMap starts from the same values.
     */
    public UserStampSetting() {
        position = StampPosition.TOP_RIGHT;
        color = StampColor.RED;
        kind = StampKind.USER1;
        page = StampPage.ALL_PAGE;
    }

    @Override
    public Class<?> getCategory() {
        return UserStampSetting.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    @Override
    public Object getValue() {
        // Each enum contributes its wire string, not the constant, so the result holds only
        // Strings keyed by the KEY_ constants.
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

        return returnObject;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        try {
            // Object.clone makes a shallow field copy; all four fields hold enum constants, so the
            // copy and the original can afterwards be changed independently through their setters.
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    public StampPosition getPosition() {
        return position;
    }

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

    /**
     * Each constant carries the string used in maps; fromString resolves that exact string, so
     * "TOP_RIGHT" or "Top_Right" do not match.
     */
    public enum StampPosition {
        TOP_LEFT("top_left"),
        TOP_CENTER("top_center"),
        TOP_RIGHT("top_right"),
        CENTER_LEFT("center_left"),
        CENTER("center"),
        CENTER_RIGHT("center_right"),
        BOTTOM_LEFT("bottom_left"),
        BOTTOM_CENTER("bottom_center"),
        BOTTOM_RIGHT("bottom_right");

        private final String position;
        public String getValue() {
            return this.position;
        }

        StampPosition(String position) {
            this.position = position;
        }

        /**
         * Built on first lookup. If two threads race, each may build its own map, but both hold
         * the same entries, and the field is assigned only after the map is filled.
         */
        private static volatile Map<String, StampPosition> map = null;

        private static Map<String, StampPosition> getMap() {
            if (map == null) {
                Map<String, StampPosition> tmp = new HashMap<String, StampPosition>();
                for (final StampPosition value : StampPosition.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }


        /**
         * Returns null for an unknown string and for a null argument, since the lookup map never
         * has a null key; callers use that null to mean "not recognised".
         */
        public static StampPosition fromString(String value) {
            return getMap().get(value);
        }

        /**
         * Keeps input order and duplicates and silently drops strings that match no constant, e.g.
         * ["top_left", "bogus", "center"] gives [TOP_LEFT, CENTER]. A null list gives an immutable
         * empty list, while a non-null one gives a new modifiable list.
         */
        public static List<StampPosition> getSupportedValue(List<String> values) {
            List<StampPosition> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampPosition>();
                for (String value : values) {
                    StampPosition type = StampPosition.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Same string mapping, lazy lookup and filtering rules as StampPosition, applied to the seven
     * stamp colors.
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
            return this.color;
        }

        private static volatile Map<String, StampColor> map = null;

        private static Map<String, StampColor> getMap() {
            if (map == null) {
                Map<String, StampColor> tmp = new HashMap<String, StampColor>();
                for (final StampColor value : StampColor.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }


        public static StampColor fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampColor> getSupportedValue(List<String> values) {
            List<StampColor> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<StampColor>();
                for (String value : values) {
                    StampColor type = StampColor.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Forty numbered kinds whose wire strings run from "user1" to "user40"; lookups follow the
     * same rules as StampPosition.
     */
    public enum StampKind {
        USER1("user1"),
        USER2("user2"),
        USER3("user3"),
        USER4("user4"),
        USER5("user5"),
        USER6("user6"),
        USER7("user7"),
        USER8("user8"),
        USER9("user9"),
        USER10("user10"),
        USER11("user11"),
        USER12("user12"),
        USER13("user13"),
        USER14("user14"),
        USER15("user15"),
        USER16("user16"),
        USER17("user17"),
        USER18("user18"),
        USER19("user19"),
        USER20("user20"),
        USER21("user21"),
        USER22("user22"),
        USER23("user23"),
        USER24("user24"),
        USER25("user25"),
        USER26("user26"),
        USER27("user27"),
        USER28("user28"),
        USER29("user29"),
        USER30("user30"),
        USER31("user31"),
        USER32("user32"),
        USER33("user33"),
        USER34("user34"),
        USER35("user35"),
        USER36("user36"),
        USER37("user37"),
        USER38("user38"),
        USER39("user39"),
        USER40("user40");

        private final String kind;

        StampKind(String kind) {
            this.kind = kind;
        }

        public String getValue() {
            return this.kind;
        }

        private static volatile Map<String, StampKind> map = null;

        private static Map<String, StampKind> getMap() {
            if (map == null) {
                Map<String, StampKind> tmp = new HashMap<String, StampKind>();
                for (final StampKind value : StampKind.values()) {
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
                    StampKind type = StampKind.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Only two choices, every page or the first page alone; lookups follow the same rules as
     * StampPosition.
     */
    public enum StampPage {
        ALL_PAGE("all_page"),
        FIRST_PAGE("first_page");

        private final String page;

        StampPage(String page) {
            this.page = page;
        }

        public String getValue() {
            return this.page;
        }

        private static volatile Map<String, StampPage> map = null;

        private static Map<String, StampPage> getMap() {
            if (map == null) {
                Map<String, StampPage> tmp = new HashMap<String, StampPage>();
                for (final StampPage value : StampPage.values()) {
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
                    StampPage type = StampPage.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }


    /**
     * A null capability yields an immutable empty map.
     */
    public static Object getSupportedValue(Capability.UserStampSettingCapability cap) {
        Map<String, Object> map;
        // capが取得できない時は空のマップを返す.
        if (cap == null) {
            map = Collections.emptyMap();
        } else {
            // When a capability is present, the position, color, stamp kind and page keys are
            // always set, even if their lists come back empty because the device reported nothing
            // usable.
            map = new HashMap<String, Object>();
            map.put(KEY_POSITION, StampPosition.getSupportedValue(cap.getPositionList()));
            map.put(KEY_COLOR, StampColor.getSupportedValue(cap.getColorList()));
            map.put(KEY_STAMP_KIND, StampKind.getSupportedValue(cap.getStampKindList()));
            // The stamp name list is passed through as the capability object itself, not
            // converted, and its key is left out entirely when the capability has none.
            Capability.StampNameList stampNameList = cap.getStampNameList();
            if (stampNameList != null) {
                map.put(KEY_STAMP_NAME, stampNameList);
            }
            map.put(KEY_PAGE, StampPage.getSupportedValue(cap.getPageList()));
        }
        return map;
    }

    /**
     * Starts from a default instance and overwrites only the fields whose key resolves to a known
     * constant, so missing or unknown entries keep their defaults. For example, {color=blue,
     * page=oops} gives TOP_RIGHT, BLUE, USER1, ALL_PAGE.
     */
    public static UserStampSetting fromMap(Map<String, Object> map) {
        UserStampSetting setting = new UserStampSetting();
        // Values are cast to String, so a non-String value under any of these keys throws
        // ClassCastException, while a missing key becomes null and keeps the default.
        StampPosition position = StampPosition.fromString((String) map.get(KEY_POSITION));
        if (position != null)
            setting.setPosition(position);

        StampColor color = StampColor.fromString((String) map.get(KEY_COLOR));
        if (color != null)
            setting.setColor(color);

        StampKind kind = StampKind.fromString((String) map.get(KEY_STAMP_KIND));
        if (kind != null)
            setting.setKind(kind);

        StampPage page = (StampPage.fromString((String) map.get(KEY_PAGE)));
        if (page != null)
            setting.setPage(page);

        return setting;
    }
}
