package jp.co.velralio.advop.smartcopy.application;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Class that provides resource for Copy attribute.
 */
public class CopyResource {
    /**
     * Holds only static lookups and is never instantiated.
     */
    private CopyResource() {
    }

    /**
     * Defaults to true, which selects the default text tables in getAttributeResId; false selects
     * the roll-type tables.
     */
    private static boolean mIsSupportedCutTray = true;

    // Rows: {min quantity, max quantity, running icon, normal icon}
    private static final int[][] bypassRemainTopTable = {{0, 0, R.raw.com_icon_tray_bypass01, R.raw.icon_tray_bypass01},
            {1, 100, R.raw.com_icon_tray_bypass03, R.raw.icon_tray_bypass03}};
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
    private static final Map<Integer, Integer> RES_IMAGE_SINGL_COLOR_DENSITY_TABLE;
    private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_SMALL_TABLE;
    private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_SMALL_TABLE;
    private static final Map<CopyRequestAttribute, Object> RES_IMAGE_COMBINE_BIG_TABLE;
    private static final Map<CopyRequestAttribute, Object> RES_IMAGE_DUPLEX_COMBINE_BIG_TABLE;
    private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_SPREAD_BIG_TABLE;
    private static final Map<CopyRequestAttribute, Integer> RES_IMAGE_DIVIDE_BIG_TABLE;
    
    public static int[] getAttributeResId(CopyRequestAttribute attribute, int category) {
        // category is a bit mask: 1 big image, 2 small multi image, 4 small image, 0x10
        // single-line text, 0x20 short text. Tables are tried in this order and the first hit
        // wins, so a category with several bits set returns the earliest matching table.
        if ((category & 1) != 0) {
            Integer resId = RES_IMAGE_BIG_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        if ((category & 2) != 0) {
            int[] resId = RES_IMAGE_SMALL_MULTI_TABLE.get(attribute);
            if (resId != null) return resId;
        }

        if ((category & 4) != 0) {
            Integer resId = RES_IMAGE_SMALL_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        if ((category & 0x10) != 0) {
        	Integer resId = null;
        	// The flag is static, so the choice between the default single-line table and the
        	// roll-type one applies to every caller.
        	if (mIsSupportedCutTray){
       		 resId = RES_TEXT_SINGLELINE_TABLE.get(attribute);
        	}else{	
        		 resId = RES_TEXT_SINGLELINE_TABLE_SUPPORT_ROLL_TYPE.get(attribute);
        	}
            if (resId != null) return new int[] {resId};
        }

        // Bit 0x10 is tested a second time so that the long single-line table is used only when
        // the table above has no entry.
        if ((category & 0x10) != 0) {
            Integer resId = RES_TEXT_SINGLELINE_LONG_TABLE.get(attribute);
            if (resId != null) return new int[] {resId};
        }

        if ((category & 0x20) != 0) {
        	Integer resId = null;
            if (mIsSupportedCutTray){
            resId = RES_TEXT_SHORT_TABLE.get(attribute);
            }else{
             resId = RES_TEXT_SHORT_TABLE_SUPPORT_ROLL_TYPE.get(attribute);
            }
            
            if (resId != null) return new int[] {resId};
        }

        // When no set bit finds the attribute, including category 0, the caller gets a one-element
        // array holding null_string rather than an empty array.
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
        PaperKind _paperKind = paperKind;
        // OHP transparency is shown as plain transparency only when showSlips is set, and the
        // substituted kind is used for both lookups.
        if (PaperKind.OHP_TRANSPARENCY.equals(paperKind) && showSlips) {
            _paperKind = PaperKind.TRANSPARENCY;
        }
        if (SmartCopyFragment.isNeedPaperKindIndex(_paperKind, expectedShowPaperKindList)) {
            Integer resId = RES_TEXT_SHORT_TABLE1.get(_paperKind);
            if (resId != null) return resId;
        }

        // The kind must have an entry here: a missing key yields null, and unboxing it to int
        // throws NullPointerException.
        return RES_TEXT_SHORT_TABLE.get(_paperKind);
    }

    /**
     * Returns resource ID corresponding to a print color image.
     *
     * @param attribute print color
     * @return resource ID, or -1 if not supported
     */
    public static int getColorImageResId(PrintColor attribute) {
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
        Integer resId = RES_IMAGE_COLOR_TABLE.get(attribute);
        // With isTwoColor the two-color table replaces the first lookup entirely. A color missing
        // there returns -1 even if the normal table holds it.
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
        // Returns null, not -1, for an attribute with no entry, so callers must handle the null.
        if (!RES_ICON_SMALL_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_SMALL_TABLE.get(attr).intValue();
    }

    public static Integer getSmallOriginalOrientaionImageResId(CopyRequestAttribute mainattr,
                                                               CopyRequestAttribute subattr) {
        Integer resId = null;
        // Only READABLE and UNREADABLE select a table. Any other main attribute, or a sub
        // attribute with no entry, returns null without logging.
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

    public static Integer getSmallOutputImageResId(CopyRequestAttribute attr) {
        if (!RES_ICON_SMALL_OUTPUT_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_SMALL_OUTPUT_TABLE.get(attr).intValue();
    }

    public static Integer getBigImageResId(CopyRequestAttribute attr) {
        if (!RES_ICON_BIG_TABLE.containsKey(attr)) {
            Logger.i("AP:CpyRes", "Not support resource:" + attr);
            return null;
        }
        return RES_ICON_BIG_TABLE.get(attr).intValue();
    }

    public static int getCombineSmallImageResId(PrintSide printSide, Combine combine, OriginalMode originalMode,
                                                CombineOrder combineOrder) {
        int resId = 0;
        // The combine tables hold Object values. Each entry for a print side must be a Map from
        // Combine to an eight-element int array, as the unchecked cast assumes.
        Map<CopyRequestAttribute, int[]> resIdMap = (Map<CopyRequestAttribute, int[]>) RES_IMAGE_COMBINE_SMALL_TABLE.get(printSide);
        if (resIdMap == null) {
            // A missing print side or combine returns 0 instead of throwing. The new Throwable
            // puts the call stack in the log.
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
        // resIds holds eight ids, two per combine order: index = 2 × order position + (portrait ?
        // 0 : 1). For example, TOLEFT_TOBOTTOM with a landscape original reads index 5. An unknown
        // or null order returns 0, while a null originalMode throws on isPortrait.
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

    public static int getPosterIconTextResId(Poster poster) {
        // Poster lookups unbox directly, so a value with no entry throws NullPointerException
        // instead of returning a fallback id.
        return RES_TEXT_POSTER_ITEM_TABLE.get(poster);
    }

    public static int getPosterOutputImageResId(Poster poster) {
        return RES_IMAGE_POSTER_OUTPUT_TABLE.get(poster);
    }

    public static int getPosterImageResId(Poster poster) {
        return RES_IAMGE_POSTER_TABLE.get(poster);
    }

    /**
     * Returns resource ID corresponding to a PrintSide big image.
     *
     * @param printSide Print Side value
     * @return resource ID
     */
    public static int getSpreadBigImageResId(PrintSide printSide) {
        // As with the poster lookups, a print side with no entry unboxes null and throws
        // NullPointerException.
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
        // -1 is the normal layout, so this overload never uses the tandem or roll tables.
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
        // The quantity-based icon is computed first and serves as the fallback when displayInfo
        // has no matching level.
        int imageId = getPapreRemainResId(key, isenable, remainCount, layout, false);
        if (displayInfo != null) {
            // Layout -2 selects the roll level table (typeId 2). Every other layout, tandem
            // included, uses the normal table's normal column.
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
        int imageId = getPapreRemainResId(key, isenable, remainCount, layout, true);
        if (displayInfo != null) {
            // For roll trays the running variant also passes typeId 2, so both variants take the
            // roll table's third column.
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
        int id = 0;
        // base05 is the fallback icon when the tray is enabled but no quantity row matches.
        if (isRunning) {
            id = R.raw.com_icon_tray_base05;
        } else {
            id = R.raw.icon_tray_base05;
        }

        // A disabled tray always shows the spanner icon, whatever the quantity or layout.
        if (!isenable) {
            if (isRunning) {
                id = R.raw.com_icon_tray_spaneer;
            } else {
                id = R.raw.icon_tray_spaneer;
            }
        } else {
            int[][] masterTable = bypassRemainTopTable;
            // i is declared outside the loops so that afterwards it equals masterTable.length
            // exactly when no row matched and no break happened.
            int i = 0;
            if (layout != -1 && layout != -2) {
                masterTable = tandemRemainTopTable;
                for (i = 0; i < masterTable.length; i++) {
                    // Tandem rows are {min quantity, max quantity, min layout, max layout, running
                    // icon, normal icon}. Both ranges are inclusive and the first matching row
                    // wins.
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
                // MANUAL is checked before layout, so the bypass tray uses the bypass table even
                // when layout is -2. The key must be non-null on this path.
                if (key.equals(PaperTray.MANUAL)) {
                    masterTable = bypassRemainTopTable;
                } else if (layout == -2) {
                    masterTable = rollRemainTopTable;
                } else {
                    masterTable = normalRemainTopTable;
                }

                for (i = 0; i < masterTable.length; i++) {
                    // Ranges are inclusive and the first match wins. With the bypass table, 0
                    // sheets picks the bypass01 pair and 50 sheets the bypass03 pair. A count of
                    // 150, or a negative count, matches no row, so id stays at the base05 icon and
                    // the error below is logged.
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
            // Reached with i equal to the length only when no row matched; id then keeps the
            // base05 icon.
            if (i >= masterTable.length) {
                Logger.e("AP:CpyRes", "getPapreRemainResId.quantity is invalid");
            }
        }

        return id;
    }

    // typeId: 0 normal, 1 running, 2 and 3 roll icons
    private static int getPaperRemainLevelResId(GetTraysResponseBody.DisplayInfo displayInfo, boolean isenable,
                                               int typeId, int imageId) {
        int newId = imageId;

        // A disabled tray wins here too, so the spanner icon overrides whatever imageId the caller
        // computed.
        if (!isenable) {
            if (typeId == 1) {
                newId = R.raw.com_icon_tray_spaneer;
            } else {
                newId = R.raw.icon_tray_spaneer;
            }
        } else if (displayInfo != null) {
            GetTraysResponseBody.PaperRemainLevel paperRemainLevel = displayInfo.getPaperRemainLevel();
            if (paperRemainLevel == null) return newId;

            GetTraysResponseBody.RemainLevel remain = paperRemainLevel.getRemainLevel();
            if (remain != null) {
                Integer current = remain.getCurrent();
                Integer max = remain.getMax();
                // A level with a null current or max ends the search here, so the left/right pair
                // is not consulted.
                if (current == null || max == null) return newId;

                // The single remain level must match a row exactly on both current and max. A
                // level with no matching row falls through to the left/right pair below instead of
                // returning.
                if (typeId == 2 || typeId == 3) {
                    for (int[] table : ROLL_REMAINLEVEL_TABLE) {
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

            // Left and right levels are compared together. A row applies only if all four values
            // match; otherwise the caller's imageId is returned unchanged.
            GetTraysResponseBody.RemainLevel left = paperRemainLevel.getRemainLevelLeft();
            GetTraysResponseBody.RemainLevel right = paperRemainLevel.getRemainLevelRight();
            if (left == null || right == null) return newId;

            Integer currentL = left.getCurrent();
            Integer maxL = left.getMax();
            Integer currentR = right.getCurrent();
            Integer maxR = right.getMax();
            if (currentL == null || currentR == null
                || maxL == null || maxR == null) return newId;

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

    public static int getPapreRemainRollTypeResId(GetTraysResponseBody.DisplayInfo displayInfo, PaperTray key,
                                                  boolean isenable, int remainCount, PaperTrayType pType, boolean isScroll) {

        int imageId = getPapreRemainRollTypeResId(key, isenable, remainCount, pType, isScroll);
        if (displayInfo != null) {
            // Only a non-scrolling roll tray (typeId 3, the roll table's fourth column) and
            // OTHER_TRAYTYPE are refined from displayInfo. Every other tray type keeps the icon
            // from the overload below.
            if (pType == PaperTrayType.PAPER_ROLL_TRAYTYPE && !isScroll) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 3, imageId);
            } else if (pType == PaperTrayType.OTHER_TRAYTYPE) {
                imageId = getPaperRemainLevelResId(displayInfo, isenable, 0, imageId);
            }
        }
        return imageId;
    }
}
