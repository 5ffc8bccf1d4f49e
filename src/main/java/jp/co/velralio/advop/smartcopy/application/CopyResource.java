package jp.co.velralio.advop.smartcopy.application;

import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;

/**
 * Holds the constants, resource lookup tables and cached maps used for copy-related resources.
 */
public class CopyResource {

  private static final String TAG = "AP:CpyRes";

  /**
   * Distinct bits, so the IMAGE_ values can be ORed into one mask and tested with &.
   */
  public static final int IMAGE_BIG = 0x0001;
  public static final int IMAGE_SMALL_MULTI = 0x0002;
  public static final int IMAGE_SMALL = 0x0004;
  /**
   * Union of the three image flags: 0x0001 | 0x0002 | 0x0004 = 0x0007. A new image flag must be
   * added here too, or IMAGE_ANY will not cover it.
   */
  public static final int IMAGE_ANY = IMAGE_BIG | IMAGE_SMALL_MULTI | IMAGE_SMALL;

  public static final int TEXT_SHORT = 32;
  public static final int TEXT_SINGLELINE_LONG = 16;
  public static final int TEXT_SINGLELINE = 16;

  /**
   * Distinct bits, so several table kinds can be requested in one mask.
   */
  public static final int RES_MAG_TOP_TABLE = 0x0001;
  public static final int RES_MAG_FRAGMENT_TABLE = 0x0002;
  public static final int RES_MAG_SUPREAD_TABLE = 0x0004;

  /**
   * These are consecutive codes, not bits, so they cannot be ORed without ambiguity: ROLL2
   * (0x0003) equals ROLL1 | RUNNING.
   */
  private static final int ICONTYPE_NORMAL = 0x0000;
  private static final int ICONTYPE_RUNNING = 0x0001;
  private static final int ICONTYPE_ROLL1 = 0x0002;
  private static final int ICONTYPE_ROLL2 = 0x0003;

  /**
   * Mutable static shared by every user of this class. It stays true until something reassigns it.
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
   * Same row layout as normalRemainTopTable, but the icon numbering runs backwards: 0% maps to
   * roll1_05 and 71–100% to roll1_01. Both icon columns hold the same drawable.
   */
  private static final int[][] rollRemainTopTable = { { 0, 0, R.drawable.icon_pict_roll1_05, R.drawable.icon_pict_roll1_05 },
      { 1, 10, R.drawable.icon_pict_roll1_04, R.drawable.icon_pict_roll1_04 },
      { 11, 30, R.drawable.icon_pict_roll1_03, R.drawable.icon_pict_roll1_03 },
      { 31, 70, R.drawable.icon_pict_roll1_02, R.drawable.icon_pict_roll1_02 },
      { 71, 100, R.drawable.icon_pict_roll1_01, R.drawable.icon_pict_roll1_01 } };
  /**
   * Only two bands: empty (0) or any remaining paper (1–100). The 02 bypass icon cannot be reached
   * from a percentage; it appears only in NORMAL_REMAINLEVEL_TABLE.
   */
  private static final int[][] bypassRemainTopTable = { { 0, 0, R.raw.com_icon_tray_bypass01, R.raw.icon_tray_bypass01 },
      { 1, 100, R.raw.com_icon_tray_bypass03, R.raw.icon_tray_bypass03 } };
  /**
   * Rows are {min1, max1, min2, max2, icon, icon}: one percentage band per tray, with the second
   * band varying fastest. The icon number is 5 × (first band index) + (second band index) + 1. For
   * example, {11, 30, 31, 70} gives 5 × 2 + 3 + 1 = tandem14.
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
   * Rows are {min, max, icon} with a single icon column, unlike the four-column tables above.
   * Index 3 is out of bounds in these roll-type tables.
   */
  private static final int[][] rollTypeUpRemainTopTable = { { 0, 0, R.raw.icon_tray_roll_01 }, {
      1, 100, R.raw.icon_tray_roll_02 } };
  /**
   * Numbering is reversed as in rollRemainTopTable: 0% maps to roll2_05.
   */
  private static final int[][] rollTypeBottomRemainTopTable = {
      { 0, 0, R.drawable.icon_pict_roll2_05 }, { 1, 10, R.drawable.icon_pict_roll2_04 },
      { 11, 30, R.drawable.icon_pict_roll2_03 }, { 31, 70, R.drawable.icon_pict_roll2_02 },
      { 71, 100, R.drawable.icon_pict_roll2_01 } };
  
  /**
   * Uses the same bands and icons as the second column of normalRemainTopTable, so keep the two in
   * step when a band changes.
   */
  private static final int[][] rollCutTypeRemainTopTable = { { 0, 0, R.raw.icon_tray_base01 },
      { 1, 10, R.raw.icon_tray_base02 }, { 11, 30, R.raw.icon_tray_base03 },
      { 31, 70, R.raw.icon_tray_base04 }, { 71, 100, R.raw.icon_tray_base05 } };
  
  /**
   * Uses the same bands and icons as the second column of bypassRemainTopTable.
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
   * As in NORMAL_REMAINLEVEL_TABLE, a level runs from 0 to the count inclusive, so a count of 4
   * gives five rows and a count of 2 gives three. A lookup must match both the level and the
   * count, since level 0 appears once per count. Here the two icon columns are the roll1 and roll2
   * drawables, and level 0 maps to the _05 icon.
   */
  private static final int[][] ROLL_REMAINLEVEL_TABLE = { 
      { 0, 4, R.drawable.icon_pict_roll1_05, R.drawable.icon_pict_roll2_05 },
      { 1, 4, R.drawable.icon_pict_roll1_04, R.drawable.icon_pict_roll2_04 }, 
      { 2, 4, R.drawable.icon_pict_roll1_03, R.drawable.icon_pict_roll2_03 },
      { 3, 4, R.drawable.icon_pict_roll1_02, R.drawable.icon_pict_roll2_02 }, 
      { 4, 4, R.drawable.icon_pict_roll1_01, R.drawable.icon_pict_roll2_01 } };
  /**
   * Rows are {level1, count1, level2, count2, icon, icon}. Unlike tandemRemainTopTable, the first
   * level varies fastest here, so the same icon sits at swapped positions. For example, tandem14
   * is {11, 30, 31, 70} there and {3, 4, 2, 4} here.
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
   * Only this map is created at its declaration. Every other final map here must be assigned
   * exactly once during class initialization, or the class does not compile.
   */
  private static final Map<PrintColor, Integer> RES_IMAGE_COLOR_TABLE = new HashMap<>();
  private static final Map<PrintColor, Integer> RES_IMAGE_COLOR_TABLE_TOW_COLOR;
  private static final Map<Poster, Integer> RES_TEXT_POSTER_ITEM_TABLE;
  private static final Map<Poster, Integer> RES_IMAGE_POSTER_OUTPUT_TABLE;
  private static final Map<Poster, Integer> RES_IAMGE_POSTER_TABLE;
  private static final Map<SpecialColorSetting.TwoColor, Integer> TWO_COLOR_ID_TABLE;
  private static final Map<SpecialColorSetting.SingleColor, Integer> SINGLE_COLOR_ID_TABLE;

  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_BIG_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_SMALL_MULTI_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SMALL_TABLE;
    
	private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_TABLE;
    private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SINGLELINE_LONG_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE;
  private static final Map<CopyRequestAttribute, Integer> RES_TEXT_SHORT_TABLE1;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_TABLE;
  
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_OUTPUT_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_ORG_ORIENTAION_READABLE_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_SMALL_ORG_ORIENTAION_UNREADABLE_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_ICON_BIG_TABLE;
  /**
   * Values are int arrays rather than a single Integer, so these tables cannot be read through the
   * Integer-valued lookups.
   */
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_ONESIDE_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_TOPTOTOP_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_TOPTOBOTTOM_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_MAGAZINE_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_MAGAZINE_RIGHT_TABLE;
  
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_BOOKLET_LEFT_TABLE;
  private static final Map<CopyRequestAttribute, int[]> RES_IMAGE_COMBINE_SMALL_BOOKLET_RIGHT_TABLE;
  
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
  

  private static final Map<Integer, Integer> RES_IMAGE_SINGL_COLOR_DENSITY_TABLE;
  /**
   * Values are typed Object, so callers must cast to the type they expect. A wrong cast fails only
   * at run time with a ClassCastException.
   */
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_SMALL_TABLE;
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE;
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_BIG_TABLE;
    
  private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE;

  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SPREAD_BIG_TABLE;
  private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_DIVIDE_BIG_TABLE;

    // class to table
  private static final Map<Class<?>, Object> additionalInfoMap;
  /**
   * Keyed by Class<?> with Object values, like additionalInfoMap. A lookup needs the exact class
   * as key, because a subclass is a different key, and the result needs a cast.
   */
  private static final Map<Class<?>, Object> additionalInfoSupportedRollTypeMap;
  private static final Map<MessageId, Object> messageIdInfoMap;
  private static final Map<MessageId, Object> messageIdInfoSupportedRollTypeMap;
  /**
   * Not final, unlike the maps around it, so the reference itself can be replaced. Readers see
   * whichever map was assigned last.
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
   * String-keyed like the magnification tables, but with no per-region variants.
   */
  private static final Map<String, int[]> MAGNIFICATION_AUTOMODE_TABLE;
}
