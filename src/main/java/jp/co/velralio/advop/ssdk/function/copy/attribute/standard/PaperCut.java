/*
 * Lists the paper cut modes as enum constants, each carrying its wire string. A lazily built map
 * turns a string back into a constant, and getSupportedValue filters a list of strings down to the
 * known modes. Every constant reports the same name, "paperCut", and its own string as the value.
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
 * This class is a class defining the mode of Paper Cut.
 */
public enum PaperCut implements CopyRequestAttribute {

    /**
     * モード：同期
     */
    SYNCHRO("synchro"),
    /**
     * モード：プリセット
     */
    PRESET("preset"),
    /**
     * モード：可変
     */
    VARIABLE("variable"),
    /**
     * モード：無し
     */
    NONE("none");

    public final static String CATEGORY_NAME = "paperCut";

    /**
     * Filled on first lookup by getTrays; the volatile field publishes the fully built map.
     */
    private static volatile Map<String, PaperCut> paperCuts = null;

    private final String paperCut;

    private PaperCut(String value) {
        this.paperCut = value;
    }

    @Override
    public Class<?> getCategory() {
        return PaperCut.class;
    }

    @Override
    public String getName() {
        // Every constant returns the shared category name "paperCut", not its own mode string.
        return getPaperCut();
    }

    @Override
    public Object getValue() {
        // The mode string, such as "synchro", which getTrays also uses as the lookup key.
        return paperCut;
    }

    public static String getPaperCut() {
        return CATEGORY_NAME;
    }

    /*
     * 値の文字列から定数を引くためのマップを遅延生成する
     */
    private static Map<String, PaperCut> getTrays() {
        if (paperCuts == null) {
            Map<String, PaperCut> map = new HashMap<String, PaperCut>();
            for (PaperCut cut : values()) {
                map.put(cut.getValue().toString(), cut);
            }
            paperCuts = map;
        }
        return paperCuts;
    }

    /**
     * This method returns the {@link PaperCut} for a string value.
     */
    public static PaperCut fromString(String value) {
        return getTrays().get(value);
    }

    /**
     * This method converts a list of String to a
     * list of PaperCut objects.
     */
    public static List<PaperCut> getSupportedValue(final List<String> values) {
        List<PaperCut> list;
        if (values == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<PaperCut>();
            for (String value : values) {
                PaperCut side = PaperCut.fromString(value);
                // Unknown strings are dropped, and order and duplicates are kept. The second
                // fromString call returns the same constant as side.
                if (side != null)
                    list.add(PaperCut.fromString(value));
            }
        }
        return list;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    @Override
    public CopyRequestAttribute cloneAttribute() {
        // Returns the constant itself, since enum constants are single shared instances with a
        // final field.
        return this;
    }

}
