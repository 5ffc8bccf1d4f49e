package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.util.SparseArray;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;

public class PaperSizeMetaData {

	public static final List<PaperSize> SIZE_AUTO_LIST;
	public static final List<PaperSize> SIZE_SET_LIST;
	public static final List<PaperSize> SIZE_CUSTOM_LIST;

	private static final Map<PaperSize, Integer> paperSizeTopScreenMap;
	private static final Map<PaperSize, Integer> paperSizeTopScreenDomMap;
	private static final Map<PaperSize, int[]> paperSizeSetTrayMap;
	private static final Map<PaperSize, int[]> paperSizeSetTrayDomMap;
	private static final Map<PaperSize, Integer> paperSizeRollTrayMap;
	private static final Map<PaperSize, int[]> paperSizeManualTrayMap;
	private static final Map<PaperSize, int[]> paperSizeManualTrayDomMap;
	private static final Map<PaperSize, Integer> paperSize2lineMap;
	private static final Map<PaperSize, Integer> paperSize2lineDomMap;
	private static final Map<PaperSize, Integer> paperSizeListMap;
	private static final Map<PaperSize, Integer> paperSizeListDomMap;
	private static final Map<PaperSize, int[]> paperSizePrintingMap;
	private static final Map<PaperSize, int[]> paperSizePrintingDomMap;
	private static final Map<PaperSize, Integer> paperSizeIDCardMap;
	private static final Map<PaperSize, Integer> paperSizeIDCardDomMap;

	// orientation icon id -> image resource id
	private static final SparseArray<Integer> RES_IMAGE_ORIENTATION_TABLE;

	/**
	 * Checked in the order auto, set, custom, so a size in more than one list gets the first type
	 * that matches. A size in none of the lists gets 1.
	 */
	public static int getPaperSizeType(PaperSize ps) {
		return (SIZE_AUTO_LIST.contains(ps))
				? 2
				: ((SIZE_SET_LIST.contains(ps)) ? 4
						: ((SIZE_CUSTOM_LIST.contains(ps))
								? 8
								: 1));
	}

	/**
	 * Types 8 and 16 both give the custom list. Type 1 or any other value gives null, and a null
	 * type throws on equals.
	 */
	public static List<PaperSize> getPaperSizeList(Integer type) {
		List<PaperSize> list = null;
		if (type.equals(2)) {
			list = SIZE_AUTO_LIST;
		} else if (type.equals(4)) {
			list = SIZE_SET_LIST;
		} else if (type.equals(8) || type.equals(16)) {
			list = SIZE_CUSTOM_LIST;
		}
		return list;
	}

	public static Integer getPaperTypeAttrResId(Integer type) {
		Integer result;
		if (type.equals(2)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_auto);
		} else if (type.equals(4)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_set);
		} else if (type.equals(8)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_custom);
		} else if (type.equals(16)) {
			result = Integer.valueOf(R.string.txid_copy_paper_popup_user);
		} else {
			result = Integer.valueOf(R.string.null_string);
		}
		return result;
	}

	/**
	 * Portrait unless the value contains "landscape" anywhere.
	 */
	public static Boolean getIsPaperSizePortrait(PaperSize ps) {
		String s = (String) ps.getValue();
		Pattern p = Pattern.compile("landscape");
		Matcher m = p.matcher(s);
		if (m.find()) {
			return false;
		}
		return true;
	}

	public static int[] getPaperSizeResId(String name, int category, String destination) {
		PaperSize key = PaperSize.fromString(name);
		return getPaperSizeResId(key, category, destination);
	}

	/**
	 * Only the first matching bit is used, in the order 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80,
	 * 0x200. For example, category 0x6 reads only the top screen map. A null key, no matching bit,
	 * or a size missing from the map all give a one-element array holding null_string.
	 */
	public static int[] getPaperSizeResId(PaperSize key, int category, String destination) {
		int[] resIds = null;
		if (key == null) {
			resIds = new int[] { R.string.null_string };
		} else {
			Integer value = null;

			boolean isDOM = false;

			// Only "japan" selects the Dom maps. Any other or null destination uses the plain
			// maps.
			if ("japan".equals(destination)) {
				isDOM = true;
			}
			if ((category & 0x2) != 0) {
				value = (isDOM ? paperSizeTopScreenDomMap : paperSizeTopScreenMap).get(key);
			} else if ((category & 0x4) != 0) {
				// The caller receives the array stored in the map itself.
				resIds = (isDOM ? paperSizeSetTrayDomMap : paperSizeSetTrayMap).get(key);
			} else if ((category & 0x8) != 0) {
				resIds = (isDOM ? paperSizeManualTrayDomMap : paperSizeManualTrayMap).get(key);
			} else if ((category & 0x10) != 0) {
				value = (isDOM ? paperSize2lineDomMap : paperSize2lineMap).get(key);
			} else if ((category & 0x20) != 0) {
				value = (isDOM ? paperSizeListDomMap : paperSizeListMap).get(key);
			} else if ((category & 0x40) != 0) {
				resIds = (isDOM ? paperSizePrintingDomMap : paperSizePrintingMap).get(key);
			} else if ((category & 0x80) != 0) {
				value = (isDOM ? paperSizeIDCardDomMap : paperSizeIDCardMap).get(key);
			} else if ((category & 0x200) != 0) {
				// The roll tray has one map for every destination.
				value = paperSizeRollTrayMap.get(key);
			}
			if (value != null) {
				resIds = new int[] { value };
			} else if (resIds == null) {
				resIds = new int[] { R.string.null_string };
			}
		}
		return resIds;
	}

	/**
	 * Returns 0 for null and -1 for custom, auto and undetected sizes.
	 */
	public static int getPaperSizeImageResId(PaperSize paperSize) {
		int id = 0;

		if (null != paperSize) {
			if (paperSize.equals(PaperSize.CUSTOM_SIZE) || paperSize.equals(PaperSize.CUSTOM_LANDSCAPE)
					|| paperSize.equals(PaperSize.AUTO) || paperSize.equals(PaperSize.UNDETECTED)) {
				id = -1;
			} else {
				String s = (String) paperSize.getValue();
				Pattern p = Pattern.compile("landscape");
				Matcher m = p.matcher(s);
				if (m.find()) {
					id = R.raw.icon_paperorient_outland;
				} else {
					id = R.raw.icon_paperorient_outport;
				}
			}
		}
		return id;
	}

	/**
	 * Unlike the one-argument form, UNDETECTED is not excluded here and gets an orientation icon.
	 */
	public static int getPaperSizeImageResId(PaperSize paperSize, Boolean dpxForbidden, Boolean switchForbidden) {
		int id = 0;
		boolean portrate = false;
		boolean bDpxForbidden = false;
		// null point check
		bDpxForbidden = (null == dpxForbidden) ? false : dpxForbidden.booleanValue();

		boolean bAutoPaperSelectTarget = true;
		// A null switchForbidden leaves the size an auto-select target.
		if (null != switchForbidden) {
			bAutoPaperSelectTarget = (false == switchForbidden.booleanValue()) ? true : false;
		}

		if (null != paperSize) {
			if (paperSize.equals(PaperSize.CUSTOM_SIZE) || paperSize.equals(PaperSize.CUSTOM_LANDSCAPE)
					|| paperSize.equals(PaperSize.AUTO)) {
				id = -1;
			} else {
				String s = (String) paperSize.getValue();
				Pattern p = Pattern.compile("landscape");
				Matcher m = p.matcher(s);
				portrate = (m.find()) ? false : true;
				// The table must hold every id getOrientationIconId can return; a missing key
				// makes intValue throw.
				id = RES_IMAGE_ORIENTATION_TABLE
						.get(getOrientationIconId(portrate, bDpxForbidden, bAutoPaperSelectTarget)).intValue();
			}
		}
		return id;
	}

	/**
	 * Each flag adds its own decimal digit. For example, portrait, duplex not forbidden and
	 * auto-select target gives 1 + 0 + 100 = 101.
	 */
	static int getOrientationIconId(boolean isPortrate, boolean dpxForbidden, boolean autoPaperSelectTarget) {
		int id = 0;
		id += (isPortrate) ? 1 : 0;
		id += dpxForbidden ? 10 : 0;
		id += (autoPaperSelectTarget) ? 100 : 0;
		return id;
	}

	public static int getPaperSizeResIdFromDestination(String destination) {
		// North America and any unknown or null destination keep the 36 inch text.
		int resId = R.string.txid_copy_roll_paper_set_tray_36inch;
		if ("japan".equals(destination) || "europe".equals(destination) || "china".equals(destination)) {
			resId = R.string.txid_copy_roll_paper_set_tray_914mm;
		} else if ("north_america".equals(destination)) {
			// north_america keeps the 36inch default
		}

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
		String endPattern = "[x0-9㎜½¼¾⅓⅔⅕⅖⅗⅘⅛⅜⅝⅞ ]*";

		final int PIXEL36 = 36;
		final int PIXEL46 = 46;
		final int PIXEL30 = 30;

		float txSize = PIXEL30;

		// For example, "210x297" and the empty string give 36, and "A4" gives 46.
		if (name.matches(endPattern)) {
			txSize = (float) PIXEL36;
		} else if (name.length() + 6 <= 12 && name.matches("[a-zA-Z0-9 ]*")) {
			txSize = (float) PIXEL46;
		} else {
			txSize = (float) PIXEL30;
		}

		return txSize;
	}
}
