/*
 * Lists which sides get printed, and how, for a copy request, each paired with its request string.
 * getName gives the shared category name and getValue gives the constant's string. fromString maps
 * a string back to a constant through a table built on first use. getSupportedValue uses that
 * lookup to filter a raw string list down to the known constants.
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
 * <p>コピーする面を表す。</p>
 */
public enum PrintSide implements CopyRequestAttribute {

    /**
     * Each string is what getValue returns and what fromString must match exactly.
     */
    ONE_SIDED("one_sided"),
    TOP_TO_TOP("top_to_top"),
    TOP_TO_BOTTOM("top_to_bottom"),
    MAGAZINE_LEFT("magazine_left"),
    MAGAZINE_RIGHT("magazine_right"),
    BOOKLET_LEFT("booklet_left"),
    BOOKLET_RIGHT("booklet_right");

    public static final String CATEGORY_NAME = "printSide";

    private final String printSide;

    PrintSide(String value) {
        this.printSide = value;
    }

    @Override
    public Class<?> getCategory() {
        return PrintSide.class;
    }

    @Override
    public String getName() {
        // Every constant gives the same name, "printSide"; the per-constant string is carried by
        // getValue.
        return getPrintside();
    }

    @Override
    public Object getValue() {
        return printSide;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Constants are singletons, so returning this is a complete copy.
        return this;
    }

    /**
     * Volatile and filled lazily by getMap. Threads that race on first use each build the same
     * table, so lookups agree.
     */
    private static volatile Map<String, PrintSide> map = null;

    private static Map<String, PrintSide> getMap() {
        if (map == null) {
            Map<String, PrintSide> tmp = new HashMap<String, PrintSide>();
            for (PrintSide value : PrintSide.values()) {
                tmp.put(value.getValue().toString(), value);
            }
            map = tmp;
        }

        return map;
    }

    /**
     * Returns null for null or an unknown string, because the table has no null key.
     */
    public static PrintSide fromString(String value) {
        return getMap().get(value);
    }

    /**
     * Drops strings that fromString does not know and keeps the rest in order. For example,
     * ["one_sided", "duplex"] gives [ONE_SIDED]. A null list gives an immutable empty list.
     */
    public static List<PrintSide> getSupportedValue(List<String> values) {
        List<PrintSide> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<PrintSide>();
            for (String value : values) {
                PrintSide type = fromString(value);
                if (type != null) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    public static String getPrintside() {
        return CATEGORY_NAME;
    }
}
