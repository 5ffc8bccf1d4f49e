/*
 * Holds the option lists and lookup tables for copy stamp settings, along with helpers that turn
 * the current job's stamp choices into display text or string resource IDs. Each option array
 * fixes the order of choices for one stamp attribute, and a matching map ties each option to a
 * string resource or a date pattern. Static initializers fill the HashMap tables when the class
 * loads, so callers can read them with no setup. The helpers read the selected attribute from a
 * CopyJobSettingDataHolder and resolve it through these tables. Blank text or a blank resource is
 * returned when a key is not found.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

public class StampConsts {

    /**
     * Log tag passed to Logger when an unknown user stamp key is met.
     */
    private static final String TAG = "UI:MA:StmpCnst";

    /**
     * Full color palette for preset stamps, in the order callers receive it; each of its seven
     * entries has a label in STAMPCOLOR_STRING_TABLE.
     */
    public static final PresetStampSetting.StampColor[] STAMPCOLOR_LIST = {
            PresetStampSetting.StampColor.YELLOW,
            PresetStampSetting.StampColor.RED,
            PresetStampSetting.StampColor.CYAN,
            PresetStampSetting.StampColor.MAGENTA,
            PresetStampSetting.StampColor.GREEN,
            PresetStampSetting.StampColor.BLUE,
            PresetStampSetting.StampColor.BLACK};
    /**
     * Two-color palette with only black and red; its labels come from TWOCOLOR_STRING_TABLE rather
     * than the full color table.
     */
    public static final PresetStampSetting.StampColor[] TWOCOLOR_LIST = {
            PresetStampSetting.StampColor.BLACK,
            PresetStampSetting.StampColor.RED};
    /**
     * Zero-length palette, so a monochrome stamp offers no color choice at all.
     */
    public static final PresetStampSetting.StampColor[] MONOCOLOR_LIST = new PresetStampSetting.StampColor[0];
    /**
     * Maps each full-palette color to its label resource; a color outside STAMPCOLOR_LIST gets
     * null from get.
     */
    public static final Map<PresetStampSetting.StampColor, Integer> STAMPCOLOR_STRING_TABLE =
            new HashMap<PresetStampSetting.StampColor, Integer>();

    static {
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.YELLOW, R.string.txid_copy_stamp_yellow);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.RED, R.string.txid_copy_stamp_red);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.CYAN, R.string.txid_copy_stamp_cyan);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.MAGENTA, R.string.txid_copy_stamp_magenta);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.GREEN, R.string.txid_copy_stamp_green);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.BLUE, R.string.txid_copy_stamp_blue);
        STAMPCOLOR_STRING_TABLE.put(PresetStampSetting.StampColor.BLACK, R.string.txid_copy_stamp_black);
    }

    /**
     * Anonymous EnumMap subclass filled by an instance initializer, holding labels for the two
     * colors of TWOCOLOR_LIST. These resource IDs differ from the ones the full-palette table
     * gives the same colors.
     */
    public static final Map<PresetStampSetting.StampColor, Integer> TWOCOLOR_STRING_TABLE =
            new EnumMap<PresetStampSetting.StampColor, Integer>(PresetStampSetting.StampColor.class) {
                {
                    put(PresetStampSetting.StampColor.BLACK, R.string.txid_copy_stamp_twocolor_black);
                    put(PresetStampSetting.StampColor.RED, R.string.txid_copy_stamp_twocolor_red);
                }
            };

    /**
     * Empty and immutable, matching the empty MONOCOLOR_LIST; any lookup returns null, and a put
     * would throw UnsupportedOperationException.
     */
    public static final Map<PresetStampSetting.StampColor, Integer> MONOCOLOR_STRING_TABLE =
            Collections.emptyMap();

    /**
     * Density choices, ordered from normal to lightest, with labels in STAMPDENSITY_STRING_TABLE.
     */
    public static final PresetStampSetting.StampDensity[] STAMPDENSITY_LIST = {
            PresetStampSetting.StampDensity.NORMAL,
            PresetStampSetting.StampDensity.LIGHTER,
            PresetStampSetting.StampDensity.LIGHTEST};

    /**
     * Package-private like the other unmarked tables, so only classes in this package can read it.
     */
    static final Map<PresetStampSetting.StampDensity, Integer> STAMPDENSITY_STRING_TABLE =
            new HashMap<PresetStampSetting.StampDensity, Integer>();

    static {
        STAMPDENSITY_STRING_TABLE.put(PresetStampSetting.StampDensity.NORMAL, R.string.txid_copy_stampdensity_normal);
        STAMPDENSITY_STRING_TABLE.put(PresetStampSetting.StampDensity.LIGHTER, R.string.txid_copy_stampdensity_lighter);
        STAMPDENSITY_STRING_TABLE.put(PresetStampSetting.StampDensity.LIGHTEST, R.string.txid_copy_stampdensity_lightest);
    }

    /**
     * Size choices in ascending multiples (single, double, quadruple, octuple); each has a label
     * in STAMPSIZE_STRING_TABLE.
     */
    public static final PresetStampSetting.StampSize[] STAMPSIZE_LIST = {
            PresetStampSetting.StampSize.SINGLE,
            PresetStampSetting.StampSize.DOUBLE,
            PresetStampSetting.StampSize.QUADRUPLE,
            PresetStampSetting.StampSize.OCTUPLE};

    static final Map<PresetStampSetting.StampSize, Integer> STAMPSIZE_STRING_TABLE =
            new HashMap<PresetStampSetting.StampSize, Integer>();

    static {
        STAMPSIZE_STRING_TABLE.put(PresetStampSetting.StampSize.SINGLE, R.string.txid_copy_stampsize_single);
        STAMPSIZE_STRING_TABLE.put(PresetStampSetting.StampSize.DOUBLE, R.string.txid_copy_stampsize_double);
        STAMPSIZE_STRING_TABLE.put(PresetStampSetting.StampSize.QUADRUPLE, R.string.txid_copy_stampsize_quadruple);
        STAMPSIZE_STRING_TABLE.put(PresetStampSetting.StampSize.OCTUPLE, R.string.txid_copy_stampsize_octuple);
    }

    /**
     * Page scope for a preset stamp: the first page only, or all pages.
     */
    public static final PresetStampSetting.StampPage[] STAMPPAGE_LIST = {
            PresetStampSetting.StampPage.FIRST_PAGE,
            PresetStampSetting.StampPage.ALL_PAGE};
    /**
     * Labels for the page scope options, using the list-style resource IDs.
     */
    static final Map<PresetStampSetting.StampPage, Integer> STAMPPAGE_STRING_TABLE =
            new HashMap<PresetStampSetting.StampPage, Integer>();

    static {
        STAMPPAGE_STRING_TABLE.put(PresetStampSetting.StampPage.FIRST_PAGE, R.string.txid_copy_list_stamppage_firstpage);
        STAMPPAGE_STRING_TABLE.put(PresetStampSetting.StampPage.ALL_PAGE, R.string.txid_copy_list_stamppage_allpage);
    }


    /**
     * A second label table with the same keys as STAMPPAGE_STRING_TABLE but different resource
     * IDs; the right table must be chosen for the text being shown.
     */
    static final Map<PresetStampSetting.StampPage, Integer> STAMPPAGE_FEEDBACK_STRING_TABLE =
            new HashMap<PresetStampSetting.StampPage, Integer>();

    static {
        STAMPPAGE_FEEDBACK_STRING_TABLE.put(PresetStampSetting.StampPage.FIRST_PAGE, R.string.txid_copy_stamppage_firstpage);
        STAMPPAGE_FEEDBACK_STRING_TABLE.put(PresetStampSetting.StampPage.ALL_PAGE, R.string.txid_copy_stamppage_allpage);
    }

    /**
     * Date stamp format choices; each must also have an entry in DATE_FORMAT_TABLE, or
     * getFormatedDateString yields blank text.
     */
    public static final DateStampSetting.StampDateFormat[] STAMPDATEFORMAT_LIST = {
            DateStampSetting.StampDateFormat.MMDDYYYY_SLASH,
            DateStampSetting.StampDateFormat.MMDDYYYY_DOT,
            DateStampSetting.StampDateFormat.DDMMYYYY_SLASH,
            DateStampSetting.StampDateFormat.DDMMYYYY_DOT,
            DateStampSetting.StampDateFormat.YYYYMMDD_DOT,
            DateStampSetting.StampDateFormat.DDJANYYYY_DOT,
            DateStampSetting.StampDateFormat.YYYYMMDD_JA,
    };
    /**
     * SimpleDateFormat patterns keyed by date format. Single M and d print without zero padding,
     * so month 3 and day 5 come out as 3/5 followed by the year under M/d/yyyy. MMM gives the
     * short month name.
     */
    static final Map<DateStampSetting.StampDateFormat, String> DATE_FORMAT_TABLE =
            new HashMap<DateStampSetting.StampDateFormat, String>();

    static {
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.MMDDYYYY_SLASH, "M/d/yyyy");
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.MMDDYYYY_DOT, "M.d.yyyy");
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.DDMMYYYY_SLASH, "d/M/yyyy");
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.DDMMYYYY_DOT, "d.M.yyyy");
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.YYYYMMDD_DOT, "yyyy.M.d");
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.DDJANYYYY_DOT, "d.MMM.yyyy");
        // The pattern places escaped literal characters after the year, month and day fields.
        DATE_FORMAT_TABLE.put(DateStampSetting.StampDateFormat.YYYYMMDD_JA, "yyyy\u5E74M\u6708d\u65E5");
    }

    /**
     * Labels for the date format choices, separate from the patterns that produce the stamped
     * text.
     */
    static final Map<DateStampSetting.StampDateFormat, Integer> STAMPDATEFORMAT_STRING_TABLE =
            new HashMap<DateStampSetting.StampDateFormat, Integer>();

    static {
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.MMDDYYYY_SLASH, R.string.txid_copy_stampdataformat_mmddyyyy_slash);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.MMDDYYYY_DOT, R.string.txid_copy_stampdataformat_mmddyyyy_dot);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.DDMMYYYY_SLASH, R.string.txid_copy_stampdataformat_ddmmyyyy_slash);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.DDMMYYYY_DOT, R.string.txid_copy_stampdataformat_ddmmyyyy_dot);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.YYYYMMDD_DOT, R.string.txid_copy_stampdataformat_yyyymmdd_dot);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.DDJANYYYY_DOT, R.string.txid_copy_stampdataformat_ddJANyyyy_dot);
        STAMPDATEFORMAT_STRING_TABLE.put(DateStampSetting.StampDateFormat.YYYYMMDD_JA, R.string.txid_copy_stampdataformat_yyyymmdd_ja);
    }

    /**
     * Page number format choices. The list order differs from the order the tables are filled,
     * which does not matter because the tables are HashMaps.
     */
    public static final PageStampSetting.StampFormat[] PAGESTAMPFORMAT_LIST = {
            PageStampSetting.StampFormat.P,
            PageStampSetting.StampFormat.FRACTION,
            PageStampSetting.StampFormat.BAR,
            PageStampSetting.StampFormat.P_DOT,
            PageStampSetting.StampFormat.NUM,
            PageStampSetting.StampFormat.KANA
    };

    /**
     * Labels used when the page stamp language is P. Only P and P_DOT have IDs that differ from
     * the S table; NUM, FRACTION, BAR and KANA share the same IDs in both.
     */
    static final Map<PageStampSetting.StampFormat, Integer> PAGESTAMPFORMAT_P_STRING_TABLE =
            new HashMap<PageStampSetting.StampFormat, Integer>();

    static {
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.P, R.string.txid_copy_stamppageformat_p);
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.P_DOT, R.string.txid_copy_stamppageformat_pdot);
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.NUM, R.string.txid_copy_stamppageformat_num);
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.FRACTION, R.string.txid_copy_stamppageformat_fraction);
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.BAR, R.string.txid_copy_stamppageformat_bar);
        PAGESTAMPFORMAT_P_STRING_TABLE.put(PageStampSetting.StampFormat.KANA, R.string.txid_copy_stamppageformat_kana);
    }

    /**
     * Labels used for any language other than P. P and P_DOT map to the s-variant resources here.
     */
    static final Map<PageStampSetting.StampFormat, Integer> PAGESTAMPFORMAT_S_STRING_TABLE =
            new HashMap<PageStampSetting.StampFormat, Integer>();

    static {
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.P, R.string.txid_copy_stamppageformat_s);
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.P_DOT, R.string.txid_copy_stamppageformat_sdot);
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.NUM, R.string.txid_copy_stamppageformat_num);
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.FRACTION, R.string.txid_copy_stamppageformat_fraction);
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.BAR, R.string.txid_copy_stamppageformat_bar);
        PAGESTAMPFORMAT_S_STRING_TABLE.put(PageStampSetting.StampFormat.KANA, R.string.txid_copy_stamppageformat_kana);
    }

    /**
     * Same text as the last entry of STAMPPAGESETTING_LIST, so code can test for that entry by
     * this constant.
     */
    public static final String KEY_STAMPPAGESETTING_TO_LASTNUMBER = "toLastNumber";

    /**
     * Keys for the page number setting items, in order. Each key must exactly match a key in
     * STAMPPAGESETTING_STRING_TABLE, since lookups are plain string matches.
     */
    static final String[] STAMPPAGESETTING_LIST = {
            "firstPage",
            "totalPage",
            "firstNumber",
            "lastNumber",
            "toLastNumber"
    };

    /**
     * Label resource for each page setting key; the toLastNumber entry uses a checkbox-style
     * resource.
     */
    static final Map<String, Integer> STAMPPAGESETTING_STRING_TABLE =
            new HashMap<String, Integer>();

    static {
        STAMPPAGESETTING_STRING_TABLE.put("firstPage", R.string.txid_copy_stamppagesetting_pagefirstpage);
        STAMPPAGESETTING_STRING_TABLE.put("totalPage", R.string.txid_copy_stamppagesetting_pagetotalpage);
        STAMPPAGESETTING_STRING_TABLE.put("firstNumber", R.string.txid_copy_stamppagesetting_pagefirstnum);
        STAMPPAGESETTING_STRING_TABLE.put("lastNumber", R.string.txid_copy_stamppagesetting_pagelastnum);
        STAMPPAGESETTING_STRING_TABLE.put("toLastNumber", R.string.txid_copy_stamppagesetting_pagetolast_checkbox);
    }

    /**
     * Forty keys, user1 through user40, each mapped to its numbered feedback resource. A kind
     * value outside this set makes getSelectedUserStampName fall back to the blank resource.
     */
    static final Map<String, Integer> USERSTAMP_STRING_TABLE =
            new HashMap<String, Integer>();

    static {
        USERSTAMP_STRING_TABLE.put("user1", R.string.txid_copy_item_feedback_userstamp_1);
        USERSTAMP_STRING_TABLE.put("user2", R.string.txid_copy_item_feedback_userstamp_2);
        USERSTAMP_STRING_TABLE.put("user3", R.string.txid_copy_item_feedback_userstamp_3);
        USERSTAMP_STRING_TABLE.put("user4", R.string.txid_copy_item_feedback_userstamp_4);
        USERSTAMP_STRING_TABLE.put("user5", R.string.txid_copy_item_feedback_userstamp_5);
        USERSTAMP_STRING_TABLE.put("user6", R.string.txid_copy_item_feedback_userstamp_6);
        USERSTAMP_STRING_TABLE.put("user7", R.string.txid_copy_item_feedback_userstamp_7);
        USERSTAMP_STRING_TABLE.put("user8", R.string.txid_copy_item_feedback_userstamp_8);
        USERSTAMP_STRING_TABLE.put("user9", R.string.txid_copy_item_feedback_userstamp_9);
        USERSTAMP_STRING_TABLE.put("user10", R.string.txid_copy_item_feedback_userstamp_10);
        USERSTAMP_STRING_TABLE.put("user11", R.string.txid_copy_item_feedback_userstamp_11);
        USERSTAMP_STRING_TABLE.put("user12", R.string.txid_copy_item_feedback_userstamp_12);
        USERSTAMP_STRING_TABLE.put("user13", R.string.txid_copy_item_feedback_userstamp_13);
        USERSTAMP_STRING_TABLE.put("user14", R.string.txid_copy_item_feedback_userstamp_14);
        USERSTAMP_STRING_TABLE.put("user15", R.string.txid_copy_item_feedback_userstamp_15);
        USERSTAMP_STRING_TABLE.put("user16", R.string.txid_copy_item_feedback_userstamp_16);
        USERSTAMP_STRING_TABLE.put("user17", R.string.txid_copy_item_feedback_userstamp_17);
        USERSTAMP_STRING_TABLE.put("user18", R.string.txid_copy_item_feedback_userstamp_18);
        USERSTAMP_STRING_TABLE.put("user19", R.string.txid_copy_item_feedback_userstamp_19);
        USERSTAMP_STRING_TABLE.put("user20", R.string.txid_copy_item_feedback_userstamp_20);
        USERSTAMP_STRING_TABLE.put("user21", R.string.txid_copy_item_feedback_userstamp_21);
        USERSTAMP_STRING_TABLE.put("user22", R.string.txid_copy_item_feedback_userstamp_22);
        USERSTAMP_STRING_TABLE.put("user23", R.string.txid_copy_item_feedback_userstamp_23);
        USERSTAMP_STRING_TABLE.put("user24", R.string.txid_copy_item_feedback_userstamp_24);
        USERSTAMP_STRING_TABLE.put("user25", R.string.txid_copy_item_feedback_userstamp_25);
        USERSTAMP_STRING_TABLE.put("user26", R.string.txid_copy_item_feedback_userstamp_26);
        USERSTAMP_STRING_TABLE.put("user27", R.string.txid_copy_item_feedback_userstamp_27);
        USERSTAMP_STRING_TABLE.put("user28", R.string.txid_copy_item_feedback_userstamp_28);
        USERSTAMP_STRING_TABLE.put("user29", R.string.txid_copy_item_feedback_userstamp_29);
        USERSTAMP_STRING_TABLE.put("user30", R.string.txid_copy_item_feedback_userstamp_30);
        USERSTAMP_STRING_TABLE.put("user31", R.string.txid_copy_item_feedback_userstamp_31);
        USERSTAMP_STRING_TABLE.put("user32", R.string.txid_copy_item_feedback_userstamp_32);
        USERSTAMP_STRING_TABLE.put("user33", R.string.txid_copy_item_feedback_userstamp_33);
        USERSTAMP_STRING_TABLE.put("user34", R.string.txid_copy_item_feedback_userstamp_34);
        USERSTAMP_STRING_TABLE.put("user35", R.string.txid_copy_item_feedback_userstamp_35);
        USERSTAMP_STRING_TABLE.put("user36", R.string.txid_copy_item_feedback_userstamp_36);
        USERSTAMP_STRING_TABLE.put("user37", R.string.txid_copy_item_feedback_userstamp_37);
        USERSTAMP_STRING_TABLE.put("user38", R.string.txid_copy_item_feedback_userstamp_38);
        USERSTAMP_STRING_TABLE.put("user39", R.string.txid_copy_item_feedback_userstamp_39);
        USERSTAMP_STRING_TABLE.put("user40", R.string.txid_copy_item_feedback_userstamp_40);
    }

    /**
     * Reads the selected DateStampSetting and formats the current time with the matching pattern.
     * It uses the English locale and then upper-cases the result, so the d.MMM.yyyy format renders
     * the month abbreviation in capitals. Returns an empty string when no format is selected or
     * the format has no pattern. The selected attribute is dereferenced at once, so a
     * DateStampSetting must be present in the job setting.
     */
    public static String getFormatedDateString(CopyJobSettingDataHolder jobSetting) {
        String dateText = "";
        DateStampSetting.StampDateFormat format = jobSetting.getSelectedAttribute(DateStampSetting.class).getDateFormat();
        if (format != null) {
            String dateFormat = StampConsts.DATE_FORMAT_TABLE.get(format);
            if (dateFormat != null) {
                // A fresh formatter is made on each call, and nothing is cached across calls.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                dateText = sdf.format(new Date()).toUpperCase();
            }
        }
        return dateText;
    }

    /**
     * Finds the display name of the selected preset stamp by matching its kind value against the
     * stampName entry of the supported attributes. The supported attributes are cast to a Map, and
     * the stampName entry is cast to StampNameList. Returns an empty string when that entry is
     * absent or no id matches.
     */
    public static String getSelectedPresetStampName(CopyJobSettingDataHolder jobSetting) {
        String nameText = "";
        PresetStampSetting stmpSetting = jobSetting.getSelectedAttribute(PresetStampSetting.class);
        String selectedKey = stmpSetting.getKind().getValue();
        Capability.StampNameList sList = (Capability.StampNameList) ((Map<?, ?>) jobSetting.getSupportedAttributes(PresetStampSetting.class)).get("stampName");
        if (sList != null) {
            // The loop does not stop at the first match, so if two entries shared an id, the last
            // one would decide the name.
            for (Capability.StampName sName : sList) {
                if (sName.getId().equals(selectedKey)) {
                    // Fall back to the plain name when no stamp string is set
                    nameText = sName.getStampString();
                    if (nameText == null) {
                        nameText = sName.getName();
                    }
                }
            }
        }

        return nameText;
    }

    /**
     * Resolves the selected user stamp's kind value through USERSTAMP_STRING_TABLE. For example,
     * user7 yields the userstamp_7 resource, while a key such as user41 is logged and yields
     * txid_blank. The result is never null, because the blank resource replaces a failed lookup
     * before the Integer is unboxed.
     */
    public static int getSelectedUserStampName(CopyJobSettingDataHolder jobSetting) {
        UserStampSetting stampSetting = jobSetting.getSelectedAttribute(UserStampSetting.class);
        String nameKey = stampSetting.getKind().getValue();
        Integer nameRes = USERSTAMP_STRING_TABLE.get(nameKey);
        if (nameRes == null) {
            Logger.i(TAG, "Unknown user stamp name:" + nameKey);
            nameRes = R.string.txid_blank;
        }
        return nameRes;
    }

    /**
     * Chooses the label table by language. Only StampLanguage.P selects the P table, and any other
     * value, null included, selects the S table because P.equals(null) is false. The Integer from
     * get is unboxed on return, so format must be one of the six keys; a missing key or null
     * format would throw NullPointerException.
     */
    public static int getPageStampFormatStringId(PageStampSetting.StampFormat format, PageStampSetting.StampLanguage lang) {
        if (PageStampSetting.StampLanguage.P.equals(lang)) {
            return PAGESTAMPFORMAT_P_STRING_TABLE.get(format);
        } else {
            return PAGESTAMPFORMAT_S_STRING_TABLE.get(format);
        }
    }

}
