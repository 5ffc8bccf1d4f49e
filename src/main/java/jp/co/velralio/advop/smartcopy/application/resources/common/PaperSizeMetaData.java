/*
 * Supplies fixed lookup data for showing copy paper sizes: sort orders for each region, the group
 * a size belongs to, string resource ids for each screen that names a size, and icon resource ids
 * for portrait or landscape. Every table is built once in the static initializer, and the private
 * maps are only read after it fills them. getPaperSizeResId picks one screen's map from a category
 * bit mask and swaps in a domestic variant when the destination is "japan". It always returns a
 * non-null array. The icon lookups read orientation from whether a size's value string contains
 * "landscape". The three-flag icon variant packs its flags into a decimal key for a table of eight
 * icons.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;

/**
 * All members are static, so the class is used only as a namespace. Its state is fixed once class
 * initialization finishes the static block below. The public sort and group lists are unmodifiable
 * views. The maps are private, and each map is reached only through one branch of
 * getPaperSizeResId.
 */
public class PaperSizeMetaData {
    /** Sort table for Asia */
    public static final List<PaperSize> SORT_TABLE_ASIA;
    /** Sort table for Japan */
    public static final List<PaperSize> SORT_TABLE_JAPAN;
    /** Sort table for Europa */
    public static final List<PaperSize> SORT_TABLE_EUROPA;
    /** Sort table for America */
    public static final List<PaperSize> SORT_TABLE_AMERICA;

    /** List of paper sizes when [Auto] is selected */
    public static final List<PaperSize> SIZE_AUTO_LIST;
    /** List of paper sizes when tray is set */
    public static final List<PaperSize> SIZE_SET_LIST;
    /** List of paper sizes when [Custom] is selected */
    public static final List<PaperSize> SIZE_CUSTOM_LIST;

    /** Paper size display setting map (top screen) */
    private static final Map<PaperSize, Integer> paperSizeTopScreenMap;
    /** Paper size display setting map (top screen) (for domestic) */
    private static final Map<PaperSize, Integer> paperSizeTopScreenDomMap;
    /** Paper size display setting map (set tray) */
    private static final Map<PaperSize, int[]> paperSizeSetTrayMap;
    /** Paper size display setting map (set tray) (for domestic) */
    private static final Map<PaperSize, int[]> paperSizeSetTrayDomMap;
    /** Paper size display settings map (rolls paper tray) */
    private static final Map<PaperSize, Integer> paperSizeRollTrayMap;
    /** Manual paper tray ID for paper size */
    private static final Map<PaperSize, int[]> paperSizeManualTrayMap;
    /** Manual paper tray ID for paper size (for domestic) */
    private static final Map<PaperSize, int[]> paperSizeManualTrayDomMap;
    /** Paper size display setting map (two lines) */
    private static final Map<PaperSize, Integer> paperSize2lineMap;
    /** Paper size display setting map (two lines) (for domestic) */
    private static final Map<PaperSize, Integer> paperSize2lineDomMap;
    /** Paper Size Display Settings Map (List) */
    private static final Map<PaperSize, Integer> paperSizeListMap;
    /** Paper size display setting map (list) (for domestic) */
    private static final Map<PaperSize, Integer> paperSizeListDomMap;
    /** Paper size display setting map (printing) */
    private static final Map<PaperSize, int[]> paperSizePrintingMap;
    /** Paper size display setting map (printing) (for domestic) */
    private static final Map<PaperSize, int[]> paperSizePrintingDomMap;
    /** Paper size display setting map (when on ID card copy screen) */
    private static final Map<PaperSize, Integer> paperSizeIDCardMap;
    /** Paper size display setting map (when on ID card copy screen) (for domestic) */
    private static final Map<PaperSize, Integer> paperSizeIDCardDomMap;

	// orientation icon id -> image resource id
    /** Orientation icon image table */
    private static final SparseArray<Integer> RES_IMAGE_ORIENTATION_TABLE;

    static {
        // The position of an entry in this list is its rank in the Asia ordering. Each portrait
        // constant is followed at once by its _LANDSCAPE twin, so the two orientations of a size
        // always sit next to each other. The list opens with the ISO A and JIS B series
        // alternating from the largest sheet: A0, B1, A1, B2, and so on down to A7.
        List<PaperSize> sTableAsia = new ArrayList<PaperSize>();
        // Keep any new size in a portrait and landscape pair at the right rank. Code that walks
        // these tables in order would otherwise split the two orientations of one size.
        sTableAsia.add(PaperSize.ISO_A0);
        sTableAsia.add(PaperSize.ISO_A0_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B1);
        sTableAsia.add(PaperSize.JIS_B1_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A1);
        sTableAsia.add(PaperSize.ISO_A1_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B2);
        sTableAsia.add(PaperSize.JIS_B2_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A2);
        sTableAsia.add(PaperSize.ISO_A2_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B3);
        sTableAsia.add(PaperSize.JIS_B3_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A3);
        sTableAsia.add(PaperSize.ISO_A3_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B4);
        sTableAsia.add(PaperSize.JIS_B4_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A4);
        sTableAsia.add(PaperSize.ISO_A4_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B5);
        sTableAsia.add(PaperSize.JIS_B5_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A5);
        sTableAsia.add(PaperSize.ISO_A5_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B6);
        sTableAsia.add(PaperSize.JIS_B6_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A6);
        sTableAsia.add(PaperSize.ISO_A6_LANDSCAPE);
        sTableAsia.add(PaperSize.JIS_B7);
        sTableAsia.add(PaperSize.JIS_B7_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_A7);
        sTableAsia.add(PaperSize.ISO_A7_LANDSCAPE);
        // After the A and B series come the SRA sizes and A3_NOBI, then the sizes named in
        // millimetres. All four region tables use this same internal order for these groups. The
        // regions differ only in where a whole group sits.
        sTableAsia.add(PaperSize.SRA3);
        sTableAsia.add(PaperSize.SRA3_LANDSCAPE);
        sTableAsia.add(PaperSize.SRA4);
        sTableAsia.add(PaperSize.SRA4_LANDSCAPE);
        sTableAsia.add(PaperSize.A3_NOBI);
        sTableAsia.add(PaperSize.A3_NOBI_LANDSCAPE);
        // The millimetre sizes are listed as 310x432, 267x388, 226x310, 210x340, 210x170, 210x182
        // and 170x210. SIZE_SET_LIST puts the last three in a different order.
        sTableAsia.add(PaperSize.SIZE_310X432MM);
        sTableAsia.add(PaperSize.SIZE_310X432MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_267X388MM);
        sTableAsia.add(PaperSize.SIZE_267X388MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_226X310MM);
        sTableAsia.add(PaperSize.SIZE_226X310MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_210X340MM);
        sTableAsia.add(PaperSize.SIZE_210X340MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_210X170MM);
        sTableAsia.add(PaperSize.SIZE_210X170MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_210X182MM);
        sTableAsia.add(PaperSize.SIZE_210X182MM_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_170X210MM);
        sTableAsia.add(PaperSize.SIZE_170X210MM_LANDSCAPE);
        // This starts the inch-based block, from SIZE_36X48 down through the 11-inch sizes. The
        // Asia, Japan, Europa and America tables all keep exactly this run of entries unchanged,
        // including E, D and C placed among the numbered sizes.
        sTableAsia.add(PaperSize.SIZE_36X48);
        sTableAsia.add(PaperSize.SIZE_36X48_LANDSCAPE);
        sTableAsia.add(PaperSize.E);
        sTableAsia.add(PaperSize.E_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_30X42);
        sTableAsia.add(PaperSize.SIZE_30X42_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_24X36);
        sTableAsia.add(PaperSize.SIZE_24X36_LANDSCAPE);
        sTableAsia.add(PaperSize.D);
        sTableAsia.add(PaperSize.D_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_21X30);
        sTableAsia.add(PaperSize.SIZE_21X30_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_18X24);
        sTableAsia.add(PaperSize.SIZE_18X24_LANDSCAPE);
        sTableAsia.add(PaperSize.C);
        sTableAsia.add(PaperSize.C_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_15X20);
        sTableAsia.add(PaperSize.SIZE_15X20_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_13X19Q);
        sTableAsia.add(PaperSize.SIZE_13X19Q_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_13X19);
        sTableAsia.add(PaperSize.SIZE_13X19_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_13X18);
        sTableAsia.add(PaperSize.SIZE_13X18_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_12_6X19_2);
        sTableAsia.add(PaperSize.SIZE_12_6X19_2_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_12_6X18_5);
        sTableAsia.add(PaperSize.SIZE_12_6X18_5_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_12X18);
        sTableAsia.add(PaperSize.SIZE_12X18_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_12X14H);
        sTableAsia.add(PaperSize.SIZE_12X14H_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_11X17);
        sTableAsia.add(PaperSize.SIZE_11X17_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_11X15);
        sTableAsia.add(PaperSize.SIZE_11X15_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_11X14);
        sTableAsia.add(PaperSize.SIZE_11X14_LANDSCAPE);
        // In the region tables the North American 10x15, 10x14 and 9x12 envelopes stay inside the
        // inch block. SIZE_SET_LIST moves them after the Japanese envelopes instead.
        sTableAsia.add(PaperSize.NA_10X15_ENVELOPE);
        sTableAsia.add(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE);
        sTableAsia.add(PaperSize.NA_10X14_ENVELOPE);
        sTableAsia.add(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE);
        sTableAsia.add(PaperSize.NA_9X12_ENVELOPE);
        sTableAsia.add(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_9HX11);
        sTableAsia.add(PaperSize.SIZE_9HX11_LANDSCAPE);
        // Legal, Mexico Oficio and the 8.5-inch sizes follow here, ahead of Letter. Each one still
        // has its landscape twin directly after it.
        sTableAsia.add(PaperSize.NA_LEGAL);
        sTableAsia.add(PaperSize.NA_LEGAL_LANDSCAPE);
        sTableAsia.add(PaperSize.MEXICO_OFICIO);
        sTableAsia.add(PaperSize.MEXICO_OFICIO_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8HX13);
        sTableAsia.add(PaperSize.SIZE_8HX13_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8HX12);
        sTableAsia.add(PaperSize.SIZE_8HX12_LANDSCAPE);
        sTableAsia.add(PaperSize.NA_LETTER);
        sTableAsia.add(PaperSize.NA_LETTER_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8QX14);
        sTableAsia.add(PaperSize.SIZE_8QX14_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8QX13);
        sTableAsia.add(PaperSize.SIZE_8QX13_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8X13);
        sTableAsia.add(PaperSize.SIZE_8X13_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_8X10H);
        sTableAsia.add(PaperSize.SIZE_8X10H_LANDSCAPE);
        sTableAsia.add(PaperSize.NA_8X10);
        sTableAsia.add(PaperSize.NA_8X10_LANDSCAPE);
        sTableAsia.add(PaperSize.EXECUTIVE);
        sTableAsia.add(PaperSize.EXECUTIVE_LANDSCAPE);
        sTableAsia.add(PaperSize.INVOICE);
        sTableAsia.add(PaperSize.INVOICE_LANDSCAPE);
        // The Japanese-specific block runs from KIKU_4 through the postcards and the KAKU,
        // JAPANESE_ENV and YOH envelopes. Europa and America place this block much later, after
        // the North American envelopes.
        sTableAsia.add(PaperSize.KIKU_4);
        sTableAsia.add(PaperSize.KIKU_4_LANDSCAPE);
        sTableAsia.add(PaperSize.JAPANESE_POSTCARD);
        sTableAsia.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
        sTableAsia.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
        sTableAsia.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
        sTableAsia.add(PaperSize.KAKU_2_ENV);
        sTableAsia.add(PaperSize.KAKU_2_ENV_LANDSCAPE);
        sTableAsia.add(PaperSize.JAPANESE_ENV_3);
        sTableAsia.add(PaperSize.JAPANESE_ENV_3_LANDSCAPE);
        sTableAsia.add(PaperSize.JAPANESE_ENV_4);
        sTableAsia.add(PaperSize.JAPANESE_ENV_4_LANDSCAPE);
        sTableAsia.add(PaperSize.YOH_4_ENV);
        sTableAsia.add(PaperSize.YOH_4_ENV_LANDSCAPE);
        sTableAsia.add(PaperSize.YOH_CHOU_3_ENV);
        sTableAsia.add(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE);
        // In the Asia order, 8K and 16K come after the Japanese envelopes and before the ISO C
        // envelopes.
        sTableAsia.add(PaperSize.SIZE_8K);
        sTableAsia.add(PaperSize.SIZE_8K_LANDSCAPE);
        sTableAsia.add(PaperSize.SIZE_16K);
        sTableAsia.add(PaperSize.SIZE_16K_LANDSCAPE);
        // In this Asia table ISO_C6 sits with ISO_C5 and DL_ENV. The Japan table is built from the
        // same entries and differs only by moving ISO_C6 up among the Japanese envelopes.
        sTableAsia.add(PaperSize.ISO_C5);
        sTableAsia.add(PaperSize.ISO_C5_LANDSCAPE);
        sTableAsia.add(PaperSize.ISO_C6);
        sTableAsia.add(PaperSize.ISO_C6_LANDSCAPE);
        sTableAsia.add(PaperSize.DL_ENV);
        sTableAsia.add(PaperSize.DL_ENV_LANDSCAPE);
        sTableAsia.add(PaperSize.POSTCARD_OVERSIZED);
        sTableAsia.add(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE);
        sTableAsia.add(PaperSize.POSTCARD_STANDARD);
        sTableAsia.add(PaperSize.POSTCARD_STANDARD_LANDSCAPE);
        sTableAsia.add(PaperSize.NA_NUMBER_10_ENVELOPE);
        sTableAsia.add(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
        sTableAsia.add(PaperSize.MONARCH_ENVELOPE);
        sTableAsia.add(PaperSize.MONARCH_ENVELOPE_LANDSCAPE);
        // LEDGER is added without a LEDGER_LANDSCAPE partner. This holds in every list and map in
        // the class, so LEDGER is the one size here that breaks the portrait and landscape
        // pairing.
        sTableAsia.add(PaperSize.LEDGER);
        sTableAsia.add(PaperSize.LIB6);
        sTableAsia.add(PaperSize.LIB6_LANDSCAPE);
        sTableAsia.add(PaperSize.LIB8);
        sTableAsia.add(PaperSize.LIB8_LANDSCAPE);
        // The local ArrayList is not stored anywhere else, so wrapping it leaves SORT_TABLE_ASIA
        // unchangeable after class initialization. Calling add or remove on the public field
        // throws UnsupportedOperationException.
        SORT_TABLE_ASIA = Collections.unmodifiableList(sTableAsia);

        // The Japan order matches the Asia order entry for entry, except for where ISO_C6 and its
        // landscape twin appear.
        List<PaperSize> sTableJapan = new ArrayList<PaperSize>();
        sTableJapan.add(PaperSize.ISO_A0);
        sTableJapan.add(PaperSize.ISO_A0_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B1);
        sTableJapan.add(PaperSize.JIS_B1_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A1);
        sTableJapan.add(PaperSize.ISO_A1_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B2);
        sTableJapan.add(PaperSize.JIS_B2_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A2);
        sTableJapan.add(PaperSize.ISO_A2_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B3);
        sTableJapan.add(PaperSize.JIS_B3_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A3);
        sTableJapan.add(PaperSize.ISO_A3_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B4);
        sTableJapan.add(PaperSize.JIS_B4_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A4);
        sTableJapan.add(PaperSize.ISO_A4_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B5);
        sTableJapan.add(PaperSize.JIS_B5_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A5);
        sTableJapan.add(PaperSize.ISO_A5_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B6);
        sTableJapan.add(PaperSize.JIS_B6_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A6);
        sTableJapan.add(PaperSize.ISO_A6_LANDSCAPE);
        sTableJapan.add(PaperSize.JIS_B7);
        sTableJapan.add(PaperSize.JIS_B7_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_A7);
        sTableJapan.add(PaperSize.ISO_A7_LANDSCAPE);
        sTableJapan.add(PaperSize.SRA3);
        sTableJapan.add(PaperSize.SRA3_LANDSCAPE);
        sTableJapan.add(PaperSize.SRA4);
        sTableJapan.add(PaperSize.SRA4_LANDSCAPE);
        sTableJapan.add(PaperSize.A3_NOBI);
        sTableJapan.add(PaperSize.A3_NOBI_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_310X432MM);
        sTableJapan.add(PaperSize.SIZE_310X432MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_267X388MM);
        sTableJapan.add(PaperSize.SIZE_267X388MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_226X310MM);
        sTableJapan.add(PaperSize.SIZE_226X310MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_210X340MM);
        sTableJapan.add(PaperSize.SIZE_210X340MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_210X170MM);
        sTableJapan.add(PaperSize.SIZE_210X170MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_210X182MM);
        sTableJapan.add(PaperSize.SIZE_210X182MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_170X210MM);
        sTableJapan.add(PaperSize.SIZE_170X210MM_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_36X48);
        sTableJapan.add(PaperSize.SIZE_36X48_LANDSCAPE);
        sTableJapan.add(PaperSize.E);
        sTableJapan.add(PaperSize.E_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_30X42);
        sTableJapan.add(PaperSize.SIZE_30X42_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_24X36);
        sTableJapan.add(PaperSize.SIZE_24X36_LANDSCAPE);
        sTableJapan.add(PaperSize.D);
        sTableJapan.add(PaperSize.D_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_21X30);
        sTableJapan.add(PaperSize.SIZE_21X30_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_18X24);
        sTableJapan.add(PaperSize.SIZE_18X24_LANDSCAPE);
        sTableJapan.add(PaperSize.C);
        sTableJapan.add(PaperSize.C_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_15X20);
        sTableJapan.add(PaperSize.SIZE_15X20_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_13X19Q);
        sTableJapan.add(PaperSize.SIZE_13X19Q_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_13X19);
        sTableJapan.add(PaperSize.SIZE_13X19_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_13X18);
        sTableJapan.add(PaperSize.SIZE_13X18_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_12_6X19_2);
        sTableJapan.add(PaperSize.SIZE_12_6X19_2_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_12_6X18_5);
        sTableJapan.add(PaperSize.SIZE_12_6X18_5_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_12X18);
        sTableJapan.add(PaperSize.SIZE_12X18_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_12X14H);
        sTableJapan.add(PaperSize.SIZE_12X14H_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_11X17);
        sTableJapan.add(PaperSize.SIZE_11X17_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_11X15);
        sTableJapan.add(PaperSize.SIZE_11X15_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_11X14);
        sTableJapan.add(PaperSize.SIZE_11X14_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_10X15_ENVELOPE);
        sTableJapan.add(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_10X14_ENVELOPE);
        sTableJapan.add(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_9X12_ENVELOPE);
        sTableJapan.add(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_9HX11);
        sTableJapan.add(PaperSize.SIZE_9HX11_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_LEGAL);
        sTableJapan.add(PaperSize.NA_LEGAL_LANDSCAPE);
        sTableJapan.add(PaperSize.MEXICO_OFICIO);
        sTableJapan.add(PaperSize.MEXICO_OFICIO_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8HX13);
        sTableJapan.add(PaperSize.SIZE_8HX13_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8HX12);
        sTableJapan.add(PaperSize.SIZE_8HX12_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_LETTER);
        sTableJapan.add(PaperSize.NA_LETTER_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8QX14);
        sTableJapan.add(PaperSize.SIZE_8QX14_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8QX13);
        sTableJapan.add(PaperSize.SIZE_8QX13_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8X13);
        sTableJapan.add(PaperSize.SIZE_8X13_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8X10H);
        sTableJapan.add(PaperSize.SIZE_8X10H_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_8X10);
        sTableJapan.add(PaperSize.NA_8X10_LANDSCAPE);
        sTableJapan.add(PaperSize.EXECUTIVE);
        sTableJapan.add(PaperSize.EXECUTIVE_LANDSCAPE);
        sTableJapan.add(PaperSize.INVOICE);
        sTableJapan.add(PaperSize.INVOICE_LANDSCAPE);
        sTableJapan.add(PaperSize.KIKU_4);
        sTableJapan.add(PaperSize.KIKU_4_LANDSCAPE);
        sTableJapan.add(PaperSize.JAPANESE_POSTCARD);
        sTableJapan.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
        sTableJapan.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
        sTableJapan.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
        sTableJapan.add(PaperSize.KAKU_2_ENV);
        sTableJapan.add(PaperSize.KAKU_2_ENV_LANDSCAPE);
        sTableJapan.add(PaperSize.JAPANESE_ENV_3);
        sTableJapan.add(PaperSize.JAPANESE_ENV_3_LANDSCAPE);
        sTableJapan.add(PaperSize.JAPANESE_ENV_4);
        sTableJapan.add(PaperSize.JAPANESE_ENV_4_LANDSCAPE);
        // ISO_C6 is placed right after JAPANESE_ENV_4 and before the YOH envelopes. This sits next
        // to the domestic maps further down, which swap ISO_C6's display text for a yoh2env string
        // when the destination is "japan".
        sTableJapan.add(PaperSize.ISO_C6);
        sTableJapan.add(PaperSize.ISO_C6_LANDSCAPE);
        sTableJapan.add(PaperSize.YOH_4_ENV);
        sTableJapan.add(PaperSize.YOH_4_ENV_LANDSCAPE);
        sTableJapan.add(PaperSize.YOH_CHOU_3_ENV);
        sTableJapan.add(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_8K);
        sTableJapan.add(PaperSize.SIZE_8K_LANDSCAPE);
        sTableJapan.add(PaperSize.SIZE_16K);
        sTableJapan.add(PaperSize.SIZE_16K_LANDSCAPE);
        sTableJapan.add(PaperSize.ISO_C5);
        sTableJapan.add(PaperSize.ISO_C5_LANDSCAPE);
        sTableJapan.add(PaperSize.DL_ENV);
        sTableJapan.add(PaperSize.DL_ENV_LANDSCAPE);
        sTableJapan.add(PaperSize.POSTCARD_OVERSIZED);
        sTableJapan.add(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE);
        sTableJapan.add(PaperSize.POSTCARD_STANDARD);
        sTableJapan.add(PaperSize.POSTCARD_STANDARD_LANDSCAPE);
        sTableJapan.add(PaperSize.NA_NUMBER_10_ENVELOPE);
        sTableJapan.add(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
        sTableJapan.add(PaperSize.MONARCH_ENVELOPE);
        sTableJapan.add(PaperSize.MONARCH_ENVELOPE_LANDSCAPE);
        sTableJapan.add(PaperSize.LEDGER);
        sTableJapan.add(PaperSize.LIB6);
        sTableJapan.add(PaperSize.LIB6_LANDSCAPE);
        sTableJapan.add(PaperSize.LIB8);
        sTableJapan.add(PaperSize.LIB8_LANDSCAPE);
        // The Japan list is wrapped unmodifiable for the same reason as the Asia list.
        SORT_TABLE_JAPAN = Collections.unmodifiableList(sTableJapan);

        // The Europa order lists all ISO A sizes first, from A0 to A7, without interleaving. The
        // JIS B series follows them.
        List<PaperSize> sTableEuropa = new ArrayList<PaperSize>();
        sTableEuropa.add(PaperSize.ISO_A0);
        sTableEuropa.add(PaperSize.ISO_A0_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A1);
        sTableEuropa.add(PaperSize.ISO_A1_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A2);
        sTableEuropa.add(PaperSize.ISO_A2_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A3);
        sTableEuropa.add(PaperSize.ISO_A3_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A4);
        sTableEuropa.add(PaperSize.ISO_A4_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A5);
        sTableEuropa.add(PaperSize.ISO_A5_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A6);
        sTableEuropa.add(PaperSize.ISO_A6_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_A7);
        sTableEuropa.add(PaperSize.ISO_A7_LANDSCAPE);
        // The JIS B sizes come only after the whole A series here, unlike the Asia and Japan
        // orders, which alternate A and B by size.
        sTableEuropa.add(PaperSize.JIS_B1);
        sTableEuropa.add(PaperSize.JIS_B1_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B2);
        sTableEuropa.add(PaperSize.JIS_B2_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B3);
        sTableEuropa.add(PaperSize.JIS_B3_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B4);
        sTableEuropa.add(PaperSize.JIS_B4_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B5);
        sTableEuropa.add(PaperSize.JIS_B5_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B6);
        sTableEuropa.add(PaperSize.JIS_B6_LANDSCAPE);
        sTableEuropa.add(PaperSize.JIS_B7);
        sTableEuropa.add(PaperSize.JIS_B7_LANDSCAPE);
        sTableEuropa.add(PaperSize.SRA3);
        sTableEuropa.add(PaperSize.SRA3_LANDSCAPE);
        sTableEuropa.add(PaperSize.SRA4);
        sTableEuropa.add(PaperSize.SRA4_LANDSCAPE);
        sTableEuropa.add(PaperSize.A3_NOBI);
        sTableEuropa.add(PaperSize.A3_NOBI_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_310X432MM);
        sTableEuropa.add(PaperSize.SIZE_310X432MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_267X388MM);
        sTableEuropa.add(PaperSize.SIZE_267X388MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_226X310MM);
        sTableEuropa.add(PaperSize.SIZE_226X310MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_210X340MM);
        sTableEuropa.add(PaperSize.SIZE_210X340MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_210X170MM);
        sTableEuropa.add(PaperSize.SIZE_210X170MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_210X182MM);
        sTableEuropa.add(PaperSize.SIZE_210X182MM_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_170X210MM);
        sTableEuropa.add(PaperSize.SIZE_170X210MM_LANDSCAPE);
        // In Europa the ISO C5, C6 and DL envelopes move ahead of the inch block. They directly
        // follow the millimetre sizes.
        sTableEuropa.add(PaperSize.ISO_C5);
        sTableEuropa.add(PaperSize.ISO_C5_LANDSCAPE);
        sTableEuropa.add(PaperSize.ISO_C6);
        sTableEuropa.add(PaperSize.ISO_C6_LANDSCAPE);
        sTableEuropa.add(PaperSize.DL_ENV);
        sTableEuropa.add(PaperSize.DL_ENV_LANDSCAPE);
        // The inch block keeps the same internal order as in every other region table.
        sTableEuropa.add(PaperSize.SIZE_36X48);
        sTableEuropa.add(PaperSize.SIZE_36X48_LANDSCAPE);
        sTableEuropa.add(PaperSize.E);
        sTableEuropa.add(PaperSize.E_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_30X42);
        sTableEuropa.add(PaperSize.SIZE_30X42_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_24X36);
        sTableEuropa.add(PaperSize.SIZE_24X36_LANDSCAPE);
        sTableEuropa.add(PaperSize.D);
        sTableEuropa.add(PaperSize.D_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_21X30);
        sTableEuropa.add(PaperSize.SIZE_21X30_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_18X24);
        sTableEuropa.add(PaperSize.SIZE_18X24_LANDSCAPE);
        sTableEuropa.add(PaperSize.C);
        sTableEuropa.add(PaperSize.C_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_15X20);
        sTableEuropa.add(PaperSize.SIZE_15X20_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_13X19Q);
        sTableEuropa.add(PaperSize.SIZE_13X19Q_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_13X19);
        sTableEuropa.add(PaperSize.SIZE_13X19_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_13X18);
        sTableEuropa.add(PaperSize.SIZE_13X18_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_12_6X19_2);
        sTableEuropa.add(PaperSize.SIZE_12_6X19_2_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_12_6X18_5);
        sTableEuropa.add(PaperSize.SIZE_12_6X18_5_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_12X18);
        sTableEuropa.add(PaperSize.SIZE_12X18_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_12X14H);
        sTableEuropa.add(PaperSize.SIZE_12X14H_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_11X17);
        sTableEuropa.add(PaperSize.SIZE_11X17_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_11X15);
        sTableEuropa.add(PaperSize.SIZE_11X15_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_11X14);
        sTableEuropa.add(PaperSize.SIZE_11X14_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_10X15_ENVELOPE);
        sTableEuropa.add(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_10X14_ENVELOPE);
        sTableEuropa.add(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_9X12_ENVELOPE);
        sTableEuropa.add(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_9HX11);
        sTableEuropa.add(PaperSize.SIZE_9HX11_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_LEGAL);
        sTableEuropa.add(PaperSize.NA_LEGAL_LANDSCAPE);
        sTableEuropa.add(PaperSize.MEXICO_OFICIO);
        sTableEuropa.add(PaperSize.MEXICO_OFICIO_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8HX13);
        sTableEuropa.add(PaperSize.SIZE_8HX13_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8HX12);
        sTableEuropa.add(PaperSize.SIZE_8HX12_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_LETTER);
        sTableEuropa.add(PaperSize.NA_LETTER_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8QX14);
        sTableEuropa.add(PaperSize.SIZE_8QX14_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8QX13);
        sTableEuropa.add(PaperSize.SIZE_8QX13_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8X13);
        sTableEuropa.add(PaperSize.SIZE_8X13_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_8X10H);
        sTableEuropa.add(PaperSize.SIZE_8X10H_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_8X10);
        sTableEuropa.add(PaperSize.NA_8X10_LANDSCAPE);
        sTableEuropa.add(PaperSize.EXECUTIVE);
        sTableEuropa.add(PaperSize.EXECUTIVE_LANDSCAPE);
        sTableEuropa.add(PaperSize.INVOICE);
        sTableEuropa.add(PaperSize.INVOICE_LANDSCAPE);
        // The postcards and the Number 10 and Monarch envelopes close the North American group in
        // Europa. After them come 8K, 16K and the Japanese sizes.
        sTableEuropa.add(PaperSize.POSTCARD_OVERSIZED);
        sTableEuropa.add(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE);
        sTableEuropa.add(PaperSize.POSTCARD_STANDARD);
        sTableEuropa.add(PaperSize.POSTCARD_STANDARD_LANDSCAPE);
        sTableEuropa.add(PaperSize.NA_NUMBER_10_ENVELOPE);
        sTableEuropa.add(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
        sTableEuropa.add(PaperSize.MONARCH_ENVELOPE);
        sTableEuropa.add(PaperSize.MONARCH_ENVELOPE_LANDSCAPE);
        // 8K and 16K, then KIKU_4 and the Japanese postcards and envelopes, are placed after every
        // North American size in this order.
        sTableEuropa.add(PaperSize.SIZE_8K);
        sTableEuropa.add(PaperSize.SIZE_8K_LANDSCAPE);
        sTableEuropa.add(PaperSize.SIZE_16K);
        sTableEuropa.add(PaperSize.SIZE_16K_LANDSCAPE);
        sTableEuropa.add(PaperSize.KIKU_4);
        sTableEuropa.add(PaperSize.KIKU_4_LANDSCAPE);
        sTableEuropa.add(PaperSize.JAPANESE_POSTCARD);
        sTableEuropa.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
        sTableEuropa.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
        sTableEuropa.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
        sTableEuropa.add(PaperSize.KAKU_2_ENV);
        sTableEuropa.add(PaperSize.KAKU_2_ENV_LANDSCAPE);
        sTableEuropa.add(PaperSize.JAPANESE_ENV_3);
        sTableEuropa.add(PaperSize.JAPANESE_ENV_3_LANDSCAPE);
        sTableEuropa.add(PaperSize.JAPANESE_ENV_4);
        sTableEuropa.add(PaperSize.JAPANESE_ENV_4_LANDSCAPE);
        sTableEuropa.add(PaperSize.YOH_4_ENV);
        sTableEuropa.add(PaperSize.YOH_4_ENV_LANDSCAPE);
        sTableEuropa.add(PaperSize.YOH_CHOU_3_ENV);
        sTableEuropa.add(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE);
        sTableEuropa.add(PaperSize.LEDGER);
        sTableEuropa.add(PaperSize.LIB6);
        sTableEuropa.add(PaperSize.LIB6_LANDSCAPE);
        sTableEuropa.add(PaperSize.LIB8);
        sTableEuropa.add(PaperSize.LIB8_LANDSCAPE);
        // The Europa list is fixed as an unmodifiable view, like the others.
        SORT_TABLE_EUROPA = Collections.unmodifiableList(sTableEuropa);

        // The America order starts with the inch block. It runs from SIZE_36X48 down through the
        // North American envelopes, postcards and Monarch, so all inch-based sizes rank above the
        // metric ones.
        List<PaperSize> sTableAmerica = new ArrayList<PaperSize>();
        sTableAmerica.add(PaperSize.SIZE_36X48);
        sTableAmerica.add(PaperSize.SIZE_36X48_LANDSCAPE);
        sTableAmerica.add(PaperSize.E);
        sTableAmerica.add(PaperSize.E_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_30X42);
        sTableAmerica.add(PaperSize.SIZE_30X42_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_24X36);
        sTableAmerica.add(PaperSize.SIZE_24X36_LANDSCAPE);
        sTableAmerica.add(PaperSize.D);
        sTableAmerica.add(PaperSize.D_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_21X30);
        sTableAmerica.add(PaperSize.SIZE_21X30_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_18X24);
        sTableAmerica.add(PaperSize.SIZE_18X24_LANDSCAPE);
        sTableAmerica.add(PaperSize.C);
        sTableAmerica.add(PaperSize.C_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_15X20);
        sTableAmerica.add(PaperSize.SIZE_15X20_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_13X19Q);
        sTableAmerica.add(PaperSize.SIZE_13X19Q_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_13X19);
        sTableAmerica.add(PaperSize.SIZE_13X19_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_13X18);
        sTableAmerica.add(PaperSize.SIZE_13X18_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_12_6X19_2);
        sTableAmerica.add(PaperSize.SIZE_12_6X19_2_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_12_6X18_5);
        sTableAmerica.add(PaperSize.SIZE_12_6X18_5_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_12X18);
        sTableAmerica.add(PaperSize.SIZE_12X18_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_12X14H);
        sTableAmerica.add(PaperSize.SIZE_12X14H_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_11X17);
        sTableAmerica.add(PaperSize.SIZE_11X17_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_11X15);
        sTableAmerica.add(PaperSize.SIZE_11X15_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_11X14);
        sTableAmerica.add(PaperSize.SIZE_11X14_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_10X15_ENVELOPE);
        sTableAmerica.add(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_10X14_ENVELOPE);
        sTableAmerica.add(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_9X12_ENVELOPE);
        sTableAmerica.add(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_9HX11);
        sTableAmerica.add(PaperSize.SIZE_9HX11_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_LEGAL);
        sTableAmerica.add(PaperSize.NA_LEGAL_LANDSCAPE);
        sTableAmerica.add(PaperSize.MEXICO_OFICIO);
        sTableAmerica.add(PaperSize.MEXICO_OFICIO_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8HX13);
        sTableAmerica.add(PaperSize.SIZE_8HX13_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8HX12);
        sTableAmerica.add(PaperSize.SIZE_8HX12_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_LETTER);
        sTableAmerica.add(PaperSize.NA_LETTER_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8QX14);
        sTableAmerica.add(PaperSize.SIZE_8QX14_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8QX13);
        sTableAmerica.add(PaperSize.SIZE_8QX13_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8X13);
        sTableAmerica.add(PaperSize.SIZE_8X13_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8X10H);
        sTableAmerica.add(PaperSize.SIZE_8X10H_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_8X10);
        sTableAmerica.add(PaperSize.NA_8X10_LANDSCAPE);
        sTableAmerica.add(PaperSize.EXECUTIVE);
        sTableAmerica.add(PaperSize.EXECUTIVE_LANDSCAPE);
        sTableAmerica.add(PaperSize.INVOICE);
        sTableAmerica.add(PaperSize.INVOICE_LANDSCAPE);
        sTableAmerica.add(PaperSize.POSTCARD_OVERSIZED);
        sTableAmerica.add(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE);
        sTableAmerica.add(PaperSize.POSTCARD_STANDARD);
        sTableAmerica.add(PaperSize.POSTCARD_STANDARD_LANDSCAPE);
        sTableAmerica.add(PaperSize.NA_NUMBER_10_ENVELOPE);
        sTableAmerica.add(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
        sTableAmerica.add(PaperSize.MONARCH_ENVELOPE);
        sTableAmerica.add(PaperSize.MONARCH_ENVELOPE_LANDSCAPE);
        // The metric sizes begin here, after all inch sizes: the whole ISO A series first, then
        // the JIS B series, the same as in Europa.
        sTableAmerica.add(PaperSize.ISO_A0);
        sTableAmerica.add(PaperSize.ISO_A0_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A1);
        sTableAmerica.add(PaperSize.ISO_A1_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A2);
        sTableAmerica.add(PaperSize.ISO_A2_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A3);
        sTableAmerica.add(PaperSize.ISO_A3_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A4);
        sTableAmerica.add(PaperSize.ISO_A4_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A5);
        sTableAmerica.add(PaperSize.ISO_A5_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A6);
        sTableAmerica.add(PaperSize.ISO_A6_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_A7);
        sTableAmerica.add(PaperSize.ISO_A7_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B1);
        sTableAmerica.add(PaperSize.JIS_B1_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B2);
        sTableAmerica.add(PaperSize.JIS_B2_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B3);
        sTableAmerica.add(PaperSize.JIS_B3_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B4);
        sTableAmerica.add(PaperSize.JIS_B4_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B5);
        sTableAmerica.add(PaperSize.JIS_B5_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B6);
        sTableAmerica.add(PaperSize.JIS_B6_LANDSCAPE);
        sTableAmerica.add(PaperSize.JIS_B7);
        sTableAmerica.add(PaperSize.JIS_B7_LANDSCAPE);
        // SRA, A3_NOBI and the millimetre sizes follow the B series in the same internal order as
        // in the other regions.
        sTableAmerica.add(PaperSize.SRA3);
        sTableAmerica.add(PaperSize.SRA3_LANDSCAPE);
        sTableAmerica.add(PaperSize.SRA4);
        sTableAmerica.add(PaperSize.SRA4_LANDSCAPE);
        sTableAmerica.add(PaperSize.A3_NOBI);
        sTableAmerica.add(PaperSize.A3_NOBI_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_310X432MM);
        sTableAmerica.add(PaperSize.SIZE_310X432MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_267X388MM);
        sTableAmerica.add(PaperSize.SIZE_267X388MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_226X310MM);
        sTableAmerica.add(PaperSize.SIZE_226X310MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_210X340MM);
        sTableAmerica.add(PaperSize.SIZE_210X340MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_210X170MM);
        sTableAmerica.add(PaperSize.SIZE_210X170MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_210X182MM);
        sTableAmerica.add(PaperSize.SIZE_210X182MM_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_170X210MM);
        sTableAmerica.add(PaperSize.SIZE_170X210MM_LANDSCAPE);
        // The ISO C envelopes and DL come after the millimetre sizes, then 8K, 16K and the
        // Japanese block.
        sTableAmerica.add(PaperSize.ISO_C5);
        sTableAmerica.add(PaperSize.ISO_C5_LANDSCAPE);
        sTableAmerica.add(PaperSize.ISO_C6);
        sTableAmerica.add(PaperSize.ISO_C6_LANDSCAPE);
        sTableAmerica.add(PaperSize.DL_ENV);
        sTableAmerica.add(PaperSize.DL_ENV_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_8K);
        sTableAmerica.add(PaperSize.SIZE_8K_LANDSCAPE);
        sTableAmerica.add(PaperSize.SIZE_16K);
        sTableAmerica.add(PaperSize.SIZE_16K_LANDSCAPE);
        sTableAmerica.add(PaperSize.KIKU_4);
        sTableAmerica.add(PaperSize.KIKU_4_LANDSCAPE);
        sTableAmerica.add(PaperSize.JAPANESE_POSTCARD);
        sTableAmerica.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
        sTableAmerica.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
        sTableAmerica.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
        sTableAmerica.add(PaperSize.KAKU_2_ENV);
        sTableAmerica.add(PaperSize.KAKU_2_ENV_LANDSCAPE);
        sTableAmerica.add(PaperSize.JAPANESE_ENV_3);
        sTableAmerica.add(PaperSize.JAPANESE_ENV_3_LANDSCAPE);
        sTableAmerica.add(PaperSize.JAPANESE_ENV_4);
        sTableAmerica.add(PaperSize.JAPANESE_ENV_4_LANDSCAPE);
        // The America order is the only region table with YOH_CHOU_3_ENV ahead of YOH_4_ENV. The
        // Asia, Japan and Europa tables list YOH_4_ENV first.
        sTableAmerica.add(PaperSize.YOH_CHOU_3_ENV);
        sTableAmerica.add(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE);
        sTableAmerica.add(PaperSize.YOH_4_ENV);
        sTableAmerica.add(PaperSize.YOH_4_ENV_LANDSCAPE);
        sTableAmerica.add(PaperSize.LEDGER);
        sTableAmerica.add(PaperSize.LIB6);
        sTableAmerica.add(PaperSize.LIB6_LANDSCAPE);
        sTableAmerica.add(PaperSize.LIB8);
        sTableAmerica.add(PaperSize.LIB8_LANDSCAPE);
        // The America list is fixed as an unmodifiable view, like the other region tables.
        SORT_TABLE_AMERICA = Collections.unmodifiableList(sTableAmerica);

        // The Auto group holds only AUTO. getPaperSizeType tests membership here first, so AUTO
        // always maps to type 2.
        List<PaperSize> autoTbl = new ArrayList<PaperSize>();
        autoTbl.add(PaperSize.AUTO);
        // getPaperSizeList returns this shared unmodifiable instance for type 2, so callers cannot
        // add to it.
        SIZE_AUTO_LIST = Collections.unmodifiableList(autoTbl);

        // This group contains the fixed sizes that getPaperSizeType classes as type 4. It contains
        // neither AUTO, UNDETECTED, the custom entries nor any roll size. Its order differs from
        // every region table, so it is not a sort order for any region.
        List<PaperSize> setTbl = new ArrayList<PaperSize>();
        setTbl.add(PaperSize.ISO_A0);
        setTbl.add(PaperSize.ISO_A0_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B1);
        setTbl.add(PaperSize.JIS_B1_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A1);
        setTbl.add(PaperSize.ISO_A1_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B2);
        setTbl.add(PaperSize.JIS_B2_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A2);
        setTbl.add(PaperSize.ISO_A2_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B3);
        setTbl.add(PaperSize.JIS_B3_LANDSCAPE);
        // In this group A3_NOBI comes before ISO_A3, and KIKU_4 sits between A3 and JIS_B4. That
        // sequence differs from the region tables.
        setTbl.add(PaperSize.A3_NOBI);
        setTbl.add(PaperSize.A3_NOBI_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A3);
        setTbl.add(PaperSize.ISO_A3_LANDSCAPE);
        // KIKU_4 is listed here among the A and B sizes, not with the Japanese postcards and
        // envelopes.
        setTbl.add(PaperSize.KIKU_4);
        setTbl.add(PaperSize.KIKU_4_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B4);
        setTbl.add(PaperSize.JIS_B4_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A4);
        setTbl.add(PaperSize.ISO_A4_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B5);
        setTbl.add(PaperSize.JIS_B5_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A5);
        setTbl.add(PaperSize.ISO_A5_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B6);
        setTbl.add(PaperSize.JIS_B6_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A6);
        setTbl.add(PaperSize.ISO_A6_LANDSCAPE);
        setTbl.add(PaperSize.JIS_B7);
        setTbl.add(PaperSize.JIS_B7_LANDSCAPE);
        setTbl.add(PaperSize.ISO_A7);
        setTbl.add(PaperSize.ISO_A7_LANDSCAPE);
        setTbl.add(PaperSize.SRA3);
        setTbl.add(PaperSize.SRA3_LANDSCAPE);
        setTbl.add(PaperSize.SRA4);
        setTbl.add(PaperSize.SRA4_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_310X432MM);
        setTbl.add(PaperSize.SIZE_310X432MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_267X388MM);
        setTbl.add(PaperSize.SIZE_267X388MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_226X310MM);
        setTbl.add(PaperSize.SIZE_226X310MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_210X340MM);
        setTbl.add(PaperSize.SIZE_210X340MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_210X182MM);
        setTbl.add(PaperSize.SIZE_210X182MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_170X210MM);
        setTbl.add(PaperSize.SIZE_170X210MM_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_210X170MM);
        setTbl.add(PaperSize.SIZE_210X170MM_LANDSCAPE);
        // The inch sizes here leave out E, D and C. Those three appear as a group near the end of
        // the list.
        setTbl.add(PaperSize.SIZE_36X48);
        setTbl.add(PaperSize.SIZE_36X48_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_30X42);
        setTbl.add(PaperSize.SIZE_30X42_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_24X36);
        setTbl.add(PaperSize.SIZE_24X36_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_21X30);
        setTbl.add(PaperSize.SIZE_21X30_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_18X24);
        setTbl.add(PaperSize.SIZE_18X24_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_15X20);
        setTbl.add(PaperSize.SIZE_15X20_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_13X19Q);
        setTbl.add(PaperSize.SIZE_13X19Q_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_13X19);
        setTbl.add(PaperSize.SIZE_13X19_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_13X18);
        setTbl.add(PaperSize.SIZE_13X18_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_12X18);
        setTbl.add(PaperSize.SIZE_12X18_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_12X14H);
        setTbl.add(PaperSize.SIZE_12X14H_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_12_6X19_2);
        setTbl.add(PaperSize.SIZE_12_6X19_2_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_12_6X18_5);
        setTbl.add(PaperSize.SIZE_12_6X18_5_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_11X17);
        setTbl.add(PaperSize.SIZE_11X17_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_11X15);
        setTbl.add(PaperSize.SIZE_11X15_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_11X14);
        setTbl.add(PaperSize.SIZE_11X14_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_9HX11);
        setTbl.add(PaperSize.SIZE_9HX11_LANDSCAPE);
        setTbl.add(PaperSize.NA_LEGAL);
        setTbl.add(PaperSize.NA_LEGAL_LANDSCAPE);
        setTbl.add(PaperSize.MEXICO_OFICIO);
        setTbl.add(PaperSize.MEXICO_OFICIO_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8HX13);
        setTbl.add(PaperSize.SIZE_8HX13_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8HX12);
        setTbl.add(PaperSize.SIZE_8HX12_LANDSCAPE);
        setTbl.add(PaperSize.NA_LETTER);
        setTbl.add(PaperSize.NA_LETTER_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8QX14);
        setTbl.add(PaperSize.SIZE_8QX14_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8QX13);
        setTbl.add(PaperSize.SIZE_8QX13_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8X13);
        setTbl.add(PaperSize.SIZE_8X13_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8X10H);
        setTbl.add(PaperSize.SIZE_8X10H_LANDSCAPE);
        setTbl.add(PaperSize.EXECUTIVE);
        setTbl.add(PaperSize.EXECUTIVE_LANDSCAPE);
        setTbl.add(PaperSize.INVOICE);
        setTbl.add(PaperSize.INVOICE_LANDSCAPE);
        // The postcards, 8K and 16K, and the Japanese envelopes are grouped ahead of the North
        // American envelopes in this list.
        setTbl.add(PaperSize.JAPANESE_POSTCARD);
        setTbl.add(PaperSize.JAPANESE_POSTCARD_LANDSCAPE);
        setTbl.add(PaperSize.JAPANESE_DOUBLE_POSTCARD);
        setTbl.add(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE);
        setTbl.add(PaperSize.POSTCARD_STANDARD);
        setTbl.add(PaperSize.POSTCARD_STANDARD_LANDSCAPE);
        setTbl.add(PaperSize.POSTCARD_OVERSIZED);
        setTbl.add(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_8K);
        setTbl.add(PaperSize.SIZE_8K_LANDSCAPE);
        setTbl.add(PaperSize.SIZE_16K);
        setTbl.add(PaperSize.SIZE_16K_LANDSCAPE);
        setTbl.add(PaperSize.KAKU_2_ENV);
        setTbl.add(PaperSize.KAKU_2_ENV_LANDSCAPE);
        setTbl.add(PaperSize.JAPANESE_ENV_3);
        setTbl.add(PaperSize.JAPANESE_ENV_3_LANDSCAPE);
        setTbl.add(PaperSize.JAPANESE_ENV_4);
        setTbl.add(PaperSize.JAPANESE_ENV_4_LANDSCAPE);
        setTbl.add(PaperSize.YOH_CHOU_3_ENV);
        setTbl.add(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE);
        setTbl.add(PaperSize.YOH_4_ENV);
        setTbl.add(PaperSize.YOH_4_ENV_LANDSCAPE);
        // The North American 10x15, 10x14 and 9x12 envelopes and NA_8X10 are placed after the
        // Japanese envelopes. In the region tables they sit inside the inch block.
        setTbl.add(PaperSize.NA_10X15_ENVELOPE);
        setTbl.add(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE);
        setTbl.add(PaperSize.NA_10X14_ENVELOPE);
        setTbl.add(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE);
        setTbl.add(PaperSize.NA_9X12_ENVELOPE);
        setTbl.add(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE);
        setTbl.add(PaperSize.NA_8X10);
        setTbl.add(PaperSize.NA_8X10_LANDSCAPE);
        setTbl.add(PaperSize.NA_NUMBER_10_ENVELOPE);
        setTbl.add(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE);
        setTbl.add(PaperSize.MONARCH_ENVELOPE);
        setTbl.add(PaperSize.MONARCH_ENVELOPE_LANDSCAPE);
        setTbl.add(PaperSize.ISO_C5);
        setTbl.add(PaperSize.ISO_C5_LANDSCAPE);
        setTbl.add(PaperSize.ISO_C6);
        setTbl.add(PaperSize.ISO_C6_LANDSCAPE);
        setTbl.add(PaperSize.DL_ENV);
        setTbl.add(PaperSize.DL_ENV_LANDSCAPE);
        // E, D and C, each with its landscape twin, are gathered at the end, just before LEDGER
        // and the LIB sizes.
        setTbl.add(PaperSize.E);
        setTbl.add(PaperSize.E_LANDSCAPE);
        setTbl.add(PaperSize.D);
        setTbl.add(PaperSize.D_LANDSCAPE);
        setTbl.add(PaperSize.C);
        setTbl.add(PaperSize.C_LANDSCAPE);
        // LEDGER again appears without a landscape twin.
        setTbl.add(PaperSize.LEDGER);
        setTbl.add(PaperSize.LIB6);
        setTbl.add(PaperSize.LIB6_LANDSCAPE);
        setTbl.add(PaperSize.LIB8);
        setTbl.add(PaperSize.LIB8_LANDSCAPE);
        // SIZE_SET_LIST is an unmodifiable view, so the contains checks in getPaperSizeType always
        // see this exact content.
        SIZE_SET_LIST = Collections.unmodifiableList(setTbl);

        // The Custom group holds both orientations of the custom size. getPaperSizeType therefore
        // returns 8 for either CUSTOM_SIZE or CUSTOM_LANDSCAPE.
        List<PaperSize> cusTbl = new ArrayList<PaperSize>();
        cusTbl.add(PaperSize.CUSTOM_SIZE);
        cusTbl.add(PaperSize.CUSTOM_LANDSCAPE);
        // This instance is what getPaperSizeList returns for both type 8 and type 16.
        SIZE_CUSTOM_LIST = Collections.unmodifiableList(cusTbl);

        // Paper size display setting map (top screen)
        paperSizeTopScreenMap = new HashMap<PaperSize, Integer>();

        // The top-screen map holds one string id per size. getPaperSizeResId reads it for category
        // bit 0x2 and wraps the id in a new one-element array. AUTO has an entry, but UNDETECTED
        // and the roll sizes do not, so those keys fall back to null_string on this screen.
        paperSizeTopScreenMap.put(PaperSize.AUTO, R.string.txid_copy_paper_topscreen_auto);
        // Both custom orientations share one string. The text cannot tell the two apart, only the
        // icon lookups can.
        paperSizeTopScreenMap.put(PaperSize.CUSTOM_SIZE, R.string.txid_copy_paper_topscreen_custom);
        paperSizeTopScreenMap.put(PaperSize.CUSTOM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_custom);
        // The portrait entries for the A and B series use strings named by the series label, for
        // example A0 or B1. The landscape block further down points at these same ids.
        paperSizeTopScreenMap.put(PaperSize.ISO_A0, R.string.txid_copy_paper_topscreen_A0);
        paperSizeTopScreenMap.put(PaperSize.JIS_B1, R.string.txid_copy_paper_topscreen_B1);
        paperSizeTopScreenMap.put(PaperSize.ISO_A1, R.string.txid_copy_paper_topscreen_A1);
        paperSizeTopScreenMap.put(PaperSize.JIS_B2, R.string.txid_copy_paper_topscreen_B2);
        paperSizeTopScreenMap.put(PaperSize.ISO_A2, R.string.txid_copy_paper_topscreen_A2);
        paperSizeTopScreenMap.put(PaperSize.JIS_B3, R.string.txid_copy_paper_topscreen_B3);
        paperSizeTopScreenMap.put(PaperSize.ISO_A3, R.string.txid_copy_paper_topscreen_A3);
        paperSizeTopScreenMap.put(PaperSize.JIS_B4, R.string.txid_copy_paper_topscreen_B4);
        paperSizeTopScreenMap.put(PaperSize.ISO_A4, R.string.txid_copy_paper_topscreen_A4);
        paperSizeTopScreenMap.put(PaperSize.JIS_B5, R.string.txid_copy_paper_topscreen_B5);
        paperSizeTopScreenMap.put(PaperSize.ISO_A5, R.string.txid_copy_paper_topscreen_A5);
        paperSizeTopScreenMap.put(PaperSize.JIS_B6, R.string.txid_copy_paper_topscreen_B6);
        paperSizeTopScreenMap.put(PaperSize.ISO_A6, R.string.txid_copy_paper_topscreen_A6);
        paperSizeTopScreenMap.put(PaperSize.JIS_B7, R.string.txid_copy_paper_topscreen_B7);
        paperSizeTopScreenMap.put(PaperSize.ISO_A7, R.string.txid_copy_paper_topscreen_A7);
        paperSizeTopScreenMap.put(PaperSize.SRA3, R.string.txid_copy_paper_topscreen_SRA3);
        paperSizeTopScreenMap.put(PaperSize.SRA4, R.string.txid_copy_paper_topscreen_SRA4);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_310X432MM, R.string.txid_copy_paper_topscreen_310mmx432mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_267X388MM, R.string.txid_copy_paper_topscreen_267mmx388mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_226X310MM, R.string.txid_copy_paper_topscreen_226mmx310mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_210X340MM, R.string.txid_copy_paper_topscreen_210mmx340mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_210X182MM, R.string.txid_copy_paper_topscreen_182mmx210mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_170X210MM, R.string.txid_copy_paper_topscreen_170mmx210mm);
        paperSizeTopScreenMap
                .put(PaperSize.SIZE_210X170MM, R.string.txid_copy_paper_topscreen_210mmx170mm);
        // The inch sizes each have their own string id. The landscape block reuses every one of
        // them.
        paperSizeTopScreenMap.put(PaperSize.SIZE_36X48, R.string.txid_copy_paper_topscreen_36x48);
        paperSizeTopScreenMap.put(PaperSize.SIZE_30X42, R.string.txid_copy_paper_topscreen_30x42);
        paperSizeTopScreenMap.put(PaperSize.SIZE_24X36, R.string.txid_copy_paper_topscreen_24x36);
        paperSizeTopScreenMap.put(PaperSize.SIZE_21X30, R.string.txid_copy_paper_topscreen_21x30);
        paperSizeTopScreenMap.put(PaperSize.SIZE_18X24, R.string.txid_copy_paper_topscreen_18x24);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X19Q, R.string.txid_copy_paper_topscreen_13x19d2);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X19, R.string.txid_copy_paper_topscreen_13x19);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X18, R.string.txid_copy_paper_topscreen_13x18);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12X18, R.string.txid_copy_paper_topscreen_12x18);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12X14H,
                R.string.txid_copy_paper_topscreen_12x14d5);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12_6X19_2,
                R.string.txid_copy_paper_topscreen_12d6x19d2);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12_6X18_5,
                R.string.txid_copy_paper_topscreen_12d6x18d5);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X17, R.string.txid_copy_paper_topscreen_11x17);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X15, R.string.txid_copy_paper_topscreen_11x15);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X14, R.string.txid_copy_paper_topscreen_11x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_9HX11, R.string.txid_copy_paper_topscreen_9hx12);
        paperSizeTopScreenMap.put(PaperSize.NA_LEGAL, R.string.txid_copy_paper_topscreen_8d5x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8HX13, R.string.txid_copy_paper_topscreen_8d5x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8HX12, R.string.txid_copy_paper_topscreen_8d5x12);
        paperSizeTopScreenMap.put(PaperSize.NA_LETTER, R.string.txid_copy_paper_topscreen_8d5x11);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8QX14, R.string.txid_copy_paper_topscreen_8d25x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8QX13, R.string.txid_copy_paper_topscreen_8d25x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8X13, R.string.txid_copy_paper_topscreen_8x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8X10H, R.string.txid_copy_paper_topscreen_8x10d5);
        paperSizeTopScreenMap.put(PaperSize.EXECUTIVE, R.string.txid_copy_paper_topscreen_7d25x10d5);
        paperSizeTopScreenMap.put(PaperSize.INVOICE, R.string.txid_copy_paper_topscreen_5d5x8d5);
        paperSizeTopScreenMap
                .put(PaperSize.JAPANESE_POSTCARD, R.string.txid_copy_paper_topscreen_postcard);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD,
                R.string.txid_copy_paper_topscreen_postcarddouble);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8K, R.string.txid_copy_paper_topscreen_8K);
        paperSizeTopScreenMap.put(PaperSize.SIZE_16K, R.string.txid_copy_paper_topscreen_16K);
        paperSizeTopScreenMap.put(PaperSize.KAKU_2_ENV,
                R.string.txid_copy_paper_topscreen_kaku2env);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_ENV_3,
                R.string.txid_copy_paper_topscreen_jpn3env);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_ENV_4,
                R.string.txid_copy_paper_topscreen_jpn4env);
        paperSizeTopScreenMap.put(PaperSize.YOH_CHOU_3_ENV,
                R.string.txid_copy_paper_topscreen_yc3env);
        paperSizeTopScreenMap.put(PaperSize.YOH_4_ENV, R.string.txid_copy_paper_topscreen_yoh4env);
        paperSizeTopScreenMap
                .put(PaperSize.NA_10X15_ENVELOPE, R.string.txid_copy_paper_topscreen_10x15);
        paperSizeTopScreenMap
                .put(PaperSize.NA_10X14_ENVELOPE, R.string.txid_copy_paper_topscreen_10x14);
        paperSizeTopScreenMap.put(PaperSize.NA_9X12_ENVELOPE, R.string.txid_copy_paper_topscreen_9x12);
        paperSizeTopScreenMap.put(PaperSize.NA_8X10, R.string.txid_copy_paper_topscreen_8x10);
        paperSizeTopScreenMap.put(PaperSize.NA_NUMBER_10_ENVELOPE,
                R.string.txid_copy_paper_topscreen_4d125x9d5);
        paperSizeTopScreenMap.put(PaperSize.MONARCH_ENVELOPE,
                R.string.txid_copy_paper_topscreen_3d875x7d5);
        paperSizeTopScreenMap.put(PaperSize.ISO_C5, R.string.txid_copy_paper_topscreen_C5);
        paperSizeTopScreenMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_topscreen_C6);
        paperSizeTopScreenMap.put(PaperSize.DL_ENV, R.string.txid_copy_paper_topscreen_DL);
        // E, D and C are keyed by letter but point at strings named by dimensions, so the letter
        // constant and the numbered string go together.
        paperSizeTopScreenMap.put(PaperSize.E, R.string.txid_copy_paper_topscreen_34x44);
        paperSizeTopScreenMap.put(PaperSize.D, R.string.txid_copy_paper_topscreen_22x34);
        paperSizeTopScreenMap.put(PaperSize.C, R.string.txid_copy_paper_topscreen_17x22);
        // LEDGER points at the same 11x17 string id as SIZE_11X17, so the two sizes show identical
        // text on the top screen.
        paperSizeTopScreenMap.put(PaperSize.LEDGER, R.string.txid_copy_paper_topscreen_11x17);
        paperSizeTopScreenMap.put(PaperSize.LIB6, R.string.txid_copy_paper_topscreen_LIB6);
        paperSizeTopScreenMap.put(PaperSize.LIB8, R.string.txid_copy_paper_topscreen_LIB8);
        paperSizeTopScreenMap.put(PaperSize.MEXICO_OFICIO,
                R.string.txid_copy_paper_topscreen_8d5x13d4);
        paperSizeTopScreenMap.put(PaperSize.KIKU_4, R.string.txid_copy_paper_topscreen_kiku4);
        paperSizeTopScreenMap.put(PaperSize.A3_NOBI, R.string.txid_copy_paper_topscreen_a3_nobi);
        paperSizeTopScreenMap.put(PaperSize.POSTCARD_STANDARD,
                R.string.txid_copy_paper_topscreen_postcard_stan);
        paperSizeTopScreenMap.put(PaperSize.POSTCARD_OVERSIZED,
                R.string.txid_copy_paper_topscreen_postcard_over);
        // SIZE_15X20 is the last portrait entry. Every size added to a region table needs an entry
        // here too, or the top screen shows null_string for it.
        paperSizeTopScreenMap.put(PaperSize.SIZE_15X20, R.string.txid_copy_paper_topscreen_15x20);
        // Landscape
        paperSizeTopScreenMap.put(PaperSize.ISO_A0_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A0);
        // From here on, each landscape constant reuses the string id of its portrait twin. The
        // top-screen text never states orientation, and the orientation icon methods further down
        // carry that difference.
        paperSizeTopScreenMap.put(PaperSize.JIS_B1_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B1);
        paperSizeTopScreenMap.put(PaperSize.ISO_A1_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A1);
        paperSizeTopScreenMap.put(PaperSize.JIS_B2_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B2);
        paperSizeTopScreenMap.put(PaperSize.ISO_A2_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A2);
        paperSizeTopScreenMap.put(PaperSize.JIS_B3_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B3);
        paperSizeTopScreenMap.put(PaperSize.ISO_A3_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A3);
        paperSizeTopScreenMap.put(PaperSize.JIS_B4_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B4);
        paperSizeTopScreenMap.put(PaperSize.ISO_A4_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A4);
        paperSizeTopScreenMap.put(PaperSize.JIS_B5_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B5);
        paperSizeTopScreenMap.put(PaperSize.ISO_A5_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A5);
        paperSizeTopScreenMap.put(PaperSize.JIS_B6_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B6);
        paperSizeTopScreenMap.put(PaperSize.ISO_A6_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A6);
        paperSizeTopScreenMap.put(PaperSize.JIS_B7_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_B7);
        paperSizeTopScreenMap.put(PaperSize.ISO_A7_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_A7);
        paperSizeTopScreenMap.put(PaperSize.SRA3_LANDSCAPE, R.string.txid_copy_paper_topscreen_SRA3);
        paperSizeTopScreenMap.put(PaperSize.SRA4_LANDSCAPE, R.string.txid_copy_paper_topscreen_SRA4);
        paperSizeTopScreenMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_310mmx432mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_267mmx388mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_226mmx310mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_210mmx340mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_182mmx210mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_170mmx210mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_210mmx170mm);
        paperSizeTopScreenMap.put(PaperSize.SIZE_36X48_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_36x48);
        paperSizeTopScreenMap.put(PaperSize.SIZE_30X42_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_30x42);
        paperSizeTopScreenMap.put(PaperSize.SIZE_24X36_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_24x36);
        paperSizeTopScreenMap.put(PaperSize.SIZE_21X30_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_21x30);
        paperSizeTopScreenMap.put(PaperSize.SIZE_18X24_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_18x24);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_13x19d2);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X19_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_13x19);
        paperSizeTopScreenMap.put(PaperSize.SIZE_13X18_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_13x18);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12X18_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_12x18);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12X14H_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_12x14d5);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_12d6x19d2);
        paperSizeTopScreenMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_12d6x18d5);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X17_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_11x17);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X15_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_11x15);
        paperSizeTopScreenMap.put(PaperSize.SIZE_11X14_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_11x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_9HX11_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_9hx12);
        paperSizeTopScreenMap.put(PaperSize.NA_LEGAL_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d5x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8HX13_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d5x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8HX12_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d5x12);
        paperSizeTopScreenMap.put(PaperSize.NA_LETTER_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d5x11);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8QX14_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d25x14);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8QX13_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d25x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8X13_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8x13);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8X10H_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8x10d5);
        paperSizeTopScreenMap.put(PaperSize.EXECUTIVE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_7d25x10d5);
        paperSizeTopScreenMap.put(PaperSize.INVOICE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_5d5x8d5);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_postcard);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_postcarddouble);
        paperSizeTopScreenMap.put(PaperSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_paper_topscreen_8K);
        paperSizeTopScreenMap.put(PaperSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_paper_topscreen_16K);
        paperSizeTopScreenMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_kaku2env);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_jpn3env);
        paperSizeTopScreenMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_jpn4env);
        paperSizeTopScreenMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_yc3env);
        paperSizeTopScreenMap.put(PaperSize.YOH_4_ENV_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_yoh4env);
        paperSizeTopScreenMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_10x15);
        paperSizeTopScreenMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_10x14);
        paperSizeTopScreenMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_9x12);
        paperSizeTopScreenMap.put(PaperSize.NA_8X10_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8x10);
        paperSizeTopScreenMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_4d125x9d5);
        paperSizeTopScreenMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_3d875x7d5);
        paperSizeTopScreenMap.put(PaperSize.ISO_C5_LANDSCAPE, R.string.txid_copy_paper_topscreen_C5);
        paperSizeTopScreenMap.put(PaperSize.ISO_C6_LANDSCAPE, R.string.txid_copy_paper_topscreen_C6);
        paperSizeTopScreenMap.put(PaperSize.DL_ENV_LANDSCAPE, R.string.txid_copy_paper_topscreen_DL);
        paperSizeTopScreenMap.put(PaperSize.E_LANDSCAPE, R.string.txid_copy_paper_topscreen_34x44);
        paperSizeTopScreenMap.put(PaperSize.D_LANDSCAPE, R.string.txid_copy_paper_topscreen_22x34);
        paperSizeTopScreenMap.put(PaperSize.C_LANDSCAPE, R.string.txid_copy_paper_topscreen_17x22);
        paperSizeTopScreenMap.put(PaperSize.LIB6_LANDSCAPE, R.string.txid_copy_paper_topscreen_LIB6);
        paperSizeTopScreenMap.put(PaperSize.LIB8_LANDSCAPE, R.string.txid_copy_paper_topscreen_LIB8);
        paperSizeTopScreenMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_8d5x13d4);
        paperSizeTopScreenMap.put(PaperSize.KIKU_4_LANDSCAPE, R.string.txid_copy_paper_topscreen_kiku4);
        paperSizeTopScreenMap.put(PaperSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_paper_topscreen_a3_nobi);
        paperSizeTopScreenMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_postcard_stan);
        paperSizeTopScreenMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_postcard_over);
        // The landscape block ends with SIZE_15X20_LANDSCAPE. Each portrait entry above, except
        // AUTO, the custom pair and LEDGER, now has a matching landscape entry.
        paperSizeTopScreenMap.put(PaperSize.SIZE_15X20_LANDSCAPE, R.string.txid_copy_paper_topscreen_15x20);

        // For domestic
        paperSizeTopScreenDomMap = new HashMap<PaperSize, Integer>(paperSizeTopScreenMap);
        // The HashMap copy constructor copies every top-screen mapping into a separate map. Only
        // the two ISO_C6 keys are then overwritten with yoh2env text. Every other size reads the
        // same ids whichever destination is used.
        paperSizeTopScreenDomMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_topscreen_yoh2env);
        // The landscape twin gets the same override, so a domestic lookup never mixes C6 and
        // yoh2env text between orientations.
        paperSizeTopScreenDomMap.put(PaperSize.ISO_C6_LANDSCAPE,
                R.string.txid_copy_paper_topscreen_yoh2env);

        // Paper size display setting map (set tray)
        paperSizeSetTrayMap = new HashMap<PaperSize, int[]>();

        // Set-tray values are int arrays rather than single ids. getPaperSizeResId returns the
        // stored array itself, so a caller that writes into it changes this table for every later
        // lookup.
        paperSizeSetTrayMap.put(PaperSize.AUTO, new int[] {
                R.string.txid_copy_paper_set_tray_auto
        });
        // UNDETECTED is mapped only in this set-tray map and its domestic copy. Lookups for
        // UNDETECTED in every other category fall back to null_string.
        paperSizeSetTrayMap.put(PaperSize.UNDETECTED, new int[] {
                R.string.txid_copy_paper_set_tray_undetected
        });
        // Both custom orientations point at the same set-tray custom string.
        paperSizeSetTrayMap.put(PaperSize.CUSTOM_SIZE, new int[] {
                R.string.txid_copy_paper_set_tray_custom
        });
        paperSizeSetTrayMap.put(PaperSize.CUSTOM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_custom
        });
        // Single-size entries use one-element arrays, so a caller can treat every value from this
        // map the same way and iterate over it.
        paperSizeSetTrayMap.put(PaperSize.ISO_A0, new int[] {
                R.string.txid_copy_paper_set_tray_A0
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B1, new int[] {
                R.string.txid_copy_paper_set_tray_B1
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A1, new int[] {
                R.string.txid_copy_paper_set_tray_A1
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B2, new int[] {
                R.string.txid_copy_paper_set_tray_B2
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A2, new int[] {
                R.string.txid_copy_paper_set_tray_A2
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B3, new int[] {
                R.string.txid_copy_paper_set_tray_B3
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A3, new int[] {
                R.string.txid_copy_paper_set_tray_A3
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B4, new int[] {
                R.string.txid_copy_paper_set_tray_B4
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A4, new int[] {
                R.string.txid_copy_paper_set_tray_A4
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B5, new int[] {
                R.string.txid_copy_paper_set_tray_B5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A5, new int[] {
                R.string.txid_copy_paper_set_tray_A5
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B6, new int[] {
                R.string.txid_copy_paper_set_tray_B6
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A6, new int[] {
                R.string.txid_copy_paper_set_tray_A6
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B7, new int[] {
                R.string.txid_copy_paper_set_tray_B7
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A7, new int[] {
                R.string.txid_copy_paper_set_tray_A7
        });
        paperSizeSetTrayMap.put(PaperSize.SRA3, new int[] {
                R.string.txid_copy_paper_set_tray_SRA3
        });
        paperSizeSetTrayMap.put(PaperSize.SRA4, new int[] {
                R.string.txid_copy_paper_set_tray_SRA4
        });
        // The millimetre sizes carry two ids, suffixed _1 and _2, so a set-tray lookup for
        // SIZE_310X432MM returns an array of length 2. Callers must handle more than one element.
        paperSizeSetTrayMap.put(PaperSize.SIZE_310X432MM, new int[] {
                R.string.txid_copy_paper_set_tray_310mmx432mm_1,
                R.string.txid_copy_paper_set_tray_310mmx432mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_267X388MM, new int[] {
                R.string.txid_copy_paper_set_tray_267mmx388mm_1,
                R.string.txid_copy_paper_set_tray_267mmx388mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_226X310MM, new int[] {
                R.string.txid_copy_paper_set_tray_226mmx310mm_1,
                R.string.txid_copy_paper_set_tray_226mmx310mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X340MM, new int[] {
                R.string.txid_copy_paper_set_tray_210mmx340mm_1,
                R.string.txid_copy_paper_set_tray_210mmx340mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X182MM, new int[] {
                R.string.txid_copy_paper_set_tray_182mmx210mm_1,
                R.string.txid_copy_paper_set_tray_182mmx210mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_170X210MM, new int[] {
                R.string.txid_copy_paper_set_tray_170mmx210mm_1,
                R.string.txid_copy_paper_set_tray_170mmx210mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X170MM, new int[] {
                R.string.txid_copy_paper_set_tray_210mmx170mm_1,
                R.string.txid_copy_paper_set_tray_210mmx170mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_36X48, new int[] {
                R.string.txid_copy_paper_set_tray_36x48
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_30X42, new int[] {
                R.string.txid_copy_paper_set_tray_30x42
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_24X36, new int[] {
                R.string.txid_copy_paper_set_tray_24x36
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_21X30, new int[] {
                R.string.txid_copy_paper_set_tray_21x30
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_18X24, new int[] {
                R.string.txid_copy_paper_set_tray_18x24
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X19Q, new int[] {
                R.string.txid_copy_paper_set_tray_13x19d2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X19, new int[] {
                R.string.txid_copy_paper_set_tray_13x19
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X18, new int[] {
                R.string.txid_copy_paper_set_tray_13x18
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12X18, new int[] {
                R.string.txid_copy_paper_set_tray_12x18
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12X14H, new int[] {
                R.string.txid_copy_paper_set_tray_12x14d5
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12_6X19_2, new int[] {
                R.string.txid_copy_paper_set_tray_12d6x19d2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12_6X18_5, new int[] {
                R.string.txid_copy_paper_set_tray_12d6x18d5
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X17, new int[] {
                R.string.txid_copy_paper_set_tray_11x17
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X15, new int[] {
                R.string.txid_copy_paper_set_tray_11x15
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X14, new int[] {
                R.string.txid_copy_paper_set_tray_11x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_9HX11, new int[] {
                R.string.txid_copy_paper_set_tray_9hx12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_LEGAL, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8HX13, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8HX12, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_LETTER, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x11
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8QX14, new int[] {
                R.string.txid_copy_paper_set_tray_8d25x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8QX13, new int[] {
                R.string.txid_copy_paper_set_tray_8d25x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8X13, new int[] {
                R.string.txid_copy_paper_set_tray_8x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8X10H, new int[] {
                R.string.txid_copy_paper_set_tray_8x10d5
        });
        paperSizeSetTrayMap.put(PaperSize.EXECUTIVE, new int[] {
                R.string.txid_copy_paper_set_tray_7d25x10d5
        });
        paperSizeSetTrayMap.put(PaperSize.INVOICE, new int[] {
                R.string.txid_copy_paper_set_tray_5d5x8d5
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_POSTCARD, new int[] {
                R.string.txid_copy_paper_set_tray_postcard
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD, new int[] {
                R.string.txid_copy_paper_set_tray_postcarddouble
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8K, new int[] {
                R.string.txid_copy_paper_set_tray_8K
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_16K, new int[] {
                R.string.txid_copy_paper_set_tray_16K
        });
        paperSizeSetTrayMap.put(PaperSize.KAKU_2_ENV, new int[] {
                R.string.txid_copy_paper_set_tray_kaku2env
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_ENV_3, new int[] {
                R.string.txid_copy_paper_set_tray_jpn3env
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_ENV_4, new int[] {
                R.string.txid_copy_paper_set_tray_jpn4env
        });
        paperSizeSetTrayMap.put(PaperSize.YOH_CHOU_3_ENV, new int[] {
                R.string.txid_copy_paper_set_tray_yc3env
        });
        paperSizeSetTrayMap.put(PaperSize.YOH_4_ENV, new int[] {
                R.string.txid_copy_paper_set_tray_yoh4env
        });
        paperSizeSetTrayMap.put(PaperSize.NA_10X15_ENVELOPE, new int[] {
                R.string.txid_copy_paper_set_tray_10x15
        });
        paperSizeSetTrayMap.put(PaperSize.NA_10X14_ENVELOPE, new int[] {
                R.string.txid_copy_paper_set_tray_10x14
        });
        paperSizeSetTrayMap.put(PaperSize.NA_9X12_ENVELOPE, new int[] {
                R.string.txid_copy_paper_set_tray_9x12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_8X10, new int[] {
                R.string.txid_copy_paper_set_tray_8x10
        });
        paperSizeSetTrayMap.put(PaperSize.NA_NUMBER_10_ENVELOPE, new int[] {
                R.string.txid_copy_paper_set_tray_4d125x9d5
        });
        paperSizeSetTrayMap.put(PaperSize.MONARCH_ENVELOPE, new int[] {
                R.string.txid_copy_paper_set_tray_3d875x7d5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_C5, new int[] {
                R.string.txid_copy_paper_set_tray_C5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_set_tray_C6
        });
        paperSizeSetTrayMap.put(PaperSize.DL_ENV, new int[] {
                R.string.txid_copy_paper_set_tray_DL
        });
        paperSizeSetTrayMap.put(PaperSize.E, new int[] {
                R.string.txid_copy_paper_set_tray_34x44
        });
        paperSizeSetTrayMap.put(PaperSize.D, new int[] {
                R.string.txid_copy_paper_set_tray_22x34
        });
        paperSizeSetTrayMap.put(PaperSize.C, new int[] {
                R.string.txid_copy_paper_set_tray_17x22
        });
        // LEDGER shares the set-tray 11x17 string with SIZE_11X17.
        paperSizeSetTrayMap.put(PaperSize.LEDGER, new int[] {
                R.string.txid_copy_paper_set_tray_11x17
        });
        paperSizeSetTrayMap.put(PaperSize.LIB6, new int[] {
                R.string.txid_copy_paper_set_tray_LIB6
        });
        paperSizeSetTrayMap.put(PaperSize.LIB8, new int[] {
                R.string.txid_copy_paper_set_tray_LIB8
        });
        // MEXICO_OFICIO here points at a string from the top-screen set, not a set_tray one.
        // Editing that resource changes the top screen and this tray text together.
        paperSizeSetTrayMap.put(PaperSize.MEXICO_OFICIO, new int[] {
                R.string.txid_copy_paper_topscreen_8d5x13d4
        });
        // KIKU_4 also borrows the top-screen string in this map, so the two screens share that
        // text.
        paperSizeSetTrayMap.put(PaperSize.KIKU_4, new int[] {
                R.string.txid_copy_paper_topscreen_kiku4
        });
        // A3_NOBI is the only named size with a two-part set-tray label. Its array has the _1 and
        // _2 ids in that order.
        paperSizeSetTrayMap.put(PaperSize.A3_NOBI, new int[] {
                R.string.txid_copy_paper_set_tray_a3_nobi_1,
                R.string.txid_copy_paper_set_tray_a3_nobi_2
        });
        // Both postcard sizes use the top-screen postcard strings here rather than set-tray
        // strings.
        paperSizeSetTrayMap.put(PaperSize.POSTCARD_STANDARD, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_stan
        });
        paperSizeSetTrayMap.put(PaperSize.POSTCARD_OVERSIZED, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_over
        });
        // SIZE_15X20 closes the portrait set-tray entries. The landscape entries that follow
        // mirror them with fresh arrays holding the same ids.
        paperSizeSetTrayMap.put(PaperSize.SIZE_15X20, new int[] {
                R.string.txid_copy_paper_set_tray_15x20
        });
        // Landscape
        paperSizeSetTrayMap.put(PaperSize.ISO_A0_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A0
        });
        // Each landscape entry builds its own new array with the same ids as the portrait one. The
        // arrays are equal in content but are separate objects.
        paperSizeSetTrayMap.put(PaperSize.JIS_B1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B1
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A1
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B2
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A2
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B3
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A3
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B4
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A4
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A5
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B6
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A6
        });
        paperSizeSetTrayMap.put(PaperSize.JIS_B7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_B7
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_A7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_A7
        });
        paperSizeSetTrayMap.put(PaperSize.SRA3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_SRA3
        });
        paperSizeSetTrayMap.put(PaperSize.SRA4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_SRA4
        });
        // The two-part millimetre labels are repeated for landscape, so a landscape lookup also
        // yields two ids.
        paperSizeSetTrayMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_310mmx432mm_1,
                R.string.txid_copy_paper_set_tray_310mmx432mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_267mmx388mm_1,
                R.string.txid_copy_paper_set_tray_267mmx388mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_226mmx310mm_1,
                R.string.txid_copy_paper_set_tray_226mmx310mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_210mmx340mm_1,
                R.string.txid_copy_paper_set_tray_210mmx340mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_182mmx210mm_1,
                R.string.txid_copy_paper_set_tray_182mmx210mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_170mmx210mm_1,
                R.string.txid_copy_paper_set_tray_170mmx210mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_210mmx170mm_1,
                R.string.txid_copy_paper_set_tray_210mmx170mm_2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_36X48_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_36x48
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_30X42_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_30x42
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_24X36_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_24x36
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_21X30_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_21x30
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_18X24_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_18x24
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_13x19d2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X19_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_13x19
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_13X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_13x18
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_12x18
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12X14H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_12x14d5
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_12d6x19d2
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_12d6x18d5
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X17_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_11x17
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X15_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_11x15
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_11X14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_11x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_9HX11_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_9hx12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_LEGAL_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8HX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8HX12_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_LETTER_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d5x11
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8QX14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d25x14
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8QX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8d25x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8X13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8x13
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8X10H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8x10d5
        });
        paperSizeSetTrayMap.put(PaperSize.EXECUTIVE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_7d25x10d5
        });
        paperSizeSetTrayMap.put(PaperSize.INVOICE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_5d5x8d5
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_postcard
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_postcarddouble
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_8K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8K
        });
        paperSizeSetTrayMap.put(PaperSize.SIZE_16K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_16K
        });
        paperSizeSetTrayMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_kaku2env
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_jpn3env
        });
        paperSizeSetTrayMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_jpn4env
        });
        paperSizeSetTrayMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_yc3env
        });
        paperSizeSetTrayMap.put(PaperSize.YOH_4_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_yoh4env
        });
        paperSizeSetTrayMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_10x15
        });
        paperSizeSetTrayMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_10x14
        });
        paperSizeSetTrayMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_9x12
        });
        paperSizeSetTrayMap.put(PaperSize.NA_8X10_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_8x10
        });
        paperSizeSetTrayMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_4d125x9d5
        });
        paperSizeSetTrayMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_3d875x7d5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_C5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_C5
        });
        paperSizeSetTrayMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_C6
        });
        paperSizeSetTrayMap.put(PaperSize.DL_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_DL
        });
        paperSizeSetTrayMap.put(PaperSize.E_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_34x44
        });
        paperSizeSetTrayMap.put(PaperSize.D_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_22x34
        });
        paperSizeSetTrayMap.put(PaperSize.C_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_17x22
        });
        paperSizeSetTrayMap.put(PaperSize.LIB6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_LIB6
        });
        paperSizeSetTrayMap.put(PaperSize.LIB8_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_LIB8
        });
        // MEXICO_OFICIO_LANDSCAPE reuses the same top-screen string as its portrait twin.
        paperSizeSetTrayMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_8d5x13d4
        });
        paperSizeSetTrayMap.put(PaperSize.KIKU_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_kiku4
        });
        // A3_NOBI_LANDSCAPE keeps the same two ids in the same order.
        paperSizeSetTrayMap.put(PaperSize.A3_NOBI_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_a3_nobi_1,
                R.string.txid_copy_paper_set_tray_a3_nobi_2
        });
        paperSizeSetTrayMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_stan
        });
        paperSizeSetTrayMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_over
        });
        // This is the last set-tray entry. It leaves UNDETECTED as the only key without a
        // landscape twin, apart from AUTO, CUSTOM_LANDSCAPE and LEDGER.
        paperSizeSetTrayMap.put(PaperSize.SIZE_15X20_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_15x20
        });

        // For domestic
        paperSizeSetTrayDomMap = new HashMap<PaperSize, int[]>(paperSizeSetTrayMap);
        // The copy constructor copies the mappings but not the arrays they hold. Every domestic
        // set-tray array except ISO_C6 and its twin is the same object as in paperSizeSetTrayMap.
        // These two puts install new arrays, so the standard map keeps its C6 text.
        paperSizeSetTrayDomMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_set_tray_yoh2env
        });
        // ISO_C6_LANDSCAPE gets its own new yoh2env array, matching the portrait override.
        paperSizeSetTrayDomMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_set_tray_yoh2env
        });

        // Paper size display settings map (rolls paper tray)
        paperSizeRollTrayMap = new HashMap<PaperSize, Integer>();
        // Roll widths live in a map of their own, read for category bit 0x200. It has no domestic
        // variant, so getPaperSizeResId ignores the destination for roll lookups. A non-roll key
        // yields null_string there.
        paperSizeRollTrayMap.put(PaperSize.ROLL_182MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_182mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_14INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_14inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_15INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_15inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_30INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_30inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_490MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_490mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_620MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_620mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_625MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_625mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_680MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_680mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_707MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_707mm);
        // The roll constants named after sheet series map to strings named by width in
        // millimetres, for example ROLL_A0_WIDTH to the 841mm string.
        paperSizeRollTrayMap.put(PaperSize.ROLL_A0_WIDTH, R.string.txid_copy_roll_paper_set_tray_841mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_A1_WIDTH, R.string.txid_copy_roll_paper_set_tray_594mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_A2_WIDTH, R.string.txid_copy_roll_paper_set_tray_420mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_A3_WIDTH, R.string.txid_copy_roll_paper_set_tray_297mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_A4_WIDTH, R.string.txid_copy_roll_paper_set_tray_210mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ARCH_12INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_12inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ARCH_18INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_18inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ARCH_24INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_24inch);
        // This one key combines an inch and a millimetre width in a single string.
        // getPaperSizeResIdFromDestination further down chooses between separate 36inch and 914mm
        // strings instead.
        paperSizeRollTrayMap.put(PaperSize.ROLL_ARCH_36INCH_914MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_36inch_914mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ARCH_9_INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_9inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_B1_JIS_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_728mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_B2_JIS_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_515mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_B3_JIS_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_364mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_B4_JIS_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_257mm);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ENG_11INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_11inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ENG_17INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_17inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ENG_22INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_22inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ENG_34INCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_34inch);
        paperSizeRollTrayMap.put(PaperSize.ROLL_ENG_8HINCH_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_85inch);
        // These four keys lack the ROLL_ prefix but are looked up in this same roll map, so only
        // category 0x200 finds them.
        paperSizeRollTrayMap.put(PaperSize.SIZE_880MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_880mm);
        paperSizeRollTrayMap.put(PaperSize.SIZE_800MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_800mm);
        paperSizeRollTrayMap.put(PaperSize.SIZE_660MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_660mm);
        paperSizeRollTrayMap.put(PaperSize.SIZE_440MM_WIDTH,
                R.string.txid_copy_roll_paper_set_tray_440mm);

        // Manual paper tray ID for paper size
        paperSizeManualTrayMap = new HashMap<PaperSize, int[]>();

        // The manual-tray map, read for category bit 0x8, covers the same sizes as the set-tray
        // map except UNDETECTED. A manual-tray lookup for UNDETECTED returns null_string.
        paperSizeManualTrayMap.put(PaperSize.AUTO, new int[] {
                R.string.txid_copy_paper_manual_tray_auto
        });
        paperSizeManualTrayMap.put(PaperSize.CUSTOM_SIZE, new int[] {
                R.string.txid_copy_paper_manual_tray_custom
        });
        paperSizeManualTrayMap.put(PaperSize.CUSTOM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_custom
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A0, new int[] {
                R.string.txid_copy_paper_manual_tray_A0
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B1, new int[] {
                R.string.txid_copy_paper_manual_tray_B1
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A1, new int[] {
                R.string.txid_copy_paper_manual_tray_A1
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B2, new int[] {
                R.string.txid_copy_paper_manual_tray_B2
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A2, new int[] {
                R.string.txid_copy_paper_manual_tray_A2
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B3, new int[] {
                R.string.txid_copy_paper_manual_tray_B3
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A3, new int[] {
                R.string.txid_copy_paper_manual_tray_A3
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B4, new int[] {
                R.string.txid_copy_paper_manual_tray_B4
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A4, new int[] {
                R.string.txid_copy_paper_manual_tray_A4
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B5, new int[] {
                R.string.txid_copy_paper_manual_tray_B5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A5, new int[] {
                R.string.txid_copy_paper_manual_tray_A5
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B6, new int[] {
                R.string.txid_copy_paper_manual_tray_B6
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A6, new int[] {
                R.string.txid_copy_paper_manual_tray_A6
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B7, new int[] {
                R.string.txid_copy_paper_manual_tray_B7
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A7, new int[] {
                R.string.txid_copy_paper_manual_tray_A7
        });
        paperSizeManualTrayMap.put(PaperSize.SRA3, new int[] {
                R.string.txid_copy_paper_manual_tray_SRA3
        });
        paperSizeManualTrayMap.put(PaperSize.SRA4, new int[] {
                R.string.txid_copy_paper_manual_tray_SRA4
        });
        // As in the set tray, the millimetre sizes have two-part manual-tray labels, so these
        // lookups return two-element arrays.
        paperSizeManualTrayMap.put(PaperSize.SIZE_310X432MM, new int[] {
                R.string.txid_copy_paper_manual_tray_310mmx432mm_1,
                R.string.txid_copy_paper_manual_tray_310mmx432mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_267X388MM, new int[] {
                R.string.txid_copy_paper_manual_tray_267mmx388mm_1,
                R.string.txid_copy_paper_manual_tray_267mmx388mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_226X310MM, new int[] {
                R.string.txid_copy_paper_manual_tray_226mmx310mm_1,
                R.string.txid_copy_paper_manual_tray_226mmx310mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X340MM, new int[] {
                R.string.txid_copy_paper_manual_tray_210mmx340mm_1,
                R.string.txid_copy_paper_manual_tray_210mmx340mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X182MM, new int[] {
                R.string.txid_copy_paper_manual_tray_182mmx210mm_1,
                R.string.txid_copy_paper_manual_tray_182mmx210mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_170X210MM, new int[] {
                R.string.txid_copy_paper_manual_tray_170mmx210mm_1,
                R.string.txid_copy_paper_manual_tray_170mmx210mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X170MM, new int[] {
                R.string.txid_copy_paper_manual_tray_210mmx170mm_1,
                R.string.txid_copy_paper_manual_tray_210mmx170mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_36X48, new int[] {
                R.string.txid_copy_paper_manual_tray_36x48
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_30X42, new int[] {
                R.string.txid_copy_paper_manual_tray_30x42
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_24X36, new int[] {
                R.string.txid_copy_paper_manual_tray_24x36
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_21X30, new int[] {
                R.string.txid_copy_paper_manual_tray_21x30
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_18X24, new int[] {
                R.string.txid_copy_paper_manual_tray_18x24
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X19Q, new int[] {
                R.string.txid_copy_paper_manual_tray_13x19d2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X19, new int[] {
                R.string.txid_copy_paper_manual_tray_13x19
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X18, new int[] {
                R.string.txid_copy_paper_manual_tray_13x18
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12X18, new int[] {
                R.string.txid_copy_paper_manual_tray_12x18
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12X14H, new int[] {
                R.string.txid_copy_paper_manual_tray_12x14d5
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12_6X19_2, new int[] {
                R.string.txid_copy_paper_manual_tray_12d6x19d2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12_6X18_5, new int[] {
                R.string.txid_copy_paper_manual_tray_12d6x18d5
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X17, new int[] {
                R.string.txid_copy_paper_manual_tray_11x17
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X15, new int[] {
                R.string.txid_copy_paper_manual_tray_11x15
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X14, new int[] {
                R.string.txid_copy_paper_manual_tray_11x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_9HX11, new int[] {
                R.string.txid_copy_paper_manual_tray_9hx12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_LEGAL, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8HX13, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8HX12, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_LETTER, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x11
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8QX14, new int[] {
                R.string.txid_copy_paper_manual_tray_8d25x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8QX13, new int[] {
                R.string.txid_copy_paper_manual_tray_8d25x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8X13, new int[] {
                R.string.txid_copy_paper_manual_tray_8x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8X10H, new int[] {
                R.string.txid_copy_paper_manual_tray_8x10d5
        });
        paperSizeManualTrayMap.put(PaperSize.EXECUTIVE, new int[] {
                R.string.txid_copy_paper_manual_tray_7d25x10d5
        });
        paperSizeManualTrayMap.put(PaperSize.INVOICE, new int[] {
                R.string.txid_copy_paper_manual_tray_5d5x8d5
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_POSTCARD, new int[] {
                R.string.txid_copy_paper_manual_tray_postcard
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD, new int[] {
                R.string.txid_copy_paper_manual_tray_postcarddouble
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8K, new int[] {
                R.string.txid_copy_paper_manual_tray_8K
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_16K, new int[] {
                R.string.txid_copy_paper_manual_tray_16K
        });
        paperSizeManualTrayMap.put(PaperSize.KAKU_2_ENV, new int[] {
                R.string.txid_copy_paper_manual_tray_kaku2env
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_ENV_3, new int[] {
                R.string.txid_copy_paper_manual_tray_jpn3env
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_ENV_4, new int[] {
                R.string.txid_copy_paper_manual_tray_jpn4env
        });
        paperSizeManualTrayMap.put(PaperSize.YOH_CHOU_3_ENV, new int[] {
                R.string.txid_copy_paper_manual_tray_yc3env
        });
        paperSizeManualTrayMap.put(PaperSize.YOH_4_ENV, new int[] {
                R.string.txid_copy_paper_manual_tray_yoh4env
        });
        paperSizeManualTrayMap.put(PaperSize.NA_10X15_ENVELOPE, new int[] {
                R.string.txid_copy_paper_manual_tray_10x15
        });
        paperSizeManualTrayMap.put(PaperSize.NA_10X14_ENVELOPE, new int[] {
                R.string.txid_copy_paper_manual_tray_10x14
        });
        paperSizeManualTrayMap.put(PaperSize.NA_9X12_ENVELOPE, new int[] {
                R.string.txid_copy_paper_manual_tray_9x12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_8X10, new int[] {
                R.string.txid_copy_paper_manual_tray_8x10
        });
        paperSizeManualTrayMap.put(PaperSize.NA_NUMBER_10_ENVELOPE, new int[] {
                R.string.txid_copy_paper_manual_tray_4d125x9d5
        });
        paperSizeManualTrayMap.put(PaperSize.MONARCH_ENVELOPE, new int[] {
                R.string.txid_copy_paper_manual_tray_3d875x7d5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_C5, new int[] {
                R.string.txid_copy_paper_manual_tray_C5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_manual_tray_C6
        });
        paperSizeManualTrayMap.put(PaperSize.DL_ENV, new int[] {
                R.string.txid_copy_paper_manual_tray_DL
        });
        paperSizeManualTrayMap.put(PaperSize.E, new int[] {
                R.string.txid_copy_paper_manual_tray_34x44
        });
        paperSizeManualTrayMap.put(PaperSize.D, new int[] {
                R.string.txid_copy_paper_manual_tray_22x34
        });
        paperSizeManualTrayMap.put(PaperSize.C, new int[] {
                R.string.txid_copy_paper_manual_tray_17x22
        });
        // LEDGER and SIZE_11X17 share the manual-tray 11x17 string.
        paperSizeManualTrayMap.put(PaperSize.LEDGER, new int[] {
                R.string.txid_copy_paper_manual_tray_11x17
        });
        paperSizeManualTrayMap.put(PaperSize.LIB6, new int[] {
                R.string.txid_copy_paper_manual_tray_LIB6
        });
        paperSizeManualTrayMap.put(PaperSize.LIB8, new int[] {
                R.string.txid_copy_paper_manual_tray_LIB8
        });
        // MEXICO_OFICIO, KIKU_4 and the postcards use top-screen strings in the manual-tray map
        // too. The same resources feed three screens.
        paperSizeManualTrayMap.put(PaperSize.MEXICO_OFICIO, new int[] {
                R.string.txid_copy_paper_topscreen_8d5x13d4
        });
        paperSizeManualTrayMap.put(PaperSize.KIKU_4, new int[] {
                R.string.txid_copy_paper_topscreen_kiku4
        });
        // A3_NOBI keeps a two-part manual-tray label, in the order _1 then _2.
        paperSizeManualTrayMap.put(PaperSize.A3_NOBI, new int[] {
                R.string.txid_copy_paper_manual_tray_a3_nobi_1,
                R.string.txid_copy_paper_manual_tray_a3_nobi_2
        });
        // The standard and oversized postcards point at top-screen strings here, just as in the
        // set-tray map.
        paperSizeManualTrayMap.put(PaperSize.POSTCARD_STANDARD, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_stan
        });
        paperSizeManualTrayMap.put(PaperSize.POSTCARD_OVERSIZED, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_over
        });
        // This is the last portrait manual-tray entry. The landscape block below repeats each id
        // in a new array.
        paperSizeManualTrayMap.put(PaperSize.SIZE_15X20, new int[] {
                R.string.txid_copy_paper_manual_tray_15x20
        });
        // Landscape
        paperSizeManualTrayMap.put(PaperSize.ISO_A0_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A0
        });
        // Landscape manual-tray entries mirror their portrait twins id for id.
        paperSizeManualTrayMap.put(PaperSize.JIS_B1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B1
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A1
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B2
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A2
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B3
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A3
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B4
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A4
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A5
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B6
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A6
        });
        paperSizeManualTrayMap.put(PaperSize.JIS_B7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_B7
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_A7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_A7
        });
        paperSizeManualTrayMap.put(PaperSize.SRA3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_SRA3
        });
        paperSizeManualTrayMap.put(PaperSize.SRA4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_SRA4
        });
        // The landscape millimetre sizes return the same two manual-tray ids as their portrait
        // twins.
        paperSizeManualTrayMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_310mmx432mm_1,
                R.string.txid_copy_paper_manual_tray_310mmx432mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_267mmx388mm_1,
                R.string.txid_copy_paper_manual_tray_267mmx388mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_226mmx310mm_1,
                R.string.txid_copy_paper_manual_tray_226mmx310mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_210mmx340mm_1,
                R.string.txid_copy_paper_manual_tray_210mmx340mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_182mmx210mm_1,
                R.string.txid_copy_paper_manual_tray_182mmx210mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_170mmx210mm_1,
                R.string.txid_copy_paper_manual_tray_170mmx210mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_210mmx170mm_1,
                R.string.txid_copy_paper_manual_tray_210mmx170mm_2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_36X48_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_36x48
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_30X42_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_30x42
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_24X36_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_24x36
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_21X30_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_21x30
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_18X24_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_18x24
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_13x19d2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X19_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_13x19
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_13X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_13x18
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_12x18
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12X14H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_12x14d5
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_12d6x19d2
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_12d6x18d5
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X17_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_11x17
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X15_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_11x15
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_11X14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_11x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_9HX11_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_9hx12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_LEGAL_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8HX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8HX12_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_LETTER_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d5x11
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8QX14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d25x14
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8QX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8d25x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8X13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8x13
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8X10H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8x10d5
        });
        paperSizeManualTrayMap.put(PaperSize.EXECUTIVE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_7d25x10d5
        });
        paperSizeManualTrayMap.put(PaperSize.INVOICE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_5d5x8d5
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_postcard
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_postcarddouble
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_8K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8K
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_16K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_16K
        });
        paperSizeManualTrayMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_kaku2env
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_jpn3env
        });
        paperSizeManualTrayMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_jpn4env
        });
        paperSizeManualTrayMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_yc3env
        });
        paperSizeManualTrayMap.put(PaperSize.YOH_4_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_yoh4env
        });
        paperSizeManualTrayMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_10x15
        });
        paperSizeManualTrayMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_10x14
        });
        paperSizeManualTrayMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_9x12
        });
        paperSizeManualTrayMap.put(PaperSize.NA_8X10_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_8x10
        });
        paperSizeManualTrayMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_4d125x9d5
        });
        paperSizeManualTrayMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_3d875x7d5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_C5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_C5
        });
        paperSizeManualTrayMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_C6
        });
        paperSizeManualTrayMap.put(PaperSize.DL_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_DL
        });
        paperSizeManualTrayMap.put(PaperSize.E_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_34x44
        });
        paperSizeManualTrayMap.put(PaperSize.D_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_22x34
        });
        paperSizeManualTrayMap.put(PaperSize.C_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_17x22
        });
        paperSizeManualTrayMap.put(PaperSize.LIB6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_LIB6
        });
        paperSizeManualTrayMap.put(PaperSize.LIB8_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_LIB8
        });
        // MEXICO_OFICIO_LANDSCAPE still borrows the top-screen string, in line with its portrait
        // entry.
        paperSizeManualTrayMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_8d5x13d4
        });
        paperSizeManualTrayMap.put(PaperSize.KIKU_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_kiku4
        });
        paperSizeManualTrayMap.put(PaperSize.A3_NOBI_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_a3_nobi_1,
                R.string.txid_copy_paper_manual_tray_a3_nobi_2
        });
        paperSizeManualTrayMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_stan
        });
        paperSizeManualTrayMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_topscreen_postcard_over
        });
        paperSizeManualTrayMap.put(PaperSize.SIZE_15X20_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_15x20
        });

        // For domestic
        paperSizeManualTrayDomMap = new HashMap<PaperSize, int[]>(paperSizeManualTrayMap);
        // The domestic manual-tray map shares every array with the standard map except the two new
        // ISO_C6 arrays put here.
        paperSizeManualTrayDomMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_manual_tray_yoh2env
        });
        paperSizeManualTrayDomMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_manual_tray_yoh2env
        });

        // Paper size display setting map (two lines)
        paperSize2lineMap = new EnumMap<PaperSize, Integer>(PaperSize.class);

        // The two-line map is an EnumMap, so its order follows PaperSize ordinals, though lookups
        // behave the same as with the HashMaps. getPaperSizeResId reads it for category bit 0x10
        // and wraps the single id in an array.
        paperSize2lineMap.put(PaperSize.AUTO, R.string.txid_copy_paper_2line_auto);
        paperSize2lineMap.put(PaperSize.CUSTOM_SIZE, R.string.txid_copy_paper_2line_custom);
        paperSize2lineMap.put(PaperSize.CUSTOM_LANDSCAPE,
                R.string.txid_copy_paper_2line_custom);
        // Every two-line value is one id. Even the millimetre sizes, which need two ids in the
        // tray and printing maps, have a single two-line string.
        paperSize2lineMap.put(PaperSize.ISO_A0, R.string.txid_copy_paper_2line_A0);
        paperSize2lineMap.put(PaperSize.JIS_B1, R.string.txid_copy_paper_2line_B1);
        paperSize2lineMap.put(PaperSize.ISO_A1, R.string.txid_copy_paper_2line_A1);
        paperSize2lineMap.put(PaperSize.JIS_B2, R.string.txid_copy_paper_2line_B2);
        paperSize2lineMap.put(PaperSize.ISO_A2, R.string.txid_copy_paper_2line_A2);
        paperSize2lineMap.put(PaperSize.JIS_B3, R.string.txid_copy_paper_2line_B3);
        paperSize2lineMap.put(PaperSize.ISO_A3, R.string.txid_copy_paper_2line_A3);
        paperSize2lineMap.put(PaperSize.JIS_B4, R.string.txid_copy_paper_2line_B4);
        paperSize2lineMap.put(PaperSize.ISO_A4, R.string.txid_copy_paper_2line_A4);
        paperSize2lineMap.put(PaperSize.JIS_B5, R.string.txid_copy_paper_2line_B5);
        paperSize2lineMap.put(PaperSize.ISO_A5, R.string.txid_copy_paper_2line_A5);
        paperSize2lineMap.put(PaperSize.JIS_B6, R.string.txid_copy_paper_2line_B6);
        paperSize2lineMap.put(PaperSize.ISO_A6, R.string.txid_copy_paper_2line_A6);
        paperSize2lineMap.put(PaperSize.JIS_B7, R.string.txid_copy_paper_2line_B7);
        paperSize2lineMap.put(PaperSize.ISO_A7, R.string.txid_copy_paper_2line_A7);
        paperSize2lineMap.put(PaperSize.SRA3, R.string.txid_copy_paper_2line_SRA3);
        paperSize2lineMap.put(PaperSize.SRA4, R.string.txid_copy_paper_2line_SRA4);
        paperSize2lineMap.put(PaperSize.SIZE_310X432MM, R.string.txid_copy_paper_2line_310mmx432mm);
        paperSize2lineMap.put(PaperSize.SIZE_267X388MM, R.string.txid_copy_paper_2line_267mmx388mm);
        paperSize2lineMap.put(PaperSize.SIZE_226X310MM, R.string.txid_copy_paper_2line_226mmx310mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X340MM, R.string.txid_copy_paper_2line_210mmx340mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X182MM, R.string.txid_copy_paper_2line_182mmx210mm);
        paperSize2lineMap.put(PaperSize.SIZE_170X210MM, R.string.txid_copy_paper_2line_170mmx210mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X170MM, R.string.txid_copy_paper_2line_210mmx170mm);
        paperSize2lineMap.put(PaperSize.SIZE_36X48, R.string.txid_copy_paper_2line_36x48);
        paperSize2lineMap.put(PaperSize.SIZE_30X42, R.string.txid_copy_paper_2line_30x42);
        paperSize2lineMap.put(PaperSize.SIZE_24X36, R.string.txid_copy_paper_2line_24x36);
        paperSize2lineMap.put(PaperSize.SIZE_21X30, R.string.txid_copy_paper_2line_21x30);
        paperSize2lineMap.put(PaperSize.SIZE_18X24, R.string.txid_copy_paper_2line_18x24);
        paperSize2lineMap.put(PaperSize.SIZE_13X19Q, R.string.txid_copy_paper_2line_13x19d2);
        paperSize2lineMap.put(PaperSize.SIZE_13X19, R.string.txid_copy_paper_2line_13x19);
        paperSize2lineMap.put(PaperSize.SIZE_13X18, R.string.txid_copy_paper_2line_13x18);
        paperSize2lineMap.put(PaperSize.SIZE_12X18, R.string.txid_copy_paper_2line_12x18);
        paperSize2lineMap.put(PaperSize.SIZE_12X14H, R.string.txid_copy_paper_2line_12x14d5);
        paperSize2lineMap.put(PaperSize.SIZE_12_6X19_2, R.string.txid_copy_paper_2line_12d6x19d2);
        paperSize2lineMap.put(PaperSize.SIZE_12_6X18_5, R.string.txid_copy_paper_2line_12d6x18d5);
        paperSize2lineMap.put(PaperSize.SIZE_11X17, R.string.txid_copy_paper_2line_11x17);
        paperSize2lineMap.put(PaperSize.SIZE_11X15, R.string.txid_copy_paper_2line_11x15);
        paperSize2lineMap.put(PaperSize.SIZE_11X14, R.string.txid_copy_paper_2line_11x14);
        paperSize2lineMap.put(PaperSize.SIZE_9HX11, R.string.txid_copy_paper_2line_9hx12);
        paperSize2lineMap.put(PaperSize.NA_LEGAL, R.string.txid_copy_paper_2line_8d5x14);
        paperSize2lineMap.put(PaperSize.SIZE_8HX13, R.string.txid_copy_paper_2line_8d5x13);
        paperSize2lineMap.put(PaperSize.SIZE_8HX12, R.string.txid_copy_paper_2line_8d5x12);
        paperSize2lineMap.put(PaperSize.NA_LETTER, R.string.txid_copy_paper_2line_8d5x11);
        paperSize2lineMap.put(PaperSize.SIZE_8QX14, R.string.txid_copy_paper_2line_8d25x14);
        paperSize2lineMap.put(PaperSize.SIZE_8QX13, R.string.txid_copy_paper_2line_8d25x13);
        paperSize2lineMap.put(PaperSize.SIZE_8X13, R.string.txid_copy_paper_2line_8x13);
        paperSize2lineMap.put(PaperSize.SIZE_8X10H, R.string.txid_copy_paper_2line_8x10d5);
        paperSize2lineMap.put(PaperSize.EXECUTIVE, R.string.txid_copy_paper_2line_7d25x10d5);
        paperSize2lineMap.put(PaperSize.INVOICE, R.string.txid_copy_paper_2line_5d5x8d5);
        paperSize2lineMap.put(PaperSize.JAPANESE_POSTCARD, R.string.txid_copy_paper_2line_postcard);
        paperSize2lineMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD,
                R.string.txid_copy_paper_2line_postcarddouble);
        paperSize2lineMap.put(PaperSize.SIZE_8K, R.string.txid_copy_paper_2line_8K);
        paperSize2lineMap.put(PaperSize.SIZE_16K, R.string.txid_copy_paper_2line_16K);
        paperSize2lineMap.put(PaperSize.KAKU_2_ENV, R.string.txid_copy_paper_2line_kaku2env);
        paperSize2lineMap.put(PaperSize.JAPANESE_ENV_3, R.string.txid_copy_paper_2line_jpn3env);
        paperSize2lineMap.put(PaperSize.JAPANESE_ENV_4, R.string.txid_copy_paper_2line_jpn4env);
        paperSize2lineMap.put(PaperSize.YOH_CHOU_3_ENV, R.string.txid_copy_paper_2line_yc3env);
        paperSize2lineMap.put(PaperSize.YOH_4_ENV, R.string.txid_copy_paper_2line_yoh4env);
        paperSize2lineMap.put(PaperSize.NA_10X15_ENVELOPE, R.string.txid_copy_paper_2line_10x15);
        paperSize2lineMap.put(PaperSize.NA_10X14_ENVELOPE, R.string.txid_copy_paper_2line_10x14);
        paperSize2lineMap.put(PaperSize.NA_9X12_ENVELOPE, R.string.txid_copy_paper_2line_9x12);
        paperSize2lineMap.put(PaperSize.NA_8X10, R.string.txid_copy_paper_2line_8x10);
        paperSize2lineMap.put(PaperSize.NA_NUMBER_10_ENVELOPE,
                R.string.txid_copy_paper_2line_4d125x9d5);
        paperSize2lineMap
                .put(PaperSize.MONARCH_ENVELOPE, R.string.txid_copy_paper_2line_3d875x7d5);
        paperSize2lineMap.put(PaperSize.ISO_C5, R.string.txid_copy_paper_2line_C5);
        paperSize2lineMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_2line_C6);
        paperSize2lineMap.put(PaperSize.DL_ENV, R.string.txid_copy_paper_2line_DL);
        paperSize2lineMap.put(PaperSize.E, R.string.txid_copy_paper_2line_34x44);
        paperSize2lineMap.put(PaperSize.D, R.string.txid_copy_paper_2line_22x34);
        paperSize2lineMap.put(PaperSize.C, R.string.txid_copy_paper_2line_17x22);
        paperSize2lineMap.put(PaperSize.LEDGER, R.string.txid_copy_paper_2line_11x17);
        paperSize2lineMap.put(PaperSize.LIB6, R.string.txid_copy_paper_2line_LIB6);
        paperSize2lineMap.put(PaperSize.LIB8, R.string.txid_copy_paper_2line_LIB8);
        paperSize2lineMap.put(PaperSize.MEXICO_OFICIO, R.string.txid_copy_paper_2line_8d5x13d4);
        paperSize2lineMap.put(PaperSize.KIKU_4, R.string.txid_copy_paper_2line_kiku4);
        paperSize2lineMap.put(PaperSize.A3_NOBI, R.string.txid_copy_paper_2line_a3_nobi);
        paperSize2lineMap.put(PaperSize.POSTCARD_STANDARD,
                R.string.txid_copy_paper_2line_postcard_stan);
        paperSize2lineMap.put(PaperSize.POSTCARD_OVERSIZED,
                R.string.txid_copy_paper_2line_postcard_over);
        paperSize2lineMap.put(PaperSize.SIZE_15X20, R.string.txid_copy_paper_2line_15x20);
        // Landscape
        paperSize2lineMap
                .put(PaperSize.ISO_A0_LANDSCAPE, R.string.txid_copy_paper_2line_A0);
        // The landscape block reuses each portrait two-line id, so this text is the same for both
        // orientations.
        paperSize2lineMap
                .put(PaperSize.JIS_B1_LANDSCAPE, R.string.txid_copy_paper_2line_B1);
        paperSize2lineMap
                .put(PaperSize.ISO_A1_LANDSCAPE, R.string.txid_copy_paper_2line_A1);
        paperSize2lineMap
                .put(PaperSize.JIS_B2_LANDSCAPE, R.string.txid_copy_paper_2line_B2);
        paperSize2lineMap
                .put(PaperSize.ISO_A2_LANDSCAPE, R.string.txid_copy_paper_2line_A2);
        paperSize2lineMap
                .put(PaperSize.JIS_B3_LANDSCAPE, R.string.txid_copy_paper_2line_B3);
        paperSize2lineMap
                .put(PaperSize.ISO_A3_LANDSCAPE, R.string.txid_copy_paper_2line_A3);
        paperSize2lineMap
                .put(PaperSize.JIS_B4_LANDSCAPE, R.string.txid_copy_paper_2line_B4);
        paperSize2lineMap
                .put(PaperSize.ISO_A4_LANDSCAPE, R.string.txid_copy_paper_2line_A4);
        paperSize2lineMap
                .put(PaperSize.JIS_B5_LANDSCAPE, R.string.txid_copy_paper_2line_B5);
        paperSize2lineMap
                .put(PaperSize.ISO_A5_LANDSCAPE, R.string.txid_copy_paper_2line_A5);
        paperSize2lineMap
                .put(PaperSize.JIS_B6_LANDSCAPE, R.string.txid_copy_paper_2line_B6);
        paperSize2lineMap
                .put(PaperSize.ISO_A6_LANDSCAPE, R.string.txid_copy_paper_2line_A6);
        paperSize2lineMap
                .put(PaperSize.JIS_B7_LANDSCAPE, R.string.txid_copy_paper_2line_B7);
        paperSize2lineMap
                .put(PaperSize.ISO_A7_LANDSCAPE, R.string.txid_copy_paper_2line_A7);
        paperSize2lineMap
                .put(PaperSize.SRA3_LANDSCAPE, R.string.txid_copy_paper_2line_SRA3);
        paperSize2lineMap
                .put(PaperSize.SRA4_LANDSCAPE, R.string.txid_copy_paper_2line_SRA4);
        paperSize2lineMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_310mmx432mm);
        paperSize2lineMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_267mmx388mm);
        paperSize2lineMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_226mmx310mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_210mmx340mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_182mmx210mm);
        paperSize2lineMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_170mmx210mm);
        paperSize2lineMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE,
                R.string.txid_copy_paper_2line_210mmx170mm);
        paperSize2lineMap
                .put(PaperSize.SIZE_36X48_LANDSCAPE, R.string.txid_copy_paper_2line_36x48);
        paperSize2lineMap
                .put(PaperSize.SIZE_30X42_LANDSCAPE, R.string.txid_copy_paper_2line_30x42);
        paperSize2lineMap
                .put(PaperSize.SIZE_24X36_LANDSCAPE, R.string.txid_copy_paper_2line_24x36);
        paperSize2lineMap
                .put(PaperSize.SIZE_21X30_LANDSCAPE, R.string.txid_copy_paper_2line_21x30);
        paperSize2lineMap
                .put(PaperSize.SIZE_18X24_LANDSCAPE, R.string.txid_copy_paper_2line_18x24);
        paperSize2lineMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE,
                R.string.txid_copy_paper_2line_13x19d2);
        paperSize2lineMap
                .put(PaperSize.SIZE_13X19_LANDSCAPE, R.string.txid_copy_paper_2line_13x19);
        paperSize2lineMap
                .put(PaperSize.SIZE_13X18_LANDSCAPE, R.string.txid_copy_paper_2line_13x18);
        paperSize2lineMap
                .put(PaperSize.SIZE_12X18_LANDSCAPE, R.string.txid_copy_paper_2line_12x18);
        paperSize2lineMap.put(PaperSize.SIZE_12X14H_LANDSCAPE,
                R.string.txid_copy_paper_2line_12x14d5);
        paperSize2lineMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE,
                R.string.txid_copy_paper_2line_12d6x19d2);
        paperSize2lineMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE,
                R.string.txid_copy_paper_2line_12d6x18d5);
        paperSize2lineMap
                .put(PaperSize.SIZE_11X17_LANDSCAPE, R.string.txid_copy_paper_2line_11x17);
        paperSize2lineMap
                .put(PaperSize.SIZE_11X15_LANDSCAPE, R.string.txid_copy_paper_2line_11x15);
        paperSize2lineMap
                .put(PaperSize.SIZE_11X14_LANDSCAPE, R.string.txid_copy_paper_2line_11x14);
        paperSize2lineMap
                .put(PaperSize.SIZE_9HX11_LANDSCAPE, R.string.txid_copy_paper_2line_9hx12);
        paperSize2lineMap
                .put(PaperSize.NA_LEGAL_LANDSCAPE, R.string.txid_copy_paper_2line_8d5x14);
        paperSize2lineMap
                .put(PaperSize.SIZE_8HX13_LANDSCAPE, R.string.txid_copy_paper_2line_8d5x13);
        paperSize2lineMap
                .put(PaperSize.SIZE_8HX12_LANDSCAPE, R.string.txid_copy_paper_2line_8d5x12);
        paperSize2lineMap
                .put(PaperSize.NA_LETTER_LANDSCAPE, R.string.txid_copy_paper_2line_8d5x11);
        paperSize2lineMap
                .put(PaperSize.SIZE_8QX14_LANDSCAPE, R.string.txid_copy_paper_2line_8d25x14);
        paperSize2lineMap
                .put(PaperSize.SIZE_8QX13_LANDSCAPE, R.string.txid_copy_paper_2line_8d25x13);
        paperSize2lineMap
                .put(PaperSize.SIZE_8X13_LANDSCAPE, R.string.txid_copy_paper_2line_8x13);
        paperSize2lineMap.put(PaperSize.SIZE_8X10H_LANDSCAPE,
                R.string.txid_copy_paper_2line_8x10d5);
        paperSize2lineMap.put(PaperSize.EXECUTIVE_LANDSCAPE,
                R.string.txid_copy_paper_2line_7d25x10d5);
        paperSize2lineMap.put(PaperSize.INVOICE_LANDSCAPE, R.string.txid_copy_paper_2line_5d5x8d5);
        paperSize2lineMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_2line_postcard);
        paperSize2lineMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_2line_postcarddouble);
        paperSize2lineMap
                .put(PaperSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_paper_2line_8K);
        paperSize2lineMap
                .put(PaperSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_paper_2line_16K);
        paperSize2lineMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE,
                R.string.txid_copy_paper_2line_kaku2env);
        paperSize2lineMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE,
                R.string.txid_copy_paper_2line_jpn3env);
        paperSize2lineMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE,
                R.string.txid_copy_paper_2line_jpn4env);
        paperSize2lineMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE,
                R.string.txid_copy_paper_2line_yc3env);
        paperSize2lineMap.put(PaperSize.YOH_4_ENV_LANDSCAPE,
                R.string.txid_copy_paper_2line_yoh4env);
        paperSize2lineMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_2line_10x15);
        paperSize2lineMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_2line_10x14);
        paperSize2lineMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_2line_9x12);
        paperSize2lineMap
                .put(PaperSize.NA_8X10_LANDSCAPE, R.string.txid_copy_paper_2line_8x10);
        paperSize2lineMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_2line_4d125x9d5);
        paperSize2lineMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_2line_3d875x7d5);
        paperSize2lineMap.put(PaperSize.ISO_C5_LANDSCAPE, R.string.txid_copy_paper_2line_C5);
        paperSize2lineMap.put(PaperSize.ISO_C6_LANDSCAPE, R.string.txid_copy_paper_2line_C6);
        paperSize2lineMap.put(PaperSize.DL_ENV_LANDSCAPE, R.string.txid_copy_paper_2line_DL);
        paperSize2lineMap.put(PaperSize.E_LANDSCAPE, R.string.txid_copy_paper_2line_34x44);
        paperSize2lineMap.put(PaperSize.D_LANDSCAPE, R.string.txid_copy_paper_2line_22x34);
        paperSize2lineMap.put(PaperSize.C_LANDSCAPE, R.string.txid_copy_paper_2line_17x22);
        paperSize2lineMap.put(PaperSize.LIB6_LANDSCAPE, R.string.txid_copy_paper_2line_LIB6);
        paperSize2lineMap.put(PaperSize.LIB8_LANDSCAPE, R.string.txid_copy_paper_2line_LIB8);
        paperSize2lineMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE,
                R.string.txid_copy_paper_2line_8d5x13d4);
        paperSize2lineMap.put(PaperSize.KIKU_4_LANDSCAPE, R.string.txid_copy_paper_2line_kiku4);
        paperSize2lineMap.put(PaperSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_paper_2line_a3_nobi);
        paperSize2lineMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE,
                R.string.txid_copy_paper_2line_postcard_stan);
        paperSize2lineMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE,
                R.string.txid_copy_paper_2line_postcard_over);
        // The last two-line entry. AUTO and the custom pair are the only keys without size text,
        // and they still map to strings of their own.
        paperSize2lineMap.put(PaperSize.SIZE_15X20_LANDSCAPE, R.string.txid_copy_paper_2line_15x20);

        // For domestic
        paperSize2lineDomMap = new EnumMap<PaperSize, Integer>(paperSize2lineMap);
        // The argument's static type is Map, so this calls the EnumMap constructor that takes a
        // Map. That constructor accepts the source because it is an EnumMap, and it copies every
        // mapping before the ISO_C6 pair is overridden.
        paperSize2lineDomMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_2line_yoh2env);
        paperSize2lineDomMap.put(PaperSize.ISO_C6_LANDSCAPE,
                R.string.txid_copy_paper_2line_yoh2env);

        // Paper Size Display Settings Map (List)
        paperSizeListMap = new EnumMap<PaperSize, Integer>(PaperSize.class);

        // The list-view map is read for category bit 0x20. It has the same key set as the two-line
        // map, with list-specific strings.
        paperSizeListMap.put(PaperSize.AUTO, R.string.txid_copy_paper_list_auto);
        paperSizeListMap.put(PaperSize.CUSTOM_SIZE, R.string.txid_copy_paper_list_custom);
        paperSizeListMap.put(PaperSize.CUSTOM_LANDSCAPE,
                R.string.txid_copy_paper_list_custom);
        paperSizeListMap.put(PaperSize.ISO_A0, R.string.txid_copy_paper_list_A0);
        paperSizeListMap.put(PaperSize.JIS_B1, R.string.txid_copy_paper_list_B1);
        paperSizeListMap.put(PaperSize.ISO_A1, R.string.txid_copy_paper_list_A1);
        paperSizeListMap.put(PaperSize.JIS_B2, R.string.txid_copy_paper_list_B2);
        paperSizeListMap.put(PaperSize.ISO_A2, R.string.txid_copy_paper_list_A2);
        paperSizeListMap.put(PaperSize.JIS_B3, R.string.txid_copy_paper_list_B3);
        paperSizeListMap.put(PaperSize.ISO_A3, R.string.txid_copy_paper_list_A3);
        paperSizeListMap.put(PaperSize.JIS_B4, R.string.txid_copy_paper_list_B4);
        paperSizeListMap.put(PaperSize.ISO_A4, R.string.txid_copy_paper_list_A4);
        paperSizeListMap.put(PaperSize.JIS_B5, R.string.txid_copy_paper_list_B5);
        paperSizeListMap.put(PaperSize.ISO_A5, R.string.txid_copy_paper_list_A5);
        paperSizeListMap.put(PaperSize.JIS_B6, R.string.txid_copy_paper_list_B6);
        paperSizeListMap.put(PaperSize.ISO_A6, R.string.txid_copy_paper_list_A6);
        paperSizeListMap.put(PaperSize.JIS_B7, R.string.txid_copy_paper_list_B7);
        paperSizeListMap.put(PaperSize.ISO_A7, R.string.txid_copy_paper_list_A7);
        paperSizeListMap.put(PaperSize.SRA3, R.string.txid_copy_paper_list_SRA3);
        paperSizeListMap.put(PaperSize.SRA4, R.string.txid_copy_paper_list_SRA4);
        paperSizeListMap.put(PaperSize.SIZE_310X432MM,
                R.string.txid_copy_paper_list_310mmx432mm);
        paperSizeListMap
                .put(PaperSize.SIZE_267X388MM, R.string.txid_copy_paper_list_267mmx388mm);
        paperSizeListMap
                .put(PaperSize.SIZE_226X310MM, R.string.txid_copy_paper_list_226mmx310mm);
        paperSizeListMap
                .put(PaperSize.SIZE_210X340MM, R.string.txid_copy_paper_list_210mmx340mm);
        paperSizeListMap
                .put(PaperSize.SIZE_210X182MM, R.string.txid_copy_paper_list_182mmx210mm);
        paperSizeListMap
                .put(PaperSize.SIZE_170X210MM, R.string.txid_copy_paper_list_170mmx210mm);
        paperSizeListMap
                .put(PaperSize.SIZE_210X170MM, R.string.txid_copy_paper_list_210mmx170mm);
        paperSizeListMap.put(PaperSize.SIZE_36X48, R.string.txid_copy_paper_list_36x48);
        paperSizeListMap.put(PaperSize.SIZE_30X42, R.string.txid_copy_paper_list_30x42);
        paperSizeListMap.put(PaperSize.SIZE_24X36, R.string.txid_copy_paper_list_24x36);
        paperSizeListMap.put(PaperSize.SIZE_21X30, R.string.txid_copy_paper_list_21x30);
        paperSizeListMap.put(PaperSize.SIZE_18X24, R.string.txid_copy_paper_list_18x24);
        paperSizeListMap.put(PaperSize.SIZE_13X19Q, R.string.txid_copy_paper_list_13x19d2);
        paperSizeListMap.put(PaperSize.SIZE_13X19, R.string.txid_copy_paper_list_13x19);
        paperSizeListMap.put(PaperSize.SIZE_13X18, R.string.txid_copy_paper_list_13x18);
        paperSizeListMap.put(PaperSize.SIZE_12X18, R.string.txid_copy_paper_list_12x18);
        paperSizeListMap.put(PaperSize.SIZE_12X14H, R.string.txid_copy_paper_list_12x14d5);
        paperSizeListMap.put(PaperSize.SIZE_12_6X19_2, R.string.txid_copy_paper_list_12d6x19d2);
        paperSizeListMap.put(PaperSize.SIZE_12_6X18_5, R.string.txid_copy_paper_list_12d6x18d5);
        paperSizeListMap.put(PaperSize.SIZE_11X17, R.string.txid_copy_paper_list_11x17);
        paperSizeListMap.put(PaperSize.SIZE_11X15, R.string.txid_copy_paper_list_11x15);
        paperSizeListMap.put(PaperSize.SIZE_11X14, R.string.txid_copy_paper_list_11x14);
        paperSizeListMap.put(PaperSize.SIZE_9HX11, R.string.txid_copy_paper_list_9hx12);
        paperSizeListMap.put(PaperSize.NA_LEGAL, R.string.txid_copy_paper_list_8d5x14);
        paperSizeListMap.put(PaperSize.SIZE_8HX13, R.string.txid_copy_paper_list_8d5x13);
        paperSizeListMap.put(PaperSize.SIZE_8HX12, R.string.txid_copy_paper_list_8d5x12);
        paperSizeListMap.put(PaperSize.NA_LETTER, R.string.txid_copy_paper_list_8d5x11);
        paperSizeListMap.put(PaperSize.SIZE_8QX14, R.string.txid_copy_paper_list_8d25x14);
        paperSizeListMap.put(PaperSize.SIZE_8QX13, R.string.txid_copy_paper_list_8d25x13);
        paperSizeListMap.put(PaperSize.SIZE_8X13, R.string.txid_copy_paper_list_8x13);
        paperSizeListMap.put(PaperSize.SIZE_8X10H, R.string.txid_copy_paper_list_8x10d5);
        paperSizeListMap.put(PaperSize.EXECUTIVE, R.string.txid_copy_paper_list_7d25x10d5);
        paperSizeListMap.put(PaperSize.INVOICE, R.string.txid_copy_paper_list_5d5x8d5);
        paperSizeListMap.put(PaperSize.JAPANESE_POSTCARD, R.string.txid_copy_paper_list_postcard);
        paperSizeListMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD,
                R.string.txid_copy_paper_list_postcarddouble);
        paperSizeListMap.put(PaperSize.SIZE_8K, R.string.txid_copy_paper_list_8K);
        paperSizeListMap.put(PaperSize.SIZE_16K, R.string.txid_copy_paper_list_16K);
        paperSizeListMap.put(PaperSize.KAKU_2_ENV, R.string.txid_copy_paper_list_kaku2env);
        paperSizeListMap.put(PaperSize.JAPANESE_ENV_3, R.string.txid_copy_paper_list_jpn3env);
        paperSizeListMap.put(PaperSize.JAPANESE_ENV_4, R.string.txid_copy_paper_list_jpn4env);
        paperSizeListMap.put(PaperSize.YOH_CHOU_3_ENV, R.string.txid_copy_paper_list_yc3env);
        paperSizeListMap.put(PaperSize.YOH_4_ENV, R.string.txid_copy_paper_list_yoh4env);
        paperSizeListMap.put(PaperSize.NA_10X15_ENVELOPE, R.string.txid_copy_paper_list_10x15);
        paperSizeListMap.put(PaperSize.NA_10X14_ENVELOPE, R.string.txid_copy_paper_list_10x14);
        paperSizeListMap.put(PaperSize.NA_9X12_ENVELOPE, R.string.txid_copy_paper_list_9x12);
        paperSizeListMap.put(PaperSize.NA_8X10, R.string.txid_copy_paper_list_8x10);
        paperSizeListMap.put(PaperSize.NA_NUMBER_10_ENVELOPE,
                R.string.txid_copy_paper_list_4d125x9d5);
        paperSizeListMap.put(PaperSize.MONARCH_ENVELOPE, R.string.txid_copy_paper_list_3d875x7d5);
        paperSizeListMap.put(PaperSize.ISO_C5, R.string.txid_copy_paper_list_C5);
        paperSizeListMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_list_C6);
        paperSizeListMap.put(PaperSize.DL_ENV, R.string.txid_copy_paper_list_DL);
        paperSizeListMap.put(PaperSize.E, R.string.txid_copy_paper_list_34x44);
        paperSizeListMap.put(PaperSize.D, R.string.txid_copy_paper_list_22x34);
        paperSizeListMap.put(PaperSize.C, R.string.txid_copy_paper_list_17x22);
        // LEDGER shows the same list text as SIZE_11X17.
        paperSizeListMap.put(PaperSize.LEDGER, R.string.txid_copy_paper_list_11x17);
        paperSizeListMap.put(PaperSize.LIB6, R.string.txid_copy_paper_list_LIB6);
        paperSizeListMap.put(PaperSize.LIB8, R.string.txid_copy_paper_list_LIB8);
        paperSizeListMap.put(PaperSize.MEXICO_OFICIO, R.string.txid_copy_paper_list_8d5x13d4);
        paperSizeListMap.put(PaperSize.KIKU_4, R.string.txid_copy_paper_list_kiku4);
        paperSizeListMap.put(PaperSize.A3_NOBI, R.string.txid_copy_paper_list_a3_nobi);
        paperSizeListMap.put(PaperSize.POSTCARD_STANDARD,
                R.string.txid_copy_paper_list_postcard_stan);
        paperSizeListMap.put(PaperSize.POSTCARD_OVERSIZED,
                R.string.txid_copy_paper_list_postcard_over);
        paperSizeListMap.put(PaperSize.SIZE_15X20, R.string.txid_copy_paper_list_15x20);
        // Landscape
        paperSizeListMap.put(PaperSize.ISO_A0_LANDSCAPE, R.string.txid_copy_paper_list_A0);
        // The landscape list entries reuse the portrait ids one for one.
        paperSizeListMap.put(PaperSize.JIS_B1_LANDSCAPE, R.string.txid_copy_paper_list_B1);
        paperSizeListMap.put(PaperSize.ISO_A1_LANDSCAPE, R.string.txid_copy_paper_list_A1);
        paperSizeListMap.put(PaperSize.JIS_B2_LANDSCAPE, R.string.txid_copy_paper_list_B2);
        paperSizeListMap.put(PaperSize.ISO_A2_LANDSCAPE, R.string.txid_copy_paper_list_A2);
        paperSizeListMap.put(PaperSize.JIS_B3_LANDSCAPE, R.string.txid_copy_paper_list_B3);
        paperSizeListMap.put(PaperSize.ISO_A3_LANDSCAPE, R.string.txid_copy_paper_list_A3);
        paperSizeListMap.put(PaperSize.JIS_B4_LANDSCAPE, R.string.txid_copy_paper_list_B4);
        paperSizeListMap.put(PaperSize.ISO_A4_LANDSCAPE, R.string.txid_copy_paper_list_A4);
        paperSizeListMap.put(PaperSize.JIS_B5_LANDSCAPE, R.string.txid_copy_paper_list_B5);
        paperSizeListMap.put(PaperSize.ISO_A5_LANDSCAPE, R.string.txid_copy_paper_list_A5);
        paperSizeListMap.put(PaperSize.JIS_B6_LANDSCAPE, R.string.txid_copy_paper_list_B6);
        paperSizeListMap.put(PaperSize.ISO_A6_LANDSCAPE, R.string.txid_copy_paper_list_A6);
        paperSizeListMap.put(PaperSize.JIS_B7_LANDSCAPE, R.string.txid_copy_paper_list_B7);
        paperSizeListMap.put(PaperSize.ISO_A7_LANDSCAPE, R.string.txid_copy_paper_list_A7);
        paperSizeListMap.put(PaperSize.SRA3_LANDSCAPE, R.string.txid_copy_paper_list_SRA3);
        paperSizeListMap.put(PaperSize.SRA4_LANDSCAPE, R.string.txid_copy_paper_list_SRA4);
        paperSizeListMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE,
                R.string.txid_copy_paper_list_310mmx432mm);
        paperSizeListMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE,
                R.string.txid_copy_paper_list_267mmx388mm);
        paperSizeListMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE,
                R.string.txid_copy_paper_list_226mmx310mm);
        paperSizeListMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE,
                R.string.txid_copy_paper_list_210mmx340mm);
        paperSizeListMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE,
                R.string.txid_copy_paper_list_182mmx210mm);
        paperSizeListMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE,
                R.string.txid_copy_paper_list_170mmx210mm);
        paperSizeListMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE,
                R.string.txid_copy_paper_list_210mmx170mm);
        paperSizeListMap.put(PaperSize.SIZE_36X48_LANDSCAPE, R.string.txid_copy_paper_list_36x48);
        paperSizeListMap.put(PaperSize.SIZE_30X42_LANDSCAPE, R.string.txid_copy_paper_list_30x42);
        paperSizeListMap.put(PaperSize.SIZE_24X36_LANDSCAPE, R.string.txid_copy_paper_list_24x36);
        paperSizeListMap.put(PaperSize.SIZE_21X30_LANDSCAPE, R.string.txid_copy_paper_list_21x30);
        paperSizeListMap.put(PaperSize.SIZE_18X24_LANDSCAPE, R.string.txid_copy_paper_list_18x24);
        paperSizeListMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE,
                R.string.txid_copy_paper_list_13x19d2);
        paperSizeListMap.put(PaperSize.SIZE_13X19_LANDSCAPE, R.string.txid_copy_paper_list_13x19);
        paperSizeListMap.put(PaperSize.SIZE_13X18_LANDSCAPE, R.string.txid_copy_paper_list_13x18);
        paperSizeListMap.put(PaperSize.SIZE_12X18_LANDSCAPE, R.string.txid_copy_paper_list_12x18);
        paperSizeListMap.put(PaperSize.SIZE_12X14H_LANDSCAPE,
                R.string.txid_copy_paper_list_12x14d5);
        paperSizeListMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE,
                R.string.txid_copy_paper_list_12d6x19d2);
        paperSizeListMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE,
                R.string.txid_copy_paper_list_12d6x18d5);
        paperSizeListMap.put(PaperSize.SIZE_11X17_LANDSCAPE, R.string.txid_copy_paper_list_11x17);
        paperSizeListMap.put(PaperSize.SIZE_11X15_LANDSCAPE, R.string.txid_copy_paper_list_11x15);
        paperSizeListMap.put(PaperSize.SIZE_11X14_LANDSCAPE, R.string.txid_copy_paper_list_11x14);
        paperSizeListMap.put(PaperSize.SIZE_9HX11_LANDSCAPE, R.string.txid_copy_paper_list_9hx12);
        paperSizeListMap.put(PaperSize.NA_LEGAL_LANDSCAPE, R.string.txid_copy_paper_list_8d5x14);
        paperSizeListMap.put(PaperSize.SIZE_8HX13_LANDSCAPE, R.string.txid_copy_paper_list_8d5x13);
        paperSizeListMap.put(PaperSize.SIZE_8HX12_LANDSCAPE, R.string.txid_copy_paper_list_8d5x12);
        paperSizeListMap.put(PaperSize.NA_LETTER_LANDSCAPE, R.string.txid_copy_paper_list_8d5x11);
        paperSizeListMap.put(PaperSize.SIZE_8QX14_LANDSCAPE, R.string.txid_copy_paper_list_8d25x14);
        paperSizeListMap.put(PaperSize.SIZE_8QX13_LANDSCAPE, R.string.txid_copy_paper_list_8d25x13);
        paperSizeListMap.put(PaperSize.SIZE_8X13_LANDSCAPE, R.string.txid_copy_paper_list_8x13);
        paperSizeListMap.put(PaperSize.SIZE_8X10H_LANDSCAPE, R.string.txid_copy_paper_list_8x10d5);
        paperSizeListMap.put(PaperSize.EXECUTIVE_LANDSCAPE,
                R.string.txid_copy_paper_list_7d25x10d5);
        paperSizeListMap.put(PaperSize.INVOICE_LANDSCAPE, R.string.txid_copy_paper_list_5d5x8d5);
        paperSizeListMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_list_postcard);
        paperSizeListMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_list_postcarddouble);
        paperSizeListMap.put(PaperSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_paper_list_8K);
        paperSizeListMap.put(PaperSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_paper_list_16K);
        paperSizeListMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE,
                R.string.txid_copy_paper_list_kaku2env);
        paperSizeListMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE,
                R.string.txid_copy_paper_list_jpn3env);
        paperSizeListMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE,
                R.string.txid_copy_paper_list_jpn4env);
        paperSizeListMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE,
                R.string.txid_copy_paper_list_yc3env);
        paperSizeListMap.put(PaperSize.YOH_4_ENV_LANDSCAPE, R.string.txid_copy_paper_list_yoh4env);
        paperSizeListMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_list_10x15);
        paperSizeListMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_list_10x14);
        paperSizeListMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_list_9x12);
        paperSizeListMap.put(PaperSize.NA_8X10_LANDSCAPE, R.string.txid_copy_paper_list_8x10);
        paperSizeListMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_list_4d125x9d5);
        paperSizeListMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_list_3d875x7d5);
        paperSizeListMap.put(PaperSize.ISO_C5_LANDSCAPE, R.string.txid_copy_paper_list_C5);
        paperSizeListMap.put(PaperSize.ISO_C6_LANDSCAPE, R.string.txid_copy_paper_list_C6);
        paperSizeListMap.put(PaperSize.DL_ENV_LANDSCAPE, R.string.txid_copy_paper_list_DL);
        paperSizeListMap.put(PaperSize.E_LANDSCAPE, R.string.txid_copy_paper_list_34x44);
        paperSizeListMap.put(PaperSize.D_LANDSCAPE, R.string.txid_copy_paper_list_22x34);
        paperSizeListMap.put(PaperSize.C_LANDSCAPE, R.string.txid_copy_paper_list_17x22);
        paperSizeListMap.put(PaperSize.LIB6_LANDSCAPE, R.string.txid_copy_paper_list_LIB6);
        paperSizeListMap.put(PaperSize.LIB8_LANDSCAPE, R.string.txid_copy_paper_list_LIB8);
        paperSizeListMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE,
                R.string.txid_copy_paper_list_8d5x13d4);
        paperSizeListMap.put(PaperSize.KIKU_4_LANDSCAPE, R.string.txid_copy_paper_list_kiku4);
        paperSizeListMap.put(PaperSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_paper_list_a3_nobi);
        paperSizeListMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE,
                R.string.txid_copy_paper_list_postcard_stan);
        paperSizeListMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE,
                R.string.txid_copy_paper_list_postcard_over);
        // The last list entry. A size missing from this map shows null_string in the list view.
        paperSizeListMap.put(PaperSize.SIZE_15X20_LANDSCAPE, R.string.txid_copy_paper_list_15x20);

        // For domestic
        paperSizeListDomMap = new EnumMap<PaperSize, Integer>(paperSizeListMap);
        // The domestic list map is a full EnumMap copy. Only the ISO_C6 pair differs from
        // paperSizeListMap.
        paperSizeListDomMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_list_yoh2env);
        paperSizeListDomMap.put(PaperSize.ISO_C6_LANDSCAPE,
                R.string.txid_copy_paper_list_yoh2env);

        // Paper size display setting map (printing)
        paperSizePrintingMap = new HashMap<PaperSize, int[]>();

        // The printing map is read for category bit 0x40. Like the tray maps it stores arrays, and
        // the millimetre sizes and A3_NOBI again carry two ids.
        paperSizePrintingMap.put(PaperSize.AUTO, new int[] {
                R.string.txid_copy_paper_printing_auto
        });
        paperSizePrintingMap.put(PaperSize.CUSTOM_SIZE, new int[] {
                R.string.txid_copy_paper_printing_custom
        });
        paperSizePrintingMap.put(PaperSize.CUSTOM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_custom
        });
        paperSizePrintingMap.put(PaperSize.ISO_A0, new int[] {
                R.string.txid_copy_paper_printing_A0
        });
        paperSizePrintingMap.put(PaperSize.JIS_B1, new int[] {
                R.string.txid_copy_paper_printing_B1
        });
        paperSizePrintingMap.put(PaperSize.ISO_A1, new int[] {
                R.string.txid_copy_paper_printing_A1
        });
        paperSizePrintingMap.put(PaperSize.JIS_B2, new int[] {
                R.string.txid_copy_paper_printing_B2
        });
        paperSizePrintingMap.put(PaperSize.ISO_A2, new int[] {
                R.string.txid_copy_paper_printing_A2
        });
        paperSizePrintingMap.put(PaperSize.JIS_B3, new int[] {
                R.string.txid_copy_paper_printing_B3
        });
        paperSizePrintingMap.put(PaperSize.ISO_A3, new int[] {
                R.string.txid_copy_paper_printing_A3
        });
        paperSizePrintingMap.put(PaperSize.JIS_B4, new int[] {
                R.string.txid_copy_paper_printing_B4
        });
        paperSizePrintingMap.put(PaperSize.ISO_A4, new int[] {
                R.string.txid_copy_paper_printing_A4
        });
        paperSizePrintingMap.put(PaperSize.JIS_B5, new int[] {
                R.string.txid_copy_paper_printing_B5
        });
        paperSizePrintingMap.put(PaperSize.ISO_A5, new int[] {
                R.string.txid_copy_paper_printing_A5
        });
        paperSizePrintingMap.put(PaperSize.JIS_B6, new int[] {
                R.string.txid_copy_paper_printing_B6
        });
        paperSizePrintingMap.put(PaperSize.ISO_A6, new int[] {
                R.string.txid_copy_paper_printing_A6
        });
        paperSizePrintingMap.put(PaperSize.JIS_B7, new int[] {
                R.string.txid_copy_paper_printing_B7
        });
        paperSizePrintingMap.put(PaperSize.ISO_A7, new int[] {
                R.string.txid_copy_paper_printing_A7
        });
        paperSizePrintingMap.put(PaperSize.SRA3, new int[] {
                R.string.txid_copy_paper_printing_SRA3
        });
        paperSizePrintingMap.put(PaperSize.SRA4, new int[] {
                R.string.txid_copy_paper_printing_SRA4
        });
        // The millimetre sizes return the printing _1 and _2 ids in that order.
        paperSizePrintingMap.put(PaperSize.SIZE_310X432MM, new int[] {
                R.string.txid_copy_paper_printing_310mmx432mm_1,
                R.string.txid_copy_paper_printing_310mmx432mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_267X388MM, new int[] {
                R.string.txid_copy_paper_printing_267mmx388mm_1,
                R.string.txid_copy_paper_printing_267mmx388mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_226X310MM, new int[] {
                R.string.txid_copy_paper_printing_226mmx310mm_1,
                R.string.txid_copy_paper_printing_226mmx310mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X340MM, new int[] {
                R.string.txid_copy_paper_printing_210mmx340mm_1,
                R.string.txid_copy_paper_printing_210mmx340mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X182MM, new int[] {
                R.string.txid_copy_paper_printing_182mmx210mm_1,
                R.string.txid_copy_paper_printing_182mmx210mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_170X210MM, new int[] {
                R.string.txid_copy_paper_printing_170mmx210mm_1,
                R.string.txid_copy_paper_printing_170mmx210mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X170MM, new int[] {
                R.string.txid_copy_paper_printing_210mmx170mm_1,
                R.string.txid_copy_paper_printing_210mmx170mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_36X48, new int[] {
                R.string.txid_copy_paper_printing_36x48
        });
        paperSizePrintingMap.put(PaperSize.SIZE_30X42, new int[] {
                R.string.txid_copy_paper_printing_30x42
        });
        paperSizePrintingMap.put(PaperSize.SIZE_24X36, new int[] {
                R.string.txid_copy_paper_printing_24x36
        });
        paperSizePrintingMap.put(PaperSize.SIZE_21X30, new int[] {
                R.string.txid_copy_paper_printing_21x30
        });
        paperSizePrintingMap.put(PaperSize.SIZE_18X24, new int[] {
                R.string.txid_copy_paper_printing_18x24
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X19Q, new int[] {
                R.string.txid_copy_paper_printing_13x19d2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X19, new int[] {
                R.string.txid_copy_paper_printing_13x19
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X18, new int[] {
                R.string.txid_copy_paper_printing_13x18
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12X18, new int[] {
                R.string.txid_copy_paper_printing_12x18
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12X14H, new int[] {
                R.string.txid_copy_paper_printing_12x14d5
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12_6X19_2, new int[] {
                R.string.txid_copy_paper_printing_12d6x19d2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12_6X18_5, new int[] {
                R.string.txid_copy_paper_printing_12d6x18d5
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X17, new int[] {
                R.string.txid_copy_paper_printing_11x17
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X15, new int[] {
                R.string.txid_copy_paper_printing_11x15
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X14, new int[] {
                R.string.txid_copy_paper_printing_11x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_9HX11, new int[] {
                R.string.txid_copy_paper_printing_9hx12
        });
        paperSizePrintingMap.put(PaperSize.NA_LEGAL, new int[] {
                R.string.txid_copy_paper_printing_8d5x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8HX13, new int[] {
                R.string.txid_copy_paper_printing_8d5x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8HX12, new int[] {
                R.string.txid_copy_paper_printing_8d5x12
        });
        paperSizePrintingMap.put(PaperSize.NA_LETTER, new int[] {
                R.string.txid_copy_paper_printing_8d5x11
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8QX14, new int[] {
                R.string.txid_copy_paper_printing_8d25x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8QX13, new int[] {
                R.string.txid_copy_paper_printing_8d25x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8X13, new int[] {
                R.string.txid_copy_paper_printing_8x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8X10H, new int[] {
                R.string.txid_copy_paper_printing_8x10d5
        });
        paperSizePrintingMap.put(PaperSize.EXECUTIVE, new int[] {
                R.string.txid_copy_paper_printing_7d25x10d5
        });
        paperSizePrintingMap.put(PaperSize.INVOICE, new int[] {
                R.string.txid_copy_paper_printing_5d5x8d5
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_POSTCARD, new int[] {
                R.string.txid_copy_paper_printing_postcard
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD, new int[] {
                R.string.txid_copy_paper_printing_postcarddouble
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8K, new int[] {
                R.string.txid_copy_paper_printing_8K
        });
        paperSizePrintingMap.put(PaperSize.SIZE_16K, new int[] {
                R.string.txid_copy_paper_printing_16K
        });
        paperSizePrintingMap.put(PaperSize.KAKU_2_ENV, new int[] {
                R.string.txid_copy_paper_printing_kaku2env
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_ENV_3, new int[] {
                R.string.txid_copy_paper_printing_jpn3env
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_ENV_4, new int[] {
                R.string.txid_copy_paper_printing_jpn4env
        });
        paperSizePrintingMap.put(PaperSize.YOH_CHOU_3_ENV, new int[] {
                R.string.txid_copy_paper_printing_yc3env
        });
        paperSizePrintingMap.put(PaperSize.YOH_4_ENV, new int[] {
                R.string.txid_copy_paper_printing_yoh4env
        });
        paperSizePrintingMap.put(PaperSize.NA_10X15_ENVELOPE, new int[] {
                R.string.txid_copy_paper_printing_10x15
        });
        paperSizePrintingMap.put(PaperSize.NA_10X14_ENVELOPE, new int[] {
                R.string.txid_copy_paper_printing_10x14
        });
        paperSizePrintingMap.put(PaperSize.NA_9X12_ENVELOPE, new int[] {
                R.string.txid_copy_paper_printing_9x12
        });
        paperSizePrintingMap.put(PaperSize.NA_8X10, new int[] {
                R.string.txid_copy_paper_printing_8x10
        });
        paperSizePrintingMap.put(PaperSize.NA_NUMBER_10_ENVELOPE, new int[] {
                R.string.txid_copy_paper_printing_4d125x9d5
        });
        paperSizePrintingMap.put(PaperSize.MONARCH_ENVELOPE, new int[] {
                R.string.txid_copy_paper_printing_3d875x7d5
        });
        paperSizePrintingMap.put(PaperSize.ISO_C5, new int[] {
                R.string.txid_copy_paper_printing_C5
        });
        paperSizePrintingMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_printing_C6
        });
        paperSizePrintingMap.put(PaperSize.DL_ENV, new int[] {
                R.string.txid_copy_paper_printing_DL
        });
        paperSizePrintingMap.put(PaperSize.E, new int[] {
                R.string.txid_copy_paper_printing_34x44
        });
        paperSizePrintingMap.put(PaperSize.D, new int[] {
                R.string.txid_copy_paper_printing_22x34
        });
        paperSizePrintingMap.put(PaperSize.C, new int[] {
                R.string.txid_copy_paper_printing_17x22
        });
        // LEDGER and SIZE_11X17 share the printing 11x17 string.
        paperSizePrintingMap.put(PaperSize.LEDGER, new int[] {
                R.string.txid_copy_paper_printing_11x17
        });
        paperSizePrintingMap.put(PaperSize.LIB6, new int[] {
                R.string.txid_copy_paper_printing_LIB6
        });
        paperSizePrintingMap.put(PaperSize.LIB8, new int[] {
                R.string.txid_copy_paper_printing_LIB8
        });
        // Unlike the set-tray and manual-tray maps, printing has its own strings for
        // MEXICO_OFICIO, KIKU_4 and the postcards. It does not borrow the top-screen text.
        paperSizePrintingMap.put(PaperSize.MEXICO_OFICIO, new int[] {
                R.string.txid_copy_paper_printing_8d5x13d4
        });
        paperSizePrintingMap.put(PaperSize.KIKU_4, new int[] {
                R.string.txid_copy_paper_printing_kiku4
        });
        // A3_NOBI has a two-part printing label, _1 then _2.
        paperSizePrintingMap.put(PaperSize.A3_NOBI, new int[] {
                R.string.txid_copy_paper_printing_a3_nobi_1,
                R.string.txid_copy_paper_printing_a3_nobi_2
        });
        paperSizePrintingMap.put(PaperSize.POSTCARD_STANDARD, new int[] {
                R.string.txid_copy_paper_printing_postcard_stan
        });
        paperSizePrintingMap.put(PaperSize.POSTCARD_OVERSIZED, new int[] {
                R.string.txid_copy_paper_printing_postcard_over
        });
        // The last portrait printing entry. The landscape block repeats each id in a new array.
        paperSizePrintingMap.put(PaperSize.SIZE_15X20, new int[] {
                R.string.txid_copy_paper_printing_15x20
        });
        // Landscape
        paperSizePrintingMap.put(PaperSize.ISO_A0_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A0
        });
        // Landscape printing entries mirror the portrait ids.
        paperSizePrintingMap.put(PaperSize.JIS_B1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B1
        });
        paperSizePrintingMap.put(PaperSize.ISO_A1_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A1
        });
        paperSizePrintingMap.put(PaperSize.JIS_B2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B2
        });
        paperSizePrintingMap.put(PaperSize.ISO_A2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A2
        });
        paperSizePrintingMap.put(PaperSize.JIS_B3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B3
        });
        paperSizePrintingMap.put(PaperSize.ISO_A3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A3
        });
        paperSizePrintingMap.put(PaperSize.JIS_B4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B4
        });
        paperSizePrintingMap.put(PaperSize.ISO_A4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A4
        });
        paperSizePrintingMap.put(PaperSize.JIS_B5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B5
        });
        paperSizePrintingMap.put(PaperSize.ISO_A5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A5
        });
        paperSizePrintingMap.put(PaperSize.JIS_B6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B6
        });
        paperSizePrintingMap.put(PaperSize.ISO_A6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A6
        });
        paperSizePrintingMap.put(PaperSize.JIS_B7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_B7
        });
        paperSizePrintingMap.put(PaperSize.ISO_A7_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_A7
        });
        paperSizePrintingMap.put(PaperSize.SRA3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_SRA3
        });
        paperSizePrintingMap.put(PaperSize.SRA4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_SRA4
        });
        // Landscape millimetre sizes keep both printing ids.
        paperSizePrintingMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_310mmx432mm_1,
                R.string.txid_copy_paper_printing_310mmx432mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_267mmx388mm_1,
                R.string.txid_copy_paper_printing_267mmx388mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_226mmx310mm_1,
                R.string.txid_copy_paper_printing_226mmx310mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_210mmx340mm_1,
                R.string.txid_copy_paper_printing_210mmx340mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_182mmx210mm_1,
                R.string.txid_copy_paper_printing_182mmx210mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_170mmx210mm_1,
                R.string.txid_copy_paper_printing_170mmx210mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_210mmx170mm_1,
                R.string.txid_copy_paper_printing_210mmx170mm_2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_36X48_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_36x48
        });
        paperSizePrintingMap.put(PaperSize.SIZE_30X42_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_30x42
        });
        paperSizePrintingMap.put(PaperSize.SIZE_24X36_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_24x36
        });
        paperSizePrintingMap.put(PaperSize.SIZE_21X30_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_21x30
        });
        paperSizePrintingMap.put(PaperSize.SIZE_18X24_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_18x24
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_13x19d2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X19_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_13x19
        });
        paperSizePrintingMap.put(PaperSize.SIZE_13X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_13x18
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12X18_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_12x18
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12X14H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_12x14d5
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_12d6x19d2
        });
        paperSizePrintingMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_12d6x18d5
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X17_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_11x17
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X15_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_11x15
        });
        paperSizePrintingMap.put(PaperSize.SIZE_11X14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_11x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_9HX11_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_9hx12
        });
        paperSizePrintingMap.put(PaperSize.NA_LEGAL_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d5x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8HX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d5x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8HX12_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d5x12
        });
        paperSizePrintingMap.put(PaperSize.NA_LETTER_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d5x11
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8QX14_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d25x14
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8QX13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d25x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8X13_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8x13
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8X10H_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8x10d5
        });
        paperSizePrintingMap.put(PaperSize.EXECUTIVE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_7d25x10d5
        });
        paperSizePrintingMap.put(PaperSize.INVOICE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_5d5x8d5
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_postcard
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_postcarddouble
        });
        paperSizePrintingMap.put(PaperSize.SIZE_8K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8K
        });
        paperSizePrintingMap.put(PaperSize.SIZE_16K_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_16K
        });
        paperSizePrintingMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_kaku2env
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_jpn3env
        });
        paperSizePrintingMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_jpn4env
        });
        paperSizePrintingMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_yc3env
        });
        paperSizePrintingMap.put(PaperSize.YOH_4_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_yoh4env
        });
        paperSizePrintingMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_10x15
        });
        paperSizePrintingMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_10x14
        });
        paperSizePrintingMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_9x12
        });
        paperSizePrintingMap.put(PaperSize.NA_8X10_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8x10
        });
        paperSizePrintingMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_4d125x9d5
        });
        paperSizePrintingMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_3d875x7d5
        });
        paperSizePrintingMap.put(PaperSize.ISO_C5_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_C5
        });
        paperSizePrintingMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_C6
        });
        paperSizePrintingMap.put(PaperSize.DL_ENV_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_DL
        });
        paperSizePrintingMap.put(PaperSize.E_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_34x44
        });
        paperSizePrintingMap.put(PaperSize.D_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_22x34
        });
        paperSizePrintingMap.put(PaperSize.C_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_17x22
        });
        paperSizePrintingMap.put(PaperSize.LIB6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_LIB6
        });
        paperSizePrintingMap.put(PaperSize.LIB8_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_LIB8
        });
        // MEXICO_OFICIO_LANDSCAPE uses the printing string, consistent with its portrait entry.
        paperSizePrintingMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_8d5x13d4
        });
        paperSizePrintingMap.put(PaperSize.KIKU_4_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_kiku4
        });
        paperSizePrintingMap.put(PaperSize.A3_NOBI_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_a3_nobi_1,
                R.string.txid_copy_paper_printing_a3_nobi_2
        });
        paperSizePrintingMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_postcard_stan
        });
        paperSizePrintingMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_postcard_over
        });
        paperSizePrintingMap.put(PaperSize.SIZE_15X20_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_15x20
        });

        // For domestic
        paperSizePrintingDomMap = new HashMap<PaperSize, int[]>(paperSizePrintingMap);
        // The domestic printing map shares all arrays with paperSizePrintingMap except these two
        // new yoh2env arrays.
        paperSizePrintingDomMap.put(PaperSize.ISO_C6, new int[] {
                R.string.txid_copy_paper_printing_yoh2env
        });
        paperSizePrintingDomMap.put(PaperSize.ISO_C6_LANDSCAPE, new int[] {
                R.string.txid_copy_paper_printing_yoh2env
        });

        // Paper size display setting map (when on ID card copy screen)
        paperSizeIDCardMap = new EnumMap<PaperSize, Integer>(PaperSize.class);

        // The ID-card map is read for category bit 0x80. It is an EnumMap with single ids, keyed
        // like the two-line and list maps.
        paperSizeIDCardMap.put(PaperSize.AUTO, R.string.txid_copy_paper_idcard_auto);
        paperSizeIDCardMap.put(PaperSize.CUSTOM_SIZE, R.string.txid_copy_paper_idcard_custom);
        paperSizeIDCardMap.put(PaperSize.CUSTOM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_custom);
        paperSizeIDCardMap.put(PaperSize.ISO_A0, R.string.txid_copy_paper_idcard_A0);
        paperSizeIDCardMap.put(PaperSize.JIS_B1, R.string.txid_copy_paper_idcard_B1);
        paperSizeIDCardMap.put(PaperSize.ISO_A1, R.string.txid_copy_paper_idcard_A1);
        paperSizeIDCardMap.put(PaperSize.JIS_B2, R.string.txid_copy_paper_idcard_B2);
        paperSizeIDCardMap.put(PaperSize.ISO_A2, R.string.txid_copy_paper_idcard_A2);
        paperSizeIDCardMap.put(PaperSize.JIS_B3, R.string.txid_copy_paper_idcard_B3);
        paperSizeIDCardMap.put(PaperSize.ISO_A3, R.string.txid_copy_paper_idcard_A3);
        paperSizeIDCardMap.put(PaperSize.JIS_B4, R.string.txid_copy_paper_idcard_B4);
        paperSizeIDCardMap.put(PaperSize.ISO_A4, R.string.txid_copy_paper_idcard_A4);
        paperSizeIDCardMap.put(PaperSize.JIS_B5, R.string.txid_copy_paper_idcard_B5);
        paperSizeIDCardMap.put(PaperSize.ISO_A5, R.string.txid_copy_paper_idcard_A5);
        paperSizeIDCardMap.put(PaperSize.JIS_B6, R.string.txid_copy_paper_idcard_B6);
        paperSizeIDCardMap.put(PaperSize.ISO_A6, R.string.txid_copy_paper_idcard_A6);
        paperSizeIDCardMap.put(PaperSize.JIS_B7, R.string.txid_copy_paper_idcard_B7);
        paperSizeIDCardMap.put(PaperSize.ISO_A7, R.string.txid_copy_paper_idcard_A7);
        paperSizeIDCardMap.put(PaperSize.SRA3, R.string.txid_copy_paper_idcard_SRA3);
        paperSizeIDCardMap.put(PaperSize.SRA4, R.string.txid_copy_paper_idcard_SRA4);
        paperSizeIDCardMap.put(PaperSize.SIZE_310X432MM,
                R.string.txid_copy_paper_idcard_310mmx432mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_267X388MM,
                R.string.txid_copy_paper_idcard_267mmx388mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_226X310MM,
                R.string.txid_copy_paper_idcard_226mmx310mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X340MM,
                R.string.txid_copy_paper_idcard_210mmx340mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X182MM,
                R.string.txid_copy_paper_idcard_182mmx210mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_170X210MM,
                R.string.txid_copy_paper_idcard_170mmx210mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X170MM,
                R.string.txid_copy_paper_idcard_210mmx170mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_36X48, R.string.txid_copy_paper_idcard_36x48);
        paperSizeIDCardMap.put(PaperSize.SIZE_30X42, R.string.txid_copy_paper_idcard_30x42);
        paperSizeIDCardMap.put(PaperSize.SIZE_24X36, R.string.txid_copy_paper_idcard_24x36);
        paperSizeIDCardMap.put(PaperSize.SIZE_21X30, R.string.txid_copy_paper_idcard_21x30);
        paperSizeIDCardMap.put(PaperSize.SIZE_18X24, R.string.txid_copy_paper_idcard_18x24);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X19Q, R.string.txid_copy_paper_idcard_13x19d2);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X19, R.string.txid_copy_paper_idcard_13x19);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X18, R.string.txid_copy_paper_idcard_13x18);
        paperSizeIDCardMap.put(PaperSize.SIZE_12X18, R.string.txid_copy_paper_idcard_12x18);
        paperSizeIDCardMap.put(PaperSize.SIZE_12X14H, R.string.txid_copy_paper_idcard_12x14d5);
        paperSizeIDCardMap.put(PaperSize.SIZE_12_6X19_2,
                R.string.txid_copy_paper_idcard_12d6x19d2);
        paperSizeIDCardMap.put(PaperSize.SIZE_12_6X18_5,
                R.string.txid_copy_paper_idcard_12d6x18d5);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X17, R.string.txid_copy_paper_idcard_11x17);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X15, R.string.txid_copy_paper_idcard_11x15);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X14, R.string.txid_copy_paper_idcard_11x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_9HX11, R.string.txid_copy_paper_idcard_9hx12);
        paperSizeIDCardMap.put(PaperSize.NA_LEGAL, R.string.txid_copy_paper_idcard_8d5x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_8HX13, R.string.txid_copy_paper_idcard_8d5x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8HX12, R.string.txid_copy_paper_idcard_8d5x12);
        paperSizeIDCardMap.put(PaperSize.NA_LETTER, R.string.txid_copy_paper_idcard_8d5x11);
        paperSizeIDCardMap.put(PaperSize.SIZE_8QX14, R.string.txid_copy_paper_idcard_8d25x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_8QX13, R.string.txid_copy_paper_idcard_8d25x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8X13, R.string.txid_copy_paper_idcard_8x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8X10H, R.string.txid_copy_paper_idcard_8x10d5);
        paperSizeIDCardMap.put(PaperSize.EXECUTIVE, R.string.txid_copy_paper_idcard_7d25x10d5);
        paperSizeIDCardMap.put(PaperSize.INVOICE, R.string.txid_copy_paper_idcard_5d5x8d5);
        paperSizeIDCardMap
                .put(PaperSize.JAPANESE_POSTCARD, R.string.txid_copy_paper_idcard_postcard);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD,
                R.string.txid_copy_paper_idcard_postcarddouble);
        paperSizeIDCardMap.put(PaperSize.SIZE_8K, R.string.txid_copy_paper_idcard_8K);
        paperSizeIDCardMap.put(PaperSize.SIZE_16K, R.string.txid_copy_paper_idcard_16K);
        paperSizeIDCardMap.put(PaperSize.KAKU_2_ENV, R.string.txid_copy_paper_idcard_kaku2env);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_ENV_3, R.string.txid_copy_paper_idcard_jpn3env);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_ENV_4, R.string.txid_copy_paper_idcard_jpn4env);
        paperSizeIDCardMap.put(PaperSize.YOH_CHOU_3_ENV, R.string.txid_copy_paper_idcard_yc3env);
        paperSizeIDCardMap.put(PaperSize.YOH_4_ENV, R.string.txid_copy_paper_idcard_yoh4env);
        paperSizeIDCardMap.put(PaperSize.NA_10X15_ENVELOPE, R.string.txid_copy_paper_idcard_10x15);
        paperSizeIDCardMap.put(PaperSize.NA_10X14_ENVELOPE, R.string.txid_copy_paper_idcard_10x14);
        paperSizeIDCardMap.put(PaperSize.NA_9X12_ENVELOPE, R.string.txid_copy_paper_idcard_9x12);
        paperSizeIDCardMap.put(PaperSize.NA_8X10, R.string.txid_copy_paper_idcard_8x10);
        paperSizeIDCardMap.put(PaperSize.NA_NUMBER_10_ENVELOPE,
                R.string.txid_copy_paper_idcard_4d125x9d5);
        paperSizeIDCardMap
                .put(PaperSize.MONARCH_ENVELOPE, R.string.txid_copy_paper_idcard_3d875x7d5);
        paperSizeIDCardMap.put(PaperSize.ISO_C5, R.string.txid_copy_paper_idcard_C5);
        paperSizeIDCardMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_idcard_C6);
        paperSizeIDCardMap.put(PaperSize.DL_ENV, R.string.txid_copy_paper_idcard_DL);
        paperSizeIDCardMap.put(PaperSize.E, R.string.txid_copy_paper_idcard_34x44);
        paperSizeIDCardMap.put(PaperSize.D, R.string.txid_copy_paper_idcard_22x34);
        paperSizeIDCardMap.put(PaperSize.C, R.string.txid_copy_paper_idcard_17x22);
        // LEDGER shares the ID-card 11x17 string with SIZE_11X17.
        paperSizeIDCardMap.put(PaperSize.LEDGER, R.string.txid_copy_paper_idcard_11x17);
        paperSizeIDCardMap.put(PaperSize.LIB6, R.string.txid_copy_paper_idcard_LIB6);
        paperSizeIDCardMap.put(PaperSize.LIB8, R.string.txid_copy_paper_idcard_LIB8);
        paperSizeIDCardMap.put(PaperSize.MEXICO_OFICIO, R.string.txid_copy_paper_idcard_8d5x13d4);
        paperSizeIDCardMap.put(PaperSize.KIKU_4, R.string.txid_copy_paper_idcard_kiku4);
        paperSizeIDCardMap.put(PaperSize.A3_NOBI, R.string.txid_copy_paper_idcard_a3_nobi);
        paperSizeIDCardMap.put(PaperSize.POSTCARD_STANDARD,
                R.string.txid_copy_paper_idcard_postcard_stan);
        paperSizeIDCardMap.put(PaperSize.POSTCARD_OVERSIZED,
                R.string.txid_copy_paper_idcard_postcard_over);
        paperSizeIDCardMap.put(PaperSize.SIZE_15X20, R.string.txid_copy_paper_idcard_15x20);
        // Landscape
        paperSizeIDCardMap.put(PaperSize.ISO_A0_LANDSCAPE, R.string.txid_copy_paper_idcard_A0);
        // The landscape ID-card entries reuse the portrait ids.
        paperSizeIDCardMap.put(PaperSize.JIS_B1_LANDSCAPE, R.string.txid_copy_paper_idcard_B1);
        paperSizeIDCardMap.put(PaperSize.ISO_A1_LANDSCAPE, R.string.txid_copy_paper_idcard_A1);
        paperSizeIDCardMap.put(PaperSize.JIS_B2_LANDSCAPE, R.string.txid_copy_paper_idcard_B2);
        paperSizeIDCardMap.put(PaperSize.ISO_A2_LANDSCAPE, R.string.txid_copy_paper_idcard_A2);
        paperSizeIDCardMap.put(PaperSize.JIS_B3_LANDSCAPE, R.string.txid_copy_paper_idcard_B3);
        paperSizeIDCardMap.put(PaperSize.ISO_A3_LANDSCAPE, R.string.txid_copy_paper_idcard_A3);
        paperSizeIDCardMap.put(PaperSize.JIS_B4_LANDSCAPE, R.string.txid_copy_paper_idcard_B4);
        paperSizeIDCardMap.put(PaperSize.ISO_A4_LANDSCAPE, R.string.txid_copy_paper_idcard_A4);
        paperSizeIDCardMap.put(PaperSize.JIS_B5_LANDSCAPE, R.string.txid_copy_paper_idcard_B5);
        paperSizeIDCardMap.put(PaperSize.ISO_A5_LANDSCAPE, R.string.txid_copy_paper_idcard_A5);
        paperSizeIDCardMap.put(PaperSize.JIS_B6_LANDSCAPE, R.string.txid_copy_paper_idcard_B6);
        paperSizeIDCardMap.put(PaperSize.ISO_A6_LANDSCAPE, R.string.txid_copy_paper_idcard_A6);
        paperSizeIDCardMap.put(PaperSize.JIS_B7_LANDSCAPE, R.string.txid_copy_paper_idcard_B7);
        paperSizeIDCardMap.put(PaperSize.ISO_A7_LANDSCAPE, R.string.txid_copy_paper_idcard_A7);
        paperSizeIDCardMap.put(PaperSize.SRA3_LANDSCAPE, R.string.txid_copy_paper_idcard_SRA3);
        paperSizeIDCardMap.put(PaperSize.SRA4_LANDSCAPE, R.string.txid_copy_paper_idcard_SRA4);
        paperSizeIDCardMap.put(PaperSize.SIZE_310X432MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_310mmx432mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_267X388MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_267mmx388mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_226X310MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_226mmx310mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X340MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_210mmx340mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X182MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_182mmx210mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_170X210MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_170mmx210mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_210X170MM_LANDSCAPE,
                R.string.txid_copy_paper_idcard_210mmx170mm);
        paperSizeIDCardMap.put(PaperSize.SIZE_36X48_LANDSCAPE,
                R.string.txid_copy_paper_idcard_36x48);
        paperSizeIDCardMap.put(PaperSize.SIZE_30X42_LANDSCAPE,
                R.string.txid_copy_paper_idcard_30x42);
        paperSizeIDCardMap.put(PaperSize.SIZE_24X36_LANDSCAPE,
                R.string.txid_copy_paper_idcard_24x36);
        paperSizeIDCardMap.put(PaperSize.SIZE_21X30_LANDSCAPE,
                R.string.txid_copy_paper_idcard_21x30);
        paperSizeIDCardMap.put(PaperSize.SIZE_18X24_LANDSCAPE,
                R.string.txid_copy_paper_idcard_18x24);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X19Q_LANDSCAPE,
                R.string.txid_copy_paper_idcard_13x19d2);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X19_LANDSCAPE,
                R.string.txid_copy_paper_idcard_13x19);
        paperSizeIDCardMap.put(PaperSize.SIZE_13X18_LANDSCAPE,
                R.string.txid_copy_paper_idcard_13x18);
        paperSizeIDCardMap.put(PaperSize.SIZE_12X18_LANDSCAPE,
                R.string.txid_copy_paper_idcard_12x18);
        paperSizeIDCardMap.put(PaperSize.SIZE_12X14H_LANDSCAPE,
                R.string.txid_copy_paper_idcard_12x14d5);
        paperSizeIDCardMap.put(PaperSize.SIZE_12_6X19_2_LANDSCAPE,
                R.string.txid_copy_paper_idcard_12d6x19d2);
        paperSizeIDCardMap.put(PaperSize.SIZE_12_6X18_5_LANDSCAPE,
                R.string.txid_copy_paper_idcard_12d6x18d5);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X17_LANDSCAPE,
                R.string.txid_copy_paper_idcard_11x17);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X15_LANDSCAPE,
                R.string.txid_copy_paper_idcard_11x15);
        paperSizeIDCardMap.put(PaperSize.SIZE_11X14_LANDSCAPE,
                R.string.txid_copy_paper_idcard_11x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_9HX11_LANDSCAPE, R.string.txid_copy_paper_idcard_9hx12);
        paperSizeIDCardMap.put(PaperSize.NA_LEGAL_LANDSCAPE, R.string.txid_copy_paper_idcard_8d5x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_8HX13_LANDSCAPE,
                R.string.txid_copy_paper_idcard_8d5x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8HX12_LANDSCAPE,
                R.string.txid_copy_paper_idcard_8d5x12);
        paperSizeIDCardMap.put(PaperSize.NA_LETTER_LANDSCAPE, R.string.txid_copy_paper_idcard_8d5x11);
        paperSizeIDCardMap.put(PaperSize.SIZE_8QX14_LANDSCAPE,
                R.string.txid_copy_paper_idcard_8d25x14);
        paperSizeIDCardMap.put(PaperSize.SIZE_8QX13_LANDSCAPE,
                R.string.txid_copy_paper_idcard_8d25x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8X13_LANDSCAPE, R.string.txid_copy_paper_idcard_8x13);
        paperSizeIDCardMap.put(PaperSize.SIZE_8X10H_LANDSCAPE, R.string.txid_copy_paper_idcard_8x10d5);
        paperSizeIDCardMap.put(PaperSize.EXECUTIVE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_7d25x10d5);
        paperSizeIDCardMap.put(PaperSize.INVOICE_LANDSCAPE, R.string.txid_copy_paper_idcard_5d5x8d5);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_idcard_postcard);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_DOUBLE_POSTCARD_LANDSCAPE,
                R.string.txid_copy_paper_idcard_postcarddouble);
        paperSizeIDCardMap.put(PaperSize.SIZE_8K_LANDSCAPE, R.string.txid_copy_paper_idcard_8K);
        paperSizeIDCardMap.put(PaperSize.SIZE_16K_LANDSCAPE, R.string.txid_copy_paper_idcard_16K);
        paperSizeIDCardMap.put(PaperSize.KAKU_2_ENV_LANDSCAPE,
                R.string.txid_copy_paper_idcard_kaku2env);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_ENV_3_LANDSCAPE,
                R.string.txid_copy_paper_idcard_jpn3env);
        paperSizeIDCardMap.put(PaperSize.JAPANESE_ENV_4_LANDSCAPE,
                R.string.txid_copy_paper_idcard_jpn4env);
        paperSizeIDCardMap.put(PaperSize.YOH_CHOU_3_ENV_LANDSCAPE,
                R.string.txid_copy_paper_idcard_yc3env);
        paperSizeIDCardMap.put(PaperSize.YOH_4_ENV_LANDSCAPE,
                R.string.txid_copy_paper_idcard_yoh4env);
        paperSizeIDCardMap.put(PaperSize.NA_10X15_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_10x15);
        paperSizeIDCardMap.put(PaperSize.NA_10X14_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_10x14);
        paperSizeIDCardMap.put(PaperSize.NA_9X12_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_9x12);
        paperSizeIDCardMap.put(PaperSize.NA_8X10_LANDSCAPE, R.string.txid_copy_paper_idcard_8x10);
        paperSizeIDCardMap.put(PaperSize.NA_NUMBER_10_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_4d125x9d5);
        paperSizeIDCardMap.put(PaperSize.MONARCH_ENVELOPE_LANDSCAPE,
                R.string.txid_copy_paper_idcard_3d875x7d5);
        paperSizeIDCardMap.put(PaperSize.ISO_C5_LANDSCAPE, R.string.txid_copy_paper_idcard_C5);
        paperSizeIDCardMap.put(PaperSize.ISO_C6_LANDSCAPE, R.string.txid_copy_paper_idcard_C6);
        paperSizeIDCardMap.put(PaperSize.DL_ENV_LANDSCAPE, R.string.txid_copy_paper_idcard_DL);
        paperSizeIDCardMap.put(PaperSize.E_LANDSCAPE, R.string.txid_copy_paper_idcard_34x44);
        paperSizeIDCardMap.put(PaperSize.D_LANDSCAPE, R.string.txid_copy_paper_idcard_22x34);
        paperSizeIDCardMap.put(PaperSize.C_LANDSCAPE, R.string.txid_copy_paper_idcard_17x22);
        paperSizeIDCardMap.put(PaperSize.LIB6_LANDSCAPE, R.string.txid_copy_paper_idcard_LIB6);
        paperSizeIDCardMap.put(PaperSize.LIB8_LANDSCAPE, R.string.txid_copy_paper_idcard_LIB8);
        paperSizeIDCardMap.put(PaperSize.MEXICO_OFICIO_LANDSCAPE,
                R.string.txid_copy_paper_idcard_8d5x13d4);
        paperSizeIDCardMap.put(PaperSize.KIKU_4_LANDSCAPE, R.string.txid_copy_paper_idcard_kiku4);
        paperSizeIDCardMap.put(PaperSize.A3_NOBI_LANDSCAPE, R.string.txid_copy_paper_idcard_a3_nobi);
        paperSizeIDCardMap.put(PaperSize.POSTCARD_STANDARD_LANDSCAPE,
                R.string.txid_copy_paper_idcard_postcard_stan);
        paperSizeIDCardMap.put(PaperSize.POSTCARD_OVERSIZED_LANDSCAPE,
                R.string.txid_copy_paper_idcard_postcard_over);
        // The last ID-card entry. Keys missing from this map, such as UNDETECTED or roll sizes,
        // give null_string.
        paperSizeIDCardMap.put(PaperSize.SIZE_15X20_LANDSCAPE, R.string.txid_copy_paper_idcard_15x20);

        // For domestic
        paperSizeIDCardDomMap = new EnumMap<PaperSize, Integer>(paperSizeIDCardMap);
        // The domestic ID-card map is copied from the standard one, and only the ISO_C6 pair is
        // replaced with yoh2env text.
        paperSizeIDCardDomMap.put(PaperSize.ISO_C6, R.string.txid_copy_paper_idcard_yoh2env);
        paperSizeIDCardDomMap.put(PaperSize.ISO_C6_LANDSCAPE,
                R.string.txid_copy_paper_idcard_yoh2env);

        // Orientation icon table
        RES_IMAGE_ORIENTATION_TABLE = new SparseArray<Integer>();
        // Each key comes from getOrientationIconId, which packs portrait as 1, dpxForbidden as 10
        // and autoPaperSelectTarget as 100. The eight appends cover every true and false
        // combination, so a lookup with any flags finds an entry. Keys arrive out of order (101,
        // 1, 111, 11, 100, 0, 110, 10). SparseArray.append falls back to a sorted insert when a
        // key is not larger than the last one, so this order is harmless.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(true, false, true),
                R.raw.com_icon_paperorient_outport);
        // Portrait, no dpx flag, not an auto-select target gives key 1, the portrait lock icon.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(true, false, false),
                R.raw.com_icon_paperorient_portlock);
        // Portrait with dpxForbidden and auto-select target gives 1 + 10 + 100 = 111, the outport
        // icon variant with the 1 suffix.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(true, true, true),
                R.raw.com_icon_paperorient_outport1);
        // Portrait with dpxForbidden but no auto-select target gives 1 + 10 = 11, portlock1.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(true, true, false),
                R.raw.com_icon_paperorient_portlock1);
        // Landscape, no dpx flag, auto-select target gives key 100, the outland icon.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(false, false, true),
                R.raw.com_icon_paperorient_outland);
        // Landscape with all flags false gives key 0, the landscape lock icon.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(false, false, false),
                R.raw.com_icon_paperorient_landlock);
        // Landscape with dpxForbidden and auto-select target gives 10 + 100 = 110, outland1.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(false, true, true),
                R.raw.com_icon_paperorient_outland1);
        // Landscape with only dpxForbidden gives key 10, landlock1. This completes the eighth
        // combination, so the get call in the three-argument getPaperSizeImageResId never receives
        // null.
        RES_IMAGE_ORIENTATION_TABLE.append(
                getOrientationIconId(false, true, false),
                R.raw.com_icon_paperorient_landlock1);
    }

	/**
	 * Classifies a size by group membership, using the same 2, 4 and 8 codes that getPaperSizeList
	 * and getPaperTypeAttrResId accept. Anything outside the three groups gets 1, including
	 * UNDETECTED, every roll size and null. The unmodifiable ArrayList views answer contains(null)
	 * with false.
	 */
	public static int getPaperSizeType(PaperSize ps) {
		// The checks run Auto, then Set, then Custom. The three lists share no members, so the
		// order changes nothing. For example ISO_A4 fails the Auto test and passes the Set test,
		// giving 4, while CUSTOM_LANDSCAPE reaches the Custom test and gives 8.
		return (SIZE_AUTO_LIST.contains(ps))
				? 2
				: ((SIZE_SET_LIST.contains(ps)) ? 4
						: ((SIZE_CUSTOM_LIST.contains(ps))
								? 8
								: 1));
	}

	/**
	 * Maps a group code back to its list. It is the inverse of getPaperSizeType for 2, 4 and 8,
	 * and it also sends 16 to the custom list. A null type throws NullPointerException at the
	 * first equals call.
	 */
	public static List<PaperSize> getPaperSizeList(Integer type) {
		// The list stays null for 1 or any other code, so callers must handle a null return, for
		// example for a roll size typed 1.
		List<PaperSize> list = null;
		// The int literal is boxed to an Integer and compared with Integer.equals. This compares
		// values, not references, so any Integer holding 2 matches.
		if (type.equals(2)) {
			list = SIZE_AUTO_LIST;
		} else if (type.equals(4)) {
			// This returns the shared unmodifiable view. Callers must not try to add to or sort it
			// in place.
			list = SIZE_SET_LIST;
		} else if (type.equals(8) || type.equals(16)) {
			// Codes 8 and 16 both yield the two custom entries. Only getPaperTypeAttrResId tells
			// them apart, by returning a different label.
			list = SIZE_CUSTOM_LIST;
		}
		// The result is one of the three static lists or null. A new list is never built.
		return list;
	}

	/**
	 * Returns the popup label string id for a group code. It covers the same 2, 4 and 8 codes plus
	 * 16, which has its own user label here even though getPaperSizeList treats it like 8.
	 */
	public static Integer getPaperTypeAttrResId(Integer type) {
		// A result is always assigned on every branch, so the method never returns null for a
		// non-null type. A null type throws NullPointerException.
		Integer result;
		if (type.equals(2)) {
			// Integer.valueOf boxes the resource id to match the Integer return type.
			result = Integer.valueOf(R.string.txid_copy_paper_popup_auto);
		} else if (type.equals(4)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_set);
		} else if (type.equals(8)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_custom);
		} else if (type.equals(16)) {
			// Code 16 is the only code whose label differs from the list it shares with code 8.
			result = Integer.valueOf(R.string.txid_copy_paper_popup_user);
		} else {
			// Any unknown code, including 1, gets the null_string resource rather than null.
			result = Integer.valueOf(R.string.null_string);
		}
		// The caller always receives a usable resource id, even for unrecognized codes.
		return result;
	}

	/**
	 * Decides orientation only from the size's value string. It is portrait unless "landscape"
	 * appears anywhere in it, matched case-sensitively. A value containing "Landscape" with a
	 * capital L would count as portrait. A null ps throws NullPointerException.
	 */
	public static Boolean getIsPaperSizePortrait(PaperSize ps) {
		// getValue must return a String at runtime, or this cast throws ClassCastException.
		String s = (String) ps.getValue();
		// The pattern is compiled again on every call. A literal without regex metacharacters
		// makes this a plain substring test.
		Pattern p = Pattern.compile("landscape");
		Matcher m = p.matcher(s);
		// find looks for the word anywhere, not as a whole match. A value ending in "_landscape"
		// is therefore reported as not portrait, returning false.
		if (m.find()) {
			return false;
		}
		// All values without the substring, including auto and custom-size values, are reported as
		// portrait.
		return true;
	}

	/**
	 * Converts a size name to a PaperSize with PaperSize.fromString and delegates to the PaperSize
	 * overload. Any null that fromString returns is handled there, which yields an array holding
	 * null_string.
	 */
	public static int[] getPaperSizeResId(String name, int category, String destination) {
		// The conversion is the only extra step. Category and destination pass through unchanged.
		PaperSize key = PaperSize.fromString(name);
		return getPaperSizeResId(key, category, destination);
	}

	/**
	 * Picks one display map from the category bits and the destination and returns the ids for
	 * key. The result is never null: it is either the stored array, a new one-element array
	 * wrapping an Integer value, or an array holding null_string. For example ISO_C6 with category
	 * 0x2 and destination "japan" returns the top-screen yoh2env id, while destination "europe"
	 * gives the C6 id.
	 */
	public static int[] getPaperSizeResId(PaperSize key, int category, String destination) {
		// resIds is filled either directly by an array map or afterwards from value. Keeping it
		// null until then lets the fallback below detect a miss.
		int[] resIds = null;
		if (key == null) {
			// A null key short-circuits every map lookup and yields the placeholder string.
			resIds = new int[] { R.string.null_string };
		} else {
			Integer value = null;

			// Only the exact lowercase string "japan" selects the domestic maps. "Japan" or a null
			// destination use the standard maps, and the equals call on the literal avoids a
			// NullPointerException for null.
			boolean isDOM = false;

			// The domestic flag matters only for the ISO_C6 pair, because every domestic map
			// differs from its standard map only in those two keys.
			if ("japan".equals(destination)) {
				isDOM = true;
			}
			// The category is a bit mask, but only the first set bit in the order 0x2, 0x4, 0x8,
			// 0x10, 0x20, 0x40, 0x80, 0x200 is used. A category of 0x6 reads the top-screen map
			// and ignores 0x4. Bits 0x1, 0x100 or none at all match no branch and end in
			// null_string.
			if ((category & 0x2) != 0) {
				// The top-screen map holds single Integer ids, so the result goes into value and
				// is wrapped below.
				value = (isDOM ? paperSizeTopScreenDomMap : paperSizeTopScreenMap).get(key);
			} else if ((category & 0x4) != 0) {
				// The set tray stores arrays, so the map's own array is returned. It may have two
				// elements, and writing into it would change the table.
				resIds = (isDOM ? paperSizeSetTrayDomMap : paperSizeSetTrayMap).get(key);
			} else if ((category & 0x8) != 0) {
				// The manual tray also returns the stored array. UNDETECTED has no entry here,
				// unlike in the set tray.
				resIds = (isDOM ? paperSizeManualTrayDomMap : paperSizeManualTrayMap).get(key);
			} else if ((category & 0x10) != 0) {
				// The two-line map gives a single id in value.
				value = (isDOM ? paperSize2lineDomMap : paperSize2lineMap).get(key);
			} else if ((category & 0x20) != 0) {
				// The list map gives a single id in value.
				value = (isDOM ? paperSizeListDomMap : paperSizeListMap).get(key);
			} else if ((category & 0x40) != 0) {
				// The printing map returns its stored array, which has two elements for the
				// millimetre sizes and A3_NOBI.
				resIds = (isDOM ? paperSizePrintingDomMap : paperSizePrintingMap).get(key);
			} else if ((category & 0x80) != 0) {
				// The ID-card map gives a single id in value.
				value = (isDOM ? paperSizeIDCardDomMap : paperSizeIDCardMap).get(key);
			} else if ((category & 0x200) != 0) {
				// The roll map is consulted without the domestic flag, since it has no domestic
				// variant.
				value = paperSizeRollTrayMap.get(key);
			}
			// value is only set by the single-id maps, so a non-null value always comes from one
			// of them and wins.
			if (value != null) {
				// Each call builds a new one-element array, so callers can modify this result
				// without affecting the maps.
				resIds = new int[] { value };
			} else if (resIds == null) {
				// This covers a missing key in any map and a category with no recognized bit, so
				// callers always get at least one usable id.
				resIds = new int[] { R.string.null_string };
			}
		}
		// The array has at least one element in every case.
		return resIds;
	}

	/**
	 * Returns the plain portrait or landscape icon for a size. It returns 0 for null and -1 for
	 * AUTO, UNDETECTED and either custom orientation. Callers must tell these two sentinel values
	 * apart from real resource ids.
	 */
	public static int getPaperSizeImageResId(PaperSize paperSize) {
		// 0 stays as the result only when paperSize is null.
		int id = 0;

		// The null check comes first, so equals and getValue below never run on null.
		if (null != paperSize) {
			// AUTO, UNDETECTED and the custom pair are treated as having no orientation icon. Only
			// this one-argument overload includes UNDETECTED in the list.
			if (paperSize.equals(PaperSize.CUSTOM_SIZE) || paperSize.equals(PaperSize.CUSTOM_LANDSCAPE)
					|| paperSize.equals(PaperSize.AUTO) || paperSize.equals(PaperSize.UNDETECTED)) {
				// -1 marks a size with no icon, distinct from the 0 returned for null.
				id = -1;
			} else {
				// getValue must return a String, or the cast throws ClassCastException.
				String s = (String) paperSize.getValue();
				Pattern p = Pattern.compile("landscape");
				Matcher m = p.matcher(s);
				// The same case-sensitive substring test as getIsPaperSizePortrait chooses between
				// the landscape and portrait icons. For example ISO_A4_LANDSCAPE, if its value
				// contains "landscape", gets icon_paperorient_outland.
				if (m.find()) {
					id = R.raw.icon_paperorient_outland;
				} else {
					id = R.raw.icon_paperorient_outport;
				}
			}
		}
		// The result is 0, -1 or one of the two orientation icons.
		return id;
	}

	/**
	 * Picks one of eight orientation icons from the size's orientation, whether duplex is
	 * forbidden, and whether switching is forbidden. A null paperSize returns 0, and AUTO or a
	 * custom size returns -1. With a portrait size, dpxForbidden null and switchForbidden null,
	 * the key is 1 + 0 + 100 = 101, the outport icon.
	 */
	public static int getPaperSizeImageResId(PaperSize paperSize, Boolean dpxForbidden, Boolean switchForbidden) {
		// 0 is kept only for a null paperSize.
		int id = 0;
		// The name portrate is used as it stands. It receives the substring test result before the
		// table lookup.
		boolean portrate = false;
		// A null dpxForbidden is treated as false by the line below.
		boolean bDpxForbidden = false;
		// null point check
		bDpxForbidden = (null == dpxForbidden) ? false : dpxForbidden.booleanValue();

		// Defaults to true, so a null switchForbidden counts as an auto-select target.
		boolean bAutoPaperSelectTarget = true;
		// Only a non-null switchForbidden can change the default.
		if (null != switchForbidden) {
			// The flag is inverted: switchForbidden false gives true, and switchForbidden true
			// gives false. A size whose switching is forbidden uses the lock icon family.
			bAutoPaperSelectTarget = (false == switchForbidden.booleanValue()) ? true : false;
		}

		// A null paperSize skips all lookups and returns 0.
		if (null != paperSize) {
			// Unlike the one-argument overload, UNDETECTED is not listed here. It goes through the
			// orientation test and the table lookup like an ordinary size.
			if (paperSize.equals(PaperSize.CUSTOM_SIZE) || paperSize.equals(PaperSize.CUSTOM_LANDSCAPE)
					|| paperSize.equals(PaperSize.AUTO)) {
				// -1 means no orientation icon for AUTO and the custom pair.
				id = -1;
			} else {
				// getValue must yield a String, or the cast throws ClassCastException.
				String s = (String) paperSize.getValue();
				Pattern p = Pattern.compile("landscape");
				Matcher m = p.matcher(s);
				// Portrait is true when "landscape" does not appear in the value, the same rule as
				// getIsPaperSizePortrait.
				portrate = (m.find()) ? false : true;
				// The key always lies among the eight appended keys, so get never returns null and
				// intValue is safe. For example a landscape size with dpxForbidden true and
				// switchForbidden true gives 0 + 10 + 0 = 10, the landlock1 icon.
				id = RES_IMAGE_ORIENTATION_TABLE
						.get(getOrientationIconId(portrate, bDpxForbidden, bAutoPaperSelectTarget)).intValue();
			}
		}
		// The result is 0, -1 or one of the eight orientation icons.
		return id;
	}

	/**
	 * Packs three flags into decimal digits: ones for portrait, tens for dpxForbidden, hundreds
	 * for autoPaperSelectTarget. The eight combinations give 0, 1, 10, 11, 100, 101, 110 and 111,
	 * all distinct. It is package-private and uses no static state, so the static initializer can
	 * call it before RES_IMAGE_ORIENTATION_TABLE is assigned.
	 */
	static int getOrientationIconId(boolean isPortrate, boolean dpxForbidden, boolean autoPaperSelectTarget) {
		// Starting at 0 means all three flags false gives key 0, which the table maps to the
		// landscape lock icon.
		int id = 0;
		// Portrait adds 1, so the ones digit alone records orientation.
		id += (isPortrate) ? 1 : 0;
		// dpxForbidden adds 10, leaving the ones digit untouched.
		id += dpxForbidden ? 10 : 0;
		// autoPaperSelectTarget adds 100. The largest key, 111, needs all three flags true.
		id += (autoPaperSelectTarget) ? 100 : 0;
		// The sum cannot collide between combinations, because each flag owns its own decimal
		// digit.
		return id;
	}

	/**
	 * Returns the string id for the widest roll label according to the destination. The default is
	 * the inch form, and three destinations switch to the millimetre form. Matching is exact and
	 * case-sensitive, so an unlisted or null destination keeps 36inch.
	 */
	public static int getPaperSizeResIdFromDestination(String destination) {
		// The 36inch string is the default, so every destination not named below, including null,
		// gets it.
		int resId = R.string.txid_copy_roll_paper_set_tray_36inch;
		// "japan", "europe" and "china" switch to the 914mm string. Calling equals on each literal
		// keeps a null destination safe.
		if ("japan".equals(destination) || "europe".equals(destination) || "china".equals(destination)) {
			// The destinations listed above all share this one millimetre label.
			resId = R.string.txid_copy_roll_paper_set_tray_914mm;
		} else if ("north_america".equals(destination)) {
			// north_america keeps the 36inch default
		}

		// The result is always one of exactly two resource ids.
		return resId;
	}

	/***
	 * Get Paper Size Text Size
	 * 
	 * Text made only of x, digits, the mm sign, fractions and spaces: 36
	 * Alphanumeric text of at most 6 characters: 46
	 * Anything else: 30
	 * 
	 * @return txTextSize
	 * 
	 **/
	public static float getPaperSizeTextSize(String name) {
		// The character class allows x, digits, the mm sign, the listed fractions and a space.
		// Because of the star, the whole name must consist only of these characters for matches to
		// succeed. For example "11x17" or "8½x14" passes, but "A4" fails on the letter A.
		String endPattern = "[x0-9㎜½¼¾⅓⅔⅕⅖⅗⅘⅛⅜⅝⅞ ]*";

		// These are the three size values the method can return. The text size is chosen from the
		// shape of the name, not from its length alone.
		final int PIXEL36 = 36;
		final int PIXEL46 = 46;
		final int PIXEL30 = 30;

		// This starting value is overwritten on every path below, so it only matters as the
		// declared default.
		float txSize = PIXEL30;

		// String.matches needs the entire name to fit the pattern, so a single other character
		// sends the name to the next test. A null name throws NullPointerException here.
		if (name.matches(endPattern)) {
			// A name made only of dimension characters gets 36.
			txSize = (float) PIXEL36;
		} else if (name.length() + 6 <= 12 && name.matches("[a-zA-Z0-9 ]*")) {
			// name.length() + 6 <= 12 means the name has at most 6 characters. For example "A4" (2
			// characters) and "LIB6" (4 characters) both get 46, while "Letter" reaches this check
			// only if it failed the first pattern and is also at most 6 characters.
			txSize = (float) PIXEL46;
		} else {
			// Longer names, or names with punctuation or non-ASCII letters that failed the first
			// pattern, get 30. For example "Postcard" has 8 characters and gets 30.
			txSize = (float) PIXEL30;
		}

		// The result is always exactly 30, 36 or 46.
		return txSize;
	}
}
