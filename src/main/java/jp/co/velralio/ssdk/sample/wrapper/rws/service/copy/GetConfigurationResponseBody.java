/*
 * Reads copy-configuration settings out of a response map that is handed to the Element superclass
 * when the object is built. Most accessors pair one private key constant with the inherited
 * getStringValue lookup and return the raw string unchanged. Numbered or variant settings build
 * their key at call time, either by switching an int onto a fixed set of constants or by appending
 * a caller-supplied suffix to a base key. A static block fills one ordered list and two lookup
 * tables shared by all instances. getMagnificationAutomodeValues walks that list to collect up to
 * AUTOMODE_MAGNIFICATION_MAX (5) enabled user-defined sizes.
 */
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ResponseBody;

/**
 * コピー設定を取得する際のレスポンスのBodyを表すクラスです。
 */
public class GetConfigurationResponseBody extends Element implements ResponseBody {

	/**
	 * "paperTrayPriority" のキー文字列
	 */
	private static final String KEY_PAPER_TRAY_PRIORITY = "paperTrayPriority";

	/**
	 * "autoDensityPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_PHOTO = "autoDensityPhoto";

	/**
	 * "autoDensityNonPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_NONPHOTO = "autoDensityNonPhoto";

	/**
	 * "autoDensityColorPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_PHOTO = "autoDensityColorPhoto";

	/**
	 * "autoDensityColorNonPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_NONPHOTO = "autoDensityColorNonPhoto";

	/**
	 * "autoDensityText"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_TEXT = "autoDensityText";

	/**
	 * "autoDensityDrawing"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_DRAWING = "autoDensityDrawing";

	/**
	 * "autoDensityTextPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_TEXT_PHOTO = "autoDensityTextPhoto";

	/**
	 * "autoDensityPale"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_PALE = "autoDensityPale";

	/**
	 * "autoDensityCopied"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COPIED = "autoDensityCopied";

	/**
	 * "autoDensityMap"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_MAP = "autoDensityMap";

	/**
	 * "autoDensityHighlightPen"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_HIGHLIGHT_PEN = "autoDensityHighlightPen";

	/**
	 * "autoDensityBackgroundLines"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_BACKGROUND_LINES = "autoDensityBackgroundLines";

	/**
	 * "autoDensityPatchedOriginal"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_PATCHED_ORIGINAL = "autoDensityPatchedOriginal";

	/**
	 * "autoDensityColorText"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_TEXT = "autoDensityColorText";

	/**
	 * "autoDensityColorDrawing"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_DRAWING = "autoDensityColorDrawing";

	/**
	 * "autoDensityColorTextPhoto"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_TEXT_PHOTO = "autoDensityColorTextPhoto";

	/**
	 * "autoDensityColorCopied"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_COPIED = "autoDensityColorCopied";

	/**
	 * "autoDensityColorMap"のキー文字列
	 */
	private static final String KEY_AUTO_DENSITY_COLOR_MAP = "autoDensityColorMap";

	/**
	 * "colorOriginalType"のキー文字列
	 */
	private static final String KEY_COLOR_ORIGINAL_TYPE = "colorOriginalType";

	/**
	 * "originalType"のキー文字列
	 */
	private static final String KEY_ORIGINAL_TYPE = "originalType";

	/**
	 * "originalPhotoTypeTextPhoto"のキー文字列
	 */
	private static final String KEY_ORIGINAL_PHOTO_TYPE_TEXT_PHOTO = "originalPhotoTypeTextPhoto";

	/**
	 * "originalPhotoTypePhoto"のキー文字列
	 */
	private static final String KEY_ORIGINAL_PHOTO_TYPE_PHOTO = "originalPhotoTypePhoto";

	/**
	 * "autoMarginWidthBackLeftRight"のキー文字列
	 */
	private static final String KEY_AUTO_MARGIN_WIDTH_BACK_LET_RIGHT = "autoMarginWidthBackLeftRight";

	/**
	 * "autoMarginWidthBackTopBottom"のキー文字列
	 */
	private static final String KEY_AUTO_MARGIN_WIDTH_BACK_TOP_BOTTOM = "autoMarginWidthBackTopBottom";

	/**
	 * "combineOrder"のキー文字列
	 */
	private static final String KEY_COMBINE_ORDER = "combineOrder";

	/**
	 * "bookletMagazineOrientation"のキー文字列
	 */
	private static final String KEY_BOOKLET_MAGAZINE_ORIENTATION = "bookletMagazineOrientation";

	/**
	 * "combineSeparatorLine"のキー文字列
	 */
	private static final String KEY_COMBINE_SEPARATOR_LINE = "combineSeparatorLine";

	/**
	 * "combineSeparatorLineType"のキー文字列
	 */
	private static final String KEY_COMBINE_SEPARATOR_LINE_TYPE = "combineSeparatorLineType";

	/**
	 * "combineSeparatorLineColor"のキー文字列
	 */
	private static final String KEY_COMBINE_SEPARATOR_LINE_COLOR = "combineSeparatorLineColor";

	/**
	 * "menuProtect"のキー文字列
	 */
	private static final String KEY_MENU_PROTECT = "menuProtect";

	/**
	 * "autoResetTimer"のキー文字列
	 */
	private static final String KEY_AUTO_RESET_TIMER = "autoResetTimer";

	/**
	 * "authenticationRequired"のキー文字列
	 */
	private static final String KEY_AUTHENTICATION_REQUIRED = "authenticationRequired";

	/**
	 * "dpxForbiddenForBypassTrayMisfeedPrevention"のキー文字列
	 */
	private static final String KEY_DPX_FORBIDDEN_FOR_BYPASS_TRAY_MISFEED_PREVENTION = "dpxForbiddenForBypassTrayMisfeedPrevention";

	/**
	 * "shortcutMagnificationRatio1"のキー文字列
	 */
	private static final String KEY_SHORTCUTMAGNIFICATION_RATIO1 = "shortcutMagnificationRatio1";

	/**
	 * "shortcutMagnificationRatio2"のキー文字列
	 */
	private static final String KEY_SHORTCUTMAGNIFICATION_RATIO2 = "shortcutMagnificationRatio2";

	/**
	 * "shortcutMagnificationRatio3"のキー文字列
	 */
	private static final String KEY_SHORTCUTMAGNIFICATION_RATIO3 = "shortcutMagnificationRatio3";

	/**
	 * "shortcutMagnificationFineRatio1"のキー文字列
	 */
	private static final String KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO1 = "shortcutMagnificationFineRatio1";
	/**
	 * "shortcutMagnificationFineRatio2"のキー文字列
	 */
	private static final String KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO2 = "shortcutMagnificationFineRatio2";
	/**
	 * "shortcutMagnificationFineRatio3"のキー文字列
	 */
	private static final String KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO3 = "shortcutMagnificationFineRatio3";

	/**
	 * "magnificationKeyDisplay"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_KEY_DISPLAY = "magnificationKeyDisplay";

	/**
	 * "magnificationRatio1"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO1 = "magnificationRatio1";

	/**
	 * "magnificationRatio2"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO2 = "magnificationRatio2";

	/**
	 * "magnificationRatio3"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO3 = "magnificationRatio3";

	/**
	 * "magnificationRatio4"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO4 = "magnificationRatio4";

	/**
	 * "magnificationRatio5"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO5 = "magnificationRatio5";

	/**
	 * "magnificationRatio6"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO6 = "magnificationRatio6";

	/**
	 * "magnificationRatio7"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO7 = "magnificationRatio7";

	/**
	 * "magnificationRatio8"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO8 = "magnificationRatio8";

	/**
	 * "magnificationRatio9"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO9 = "magnificationRatio9";

	/**
	 * "magnificationRatio10"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO10 = "magnificationRatio10";

	/**
	 * "magnificationRatio11"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO11 = "magnificationRatio11";

	/**
	 * "magnificationRatio12"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO12 = "magnificationRatio12";

	/**
	 * "magnificationRatioPriority"のキー文字列
	 */
	private static final String KEY_MAGNIFICATION_RATIO_PRIORITY = "magnificationRatioPriority";

	/**
	 * "ratioForCreateMargin"のキー文字列
	 */
	private static final String KEY_RATIO_FOR_CREATE_MARGIN = "ratioForCreateMargin";

	/**
	 * 自動モード時の倍率最大数
	 */
	private static int AUTOMODE_MAGNIFICATION_MAX = 5;

	/**
	 * ユーザ定義レジオプションのサイズキーリスト
	 */
	private static ArrayList<String> mKeyUserDefinedMagnificationSize;
	/**
	 * サイズキーに対応するユーザ定義レジオプションの表示キー
	 */
	private static Map<String, String> mKeyUserDefinedMagnificationDisplay;
	/**
	 * サイズキーに対応するユーザ定義レジオプションの用紙サイズ名
	 */
	private static Map<String, String> mKeyUserDefinedMagnificationName;

 /**
  * 全タイプのユーザ定義レジオプションの表示定義
  */
	static {
		// Ordered list of the 19 size keys. Its order alone decides which enabled sizes
		// getMagnificationAutomodeValues keeps, because that method walks the list front to back
		// and stops at the cap. So A0 wins over 9x12 when both are switched on and the cap is
		// already reached. Reordering these adds changes which sizes survive the cut.
		mKeyUserDefinedMagnificationSize = new ArrayList<String>();
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationA0Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationA1Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationA2Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationA3Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationA4Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationB1Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationB2Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationB3Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnificationB4Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification34x44Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification22x34Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification17x22Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification11x17Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification85x11Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification36x48Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification24x36Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification18x24Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification12x18Size");
		mKeyUserDefinedMagnificationSize.add("userDefinedMagnification9x12Size");

		// Pairs each size key with the key of its on/off flag in the response.
		// getMagnificationAutomodeValues takes a size only when the value under the paired key is
		// exactly the string on. Every key added to the list above needs a matching entry here and
		// in the name table below.
		mKeyUserDefinedMagnificationDisplay = new HashMap<String, String>();
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationA0Size", "userDefinedMagnificationA0Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationA1Size", "userDefinedMagnificationA1Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationA2Size", "userDefinedMagnificationA2Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationA3Size", "userDefinedMagnificationA3Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationA4Size", "userDefinedMagnificationA4Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationB1Size", "userDefinedMagnificationB1Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationB2Size", "userDefinedMagnificationB2Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationB3Size", "userDefinedMagnificationB3Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnificationB4Size", "userDefinedMagnificationB4Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification34x44Size", "userDefinedMagnification34x44Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification22x34Size", "userDefinedMagnification22x34Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification17x22Size", "userDefinedMagnification17x22Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification11x17Size", "userDefinedMagnification11x17Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification85x11Size", "userDefinedMagnification85x11Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification36x48Size", "userDefinedMagnification36x48Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification24x36Size", "userDefinedMagnification24x36Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification18x24Size", "userDefinedMagnification18x24Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification12x18Size", "userDefinedMagnification12x18Display");
		mKeyUserDefinedMagnificationDisplay.put("userDefinedMagnification9x12Size", "userDefinedMagnification9x12Display");

		// Pairs each size key with the paper-size name used as the key of the one-entry map built
		// for it. For example, userDefinedMagnificationA4Size is reported under iso_a4. These
		// names are never looked up in the response; they only label output, so their style may
		// differ freely from the response keys.
		mKeyUserDefinedMagnificationName = new HashMap<String, String>();
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationA0Size", "iso_a0");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationA1Size", "iso_a1");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationA2Size", "iso_a2");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationA3Size", "iso_a3");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationA4Size", "iso_a4");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationB1Size", "jis_b1");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationB2Size", "jis_b2");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationB3Size", "jis_b3");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnificationB4Size", "jis_b4");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification34x44Size", "e");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification22x34Size", "d");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification17x22Size", "c");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification11x17Size", "ledger");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification85x11Size", "na_letter");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification36x48Size", "size_36x48");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification24x36Size", "size_24x36");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification18x24Size", "size_18x24");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification12x18Size", "size_12x18");
		mKeyUserDefinedMagnificationName.put("userDefinedMagnification9x12Size", "na_9x12_envelope");
	}

	/**
	 * "batchScanMode"のキー文字列
	 */
	private static final String KEY_BATCH_SCAN_MODE = "batchScanMode";

	/**
	 * "eraseCenterWidth"のキー文字列
	 */
	private static final String KEY_ERASE_CENTER_WIDTH = "eraseCenterWidth";

	/**
	 * "eraseBorderWidth"のキー文字列
	 */
	private static final String KEY_ERASE_BORDER_WIDTH = "eraseBorderWidth";

	/**
	 * "marginWidthFrontLeftRight"のキー文字列
	 */
	private static final String KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT = "marginWidthFrontLeftRight";

	/**
	 * "marginWidthFrontTopBottom"のキー文字列
	 */
	private static final String KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM = "marginWidthFrontTopBottom";

	/**
	 * "marginWidthBackLeftRight"のキー文字列
	 */
	private static final String KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT = "marginWidthBackLeftRight";

	/**
	 * "marginWidthBackTopBottom"のキー文字列
	 */
	private static final String KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM = "marginWidthBackTopBottom";

	/**
	 * "presetStampPriority"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_PRIORITY = "presetStampPriority";

	/**
	 * "presetStampPosition"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_POSITION = "presetStampPosition";

	/**
	 * "presetStampSize"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_SIZE = "presetStampSize";

	/**
	 * "presetStampDensity"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_DENSITY = "presetStampDensity";

	/**
	 * "presetStampPage"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_PAGE = "presetStampPage";

	/**
	 * "presetStampColor"のキー文字列
	 */
	private static final String KEY_PRESET_STAMP_COLOR = "presetStampColor";

	/**
	 * "userStampPosition"のキー文字列
	 */
	private static final String KEY_USER_STAMP_POSITION = "userStampPosition";

	/**
	 * "userStampPage"のキー文字列
	 */
	private static final String KEY_USER_STAMP_PAGE = "userStampPage";

	/**
	 * "userStampColor"のキー文字列
	 */
	private static final String KEY_USER_STAMP_COLOR = "userStampColor";

	/**
	 * "dateStampPosition"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_POSITION = "dateStampPosition";

	/**
	 * "dateStampColor"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_COLOR = "dateStampColor";

	/**
	 * "dateStampFormat"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_FORMAT = "dateStampFormat";

	/**
	 * "dateStampPage"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_PAGE = "dateStampPage";

	/**
	 * "dateStampFont"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_FONT = "dateStampFont";

	/**
	 * "dateStampSize"のキー文字列
	 */
	private static final String KEY_DATE_STAMP_SIZE = "dateStampSize";

	/**
	 * "pageStampFormat"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_FORMAT = "pageStampFormat";

	/**
	 * "pageStampFont"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_FONT = "pageStampFont";

	/**
	 * "pageStampSize"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_SIZE = "pageStampSize";

	/**
	 * "pageStampPosition"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_POSITION = "pageStampPosition";

	/**
	 * "pageStampColor"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_COLOR = "pageStampColor";

	/**
	 * "pageStampLanguage"のキー文字列
	 */
	private static final String KEY_PAGE_STAMP_LANGUAGE = "pageStampLanguage";

	/**
	 * "pageNumberingInCombine"のキー文字列
	 */
	private static final String KEY_PAGE_NUMBERING_IN_COMBINE = "pageNumberingInCombine";

	/**
	 * "textStampFont"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_FONT = "textStampFont";

	/**
	 * "textStampSize"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_SIZE = "textStampSize";

	/**
	 * "textStampColor"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_COLOR = "textStampColor";

	/**
	 * "textStampPosition"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_POSITION = "textStampPosition";

	/**
	 * "textStampPage"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_PAGE = "textStampPage";

	/**
	 * "textStampChangeFirstNumber"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_CHANGE_FIRST_NUMBER = "textStampChangeFirstNumber";

	/**
	 * "textStampJobNumberZeroSuppress"のキー文字列
	 */
	private static final String KEY_TEXT_STAMP_JOB_NUMBER_ZERO_SUPPRESS = "textStampJobNumberZeroSuppress";

	/**
	 * "backgroundNumberingSize"のキー文字列
	 */
	private static final String KEY_BACKGROUND_NUMBERING_SIZE = "backgroundNumberingSize";

	/**
	 * "backgroundNumberingDensity"のキー文字列
	 */
	private static final String KEY_BACKGROUND_NUMBERING_DENSITY = "backgroundNumberingDensity";

	/**
	 * "backgroundNumberingColor"のキー文字列
	 */
	private static final String KEY_BACKGROUND_NUMBERING_COLOR = "backgroundNumberingColor";

	/**
	 * "doubleCopiesSeparatorLine"のキー文字列
	 */
	private static final String KEY_DOUBLE_COPIES_SEPARATOR_LINE = "doubleCopiesSeparatorLine";

	/**
	 * "doubleCopiesSeparatorLineType"のキー文字列
	 */
	private static final String KEY_DOUBLE_COPIES_SEPARATOR_LINE_TYPE = "doubleCopiesSeparatorLineType";

	/**
	 * "doubleCopiesSeparatorLineColor"のキー文字列
	 */
	private static final String KEY_DOUBLE_COPIES_SEPARATOR_LINE_COLOR = "doubleCopiesSeparatorLineColor";

	/**
	 * "compulsoryUnauthorizedCopyPrevention"のキー文字列
	 */
	private static final String KEY_COMPULSORY_UNAUTHORIZED_COPY_PREVENTION = "compulsoryUnauthorizedCopyPrevention";

	/**
	 * "unauthorizedCopyPreventionKind"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_KIND = "unauthorizedCopyPreventionKind";

	/**
	 * "dataSecurityForCopyingEffect"のキー文字列
	 */
	private static final String KEY_DATA_SECURITY_FOR_COPYING_EFFECT = "dataSecurityForCopyingEffect";

	/**
	 * "unauthorizedCopyPreventionPatternEffect"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_PATTERN_EFFECT = "unauthorizedCopyPreventionPatternEffect";

	/**
	 * "maskPattern"のキー文字列
	 */
	private static final String KEY_MASK_PATTERN = "maskPattern";

	/**
	 * "maskColor"のキー文字列
	 */
	private static final String KEY_MASK_COLOR = "maskColor";

	/**
	 * "maskDensity"のキー文字列
	 */
	private static final String KEY_MASK_DENSITY = "maskDensity";

	/**
	 * "unauthorizedCopyPreventionTextKind"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_KIND = "unauthorizedCopyPreventionTextKind";

	/**
	 * "unauthorizedCopyPreventionUserText1"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_USER_TEXT1 = "unauthorizedCopyPreventionUserText1";

	/**
	 * "unauthorizedCopyPreventionUserText2"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_USER_TEXT2 = "unauthorizedCopyPreventionUserText2";

	/**
	 * "unauthorizedCopyPreventionTextFont"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_FONT = "unauthorizedCopyPreventionTextFont";

	/**
	 * "unauthorizedCopyPreventionTextFontSize"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_FONT_SIZE = "unauthorizedCopyPreventionTextFontSize";

	/**
	 * "unauthorizedCopyPreventionTextLineSpacing"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_LINE_SPACING = "unauthorizedCopyPreventionTextLineSpacing";

	/**
	 * "unauthorizedCopyPreventionTextAngle"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_ANGLE = "unauthorizedCopyPreventionTextAngle";

	/**
	 * "unauthorizedCopyPreventionTextRepeat"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_REPEAT = "unauthorizedCopyPreventionTextRepeat";

	/**
	 * "unauthorizedCopyPreventionTextPosition"のキー文字列
	 */
	private static final String KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_POSITION = "unauthorizedCopyPreventionTextPosition";

	/**
	 * "customizeFunctionCopy"のキー文字列
	 */
	private static final String KEY_CUSTOMIZE_FUNCTION_COPY = "customizeFunctionCopy";

	/**
	 * "staplePosition"のキー文字列
	 */
	private static final String KEY_STAPLE_POSITION = "staplePosition";

	/**
	 * "punchType"のキー文字列
	 */
	private static final String KEY_PUNCH_TYPE = "punchType";

	/**
	 * "copyCountDisplay"のキー文字列
	 */
	private static final String KEY_COPY_COUNT_DISPLAY = "copyCountDisplay";

	/**
	 * "paperTraySetDirection"のキー文字列
	 */
	private static final String KEY_PAPER_TRAY_SET_DIRECTION = "paperTraySetDirection";

	/**
	 * "paperTraySetSide"のキー文字列
	 */
	private static final String KEY_PAPER_TRAY_SET_SIDE = "paperTraySetSide";

	/**
	 * "duplexPrintToPostcard"のキー文字列
	 */
	private static final String KEY_DUPLEX_PRINT_TO_POSTCARD = "duplexPrintToPostcard";

	/**
	 * "duplexPrintToDoublePostcard"のキー文字列
	 */
	private static final String KEY_DUPLEX_PRINT_TO_DOUBLE_POSTCARD = "duplexPrintToDoublePostcard";

	/**
	 * "standardThicknessOfPostcard"のキー文字列
	 */
	private static final String KEY_STANDARD_THICKNESS_OF_POSTCARD = "standardThicknessOfPostcard";

	/**
	 * "letterheadSetting"のキー文字列
	 */
	private static final String KEY_LETTERHEAD_SETTING = "letterheadSetting";

	/**
	 * "bypassTraySizePriority"のキー文字列
	 */
	private static final String KEY_BYPASS_TRAY_SIZE_PRIORITY = "bypassTraySizePriority";

	/**
	 * "adfOriginalSizeDetection"のキー文字列
	 */
	private static final String KEY_ADF_ORIGINAL_SIZE_DETECTION = "adfOriginalSizeDetection";

	/**
	 * "adjustPrintPositionTopBottom"のキー文字列
	 */
	private static final String KEY_ADJUST_PRINT_POSITION_TOP_BOTTOM = "adjustPrintPositionTopBottom";

	/**
	 * "adjustPrintPositionLeftRight"のキー文字列
	 */
	private static final String KEY_ADJUST_PRINT_POSITION_LEFT_RIGHT = "adjustPrintPositionLeftRight";

	/**
	 * "partialCopyStartPosition"のキー文字列
	 */
	private static final String KEY_PARTIAL_COPY_START_POSITION = "partialCopyStartPosition";

	/**
	 * "partialCopySize"のキー文字列
	 */
	private static final String KEY_PARTIAL_COPY_SIZE = "partialCopySize";

	/**
	 * "marginAdjustmentTop"のキー文字列
	 */
	private static final String KEY_MARGIN_ADJUSTMENT_TOP = "marginAdjustmentTop";

	/**
	 * "marginAdjustmentBottom"のキー文字列
	 */
	private static final String KEY_MARGIN_ADJUSTMENT_BOTTOM = "marginAdjustmentBottom";

	/**
	 * "letterheadMarkDisplay"のキー文字列
	 */
	private static final String KEY_LETTERHEAD_MARK_DISPLAY = "letterheadMarkDisplay";

	/**
	 * "darkBackgroundSetting"のキー文字列
	 */
	private static final String KEY_DARK_BACKGROUND_SETTING = "darkBackgroundSetting";

	/**
	 * "multiHalfFoldDirection"のキー文字列
	 */
	private static final String KEY_MULTIHALFFOLD_DIRECTION = "multiHalfFoldDirection";

	/**
	 * "multiHalfFoldHorizontalVertical"のキー文字列
	 */
	private static final String KEY_MULTIHALFFOLD_HORIZONTAL_VERTICAL = "multiHalfFoldHorizontalVertical";

	/**
	 * "multiHalfFoldMultiSheet"のキー文字列
	 */
	private static final String KEY_MULTIHALFFOLD_MULTISHEET = "multiHalfFoldMultiSheet";

	/**
	 * "letterFoldInDirection"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_IN_DIRECTION = "letterFoldInDirection";

	/**
	 * "letterFoldInHorizontalVertical"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_IN_HORIZONTAL_VERTICAL = "letterFoldInHorizontalVertical";

	/**
	 * "letterFoldInOpenOrientation"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_IN_OPENORIENTATION = "letterFoldInOpenOrientation";

	/**
	 * "letterFoldInMultiSheet"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_IN_MULTISHEET = "letterFoldInMultiSheet";

	/**
	 * "letterFoldOutHorizontalVertical"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_OUT_HORIZONTAL_VERTICAL = "letterFoldOutHorizontalVertical";

	/**
	 * "letterFoldOutOpenOrientation"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_OUT_OPENORIENTATION = "letterFoldOutOpenOrientation";

	/**
	 * "letterFoldOutMultiSheet"のキー文字列
	 */
	private static final String KEY_LETTERFOLD_OUT_MULTISHEET = "letterFoldOutMultiSheet";

	/**
	 * "doubleParallelFoldDirection"のキー文字列
	 */
	private static final String KEY_DOUBLE_PARALLELFOLD_DIRECTION = "doubleParallelFoldDirection";

	/**
	 * "doubleParallelFoldHorizontalVertical"のキー文字列
	 */
	private static final String KEY_DOUBLE_PARALLELFOLD_HORIZONTAL_VERTICAL = "doubleParallelFoldHorizontalVertical";

	/**
	 * "doubleParallelFoldOpenOrientation"のキー文字列
	 */
	private static final String KEY_DOUBLE_PARALLELFOLD_OPENORIENTATION = "doubleParallelFoldOpenOrientation";

	/**
	 * "gateFoldDirection"のキー文字列
	 */
	private static final String KEY_GATEFOLD_DIRECTION = "gateFoldDirection";

	/**
	 * "gateFoldHorizontalVertical"のキー文字列
	 */
	private static final String KEY_GATEFOLD_HORIZONTAL_VERTICAL = "gateFoldHorizontalVertical";

	/**
	 * "ohpDisplayChange"のキー文字列
	 */
	private static final String KEY_OHP_DISPLAY_CAHNGE = "ohpDisplayChange";

	/**
	 * "selfServiceCopy"のキー文字列
	 */
	private static final String KEY_SELF_SERVICE_COPY = "selfServiceCopy";

	/**
	 * "creepSettingForMagazine"のキー文字列
	 */
	private static final String KEY_CREEP_SETTING_FOR_MAGAZINE = "creepSettingForMagazine";

	/**
	 * "insertSeparationSheet"のキー文字列
	 */
	private static final String KEY_INSERT_SEPARATION_SHEET = "insertSeparationSheet";

	/**
	 * "modeSelectedSeparationSheetTray"のキー文字列
	 */
	private static final String KEY_MODE_SELECTED_SEPARATION_SHEET_TRAY = "modeSelectedSeparationSheetTray";

	/**
	 * "copyForcePrint"のキー文字列
	 */
	private static final String KEY_COPY_FORCE_PRINT = "copyForcePrint";

	/**
	 * コンストラクタ
	 *
	 * @param values レスポンスの値を保持したMap
	 */
	public GetConfigurationResponseBody(Map<String, Object> values) {
		// The map goes straight to Element. This class declares no instance fields, so that map is
		// the only data the getters read, and how an absent key is answered is decided by the
		// inherited getStringValue.
		super(values);
	}

	/**
	 * Reads the value under paperTrayPriority. Like the other fixed-key getters below, it neither
	 * parses nor checks the value: the caller gets exactly what getStringValue yields for this
	 * key.
	 */
	public String getPapaerTrayPriority() {
		return getStringValue(KEY_PAPER_TRAY_PRIORITY);
	}

	/**
	 * First of eighteen auto-density getters, each tied to its own autoDensity key. None falls
	 * back to another key. For example, getAutoDensityColorText reads autoDensityColorText only
	 * and never autoDensityText, even when the color key has no value.
	 */
	public String getAutoDensityPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_PHOTO);
	}

	public String getAutoDensityNonPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_NONPHOTO);
	}

	public String getAutoDensityColorPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_PHOTO);
	}

	public String getAutoDensityColorNonPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_NONPHOTO);
	}

	/**
	 * Text, drawing and text-photo densities are separate keys from the photo and non-photo ones
	 * above, so each can hold a different value.
	 */
	public String getAutoDensityText() {
		return getStringValue(KEY_AUTO_DENSITY_TEXT);
	}

	public String getAutoDensityDrawing() {
		return getStringValue(KEY_AUTO_DENSITY_DRAWING);
	}

	public String getAutoDensityTextPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_TEXT_PHOTO);
	}

	/**
	 * Pale, copied and map densities are each single fixed-key lookups with no shared default.
	 */
	public String getAutoDensityPale() {
		return getStringValue(KEY_AUTO_DENSITY_PALE);
	}

	public String getAutoDensityCopied() {
		return getStringValue(KEY_AUTO_DENSITY_COPIED);
	}

	public String getAutoDensityMap() {
		return getStringValue(KEY_AUTO_DENSITY_MAP);
	}

	/**
	 * Reads autoDensityHighlightPen; the next two getters read the background-lines and
	 * patched-original keys in the same way.
	 */
	public String getAutoDensityHighlightPen() {
		return getStringValue(KEY_AUTO_DENSITY_HIGHLIGHT_PEN);
	}

	public String getAutoDensityBackgroundLines() {
		return getStringValue(KEY_AUTO_DENSITY_BACKGROUND_LINES);
	}

	public String getAutoDensityPatchedOriginal() {
		return getStringValue(KEY_AUTO_DENSITY_PATCHED_ORIGINAL);
	}

	/**
	 * The color variants from here to getAutoDensityColorMap mirror the monochrome keys above, but
	 * each reads only its own autoDensityColor key.
	 */
	public String getAutoDensityColorText() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_TEXT);
	}

	public String getAutoDensityColorDrawing() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_DRAWING);
	}

	public String getAutoDensityColorTextPhoto() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_TEXT_PHOTO);
	}

	public String getAutoDensityColorCopied() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_COPIED);
	}

	public String getAutoDensityColorMap() {
		return getStringValue(KEY_AUTO_DENSITY_COLOR_MAP);
	}

	/**
	 * colorOriginalType and originalType are read independently; nothing here picks one over the
	 * other based on a color setting.
	 */
	public String getColorOriginalType() {
		return getStringValue(KEY_COLOR_ORIGINAL_TYPE);
	}

	public String getOriginalType() {
		return getStringValue(KEY_ORIGINAL_TYPE);
	}

	/**
	 * Reads originalPhotoTypeTextPhoto. The next getter reads originalPhotoTypePhoto, and neither
	 * looks at the value returned by getOriginalType.
	 */
	public String getOriginalPhotoTypeTextPhoto() {
		return getStringValue(KEY_ORIGINAL_PHOTO_TYPE_TEXT_PHOTO);
	}

	public String getOriginalPhotoTypePhoto() {
		return getStringValue(KEY_ORIGINAL_PHOTO_TYPE_PHOTO);
	}

	/**
	 * Reads autoMarginWidthBackLeftRight through the constant
	 * KEY_AUTO_MARGIN_WIDTH_BACK_LET_RIGHT; that string value is what reaches getStringValue.
	 */
	public String getAutoMarginWidthBackLeftRight() {
		return getStringValue(KEY_AUTO_MARGIN_WIDTH_BACK_LET_RIGHT);
	}

	/**
	 * Reads the top-bottom counterpart, autoMarginWidthBackTopBottom. It is a different key from
	 * marginWidthBackTopBottom, which getMarginWidthBackTopBottom reads further down.
	 */
	public String getAutoMarginWidthBackTopBottom() {
		return getStringValue(KEY_AUTO_MARGIN_WIDTH_BACK_TOP_BOTTOM);
	}

	/**
	 * combineOrder and the three combineSeparatorLine keys are independent lookups. Reading the
	 * line type or color does not first check whether combineSeparatorLine is switched on.
	 */
	public String getCombineOrder() {
		return getStringValue(KEY_COMBINE_ORDER);
	}

	/**
	 * Reads bookletMagazineOrientation as a single fixed key.
	 */
	public String getBookletMagazineOrientation() {
		return getStringValue(KEY_BOOKLET_MAGAZINE_ORIENTATION);
	}

	public String getCombineSeparatorLine() {
		return getStringValue(KEY_COMBINE_SEPARATOR_LINE);
	}

	public String getCombineSeparatorLineType() {
		return getStringValue(KEY_COMBINE_SEPARATOR_LINE_TYPE);
	}

	public String getCombineSeparatorLineColor() {
		return getStringValue(KEY_COMBINE_SEPARATOR_LINE_COLOR);
	}

	/**
	 * menuProtect, autoResetTimer and authenticationRequired all come back as strings, so any
	 * numeric or on/off meaning has to be parsed by the caller.
	 */
	public String getMenuProtect() {
		return getStringValue(KEY_MENU_PROTECT);
	}

	public String getAutoResetTimer() {
		return getStringValue(KEY_AUTO_RESET_TIMER);
	}

	public String getAuthenticationRequired() {
		return getStringValue(KEY_AUTHENTICATION_REQUIRED);
	}

	/**
	 * Reads dpxForbiddenForBypassTrayMisfeedPrevention as one fixed key with no derived value.
	 */
	public String getDpxForbiddenForBypassTrayMisfeedPrevention() {
		return getStringValue(KEY_DPX_FORBIDDEN_FOR_BYPASS_TRAY_MISFEED_PREVENTION);
	}

	/**
	 * Picks one of three shortcut-ratio keys by position: 1, 2 and 3 map to
	 * shortcutMagnificationRatio1, 2 and 3. For example, no = 2 sets key to
	 * shortcutMagnificationRatio2 and returns the value stored there.
	 */
	public String getShortcutMagnificationRatio(int no) {
		// Starts as null, so a number with no matching case leaves no key selected.
		String key = null;
		switch (no) {
		case 1:
			key = KEY_SHORTCUTMAGNIFICATION_RATIO1;
			break;
		case 2:
			key = KEY_SHORTCUTMAGNIFICATION_RATIO2;
			break;
		case 3:
			key = KEY_SHORTCUTMAGNIFICATION_RATIO3;
			break;
		}
		// Runs for every no. For values other than 1, 2 or 3 the key handed on is still null, and
		// the result then depends on how getStringValue treats a null key.
		return getStringValue(key);
	}

	/**
	 * Same scheme as getShortcutMagnificationRatio, but on the fine-ratio keys. The two sets are
	 * separate, so no = 1 here reads shortcutMagnificationFineRatio1 and never
	 * shortcutMagnificationRatio1.
	 */
	public String getShortcutMagnificationFineRatio(int no) {
		String key = null;
		switch (no) {
		case 1:
			key = KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO1;
			break;
		case 2:
			key = KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO2;
			break;
		case 3:
			key = KEY_SHORTCUT_MAGNIFICATION_FINE_RATIO3;
			break;
		}
		// As in the shortcut getter, a no outside 1 to 3 reaches this call with key still null.
		return getStringValue(key);
	}

	/**
	 * magnificationKeyDisplay is read on its own; getMagnificationRatio does not consult it before
	 * returning a ratio.
	 */
	public String getMagnificationKeyDisplay() {
		return getStringValue(KEY_MAGNIFICATION_KEY_DISPLAY);
	}

	/**
	 * Maps no 1 to 12 onto magnificationRatio1 through magnificationRatio12, so no = 7 reads
	 * magnificationRatio7. The range is wider than the three slots of the shortcut getters, and
	 * values such as 0 or 13 match no case.
	 */
	public String getMagnificationRatio(int no) {
		String key = null;
		switch (no) {
		case 1:
			key = KEY_MAGNIFICATION_RATIO1;
			break;
		case 2:
			key = KEY_MAGNIFICATION_RATIO2;
			break;
		case 3:
			key = KEY_MAGNIFICATION_RATIO3;
			break;
		case 4:
			key = KEY_MAGNIFICATION_RATIO4;
			break;
		case 5:
			key = KEY_MAGNIFICATION_RATIO5;
			break;
		case 6:
			key = KEY_MAGNIFICATION_RATIO6;
			break;
		case 7:
			key = KEY_MAGNIFICATION_RATIO7;
			break;
		case 8:
			key = KEY_MAGNIFICATION_RATIO8;
			break;
		case 9:
			key = KEY_MAGNIFICATION_RATIO9;
			break;
		case 10:
			key = KEY_MAGNIFICATION_RATIO10;
			break;
		case 11:
			key = KEY_MAGNIFICATION_RATIO11;
			break;
		case 12:
			key = KEY_MAGNIFICATION_RATIO12;
			break;
		}
		// A no outside 1 to 12 arrives here with key still null, just as in the shortcut getters.
		return getStringValue(key);
	}

	/**
	 * magnificationRatioPriority is a separate key; it is not used to choose which numbered ratio
	 * getMagnificationRatio returns.
	 */
	public String getMagnificationRatioPriority() {
		return getStringValue(KEY_MAGNIFICATION_RATIO_PRIORITY);
	}

	/**
	 * Returns ratioForCreateMargin as a plain string; no arithmetic on ratios happens anywhere in
	 * this class.
	 */
	public String getRatioForCreateMargin() {
		return getStringValue(KEY_RATIO_FOR_CREATE_MARGIN);
	}

	/**
	 * Builds the list of enabled user-defined sizes, capped at AUTOMODE_MAGNIFICATION_MAX entries,
	 * where each element is a one-entry map from paper-size name to size value. Example: if only
	 * the A3, A4 and 11x17 display flags read on, the result is [{iso_a3=A3 value}, {iso_a4=A4
	 * value}, {ledger=11x17 value}] in list order. With no flag on, the result is an empty list.
	 */
	public ArrayList<Map<String, String>> getMagnificationAutomodeValues() {
		// A new list is created on each call, so one caller's changes to it do not show up in
		// later results.
		ArrayList<Map<String, String>> automodeVales = new ArrayList<Map<String, String>>();

		// Walks the static list in its fixed order, so the cap keeps the earliest enabled sizes.
		// The two HashMaps are used only for lookups, so their iteration order plays no part.
		for (String key : mKeyUserDefinedMagnificationSize) {
			// The literal sits on the left, so a flag value of null compares false instead of
			// throwing. Only the exact lowercase string on counts, so On or ON would leave the
			// size out.
			if ("on".equals(getStringValue(mKeyUserDefinedMagnificationDisplay.get(key)))) {

				// Each size gets its own map, so the list holds one name-to-value pair per element
				// and no two sizes share a map.
				Map<String, String> map = new HashMap<String, String>();
				// key: レジオプション名
				map.put(mKeyUserDefinedMagnificationName.get(key), getStringValue(key));
				// The entry is added before the limit check, so the size that reaches the cap is
				// still included.
				automodeVales.add(map);

				// 上限数に達したら終了
				if (AUTOMODE_MAGNIFICATION_MAX <= automodeVales.size()) {
					// With the cap at 5, if seven sizes read on, only the first five in list order
					// are returned; the loop ends right after the fifth add, and the sixth and
					// seventh are never examined.
					break;
				}
			}
		}
		return automodeVales;
	}

	/**
	 * Reads batchScanMode; the getters from here to the stamp section are single fixed-key lookups
	 * with no derived values.
	 */
	public String getBatchScanMode() {
		return getStringValue(KEY_BATCH_SCAN_MODE);
	}

	/**
	 * eraseCenterWidth and eraseBorderWidth are read separately and returned as strings, with no
	 * unit conversion here.
	 */
	public String getEraseCenterWidth() {
		return getStringValue(KEY_ERASE_CENTER_WIDTH);
	}

	public String getEraseBorderWidth() {
		return getStringValue(KEY_ERASE_BORDER_WIDTH);
	}

	/**
	 * The four marginWidth getters read front and back, left-right and top-bottom as separate
	 * keys. getMarginWidthBackLeftRight reads marginWidthBackLeftRight, not the
	 * autoMarginWidthBackLeftRight key read by getAutoMarginWidthBackLeftRight.
	 */
	public String getMarginWidthFrontLeftRight() {
		return getStringValue(KEY_MARGIN_WIDTH_FRONT_LEFT_RIGHT);
	}

	public String getMarginWidthFrontTopBottom() {
		return getStringValue(KEY_MARGIN_WIDTH_FRONT_TOP_BOTTOM);
	}

	public String getMarginWidthBackLeftRight() {
		return getStringValue(KEY_MARGIN_WIDTH_BACK_LEFT_RIGHT);
	}

	public String getMarginWidthBackTopBottom() {
		return getStringValue(KEY_MARGIN_WIDTH_BACK_TOP_BOTTOM);
	}

	/**
	 * Reads the single presetStampPriority key; it does not take a stamp identifier like the
	 * preset getters that follow.
	 */
	public String getPresetStampPriority() {
		return getStringValue(KEY_PRESET_STAMP_PRIORITY);
	}

	/**
	 * Builds the key from presetStampPosition plus the caller's identifier with every occurrence
	 * of preset removed, so both preset3 and 3 lead to presetStampPosition3. A null identifier
	 * returns null without any lookup.
	 */
	public String getPresetStampPosition(String no) {
		String result = null;
		if (no != null) {
			// String.replace removes every match, not just a leading prefix, and it is
			// case-sensitive. So Preset3 is kept whole and leads to presetStampPositionPreset3.
			no = no.replace("preset", "");
			String key = KEY_PRESET_STAMP_POSITION + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same preset-stripping scheme as getPresetStampPosition, applied to presetStampSize, so
	 * preset1 reads presetStampSize1.
	 */
	public String getPresetStampSize(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("preset", "");
			String key = KEY_PRESET_STAMP_SIZE + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same scheme on presetStampDensity; a null identifier again returns null before any key is
	 * built.
	 */
	public String getPresetStampDensity(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("preset", "");
			String key = KEY_PRESET_STAMP_DENSITY + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same scheme on presetStampPage, so 2 and preset2 both read presetStampPage2.
	 */
	public String getPresetStampPage(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("preset", "");
			String key = KEY_PRESET_STAMP_PAGE + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same scheme on presetStampColor; the stripped identifier is appended directly, with no
	 * separator.
	 */
	public String getPresetStampColor(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("preset", "");
			String key = KEY_PRESET_STAMP_COLOR + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * User stamps strip the word user instead of preset, so user2 and 2 both map to
	 * userStampPosition2. Passing preset2 here keeps the text and leads to
	 * userStampPositionpreset2.
	 */
	public String getUserStampPosition(String no) {
		String result = null;
		if (no != null) {
			// Case-sensitive and applied to every occurrence, matching the preset getters'
			// handling.
			no = no.replace("user", "");
			String key = KEY_USER_STAMP_POSITION + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same user-stripping scheme on userStampPage; null in gives null out with no lookup.
	 */
	public String getUserStampPage(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("user", "");
			String key = KEY_USER_STAMP_PAGE + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * Same user-stripping scheme on userStampColor, so user1 reads userStampColor1.
	 */
	public String getUserStampColor(String no) {
		String result = null;
		if (no != null) {
			no = no.replace("user", "");
			String key = KEY_USER_STAMP_COLOR + no;
			result = getStringValue(key);
		}
		return result;
	}

	/**
	 * The date-stamp getters take no identifier; each reads one fixed dateStamp key.
	 */
	public String getDateStampPosition() {
		return getStringValue(KEY_DATE_STAMP_POSITION);
	}

	public String getDateStampColor() {
		return getStringValue(KEY_DATE_STAMP_COLOR);
	}

	/**
	 * dateStampFormat comes back as the stored string; no date formatting happens here.
	 */
	public String getDateStampFormat() {
		return getStringValue(KEY_DATE_STAMP_FORMAT);
	}

	public String getDateStampPage() {
		return getStringValue(KEY_DATE_STAMP_PAGE);
	}

	public String getDateStampFont() {
		return getStringValue(KEY_DATE_STAMP_FONT);
	}

	public String getDateStampSize() {
		return getStringValue(KEY_DATE_STAMP_SIZE);
	}

	/**
	 * Page-stamp format, font and size are fixed keys, unlike the position getter below, which
	 * takes a suffix.
	 */
	public String getPageStampFormat() {
		return getStringValue(KEY_PAGE_STAMP_FORMAT);
	}

	public String getPageStampFont() {
		return getStringValue(KEY_PAGE_STAMP_FONT);
	}

	public String getPageStampSize() {
		return getStringValue(KEY_PAGE_STAMP_SIZE);
	}

	/**
	 * Unlike the preset and user getters, type is appended as given, with nothing stripped and no
	 * null branch. Java string concatenation turns a null type into the text null, giving
	 * pageStampPositionnull.
	 */
	public String getPageStampPosition(String type) {
		String key = KEY_PAGE_STAMP_POSITION + type;
		return getStringValue(key);
	}

	/**
	 * Reads pageStampColor as a single key shared by all page-stamp positions.
	 */
	public String getPageStampColor() {
		return getStringValue(KEY_PAGE_STAMP_COLOR);
	}

	public String getPageStampLanguage() {
		return getStringValue(KEY_PAGE_STAMP_LANGUAGE);
	}

	/**
	 * pageNumberingInCombine is read independently of the combine keys read by getCombineOrder and
	 * its neighbours.
	 */
	public String getPageNumberingInCombine() {
		return getStringValue(KEY_PAGE_NUMBERING_IN_COMBINE);
	}

	/**
	 * The text-stamp getters each read one fixed textStamp key and take no identifier.
	 */
	public String getTextStampFont() {
		return getStringValue(KEY_TEXT_STAMP_FONT);
	}

	public String getTextStampSize() {
		return getStringValue(KEY_TEXT_STAMP_SIZE);
	}

	public String getTextStampColor() {
		return getStringValue(KEY_TEXT_STAMP_COLOR);
	}

	public String getTextStampPosition() {
		return getStringValue(KEY_TEXT_STAMP_POSITION);
	}

	public String getTextStampPage() {
		return getStringValue(KEY_TEXT_STAMP_PAGE);
	}

	/**
	 * textStampChangeFirstNumber and textStampJobNumberZeroSuppress come back as strings, so
	 * callers parse any number or flag themselves.
	 */
	public String getTextStampChangeFirstNumber() {
		return getStringValue(KEY_TEXT_STAMP_CHANGE_FIRST_NUMBER);
	}

	public String getTextStampJobNumberZeroSuppress() {
		return getStringValue(KEY_TEXT_STAMP_JOB_NUMBER_ZERO_SUPPRESS);
	}

	/**
	 * Background-numbering size, density and color are three independent fixed-key lookups.
	 */
	public String getBackgroundNumberingSize() {
		return getStringValue(KEY_BACKGROUND_NUMBERING_SIZE);
	}

	public String getBackgroundNumberingDensity() {
		return getStringValue(KEY_BACKGROUND_NUMBERING_DENSITY);
	}

	public String getBackgroundNumberingColor() {
		return getStringValue(KEY_BACKGROUND_NUMBERING_COLOR);
	}

	/**
	 * doubleCopiesSeparatorLine and its type and color are read separately; the type and color
	 * getters do not check the on/off key first.
	 */
	public String getDoubleCopiesSeparatorLine() {
		return getStringValue(KEY_DOUBLE_COPIES_SEPARATOR_LINE);
	}

	public String getDoubleCopiesSeparatorLineType() {
		return getStringValue(KEY_DOUBLE_COPIES_SEPARATOR_LINE_TYPE);
	}

	public String getDoubleCopiesSeparatorLineColor() {
		return getStringValue(KEY_DOUBLE_COPIES_SEPARATOR_LINE_COLOR);
	}

	/**
	 * compulsoryUnauthorizedCopyPrevention and unauthorizedCopyPreventionKind are separate keys,
	 * and nothing here ties the kind to the compulsory setting.
	 */
	public String getCompulsoryUnauthorizedCopyPrevention() {
		return getStringValue(KEY_COMPULSORY_UNAUTHORIZED_COPY_PREVENTION);
	}

	public String getUnauthorizedCopyPreventionKind() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_KIND);
	}

	/**
	 * The two effect keys are read without reference to the kind returned above.
	 */
	public String getDataSecurityForCopyingEffect() {
		return getStringValue(KEY_DATA_SECURITY_FOR_COPYING_EFFECT);
	}

	public String getUnauthorizedCopyPreventionPatternEffect() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_PATTERN_EFFECT);
	}

	/**
	 * Mask pattern, color and density are plain fixed-key lookups.
	 */
	public String getMaskPattern() {
		return getStringValue(KEY_MASK_PATTERN);
	}

	public String getMaskColor() {
		return getStringValue(KEY_MASK_COLOR);
	}

	public String getMaskDensity() {
		return getStringValue(KEY_MASK_DENSITY);
	}

	/**
	 * Reads the text-kind key; the two user-text getters below read fixed keys ending in 1 and 2
	 * instead of taking a number parameter.
	 */
	public String getUnauthorizedCopyPreventionTextKind() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_KIND);
	}

	public String getUnauthorizedCopyPreventionUserText1() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_USER_TEXT1);
	}

	public String getUnauthorizedCopyPreventionUserText2() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_USER_TEXT2);
	}

	/**
	 * Font, size, line spacing, angle, repeat and position of the prevention text each have their
	 * own key and are returned as raw strings.
	 */
	public String getUnauthorizedCopyPreventionTextFont() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_FONT);
	}

	public String getUnauthorizedCopyPreventionTextFontSize() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_FONT_SIZE);
	}

	public String getUnauthorizedCopyPreventionTextLineSpacing() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_LINE_SPACING);
	}

	public String getUnauthorizedCopyPreventionTextAngle() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_ANGLE);
	}

	public String getUnauthorizedCopyPreventionTextRepeat() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_REPEAT);
	}

	public String getUnauthorizedCopyPreventionTextPosition() {
		return getStringValue(KEY_UNAUTHORIZED_COPY_PREVENTION_TEXT_POSITION);
	}

	/**
	 * Appends no directly to customizeFunctionCopy with no stripping, so no = 1 reads
	 * customizeFunctionCopy1. A null no becomes the text null.
	 */
	public String getCustomFunctionCopy(String no) {
		String key = KEY_CUSTOMIZE_FUNCTION_COPY + no;
		return getStringValue(key);
	}

	/**
	 * Same direct-append scheme on staplePosition; the suffix must already be in the exact form
	 * used by the response keys.
	 */
	public String getStaplePosition(String no) {
		String key = KEY_STAPLE_POSITION + no;
		return getStringValue(key);
	}

	/**
	 * Same direct-append scheme on punchType, so 2 reads punchType2.
	 */
	public String getPunchType(String no) {
		String key = KEY_PUNCH_TYPE + no;
		return getStringValue(key);
	}

	/**
	 * Reads copyCountDisplay as one fixed key.
	 */
	public String getCopyCountDisplay() {
		return getStringValue(KEY_COPY_COUNT_DISPLAY);
	}

	/**
	 * Paper-tray set direction and set side are separate keys read independently.
	 */
	public String getPaperTraySetDirection() {
		return getStringValue(KEY_PAPER_TRAY_SET_DIRECTION);
	}

	public String getPaperTraySetSide() {
		return getStringValue(KEY_PAPER_TRAY_SET_SIDE);
	}

	/**
	 * The postcard getters read duplex-to-postcard, duplex-to-double-postcard and
	 * standard-thickness keys, each on its own.
	 */
	public String getDuplexPrintToPostcard() {
		return getStringValue(KEY_DUPLEX_PRINT_TO_POSTCARD);
	}

	public String getDuplexPrintToDoublePostcard() {
		return getStringValue(KEY_DUPLEX_PRINT_TO_DOUBLE_POSTCARD);
	}

	public String getStandardThicknessOfPostcard() {
		return getStringValue(KEY_STANDARD_THICKNESS_OF_POSTCARD);
	}

	/**
	 * Reads letterheadSetting; getLetterheadMarkDisplay further down reads a separate key.
	 */
	public String getLetterheadSetting() {
		return getStringValue(KEY_LETTERHEAD_SETTING);
	}

	/**
	 * Reads bypassTraySizePriority, distinct from paperTrayPriority read by getPapaerTrayPriority.
	 */
	public String getBypassTraySizePriority() {
		return getStringValue(KEY_BYPASS_TRAY_SIZE_PRIORITY);
	}

	/**
	 * Reads adfOriginalSizeDetection as a single fixed key.
	 */
	public String getAdfOriginalSizeDetection() {
		return getStringValue(KEY_ADF_ORIGINAL_SIZE_DETECTION);
	}

	/**
	 * Reads the key adjustPrintPositionTopBottom; the next getter reads
	 * adjustPrintPositionLeftRight.
	 */
	public String getAdjustPrintPositionWidthTopBottom() {
		return getStringValue(KEY_ADJUST_PRINT_POSITION_TOP_BOTTOM);
	}

	public String getAdjustPrintPositionWidthLeftRight() {
		return getStringValue(KEY_ADJUST_PRINT_POSITION_LEFT_RIGHT);
	}

	/**
	 * Partial-copy start position and size are read separately as raw strings.
	 */
	public String getPartialCopyStartPosition() {
		return getStringValue(KEY_PARTIAL_COPY_START_POSITION);
	}

	public String getPartialCopySize() {
		return getStringValue(KEY_PARTIAL_COPY_SIZE);
	}

	/**
	 * Reads marginAdjustmentTop; the next getter reads marginAdjustmentBottom.
	 */
	public String getMardinAdjustmentTop() {
		return getStringValue(KEY_MARGIN_ADJUSTMENT_TOP);
	}

	public String getMardinAdjustmentBottom() {
		return getStringValue(KEY_MARGIN_ADJUSTMENT_BOTTOM);
	}

	/**
	 * Reads letterheadMarkDisplay, independent of the letterheadSetting value.
	 */
	public String getLetterheadMarkDisplay() {
		return getStringValue(KEY_LETTERHEAD_MARK_DISPLAY);
	}

	/**
	 * Reads darkBackgroundSetting as one fixed key.
	 */
	public String getDarkBackgroundSetting() {
		return getStringValue(KEY_DARK_BACKGROUND_SETTING);
	}

	/**
	 * Start of the fold settings. Each fold type's direction, orientation and multi-sheet values
	 * are separate keys, with nothing shared across fold types.
	 */
	public String getMultiHalfFoldDirection() {
		return getStringValue(KEY_MULTIHALFFOLD_DIRECTION);
	}

	public String getMultiHalfFoldHorizontalVertical() {
		return getStringValue(KEY_MULTIHALFFOLD_HORIZONTAL_VERTICAL);
	}

	public String getMultiHalfFoldMultiSheet() {
		return getStringValue(KEY_MULTIHALFFOLD_MULTISHEET);
	}

	/**
	 * Reads the key letterFoldInDirection.
	 */
	public String getLetterFoldIndDirection() {
		return getStringValue(KEY_LETTERFOLD_IN_DIRECTION);
	}

	public String getLetterFoldInHorizontalVertical() {
		return getStringValue(KEY_LETTERFOLD_IN_HORIZONTAL_VERTICAL);
	}

	public String getLetterFoldInOpenOrientation() {
		return getStringValue(KEY_LETTERFOLD_IN_OPENORIENTATION);
	}

	public String getLetterFoldInMultiSheet() {
		return getStringValue(KEY_LETTERFOLD_IN_MULTISHEET);
	}

	/**
	 * The letter-fold-out getters read only letterFoldOut keys and never fall back to the
	 * letterFoldIn values above.
	 */
	public String getLetterFoldOutHorizontalVertical() {
		return getStringValue(KEY_LETTERFOLD_OUT_HORIZONTAL_VERTICAL);
	}

	public String getLetterFoldOutOpenOrientation() {
		return getStringValue(KEY_LETTERFOLD_OUT_OPENORIENTATION);
	}

	public String getLetterFoldOutMultiSheet() {
		return getStringValue(KEY_LETTERFOLD_OUT_MULTISHEET);
	}

	/**
	 * Double-parallel-fold direction, horizontal-vertical and open-orientation are three separate
	 * lookups.
	 */
	public String getDoubleParallelFoldDirection() {
		return getStringValue(KEY_DOUBLE_PARALLELFOLD_DIRECTION);
	}

	public String getDoubleParallelFoldHorizontalVertical() {
		return getStringValue(KEY_DOUBLE_PARALLELFOLD_HORIZONTAL_VERTICAL);
	}

	public String getDoubleParallelFoldOpenOrientation() {
		return getStringValue(KEY_DOUBLE_PARALLELFOLD_OPENORIENTATION);
	}

	/**
	 * Reads the key gateFoldDirection; the next getter reads gateFoldHorizontalVertical.
	 */
	public String getGateFoldFoldDirection() {
		return getStringValue(KEY_GATEFOLD_DIRECTION);
	}

	public String getGateFoldHorizontalVertical() {
		return getStringValue(KEY_GATEFOLD_HORIZONTAL_VERTICAL);
	}

	/**
	 * Reads ohpDisplayChange through the constant KEY_OHP_DISPLAY_CAHNGE, whose value is the
	 * string passed to getStringValue.
	 */
	public String getOhpDisplayChange() {
		return getStringValue(KEY_OHP_DISPLAY_CAHNGE);
	}

	/**
	 * Reads selfServiceCopy as one fixed key.
	 */
	public String getSelfServiceCopy() {
		return getStringValue(KEY_SELF_SERVICE_COPY);
	}

	/**
	 * Reads creepSettingForMagazine. It is a separate key from bookletMagazineOrientation, which
	 * getBookletMagazineOrientation reads.
	 */
	public String getCreepSettingForMagazine() {
		return getStringValue(KEY_CREEP_SETTING_FOR_MAGAZINE);
	}

	/**
	 * insertSeparationSheet and modeSelectedSeparationSheetTray are read independently; the tray
	 * getter does not check whether insertion is on.
	 */
	public String getInsertSeparationSheet() {
		return getStringValue(KEY_INSERT_SEPARATION_SHEET);
	}

	public String getModeSelectedSeparationSheetTray() {
		return getStringValue(KEY_MODE_SELECTED_SEPARATION_SHEET_TRAY);
	}

	/**
	 * Reads copyForcePrint as the last fixed-key lookup, returned unchanged like the rest.
	 */
	public String getCopyForcePrint() {
		return getStringValue(KEY_COPY_FORCE_PRINT);
	}
}
