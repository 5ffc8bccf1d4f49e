/*
 * Lists the hole-punch choices for a copy request, NONE included, each paired with its request
 * string. getName returns the shared category name "punch" and getValue returns the constant's
 * string. fromString maps a string back to a constant through a table built on first use, and
 * getSupportedValue uses it to filter a raw string list.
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
 * <p>穴あけ種別を表す。</p>
 */
public enum Punch implements CopyRequestAttribute {

    GBC_LEFT("gbc_left"),
    GBC_RIGHT("gbc_right"),
    GBC_TOP("gbc_top"),
    LEFT_FOUR("left_four"),
    LEFT_THREE("left_three"),
    LEFT_TOP("left_top"),
    LEFT_TWO("left_two"),
    RIGHT_FOUR("right_four"),
    RIGHT_THREE("right_three"),
    RIGHT_TWO("right_two"),
    TOP_FOUR("top_four"),
    TOP_THREE("top_three"),
    TOP_TWO("top_two"),
    GBC_LEFT_DOUBLE("gbc_left_double"),
    GBC_RIGHT_DOUBLE("gbc_right_double"),
    GBC_TOP_DOUBLE("gbc_top_double"),
    NONE("none");

    public static final String CATEGORY_NAME = "punch";

    private final String punch;

    Punch(String value) {
        this.punch = value;
    }

    @Override
    public Class<?> getCategory() {
        return Punch.class;
    }

    @Override
    public String getName() {
        // Same for every constant; use getValue to tell the punch choices apart.
        return getPunch();
    }

    @Override
    public Object getValue() {
        return punch;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Constants are singletons, so the constant is its own copy.
        return this;
    }

    /**
     * Filled on first use by getMap and published through a volatile field. A first-use race
     * builds identical tables, so it cannot change a lookup.
     */
    private static volatile Map<String, Punch> map = null;

    private static Map<String, Punch> getMap() {
        if (map == null) {
            Map<String, Punch> tmp = new HashMap<String, Punch>();
            for (Punch value : Punch.values()) {
                tmp.put(value.getValue().toString(), value);
            }
            map = tmp;
        }

        return map;
    }

    /**
     * Exact string match. For example, "left_two" gives LEFT_TWO, while null or "LEFT_TWO" gives
     * null.
     */
    public static Punch fromString(String value) {
        return getMap().get(value);
    }

    /**
     * Keeps recognised strings in input order and drops the rest. For example, ["none", "x",
     * "top_two"] gives [NONE, TOP_TWO]. A null list gives an immutable empty list.
     */
    public static List<Punch> getSupportedValue(List<String> values) {
        List<Punch> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<Punch>();
            for (String value : values) {
                Punch type = fromString(value);
                if (type != null) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    public static String getPunch() {
        return CATEGORY_NAME;
    }

}
