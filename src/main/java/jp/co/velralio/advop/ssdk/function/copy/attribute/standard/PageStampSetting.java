/*
 * Holds the page stamp options of a copy request. The top-level options are position, color, font
 * and font size. A nested page block holds the format, first page, first and last number, total
 * pages and the numbering mode for combined originals. Each option is an enum that carries its
 * wire string, and the enum's fromString maps a string back to the constant. getValue writes the
 * fields into a two-level map keyed by the KEY_ constants, fromMap reads that shape back over the
 * field defaults, and the static getSupportedValue turns a device capability into lists and ranges
 * under the same keys.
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
 * ページスタンプ設定
 */
public final class PageStampSetting implements CopyRequestAttribute {

    /**
     * Returned by getName, so the attribute is identified by this string rather than by the class
     * name.
     */
    public static final String CATEGORY_NAME = "pageStampSetting";

    /**
     * These four keys sit at the top level of the map built by getValue, are read by fromMap, and
     * also label the lists in the supported-value map.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_COLOR = "color";
    public static final String KEY_FONT = "font";
    public static final String KEY_FONT_SIZE = "fontSize";

    /**
     * Key of the nested map that holds the format, numbering and combine entries below; getValue
     * always adds it, even when every page field is null.
     */
    public static final String KEY_PAGE_SETTING = "pageSetting";

    public static final String KEY_FORMAT = "format";
    public static final String KEY_FIRST_PAGE = "firstPage";
    public static final String KEY_FIRST_NUMBER = "firstNumber";
    public static final String KEY_LAST_NUMBER = "lastNumber";
    public static final String KEY_TOTAL_PAGE = "totalPage";

    /**
     * Stored inside the pageSetting map by getValue and read back by fromMap, but the static
     * getSupportedValue reports no entry for it.
     */
    public static final String KEY_PAGE_NUMBERING_IN_COMBINE = "pageNumberingInCombine";

    /**
     * Nine positions on a three-by-three grid of top, center and bottom by left, center and right;
     * the lower-case string of each constant is what goes into and comes out of the map.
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

        /**
         * Built on first lookup rather than at class load. Two threads may both build it, but each
         * build has the same contents, and the volatile write publishes a fully filled map.
         */
        private static volatile Map<String, StampPosition> map = null;

        private final String position;

        StampPosition(String position) {
            this.position = position;
        }

        public String getValue() {
            return position;
        }

        /**
         * Fills a local map first and assigns the field only at the end, so a reader never sees a
         * half-filled map through the field.
         */
        private static Map<String, StampPosition> getMap() {
            if (map == null) {
                Map<String, StampPosition> tmp = new HashMap<String, StampPosition>();
                for (StampPosition value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        /**
         * Returns null for a string that matches no constant and for null itself, since
         * HashMap.get allows a null key; callers treat null as "keep the current value".
         */
        public static StampPosition fromString(String value) {
            return getMap().get(value);
        }

        /**
         * Keeps the order and duplicates of the input and drops unknown strings. For example,
         * ["top_left", "diagonal", "top_left"] gives [TOP_LEFT, TOP_LEFT]. A null input gives an
         * immutable empty list, while a non-null input gives a new ArrayList the caller may
         * change.
         */
        public static List<StampPosition> getSupportedValue(final List<String> values) {
            List<StampPosition> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampPosition>();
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
     * Seven stamp colors, with the same lazy string lookup and supported-list filtering as
     * StampPosition.
     */
    public enum StampColor {
        YELLOW("yellow"),
        RED("red"),
        CYAN("cyan"),
        MAGENTA("magenta"),
        GREEN("green"),
        BLUE("blue"),
        BLACK("black");

        private static volatile Map<String, StampColor> map = null;

        private final String color;

        StampColor(String color) {
            this.color = color;
        }

        public String getValue() {
            return color;
        }

        private static Map<String, StampColor> getMap() {
            if (map == null) {
                Map<String, StampColor> tmp = new HashMap<String, StampColor>();
                for (StampColor value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampColor fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampColor> getSupportedValue(final List<String> values) {
            List<StampColor> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampColor>();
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
     * Three font choices, looked up by their lower-case strings the same way as the other stamp
     * enums.
     */
    public enum StampFont {
        FONT1("font1"),
        FONT2("font2"),
        FONT3("font3");

        private static volatile Map<String, StampFont> map = null;

        private final String font;

        StampFont(String font) {
            this.font = font;
        }

        public String getValue() {
            return font;
        }

        private static Map<String, StampFont> getMap() {
            if (map == null) {
                Map<String, StampFont> tmp = new HashMap<String, StampFont>();
                for (StampFont value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampFont fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampFont> getSupportedValue(final List<String> values) {
            List<StampFont> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampFont>();
                for (String value : values) {
                    StampFont type = StampFont.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Font size choices, including "auto", which is also the field default below.
     */
    public enum StampFontSize {
        AUTO("auto"),
        LARGE("large"),
        MIDDLE("middle"),
        SMALL("small");

        private static volatile Map<String, StampFontSize> map = null;

        private final String size;

        StampFontSize(String size) {
            this.size = size;
        }

        public String getValue() {
            return size;
        }

        private static Map<String, StampFontSize> getMap() {
            if (map == null) {
                Map<String, StampFontSize> tmp = new HashMap<String, StampFontSize>();
                for (StampFontSize value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampFontSize fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampFontSize> getSupportedValue(final List<String> values) {
            List<StampFontSize> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampFontSize>();
                for (String value : values) {
                    StampFontSize type = StampFontSize.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Number formats for the page block. Only FRACTION changes what getValue writes, because it
     * alone causes totalPage to be included.
     */
    public enum StampFormat {
        P("p"),
        FRACTION("fraction"),
        BAR("bar"),
        P_DOT("p_dot"),
        NUM("num"),
        KANA("kana");

        private static volatile Map<String, StampFormat> map = null;

        private final String format;

        StampFormat(String format) {
            this.format = format;
        }

        public String getValue() {
            return format;
        }

        private static Map<String, StampFormat> getMap() {
            if (map == null) {
                Map<String, StampFormat> tmp = new HashMap<String, StampFormat>();
                for (StampFormat value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampFormat fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampFormat> getSupportedValue(final List<String> values) {
            List<StampFormat> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampFormat>();
                for (String value : values) {
                    StampFormat type = StampFormat.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Maps the strings "p" and "s" to constants, using the same lookup and filtering as the other
     * enums.
     */
    public enum StampLanguage {
        P("p"),
        S("s");

        private static volatile Map<String, StampLanguage> map = null;

        private final String language;

        StampLanguage(String language) {
            this.language = language;
        }

        public String getValue() {
            return language;
        }

        private static Map<String, StampLanguage> getMap() {
            if (map == null) {
                Map<String, StampLanguage> tmp = new HashMap<String, StampLanguage>();
                for (StampLanguage value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static StampLanguage fromString(String value) {
            return getMap().get(value);
        }

        public static List<StampLanguage> getSupportedValue(final List<String> values) {
            List<StampLanguage> list;
            if (values == null) {
                list = Collections.emptyList();
            } else {
                list = new ArrayList<PageStampSetting.StampLanguage>();
                for (String value : values) {
                    StampLanguage type = StampLanguage.fromString(value);
                    if (type != null) {
                        list.add(type);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Unlike the other enums, this one has only fromString and no supported-list method.
     */
    public enum PageNumberingInCombine {
        PER_ORIGINAL("per_original"),
        PER_COPY("per_copy");

        private static volatile Map<String, PageNumberingInCombine> map = null;

        private final String pageNumberingInCombine;

        PageNumberingInCombine(String value) {
            pageNumberingInCombine = value;
        }

        public String getValue() {
            return pageNumberingInCombine;
        }

        private static Map<String, PageNumberingInCombine> getMap() {
            if (map == null) {
                Map<String, PageNumberingInCombine> tmp = new HashMap<String, PageNumberingInCombine>();
                for (PageNumberingInCombine value : values()) {
                    tmp.put(value.getValue().toString(), value);
                }
                map = tmp;
            }
            return map;
        }

        public static PageNumberingInCombine fromString(String value) {
            return getMap().get(value);
        }
    }

    /**
     * Defaults for the top-level options. fromMap starts from a fresh instance, so any key that is
     * missing or unrecognised keeps these values.
     */
    private StampPosition position = StampPosition.TOP_RIGHT;
    private StampColor color = StampColor.BLACK;
    private StampFont font = StampFont.FONT1;
    private StampFontSize fontSize = StampFontSize.AUTO;

    /**
     * Page block defaults: numbering starts at page 1 and number 1, with lastNumber 0 and
     * totalPage 1.
     */
    private StampFormat format = StampFormat.P;
    private Integer firstPage = 1;
    private Integer firstNumber = 1;
    private Integer lastNumber = 0;
    private Integer totalPage = 1;

    private PageNumberingInCombine pageNumberingInCombine = PageNumberingInCombine.PER_ORIGINAL;

    @Override
    public Class<?> getCategory() {
        return PageStampSetting.class;
    }

    @Override
    public String getName() {
        return CATEGORY_NAME;
    }

    /**
     * Builds a new HashMap on every call and skips any field that is null. With all defaults it
     * yields {position: "top_right", color: "black", font: "font1", fontSize: "auto", pageSetting:
     * {format: "p", firstPage: 1, firstNumber: 1, lastNumber: 0, pageNumberingInCombine:
     * "per_original"}}.
     */
    @Override
    public Object getValue() {
        Map<String, Object> returnObject = new HashMap<String, Object>();

        if (position != null) {
            returnObject.put(KEY_POSITION, position.getValue());
        }

        if (color != null) {
            returnObject.put(KEY_COLOR, color.getValue());
        }

        if (font != null) {
            returnObject.put(KEY_FONT, font.getValue());
        }

        if (fontSize != null) {
            returnObject.put(KEY_FONT_SIZE, fontSize.getValue());
        }

        Map<String, Object> pageSetting = new HashMap<String, Object>();

        if (format != null) {
            pageSetting.put(KEY_FORMAT, format.getValue());
        }

        if (firstPage != null) {
            pageSetting.put(KEY_FIRST_PAGE, firstPage);
        }

        if (firstNumber != null) {
            pageSetting.put(KEY_FIRST_NUMBER, firstNumber);
        }

        if (lastNumber != null) {
            pageSetting.put(KEY_LAST_NUMBER, lastNumber);
        }

        // totalPage is written only for the fraction format. With format P the default totalPage
        // of 1 is left out, while with FRACTION the entry totalPage: 1 appears; a null format also
        // leaves it out.
        if ((totalPage != null) && StampFormat.FRACTION.equals(format)) {
            pageSetting.put(KEY_TOTAL_PAGE, totalPage);
        }

        if (pageNumberingInCombine != null) {
            pageSetting.put(KEY_PAGE_NUMBERING_IN_COMBINE, pageNumberingInCombine.getValue());
        }

        // The nested map is added even when empty, so a reader of this value can always expect a
        // pageSetting entry.
        returnObject.put(KEY_PAGE_SETTING, pageSetting);
        return returnObject;
    }

    @Override
    public void applyToJobSetting(JobSetting jobSetting) {
    }

    /**
     * Delegates to Object.clone, which copies the fields one by one; the fields hold enum
     * constants and Integers, so the copy shares those values. If cloning is refused, the stack
     * trace is printed and an InternalError is thrown instead of the checked exception.
     */
    @Override
    public CopyRequestAttribute cloneAttribute() {
        try {
            return (CopyRequestAttribute) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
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

    public StampFont getFont() {
        return font;
    }

    public void setFont(StampFont font) {
        this.font = font;
    }

    public StampFontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(StampFontSize fontSize) {
        this.fontSize = fontSize;
    }

    public StampFormat getFormat() {
        return format;
    }

    public void setFormat(StampFormat format) {
        this.format = format;
    }

    public Integer getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(Integer firstPage) {
        this.firstPage = firstPage;
    }

    public Integer getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(Integer firstNumber) {
        this.firstNumber = firstNumber;
    }

    public Integer getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(Integer lastNumber) {
        this.lastNumber = lastNumber;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public PageNumberingInCombine getPageNumberingInCombine() {
        return pageNumberingInCombine;
    }

    public void setPageNumberingInCombine(PageNumberingInCombine pageNumberingInCombine) {
        this.pageNumberingInCombine = pageNumberingInCombine;
    }

    /**
     * Returns an immutable empty map when either the stamp capability or its page capability is
     * null. In that case the top-level lists are not reported even if the stamp capability has
     * them. Otherwise each list is filtered through the matching enum and each numeric range is
     * wrapped by MaxMinSupported.getInstance.
     */
    public static Object getSupportedValue(Capability.PageStampSettingCapability cap) {
        Map<String, Object> map;

        if (cap == null) {
            map = Collections.emptyMap();
        } else {
            Capability.PageSettingCapability page = cap.getPageSettingCapability();
            if (page == null) {
                map = Collections.emptyMap();
            } else {
                map = new HashMap<String, Object>();
                map.put(KEY_POSITION, StampPosition.getSupportedValue(cap.getPositionList()));
                map.put(KEY_COLOR, StampColor.getSupportedValue(cap.getColorList()));
                map.put(KEY_FONT, StampFont.getSupportedValue(cap.getFontList()));
                map.put(KEY_FONT_SIZE, StampFontSize.getSupportedValue(cap.getFontSizeList()));
                // Format choices come from the page capability, while the four lists above come
                // from the stamp capability itself.
                map.put(KEY_FORMAT, StampFormat.getSupportedValue(page.getFormatList()));
                map.put(KEY_FIRST_PAGE, MaxMinSupported.getInstance(page.getFirstPageRange()));
                map.put(KEY_FIRST_NUMBER, MaxMinSupported.getInstance(page.getFirstNumberRange()));
                map.put(KEY_LAST_NUMBER, MaxMinSupported.getInstance(page.getLastNumberRange()));
                map.put(KEY_TOTAL_PAGE, MaxMinSupported.getInstance(page.getTotalPageRange()));
            }
        }
        return map;
    }

    /**
     * Reads the shape written by getValue. Each string is turned into a constant, and a setter is
     * called only when the lookup succeeds, so an absent or unknown value keeps the default.
     */
    public static PageStampSetting fromMap(Map<String, Object> map) {
        PageStampSetting setting = new PageStampSetting();
        StampPosition position = StampPosition.fromString((String) map.get(KEY_POSITION));
        if (position != null) {
            setting.setPosition(position);
        }

        StampColor color = StampColor.fromString((String) map.get(KEY_COLOR));
        if (color != null) {
            setting.setColor(color);
        }

        StampFont font = StampFont.fromString((String) map.get(KEY_FONT));
        if (font != null) {
            setting.setFont(font);
        }

        StampFontSize fontSize = StampFontSize.fromString((String) map.get(KEY_FONT_SIZE));
        if (fontSize != null) {
            setting.setFontSize(fontSize);
        }

        // The whole page block is read inside one try. If pageSetting is missing, the resulting
        // exception stops reading at that point: page fields already set keep their new values and
        // the rest keep their defaults.
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> pagemap = (Map<String, Object>) map.get(KEY_PAGE_SETTING);

            StampFormat format = StampFormat.fromString((String) pagemap.get(KEY_FORMAT));
            if (format != null) {
                setting.setFormat(format);
            }

            // Numbers are expected as BigDecimal and are narrowed with intValue, which drops any
            // fraction; for example, 2.7 becomes 2.
            BigDecimal firstPage = (BigDecimal) pagemap.get(KEY_FIRST_PAGE);
            if (firstPage != null) {
                setting.setFirstPage(firstPage.intValue());
            }
            BigDecimal firstNumber = (BigDecimal) pagemap.get(KEY_FIRST_NUMBER);
            if (firstNumber != null) {
                setting.setFirstNumber(firstNumber.intValue());
            }
            BigDecimal lastNumber = (BigDecimal) pagemap.get(KEY_LAST_NUMBER);
            if (lastNumber != null) {
                setting.setLastNumber(lastNumber.intValue());
            }
            BigDecimal totalPage = (BigDecimal) pagemap.get(KEY_TOTAL_PAGE);
            if (totalPage != null) {
                setting.setTotalPage(totalPage.intValue());
            }
            PageNumberingInCombine pageNumberingInCombine = PageNumberingInCombine.fromString(
                    (String) pagemap.get(KEY_PAGE_NUMBERING_IN_COMBINE));
            if (pageNumberingInCombine != null) {
                setting.setPageNumberingInCombine(pageNumberingInCombine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return setting;
    }
}
