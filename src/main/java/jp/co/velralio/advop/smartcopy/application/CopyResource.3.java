package jp.co.velralio.advop.smartcopy.application;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.message.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;

/**
 * Static lookup of resource ids for the copy screens. All state is the static tables and the
 * shared tray flag.
 */
public class CopyResource {

	/**
	 * Shared by every caller. True selects the cut-tray maps and false the roll-type maps in each
	 * lookup.
	 */
	private static boolean mIsSupportedCutTray = true;

	/**
	 * Each remain table must cover 0 to 100 without gaps. An amount in a gap is logged and shown
	 * with the default icon.
	 */
	private static final int[][] rollTypeUpRemainTopTable = {
		{0,	0,		R.raw.icon_tray_roll_01},
		{1,	100,	R.raw.icon_tray_roll_02},
	};

	private static final int[][] rollCutTypeRemainTopTable = {
		{0,		0,		R.raw.icon_tray_base01},
		{1,		10,		R.raw.icon_tray_base02},
		{11,	30,		R.raw.icon_tray_base03},
		{31,	70,		R.raw.icon_tray_base04},
		{71,	100,	R.raw.icon_tray_base05},
	};

	private static final int[][] rollTypeBypassRemainTopTable = {
		{0,	0,		R.raw.icon_tray_bypass01},
		{1, 100,	R.raw.icon_tray_bypass03},
};

	private static final Map<Class<?>, Object> additionalInfoMap;
	private static final Map<Class<?>, Object> additionalInfoSupportedRollTypeMap;
	private static final Map<MessageId, Object> messageIdInfoMap;
	private static final Map<MessageId, Object> messageIdInfoSupportedRollTypeMap;

	private static Map<String, Integer> jobSettingMap;
	private static Map<String, Integer> jobSettingSupportedRollTypeMap;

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
	private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_EU;
	private static final Map<String, int[]> MAGNIFICATION_AUX_SPR_TABLE_A1_EU;

	private static int getPapreRemainRollTypeResId(PaperTray trayInfo, boolean isRemainAmount, int remianAmount, PaperTrayType TrayType, boolean isUp) {
		// Default kept when no table row matches the amount.
		int resId = R.raw.icon_tray_base05;
		if (isRemainAmount) {
			// The bypass table is the starting choice and is replaced only for trays other than
			// MANUAL.
			int remainTop[][] = rollTypeBypassRemainTopTable;
			// The manual tray always uses the bypass table, whatever its tray type or isUp.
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
			// Rows are {lowest, highest, icon} with both bounds inclusive, scanned in order, so
			// the first matching row wins. With the cut-type table an amount of 25 falls in {11,
			// 30} and yields icon_tray_base03.
			for (i = 0; i < remainTop.length; i++) {
				if (remainTop[i][0] <= remianAmount
						&& remianAmount <= remainTop[i][1]) {
					resId = remainTop[i][2];
					break;
				}
			}
			// i reaches the table length only when no row matched, for example an amount of -1 or
			// 101. The icon then stays at the icon_tray_base05 default.
			if (i >= remainTop.length) {
				Logger.e("AP:CpyRes", "getPapreRemainResId.quantity is invalid");
			}
		} else {
			// With no remaining amount reported, the icon is icon_tray_spaneer and remianAmount is
			// ignored.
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
		int resId = R.string.null_string;
		// Only modes with bit 0x10 set get a resource. For example, jobMode 0x11 is looked up,
		// while 0x01 gets null_string.
		if (0 != (jobMode & 0x10)) {
			Map<Enum<?>, Integer> infoTypeMap = null;
			// The tray flag picks one of two parallel map sets. An attribute present in only one
			// of them resolves to null_string under the other setting.
			if (mIsSupportedCutTray)
				infoTypeMap = (Map<Enum<?>, Integer>) additionalInfoMap.get(AdditionalInfoType);
			else
				infoTypeMap = (Map<Enum<?>, Integer>) additionalInfoSupportedRollTypeMap.get(AdditionalInfoType);

			if(infoTypeMap != null) {
				// Each inner map must hold Integer values. The cast above is unchecked, so any
				// other value type fails here with a ClassCastException.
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
		int[] resId = null;
		Object object = null;
		if (true == mIsSupportedCutTray)
			object = messageIdInfoMap.get(messageId);
		else
			object = messageIdInfoSupportedRollTypeMap.get(messageId);
		// Unlike the other lookups, this one returns null rather than null_string when the id is
		// unknown or its value has an unexpected type, so callers must check for null.
		if(null == object) {
			Logger.e("AP:CpyRes", "Not support resource: Messageid =" + messageId);
		} else {
			if(object instanceof Integer) {
				resId = new int[] {((Integer)object).intValue()};
			} else if(object instanceof int[]) {
				// This hands back the array held in the map itself, so a caller that writes into
				// it changes what later lookups return.
				resId = (int[])object;
			} else {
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
		int resId = R.string.null_string;
		// Same 0x10 gate as the additional-info lookup; other modes always get null_string.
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
		int[] resId;
		// Null attribute or dest is rejected here because the helpers call dest.equals without
		// their own check.
		if (attribute == null || dest == null) {
			Logger.e("AP:CpyRes", "Invalid Argment getMagnificationPerResid");
			return new int[]{R.string.null_string};
		}
		
		// Category values are single bits but are matched exactly, so a combined value such as 3
		// is treated as invalid.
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
		// Only North America uses display. Other destinations are resolved as in the first
		// overload with no original size.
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

	private static int[] getMagnificationTopResId(String attribute, String dest, PaperSize maxPaperSize, OriginalSize maxOriginalSize) {
		int[] resId = null;
		// dest is matched case-sensitively against "japan" and "north_america", and every other
		// string uses the EU tables.
		if (dest.equals("japan")) {
			// The constant is the receiver, so a null maxPaperSize matches no size and falls
			// through to the general table of this destination.
			if (PaperSize.ISO_A1.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_A1_DOM.get(attribute);
			} else if (PaperSize.ISO_A2.equals(maxPaperSize)) {
				resId = MAGNIFICATION_AUX_TOP_TABLE_A2_DOM.get(attribute);
			} else if (PaperSize.ISO_A4.equals(maxPaperSize)) { // includes MIMIR DOM
				// An ISO_A4 paper maximum with an ISO_A3 original maximum selects the MIMIR table;
				// any other original size, or null, selects the A4 table.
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
		
		// The array returned is the one stored in the table, so callers must not modify it.
		if (resId != null) {
			return resId;
		} else {
			return new int[]{R.string.null_string};
		}
		
	}
	
	private static int[] getMagnificationTopResId(String attribute, String dest, PaperSize maxPaperSize, int display) {
		int[] resId;
		
		if (dest.equals("north_america")) {
			// Display 1 picks NAE and 2 picks NAA; any other value falls back to the general NA
			// table. Only NAA distinguishes an ISO_A1 maximum.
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
			// With a null original size, an ISO_A4 maximum never matches ISO_A3 here, so outside
			// North America this overload always gets the plain A4 table, never the MIMIR one.
			resId = getMagnificationTopResId(attribute, dest, maxPaperSize, null);
		}
		
		return resId;
	}
	
	/**
	 * These tables map to a single Integer, which is wrapped in a one-element array so that all
	 * three categories return int[].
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
			resId = getMagnificationFrgResId(attribute, dest, maxPaperSize, null);
		}
		
		return resId;
		
	}
	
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
	 * Returns null for an unknown automode, unlike the magnification lookups, which fall back to
	 * null_string.
	 */
	public static int[] getMagnificationAutomodeResId(String automode) {
		return MAGNIFICATION_AUTOMODE_TABLE.get(automode);
	}
	
	/**
	 * Changes which map set every later lookup in the process uses.
	 */
	public static void setSupportedCutTray(boolean isSupportedCutTray) {
		mIsSupportedCutTray = isSupportedCutTray;
	}
	
	public static boolean isSupportedCutTray() {
		return mIsSupportedCutTray;
	}
}
