/*
 * Lists the print color choices for a copy request, each paired with the string used for it in
 * requests and capability lists. fromString maps a string back to a constant through a lookup
 * table built on first use. getSupportedValue uses that lookup to turn a raw list of strings into
 * the constants it recognises.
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
 * 出力色を表す。
 */
public enum PrintColor implements CopyRequestAttribute {

    /**
     * The strings in parentheses are what getValue returns and what fromString matches exactly.
     */
    AUTO_COLOR("auto_color"),
    MONOCHROME("monochrome"),
    COLOR("color"),
    RED_AND_BLACK("red_and_black"),
    TWO_COLOR("two_color"),
    SINGLE_COLOR("single_color");

    public static final String CATEGORY_NAME = "printColor";

    private final String printColor;

    PrintColor(String color) {
        this.printColor = color;
    }

    @Override
    public Class<?> getCategory() {
        return PrintColor.class;
    }

    @Override
    public String getName() {
        // Returns the category name "printColor" for every constant, not the color string;
        // getValue carries the color string.
        return getPrintColor();
    }

    @Override
    public Object getValue() {
        return printColor;
    }

    /**
     * Built lazily by getDirectory. It is volatile so a fully filled map is seen once the
     * reference is set; a race can only build identical copies.
     */
    private static volatile Map<String, PrintColor> directory = null;

    private static Map<String, PrintColor> getDirectory() {
        if (directory == null) {
            Map<String, PrintColor> d = new HashMap<String, PrintColor>();
            for (PrintColor color : PrintColor.values()) {
                d.put(color.getValue().toString(), color);
            }
            directory = d;
        }
        return directory;
    }

    /**
     * Returns null for null or for any string not listed above; for example, "mono" gives null.
     */
    public static PrintColor fromString(String value) {
        return getDirectory().get(value);
    }

    /**
     * Keeps only recognised strings, in input order. For example, ["color", "x", "monochrome"]
     * gives [COLOR, MONOCHROME]. A null list gives an immutable empty list.
     */
    public static List<PrintColor> getSupportedValue(List<String> values) {
        List<PrintColor> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<PrintColor>();
            for (String value : values) {
                PrintColor color = fromString(value);
                if (color != null) {
                    list.add(fromString(value));
                }
            }
        }
        return list;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Enum constants are singletons, so the constant itself serves as its copy.
        return this;
    }

    public static String getPrintColor() {
        return CATEGORY_NAME;
    }
}
