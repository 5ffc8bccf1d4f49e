/*
 * Holds the background numbering options of a copy request (start value, print size, density and
 * color) and moves them between three forms. fromMap builds an instance from a map holding a
 * BigDecimal and strings. getValue turns the fields back into a map keyed by the KEY_ constants,
 * writing each enum as its string. getSupportedValue turns a device capability into a map of the
 * allowed range and enum lists under the same keys. Each of the three nested enums resolves
 * strings through a lookup map built on first use.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * 背景番号設定（BackgroundNumberingSetting）
 *
 * 背景に印刷する値の設定を示す
 */
public final class BackgroundNumberingSetting implements CopyRequestAttribute
{
    /** 背景番号設定属性カテゴリ */
    public static final String CATEGORY_NAME = "backgroundNumberingSetting";

    /** 開始値(値:Integer) */
    public static final String KEY_START_NUMBER = "startNumber";
    /** 印刷サイズ(値:NumberingSize) */
    public static final String KEY_SIZE = "size";
    /** 印刷濃度(値:NumberingDensity) */
    public static final String KEY_DENSITY = "density";
    /** 印刷色(値:NumberingColor) */
    public static final String KEY_COLOR = "color";

    /**
     * Defaults kept by any instance from the constructor and by fromMap for keys it cannot use:
     * start number 1, size NORMAL, density NORMAL and color BLACK.
     */
    private Integer startNumber = 1;
    private NumberingSize size = NumberingSize.NORMAL;
    private NumberingDensity density = NumberingDensity.NORMAL;
    private NumberingColor color = NumberingColor.BLACK;

    @Override
    public Class<?> getCategory() {
        return BackgroundNumberingSetting.class;
    }

    @Override
    public String getName() {
        return BackgroundNumberingSetting.CATEGORY_NAME;
    }

    /**
     * Reports the settings as a map keyed by the KEY_ constants, with enums written as their
     * strings rather than as constants; with all defaults the result is {startNumber=1,
     * size="normal", density="normal", color="black"}.
     */
    @Override
    public Object getValue() {
        // A new HashMap is built on every call, so changing the returned map does not touch the
        // fields. A field set to null is left out rather than stored as a null value.
        Map<String, Object> returnObject = new HashMap<String, Object>();
        if (startNumber != null) {
            returnObject.put(KEY_START_NUMBER, startNumber);
        }
        if (this.size != null) {
            returnObject.put(KEY_SIZE, this.size.getValue());
        }
        if (this.density != null) {
            returnObject.put(KEY_DENSITY, this.density.getValue());
        }
        if (this.color != null) {
            returnObject.put(KEY_COLOR, this.color.getValue());
        }
        return returnObject;
    }

    @Override
    /**
     * JobSetting に変換する
     *
     * BackgroundNumberingSetting 属性では変換は行わない。使用しない
     */
    public void applyToJobSetting(JobSetting jobSetting) {
        // NOP
    }

    /**
     * Object.clone copies the fields one by one, and the copy shares the Integer and enum
     * references, none of which can be changed in place. A CloneNotSupportedException has its
     * trace printed and is replaced by an InternalError, so callers see no checked exception.
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        try {
            return (CopyRequestAttribute) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new InternalError();
        }
    }

    /**
     * 開始値
     *
     * (値:Integer)
     */
    public Integer getStartNumber() {
        return startNumber;
    }

    /**
     * 開始値
     *
     * (値:Integer)
     */
    public void setStartNumber(Integer startNumber) {
        // Null is accepted here, and getValue then leaves the startNumber key out of its map.
        this.startNumber = startNumber;
    }

    /**
     * 印刷サイズ
     *
     * (値:NumberingSize)
     */
    public NumberingSize getSize() {
        return size;
    }

    /**
     * 印刷サイズ
     *
     * (値:NumberingSize)
     */
    public void setSize(NumberingSize size) {
        // Null is accepted here, and getValue then leaves the size key out.
        this.size = size;
    }

    /**
     * 印刷濃度
     *
     * (値:NumberingDensity)
     */
    public NumberingDensity getDensity() {
        return density;
    }

    /**
     * 印刷濃度
     *
     * (値:NumberingDensity)
     */
    public void setDensity(NumberingDensity density) {
        // Null is accepted here, and getValue then leaves the density key out.
        this.density = density;
    }

    /**
     * 印刷色
     *
     * (値:NumberingColor)
     */
    public NumberingColor getColor() {
        return color;
    }

    /**
     * 印刷色
     *
     * (値:NumberingColor)
     */
    public void setColor(NumberingColor color) {
        // Null is accepted here, and getValue then leaves the color key out.
        this.color = color;
    }


    /**
     * サポートしているBackgroundNumberingSetting属性値に変換
     *
     * @param cap サポート内容
     * @return サポートしている属性
     */
    static public Object getSupportedValue(Capability.BackgroundNumberingSettingCapability cap) {
        Map<String, Object> map;
        // A null capability gives an immutable empty map, so no key is reported at all.
        if (cap == null) {
            map = Collections.emptyMap();
        } else {
            // Otherwise all four keys are present even if the capability lists are null, because
            // each enum's getSupportedValue turns a null list into an empty list.
            map = new HashMap<String, Object>();
            // The start number is reported as a range wrapped by MaxMinSupported, while the other
            // three keys carry lists of enum constants, not their strings.
            map.put(KEY_START_NUMBER, MaxMinSupported.getInstance(cap.getStartNumberRange()));
            map.put(KEY_SIZE, NumberingSize.getSupportedValue(cap.getSizeList()));
            map.put(KEY_DENSITY, NumberingDensity.getSupportedValue(cap.getDensityList()));
            map.put(KEY_COLOR, NumberingColor.getSupportedValue(cap.getColorList()));
        }
        return map;
    }

    /**
     * Starts from the field defaults and overwrites only what the map supplies. Absent keys and
     * strings that no enum recognises keep the default. A null map throws NullPointerException,
     * and a value of the wrong type throws ClassCastException.
     */
    static public BackgroundNumberingSetting fromMap(Map<String, Object> map) {
        BackgroundNumberingSetting obj = new BackgroundNumberingSetting();

        // The start number must arrive as a BigDecimal. intValue drops any fraction, so 3.7
        // becomes 3, and a value beyond the int range wraps instead of failing.
        BigDecimal startNumber = (BigDecimal)map.get(BackgroundNumberingSetting.KEY_START_NUMBER);
        if (startNumber != null) {
            obj.setStartNumber(startNumber.intValue());
        }
        // fromString gives null for a missing or unknown string such as "huge", and the check
        // below then keeps NORMAL.
        NumberingSize size = NumberingSize.fromString((String)map.get(BackgroundNumberingSetting.KEY_SIZE));
        if (size != null) {
            obj.setSize(size);
        }
        NumberingDensity density = NumberingDensity.fromString((String)map.get(BackgroundNumberingSetting.KEY_DENSITY));
        if (density != null) {
            obj.setDensity(density);
        }
        NumberingColor color = NumberingColor.fromString((String)map.get(BackgroundNumberingSetting.KEY_COLOR));
        if (color != null) {
            obj.setColor(color);
        }
        return obj;
    }

    /**
     * 印刷サイズ
     *
     * 　large ：  大
     * 　normal：  標準
     * 　small ：  小
     */
    public enum NumberingSize {
        LARGE("large"),
        NORMAL("normal"),
        SMALL("small");

        /**
         * Maps each wire string to its constant and is filled by getMap on first use. Being
         * volatile, it is seen either as null or as a fully filled map. Two threads racing on the
         * first call may each build one, but both hold the same three entries.
         */
        private static volatile Map<String, NumberingSize> map = null;
        private NumberingSize(String size) {
            this.size = size;
        }
        private final String size;
        public String getValue() {
            return size;
        }
        private static Map<String, NumberingSize> getMap() {
            if (map == null) {
                Map<String, NumberingSize> tmp = new HashMap<>();
                for (NumberingSize value: NumberingSize.values()) {
                    // Keys are exactly the constructor strings, so lookups are case-sensitive and
                    // "Large" finds nothing.
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }
        /**
         * Returns null for a string with no constant and for a null argument, since the map holds
         * no null key.
         */
        static public NumberingSize fromString(String value) {
            return getMap().get(value);
        }
        /**
         * Keeps list order and drops unknown strings, so ["small","tiny","large"] gives [SMALL,
         * LARGE]. A null list gives an immutable empty list, and a non-null one gives a new
         * ArrayList.
         */
        static public List<NumberingSize> getSupportedValue(List<String> values) {
            final List<NumberingSize> list;

            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<NumberingSize>();
                for (String value: values) {
                    NumberingSize type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }


    /**
     * 印刷濃度
     *
     * 　light  ：  薄い
     * 　normal：  普通
     * 　dark   ：  濃い
     * 　veryDark ：  かなり濃い
     */
    public enum NumberingDensity {
        LIGHT("light"),
        NORMAL("normal"),
        DARK("dark"),
        VERY_DARK("veryDark");

        /**
         * The same lazy, volatile lookup as in NumberingSize, keyed by light, normal, dark and
         * veryDark.
         */
        private static volatile Map<String, NumberingDensity> map = null;
        private NumberingDensity(String density) {
            this.density = density;
        }
        private final String density;
        public String getValue() {
            return density;
        }
        private static Map<String, NumberingDensity> getMap() {
            if (map == null) {
                Map<String, NumberingDensity> tmp = new HashMap<>();
                for (NumberingDensity value: NumberingDensity.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }
        /**
         * Matching is exact, so only "veryDark" gives VERY_DARK and "verydark" gives null.
         */
        static public NumberingDensity fromString(String value) {
            return getMap().get(value);
        }
        /**
         * Unknown entries are dropped, so ["dark","medium"] gives [DARK]. A null list gives an
         * immutable empty list.
         */
        static public List<NumberingDensity> getSupportedValue(List<String> values) {
            final List<NumberingDensity> list;

            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<NumberingDensity>();
                for (String value: values) {
                    NumberingDensity type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }


    /**
     * 印刷色
     *
     * 　black ：  黒
     * 　yellow：  黄色
     * 　red   ：  赤
     * 　cyan  ：  シアン
     * 　magenta  ：  マゼンタ
     * 　green : 緑
     * 　blue ： 青
     */
    public enum NumberingColor {
        BLACK("black"),
        YELLOW("yellow"),
        RED("red"),
        CYAN("cyan"),
        MAGENTA("magenta"),
        GREEN("green"),
        BLUE("blue");

        /**
         * The same lazy, volatile lookup as the other two enums, holding seven color strings.
         */
        private static volatile Map<String, NumberingColor> map = null;
        private NumberingColor(String color) {
            this.color = color;
        }
        private final String color;
        public String getValue() {
            return color;
        }
        private static Map<String, NumberingColor> getMap() {
            if (map == null) {
                Map<String, NumberingColor> tmp = new HashMap<>();
                for (NumberingColor value: NumberingColor.values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }
        /**
         * Null or unknown text, including "Black" with a capital letter, gives null.
         */
        static public NumberingColor fromString(String value) {
            return getMap().get(value);
        }
        /**
         * Keeps order and drops strings with no constant, so ["red","white","blue"] gives [RED,
         * BLUE]. A null list gives an immutable empty list.
         */
        static public List<NumberingColor> getSupportedValue(List<String> values) {
            final List<NumberingColor> list;

            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<NumberingColor>();
                for (String value: values) {
                    NumberingColor type = fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }
}
