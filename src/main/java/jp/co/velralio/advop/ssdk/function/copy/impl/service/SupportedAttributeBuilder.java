/*
 * Turns a copy Capability object into a map from copy request attribute classes to the values or
 * ranges each attribute may take. A single static method reads the capability getters in a fixed
 * sequence and adds an entry only when a getter returns non-null, so a missing key means that item
 * was reported as null. Some entries are converted through the attribute class's own
 * getSupportedValue, while others store the capability's object exactly as returned. The class
 * holds no state, so calls are independent and share nothing but the Capability passed in.
 */
package jp.co.velralio.advop.ssdk.function.copy.impl.service;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustPrintPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPositionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumberingSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Centering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeInsertPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ChangeScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreepAdjustmentSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DarkBackgroundLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopiesSeparatorLineSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseBorderSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenter;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseCenterSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside1Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside2Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside3Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside4Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseInside5Setting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HalfFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.HighSpeedCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Margin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjust;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginAdjustSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MarginSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFold;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MultiFoldSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalInsertEdge;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperCut;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThicknessInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTrayType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetCutSizeInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampMaxNum;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ReverseEjection;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ScanMethod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SheetCollate;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SpecialColorSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThinPaper;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ThreeEdgesFullBleed;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampMaxNum;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.VariableCutSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.WideScan;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;

/**
 * Static-only helper; every caller goes through getSupportedAttribute and never needs an instance.
 */
public class SupportedAttributeBuilder {

	/**
	 * Private so the class cannot be instantiated; with no fields, there is nothing an instance
	 * could hold.
	 */
	private SupportedAttributeBuilder() {
	}

	/**
	 * Builds the map in one pass, with one guarded put per capability item. Map values are typed
	 * Object, so a caller must cast each value according to its key, and the right type depends on
	 * whether that key's branch converts via getSupportedValue or stores the getter's result
	 * directly. Each key class is put by one branch only, so no entry is overwritten. Returns
	 * null, not an empty map, when cap is null.
	 */
	public static Map<Class<? extends CopyRequestAttribute>, Object> getSupportedAttribute(Capability cap) {
		// サポートされている関数属性情報として、クラスの型とそれがとることのできる値もしくは範囲を設定する
		// Class<? extends Attribute> リクエスト属性のClass型（category.ID）

		Map<Class<? extends CopyRequestAttribute>, Object> retList = new HashMap<Class<? extends CopyRequestAttribute>, Object>();

		// A null capability yields a null result instead of an empty map, which lets a caller tell
		// "no capability at all" apart from "capability with nothing reported". The map allocated
		// above is dropped.
		if (cap == null) {
			retList = null;
		} else {
			// Each guard checks the getter for null and then calls it again for the value, so the
			// result relies on a getter returning the same thing on both calls. An empty but
			// non-null list still passes the guard and produces an entry.
			if (cap.getOriginalSizeList() != null) {
				retList.put(OriginalSize.class, OriginalSize.getSupportedValue(cap.getOriginalSizeList()));
			}
			// Custom original dimensions come as ranges, one per axis; horizontal and vertical are
			// separate keys, so one can be present while the other is absent.
			if (cap.getOriginalSizeCustomHorizontalRange() != null) {
				retList.put(OriginalSizeCustomHorizontal.class,
						OriginalSizeCustomHorizontal.getSupportedValue(cap.getOriginalSizeCustomHorizontalRange()));
			}
			if (cap.getOriginalSizeCustomVerticalRange() != null) {
				retList.put(OriginalSizeCustomVertical.class,
						OriginalSizeCustomVertical.getSupportedValue(cap.getOriginalSizeCustomVerticalRange()));
			}
			// The scan and original items from here down to DarkBackgroundLevel are all lists
			// converted by their own attribute classes before being stored.
			if (cap.getScanMethodList() != null) {
				retList.put(ScanMethod.class, ScanMethod.getSupportedValue(cap.getScanMethodList()));
			}
			if (cap.getOriginalSideList() != null) {
				retList.put(OriginalSide.class, OriginalSide.getSupportedValue(cap.getOriginalSideList()));
			}
			if (cap.getOriginalOrientationList() != null) {
				retList.put(OriginalOrientation.class, OriginalOrientation.getSupportedValue(cap.getOriginalOrientationList()));
			}
			// Reverse orientation is its own key beside OriginalOrientation; a capability that
			// reports one list and not the other yields just one of the two entries.
			if (cap.getOriginalReverseOrientationList() != null) {
				retList.put(OriginalReverseOrientation.class, OriginalReverseOrientation.getSupportedValue(cap.getOriginalReverseOrientationList()));
			}
			if (cap.getOriginalTypeList() != null) {
				retList.put(OriginalType.class, OriginalType.getSupportedValue(cap.getOriginalTypeList()));
			}
			if (cap.getDarkBackgroundLevelList() != null) {
				retList.put(DarkBackgroundLevel.class, DarkBackgroundLevel.getSupportedValue(cap.getDarkBackgroundLevelList()));
			}
			if (cap.getPrintColorList() != null) {
				retList.put(PrintColor.class, PrintColor.getSupportedValue(cap.getPrintColorList()));
			}
			// SpecialColorSetting is a single setting object rather than a list, yet it goes
			// through getSupportedValue like the list items around it.
			if (cap.getSpecialColorSetting() != null) {
				retList.put(SpecialColorSetting.class, SpecialColorSetting.getSupportedValue(cap.getSpecialColorSetting()));
			}
			// Copies comes from a range. For example, if only this getter and getMarginList return
			// non-null, the result has exactly two entries: Copies.class mapped to
			// Copies.getSupportedValue(range), and Margin.class mapped to the margin list object
			// itself.
			if (cap.getCopiesRange() != null) {
				retList.put(Copies.class, Copies.getSupportedValue(cap.getCopiesRange()));
			}
			if (cap.getSheetCollateList() != null) {
				retList.put(SheetCollate.class, SheetCollate.getSupportedValue(cap.getSheetCollateList()));
			}
			if (cap.getPrintSideList() != null) {
				retList.put(PrintSide.class, PrintSide.getSupportedValue(cap.getPrintSideList()));
			}
			if (cap.getCombineList() != null) {
				retList.put(Combine.class, Combine.getSupportedValue(cap.getCombineList()));
			}
			// Unlike Combine above, the separator-line list is stored as the getter returned it,
			// with no getSupportedValue step, so a caller reads a different kind of value for this
			// key than for Combine.class.
			if (cap.getCombineSeparatorLineList() != null) {
				retList.put(CombineSeparatorLine.class, cap.getCombineSeparatorLineList());
			}
			// The setting entry does not depend on the separator-line list above: either key can
			// appear without the other.
			if (cap.getCombineSeparatorLineSettingCapability() != null) {
				retList.put(CombineSeparatorLineSetting.class,
						CombineSeparatorLineSetting.getSupportedValue(cap.getCombineSeparatorLineSettingCapability()));
			}
			if (cap.getCombineOrderList() != null) {
				retList.put(CombineOrder.class, CombineOrder.getSupportedValue(cap.getCombineOrderList()));
			}
			// Magnification is a range converted by its class; the fine magnification setting
			// further down is a different key with its own getter.
			if (cap.getMagnificationRange() != null) {
				retList.put(Magnification.class, Magnification.getSupportedValue(cap.getMagnificationRange()));
			}
			// Stored raw: the map holds the very object the getter returned, so anything that
			// later changes that list is seen through this entry too.
			if (cap.getCreateMarginList() != null) {
				retList.put(CreateMargin.class, cap.getCreateMarginList());
			}
			// Tray and tray type are separate lists and separate keys; both are converted, as are
			// the paper size and paper kind entries that follow.
			if (cap.getPaperTrayList() != null) {
				retList.put(PaperTray.class, PaperTray.getSupportedValue(cap.getPaperTrayList()));
			}
			if (cap.getPaperTrayTypeList() != null) {
				retList.put(PaperTrayType.class, PaperTrayType.getSupportedValue(cap.getPaperTrayTypeList()));
			}
			// Paper sizes follow the same shape as the original sizes above: one list plus a
			// horizontal and a vertical custom range, each under its own key.
			if (cap.getPaperSizeList() != null) {
				retList.put(PaperSize.class, PaperSize.getSupportedValue(cap.getPaperSizeList()));
			}
			if (cap.getPaperSizeCustomHorizontalRange() != null) {
				retList.put(PaperSizeCustomHorizontal.class,
						PaperSizeCustomHorizontal.getSupportedValue(cap.getPaperSizeCustomHorizontalRange()));
			}
			if (cap.getPaperSizeCustomVerticalRange() != null) {
				retList.put(PaperSizeCustomVertical.class,
						PaperSizeCustomVertical.getSupportedValue(cap.getPaperSizeCustomVerticalRange()));
			}
			if (cap.getPaperKindList() != null) {
				retList.put(PaperKind.class, PaperKind.getSupportedValue(cap.getPaperKindList()));
			}
			// AutoDensity takes the raw list while ManualDensity just below is converted from a
			// range, so the two density keys carry values of different kinds.
			if (cap.getAutoDensityList() != null) {
				retList.put(AutoDensity.class, cap.getAutoDensityList());
			}
			if (cap.getManualDensityRange() != null) {
				retList.put(ManualDensity.class, ManualDensity.getSupportedValue(cap.getManualDensityRange()));
			}
			// Staple and punch are converted lists, unlike most of the later feature lists, which
			// are stored raw.
			if (cap.getStapleList() != null) {
				retList.put(Staple.class, Staple.getSupportedValue(cap.getStapleList()));
			}
			if (cap.getPunchList() != null) {
				retList.put(Punch.class, Punch.getSupportedValue(cap.getPunchList()));
			}
			// Erase features follow a pair pattern: the plain list is stored raw and the matching
			// SettingCapability is converted through the setting class. The same pairing repeats
			// for margins, stamps, folds and several adjustment items further down.
			if (cap.getEraseCenterList() != null) {
				retList.put(EraseCenter.class, cap.getEraseCenterList());
			}
			if (cap.getEraseCenterSettingCapability() != null) {
				retList.put(EraseCenterSetting.class, EraseCenterSetting.getSupportedValue(cap.getEraseCenterSettingCapability()));
			}
			if (cap.getEraseBorderList() != null) {
				retList.put(EraseBorder.class, cap.getEraseBorderList());
			}
			if (cap.getEraseBorderSettingCapability() != null) {
				retList.put(EraseBorderSetting.class, EraseBorderSetting.getSupportedValue(cap.getEraseBorderSettingCapability()));
			}
			// The five inside-erase areas are separate numbered keys; all five lists come first,
			// then all five settings, and each of the ten entries is present or absent on its own.
			if (cap.getEraseInside1List() != null) {
				retList.put(EraseInside1.class, cap.getEraseInside1List());
			}
			if (cap.getEraseInside2List() != null) {
				retList.put(EraseInside2.class, cap.getEraseInside2List());
			}
			if (cap.getEraseInside3List() != null) {
				retList.put(EraseInside3.class, cap.getEraseInside3List());
			}
			if (cap.getEraseInside4List() != null) {
				retList.put(EraseInside4.class, cap.getEraseInside4List());
			}
			if (cap.getEraseInside5List() != null) {
				retList.put(EraseInside5.class, cap.getEraseInside5List());
			}
			if (cap.getEraseInside1SettingCapability() != null) {
				retList.put(EraseInside1Setting.class, EraseInside1Setting.getSupportedValue(cap.getEraseInside1SettingCapability()));
			}
			if (cap.getEraseInside2SettingCapability() != null) {
				retList.put(EraseInside2Setting.class, EraseInside2Setting.getSupportedValue(cap.getEraseInside2SettingCapability()));
			}
			if (cap.getEraseInside3SettingCapability() != null) {
				retList.put(EraseInside3Setting.class, EraseInside3Setting.getSupportedValue(cap.getEraseInside3SettingCapability()));
			}
			if (cap.getEraseInside4SettingCapability() != null) {
				retList.put(EraseInside4Setting.class, EraseInside4Setting.getSupportedValue(cap.getEraseInside4SettingCapability()));
			}
			if (cap.getEraseInside5SettingCapability() != null) {
				retList.put(EraseInside5Setting.class, EraseInside5Setting.getSupportedValue(cap.getEraseInside5SettingCapability()));
			}
			// Margin and MarginSetting are distinct keys from MarginAdjust and MarginAdjustSetting
			// further down.
			if (cap.getMarginList() != null) {
				retList.put(Margin.class, cap.getMarginList());
			}
			if (cap.getMarginSettingCapability() != null) {
				retList.put(MarginSetting.class, MarginSetting.getSupportedValue(cap.getMarginSettingCapability()));
			}
			if (cap.getCenteringList() != null) {
				retList.put(Centering.class, cap.getCenteringList());
			}
			if (cap.getEraseColorList() != null) {
				retList.put(EraseColor.class, cap.getEraseColorList());
			}
			// Here the setting comes from a list getter rather than a SettingCapability getter,
			// but it is still converted via getSupportedValue.
			if (cap.getEraseColorSettingList() != null) {
				retList.put(EraseColorSetting.class, EraseColorSetting.getSupportedValue(cap.getEraseColorSettingList()));
			}
			if (cap.getBackgroundNumberingList() != null) {
				retList.put(BackgroundNumbering.class, cap.getBackgroundNumberingList());
			}
			if (cap.getBackgroundNumberingSettingCapability() != null) {
				retList.put(BackgroundNumberingSetting.class,
						BackgroundNumberingSetting.getSupportedValue(cap.getBackgroundNumberingSettingCapability()));
			}
			if (cap.getPresetStampList() != null) {
				retList.put(PresetStamp.class, cap.getPresetStampList());
			}
			if (cap.getPresetStampSettingCapability() != null) {
				retList.put(PresetStampSetting.class, PresetStampSetting.getSupportedValue(cap.getPresetStampSettingCapability()));
			}
			// The preset and user stamp maximum counts are put under their own keys as returned,
			// not folded into the stamp list or setting entries.
			if (cap.getPresetStampMaxNum() != null) {
				retList.put(PresetStampMaxNum.class, cap.getPresetStampMaxNum());
			}
			if (cap.getUserStampList() != null) {
				retList.put(UserStamp.class, cap.getUserStampList());
			}
			if (cap.getUserStampSettingCapability() != null) {
				retList.put(UserStampSetting.class, UserStampSetting.getSupportedValue(cap.getUserStampSettingCapability()));
			}
			if (cap.getUserStampMaxNum() != null) {
				retList.put(UserStampMaxNum.class, cap.getUserStampMaxNum());
			}
			// Date, page and text stamps repeat the raw-list plus converted-setting pattern used
			// for the preset and user stamps.
			if (cap.getDateStampList() != null) {
				retList.put(DateStamp.class, cap.getDateStampList());
			}
			if (cap.getDateStampSettingCapability() != null) {
				retList.put(DateStampSetting.class, DateStampSetting.getSupportedValue(cap.getDateStampSettingCapability()));
			}
			if (cap.getPageStampList() != null) {
				retList.put(PageStamp.class, cap.getPageStampList());
			}
			if (cap.getPageStampSettingCapability() != null) {
				retList.put(PageStampSetting.class, PageStampSetting.getSupportedValue(cap.getPageStampSettingCapability()));
			}
			if (cap.getTextStampList() != null) {
				retList.put(TextStamp.class, cap.getTextStampList());
			}
			if (cap.getTextStampSettingCapability() != null) {
				retList.put(TextStampSetting.class, TextStampSetting.getSupportedValue(cap.getTextStampSettingCapability()));
			}
			// Poster is converted rather than stored raw, unlike the neighbouring stamp and
			// double-copies lists.
			if (cap.getPosterList() != null) {
				retList.put(Poster.class, Poster.getSupportedValue(cap.getPosterList()));
			}
			// Double copies keeps two raw lists, the feature and its separator line, plus one
			// converted setting, mirroring the combine separator-line entries.
			if (cap.getDoubleCopiesList() != null) {
				retList.put(DoubleCopies.class, cap.getDoubleCopiesList());
			}
			if (cap.getDoubleCopiesSeparatorLineList() != null) {
				retList.put(DoubleCopiesSeparatorLine.class, cap.getDoubleCopiesSeparatorLineList());
			}
			if (cap.getDoubleCopiesSeparatorLineSettingCapability() != null) {
				retList.put(DoubleCopiesSeparatorLineSetting.class,
						DoubleCopiesSeparatorLineSetting.getSupportedValue(cap.getDoubleCopiesSeparatorLineSettingCapability()));
			}

			// The four color balance channels each come from a separate range and get their own
			// key, so any subset of them may be present.
			if (cap.getColorBalanceYellowRange() != null) {
				retList.put(ColorBalanceYellow.class, ColorBalanceYellow.getSupportedValue(cap.getColorBalanceYellowRange()));
			}
			if (cap.getColorBalanceMagentaRange() != null) {
				retList.put(ColorBalanceMagenta.class, ColorBalanceMagenta.getSupportedValue(cap.getColorBalanceMagentaRange()));
			}
			if (cap.getColorBalanceCyanRange() != null) {
				retList.put(ColorBalanceCyan.class, ColorBalanceCyan.getSupportedValue(cap.getColorBalanceCyanRange()));
			}
			if (cap.getColorBalanceBlackRange() != null) {
				retList.put(ColorBalanceBlack.class, ColorBalanceBlack.getSupportedValue(cap.getColorBalanceBlackRange()));
			}
			if (cap.getAdjustColorList() != null) {
				retList.put(AdjustColor.class, cap.getAdjustColorList());
			}
			if (cap.getAdjustColorSettingCapability() != null) {
				retList.put(AdjustColorSetting.class, AdjustColorSetting.getSupportedValue(cap.getAdjustColorSettingCapability()));
			}
			// Same raw list plus converted setting pairing as the other feature switches.
			if (cap.getUnauthorizedCopyPreventionList() != null) {
				retList.put(UnauthorizedCopyPrevention.class, cap.getUnauthorizedCopyPreventionList());
			}
			if (cap.getUnauthorizedCopyPreventionSettingCapability() != null) {
				retList.put(UnauthorizedCopyPreventionSetting.class,
						UnauthorizedCopyPreventionSetting.getSupportedValue(cap.getUnauthorizedCopyPreventionSettingCapability()));
			}
			if (cap.getHalfFoldList() != null) {
				retList.put(HalfFold.class, cap.getHalfFoldList());
			}
			if (cap.getHalfFoldSettingCapability() != null) {
				retList.put(HalfFoldSetting.class, HalfFoldSetting.getSupportedValue(cap.getHalfFoldSettingCapability()));
			}
			if (cap.getMultiFoldList() != null) {
				retList.put(MultiFold.class, cap.getMultiFoldList());
			}
			if (cap.getMultiFoldSettingCapability() != null) {
				retList.put(MultiFoldSetting.class, MultiFoldSetting.getSupportedValue(cap.getMultiFoldSettingCapability()));
			}

			// Paper thickness appears under two keys: the thickness list and the thickness
			// information list, each converted by its own class.
			if (cap.getPaperThicknessList() != null) {
				retList.put(PaperThickness.class, PaperThickness.getSupportedValue(cap.getPaperThicknessList()));
			}
			if (cap.getPaperThicknessInfoList() != null) {
				retList.put(PaperThicknessInfo.class, PaperThicknessInfo.getSupportedValue(cap.getPaperThicknessInfoList()));
			}
			// The variable cut setting has no raw list partner here; only the converted setting is
			// stored.
			if (cap.getVariableCutSettingCapability() != null) {
				retList.put(VariableCutSetting.class, VariableCutSetting.getSupportedValue(cap.getVariableCutSettingCapability()));
			}
			if (cap.getPaperCutList() != null) {
				retList.put(PaperCut.class, PaperCut.getSupportedValue(cap.getPaperCutList()));
			}
			// One capability list feeds two keys, so PresetCutSizeInfo.class and
			// PresetCutSetting.class are either both present or both absent.
			if (cap.getPresetCutSizeInfoList() != null) {
				retList.put(PresetCutSizeInfo.class, PresetCutSizeInfo.getSupportedValue(cap.getPresetCutSizeInfoList()));
				// Derives a second entry from the same size-info list via the setting class; no
				// separate preset-cut-setting getter is read.
				retList.put(PresetCutSetting.class, PresetCutSetting.getSupportedValue(cap.getPresetCutSizeInfoList()));
			}
			// The getter name is used as it stands; its result is stored raw under
			// HighSpeedCopy.class.
			if (cap.getHighSpeedCopyist() != null) {
				retList.put(HighSpeedCopy.class, cap.getHighSpeedCopyist());
			}
			// The print position pair is separate from the scan position pair near the end; each
			// pair is guarded independently.
			if (cap.getAdjustPrintPositionList() != null) {
				retList.put(AdjustPrintPosition.class, cap.getAdjustPrintPositionList());
			}
			if (cap.getAdjustPrintPositionSettingCapability() != null) {
				retList.put(AdjustPrintPositionSetting.class,
						AdjustPrintPositionSetting.getSupportedValue(cap.getAdjustPrintPositionSettingCapability()));
			}
			if (cap.getMarginAdjustList() != null) {
				retList.put(MarginAdjust.class, cap.getMarginAdjustList());
			}
			if (cap.getMarginAdjustSettingCapability() != null) {
				retList.put(MarginAdjustSetting.class, MarginAdjustSetting.getSupportedValue(cap.getMarginAdjustSettingCapability()));
			}
			if (cap.getEraseOutsideList() != null) {
				retList.put(EraseOutside.class, cap.getEraseOutsideList());
			}
			if (cap.getEraseOutsideSettingCapability() != null) {
				retList.put(EraseOutsideSetting.class, EraseOutsideSetting.getSupportedValue(cap.getEraseOutsideSettingCapability()));
			}
			if (cap.getPartialCopyList() != null) {
				retList.put(PartialCopy.class, cap.getPartialCopyList());
			}
			if (cap.getPartialCopySettingCapability() != null) {
				retList.put(PartialCopySetting.class, PartialCopySetting.getSupportedValue(cap.getPartialCopySettingCapability()));
			}
			// Original insert edge is converted, though the wide scan list right after it is
			// stored raw.
			if (cap.getOriginalInsertEdgeList() != null) {
				retList.put(OriginalInsertEdge.class, OriginalInsertEdge.getSupportedValue(cap.getOriginalInsertEdgeList()));
			}
			if (cap.getWideScanList() != null) {
				retList.put(WideScan.class, cap.getWideScanList());
			}
			// Fine magnification is a separate key from Magnification above, which comes from a
			// range.
			if (cap.getFineMagnificationSettingCapability() != null) {
				retList.put(FineMagnificationSetting.class,
						FineMagnificationSetting.getSupportedValue(cap.getFineMagnificationSettingCapability()));
			}
			// A single value rather than a list, stored raw under ChangeScanMethod.class.
			if (cap.getChangeScanMethod() != null) {
				retList.put(ChangeScanMethod.class, cap.getChangeScanMethod());
			}
			if (cap.getThreeEdgesFullBleedList() != null) {
				retList.put(ThreeEdgesFullBleed.class, cap.getThreeEdgesFullBleedList());
			}
			if (cap.getSampleCopyList() != null) {
				retList.put(SampleCopy.class, cap.getSampleCopyList());
			}
			if (cap.getThinPaperList() != null) {
				retList.put(ThinPaper.class, cap.getThinPaperList());
			}
			// Print density adjustment is converted from a range, unlike the raw list entries
			// around it.
			if (cap.getAdjustPrintDensityRange() != null) {
				retList.put(AdjustPrintDensity.class, AdjustPrintDensity.getSupportedValue(cap.getAdjustPrintDensityRange()));
			}
			// Creep adjustment follows the pair pattern: raw list, then converted setting.
			if (cap.getCreepAdjustmentList() != null) {
				retList.put(CreepAdjustment.class, cap.getCreepAdjustmentList());
			}
			if (cap.getCreepAdjustmentSettingCapability() != null) {
				retList.put(CreepAdjustmentSetting.class, CreepAdjustmentSetting.getSupportedValue(cap.getCreepAdjustmentSettingCapability()));
			}
			if (cap.getInsertSeparationSheetList() != null) {
				retList.put(InsertSeparationSheet.class, cap.getInsertSeparationSheetList());
			}
			// The insert position range feeds ChangeInsertPosition only; InsertSeparationSheet
			// above is stored raw, and either key can be absent without the other.
			if (cap.getChangeInsertPositionRange() != null) {
				retList.put(ChangeInsertPosition.class, ChangeInsertPosition.getSupportedValue(cap.getChangeInsertPositionRange()));
			}
			if (cap.getAdjustScanPositionList() != null) {
				retList.put(AdjustScanPosition.class, cap.getAdjustScanPositionList());
			}
			if (cap.getAdjustScanPositionSettingCapability() != null) {
				retList.put(AdjustScanPositionSetting.class,
						AdjustScanPositionSetting.getSupportedValue(cap.getAdjustScanPositionSettingCapability()));
			}
			// Last guarded put; after it the map holds one entry per non-null item, with the
			// preset cut list counting for two.
			if (cap.getReverseEjectionList() != null) {
				retList.put(ReverseEjection.class, cap.getReverseEjectionList());
			}
		}
		// Returns null when cap was null, otherwise the filled map, which is empty if every getter
		// returned null.
		return retList;
	}
}
