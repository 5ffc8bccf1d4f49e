/*
 * Maps copy settings, message ids, magnification keys and tray paper levels to Android resource
 * ids for the copy screens. The static initializer fills HashMaps once, and public static getters
 * read them. Most getters fall back to null_string, -1, 0 or null when a key has no entry. One
 * static flag, set through setSupportedCutTray, chooses between the plain tables and the roll-type
 * variants for text, additional-info, message and job-setting lookups. Tray icons come in two
 * passes: a percentage lookup in the int[][] range tables gives a first icon, and when the device
 * reports display info, an exact level and max match in the level tables may replace it.
 */
package jp.co.velralio.advop.smartcopy.application;

import java.util.HashMap;
import java.util.Map;
import java.util.List;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Holds the constants, resource lookup tables and cached maps used for copy-related resources.
 * Class that provides resource for Copy attribute.
 * Static lookup of resource ids for the copy screens. All state is the static tables and the
 * shared tray flag.
 */
public class CopyResource {

  /**
   * The log calls below write this same literal directly instead of using the field, so changing
   * the field alone does not change the tag those calls use.
   */
  private static final String TAG = "AP:CpyRes";

  /**
   * Bit flags for the category argument of getAttributeResId. Bit 0x1 tries the big image table,
   * 0x2 the small multi table (whose values are already arrays) and 0x4 the small image table.
   * IMAGE_ANY is 0x7; passing it tries all three in that order and returns the first hit.
   */
  public static final int IMAGE_BIG = 0x0001;
  public static final int IMAGE_SMALL_MULTI = 0x0002;
  public static final int IMAGE_SMALL = 0x0004;
  public static final int IMAGE_ANY = IMAGE_BIG | IMAGE_SMALL_MULTI | IMAGE_SMALL;

  /**
   * Text category bits. TEXT_SHORT is 0x20, while TEXT_SINGLELINE and TEXT_SINGLELINE_LONG share
   * 0x10, so either one makes getAttributeResId try the single-line table and then the long table.
   * Image bits are tested first. For a category of IMAGE_SMALL | TEXT_SHORT (0x24), an attribute
   * with a small image gets the image, and only an attribute without one gets its short text.
   */
  public static final int TEXT_SHORT = 32;
  public static final int TEXT_SINGLELINE_LONG = 16;
  public static final int TEXT_SINGLELINE = 16;

  /**
   * Category values for getMagnificationPerResId, which switches on the exact values 1, 2 and 4.
   * An OR of two of them, such as 3, falls into the default branch and yields a null_string array.
   */
  public static final int RES_MAG_TOP_TABLE = 0x0001;
  public static final int RES_MAG_FRAGMENT_TABLE = 0x0002;
  public static final int RES_MAG_SUPREAD_TABLE = 0x0004;

  private static final int ICONTYPE_NORMAL = 0x0000;
  private static final int ICONTYPE_RUNNING = 0x0001;
  private static final int ICONTYPE_ROLL1 = 0x0002;
  private static final int ICONTYPE_ROLL2 = 0x0003;



  /**
   * Starts true, which selects the plain tables. setSupportedCutTray(false) switches text,
   * additional-info, message and job-setting lookups to their roll-type variants. The tray icon
   * methods never read it.
   */
  private static boolean mIsSupportedCutTray = true;

  /**
   * Remaining-paper ranges (min %, max %) mapped to tray icon resources (R.drawable or R.raw).
   */
  private static final int[][] normalRemainTopTable = { { 0, 0, R.raw.com_icon_tray_base01, R.raw.icon_tray_base01 },
      { 1, 10, R.raw.com_icon_tray_base02, R.raw.icon_tray_base02 },
      { 11, 30, R.raw.com_icon_tray_base03, R.raw.icon_tray_base03 },
      { 31, 70, R.raw.com_icon_tray_base04, R.raw.icon_tray_base04 },
      { 71, 100, R.raw.com_icon_tray_base05, R.raw.icon_tray_base05 } };
  /**
   * Ranges for getPapreRemainResId with layout -2. Both icon columns hold the same drawable, so
   * the running and normal screens match. The numbering runs backwards: 0% gives roll1_05 and 71
   * to 100% gives roll1_01. The bands cover 0 to 100 without gaps, so any count in that span hits
   * exactly one row.
   */
  private static final int[][] rollRemainTopTable = { { 0, 0, R.drawable.icon_pict_roll1_05, R.drawable.icon_pict_roll1_05 },
      { 1, 10, R.drawable.icon_pict_roll1_04, R.drawable.icon_pict_roll1_04 },
      { 11, 30, R.drawable.icon_pict_roll1_03, R.drawable.icon_pict_roll1_03 },
      { 31, 70, R.drawable.icon_pict_roll1_02, R.drawable.icon_pict_roll1_02 },
      { 71, 100, R.drawable.icon_pict_roll1_01, R.drawable.icon_pict_roll1_01 } };

    // Rows: {min quantity, max quantity, running icon, normal icon}
  private static final int[][] bypassRemainTopTable = { { 0, 0, R.raw.com_icon_tray_bypass01, R.raw.icon_tray_bypass01 },
      { 1, 100, R.raw.com_icon_tray_bypass03, R.raw.icon_tray_bypass03 } };
  /**
   * Each row holds two ranges. Columns 0 and 1 are matched against remainCount, columns 2 and 3
   * against the layout argument, and then come the running and normal icons. Rows come in groups
   * of five per remainCount band, so the tandem number is band * 5 + layoutBand + 1. For example,
   * remainCount 5 (band 1) with layout 50 (band 3) gives tandem09.
   */
  private static final int[][] tandemRemainTopTable = { { 0, 0, 0, 0, R.raw.com_icon_tray_tandem01, R.raw.icon_tray_tandem01 },
      { 0, 0, 1, 10, R.raw.com_icon_tray_tandem02, R.raw.icon_tray_tandem02 },
      { 0, 0, 11, 30, R.raw.com_icon_tray_tandem03, R.raw.icon_tray_tandem03 },
      { 0, 0, 31, 70, R.raw.com_icon_tray_tandem04, R.raw.icon_tray_tandem04 },
      { 0, 0, 71, 100, R.raw.com_icon_tray_tandem05, R.raw.icon_tray_tandem05 },
      { 1, 10, 0, 0, R.raw.com_icon_tray_tandem06, R.raw.icon_tray_tandem06 },
      { 1, 10, 1, 10, R.raw.com_icon_tray_tandem07, R.raw.icon_tray_tandem07 },
      { 1, 10, 11, 30, R.raw.com_icon_tray_tandem08, R.raw.icon_tray_tandem08 },
      { 1, 10, 31, 70, R.raw.com_icon_tray_tandem09, R.raw.icon_tray_tandem09 },
      { 1, 10, 71, 100, R.raw.com_icon_tray_tandem10, R.raw.icon_tray_tandem10 },
      { 11, 30, 0, 0, R.raw.com_icon_tray_tandem11, R.raw.icon_tray_tandem11 },
      { 11, 30, 1, 10, R.raw.com_icon_tray_tandem12, R.raw.icon_tray_tandem12 },
      { 11, 30, 11, 30, R.raw.com_icon_tray_tandem13, R.raw.icon_tray_tandem13 },
      { 11, 30, 31, 70, R.raw.com_icon_tray_tandem14, R.raw.icon_tray_tandem14 },
      { 11, 30, 71, 100, R.raw.com_icon_tray_tandem15, R.raw.icon_tray_tandem15 },
      { 31, 70, 0, 0, R.raw.com_icon_tray_tandem16, R.raw.icon_tray_tandem16 },
      { 31, 70, 1, 10, R.raw.com_icon_tray_tandem17, R.raw.icon_tray_tandem17 },
      { 31, 70, 11, 30, R.raw.com_icon_tray_tandem18, R.raw.icon_tray_tandem18 },
      { 31, 70, 31, 70, R.raw.com_icon_tray_tandem19, R.raw.icon_tray_tandem19 },
      { 31, 70, 71, 100, R.raw.com_icon_tray_tandem20, R.raw.icon_tray_tandem20 },
      { 71, 100, 0, 0, R.raw.com_icon_tray_tandem21, R.raw.icon_tray_tandem21 },
      { 71, 100, 1, 10, R.raw.com_icon_tray_tandem22, R.raw.icon_tray_tandem22 },
      { 71, 100, 11, 30, R.raw.com_icon_tray_tandem23, R.raw.icon_tray_tandem23 },
      { 71, 100, 31, 70, R.raw.com_icon_tray_tandem24, R.raw.icon_tray_tandem24 },
      { 71, 100, 71, 100, R.raw.com_icon_tray_tandem25, R.raw.icon_tray_tandem25 } };

  
  /**
   * Roll-type tables have three columns: min, max and a single icon with no running variant;
   * getPapreRemainRollTypeResId reads column 2. This table only separates empty (0) from any paper
   * (1 to 100) and serves roll trays when isScroll is true.
   */
  private static final int[][] rollTypeUpRemainTopTable = { { 0, 0, R.raw.icon_tray_roll_01 }, {
      1, 100, R.raw.icon_tray_roll_02 } };
  /**
   * Roll trays with isScroll false. As in rollRemainTopTable, the numbering is reversed: 0 gives
   * roll2_05 and 71 to 100 gives roll2_01.
   */
  private static final int[][] rollTypeBottomRemainTopTable = {
      { 0, 0, R.drawable.icon_pict_roll2_05 }, { 1, 10, R.drawable.icon_pict_roll2_04 },
      { 11, 30, R.drawable.icon_pict_roll2_03 }, { 31, 70, R.drawable.icon_pict_roll2_02 },
      { 71, 100, R.drawable.icon_pict_roll2_01 } };
  
  /**
   * Used by the roll-type lookup for any tray type other than the paper roll type. It has the same
   * five bands and the same icons as the normal column of normalRemainTopTable.
   */
  private static final int[][] rollCutTypeRemainTopTable = { { 0, 0, R.raw.icon_tray_base01 },
      { 1, 10, R.raw.icon_tray_base02 }, { 11, 30, R.raw.icon_tray_base03 },
      { 31, 70, R.raw.icon_tray_base04 }, { 71, 100, R.raw.icon_tray_base05 } };
  
  /**
   * Manual tray for the roll-type lookup. It is chosen by tray before the tray type is looked at,
   * so a manual tray never reaches the roll or cut tables.
   */
  private static final int[][] rollTypeBypassRemainTopTable = { { 0, 0, R.raw.icon_tray_bypass01 },
      { 1, 100, R.raw.icon_tray_bypass03 } };

  /**
   * Remain level tables: level, level count, then the icon resources.
   */
  private static final int[][] NORMAL_REMAINLEVEL_TABLE = { { 0, 2, R.raw.com_icon_tray_bypass01, R.raw.icon_tray_bypass01 },
      { 1, 2, R.raw.com_icon_tray_bypass02, R.raw.icon_tray_bypass02 },
      { 2, 2, R.raw.com_icon_tray_bypass03, R.raw.icon_tray_bypass03 },
      { 0, 4, R.raw.com_icon_tray_base01, R.raw.icon_tray_base01 },
      { 1, 4, R.raw.com_icon_tray_base02, R.raw.icon_tray_base02 },
      { 2, 4, R.raw.com_icon_tray_base03, R.raw.icon_tray_base03 },
      { 3, 4, R.raw.com_icon_tray_base04, R.raw.icon_tray_base04 },
      { 4, 4, R.raw.com_icon_tray_base05, R.raw.icon_tray_base05 } };
  /**
   * Rows match the exact current and max levels that the device reports. Only max 4 appears, so
   * any other max finds no row here. Column 2 (roll1) serves typeId 2 and column 3 (roll2) serves
   * typeId 3. Current 0 maps to the _05 icon and current 4 to _01.
   */
  private static final int[][] ROLL_REMAINLEVEL_TABLE = { 
      { 0, 4, R.drawable.icon_pict_roll1_05, R.drawable.icon_pict_roll2_05 },
      { 1, 4, R.drawable.icon_pict_roll1_04, R.drawable.icon_pict_roll2_04 }, 
      { 2, 4, R.drawable.icon_pict_roll1_03, R.drawable.icon_pict_roll2_03 },
      { 3, 4, R.drawable.icon_pict_roll1_02, R.drawable.icon_pict_roll2_02 }, 
      { 4, 4, R.drawable.icon_pict_roll1_01, R.drawable.icon_pict_roll2_01 } };
  /**
   * Columns 0 and 1 hold the left level and max, columns 2 and 3 the right level and max, followed
   * by the running and normal icons. Here the right level picks the group of five and the left
   * level the position, so the tandem number is right * 5 + left + 1. Left 2 of 4 with right 3 of
   * 4 gives tandem18. The percentage table above orders its two ranges the other way round.
   */
  private static final int[][] TANDEM_REMAINLEVEL_TABLE = { { 0, 4, 0, 4, R.raw.com_icon_tray_tandem01, R.raw.icon_tray_tandem01 },
      { 1, 4, 0, 4, R.raw.com_icon_tray_tandem02, R.raw.icon_tray_tandem02 },
      { 2, 4, 0, 4, R.raw.com_icon_tray_tandem03, R.raw.icon_tray_tandem03 },
      { 3, 4, 0, 4, R.raw.com_icon_tray_tandem04, R.raw.icon_tray_tandem04 },
      { 4, 4, 0, 4, R.raw.com_icon_tray_tandem05, R.raw.icon_tray_tandem05 },
      { 0, 4, 1, 4, R.raw.com_icon_tray_tandem06, R.raw.icon_tray_tandem06 },
      { 1, 4, 1, 4, R.raw.com_icon_tray_tandem07, R.raw.icon_tray_tandem07 },
      { 2, 4, 1, 4, R.raw.com_icon_tray_tandem08, R.raw.icon_tray_tandem08 },
      { 3, 4, 1, 4, R.raw.com_icon_tray_tandem09, R.raw.icon_tray_tandem09 },
      { 4, 4, 1, 4, R.raw.com_icon_tray_tandem10, R.raw.icon_tray_tandem10 },
      { 0, 4, 2, 4, R.raw.com_icon_tray_tandem11, R.raw.icon_tray_tandem11 },
      { 1, 4, 2, 4, R.raw.com_icon_tray_tandem12, R.raw.icon_tray_tandem12 },
      { 2, 4, 2, 4, R.raw.com_icon_tray_tandem13, R.raw.icon_tray_tandem13 },
      { 3, 4, 2, 4, R.raw.com_icon_tray_tandem14, R.raw.icon_tray_tandem14 },
      { 4, 4, 2, 4, R.raw.com_icon_tray_tandem15, R.raw.icon_tray_tandem15 },
      { 0, 4, 3, 4, R.raw.com_icon_tray_tandem16, R.raw.icon_tray_tandem16 },
      { 1, 4, 3, 4, R.raw.com_icon_tray_tandem17, R.raw.icon_tray_tandem17 },
      { 2, 4, 3, 4, R.raw.com_icon_tray_tandem18, R.raw.icon_tray_tandem18 },
      { 3, 4, 3, 4, R.raw.com_icon_tray_tandem19, R.raw.icon_tray_tandem19 },
      { 4, 4, 3, 4, R.raw.com_icon_tray_tandem20, R.raw.icon_tray_tandem20 },
      { 0, 4, 4, 4, R.raw.com_icon_tray_tandem21, R.raw.icon_tray_tandem21 },
      { 1, 4, 4, 4, R.raw.com_icon_tray_tandem22, R.raw.icon_tray_tandem22 },
      { 2, 4, 4, 4, R.raw.com_icon_tray_tandem23, R.raw.icon_tray_tandem23 },
      { 3, 4, 4, 4, R.raw.com_icon_tray_tandem24, R.raw.icon_tray_tandem24 },
      { 4, 4, 4, 4, R.raw.com_icon_tray_tandem25, R.raw.icon_tray_tandem25 } };

  /**
   * The one map built at its declaration; every other table is assigned in the static block. Read
   * by both getColorImageResId overloads and holds three colour icons.
   */
  private static final Map<PrintColor, Integer> RES_IMAGE_COLOR_TABLE = new HashMap<>();
  /**
   * Holds only MONOCHROME and SINGLE_COLOR. getColorImageResId with isTwoColor true reads this map
   * alone, so COLOR or AUTO_COLOR then gives -1.
   */
  private static final Map<PrintColor, Integer> RES_IMAGE_COLOR_TABLE_TOW_COLOR;
  /**
   * The poster maps are keyed by Poster and read as they are by the three poster getters. Those
   * getters hand back null for a missing key instead of a fallback id.
   */
  private static final Map<Poster, Integer> RES_TEXT_POSTER_ITEM_TABLE;
  private static final Map<Poster, Integer> RES_IMAGE_POSTER_OUTPUT_TABLE;
  private static final Map<Poster, Integer> RES_IAMGE_POSTER_TABLE;
  /**
   * These two maps back the special-colour text getters, which return null_string when a colour
   * has no entry.
   */
  private static final Map<SpecialColorSetting.TwoColor, Integer> TWO_COLOR_ID_TABLE;
  private static final Map<SpecialColorSetting.SingleColor, Integer> SINGLE_COLOR_ID_TABLE;

  /**
   * Image tables that getAttributeResId consults for category bits 0x1, 0x2 and 0x4, in that
   * order. The small multi table stores arrays, which are returned as they are. Single ids are
   * wrapped in a new one-element array.
   */
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_BIG_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_SMALL_MULTI_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SMALL_TABLE;
    
	/**
	 * Text tables keyed by attribute. The SUPPORT_ROLL_TYPE copies are read instead of the plain
	 * ones when mIsSupportedCutTray is false. The long table is tried after the single-line table
	 * under the same 0x10 bit.
	 */
	private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_TABLE;
    private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_LONG_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE;
  /**
   * Alternate paper-kind names for nine kinds. getPaperKindResId uses them only when
   * SmartCopyFragment.isNeedPaperKindIndex returns true for the kind.
   */
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE1;
  /**
   * Icon table behind getSmallImageResId. It and the three icon tables below back
   * getSmallOutputImageResId, getSmallOriginalOrientaionImageResId and getBigImageResId. Those
   * getters check containsKey first, so a missing key yields null rather than an unboxing error.
   */
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_TABLE;
  
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_OUTPUT_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_ORG_ORIENTAION_READABLE_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_ORG_ORIENTAION_UNREADABLE_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_BIG_TABLE;
  /**
   * For one print side, maps a combine value to an array of eight ids: portrait then landscape for
   * each of the four combine orders, indexed by getCombineImageResId. An array shorter than the
   * index for the chosen order would throw ArrayIndexOutOfBoundsException.
   */
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_ONESIDE_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_TOPTOTOP_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_TOPTOBOTTOM_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_MAGAZINE_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_MAGAZINE_RIGHT_TABLE;
  
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_BOOKLET_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_BOOKLET_RIGHT_TABLE;
  
  /**
   * The static block registers duplex tables only for one-sided, top-to-top and top-to-bottom.
   * Magazine and booklet sides have no duplex map.
   */
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_SMALL_ONESIDE_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOTOP_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOBOTTOM_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_ONESIDE_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_TOPTOTOP_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_TOPTOBOTTOM_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_MAGAZINE_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_MAGAZINE_RIGHT_TABLE;
    
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_BOOKLET_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_BIG_BOOKLET_RIGHT_TABLE;
    
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_BIG_ONESIDE_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOTOP_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOBOTTOM_TABLE;
  

  /**
   * Keyed by the density value as an Integer. getSpecialColorSettingSingleColorDensityImageResId
   * returns -1 for any value with no entry.
   */
  private static final Map<Integer, Integer> RES_IMAGE_SINGL_COLOR_DENSITY_TABLE;
  /**
   * Outer combine maps from PrintSide to one of the inner tables above. The value type is Object,
   * so each combine getter casts it back, unchecked, to Map<CopyRequestAttribute, int[]>. A value
   * that is not a Map would throw ClassCastException at that cast.
   */
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_SMALL_TABLE;
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE;
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_BIG_TABLE;
    
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE;

  /**
   * Spread images exist for TOP_TO_TOP and TOP_TO_BOTTOM, and divide images only for ONE_SIDED.
   * Both getters unbox the result without a null check.
   */
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SPREAD_BIG_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_DIVIDE_BIG_TABLE;

    // class to table
  private static final Map<Class<?>, Object> additionalInfoMap;
  /**
   * Keyed by an AdditionalInfo nested enum class. Each value is a Map<Enum<?>, Integer> from that
   * enum's constants to string ids, cast back in getAdditionalInfoResId. The roll-type map is
   * filled by putAll, so both outer maps hold the same inner map objects, and a change to an inner
   * map shows through both.
   */
  private static final Map<Class<?>, Object> additionalInfoSupportedRollTypeMap;
  /**
   * Values are either an Integer for a one-line message or an int[] of two ids for a two-line
   * message. getMessageIdResId tells them apart with instanceof.
   */
  private static final Map<MessageId, Object> messageIdInfoMap;
  private static final Map<MessageId, Object> messageIdInfoSupportedRollTypeMap;
  /**
   * These two maps are not final and are keyed by setting name. getJobSettingResId reads one of
   * them, chosen by mIsSupportedCutTray.
   */
  private static Map<String, Integer> jobSettingMap;
  private static Map<String, Integer> jobSettingSupportedRollTypeMap;
  // magnification table
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A1_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_NAA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A1_NAA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_NAE;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A1_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A2_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A4_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A4_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_A4_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_MIMIR_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_MIMIR_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_TOP_TABLE_MIMIR_EU;

  /**
   * Fragment tables hold one Integer id per key rather than an array. getMagnificationFrgResId
   * wraps the id into a new one-element array so that all three categories return int[].
   */
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_DOM;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A1_DOM;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_NA;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_NAA;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A1_NAA;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_NAE;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_EU;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A1_EU;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A2_DOM;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A4_DOM;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A4_NA;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_A4_EU;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_MIMIR_DOM;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_MIMIR_NA;
  private static final Map<String, Integer> MAGNIFICATION_AUX_FRG_TABLE_MIMIR_EU;
  
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A1_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_NAA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A1_NAA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_NAE;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A1_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A2_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A4_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A4_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A4_EU;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_MIMIR_DOM;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_MIMIR_NA;
  private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_MIMIR_EU;

  /**
   * Keyed by auto-mode paper-size names such as "iso_a3" or "ledger". Each value is a one-element
   * array, and getMagnificationAutomodeResId returns null for any other key.
   */
  private static final Map<String, int[]> MAGNIFICATION_AUTOMODE_TABLE;

	static {
		// The tables are created here once and filled from the resources named after each value;
		// a value that no resource names stays out, and its lookup gets the fallback of its getter
		// (null_string, -1, null or 0).
		RES_IMAGE_COLOR_TABLE_TOW_COLOR = new HashMap<>();
		RES_TEXT_POSTER_ITEM_TABLE = new HashMap<>();
		RES_IMAGE_POSTER_OUTPUT_TABLE = new HashMap<>();
		RES_IAMGE_POSTER_TABLE = new HashMap<>();
		TWO_COLOR_ID_TABLE = new HashMap<>();
		SINGLE_COLOR_ID_TABLE = new HashMap<>();
		RES_IMAGE_BIG_TABLE = new HashMap<>();
		RES_IMAGE_SMALL_MULTI_TABLE = new HashMap<>();
		RES_IMAGE_SMALL_TABLE = new HashMap<>();
		RES_TEXT_SINGLELINE_TABLE = new HashMap<>();
		RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE = new HashMap<>();
		RES_TEXT_SINGLELINE_LONG_TABLE = new HashMap<>();
		RES_TEXT_SHORT_TABLE = new HashMap<>();
		RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE = new HashMap<>();
		RES_TEXT_SHORT_TABLE1 = new HashMap<>();
		RES_ICON_SMALL_TABLE = new HashMap<>();
		// Small orientation icons for getSmallImageResId. These are R.raw resources, while
		// RES_IMAGE_SMALL_TABLE below maps the same two values to drawables.
		RES_ICON_SMALL_TABLE.put(OriginalOrientation.READABLE, R.raw.icon_value_readable_01);
		RES_ICON_SMALL_TABLE.put(OriginalOrientation.UNREADABLE, R.raw.icon_value_readable_02);
		RES_ICON_SMALL_OUTPUT_TABLE = new HashMap<>();
		RES_ICON_SMALL_ORG_ORIENTAION_READABLE_TABLE = new HashMap<>();
		RES_ICON_SMALL_ORG_ORIENTAION_UNREADABLE_TABLE = new HashMap<>();
		RES_ICON_BIG_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_ONESIDE_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_TOPTOTOP_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_TOPTOBOTTOM_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_MAGAZINE_LEFT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_MAGAZINE_RIGHT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_BOOKLET_LEFT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_BOOKLET_RIGHT_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_SMALL_ONESIDE_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOTOP_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOBOTTOM_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_ONESIDE_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_TOPTOTOP_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_TOPTOBOTTOM_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_MAGAZINE_LEFT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_MAGAZINE_RIGHT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_BOOKLET_LEFT_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_BOOKLET_RIGHT_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_BIG_ONESIDE_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOTOP_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOBOTTOM_TABLE = new HashMap<>();
		RES_IMAGE_SINGL_COLOR_DENSITY_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_SMALL_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE = new HashMap<>();
		RES_IMAGE_COMBINE_BIG_TABLE = new HashMap<>();
		RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE = new HashMap<>();
		RES_IMAGE_SPREAD_BIG_TABLE = new HashMap<>();
		RES_IMAGE_DIVIDE_BIG_TABLE = new HashMap<>();
		// getSpreadBigImageResId and getDivideBigImageResId unbox the map result directly. Only
		// the three print sides registered here give an id.
		RES_IMAGE_SPREAD_BIG_TABLE.put(PrintSide.TOP_TO_TOP, R.drawable.icon_output02_spread_01);
		RES_IMAGE_SPREAD_BIG_TABLE.put(PrintSide.TOP_TO_BOTTOM, R.drawable.icon_output02_spread_02);
		RES_IMAGE_DIVIDE_BIG_TABLE.put(PrintSide.ONE_SIDED, R.drawable.icon_output02_divide_01);
		additionalInfoMap = new HashMap<>();
		additionalInfoSupportedRollTypeMap = new HashMap<>();
		messageIdInfoMap = new HashMap<>();
		messageIdInfoSupportedRollTypeMap = new HashMap<>();
		jobSettingMap = new HashMap<>();
		jobSettingSupportedRollTypeMap = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_DOM = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A1_DOM = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_NA = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_NAA = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A1_NAA = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_NAE = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_EU = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A1_EU = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A2_DOM = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A4_DOM = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A4_NA = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_A4_EU = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_MIMIR_DOM = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_MIMIR_NA = new HashMap<>();
		MAGNIFICATION_AUX_TOP_TABLE_MIMIR_EU = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_DOM = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A1_DOM = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_NA = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_NAA = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A1_NAA = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_NAE = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_EU = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A1_EU = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A2_DOM = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A4_DOM = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A4_NA = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_A4_EU = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_MIMIR_DOM = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_MIMIR_NA = new HashMap<>();
		MAGNIFICATION_AUX_FRG_TABLE_MIMIR_EU = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_DOM = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A1_DOM = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_NA = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_NAA = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A1_NAA = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_NAE = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_EU = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A1_EU = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A2_DOM = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A4_DOM = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A4_NA = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_A4_EU = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_MIMIR_DOM = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_MIMIR_NA = new HashMap<>();
		MAGNIFICATION_AUX_SPR_TABLE_MIMIR_EU = new HashMap<>();
		MAGNIFICATION_AUTOMODE_TABLE = new HashMap<>();

		// Colour icons and texts as the spread card and the colour screens show them.
		RES_IMAGE_COLOR_TABLE.put(PrintColor.AUTO_COLOR, R.raw.icon_value_color_01);
		RES_IMAGE_COLOR_TABLE.put(PrintColor.COLOR, R.raw.icon_value_color_02);
		RES_IMAGE_COLOR_TABLE.put(PrintColor.MONOCHROME, R.raw.icon_value_color_03);
		// Two-colour icon set. Only these two keys exist, and they are read when
		// getColorImageResId is called with isTwoColor true.
		RES_IMAGE_COLOR_TABLE_TOW_COLOR.put(PrintColor.MONOCHROME, R.raw.icon_value_color_07);
		RES_IMAGE_COLOR_TABLE_TOW_COLOR.put(PrintColor.SINGLE_COLOR, R.raw.icon_value_color_08);
		// The single-line table mixes several attribute types in one map. The keys are distinct
		// enum constants, so colours, orientation, scan method and trays can share it without
		// clashing.
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.MONOCHROME, R.string.txid_copy_top_color_blackandwhite);
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.COLOR, R.string.txid_copy_top_color_full);
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.AUTO_COLOR, R.string.txid_copy_top_color_auto);
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.RED_AND_BLACK, R.string.txid_copy_top_color_redandblack);
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.TWO_COLOR, R.string.txid_copy_top_color_two);
		RES_TEXT_SINGLELINE_TABLE.put(PrintColor.SINGLE_COLOR, R.string.txid_copy_top_color_single);
		RES_TEXT_SINGLELINE_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_orient_btn_readable);
		RES_TEXT_SINGLELINE_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_orient_btn_unreadable);
		RES_TEXT_SINGLELINE_TABLE.put(ScanMethod.SADF, R.string.txid_copy_sadf);
		// Tray names go into both the single-line table and the short table, so a tray resolves to
		// the same string whichever text bit is set.
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.AUTO, R.string.txid_copy_tray_auto);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.TRAY1, R.string.txid_copy_tray_list_trayname_tray1);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.TRAY2, R.string.txid_copy_tray_list_trayname_tray2);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.TRAY3, R.string.txid_copy_tray_list_trayname_tray3);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.TRAY4, R.string.txid_copy_tray_list_trayname_tray4);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.TRAY5, R.string.txid_copy_tray_list_trayname_tray5);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.LCT, R.string.txid_copy_tray_lct);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.MANUAL, R.string.txid_copy_tray_bypass);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.INTERPOSER, R.string.txid_copy_tray_interposer);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.INTERPOSER_UPPER_TRAY, R.string.txid_copy_tray_interposer_upper_tray);
		RES_TEXT_SINGLELINE_TABLE.put(PaperTray.INTERPOSER_LOWER_TRAY, R.string.txid_copy_tray_interposer_lower_tray);
		// Copied only after every single-line entry is in place. An entry added to
		// RES_TEXT_SINGLELINE_TABLE after this line would not reach the roll-type copy. As filled
		// here, the two maps hold the same pairs.
		RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE.putAll(RES_TEXT_SINGLELINE_TABLE);

		// Names and pictures of the other attribute values, from the resources named after them.
		RES_IMAGE_SMALL_TABLE.put(OriginalOrientation.READABLE, R.drawable.icon_illust_readable_01);
		// RES_IMAGE_SMALL_TABLE holds only these two orientation drawables. getAttributeResId with
		// bit 0x4 therefore returns an image for orientation values and moves on to the text bits
		// for every other attribute.
		RES_IMAGE_SMALL_TABLE.put(OriginalOrientation.UNREADABLE, R.drawable.icon_illust_readable_05);
		// Single-colour names for getSpecialColorSettingSingleColorResId, one string per
		// SingleColor constant listed.
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.YELLOW, R.string.txid_copy_single_color_yellow);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.BEIGE, R.string.txid_copy_single_color_beige);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.ORANGE, R.string.txid_copy_single_color_orange);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.RED, R.string.txid_copy_single_color_red);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.LIGHT_GREEN, R.string.txid_copy_single_color_light_green);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.CYAN, R.string.txid_copy_single_color_cyan);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.PINK, R.string.txid_copy_single_color_pink);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.MAGENTA, R.string.txid_copy_single_color_magenta);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.GREEN, R.string.txid_copy_single_color_green);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.MARINE_BLUE, R.string.txid_copy_single_color_marine_blue);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.BLUE, R.string.txid_copy_single_color_blue);
		SINGLE_COLOR_ID_TABLE.put(SpecialColorSetting.SingleColor.PERPLE, R.string.txid_copy_single_color_purple);
		// The short table starts with the same tray names as the single-line table and then holds
		// the paper kinds that getPaperKindResId uses as its normal names.
		RES_TEXT_SHORT_TABLE.put(PaperTray.AUTO, R.string.txid_copy_tray_auto);
		RES_TEXT_SHORT_TABLE.put(PaperTray.TRAY1, R.string.txid_copy_tray_list_trayname_tray1);
		RES_TEXT_SHORT_TABLE.put(PaperTray.TRAY2, R.string.txid_copy_tray_list_trayname_tray2);
		RES_TEXT_SHORT_TABLE.put(PaperTray.TRAY3, R.string.txid_copy_tray_list_trayname_tray3);
		RES_TEXT_SHORT_TABLE.put(PaperTray.TRAY4, R.string.txid_copy_tray_list_trayname_tray4);
		RES_TEXT_SHORT_TABLE.put(PaperTray.TRAY5, R.string.txid_copy_tray_list_trayname_tray5);
		RES_TEXT_SHORT_TABLE.put(PaperTray.LCT, R.string.txid_copy_tray_lct);
		RES_TEXT_SHORT_TABLE.put(PaperTray.MANUAL, R.string.txid_copy_tray_bypass);
		RES_TEXT_SHORT_TABLE.put(PaperTray.INTERPOSER, R.string.txid_copy_tray_interposer);
		RES_TEXT_SHORT_TABLE.put(PaperTray.INTERPOSER_UPPER_TRAY, R.string.txid_copy_tray_interposer_upper_tray);
		RES_TEXT_SHORT_TABLE.put(PaperTray.INTERPOSER_LOWER_TRAY, R.string.txid_copy_tray_interposer_lower_tray);
		// The CUSTOM entries are listed in string order (1, 10, 100, 11 and so on). For a HashMap
		// this order has no effect on lookups.
		RES_TEXT_SHORT_TABLE.put(PaperKind.DEFAULT, R.string.txid_copy_list_paperkind_default);
		RES_TEXT_SHORT_TABLE.put(PaperKind.BACK_COPIED_PAPER, R.string.txid_copy_list_paperkind_back_copied_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.BLUE, R.string.txid_copy_list_paperkind_blue);
		RES_TEXT_SHORT_TABLE.put(PaperKind.BOND_PAPER, R.string.txid_copy_list_paperkind_bond_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CARDSTOCK, R.string.txid_copy_list_paperkind_cardstock);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER, R.string.txid_copy_list_paperkind_coated_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_2, R.string.txid_copy_list_paperkind_coated_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_3, R.string.txid_copy_list_paperkind_coated_paper_3);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_CAD, R.string.txid_copy_list_paperkind_coated_paper_cad);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_GLOSSY, R.string.txid_copy_list_paperkind_coated_paper_glossy);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_GLOSSY_THICK_PAPER, R.string.txid_copy_list_paperkind_coated_paper_glossy_thick_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_HIGH_GLOSSY, R.string.txid_copy_list_paperkind_coated_paper_high_glossy);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_MATTED, R.string.txid_copy_list_paperkind_coated_paper_matted);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COATED_PAPER_MATTED_THICK_PAPER, R.string.txid_copy_list_paperkind_coated_paper_matted_thick_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COLOR_PAPER, R.string.txid_copy_list_paperkind_color_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COLOR_PAPER_2, R.string.txid_copy_list_paperkind_color_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_1, R.string.txid_copy_list_paperkind_custom_1);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_10, R.string.txid_copy_list_paperkind_custom_10);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_100, R.string.txid_copy_list_paperkind_custom_100);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_11, R.string.txid_copy_list_paperkind_custom_11);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_12, R.string.txid_copy_list_paperkind_custom_12);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_13, R.string.txid_copy_list_paperkind_custom_13);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_14, R.string.txid_copy_list_paperkind_custom_14);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_15, R.string.txid_copy_list_paperkind_custom_15);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_16, R.string.txid_copy_list_paperkind_custom_16);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_17, R.string.txid_copy_list_paperkind_custom_17);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_18, R.string.txid_copy_list_paperkind_custom_18);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_19, R.string.txid_copy_list_paperkind_custom_19);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_2, R.string.txid_copy_list_paperkind_custom_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_20, R.string.txid_copy_list_paperkind_custom_20);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_21, R.string.txid_copy_list_paperkind_custom_21);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_22, R.string.txid_copy_list_paperkind_custom_22);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_23, R.string.txid_copy_list_paperkind_custom_23);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_24, R.string.txid_copy_list_paperkind_custom_24);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_25, R.string.txid_copy_list_paperkind_custom_25);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_26, R.string.txid_copy_list_paperkind_custom_26);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_27, R.string.txid_copy_list_paperkind_custom_27);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_28, R.string.txid_copy_list_paperkind_custom_28);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_29, R.string.txid_copy_list_paperkind_custom_29);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_3, R.string.txid_copy_list_paperkind_custom_3);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_30, R.string.txid_copy_list_paperkind_custom_30);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_31, R.string.txid_copy_list_paperkind_custom_31);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_32, R.string.txid_copy_list_paperkind_custom_32);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_33, R.string.txid_copy_list_paperkind_custom_33);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_34, R.string.txid_copy_list_paperkind_custom_34);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_35, R.string.txid_copy_list_paperkind_custom_35);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_36, R.string.txid_copy_list_paperkind_custom_36);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_37, R.string.txid_copy_list_paperkind_custom_37);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_38, R.string.txid_copy_list_paperkind_custom_38);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_39, R.string.txid_copy_list_paperkind_custom_39);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_4, R.string.txid_copy_list_paperkind_custom_4);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_40, R.string.txid_copy_list_paperkind_custom_40);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_41, R.string.txid_copy_list_paperkind_custom_41);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_42, R.string.txid_copy_list_paperkind_custom_42);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_43, R.string.txid_copy_list_paperkind_custom_43);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_44, R.string.txid_copy_list_paperkind_custom_44);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_45, R.string.txid_copy_list_paperkind_custom_45);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_46, R.string.txid_copy_list_paperkind_custom_46);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_47, R.string.txid_copy_list_paperkind_custom_47);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_48, R.string.txid_copy_list_paperkind_custom_48);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_49, R.string.txid_copy_list_paperkind_custom_49);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_5, R.string.txid_copy_list_paperkind_custom_5);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_50, R.string.txid_copy_list_paperkind_custom_50);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_51, R.string.txid_copy_list_paperkind_custom_51);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_52, R.string.txid_copy_list_paperkind_custom_52);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_53, R.string.txid_copy_list_paperkind_custom_53);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_54, R.string.txid_copy_list_paperkind_custom_54);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_55, R.string.txid_copy_list_paperkind_custom_55);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_56, R.string.txid_copy_list_paperkind_custom_56);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_57, R.string.txid_copy_list_paperkind_custom_57);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_58, R.string.txid_copy_list_paperkind_custom_58);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_59, R.string.txid_copy_list_paperkind_custom_59);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_6, R.string.txid_copy_list_paperkind_custom_6);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_60, R.string.txid_copy_list_paperkind_custom_60);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_61, R.string.txid_copy_list_paperkind_custom_61);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_62, R.string.txid_copy_list_paperkind_custom_62);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_63, R.string.txid_copy_list_paperkind_custom_63);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_64, R.string.txid_copy_list_paperkind_custom_64);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_65, R.string.txid_copy_list_paperkind_custom_65);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_66, R.string.txid_copy_list_paperkind_custom_66);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_67, R.string.txid_copy_list_paperkind_custom_67);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_68, R.string.txid_copy_list_paperkind_custom_68);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_69, R.string.txid_copy_list_paperkind_custom_69);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_7, R.string.txid_copy_list_paperkind_custom_7);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_70, R.string.txid_copy_list_paperkind_custom_70);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_71, R.string.txid_copy_list_paperkind_custom_71);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_72, R.string.txid_copy_list_paperkind_custom_72);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_73, R.string.txid_copy_list_paperkind_custom_73);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_74, R.string.txid_copy_list_paperkind_custom_74);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_75, R.string.txid_copy_list_paperkind_custom_75);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_76, R.string.txid_copy_list_paperkind_custom_76);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_77, R.string.txid_copy_list_paperkind_custom_77);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_78, R.string.txid_copy_list_paperkind_custom_78);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_79, R.string.txid_copy_list_paperkind_custom_79);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_8, R.string.txid_copy_list_paperkind_custom_8);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_80, R.string.txid_copy_list_paperkind_custom_80);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_81, R.string.txid_copy_list_paperkind_custom_81);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_82, R.string.txid_copy_list_paperkind_custom_82);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_83, R.string.txid_copy_list_paperkind_custom_83);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_84, R.string.txid_copy_list_paperkind_custom_84);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_85, R.string.txid_copy_list_paperkind_custom_85);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_86, R.string.txid_copy_list_paperkind_custom_86);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_87, R.string.txid_copy_list_paperkind_custom_87);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_88, R.string.txid_copy_list_paperkind_custom_88);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_89, R.string.txid_copy_list_paperkind_custom_89);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_9, R.string.txid_copy_list_paperkind_custom_9);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_90, R.string.txid_copy_list_paperkind_custom_90);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_91, R.string.txid_copy_list_paperkind_custom_91);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_92, R.string.txid_copy_list_paperkind_custom_92);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_93, R.string.txid_copy_list_paperkind_custom_93);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_94, R.string.txid_copy_list_paperkind_custom_94);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_95, R.string.txid_copy_list_paperkind_custom_95);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_96, R.string.txid_copy_list_paperkind_custom_96);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_97, R.string.txid_copy_list_paperkind_custom_97);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_98, R.string.txid_copy_list_paperkind_custom_98);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CUSTOM_99, R.string.txid_copy_list_paperkind_custom_99);
		RES_TEXT_SHORT_TABLE.put(PaperKind.ENVELOPE, R.string.txid_copy_list_paperkind_envelope);
		RES_TEXT_SHORT_TABLE.put(PaperKind.FILM, R.string.txid_copy_list_paperkind_film);
		RES_TEXT_SHORT_TABLE.put(PaperKind.FILM_MATTED, R.string.txid_copy_list_paperkind_film_matted);
		RES_TEXT_SHORT_TABLE.put(PaperKind.GLOSSY_FILM, R.string.txid_copy_list_paperkind_glossy_film);
		// GLOSSY_PAPER shares its string id with COATED_PAPER_HIGH_GLOSSY, so both kinds show the
		// same name.
		RES_TEXT_SHORT_TABLE.put(PaperKind.GLOSSY_PAPER, R.string.txid_copy_list_paperkind_coated_paper_high_glossy);
		RES_TEXT_SHORT_TABLE.put(PaperKind.GRAY, R.string.txid_copy_list_paperkind_gray);
		RES_TEXT_SHORT_TABLE.put(PaperKind.GREEN, R.string.txid_copy_list_paperkind_green);
		RES_TEXT_SHORT_TABLE.put(PaperKind.INKJET_HG_PLAIN_PAPER, R.string.txid_copy_list_paperkind_inkjet_hg_plain_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.INKJET_PLAIN_PAPER, R.string.txid_copy_list_paperkind_inkjet_plain_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.INKJET_POSTCARD, R.string.txid_copy_list_paperkind_inkjet_postcard);
		RES_TEXT_SHORT_TABLE.put(PaperKind.IVORY, R.string.txid_copy_list_paperkind_ivory);
		RES_TEXT_SHORT_TABLE.put(PaperKind.LABEL_PAPER, R.string.txid_copy_list_paperkind_label_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.LETTERHEAD, R.string.txid_copy_list_paperkind_letterhead);
		RES_TEXT_SHORT_TABLE.put(PaperKind.MIDDLE_THICK_PAPER, R.string.txid_copy_list_paperkind_middle_thick_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.MIDDLE_THICK_PAPER_BACK_SIDE, R.string.txid_copy_list_paperkind_middle_thick_paper_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.OHP_TRANSPARENCY, R.string.txid_copy_list_paperkind_ohp_transparency);
		RES_TEXT_SHORT_TABLE.put(PaperKind.ORANGE, R.string.txid_copy_list_paperkind_orange);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PHOTO, R.string.txid_copy_list_paperkind_photo);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PHOTO_GLOSSY, R.string.txid_copy_list_paperkind_photo_glossy);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PINK, R.string.txid_copy_list_paperkind_pink);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_list_paperkind_plain_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PLAIN_PAPER_2, R.string.txid_copy_list_paperkind_plain_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PLAIN_PAPER_2_BACK_SIDE, R.string.txid_copy_list_paperkind_plain_paper_2_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_list_paperkind_plain_paper_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.POSTCARD, R.string.txid_copy_list_paperkind_postcard);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PREPRINTED_PAPER, R.string.txid_copy_list_paperkind_preprinted_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PREPUNCHED_PAPER, R.string.txid_copy_list_paperkind_prepunched_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PURPLE, R.string.txid_copy_list_paperkind_purple);
		RES_TEXT_SHORT_TABLE.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_list_paperkind_recycled_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.RECYCLED_PAPER_2, R.string.txid_copy_list_paperkind_recycled_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.RED, R.string.txid_copy_list_paperkind_red);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_list_paperkind_special_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER_2, R.string.txid_copy_list_paperkind_special_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER_3, R.string.txid_copy_list_paperkind_special_paper_3);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER_4, R.string.txid_copy_list_paperkind_special_paper_4);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER_5, R.string.txid_copy_list_paperkind_special_paper_5);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SPECIAL_PAPER_6, R.string.txid_copy_list_paperkind_special_paper_6);
		RES_TEXT_SHORT_TABLE.put(PaperKind.TAB, R.string.txid_copy_list_paperkind_tab);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_GLOSSY_PAPER, R.string.txid_copy_list_paperkind_thick_glossy_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER, R.string.txid_copy_list_paperkind_thick_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_2, R.string.txid_copy_list_paperkind_thick_paper_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_2_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_2_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_3, R.string.txid_copy_list_paperkind_thick_paper_3);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_3_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_3_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_4, R.string.txid_copy_list_paperkind_thick_paper_4);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_4_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_4_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THIN_PAPER, R.string.txid_copy_list_paperkind_thin_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THIN_PAPER_0, R.string.txid_copy_list_paperkind_thin_paper_0);
		RES_TEXT_SHORT_TABLE.put(PaperKind.TRANSLUCENT_PAPER, R.string.txid_copy_list_paperkind_translucent_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.TRANSLUCENT_PAPER_COLOR, R.string.txid_copy_list_paperkind_translucent_paper_color);
		RES_TEXT_SHORT_TABLE.put(PaperKind.TRANSLUCENT_PAPER_MONO, R.string.txid_copy_list_paperkind_translucent_paper_mono);
		RES_TEXT_SHORT_TABLE.put(PaperKind.WATERPROOF_PAPER, R.string.txid_copy_list_paperkind_waterproof_paper);
		RES_TEXT_SHORT_TABLE.put(PaperKind.YELLOW, R.string.txid_copy_list_paperkind_yellow);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_5, R.string.txid_copy_list_paperkind_thick_paper_5);
		RES_TEXT_SHORT_TABLE.put(PaperKind.THICK_PAPER_5_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_5_back_side);
		RES_TEXT_SHORT_TABLE.put(PaperKind.UNEVEN, R.string.txid_copy_list_paperkind_uneven);
		RES_TEXT_SHORT_TABLE.put(PaperKind.MAGNET, R.string.txid_copy_list_paperkind_magnet);
		RES_TEXT_SHORT_TABLE.put(PaperKind.MATALLIC_PEARL, R.string.txid_copy_list_paperkind_metallic_pearl);
		RES_TEXT_SHORT_TABLE.put(PaperKind.CLEARFILE, R.string.txid_copy_list_paperkind_clearfile);
		RES_TEXT_SHORT_TABLE.put(PaperKind.SYNTHETIC, R.string.txid_copy_list_paperkind_synthetic);
		RES_TEXT_SHORT_TABLE.put(PaperKind.NCR, R.string.txid_copy_list_paperkind_ncr);
		RES_TEXT_SHORT_TABLE.put(PaperKind.BLACK, R.string.txid_copy_list_paperkind_black);
		RES_TEXT_SHORT_TABLE.put(PaperKind.COLOR_MULTIPLE, R.string.txid_copy_list_paperkind_color_multiple);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_0, R.string.txid_copy_list_paperkind_paper_weight_0);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_1, R.string.txid_copy_list_paperkind_paper_weight_1);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_2, R.string.txid_copy_list_paperkind_paper_weight_2);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_3, R.string.txid_copy_list_paperkind_paper_weight_3);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_4, R.string.txid_copy_list_paperkind_paper_weight_4);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_5, R.string.txid_copy_list_paperkind_paper_weight_5);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_6, R.string.txid_copy_list_paperkind_paper_weight_6);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_7, R.string.txid_copy_list_paperkind_paper_weight_7);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_8, R.string.txid_copy_list_paperkind_paper_weight_8);
		RES_TEXT_SHORT_TABLE.put(PaperKind.PAPER_WEIGHT_9, R.string.txid_copy_list_paperkind_paper_weight_9);
		// TRANSPARENCY is the key getPaperKindResId looks up in place of OHP_TRANSPARENCY when
		// showSlips is true.
		RES_TEXT_SHORT_TABLE.put(PaperKind.TRANSPARENCY, R.string.txid_copy_list_paperkind_transparency);
		// Alternate names for RES_TEXT_SHORT_TABLE1. A kind listed here keeps its entry in
		// RES_TEXT_SHORT_TABLE, which is used whenever the alternate name is not wanted.
		RES_TEXT_SHORT_TABLE1.put(PaperKind.COATED_PAPER, R.string.txid_copy_list_paperkind_coated_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.COLOR_PAPER, R.string.txid_copy_list_paperkind_color_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.PLAIN_PAPER, R.string.txid_copy_list_paperkind_plain_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.PLAIN_PAPER_BACK_SIDE, R.string.txid_copy_list_paperkind_plain_paper_1_back_side);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.RECYCLED_PAPER, R.string.txid_copy_list_paperkind_recycled_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.SPECIAL_PAPER, R.string.txid_copy_list_paperkind_special_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.THICK_PAPER, R.string.txid_copy_list_paperkind_thick_paper_1);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.THICK_PAPER_BACK_SIDE, R.string.txid_copy_list_paperkind_thick_paper_1_back_side);
		RES_TEXT_SHORT_TABLE1.put(PaperKind.THIN_PAPER, R.string.txid_copy_list_paperkind_thin_paper_1);
		// Copy first, then override. The put on the next line must come after putAll, otherwise
		// the copy would restore the plain DEFAULT name. After both lines, the roll-type short
		// table differs from the plain one only in PaperKind.DEFAULT.
		RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE.putAll(RES_TEXT_SHORT_TABLE);
		RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE.put(PaperKind.DEFAULT, R.string.txid_copy_roll_list_paperkind_default);

		// Each AdditionalInfo nested enum gets its own inner map, registered under the enum's
		// Class. getAdditionalInfoResId picks the map by type before looking up the constant.
		Map<Enum<?>, Integer> targetColor = new HashMap<>();
		targetColor.put(AdditionalInfo.TARGET_COLOR.BLACK, R.string.txid_copy_2line_addinfo_color_black);
		targetColor.put(AdditionalInfo.TARGET_COLOR.YELLOW, R.string.txid_copy_2line_addinfo_color_yellow);
		targetColor.put(AdditionalInfo.TARGET_COLOR.MAGENTA, R.string.txid_copy_2line_addinfo_color_magenta);
		targetColor.put(AdditionalInfo.TARGET_COLOR.CYAN, R.string.txid_copy_2line_addinfo_color_cyan);
		targetColor.put(AdditionalInfo.TARGET_COLOR.RED, R.string.txid_copy_2line_addinfo_color_red);
		additionalInfoMap.put(AdditionalInfo.TARGET_COLOR.class, targetColor);
		// Tray-function strings. The two-step lookup keeps these constants apart from those of
		// other nested enums even if names repeat.
		Map<Enum<?>, Integer> copyTrayFunc = new HashMap<>();
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.THE_SELECTED_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_the_selected_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.THE_CURRENT_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_the_current_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.COVERSHEETTRAY, R.string.txid_copy_2line_addinfo_trayfunc_cover_sheet_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.BACK_COVER_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_back_cover_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.SLIP_SHEET_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_slip_sheet_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET1_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet1_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET2_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet2_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET3_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet3_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET4_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet4_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET5_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet5_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET6_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet6_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET7_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet7_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET8_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet8_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET9_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet9_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET10_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet10_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.DESIGNATION_SHEET11_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_designation_sheet11_tray);
		copyTrayFunc.put(AdditionalInfo.COPY_TRAY_FUNC.SEPARATION_SHEET_TRAY, R.string.txid_copy_2line_addinfo_trayfunc_separation_sheet_tray);
		additionalInfoMap.put(AdditionalInfo.COPY_TRAY_FUNC.class, copyTrayFunc);
		// Size-related constants, registered under SIZE_NO_SEL_FUNC.class.
		Map<Enum<?>, Integer> sizeNoSelFunc = new HashMap<>();
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_IMAGE_REPEAT, R.string.txid_copy_2line_addinfo_sizenotsel_image_repeat);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_ERASE, R.string.txid_copy_2line_addinfo_sizenotsel_erase);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_MARGIN_ADJUSTMENT, R.string.txid_copy_2line_addinfo_sizenotsel_margin_adjustment);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_SPREAD_1SIDED, R.string.txid_copy_2line_addinfo_sizenotsel_spread_1sided);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COVER_SHEET, R.string.txid_copy_2line_addinfo_sizenotsel_cover_sheet);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_SLIP_SHEET, R.string.txid_copy_2line_addinfo_sizenotsel_slip_sheet);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COVER_SLIP_SHEET, R.string.txid_copy_2line_addinfo_sizenotsel_cover_slip_sheet);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COMBINE, R.string.txid_copy_2line_addinfo_sizenotsel_combine);
		sizeNoSelFunc.put(AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_DPX_1SIDED, R.string.txid_copy_2line_addinfo_sizenotsel_dpx_1sided);
		additionalInfoMap.put(AdditionalInfo.SIZE_NO_SEL_FUNC.class, sizeNoSelFunc);
		// Inserter-related constants, the fourth and last inner map registered under
		// additionalInfoMap.
		Map<Enum<?>, Integer> inserterNoSelFunc = new HashMap<>();
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_LEFT, R.string.txid_copy_2line_addinfo_gbc_punch_left);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_TOP, R.string.txid_copy_2line_addinfo_gbc_punch_top);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_LEFT, R.string.txid_copy_2line_addinfo_gbc_punch_left_double);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GBC_DOUBLE_TOP, R.string.txid_copy_2line_addinfo_gbc_punch_top_double);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_HALF_FOLD, R.string.txid_copy_2line_addinfo_2fold);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_OUT, R.string.txid_copy_2line_addinfo_outside_3fold);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_LETTER_FOLD_IN, R.string.txid_copy_2line_addinfo_inside_3fold);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_DOUBLE_PARALLEL_FOLD, R.string.txid_copy_2line_addinfo_4fold);
		inserterNoSelFunc.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.INSERTER_NO_SEL_GATE_FOLD, R.string.txid_copy_2line_addinfo_gate_fold);
		additionalInfoMap.put(AdditionalInfo.INSERTER_NO_SEL_FUNC.class, inserterNoSelFunc);
		// Runs after all four inner maps are registered. The copy holds the same inner map
		// objects, not copies of them.
		additionalInfoSupportedRollTypeMap.putAll(additionalInfoMap);
		// Auto-mode keys are paper-size names. Each id is wrapped in a one-element array to match
		// the int[] type of the other magnification results.
		MAGNIFICATION_AUTOMODE_TABLE.put("iso_a0", new int[] {R.string.txid_copy_mag_automode_iso_a0});
		MAGNIFICATION_AUTOMODE_TABLE.put("iso_a1", new int[] {R.string.txid_copy_mag_automode_iso_a1});
		MAGNIFICATION_AUTOMODE_TABLE.put("iso_a2", new int[] {R.string.txid_copy_mag_automode_iso_a2});
		MAGNIFICATION_AUTOMODE_TABLE.put("iso_a3", new int[] {R.string.txid_copy_mag_automode_iso_a3});
		MAGNIFICATION_AUTOMODE_TABLE.put("iso_a4", new int[] {R.string.txid_copy_mag_automode_iso_a4});
		MAGNIFICATION_AUTOMODE_TABLE.put("jis_b1", new int[] {R.string.txid_copy_mag_automode_b1});
		MAGNIFICATION_AUTOMODE_TABLE.put("jis_b2", new int[] {R.string.txid_copy_mag_automode_b2});
		MAGNIFICATION_AUTOMODE_TABLE.put("jis_b3", new int[] {R.string.txid_copy_mag_automode_b3});
		MAGNIFICATION_AUTOMODE_TABLE.put("jis_b4", new int[] {R.string.txid_copy_mag_automode_b4});
		// Lookups are exact, case-sensitive string matches, so a key such as "E" or "iso_A3" finds
		// nothing and returns null.
		MAGNIFICATION_AUTOMODE_TABLE.put("e", new int[] {R.string.txid_copy_mag_automode_34x44});
		MAGNIFICATION_AUTOMODE_TABLE.put("d", new int[] {R.string.txid_copy_mag_automode_22x34});
		MAGNIFICATION_AUTOMODE_TABLE.put("c", new int[] {R.string.txid_copy_mag_automode_17x22});
		MAGNIFICATION_AUTOMODE_TABLE.put("ledger", new int[] {R.string.txid_copy_mag_automode_11x17});
		MAGNIFICATION_AUTOMODE_TABLE.put("na_letter", new int[] {R.string.txid_copy_mag_automode_8hx11});
		MAGNIFICATION_AUTOMODE_TABLE.put("size_36x48", new int[] {R.string.txid_copy_mag_automode_36x48});
		MAGNIFICATION_AUTOMODE_TABLE.put("size_24x36", new int[] {R.string.txid_copy_mag_automode_24x36});
		MAGNIFICATION_AUTOMODE_TABLE.put("size_18x24", new int[] {R.string.txid_copy_mag_automode_18x24});
		MAGNIFICATION_AUTOMODE_TABLE.put("size_12x18", new int[] {R.string.txid_copy_mag_automode_12x18});
		MAGNIFICATION_AUTOMODE_TABLE.put("na_9x12_envelope", new int[] {R.string.txid_copy_mag_automode_9x12});

		// Poster text and output image for each of the three Poster values, read by
		// getPosterIconTextResId and getPosterOutputImageResId.
		RES_TEXT_POSTER_ITEM_TABLE.put(Poster.INTO2, R.string.txid_copy_poster_1into2);
		RES_TEXT_POSTER_ITEM_TABLE.put(Poster.INTO4, R.string.txid_copy_poster_1into4);
		RES_TEXT_POSTER_ITEM_TABLE.put(Poster.INTO9, R.string.txid_copy_poster_1into9);
		RES_IMAGE_POSTER_OUTPUT_TABLE.put(Poster.INTO2, R.drawable.sim_copy_outputimage_sq_poster_2);
		RES_IMAGE_POSTER_OUTPUT_TABLE.put(Poster.INTO4, R.drawable.sim_copy_outputimage_sq_poster_4);
		RES_IMAGE_POSTER_OUTPUT_TABLE.put(Poster.INTO9, R.drawable.sim_copy_outputimage_sq_poster_9);

		// Links each print side to its inner combine table. The inner maps are stored by
		// reference, so entries added to them later are seen through these outer maps.
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.ONE_SIDED, RES_IMAGE_COMBINE_SMALL_ONESIDE_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.TOP_TO_TOP, RES_IMAGE_COMBINE_SMALL_TOPTOTOP_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.TOP_TO_BOTTOM, RES_IMAGE_COMBINE_SMALL_TOPTOBOTTOM_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.MAGAZINE_LEFT, RES_IMAGE_COMBINE_SMALL_MAGAZINE_LEFT_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.MAGAZINE_RIGHT, RES_IMAGE_COMBINE_SMALL_MAGAZINE_RIGHT_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.BOOKLET_LEFT, RES_IMAGE_COMBINE_SMALL_BOOKLET_LEFT_TABLE);
		RES_IMAGE_COMBINE_SMALL_TABLE.put(PrintSide.BOOKLET_RIGHT, RES_IMAGE_COMBINE_SMALL_BOOKLET_RIGHT_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.ONE_SIDED, RES_IMAGE_COMBINE_BIG_ONESIDE_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.TOP_TO_TOP, RES_IMAGE_COMBINE_BIG_TOPTOTOP_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.TOP_TO_BOTTOM, RES_IMAGE_COMBINE_BIG_TOPTOBOTTOM_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.MAGAZINE_LEFT, RES_IMAGE_COMBINE_BIG_MAGAZINE_LEFT_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.MAGAZINE_RIGHT, RES_IMAGE_COMBINE_BIG_MAGAZINE_RIGHT_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.BOOKLET_LEFT, RES_IMAGE_COMBINE_BIG_BOOKLET_LEFT_TABLE);
		RES_IMAGE_COMBINE_BIG_TABLE.put(PrintSide.BOOKLET_RIGHT, RES_IMAGE_COMBINE_BIG_BOOKLET_RIGHT_TABLE);
		// The duplex outer maps register only three print sides. The duplex combine getters log
		// and return 0 for the MAGAZINE and BOOKLET sides.
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE.put(PrintSide.ONE_SIDED, RES_IMAGE_DUPLEX_COMBINE_SMALL_ONESIDE_TABLE);
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE.put(PrintSide.TOP_TO_TOP, RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOTOP_TABLE);
		RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE.put(PrintSide.TOP_TO_BOTTOM, RES_IMAGE_DUPLEX_COMBINE_SMALL_TOPTOBOTTOM_TABLE);
		RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE.put(PrintSide.ONE_SIDED, RES_IMAGE_DUPLEX_COMBINE_BIG_ONESIDE_TABLE);
		RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE.put(PrintSide.TOP_TO_TOP, RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOTOP_TABLE);
		RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE.put(PrintSide.TOP_TO_BOTTOM, RES_IMAGE_DUPLEX_COMBINE_BIG_TOPTOBOTTOM_TABLE);

		// Message ids map either to one string id (an Integer) or to a two-element array of line
		// ids. getMessageIdResId turns both forms into int[].
		messageIdInfoMap.put(MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET, R.string.txid_copy_2line_msg_cpy_1sid_tray_dpx_no_set);
		messageIdInfoMap.put(MessageId.MSG_CPY_AMS_BLANK, new int[] {R.string.txid_copy_2line_msg_cpy_ams_blank_1, R.string.txid_copy_2line_msg_cpy_ams_blank_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_AMS_DIRCT_CONFM, R.string.txid_copy_2line_msg_cpy_ams_dirct_confm);
		messageIdInfoMap.put(MessageId.MSG_CPY_AMS_NOT_COPY, R.string.txid_copy_2line_msg_cpy_ams_not_copy);
		messageIdInfoMap.put(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN, R.string.txid_copy_2line_msg_cpy_ams_size_unknown);
		messageIdInfoMap.put(MessageId.MSG_CPY_APS_DIRCT_CONFM, R.string.txid_copy_2line_msg_cpy_aps_dirct_confm);
		messageIdInfoMap.put(MessageId.MSG_CPY_APS_PAPER_SET, R.string.txid_copy_2line_msg_cpy_aps_paper_set);
		messageIdInfoMap.put(MessageId.MSG_CPY_APS_SIZE_CONFM, R.string.txid_copy_2line_msg_cpy_aps_size_confm);
		messageIdInfoMap.put(MessageId.MSG_CPY_APS_SIZE_UNKNOWN, new int[] {R.string.txid_copy_2line_msg_cpy_aps_size_unknown_1, R.string.txid_copy_2line_msg_cpy_aps_size_unknown_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_BACK_NUM, R.string.txid_copy_2line_msg_cpy_back_num);
		messageIdInfoMap.put(MessageId.MSG_CPY_CNCT_PARTITION_SETTING_DIF, R.string.txid_copy_2line_msg_cpy_cnct_partition_setting_dif);
		messageIdInfoMap.put(MessageId.MSG_CPY_COPY_JOB_STOP, R.string.txid_copy_2line_msg_cpy_copy_job_stop);
		messageIdInfoMap.put(MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR, R.string.txid_copy_2line_msg_cpy_copy_prevent_no_sel_no_char);
		messageIdInfoMap.put(MessageId.MSG_CPY_DEV_UNIT_END, R.string.txid_copy_2line_msg_cpy_dev_unit_end);
		messageIdInfoMap.put(MessageId.MSG_CPY_DEV_UNIT_SET, R.string.txid_copy_2line_msg_cpy_dev_unit_set);
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_NO_SEL_TRAY, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_tray_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_tray_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_NO_SET, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_set_1, R.string.txid_copy_2line_msg_cpy_dpx_no_set_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_remove_1, R.string.txid_copy_2line_msg_cpy_dpx_remove_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_ROT_SORT_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_rot_sort_no_sel_1, R.string.txid_copy_2line_msg_cpy_dpx_rot_sort_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_DPX_USED_WAIT, R.string.txid_copy_2line_msg_cpy_dpx_used_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_FIN_L_USED_WAIT, R.string.txid_copy_2line_msg_cpy_fin_l_used_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_FIN_USED_WAIT, R.string.txid_copy_2line_msg_cpy_fin_used_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_paper_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_paper_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_paper_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_paper_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_OVER_FIN, R.string.txid_copy_2line_msg_cpy_fold_over_fin);
		messageIdInfoMap.put(MessageId.MSG_CPY_FOLD_USED_WAIT, new int[] {R.string.txid_copy_2line_msg_cpy_fold_used_wait_1, R.string.txid_copy_2line_msg_cpy_fold_used_wait_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_IMAGE_NOT_PRINT, R.string.txid_copy_2line_msg_cpy_image_not_print);
		messageIdInfoMap.put(MessageId.MSG_CPY_INSERTER_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_inserter_cover_open);
		messageIdInfoMap.put(MessageId.MSG_CPY_INSERTER_SIDE_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_inserter_side_cover_open);
		messageIdInfoMap.put(MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER, R.string.txid_copy_2line_msg_cpy_jimon_no_sel_size_over);
		messageIdInfoMap.put(MessageId.MSG_CPY_JOB_END_START, R.string.txid_copy_2line_msg_cpy_job_end_start);
		messageIdInfoMap.put(MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_larg_dpx_org_no_sel);
		messageIdInfoMap.put(MessageId.MSG_CPY_LCT_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_lct_cover_open);
		messageIdInfoMap.put(MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_long_dpx_org_no_sel);
		messageIdInfoMap.put(MessageId.MSG_CPY_LONG_SIZE_NO_SEL_FUNC, R.string.txid_copy_2line_msg_cpy_long_size_no_sel_func);
		messageIdInfoMap.put(MessageId.MSG_CPY_LUBRICANT_END, R.string.txid_copy_2line_msg_cpy_lubricant_end);
		messageIdInfoMap.put(MessageId.MSG_CPY_MAGA_NO_SEL_PAPER, R.string.txid_copy_2line_msg_cpy_maga_no_sel_paper);
		messageIdInfoMap.put(MessageId.MSG_CPY_MAG_MAX, R.string.txid_copy_2line_msg_cpy_mag_max);
		messageIdInfoMap.put(MessageId.MSG_CPY_MAG_MIN, R.string.txid_copy_2line_msg_cpy_mag_min);
		messageIdInfoMap.put(MessageId.MSG_CPY_MARGIN_NO_MINI_COMB, R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb);
		messageIdInfoMap.put(MessageId.MSG_CPY_MTRAY_PAPER_END, new int[] {R.string.txid_copy_2line_msg_cpy_mtray_paper_end_1, R.string.txid_copy_2line_msg_cpy_mtray_paper_end_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_MTRAY_PAPER_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_mtray_paper_remove_1, R.string.txid_copy_2line_msg_cpy_mtray_paper_remove_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_MTRAY_RESET, R.string.txid_copy_2line_msg_cpy_mtray_reset);
		messageIdInfoMap.put(MessageId.MSG_CPY_MTRAY_RESET_OVER, R.string.txid_copy_2line_msg_cpy_mtray_reset_over);
		messageIdInfoMap.put(MessageId.MSG_CPY_MTRAY_RESET_POSITION, R.string.txid_copy_2line_msg_cpy_mtray_reset_position);
		messageIdInfoMap.put(MessageId.MSG_CPY_NO_SEL_FOLD_FUNCPAPER, R.string.txid_copy_2line_msg_cpy_no_sel_fold_funcpaper);
		messageIdInfoMap.put(MessageId.MSG_CPY_NO_SEL_INSERTER, R.string.txid_copy_2line_msg_cpy_no_sel_inserter);
		messageIdInfoMap.put(MessageId.MSG_CPY_NUMBERING_NO_SEL, R.string.txid_copy_2line_msg_cpy_numbering_no_sel);
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_END_WAIT, R.string.txid_copy_2line_msg_cpy_org_end_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_REMAIN, R.string.txid_copy_2line_msg_cpy_org_remain);
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_org_remove_1, R.string.txid_copy_2line_msg_cpy_org_remove_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_SET, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_1, R.string.txid_copy_2line_msg_cpy_org_set_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_SET_IDCARD_BACK, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_idcard_back_1, R.string.txid_copy_2line_msg_cpy_org_set_idcard_back_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_idcard_front_1, R.string.txid_copy_2line_msg_cpy_org_set_idcard_front_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_ORG_SPREAD_ADF_NOT_USE, new int[] {R.string.txid_copy_2line_msg_cpy_org_spread_adf_not_use_1, R.string.txid_copy_2line_msg_cpy_org_spread_adf_not_use_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_PAPER_END, R.string.txid_copy_2line_msg_cpy_paper_end);
		messageIdInfoMap.put(MessageId.MSG_CPY_PAPER_END_ALL, R.string.txid_copy_2line_msg_cpy_paper_end_all);
		messageIdInfoMap.put(MessageId.MSG_CPY_PAPER_SET, R.string.txid_copy_2line_msg_cpy_paper_set);
		messageIdInfoMap.put(MessageId.MSG_CPY_PARTITION_NO_TRAY, R.string.txid_copy_2line_msg_cpy_partition_no_tray);
		messageIdInfoMap.put(MessageId.MSG_CPY_PARTITION_PAPER_END, R.string.txid_copy_2line_msg_cpy_partition_paper_end);
		messageIdInfoMap.put(MessageId.MSG_CPY_POSTER_ORG_DF_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_poster_org_df_no_sel_1, R.string.txid_copy_2line_msg_cpy_poster_org_df_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_PUNCH_NO_POS, R.string.txid_copy_2line_msg_cpy_punch_no_pos);
		messageIdInfoMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_punch_no_sel_1, R.string.txid_copy_2line_msg_cpy_punch_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER, R.string.txid_copy_2line_msg_cpy_punch_no_sel_paper);
		messageIdInfoMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_POS, R.string.txid_copy_2line_msg_cpy_punch_no_sel_pos);
		messageIdInfoMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE, new int[] {R.string.txid_copy_2line_msg_cpy_punch_no_sel_size_1, R.string.txid_copy_2line_msg_cpy_punch_no_sel_size_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_RBUSY_M_APL, new int[] {R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_1, R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT, R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_no_cont);
		messageIdInfoMap.put(MessageId.MSG_CPY_ROT_SORT_BANNED, R.string.txid_copy_2line_msg_cpy_rot_sort_banned);
		messageIdInfoMap.put(MessageId.MSG_CPY_ROT_SORT_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_rot_sort_no_sel_1, R.string.txid_copy_2line_msg_cpy_rot_sort_no_sel_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_ROT_SORT_PSET, R.string.txid_copy_2line_msg_cpy_rot_sort_pset);
		messageIdInfoMap.put(MessageId.MSG_CPY_RSV_MEM_FULL_WAIT, R.string.txid_copy_2line_msg_cpy_rsv_mem_full_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_SADF_ORG_SET, new int[] {R.string.txid_copy_2line_msg_cpy_sadf_org_set_1, R.string.txid_copy_2line_msg_cpy_sadf_org_set_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_SADF_SET, new int[] {R.string.txid_copy_2line_msg_cpy_sadf_set_1, R.string.txid_copy_2line_msg_cpy_sadf_set_2});
		messageIdInfoMap.put(MessageId.MSG_CPY_SCAN_USED_WAIT, R.string.txid_copy_2line_msg_cpy_scan_used_wait);
		messageIdInfoMap.put(MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_size_dpx_org_no_sel);
		messageIdInfoMap.put(MessageId.MSG_CPY_SIZE_NO_CHENGE, R.string.txid_copy_2line_msg_cpy_size_no_chenge);
		messageIdInfoMap.put(MessageId.MSG_CPY_SIZE_NO_SEL, R.string.txid_copy_2line_msg_cpy_size_no_sel);
		messageIdInfoMap.put(MessageId.MSG_CPY_STAPLE_NO_POS, R.string.txid_copy_2line_msg_cpy_staple_no_pos);
		messageIdInfoMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL, R.string.txid_copy_2line_msg_cpy_staple_no_sel_1);

		// The roll-type message map repeats the plain one entry by entry rather than copying it.
		// It also adds four ids that only it carries: MSG_CPY_FIN_USED, MSG_CPY_FIN_USED_NO_CONT,
		// MSG_CPY_FOLD_USED and MSG_CPY_MTRAY_PAPER_CHECK. With mIsSupportedCutTray true, those
		// four have no entry, and getMessageIdResId logs and returns null for them.
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET, R.string.txid_copy_2line_msg_cpy_1sid_tray_dpx_no_set);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_AMS_BLANK, new int[] {R.string.txid_copy_2line_msg_cpy_ams_blank_1, R.string.txid_copy_2line_msg_cpy_ams_blank_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_AMS_DIRCT_CONFM, R.string.txid_copy_2line_msg_cpy_ams_dirct_confm);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_AMS_NOT_COPY, R.string.txid_copy_2line_msg_cpy_ams_not_copy);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN, R.string.txid_copy_2line_msg_cpy_ams_size_unknown);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_APS_DIRCT_CONFM, R.string.txid_copy_2line_msg_cpy_aps_dirct_confm);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_APS_PAPER_SET, R.string.txid_copy_2line_msg_cpy_aps_paper_set);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_APS_SIZE_CONFM, R.string.txid_copy_2line_msg_cpy_aps_size_confm);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_APS_SIZE_UNKNOWN, new int[] {R.string.txid_copy_2line_msg_cpy_aps_size_unknown_1, R.string.txid_copy_2line_msg_cpy_aps_size_unknown_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_BACK_NUM, R.string.txid_copy_2line_msg_cpy_back_num);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_CNCT_PARTITION_SETTING_DIF, R.string.txid_copy_2line_msg_cpy_cnct_partition_setting_dif);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_COPY_JOB_STOP, R.string.txid_copy_2line_msg_cpy_copy_job_stop);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR, R.string.txid_copy_2line_msg_cpy_copy_prevent_no_sel_no_char);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DEV_UNIT_END, R.string.txid_copy_2line_msg_cpy_dev_unit_end);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DEV_UNIT_SET, R.string.txid_copy_2line_msg_cpy_dev_unit_set);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_all_tray_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_NO_SEL_TRAY, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_sel_tray_1, R.string.txid_copy_2line_msg_cpy_dpx_no_sel_tray_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_NO_SET, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_no_set_1, R.string.txid_copy_2line_msg_cpy_dpx_no_set_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_remove_1, R.string.txid_copy_2line_msg_cpy_dpx_remove_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_ROT_SORT_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_dpx_rot_sort_no_sel_1, R.string.txid_copy_2line_msg_cpy_dpx_rot_sort_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_DPX_USED_WAIT, R.string.txid_copy_2line_msg_cpy_dpx_used_wait);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FIN_L_USED_WAIT, R.string.txid_copy_2line_msg_cpy_fin_l_used_wait);
		// The roll dialog strings (txid_copy_roll_dlg_...) appear only in this map, so these
		// message ids resolve only while the flag is false.
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FIN_USED, R.string.txid_copy_roll_dlg_msg_cpy_fin_used);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FIN_USED_NO_CONT, R.string.txid_copy_roll_dlg_msg_cpy_fin_used_no_cont);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FIN_USED_WAIT, R.string.txid_copy_2line_msg_cpy_fin_used_wait);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_paper_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_diff_size_paper_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_NO_SEL_PAPER, new int[] {R.string.txid_copy_2line_msg_cpy_fold_no_sel_paper_1, R.string.txid_copy_2line_msg_cpy_fold_no_sel_paper_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_OVER_FIN, R.string.txid_copy_2line_msg_cpy_fold_over_fin);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_USED, R.string.txid_copy_roll_dlg_msg_cpy_fold_used);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_FOLD_USED_WAIT, new int[] {R.string.txid_copy_2line_msg_cpy_fold_used_wait_1, R.string.txid_copy_2line_msg_cpy_fold_used_wait_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_IMAGE_NOT_PRINT, R.string.txid_copy_2line_msg_cpy_image_not_print);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_INSERTER_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_inserter_cover_open);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_INSERTER_SIDE_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_inserter_side_cover_open);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER, R.string.txid_copy_2line_msg_cpy_jimon_no_sel_size_over);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_JOB_END_START, R.string.txid_copy_2line_msg_cpy_job_end_start);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_larg_dpx_org_no_sel);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_LCT_COVER_OPEN, R.string.txid_copy_2line_msg_cpy_lct_cover_open);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_long_dpx_org_no_sel);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_LONG_SIZE_NO_SEL_FUNC, R.string.txid_copy_2line_msg_cpy_long_size_no_sel_func);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_LUBRICANT_END, R.string.txid_copy_2line_msg_cpy_lubricant_end);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MAGA_NO_SEL_PAPER, R.string.txid_copy_2line_msg_cpy_maga_no_sel_paper);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MAG_MAX, R.string.txid_copy_2line_msg_cpy_mag_max);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MAG_MIN, R.string.txid_copy_2line_msg_cpy_mag_min);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MARGIN_NO_MINI_COMB, R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_PAPER_CHECK, R.string.txid_copy_roll_dlg_msg_cpy_mtray_paper_check);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_PAPER_END, new int[] {R.string.txid_copy_2line_msg_cpy_mtray_paper_end_1, R.string.txid_copy_2line_msg_cpy_mtray_paper_end_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_PAPER_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_mtray_paper_remove_1, R.string.txid_copy_2line_msg_cpy_mtray_paper_remove_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_RESET, R.string.txid_copy_2line_msg_cpy_mtray_reset);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_RESET_OVER, R.string.txid_copy_2line_msg_cpy_mtray_reset_over);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_MTRAY_RESET_POSITION, R.string.txid_copy_2line_msg_cpy_mtray_reset_position);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_NO_SEL_FOLD_FUNCPAPER, R.string.txid_copy_2line_msg_cpy_no_sel_fold_funcpaper);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_NO_SEL_INSERTER, R.string.txid_copy_2line_msg_cpy_no_sel_inserter);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_NUMBERING_NO_SEL, R.string.txid_copy_2line_msg_cpy_numbering_no_sel);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_END_WAIT, R.string.txid_copy_2line_msg_cpy_org_end_wait);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_REMAIN, R.string.txid_copy_2line_msg_cpy_org_remain);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_REMOVE, new int[] {R.string.txid_copy_2line_msg_cpy_org_remove_1, R.string.txid_copy_2line_msg_cpy_org_remove_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_SET, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_1, R.string.txid_copy_2line_msg_cpy_org_set_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_SET_IDCARD_BACK, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_idcard_back_1, R.string.txid_copy_2line_msg_cpy_org_set_idcard_back_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT, new int[] {R.string.txid_copy_2line_msg_cpy_org_set_idcard_front_1, R.string.txid_copy_2line_msg_cpy_org_set_idcard_front_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ORG_SPREAD_ADF_NOT_USE, new int[] {R.string.txid_copy_2line_msg_cpy_org_spread_adf_not_use_1, R.string.txid_copy_2line_msg_cpy_org_spread_adf_not_use_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PAPER_END, R.string.txid_copy_2line_msg_cpy_paper_end);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PAPER_END_ALL, R.string.txid_copy_2line_msg_cpy_paper_end_all);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PAPER_SET, R.string.txid_copy_2line_msg_cpy_paper_set);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PARTITION_NO_TRAY, R.string.txid_copy_2line_msg_cpy_partition_no_tray);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PARTITION_PAPER_END, R.string.txid_copy_2line_msg_cpy_partition_paper_end);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_POSTER_ORG_DF_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_poster_org_df_no_sel_1, R.string.txid_copy_2line_msg_cpy_poster_org_df_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PUNCH_NO_POS, R.string.txid_copy_2line_msg_cpy_punch_no_pos);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_punch_no_sel_1, R.string.txid_copy_2line_msg_cpy_punch_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER, R.string.txid_copy_2line_msg_cpy_punch_no_sel_paper);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_POS, R.string.txid_copy_2line_msg_cpy_punch_no_sel_pos);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE, new int[] {R.string.txid_copy_2line_msg_cpy_punch_no_sel_size_1, R.string.txid_copy_2line_msg_cpy_punch_no_sel_size_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_RBUSY_M_APL, new int[] {R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_1, R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT, R.string.txid_copy_2line_msg_cpy_rbusy_m_apl_no_cont);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ROT_SORT_BANNED, R.string.txid_copy_2line_msg_cpy_rot_sort_banned);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ROT_SORT_NO_SEL, new int[] {R.string.txid_copy_2line_msg_cpy_rot_sort_no_sel_1, R.string.txid_copy_2line_msg_cpy_rot_sort_no_sel_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_ROT_SORT_PSET, R.string.txid_copy_2line_msg_cpy_rot_sort_pset);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_RSV_MEM_FULL_WAIT, R.string.txid_copy_2line_msg_cpy_rsv_mem_full_wait);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SADF_ORG_SET, new int[] {R.string.txid_copy_2line_msg_cpy_sadf_org_set_1, R.string.txid_copy_2line_msg_cpy_sadf_org_set_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SADF_SET, new int[] {R.string.txid_copy_2line_msg_cpy_sadf_set_1, R.string.txid_copy_2line_msg_cpy_sadf_set_2});
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SCAN_USED_WAIT, R.string.txid_copy_2line_msg_cpy_scan_used_wait);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL, R.string.txid_copy_2line_msg_cpy_size_dpx_org_no_sel);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SIZE_NO_CHENGE, R.string.txid_copy_2line_msg_cpy_size_no_chenge);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_SIZE_NO_SEL, R.string.txid_copy_2line_msg_cpy_size_no_sel);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_STAPLE_NO_POS, R.string.txid_copy_2line_msg_cpy_staple_no_pos);
		messageIdInfoSupportedRollTypeMap.put(MessageId.MSG_CPY_STAPLE_NO_SEL, R.string.txid_copy_2line_msg_cpy_staple_no_sel_1);
	}

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private CopyResource() {
    }
    
    /**
     * Tests the tables in a fixed order: big image, small multi image, small image, single-line
     * text, long text, short text. A table is tested only when its bit is set in category, and the
     * first hit is returned. Single ids are wrapped in a new array, while small multi arrays come
     * back as stored. With no hit, or with category 0, the result is a one-element null_string
     * array, never null. Example: TRAY1 with 0x24 misses the small image table and returns the
     * short-text tray1 id.
     */
    public static int[] getAttributeResId(CopyRequestAttribute attribute, int category) {
        // Bit 0x1, the same value as IMAGE_BIG; the Integer result is wrapped so every branch
        // returns int[].
        if ((category & 1) != 0) {
            Integer resId = RES_IMAGE_BIG_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        // Bit 0x2 returns the stored array itself, so the caller receives the map's own array
        // object.
        if ((category & 2) != 0) {
            int[] resId = RES_IMAGE_SMALL_MULTI_TABLE.get(attribute);
            if (resId != null) return resId;
        }

        // Bit 0x4 reaches the orientation drawables, the only entries this table receives.
        if ((category & 4) != 0) {
            Integer resId = RES_IMAGE_SMALL_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        if ((category & 0x10) != 0) {
        	Integer resId = null;
        	// True reads the plain table and false reads the roll-type copy. Both hold the same
        	// pairs after the static block, so the flag only changes the result if one of them is
        	// altered.
        	if (mIsSupportedCutTray){
       		 resId = RES_TEXT_SINGLELINE_TABLE.get(attribute);
        	}else{	
        		 resId = RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE.get(attribute);
        	}
            if (resId != null) return new int[] {resId};
        }

        // Uses the same 0x10 bit as the block above, so the long table is a second chance only
        // when the single-line table had no entry for the attribute.
        if ((category & 0x10) != 0) {
            Integer resId = RES_TEXT_SINGLELINE_LONG_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        // For PaperKind.DEFAULT the flag matters: false gives
        // txid_copy_roll_list_paperkind_default, while true gives the plain default name.
        if ((category & 0x20) != 0) {
        	Integer resId = null;
            if (mIsSupportedCutTray){
            resId = RES_TEXT_SHORT_TABLE.get(attribute);
            }else{
             resId = RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE.get(attribute);
            }
            
            if (resId != null) return new int[] {resId};
        }

        // Reached when every selected table missed. A caller cannot tell a missing attribute from
        // one that is really mapped to null_string.
        return new int[] {R.string.null_string};
    }

    /**
     * Returns resource Id string corresponding to Special Color Setting - Two Color item.
     *
     * @param attribute Special Color Setting - Two Color
     * @return resource Id string corresponding to Special Color Setting - Two Color item
     */
    public static int getSpecialColorSettingTwoColorResId(SpecialColorSetting.TwoColor attribute) {
        Integer resId = TWO_COLOR_ID_TABLE.get(attribute);
        return (resId != null) ? resId : R.string.null_string;
    }

    /**
     * Returns resource Id string corresponding to Special Color Setting - Single Color item.
     *
     * @param attribute Special Color Setting - Single Color
     * @return resource Id string corresponding to Special Color Setting - Single Color item
     */
    public static int getSpecialColorSettingSingleColorResId(SpecialColorSetting.SingleColor attribute) {
        Integer resId = SINGLE_COLOR_ID_TABLE.get(attribute);
        return (resId != null) ? resId : R.string.null_string;
    }

    /**
     * Returns resource Id corresponding to Special Color Setting - Single Density image.
     *
     * @param attribute Special Color Setting - Single Density
     * @return resource Id of the image, or -1 if not supported
     */
    public static int getSpecialColorSettingSingleColorDensityImageResId(Integer attribute) {
        // The key is an autoboxed Integer, so a null attribute simply misses in the HashMap and
        // the method returns -1 after logging.
        Integer resId = RES_IMAGE_SINGL_COLOR_DENSITY_TABLE.get(attribute);
        if (resId == null) {
            Logger.i("AP:CpyRes", "Not support resource: SingleColorDensity =" + attribute);
            resId = -1;
        }
        return resId;
    }

    /**
     * Returns resource Id string corresponding Paper Kind item.
     *
     * @param paperKind Paper Kind
     * @param expectedShowPaperKindList List show paper kind
     * @param showSlips whether OHP transparency is shown as transparency
     * @return resource Id string corresponding to Paper Kind item
     */
    public static int getPaperKindResId(PaperKind paperKind, List<PaperKind> expectedShowPaperKindList, boolean showSlips) {
        // The substitution happens first, so the alternate-name check and both table lookups all
        // see TRANSPARENCY rather than OHP_TRANSPARENCY.
        PaperKind _paperKind = paperKind;
        if (PaperKind.OHP_TRANSPARENCY.equals(paperKind) && showSlips) {
            _paperKind = PaperKind.TRANSPARENCY;
        }
        // SmartCopyFragment.isNeedPaperKindIndex, given the kind and the list, decides whether the
        // alternate name is tried. A kind that has no alternate falls through to the normal name
        // even when the check is true.
        if (SmartCopyFragment.isNeedPaperKindIndex(_paperKind, expectedShowPaperKindList)) {
            Integer resId = RES_TEXT_SHORT_TABLE1.get(_paperKind);
            if (resId != null) return resId;
        }

        // There is no null_string fallback here: a kind without an entry unboxes null and throws
        // NullPointerException. This lookup also ignores mIsSupportedCutTray, so DEFAULT always
        // gets the plain name.
        return RES_TEXT_SHORT_TABLE.get(_paperKind);
    }

    /**
     * Returns resource ID corresponding to a print color image.
     *
     * @param attribute print color
     * @return resource ID, or -1 if not supported
     */
    public static int getColorImageResId(PrintColor attribute) {
        // Single-argument form: reads the three-entry plain colour table only, logging and
        // returning -1 for any other colour.
        Integer resId = RES_IMAGE_COLOR_TABLE.get(attribute);
        if (resId == null) {
            Logger.i("AP:CpyRes", "Not support resource: Color =" + attribute);
            resId = -1;
        }
        return resId;
    }

    /**
     * Returns resource ID corresponding to a print color image.
     *
     * @param attribute print color
     * @param isTwoColor whether the two color table is used
     * @return resource ID, or -1 if not supported
     */
    public static int getColorImageResId(PrintColor attribute, boolean isTwoColor) {
        // When isTwoColor is true, the first lookup is overwritten even if the second returns
        // null. Example: COLOR with isTwoColor true finds nothing in the two-colour table and
        // returns -1, although the plain table holds an icon for COLOR.
        Integer resId = RES_IMAGE_COLOR_TABLE.get(attribute);
        if (isTwoColor) {
            resId = RES_IMAGE_COLOR_TABLE_TOW_COLOR.get(attribute);
        }
        if (resId == null) {
            Logger.i("AP:CpyRes", "Not support resource: Color =" + attribute);
            resId = -1;
        }
        return resId;
    }

    public static Integer getSmallImageResId(CopyRequestAttribute attr) {
        // Checking containsKey before get keeps a missing key from unboxing null. The log names
        // the attribute, and the method returns null.
        if (!RES_ICON_SMALL_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_SMALL_TABLE.get(attr).intValue();
    }

    /**
     * Picks the readable or unreadable table by mainattr and looks up subattr there. Any other
     * mainattr, a null mainattr, or a subattr absent from the chosen table returns null without
     * logging, unlike the neighbouring getters.
     */
    public static Integer getSmallOriginalOrientaionImageResId(CopyRequestAttribute mainattr,
                                                               CopyRequestAttribute subattr) {
        Integer resId = null;
        if (OriginalOrientation.READABLE.equals(mainattr)) {
            if (RES_ICON_SMALL_ORG_ORIENTAION_READABLE_TABLE.containsKey(subattr)) {
                resId = RES_ICON_SMALL_ORG_ORIENTAION_READABLE_TABLE.get(subattr);
            }
        } else if (OriginalOrientation.UNREADABLE.equals(mainattr)
            && RES_ICON_SMALL_ORG_ORIENTAION_UNREADABLE_TABLE.containsKey(subattr)) {
            resId = RES_ICON_SMALL_ORG_ORIENTAION_UNREADABLE_TABLE.get(subattr);
        }
        return resId;
    }

    /**
     * Same containsKey-then-get pattern as getSmallImageResId, over the small output icon table.
     */
    public static Integer getSmallOutputImageResId(CopyRequestAttribute attr) {
        if (!RES_ICON_SMALL_OUTPUT_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_SMALL_OUTPUT_TABLE.get(attr).intValue();
    }

    /**
     * Same pattern over the big icon table, returning null with a log line for a missing
     * attribute.
     */
    public static Integer getBigImageResId(CopyRequestAttribute attr) {
        if (!RES_ICON_BIG_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_BIG_TABLE.get(attr).intValue();
    }

    /**
     * Two-step lookup: the print side picks an inner table, and the combine value picks its array
     * of eight ids. getCombineImageResId then chooses by combine order and orientation. If either
     * step misses, an error is logged and 0 is returned, which the caller receives as the resource
     * id.
     */
    public static int getCombineSmallImageResId(PrintSide printSide, Combine combine, OriginalMode originalMode,
                                                CombineOrder combineOrder) {
        int resId = 0;
        // Unchecked cast: the outer map's values are declared as Object but hold the inner maps
        // registered in the static block.
        Map<CopyRequestAttribute, int[]> resIdMap = (Map<CopyRequestAttribute, int[]>) RES_IMAGE_COMBINE_SMALL_TABLE.get(printSide);
        if (resIdMap == null) {
            // A Throwable is created only to go with the log entry; nothing is thrown, and resId
            // stays 0.
            Logger.e("AP:CpyRes", "Can't get resource ID map", new Throwable());
        } else {
            int[] resIds = resIdMap.get(combine);
            if (resIds == null) {
                Logger.e("AP:CpyRes", "Can't get resource ID list", new Throwable());
            } else {
                resId = getCombineImageResId(resIds, originalMode, combineOrder);
            }
        }
        return resId;
    }

    /**
     * Same two-step lookup as getCombineSmallImageResId, over the big combine tables, with the
     * same 0 result on a miss.
     */
    public static int getCombineBigImageResId(PrintSide printSide, Combine combine, OriginalMode originalMode,
                                              CombineOrder combineOrder) {
        int resId = 0;
        Map<CopyRequestAttribute, int[]> resIdMap = (Map<CopyRequestAttribute, int[]>) RES_IMAGE_COMBINE_BIG_TABLE.get(printSide);
        if (resIdMap == null) {
            Logger.e("AP:CpyRes", "Can't get resource ID map", new Throwable());
        } else {
            int[] resIds = resIdMap.get(combine);
            if (resIds == null) {
                Logger.e("AP:CpyRes", "Can't get resource ID list", new Throwable());
            } else {
                resId = getCombineImageResId(resIds, originalMode, combineOrder);
            }
        }
        return resId;
    }

    // resIds holds a portrait/landscape pair per combine order, in the order checked below
    private static int getCombineImageResId(int[] resIds, OriginalMode originalMode, CombineOrder combineOrder) {
        // Any order other than the four listed, including null, leaves 0. Example: TOLEFT_TOBOTTOM
        // with a landscape original reads index 5. Once an order matches, originalMode must not be
        // null, because isPortrait is called on it.
        int resId = 0;
        if (CombineOrder.TORIGHT_TOBOTTOM.equals(combineOrder)) {
            resId = resIds[originalMode.isPortrait() ? 0 : 1];
        } else if (CombineOrder.TOBOTTOM_TOLEFT.equals(combineOrder)) {
            resId = resIds[originalMode.isPortrait() ? 2 : 3];
        } else if (CombineOrder.TOLEFT_TOBOTTOM.equals(combineOrder)) {
            resId = resIds[originalMode.isPortrait() ? 4 : 5];
        } else if (CombineOrder.TOBOTTOM_TORIGHT.equals(combineOrder)) {
            resId = resIds[originalMode.isPortrait() ? 6 : 7];
        }
        return resId;
    }

    /**
     * Duplex variant. Only ONE_SIDED, TOP_TO_TOP and TOP_TO_BOTTOM have inner maps, so any other
     * side logs and returns 0.
     */
    public static int getDuplexCombineSmallImageResId(PrintSide printSide, Combine combine, OriginalMode originalMode,
                                                      CombineOrder combineOrder) {
        int resId = 0;
        Map<CopyRequestAttribute, int[]> resIdMap = (Map<CopyRequestAttribute, int[]>) RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE.get(printSide);
        if (resIdMap == null) {
            Logger.e("AP:CpyRes", "Can't get resource ID map", new Throwable());
        } else {
            int[] resIds = resIdMap.get(combine);
            if (resIds == null) {
                Logger.e("AP:CpyRes", "Can't get resource ID list", new Throwable());
            } else {
                resId = getCombineImageResId(resIds, originalMode, combineOrder);
            }
        }
        return resId;
    }

    /**
     * Duplex big variant with the same three registered print sides and the same fallback of 0.
     */
    public static int getDuplexCombineBigImageResId(PrintSide printSide, Combine combine, OriginalMode originalMode,
                                                    CombineOrder combineOrder) {
        int resId = 0;
        Map<CopyRequestAttribute, int[]> resIdMap = (Map<CopyRequestAttribute, int[]>) RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE.get(printSide);
        if (resIdMap == null) {
            Logger.e("AP:CpyRes", "Can't get resource ID map", new Throwable());
        } else {
            int[] resIds = resIdMap.get(combine);
            if (resIds == null) {
                Logger.e("AP:CpyRes", "Can't get resource ID list", new Throwable());
            } else {
                resId = getCombineImageResId(resIds, originalMode, combineOrder);
            }
        }
        return resId;
    }

    /**
     * Reads the poster text map, so only the three Poster values registered in the static block
     * give an id.
     */
    public static Integer getPosterIconTextResId(Poster poster) {
        // A value with no entry gives null; the callers check for it.
        return RES_TEXT_POSTER_ITEM_TABLE.get(poster);
    }

    /**
     * Both poster image getters return the stored Integer or null, with no fallback and no log
     * line.
     */
    public static Integer getPosterOutputImageResId(Poster poster) {
        return RES_IMAGE_POSTER_OUTPUT_TABLE.get(poster);
    }

    public static Integer getPosterImageResId(Poster poster) {
        return RES_IAMGE_POSTER_TABLE.get(poster);
    }

    /**
     * Returns resource ID corresponding to a PrintSide big image.
     *
     * @param printSide Print Side value
     * @return resource ID
     */
    public static int getSpreadBigImageResId(PrintSide printSide) {
        // A print side with no entry unboxes null and throws NullPointerException.
        Integer resIds = RES_IMAGE_SPREAD_BIG_TABLE.get(printSide);
        return resIds;
    }

    /**
     * Returns resource ID corresponding to a PrintSide big image.
     *
     * @param printSide Print Side value
     * @return resource ID
     */
    public static int getDivideBigImageResId(PrintSide printSide) {
        // Only PrintSide.ONE_SIDED has an entry, so any other side unboxes null and throws
        // NullPointerException.
        Integer resIds = RES_IMAGE_DIVIDE_BIG_TABLE.get(printSide);
        return resIds;
    }

    /**
     * Get paper remain icon image Id for Main Paper Tray(Elapsed icon).
     *
     * @param displayInfo tray display information, may be null
     * @param key paper tray
     * @param isenable whether the tray is available
     * @param remainCount remaining paper quantity
     * @return resource Id image
     */
    public static int getPapreRemainResId(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key,
                                          boolean isenable, int remainCount) {
        // Layout -1 selects the normal, non-tandem ranges in the non-running icon form.
        return getPapreRemainResId(displayInfo, key, isenable, remainCount, -1);
    }

    /**
     * Get paper remain icon image Id for Running Main Paper Tray(Elapsed icon).
     *
     * @param displayInfo tray display information, may be null
     * @param key paper tray
     * @param isenable whether the tray is available
     * @param remainCount remaining paper quantity
     * @return resource Id image
     */
    public static int getPapreRemainResIdForRunning(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key,
                                                    boolean isenable, int remainCount) {
        // Layout -1 with running icons; display info, if present, is matched with typeId 1.
        return getPapreRemainResIdForRunning(displayInfo, key, isenable, remainCount, -1);
    }

    /**
     * Get paper remain icon image Id for Main Paper Tray(Elapsed icon).
     *
     * @param displayInfo tray display information, may be null
     * @param key paper tray
     * @param isenable whether the tray is available
     * @param remainCount remaining paper quantity
     * @param layout -1 for normal, -2 for roll, otherwise tandem value
     * @return resource Id image
     */
    public static int getPapreRemainResId(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key, boolean isenable,
                                          int remainCount, int layout) {
        // The first pass picks an icon from the remainCount percentage. When displayInfo is
        // present, the level lookup may replace that icon, and it keeps the first one when no
        // level row matches. The roll layout uses typeId 2 (the roll1 column), and every other
        // layout uses typeId 0.
        int imageId = getPapreRemainResId(key, isenable, remainCount, layout, false);
        if (displayInfo != null) {
            if (layout == -2) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 2, imageId);
            } else {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 0, imageId);
            }
        }
        return imageId;
    }

    /**
     * Get paper remain icon image Id for Running Main Paper Tray(Elapsed icon).
     *
     * @param displayInfo tray display information, may be null
     * @param key paper tray
     * @param isenable whether the tray is available
     * @param remainCount remaining paper quantity
     * @param layout -1 for normal, -2 for roll, otherwise tandem value
     * @return resource Id image
     */
    public static int getPapreRemainResIdForRunning(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key,
                                                    boolean isenable, int remainCount, int layout) {
        // Running variant: typeId 1 picks the com_ running icons in the level tables. The roll
        // layout still passes 2, so running and normal roll icons come from the same column.
        int imageId = getPapreRemainResId(key, isenable, remainCount, layout, true);
        if (displayInfo != null) {
            if (layout == -2) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 2, imageId);
            } else {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 1, imageId);
            }
        }
        return imageId;
    }

    /**
     * Get paper remain icon image Id for Main Paper Tray(Elapsed icon).
     *
     * @param key paper tray
     * @param isenable whether the tray is available
     * @param remainCount remaining paper quantity
     * @param layout -1 for normal, -2 for roll, otherwise tandem value
     * @param isRunning whether the running icon is used
     * @return resource Id image
     */
    public static int getPapreRemainResId(PaperTray key, boolean isenable, int remainCount, int layout,
                                          boolean isRunning) {
        // This default stays when no range matches. An out-of-range count such as 150 or -1
        // therefore shows the full-tray icon and logs an error.
        int id = 0;
        if (isRunning) {
            id = R.raw.com_icon_tray_base05;
        } else {
            id = R.raw.icon_tray_base05;
        }

        // A disabled tray shows the spanner icon and skips every table, whatever remainCount is.
        if (!isenable) {
            if (isRunning) {
                id = R.raw.com_icon_tray_spaneer;
            } else {
                id = R.raw.icon_tray_spaneer;
            }
        } else {
            int[][] masterTable = bypassRemainTopTable;
            int i = 0;
            // Any layout other than -1 and -2 is treated as tandem and compared against the second
            // range of each row, so layout 0 counts as a tandem value too. key is not read on this
            // path.
            if (layout != -1 && layout != -2) {
                masterTable = tandemRemainTopTable;
                // Example: remainCount 50 with layout 5 matches the row whose first range is 31 to
                // 70 and second range 1 to 10, giving tandem17.
                for (i = 0; i < masterTable.length; i++) {
                    if (masterTable[i][0] <= remainCount && remainCount <= masterTable[i][1]
                        && masterTable[i][2] <= layout
                        && layout <= masterTable[i][3]) {
                        if (isRunning) {
                            id = masterTable[i][4];
                        } else {
                            id = masterTable[i][5];
                        }
                        break;
                    }
                }
            } else {
                // MANUAL is checked first, so a manual tray uses the bypass ranges even with
                // layout -2. key must not be null on this path. Example: a normal tray with
                // remainCount 25 matches the 11 to 30 row and gives icon_tray_base03, or its com_
                // form when running.
                if (key.equals(PaperTray.MANUAL)) {
                    masterTable = bypassRemainTopTable;
                } else if (layout == -2) {
                    masterTable = rollRemainTopTable;
                } else {
                    masterTable = normalRemainTopTable;
                }

                for (i = 0; i < masterTable.length; i++) {
                    if (masterTable[i][0] <= remainCount && remainCount <= masterTable[i][1]) {
                        if (isRunning) {
                            id = masterTable[i][2];
                        } else {
                            id = masterTable[i][3];
                        }
                        break;
                    }
                }
            }
            // After a break, i stays below the table length, so reaching the length means no row
            // matched and id keeps its default.
            if (i >= masterTable.length) {
                Logger.e("AP:CpyRes", "getPapreRemainResId.quantity is invalid");
            }
        }

        return id;
    }

    // typeId: 0 normal, 1 running, 2 and 3 roll icons
    private static int getPaperRemainLevelResId(GetTraysResponseBody.DisplayInfo displayInfo, boolean isenable,
                                               int typeId, int imageId) {
        // newId starts as the first-pass icon, so every early return and every unmatched lookup
        // keeps that icon.
        int newId = imageId;

        // When the tray is disabled, the spanner icon is used (com_ form for typeId 1) and the
        // level data is not read.
        if (!isenable) {
            if (typeId == 1) {
                newId = R.raw.com_icon_tray_spaneer;
            } else {
                newId = R.raw.icon_tray_spaneer;
            }
        } else if (displayInfo != null) {
            GetTraysResponseBody.PaperRemainLevel paperRemainLevel = displayInfo.getPaperRemainLevel();
            if (paperRemainLevel == null) return newId;

            // A single remain level is tried first. If both numbers are present but match no row,
            // control falls through to the left and right tandem check. If either number is null,
            // the method returns at once without trying the tandem levels.
            GetTraysResponseBody.RemainLevel remain = paperRemainLevel.getRemainLevel();
            if (remain != null) {
                Integer current = remain.getCurrent();
                Integer max = remain.getMax();
                if (current == null || max == null) return newId;

                // Roll types read ROLL_REMAINLEVEL_TABLE. Other types read
                // NORMAL_REMAINLEVEL_TABLE, whose rows with max 2 give bypass icons and rows with
                // max 4 give base icons. Example: current 1 and max 2 with typeId 0 gives
                // icon_tray_bypass02, and current 3 and max 4 with typeId 1 gives
                // com_icon_tray_base04.
                if (typeId == 2 || typeId == 3) {
                    for (int[] table : ROLL_REMAINLEVEL_TABLE) {
                        // table[0] == current unboxes the Integer; the null check above keeps that
                        // from throwing.
                        if ((table[0] == current) && (table[1] == max)) {
                            if (typeId == 2) {
                                newId = table[2];
                            } else {
                                newId = table[3];
                            }
                            return newId;
                        }
                    }
                } else {
                    for (int[] table : NORMAL_REMAINLEVEL_TABLE) {
                        if ((table[0] == current) && (table[1] == max)) {
                            if (typeId == 1) {
                                newId = table[2];
                            } else {
                                newId = table[3];
                            }
                            return newId;
                        }
                    }
                }
            }

            // The left and right levels feed the tandem table. Both sides and all four numbers
            // must be present, otherwise the first-pass icon stays. Roll typeIds can reach this
            // table too, and typeId 2 or 3 then takes column 5, the normal icon.
            GetTraysResponseBody.RemainLevel left = paperRemainLevel.getRemainLevelLeft();
            GetTraysResponseBody.RemainLevel right = paperRemainLevel.getRemainLevelRight();
            if (left == null || right == null) return newId;

            Integer currentL = left.getCurrent();
            Integer maxL = left.getMax();
            Integer currentR = right.getCurrent();
            Integer maxR = right.getMax();
            if (currentL == null || currentR == null
                || maxL == null || maxR == null) return newId;

            // Needs an exact match on all four values, and max must be 4 on both sides. Example:
            // left 2/4 and right 3/4 with typeId 0 gives icon_tray_tandem18.
            for (int[] table : TANDEM_REMAINLEVEL_TABLE) {
                if ((table[0] == currentL) && (table[1] == maxL)
                    && (table[2] == currentR) && (table[3] == maxR)) {
                    if (typeId == 1) {
                        newId = table[4];
                    } else {
                        newId = table[5];
                    }
                    break;
                }
            }
        }

        return newId;
    }

    /**
     * Roll-type counterpart of getPapreRemainResId. The private overload picks a range icon, and
     * display info may then replace it. A paper roll tray with isScroll false uses typeId 3 (the
     * roll2 column), and OTHER_TRAYTYPE uses typeId 0. A roll tray with isScroll true, or any
     * other type, keeps the range icon.
     */
    public static int getPapreRemainRollTypeResId(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key,
                                                  boolean isenable, int remainCount, PaperTrayType pType, boolean isScroll) {

        int imageId = getPapreRemainRollTypeResId(key, isenable, remainCount, pType, isScroll);
        if (displayInfo != null) {
            if (pType == PaperTrayType.PAPER_ROLL_TRAYTYPE && !isScroll) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 3, imageId);
            } else if (pType == PaperTrayType.OTHER_TRAYTYPE) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 0, imageId);
            }
        }
        return imageId;
    }

	/**
	 * isRemainAmount receives the caller's isenable flag, and isUp receives its isScroll flag. The
	 * default is the full base icon, which is kept when the amount matches no row.
	 */
	private static int getPapreRemainRollTypeResId(PaperTray trayInfo, boolean isRemainAmount, int remianAmount, PaperTrayType TrayType, boolean isUp) {
		int resId = R.raw.icon_tray_base05;
		if (isRemainAmount) {
			int remainTop[][] = rollTypeBypassRemainTopTable;
			// The manual tray keeps the bypass ranges whatever its tray type. Otherwise a roll
			// tray picks the up or bottom ranges by isUp, and other types pick the cut ranges.
			// Example: a roll tray with isUp true and amount 40 gives icon_tray_roll_02.
			if(trayInfo != PaperTray.MANUAL) {
				if(TrayType == PaperTrayType.PAPER_ROLL_TRAYTYPE) {
					if(isUp) {
						remainTop = rollTypeUpRemainTopTable;
					} else {
						remainTop = rollTypeBottomRemainTopTable;
					}
				} else {
					remainTop = rollCutTypeRemainTopTable;
				}
			}
			int i;
			for (i = 0; i < remainTop.length; i++) {
				if (remainTop[i][0] <= remianAmount
						&& remianAmount <= remainTop[i][1]) {
					// Every table on this path keeps its icon in column 2, so one index serves all
					// four tables.
					resId = remainTop[i][2];
					break;
				}
			}
			if (i >= remainTop.length) {
				Logger.e("AP:CpyRes", "getPapreRemainResId.quantity is invalid");
			}
		} else {
			// There is no running variant on this path, so the disabled icon is always the
			// non-running spanner.
			resId = R.raw.icon_tray_spaneer;
		}
		return resId;
	}


	/**
	 * Fetch resource id from the ADDITIONAL type and value
	 * @param AdditionalInfoType
	 * @param enum attribute
	 * @param copy job mode type
	 * @return resource id
	 */
	public static int getAdditionalInfoResId(Class<?> AdditionalInfoType, Enum<?> attribute, int jobMode) {
		// Bit 0x10 of jobMode, the same value as TEXT_SINGLELINE, must be set, otherwise
		// null_string is returned without any lookup. The Class picks an inner map and the
		// constant picks the string. An unknown class or constant also gives null_string.
		int resId = R.string.null_string;
		if (0 != (jobMode & 0x10)) {
			Map<Enum<?>, Integer> infoTypeMap = null;
			// Both outer maps hold the same inner maps, so the flag only selects which outer map
			// is read; the ids found are the same.
			if (mIsSupportedCutTray)
				infoTypeMap = (Map<Enum<?>, Integer>) additionalInfoMap.get(AdditionalInfoType);
			else
				infoTypeMap = (Map<Enum<?>, Integer>) additionalInfoSupportedRollTypeMap.get(AdditionalInfoType);

			if(infoTypeMap != null) {
				Integer value = infoTypeMap.get(attribute);
				if (value != null) resId = value;
			}
		}
		return resId;
	}

	/**
	 * Fetch resource id from the MessageId type
	 * @param MessageId type
	 * @return resource id
	 */
	public static int[] getMessageIdResId(MessageId messageId) {
		// Returns null, not null_string, for an unknown id, after logging. A two-line entry is
		// returned without copying, so the caller gets the array stored in the map and should
		// leave it unchanged.
		int[] resId = null;
		Object object = null;
		// True reads the plain map; false reads the roll-type map with its four extra ids.
		if (true == mIsSupportedCutTray)
			object = messageIdInfoMap.get(messageId);
		else
			object = messageIdInfoSupportedRollTypeMap.get(messageId);
		if(null == object) {
			Logger.e("AP:CpyRes", "Not support resource: Messageid =" + messageId);
		} else {
			// A one-line message is wrapped in a new array, so every caller can index the result
			// as lines.
			if(object instanceof Integer) {
				resId = new int[] {((Integer)object).intValue()};
			} else if(object instanceof int[]) {
				resId = (int[])object;
			} else {
				// Reached only if a value of some other type is put into either message map; the
				// method then logs and returns null.
				Logger.e("AP:CpyRes", "Invalid type value in messageIdInfoMap : " + object);
			}
		}
		return resId;
	}


	/**
	 * Fetch resource id from the JobSetting type and value
	 * @param enum attribute
	 * @param copy job mode type
	 * @return resource id
	 */
	public static int getJobSettingResId(String attribute, int jobMode) {
		// Uses the same 0x10 gate as getAdditionalInfoResId; a missing setting name returns
		// null_string.
		int resId = R.string.null_string;
		if (0 != (jobMode & 0x10)) {
			Integer value = null;
			if(true == mIsSupportedCutTray)
				value = jobSettingMap.get(attribute);
			else
				value = jobSettingSupportedRollTypeMap.get(attribute);
			if (value != null) resId = value;
		}
		return resId;
	}

	// category selects the zoom type: 1 = top, 2 = freelent, 4 = spr
	public static int[] getMagnificationPerResId(String attribute, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize, int category) {		
		// Both null checks come first because the helpers call dest.equals. A null maxPaperSize or
		// maxOriginalSize is allowed and simply fails every size comparison.
		int[] resId;
		if (attribute == null || dest == null) {
			Logger.e("AP:CpyRes", "Invalid Argment getMagnificationPerResid");
			return new int[]{R.string.null_string};
		}
		
		// Each helper returns an int[] with at least one element, the stored ids or null_string,
		// so this method never returns null.
		switch (category){
		case 2:
			resId = getMagnificationFrgResId(attribute, dest, maxPaperSize, maxOriginalSize);
			break;
		case 4:
			resId = getMagnificationSprResId(attribute, dest, maxPaperSize, maxOriginalSize);
			break;
		case 1:
			resId = getMagnificationTopResId(attribute, dest, maxPaperSize, maxOriginalSize);
			break;
		default:
			Logger.e("AP:CpyRes", "Invalid category getMagnificationPerResid");
			return new int[]{R.string.null_string};
		}
		
		return resId;
		
	}

	
	/**
	 * Same as above, but selects the North America tables by display type (1 = NAE, 2 = NAA).
	 */
	public static int[] getMagnificationPerResId(String attribute, String dest, PaperSize maxPaperSize, int category, int display) {
		// Only north_america reads display. Other destinations go to the OriginalSize helpers with
		// a null original size, so their A4 branch always takes the A4 tables, never the MIMIR
		// ones.
		int[] resId;
		if (attribute == null || dest == null) {
			Logger.e("AP:CpyRes", "Invalid Argment getMagnificationPerResid");
			return new int[]{R.string.null_string};
		}
		
		switch (category){
		case 2:
			resId = getMagnificationFrgResId(attribute, dest, maxPaperSize, display);
			break;
		case 4:
			resId = getMagnificationSprResId(attribute, dest, maxPaperSize, display);
			break;
		case 1:
			resId = getMagnificationTopResId(attribute, dest, maxPaperSize, display);
			break;
		default:
			Logger.e("AP:CpyRes", "Invalid category getMagnificationPerResid");
			return new int[]{R.string.null_string};
		}		
		return resId;
	}

	/**
	 * Chooses a table by dest, then by maximum paper size, then for A4 by whether the largest
	 * original is A3. dest is matched exactly and case-sensitively: only "japan" and
	 * "north_america" are special, and anything else uses the EU tables. A null maxPaperSize fails
	 * every equals and lands in the destination's general table. Example: "japan" with ISO_A4 and
	 * original ISO_A3 uses MAGNIFICATION_AUX_TOP_TABLE_MIMIR_DOM.
	 */
	private static int[] getMagnificationTopResId(String attribute, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
		int[] resId = null;
		if (dest.equals("japan")) {
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_A1_DOM.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_A2_DOM.get(attribute);
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR DOM
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_TOP_TABLE_MIMIR_DOM.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_TOP_TABLE_A4_DOM.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_TOP_TABLE_DOM.get(attribute);
			}
		} else if (dest.equals("north_america")) {
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR NA
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_TOP_TABLE_MIMIR_NA.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_TOP_TABLE_A4_NA.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_TOP_TABLE_NA.get(attribute);
			}
			
		} else { // other dest - includes EU
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_A1_EU.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR EU
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_TOP_TABLE_MIMIR_EU.get(attribute);	
				} else {
					resId = MAGNIFICATION_AUX_TOP_TABLE_A4_EU.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_TOP_TABLE_EU.get(attribute);
			}
		}		
		
		// The stored array itself is returned, and a miss becomes a new null_string array.
		if (resId != null) {
			return resId;
		} else {
			return new int[]{R.string.null_string};
		}
		
	}
	
	/**
	 * For north_america, display 1 uses the NAE table, display 2 the NAA tables (A1 or general),
	 * and any other value the plain NA table. The A4 and MIMIR tables are not reachable on this
	 * path. Other destinations go to the OriginalSize overload.
	 */
	private static int[] getMagnificationTopResId(String attribute, String dest, PaperSize maxPaperSize, int display) {
		int[] resId;
		
		if (dest.equals("north_america")) {
			if (display == 1) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_NAE.get(attribute);
			} else if (display == 2) {
				if (PaperSize.ISO_A1.equals(maxPaperSize)) {
					resId = MAGNIFICATION_AUX_TOP_TABLE_A1_NAA.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_TOP_TABLE_NAA.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_TOP_TABLE_NA.get(attribute);	
			}
			if (resId == null) {
				resId = new int[]{R.string.null_string};
			}
		} else {
			// Passing null resolves to the OriginalSize overload, because an int parameter cannot
			// take null. With no size to compare, an A4 maximum falls to the A4 table.
			resId = getMagnificationTopResId(attribute, dest, maxPaperSize, null);
		}
		
		return resId;
	}
	
	/**
	 * Uses the same destination and size selection as the top lookup, over the fragment tables,
	 * whose Integer values are wrapped into a new one-element array.
	 */
	private static int[] getMagnificationFrgResId(String attribute, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
		Integer resId = null;
		if (dest.equals("japan")) {
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_FRG_TABLE_A1_DOM.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_FRG_TABLE_A2_DOM.get(attribute);
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR DOM
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId= MAGNIFICATION_AUX_FRG_TABLE_MIMIR_DOM.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_FRG_TABLE_A4_DOM.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_FRG_TABLE_DOM.get(attribute);
			}
		} else if (dest.equals("north_america")) {
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR NA
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_FRG_TABLE_MIMIR_NA.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_FRG_TABLE_A4_NA.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_FRG_TABLE_NA.get(attribute);
			}
			
		} else {
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_FRG_TABLE_A1_EU.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR EU
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_FRG_TABLE_MIMIR_EU.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_FRG_TABLE_A4_EU.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_FRG_TABLE_EU.get(attribute);
			}
		}		
		
		if (resId != null) { 
			return new int[]{resId.intValue()};
		} else {
			return new int[]{R.string.null_string};
		}
		
	}
	
	/**
	 * Uses the same display rules as the top overload, over the Integer-valued fragment tables.
	 * The hit or null_string is wrapped into a new array.
	 */
	private static int[] getMagnificationFrgResId(String attribute, String dest, PaperSize maxPaperSize, int display) {
		int[] resId;
		if (dest.equals("north_america")) {
			Integer frgvalue = null;
			if (display == 1) {
				frgvalue = MAGNIFICATION_AUX_FRG_TABLE_NAE.get(attribute);
			} else if (display == 2) {
				if (PaperSize.ISO_A1.equals(maxPaperSize)) {
					frgvalue = MAGNIFICATION_AUX_FRG_TABLE_A1_NAA.get(attribute);
				} else {
					frgvalue = MAGNIFICATION_AUX_FRG_TABLE_NAA.get(attribute);
				} 
			} else {
				frgvalue = MAGNIFICATION_AUX_FRG_TABLE_NA.get(attribute);	
			}
			resId = frgvalue != null ? new int[]{frgvalue}: new int[]{R.string.null_string};
		} else {
			// The null again selects the OriginalSize overload, with the same A4-over-MIMIR
			// outcome as the top lookup.
			resId = getMagnificationFrgResId(attribute, dest, maxPaperSize, null);
		}
		
		return resId;
		
	}
	
	/**
	 * Uses the same destination and size selection as the top lookup, over the spread tables,
	 * which return their stored arrays as they are.
	 */
	private static int[] getMagnificationSprResId(String attribute, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
		int[] resId = null;
		if (dest.equals("japan")) {
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_SPR_TABLE_A1_DOM.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_SPR_TABLE_A2_DOM.get(attribute);
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR DOM
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_SPR_TABLE_MIMIR_DOM.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_SPR_TABLE_A4_DOM.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_SPR_TABLE_DOM.get(attribute);
			}
		} else if (dest.equals("north_america")) {
			if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR NA
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_SPR_TABLE_MIMIR_NA.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_SPR_TABLE_A4_NA.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_SPR_TABLE_NA.get(attribute);
			}
			
		} else {
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_SPR_TABLE_A1_EU.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR EU
				if (OriginalSize.ISO_A3.equals(maxOriginalSize)) {
					resId = MAGNIFICATION_AUX_SPR_TABLE_MIMIR_EU.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_SPR_TABLE_A4_EU.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_SPR_TABLE_EU.get(attribute);
			}
		}		
		
		if (resId != null) {
			return resId;
		} else {
			return new int[]{R.string.null_string};
		}
		
	}

	/**
	 * Uses the same display rules as the top overload, over the spread tables. A miss on the
	 * north_america path becomes a null_string array, and other destinations delegate.
	 */
	private static int[] getMagnificationSprResId(String attribute, String dest, PaperSize maxPaperSize, int display) {
		int[] resId;
		if (dest.equals("north_america")) {
			if (display == 1) {
				resId = MAGNIFICATION_AUX_SPR_TABLE_NAE.get(attribute);
			} else if (display == 2) {
				if (PaperSize.ISO_A1.equals(maxPaperSize)) {
					resId = MAGNIFICATION_AUX_SPR_TABLE_A1_NAA.get(attribute);
				} else {
					resId = MAGNIFICATION_AUX_SPR_TABLE_NAA.get(attribute);
				}
			} else {
				resId = MAGNIFICATION_AUX_SPR_TABLE_NA.get(attribute);	
			}
			if (resId == null) {
				resId = new int[]{R.string.null_string};
			}
		} else {
			resId = getMagnificationSprResId(attribute, dest, maxPaperSize, null);
		}
				
		return resId;
		
	}

	/**
	 * There is no fallback here: an unknown or null key returns null, unlike the other
	 * magnification getters.
	 */
	public static int[] getMagnificationAutomodeResId(String automode) {
		return MAGNIFICATION_AUTOMODE_TABLE.get(automode);
	}
	
	/**
	 * Sets the flag that getAttributeResId, getAdditionalInfoResId, getMessageIdResId and
	 * getJobSettingResId read. The flag is static, so one call changes those lookups for every
	 * caller until the next call.
	 */
	public static void setSupportedCutTray(boolean isSupportedCutTray) {
		mIsSupportedCutTray = isSupportedCutTray;
	}
	
	/**
	 * Reports the value last set, or true if setSupportedCutTray has not been called.
	 */
	public static boolean isSupportedCutTray() {
		return mIsSupportedCutTray;
	}
}
